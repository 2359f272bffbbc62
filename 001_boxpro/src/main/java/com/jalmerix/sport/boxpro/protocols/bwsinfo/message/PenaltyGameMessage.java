package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyI;
import com.jalmerix.sport.pupitrebt7000.share.game.PenaltyGame;

/**
 * Représente un message lié à une pénalité dans le cadre du jeu.
 * Ce message inclut des informations essentielles sur la pénalité
 * telles que son ordre, sa durée, le chrono associé, et le type de pénalité.
 */
public class PenaltyGameMessage {

    // Ordre de la pénalité
    private int order;

    // Durée de la pénalité
    private long penaltyTime;

    // Nom du chrono propre à cette pénalité
    private String chronoNamePenalty;

    // Temps initial de la pénalité
    private long penaltyInitTime;

    // ID du joueur concerné par la pénalité
    private int idPlayer;

    // Type de pénalité, défini par une énumération spécifique au sport
    private EnumTypePenaltyI enumTypePenalty;

    /**
     * Constructeur qui initialise le message à partir d'un objet `PenaltyGame`.
     * Ce constructeur extrait les informations pertinentes liées à la pénalité
     * et les stocke dans les attributs correspondants.
     *
     * @param penaltyGame L'objet `PenaltyGame` contenant les données liées à la pénalité.
     */
    public PenaltyGameMessage(PenaltyGame penaltyGame) {
        // Initialise les informations essentielles depuis l'objet `penaltyGame`
        this.order = penaltyGame.getOrder(); // Ordre de la pénalité
        // penaltyTime is the current duration and penaltyInitTime the initial one, each copied
        // once. chronoNamePenalty names the penalty's own chrono. A null penaltyGame throws on the
        // first getter.
        this.penaltyTime = penaltyGame.getPenaltyTime(); // Durée actuelle de la pénalité
        this.chronoNamePenalty = penaltyGame.getChronoNamePenalty(); // Nom du chrono
        this.penaltyInitTime = penaltyGame.getPenaltyInitTime(); // Temps initial de la pénalité
        this.idPlayer = penaltyGame.getIdPlayer(); // ID du joueur concerné
        this.enumTypePenalty = penaltyGame.getEnumTypePenalty(); // Type de pénalité
    }
}
