/*
 * Persisted record of the persistence state: an instance with the fixed id 0 that holds a version
 * string and a map from a key to its last auto-increment value.
 */
package com.jalmerix.sport.pupitrebt7000.server.persistance.impl;

import com.jalmerix.sport.pupitrebt7000.server.model.ObjectModel;

import java.util.HashMap;
import java.util.Map;

public class InfoPersistanceModel extends ObjectModel {
    public static final int ID = 0;
    public static final int VERSION_LICENCE_COMPATIBLE = 1;

    //permet de garder en mémoire l'autoincrémentation des objet persister dans le système
    private Map<String, Integer> autoIncrementation = new HashMap<>();

    private String version;
    public static final String VERSION_CURRENT = "4.1A07";

    public InfoPersistanceModel() {
        // Every instance takes id 0, and its version stays VERSION_CURRENT until setVersion
        // replaces it.
        setId(ID);
        setVersion(VERSION_CURRENT);
    }

    /**
     * @return autoIncrementation
     */
    public Map<String, Integer> getAutoIncrementation() {
        return autoIncrementation;
    }

    /**
     * @param autoIncrementation autoIncrementation
     */
    public void setAutoIncrementation(final Map<String, Integer> autoIncrementation) {
        // Stores the given map reference itself, so later changes made through the caller's map
        // show up here.
        this.autoIncrementation = autoIncrementation;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(final String version) {
        this.version = version;
    }
}
