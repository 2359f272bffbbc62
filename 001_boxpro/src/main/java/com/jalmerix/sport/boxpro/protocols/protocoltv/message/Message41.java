package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * Ecriture message Badminton Scores. Taille message 10.
 * Byte 0 motEtat (bit 7) toujours, (bit 1) arret chrono, (bit 4) equipe home au service
 * Byte 1 numero sport
 * Byte 2 scoreSetLoc
 * Byte 3 scoreSetVis
 * Byte 4 scoreLoc
 * Byte 5 scoreLoc
 * Byte 6 scoreVis
 * Byte 7 scoreVis
 * Byte 8 typeProlongation
 * Byte 9 numeroSet
 * 
 */
public class Message41 extends Message {

	/** set team home */
	private int scoreSetHome;

	/** display score set home */
	private String scoreSetHomeDisplay;

	/** set guest */
	private int scoreSetGuest;

	/** display score set guest */
	private String scoreSetGuestDisplay;

	/** score joueur point home */
	private int scoreHome;

	/** score joueur point home */
	private String scoreHomeDisplay;

	/** score joueur de point guest */
	private int scoreGuest;

	/** score joueur de point guest */
	private String scoreGuestDisplay;

	/** type prolongation */
	private String typeOvertime;

	/** numero set */
	private String numberSet;

	/** arret chrono */
	private boolean chronoStop;

	/** team home en service */
	private boolean teamHomeService;

	/**
	 * Constructeur
	 */
	public Message41() {
		super(EnumMessage.MESSAGE_BADMINTON_SCORE, 10);
	}

	@Override
	protected byte[] encodeDatas() {
		final byte[] ret = new byte[size];

		// Bit 7 is always set. Bit 1 marks a stopped chrono and bit 4 a serving home team, so both
		// together give 0x92.
		byte motEtat = (byte) 0x80; // 128

		if (chronoStop) {
			motEtat = (byte) (motEtat | (byte) 0x02);
		}

		if (teamHomeService) {
			motEtat = (byte) (motEtat | (byte) 0x10);
		}

		ret[0] = motEtat;
		// The sport id is sent as one ASCII digit, e.g. 3 gives '3'.
		ret[1] = (byte) ('0' + idProtocoleForCurrentSport);

		// Score des sets
		if ((scoreSetHomeDisplay != null) && !scoreSetHomeDisplay.isEmpty()) {
			ret[2] = (byte) scoreSetHomeDisplay.charAt(0);
		}
		else {
			ret[2] = 0x20;
		}

		if ((scoreSetGuestDisplay != null) && !scoreSetGuestDisplay.isEmpty()) {
			ret[3] = (byte) scoreSetGuestDisplay.charAt(0);
		}
		else {
			ret[3] = 0x20;
		}

		// Score des points
		if ((scoreHomeDisplay != null) && !scoreHomeDisplay.isEmpty()) {
			ret[4] = (byte) scoreHomeDisplay.charAt(0);
			ret[5] = (byte) scoreHomeDisplay.charAt(1);
		}
		else {
			ret[4] = 0x20;
			ret[5] = 0x20;
		}

		if ((scoreGuestDisplay != null) && !scoreGuestDisplay.isEmpty()) {
			ret[6] = (byte) scoreGuestDisplay.charAt(0);
			ret[7] = (byte) scoreGuestDisplay.charAt(1);
		}
		else {
			ret[6] = 0x20;
			ret[7] = 0x20;
		}

		// Type de prolongation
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

		// Numéro du set
		if ((numberSet != null) && !numberSet.isEmpty()) {
			ret[9] = (byte) numberSet.charAt(0);
		}
		else {
			ret[9] = 0x20;
		}

		return ret;
	}

	@Override
	protected void decodeDatas(final byte[] rawData) {
		// Rien
	}

	@Override
	public String toString() {
		return "Message41{" + 
				"score set Loc=" + scoreSetHome +
				" score set Vis=" + scoreSetGuest +
				" score Loc=" + scoreHome +
				" score Vis=" + scoreGuest +
				" typeOvertime=" + typeOvertime +
				" numberSet=" + numberSet +
				'}';
	}

	public void setChronoStop(final boolean chronoStop) {
		this.chronoStop = chronoStop;
	}

	public void setTeamHomeService(final boolean teamHomeService) {
		this.teamHomeService = teamHomeService;
	}

	public void setScoresSet(final int scoreSetHome, final int scoreSetGuest) {
		this.scoreSetHome = scoreSetHome;
		this.scoreSetGuest = scoreSetGuest;

		// A set score of 10 or more leaves the display string unchanged, so its byte keeps the
		// previous value, or a space if never set.
		if (this.scoreSetHome < 10) {
			this.scoreSetHomeDisplay = String.valueOf(this.scoreSetHome);
		}

		if (this.scoreSetGuest < 10) {
			this.scoreSetGuestDisplay = String.valueOf(this.scoreSetGuest);
		}
	}

	public void setNumberSet(final String numberSet) {
		this.numberSet = numberSet;
	}

	public void setTypeOvertime(final String typeOvertime) {
		this.typeOvertime = typeOvertime;
	}

	public void setScores(final int scoreLocaux, final int scoreVisiteurs) {
		this.scoreHome = scoreLocaux;
		this.scoreGuest = scoreVisiteurs;

		// Pads to three characters: 7 becomes " 7 ", 42 becomes "42 ", 123 stays "123".
		if (scoreLocaux < 10) {
			this.scoreHomeDisplay = " " + scoreLocaux + " ";
		}
		else if (scoreLocaux < 100) {
			this.scoreHomeDisplay = scoreLocaux + " ";
		}
		else {
			this.scoreHomeDisplay = String.valueOf(scoreLocaux);
		}

		if (scoreVisiteurs < 10) {
			this.scoreGuestDisplay = " " + scoreVisiteurs + " ";
		}
		else if (scoreVisiteurs < 100) {
			this.scoreGuestDisplay = scoreVisiteurs + " ";
		}
		else {
			this.scoreGuestDisplay = String.valueOf(scoreVisiteurs);
		}
	}

}
