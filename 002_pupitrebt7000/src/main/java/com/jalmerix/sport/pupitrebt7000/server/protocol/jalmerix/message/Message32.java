/*
 * Builds a five-byte frame for one basketball player's individual fouls: protocol digit, team
 * character, the player's two-digit line number on the scoreboard, and one foul pattern byte.
 * setPLayer fills every field from a team, a player list and an id; encodeDatas only copies them
 * out.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**<p>Message fautes joueur Basket-ball.</p>*/
public class Message32 extends Message
{
	private int fault;
	private byte team;
	private String numPlayer = "";
	private int numLineOnScoreboard;
	private Integer nbFoulMax;

	public Message32()
	{
		super(EnumMessage.MESSAGE_BASKET_CDE_FAUTES_INDIV, 5);
	}

	@Override
	public String toString()
	{
		return "Message32{" +
				"fault=" + fault +
				", team=" + team +
				", numPlayer='" + numPlayer + '\'' +
				", numLineOnScoreboard=" + numLineOnScoreboard +
				", nbFoulMax=" + nbFoulMax +
				'}';
	}

	/**
	 * Rows are indexed by the capped foul maximum (0 to 6) and columns by the player's foul count
	 * capped at that maximum, keeping both within the 7 by 7 table.
	 */
	private static int[][] plotFaute =
	{
		{128,128,128,128,128,128,128},
		{128,136,136,136,136,136,136},
		{128,132,140,140,140,140,140},
		{128,132,134,142,142,142,142},
		{128,132,134,135,143,143,143},
		{128,132,134,135,167,175,175},
		{128,132,134,135,167,183,191}
	};

	@Override
	protected byte[] encodeDatas()
	{
		byte [] ret = new byte[size];

		ret[0] = (byte) ('0' + this.idProtocoleForCurrentSport);

		// TEAM
		ret[1] = team;

		// NUM PLAYER
		if (numPlayer.isEmpty())
		{
			ret[2] = ' ';
			ret[3] = ' ';
		}
		else
		{
			ret[2] = (numLineOnScoreboard > 9) ? (byte) ((numLineOnScoreboard / 10 % 10) + '0') : (byte) ' ';
			ret[3] = (byte) ((numLineOnScoreboard % 10) + '0');
		}


		// FAULT
		ret[4] = (byte) fault;

		return ret;
	}

	@Override
	protected void decodeDatas(byte[] rawData)
	{

	}

	private void setTeam(EnumTypeTeam team)
	{
		if (team == EnumTypeTeam.HOME)
		{
			this.team = '1';
		}
		else if (team == EnumTypeTeam.GUEST)
		{
			this.team = '2';
		}
		else
		{
			this.team = ' ';
		}
	}

	public void setPLayer(EnumTypeTeam enumTypeTeam, List<PlayerDTO> listPlayers, int idPlayer, int maxFault)
	{
		setTeam(enumTypeTeam);
		// maxFault must not be negative, since only the upper bound is clamped before plotFaute is
		// indexed.
		if (maxFault > 6)
		{
			this.nbFoulMax = 6; // Protocole : 6 au maximum.
		}
		else
		{
			this.nbFoulMax = maxFault;
		}

		if (enumTypeTeam == null)
		{
			// bit 7 à 1 = éteint
			fault = 128;
			numPlayer = "";
		}
		else
		{
			Collections.sort(listPlayers, new Comparator<PlayerDTO>() {
				@Override
				public int compare(final PlayerDTO s1, final PlayerDTO s2)
				{
					return s1.compare(s2);
				}
			});
			// Stays 0 when the id is not found. numPlayer and numLineOnScoreboard change only on a
			// match, so earlier values remain.
			fault = 0;
			for (int i = 0; i < listPlayers.size(); i++)
			{
				if(listPlayers.get(i).getId() == idPlayer)
				{
					numLineOnScoreboard = i + 1;
					numPlayer = listPlayers.get(i).getShirtNumber();
					if (this.nbFoulMax != null)
					{
						// Example: a maximum of 5 and 3 fouls read plotFaute[5][3] = 135; 9 fouls
						// are capped to column 5, giving 175.
						fault = plotFaute[this.nbFoulMax][Math.min(this.nbFoulMax, listPlayers.get(i).getNbFault())];
					}
				}
			}
		}
	}
}
