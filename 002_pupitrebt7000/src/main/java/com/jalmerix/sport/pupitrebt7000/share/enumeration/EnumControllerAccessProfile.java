/*
 * Names four access profiles as plain constants, without codes or lookup methods.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration;

@SuppressWarnings({"unused", "WeakerAccess"})
public enum EnumControllerAccessProfile {

    ALL_ACCESS,

    POINTS_FAULTS,

    TIME_KEEPER,

    CUSTOM_PROFILE
}
