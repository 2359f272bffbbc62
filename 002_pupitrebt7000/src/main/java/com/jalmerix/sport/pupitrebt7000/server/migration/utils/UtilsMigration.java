package com.jalmerix.sport.pupitrebt7000.server.migration.utils;

import com.jalmerix.sport.pupitrebt7000.share.json.JSonParser;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonField;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonObject;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonString;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonValue;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.utils.ConstantId;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Static helpers that edit the JSON files stored per model class under the data-store folder. Each
 * file is read, changed and rewritten on its own. Read and write errors are only logged at debug
 * level, so callers get no error signal.
 */
public class UtilsMigration {
    /**
     * Return all file in model classes.
     *
     * @param clazz
     * @return
     */
    public static List<File> getAllConfigFromModel(Class clazz) {
        //CONTENT
        List<File> files = new ArrayList<>();

        //PATH
        String pathFolder = System.getProperty(ConstantId.DATA_STORE_PATH) +
                File.separator +
                clazz.getSimpleName();
        //FOLDER
        File folder = new File(pathFolder);

        // Lister les fichiers du modèle
        if (folder.exists()) {
            // Reached only when the folder exists, and the resulting list is fixed-size. When the
            // folder is missing, the empty list above is returned instead. Entries come in the
            // order listFiles gives, which is unspecified.
            files = Arrays.asList(folder.listFiles());
        }
        return files;
    }

    /**
     * Return content from file.
     *
     * @param file
     * @return
     */
    public static JSonObject getModelContent(File file) {
        // INSTANCE
        if (file != null) {
            // TRY
            try {
                //CONTENT
                String content = FileUtils.readFileToString(file);

                //PARSER
                JSonParser vParser = new JSonParser();

                //VALUE
                JSonValue vValue = vParser.parse(content);
                // A file whose top-level value is an array or a scalar yields null, as an
                // unreadable file does.
                if (vValue instanceof JSonObject) {
                    return ((JSonObject) vValue);
                }
            } catch (IOException ioe) {
                // A read failure returns the same null as a null file, so callers cannot tell the
                // two apart.
                Log.server.debug("MIGRATION : Impossible de lire le fichier " + file.getAbsolutePath());
            }
        }
        return null;
    }

    /**
     * Overwrite a json file.
     *
     * @param file
     * @param jsonObject
     */
    public static void overwriteJsonFile(File file, JSonObject jsonObject) {
        // BUILDER
        StringBuilder stringBuilder = new StringBuilder();

        //TO STRING
        jsonObject.toString(stringBuilder);

        // TRY
        try {
            // The whole file is replaced by the serialized object, and nothing from the old
            // content is merged. The object must already hold every field to keep.
            FileUtils.writeStringToFile(file, stringBuilder.toString());
        } catch (IOException ioe) {
            // On a write error the change is dropped, and this log line is the only trace.
            Log.server.debug("MIGRATION : Impossible d'écrire dans le fichier " + file.getAbsolutePath());
        }
    }

    /**
     * Add param to each model.
     *
     * @param clazz
     * @param param
     * @param jsonValue
     */
    public static void addParam(Class clazz, String param, JSonValue jsonValue) {
        //LIST MODELS
        List<File> listModels = getAllConfigFromModel(clazz);
        for (File file : listModels) {
            // Files that are unreadable or not JSON objects are skipped. The field is appended
            // without checking for one of the same name, so running this twice leaves two fields
            // named param.
            addParam(file, param, jsonValue);
        }
    }

    /**
     * Add param
     *
     * @param file
     * @param param
     * @param jsonValue
     */
    public static void addParam(File file, String param, JSonValue jsonValue) {
        // CONTENT
        JSonObject jsonObject = getModelContent(file);

        //INSTANCE
        if (jsonObject != null) {

            // FIELD
            JSonField jsonField = new JSonField(param, jsonValue);

            //ADD FIELD
            jsonObject.getFields().add(jsonField);

            // OVERWRITE
            overwriteJsonFile(file, jsonObject);
        }
    }

    /**
     * Delete a param in model files.
     *
     * @param clazz
     * @param param
     */
    public static void deleteParam(Class clazz, String param) {
        //LIST
        List<File> listModels = getAllConfigFromModel(clazz);
        for (File file : listModels) {
            // A file is rewritten only when it holds the field, so files without it keep their
            // exact content.
            deleteParam(file, param);
        }
    }
    /**
     * Remove a file
     */
    public static void deleteFile(File file) {
        try {
            // forceDelete also removes a directory with its content. A missing file raises an
            // IOException that is only logged here.
            FileUtils.forceDelete(file);
        } catch (IOException e) {
            Log.server.debug("MIGRATION : Impossible de supprimer le fichier " + file.getAbsolutePath());
        }
    }
    /**
     * Delete a param in the file.
     *
     * @param file
     * @param param
     */
    public static void deleteParam(File file, String param) {

        // CONTENT
        JSonObject jsonObject = getModelContent(file);

        // EXISTING
        if (jsonObject != null && jsonObject.getField(param) != null) {

            // REMOVE
            jsonObject.getFields().remove(jsonObject.getField(param));
            // OVERWRITE
            overwriteJsonFile(file, jsonObject);
        }
    }

    /**
     * Modify param value in model file.
     *
     * @param clazz
     * @param param
     * @param newValue
     */
    public static void modifyParam(Class clazz, String param, JSonValue newValue) {
        //LIST
        List<File> listModels = getAllConfigFromModel(clazz);
        for (File file : listModels) {
            // Only an existing field gets the new value. A missing field is never created, and
            // that file is not rewritten.
            modifyParam(file, param, newValue);
        }
    }

    /**
     * Modify the param value in this file.
     *
     * @param file
     * @param param
     * @param newValue
     */
    public static void modifyParam(File file, String param, JSonValue newValue) {
        // CONTENT
        JSonObject jsonObject = getModelContent(file);

        // EXISTING
        if (jsonObject != null && jsonObject.getField(param) != null) {

            // SET VALUE
            jsonObject.getField(param).setValue(newValue);
            // OVERWRITE
            overwriteJsonFile(file, jsonObject);
        }
    }

    /**
     * Return the first model file holding a string field with the same name and value.
     *
     * @param clazz
     */
    public static File checkStringValuesParam(Class clazz, JSonField jsonField) {
        //LIST
        List<File> listModels = getAllConfigFromModel(clazz);
        // Returns at the first match, so when several files match, the one returned depends on
        // listing order.
        for (File file : listModels) {
            File fileToReturn;
            fileToReturn = checkStringValuesParam(file, jsonField);
            if (fileToReturn != null) {
                return fileToReturn;
            }
        }
        return null;
    }

    /**
     * Return the file if it holds a string field with the same name and value, null otherwise.
     *
     * @param file
     * @param jsonField
     */
    public static File checkStringValuesParam(File file, JSonField jsonField) {
        JSonObject jsonObject = getModelContent(file);

        // Both the searched value and the stored value must be strings. A field with the right
        // name but any other value type counts as no match.
        if (jsonObject != null && jsonObject.getField(jsonField.getName()) != null && jsonField.getValue() instanceof JSonString
                && jsonObject.getField(jsonField.getName()).getValue() instanceof JSonString) {

            JSonString jsonString = (JSonString) jsonField.getValue();
            JSonString jsonStringFromObject = (JSonString) jsonObject.getField(jsonField.getName()).getValue();

            // Uses an exact equals on the string contents.
            if (jsonString != null && jsonStringFromObject != null
                    &&  jsonString.getValue().equals(jsonStringFromObject.getValue())) {
                return file;
            }
        }
        return null;
    }
}
