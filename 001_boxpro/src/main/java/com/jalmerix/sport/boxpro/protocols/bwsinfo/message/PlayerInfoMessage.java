package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.PlayerEvent;

/**
 * Représente un message contenant les informations d'un joueur.
 * Hérite de la classe `BwsInfoMessage` pour inclure des informations génériques.
 * Utilisé pour transmettre des données spécifiques comme le type d'équipe, le joueur,
 * son score, ses fautes, et ses cartes.
 */
public class PlayerInfoMessage extends BwsInfoMessage {

    // Type d'équipe à laquelle appartient le joueur (domicile ou extérieur)
    private EnumTypeTeam type;

    // Identifiant unique du joueur
    private int idPlayer;

    // Score actuel du joueur
    private String score;

    // Nombre de fautes commises par le joueur
    private int fault;

    // Cartes associées au joueur (jaune, rouge, ou autre)
    private EnumCard card;

    /**
     * Constructeur qui initialise le message à partir d'un objet `PlayerEvent`.
     * Extrait les informations du joueur et les stocke dans les attributs de la classe.
     *
     * @param playerEvent L'objet `PlayerEvent` contenant les données liées au joueur.
     */
    public PlayerInfoMessage(PlayerEvent playerEvent) {
        // Appel au constructeur de la classe parent pour initialiser la structure
        super(playerEvent);

        // Initialisation des informations du joueur à partir de l'objet `PlayerEvent`
        this.type = playerEvent.getType(); // Type d'équipe (domicile ou extérieur)
        // getURL gives "/game/player-info". The team side goes under the key type, and the card
        // read from getEnumCard goes under the key card.
        this.idPlayer = playerEvent.getIdPlayer(); // Identifiant unique du joueur
        this.score = playerEvent.getScore(); // Score du joueur
        this.fault = playerEvent.getFault(); // Nombre de fautes
        this.card = playerEvent.getEnumCard(); // Cartes infligées (jaune, rouge ou aucune)
    }
}
