/*
 * Badminton adds its parameter keys to the set-sport contract. Each key is built from a base of
 * the badminton id times 1000000 plus fixed offsets, which gives each category its own range.
 */
package com.jalmerix.sport.pupitrebt7000.share.service.sport.set;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

/**
 * BadmintonService
 */
public interface BadmintonService extends SetSportService {

    /* ----------------------------------------------------------------------- */
    /*            Groupe GRP_DISPLAY_BREAK_TECHNICAL                           */
    /* ----------------------------------------------------------------------- */
    int BADMINTON_GRP = EnumSport.BADMINTON.getId() * 1000000;
    /**
     * The display group sits 20000 above the base. The base comes from a method call, so these
     * keys are not compile-time constants and cannot be switch case labels.
     */
    int BADMINTON_GRP_DISPLAY = BADMINTON_GRP + 20000;
    int BADMINTON_GRP_DISPLAY_BREAK_TECHNICAL = BADMINTON_GRP_DISPLAY + 10;
    /**
     * Each parameter key is its group key plus an index: duration is +1 and point count is +2.
     */
    int BADMINTON_PRM_DISPLAY_BREAK_TECHNICAL_DURATION = BADMINTON_GRP_DISPLAY_BREAK_TECHNICAL + 1;
    int BADMINTON_PRM_DISPLAY_BREAK_TECHNICAL_NUMBER_POINT = BADMINTON_GRP_DISPLAY_BREAK_TECHNICAL + 2;

    /* ------------------------------------------------------------------------------- */
    /*                       Groupe GRP_ACTION                                         */
    /* ------------------------------------------------------------------------------- */
    int BADMINTON_GRP_ACTION = BADMINTON_GRP + 50000;
    /**
     * The watch table key is one above the action group, which is base + 50000.
     */
    int BADMINTON_PRM_ACTION_WATCH_TABLE = BADMINTON_GRP_ACTION + 1;

}
