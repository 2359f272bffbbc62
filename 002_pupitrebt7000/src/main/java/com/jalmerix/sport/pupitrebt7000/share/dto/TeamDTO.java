/*
 * Holds a team's id, sport, names, trigram, colors, coach and player lists, creation flag and
 * default side. COMPARATOR_TEAM_BY_NAME puts the default home team first, then the default guest
 * team, then the rest by name. Constructors chain down to a private one that sets names, flags,
 * side and sport; the public forms add colors, trigram, coaches and players. getPlayersSelected
 * and getPlayerSelectedById scan the player list for entries flagged selected.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TeamDTO extends DTO {

    /**
     * Returns 0 when either team or either name is null, without looking at sides. For a HOME team
     * against a GUEST team the HOME team comes first: "Zeta" at HOME against "Alpha" as GUEST
     * gives -1.
     */
    public static final Comparator<TeamDTO> COMPARATOR_TEAM_BY_NAME = new Comparator<TeamDTO>() {
        public int compare(TeamDTO teamDTO1, TeamDTO teamDTO2) {
            if (teamDTO1 != null && teamDTO2 != null)
                if (teamDTO1.getName() != null && teamDTO2.getName() != null) {
                    // The checks run in order. A HOME team wins against any non-HOME team,
                    // including one whose side is null. Next, a GUEST team wins against any team
                    // that is neither HOME nor GUEST.
                    if (teamDTO1.getDefaultTypeTeam() != null && teamDTO1.getDefaultTypeTeam().equals(EnumTypeTeam.HOME) && !EnumTypeTeam.HOME.equals(teamDTO2.getDefaultTypeTeam())) {
                        return -1;
                    } else if (teamDTO2.getDefaultTypeTeam() != null && teamDTO2.getDefaultTypeTeam().equals(EnumTypeTeam.HOME) && !EnumTypeTeam.HOME.equals(teamDTO1.getDefaultTypeTeam())) {
                        return 1;
                    } else if (teamDTO1.getDefaultTypeTeam() != null && teamDTO1.getDefaultTypeTeam().equals(EnumTypeTeam.GUEST) && !EnumTypeTeam.GUEST.equals(teamDTO2.getDefaultTypeTeam())) {
                        return -1;
                    } else if (teamDTO2.getDefaultTypeTeam() != null && teamDTO2.getDefaultTypeTeam().equals(EnumTypeTeam.GUEST) && !EnumTypeTeam.GUEST.equals(teamDTO1.getDefaultTypeTeam())) {
                        return 1;
                    } else {
                        // Reached when both teams have the same side or both sides are null, so
                        // "alpha" against "Beta" compares case-insensitively and gives a negative
                        // value.
                        return teamDTO1.getName().compareToIgnoreCase(teamDTO2.getName());
                    }
                }
            return 0;
        }
    };

    private int id;
    private EnumSport enumSport;
    private String name;
    private String displayName;
    /**
     * Only the two constructors that take a trigramName argument, and setTrigramName, change this
     * value. The player-list constructor without one passes "" on.
     */
    private String trigramName = ""; // Par défaut vide.
    private boolean isDisplayNameChanged;
    private String textColor;
    private String shirtColor;
    private String strokeColor;
    /**
     * The list state depends on the constructor. The no-argument one creates two empty lists. The
     * constructor with a trigram but no players keeps the given coach list, which may be null, and
     * makes a fresh empty player list. The private one leaves both lists null.
     */
    private List<CoachDTO> coach;
    private List<PlayerDTO> player;
    private boolean created;
    private EnumTypeTeam defaultTypeTeam;

    /**
     * Leaves id at 0, trigramName at "" and every other reference, including the sport and side,
     * null.
     */
    public TeamDTO() {
        this.coach = new ArrayList<>();
        this.player = new ArrayList<>();
    }

    /**
     * Delegates to the player-list constructor, which passes "" as the trigram, and then
     * overwrites trigramName with the given value.
     */
    public TeamDTO(String name, String displayName, String trigramName, String textColor, String shirtColor, String strokeColor, List<CoachDTO> coachDTOS, List<PlayerDTO> lstPlayer, boolean created, EnumTypeTeam defaultTypeTeam, boolean isDisplayNameChanged, EnumSport enumsport) {
        this(name, displayName, textColor, shirtColor, strokeColor, coachDTOS, lstPlayer, created, defaultTypeTeam, isDisplayNameChanged, enumsport);
        this.trigramName = trigramName;
    }

    /**
     * Leaves colors, coach and player null. It is called only from the trigram constructor, which
     * fills them right after.
     */
    private TeamDTO(String name, String displayName, boolean created, EnumTypeTeam defaultTypeTeam, boolean isDisplayNameChanged, EnumSport enumSport) {
        this.displayName = displayName;
        this.isDisplayNameChanged = isDisplayNameChanged;
        this.name = name;
        this.created = created;
        this.defaultTypeTeam = defaultTypeTeam;
        this.enumSport = enumSport;
    }

    /**
     * Always replaces the player list with a new empty ArrayList. The player-list constructor then
     * swaps in its own list.
     */
    public TeamDTO(String name, String displayName, String trigramName, String textColor, String shirtColor, String strokeColor, List<CoachDTO> coach, boolean created, EnumTypeTeam defaultTypeTeam, boolean isDisplayNameChanged, EnumSport enumSport) {
        this(name, displayName, created, defaultTypeTeam, isDisplayNameChanged, enumSport);
        this.trigramName = trigramName;
        this.coach = coach;
        this.textColor = textColor;
        this.shirtColor = shirtColor;
        this.strokeColor = strokeColor;
        player = new ArrayList<>();
    }

    /**
     * Reuses the trigram constructor with "" and then swaps the empty player list for the one
     * given, which is stored by reference.
     */
    public TeamDTO(String name, String displayName, String textColor, String shirtColor, String strokeColor, List<CoachDTO> coach, List<PlayerDTO> player, boolean created, EnumTypeTeam defaultTypeTeam, boolean isDisplayNameChanged, EnumSport enumSport) {
        this(name, displayName, "", textColor, shirtColor, strokeColor, coach, created, defaultTypeTeam, isDisplayNameChanged, enumSport);
        this.player = player;
    }

    public boolean isDisplayNameChanged() {
        return isDisplayNameChanged;
    }

    /**
     * The setter is named setIsDisplayNameChanged while the getter is isDisplayNameChanged, so
     * bean introspection does not pair them as one property.
     */
    public void setIsDisplayNameChanged(boolean isDisplayNameChanged) {
        this.isDisplayNameChanged = isDisplayNameChanged;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTrigramName() {
        return trigramName;
    }

    public void setTrigramName(String trigramName) {
        this.trigramName = trigramName;
    }

    public String getShirtColor() {
        return shirtColor;
    }

    public void setShirtColor(String shirtColor) {
        this.shirtColor = shirtColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<CoachDTO> getCoach() {
        return coach;
    }

    public void setCoach(List<CoachDTO> coach) {
        this.coach = coach;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes players changes this team.
     */
    public List<PlayerDTO> getPlayer() {
        return player;
    }

    public void setPlayer(List<PlayerDTO> player) {
        this.player = player;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public EnumSport getEnumSport() {
        return enumSport;
    }

    public void setEnumSport(EnumSport enumSport) {
        this.enumSport = enumSport;
    }

    public boolean isCreated() {
        return created;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    public EnumTypeTeam getDefaultTypeTeam() {
        return defaultTypeTeam;
    }

    public void setDefaultTypeTeam(EnumTypeTeam defaultTypeTeam) {
        this.defaultTypeTeam = defaultTypeTeam;
    }

    /**
     * Builds a new list on each call, keeping list order. The PlayerDTO objects are the same
     * instances, not copies, and a null player list throws NullPointerException.
     */
    public ArrayList<PlayerDTO> getPlayersSelected() {
        ArrayList<PlayerDTO> players = new ArrayList<>();
        for (PlayerDTO p : getPlayer())
            if (p.isSelected())
                players.add(p);
        return players;
    }

    /**
     * Returns the first player that is both selected and has the given id. An unselected player
     * with that id is skipped, and null means no selected match was found.
     */
    public PlayerDTO getPlayerSelectedById(final int idToSearch) {
        for (PlayerDTO p : getPlayer())
            if (p.isSelected() && p.getId() == idToSearch)
                return p;
        return null;
    }

    @Override
    public String toString() {
        // The coach and player lists print through List.toString, so each element's own text
        // appears unquoted inside square brackets.
        return "{\"TeamDTO\":{" +
                "        \"id\":\"" + id + "\"" +
                "," +
                "         \"enumSport\":\"" + enumSport + "\"" +
                "," +
                "         \"name\":\"" + name + "\"" +
                "," +
                "         \"displayName\":\"" + displayName + "\"" +
                "," +
                "         \"trigramName\":\"" + trigramName + "\"" +
                "," +
                "         \"isDisplayNameChanged\":\"" + isDisplayNameChanged + "\"" +
                "," +
                "         \"textColor\":\"" + textColor + "\"" +
                "," +
                "         \"shirtColor\":\"" + shirtColor + "\"" +
                "," +
                "         \"strokeColor\":\"" + strokeColor + "\"" +
                "," +
                "         \"coach\":" + coach +
                "," +
                "         \"player\":" + player +
                "," +
                "         \"created\":\"" + created + "\"" +
                "," +
                "         \"defaultTypeTeam\":\"" + defaultTypeTeam + "\"" +
                "}" +
                "}";
    }

}
