/*
 * Lists the content of one USB directory. It holds the directory path, the filters in force when
 * the content was read, and one USBFileInfoDTO per entry.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import java.util.ArrayList;
import java.util.List;

public class USBPathContentDTO extends DTO {

    private String usbPath;
    private List<String> currentFilters;
    /**
     * Starts as an empty list, so getFiles returns null only after setFiles(null).
     */
    private List<USBFileInfoDTO> files = new ArrayList<USBFileInfoDTO>();

    public USBPathContentDTO(String usbPath, List<String> currentFilters) {
        this.usbPath = usbPath;
        // The caller's list is kept by reference, so later changes to it show here.
        this.currentFilters = currentFilters;
    }

    public String getUsbPath() {
        return usbPath;
    }

    public void setUsbPath(String usbPath) {
        this.usbPath = usbPath;
    }

    public List<String> getCurrentFilters() {
        return currentFilters;
    }

    public void setCurrentFilters(List<String> currentFilters) {
        this.currentFilters = currentFilters;
    }

    /**
     * Returns the stored list itself, so callers can add entries to it directly.
     */
    public List<USBFileInfoDTO> getFiles() {
        return files;
    }

    public void setFiles(List<USBFileInfoDTO> files) {
        this.files = files;
    }
}
