/*
 * Reply of type GET_LUMINOSITE_PANNEAU_ACK giving the panel's score and possession brightness. The
 * rawData constructor passes received bytes to the base class, and decodeDatas stores the two
 * values for the getters. encodeDatas yields no payload.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x8F extends Trame {
    /**
     * Both brightness fields stay 0 until decodeDatas runs, for instance when the frame is built
     * with the no-argument constructor.
     */
    private int brightnessScore;
    private int brightnessPossession;


    public Trame0x8F() {
        super(EnumTrame.GET_LUMINOSITE_PANNEAU_ACK);
    }

    public Trame0x8F(byte[] rawData) {
        super(rawData);
    }

    @Override
    protected byte[] encodeDatas() {
        return null;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // Byte 0 is score brightness and byte 1 is possession brightness, both unsigned. At least 2
        // bytes are needed.
        this.brightnessScore = rawData[0] & 0xFF;
        // A byte of 0xC8 is stored as 200, not -56.
        this.brightnessPossession = rawData[1] & 0xFF;
    }


    public int getBrightnessScore() {
        return brightnessScore;
    }

    public int getBrightnessPossession() {
        return brightnessPossession;
    }

    @Override
    public String toString() {
        return "Trame0x8F{" +
                "brightnessPossession=" + brightnessPossession +
                ", brightnessScore=" + brightnessScore +
                '}';
    }
}
