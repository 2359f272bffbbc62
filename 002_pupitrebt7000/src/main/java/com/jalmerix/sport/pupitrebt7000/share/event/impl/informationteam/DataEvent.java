package com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Evenement gérant la mise à jour de diverses informations.
 */
public class DataEvent extends Event {

    // score de l'équipe
    private String score;

    // nombre de faute
    private int fault;

    // nombre de temps morts
    private int timeOut;

    // type équipe
    private EnumTypeTeam type;

    // nombre de penalities
    private final int nbPenalities;

    /**
     * Constructeur Evenement des informations d'une équipe.
     *
     * @param type        type d'equipe
     * @param score       valeur score
     * @param fault       valeur fault
     * @param timeOut     valeur temps morts
     * @param nbPenalities   nombre de penalities
     */
    public DataEvent(EnumTypeTeam type, String score, int fault, int timeOut, int nbPenalities) {

        // The score is kept as a String, not parsed, so any text or null passes through unchanged.
        this.score = score;
        this.type = type;
        this.fault = fault;
        this.timeOut = timeOut;
        // nbPenalities is the only final field, so it alone cannot be reassigned even from within
        // the class.
        this.nbPenalities  = nbPenalities;

        this.enumEvent = EnumEvent.DATA_EVENT;

    }


    /**
     * @return le score de l'équipe
     */
    public String getScore() {
        return score;
    }


    /**
     * @return l'equipe concernée
     */
    public EnumTypeTeam getType() {
        return type;
    }


    /**
     * @return le fault associé à l'équipe
     */
    public int getFault() {
        return fault;
    }


    /**
     * @return les temps morts associés à une equipe
     */
    public int getTimeOut() {
        return timeOut;
    }

    /**
     * @return le nombre de penalities
     */
    public int getNbPenalities() {
        return nbPenalities;
    }

    @Override
    public String toString() {
        // score is wrapped in single quotes to set it apart from the numeric fields.
        return 	"DataEvent{type="+type+", score='"+score+"\', fault="+fault+", timeOut="+timeOut+", nbPenalities="+nbPenalities+ "}";
    }
}
