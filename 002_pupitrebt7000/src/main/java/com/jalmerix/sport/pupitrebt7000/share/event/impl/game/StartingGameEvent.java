package com.jalmerix.sport.pupitrebt7000.share.event.impl.game;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.List;

/**
 * Evenement correspondant au démarrage d'un match.
 */
public class StartingGameEvent extends Event {

    /**
     * constante indiquant le temps que l'on peut attendre la confirmation de lancement de match de tous les pupitres.
     */
    public static final long WAITING_TIME_OF_ALL = 5000; // 5 secondes


    // sport de l'event
    private final EnumSport sport;

    // état du démarrage du match
    private final State state;

    // temps de reference the master
    private long timeReferenceOnMaster = -1;

    // informations supplémentaires
    private final List<EnumPupitreState> listWait;


    /**
     * Cet Evenement symbolise que les pupitres sont en train de démarrer un match de sport spécifique.
     * L'état indique l'étape du démarrage.
     * Une liste est associée qui représente des statuts spécifiques des pupitres.
     *
     * @param sport    sport
     * @param state    REQUEST_TO_START_NEW_GAME,END_OF_START_NEW_GAME,START_FORCED,START_LOADING,START_ABORT
     * @param listWait informations supplémentaire
     */
    public StartingGameEvent(EnumSport sport, State state, List<EnumPupitreState> listWait) {

        this.sport = sport;
        this.state = state;
        // The list is stored by reference, not copied, so later changes made by the caller show
        // through getListWait; null is accepted and kept.
        this.listWait = listWait;


        // The type tag is STARTED_GAME_EVENT for every state, so receivers must read getState() to
        // tell a request from an abort or a forced start.
        this.enumEvent = EnumEvent.STARTED_GAME_EVENT;

    }

    /**
     * Constructeur associé avec le  master après le démarrage du match
     *
     * @param sport                 sport
     * @param state                 REQUEST_TO_START_NEW_GAME,END_OF_START_NEW_GAME,START_FORCED,START_LOADING,START_ABORT
     * @param listWait              informations supplémentaire
     * @param timeReferenceOnMaster temps du master
     */
    public StartingGameEvent(EnumSport sport, State state, List<EnumPupitreState> listWait, long timeReferenceOnMaster) {
        // Delegating first keeps the sport, state, list and type tag setup in one place; the
        // master time then overwrites the -1 default.
        this(sport, state, listWait);
        this.timeReferenceOnMaster = timeReferenceOnMaster;
    }


    /**
     * @return le sport du match démarré
     */
    public EnumSport getSport() {
        return sport;
    }

    /**
     * @return l'état du démarrage du match.
     */
    public State getState() {
        return state;
    }


    /**
     * @return les informations supplémentaires.
     */
    public List<EnumPupitreState> getListWait() {
        // Returns the same list instance given to the constructor, not a copy.
        return listWait;
    }

    /**
     * @return le temps de reference on master.
     */
    public long getTimeReferenceOnMaster() {
        // Stays -1 when the three-argument constructor was used, meaning no master reference time
        // was supplied.
        return timeReferenceOnMaster;
    }


    @Override
    public String toString() {
        return "StartingGameEvent{" +
                "enumEvent=" + enumEvent +
                ", sport=" + sport +
                ", state=" + state +
                ", timeReferenceOnMaster=" + timeReferenceOnMaster +
                ", listWait=" + listWait +
                '}';
    }


    /**
     * Les types d'état pour connaitre l'état du démarrage du createGame
     *
     * @see State#REQUEST_TO_START_NEW_GAME
     * @see State#END_OF_START_NEW_GAME
     * @see State#START_FORCED
     * @see State#START_LOADING
     * @see State#START_ABORT
     */
    public enum State {

        REQUEST_TO_START_NEW_GAME, // permettre d'effectuer une demande de lancement de match pour tous les pupitres
        END_OF_START_NEW_GAME, // indiquer que le démarrage du match est fini
        START_FORCED, // lancement du match forcé immédiatement
        START_LOADING, // information que le controle des matchs va démarrer
        START_ABORT // information que l'on choisi d'abandonner le lancement de match

    }
}
