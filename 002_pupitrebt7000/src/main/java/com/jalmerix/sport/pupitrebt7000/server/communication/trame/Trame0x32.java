/*
 * Assembles the INIT_CHRONO frame that describes one chronometer: match phase, type, mode, format,
 * active state, game time, running flag, team, player, button type and a name of at most ten
 * characters. The setters fill the fields, and encodeDatas packs them into a 14-byte header
 * followed by the name bytes. No incoming data is decoded. phaseMatch, typeChrono, modeChrono,
 * format, chronoActif and nomChrono have no default and must be set before encoding. Team, player
 * and button type start with preset values instead.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoFormat;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoPhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoTypeButton;

public class Trame0x32 extends Trame {

    public static final int NB_MAX_CHRONO = 0x1e;
    private EnumChronoPhase phaseMatch;
    private EnumChronoType typeChrono;
    private EnumChronoMode modeChrono;
    private EnumChronoFormat format;
    private EnumChronoActive chronoActif;
    private long chronoTempsJeu;
    private boolean chronoStarted;
    private EnumTypeTeam enumTypeTeam = null;
    private String nomJoueur = "";
    private EnumChronoTypeButton chronoTypeButton = EnumChronoTypeButton.NEITHER_START_NOR_STOP;
    private String nomChrono;



    public Trame0x32() {
        super(EnumTrame.INIT_CHRONO);
    }

    @Override
    protected byte[] encodeDatas() {
        // Payload length is 14 fixed bytes plus one per name character, so a 10-character name
        // gives 24 bytes.
        byte[] ret = new byte[14 + nomChrono.length()];

        ret[0] = phaseMatch.getId();
        ret[1] = typeChrono.getId();
        ret[2] = modeChrono.getId();
        ret[3] = format.getId();
        ret[4] = chronoActif.getId();
        // Game time goes out big-endian in four bytes. For example, 70000 (0x00011170) gives 0x00,
        // 0x01, 0x11, 0x70. Values of 2^32 and above lose their upper bits.
        ret[5] = (byte) ((chronoTempsJeu / (256L * 256 * 256)) % 256);
        ret[6] = (byte) ((chronoTempsJeu / (256L * 256)) % 256);
        ret[7] = (byte) (chronoTempsJeu / 256L % 256);
        ret[8] = (byte) (chronoTempsJeu % 256);
        ret[9] = (byte) (chronoStarted ? 1 : 0);
        // When no team has been set, byte 10 carries 0xFF instead of a team id.
        if (enumTypeTeam != null) {
            ret[10] = enumTypeTeam.id;
        } else {
            ret[10] = (byte) 0xFF;
        }
        // The player name is converted by the Trame helper, and only the first two bytes of its
        // result are used.
        byte[] player = Trame.convertNumberPlayerToByte(nomJoueur);
        ret[11] = player[0];
        ret[12] = player[1];
        ret[13] = chronoTypeButton.getId();

        // Copies as many bytes as nomChrono has characters, taken from its default-charset
        // encoding. The limit in setNomChrono keeps this within ten bytes.
        System.arraycopy(nomChrono.getBytes(), 0, ret, 14,
                nomChrono.length());


        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    public void setPhaseMatch(EnumChronoPhase phaseMatch) {
        this.phaseMatch = phaseMatch;
    }

    public void setModeChrono(EnumChronoMode modeChrono) {
        this.modeChrono = modeChrono;
    }

    public void setChronoActif(EnumChronoActive chronoActif) {
        this.chronoActif = chronoActif;
    }

    public void setChronoTypeButton(EnumChronoTypeButton chronoTypeButton) {
        this.chronoTypeButton = chronoTypeButton;
    }

    public void setChronoTempsJeu(long chronoTempsJeu) {
        this.chronoTempsJeu = chronoTempsJeu;
    }

    public void setNomJoueur(String nomJoueur) {
        this.nomJoueur = nomJoueur;
    }

    public void setChronoStarted(boolean chronoStarted) {
        this.chronoStarted = chronoStarted;
    }

    public void setTypeChrono(EnumChronoType typeChrono) {
        this.typeChrono = typeChrono;
    }


    public void setEnumTypeTeam(EnumTypeTeam enumTypeTeam) {
        this.enumTypeTeam = enumTypeTeam;
    }

    public void setNomChrono(String nomChrono) {
        // Rejects names over ten characters, which caps the payload at 24 bytes. A null name
        // throws NullPointerException at this check.
        if (nomChrono.length() > 10) {
            throw new RuntimeException("Nom du chrono " + nomChrono + " trop grand ");
        }

        this.nomChrono = nomChrono;
    }

    public void setFormat(EnumChronoFormat format) {
        this.format = format;
    }

    @Override
    public String toString() {
        return "Trame0x32{" +
                "phaseMatch=" + phaseMatch +
                ", typeChrono=" + typeChrono +
                ", modeChrono=" + modeChrono +
                ", format=" + format +
                ", chronoActif=" + chronoActif +
                ", chronoTempsJeu=" + chronoTempsJeu +
                ", chronoStarted=" + chronoStarted +
                ", enumTypeTeam=" + enumTypeTeam +
                ", nomJoueur='" + nomJoueur + '\'' +
                ", chronoTypeButton=" + chronoTypeButton +
                ", nomChrono='" + nomChrono + '\'' +
                '}';
    }
}
