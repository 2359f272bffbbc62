/*
 * Builds the nine-byte basketball foul frame: home and guest team foul digits, then the shirt,
 * foul count and team of one selected player. setLastFaultPlayer caps both team counts at the team
 * maximum, sorts the player list in place and finds the player by id. A player value of 255 means
 * no player is selected and blanks the shirt bytes.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Message31 extends Message
{
	private int player;
	private int faultHome;
	private int faultGuest;
	private int faultPlayer;
	private byte teamPlayer;
	private String shirtPlayer;

	private int nbFoulMax;

	public Message31()
	{
		super(EnumMessage.MESSAGE_BASKET_FAUTES, 9);
		// Start with no selected player and a blank team, so a frame encoded before
		// setLastFaultPlayer sends spaces there.
		this.player = 255;
		this.faultPlayer = 0;
		this.teamPlayer = ' ';
	}

	@Override
	protected byte[] encodeDatas()
	{
		byte [] ret = new byte[size];

		ret[0] = (byte) ('0' + this.idProtocoleForCurrentSport);
		ret[1] = ' ';
		// Adds the count to '0', so only counts 0 to 9 give a digit.
		ret[2] = (byte) (faultHome + '0');
		ret[3] = ' ';
		ret[4] = (byte) (faultGuest + '0');
		if(player == 255)
		{
			ret[5] = ' ';
			ret[6] = ' ';
		}
		else
		{
			if(shirtPlayer.length() > 1)
			{
				ret[5] = (byte) shirtPlayer.charAt(0);
				ret[6] = (byte) shirtPlayer.charAt(1);
			}
			else
			{
				ret[5] = ' ';
				ret[6] = (byte) shirtPlayer.charAt(0);
			}
		}

		if(faultPlayer > 0)
		{
			ret[7] = (byte) (faultPlayer + '0');
		}
		else
		{
			ret[7] = ' ';
		}
		ret[8] = teamPlayer;
		return ret;
	}

	@Override
	protected void decodeDatas(byte[] rawData)
	{

	}

	@Override
	public String toString()
	{
		return "Message31{" +
				" fautes Loc=" + faultHome +
				",  fautes Vis=" + faultGuest +
				"\n player=" + player +
				"\n nb faute=" + faultPlayer +
				", maxFault=" + nbFoulMax +
				'}';
	}

	public void setLastFaultPlayer(int faultHomeCurrent, int faultGuestCurrent,
								   EnumTypeTeam enumTypeTeam,
								   List<PlayerDTO> listPlayers,
								   int idPlayer,
								   int faultTeamMax)
	{
		nbFoulMax = faultTeamMax;

		// Caps each team count at the maximum: 7 fouls with a maximum of 5 sends '5'.
		if(faultHomeCurrent > faultTeamMax)
		{
			faultHome = faultTeamMax;
		}
		else
		{
			faultHome = faultHomeCurrent;
		}

		if(faultGuestCurrent > faultTeamMax)
		{
			faultGuest= faultTeamMax;
		}
		else
		{
			faultGuest = faultGuestCurrent;
		}
		faultPlayer = 0;
		player = 255;
		teamPlayer = ' ';
		if (enumTypeTeam == EnumTypeTeam.HOME)
		{
			teamPlayer = '1';
		}
		else if (enumTypeTeam == EnumTypeTeam.GUEST)
		{
			teamPlayer = '2';
		}

		if(enumTypeTeam != null)
		{
			// Sorts the caller's list in place. The 1-based position after sorting becomes player,
			// and a later matching id overwrites an earlier one.
			Collections.sort(listPlayers, new Comparator<PlayerDTO>() {
				@Override
				public int compare(final PlayerDTO s1, final PlayerDTO s2)
				{
					return s1.compare(s2);
				}
			});

			for (int i = 0; i < listPlayers.size(); i++)
			{
				if (listPlayers.get(i).getId() == idPlayer)
				{
					player = i + 1;
					// Pads the shirt number to two right-aligned characters, to fit bytes 5 and 6.
					shirtPlayer = String.format("%2s", listPlayers.get(i).getShirtNumber());
					faultPlayer = listPlayers.get(i).getNbFault();
				}
			}
		}
	}
}
