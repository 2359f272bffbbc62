/*
 * Carries the description of one file or folder found on a USB medium: its full path, its path
 * relative to the USB root, its name with and without extension, and a folder flag. The values are
 * filled either all at once through the six-argument constructor or one by one through the setters
 * after the empty constructor. The class derives nothing and checks nothing. toString renders the
 * values as JSON-like text.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

public class USBFileInfoDTO extends DTO {

    private String fileName;
    /**
     * Stored exactly as given and never computed from fileName, so whoever builds the object must
     * keep fileName, fileNameWithoutExtension and extension consistent with each other.
     */
    private String fileNameWithoutExtension;
    private String extension;
    private String absolutePath;
    private String usbRelativePath;
    /**
     * Stays false unless the constructor or setFolder says otherwise, so an object built with the
     * empty constructor counts as a file.
     */
    private boolean folder = false;

    /**
     * The parameters run in a different order from the field declarations, with absolutePath
     * first. The first five are all Strings, so swapping two of them still compiles and silently
     * puts the values in the wrong fields.
     */
    public USBFileInfoDTO(String absolutePath, String usbRelativePath, String fileName, String fileNameWithoutExtension, String extension, boolean folder) {
        this.absolutePath = absolutePath;
        this.usbRelativePath = usbRelativePath;
        this.fileName = fileName;
        this.fileNameWithoutExtension = fileNameWithoutExtension;
        this.extension = extension;
        this.folder = folder;
    }

    /**
     * Leaves every String field null and folder false until the setters are called.
     */
    public USBFileInfoDTO() {
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileNameWithoutExtension() {
        return fileNameWithoutExtension;
    }

    public void setFileNameWithoutExtension(String fileNameWithoutExtension) {
        this.fileNameWithoutExtension = fileNameWithoutExtension;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getUsbRelativePath() {
        return usbRelativePath;
    }

    public void setUsbRelativePath(String usbRelativePath) {
        this.usbRelativePath = usbRelativePath;
    }

    @Override
    public String toString() {
        // The text returned by the parent class's toString is placed directly after the class key,
        // and each field follows it. Every value is wrapped in quotes, including the boolean
        // folder, so a null field prints as "null".
        return "{\"USBFileInfoDTO\":" + super.toString() + ","
                + "         \"fileName\":\"" + fileName + "\","
                + "         \"fileNameWithoutExtension\":\"" + fileNameWithoutExtension
                + "\","
                + "         \"extension\":\"" + extension + "\","
                + "         \"absolutePath\":\"" + absolutePath + "\","
                + "         \"usbRelativePath\":\"" + usbRelativePath + "\","
                + "         \"folder\":\"" + folder + "\"}";
    }
}
