/*
 * Holds the fields of a multi-field game together with a game code. Fields can be looked up by id,
 * and the class can pick an id for a new field.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.multifield;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MultifieldDTO extends DTO {

    private List<FieldDTO> fieldDTOList = new ArrayList<>();
    /**
     * The code is built once per instance from the sport constant, an "@" and a random number from
     * 0 to 9999. No setter exists, so it stays fixed for the object's life.
     */
    private String gameCode = EnumSport.MULTI_FIELD+"@"+(new Random()).nextInt(10000);

    public List<FieldDTO> getFieldDTOList() {
        return fieldDTOList;
    }

    public void setFieldDTOList(List<FieldDTO> fieldDTOList) {
        this.fieldDTOList = fieldDTOList;
    }

    public FieldDTO getFieldById(int id) {
        for (FieldDTO field : fieldDTOList) {
            if (field.getIdField() == id) {
                return field;
            }
        }
        // Returned when no field in the list has the id, including when the list is empty.
        return null;
    }

    public String getGameCode() {
        return gameCode;
    }

    /**
     * Gives one more than the highest id present, starting from 1: ids 2 and 5 give 6, and an
     * empty list gives 1. Gaps below the maximum are not reused.
     */
    public int getNextFieldId() {
        int id = 1;

        for (FieldDTO field : getFieldDTOList()) {
            if (field.getIdField() >= id) {
                id = field.getIdField() + 1;
            }
        }
        return id;
    }

    @Override
    public String toString() {
        return "{\"MultifieldDTO\":{        \"fieldDTOList\":" + fieldDTOList +
                ",         \"gameCode\":\"" + gameCode +
                "\"}}";
    }
}
