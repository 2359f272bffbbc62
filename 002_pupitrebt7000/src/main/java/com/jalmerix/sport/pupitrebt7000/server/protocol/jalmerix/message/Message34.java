/*
 * Builds a thirteen-byte frame: a protocol digit followed by a foul pattern byte for each of the
 * first 12 players, in the order setListPlayers sorts them. setListPlayers must run before
 * encodeDatas because the list size is read unchecked. setNbFoulMax chooses the plotFaute row
 * applied to all players.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**<p>Message faute joueur visiteurs.</p>*/
public class Message34 extends Message
{
	private List<PlayerDTO> listPlayers;
	private Integer nbFoulMax;

	public Message34()
	{
		super(EnumMessage.MESSAGE_BASKET_FAUTES_INDIV_VIS, 13);
	}

	@Override
	protected byte[] encodeDatas()
	{
		byte [] ret = new byte[size];

		ret[0] = (byte) ('0' + this.idProtocoleForCurrentSport);

		for (int i = 0; i < 12; i++)
		{
			ret[i + 1] = getPlayerFoulDisplay(i);
		}

		return ret;
	}

	@Override
	protected void decodeDatas(byte[] rawData)
	{

	}

	public void setListPlayers(List<PlayerDTO> listPlayers)
	{
		// Stores the caller's list by reference and reorders it in place, so the caller sees the
		// sorted order too.
		this.listPlayers = listPlayers;
		Collections.sort(listPlayers, new Comparator<PlayerDTO>() {
			@Override
			public int compare(final PlayerDTO s1, final PlayerDTO s2)
			{
				return s1.compare(s2);
			}
		});
	}

	public void setNbFoulMax(Integer nbFoulMax)
	{
		// Null maps to 0 and anything above 6 to 6, the last table row. A negative value would
		// index outside the table.
		if (nbFoulMax != null)
		{
			if (nbFoulMax > 6)
			{
				this.nbFoulMax = 6; // Protocole : 6 au maximum.
			}
			else
			{
				this.nbFoulMax = nbFoulMax;
			}
		}
		else
		{
			this.nbFoulMax = 0;
		}
	}

	private byte getPlayerFoulDisplay(int id)
	{
		// Slots beyond the list size send 0x80, so a list of 8 players leaves bytes 9 to 12 at
		// 0x80.
		if(id < this.listPlayers.size())
		{
			PlayerDTO player = listPlayers.get(id);
			if(nbFoulMax != null && player != null)
			{
				// Example: a maximum of 6 and 4 fouls give plotFaute[6][4] = 167.
				return (byte) plotFaute[this.nbFoulMax][Math.min(this.nbFoulMax, player.getNbFault())];
			}
			else
			{
				return (byte) 0x80;
			}
		}
		else
		{
			return (byte) 0x80;
		}
	}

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
	public String toString()
	{
		return "Message34{" +
				"nbFoulMax=" + nbFoulMax +
				", listPlayers=" + listPlayers +
				'}';
	}

}
