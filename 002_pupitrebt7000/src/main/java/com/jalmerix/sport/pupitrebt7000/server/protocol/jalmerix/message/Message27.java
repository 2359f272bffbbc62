/*
 * Builds a fixed-width ASCII frame with home and guest scores for four tennis sets. Each
 * setScoreSetN setter stores the raw int and, for values below 100, a two-character display text.
 * encodeDatas writes a protocol digit, then copies those display texts (never the ints) into eight
 * byte pairs. The ints are read only by toString, so logged values and sent bytes can differ.
 * Setters may be called in any order or not at all, and a score whose text was never set goes out
 * as " 0".
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

public class Message27 extends Message
{
	/**
	 * Raw scores exactly as passed to the setters, including values of 100 or more; only toString
	 * reads them.
	 */
	private int scoreSet1Home;
	private int scoreSet1Guest;
	private int scoreSet2Home;
	private int scoreSet2Guest;
	private int scoreSet3Home;
	private int scoreSet3Guest;
	private int scoreSet4Home;
	private int scoreSet4Guest;

	/**
	 * Texts that encodeDatas sends. Each stays null until its setter receives a value below 100.
	 */
	private String scoreSet1HomeDisplay;
	private String scoreSet2HomeDisplay;
	private String scoreSet3HomeDisplay;
	private String scoreSet4HomeDisplay;

	private String scoreSet1GuestDisplay;
	private String scoreSet2GuestDisplay;
	private String scoreSet3GuestDisplay;
	private String scoreSet4GuestDisplay;


	public Message27()
	{
		// 17 is the number of bytes encodeDatas writes: one protocol digit plus eight two-byte
		// scores, at indices 0 to 16.
		super(EnumMessage.MESSAGE_TENNIS_SET, 17);
	}

	@Override
	protected byte[] encodeDatas()
	{
		// The array must hold at least 17 bytes, since the writes below reach index 16.
		byte [] ret = new byte[size];

		// Adds the protocol id to the character '0', which gives an ASCII digit for ids 0 to 9;
		// for example, id 3 gives '3'.
		ret[0] = (byte) ('0' + this.idProtocoleForCurrentSport);

		// SCORE HOME Set 1
		if(this.scoreSet1HomeDisplay != null && !this.scoreSet1HomeDisplay.isEmpty())
		{
			// A one-character text is right-aligned behind a space. A longer text sends its first
			// two characters, so " 7" from the setter goes out as ' ','7'.
			if(this.scoreSet1HomeDisplay.length() == 1)
			{
				ret[1] = ' ';
				ret[2] = (byte) this.scoreSet1HomeDisplay.charAt(0);
			}
			else
			{
				ret[1] = (byte) this.scoreSet1HomeDisplay.charAt(0);
				ret[2] = (byte) this.scoreSet1HomeDisplay.charAt(1);
			}
		}
		else
		{
			// With no text the pair falls back to ' ','0', so an unset score shows as zero.
			ret[1] = ' ';
			ret[2] = '0';
		}

		// SCORE GUEST Set 1
		if(this.scoreSet1GuestDisplay != null && !this.scoreSet1GuestDisplay.isEmpty())
		{
			// Guest set 1 follows the same rule in bytes 3 and 4. Each later pair moves two bytes
			// further, ending at 15 and 16.
			if(this.scoreSet1GuestDisplay.length() == 1)
			{
				ret[3] = ' ';
				ret[4] = (byte) this.scoreSet1GuestDisplay.charAt(0);
			}
			else
			{
				ret[3] = (byte) this.scoreSet1GuestDisplay.charAt(0);
				ret[4] = (byte) this.scoreSet1GuestDisplay.charAt(1);
			}
		}
		else
		{
			ret[3] = ' ';
			ret[4] = '0';
		}

		// SCORE HOME Set 2
		if(this.scoreSet2HomeDisplay != null && !this.scoreSet2HomeDisplay.isEmpty())
		{
			if(this.scoreSet2HomeDisplay.length() == 1)
			{
				ret[5] = ' ';
				ret[6] = (byte) this.scoreSet2HomeDisplay.charAt(0);
			}
			else
			{
				ret[5] = (byte) this.scoreSet2HomeDisplay.charAt(0);
				ret[6] = (byte) this.scoreSet2HomeDisplay.charAt(1);
			}
		}
		else
		{
			ret[5] = ' ';
			ret[6] = '0';
		}

		// SCORE GUEST Set 2
		if(this.scoreSet2GuestDisplay != null && !this.scoreSet2GuestDisplay.isEmpty())
		{
			if(this.scoreSet2GuestDisplay.length() == 1)
			{
				ret[7] = ' ';
				ret[8] = (byte) this.scoreSet2GuestDisplay.charAt(0);
			}
			else
			{
				ret[7] = (byte) this.scoreSet2GuestDisplay.charAt(0);
				ret[8] = (byte) this.scoreSet2GuestDisplay.charAt(1);
			}
		}
		else
		{
			ret[7] = ' ';
			ret[8] = '0';
		}

		// SCORE HOME Set 3
		if(this.scoreSet3HomeDisplay != null && !this.scoreSet3HomeDisplay.isEmpty())
		{
			if(this.scoreSet3HomeDisplay.length() == 1)
			{
				ret[9] = ' ';
				ret[10] = (byte) this.scoreSet3HomeDisplay.charAt(0);
			}
			else
			{
				ret[9] = (byte) this.scoreSet3HomeDisplay.charAt(0);
				ret[10] = (byte) this.scoreSet3HomeDisplay.charAt(1);
			}
		}
		else
		{
			ret[9] = ' ';
			ret[10] = '0';
		}

		// SCORE GUEST Set 3
		if(this.scoreSet3GuestDisplay != null && !this.scoreSet3GuestDisplay.isEmpty())
		{
			if(this.scoreSet3GuestDisplay.length() == 1)
			{
				ret[11] = ' ';
				ret[12] = (byte) this.scoreSet3GuestDisplay.charAt(0);
			}
			else
			{
				ret[11] = (byte) this.scoreSet3GuestDisplay.charAt(0);
				ret[12] = (byte) this.scoreSet3GuestDisplay.charAt(1);
			}
		}
		else
		{
			ret[11] = ' ';
			ret[12] = '0';
		}

		// SCORE HOME Set 4
		if(this.scoreSet4HomeDisplay != null && !this.scoreSet4HomeDisplay.isEmpty())
		{
			if(this.scoreSet4HomeDisplay.length() == 1)
			{
				ret[13] = ' ';
				ret[14] = (byte) this.scoreSet4HomeDisplay.charAt(0);
			}
			else
			{
				ret[13] = (byte) this.scoreSet4HomeDisplay.charAt(0);
				ret[14] = (byte) this.scoreSet4HomeDisplay.charAt(1);
			}
		}
		else
		{
			ret[13] = ' ';
			ret[14] = '0';
		}

		// SCORE GUEST Set 4
		if(this.scoreSet4GuestDisplay != null && !this.scoreSet4GuestDisplay.isEmpty())
		{
			if(this.scoreSet4GuestDisplay.length() == 1)
			{
				ret[15] = ' ';
				ret[16] = (byte) this.scoreSet4GuestDisplay.charAt(0);
			}
			else
			{
				ret[15] = (byte) this.scoreSet4GuestDisplay.charAt(0);
				ret[16] = (byte) this.scoreSet4GuestDisplay.charAt(1);
			}
		}
		else
		{
			ret[15] = ' ';
			ret[16] = '0';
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
		// Prints the int fields, not the display texts that are actually encoded.
		return "Message27 { " +
				"scoreSet1Home=" + scoreSet1Home +
				" scoreSet1Guest=" + scoreSet1Guest +
				" scoreSet2Home=" + scoreSet2Home +
				" scoreSet2Guest=" + scoreSet2Guest +
				" scoreSet3Home=" + scoreSet3Home +
				" scoreSet3Guest=" + scoreSet3Guest +
				" scoreSet4Home=" + scoreSet4Home +
				" scoreSet4Guest=" + scoreSet4Guest +
				'}';
	}


	//==============================================================================================
	public void setScoreSet1Home(int scoreSet1Home)
	{
		this.scoreSet1Home = scoreSet1Home;
		// Below 10 the value gets a leading space (7 becomes " 7"). From 10 to 99 it is written as
		// is (42 becomes "42"). At 100 or more neither branch runs, so the text keeps its previous
		// value and encodeDatas sends the old score while the int changes.
		if(scoreSet1Home < 10)
		{
			scoreSet1HomeDisplay = " " + scoreSet1Home;
		}
		else if (scoreSet1Home < 100)
		{
			scoreSet1HomeDisplay = String.valueOf(scoreSet1Home);
		}
	}

	//==============================================================================================
	public void setScoreSet1Guest(int scoreSet1Guest)
	{
		// Same formatting as setScoreSet1Home, sent in bytes 3 and 4.
		this.scoreSet1Guest = scoreSet1Guest;
		if(scoreSet1Guest < 10)
		{
			scoreSet1GuestDisplay = " " + scoreSet1Guest;
		}
		else if(scoreSet1Guest < 100)
		{
			scoreSet1GuestDisplay = String.valueOf(scoreSet1Guest);
		}
	}

	//==============================================================================================
	public void setScoreSet2Home(int scoreSet2Home)
	{
		// Same formatting, sent in bytes 5 and 6.
		this.scoreSet2Home = scoreSet2Home;
		if(scoreSet2Home < 10)
		{
			scoreSet2HomeDisplay = " " + scoreSet2Home;
		}
		else if(scoreSet2Home < 100)
		{
			scoreSet2HomeDisplay = String.valueOf(scoreSet2Home);
		}
	}

	//==============================================================================================
	public void setScoreSet2Guest(int scoreSet2Guest)
	{
		// Same formatting, sent in bytes 7 and 8.
		this.scoreSet2Guest = scoreSet2Guest;
		if(scoreSet2Guest < 10)
		{
			scoreSet2GuestDisplay = " " + scoreSet2Guest;
		}
		else if(scoreSet2Guest < 100)
		{
			scoreSet2GuestDisplay = String.valueOf(scoreSet2Guest);
		}
	}

	//==============================================================================================
	public void setScoreSet3Home(int scoreSet3Home)
	{
		// Same formatting, sent in bytes 9 and 10.
		this.scoreSet3Home = scoreSet3Home;
		if(scoreSet3Home < 10)
		{
			scoreSet3HomeDisplay = " " + scoreSet3Home;
		}
		else if(scoreSet3Home < 100)
		{
			scoreSet3HomeDisplay = String.valueOf(scoreSet3Home);
		}
	}

	//==============================================================================================
	public void setScoreSet3Guest(int scoreSet3Guest)
	{
		// Same formatting, sent in bytes 11 and 12.
		this.scoreSet3Guest = scoreSet3Guest;
		if(scoreSet3Guest < 10)
		{
			scoreSet3GuestDisplay = " " + scoreSet3Guest;
		}
		else if(scoreSet3Guest < 100)
		{
			scoreSet3GuestDisplay = String.valueOf(scoreSet3Guest);
		}
	}

	//==============================================================================================
	public void setScoreSet4Home(int scoreSet4Home)
	{
		// Same formatting, sent in bytes 13 and 14.
		this.scoreSet4Home = scoreSet4Home;
		if(scoreSet4Home < 10)
		{
			scoreSet4HomeDisplay = " " + scoreSet4Home;
		}
		else if(scoreSet4Home < 100)
		{
			scoreSet4HomeDisplay = String.valueOf(scoreSet4Home);
		}
	}

	//==============================================================================================
	public void setScoreSet4Guest(int scoreSet4Guest)
	{
		// Same formatting, sent in the last pair, bytes 15 and 16.
		this.scoreSet4Guest = scoreSet4Guest;
		if(scoreSet4Guest < 10)
		{
			scoreSet4GuestDisplay = " " + scoreSet4Guest;
		}
		else if(scoreSet4Guest < 100)
		{
			scoreSet4GuestDisplay = String.valueOf(scoreSet4Guest);
		}
	}
}
