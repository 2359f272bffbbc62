/*
 * Carries a list of MediaInfoDTO, tagged MEDIA_EVENT; the accessors named getFileInfoDTOList and
 * setFileInfoDTOList read and replace the mediaInfoDTOList field.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.mediaEvent;

import com.jalmerix.sport.pupitrebt7000.share.dto.MediaInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.List;

public class MediaEvent extends Event {

    private List<MediaInfoDTO> mediaInfoDTOList;

    public MediaEvent(List<MediaInfoDTO> mediaInfoDTOList){
        // The caller's list is kept by reference, so edits made to it after construction are
        // visible through the getter.
        this.mediaInfoDTOList = mediaInfoDTOList;
        enumEvent = EnumEvent.MEDIA_EVENT;
    }

    public List<MediaInfoDTO> getFileInfoDTOList() {
        return mediaInfoDTOList;
    }

    public void setFileInfoDTOList(List<MediaInfoDTO> mediaInfoDTOList) {
        this.mediaInfoDTOList = mediaInfoDTOList;
    }
}
