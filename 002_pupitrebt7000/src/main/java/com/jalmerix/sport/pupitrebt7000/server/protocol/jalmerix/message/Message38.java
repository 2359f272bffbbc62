package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

import java.util.List;

/**
 * Ecriture numéro joueurs visiteur(s): same layout as the home list (Message37).
 */
public class Message38 extends Message {

    /** Liste des joueurs */
    private List<PlayerDTO> listPlayers;

    public Message38() {
        super(EnumMessage.MESSAGE_BASKET_NUM_JOUEURS_VIS, 30);
    }

    @Override
    protected byte[] encodeDatas() {
        return Message37.encodePlayers(listPlayers, size);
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
        return "Message38{" + "listPlayers=" + listPlayers + '}';
    }
}
