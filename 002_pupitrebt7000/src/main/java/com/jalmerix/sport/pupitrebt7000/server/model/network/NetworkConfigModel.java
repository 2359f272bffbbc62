/*
 * Holds one network configuration made of two Ethernet interface descriptions, one labelled media
 * and one secondary, plus a Wi-Fi description, each reached through a plain getter and setter
 * pair.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.network;

import com.jalmerix.sport.pupitrebt7000.server.model.ObjectModel;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumNetworkPreset;

public class NetworkConfigModel extends ObjectModel {
	
	
	/** The mediaEthernetInfoModel. */
	private NetworkEthernetInfoModel mediaEthernetInfoModel;
	
	/** The secondaryEthernetInfoModel. */
	private NetworkEthernetInfoModel secondaryEthernetInfoModel;
	
	/** The wifiInfoModel. */
	private NetworkWifiInfoModel wifiInfoModel;
	private EnumNetworkPreset enumNetworkPreset;

	public NetworkEthernetInfoModel getMediaEthernetInfoModel() {
		return mediaEthernetInfoModel;
	}

	/**
	 * Stores the given object by reference, so later edits made through the caller's reference
	 * show up here. Null is accepted and empties the slot.
	 */
	public void setMediaEthernetInfoModel(NetworkEthernetInfoModel mediaEthernetInfoModel) {
		this.mediaEthernetInfoModel = mediaEthernetInfoModel;
	}

	public NetworkEthernetInfoModel getSecondaryEthernetInfoModel() {
		return secondaryEthernetInfoModel;
	}

	public void setSecondaryEthernetInfoModel(NetworkEthernetInfoModel secondaryEthernetInfoModel) {
		this.secondaryEthernetInfoModel = secondaryEthernetInfoModel;
	}

	public NetworkWifiInfoModel getWifiInfoModel() {
		return wifiInfoModel;
	}

	public void setWifiInfoModel(NetworkWifiInfoModel wifiInfoModel) {
		this.wifiInfoModel = wifiInfoModel;
	}

}
