package com.jalmerix.sport.pupitrebt7000.share.dto.gaelicfootball;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;

/*
 * Le DTO spécifique pour le Football Gaélique contenant les informations relatives à l'équipe locale et visiteuse.
 *
 */
public class GaelicFootballDTO extends DTO {
    /**
     * Les informations de l'équipe 1
     */
    private final GaelicFootballTeamInfoDTO teamHomeInfo;

    /**
     * Les informations de l'équipe 2
     */
    private final GaelicFootballTeamInfoDTO teamGuestInfo;

    /**
     * Construit le DTO de football gaélique.
     *
     * @param teamHomeInfo
     *     Les informations de l'équipe locale
     * @param teamGuestInfo
     *     Les informations de l'équipe visiteuse
     */
    public GaelicFootballDTO(GaelicFootballTeamInfoDTO teamHomeInfo, GaelicFootballTeamInfoDTO teamGuestInfo) {
        // Both team objects are kept by reference. The fields are final, so the teams cannot be
        // replaced, but their counts and score can still change.
        super();

        this.teamHomeInfo = teamHomeInfo;
        this.teamGuestInfo = teamGuestInfo;
    }

    /**
     * Retourne le DTO contenant les informations de l'équipe 1.
     *
     * @return le DTO contenant les informations de l'équipe 1
     */
    public GaelicFootballTeamInfoDTO getTeamHomeInfo() {
        return teamHomeInfo;
    }

    /**
     * Retourne le DTO contenant les informations de l'équipe 2.
     *
     * @return le DTO contenant les informations de l'équipe 2
     */
    public GaelicFootballTeamInfoDTO getTeamGuestInfo() {
        return teamGuestInfo;
    }

    /**
     * The output includes each team's own toString, so the team fields appear nested inside it.
     */
    @Override
    public String toString() {
        return "GaelicFootballDTO{" +
                "teamHomeInfo= " + teamHomeInfo +
                ", teamGuestInfo= " + teamGuestInfo +
                '}';
    }
}
