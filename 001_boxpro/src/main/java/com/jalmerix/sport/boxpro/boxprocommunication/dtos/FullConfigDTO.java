/*
 * Bundles a version string with the BoxPro settings, the EBStats settings and a list of TV
 * protocol settings. Its parts match the config types taken by EbStatsProtocolManager.setConfig
 * and ProtocolTvManager.setConfig.
 */
package com.jalmerix.sport.boxpro.boxprocommunication.dtos;

import java.util.List;

public class FullConfigDTO {
    private String version;
    private BoxproConfigDTO boxproConfigDTO;
    private EbstatsConfigDTO ebstatsConfigDTO;
    /**
     * One entry per TV protocol link, each of the type whose enable flag, id, address and port
     * ProtocolTvManager reads.
     */
    private List<TvProtocolConfigDTO> tvProtocolsConfigDTO;

    public BoxproConfigDTO getBoxproConfigDTO() {
        return boxproConfigDTO;
    }

    public void setBoxproConfigDTO(BoxproConfigDTO boxproConfigDTO) {
        this.boxproConfigDTO = boxproConfigDTO;
    }

    public EbstatsConfigDTO getEbstatsConfigDTO() {
        return ebstatsConfigDTO;
    }

    public void setEbstatsConfigDTO(EbstatsConfigDTO ebstatsConfigDTO) {
        this.ebstatsConfigDTO = ebstatsConfigDTO;
    }

    public List<TvProtocolConfigDTO>  getTvProtocolsConfigDTO() {
        return tvProtocolsConfigDTO;
    }

    /**
     * Stores the caller's list itself, so changes the caller later makes to that list show up
     * through the getter.
     */
    public void setTvProtocolsConfigDTO(List<TvProtocolConfigDTO>  tvProtocolConfigDTO) {
        this.tvProtocolsConfigDTO = tvProtocolConfigDTO;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Embeds each child's own toString: the EBStats part is JSON-shaped, the BoxPro part uses
        // its brace-and-colon form, the list prints in List.toString brackets, and null children
        // print as null.
        return "{\"FullConfigDTO\":{" +
                "                        \"version\":\"" + version + '\"' +
                ",                         \"boxproConfigDTO\":" + boxproConfigDTO +
                ",                         \"ebstatsConfigDTO\":" + ebstatsConfigDTO +
                ",                         \"tvProtocolsConfigDTO\":" + tvProtocolsConfigDTO +
                "}}";
    }
}
