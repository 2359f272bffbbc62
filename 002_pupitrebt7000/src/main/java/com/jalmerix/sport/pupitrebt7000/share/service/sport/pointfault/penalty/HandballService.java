/*
 * Handball IDs: the sport block base and its various group, 60000 above that base.
 */
package com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

public interface HandballService extends PenaltySportService {

    int HANDBALL_GRP = (EnumSport.HANDBALL.getId() * 1000000);
    int HANDBALL_GRP_VARIOUS = HANDBALL_GRP + 60000;

}
