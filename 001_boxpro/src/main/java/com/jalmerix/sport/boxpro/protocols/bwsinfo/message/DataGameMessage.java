package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.DataEvent;

/**
 * Représente un message contenant les données générales d'une équipe dans le cadre d'un match géré par le BWS.
 * Ce message extrait les informations depuis un objet `DataEvent`.
 */
public class DataGameMessage extends BwsInfoMessage {

    // Nombre de pénalités infligées à l'équipe
    private int nbPenalities;

    // Type de l'équipe (domicile ou extérieur)
    private EnumTypeTeam typeTeam;

    // Score actuel de l'équipe
    private String score;

    // Nombre total de fautes commises par l'équipe
    private int fault;

    // Nombre de temps-morts utilisés
    private int timeOut;

    /**
     * Constructeur qui initialise le message à partir de l'événement principal.
     * Remplit les différents champs en extrayant les informations depuis l'objet `DataEvent`.
     *
     * @param dataevent L'objet `DataEvent` contenant les données de l'équipe.
     */
    public DataGameMessage(DataEvent dataevent) {
        // The parent ignores the event. getURL gives "/game/data-game".
        super(dataevent); // Initialisation de la classe parent avec l'événement principal

        // Extraction des informations depuis l'objet `dataevent`
        this.nbPenalities = dataevent.getNbPenalities(); // Nombre de pénalités
        // score is carried as a String, unlike fault and timeOut. The key is spelled nbPenalities,
        // exactly as the field is named.
        this.typeTeam = dataevent.getType();             // Type d'équipe
        this.score = dataevent.getScore();               // Score actuel
        this.fault = dataevent.getFault();               // Nombre de fautes
        this.timeOut = dataevent.getTimeOut();           // Nombre de temps-morts
    }

    /**
     * Représentation sous forme de chaîne de caractères de l'objet.
     * Utile pour le débogage ou la journalisation des données.
     *
     * @return Une chaîne décrivant les données contenues dans le message.
     */
    @Override
    public String toString() {
        // Log text only, with score quoted because it is a String.
        return "DataGameMessage{" +
                "nbPenalities=" + nbPenalities +
                ", typeTeam=" + typeTeam +
                ", score='" + score + '\'' +
                ", fault=" + fault +
                ", timeOut=" + timeOut +
                '}';
    }
}
