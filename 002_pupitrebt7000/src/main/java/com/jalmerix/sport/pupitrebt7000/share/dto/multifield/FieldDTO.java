/*
 * Holds one field of multi-field mode: it starts empty and is filled through setters with its id,
 * name, both teams and their scores, and the clients that control and display it. fieldName and
 * defaultFieldName have setters only and reach the outside only through toString. toString renders
 * JSON-like text in which teams and clients appear through their own toString.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.multifield;

import com.jalmerix.sport.pupitrebt7000.share.dto.ClientInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;

/**
 * Un terrain du mode multi-terrain : ses équipes, son score, le client qui le contrôle et celui
 * qui l'affiche. An empty slot is null.
 */
public class FieldDTO extends DTO {

    private int idField;
    /**
     * Nom du terrain, ou clé de traduction quand defaultFieldName est vrai.
     */
    private String fieldName;
    /**
     * Nom par défaut, non saisi par l'utilisateur.
     */
    private boolean defaultFieldName = true;
    private MultifieldTeamDTO homeTeam;
    private MultifieldTeamDTO guestTeam;
    /**
     * Scores start at 0, and the setters accept any int, including negative values.
     */
    private int scoreHome;
    private int scoreGuest;
    /**
     * Client qui contrôle le terrain.
     */
    private ClientInfoDTO controler;
    /**
     * Client qui affiche le terrain.
     */
    private ClientInfoDTO externalDisplay;

    public int getIdField() {
        return idField;
    }

    public void setIdField(int idField) {
        this.idField = idField;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setDefaultFieldName(boolean defaultFieldName) {
        this.defaultFieldName = defaultFieldName;
    }

    public MultifieldTeamDTO getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(MultifieldTeamDTO homeTeam) {
        this.homeTeam = homeTeam;
    }

    public MultifieldTeamDTO getGuestTeam() {
        return guestTeam;
    }

    public void setGuestTeam(MultifieldTeamDTO guestTeam) {
        this.guestTeam = guestTeam;
    }

    public int getScoreHome() {
        return scoreHome;
    }

    public void setScoreHome(int scoreHome) {
        this.scoreHome = scoreHome;
    }

    public int getScoreGuest() {
        return scoreGuest;
    }

    public void setScoreGuest(int scoreGuest) {
        this.scoreGuest = scoreGuest;
    }

    public ClientInfoDTO getControler() {
        return controler;
    }

    public void setControler(ClientInfoDTO controler) {
        this.controler = controler;
    }

    public ClientInfoDTO getExternalDisplay() {
        return externalDisplay;
    }

    public void setExternalDisplay(ClientInfoDTO externalDisplay) {
        this.externalDisplay = externalDisplay;
    }

    @Override
    public String toString() {
        // Scalar values are wrapped in quotes, so scoreHome 3 prints as "3". Teams and clients are
        // appended unquoted so that their own JSON-like text nests inside. A null fieldName prints
        // as "null" in quotes, while a null team prints as unquoted null.
        return "{\"FieldDTO\":{        \"idField\":\"" + idField +
                "\",         \"fieldName\":\"" + fieldName +
                "\",         \"defaultFieldName\":\"" + defaultFieldName +
                "\",         \"homeTeam\":" + homeTeam +
                ",         \"guestTeam\":" + guestTeam +
                ",         \"scoreHome\":\"" + scoreHome +
                "\",         \"scoreGuest\":\"" + scoreGuest +
                "\",         \"controler\":" + controler +
                ",         \"externalDisplay\":" + externalDisplay +
                "}}";
    }
}
