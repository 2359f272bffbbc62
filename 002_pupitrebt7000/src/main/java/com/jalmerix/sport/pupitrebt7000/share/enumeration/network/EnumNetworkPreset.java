/*
 * Lists four network presets as plain constants with no numeric code.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.network;

/**
 * Network presets
 */
public enum EnumNetworkPreset {

    STANDALONE,
    IT_NETWORK_WIFI,
    IT_NETWORK_WIRED,
    CUSTOM

}
