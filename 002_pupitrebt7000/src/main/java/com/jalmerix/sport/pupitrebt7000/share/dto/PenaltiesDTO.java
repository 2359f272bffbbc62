package com.jalmerix.sport.pupitrebt7000.share.dto;

import java.util.List;

/**
 * Dto containing the penalties of the 2 teams sorted in their respective lists
 */
public class PenaltiesDTO extends DTO {

    private List<PenaltyDTO> listHome;
    private List<PenaltyDTO> listGuest;

    /**
     * Constructor of the penalties
     * @param aListHome list penalties of home
     * @param aListGuest list penalties of guest
     */
    public PenaltiesDTO(List<PenaltyDTO> aListHome, List<PenaltyDTO> aListGuest){
        // Both lists are stored by reference and returned as is by the getters. Changes made
        // through either holder are shared, and null lists are accepted.
        this.listHome = aListHome;
        this.listGuest = aListGuest;
    }

    /**
     *
     * @return the list penalties of home
     */
    public List<PenaltyDTO> getListHome() {
        return listHome;
    }

    /**
     *
     * @return the list penalties of guest
     */
    public List<PenaltyDTO> getListGuest() {
        return listGuest;
    }

    /**
     *
     * @return the value penalties DTO in String
     */
    @Override
    public String toString() {
        // Each penalty in the lists is printed through PenaltyDTO.toString.
        return "PenaltiesDTO{" +
                "listHome=" + listHome +
                ", listGuest=" + listGuest +
                '}';
    }
}
