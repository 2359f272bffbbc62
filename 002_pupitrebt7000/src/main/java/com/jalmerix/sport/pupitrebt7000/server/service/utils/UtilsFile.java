package com.jalmerix.sport.pupitrebt7000.server.service.utils;

import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers of the server: copy, delete, list, search, read, zip and unzip.
 * Listing a missing folder gives an empty list. deleteDirectory, deleteFile, unzip and zip log
 * their failures instead of throwing.
 */
public class UtilsFile {

    // ------------------------------------------------------------------
    // COPY / CREATE / DELETE
    // ------------------------------------------------------------------

    /**
     * Copies the file, creating the destination's parent folders. An existing destination is
     * overwritten.
     */
    public static void copyFile(File source, File destination) throws IOException {
        FileUtils.copyFile(source, destination);
    }

    /**
     * Copies the folder and its whole content to destination, which is created if needed. Files
     * already in destination are overwritten, others are kept.
     */
    public static void copyDirectory(String source, String destination) throws IOException {
        FileUtils.copyDirectory(new File(source), new File(destination));
    }

    /**
     * Creates the folder and its missing parents.
     */
    public static void createDirectoryIfDoesNotExist(String path) {
        File folder = new File(path);
        if (!folder.exists() && !folder.mkdirs()) {
            if (Log.server.ACTIVATE) {
                Log.server.error("Impossible de créer le dossier " + folder.getAbsolutePath());
            }
        }
    }

    /**
     * Deletes the folder and its content. Returns true only when the folder existed and is gone;
     * a missing folder gives false.
     */
    public static boolean deleteDirectory(File folder) {
        if (!folder.exists()) {
            return false;
        }
        try {
            FileUtils.deleteDirectory(folder);
            return true;
        } catch (IOException e) {
            if (Log.server.ACTIVATE) {
                Log.server.error("Impossible de supprimer le dossier " + folder.getAbsolutePath(), e);
            }
            return false;
        }
    }

    /**
     * Deletes the file. A missing file is left as is.
     */
    public static void deleteFile(File file) {
        if (file.exists() && !file.delete()) {
            if (Log.server.ACTIVATE) {
                Log.server.error("Impossible de supprimer le fichier " + file.getAbsolutePath());
            }
        }
    }

    // ------------------------------------------------------------------
    // LIST / SEARCH / READ
    // ------------------------------------------------------------------

    /**
     * Files directly inside folder whose extension is exactly extension (given without the dot),
     * in the order the folder listing gives them.
     */
    public static List<File> getListElements(File folder, String extension) {
        List<File> ret = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && FilenameUtils.isExtension(file.getName(), extension)) {
                    ret.add(file);
                }
            }
        }
        return ret;
    }

    /**
     * Every file under folder, at any depth. Folders themselves are not listed.
     */
    public static List<File> getListElementsWithUnderElements(File folder) {
        List<File> ret = new ArrayList<>();
        addFiles(folder, null, ret);
        return ret;
    }

    /**
     * The .json files directly inside folder.
     */
    public static List<File> getListJsonFiles(File folder) {
        return getListElements(folder, "json");
    }

    /**
     * The .json files under folder, at any depth.
     */
    public static List<File> getListJsonFilesWithSubFolder(File folder) {
        List<File> ret = new ArrayList<>();
        addFiles(folder, "json", ret);
        return ret;
    }

    private static void addFiles(File folder, String extension, List<File> ret) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    addFiles(file, extension, ret);
                } else if (extension == null || FilenameUtils.isExtension(file.getName(), extension)) {
                    ret.add(file);
                }
            }
        }
    }

    /**
     * First file named fileName under folder, at any depth, or null.
     */
    public static File searchFile(File folder, String fileName) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    File found = searchFile(file, fileName);
                    if (found != null) {
                        return found;
                    }
                } else if (file.getName().equals(fileName)) {
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * Whole content of the file.
     */
    public static byte[] readFromFile(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    /**
     * Reads a UTF-8 text file of separator-separated values, column by column, in column order.
     * With header, the first line names the columns; without it, the columns are named by their
     * index from "0" and every line holds values. Blank lines and empty cells are skipped. Example:
     * "A;1\nB;2" without header gives {"0"=[A, B], "1"=[1, 2]}.
     */
    public static Map<String, List<String>> readCsv(String filePath, boolean header, String separator) throws IOException {
        Map<String, List<String>> columns = new LinkedHashMap<>();
        List<String> names = new ArrayList<>();
        boolean firstLine = true;
        for (String line : Files.readAllLines(new File(filePath).toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] cells = line.split(Pattern.quote(separator), -1);
            if (firstLine && header) {
                for (String cell : cells) {
                    names.add(cell.trim());
                }
            } else {
                for (int i = 0; i < cells.length; i++) {
                    String value = cells[i].trim();
                    if (!value.isEmpty()) {
                        String name = i < names.size() ? names.get(i) : String.valueOf(i);
                        columns.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
                    }
                }
            }
            firstLine = false;
        }
        return columns;
    }

    // ------------------------------------------------------------------
    // ZIP
    // ------------------------------------------------------------------

    /**
     * Zips the content of folder (not the folder itself) into zipFilePath, so entries are named
     * relative to folder. zip4j adds to an archive that already exists, so callers remove an old
     * one first. Nothing is written when folder is missing or empty.
     */
    public static void zip(String zipFilePath, File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            if (Log.server.ACTIVATE) {
                Log.server.error("Le dossier à zipper " + folder.getAbsolutePath() + " n'existe pas");
            }
            return;
        }
        try (ZipFile zipFile = new ZipFile(zipFilePath)) {
            ZipParameters zipParameters = new ZipParameters();
            for (File file : files) {
                if (file.isDirectory()) {
                    zipFile.addFolder(file, zipParameters);
                } else {
                    zipFile.addFile(file, zipParameters);
                }
            }
        } catch (IOException e) {
            if (Log.server.ACTIVATE) {
                Log.server.error("Impossible de créer le zip " + zipFilePath, e);
            }
        }
    }

    /**
     * Extracts the whole archive into destination, which is created if needed.
     */
    public static void unzip(File zip, File destination) {
        try (ZipFile zipFile = new ZipFile(zip)) {
            zipFile.extractAll(destination.getAbsolutePath());
        } catch (IOException e) {
            if (Log.server.ACTIVATE) {
                Log.server.error("Impossible de décompresser " + zip.getAbsolutePath(), e);
            }
        }
    }

    /**
     * Extracts the zip read from the stream into destinationPath, which is created if needed, and
     * closes the stream.
     */
    public static void unzipFileFromInputStream(InputStream is, String destinationPath) throws IOException {
        File destination = new File(destinationPath);
        try (ZipInputStream zis = new ZipInputStream(is)) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(destination, entry.getName());
                if (!file.getCanonicalFile().toPath().startsWith(destination.getCanonicalFile().toPath())) {
                    throw new IOException("Entrée hors du dossier de destination : " + entry.getName());
                }
                if (entry.isDirectory()) {
                    FileUtils.forceMkdir(file);
                } else {
                    FileUtils.forceMkdirParent(file);
                    Files.copy(zis, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
