package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.dto.CoachDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;

/**
 * Représente un message contenant les informations d'un entraîneur (coach).
 * Ce message est utilisé pour transmettre des détails tels que le nom de l'entraîneur,
 * le nombre de fautes, et s'il a été sélectionné ou sanctionné par une carte.
 */
public class CoachMessage {

    // Nom de l'entraîneur
    private String name;

    // Nombre de fautes commises par l'entraîneur
    private int nbFault;

    // Indique si l'entraîneur est sélectionné
    private boolean selected;

    // Carte infligée à l'entraîneur (jaune, rouge ou aucune)
    private EnumCard enumCard;

    /**
     * Constructeur qui initialise le message à partir d'un objet `CoachDTO`.
     * Extrait et stocke les informations de l'entraîneur dans les attributs de la classe.
     *
     * @param coachDTO L'objet `CoachDTO` contenant les données de l'entraîneur.
     */
    public CoachMessage(CoachDTO coachDTO) {
        // Initialisation des informations à partir du `CoachDTO`
        this.name = coachDTO.getName(); // Nom de l'entraîneur
        // Values are copied once from the CoachDTO, so later changes to the DTO do not reach this
        // message. The JSON keys would be name, nbFault, selected and enumCard.
        this.nbFault = coachDTO.getNbFault(); // Nombre de fautes
        this.selected = coachDTO.isSelected(); // Indique si sélectionné
        this.enumCard = coachDTO.getEnumCard(); // Carte infligée (jaune, rouge ou aucune)
    }

    /**
     * Redéfinition de la méthode toString pour fournir une représentation textuelle de l'objet.
     * Cette méthode est utile pour le débogage et pour afficher les informations de l'entraîneur
     * dans les logs.
     *
     * @return Une chaîne représentant les détails de l'entraîneur.
     */
    @Override
    public String toString() {
        // Log text only. The class does not extend BwsInfoMessage, so it has no URL or
        // getMsgToSend of its own.
        return "CoachMessage{" +
                "name='" + name + '\'' +
                ", nbFault=" + nbFault +
                ", selected=" + selected +
                ", enumCard=" + enumCard +
                '}';
    }
}
