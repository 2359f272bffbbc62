package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;

/**
 * Représente un message contenant les informations d'un joueur.
 * Ce message est utilisé pour transmettre des données telles que le nom du joueur,
 * son numéro de maillot, son score, ses fautes, son état de sélection,
 * et les cartes attribuées (jaune, rouge ou aucune).
 */
public class PlayerMessage {

    // Nom du joueur
    private String name;

    // Numéro de maillot du joueur
    private String shirtNumber;

    // Score actuel du joueur
    private String point;

    // Nombre de fautes commises par le joueur
    private int nbFault;

    // Indique si le joueur est sélectionné
    private boolean selected;

    // Type de carte infligée au joueur (jaune, rouge ou aucune)
    private EnumCard card;

    /**
     * Constructeur qui initialise le message à partir d'un objet `PlayerDTO`.
     * Extrait et stocke les informations du joueur dans les attributs de cette classe.
     *
     * @param playerDTO L'objet `PlayerDTO` contenant les données du joueur.
     */
    public PlayerMessage(PlayerDTO playerDTO) {
        // Initialisation des attributs à partir de l'objet `PlayerDTO`
        this.name = playerDTO.getName(); // Nom du joueur
        this.shirtNumber = playerDTO.getShirtNumber(); // Numéro de maillot
        // The score is read from getPoint and kept as a String under the key point.
        this.point = playerDTO.getPoint(); // Score actuel du joueur
        this.nbFault = playerDTO.getNbFault(); // Nombre de fautes du joueur
        this.selected = playerDTO.isSelected(); // État de sélection (si le joueur est actif dans le match)
        // Every field is copied once from the PlayerDTO, so later DTO changes are not reflected.
        this.card = playerDTO.getEnumCard(); // Cartes infligées (jaune, rouge ou aucune)
    }

    /**
     * Redéfinition de la méthode toString pour fournir une représentation textuelle de l'objet.
     * Cette méthode est utile pour afficher ou journaliser les informations sur le joueur.
     *
     * @return Une chaîne de caractères contenant les détails du joueur.
     */
    @Override
    public String toString() {
        // Log text only. The class does not extend BwsInfoMessage and has no getURL.
        return "PlayerMessage{" +
                "name='" + name + '\'' +
                ", shirtNumber='" + shirtNumber + '\'' +
                ", point='" + point + '\'' +
                ", nbFault=" + nbFault +
                ", selected=" + selected +
                ", card=" + card +
                '}';
    }
}
