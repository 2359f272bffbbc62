/*
 * Builds a 13-byte message holding one foul-display byte for each of up to twelve roster lines.
 * setListPlayers sorts and keeps the roster, and setNbFoulMax clamps the foul limit. encodeDatas
 * then maps each of the first twelve positions through plotFaute. setListPlayers must be called
 * before encoding, because listPlayers is read there without a null check.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *  -----------BASKET------------
 */
public class Message33 extends Message {

    // affichage des fautes selon le nombre de faute max et le nombre de fautes du joueur
    private static int plotFaute[][] = {
            {128,128,128,128,128,128,128},
            {128,136,136,136,136,136,136},
            {128,132,140,140,140,140,140},
            {128,132,134,142,142,142,142},
            {128,132,134,135,143,143,143},
            {128,132,134,135,167,175,175},
            {128,132,134,135,167,183,191}
    };

    /**
     * Twelve player bytes follow the leading protocol byte, which matches the size 13 passed to
     * super.
     */
    private static final int MAX_PLAYER_DISPLAY=12;
    private Integer nbFoulMax;
    private List<PlayerDTO> listPlayers;

    public Message33() {
        super(EnumMessage.MESSAGE_BASKET_FAUTES_INDIV_LOC, 13);
    }

    //encode the objet byte[] pour le message à envoyé
    protected byte[] encodeDatas() {
        byte [] ret = new byte[this.size];
        ret[0] = (byte)(48 + idProtocoleForCurrentSport);
        for(int i=0; i< MAX_PLAYER_DISPLAY; i++) {
            ret[1+i] = getPlayerFaultDisplay(i);
        }
        return ret;

    }

    //decode the objet byte[]
    protected void decodeDatas(byte [] rawData) {

    }


    public void setListPlayers(List<PlayerDTO> listPlayers) {
        this.listPlayers = listPlayers;
        //on trie la liste des joueurs
        Collections.sort(listPlayers, new Comparator<PlayerDTO>() {
            @Override
            public int compare(PlayerDTO s1, PlayerDTO s2) {
                return s1.compare(s2);
            }
        });
    }

    public void setNbFoulMax(Integer nbFoulMax) {
        if(nbFoulMax != null) {
            if(nbFoulMax > 6) {
                this.nbFoulMax = 6;
            } else {
                this.nbFoulMax = nbFoulMax;
            }
        } else {
            // A null limit becomes 0, which selects row 0, so every player byte then encodes as
            // 128.
            this.nbFoulMax = 0;
        }
    }

    private byte getPlayerFaultDisplay(int id) {
        if(id < listPlayers.size()) {
            PlayerDTO player = listPlayers.get(id);
            if (nbFoulMax != null && player != null) {
                // The fault count is capped at the limit so the column stays inside the row. For
                // example, limit 4 with 2 fouls gives plotFaute[4][2] = 134, and 9 fouls are
                // capped to column 4, giving 143.
                return (byte) plotFaute[nbFoulMax][Math.min(nbFoulMax, player.getNbFault())];
            }
            return (byte)128;
        }
        // Positions past the end of the list are padded with 128, so all twelve bytes are filled
        // even for short rosters.
        return (byte)128;
    }

    @Override
    public String toString() {
        return "Message33{" +
                "nbFoulMax=" + nbFoulMax +
                ", listPlayers=" + listPlayers +
                '}';
    }
}
