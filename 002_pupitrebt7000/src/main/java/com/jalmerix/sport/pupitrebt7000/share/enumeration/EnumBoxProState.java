/*
 * Names two connection states, connected or disconnected, with no codes attached.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration;

@SuppressWarnings({"unused", "WeakerAccess"})
public enum EnumBoxProState {
    CONNECTED,
    DISCONNECTED
}
