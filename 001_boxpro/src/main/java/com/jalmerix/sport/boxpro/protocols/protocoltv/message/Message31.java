package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Message31 extends Message{
    private int faultHome;
    private int faultGuest;
    /**
     * 255 means no player was found. encodeDatas then sends two spaces instead of a shirt number.
     */
    private int player = 255;
    private String shirtPlayer;
    private int faultPlayer = 0;
    private byte teamPlayer = 32;
    private int nbFoulMax;

    public Message31() {
        // The payload is 9 bytes: sport byte, space, home fouls, space, guest fouls, two shirt
        // characters, player fouls, team byte.
        super(EnumMessage.MESSAGE_BASKET_FAUTES, 9);
    }


    //encode the objet byte[] pour le message à envoyé
    protected byte[] encodeDatas() {
        byte [] ret = new byte[this.size];
        ret[0] = (byte)(48 + idProtocoleForCurrentSport);
        ret[1] = 32;
        //on ajoute les fautes de l'équipe locale dans les données
        ret[2] = (byte)(faultHome + 48);
        ret[3] = 32;
        //on ajoute les fautes de l'équipe visiteuse dans les données
        ret[4] = (byte)(faultGuest + 48);

        if(player == 255) {
            ret[5] = 32;
            ret[6] = 32;
        }
        else {
            // setLastFaultPlayer pads the shirt to at least two characters, e.g. "7" becomes " 7".
            // Longer shirt numbers are cut to their first two characters.
            if (shirtPlayer.length() > 1) {
                ret[5] = (byte) shirtPlayer.charAt(0);
                ret[6] = (byte) shirtPlayer.charAt(1);
            }
            else {
                ret[5] = 32;
                ret[6] = (byte) shirtPlayer.charAt(0);
            }
        }
        //si la faute du joueur n'est pas vide
        if(faultPlayer > 0) {
            // A player foul count of 0 is sent as a space rather than '0'. Only counts 1-9 map to
            // a single digit.
            ret[7] = (byte)(faultPlayer + 48);
        }
        else {
            ret[7] = 32;
        }

        ret[8] = teamPlayer;
        return ret;

    }

    //decode the objet byte[]
    protected void decodeDatas(byte [] rawData) {

    }

    @Override
    public String toString() {
        return "Message31{" +
                " fautes Loc=" + faultHome +
                ", " +
                " fautes Vis=" + faultGuest +
                "\n" +
                " player=" + player +
                "\n" +
                " nb faute=" + faultPlayer +
                ", maxFault=" + nbFoulMax +
                '}';
    }

    /**
     * Ajoute la faute du joueur sur le message encoder
     * @param faultHomeCurrent : fautes de l'équipe locale
     * @param faultGuestCurrent : fautes de l'équipe visiteuse
     * @param enumTypeTeam : l'equipe du joueur
     * @param listPlayers : liste des joueurs de l'equipe
     * @param idPlayer : id du joueur
     * @param faultTeamMax : le nombre de faute max de l'équipe
     */
    public void setLastFaultPlayer(int faultHomeCurrent, int faultGuestCurrent, EnumTypeTeam enumTypeTeam, List<PlayerDTO> listPlayers, int idPlayer,
                                   int faultTeamMax){
        this.nbFoulMax = faultTeamMax;
        if(faultHomeCurrent > faultTeamMax) {
            faultHome = faultTeamMax;
        }
        else {
            faultHome = faultHomeCurrent;
        }
        if(faultGuestCurrent > faultTeamMax) {
            faultGuest = faultTeamMax;
        }
        else {
            faultGuest = faultGuestCurrent;
        }
        // Reset before the search, so an id missing from the list leaves the player blank instead
        // of resending a shirt from a previous call.
        faultPlayer = 0;
        player = 255;
        teamPlayer = 32;
        // The team byte is ASCII '1' for home, '2' for guest, and a space when there is no team.
        if (enumTypeTeam == EnumTypeTeam.HOME) {
            teamPlayer = 49;
        }else if (enumTypeTeam == EnumTypeTeam.GUEST) {
            teamPlayer = 50;
        }

        // With no team, the list is neither sorted nor searched.
        if(enumTypeTeam != null) {
            //on trie la liste des joueurs
            Collections.sort(listPlayers, new Comparator<PlayerDTO>() {
                @Override
                public int compare(PlayerDTO s1, PlayerDTO s2) {
                    return s1.compare(s2);
                }
            });
            for(int i=0; i<listPlayers.size(); i++) {
                if(listPlayers.get(i).getId() == idPlayer) {
                    // The position is 1-based. If several entries share the id, the last one wins.
                    player= i+1;
                    //on ajoute le numero maillot du joueur
                    shirtPlayer = String.format("%2s", listPlayers.get(i).getShirtNumber());
                    //on ajoute la faute du joueur
                    faultPlayer=listPlayers.get(i).getNbFault();
                }
            }
        }
    }


}
