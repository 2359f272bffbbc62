/*
 * Outgoing frame of type SET_LUMINOSITE_PANNEAU carrying score brightness, possession brightness
 * and a save flag. These are set through setters and packed by encodeDatas into the payload; its
 * decodeDatas does nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0x8C extends Trame {
    // COMMANDE: 0x8C
    // TYPE: Emission
    // LONGUEUR: 3
    private int brightnessScore;
    private int brightnessPossession;
    private boolean save;

    public Trame0x8C() {
        super(EnumTrame.SET_LUMINOSITE_PANNEAU);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[3];
        // Each brightness keeps only its low 8 bits, so 300 is sent as 44.
        ret[0] = (byte) brightnessScore;
        ret[1] = (byte) brightnessPossession;
        // The save flag is sent as 1 for true and 0 for false.
        ret[2] = (byte) (save ? 1:0);
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    public void setBrightnessScore(int brightnessScore) {
        this.brightnessScore = brightnessScore;
    }

    public void setBrightnessPossession(int brightnessPossession) {
        this.brightnessPossession = brightnessPossession;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    @Override
    public String toString() {
        return "Trame0x8C{" +
                "brightnessPossession=" + brightnessPossession +
                ", brightnessScore=" + brightnessScore +
                ", save=" + save +
                '}';
    }
}
