package com.jalmerix.sport.pupitrebt7000.share.service;

import com.jalmerix.sport.pupitrebt7000.share.dto.MediaInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Import and export of layouts, team files, logos, media, languages and keyboards.
 */
public interface ImportExportService {

    /**
     * Reports the sport of the imported layout; an I/O failure is thrown as IOException.
     */
    EnumSport importCustomDisplayLayout() throws IOException;

    void deleteLogoTeam(int idTeam);

    void saveLogoTeam(InputStream file, String path);

    void saveTempDataFile(InputStream file, String path);
    /**
     * The two flags choose whether the media is a default background and whether an existing one
     * is replaced.
     */
    MediaInfoDTO saveMedia(InputStream file, String path, EnumTypeFile type, boolean isDefaultBackground, boolean replaceIfExist);

    void deleteMedia(int typeBackgroundId); // TODO Factorise delete with logo

    /**
     * Return the logo team file to send to the frontend.
     *
     * @param idTeam team selected for the logo
     *
     * @return The file for the team selected ( if exist )
     */
    File getLogoTeam(final int idTeam);

    /**
     * Return the media file to send to the frontend.
     *
     * @param mediaId media selected
     *
     * @return The file for the media selected ( if exist )
     */
    File getMedia(final int mediaId);

    boolean importTeamFile(InputStream stream) throws IOException;

    /**
     * Both exports build and return a File and throw IOException on failure.
     */
    File exportTeamFile(List<TeamDTO> listTeam) throws IOException;

    File exportLayoutFile(List<Integer> layoutIds) throws IOException;

    boolean importLangFile(File tempFile);

    boolean importKeyboardFile(File tempFile);

    /**
     * Imported languages and keyboards are listed as Strings.
     */
    List<String> getImportedLangList();

    List<String> getImportedKeyboardList();

    void removeLang(String langueId);
}
