package com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.List;

/**
 * Evemenent Mise à jour des joueurs.
 */
public class PlayersEvent extends Event {

    // liste des joueurs
    private List<PlayerEvent> playerEventList;


    // type de l'équipe
    private EnumTypeTeam type;


    /**
     * Constructeur Evenement de mise à jour des joueurs.
     *
     * @param playerEventList liste d'event joueurs
     * @param type            typeTeam
     */
    public PlayersEvent(List<PlayerEvent> playerEventList, EnumTypeTeam type) {

        // The list is kept by reference, not copied; later changes by the caller are visible
        // through getPlayerEventList.
        this.playerEventList = playerEventList;
        this.type = type;

        this.enumEvent = EnumEvent.PLAYERS_EVENT;

    }

    /**
     * @return la liste des joueurs
     */
    public List<PlayerEvent> getPlayerEventList() {
        return playerEventList;
    }

    /**
     * @return type de la team
     */
    public EnumTypeTeam getType() {
        return type;
    }

    @Override
    public String toString() {
        // Prints only the list size, not the players; a null list throws NullPointerException
        // here.
        return "PlayersEvent{" +
                "playerEventList=" + playerEventList.size() +
                "type=" + type +
                '}';
    }
}
