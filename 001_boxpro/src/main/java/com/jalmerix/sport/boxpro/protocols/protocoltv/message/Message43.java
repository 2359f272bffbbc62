package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * Ecriture message Badminton Sets. Taille message 17.
 * Byte 0 numero sport
 * Byte 1 scoreSet1Loc
 * Byte 2 scoreSet1Loc
 * Byte 3 scoreSet1Vis
 * Byte 4 scoreSet1Vis
 * Byte 5 scoreSet2Loc
 * Byte 6 scoreSet2Loc
 * Byte 7 scoreSet2Vis
 * Byte 8 scoreSet2Vis
 * Byte 9 scoreSet3Loc
 * Byte 10 scoreSet3Loc
 * Byte 11 scoreSet3Vis
 * Byte 12 scoreSet3Vis
 * Byte 13 scoreSet4Loc
 * Byte 14 scoreSet4Loc
 * Byte 15 scoreSet4Vis
 * Byte 16 scoreSet4Vis
 * 
 */
public class Message43 extends Message {

	/** score set 1 team home */
	private int scoreSet1Home;

	/**
	 * score set 1 team home
	 */
	private String scoreSet1HomeDisplay;
	
	/** score set 1 team guest */
	private int scoreSet1Guest;

	/** score set 1 team guest */
	private String scoreSet1GuestDisplay;

	/** score set 2 team home */
	private int scoreSet2Home;

	/**
	 * score set 2 team Home
	 */
	private String scoreSet2HomeDisplay;

	/** score set 2 team guest */
	private int scoreSet2Guest;

	/**
	 * score set 2 team guest
	 */
	private String scoreSet2GuestDisplay;

	/** score set 3 team home */
	private int scoreSet3Home;

	/**
	 * score set 3 team Home
	 */
	private String scoreSet3HomeDisplay;

	/** score set 3 team guest */
	private int scoreSet3Guest;

	/**
	 * score set 3 team guest
	 */
	private String scoreSet3GuestDisplay;

	/** score set 4 team home */
	private int scoreSet4Home;

	/**
	 * score set 4 team Home
	 */
	private String scoreSet4HomeDisplay;

	/** score set 4 team guest */
	private int scoreSet4Guest;

	/**
	 * score set 4 team guest
	 */
	private String scoreSet4GuestDisplay;

	/**
	 * Constructeur
	 */
	public Message43() {
		super(EnumMessage.MESSAGE_BADMINTON_SET, 17);
	}

	/**
	 * Byte 0 is the sport digit. Each set then takes four bytes, home pair then guest pair, so set
	 * n home starts at 4n-3 and guest at 4n-1; e.g. set 3 uses bytes 9 to 12.
	 */
	@Override
	protected byte[] encodeDatas() {
		final byte[] ret = new byte[size];

		// The sport id is sent as one ASCII digit, e.g. 2 gives '2'.
		ret[0] = (byte) ('0' + idProtocoleForCurrentSport);

		// Score des sets

		// Set 1
		if ((scoreSet1HomeDisplay != null) && !scoreSet1HomeDisplay.isEmpty()) {

			// S'il n'y a qu'un chiffre, il a ajouter un blanc
			if (scoreSet1HomeDisplay.length() == 1) {
				// A one-character display is right-aligned behind a space. A longer one keeps only
				// its first two characters.
				ret[1] = 0x20;
				ret[2] = (byte) scoreSet1HomeDisplay.charAt(0);
			} else {
				ret[1] = (byte) scoreSet1HomeDisplay.charAt(0);
				ret[2] = (byte) scoreSet1HomeDisplay.charAt(1);
			}

		} else {
			// A set never given a score is sent as a space then '0', so it reads " 0".
			ret[1] = 0x20;
			ret[2] = 0x30;
		}

		if ((scoreSet1GuestDisplay != null) && !scoreSet1GuestDisplay.isEmpty()) {

			// S'il n'y a qu'un chiffre, il a ajouter un blanc
			if (scoreSet1GuestDisplay.length() == 1) {
				ret[3] = 0x20;
				ret[4] = (byte) scoreSet1GuestDisplay.charAt(0);
			} else {
				ret[3] = (byte) scoreSet1GuestDisplay.charAt(0);
				ret[4] = (byte) scoreSet1GuestDisplay.charAt(1);
			}

		} else {
			ret[3] = 0x20;
			ret[4] = 0x30;
		}

		// Score des sets

		// Set 2
		if ((scoreSet2HomeDisplay != null) && !scoreSet2HomeDisplay.isEmpty()) {

			// S'il n'y a qu'un chiffre, il a ajouter un blanc
			if (scoreSet2HomeDisplay.length() == 1) {
				ret[5] = 0x20;
				ret[6] = (byte) scoreSet2HomeDisplay.charAt(0);
			} else {
				ret[5] = (byte) scoreSet2HomeDisplay.charAt(0);
				ret[6] = (byte) scoreSet2HomeDisplay.charAt(1);
			}

		} else {
			ret[5] = 0x20;
			ret[6] = 0x30;
		}

		if ((scoreSet2GuestDisplay != null) && !scoreSet2GuestDisplay.isEmpty()) {

			// S'il n'y a qu'un chiffre, il a ajouter un blanc
			if (scoreSet2GuestDisplay.length() == 1) {
				ret[7] = 0x20;
				ret[8] = (byte) scoreSet2GuestDisplay.charAt(0);
			} else {
				ret[7] = (byte) scoreSet2GuestDisplay.charAt(0);
				ret[8] = (byte) scoreSet2GuestDisplay.charAt(1);
			}

		} else {
			ret[7] = 0x20;
			ret[8] = 0x30;
		}

		// Score des sets

		// Set 3
		if ((scoreSet3HomeDisplay != null) && !scoreSet3HomeDisplay.isEmpty()) {

			// S'il n'y a qu'un chiffre, il a ajouter un blanc
			if (scoreSet3HomeDisplay.length() == 1) {
				ret[9] = 0x20;
				ret[10] = (byte) scoreSet3HomeDisplay.charAt(0);
			} else {
				ret[9] = (byte) scoreSet3HomeDisplay.charAt(0);
				ret[10] = (byte) scoreSet3HomeDisplay.charAt(1);
			}

		} else {
			ret[9] = 0x20;
			ret[10] = 0x30;
		}

		if ((scoreSet3GuestDisplay != null) && !scoreSet3GuestDisplay.isEmpty()) {

			// S'il n'y a qu'un chiffre, il a ajouter un blanc
			if (scoreSet3GuestDisplay.length() == 1) {
				ret[11] = 0x20;
				ret[12] = (byte) scoreSet3GuestDisplay.charAt(0);
			} else {
				ret[11] = (byte) scoreSet3GuestDisplay.charAt(0);
				ret[12] = (byte) scoreSet3GuestDisplay.charAt(1);
			}

		} else {
			ret[11] = 0x20;
			ret[12] = 0x30;
		}

		// Score des sets

		// Set 4
		if ((scoreSet4HomeDisplay != null) && !scoreSet4HomeDisplay.isEmpty()) {

			// S'il n'y a qu'un chiffre, il a ajouter un blanc
			if (scoreSet4HomeDisplay.length() == 1) {
				ret[13] = 0x20;
				ret[14] = (byte) scoreSet4HomeDisplay.charAt(0);
			} else {
				ret[13] = (byte) scoreSet4HomeDisplay.charAt(0);
				ret[14] = (byte) scoreSet4HomeDisplay.charAt(1);
			}

		} else {
			ret[13] = 0x20;
			ret[14] = 0x30;
		}

		if ((scoreSet4GuestDisplay != null) && !scoreSet4GuestDisplay.isEmpty()) {

			// S'il n'y a qu'un chiffre, il a ajouter un blanc
			if (scoreSet4GuestDisplay.length() == 1) {
				ret[15] = 0x20;
				ret[16] = (byte) scoreSet4GuestDisplay.charAt(0);
			} else {
				ret[15] = (byte) scoreSet4GuestDisplay.charAt(0);
				ret[16] = (byte) scoreSet4GuestDisplay.charAt(1);
			}

		} else {
			ret[15] = 0x20;
			ret[16] = 0x30;
		}

		return ret;
	}

	@Override
	protected void decodeDatas(final byte[] rawData) {
		// Rien
	}

	@Override
	public String toString() {
		// Logs the raw int scores, not the padded display strings that are encoded.
		StringBuilder res = new StringBuilder();

		res.append("Message43 { scoreSet1Home=").append(scoreSet1Home);
		res.append(" scoreSet1Guest=").append(scoreSet1Guest);
		res.append(" scoreSet2Home=").append(scoreSet2Home);
		res.append(" scoreSet2Guest=").append(scoreSet2Guest);
		res.append(" scoreSet3Home=").append(scoreSet3Home);
		res.append(" scoreSet3Guest=").append(scoreSet3Guest);
		res.append(" scoreSet4Home=").append(scoreSet4Home);
		res.append(" scoreSet4Guest=").append(scoreSet4Guest);
		res.append('}');

		return res.toString();
	}

	/**
	 * All set setters share one rule. Below 10 gives a space then the digit, e.g. 7 becomes " 7";
	 * 10 to 99 gives the two digits; 100 or more leaves the previous display string in place.
	 */
	public void setScoreSet1Home(int scoreSet1Home) {
		this.scoreSet1Home = scoreSet1Home;

		// The padded form already has two characters, so the encoder sends 7 as ' ','7' through
		// its two-character branch.
		if (scoreSet1Home < 10) {
			scoreSet1HomeDisplay = " " + scoreSet1Home;
		}
		else if (scoreSet1Home < 100) {
			scoreSet1HomeDisplay = String.valueOf(scoreSet1Home);
		}
	}

	/**
	 * Same padding as setScoreSet1Home; the result goes to bytes 3 and 4.
	 */
	public void setScoreSet1Guest(int scoreSet1Guest) {
		this.scoreSet1Guest = scoreSet1Guest;

		if (scoreSet1Guest < 10) {
			scoreSet1GuestDisplay = " " + scoreSet1Guest;
		}
		else if (scoreSet1Guest < 100) {
			scoreSet1GuestDisplay = String.valueOf(scoreSet1Guest);
		}
	}

	/**
	 * Same padding rule; the result goes to bytes 5 and 6.
	 */
	public void setScoreSet2Home(int scoreSet2Home) {
		this.scoreSet2Home = scoreSet2Home;

		if (scoreSet2Home < 10) {
			scoreSet2HomeDisplay = " " + scoreSet2Home;
		}
		else if (scoreSet2Home < 100) {
			scoreSet2HomeDisplay = String.valueOf(scoreSet2Home);
		}
	}

	/**
	 * Same padding rule; the result goes to bytes 7 and 8.
	 */
	public void setScoreSet2Guest(int scoreSet2Guest) {
		this.scoreSet2Guest = scoreSet2Guest;

		if (scoreSet2Guest < 10) {
			scoreSet2GuestDisplay = " " + scoreSet2Guest;
		}
		else if (scoreSet2Guest < 100) {
			scoreSet2GuestDisplay = String.valueOf(scoreSet2Guest);
		}
	}

	/**
	 * Same padding rule; the result goes to bytes 9 and 10.
	 */
	public void setScoreSet3Home(int scoreSet3Home) {
		this.scoreSet3Home = scoreSet3Home;

		if (scoreSet3Home < 10) {
			scoreSet3HomeDisplay = " " + scoreSet3Home;
		}
		else if (scoreSet3Home < 100) {
			scoreSet3HomeDisplay = String.valueOf(scoreSet3Home);
		}
	}

	/**
	 * Same padding rule; the result goes to bytes 11 and 12.
	 */
	public void setScoreSet3Guest(int scoreSet3Guest) {
		this.scoreSet3Guest = scoreSet3Guest;

		if (scoreSet3Guest < 10) {
			scoreSet3GuestDisplay = " " + scoreSet3Guest;
		}
		else if (scoreSet3Guest < 100) {
			scoreSet3GuestDisplay = String.valueOf(scoreSet3Guest);
		}
	}

	/**
	 * Same padding rule; the result goes to bytes 13 and 14.
	 */
	public void setScoreSet4Home(int scoreSet4Home) {
		this.scoreSet4Home = scoreSet4Home;

		if (scoreSet4Home < 10) {
			scoreSet4HomeDisplay = " " + scoreSet4Home;
		}
		else if (scoreSet4Home < 100) {
			scoreSet4HomeDisplay = String.valueOf(scoreSet4Home);
		}
	}

	/**
	 * Same padding rule; the result goes to bytes 15 and 16.
	 */
	public void setScoreSet4Guest(int scoreSet4Guest) {
		this.scoreSet4Guest = scoreSet4Guest;

		if (scoreSet4Guest < 10) {
			scoreSet4GuestDisplay = " " + scoreSet4Guest;
		}
		else if (scoreSet4Guest < 100) {
			scoreSet4GuestDisplay = String.valueOf(scoreSet4Guest);
		}
	}
}
