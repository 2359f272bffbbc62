/*
 * Reports a USB plug state as an event tagged USB_PLUG_EVENT, carrying the plugged flag and the
 * device path. Both fields also have setters, so they can change after the event is built.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.usb;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class USBPlugEvent extends Event {

    private boolean plugged;
    private String usbPath;

    public USBPlugEvent(boolean plugged, String usbPath) {
        this.enumEvent = EnumEvent.USB_PLUG_EVENT;
        this.plugged = plugged;
        this.usbPath = usbPath;
    }

    public boolean isPlugged() {
        return plugged;
    }

    public void setPlugged(boolean plugged) {
        this.plugged = plugged;
    }

    public String getUsbPath() {
        return usbPath;
    }

    public void setUsbPath(String usbPath) {
        this.usbPath = usbPath;
    }

    @Override
    public String toString() {
        // Builds JSON-shaped text with the base class's toString nested under the "USBPlugEvent"
        // key.
        return "{" +
        "\"USBPlugEvent\":" + super.toString() +
        ",         \"plugged\":\"" + plugged + "\"" +
        ",         \"usbPath\":\"" + usbPath + "\"" +
        "}";
    }
}
