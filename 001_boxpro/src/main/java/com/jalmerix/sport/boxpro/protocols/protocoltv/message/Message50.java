package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

import java.util.Arrays;

/**
 * <b>Gestion des écrans de sonorisation
 * ( BT7000 ) - Sport Basket-Ball</b>
 * </p>Message envoyé pour le chronomètre de possession (shoot clock)</p>
 *
 */
public class Message50 extends Message {

    private String valueChrono;
    private boolean chronoStop;
    private boolean klaxonOn;
    private boolean chronoDixieme;
    private boolean displayBlack;

    /**
     * <p>
     * Message de type 0x50</p>
     */
    public Message50() {
        // Three bytes: the status byte and two chrono characters.
        super(EnumMessage.MESSAGE_BASKET_CHRONO_POSSESSION,3);
    }

    @Override
    protected byte[] encodeDatas() {
        // Bit 0x80 is always set. 0x02 means stopped, 0x04 horn, 0x08 black display and 0x10
        // tenths. Unlike Message45, tenths are signalled here and not in the chrono bytes.
        byte motEtat = (byte) 0x80;
        if (chronoStop) {
            motEtat = (byte) (motEtat | 0x02);
        }
        if (klaxonOn) {
            motEtat = (byte) (motEtat | 0x04);
        }
        if (displayBlack) {
            motEtat = (byte) (motEtat | 0x08);
        }
        if (chronoDixieme) {
            motEtat = (byte) (motEtat | 0x10);
        }
        byte[] ret = new byte[size];
        ret[0] = motEtat;
        // A non-empty valueChrono must have at least two characters, or charAt throws. Null or
        // empty sends two spaces.
        if (valueChrono != null && !valueChrono.isEmpty()) {
            ret[1] = (byte) valueChrono.charAt(0);
            ret[2] = (byte) valueChrono.charAt(1);
        } else {
            ret[1] = (byte) ' ';
            ret[2] = (byte) ' ';
        }
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    @Override
    public String toString() {
        return "Message50{" +
                "trameValue=" + Arrays.toString(trameValue) +
                ", idProtocoleForCurrentSport=" + idProtocoleForCurrentSport +
                ", size=" + size +
                ", valueChrono='" + valueChrono + '\'' +
                ", chronoStop=" + chronoStop +
                ", klaxonOn=" + klaxonOn +
                ", chronoDixieme=" + chronoDixieme +
                ", displayBlack=" + displayBlack +
                '}';
    }

    /**
     * Initialisation de la valeur du compteur de temps
     * @param valueChrono valeur du compteur de temps
     */
    public void setValueChrono(String valueChrono) {
        this.valueChrono = valueChrono;
    }


    /**
     * Initialisation de la pause du chrono
     * @param chronoStop <code>true</code> pour arrêter le compteur
     *                   <code>false</code> pour remettre en route le compteur
     */
    public void setChronoStop(boolean chronoStop) {
        this.chronoStop = chronoStop;
    }

    /**
     * Initialisation du Klaxon Allumé ou éteint
     * @param klaxonOn <code>true</code> pour le déclencher
     *                 <code>false</code> pour le stopper
     */
    public void setKlaxonOn(boolean klaxonOn) {
        this.klaxonOn = klaxonOn;
    }

    /**
     * Initialisation de l'Allumage des dixièmes de secondes
     * @param chronoDixieme <code>true</code> pour afficher les dixièmes
     */
    public void setChronoDixieme(boolean chronoDixieme) {
        this.chronoDixieme = chronoDixieme;
    }

    /**
     * Initialisation de l'affichage de l'écran noir
     */
    public void setDisplayBlack(boolean displayBlack) {
        this.displayBlack = displayBlack;
    }
}
