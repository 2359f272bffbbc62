/*
 * Describes an available update as an event tagged UPDATE_AVAILABLE_EVENT. It carries the update's
 * name and path, a success flag, and a VersionDTO for each EnumUpdateType. All four values are set
 * once in the constructor and only read afterwards.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.version;

import com.jalmerix.sport.pupitrebt7000.share.dto.VersionDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumUpdateType;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.Map;

public class UpdateAvailableEvent extends Event {

    /**
     * Keyed by EnumUpdateType, so it holds at most one VersionDTO per update type.
     */
    private Map<EnumUpdateType, VersionDTO> lstVersion;
    private String path;
    private String name;
    private boolean updateOk;

    /**
     * Note the argument order: name comes before path, and the boolean parameter state is stored
     * in updateOk, while lstVersion is kept by reference.
     */
    public UpdateAvailableEvent(String name, String path, boolean state, Map<EnumUpdateType, VersionDTO> lstVersion) {
        this.lstVersion = lstVersion;
        this.name = name;
        this.path = path;
        this.updateOk = state;
        this.enumEvent = EnumEvent.UPDATE_AVAILABLE_EVENT;
    }

    public Map<EnumUpdateType, VersionDTO> getLstVersion() {
        return lstVersion;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isUpdateOk() {
        return updateOk;
    }


    @Override
    public String toString() {
        return "UpdateAvailableEvent{" +
                "lstVersion=" + lstVersion +
                ", path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", updateOk=" + updateOk +
                '}';
    }

}
