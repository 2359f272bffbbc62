package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Ecriture numero joueurs local(s)
 *
 */
public class Message37 extends Message {

	/** nombre max de joueurs affichés */
	private static final int MAX_PLAYER_DISPLAY = 15;

	/** Liste des joueurs */
	private List<PlayerDTO> listPlayers;

	/**
	 * Constructeur.
	 */
	public Message37() {
		super(EnumMessage.MESSAGE_BASKET_NUM_JOUEURS_LOC, 30);
	}

	@Override
	protected byte[] encodeDatas() {
		final  byte[] ret = new byte[size];
		String numPlayer;
		int i;

		// Fifteen slots of two bytes fill the 30-byte message. Players past index 14 are not sent.
		for (i = 0; i < MAX_PLAYER_DISPLAY; i++) {
			numPlayer = getPlayerNum(i);

			// Numbers are right-aligned in two bytes: "7" gives ' ','7' and "12" gives '1','2'. A
			// longer number keeps its first two characters, and an empty slot is two spaces.
			if ("".equals(numPlayer)) {
				ret[2*i] = 0x20;
				ret[2*i+1] = 0x20;
			}
			else if (numPlayer.length() > 1) {
				ret[2*i] = (byte) numPlayer.charAt(0);
				ret[2*i+1] = (byte) numPlayer.charAt(1);
			}
			else {
				ret[2*i] = 0x20;
				ret[2*i+1] = (byte) numPlayer.charAt(0);
			}
		}

		return ret;
	}

	@Override
	protected void decodeDatas(final byte[] rawData) {
		// Rien
	}

	/** @param listPlayers liste des joueurs, triée par cette méthode */
	public void setListPlayers(final List<PlayerDTO> listPlayers) {
		// The list is kept by reference and sorted in place with PlayerDTO.compare, so the
		// caller's list takes the new order.
		this.listPlayers = listPlayers;

		// Tri des joueurs
		Collections.sort(listPlayers, new Comparator<PlayerDTO>() {
			@Override
			public int compare(final PlayerDTO s1, final PlayerDTO s2) {
				return s1.compare(s2);
			}
		});
	}

	/**
	 * Retourne le numero du nieme joueurs de la liste
	 *
	 * @param id
	 *            index joueurs
	 * @return numero joueur ou "" si inexistant
	 */
	private String getPlayerNum(final int id) {
		// An index past the end and a null entry both give an empty slot. listPlayers must be set
		// before encoding.
		if (id < listPlayers.size()) {
			final PlayerDTO player = listPlayers.get(id);

			if (player != null) {
				return player.getShirtNumber();
			}

			return "";
		}

		return "";
	}

	@Override
	public String toString() {
		return "Message37{" +
				"listPlayers=" + listPlayers +
				'}';
	}

}
