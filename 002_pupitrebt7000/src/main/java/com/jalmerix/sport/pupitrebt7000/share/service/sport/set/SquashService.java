/*
 * Squash adds game-interval keys to the badminton contract. They are built from a base of the
 * squash id times 10000 plus fixed offsets.
 */
package com.jalmerix.sport.pupitrebt7000.share.service.sport.set;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

/**
 * SquashService
 */
public interface SquashService extends BadmintonService {
    /* ----------------------------------------------- */
    // GAME INTERVAL
    /* ----------------------------------------------- */
    int SQUASH_GRP = EnumSport.SQUASH.getId() * 10000;
    int SQUASH_GRP_DISPLAY = SQUASH_GRP + 20000;
    int SQUASH_GRP_DISPLAY_GAME_INTERVAL = SQUASH_GRP_DISPLAY + 10;
    /**
     * Duration is interval group + 1 and point count is + 2.
     */
    int SQUASH_PRM_DISPLAY_GAME_INTERVAL_DURATION = SQUASH_GRP_DISPLAY_GAME_INTERVAL + 1;
    int SQUASH_PRM_DISPLAY_GAME_INTERVAL_NUMBER_POINT = SQUASH_GRP_DISPLAY_GAME_INTERVAL + 2;
}
