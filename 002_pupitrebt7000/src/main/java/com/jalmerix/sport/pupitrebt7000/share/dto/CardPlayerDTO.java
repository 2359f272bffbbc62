/*
 * Wraps a single EnumCard penalty value, which is set once through the constructor.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;

public class CardPlayerDTO extends DTO {

    //Information sur la pénalité
    private EnumCard enumCard;

    public CardPlayerDTO(EnumCard enumCard) {
        this.enumCard = enumCard;
    }
}
