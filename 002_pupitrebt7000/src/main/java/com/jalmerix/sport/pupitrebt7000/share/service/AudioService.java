/*
 * Declares the audio operations, each keyed by EnumAudioOutput: per-output volume and mute
 * settings, each also readable as a whole map, sound playback by path, and the media chosen for
 * the klaxon.
 */
package com.jalmerix.sport.pupitrebt7000.share.service;

import com.jalmerix.sport.pupitrebt7000.share.dto.MediaInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumAudioOutput;

import java.util.Map;

public interface AudioService {

    /**
     * The volume is a plain int with no range stated here, so any bounds belong to the
     * implementation.
     */
    boolean setAudioVolume(EnumAudioOutput volumeType, int volume);

    Map<EnumAudioOutput, Integer> getAudioVolumeMap();

    boolean setAudioMute(EnumAudioOutput volumeType, boolean isMute);

    Map<EnumAudioOutput, Boolean> getAudioMuteMap();

    boolean playSound(EnumAudioOutput audioOutput, String path);

    boolean stopSound(EnumAudioOutput audioOutput);

    String getPathForAudioKlaxon(EnumAudioOutput audioOutput);

    MediaInfoDTO getMediaInfoAudioKlaxon(EnumAudioOutput audioOutput);

    boolean setAudioForKlaxon(EnumAudioOutput audioOutput, MediaInfoDTO newMediaInfoDTO);

    void fireAudioSettingsEvent();

}
