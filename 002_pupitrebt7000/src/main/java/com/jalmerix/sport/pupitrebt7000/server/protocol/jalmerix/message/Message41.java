package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * Ecriture message Badminton Scores: a 10-byte payload of status (bit 7 always, bit 1 chrono
 * stopped, bit 4 home service), sport digit, home and guest sets, home and guest points (two bytes
 * each), overtime type and set number.
 */
public class Message41 extends Message {

    private String scoreSetHomeDisplay;
    private String scoreSetGuestDisplay;
    private String scoreHomeDisplay;
    private String scoreGuestDisplay;
    /** type prolongation */
    private String typeOvertime;
    private String numberSet;
    private boolean chronoStop;
    private boolean teamHomeService;

    public Message41() {
        super(EnumMessage.MESSAGE_BADMINTON_SCORE, 10);
    }

    @Override
    protected byte[] encodeDatas() {
        final byte[] ret = new byte[size];
        byte motEtat = (byte) 0x80;
        if (chronoStop) {
            motEtat = (byte) (motEtat | (byte) 0x02);
        }
        if (teamHomeService) {
            motEtat = (byte) (motEtat | (byte) 0x10);
        }
        ret[0] = motEtat;
        ret[1] = (byte) ('0' + idProtocoleForCurrentSport);
        ret[2] = firstChar(scoreSetHomeDisplay);
        ret[3] = firstChar(scoreSetGuestDisplay);
        putTwo(ret, 4, scoreHomeDisplay);
        putTwo(ret, 6, scoreGuestDisplay);
        // The overtime type must be set; an unknown one leaves byte 8 at 0.
        switch (typeOvertime) {
            case "PAS_DE_PROLONGATION":
                ret[8] = (byte) 0x20;
                break;
            case "PROLON_2_POINT":
                ret[8] = (byte) 0x32;
                break;
            case "PROLON_10_POINT":
                ret[8] = (byte) 0x3A;
                break;
            default:
                break;
        }
        ret[9] = firstChar(numberSet);
        return ret;
    }

    @Override
    protected void decodeDatas(final byte[] rawData) {
    }

    @Override
    public String toString() {
        return "Message41{" + "score set Loc=" + scoreSetHomeDisplay + " score set Vis=" + scoreSetGuestDisplay
                + " score Loc=" + scoreHomeDisplay + " score Vis=" + scoreGuestDisplay
                + " typeOvertime=" + typeOvertime + " numberSet=" + numberSet + '}';
    }

    public void setChronoStop(final boolean chronoStop) {
        this.chronoStop = chronoStop;
    }

    public void setTeamHomeService(final boolean teamHomeService) {
        this.teamHomeService = teamHomeService;
    }

    /**
     * A set count of 10 or more keeps the previous display, or a space if none was set.
     */
    public void setScoresSet(final int scoreSetHome, final int scoreSetGuest) {
        if (scoreSetHome < 10) {
            this.scoreSetHomeDisplay = String.valueOf(scoreSetHome);
        }
        if (scoreSetGuest < 10) {
            this.scoreSetGuestDisplay = String.valueOf(scoreSetGuest);
        }
    }

    public void setNumberSet(final String numberSet) {
        this.numberSet = numberSet;
    }

    public void setTypeOvertime(final String typeOvertime) {
        this.typeOvertime = typeOvertime;
    }

    public void setScores(final int scoreLocaux, final int scoreVisiteurs) {
        this.scoreHomeDisplay = padScore(scoreLocaux);
        this.scoreGuestDisplay = padScore(scoreVisiteurs);
    }
}
