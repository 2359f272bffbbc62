package com.jalmerix.sport.pupitrebt7000.share.event.impl.game;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Evénement concernant les périodes pour un match.
 */
public class PeriodEvent extends Event {

    /**
     * constante représentant qu'il n'y a pas de prolongation pour ce match
     */
    public static final byte NONE = 0x03;


    /**
     * constante représentant la prolongation EXTRATIME
     */
    public static final byte EXTRATIME = 'E';


    /**
     * constante représentant la prolongation OVERTIME
     */
    public static final byte OVERTIME = 'O';


    /**
     * constante représentant la prolongation OVERTIME_MINUS
     */
    public static final byte OVERTIME_MINUS = 'o';


    /**
     * constante représentant l'état avant le lancement du match
     */
    public static final byte BEFOREGAME = ' ';


    // Numero de la période
    private int currentPeriod;


    // indique si le match est une prolongation ou non
    private boolean prolongation;


    // nombre de périodes du match ( 2 périodes, 4 périodes ...)
    private int nbPeriodInGame;

    /**
     * Constructeur
     *
     * @param currentPeriod   periode actuelle
     * @param prolongation    prolongation
     * @param nbPeriodInGame  nb de periodes pour le match
     */
    public PeriodEvent(int currentPeriod, boolean prolongation, int nbPeriodInGame) {

        // currentPeriod is not checked against nbPeriodInGame, so a period above the count (for
        // example 5 of 4, as in extra time) is kept as given.
        this.currentPeriod = currentPeriod;
        this.prolongation = prolongation;
        this.nbPeriodInGame = nbPeriodInGame;

        // The type tag is set last, and only here, to PERIOD_EVENT.
        this.enumEvent = EnumEvent.PERIOD_EVENT;

    }


    /**
     * @return la période actuelle
     */
    public int getCurrentPeriod() {
        return currentPeriod;
    }


    /**
     * @return true si prolongation et false sinon
     */
    public boolean isProlongation() {
        return prolongation;
    }


    /**
     * @return le nombre de période pour le match
     */
    public int getNbPeriodInGame() {
        return nbPeriodInGame;
    }

    @Override
    public String toString() {
        // Each field goes on its own line through "\n", unlike the comma-separated form used by
        // EndPeriodEvent; the event type is not printed.
        return "PeriodEvent{" +
                "\ncurrentPeriod=" + currentPeriod +
                "\nprolongation=" + prolongation +
                "\nnbPeriodInGame=" + nbPeriodInGame +
                '}';
    }
}
