/*
 * Describes one Wi-Fi interface: its mode, IP address, mask, SSID or the scorepad-name flag,
 * password, and a separately stored previous mode. It implements Serializable directly instead of
 * extending ObjectModel, so all of its fields take part in Java serialization.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.network;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumWifiMode;

import java.io.Serializable;

public class NetworkWifiInfoModel implements Serializable {
	
	
	/** The wifiMode. */
	private EnumWifiMode wifiMode;
	
	/** The ipAddress. */
	private String ipAddress;
	
	/** The mask. */
	private int mask;
	
	/** The ssid. */
	private String ssid;
	
	/** The ssidUseScorepadName. */
	private boolean ssidUseScorepadName;
	
	/** The password. */
	private String password;
	/**
	 * Set only through its own setter. Nothing in this class copies wifiMode into it when the mode
	 * changes, so callers must update both fields themselves.
	 */
	private EnumWifiMode lastWifiMode;
	
	
	public EnumWifiMode getWifiMode() {
		return wifiMode;
	}

	public void setWifiMode(EnumWifiMode wifiMode) {
		this.wifiMode = wifiMode;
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

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isSsidUseScorepadName() {
		return ssidUseScorepadName;
	}

	public void setSsidUseScorepadName(boolean ssidUseScorepadName) {
		this.ssidUseScorepadName = ssidUseScorepadName;
	}

	public EnumWifiMode getLastWifiMode() {
		return lastWifiMode;
	}

	public void setLastWifiMode(EnumWifiMode lastWifiMode) {
		this.lastWifiMode = lastWifiMode;
	}

	@Override
	public String toString() {
		// Prints all seven fields, including the password, each as quoted text, so the mask 24
		// appears as "24" and a null field as "null".
		return "{\"NetworkWifiInfoModel\":{"+      
			 "        \"wifiMode\":\""+
					 wifiMode+
					 "\", "+
			 "        \"ipAddress\":\""+
					 ipAddress+
					 "\", "+
			 "        \"mask\":\""+
					 mask+
					 "\", "+
			 "        \"ssid\":\""+
					 ssid+
					 "\", "+
			 "        \"ssidUseScorepadName\":\""+
					 ssidUseScorepadName+
					 "\", "+
			 "        \"password\":\""+
					 password+
					 "\", "+
			 "        \"lastWifiMode\":\""+
					 lastWifiMode+
			 "\"}}";
	}
	
}
