/*
 * Builds the E_PROTOC_PM_SET_CONFIG_BKL frame, a two-level timeout configuration for mains power
 * and for battery. Callers fill the fields through the setters, then encodeDatas packs them
 * little-endian. When inactive it sends one flag byte alone; when active it sends the flag plus
 * two 6-byte groups. Each group holds the level-one timeout, the gap from level one to level two,
 * and the two level values as single bytes. Nothing is decoded.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Trame0xD0 extends Trame {

    /**
     * When false, only the flag byte is sent and every other field is ignored.
     */
    private boolean active;
    /**
     * Level-two timeouts are stored as absolute values but sent as the difference from level one,
     * so both levels must be set before encoding.
     */
    private int onPowerTimeOutLevelOne;
    private int onPowerTimeOutLevelTwo;
    /**
     * Level values are sent as one byte each, keeping only their low eight bits.
     */
    private int onPowerValueLevelOne;
    private int onPowerValueLevelTwo;
    private int onBatteryTimeOutLevelOne;
    private int onBatteryTimeOutLevelTwo;
    private int onBatteryValueLevelOne;
    private int onBatteryValueLevelTwo;

    public Trame0xD0() {
        super(EnumTrame.E_PROTOC_PM_SET_CONFIG_BKL);
    }

    @Override
    protected byte[] encodeDatas() {
        ByteBuffer buffer;
        // 13 bytes = 1 flag byte + 2 groups × (one 2-byte short + two single bytes) = 1 + 2 × 6.
        if(active) {
            buffer = ByteBuffer.allocate(13);
        } else {
            buffer = ByteBuffer.allocate(1);
        }
        // This must run before any putShort so that multi-byte fields go out low byte first; for
        // example, 300 (0x012C) is written as 2C 01.
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.put((byte)(active?1:0));
        if(active) {
            buffer.putShort((short)onPowerTimeOutLevelOne);
            // Example: with level one at 60 and level two at 180, the frame sends 60 and then 120.
            // Each value is cast to short, so values above 32767 wrap.
            buffer.putShort((short)(onPowerTimeOutLevelTwo - onPowerTimeOutLevelOne));
            buffer.put((byte)onPowerValueLevelOne);
            buffer.put((byte)onPowerValueLevelTwo);

            buffer.putShort((short)onBatteryTimeOutLevelOne);
            buffer.putShort((short)(onBatteryTimeOutLevelTwo - onBatteryTimeOutLevelOne));
            buffer.put((byte)onBatteryValueLevelOne);
            buffer.put((byte)onBatteryValueLevelTwo);
        }

        // array() returns the whole backing array, which is exactly filled in both cases, so no
        // trailing zeros are sent.
        return buffer.array();
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getOnPowerTimeOutLevelOne() {
        return onPowerTimeOutLevelOne;
    }

    public void setOnPowerTimeOutLevelOne(int onPowerTimeOutLevelOne) {
        this.onPowerTimeOutLevelOne = onPowerTimeOutLevelOne;
    }

    public int getOnPowerTimeOutLevelTwo() {
        return onPowerTimeOutLevelTwo;
    }

    public void setOnPowerTimeOutLevelTwo(int onPowerTimeOutLevelTwo) {
        this.onPowerTimeOutLevelTwo = onPowerTimeOutLevelTwo;
    }

    public int getOnPowerValueLevelOne() {
        return onPowerValueLevelOne;
    }

    public void setOnPowerValueLevelOne(int onPowerValueLevelOne) {
        this.onPowerValueLevelOne = onPowerValueLevelOne;
    }

    public int getOnPowerValueLevelTwo() {
        return onPowerValueLevelTwo;
    }

    public void setOnPowerValueLevelTwo(int onPowerValueLevelTwo) {
        this.onPowerValueLevelTwo = onPowerValueLevelTwo;
    }

    public int getOnBatteryTimeOutLevelOne() {
        return onBatteryTimeOutLevelOne;
    }

    public void setOnBatteryTimeOutLevelOne(int onBatteryTimeOutLevelOne) {
        this.onBatteryTimeOutLevelOne = onBatteryTimeOutLevelOne;
    }

    public int getOnBatteryTimeOutLevelTwo() {
        return onBatteryTimeOutLevelTwo;
    }

    public void setOnBatteryTimeOutLevelTwo(int onBatteryTimeOutLevelTwo) {
        this.onBatteryTimeOutLevelTwo = onBatteryTimeOutLevelTwo;
    }

    public int getOnBatteryValueLevelOne() {
        return onBatteryValueLevelOne;
    }

    public void setOnBatteryValueLevelOne(int onBatteryValueLevelOne) {
        this.onBatteryValueLevelOne = onBatteryValueLevelOne;
    }

    public int getOnBatteryValueLevelTwo() {
        return onBatteryValueLevelTwo;
    }

    public void setOnBatteryValueLevelTwo(int onBatteryValueLevelTwo) {
        this.onBatteryValueLevelTwo = onBatteryValueLevelTwo;
    }

    @Override
    public String toString() {
        return "{\"Trame0xD0\":{" +
                "        \"active\":\"" + active + "\", " +
                "        \"onPowerTimeOutLevelOne\":\"" + onPowerTimeOutLevelOne + "\", " +
                "        \"onPowerTimeOutLevelTwo\":\"" + onPowerTimeOutLevelTwo + "\", " +
                "        \"onPowerValueLevelOne\":\"" + onPowerValueLevelOne + "\", " +
                "        \"onPowerValueLevelTwo\":\"" + onPowerValueLevelTwo + "\", " +
                "        \"onBatteryTimeOutLevelOne\":\"" + onBatteryTimeOutLevelOne + "\", " +
                "        \"onBatteryTimeOutLevelTwo\":\"" + onBatteryTimeOutLevelTwo + "\", " +
                "        \"onBatteryValueLevelOne\":\"" + onBatteryValueLevelOne + "\", " +
                "        \"onBatteryValueLevelTwo\":\"" + onBatteryValueLevelTwo + "\"" +
                "}}";
    }
}
