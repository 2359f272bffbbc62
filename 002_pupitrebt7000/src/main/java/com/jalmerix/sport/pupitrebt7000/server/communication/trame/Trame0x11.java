/*
 * Decodes a PRESENCE_SECTEUR frame into four power-state values: supply plugged in, power bank
 * plugged in, power bank percentage and critical state. decodeDatas fills them from the first four
 * payload bytes, so a shorter payload throws ArrayIndexOutOfBoundsException. encodeDatas returns
 * null, so this class builds no payload. The setters overwrite the decoded values directly.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x11 extends Trame {

    private boolean powerSuplyPluggedIn;
    private boolean powerBankPluggedIn;
    private int powerBankPercentage;
    private boolean criticalState;
    public Trame0x11() {
        super(EnumTrame.PRESENCE_SECTEUR);

    }

    public Trame0x11(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // Only the exact byte 0x02 sets the flag. Any other value, including 0x01, reads as not
        // plugged in.
        powerSuplyPluggedIn = rawData[0] == 0x02;
        powerBankPluggedIn = rawData[1] == 0x02;
        // The byte is taken as signed, so values above 127 come out negative. For example, 0xFF
        // gives -1.
        powerBankPercentage = rawData[2];
        // Critical state is flagged by 0x01, not by the 0x02 that the two plugged-in flags use.
        criticalState = rawData[3] == 0x01;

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

    public boolean isCriticalState() {
        return criticalState;
    }

    public void setCriticalState(boolean criticalState) {
        this.criticalState = criticalState;
    }

    public int getPowerBankPercentage() {
        return powerBankPercentage;
    }

    public void setPowerBankPercentage(int powerBankPercentage) {
        this.powerBankPercentage = powerBankPercentage;
    }

    @Override
    public String toString() {
        return "{\"Trame0x11\":{" +
                "        \"powerSuplyPluggedIn\":\"" + powerSuplyPluggedIn + '"' +
                ",         \"powerBankPluggedIn\":\"" + powerBankPluggedIn + '"' +
                ",         \"powerBankPercentage\":\"" + powerBankPercentage + '"' +
                ",         \"criticalState\":\"" + criticalState + '"' +
                '}' +
                '}';
    }
}
