/*
 * Groups the ConfigParamsDTO entries of one EnumSport. The sport and the list are fixed by the
 * constructor and read back through getters. toString prints each entry on its own line.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

import java.util.List;

public class ConfigsParamSportDTO extends DTO {

    private List<ConfigParamsDTO> listSportConfig;
    private EnumSport sport;

    public ConfigsParamSportDTO(EnumSport sport, List<ConfigParamsDTO> listSportConfig) {
        this.sport = sport;
        this.listSportConfig = listSportConfig;
    }

    public EnumSport getSport() {
        return sport;
    }

    public List<ConfigParamsDTO> getListSportConfig() {
        return listSportConfig;
    }

    /**
     * Starts with a newline and adds each entry's toString followed by a newline, so an empty list
     * gives a single newline. A null list throws NullPointerException in the loop.
     */
    private String toStringConfigs(){

        String str ="\n";

        for (ConfigParamsDTO c : listSportConfig){
            str = str.concat(c.toString() +"\n");
        }
        return str;
    }

    @Override
    public String toString() {
        return "ConfigsSportDTO{" +
                "sport=" + sport +
                "listSportConfig=" + toStringConfigs() +
                '}';
    }
}
