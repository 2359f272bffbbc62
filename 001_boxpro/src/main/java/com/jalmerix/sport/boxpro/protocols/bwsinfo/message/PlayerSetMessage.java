package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;

/**
 * Représente un message utilisé pour définir un joueur.
 * Ce message contient uniquement les informations essentielles, telles que l'identifiant du joueur,
 * son nom, et son numéro de maillot.
 */
public class PlayerSetMessage {

    // Identifiant unique du joueur
    private int id = 0;

    // Nom du joueur
    private String name;

    // Numéro de maillot du joueur
    private String shirtNumber;

    /**
     * Constructeur principal pour initialiser un message de joueur avec son nom et son numéro de maillot.
     *
     * @param name Le nom du joueur.
     * @param shirtNumber Le numéro de maillot du joueur.
     */
    public PlayerSetMessage(String name, String shirtNumber) {
        // id is not set here and has no setter, so it stays 0 after this constructor.
        this.name = name;
        this.shirtNumber = shirtNumber;
    }

    /**
     * Vérifie si les propriétés nécessaires du message sont correctement définies (nom, numéro de maillot, et identifiant).
     * Ces données sont vérifiées selon le format attendu.
     *
     * @return `true` si le format du message est valide, sinon `false` en cas d'exception ou de données incorrectes.
     */
    public boolean verifyFormatJson() {
        // Any exception makes the check return false instead of propagating.
        try {
            // The null checks come first so parseInt never receives null. For example, "7" and
            // "07" pass, "100" and "-1" fail, and " 7" or "A" throw NumberFormatException, giving
            // false.
            return name != null // Le nom ne doit pas être nul
                    && shirtNumber != null // Le numéro de maillot ne doit pas être nul
                    && id != 0 // L'identifiant doit être défini (non égal à 0)
                    && Integer.parseInt(shirtNumber) >= 0 // Le numéro de maillot doit être un entier >= 0
                    && Integer.parseInt(shirtNumber) <= 99; // Le numéro de maillot doit être <= 99
        } catch (Exception ex) {
            // En cas d'exception (par exemple, si le numéro de maillot n'est pas un entier valide), retourne false
            return false;
        }
    }

    /**
     * Convertit le message actuel en un objet `PlayerDTO` (Data Transfer Object) pour utilisation interne dans l'application.
     * Les autres informations (score, fautes, carte, et état de sélection) sont initialisées à des valeurs par défaut.
     *
     * @return Un objet `PlayerDTO` correspondant aux données de ce message.
     */
    public PlayerDTO transformTopPlayerDTO() {
        // Crée un objet PlayerDTO avec les valeurs associées
        // Les champs non spécifiés sont initialisés à des valeurs par défaut
        return new PlayerDTO(id, name, shirtNumber, "0", 0, EnumCard.NONE, true);
    }

    /**
     * Retourne l'identifiant unique du joueur.
     *
     * @return L'identifiant du joueur.
     */
    public int getId() {
        return id;
    }

    /**
     * Retourne le numéro de maillot du joueur.
     *
     * @return Le numéro de maillot du joueur.
     */
    public String getShirtNumber() {
        return shirtNumber;
    }
}
