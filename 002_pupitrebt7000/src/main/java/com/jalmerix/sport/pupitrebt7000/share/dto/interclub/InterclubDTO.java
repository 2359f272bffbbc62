/*
 * Holds the setup of an interclub encounter: how many matches and players there are, which match
 * format is used, the list of matches, and a table that turns player letters into numbers. The
 * value in formatInterclub decides which MatchInterclubDTO subclass clone() expects in matchsList,
 * so the format and the list must agree. Setters store what they are given as is. clone() rebuilds
 * only the match list, copying each match through its own clone().
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.interclub;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.interclub.EnumFormatInterclub;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.interclub.EnumFormatPlayerInterclub;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class InterclubDTO extends DTO implements Cloneable {
    private int nbMatchs;
    /**
     * Defaults to 4, which equals the number of positions in each letter group of playersMapping.
     */
    private int nbPlayers = 4;
    private EnumFormatInterclub formatInterclub;
    private ArrayList<MatchInterclubDTO> matchsList;
    /**
     * Each instance gets its own map, filled by the constructor; setPlayersMapping replaces the
     * whole map rather than merging into it.
     */
    private HashMap<EnumFormatPlayerInterclub, Integer> playersMapping = new HashMap<EnumFormatPlayerInterclub, Integer>();

    /**
     * Maps A, B, C, D and also W, X, Y, Z to positions 1 to 4, so A and W both give 1 and D and Z
     * both give 4.
     */
    public InterclubDTO() {
        playersMapping.put(EnumFormatPlayerInterclub.A, 1);
        playersMapping.put(EnumFormatPlayerInterclub.B, 2);
        playersMapping.put(EnumFormatPlayerInterclub.C, 3);
        playersMapping.put(EnumFormatPlayerInterclub.D, 4);
        playersMapping.put(EnumFormatPlayerInterclub.W, 1);
        playersMapping.put(EnumFormatPlayerInterclub.X, 2);
        playersMapping.put(EnumFormatPlayerInterclub.Y, 3);
        playersMapping.put(EnumFormatPlayerInterclub.Z, 4);
    }

    public int getNbMatchs() {
        return nbMatchs;
    }

    public void setNbMatchs(int nbMatchs) {
        this.nbMatchs = nbMatchs;
    }

    public EnumFormatInterclub getFormatInterclub() {
        return formatInterclub;
    }

    public void setFormatInterclub(EnumFormatInterclub formatInterclub) {
        this.formatInterclub = formatInterclub;
    }

    public ArrayList<MatchInterclubDTO> getMatchsList() {
        return matchsList;
    }

    public void setMatchsList(ArrayList<MatchInterclubDTO> matchsList) {
        this.matchsList = matchsList;
    }

    public HashMap<EnumFormatPlayerInterclub, Integer> getPlayersMapping() {
        return playersMapping;
    }

    public void setPlayersMapping(HashMap<EnumFormatPlayerInterclub, Integer> playersMapping) {
        this.playersMapping = playersMapping;
    }

    @Override
    public InterclubDTO clone() {
        try {
            // matchsList must be set before cloning, because the loop below iterates it and a null
            // list throws NullPointerException.
            InterclubDTO monClone = (InterclubDTO) super.clone();
            ArrayList<MatchInterclubDTO> matchInterclubDTOS = new ArrayList<>();

            // Each match is cast to the subclass named by formatInterclub, so a match of the other
            // subclass throws ClassCastException. When the format is neither DEFAULT nor
            // LETTER_AZ, or is null, no match is copied and the clone gets an empty list.
            for (MatchInterclubDTO m : matchsList) {
                if( EnumFormatInterclub.DEFAULT.equals(formatInterclub)){
                    matchInterclubDTOS.add(((MatchInterclubDTOFormatDefault)m).clone());
                }
                else if(EnumFormatInterclub.LETTER_AZ.equals(formatInterclub)){
                    matchInterclubDTOS.add(((MatchInterclubDTOFormatAZ)m).clone());
                }
            }
            monClone.setMatchsList(matchInterclubDTOS);

            return monClone;
        } catch (CloneNotSupportedException e) {
            // Callers receive null instead of an exception when cloning is refused, and must check
            // for it.
            if (Log.share.ACTIVATE) Log.share.error("Clonage impossible de " + this);
            return null;
        }
    }

    public int getNbPlayers() {
        return nbPlayers;
    }

    public void setNbPlayers(int nbPlayers) {
        this.nbPlayers = nbPlayers;
    }

    @Override
    public String toString() {
        return "InterclubDTO{" +
                "nbMatchs=" + nbMatchs +
                ", nbPlayers=" + nbPlayers +
                ", formatInterclub=" + formatInterclub +
                ", matchsList=" + matchsList +
                ", playersMapping=" + playersMapping +
                '}';
    }
}
