package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.dto.CoachDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;

/**
 * Représente un message contenant les informations nécessaires pour définir un entraîneur (coach)
 * (identifiant et nom).
 */
public class CoachSetMessage {

    // Identifiant unique de l'entraîneur
    private int id = 0;

    // Nom de l'entraîneur
    private String name;

    /**
     * Constructeur qui initialise le message avec le nom de l'entraîneur.
     *
     * @param name Le nom de l'entraîneur.
     */
    public CoachSetMessage(String name) {
        // id is not set here and the class has no setter, so an instance built by this constructor
        // keeps id 0.
        this.name = name;
    }

    /**
     * Vérifie si les propriétés nécessaires du message sont correctement définies (nom et identifiant).
     *
     * @return `true` si le format du message est valide, sinon `false`.
     */
    public boolean verifyFormatJson() {
        // Only a null name is rejected, so an empty name passes. id 0 fails, so an instance from
        // the constructor alone never passes.
        return name != null && id != 0; // Vérifie que les champs nécessaires sont définis
    }

    /**
     * Convertit le message actuel en un objet `CoachDTO` (Data Transfer Object) pour être utilisé
     * dans le système interne de l'application.
     *
     * @return Un objet `CoachDTO` correspondant aux données de ce message.
     */
    public CoachDTO transformToCoachDTO() {
        // Crée un objet CoachDTO avec les valeurs associées
        return new CoachDTO(id, name, "0", 0, EnumCard.NONE, true);
    }

    /**
     * Retourne l'identifiant unique de l'entraîneur.
     *
     * @return L'identifiant de l'entraîneur.
     */
    public int getId() {
        return id;
    }

    /**
     * Retourne le nom de l'entraîneur.
     *
     * @return Le nom de l'entraîneur.
     */
    public String getName() {
        return name;
    }
}
