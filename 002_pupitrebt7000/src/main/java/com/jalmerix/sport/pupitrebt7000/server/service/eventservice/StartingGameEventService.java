package com.jalmerix.sport.pupitrebt7000.server.service.eventservice;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StartingGameEvent;

import java.util.List;

/**
 * StartingGameEventService.java
 */
public class StartingGameEventService extends EventService {

    /**
     * Pour savoir quel sport est lancé
     */
    private final EnumSport sport;

    /**
     * Pour savoir quel état est lancé, en cours de sync, prêt, ...
     */
    private final StartingGameEvent.State state;

    /**
     * Liste des pupitres en attente
     */
    private final List<EnumPupitreState> listWait;

    /**
     * Constructeur
     *
     * @param sport le sport lancé
     * @param state l'état lancé
     * @param listWait liste des pupitres en attente
     */
    public StartingGameEventService(EnumSport sport, StartingGameEvent.State state, List<EnumPupitreState> listWait) {
        this.sport = sport;
        this.state = state;
        // The list is kept as given, not copied, so later changes by the caller show through
        // getListWait.
        this.listWait = listWait;
        // The sender also receives each step of a game start.
        this.sendToHimseft = true;
        // Periodic actions resume only at END_OF_START_NEW_GAME. Any other state, including null,
        // suspends them.
        this.periodicActionsAuthorized = state != null && state.equals(StartingGameEvent.State.END_OF_START_NEW_GAME);
    }

    public EnumSport getSport() {
        return sport;
    }

    public StartingGameEvent.State getState() {
        return state;
    }

    public List<EnumPupitreState> getListWait() {
        return listWait;
    }

    @Override
    public String toString() {
        return "StartingGameEventService{" +
                "sport=" + sport +
                ", state=" + state +
                ", listWait=" + listWait +
                '}';
    }
}
