package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.game.CoachGame;

/**
 * Représente un message contenant les informations d'un entraîneur (coach) pour le BWS.
 * Ce message transporte des informations spécifiques comme l'identifiant du coach,
 * son nom, son état de sélection, et les fautes qu'il a faites.
 */
public class CoachGameMessage {

    // Identifiant unique du modèle du coach
    private int idCoachModel;

    // Nombre de fautes commises par le coach
    private int faults = 0;

    // Indique si le coach est actuellement sélectionné dans le match
    private boolean selected = true;

    // Carte infligée au coach (jaune, rouge ou aucune)
    private EnumCard card;

    // Nom du coach
    private String nameCoach;

    /**
     * Constructeur principal qui initialise le message à partir d'un objet `CoachGame`.
     * Extrait et stocke les informations du coach dans les attributs du message.
     *
     * @param coachGame L'objet `CoachGame` contenant les informations du coach.
     */
    public CoachGameMessage(CoachGame coachGame) {
        // Initialisation des informations à partir de l'objet `CoachGame`
        this.idCoachModel = coachGame.getIdCoachModel(); // Identifiant unique du coach
        // The initializers (0 faults, selected true) are always overwritten here, so a null from
        // getCard or getNameCoach replaces them. Under Gson the keys are the field names,
        // including idCoachModel and nameCoach.
        this.faults = coachGame.getFaults(); // Nombre de fautes
        this.selected = coachGame.isSelected(); // État de sélection du coach
        this.card = coachGame.getCard(); // Cartes infligées
        this.nameCoach = coachGame.getNameCoach(); // Nom du coach
    }
}
