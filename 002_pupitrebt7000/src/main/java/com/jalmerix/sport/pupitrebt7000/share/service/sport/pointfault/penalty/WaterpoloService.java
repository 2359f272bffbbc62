/*
 * Water polo defines only its block base, the sport id times 1,000,000.
 */
package com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

public interface WaterpoloService extends PenaltySportService {

    int WATER_POLO_GRP = (EnumSport.WATER_POLO.getId() * 1000000);
}
