package com.jalmerix.sport.pupitrebt7000.server.service.eventservice;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

/**
 * class ConfigSelectEventService.java
 */
public class ConfigSelectEventService extends EventService {

    /**
     * le sport concerné
     */
    private EnumSport sport;

    /**
     * L'id de la config
     */
    private int idConfig;

    /**
     * constructeur
     *
     * @param sport le sport de la config sélectionné
     * @param idConfigSelected l'id de la config sélectionné
     */
    public ConfigSelectEventService(EnumSport sport, int idConfigSelected) {
        // Uses the default delivery: not sent back to its sender, and periodic actions stay
        // allowed.
        this.sport = sport;
        this.idConfig = idConfigSelected;
    }

    /**
     * Getter
     *
     * @return le sport de la config sélectionné
     */
    public EnumSport getSport() {
        return sport;
    }

    /**
     * Getter
     *
     * @return l'id de la configuration que l'utilisateur vient de selectionné
     */
    public int getIdConfig() {
        return idConfig;
    }
}
