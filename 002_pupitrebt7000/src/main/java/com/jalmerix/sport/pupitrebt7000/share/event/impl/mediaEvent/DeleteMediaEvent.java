/*
 * Carries the integer ids of deleted file infos, tagged DELETE_MEDIA_EVENT; there is no toString
 * override, so the inherited one is used.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.mediaEvent;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.List;

public class DeleteMediaEvent extends Event {

    private List<Integer> fileInfoIdDeletedList;

    public DeleteMediaEvent(List<Integer> fileInfoIdDeletedList){
        // The list is stored by reference and not copied, so later changes the caller makes to it
        // show up in this event.
        this.fileInfoIdDeletedList = fileInfoIdDeletedList;
        enumEvent = EnumEvent.DELETE_MEDIA_EVENT;
    }

    public List<Integer> getFileInfoIdDeletedList() {
        return fileInfoIdDeletedList;
    }

    public void setFileInfoIdDeletedList(List<Integer> fileInfoIdDeletedList) {
        this.fileInfoIdDeletedList = fileInfoIdDeletedList;
    }
}
