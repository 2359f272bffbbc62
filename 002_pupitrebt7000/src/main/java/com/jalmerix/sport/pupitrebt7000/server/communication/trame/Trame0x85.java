/*
 * Decodes a received status frame into battery level, supply and power-bank connection flags, NiMh
 * state, two voltages in mV and a current in mA. The rawData constructor hands the bytes to the
 * base class, and decodeDatas fills the fields from fixed offsets. The fields are exposed through
 * getters and setters, and toString renders them as a JSON-like string. encodeDatas yields no
 * payload.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

public class Trame0x85 extends Trame {
    private int powerBankPercentage; // Niveau de charge de la batterie
    private boolean powerSuplyPluggedIn; // Alimentation denbranché ( 2 : l'alim est branchée )
    private boolean powerBankPluggedIn; // Alimentation denbranché ( 2 : l'alim est branchée )
    private int powerBankMilliVoltage; // Voltage de la charge de la batterie en mV
    private boolean nimhInUsed; // Si le Nimh est en cours d'utilisation (1 : Nimh en cours d'utilisation)
    private int nimhMilliVoltage; //voltage des piles NiMh en mV
    private int boardCurrentConsumption; // courant consommé (en mA)

    public Trame0x85(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {

        return null;
    }

    /**
     * Needs at least 10 bytes. Offsets 3-4, 6-7 and 8-9 are 16-bit values stored low byte first,
     * each masked with 0xff so the result is in 0..65535. For example, bytes 0x10 then 0x0E give
     * 0x0E10 = 3600 mV.
     */
    @Override
    protected void decodeDatas(byte[] rawData) {
        // Byte 0 is stored without masking, so it keeps Java's signed byte range of -128..127.
        setPowerBankPercentage(rawData[0]);
        // Only the exact value 2 counts as plugged in; 0, 1 or any other byte gives false.
        setPowerSuplyPluggedIn(rawData[1] == 2);
        // Same rule as the supply flag: only a byte equal to 2 gives true.
        setPowerBankPluggedIn(rawData[2] == 2);
        setPowerBankMilliVoltage(((rawData[4] & 0xff) << 8) | (rawData[3] & 0xff));
        // Only the exact value 1 marks the NiMh pack as in use; any other byte gives false.
        setNimhInUsed(rawData[5] == 1);
        setNimhMilliVoltage(((rawData[7] & 0xff) << 8) | (rawData[6] & 0xff));
        setBoardCurrentConsumption(((rawData[9] & 0xff) << 8) | (rawData[8] & 0xff));
    }

    public int getPowerBankPercentage() {
        return powerBankPercentage;
    }

    public void setPowerBankPercentage(int powerBankPercentage) {
        this.powerBankPercentage = powerBankPercentage;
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

    public int getPowerBankMilliVoltage() {
        return powerBankMilliVoltage;
    }

    public void setPowerBankMilliVoltage(int powerBankMilliVoltage) {
        this.powerBankMilliVoltage = powerBankMilliVoltage;
    }

    public boolean isNimhInUsed() {
        return nimhInUsed;
    }

    public void setNimhInUsed(boolean nimhInUsed) {
        this.nimhInUsed = nimhInUsed;
    }

    public int getNimhMilliVoltage() {
        return nimhMilliVoltage;
    }

    public void setNimhMilliVoltage(int nimhMilliVoltage) {
        this.nimhMilliVoltage = nimhMilliVoltage;
    }

    public int getBoardCurrentConsumption() {
        return boardCurrentConsumption;
    }

    public void setBoardCurrentConsumption(int boardCurrentConsumption) {
        this.boardCurrentConsumption = boardCurrentConsumption;
    }

    @Override
    public String toString() {
        // The frame type is written unquoted, while every field value is wrapped in quotes,
        // booleans and numbers included.
        return "{\"Trame0x85\":" + getTrameType()+ ","
                + "\"powerBankPercentage\":\"" + powerBankPercentage + "\","
                + "\"powerSuplyPluggedIn\":\"" + powerSuplyPluggedIn + "\","
                + "\"powerBankPluggedIn\":\"" + powerBankPluggedIn + "\","
                + "\"powerBankMilliVoltage\":\"" + powerBankMilliVoltage + "\","
                + "\"nimhInUsed\":\"" + nimhInUsed + "\","
                + "\"nimhMilliVoltage\":\"" + nimhMilliVoltage + "\","
                + "\"boardCurrentConsumption\":\"" + boardCurrentConsumption + "\"}";
    }
}
