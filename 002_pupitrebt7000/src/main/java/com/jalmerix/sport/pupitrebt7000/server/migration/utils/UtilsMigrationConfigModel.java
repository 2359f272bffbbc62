package com.jalmerix.sport.pupitrebt7000.server.migration.utils;

import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.service.utils.UtilsFile;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonField;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonNull;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonObject;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonString;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Same file edits as UtilsMigration, applied to ConfigModel files and mostly inside their "values"
 * object. Most operations can be narrowed to one sport through the "typeSport" field.
 */
public class UtilsMigrationConfigModel {
    /**
     * Returns only ConfigModel files whose "typeSport" string equals enumSport.toString(). Files
     * that are unreadable, lack the field or hold a non-string there are left out. An empty list
     * means no file matched or the folder is missing.
     */
    public static List<File> getAllSportConfigFromModel(EnumSport enumSport) {
        //CONTENT
        List<File> files = new ArrayList<>();

        //LIST
        List<File> listModels = UtilsMigration.getAllConfigFromModel(ConfigModel.class);

        // Parcourir les ConfigModel
        for (File file : listModels) {

            // CONTENT
            JSonObject jsonObject = UtilsMigration.getModelContent(file);

            // INSTANCE
            if (jsonObject != null) {

                // FIELD
                JSonField jsonFieldTypeSport = jsonObject.getField("typeSport");

                // EXISTING
                if (jsonFieldTypeSport != null && jsonFieldTypeSport.getValue() instanceof JSonString) {

                    // VALUE
                    JSonString typeSport = (JSonString) jsonFieldTypeSport.getValue();

                    // VALUE TO STRING
                    if (enumSport.toString().equals(typeSport.getValue())) {
                        // Matching relies on the enum's toString(), so the stored text must equal
                        // that string exactly, case included.
                        files.add(file);
                    }
                }
            }
        }
        // Callers that edit the returned files parse each one again, so a sport-filtered operation
        // reads every matching file twice.
        return files;
    }

    /**
     * Add param to each model in values.
     *
     * @param param
     * @param jsonValue
     */
    public static void addValuesParam(String param, JSonValue jsonValue) {
        //LIST
        List<File> listModels = UtilsMigration.getAllConfigFromModel(ConfigModel.class);
        for (File file : listModels) {
            // The outcome depends on the type of "values". An object gets the field appended, and
            // a JSON null is replaced by a new object holding only this field. Any other type, or
            // no "values" key, leaves the file untouched.
            addValuesParam(file, param, jsonValue);
        }
    }

    /**
     * Add param to each model in values according the sport
     *
     * @param enumSport
     * @param param
     * @param jsonValue
     */
    public static void addValuesParam(EnumSport enumSport, String param, JSonValue jsonValue) {

        //LIST
        List<File> listModels = getAllSportConfigFromModel(enumSport);

        // Parcourir ConfigModel
        for (File file : listModels) {
            // Appends without checking for an existing field of that name, so repeating the
            // migration gives duplicate keys inside "values".
            addValuesParam(file, param, jsonValue);
        }
    }

    /**
     * Add param
     *
     * @param file
     * @param param
     * @param jsonValue
     */
    public static void addValuesParam(File file, String param, JSonValue jsonValue) {
        // CONTENT
        JSonObject jsonObject = UtilsMigration.getModelContent(file);

        //INSTANCE
        if (jsonObject != null && jsonObject.getField("values") != null) {

            //VALUE
            JSonValue values = jsonObject.getField("values").getValue();

            // JSON OBJECT
            if (values instanceof JSonObject) {

                //CAST
                JSonObject valuesObject = (JSonObject) values;

                // FIELD
                JSonField jsonFieldValues = new JSonField(param, jsonValue);

                //ADD FIELD
                valuesObject.getFields().add(jsonFieldValues);

                // SET VALUE
                jsonObject.getField("values").setValue(valuesObject);

                // OVERWRITE
                UtilsMigration.overwriteJsonFile(file, jsonObject);
            }
            // JSON NULL
            else if (values instanceof JSonNull) {

                //VALUE OBJECT
                JSonObject valuesObject = new JSonObject();

                // FIELD
                JSonField jsonFieldValues = new JSonField(param, jsonValue);

                //ADD FIELD
                valuesObject.getFields().add(jsonFieldValues);

                // SET VALUE
                jsonObject.getField("values").setValue(valuesObject);

                // OVERWRITE
                UtilsMigration.overwriteJsonFile(file, jsonObject);
            }
        }
    }

    /**
     * Delete param and values in each model.
     *
     * @param param
     */
    public static void deleteValuesParam(String param) {
        //LIST
        List<File> listModels = UtilsMigration.getAllConfigFromModel(ConfigModel.class);
        for (File file : listModels) {
            // Only the "values" object is edited. A file is rewritten only when the field exists
            // there, and a null or non-object "values" is left alone.
            deleteValuesParam(file, param);
        }
    }

    /**
     * Delete param and values in each model by sport.
     *
     * @param enumSport
     * @param param
     */
    public static void deleteValuesParam(EnumSport enumSport, String param) {
        // LIST BY SPORT
        List<File> listModels = getAllSportConfigFromModel(enumSport);
        for (File file : listModels) {
            // Limited to files whose "typeSport" matches. The per-file rules are the same as for
            // all models.
            deleteValuesParam(file, param);
        }
    }

    /**
     * Delete param and values in file.
     *
     * @param file
     * @param param
     */
    public static void deleteValuesParam(File file, String param) {

        // CONTENT
        JSonObject jsonObject = UtilsMigration.getModelContent(file);

        // INSTANCE
        if (jsonObject != null && jsonObject.getField("values") != null ) {

            //VALUE
            JSonValue values = jsonObject.getField("values").getValue();

            // JSON OBJECT
            if (values instanceof JSonObject) {

                //CAST
                JSonObject valuesObject = (JSonObject) values;

                // EXISTING
                if (valuesObject.getField(param) != null) {

                    // REMOVE
                    valuesObject.getFields().remove(valuesObject.getField(param));

                    // SET VALUE
                    jsonObject.getField("values").setValue(valuesObject);

                    // OVERWRITE
                    UtilsMigration.overwriteJsonFile(file, jsonObject);
                }
            }
        }
    }

    /**
     * Modify param value in model file values.
     *
     * @param param
     * @param newValue
     */
    public static void modifyValuesParam(String param, JSonValue newValue) {
        //LIST
        List<File> listModels = UtilsMigration.getAllConfigFromModel(ConfigModel.class);
        for (File file : listModels) {
            // The field must already exist in "values". It is never created, so a missing
            // parameter leaves the file untouched.
            modifyValuesParam(file, param, newValue);
        }
    }

    /**
     * Modify param value in model file values by a specific sport.
     *
     * @param enumSport
     * @param param
     * @param newValue
     */
    public static void modifyValuesParam(EnumSport enumSport, String param, JSonValue newValue) {
        //LIST BY SPORT
        List<File> listModels = getAllSportConfigFromModel(enumSport);
        for (File file : listModels) {
            // Limited to files whose "typeSport" matches. A parameter absent from "values" is
            // skipped as for all models.
            modifyValuesParam(file, param, newValue);
        }
    }

    /**
     * Modify the param value in this file.
     *
     * @param file
     * @param param
     * @param newValue
     */
    public static void modifyValuesParam(File file, String param, JSonValue newValue) {
        // CONTENT
        JSonObject jsonObject = UtilsMigration.getModelContent(file);

        // EXISTING
        if (jsonObject != null && jsonObject.getField("values") != null) {
            //VALUE
            JSonValue values = jsonObject.getField("values").getValue();

            // JSON OBJECT
            if (values instanceof JSonObject) {

                //CAST
                JSonObject valuesObject = (JSonObject) values;

                // EXISTING
                if (valuesObject.getField(param) != null) {

                    // SET VALUE
                    valuesObject.getField(param).setValue(newValue);

                    //SET VALUE
                    jsonObject.getField("values").setValue(valuesObject);

                    // OVERWRITE
                    UtilsMigration.overwriteJsonFile(file, jsonObject);
                }
            }
        }
    }

    /**
     * Modification du nom d'un paramètre sans modification de valeurs dans les "values" de tous les configModel.
     *
     * @param oldParam
     * @param newParam
     */
    public static void changeValuesParamName(String oldParam, String newParam) {
        //LIST
        List<File> listModels = UtilsMigration.getAllConfigFromModel(ConfigModel.class);
        for (File file : listModels) {
            // Renaming removes the old field and appends the new one at the end of "values", so
            // its position in the written file changes. If newParam already exists there, both
            // fields end up with that name.
            changeValuesParamName(file, oldParam, newParam);
        }
    }

    /**
     * Modification du nom d'un paramètre sans modification de valeurs dans les "values" des configModel d'un sport donnée.
     *
     * @param enumSport
     * @param oldParam
     * @param newParam
     */
    public static void changeValuesParamName(EnumSport enumSport, String oldParam, String newParam) {
        //LIST BY SPORT
        List<File> listModels = getAllSportConfigFromModel(enumSport);
        for (File file : listModels) {
            // A file is rewritten only when oldParam exists in an object-valued "values". Other
            // files of this sport keep their content.
            changeValuesParamName(file, oldParam, newParam);
        }
    }

    /**
     * Rename the param in the values of this file, keeping its value.
     *
     * @param file
     * @param oldParam
     * @param newParam
     */
    public static void changeValuesParamName(File file, String oldParam, String newParam) {
        // CONTENT
        JSonObject jsonObject = UtilsMigration.getModelContent(file);

        // EXISTING
        if (jsonObject != null && jsonObject.getField("values") != null) {
            //VALUE
            JSonValue values = jsonObject.getField("values").getValue();

            // JSON OBJECT
            if (values instanceof JSonObject) {

                //CAST
                JSonObject valuesObject = (JSonObject) values;

                // EXISTING
                if (valuesObject.getField(oldParam) != null) {

                    // NEW FIELD
                    JSonField jsonNewField = new JSonField(newParam, valuesObject.getField(oldParam).getValue());

                    // REMOVE OLD
                    valuesObject.getFields().remove(valuesObject.getField(oldParam));

                    // ADD NEW
                    valuesObject.getFields().add(jsonNewField);

                    //SET VALUE
                    jsonObject.getField("values").setValue(valuesObject);

                    // OVERWRITE
                    UtilsMigration.overwriteJsonFile(file, jsonObject);
                }
            }
        }
    }

    /**
     * Check the name and remove the config sport.
     * @param enumSport
     * @param name
     */
    public static void deleteConfigSportByName(EnumSport enumSport, String name){
        //LIST BY SPORT
        List<File> listModels = getAllSportConfigFromModel(enumSport);
        // Deletes every file of this sport whose "name" string equals name exactly, not just the
        // first one. Files with a missing or non-string "name" are kept.
        for (File file : listModels) {

            // CONTENT
            JSonObject jsonObject = UtilsMigration.getModelContent(file);

            // EXISTING
            if (jsonObject != null && jsonObject.getField("name") != null) {
                //VALUE
                JSonValue value = jsonObject.getField("name").getValue();

                // STRING
                if (value instanceof JSonString) {

                    // VALUE
                    JSonString configName = (JSonString) value;

                    // CHECK VALUE
                    if (configName.getValue().equals(name)) {
                        // REMOVE
                        UtilsFile.deleteFile(file);
                    }
                }
            }
        }
    }

    /**
     * Remove all values parameters.
     * @param file
     */
    public static void deleteAllValuesParam(File file){
        // CONTENT
        JSonObject jsonObject = UtilsMigration.getModelContent(file);

        // INSTANCE
        if (jsonObject != null && jsonObject.getField("values") != null ) {

            //VALUE
            JSonValue values = jsonObject.getField("values").getValue();

            // JSON OBJECT
            if (values instanceof JSonObject) {

                //CAST
                JSonObject valuesObject = (JSonObject) values;

                // REMOVE ALL FIELDS
                valuesObject.getFields().clear();

                // SET VALUE
                jsonObject.getField("values").setValue(valuesObject);

                // OVERWRITE
                UtilsMigration.overwriteJsonFile(file, jsonObject);
            }
        }
    }
}
