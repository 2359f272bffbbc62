package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty.PenaltiesEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty.PenaltyEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Classe PenaltiesMessage représente l'ensemble des pénalités pour une équipe
 * dans le cadre du BWS.
 * Elle contient une carte des pénalités pour une équipe donnée (domicile ou extérieur).
 */
public class PenaltiesMessage extends BwsInfoMessage {
    // Carte associant les clés de pénalité (integer) à leurs objets correspondants (PenaltyMessage)
    private Map<Integer, PenaltyMessage> mapPenalties = new HashMap<>();

    // Type d'équipe associé à ces pénalités (domicile ou extérieur)
    private EnumTypeTeam typeTeam;

    /**
     * Constructeur principal qui initialise les pénalités à partir d'un objet PenaltiesEvent.
     *
     * @param boxProEvent Objet contenant les informations des pénalités pour une équipe donnée.
     */
    public PenaltiesMessage(PenaltiesEvent boxProEvent) {
        // Appel du constructeur parent pour héritage de BwsInfoMessage
        super(boxProEvent);

        // Initialisation de la carte des pénalités à partir de l'objet PenaltiesEvent
        this.setMapPenalties(boxProEvent.getMapPenalties());

        // Assignation du type d'équipe (domicile ou extérieur)
        this.typeTeam = boxProEvent.getEnumTypeTeam();
    }

    /**
     * Convertit une carte de pénalités provenant d'un événement
     * en une carte de pénalités pour le système BWS Info.
     *
     * @param mapPenalties Carte originale des pénalités à convertir.
     */
    public void setMapPenalties(Map<Integer, PenaltyEvent> mapPenalties) {
        // Parcourt toutes les clés de la carte d'entrée
        for (Integer idPenalty : mapPenalties.keySet()) {
            // Ajoute une nouvelle entrée dans la carte de sortie (mapPenalties)
            // La clé est conservée, et la pénalité convertie est la valeur
            this.mapPenalties.put(idPenalty, new PenaltyMessage(mapPenalties.get(idPenalty)));
        }
    }
}
