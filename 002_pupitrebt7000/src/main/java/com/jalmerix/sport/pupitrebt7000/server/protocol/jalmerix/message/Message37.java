package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

import java.util.List;

/**
 * Ecriture numero joueurs local(s): fifteen 2-byte shirt numbers, in shirt number order.
 */
public class Message37 extends Message {

    /** nombre max de joueurs affichés */
    private static final int MAX_PLAYER_DISPLAY = 15;

    /** Liste des joueurs */
    private List<PlayerDTO> listPlayers;

    public Message37() {
        super(EnumMessage.MESSAGE_BASKET_NUM_JOUEURS_LOC, 2 * MAX_PLAYER_DISPLAY);
    }

    @Override
    protected byte[] encodeDatas() {
        return encodePlayers(listPlayers, size);
    }

    /**
     * Players past the fifteenth are not sent; a missing player gives two spaces and a number is
     * right-aligned (" 7"). listPlayers must be set before encoding.
     */
    static byte[] encodePlayers(List<PlayerDTO> listPlayers, int size) {
        final byte[] ret = new byte[size];
        for (int i = 0; i < MAX_PLAYER_DISPLAY; i++) {
            PlayerDTO player = i < listPlayers.size() ? listPlayers.get(i) : null;
            putPlayer(ret, 2 * i, player == null ? "" : player.getShirtNumber());
        }
        return ret;
    }

    @Override
    protected void decodeDatas(final byte[] rawData) {
    }

    /** @param listPlayers liste des joueurs, triée en place par cette méthode */
    public void setListPlayers(final List<PlayerDTO> listPlayers) {
        this.listPlayers = listPlayers;
        listPlayers.sort(PlayerDTO::compare);
    }

    @Override
    public String toString() {
        return "Message37{" + "listPlayers=" + listPlayers + '}';
    }
}
