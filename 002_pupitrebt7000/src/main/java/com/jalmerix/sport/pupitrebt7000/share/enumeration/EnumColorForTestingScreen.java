/*
 * Lists five plain colours by name only, with no value attached.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration;

@SuppressWarnings({"unused", "WeakerAccess"})
public enum EnumColorForTestingScreen {

    RED,

    GREEN,

    BLUE,

    BLACK,

    WHITE
}
