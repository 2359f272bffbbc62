package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;

/**
 * Représente un message contenant les informations d'un joueur pour le BWS.
 * Ce message inclut des détails tels que l'identifiant du joueur, son score,
 * les fautes commises, le numéro du maillot, s'il est sélectionné,
 * et son état visuel (par exemple s'il doit clignoter).
 */
public class PlayerGameMessage {

    // Identifiant unique du joueur
    private int idPlayer;

    // Score actuel du joueur
    private String score = "0";

    // Nombre de fautes commises par le joueur
    private int faults = 0;

    // Numéro de maillot du joueur
    private String shirtNumber;

    // Indique si le joueur est sélectionné pour le match
    private boolean selected = true;

    // Carte infligée au joueur (jaune, rouge ou aucune)
    private EnumCard card = EnumCard.NONE;

    // Indique si le joueur est en état de clignotement
    private boolean isBlink = false;

    /**
     * Constructeur qui initialise le message à partir d'un objet `PlayerGame`.
     * Extrait et stocke les informations du joueur dans les attributs du message.
     *
     * @param playerGame L'objet `PlayerGame` contenant les informations du joueur.
     */
    public PlayerGameMessage(PlayerGame playerGame) {
        // Initialisation des informations à partir de l'objet `PlayerGame`
        this.idPlayer = playerGame.getIdPlayerModel(); // Identifiant unique du joueur
        // idPlayer, just above, is filled from getIdPlayerModel. Every field initializer is
        // overwritten, so a null from getScore or getCard replaces the defaults "0" and NONE.
        this.score = playerGame.getScore(); // Score du joueur
        this.faults = playerGame.getFaults(); // Nombre de fautes
        this.shirtNumber = playerGame.getShirtNumber(); // Numéro du maillot
        this.selected = playerGame.isSelected(); // État de sélection du joueur
        this.card = playerGame.getCard(); // Cartes infligées
        // The JSON key is isBlink, exactly as the field is named.
        this.isBlink = playerGame.isBlink(); // État de clignotement
    }

    /**
     * Redéfinition de la méthode toString pour fournir une représentation textuelle de l'objet.
     * Utile pour le débogage et pour afficher les informations du joueur dans les logs.
     *
     * @return Une chaîne représentant les détails du joueur.
     */
    @Override
    public String toString() {
        // Log text only, with score and shirtNumber quoted as Strings.
        return "PlayerGameMessage{" +
                "idPlayer=" + idPlayer +
                ", score='" + score + '\'' +
                ", faults=" + faults +
                ", shirtNumber='" + shirtNumber + '\'' +
                ", selected=" + selected +
                ", card=" + card +
                ", isBlink=" + isBlink +
                '}';
    }
}
