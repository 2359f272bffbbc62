/*
 * Describes one configuration media: its id, its file name without path, its file type and whether
 * it is the default media. It can be built empty or with all four values. The id has no setter, so
 * an object made with the empty constructor keeps id 0. toString writes the four fields as
 * JSON-like text.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeFile;

/**
 * This class define information of a configuration media
 */
public class MediaInfoDTO extends DTO {

    private int id;
    private String fileName;
    private EnumTypeFile typeFile;
    private boolean defaultMedia;

    /**
     * Creation DTO
     */
    public MediaInfoDTO() {

    }

    public MediaInfoDTO(int aId,  String aFileName, EnumTypeFile aTypeMedia, boolean aDefaultMedia) {
        this.id = aId;
        this.fileName = aFileName;
        this.typeFile = aTypeMedia;
        this.defaultMedia = aDefaultMedia;
    }

    /**
     * Get Name of file (without path)
     * @return String
     */
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String aFileName) {
        fileName = aFileName;
    }

    /**
     * Get Type of file which is play
     * @return EnumTypeFile
     */
    public EnumTypeFile getTypeFile() {
        return typeFile;
    }

    public void setTypeFile(EnumTypeFile aTypeMedia) {
        typeFile = aTypeMedia;
    }

    public boolean isDefaultMedia() {
        return defaultMedia;
    }

    public void setDefaultMedia(boolean defaultMedia) {
        this.defaultMedia = defaultMedia;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        // Every value is quoted, the number and the boolean included, so id 3 gives "id":"3" and
        // defaultMedia false gives "false". A null fileName or typeFile prints as "null".
        return "{\"MediaInfoDTO\":{" +
                "        \"id\":\"" + id +
                "\",         \"fileName\":\"" + fileName +
                "\",         \"typeFile\":\"" + typeFile +
                "\",         \"defaultMedia\":\"" + defaultMedia +
                "\"}}";
    }
}
