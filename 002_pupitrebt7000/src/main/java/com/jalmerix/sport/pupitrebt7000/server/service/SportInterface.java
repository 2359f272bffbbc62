package com.jalmerix.sport.pupitrebt7000.server.service;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

/**
 * Méthodes d'initialisation d'un sport : modèles et équipes par défaut.
 */
public interface SportInterface {
    /**
     * La méthode pour initialiser le model du sport actuel
     *
     * @param sport sport demandé
     */
    void initModels(EnumSport sport);

    /**
     * La méthode pour créer les équipes pour un nouveau match
     *
     * @param sport sport demandé
     */
    void createDefaultTeam(EnumSport sport);

    /**
     * La méthode pour créer une équipe d'un type donné pour un nouveau match
     *
     * @param sport sport demandé
     * @param typeTeam type de l'équipe à créer
     */
    int createDefaultTeam(EnumSport sport, EnumTypeTeam typeTeam);
}
