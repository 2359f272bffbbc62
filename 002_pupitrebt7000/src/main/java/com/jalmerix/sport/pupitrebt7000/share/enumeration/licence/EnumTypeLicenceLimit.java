package com.jalmerix.sport.pupitrebt7000.share.enumeration.licence;

/**
 * Type de platforme: <br>
 *
 * Ecran externe                          <br>
 * Terrain                                <br>
 * Sport                                  <br>
 *
 */
public enum EnumTypeLicenceLimit {
    /**
     * No numeric ids are attached; these constants carry only their names.
     */
    EXTERNAL_DISPLAY,
    FIELD,
    SPORT;
}
