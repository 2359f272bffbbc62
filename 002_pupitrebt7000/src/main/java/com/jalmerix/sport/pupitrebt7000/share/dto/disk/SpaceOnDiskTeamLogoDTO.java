/*
 * Pairs a logo id with the disk space it uses. toString renders both as quoted strings inside a
 * JSON-like object keyed by the class name.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.disk;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;

public class SpaceOnDiskTeamLogoDTO extends DTO {

    private int logoId;
    private long diskSpace;

    public SpaceOnDiskTeamLogoDTO(int logoId, long diskSpace) {
        this.logoId = logoId;
        this.diskSpace = diskSpace;
    }

    @Override
    public String toString() {

        return "{" + "\"SpaceOnDiskTeamLogoDTO\":{" +
                "        \"logoId\":" + "\"" + logoId  + "\"" +
                ",         \"diskSpace\":" + "\"" + diskSpace  + "\"" +
                "}" +
                "}";
    }
}
