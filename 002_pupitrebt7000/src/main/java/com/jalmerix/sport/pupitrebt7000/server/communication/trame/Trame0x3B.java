/*
 * Decodes the reply listing chrono states. The payload is cut into 23-byte blocks, and each block
 * is parsed by an inner ChronoStateFromHard into value, activity, start flag, phase, mode, team,
 * player, display, blink and name. The resulting list is exposed through
 * getChronoStateFromHardList. The frame is received only, so encodeDatas returns null.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumBlink;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoPhase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//Etat des chronos
public class Trame0x3B extends Trame {
    /**
     * Size of one chrono block; it also bounds the name copy, 23 - 13 = 10 bytes.
     */
    private static int TRAME_LENGHT_FOR_ONE_CHRONO = 23;
    private List<ChronoStateFromHard> chronoStateFromHardList;

    public Trame0x3B() {
        super(EnumTrame.GET_ETAT_CHRONO_ACK);
    }

    public Trame0x3B(byte[] rawData) {
        super(rawData);
    }

    public List<ChronoStateFromHard> getChronoStateFromHardList() {
        return chronoStateFromHardList;
    }

    @Override
    protected byte[] encodeDatas() {
        return null; // not use
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // The list is created on the first decode, so a second decode appends to the earlier
        // entries rather than replacing them.
        if (chronoStateFromHardList == null) {
            chronoStateFromHardList = new ArrayList<>();
        }

        // A 46-byte payload yields blocks at offsets 0 and 23. If the length is not a multiple of
        // 23, copyOfRange pads the last block with zero bytes.
        for (int i = 0; i < rawData.length; i += TRAME_LENGHT_FOR_ONE_CHRONO) {
            ChronoStateFromHard chrono = new ChronoStateFromHard();
            chrono.decodeDatas(Arrays.copyOfRange(rawData, i, i + TRAME_LENGHT_FOR_ONE_CHRONO));
            chronoStateFromHardList.add(chrono);
        }

    }

    @Override
    public String toString() {
        String chronoStates = "";
        // Puts each state on its own line; the list must have been decoded first.
        for (ChronoStateFromHard chronoStateFromHard : chronoStateFromHardList) {
            chronoStates = chronoStates.concat(chronoStateFromHard.toString() + "\n");
        }

        return "Trame0x3B{" +
                chronoStates +
                '}';
    }

    /**
     * Inner class holding one chrono's decoded state; its fields are only written by decodeDatas.
     */
    public class ChronoStateFromHard {
        private long valueChrono;
        private EnumChronoPhase phaseMatch;
        private EnumChronoMode modeChrono;
        private EnumDisplay chronoDisplay;
        /**
         * Default blink value, overwritten by byte 12 on decode.
         */
        private EnumBlink blink = EnumBlink.DONT_BLINK;
        private EnumChronoActive chronoActif;
        private EnumTypeTeam enumTypeTeam = null;
        private String player = null;
        private String nomChrono;
        private boolean chronoStarted;

        protected void decodeDatas(byte[] rawData) {


            // Bytes 0 to 3 hold the chrono value, passed through the base class string and hex
            // helpers to a long.
            byte[] valBrut = new byte[4];
            System.arraycopy(rawData, 0, valBrut, 0, 4);

            valueChrono = convertHexToLong(Trame.convertTabByteToString(valBrut));

            chronoActif = EnumChronoActive.findById(rawData[4]);

            // Only exactly 1 counts as started; any other byte reads as stopped.
            chronoStarted = rawData[5] == 1; // la var est un booléen en java mais byte dans la trame

            phaseMatch = EnumChronoPhase.findById(rawData[6]);

            modeChrono = EnumChronoMode.findById(rawData[7]);

            // 0xFF marks no team, the same code Trame0x35 sends for a null team.
            if (rawData[8] == (byte) 0xFF) {
                enumTypeTeam = null;
            } else {
                enumTypeTeam = EnumTypeTeam.findById(rawData[8]);
            }

            // Bytes 9 and 10 are the player pair, read with the base class helper.
            player = Trame.convertByteToNumberPlayer(rawData[9], rawData[10]);

            chronoDisplay = EnumDisplay.getByCode(rawData[11]);

            blink = EnumBlink.getByCode(rawData[12]);

            // Bytes 13 to 22 hold the name; it is converted through the hex helpers and trimmed of
            // surrounding whitespace.
            valBrut = new byte[10];
            System.arraycopy(rawData, 13, valBrut, 0, TRAME_LENGHT_FOR_ONE_CHRONO - 13);

            nomChrono = convertHexToString(convertTabByteToString(valBrut)).trim();
        }

        public long getValueChrono() {
            return valueChrono;
        }

        public EnumChronoActive getChronoActif() {
            return chronoActif;
        }

        public boolean isChronoStarted() {
            return chronoStarted;
        }

        public EnumChronoMode getModeChrono() {
            return modeChrono;
        }

        public String getNomChrono() {
            return nomChrono;
        }

        public EnumChronoPhase getPhaseMatch() {
            return phaseMatch;
        }

        public String getPlayer() {
            return player;
        }

        public EnumDisplay getChronoDisplay() {
            return chronoDisplay;
        }

        public EnumBlink getBlink() {
            return blink;
        }

        public EnumTypeTeam getEnumTypeTeam() {
            return enumTypeTeam;
        }

        @Override
        public String toString() {
            return "ChronoStateFromHard{" +
                    "chronoActif=" + chronoActif +
                    ", valueChrono=" + valueChrono +
                    ", phaseMatch=" + phaseMatch +
                    ", modeChrono=" + modeChrono +
                    ", chronoDisplay=" + chronoDisplay +
                    ", blink=" + blink +
                    ", player='" + player + '\'' +
                    ", nomChrono='" + nomChrono + '\'' +
                    ", chronoStarted=" + chronoStarted +
                    ", enumTypeTeam=" + enumTypeTeam +
                    '}';
        }
    }
}
