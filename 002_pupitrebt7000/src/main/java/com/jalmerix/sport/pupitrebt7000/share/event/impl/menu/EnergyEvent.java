/*
 * Mutable event describing power: whether a supply and a power bank are plugged in, whether the
 * state is critical, and the bank percentage. The no-argument constructor only sets the
 * ENERGY_EVENT tag, so the sender fills fields through the setters afterwards; any field left
 * unset keeps false or 0.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.menu;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class EnergyEvent extends Event {

    private boolean powerSuplyPluggedIn=false;
    private boolean powerBankPluggedIn=false;
    private boolean criticalState;
    private int powerBankPercentage=0;

    public EnergyEvent() {

        this.enumEvent = EnumEvent.ENERGY_EVENT;
    }

    public boolean isPowerSuplyPluggedIn() {
        return powerSuplyPluggedIn;
    }

    public void setPowerSuplyPluggedIn(boolean powerSuplyPluggedIn) {
        this.powerSuplyPluggedIn = powerSuplyPluggedIn;
    }

    public boolean isPowerBankPluggedIn() {
        return powerBankPluggedIn;
    }

    public void setPowerBankPluggedIn(boolean powerBankPluggedIn) {
        this.powerBankPluggedIn = powerBankPluggedIn;
    }

    public int getPowerBankPercentage() {
        return powerBankPercentage;
    }

    /**
     * Stored without a range check, so any int, including negatives or values above 100, is kept
     * and printed as given.
     */
    public void setPowerBankPercentage(int powerBankPercentage) {
        this.powerBankPercentage = powerBankPercentage;
    }

    public boolean isCriticalState() {
        return criticalState;
    }

    public void setCriticalState(boolean criticalState) {
        this.criticalState = criticalState;
    }

    @Override
    public String toString() {
        // Writes JSON-shaped text with every value quoted as a string; for example, percentage 75
        // prints "powerBankPercentage":"75", and booleans print "true" or "false".
        return
                "{" +
                        "\"EnergyEvent\":{" +
                        "        \"powerSuplyPluggedIn\":\"" + powerSuplyPluggedIn + "\"," +
                        "         \"powerBankPluggedIn\":\"" + powerBankPluggedIn + "\"," +
                        "         \"criticalState\":\"" + criticalState + "\"," +
                        "         \"powerBankPercentage\":\"" + powerBankPercentage + "\"" +
                "}}";
    }
}
