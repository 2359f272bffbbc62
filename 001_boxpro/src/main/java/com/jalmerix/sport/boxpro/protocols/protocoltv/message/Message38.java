package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Ecriture numéro joueurs visiteur(s)
 * 
 */
public class Message38 extends Message {

	/** Nombre max de joueurs affichés */
	private static final int MAX_PLAYER_DISPLAY = 15;

	/** Liste des joueurs */
	private List<PlayerDTO> listPlayers;

	/**
	 * Constructeur.
	 */
	public Message38() {
		super(EnumMessage.MESSAGE_BASKET_NUM_JOUEURS_VIS, 30);
	}

	@Override
	protected byte[] encodeDatas() {
		final byte[] ret = new byte[size];
		String numPlayer;
		int i;

		// Fifteen two-byte slots fill the 30-byte message, so only the first 15 players after
		// sorting are sent.
		for (i = 0; i < MAX_PLAYER_DISPLAY; i++) {
			numPlayer = getPlayerNum(i);

			// Right-aligned in two bytes: "4" gives ' ','4' and "23" gives '2','3'. Longer numbers
			// are cut to two characters, and an empty slot is two spaces.
			if ("".equals(numPlayer)) {
				ret[2 * i] = 0x20;
				ret[2 * i + 1] = 0x20;
			}
			else if (numPlayer.length() > 1) {
				ret[2 * i] = (byte) numPlayer.charAt(0);
				ret[2 * i + 1] = (byte) numPlayer.charAt(1);
			}
			else {
				ret[2 * i] = 0x20;
				ret[2 * i + 1] = (byte) numPlayer.charAt(0);
			}
		}

		return ret;
	}

	@Override
	protected void decodeDatas(final byte[] rawData) {
		// Rien
	}

	/**
	 * Retourne le numero du nieme joueurs de la liste
	 * 
	 * @param id
	 *            index joueurs
	 * @return numero joueur ou "" si inexistant
	 */
	private String getPlayerNum(final int id) {
		// An index past the end or a null entry gives an empty slot. listPlayers must be set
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

	/** @param listPlayers liste des joueurs, triée par cette méthode */
	public void setListPlayers(final List<PlayerDTO> listPlayers) {
		// The caller's list is kept, not copied, and sorted in place by PlayerDTO.compare.
		this.listPlayers = listPlayers;

		// Tri des joueurs
		Collections.sort(listPlayers, new Comparator<PlayerDTO>() {
			@Override
			public int compare(final PlayerDTO s1, final PlayerDTO s2) {
				return s1.compare(s2);
			}
		});
	}

}
