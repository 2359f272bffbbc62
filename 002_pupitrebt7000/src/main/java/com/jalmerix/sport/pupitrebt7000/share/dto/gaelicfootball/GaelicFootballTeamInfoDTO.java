package com.jalmerix.sport.pupitrebt7000.share.dto.gaelicfootball;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

/**
 * Le DTO contenant les informations spécifiques d'une équipe de football gaélique.
 *
 */
public class GaelicFootballTeamInfoDTO extends DTO {

    /**
     * L'équipe
     */
    private final EnumTypeTeam team;

    /**
     * Le nombre de buts
     */
    private int nbGoal;

    /**
     * Le nombre de drop
     */
    private int nbDrop;

    /**
     * Le score de l'équipe
     */
    private int score = 0;

    /**
     * Construit le DTO des informations relatives à une équipe de football gaélique.
     *
     * @param team
     *     L'équipe d'origine (domicile / visitant)
     */
    public GaelicFootballTeamInfoDTO(EnumTypeTeam team) {
        // team is fixed here for the life of the object. nbGoal and nbDrop start at 0, and score
        // starts at 0 from its initializer.
        super();

        this.team = team;
        this.nbGoal = 0;
        this.nbDrop = 0;
    }

    /**
     * Retourne le type de l'équipe d'origine.
     *
     * @return le type de l'équipe d'origine
     */
    public EnumTypeTeam getTeam() {
        return team;
    }

    /**
     * Retourne le nombre de buts.
     *
     * @return le nombre de buts
     */
    public int getNbGoal() {
        return nbGoal;
    }

    /**
     * Retourne le nombre de drop.
     *
     * @return le nombre de drop
     */
    public int getNbDrop() {
        return nbDrop;
    }

    /**
     * Met à jour le nombre de buts.
     *
     * @param nbGoal
     *     Le nombre de buts
     */
    public void setNbGoal(int nbGoal) {
        // Setting nbGoal or nbDrop never recomputes score. setScore must be called separately to
        // keep the three values consistent.
        this.nbGoal = nbGoal;
    }

    /**
     * Met à jour le nombre de drop.
     *
     * @param nbDrop
     *     Le nombre de drop
     */
    public void setNbDrop(int nbDrop) {
        this.nbDrop = nbDrop;
    }

    /**
     * Retourne le score de l'équipe.
     *
     * @return le score de l'équipe
     */
    public int getScore() {
        return score;
    }

    /**
     * Met à jour le score de l'équipe.
     *
     * @param score
     *     Le score de l'équipe
     */
    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return "GaelicFootballTeamInfoDTO{" +
                "team= " + team +
                ", score= " + score +
                ", nbGoal= " + nbGoal +
                ", nbPoint= " + nbDrop +
                '}';
    }
}
