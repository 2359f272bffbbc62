package com.jalmerix.sport.pupitrebt7000.share.event.impl.handle;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Evemenent Handle
 */
public class HandleEvent extends Event {


    // l'équipe
    private EnumTypeTeam teamWithNewHandleValue;

    // valeur de l'avantage
    private int handleValue;



    /**
     * Constructeur Evenement gérant les avantages, contient l'équipe et la valeur de l'avantage.
     *
     * @param teamWithAdvantage Equipe pour qui l'avantage est intervenu
     * @param handleValue       Valeur correspondant à l'avantage
     */
    public HandleEvent(EnumTypeTeam teamWithAdvantage, int handleValue) {

        // The parameter teamWithAdvantage is stored in teamWithNewHandleValue; handleValue has no
        // range check, so zero and negative values are kept.
        this.teamWithNewHandleValue = teamWithAdvantage;
        this.handleValue = handleValue;
        this.enumEvent = EnumEvent.HANDLE_EVENT;
    }


    /**
     * @return l'equipe qui a obtenu un nouvel avantage
     */
    public EnumTypeTeam getTeamWithNewHandleValue() {
        return teamWithNewHandleValue;
    }


    /**
     * @return le type de l'avantage en tant que valeur.
     */
    public int getHandleValue() {
        // Returns the raw int passed to the constructor, with no mapping to a type.
        return handleValue;
    }

    @Override
    public String toString() {
        return "HandleEvent{" +
                "\nteamWithNewHandleValue=" + teamWithNewHandleValue +
                "\nhandleValue=" + handleValue +
                '}';
    }
}
