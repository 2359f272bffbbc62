package com.jalmerix.sport.pupitrebt7000.server.service.eventservice;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

/**
 * Class TeamEventService
 * <p>
 * Event nécessaire pour communiquer sur le changement des players lorsque l'on crée une équipe, soit avec XXX joueurs, soit avec les joueurs d'une équipe importé
 */
public class TeamEventService extends EventService {

    /**
     * La taille de l'équipe quand elle a été créée.
     */
    private int size;

    /**
     * Le sport actuel
     */
    private EnumSport sport;

    /**
     * Constructeur
     *
     * @param type Le type d'opération d'équipe (création | importation)
     * @param sport Le sport sur lequel ce place l'event
     * @param size La taille de l'équipe créée.
     */
    public TeamEventService(Type type, EnumSport sport, int size) {
        // Used for imports, where the team size comes from the imported team.
        this.size = size;
        this.type = type;
        this.sport = sport;
    }

    /**
     * Constructeur pour une création.
     *
     * @param type Le type d'opération d'équipe
     * @param sport Le sport sur lequel ce place l'event
     */
    public TeamEventService(Type type, EnumSport sport) {
        // Creation constructor: the size is forced to 1 whatever the team.
        this.type = type;
        this.sport = sport;
        this.size = 1; // Toujours une équipe en mémoire lors d'une création => taille 1

    }

    /**
     * Declared after the constructors, but set by both of them.
     */
    private Type type;

    public EnumSport getSport() {
        return sport;
    }

    public int getSize() {
        return size;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * CREATE for a new team, IMPORT for a team built from an imported team's players.
     */
    public enum Type {
        CREATE, IMPORT
    }

}
