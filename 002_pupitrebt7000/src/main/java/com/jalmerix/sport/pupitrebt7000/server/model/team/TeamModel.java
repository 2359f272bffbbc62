/*
 * Holds the stored data of one team: its sport, its names (full, display and trigram), three
 * colour strings, its players and coaches, a default team type and two boolean flags. It extends
 * ObjectModel, so it carries the id that the persistence factory assigns with create() and uses to
 * name the team's file. Apart from toString, every member is a plain field accessor with no
 * validation or copying.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.team;

import com.jalmerix.sport.pupitrebt7000.server.model.ObjectModel;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

import java.util.ArrayList;
import java.util.List;

public class TeamModel extends ObjectModel {

    /** Le sport associé à l'équipe **/
    private EnumSport sport;
    /** Le nom de l'équipe. **/
    private String name;
    private String displayName;
    /**
     * Starts as an empty string rather than null, so a new team reports "" as its trigram; TeamUSB
     * leaves the same field null.
     */
    private String trigramName = "";
    /**
     * Only setDisplayNameChanged changes this flag, and nothing in this class reads it apart from
     * its getter and toString.
     */
    private boolean displayNameChanged;
    private String textColor;
    private String shirtColor;
    private String strokeColor;

    /**
     * Liste des joueurs de l'équipe.
     */
    private List<PlayerModel> players = new ArrayList<>();

    /**
     * Liste des entraîneurs de l'équipe.
     */
    private List<CoachModel> coach;

    /**
     * Le type d'équipe par défaut à utiliser
     */
    private EnumTypeTeam defaultTypeTeam = null;

    /**
     * Dit si l'equipe a deja ete persiste/sauvegarde
     */
    private boolean created;

    /**
     * Leaves coach and defaultTypeTeam null, players an empty list, trigramName empty and both
     * flags false.
     */
    public TeamModel() {

    }

    public EnumSport getSport() {
        return this.sport;
    }

    public void setSport(EnumSport sport) {
        this.sport = sport;
    }

    /**
     * Returns null until setCoach has been called, because the coach list has no initial value.
     */
    public List<CoachModel> getCoach() {
        return coach;
    }

    public void setCoach(List<CoachModel> coach) {
        this.coach = coach;
    }

    public String getName() {
        return this.name;
    }


    /**
     * Définit le nouveau nom utilisé pour l'équipe
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTrigramName() {
        return trigramName;
    }

    public void setTrigramName(String trigramName) {
        this.trigramName = trigramName;
    }

    /**
     * Returns the list itself rather than a copy, so callers that add or remove players change
     * this team directly.
     */
    public List<PlayerModel> getPlayers() {
        return players;
    }

    /**
     * Replaces the list reference as given; the list is not copied.
     */
    public void setPlayers(List<PlayerModel> players) {
        this.players = players;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getShirtColor() {
        return shirtColor;
    }

    public void setShirtColor(String shirtColor) {
        this.shirtColor = shirtColor;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public EnumTypeTeam getDefaultTypeTeam() {
        return defaultTypeTeam;
    }

    public void setDefaultTypeTeam(EnumTypeTeam defaultTypeTeam) {
        this.defaultTypeTeam = defaultTypeTeam;
    }

    public boolean isCreated() {
        return created;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    public boolean getDisplayNameChanged() {
        return displayNameChanged;
    }

    public void setDisplayNameChanged(boolean displayNameChanged) {
        this.displayNameChanged = displayNameChanged;
    }


    @Override
    public String toString() {
        // sport must be set before this is called, because sport.name() is dereferenced. The coach
        // list is printed through List.toString and wrapped in single quotes.
        String ret = "TeamModel {" +
                "sport=" + sport.name() +
                ", name=" + name +
                ", displayName=" + displayName +
                ", trigramName=" + trigramName +
                ", coach='" + coach + '\'' +
                ", defaultTypeTeam=" + defaultTypeTeam +
                ", created=" + created +
                ", displayNameChanged=" + displayNameChanged +
                '}';
        // Players are appended after the closing brace with no separator, so the result reads
        // "TeamModel {...}" followed directly by each player's own toString.
        for (PlayerModel playerModel : players) {
            ret = ret.concat(playerModel.toString());
        }
        return ret;
    }
}
