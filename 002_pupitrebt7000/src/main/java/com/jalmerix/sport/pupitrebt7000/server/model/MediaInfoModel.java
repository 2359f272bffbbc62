/*
 * Holds the description of one media file: its name, its file type, and whether it is the default
 * media. Jackson writes and reads it under the type name FileInfoModel, through the subtype list
 * in ObjectModel.
 */
package com.jalmerix.sport.pupitrebt7000.server.model;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeFile;

public class MediaInfoModel extends ObjectModel {

    private String fileName;
    private EnumTypeFile typeFile;
    private boolean defaultMedia;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public EnumTypeFile getTypeFile() {
        return typeFile;
    }

    public void setTypeFile(EnumTypeFile typeFile) {
        this.typeFile = typeFile;
    }

    public boolean isDefaultMedia() {
        return defaultMedia;
    }

    public void setDefaultMedia(boolean defaultMedia) {
        this.defaultMedia = defaultMedia;
    }


    /**
     * Builds JSON-like text by plain concatenation, with no escaping. Every value is wrapped in
     * quotes, including the boolean, so a null fileName prints as "null".
     */
    @Override
    public String toString() {
        return "{\"MediaInfoModel\":{" +
                "        \"fileName\":\"" + fileName + '\"' +
                ",         \"typeFile\":\"" + typeFile + '\"' +
                ",         \"defaultMedia\":\"" + defaultMedia + '\"' +
                "}}";
    }
}
