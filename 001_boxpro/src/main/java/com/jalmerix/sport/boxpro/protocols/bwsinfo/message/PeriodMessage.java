package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.PeriodEvent;

/**
 * Représente un message concernant la période actuelle du match.
 * Ce message encapsule des informations importantes comme la période en cours,
 * si une prolongation est en jeu, et le nombre total de périodes dans le match.
 */
public class PeriodMessage extends BwsInfoMessage {

    private int currentPeriod; // Période actuelle du match
    private boolean prolongation; // Indique si une prolongation est en cours
    private int nbPeriodInGame; // Nombre total de périodes dans le match

    /**
     * Constructeur du message de période.
     *
     * @param boxProEvent L'événement contenant les informations sur la période du match.
     */
    public PeriodMessage(PeriodEvent boxProEvent) {
        // getURL gives "/game/period". The event is only passed up and is ignored there.
        super(boxProEvent);

        // Values are read once. The JSON keys are currentPeriod, prolongation and nbPeriodInGame.
        this.currentPeriod = boxProEvent.getCurrentPeriod();
        this.prolongation = boxProEvent.isProlongation();
        this.nbPeriodInGame = boxProEvent.getNbPeriodInGame();
    }
}
