/*
 * Top-level network settings: a hostname, a flag tied to the scorepad name, a map from preset to
 * its full NetworkConfigModel, and the preset marked active. Callers look up the active
 * configuration by passing getActivePreset() to getPresetMap().get(...). This class does not check
 * that the active preset is a key of the map.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.network;

import com.jalmerix.sport.pupitrebt7000.server.model.ObjectModel;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumNetworkPreset;

import java.util.Map;

public class NetworkModel extends ObjectModel {
	
	
	/** The hostname. */
	private String hostname;
	
	/** The hostnameUseScorepadName. */
	private boolean hostnameUseScorepadName;
	
	/** The presetMap. */
	private Map<EnumNetworkPreset, NetworkConfigModel> presetMap;
	
	/** The activePreset. */
	private EnumNetworkPreset activePreset;

	
	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public boolean isHostnameUseScorepadName() {
		return hostnameUseScorepadName;
	}

	public void setHostnameUseScorepadName(boolean hostnameUseScorepadName) {
		this.hostnameUseScorepadName = hostnameUseScorepadName;
	}

	public Map<EnumNetworkPreset, NetworkConfigModel> getPresetMap() {
		return presetMap;
	}

	/**
	 * The map is kept by reference, so entries added or removed through getPresetMap() or the
	 * caller's copy change this model directly.
	 */
	public void setPresetMap(Map<EnumNetworkPreset, NetworkConfigModel> presetMap) {
		this.presetMap = presetMap;
	}

	public EnumNetworkPreset getActivePreset() {
		return activePreset;
	}

	public void setActivePreset(EnumNetworkPreset activePreset) {
		this.activePreset = activePreset;
	}

	@Override
	public String toString() {
		// Builds JSON-like text by plain concatenation with no escaping. The boolean is quoted
		// like a string, and presetMap is inserted unquoted through the map's own toString. For
		// example, hostname "pad1", flag false, a null map and a null preset give
		// {"NetworkModel":{ "hostname":"pad1", "hostnameUseScorepadName":"false",
		// "presetMap":null, "activePreset":"null"}} with the padding spaces kept.
		return "{\"NetworkModel\":{"+      
			 "        \"hostname\":\""+
					 hostname+
					 "\", "+
			 "        \"hostnameUseScorepadName\":\""+
					 hostnameUseScorepadName+
					 "\", "+
			 "        \"presetMap\":"+
					 presetMap+
					 ", "+
			 "        \"activePreset\":\""+
					 activePreset+
			 "\"}}";
	}
	
}
