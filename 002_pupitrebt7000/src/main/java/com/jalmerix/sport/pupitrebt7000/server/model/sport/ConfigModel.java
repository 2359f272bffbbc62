package com.jalmerix.sport.pupitrebt7000.server.model.sport;

import com.jalmerix.sport.pupitrebt7000.server.model.ObjectModel;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

import java.util.HashMap;
import java.util.Map;

/**
 * Stored configuration of a sport, or of the console itself when typeSport is PUPITRE. values maps
 * a parameter id to the value this configuration gives it; a parameter missing from it keeps its
 * default. Jackson reads the values back as plain JSON types (Integer, Long, Double, String,
 * Boolean, List, Map), and FactoryModelImpl turns the long parameters back into Long through
 * SpecificDecrypt.
 */
public class ConfigModel extends ObjectModel {

    /** Le nom de la configuration. **/
    private String name;
    /** Le rang de la configuration dans la liste du sport. **/
    private int position;
    /** Le sport de la configuration (PUPITRE pour celle du pupitre). **/
    private EnumSport typeSport;
    /** Configuration protégée par mot de passe. **/
    private boolean blocked;
    /** Configuration créée ou renommée par l'utilisateur (false pour les configurations par défaut). **/
    private boolean created;
    /** Equipes attachées à la configuration; 0 ou moins si aucune. **/
    private int idTeamHome;
    private int idTeamGuest;
    /**
     * Starts as an empty map, so a new config can be filled through getValues() without a
     * setValues call. The getter returns the stored map itself.
     */
    private Map<Integer, Object> values = new HashMap<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public EnumSport getTypeSport() {
        return typeSport;
    }

    public void setTypeSport(EnumSport typeSport) {
        this.typeSport = typeSport;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isCreated() {
        return created;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    public int getIdTeamHome() {
        return idTeamHome;
    }

    public void setIdTeamHome(int idTeamHome) {
        this.idTeamHome = idTeamHome;
    }

    public int getIdTeamGuest() {
        return idTeamGuest;
    }

    public void setIdTeamGuest(int idTeamGuest) {
        this.idTeamGuest = idTeamGuest;
    }

    public Map<Integer, Object> getValues() {
        return values;
    }

    public void setValues(Map<Integer, Object> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return "{\"ConfigModel\":{" +
                "        \"id\":\"" + getId() + "\"" +
                ",         \"name\":\"" + name + "\"" +
                ",         \"position\":\"" + position + "\"" +
                ",         \"typeSport\":\"" + typeSport + "\"" +
                ",         \"blocked\":\"" + blocked + "\"" +
                ",         \"created\":\"" + created + "\"" +
                ",         \"idTeamHome\":\"" + idTeamHome + "\"" +
                ",         \"idTeamGuest\":\"" + idTeamGuest + "\"" +
                ",         \"values\":" + values +
                "}}";
    }
}
