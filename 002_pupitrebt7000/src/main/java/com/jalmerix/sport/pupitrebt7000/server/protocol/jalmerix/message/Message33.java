/*
 * Builds a thirteen-byte frame: a protocol digit, then one foul pattern byte for each of the first
 * 12 players in the sorted list. setListPlayers must be called before encodeDatas, because
 * listPlayers.size() is read without a null check. setNbFoulMax picks the plotFaute row used for
 * every player.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**<p>Message faute joueur locaux.</p>*/
public class Message33 extends Message
{
	private List<PlayerDTO> listPlayers;
	private Integer nbFoulMax;

	public Message33()
	{
		super(EnumMessage.MESSAGE_BASKET_FAUTES_INDIV_LOC, 13);
	}

	@Override
	protected byte[] encodeDatas()
	{
		byte [] ret = new byte[size];

		ret[0] = (byte) ('0' + this.idProtocoleForCurrentSport);

		for (int i = 0; i < 12; i++)
		{
			ret[i + 1] = getPlayerFaultDisplay(i);
		}

		return ret;
	}

	@Override
	protected void decodeDatas(byte[] rawData)
	{

	}

	public void setListPlayers(List<PlayerDTO> listPlayers)
	{
		// Keeps the caller's list itself and sorts it in place, so later changes to that list show
		// up in the next encoding.
		this.listPlayers = listPlayers;
		Collections.sort(listPlayers, new Comparator<PlayerDTO>() {
			@Override
			public int compare(final PlayerDTO s1,
			                   final PlayerDTO s2)
			{
				return s1.compare(s2);
			}
		});
	}


	public void setNbFoulMax(Integer nbFoulMax)
	{
		// Null becomes 0, whose row gives 128 for every player; values above 6 become 6. Negative
		// values must not be passed.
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

	private byte getPlayerFaultDisplay(int id)
	{
		// Positions past the end of the list, and null entries, send 0x80. Players beyond the
		// twelfth are never sent.
		if(id < this.listPlayers.size())
		{
			PlayerDTO player = listPlayers.get(id);
			if(nbFoulMax != null && player != null)
			{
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
		return "Message33{" +
				"nbFoulMax=" + nbFoulMax +
				", listPlayers=" + listPlayers +
				'}';
	}
}
