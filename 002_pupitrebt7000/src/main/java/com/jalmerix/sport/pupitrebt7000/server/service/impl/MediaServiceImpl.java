package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.model.MediaInfoModel;
import com.jalmerix.sport.pupitrebt7000.server.model.displaylayout.DisplayLayoutInfoModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.share.dto.DisplayLayoutInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.MediaInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ScreenDataDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeFile;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumAudioOutput;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.mediaEvent.DeleteMediaEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.mediaEvent.MediaEvent;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.MediaService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class define the implementation for the different services which use the media on the server side.
 * These services include << Deleting of file / image >>
 * These services are behind a MediaService facade which is accessible by the server.
 */
public class MediaServiceImpl extends ServiceImpl implements MediaService {

    /**
     * The instance to the media service
     */
    public static final MediaServiceImpl INSTANCE = new MediaServiceImpl();

    /**
     * Returns null when no media has this id; otherwise a DTO holding the id, file name, type and
     * default flag.
     */
    @Override
    public MediaInfoDTO getMediaInfoById(int id) {
        MediaInfoModel mediaInfoModel = this.getFactory().get(MediaInfoModel.class, id);
        if (mediaInfoModel != null) {
            return new MediaInfoDTO(mediaInfoModel.getId(), mediaInfoModel.getFileName(), mediaInfoModel.getTypeFile(), mediaInfoModel.isDefaultMedia());
        }
        return null;
    }

    /**
     * Allows to get all <code>FileInfo</code>
     *
     * @return List<FileInfoDTO> - the list of all the files information added to the device
     */
    @Override
    public List<MediaInfoDTO> getAllFiles() {
        return convertFileInfoModelListToFileInfoDTOList(this.getFactory().getListe(MediaInfoModel.class));
    }

    /**
     * Deletes a <code>Media</code> from the internal memory of the device
     *
     * @param fileInfoId the id of the media that need to be deleted.
     * @param idCurrentEditingLayout the id of the layout currently being edited, or -1 if none.
     *                               This is needed if we create a custom layout, remove a sponsor and delete this same sponsor (in the same session !)
     * @return boolean - true if deleted correctly, false otherwise
     */
    @Override
    public boolean deleteFile(int fileInfoId, int idCurrentEditingLayout) {
        // Each layout id appears at most once in this list, so a size of 1 means exactly one
        // layout uses the media.
        List<Integer> listLayoutContainMedia = this.getListOfLayoutIdThatReferenceThisMedia(fileInfoId);

        if (!listLayoutContainMedia.isEmpty()) {
            // Deletion goes ahead only when the single referencing layout is the one being edited.
            // Its references are stripped first so it keeps no pointer to the removed media. With
            // -1, any reference blocks the deletion.
            if (idCurrentEditingLayout != -1 && listLayoutContainMedia.contains(idCurrentEditingLayout) && listLayoutContainMedia.size() == 1) {
                this.deleteMediaReferences(fileInfoId);

            } else {
                //To delete an image, no other layout should use this image
                //If a layout is being edited, it must be the only one using this media
                return false;
            }
        }

        // check if this media is in KlaxonSound
        checkIfUsedInKlaxonSound(fileInfoId);

        // The record is removed before the events below are built, so the list sent in the
        // MediaEvent no longer contains this media.
        this.getFactory().delete(MediaInfoModel.class, fileInfoId);

        // to delete the temp media
        ServiceFacade.INSTANCE.getImportExportService().deleteMedia(fileInfoId);

        //We notify the client that the file has been deleted
        this.fireEvent(new MediaEvent(getAllFiles()));
        // Clients receive the refreshed full list first, then the id of the removed media.
        this.fireEvent(new DeleteMediaEvent(Collections.singletonList(fileInfoId)));

        // Also true when no layout referenced the media at all.
        return true;
    }

    /**
     * Cleans the default wallpaper media. Their references in default layouts are removed; a media still used
     * by a custom layout is kept and no longer marked as default, otherwise it is deleted.
     */
    @Override
    public void cleanDefaultBackgroundUnusedByCustom() {
        if (Log.service.ACTIVATE) {
            Log.service.info("On va clean les média WALLPAPER default qui ne servent que dans des layouts par défaut.");
        }

        // Iterates over DTOs taken before any deletion, so deleting records inside the loop does
        // not change what is visited.
        List<MediaInfoDTO> allFiles = this.getAllFiles();
        for (MediaInfoDTO mediaInfoDTO : allFiles) {
            if (mediaInfoDTO.getTypeFile() == EnumTypeFile.WALLPAPER && mediaInfoDTO.isDefaultMedia()) {

                // Stays true when no layout references the media, so an unused default wallpaper
                // is deleted.
                boolean needToBeDeleted = true;
                List<Integer> layoutsWhichReferenceThisMedia = getListOfLayoutIdThatReferenceThisMedia(mediaInfoDTO.getId());

                for (Integer layoutIdContainThisMedia : layoutsWhichReferenceThisMedia) {
                    DisplayLayoutInfoModel displayFromBdd = this.getFactory().get(DisplayLayoutInfoModel.class, layoutIdContainThisMedia);
                    // Default layouts lose the wallpaper (-1 means none) in the database only.
                    // Unlike deleteMediaReferences, no layout update goes through the display
                    // layout service here.
                    if (displayFromBdd.getIsDefault()) {
                        //we do a modification in wallpaperId in Database.
                        displayFromBdd.setWallpaperId(-1);
                        this.getFactory().update(displayFromBdd);
                    } else {
                        //If there is a custom layout which uses this media, we will need to make a update only in the database and no deleting media.
                        needToBeDeleted = false;

                        // The model is reloaded because the loop holds DTOs. This runs once per
                        // custom layout, each time writing the same flag.
                        MediaInfoModel mediaInfoModel = this.getFactory().get(MediaInfoModel.class, mediaInfoDTO.getId());
                        mediaInfoModel.setDefaultMedia(false);
                        this.getFactory().update(mediaInfoModel);
                    }
                }
                // This deletion sends no MediaEvent or DeleteMediaEvent and does not touch the
                // klaxon settings.
                if (needToBeDeleted) {
                    this.getFactory().delete(MediaInfoModel.class, mediaInfoDTO.getId());
                    ServiceFacade.INSTANCE.getImportExportService().deleteMedia(mediaInfoDTO.getId());
                }
            }
        }
    }

    /**
     * Clears the klaxon sound of each output whose configured media id equals the deleted id:
     * parameter 99080001 for JACK and 99080002 for HDMI, each -1 when unset. One call can clear
     * both outputs.
     */
    private void checkIfUsedInKlaxonSound(int idDeleted) {
        int klaxonIdJack = (int) ServiceFacade.INSTANCE.getPupitreService().getStructureParameters
                (EnumTypeUser.NONE).getValueForParam(99080001, -1);
        int klaxonIdExternalDisplay = (int) ServiceFacade.INSTANCE.getPupitreService().getStructureParameters
                (EnumTypeUser.NONE).getValueForParam(99080002, -1);

        if (idDeleted == klaxonIdJack) {
            ServiceFacade.INSTANCE.getAudioService().setAudioForKlaxon(EnumAudioOutput.JACK, null);
        }
        if (idDeleted == klaxonIdExternalDisplay) {
            ServiceFacade.INSTANCE.getAudioService().setAudioForKlaxon(EnumAudioOutput.HDMI, null);
        }
    }

    /**
     * Allows to know which layout use this media
     *
     * @return list<Integer> : an integer which correspond at the id of the correct layout
     */
    @Override
    public List<Integer> getListOfLayoutIdThatReferenceThisMedia(int fileInfoId) {
        List<DisplayLayoutInfoModel> layouts = this.getFactory().getListe(DisplayLayoutInfoModel.class);
        List<Integer> res = new ArrayList<>();

        for (DisplayLayoutInfoModel layout : layouts) {
            // The else-if adds a layout once, even when it uses the media both as wallpaper and as
            // sponsor.
            if (layout.getWallpaperId() == fileInfoId) {
                res.add(layout.getId());
            } else if (layout.getSponsorsId().contains(fileInfoId)) {
                res.add(layout.getId());
            }
        }

        return res;
    }

    /**
     * Allows to delete media reference of each layout
     *
     * @param id : the id of the image that we want to remove reference
     */
    @Override
    public void deleteMediaReferences(int id) {
        // Layouts are changed on these loaded models and then pushed through the display layout
        // service, not written through the factory directly.
        List<DisplayLayoutInfoModel> layouts = this.getFactory().getListe(DisplayLayoutInfoModel.class);

        for (DisplayLayoutInfoModel layout : layouts) {
            boolean updated = false;
            if (layout.getWallpaperId() == id) {
                layout.setWallpaperId(-1);
                updated = true;
            }
            // Loops because List.remove(Object) drops only the first occurrence. The Integer cast
            // selects remove(Object) instead of remove(int index).
            while (layout.getSponsorsId().contains(id)) {
                //remove Sponsor from layout
                layout.getSponsorsId().remove((Integer) id);
                updated = true;
            }
            // Only layouts that actually changed are sent for update.
            if (updated) {
                ServiceFacade.INSTANCE.getDisplayLayoutService().updateDisplayLayout(layout.getId(),
                        convertDisplayLayoutModelToDisplayLayoutDTO(layout));
            }
        }
    }

    /**
     * Allows to rename the file by a new name
     *
     * @param fileInfoId the file to rename
     * @param newName    The new file name
     */
    @Override
    public void renameFile(int fileInfoId, String newName) {
        // fileInfoId must refer to an existing media. The result is used without a null check.
        MediaInfoModel fileInfo = this.getFactory().get(MediaInfoModel.class, fileInfoId);
        fileInfo.setFileName(newName);
        this.getFactory().update(fileInfo);

        // notify the client that a renaming has occurred
        this.fireEvent(new MediaEvent(getAllFiles()));
    }

    /**
     * Allows converting an FileInfoModel to a new FileInfoDTO
     *
     * @param mediaInfoModels - the list of FileInfoModel to convert
     * @return List< FileInfoDTO > - the converted list of FileInfoDTO
     */
    private List<MediaInfoDTO> convertFileInfoModelListToFileInfoDTOList(List<MediaInfoModel> mediaInfoModels) {

        List<MediaInfoDTO> mediaInfoDTOList = new ArrayList<>();

        // Each model maps to a DTO with the same four fields used by getMediaInfoById.
        for (MediaInfoModel mediaInfoModel : mediaInfoModels) {
            mediaInfoDTOList.add(new MediaInfoDTO(mediaInfoModel.getId(), mediaInfoModel.getFileName(), mediaInfoModel.getTypeFile(), mediaInfoModel.isDefaultMedia()));
        }

        return mediaInfoDTOList;
    }

    /**
     * Allows converting an DisplayLayoutInfoModel to a new DisplayLayoutInfoDTO
     *
     * @param displayLayoutInfoModel - the DisplayLayoutInfoModel to convert
     * @return DisplayLayoutInfoDTO - the converted DisplayLayoutInfoDTO
     */
    private DisplayLayoutInfoDTO convertDisplayLayoutModelToDisplayLayoutDTO
    (DisplayLayoutInfoModel displayLayoutInfoModel) {
        return new DisplayLayoutInfoDTO(displayLayoutInfoModel.getId(),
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
                new ScreenDataDTO(displayLayoutInfoModel.getRecommendedScreenData().getIsStandard(),
                        displayLayoutInfoModel.getRecommendedScreenData().getWidth(),
                        displayLayoutInfoModel.getRecommendedScreenData().getHeight(),
                        displayLayoutInfoModel.getRecommendedScreenData().getPitch())
        );
    }
}
