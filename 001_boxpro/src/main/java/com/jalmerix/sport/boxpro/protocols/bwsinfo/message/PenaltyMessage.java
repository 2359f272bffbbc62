package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyI;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty.PenaltyEvent;

/**
 * Classe PenaltyMessage représente une pénalité individuelle dans le BWS.
 * Ce message contient des informations sur une pénalité spécifique, incluant l'ordre de la pénalité,
 * le type de pénalité, le chronomètre associé, l'ID du joueur, et son numéro de maillot.
 */
public class PenaltyMessage {

    // Ordre de la pénalité dans la séquence des pénalités
    private int order;

    // Type de la pénalité, définie par une énumération dynamique en fonction du sport
    private EnumTypePenaltyI penalty;

    // Type d'équipe associée à cette pénalité (domicile ou extérieur)
    private EnumTypeTeam typeTeam;

    // Le chronomètre qui compte le temps restant pour la pénalité
    private ChronoMessage watchPenalty = null;

    // ID du joueur concerné par cette pénalité
    private int idPlayer;

    // Numéro de maillot du joueur
    private String shirtNumberPlayer;

    /**
     * Constructeur pour initialiser un message de pénalité à partir d'un objet PenaltyEvent.
     * Ce constructeur convertit les données d'un événement de pénalité en un objet prêt à être
     * sérialisé.
     *
     * @param penaltyEvent Objet contenant les informations de la pénalité.
     */
    public PenaltyMessage(PenaltyEvent penaltyEvent) {
        // Initialisation de l'ordre de la pénalité
        this.order = penaltyEvent.getOrder();

        // Assignation du type de pénalité à partir de l'objet `penaltyEvent`
        this.penalty = penaltyEvent.getEnumPenalty();

        // Type d'équipe (domicile ou extérieur) concernée par cette pénalité
        this.typeTeam = penaltyEvent.getEnumTypeTeam();

        // Conversion du chronomètre associé à la pénalité en format `ChronoMessage`
        this.watchPenalty = new ChronoMessage(penaltyEvent.getWatchPenalty());

        // ID du joueur concerné par la pénalité
        this.idPlayer = penaltyEvent.getIdPlayer();

        // Numéro de maillot du joueur
        this.shirtNumberPlayer = penaltyEvent.getShirtNumberPlayer();
    }
}
