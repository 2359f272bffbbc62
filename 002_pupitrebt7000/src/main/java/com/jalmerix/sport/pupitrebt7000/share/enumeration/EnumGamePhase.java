/*
 * Two plain constants name a phase, MATCH or PAUSE, with no codes.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration;

@SuppressWarnings({"unused", "WeakerAccess"})
public enum EnumGamePhase {

    MATCH,

    PAUSE
}
