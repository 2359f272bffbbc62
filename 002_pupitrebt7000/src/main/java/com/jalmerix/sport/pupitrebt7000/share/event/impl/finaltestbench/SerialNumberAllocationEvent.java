/*
 * Reports the state of a serial number allocation, tagged SERIAL_NUMBER_ALLOCATION_EVENT: a
 * status, the serial number string and an error flag. Each field has a setter, so a holder of the
 * event can update it after creation while the tag stays unchanged.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.finaltestbench;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSerialNumberStatus;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class SerialNumberAllocationEvent extends Event {

    private EnumSerialNumberStatus serialNumberStatus;
    /**
     * Stored as given. A null value is printed by toString() as the text null between quotes.
     */
    private String serialNumber;
    private boolean error;

    public SerialNumberAllocationEvent(EnumSerialNumberStatus serialNumberStatus, String serialNumber, boolean error) {
        this.serialNumberStatus = serialNumberStatus;
        this.serialNumber = serialNumber;
        this.error = error;
        enumEvent = EnumEvent.SERIAL_NUMBER_ALLOCATION_EVENT;
    }

    public EnumSerialNumberStatus getSerialNumberStatus() {
        return serialNumberStatus;
    }

    public void setSerialNumberStatus(EnumSerialNumberStatus serialNumberStatus) {
        this.serialNumberStatus = serialNumberStatus;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    @Override
    public String toString() {
        // Quotes every value, so error appears as the string "true" or "false" rather than as a
        // JSON boolean.
        return "{\"SerialNumberAllocationEvent\":{" +
                "        \"serialNumberStatus\":\"" + serialNumberStatus + "\"," +
                "         \"serialNumber\":\"" + serialNumber + "\"," +
                "         \"error\":\"" + error + "\"" +
                "}}";
    }
}
