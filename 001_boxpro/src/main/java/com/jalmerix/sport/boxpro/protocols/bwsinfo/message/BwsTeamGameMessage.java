package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.game.CoachGame;
import com.jalmerix.sport.pupitrebt7000.share.game.PenaltyGame;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;

import java.util.ArrayList;
import java.util.List;

/**
 * Représente un message contenant les informations de jeu d'une équipe
 * pour le BWS.
 * Ce message regroupe les données des joueurs, pénalités, entraîneurs,
 * et la gestion d'un joueur spécifique pour l'affichage (blinking player).
 */
public class BwsTeamGameMessage {

    // Liste des joueurs de l'équipe
    private List<PlayerGameMessage> playersGame = new ArrayList<>();

    // ID du joueur à faire clignoter
    private int idBlinkPlayer = -1;

    // Liste des pénalités associées aux joueurs de cette équipe
    private List<PenaltyGameMessage> listPenaltyGames = new ArrayList<>();

    // Liste des entraîneurs de l'équipe
    private List<CoachGameMessage> listCoachGame = new ArrayList<>();

    /**
     * Constructeur principal qui initialise le message à partir d'une équipe.
     * Ce constructeur extrait les informations des joueurs, du joueur clignotant,
     * des pénalités et des entraîneurs depuis l'objet `TeamGame` et les convertit
     * en messages pour le BWS.
     *
     * @param teamGame L'objet contenant les informations de l'équipe.
     */
    public BwsTeamGameMessage(TeamGame teamGame) {
        // Initialise les joueurs de l'équipe
        setPlayersGameMessage(teamGame.getPlayersGame());

        // Identifie le joueur à faire clignoter
        idBlinkPlayer = teamGame.getIdBlinkPlayer();

        // Initialise les pénalités liées à l'équipe
        setListPenaltyGames(teamGame.getListPenaltyGames());

        // Initialise les entraîneurs de l'équipe
        setListCoachGame(teamGame.getListCoachGame());
    }

    /**
     * Convertit une liste de joueurs (`PlayerGame`) en une liste de messages (`PlayerGameMessage`).
     *
     * @param playersGame Liste des joueurs de l'équipe.
     */
    public void setPlayersGameMessage(List<PlayerGame> playersGame) {
        // Entries are appended, not replaced, so a second call adds the same players again after
        // the first ones. A null list throws NullPointerException in this loop.
        for (PlayerGame playerGame : playersGame) {
            this.playersGame.add(new PlayerGameMessage(playerGame));
        }
    }

    /**
     * Définit l'ID du joueur à faire clignoter.
     *
     * @param idBlinkPlayer L'ID du joueur à faire clignoter.
     */
    public void setIdBlinkPlayer(int idBlinkPlayer) {
        // Overrides the id copied from TeamGame. The value -1 is only the field default before the
        // constructor runs.
        this.idBlinkPlayer = idBlinkPlayer;
    }

    /**
     * Convertit une liste de pénalités (`PenaltyGame`) en une liste de messages (`PenaltyGameMessage`).
     *
     * @param listPenaltyGames Liste des pénalités associées à l'équipe.
     */
    public void setListPenaltyGames(List<PenaltyGame> listPenaltyGames) {
        // Same append rule as for players: repeated calls duplicate penalties, and a null list
        // throws.
        for (PenaltyGame penaltyGame : listPenaltyGames) {
            this.listPenaltyGames.add(new PenaltyGameMessage(penaltyGame));
        }
    }

    /**
     * Convertit une liste d'entraîneurs (`CoachGame`) en une liste de messages (`CoachGameMessage`).
     *
     * @param listCoachGame Liste des entraîneurs de l'équipe.
     */
    public void setListCoachGame(List<CoachGame> listCoachGame) {
        // Same append rule again, and the coaches keep the order of the source list. This class
        // does not extend BwsInfoMessage, so it has no getURL or getMsgToSend.
        for (CoachGame coachGame : listCoachGame) {
            this.listCoachGame.add(new CoachGameMessage(coachGame));
        }
    }
}
