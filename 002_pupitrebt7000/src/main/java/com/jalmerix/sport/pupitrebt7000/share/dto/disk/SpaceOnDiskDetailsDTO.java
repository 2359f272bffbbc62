/*
 * Holds a disk usage snapshot: total and free space, plus layout info and media info grouped by
 * kind. Values are set once in the constructor and, in this class, only read back by toString,
 * which builds JSON-like text.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.disk;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.DisplayLayoutInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.MediaInfoDTO;

import java.util.List;

public class SpaceOnDiskDetailsDTO extends DTO {

    private long totalSpace;
    private long freeSpace;
    private List<DisplayLayoutInfoDTO> layouts;
    private List<MediaInfoDTO> backgrounds;
    private List<MediaInfoDTO> sponsors;
    private List<MediaInfoDTO> sounds;
    private List<MediaInfoDTO> logos;

    public SpaceOnDiskDetailsDTO(long totalSpace, long freeSpace, List<DisplayLayoutInfoDTO> layouts, List<MediaInfoDTO> backgrounds, List<MediaInfoDTO> sponsors, List<MediaInfoDTO> sounds, List<MediaInfoDTO> logos) {
        this.totalSpace = totalSpace;
        this.freeSpace = freeSpace;
        // The lists are stored by reference, so later changes by the caller show up here.
        this.layouts = layouts;
        this.backgrounds = backgrounds;
        this.sponsors = sponsors;
        this.sounds = sounds;
        this.logos = logos;
    }

    @Override
    public String toString() {

        // Both numbers are quoted as strings. Each list is spliced in through List.toString, so a
        // null list prints as null.
        return "{" + "\"SpaceOnDiskDetailsDTO\":{" +
                "        \"totalSpace\":" + "\"" + totalSpace  + "\"" +
                ",         \"freeSpace\":" + "\"" + freeSpace  + "\"" +
                ",         \"layouts\":" +  layouts +
                ",         \"backgrounds\":" +  backgrounds +
                ",         \"sponsors\":" +  sponsors +
                ",         \"sounds\":" +  sounds +
                ",         \"logos\":" +  logos +
                "}" +
                "}";
    }
}
