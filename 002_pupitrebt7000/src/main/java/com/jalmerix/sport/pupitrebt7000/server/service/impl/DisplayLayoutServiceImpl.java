package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.clientmanagement.UpdateLayoutManager;
import com.jalmerix.sport.pupitrebt7000.server.clientmanagement.WebApiClientManager;
import com.jalmerix.sport.pupitrebt7000.server.model.displaylayout.DisplayLayoutInfoModel;
import com.jalmerix.sport.pupitrebt7000.server.model.displaylayout.ScreenDataModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.utils.UtilsFile;
import com.jalmerix.sport.pupitrebt7000.share.dto.ClientInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.DisplayLayoutInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.MediaInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ScreenDataDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeFile;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.displaylayouts.DisplayLayoutEvent;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.DisplayLayoutService;
import com.jalmerix.sport.pupitrebt7000.share.utils.ConstantId;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service for display layouts. Default layouts come from a zip that is unpacked into the default
 * layout folder. Custom layouts live under the custom layout folder. Their records are read and
 * written through getFactory(), and every change to the list is broadcast as a DisplayLayoutEvent
 * grouped by sport.
 */
public class DisplayLayoutServiceImpl extends ServiceImpl implements DisplayLayoutService {

    public static final DisplayLayoutServiceImpl INSTANCE = new DisplayLayoutServiceImpl();


    // Gestion du backup et donc de sa migration.
    void finalizeInitialisation() {
        // The migration runs only when the database was updated, and the steps must stay in this
        // order. The old default folder is removed before the zip is unpacked into it. The models
        // are refreshed only after that, because they are read from the new folder.
        if (ServiceFacade.INSTANCE.getMigrationStandardService().isDatabaseUpdate()) {
            if (Log.service.ACTIVATE)
                Log.service.warn("Début de la migration des Média et des Layouts par défaut...");
            // ////// Toutes les étapes de la migration des layout et backgroung

            // On supprime tous les layouts par défaut
            deleteAllDefaultLayout();

            // On remplace les layouts par le dossier à jour défaults_layout
            generateDefaultLayoutFolder();

            // On supprime tous les médias inutilisés
            ServiceFacade.INSTANCE.getMediaService().cleanDefaultBackgroundUnusedByCustom();

            // On met à jour les modèles avec la copie du dossier à jour
            updateModelFromDefaultLayoutFolder();

            // This must run after the update step. Otherwise default models that point to a folder
            // the new zip no longer holds would survive with no layout file behind them.
            checkIfDisplaysLayoutsExistForModels();

            if (Log.service.ACTIVATE)
                Log.service.warn("Fin de la migration des layouts par défaut...");
        }
    }

    void deleteAllDefaultLayout() {
        // Supprime le dossier des layouts par défaut
        if (UtilsFile
                .deleteDirectory(new File(ConstantId.DEFAULT_DISPLAY_LAYOUT_PATH))) {
            if (Log.service.ACTIVATE)
                Log.service.info("On supprime les anciens layouts");
        }
    }


    void initDisplayLayoutModel() {
        createModelFromDefaultLayoutFolder();
    }

    public void generateDefaultLayoutFolder() {
        if (Log.service.ACTIVATE)
            Log.service.info("Récupération des nouveaux layouts par défaut...");

        File defaultDisplayLayoutZipFile = new File(
                ConstantId.JAVA_EXPORTED_RESOURCES_PATH
                        + "/"
                        + "defaultDisplayLayouts.zip"
        );
        if (defaultDisplayLayoutZipFile.exists()) {
            // Unzip new layout
            UtilsFile.unzip(defaultDisplayLayoutZipFile, new File(ConstantId.DEFAULT_DISPLAY_LAYOUT_PATH));
            // The zip is used up once it is unpacked. A later call finds no zip, logs an error,
            // and leaves the default folder as it is. After deleteAllDefaultLayout, that means the
            // folder is gone.
            UtilsFile.deleteFile(defaultDisplayLayoutZipFile);
        } else {
            if (Log.service.ACTIVATE)
                Log.server.error("Erreur lors de la copie du zip des layouts par défaut depuis les ressources");
        }
    }


    /**
     * Récupérer l'id du layout portant ce nom pour le sport, sinon celui du premier layout du sport
     *
     * @param displayLayoutName le nom du layout
     * @param sport le sport du layout
     * @return l'id trouvé sinon null
     */
    @Override
    public Integer getDisplayLayoutIdByName(String displayLayoutName, EnumSport sport) {
        // The first pass looks for an exact name match within the sport. The second pass falls
        // back to the first layout of the sport in list order. Null is returned only when the
        // sport has no layout at all.
        for (DisplayLayoutInfoModel displayFromBdd : getFactory().getListe(DisplayLayoutInfoModel.class)) {
            if (displayFromBdd.getSport() == sport) {
                if (displayFromBdd.getName().equals(displayLayoutName))
                    return displayFromBdd.getId();
            }
        }
        for (DisplayLayoutInfoModel displayFromBdd : getFactory().getListe(DisplayLayoutInfoModel.class)) {
            if (displayFromBdd.getSport() == sport) {
                return displayFromBdd.getId();
            }
        }
        return null;
    }

    /**
     * Récupérer tous les layouts de la base de donnée
     *
     * @return la liste des layouts
     */
    @Override
    public List<DisplayLayoutInfoDTO> getAllDisplayLayoutDTO() {
        List<DisplayLayoutInfoDTO> listLayout = new ArrayList<>();
        for (DisplayLayoutInfoModel displayFromBdd : getFactory().getListe(DisplayLayoutInfoModel.class)) {
            listLayout.add(convertDisplayLayoutInfoModelToDTO(displayFromBdd));
        }
        return listLayout;
    }

    @Override
    public List<DisplayLayoutInfoDTO> getAllDisplayLayoutDTOForSport(EnumSport sport) {
        List<DisplayLayoutInfoDTO> listLayout = new ArrayList<>();
        for (DisplayLayoutInfoDTO display : getAllDisplayLayoutDTO()) {
            if (display.getSport().equals(sport)) {
                // Vérification si affichable ou pas car si mode démo et que layout premium alors on ne rajoute pas
                if (!display.getIsPremium() || ServiceFacade.INSTANCE.getLicenceService().isValidLicence()) {
                    listLayout.add(display);
                }
            }
        }
        return listLayout;
    }

    @Override
    public List<DisplayLayoutInfoDTO> getAllDisplayLayoutDTOCustom() {
        List<DisplayLayoutInfoDTO> listLayout = new ArrayList<>();
        for (DisplayLayoutInfoDTO display : getAllDisplayLayoutDTO()) {
            if (!display.getIsDefault()) {
                listLayout.add(display);
            }
        }
        return listLayout;
    }

    @Override
    public Map<EnumSport, List<DisplayLayoutInfoDTO>> getMapOfAllDisplayLayoutDTOBySport() {
        Map<EnumSport, List<DisplayLayoutInfoDTO>> map = new HashMap<>();
        for (DisplayLayoutInfoDTO display : getAllDisplayLayoutDTO()) {
            // Sports with no layout are absent from the map; they do not get an empty list.
            map.computeIfAbsent(display.getSport(), v -> new ArrayList<>());
            map.get(display.getSport()).add(display);
        }
        return map;
    }

    @Override
    public Map<EnumSport, List<DisplayLayoutInfoDTO>> getMapOfAllCustomDisplayLayoutDTOBySport() {
        Map<EnumSport, List<DisplayLayoutInfoDTO>> map = new HashMap<>();
        for (DisplayLayoutInfoDTO display : getAllDisplayLayoutDTO()) {
            if (!display.getIsDefault()) {
                map.computeIfAbsent(display.getSport(), v -> new ArrayList<>());
                map.get(display.getSport()).add(display);
            }
        }
        return map;
    }

    /**
     * Récupérer le layout par son id
     *
     * @param id l'id du layout
     * @return le layout
     */
    @Override
    public DisplayLayoutInfoDTO getDisplayLayoutById(Integer id) {
        if (id == null) {
            return null;
        }
        for (DisplayLayoutInfoDTO display : getAllDisplayLayoutDTO()) {
            if (display.getId() == id) {
                return display;
            }
        }
        return null;
    }

    /**
     * Supprimer uniques une layout
     *
     * @param id l'id du layout
     * @return TRUE si tout va bien
     */
    @Override
    public Boolean deleteDisplayLayoutById(Integer id) {
        if (deleteLayout(id)) {
            // The event is fired only when something was actually deleted.
            fireEvent(new DisplayLayoutEvent(getMapOfAllDisplayLayoutDTOBySport()));
            return true;
        }
        return false;
    }

    /**
     * Supprimer plusieurs éléments
     *
     * @param layoutsIdToDelete liste des id à supprimer
     * @return TRUE si tout va bien
     */
    @Override
    public Boolean deleteDisplayLayouts(List<Integer> layoutsIdToDelete) {
        boolean res = true;
        for (Integer id : layoutsIdToDelete) {
            if (!deleteLayout(id)) {
                res = false;
            }
        }
        // The event fires even when nothing was deleted or the list is empty. A failed id makes
        // the result false, but the other ids are still deleted.
        fireEvent(new DisplayLayoutEvent(getMapOfAllDisplayLayoutDTOBySport()));
        return res;
    }

    /**
     * Vérifier que la lay out est par défaut, supprimer le layout si ce n'est pas le cas et enlever son usage à une client dépolier
     *
     * @param id l'id
     * @return TRUE si tout vas bien
     */
    private boolean deleteLayout(Integer id) {
        boolean ret = false;
        DisplayLayoutInfoModel displayLayout = getFactory().get(DisplayLayoutInfoModel.class, id);
        // Default layouts and unknown ids are refused and false is returned. For custom layouts
        // the folder is removed first, then the record, then any client preferences that pointed
        // to it.
        if (displayLayout != null && !displayLayout.getIsDefault()) {
            UtilsFile.deleteDirectory(
                    new File(ConstantId.CUSTOM_DISPLAY_LAYOUT_PATH + displayLayout.getUrl())
            );

            getFactory().delete(DisplayLayoutInfoModel.class, id);

            removeLayoutUsage(displayLayout.getSport(), displayLayout.getId());
            ret = true;
        }
        return ret;
    }

    private void removeLayoutUsage(EnumSport sport, int id) {
        // On efface la préférence de l'écran pour toutes les clients de ce sport
        for (ClientInfoDTO externalDisplayClient : WebApiClientManager.INSTANCE.getMapExternalDisplayClient().values()) {
            // The null check must come first. Comparing a null Integer with the int id would unbox
            // it and throw a NullPointerException.
            if (externalDisplayClient.getMapDisplayLayoutIdPreferenceForSport().get(sport) != null
                    && externalDisplayClient.getMapDisplayLayoutIdPreferenceForSport().get(sport) == id) {
                externalDisplayClient.getMapDisplayLayoutIdPreferenceForSport().remove(sport);
                // Each changed client is saved on its own, so the preference falls back to the
                // sport's default choice.
                WebApiClientManager.INSTANCE.updateClient(externalDisplayClient);
            }
        }

    }


    /**
     * Renomer une layout
     *
     * @param id id de la layout
     * @param newName nouveau nom du layout
     * @return TRUE si ça s'est bien passé
     */
    @Override
    public Boolean renameCustomDisplayLayout(Integer id, String newName) {
        boolean ret = false;
        DisplayLayoutInfoModel displayLayout = getFactory().get(DisplayLayoutInfoModel.class, id);
        if (displayLayout != null) {
            displayLayout.setName(newName);
            getFactory().update(displayLayout);
            fireEvent(new DisplayLayoutEvent(getMapOfAllDisplayLayoutDTOBySport()));
            ret = true;
        }
        return ret;
    }

    /**
     * Mettre à jour un layout à partir d'un id et d'un DTO
     *
     * @param id l'id
     * @param displayLayoutInfoDTO le DTO
     * @return TRUE si tout va bien
     */
    @Override
    public Boolean updateDisplayLayout(Integer id, DisplayLayoutInfoDTO displayLayoutInfoDTO) {
        boolean ret = false;
        DisplayLayoutInfoModel displayLayout = getFactory().get(DisplayLayoutInfoModel.class, id);
        if (displayLayout != null) {
            displayLayout.setName(displayLayoutInfoDTO.getName());
            // A null colour is stored as an empty string. The caller's DTO is changed too, so the
            // listeners notified below see "" as well.
            if(displayLayoutInfoDTO.getBackgroundColor() == null){
                displayLayoutInfoDTO.setBackgroundColor("");
            }
            displayLayout.setBackgroundColor(displayLayoutInfoDTO.getBackgroundColor());
            displayLayout.setWallpaperId(displayLayoutInfoDTO.getWallpaperId());
            displayLayout.setSponsorsId(displayLayoutInfoDTO.getSponsorsId());

            getFactory().update(displayLayout);

            fireEvent(new DisplayLayoutEvent(getMapOfAllDisplayLayoutDTOBySport()));
            // Listeners receive the incoming DTO, not the stored model.
            UpdateLayoutManager.INSTANCE.fireLayoutUpdated(displayLayoutInfoDTO);
            ret = true;
        }
        return ret;
    }

    /**
     * Récupérer la bonne layout en fonction du sport de la session en cours et de la préférence de l'écran
     *
     * @param idLayoutPreference id sauvegarder dans la préférence
     * @return le displayLayout
     */
    @Override
    public DisplayLayoutInfoDTO getDisplayLayoutForMatchWithPreference(Integer idLayoutPreference) {
        EnumSport sport = ServiceFacade.INSTANCE.getSessionService().getCurrentSport();
        return getDisplayLayoutForSportWithPreference(sport, idLayoutPreference);
    }

    /**
     * Récupérer la bonne layout en fonction du sport en cours et de la préférence de l'écran
     *
     * @param sport le sport en cours
     * @param idLayoutPreference // id sauvegarder dans la préférence du client
     * @return le layout si trouvé
     */
    @Override
    public DisplayLayoutInfoDTO getDisplayLayoutForSportWithPreference(EnumSport sport, Integer idLayoutPreference) {
        // Once the preferred id is met, the search stops. This happens even if that layout belongs
        // to another sport or is premium without a licence. The method then falls back to the
        // sport's default HDMI layout, and after that to the first layout of the sport that can be
        // shown. Null is returned if none can be shown.
        for (DisplayLayoutInfoDTO display : getAllDisplayLayoutDTO()) {
            if (display.getId() == idLayoutPreference && sport == display.getSport()) {
                // Vérification si affichable ou pas car si mode démo et que layout premium alors on ne rajoute pas
                if (!display.getIsPremium() || ServiceFacade.INSTANCE.getLicenceService().isValidLicence()) {
                    return display;
                }
            }
            if (display.getId() == idLayoutPreference) {
                break;
            }
        }
        // getDisplayLayoutById returns null for a null id, so a missing default HDMI id leads
        // straight to the last fallback.
        DisplayLayoutInfoDTO res = getDisplayLayoutById(ServiceFacade.INSTANCE.getSessionGlobalService().getSportServiceByEnumSport(sport).getDefaultHdmi());
        if (res != null && (!res.getIsPremium() || ServiceFacade.INSTANCE.getLicenceService().isValidLicence())) {
            return res;
        } else {
            for (DisplayLayoutInfoDTO display : getAllDisplayLayoutDTO()) {
                if (sport == display.getSport()) {
                    // Vérification si affichable ou pas car si mode démo et que layout premium alors on ne rajoute pas
                    if (!display.getIsPremium() || ServiceFacade.INSTANCE.getLicenceService().isValidLicence()) {
                        return display;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Converti un fichier JSON en objet DisplayLayoutInfoDTO
     *
     * @param displayLayoutFile Le fichier JSON à convertir
     * @return l'objet DisplayLayoutInfoDTO
     */
    @Override
    public DisplayLayoutInfoDTO convertDisplayLayoutJsonInfoDTO(File displayLayoutFile) {
        try {
            String displayLayoutTxt = new String(Files.readAllBytes(displayLayoutFile.toPath()), StandardCharsets.UTF_8);
            JSONObject json = new JSONObject(displayLayoutTxt);
            DisplayLayoutInfoDTO displayLayoutInfoDTO = new DisplayLayoutInfoDTO();
            Class<?> modelClass = displayLayoutInfoDTO.getClass();
            // Only fields declared on DisplayLayoutInfoDTO itself are filled. A field is skipped
            // when it has no public setter taking exactly its type, or when its key is absent from
            // the JSON.
            Field[] fields = modelClass.getDeclaredFields();

            for (Field field : fields) {
                String fieldName = field.getName();

                // Each field is guarded on its own, so one bad attribute is logged and skipped
                // without losing the rest of the file.
                try {
                    Method setterMethod = findSetterMethod(modelClass, fieldName, field.getType());

                    if (setterMethod != null && json.has(fieldName)) {
                        Object jsonValue = json.get(fieldName);
                        Object convertedValue = convertToFieldType(jsonValue, field.getType());

                        // A value that fails to convert to null leaves the DTO's default in place.
                        if (convertedValue != null) {
                            setterMethod.invoke(displayLayoutInfoDTO, convertedValue);
                        }
                    }
                } catch (Exception e) {
                    Log.server.error("Une erreur c'est produite sur la lecture d'un attribue du fichier JSON displayLayoutInfo", e);
                }
            }
            // Vérification du minimum pour être cohérent
            if (displayLayoutInfoDTO.getSport() == null || displayLayoutInfoDTO.getUrl() == null || displayLayoutInfoDTO.getUrl().isEmpty() || displayLayoutInfoDTO.getName() == null || displayLayoutInfoDTO.getName().isEmpty())
                return null;

            return displayLayoutInfoDTO;

        } catch (Exception e) {
            Log.server.error("Impossible de lire le fichier JSON displayLayoutInfo", e);
            return null;
        }
    }


    /**
     * Trouve la méthode setter correspondante pour une variable
     *
     * @param clazz     Classe où est la méthode
     * @param fieldName Nom de la méthode à rechercher
     * @param fieldType Type de la méthode à rechercher
     * @return la méthode correspondante (à invoquer avec .invoke(...))
     */
    private Method findSetterMethod(Class<?> clazz, String fieldName, Class<?> fieldType) {
        // For example "wallpaperId" gives "setWallpaperId". getMethod only finds public methods.
        String setterName = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);

        try {
            return clazz.getMethod(setterName, fieldType);
        } catch (NoSuchMethodException e) {
            Log.server.error("Impossible de trouver la méthode setter de la variable", e);
            return null;
        }
    }

    /**
     * Convertit la valeur présente dans le JSON au type de la variable
     *
     * @param value      Valeur de la variable à convertir
     * @param targetType Type de la variable dans laquelle la valeur sera mise
     * @return La valeur convertie sinon null en cas d'echec
     */
    private Object convertToFieldType(Object value, Class<?> targetType) {
        // Convertit la valeur dans le type correspondant pour le setter
        if (targetType == String.class) {
            // Any JSON value is accepted as text; a number 12 becomes "12".
            return value.toString();

        } else if (targetType == Integer.class || targetType == int.class) {
            // 12 and "12" both give 12. A value such as 12.5 throws NumberFormatException, and the
            // caller catches it for that field only.
            return Integer.parseInt(value.toString());

        } else if (targetType == Double.class || targetType == double.class) {
            return Double.parseDouble(value.toString());

        } else if (targetType == EnumSport.class) {
            // The value must be a JSON string that matches a constant name exactly. Anything else
            // throws, and the field is skipped.
            return Enum.valueOf(EnumSport.class, (String) value);

        } else if (targetType == Boolean.class || targetType == boolean.class) {
            // Only "true", in any case, gives true. The number 1 or the text "yes" gives false.
            return Boolean.parseBoolean(value.toString());

        } else if (targetType == List.class && value != null) {
            // Elements are kept as JSONArray.get returns them. They are not converted to the
            // list's element type.
            List<Object> list = new ArrayList<>();

            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                try {
                    list.add(((JSONArray) value).get(i));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }


            return list;
        } else if (value.getClass() == JSONObject.class) {
            // Nested objects, such as the recommended screen data, are rebuilt by Gson from their
            // JSON text.
            Gson gson = new Gson();
            return gson.fromJson(value.toString(), targetType);

        } else {
            try {
                // A value of the wrong type yields null, so its setter is not called.
                return targetType.cast(value);
            } catch (ClassCastException e) {
                Log.server.error("Impossible de caster la variable", e);
                return null;
            }

        }
    }

    /**
     * Si l'url d'un DisplayLayoutInfoDTO existe déjà en base, ajoute "_copy" à l'url jusqu'à ce qu'elle soit unique.
     *
     * @param displayLayoutInfoDTO le DisplayLayoutInfoDTO à vérifier
     * @return true si l'url a été renommée, sinon false
     */
    @Override
    public boolean renameIfDisplayLayoutEverExist(DisplayLayoutInfoDTO displayLayoutInfoDTO) {
        // Only the url is made unique; the name is kept. For example, if "foot" and "foot_copy"
        // are both taken, the result is "foot_copy_copy".
        for (DisplayLayoutInfoModel displayFromBdd : getFactory().getListe(DisplayLayoutInfoModel.class)) {
            if (displayFromBdd.getUrl().equals(displayLayoutInfoDTO.getUrl())) {
                displayLayoutInfoDTO.setUrl(displayLayoutInfoDTO.getUrl() + "_copy");
                renameIfDisplayLayoutEverExist(displayLayoutInfoDTO);
                return true;
            }
        }
        return false;
    }

    /*
     * ===================================================================================================
     * =                                             Layout par défault
     * ===================================================================================================
     */

    /**
     * Trouve et ajoute le layout par défaut depuis le dossier des layouts par défaut
     */
    private void createModelFromDefaultLayoutFolder() {
        File defaultLayoutFolder = new File(ConstantId.DEFAULT_DISPLAY_LAYOUT_PATH);
        if (defaultLayoutFolder.exists()) {
            // The media are imported first so that the media ids in the JSON files can be mapped
            // to database ids. The import deletes the medias subfolder, so listFiles below does
            // not see it as a layout.
            Map<Integer, Integer> mediaIdLinkMap = extractLayoutsMediaToDatabase();
            File[] defaultLayoutFolderFiles = defaultLayoutFolder.listFiles();
            if (defaultLayoutFolderFiles != null) {
                for (File folder : defaultLayoutFolderFiles) {
                    if (folder.isDirectory() && new File(ConstantId.DEFAULT_DISPLAY_LAYOUT_PATH + "/" + folder.getName() + "/DisplayLayoutInfoModel.json").exists()) {
                        File layoutInfoFIle = new File(ConstantId.DEFAULT_DISPLAY_LAYOUT_PATH + "/" + folder.getName() + "/DisplayLayoutInfoModel.json");
                        DisplayLayoutInfoDTO displayLayoutInfoDTO = ServiceFacade.INSTANCE.getDisplayLayoutService().convertDisplayLayoutJsonInfoDTO(layoutInfoFIle);
                        if (displayLayoutInfoDTO == null)
                            continue;
                        renameIfDisplayLayoutEverExist(displayLayoutInfoDTO);
                        displayLayoutInfoDTO.setId(Integer.MIN_VALUE);
                        // Si le wallpaper fait partie de la liste des médias à importer
                        if (displayLayoutInfoDTO.getWallpaperId() != -1 && mediaIdLinkMap.get(displayLayoutInfoDTO.getWallpaperId()) != null)
                            displayLayoutInfoDTO.setWallpaperId(mediaIdLinkMap.get(displayLayoutInfoDTO.getWallpaperId()));
                        // Si le sponsors fait partie de la liste des médias à importer
                        List<Integer> newIdSponsorList = new ArrayList<>();
                        // Sponsor ids that are -1 or not in the map are dropped, not kept. For
                        // example, [5, -1, 9] with the map {5→42} becomes [42].
                        for (int idSponsor : displayLayoutInfoDTO.getSponsorsId()) {
                            if (idSponsor != -1 && mediaIdLinkMap.get(idSponsor) != null) {
                                newIdSponsorList.add(mediaIdLinkMap.get(idSponsor));
                            }
                        }
                        displayLayoutInfoDTO.setSponsorsId(newIdSponsorList);
                        // On importe le layout
                        getFactory().create(convertDisplayLayoutInfoDTOToModel(displayLayoutInfoDTO));
                    }
                }
            }
        } else {
            System.err.println("Erreur : Le dossier de layout par défaut n'existe pas.");
        }
    }

    /**
     * Mets à jour les infos des layouts
     */
    private void updateModelFromDefaultLayoutFolder() {
        File defaultLayoutFolder = new File(ConstantId.DEFAULT_DISPLAY_LAYOUT_PATH);
        if (defaultLayoutFolder.exists()) {
            if (Log.service.ACTIVATE)
                Log.service.info("Début de la migration des layouts par défaut...");
            Map<Integer, Integer> mediaIdLinkMap = extractLayoutsMediaToDatabase();
            Map<String, DisplayLayoutInfoModel> displayLayoutDefaultInfoModelMapByName = new HashMap<>();
            for (DisplayLayoutInfoModel displayLayout : getFactory().getListe(DisplayLayoutInfoModel.class)) {
                // Default layouts are matched by name, not url. When two default layouts share a
                // name, the last one read wins.
                if (displayLayout.isDefault()) {
                    displayLayoutDefaultInfoModelMapByName.put(displayLayout.getName(), displayLayout);
                }
            }
            File[] defaultLayoutFolderFiles = defaultLayoutFolder.listFiles();
            if (defaultLayoutFolderFiles != null) {
                for (File folder : defaultLayoutFolderFiles) {
                    File layoutInfoFile = new File(ConstantId.DEFAULT_DISPLAY_LAYOUT_PATH + "/" + folder.getName() + "/DisplayLayoutInfoModel.json");
                    if (folder.isDirectory() && layoutInfoFile.exists()) {
                        DisplayLayoutInfoDTO displayLayoutInfoDTO = ServiceFacade.INSTANCE.getDisplayLayoutService().convertDisplayLayoutJsonInfoDTO(layoutInfoFile);
                        if (displayLayoutInfoDTO == null)
                            continue;
                        if (Log.service.ACTIVATE)
                            Log.service.info("Gestion du layout " + displayLayoutInfoDTO.getName());
                        DisplayLayoutInfoModel displayLayoutInfoModel = displayLayoutDefaultInfoModelMapByName.get(displayLayoutInfoDTO.getName());
                        // Vérifier si le layout existe déjà
                        if (displayLayoutInfoModel != null) {
                            // Si le wallpaper fait partie de la liste des médias à importer
                            if (displayLayoutInfoDTO.getWallpaperId() != -1 && mediaIdLinkMap.get(displayLayoutInfoDTO.getWallpaperId()) != null) {
                                // An existing default layout only gets its wallpaper id updated,
                                // and only when that media was imported. Its sponsors and other
                                // fields stay unchanged.
                                if (Log.service.ACTIVATE)
                                    Log.service.info("Mise à jour du layout en BDD");
                                displayLayoutInfoModel.setWallpaperId(mediaIdLinkMap.get(displayLayoutInfoDTO.getWallpaperId()));
                                getFactory().update(displayLayoutInfoModel);
                            }
                        } else {
                            // Si le layout par défaut existe pas
                            if (Log.service.ACTIVATE)
                                Log.service.info("AUCUN layout trouvé avec ce nom. On en créer un nouveau.");
                            // A default layout that is new in the zip is created, with its media
                            // ids remapped the same way as at first start.
                            displayLayoutInfoDTO.setId(Integer.MIN_VALUE);
                            // Si le wallpaper fait partie de la liste des médias à importer
                            if (displayLayoutInfoDTO.getWallpaperId() != -1 && mediaIdLinkMap.get(displayLayoutInfoDTO.getWallpaperId()) != null)
                                displayLayoutInfoDTO.setWallpaperId(mediaIdLinkMap.get(displayLayoutInfoDTO.getWallpaperId()));
                            // Si le sponsors fait partie de la liste des médias à importer
                            List<Integer> newIdSponsorList = new ArrayList<>();
                            for (int idSponsor : displayLayoutInfoDTO.getSponsorsId()) {
                                if (idSponsor != -1 && mediaIdLinkMap.get(idSponsor) != null) {
                                    newIdSponsorList.add(mediaIdLinkMap.get(idSponsor));
                                }
                            }
                            displayLayoutInfoDTO.setSponsorsId(newIdSponsorList);
                            // On importe le layout
                            getFactory().create(convertDisplayLayoutInfoDTOToModel(displayLayoutInfoDTO));
                        }
                    }
                }
            }
        } else {
            System.err.println("Erreur : Le dossier de layout par défaut n'existe pas.");
        }
    }


    /**
     * Extrait les médias des layouts par défaut dans la BDD
     * Retourne une map <Integer(id par défaut), Integer(id BDD)> afin de modifier l'id de médias pour les layout par défaut qui en ont un dans la BDD
     */
    private static Map<Integer, Integer> extractLayoutsMediaToDatabase() {
        Map<Integer, Integer> mediaIdLinkMap = new HashMap<>();

        File defaultMediasFolder = new File(ConstantId.DEFAULT_DISPLAY_LAYOUT_PATH + "/medias");
        if (defaultMediasFolder.exists()) {
            for (EnumTypeFile typeFile : EnumTypeFile.values()) {
                File mediaFolder = new File(ConstantId.DEFAULT_DISPLAY_LAYOUT_PATH + "/medias/" + typeFile.getName());
                File[] medias = mediaFolder.listFiles();
                if (mediaFolder.exists() && medias != null) {
                    for (File media : medias) {
                        try {
                            // Media files must be named "<id>.<ext>", so "12.png" gives id 12. The
                            // stored name becomes "default_" followed by the type name and the
                            // original extension.
                            int defaultMediaId = Integer.parseInt(media.getName().substring(0, media.getName().lastIndexOf('.')));
                            MediaInfoDTO mediaInBdd = ServiceFacade.INSTANCE.getImportExportService().saveMedia(
                                    Files.newInputStream(media.toPath()), ("default_" + typeFile.getName() + media.getName().substring(media.getName().lastIndexOf('.'))), typeFile, true, true);
                            // Ids are shared across all media types. A file with the same id under
                            // a later type replaces the earlier mapping.
                            mediaIdLinkMap.put(defaultMediaId, mediaInBdd.getId());
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                } else {
                    System.err.println("Erreur : Le dossier " + typeFile.getName() + " n'existe pas.");
                }
            }
            // The medias folder is removed once imported, so a later call returns an empty map and
            // imports nothing twice.
            UtilsFile.deleteDirectory(defaultMediasFolder);
        }
        return mediaIdLinkMap;
    }

    /**
     * Vérifier par défaut si les layout ont bien un fichier DisplayLayoutInfoModel.json dans leur dossier, si non alors le layout est supprimé.
     */
    private void checkIfDisplaysLayoutsExistForModels() {
        for (DisplayLayoutInfoModel displayLayout : getFactory().getListe(DisplayLayoutInfoModel.class)) {
            if (displayLayout.isDefault()) {
                File layoutInfoFIle = new File(ConstantId.DEFAULT_DISPLAY_LAYOUT_PATH + "/" + displayLayout.getUrl() + "/DisplayLayoutInfoModel.json");
                InputStream is = null;
                try {
                    is = Files.newInputStream(layoutInfoFIle.toPath());
                    is.close();
                } catch (IOException e) {
                    // Only a missing file removes the record. Other read errors keep the layout.
                    if (e instanceof NoSuchFileException) {
                        if (Log.service.ACTIVATE)
                            Log.service.info("Aucun fichier trouvé pour le layout " + displayLayout.getName() + ", on le supprime de la BDD");
                        getFactory().delete(DisplayLayoutInfoModel.class, displayLayout.getId());
                    }
                }
            }
        }
    }

    /*
     * ===================================================================================================
     * =                                             AUTRES SERVICE DB
     * ===================================================================================================
     */

    @Override
    public boolean duplicateLayout(Integer id) {
        DisplayLayoutInfoModel displayLayoutToCopy = getFactory().get(DisplayLayoutInfoModel.class, id);
        // The clone goes through a DTO so that its url can be made unique. The copy is always
        // custom and keeps the original name.
        DisplayLayoutInfoModel displayLayoutInfoModelCopy = displayLayoutToCopy.clone();
        DisplayLayoutInfoDTO displayLayoutInfoDTO = convertDisplayLayoutInfoModelToDTO(displayLayoutInfoModelCopy);
        renameIfDisplayLayoutEverExist(displayLayoutInfoDTO);
        displayLayoutInfoModelCopy = convertDisplayLayoutInfoDTOToModel(displayLayoutInfoDTO);
        displayLayoutInfoModelCopy.setIsDefault(false);

        String source;
        // The source folder depends on where the original lives. The destination is always under
        // the custom folder.
        if (displayLayoutToCopy.getIsDefault()) source = ConstantId.DEFAULT_DISPLAY_LAYOUT_PATH + displayLayoutToCopy.getUrl();
        else source = ConstantId.CUSTOM_DISPLAY_LAYOUT_PATH + displayLayoutToCopy.getUrl();
        // The custom root must exist before the copy.
        UtilsFile.createDirectoryIfDoesNotExist(ConstantId.CUSTOM_DISPLAY_LAYOUT_PATH);


        String destination = ConstantId.CUSTOM_DISPLAY_LAYOUT_PATH + displayLayoutInfoModelCopy.getUrl();
        try {
            UtilsFile.copyDirectory(source, destination);
            // The record is created only after the folder copy succeeds. A failed copy throws
            // before anything is stored and before the event is fired.
            displayLayoutInfoModelCopy.setId(Integer.MIN_VALUE);
            getFactory().create(displayLayoutInfoModelCopy);
            fireEvent(new DisplayLayoutEvent(getMapOfAllDisplayLayoutDTOBySport()));
            return true;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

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

        // The recommended screen data must not be null on the DTO, here and in the reverse
        // conversion below.
        displayLayoutInfoModel.setRecommendedScreenData(
                new ScreenDataModel(
                        displayLayoutInfoDTO.getRecommendedScreenData().getIsStandard(),
                        displayLayoutInfoDTO.getRecommendedScreenData().getWidth(),
                        displayLayoutInfoDTO.getRecommendedScreenData().getHeight(),
                        displayLayoutInfoDTO.getRecommendedScreenData().getPitch()
                )
        );

        return displayLayoutInfoModel;
    }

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
                        displayLayoutInfoModel.getRecommendedScreenData().getPitch()
                )
        );
    }
}
