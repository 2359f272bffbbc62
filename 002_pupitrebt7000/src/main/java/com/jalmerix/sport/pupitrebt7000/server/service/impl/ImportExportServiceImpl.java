/*
 * Moves display layouts, teams, media, team logos, language files and keyboard files between the
 * server's data directories and uploaded streams or archives. Layout import reads a JSON info file
 * from the working-directory folder tempDisplayLayoutDirectory, lets the display layout service
 * rename it on a clash, copies the folder into the custom layout root, re-imports its media under
 * new ids, then stores the model and fires an event. Exports stage files in a working folder under
 * DATA_TEMPS, zip it to a .team or .lyt file and delete the folder. Logos and media on disk are
 * named by record id plus extension, and lookups strip the extension to match an id. Paths built
 * from names or urls are checked with isInsideDirectory before writing.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.model.MediaInfoModel;
import com.jalmerix.sport.pupitrebt7000.server.model.displaylayout.DisplayLayoutInfoModel;
import com.jalmerix.sport.pupitrebt7000.server.model.displaylayout.ScreenDataModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.utils.UtilsFile;
import com.jalmerix.sport.pupitrebt7000.share.dto.CoachDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.DisplayLayoutInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.MediaInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ScreenDataDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeFile;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.displaylayouts.DisplayLayoutEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.mediaEvent.MediaEvent;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.ImportExportService;
import com.jalmerix.sport.pupitrebt7000.share.utils.ConstantId;
import com.jalmerix.sport.pupitrebt7000.share.utils.ToolsDate;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.MappingJsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no state besides INSTANCE: every method works on the file system, on inherited getFactory()
 * and fireEvent, and on services reached through ServiceFacade.
 */
public class ImportExportServiceImpl extends ServiceImpl implements ImportExportService {

    public final static ImportExportServiceImpl INSTANCE = new ImportExportServiceImpl();

    /**
     * Returns the imported layout's sport, or null when no DisplayLayoutInfoModel.json is found in
     * tempDisplayLayoutDirectory. The order of steps matters. The clash rename runs first so the
     * folder move and copy use the final url. Media import reads from the copied folder under
     * CUSTOM_DISPLAY_LAYOUT_PATH, so it must come after the copy. The factory create comes last,
     * so the stored model holds the new media ids.
     */
    @Override
    public EnumSport importCustomDisplayLayout() throws IOException {

        DisplayLayoutInfoModel customDisplayLayoutInfoModel = getDisplayLayoutInfoInTempDirectory();
        if (customDisplayLayoutInfoModel != null) {
            DisplayLayoutInfoDTO displayLayoutInfoDTO = convertDisplayLayoutInfoModelToDTO(customDisplayLayoutInfoModel);
            // The service may change the DTO. Converting back builds a new model with those
            // changes, but the conversion does not copy the id; it is set before create below.
            ServiceFacade.INSTANCE.getDisplayLayoutService().renameIfDisplayLayoutEverExist(displayLayoutInfoDTO);

            customDisplayLayoutInfoModel = convertDisplayLayoutInfoDTOToModel(displayLayoutInfoDTO);

            // The url is appended directly to the root. A url such as "/myLayout" resolves inside
            // the root, while one whose ".." segments resolve outside it is rejected before
            // anything is moved.
            if (!isInsideDirectory(new File(ConstantId.CUSTOM_DISPLAY_LAYOUT_PATH), new File(ConstantId.CUSTOM_DISPLAY_LAYOUT_PATH + customDisplayLayoutInfoModel.getUrl()))) {
                throw new IOException("Url de display layout invalide : " + customDisplayLayoutInfoModel.getUrl());
            }

            // The folder is treated as the layout only when the temp directory holds exactly one
            // entry. With zero or several entries nothing is renamed, and the contents are copied
            // as they are.
            File[] listFileAndDirInTempPath = new File("tempDisplayLayoutDirectory").listFiles();
            if(listFileAndDirInTempPath != null && listFileAndDirInTempPath.length == 1) {
                File displayLayoutFolderToMove = listFileAndDirInTempPath[0];
                // Builds a sibling path from the parent folder plus the url. For example, folder
                // "tempDisplayLayoutDirectory/Old" with url "/New" gives
                // "tempDisplayLayoutDirectory/New".
                File newDisplayLayoutFolder = new File(displayLayoutFolderToMove.getParent() + customDisplayLayoutInfoModel.getUrl());
                if (!isInsideDirectory(displayLayoutFolderToMove.getParentFile(), newDisplayLayoutFolder)) {
                    throw new IOException("Url de display layout invalide : " + customDisplayLayoutInfoModel.getUrl());
                }

                //On regarde si l'on a besoin de renommer le dossier ou pas
                if(!displayLayoutFolderToMove.getName().equals(customDisplayLayoutInfoModel.getUrl().replace("/", ""))) {
                    // All slashes are stripped before the compare, so url "/Old" keeps folder
                    // "Old" in place, while "/a/b" is compared as "ab".
                    FileUtils.moveDirectory(displayLayoutFolderToMove, newDisplayLayoutFolder);
                }
            }

            UtilsFile.createDirectoryIfDoesNotExist(ConstantId.CUSTOM_DISPLAY_LAYOUT_PATH);
            // copyDirectory copies the contents of the temp folder, not the folder itself, so the
            // layout lands at CUSTOM_DISPLAY_LAYOUT_PATH plus the url. The temp folder is not
            // removed here.
            FileUtils.copyDirectory(new File("tempDisplayLayoutDirectory"), new File(ConstantId.CUSTOM_DISPLAY_LAYOUT_PATH));


            // Same id value that saveMedia sets on new media records before their create.
            customDisplayLayoutInfoModel.setId(Integer.MIN_VALUE);

            // Rewrites the wallpaper and sponsor ids from the ids written by the export to the ids
            // of newly created media records.
            importMediaForThisLayout(customDisplayLayoutInfoModel);
            getFactory().create(customDisplayLayoutInfoModel);
            if (Log.server.ACTIVATE) {
                Log.server.debug("On ajoute le display layout custom");
            }
            // The map is rebuilt after the create, so the event already contains the new layout.
            fireEvent(new DisplayLayoutEvent(ServiceFacade.INSTANCE.getDisplayLayoutService().getMapOfAllDisplayLayoutDTOBySport()));
            return customDisplayLayoutInfoModel.getSport();
        }

        if (Log.server.ACTIVATE) {
            Log.server.debug("Le display layout custom de la base utilise déjà cette url, on ne peut pas ajouter celui-ci.");
        }
        return null;
    }

    //Indique si le fichier se trouve dans le dossier donné (ou est ce dossier)
    private static boolean isInsideDirectory(File directory, File file) {
        // Canonical paths resolve ".", ".." and symlinks before the compare. Appending the
        // separator stops a sibling that shares a prefix from passing: with directory
        // "/data/media", "/data/media2/x" fails and "/data/media/x" passes.
        try {
            String directoryPath = directory.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(directoryPath) || filePath.startsWith(directoryPath + File.separator);
        } catch (IOException e) {
            // A path that cannot be made canonical counts as outside, so every caller rejects it.
            return false;
        }
    }

    //Import les médias du display layout , on set les nouveaux id dans l'objet souhaité
    private void importMediaForThisLayout(DisplayLayoutInfoModel customDisplayLayoutInfoModel) {

        // Reads from the layout folder that was already copied into the custom root. With no media
        // file, the wallpaper is set to -1 and the sponsor list is emptied, because their ids
        // cannot be resolved.
        File[] filesInMedia = new File(ConstantId.CUSTOM_DISPLAY_LAYOUT_PATH + customDisplayLayoutInfoModel.getUrl() + "/medias").listFiles();
        if(filesInMedia == null || filesInMedia.length == 0) {
            customDisplayLayoutInfoModel.setWallpaperId(-1);
            customDisplayLayoutInfoModel.setSponsorsId(new ArrayList<>());
            return;
        }

        // -1 means no wallpaper, the same value tested above and in exportLayoutFile. It stays -1
        // when no file matches the old id.
        int newWallpaperId = -1;
        if (customDisplayLayoutInfoModel.getWallpaperId() != -1) {
            for (File file : filesInMedia) {
                // Matches files whose base name is the old id, e.g. old wallpaper 12 matches
                // "12.png". The new record is named with the type name plus the file's extension,
                // and saveMedia appends the new id. If several files match, the last one saved
                // sets the id.
                if (file.getName().substring(0, file.getName().lastIndexOf('.')).equals(Integer.toString(customDisplayLayoutInfoModel.getWallpaperId()))) {
                    try {
                        newWallpaperId = saveMedia(Files.newInputStream(file.toPath()), EnumTypeFile.WALLPAPER.getName() + file.getName().substring(file.getName().lastIndexOf('.')), EnumTypeFile.WALLPAPER, true, false).getId();
                    } catch (IOException e) {
                        // A failing read is rethrown unchecked, so the import stops before the
                        // layout record is created.
                        throw new RuntimeException(e);
                    }
                }
            }
            customDisplayLayoutInfoModel.setWallpaperId(newWallpaperId);
        }

        if (!customDisplayLayoutInfoModel.getSponsorsId().isEmpty()) {
            // Rebuilt in the order of the old ids. Ids with no matching file are dropped, and
            // every matching file is imported, so "12.png" and "12.jpg" give two new ids.
            List<Integer> newListSponsorId = new ArrayList<>();
            for (Integer idSponsor : customDisplayLayoutInfoModel.getSponsorsId()) {
                for (File file : filesInMedia) {
                    if (file.getName().substring(0, file.getName().lastIndexOf('.')).equals(Integer.toString(idSponsor))) {
                        try {
                            newListSponsorId.add(saveMedia(Files.newInputStream(file.toPath()), EnumTypeFile.SPONSOR.getName() + file.getName().substring(file.getName().lastIndexOf('.')), EnumTypeFile.SPONSOR, true, false).getId());
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
            customDisplayLayoutInfoModel.setSponsorsId(newListSponsorId);
        }
    }

    //Lit le fichier d'info du display layout présent dans le dossier temporaire, null s'il est absent
    private DisplayLayoutInfoModel getDisplayLayoutInfoInTempDirectory() {
        // Relative path, resolved against the process working directory. importCustomDisplayLayout
        // uses the same folder name.
        File tempDirectory = new File("tempDisplayLayoutDirectory");
        if (tempDirectory.exists()) {
            File customDisplayLayoutInfoFile = UtilsFile.searchFile(tempDirectory, "DisplayLayoutInfoModel.json");
            if (customDisplayLayoutInfoFile != null) {
                // Parsing goes through the display layout service into a DTO, then into a model
                // that has no id set.
                return convertDisplayLayoutInfoDTOToModel(ServiceFacade.INSTANCE.getDisplayLayoutService().convertDisplayLayoutJsonInfoDTO(customDisplayLayoutInfoFile));
            }
        }
        return null;
    }

    /**
     * Deletes every file in the logo folder whose base name equals the id, whatever its extension:
     * id 7 removes "7.png" and "7.jpg" but not "17.png".
     */
    @Override
    public void deleteLogoTeam(int idTeamModel) {
        File logoFolder = new File(ConstantId.DATA_IMAGES_TEAM_PATH);
        if (logoFolder.exists()) {
            String nameWithoutExtension = "";
            for (File file : logoFolder.listFiles()) {
                nameWithoutExtension = file.getName().substring(0, file.getName().lastIndexOf('.'));
                if (String.valueOf(idTeamModel).equals(nameWithoutExtension)) {
                    file.delete();
                }
            }
        }
    }

    /**
     * fileName must be "<teamId>.<ext>". Its base name is parsed as the team id, and older logos
     * of that id are removed first, so "7.jpg" replaces "7.png". A non-numeric base name throws
     * NumberFormatException before anything is written.
     */
    @Override
    public void saveLogoTeam(InputStream is, String fileName) {
        deleteLogoTeam(Integer.parseInt(fileName.substring(0, fileName.lastIndexOf('.'))));
        try {
            File file = new File(ConstantId.DATA_IMAGES_TEAM_PATH + "/" + fileName);
            // Rejects names that resolve outside the logo folder. The IOException is caught below
            // and only logged, so the caller gets no return value or exception.
            if (!isInsideDirectory(new File(ConstantId.DATA_IMAGES_TEAM_PATH), file)) {
                throw new IOException("Nom de fichier invalide : " + fileName);
            }
            FileUtils.copyInputStreamToFile(is, file);
            // copyInputStreamToFile has already created the parents and the file with the stream's
            // content, so these steps leave it unchanged.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        } catch (IOException e) {
            Log.server.error("Impossible de créer le fichier  " + fileName, e);
        }
    }

    @Override
    public void saveTempDataFile(InputStream is, String fileName) {
        // The previous upload is removed with its folder before the new file is written.
        UtilsFile.deleteDirectory(new File(ConstantId.DATA_TEMP_DATA_FILE_PATH));

        try {
            File file = new File(ConstantId.DATA_TEMP_DATA_FILE_PATH + "/" + fileName);
            if (!isInsideDirectory(new File(ConstantId.DATA_TEMP_DATA_FILE_PATH), file)) {
                throw new IOException("Nom de fichier invalide : " + fileName);
            }
            FileUtils.copyInputStreamToFile(is, file);

            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        } catch (IOException e) {
            Log.server.error("Impossible de créer le fichier  " + fileName, e);
        }
    }


    /**
     * Creates the record first so its id can name the file. The file is stored as
     * DATA_MEDIAS_PATH/<id><ext>, while the record keeps a readable name. Example: "logo.png" with
     * new id 42 and addMediaIdAtEndFileName true gives record name "logo 42" and file "42.png".
     */
    @Override
    public MediaInfoDTO saveMedia(InputStream is, String fileName, EnumTypeFile typeFile, boolean addMediaIdAtEndFileName, boolean isDefaultMedia) {
        MediaInfoModel mediaInfoModel = new MediaInfoModel();
        mediaInfoModel.setFileName(fileName.substring(0, fileName.lastIndexOf('.')));
        mediaInfoModel.setTypeFile(typeFile);
        mediaInfoModel.setId(Integer.MIN_VALUE);
        mediaInfoModel.setDefaultMedia(isDefaultMedia);
        getFactory().create(mediaInfoModel);

        if(addMediaIdAtEndFileName) {
            mediaInfoModel.setFileName(mediaInfoModel.getFileName() + " " + mediaInfoModel.getId());
            // A second write is needed because the name can only include the id after create.
            getFactory().update(mediaInfoModel);
        }

        try {
            File file = new File(ConstantId.DATA_MEDIAS_PATH + "/" + mediaInfoModel.getId() + fileName.substring(fileName.lastIndexOf('.')));
            FileUtils.copyInputStreamToFile(is, file);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
            // The event carries the full media list, read after the write, so it includes the new
            // file.
            fireEvent(new MediaEvent(ServiceFacade.INSTANCE.getMediaService().getAllFiles()));
            return new MediaInfoDTO(mediaInfoModel.getId(), mediaInfoModel.getFileName(), mediaInfoModel.getTypeFile(), mediaInfoModel.isDefaultMedia());
        } catch (IOException e) {
            // Removes the record so no entry is left without its file, and returns null to the
            // caller.
            getFactory().delete(MediaInfoModel.class, mediaInfoModel.getId());
            Log.server.error("Impossible de créer le fichier  " + fileName, e);
            return null;
        }
    }

    /**
     * Uses the id-named scheme of saveMedia and removes every extension variant. Only the files
     * are deleted; the MediaInfoModel record is untouched.
     */
    @Override
    public void deleteMedia(int fileInfoId) {
        File mediaFolder = new File(ConstantId.DATA_MEDIAS_PATH);
        if (mediaFolder.exists()) {
            String nameWithoutExtension = "";
            for (File file : mediaFolder.listFiles()) {
                nameWithoutExtension = file.getName().substring(0, file.getName().lastIndexOf('.'));
                if (String.valueOf(fileInfoId).equals(nameWithoutExtension)) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Returns the first file whose base name equals the id, in listFiles order. Returns null when
     * the folder is missing or nothing matches.
     */
    @Override
    public File getLogoTeam(int id) {
        File logoFolder = new File(ConstantId.DATA_IMAGES_TEAM_PATH);
        if (logoFolder.exists()) {
            String nameWithoutExtension = "";
            for (File file : logoFolder.listFiles()) {
                nameWithoutExtension = file.getName().substring(0, file.getName().lastIndexOf('.'));
                if (String.valueOf(id).equals(nameWithoutExtension)) {
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getLogoTeam, over the media folder that saveMedia writes to.
     */
    @Override
    public File getMedia(int id) {
        File mediaFolder = new File(ConstantId.DATA_MEDIAS_PATH);
        if (mediaFolder.exists()) {
            String nameWithoutExtension = "";
            for (File file : mediaFolder.listFiles()) {
                nameWithoutExtension = file.getName().substring(0, file.getName().lastIndexOf('.'));
                if (String.valueOf(id).equals(nameWithoutExtension)) {
                    return file;
                }
            }
        }
        return null;
    }

    @Override
    public boolean importTeamFile(InputStream is) throws IOException {
        // Becomes false when any team could not be created. Teams whose JSON fails to parse are
        // skipped and do not change the result.
        boolean res = true;
        String workingPath = ConstantId.DATA_TEMPS + "/" + "tempoteam";
        String logoPath = workingPath + "/" + "LogoTeam";

        // Logos are read only from the LogoTeam subfolder, while team JSON files are collected
        // anywhere under the unzipped folder.
        UtilsFile.unzipFileFromInputStream(is, workingPath);
        List<File> listLogoFile = UtilsFile.getListElementsWithUnderElements(new File(logoPath));
        List<File> listJsonTeamFile = UtilsFile.getListJsonFilesWithSubFolder(new File(workingPath));
        for (File jsonTeamFile : listJsonTeamFile) {
            TeamDTO newTeam = getTeamDTOFromJsonFile(jsonTeamFile);
            if (newTeam != null) {
                TeamDTO teamDTOCreated = ServiceFacade.INSTANCE.getSportService().createNewTeam(newTeam);
                if (teamDTOCreated != null) {
                    for (File file : listLogoFile) {
                        // Matches the export naming "<SPORT>_<NAME>.<ext>". Example: team "Lions"
                        // of sport S matches "S_LIONS.png". The whole base name must be equal, so a
                        // team "Lion" does not match that file; only the first match is used.
                        if (FilenameUtils.getBaseName(file.getName()).toUpperCase().equals(teamDTOCreated.getEnumSport() + "_" + teamDTOCreated.getName().toUpperCase())) {
                            // Stored as "<newId>.<ext>", the form saveLogoTeam parses. The id is
                            // the one the server just assigned, not the exported one.
                            saveLogoTeam(Files.newInputStream(file.toPath()), teamDTOCreated.getId() + "." + FilenameUtils.getExtension(file.getName()));
                            break;
                        }
                    }
                }else {
                    res = false;
                }
            }
        }
        // Runs once every team has been handled.
        UtilsFile.deleteDirectory(new File(workingPath));
        return res;
    }

    /**
     * Builds a new team with id -1 and the created flag set. Missing text keys become "" through
     * getJsonValueIfExist. A missing player name or number throws JSONException, so the whole file
     * yields null and that team is skipped.
     */
    private TeamDTO getTeamDTOFromJsonFile(File jsonTeamFile) {
        TeamDTO team = new TeamDTO();
        team.setId(-1);
        team.setCreated(true);
        String jsonTxt = null;
        try {

            try (InputStream jsonInputStream = Files.newInputStream(jsonTeamFile.toPath())) {
                jsonTxt = IOUtils.toString(jsonInputStream, StandardCharsets.UTF_8);
            }
            JSONObject json = new JSONObject(jsonTxt);

            team.setName(getJsonValueIfExist(json, "name"));
            team.setDisplayName(getJsonValueIfExist(json, "displayName"));
            team.setTrigramName(getJsonValueIfExist(json, "trigramName"));
            team.setEnumSport(EnumSport.getEnumSportByName(getJsonValueIfExist(json, "sport")));
            team.setShirtColor(getJsonValueIfExist(json, "shirtColor"));
            team.setStrokeColor(getJsonValueIfExist(json, "strokeColor"));
            team.setTextColor(getJsonValueIfExist(json, "textColor"));

            if (json.has("players")) {
                JSONArray jsonArrayPlayer = json.getJSONArray("players");
                for (int i = 0; i < jsonArrayPlayer.length(); i++) {
                    JSONObject jsonPlayer = jsonArrayPlayer.getJSONObject(i);
                    team.getPlayer().add(new PlayerDTO(-1, jsonPlayer.getString("name"), jsonPlayer.getString("number")));
                }
            }

            // Coaches are read only when "coach" is a JSON array. Any other shape, such as a
            // single object, is ignored instead of failing.
            if (json.has("coach") && ((json.get("coach")).getClass().equals(JSONArray.class))) {
                JSONArray jsonArrayCoach = json.getJSONArray("coach");
                for (int i = 0; i < jsonArrayCoach.length(); i++) {
                    JSONObject jsonCoach = jsonArrayCoach.getJSONObject(i);
                    team.getCoach().add(new CoachDTO(-1, jsonCoach.getString("name")));
                }
            }

            return team;

        } catch (IOException | JSONException e) {
            Log.server.error("Erreur lors de la lecture du json : ", e);
            return null;
        }
    }

    /**
     * Lets optional fields be absent without throwing.
     */
    private String getJsonValueIfExist(JSONObject json, String key) throws JSONException {
        if(json.has(key)) {
            return json.getString(key);
        }
        return "";
    }

    /**
     * Stages each selected team's stored JSON under Team/<sport>/<SPORT>_<NAME>.json and its logo
     * under LogoTeam/<sport>/ with the same base name. It then zips the staging folder into
     * DATA_TEMPS. Team "Lions" of sport S gives S_LIONS.json and S_LIONS.png, which are the names
     * importTeamFile matches.
     */
    @Override
    public File exportTeamFile(List<TeamDTO> teamsToExport) throws IOException {
        String workingPath = ConstantId.DATA_TEMPS + "/" + "tempoexport";
        String teamPath = workingPath + "/" + "Team";
        String logoPath = workingPath + "/" + "LogoTeam";

        List<File> listTeamFile = UtilsFile.getListElements(new File(ConstantId.DATA_TEMPS), "team");
        for (File file : listTeamFile) {
            UtilsFile.deleteFile(file);
        }

        List<File> listTeamFileFromDataBase = UtilsFile.getListJsonFiles(new File(ConstantId.DATA_STORE_PATH + "/" + TeamModel.class.getSimpleName()));
        JsonFactory jsonFactory = new MappingJsonFactory();
        ObjectMapper objectMapper = new ObjectMapper();
        for (TeamDTO team : teamsToExport) {
            for (File teamFile : listTeamFileFromDataBase) {
                // Every stored team file is parsed again for each exported team, and teams are
                // matched by id, not by file name.
                TeamModel teamModel = objectMapper.readValue(jsonFactory.createParser(UtilsFile.readFromFile(teamFile)), TeamModel.class);
                if (teamModel.getId() == team.getId()) {
                    File teamExportFile = new File(teamPath + "/" + teamModel.getSport() + "/" + teamModel.getSport() + "_" + teamModel.getName().toUpperCase() + "." + "json");
                    // A name with ".." or separators could resolve outside the staging folder.
                    // Such a team aborts the whole export with IOException.
                    if (!isInsideDirectory(new File(teamPath), teamExportFile)) {
                        throw new IOException("Nom d'équipe invalide : " + teamModel.getName());
                    }
                    UtilsFile.copyFile(teamFile, teamExportFile);
                    File logoFile = getLogoTeam(team.getId());
                    if (logoFile != null) {
                        File logoExportFile = new File(logoPath + "/" + teamModel.getSport() + "/" + teamModel.getSport() + "_" + teamModel.getName().toUpperCase() + "." + FilenameUtils.getExtension(logoFile.getName()));
                        if (!isInsideDirectory(new File(logoPath), logoExportFile)) {
                            throw new IOException("Nom d'équipe invalide : " + teamModel.getName());
                        }
                        UtilsFile.copyFile(logoFile, logoExportFile);
                    }
                }
            }
        }

        // The archive is named TEAM_ plus the current time, in the file-safe format, with the
        // "team" extension.
        String filePathName = ConstantId.DATA_TEMPS + "/" + "TEAM" + "_" + ToolsDate.formatDateToString(new Date(), ToolsDate.FORMAT_AFFICHAGE_HEURE_SEC_FILE) + "." + "team";

        UtilsFile.zip(filePathName, new File(workingPath));
        File exportFile = new File(filePathName);
        UtilsFile.deleteDirectory(new File(workingPath));
        // Null tells the caller that the zip produced no file.
        if (exportFile.exists()) {
            return exportFile;
        }
        return null;
    }

    /**
     * Packs one layout into DATA_TEMPS/<name>.lyt. The archive holds its folder contents, a
     * DisplayLayoutInfoModel.json and its media under medias/, the layout that
     * importCustomDisplayLayout and importMediaForThisLayout read back. An empty list makes get(0)
     * throw.
     */
    @Override
    public File exportLayoutFile(List<Integer> layoutsToExport) throws IOException {

        // Seul le premier layout de la liste est exporté
        int idToExport = layoutsToExport.get(0);
        // The id and default-flag changes below are made on the clone.
        DisplayLayoutInfoModel displayLayoutToExport = getFactory().get(DisplayLayoutInfoModel.class, idToExport).clone();
        String workingPath = ConstantId.DATA_TEMPS + "/" + "tempLayoutExport";
        String layoutPath = workingPath + "/" + displayLayoutToExport.getName();
        String filePathName = ConstantId.DATA_TEMPS + "/" + displayLayoutToExport.getName()+ "." + "lyt";
        // The layout name builds both the staging folder and the archive name, so both are
        // checked.
        if (!isInsideDirectory(new File(workingPath), new File(layoutPath))
                || !isInsideDirectory(new File(ConstantId.DATA_TEMPS), new File(filePathName))) {
            throw new IOException("Nom de display layout invalide : " + displayLayoutToExport.getName());
        }

        List<File> listLayoutFile = UtilsFile.getListElements(new File(ConstantId.DATA_TEMPS), "lyt");
        for (File file : listLayoutFile) {
            UtilsFile.deleteFile(file);
        }

        UtilsFile.createDirectoryIfDoesNotExist(workingPath);

        //Copie du dossier du display layout dans le dossier temp
        String source;
        // Default and custom layouts live under different roots; the url is appended to whichever
        // matches the flag.
        if(displayLayoutToExport.getIsDefault()) {
            source = ConstantId.DEFAULT_DISPLAY_LAYOUT_PATH + displayLayoutToExport.getUrl();
        }else{
            source = ConstantId.CUSTOM_DISPLAY_LAYOUT_PATH + displayLayoutToExport.getUrl();
        }
        UtilsFile.copyDirectory(source, layoutPath);

        // The exported JSON carries id -1. The import sets its own id value before create.
        displayLayoutToExport.setId(-1);
        //Le layout exporté n'est jamais marqué comme layout par défaut
        displayLayoutToExport.setIsDefault(false);

        try {
            ObjectMapper mapper = new ObjectMapper();
            //Ecriture du fichier display layout info model
            mapper.writeValue(new File(layoutPath + "/" + "DisplayLayoutInfoModel.json"), displayLayoutToExport);
        } catch (IOException e) {
            // A write failure is only printed, and the archive is still built without the info
            // file. Importing that archive finds no DisplayLayoutInfoModel.json and returns null.
            e.printStackTrace();
        }

        //Ecriture des médias du display layout à exporter
        if(displayLayoutToExport.getWallpaperId() != -1) {
            // Media are copied under their stored name <id><ext>, so the import can match them by
            // base name against the ids in the JSON. Wallpaper 12 becomes medias/12.png.
            UtilsFile.copyFile(getMedia(displayLayoutToExport.getWallpaperId()), new File(layoutPath + "/medias/" + getMedia(displayLayoutToExport.getWallpaperId()).getName()));
        }

        if(!displayLayoutToExport.getSponsorsId().isEmpty()) {
            for(int sponsorId : displayLayoutToExport.getSponsorsId()) {
                UtilsFile.copyFile(getMedia(sponsorId), new File(layoutPath + "/medias/" + getMedia(sponsorId).getName()));
            }
        }

        //Zip du dossier temp en format .lyt dans le dossier d'export
        UtilsFile.zip(filePathName, new File(workingPath));

        //Suppression du dossier temp
        File exportFile = new File(filePathName);
        UtilsFile.deleteDirectory(new File(workingPath));

        if (exportFile.exists()) {
            return exportFile;
        }
        return null;
    }

    /**
     * Copies every field, including the id. A null recommended screen data throws
     * NullPointerException.
     */
    private DisplayLayoutInfoDTO convertDisplayLayoutInfoModelToDTO(DisplayLayoutInfoModel displayLayoutInfoModel) {
      return new DisplayLayoutInfoDTO(
              displayLayoutInfoModel.getId(),
              displayLayoutInfoModel.getSport(),
              displayLayoutInfoModel.getUrl(),
              displayLayoutInfoModel.getName(),
              displayLayoutInfoModel.getVersion(),
              displayLayoutInfoModel.getIsDefault(),
              displayLayoutInfoModel.getIsPremium(),
              displayLayoutInfoModel.getBackgroundColor(),
              displayLayoutInfoModel.getWallpaperId(),
              displayLayoutInfoModel.isContainSponsorsComponent(),
              displayLayoutInfoModel.getSponsorsId(),
              new ScreenDataDTO(
                      displayLayoutInfoModel.getRecommendedScreenData().getIsStandard(),
                      displayLayoutInfoModel.getRecommendedScreenData().getWidth(),
                      displayLayoutInfoModel.getRecommendedScreenData().getHeight(),
                      displayLayoutInfoModel.getRecommendedScreenData().getPitch()));
    }

    /**
     * Copies every field except the id, which keeps the new model's default. The layout import
     * relies on this and sets the id itself.
     */
    private DisplayLayoutInfoModel convertDisplayLayoutInfoDTOToModel(DisplayLayoutInfoDTO displayLayoutInfoDTO) {
        DisplayLayoutInfoModel displayLayoutInfoModel = new DisplayLayoutInfoModel();
        displayLayoutInfoModel.setSport(displayLayoutInfoDTO.getSport());
        displayLayoutInfoModel.setUrl(displayLayoutInfoDTO.getUrl());
        displayLayoutInfoModel.setName(displayLayoutInfoDTO.getName());
        displayLayoutInfoModel.setVersion(displayLayoutInfoDTO.getVersion());
        displayLayoutInfoModel.setIsDefault(displayLayoutInfoDTO.getIsDefault());
        displayLayoutInfoModel.setIsPremium(displayLayoutInfoDTO.getIsPremium());
        displayLayoutInfoModel.setBackgroundColor(displayLayoutInfoDTO.getBackgroundColor());
        displayLayoutInfoModel.setWallpaperId(displayLayoutInfoDTO.getWallpaperId());
        displayLayoutInfoModel.setContainSponsorsComponent(displayLayoutInfoDTO.isContainSponsorsComponent());
        displayLayoutInfoModel.setSponsorsId(displayLayoutInfoDTO.getSponsorsId());
        displayLayoutInfoModel.setRecommendedScreenData(new ScreenDataModel(
                displayLayoutInfoDTO.getRecommendedScreenData().getIsStandard(),
                displayLayoutInfoDTO.getRecommendedScreenData().getWidth(),
                displayLayoutInfoDTO.getRecommendedScreenData().getHeight(),
                displayLayoutInfoDTO.getRecommendedScreenData().getPitch()
        ));

        return displayLayoutInfoModel;
    }

    /**
     * Keeps the part between the first "_" and the last "." and adds "_imported.json".
     * "lang_fr.json" becomes "fr_imported.json". A name without "_" keeps its whole base name,
     * because indexOf returns -1 and the substring starts at 0.
     */
    @Override
    public boolean importLangFile(File file) {
        try {
            String fileName = file.getName().substring(file.getName().indexOf("_") + 1,file.getName().lastIndexOf('.')) + "_imported.json";
            File newTradFile = new File(ConstantId.IMPORTED_LANG_PATH + "/" + fileName);
            FileUtils.copyFile(file, newTradFile);
            // copyFile creates missing parents, so the else branch normally runs, and
            // createNewFile leaves the copied file as it is.
            if (!newTradFile.getParentFile().exists()) {
                if (newTradFile.getParentFile().mkdirs()) {
                    newTradFile.createNewFile();
                } else {
                    return false;
                }
            } else {
                newTradFile.createNewFile();
            }

        } catch (IOException e) {
            if (Log.server.ACTIVATE) {
                Log.server.error("Error durrant l'import d'un fichier de traduction", e);
            }
            return false;
        }
        return true;
    }

    /**
     * Same naming as importLangFile, with a "kb_" prefix: "keyboard_fr.json" becomes
     * "kb_fr_imported.json".
     */
    @Override
    public boolean importKeyboardFile(File file) {
        try {
            String fileName = "kb_" + file.getName().substring(file.getName().indexOf("_") + 1, file.getName().lastIndexOf('.')) + "_imported.json";
            File newKeyboardFile = new File(ConstantId.IMPORTED_KEYBOARD_PATH + "/" + fileName);
            FileUtils.copyFile(file, newKeyboardFile);

            if (!newKeyboardFile.getParentFile().exists()) {
                if (newKeyboardFile.getParentFile().mkdirs()) {
                    newKeyboardFile.createNewFile();
                } else {
                    return false;
                }
            } else {
                newKeyboardFile.createNewFile();
            }

        } catch (IOException e) {
            if (Log.server.ACTIVATE) {
                Log.server.error("Error durrant l'import d'un fichier clavier", e);
            }
            return false;
        }
        return true;
    }


    /**
     * Returns base names such as "fr_imported", the form removeLang expects.
     */
    @Override
    public List<String> getImportedLangList() {
        List<String> importedLang = new ArrayList<>();
        File importedLangLocation = new File(ConstantId.IMPORTED_LANG_PATH);
        if(importedLangLocation.exists()){
            File[] listImportedLangFile = importedLangLocation.listFiles();
            if(listImportedLangFile != null) {
                for(File file : listImportedLangFile) {
                    importedLang.add(file.getName().substring(0,file.getName().lastIndexOf('.')));
                }
            }
        }
        return importedLang;
    }

    /**
     * Names keep their prefix, e.g. "kb_fr_imported".
     */
    @Override
    public List<String> getImportedKeyboardList() {
        List<String> importedKeyboard = new ArrayList<>();
        File importedKeyboardLocation = new File(ConstantId.IMPORTED_KEYBOARD_PATH);
        if (importedKeyboardLocation.exists()) {
            File[] listImportedLangFile = importedKeyboardLocation.listFiles();
            if (listImportedLangFile != null) {
                for (File file : listImportedLangFile) {
                    importedKeyboard.add(file.getName().substring(0, file.getName().lastIndexOf('.')));
                }
            }
        }
        return importedKeyboard;
    }

    /**
     * One name removes both the translation and its keyboard file: "fr_imported" deletes
     * fr_imported.json and kb_fr_imported.json. Either file may be absent. The directory checks
     * stop a name with ".." from deleting files elsewhere.
     */
    @Override
    public void removeLang(String lang) {
        File langLocation = new File(ConstantId.IMPORTED_LANG_PATH + "/" + lang + ".json");
        File keyboardLocation = new File(ConstantId.IMPORTED_KEYBOARD_PATH + "/" + "kb_" + lang + ".json");

        if(langLocation.exists() && isInsideDirectory(new File(ConstantId.IMPORTED_LANG_PATH), langLocation)){
            langLocation.delete();
        }

        if(keyboardLocation.exists() && isInsideDirectory(new File(ConstantId.IMPORTED_KEYBOARD_PATH), keyboardLocation)) {
            keyboardLocation.delete();
        }
    }
}
