/*
 * Builds the outgoing payload of the chrono reinitialisation frame. Callers fill the fields
 * through the setters, and encodeDatas turns them into 15 bytes: chrono id, four bytes of current
 * time, format, team, two player bytes, button type, chrono type, then four bytes of initial time.
 * Either time may hold NOT_CHANGE_CHRONO_TIME, and is then sent as four 0xFF bytes. Nothing is
 * decoded, since this frame only goes out.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoFormat;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoTypeButton;

public class Trame0x35 extends Trame {
    /**
     * Sentinel for either time field: when a time equals it, the frame carries FF FF FF FF in
     * place of the value.
     */
    public static final int NOT_CHANGE_CHRONO_TIME = -1; // pas changer l'affichage du chrono
    private int idChrono;
    private EnumChronoType typeChrono;
    private long chronoTempsJeu; //8 octers
    private long chronoTempsJeuInit; //8 octers
    private EnumChronoFormat format;
    /**
     * Null means no team, and is sent as 0xFF in byte 6.
     */
    private EnumTypeTeam enumTypeTeam = null;
    private String nomJoueur = null;
    /**
     * Default button type sent unless a caller sets another one.
     */
    private EnumChronoTypeButton chronoTypeButton = EnumChronoTypeButton.NEITHER_START_NOR_STOP;

    public Trame0x35() {
        super(EnumTrame.REINIT_CHRONO);
    }

    @Override
    protected byte[] encodeDatas() {
        // format, typeChrono and chronoTypeButton are dereferenced below, so they must be non-null
        // before encoding or a NullPointerException follows.
        byte[] ret = new byte[15];
        ret[0] = (byte) idChrono;

        if (chronoTempsJeu == NOT_CHANGE_CHRONO_TIME) {
            ret[1] = (byte) 0xFF;
            ret[2] = (byte) 0xFF;
            ret[3] = (byte) 0xFF;
            ret[4] = (byte) 0xFF;
        } else {
            // Big-endian, keeping only the low 32 bits of the long: 65536 gives 00 01 00 00.
            ret[1] = (byte) ((chronoTempsJeu / 256 / 256 / 256) % 256);
            ret[2] = (byte) ((chronoTempsJeu / 256 / 256) % 256);
            ret[3] = (byte) ((chronoTempsJeu / 256) % 256);
            ret[4] = (byte) (chronoTempsJeu % 256);
        }

        ret[5] = format.getId();

        if (enumTypeTeam != null) {
            ret[6] = enumTypeTeam.id;
        } else {
            ret[6] = (byte) 0xFF;
        }

        // Only the first two bytes of the helper's result are used, as bytes 7 and 8.
        byte[] player = convertNumberPlayerToByte(nomJoueur);

        ret[7] = player[0];
        ret[8] = player[1];

        ret[9] = chronoTypeButton.getId();
        ret[10] = typeChrono.getId();


        // Same four-byte encoding and sentinel as the current time, placed at the end of the
        // payload.
        if (chronoTempsJeuInit == NOT_CHANGE_CHRONO_TIME) {
            ret[11] = (byte) 0xFF;
            ret[12] = (byte) 0xFF;
            ret[13] = (byte) 0xFF;
            ret[14] = (byte) 0xFF;
        } else {
            ret[11] = (byte) ((chronoTempsJeuInit / 256 / 256 / 256) % 256);
            ret[12] = (byte) ((chronoTempsJeuInit / 256 / 256) % 256);
            ret[13] = (byte) ((chronoTempsJeuInit / 256) % 256);
            ret[14] = (byte) (chronoTempsJeuInit % 256);
        }
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // not used
    }


    public void setChronoTempsJeu(long chronoTempsJeu) {
        this.chronoTempsJeu = chronoTempsJeu;
    }

    public void setIdChrono(int idChrono) {
        this.idChrono = idChrono;
    }


    public void setNomJoueur(String nomJoueur) {
        this.nomJoueur = nomJoueur;
    }

    public void setFormat(EnumChronoFormat format) {
        this.format = format;
    }

    public void setChronoTypeButton(EnumChronoTypeButton chronoTypeButton) {
        this.chronoTypeButton = chronoTypeButton;
    }

    public void setTypeChrono(EnumChronoType typeChrono) {
        this.typeChrono = typeChrono;
    }

    public void setEnumTypeTeam(EnumTypeTeam enumTypeTeam) {
        this.enumTypeTeam = enumTypeTeam;
    }

    public void setChronoTempsJeuInit(long chronoTempsJeuInit) {
        this.chronoTempsJeuInit = chronoTempsJeuInit;
    }

    @Override
    public String toString() {
        return "Trame0x35{" +
                "idChrono=" + idChrono +
                ", typeChrono=" + typeChrono +
                ", chronoTempsJeu=" + chronoTempsJeu +
                ", chronoTempsJeuInit=" + chronoTempsJeuInit +
                ", format=" + format +
                ", enumTypeTeam=" + enumTypeTeam +
                ", nomJoueur='" + nomJoueur + '\'' +
                ", chronoTypeButton=" + chronoTypeButton +
                '}';
    }
}
