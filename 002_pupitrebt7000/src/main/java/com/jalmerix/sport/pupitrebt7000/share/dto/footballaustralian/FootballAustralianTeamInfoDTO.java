package com.jalmerix.sport.pupitrebt7000.share.dto.footballaustralian;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

/**
 * Le DTO contenant les informations spécifiques d'une équipe de football australien.
 *
 */
public class FootballAustralianTeamInfoDTO extends DTO {

    /**
     * L'équipe
     */
    private EnumTypeTeam team;

    /**
     * Le nombre de buts
     */
    private int nbGoal;

    /**
     * Le nombre de demi-buts
     */
    private int nbBehind;

    /**
     * Le score de l'équipe
     */
    private int score;

    /**
     * Construit le DTO des informations relatives à une équipe de football australien.
     *
     * @param team
     *     L'équipe d'origine (domicile / visitant)
     */
    public FootballAustralianTeamInfoDTO(EnumTypeTeam team) {
        // score is not set here and stays at 0, the Java default for an int field.
        super();
        this.team = team;
        this.nbGoal = 0;
        this.nbBehind = 0;
    }

    /**
     * Construit le DTO des informations relatives à une équipe de football australien.
     *
     * @param team
     *     L'équipe d'origine (domicile / visitant)
     * @param nbGoal
     *     Le nombre de buts
     * @param nbBehind
     *     Le nombre de demi-buts
     */
    public FootballAustralianTeamInfoDTO(EnumTypeTeam team, int nbGoal, int nbBehind) {
        // score is not derived from nbGoal and nbBehind. It starts at 0 and changes only through
        // setScore.
        super();
        this.team = team;
        this.nbGoal = nbGoal;
        this.nbBehind = nbBehind;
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
     * Retourne le nombre de demi-buts.
     *
     * @return le nombre de demi-buts
     */
    public int getNbBehind() {
        return nbBehind;
    }

    /**
     * Met à jour le nombre de buts.
     *
     * @param nbGoal
     *     Le nombre de buts
     */
    public void setNbGoal(int nbGoal) {
        // Setting nbGoal or nbBehind never recomputes score. Callers must call setScore themselves
        // to keep the three values consistent.
        this.nbGoal = nbGoal;
    }

    /**
     * Met à jour le nombre de demi-buts.
     *
     * @param nbBehind
     *     Le nombre de demi-buts
     */
    public void setNbBehind(int nbBehind) {
        this.nbBehind = nbBehind;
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
        return "FootballAustralianTeamInfoDTO{" +
                "team=" + team +
                ", score=" + score +
                " nbGoal=" + nbGoal +
                ", nbBehind=" + nbBehind +
                '}';
    }
}
