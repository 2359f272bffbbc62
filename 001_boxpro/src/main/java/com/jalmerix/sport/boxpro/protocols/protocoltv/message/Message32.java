/*
 * Encodes one player's individual foul display into a five-byte message. The bytes are the
 * protocol digit, the team character, a two-digit scoreboard line and a foul code. setPLayer finds
 * the player by id in the sorted roster, records the player's line and shirt number, and looks the
 * code up in plotFaute. encodeDatas then writes these fields. Until a player is found, numPlayer
 * is empty and both line bytes are spaces.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *  -----------BASKET------------
 */
public class Message32 extends Message {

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
     * Holds a plotFaute code, or 128 when no team is given. It is written unchanged as the last
     * byte.
     */
    private int fault;
    private byte team;
    private String numPlayer;
    private int numLineOnScoreboard;
    /**
     * Clamped to at most 6 so it is always a valid row in the 7x7 table.
     */
    private Integer nbFoulMax;

    public Message32() {
        super(EnumMessage.MESSAGE_BASKET_CDE_FAUTES_INDIV, 5);
        this.numPlayer = "";
    }

    @Override
    public String toString() {
        return "Message32{" +
                "fault=" + fault +
                ", team=" + team +
                ", numPlayer='" + numPlayer + '\'' +
                ", numLineOnScoreboard=" + numLineOnScoreboard +
                ", nbFoulMax=" + nbFoulMax +
                '}';
    }

    //encode the objet byte[] pour le message à envoyé
    protected byte[] encodeDatas() {
        byte [] ret = new byte[this.size];
        ret[0] = (byte)(48 + idProtocoleForCurrentSport);
        ret[1] = this.team;
        // An empty shirt number means no player is selected, so both line digits are left blank.
        if(numPlayer.isEmpty()) {
            ret[2] = 32;
            ret[3] = 32;
        }
        else {
            ret[2] = numLineOnScoreboard>9 ? (byte)(((numLineOnScoreboard/10)%10) + 48) : (byte)32;
            ret[3] = (byte)((numLineOnScoreboard%10) + 48);
        }
        ret[4] = (byte)fault;
        return ret;

    }

    //decode the objet byte[]
    protected void decodeDatas(byte [] rawData) {

    }

    private void setTeam(EnumTypeTeam team) {
        if (team == EnumTypeTeam.HOME) {
            this.team = 49; //1
        } else if (team == EnumTypeTeam.GUEST) {
            this.team = 50; //2
        } else {
            this.team = 32;
        }
    }

    public void setPLayer(EnumTypeTeam enumTypeTeam, List<PlayerDTO> listPlayers, int idPlayer, int maxFault) {

        this.setTeam(enumTypeTeam);

        if(maxFault > 6) {
            nbFoulMax = 6;
        }
        else {
            nbFoulMax = maxFault;
        }
        // With no team, the foul code is set to 128 and numPlayer is cleared, so encoding blanks
        // the line.
        if(enumTypeTeam == null) {
            fault = 128;
            numPlayer = "";
        }
        else {

            //on trie la liste des joueurs
            Collections.sort(listPlayers, new Comparator<PlayerDTO>() {
                @Override
                public int compare(PlayerDTO s1, PlayerDTO s2) {
                    return s1.compare(s2);
                }
            });

            // If no id matches, fault stays 0, while numPlayer and numLineOnScoreboard keep their
            // values from the previous call.
            fault = 0;
            for(int i=0; i<listPlayers.size(); i++) {
                if(listPlayers.get(i).getId() == idPlayer) {
                    this.numLineOnScoreboard= i+1;
                    numPlayer = listPlayers.get(i).getShirtNumber();
                    if(nbFoulMax != null) {
                        // The foul count is capped at the limit to stay inside the row. For
                        // example, limit 5 with 7 fouls reads plotFaute[5][5] = 175, and 0 fouls
                        // reads column 0, which is 128.
                        fault = plotFaute[nbFoulMax][Math.min(nbFoulMax, listPlayers.get(i).getNbFault())];
                    }
                }
            }
        }
    }
}
