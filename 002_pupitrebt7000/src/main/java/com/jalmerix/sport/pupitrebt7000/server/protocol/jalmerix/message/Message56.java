/*
 * Encodes an individual basket score frame of 6 bytes: sport id digit, team character, two shirt
 * characters and two points digits. setPlayer fills the fields directly, while setPlayers looks
 * the player up in a list by id.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Message56 extends Message
{
	private int points;
    private byte team;
    /**
     * Starts as one space, so encoding before any player is set gives a blank shirt.
     */
    private String shirtPlayer=" ";

    public Message56()
    {
        super (EnumMessage.MESSAGE_BASKET_SCORE_INDIV, 6);
    }

    @Override
    public String toString()
    {
        return "Message56{" +
        "points=" + points +
        ", team=" + team +
        ", player=" + shirtPlayer +
        '}';
    }

    @Override
    protected byte[] encodeDatas()
    {
        byte [] ret = new byte [size];

        ret[0] = (byte)('0'+idProtocoleForCurrentSport);
        ret[1]= team;
        // Longer shirt numbers keep their first two characters, and one character is right-aligned
        // after a space. An empty string makes charAt(0) throw.
        if (shirtPlayer.length() >1) {
            ret[2] = (byte) shirtPlayer.charAt(0);
            ret[3] = (byte) shirtPlayer.charAt(1);
        }else{
            ret[2] = ' ';
            ret[3] = (byte) shirtPlayer.charAt(0);
        }
        // The tens digit is sent only above 9 and the units only above 0. So 0 points gives two
        // spaces, 7 gives " 7", 25 gives "25", and 123 drops its hundreds to give "23".
        ret[4] = points > 9 ? (byte)('0' + points / 10 % 10) : (byte)' ';
        ret[5] = points > 0 ? (byte)('0' + points % 10     ) : (byte)' ';
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData)
    {

    }

    public void setTeam(EnumTypeTeam team) {
        if (team == EnumTypeTeam.HOME){
            this.team='1';
        }else if (team == EnumTypeTeam.GUEST){
            this.team='2';
        }else{
            this.team=' ';
        }
    }

	public void setPlayer(EnumTypeTeam enumTypeTeam, int points, String shirtPlayer) {
        setTeam(enumTypeTeam);
        this.points= points;
        this.shirtPlayer = shirtPlayer;
	}

     /**
      * Sorts the caller's list in place, then keeps the points and shirt of the last entry whose
      * id equals joueurs. With no match, points become 0 and the previous shirt stays. getPoint
      * must parse as an int, or parseInt throws.
      */
     public void setPlayers(EnumTypeTeam enumTypeTeam, int joueurs, List<PlayerDTO> listPlayers) {
        setTeam(enumTypeTeam);
        //Trie de la liste
         Collections.sort(listPlayers, new Comparator<PlayerDTO>() {
             @Override
             public int compare(PlayerDTO s1, PlayerDTO s2) {
                 return s1.compare(s2);
             }
         });
        points = 0;

        // boucle sur la liste des joueurs
         for (int i = 0; i<listPlayers.size() ; i++){
             if (listPlayers.get(i).getId() == joueurs){
                 points = Integer.parseInt(listPlayers.get(i).getPoint());
                 shirtPlayer = listPlayers.get(i).getShirtNumber();
             }
         }
	}
}
