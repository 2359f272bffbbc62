package com.jalmerix.sport.pupitrebt7000.server.model.network;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumNetworkInterfaceMode;

import java.io.Serializable;

/**
 * Settings for one Ethernet interface, stored inside a NetworkConfigModel. It is Serializable, and
 * every field is an enum, a String or a primitive.
 */
public class NetworkEthernetInfoModel implements Serializable {

	/** The interfaceMode. */
	private EnumNetworkInterfaceMode interfaceMode;

	/** The ipAddress. */
	private String ipAddress;

	/** The mask. */
	private int mask;

	public EnumNetworkInterfaceMode getInterfaceMode() {
		return interfaceMode;
	}

	public void setInterfaceMode(EnumNetworkInterfaceMode interfaceMode) {
		this.interfaceMode = interfaceMode;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public int getMask() {
		return mask;
	}

	public void setMask(int mask) {
		this.mask = mask;
	}

}
