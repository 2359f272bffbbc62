/*
 * A match in the letter format, where each side is a list of player letters and the type text is
 * built from those letters. Both setters store the new list and then rebuild type, so type always
 * reflects the last pair of lists set through them.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.interclub;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.interclub.EnumFormatPlayerInterclub;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.util.ArrayList;

public class MatchInterclubDTOFormatAZ extends MatchInterclubDTO {

    /**
     * Both lists start empty, so type stays "-" until each side has been given at least one
     * letter.
     */
    private ArrayList<EnumFormatPlayerInterclub> playersHome = new ArrayList<>();
    private ArrayList<EnumFormatPlayerInterclub> playersGuest = new ArrayList<>();

    public MatchInterclubDTOFormatAZ() {
    }

    /**
     * Returns the live list. Adding letters to it directly does not rebuild type, so pass a new
     * list to the setter instead.
     */
    public ArrayList<EnumFormatPlayerInterclub> getPlayersHome() {
        return playersHome;
    }

    public void setPlayersHome(ArrayList<EnumFormatPlayerInterclub> playersHome) {
        this.playersHome = playersHome;
        prepareTypeFromMaps();
    }

    public ArrayList<EnumFormatPlayerInterclub> getPlayersGuest() {
        return playersGuest;
    }

    public void setPlayersGuest(ArrayList<EnumFormatPlayerInterclub> playersGuest) {
        this.playersGuest = playersGuest;
        prepareTypeFromMaps();
    }

    /**
     * Méthode qui permet de créer le type du match à partir des joueurs locaux et visiteurs.
     * Exemple :
     * playersHome : [A, B]
     * playersGuest : [C, D]
     * type = "AB - CD"
     */
    private void prepareTypeFromMaps(){
        // If either list is null or empty, type keeps its previous value. Example: setting home to
        // [A] and then guest to [W, X] gives "A - WX". Setting guest back to an empty list still
        // leaves "A - WX".
        if(playersGuest != null && playersHome != null && !playersGuest.isEmpty() && !playersHome.isEmpty() ){
            String s = "";

            for(EnumFormatPlayerInterclub letter : playersHome){
                s = s.concat(letter.name());
            }

            s = s+" - ";

            for(EnumFormatPlayerInterclub letter : playersGuest){
                s = s.concat(letter.name());
            }

            type = s;
        }
    }

    @Override
    public MatchInterclubDTOFormatAZ clone() {
        try {
            return (MatchInterclubDTOFormatAZ) super.clone();
        } catch (CloneNotSupportedException e) {
            if (Log.share.ACTIVATE) Log.share.error("Clonage impossible de " + this);
            return null;
        }
    }

    @Override
    public String toString() {
        return "MatchInterclubDTOFormatAZ{" +
                "playersHome=" + playersHome +
                ", playersGuest=" + playersGuest +
                ", score='" + score + '\'' +
                ", type='" + type + '\'' +
                ", teamWin=" + teamWin +
                '}';
    }
}
