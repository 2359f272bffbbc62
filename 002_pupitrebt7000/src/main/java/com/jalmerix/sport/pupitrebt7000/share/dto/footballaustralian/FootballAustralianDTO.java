package com.jalmerix.sport.pupitrebt7000.share.dto.footballaustralian;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;

/**
 * Le DTO spécifique pour le Football Australien contenant les informations relatives à l'équipe locale et visiteuse.
 *
 */
public class FootballAustralianDTO extends DTO {
    /**
     * Les informations de l'équipe locale
     */
    private FootballAustralianTeamInfoDTO teamHomeInfo;

    /**
     * Les informations de l'équipe visiteuse
     */
    private FootballAustralianTeamInfoDTO teamGuestInfo;

    /**
     * Construit le DTO de football australien.
     *
     * @param teamHomeInfo
     *     Les informations de l'équipe locale
     * @param teamGuestInfo
     *     Les informations de l'équipe visiteuse
     */
    public FootballAustralianDTO(FootballAustralianTeamInfoDTO teamHomeInfo, FootballAustralianTeamInfoDTO teamGuestInfo) {
        // Both team objects are kept by reference, so changes made to them later also show in this
        // DTO.
        super();

        this.teamHomeInfo = teamHomeInfo;
        this.teamGuestInfo = teamGuestInfo;
    }

    /**
     * Retourne le DTO contenant les informations de l'équipe 1.
     *
     * @return le DTO contenant les informations de l'équipe 1
     */
    public FootballAustralianTeamInfoDTO getTeamHomeInfo() {
        return teamHomeInfo;
    }

    /**
     * Retourne le DTO contenant les informations de l'équipe 2.
     *
     * @return le DTO contenant les informations de l'équipe 2
     */
    public FootballAustralianTeamInfoDTO getTeamGuestInfo() {
        return teamGuestInfo;
    }

    /**
     * The output includes each team's own toString, so the team fields appear nested inside it.
     */
    @Override
    public String toString() {
        return "FootballAustralianDTO{" +
                "teamHomeInfo=" + teamHomeInfo +
                ", teamGuestInfo=" + teamGuestInfo +
                '}';
    }
}
