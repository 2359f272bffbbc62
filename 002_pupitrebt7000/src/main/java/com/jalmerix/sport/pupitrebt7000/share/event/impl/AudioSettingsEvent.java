/*
 * Carries two MediaInfoDTO values, jackSoundKlaxon and hdmiSoundKlaxon, tagged
 * AUDIO_SETTINGS_EVENT in the constructor; both are stored as given and read back through getters.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl;

import com.jalmerix.sport.pupitrebt7000.share.dto.MediaInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class AudioSettingsEvent extends Event {

    private MediaInfoDTO jackSoundKlaxon;
    private MediaInfoDTO hdmiSoundKlaxon;

    public AudioSettingsEvent(MediaInfoDTO jackSoundKlaxon, MediaInfoDTO hdmiSoundKlaxon) {
        this.jackSoundKlaxon = jackSoundKlaxon;
        this.hdmiSoundKlaxon = hdmiSoundKlaxon;
        enumEvent = EnumEvent.AUDIO_SETTINGS_EVENT;
    }

    public MediaInfoDTO getJackSoundKlaxon() {
        return jackSoundKlaxon;
    }

    public MediaInfoDTO getHdmiSoundKlaxon() {
        return hdmiSoundKlaxon;
    }

    @Override
    public String toString() {
        // Builds JSON-shaped text by hand. Each DTO is inserted through its own toString, and a
        // null one prints as the bare word null.
        return "{\"AudioSettingsEvent\":{" +
                "        \"jackSoundKlaxon\":" + jackSoundKlaxon +
                ", " +
                "        \"hdmiSoundKlaxon\":" + hdmiSoundKlaxon +
                "}}";
    }
}
