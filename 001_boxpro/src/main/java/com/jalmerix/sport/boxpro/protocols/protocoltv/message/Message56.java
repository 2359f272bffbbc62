package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Scores individuels
 */
public class Message56 extends Message {

    private int points;
    private String shirtPlayer = " ";
    private byte team;

    public Message56() {
        // Six bytes: protocol digit, team, two shirt characters, two point digits.
        super(EnumMessage.MESSAGE_BASKET_SCORE_INDIV,6);
    }

    @Override
    public String toString() {
        return "Message56{" +
                "points=" + points +
                ", team=" + team +
                ", player=" + shirtPlayer +
                '}';
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[size];
        // Adding 48 gives the ASCII digit of the protocol id, which is only one character for ids
        // 0 to 9.
        ret[0] = (byte) (48 + idProtocoleForCurrentSport);
        ret[1] = team;
        // A one-character shirt number is right-aligned after a space. shirtPlayer must be
        // non-null and non-empty, or charAt(0) throws.
        if ( shirtPlayer.length() > 1 ){
           ret[2] = (byte) shirtPlayer.charAt(0);
           ret[3] = (byte) shirtPlayer.charAt(1);
        } else {
            ret[2] = (byte) ' ';
            ret[3] = (byte) shirtPlayer.charAt(0);
        }
        // Only the last two digits are sent: 23 gives '2','3', 7 gives ' ','7', 0 gives two spaces
        // and 105 gives '0','5'.
        ret[4] = points > 9 ? (byte) ((points/10 % 10) + 48) : (byte)' ';
        ret[5] = points > 0 ? (byte) ((points % 10) + 48) : (byte) ' ';
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }


    /**
     * Initialise le type d'équipe
     * @param team pour qui
     */
    public void setTeam(EnumTypeTeam team) {
        if (team == EnumTypeTeam.HOME) {
            this.team = (byte) '1';
        } else if (team == EnumTypeTeam.GUEST) {
            this.team = (byte) '2';
        } else {
            this.team = (byte) ' ';
        }
    }

    /**
     * Initialise le score et le joueur
     *
     * @param enumTypeTeam pour qui
     * @param points score
     * @param shirtPlayer numéro du maillot du joueur
     */
    public void setPlayer(EnumTypeTeam enumTypeTeam, int points, String shirtPlayer) {
        setTeam(enumTypeTeam);
        this.points = points;
        this.shirtPlayer = shirtPlayer;
    }

    /**
     * Initialise le score et le numéro du maillot du joueur
     *
     * @param enumTypeTeam  pour quelle équipe d'affichage
     * @param joueurs       identifiant du joueur
     * @param listPlayers   liste des DTO Joueurs
     */
    public void setPlayers(EnumTypeTeam enumTypeTeam, int joueurs, List<PlayerDTO> listPlayers) {
        setTeam(enumTypeTeam);
        // This sorts the caller's list in place.
        Collections.sort(listPlayers, new Comparator<PlayerDTO>() {
            @Override
            public int compare(PlayerDTO s1, PlayerDTO s2) {
                return s1.compare(s2);
            }
        });
        // Points reset to 0 when no player matches, but shirtPlayer keeps its previous value. If
        // several players share the id, the last one in sorted order wins.
        this.points = 0;
        for (int i = 0; i < listPlayers.size(); i++){
            if (listPlayers.get(i).getId() == joueurs){
                // getPoint must hold a decimal integer, or parseInt throws NumberFormatException.
                this.points = Integer.parseInt(listPlayers.get(i).getPoint());
                this.shirtPlayer = listPlayers.get(i).getShirtNumber();
            }
        }
    }
}
