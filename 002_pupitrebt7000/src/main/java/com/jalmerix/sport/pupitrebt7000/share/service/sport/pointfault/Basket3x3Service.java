package com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

/**
 * Public interface of the Basket3x3 sport service.
 * <p>
 * Public interface for the Basket3x3 sport service. Exposes the standard interface methods to the upper layer
 * </p>
 */
public interface Basket3x3Service extends PointFaultSportService
{

// ***********************************************************************
// *                            PROPERTIES
// ***********************************************************************
// ----- GROUP GENERAL -----
	int BASKETBALL3X3_GRP = EnumSport.BASKET_3X3.getId() * 1000000;
	// ----- GROUP POINT -----PARAM_ID
	int BASKETBALL3X3_GRP_POINT = BASKETBALL3X3_GRP + 60000;
	/**
	 * Point group at base+60000, so its params are base+60001 to base+60003.
	 */
	int BASKETBALL3X3_PRM_POINT_MAX = BASKETBALL3X3_GRP_POINT + 1;
	/**
	 * The bonus params follow the max in the units digit.
	 */
	int BASKETBALL3X3_PRM_BONUS_1 = BASKETBALL3X3_GRP_POINT + 2;
	/**
	 * The last point param; base+60004 is the next free id.
	 */
	int BASKETBALL3X3_PRM_BONUS_2 = BASKETBALL3X3_GRP_POINT + 3;

	// ----- GROUP EVENT -----PARAM_ID
	int BASKETBALL3X3_GRP_EVENT = BASKETBALL3X3_GRP + 100000;
	/**
	 * The event group uses base+100000, so offsets carry into the hundred-thousands digit. This
	 * still fits under the next sport base at +1000000. The param is base+100001.
	 */
	int BASKETBALL3X3_PRM_EVENT_TWO_POINTS = BASKETBALL3X3_GRP_EVENT + 1;

// ***********************************************************************
// *                         INTERFACE/ABSTRACT
// ***********************************************************************

	// Only the ones specific to the Basket3x3 sport service
}
