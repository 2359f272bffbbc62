package com.jalmerix.sport.pupitrebt7000.share.service;

import com.jalmerix.sport.pupitrebt7000.share.dto.MediaInfoDTO;

import java.util.List;

/**
 * Media are addressed by int id; deletion takes a field id as well.
 */
public interface MediaService {

    MediaInfoDTO getMediaInfoById(int mediaId);

    List<MediaInfoDTO> getAllFiles();

    /**
     * @return true if this is the last use of this file and can be deleted
     */
    boolean deleteFile(int mediaId, int fieldId);

    void cleanDefaultBackgroundUnusedByCustom();

    /**
     * @return null is this media is not use, list of field id that use this mediaId
     */
    List<Integer> getListOfLayoutIdThatReferenceThisMedia(int mediaId);

    void deleteMediaReferences(int mediaId);

    void renameFile(int mediaId, String fileName);
}
