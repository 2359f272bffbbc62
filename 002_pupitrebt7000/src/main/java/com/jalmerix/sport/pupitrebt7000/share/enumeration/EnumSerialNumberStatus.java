package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * No code is attached. The states read as a sequence from NO_SERIAL_NUMBER to REGISTERED, though
 * nothing here enforces that order.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public enum EnumSerialNumberStatus {

    /**
     *  Indicates that the device is currently having no serial number registered
     */
    NO_SERIAL_NUMBER,

    /**
     *  Indicates that a serial number has to be chosen for the device
     */
    CHOOSE_SERIAL_NUMBER,

    /**
     *  Indicates that the device is currently being registered
     */
    IN_PROGRESS,

    /**
     *  Indicates that the device is currently having a serial number registered
     */
    REGISTERED
}
