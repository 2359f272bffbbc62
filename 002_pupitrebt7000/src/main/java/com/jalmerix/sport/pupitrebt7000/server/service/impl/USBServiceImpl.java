/*
 * Keeps the USB key state (plugged flag and mount path) given through setUSBInfo, and lists one
 * directory of the key on request. getUSBContent appends the requested relative path to the stored
 * mount path and checks that the result stays under the mount root after canonical resolution. It
 * then returns the directory's direct children, keeping folders and files whose extension is in
 * the filter. It returns null when no key is plugged, the path is null, or the directory is
 * missing or outside the root.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.share.dto.USBFileInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.USBPathContentDTO;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.USBService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.TrueFileFilter;

/**
 * This class defines all functions/services relative to the management of USB keys that can be inserted in the device.
 * These services include notably << exploring the content of the USB key >>
 * These services are behind a USBService facade that are accessible by the server.
 */
public class USBServiceImpl extends ServiceImpl implements USBService {

    /**
     * The instance to the usb service
     */
    public static final USBServiceImpl INSTANCE = new USBServiceImpl();

    /**
     * this boolean indicates whether the usb key is inserted
     */
    private boolean usbPlugged = false;

    /**
     * this String indicates the path to the usb folder
     */
    private String usbPath = null;

    @Override
    public USBPathContentDTO getUSBContent(String usbPathToExplore, List<String> extensionFilter) {

        if (usbPath != null && usbPlugged) {

            if (usbPathToExplore == null) {
                return null;
            }

            if (extensionFilter == null) {
                extensionFilter = new ArrayList<>();
            }

            USBPathContentDTO usbPathContentDTO = new USBPathContentDTO(usbPathToExplore, extensionFilter);

            // The mount path and relative path are joined as plain strings, so the relative part
            // must carry its own leading separator, e.g. "/media/usb" + "/photos".
            File dirToSearch = new File(usbPath + usbPathToExplore);

            // The root check rejects paths that climb out through "..", such as "/../etc".
            if (dirToSearch.exists() && dirToSearch.isDirectory() && isInsideUsbRoot(new File(usbPath), dirToSearch)) {

                // A null directory filter keeps subdirectories from being searched, so the result
                // holds the direct children plus dirToSearch itself.
                Collection<File> filesInDir = FileUtils.listFilesAndDirs(dirToSearch, TrueFileFilter.TRUE, null);

                for (File file : filesInDir) {

                    try {
                        // Skips the searched directory itself, which listFilesAndDirs includes in
                        // its result.
                        if (file.getAbsolutePath().equals(dirToSearch.getAbsolutePath())) {
                            continue;
                        }

                        USBFileInfoDTO usbFileInfoDTO;

                        // The split uses the last dot: "match.final.JPG" gives the name
                        // "match.final" and the extension ".jpg". A dotted folder name gets an
                        // empty extension.
                        if (file.getName().contains(".")) {
                            usbFileInfoDTO = new USBFileInfoDTO(file.getAbsolutePath(),
                                    usbPathToExplore + "/" + file.getName(),
                                    file.getName(),
                                    file.getName().substring(0, file.getName().lastIndexOf(".")),
                                    file.isDirectory() ? "" : file.getName().substring(file.getName().lastIndexOf(".")).toLowerCase(),
                                    file.isDirectory());
                        } else {
                            usbFileInfoDTO = new USBFileInfoDTO(file.getAbsolutePath(),
                                    usbPathToExplore + "/" + file.getName(),
                                    file.getName(),
                                    file.getName(),
                                    "",
                                    file.isDirectory());
                        }

                        // Extensions keep their leading dot and only the file side is lowercased,
                        // so filter entries must be given as ".png", not "png" or ".PNG". An empty
                        // filter accepts every file.
                        if (usbFileInfoDTO.isFolder() || extensionFilter.contains(usbFileInfoDTO.getExtension().toLowerCase()) || extensionFilter.isEmpty()) {
                            usbPathContentDTO.getFiles().add(usbFileInfoDTO);
                        }

                    } catch (IndexOutOfBoundsException e) {
                        Log.server.error("Problème de récupération d'un fichier (probablement un fichier sans extention)");
                        e.printStackTrace();
                    }

                }

                return usbPathContentDTO;

            } else {
                return null;
            }

        } else {
            return null;
        }
    }

    private static boolean isInsideUsbRoot(File root, File target) {
        try {
            String rootPath = root.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            // The trailing separator keeps "/media/usb2" from counting as inside "/media/usb".
            String rootPrefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
            return targetPath.equals(rootPath) || targetPath.startsWith(rootPrefix);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the root.
            return false;
        }
    }

    @Override
    public void setUSBInfo(boolean plugged, String usbPath) {
        this.usbPlugged = plugged;
        this.usbPath = usbPath;
    }

    @Override
    public boolean isUsbPlugged() {
        return usbPlugged;
    }

    @Override
    public String getUsbPath() {
        return usbPath;
    }

}
