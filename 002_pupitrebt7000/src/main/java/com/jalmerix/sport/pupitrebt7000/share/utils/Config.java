package com.jalmerix.sport.pupitrebt7000.share.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

/**
 * Paramètres propres au pupitre, conservés dans le fichier ConstantId.CONFIG_PROPERTIES_FILE du
 * répertoire de travail (user.dir).
 * <p/>
 * Le fichier est relu à chaque lecture (Log.reload relit ainsi les valeurs) et réécrit à chaque
 * sauvegarde.
 * <p/>
 * BuildConfig lit database_path ici avant que DATA_PATH ne soit positionné : cette classe ne doit
 * donc utiliser ni les chemins de ConstantId ni Log (dont l'initialisation lit cette classe).
 */
public class Config {

    public static final Config INSTANCE = new Config();

    private Config() {
    }

    /**
     * @return le fichier de configuration dans le répertoire de travail
     */
    private File getFile() {
        return new File(System.getProperty("user.dir"), ConstantId.CONFIG_PROPERTIES_FILE);
    }

    /**
     * Lit le fichier de configuration
     *
     * @return les propriétés lues, vides si le fichier n'existe pas
     */
    private Properties load() {
        Properties properties = new Properties();
        File file = getFile();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                System.err.println("Lecture impossible de " + file + " : " + e);
            }
        }
        return properties;
    }

    /**
     * Ecrit le fichier de configuration
     */
    private void store(Properties properties, String comment) {
        File file = getFile();
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, comment);
        } catch (IOException e) {
            System.err.println("Ecriture impossible de " + file + " : " + e);
        }
    }

    /**
     * @param key clé
     * @return la valeur, null si absente
     */
    public synchronized String getValueString(String key) {
        return load().getProperty(key);
    }

    /**
     * @param key          clé
     * @param defaultValue valeur si la clé est absente
     * @return la valeur
     */
    public synchronized String getValueString(String key, String defaultValue) {
        return load().getProperty(key, defaultValue);
    }

    /**
     * @param key clé
     * @return la valeur, false si absente
     */
    public boolean getValueBoolean(String key) {
        return getValueBoolean(key, false);
    }

    /**
     * @param key          clé
     * @param defaultValue valeur si la clé est absente
     * @return la valeur
     */
    public boolean getValueBoolean(String key, boolean defaultValue) {
        String value = getValueString(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    /**
     * Enregistre une valeur dans le fichier
     *
     * @param key   clé
     * @param value valeur
     */
    public void saveValue(String key, String value) {
        saveValues(Collections.singletonMap(key, value), null);
    }

    /**
     * Enregistre plusieurs valeurs dans le fichier
     *
     * @param values  clés et valeurs (une valeur null retire la clé)
     * @param comment commentaire écrit en tête du fichier
     */
    public synchronized void saveValues(Map<String, String> values, String comment) {
        Properties properties = load();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (entry.getValue() == null) {
                properties.remove(entry.getKey());
            } else {
                properties.setProperty(entry.getKey(), entry.getValue());
            }
        }
        store(properties, comment);
    }
}
