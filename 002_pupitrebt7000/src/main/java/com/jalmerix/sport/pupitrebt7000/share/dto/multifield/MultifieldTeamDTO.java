package com.jalmerix.sport.pupitrebt7000.share.dto.multifield;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;

/**
 * Equipe du mode multi-terrain. The list of teams is stored in the sport configuration and read
 * back through Jackson, so the property names (id, teamName, defaultName) are part of the stored
 * format.
 */
public class MultifieldTeamDTO extends DTO {

    private int id;
    /**
     * Nom de l'équipe, ou clé de traduction quand defaultName est vrai.
     */
    private String teamName;
    /**
     * Nom par défaut, non saisi par l'utilisateur.
     */
    private boolean defaultName;

    /**
     * Pour Jackson.
     */
    public MultifieldTeamDTO() {
    }

    public MultifieldTeamDTO(int id, String teamName, boolean defaultName) {
        this.id = id;
        this.teamName = teamName;
        this.defaultName = defaultName;
    }

    public int getId() {
        return id;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public boolean isDefaultName() {
        return defaultName;
    }

    public void setDefaultName(boolean defaultName) {
        this.defaultName = defaultName;
    }

    @Override
    public String toString() {
        return "{\"MultifieldTeamDTO\":{        \"id\":\"" + id +
                "\",         \"teamName\":\"" + teamName +
                "\",         \"defaultName\":\"" + defaultName +
                "\"}}";
    }
}
