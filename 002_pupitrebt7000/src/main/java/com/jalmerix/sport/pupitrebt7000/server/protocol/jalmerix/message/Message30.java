/*
 * Encodes home and guest basketball scores as two three-character fields after a protocol digit,
 * seven bytes in all. setScores stores both ints and formats the texts that encodeDatas copies.
 * Before setScores is called, both fields go out as three spaces.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

public class Message30 extends Message
{
	private int scoreHome;
	private int scoreGuest;

	private String scoreHomeDisplay;
	private String scoreGuestDisplay;


	public Message30()
	{
		super(EnumMessage.MESSAGE_BASKET_SCORE, 7);
	}

	@Override
	protected byte[] encodeDatas()
	{
		byte [] ret = new byte[size];

		ret[0] = (byte) ('0' + idProtocoleForCurrentSport);

		// SCORE HOME
		if(scoreHomeDisplay != null && !scoreHomeDisplay.isEmpty())
		{
			// Copies exactly the first three characters. setScores always yields at least three,
			// and a score of 1000 or more loses its last digit: 1000 is sent as "100".
			ret[1] = (byte) scoreHomeDisplay.charAt(0);
			ret[2] = (byte) scoreHomeDisplay.charAt(1);
			ret[3] = (byte) scoreHomeDisplay.charAt(2);
		}
		else
		{
			ret[1] = ' ';
			ret[2] = ' ';
			ret[3] = ' ';
		}

		// SCORE GUEST
		if(scoreGuestDisplay != null && !scoreGuestDisplay.isEmpty())
		{
			ret[4] = (byte) scoreGuestDisplay.charAt(0);
			ret[5] = (byte) scoreGuestDisplay.charAt(1);
			ret[6] = (byte) scoreGuestDisplay.charAt(2);
		}
		else
		{
			ret[4] = ' ';
			ret[5] = ' ';
			ret[6] = ' ';
		}

		return ret;
	}

	@Override
	protected void decodeDatas(byte[] rawData)
	{

	}

	@Override
	public String toString()
	{
		return "Message30{" +
				"score Loc=" + scoreHome +
				"score Vis=" + scoreGuest +
				'}';
	}

	//==============================================================================================
	// SETTERS
	public void setScores(int scoreHome, int scoreGuest)
	{
		this.scoreHome = scoreHome;
		this.scoreGuest = scoreGuest;

		// For the home score, 7 becomes " 7 " and 42 becomes " 42"; 100 and up use their own
		// digits.
		if(scoreHome < 10)
		{
			scoreHomeDisplay = " " + scoreHome + " ";
		}
		else if (scoreHome < 100)
		{
			scoreHomeDisplay = " " + scoreHome;
		}
		else
		{
			scoreHomeDisplay = String.valueOf(scoreHome);
		}


		if(scoreGuest < 10)
		{
			scoreGuestDisplay = " " + scoreGuest + " ";
		}
		else if(scoreGuest < 100)
		{
			// Unlike home, a two-digit guest score is padded on the right, so 42 becomes "42 ".
			scoreGuestDisplay = scoreGuest + " ";
		}
		else
		{
			scoreGuestDisplay = String.valueOf(scoreGuest);
		}
	}

	//==============================================================================================
	// GETTERS
	public int getScoreHome()
	{
		return this.scoreHome;
	}

	public int getScoreGuest()
	{
		return this.scoreGuest;
	}
}
