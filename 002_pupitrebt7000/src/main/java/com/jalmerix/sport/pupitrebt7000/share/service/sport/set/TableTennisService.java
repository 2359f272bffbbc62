/*
 * Table tennis adds its keys to the set-sport contract. They come from a base of the table-tennis
 * id times 1000000, which keeps them in their own range.
 */
package com.jalmerix.sport.pupitrebt7000.share.service.sport.set;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

/**
 * Tennis de table
 */
public interface TableTennisService extends SetSportService {
    /*-------------------------------------------------------------------------------*/
    /*                                  GRP_Match                                    */
    /*-------------------------------------------------------------------------------*/
    int TENNIS_DE_TABLE_GRP = EnumSport.TENNIS_DE_TABLE.getId() * 1000000;
    /**
     * The match group is base + 10000. Its +1 parameter holds the number of points before the
     * service alternates.
     */
    int TENNIS_DE_TABLE_GRP_MATCH = TENNIS_DE_TABLE_GRP + 10000;
    //Nombre de points avant alternance de service
    int TENNIS_DE_TABLE_PRM_MATCH_ALTERNATION_SERVICE = TENNIS_DE_TABLE_GRP_MATCH + 1;


    /*-------------------------------------------------------------------------------*/
    /*                                  Groupe ACTION                                */
    /*-------------------------------------------------------------------------------*/

    /**
     * Primary key of the group Action
     */
    int TENNIS_DE_TABLE_GRP_ACTION = TENNIS_DE_TABLE_GRP + 50000;
    /**
     * The watch table key is one above the action group, which is base + 50000.
     */
    int TENNIS_DE_TABLE_PRM_ACTION_WATCH_TABLE = TENNIS_DE_TABLE_GRP_ACTION + 1;
}
