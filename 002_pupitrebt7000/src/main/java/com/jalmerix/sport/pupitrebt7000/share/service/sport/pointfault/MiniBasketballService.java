package com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

/**
 * Public interface of the Minibasketball sport service.
 * <p>
 * Public interface for the Minibasketball sport service. Exposes the standard interface methods to the upper layer
 * </p>
 */
public interface MiniBasketballService extends PointFaultSportService
{

// ***********************************************************************
// *                            PROPERTIES
// ***********************************************************************
	// ----- GROUP GENERAL -----
	int MINI_BASKETBALL_GRP = EnumSport.MINI_BASKETBALL.getId() * 1000000;
	// ----- GROUP GAME -----
	int MINI_BASKETBALL_GRP_GAME = MINI_BASKETBALL_GRP + 10000;
	/**
	 * The game group is base+10000. Its params are base+10001 and base+10002.
	 */
	int MINI_BASKETBALL_PRM_GAME_BEFORE_PERIOD_NUMBER = MINI_BASKETBALL_GRP_GAME + 1;
	/**
	 * The period time param follows the period number in the units digit.
	 */
	int MINI_BASKETBALL_PRM_GAME_BEFORE_PERIOD_TIME = MINI_BASKETBALL_GRP_GAME + 2;

	// ----- GROUP VARIOUS -----
	int MINI_BASKETBALL_GRP_VARIOUS = MINI_BASKETBALL_GRP + 80000;

	// ----- GROUP EVENT -----
	int MINI_BASKETBALL_GRP_EVENT = MINI_BASKETBALL_GRP + 100000;
	/**
	 * The event subgroup is base+100010.
	 */
	int MINI_BASKETBALL_GRP_EVENT_EVENT = MINI_BASKETBALL_GRP_EVENT + 10;
	/**
	 * The three-point param is base+100011, matching basketball and korfball under their own
	 * bases.
	 */
	int MINI_BASKETBALL_PRM_EVENT_THREE_POINTS = MINI_BASKETBALL_GRP_EVENT_EVENT + 1;

// ***********************************************************************
// *                         INTERFACE/ABSTRACT
// ***********************************************************************

	// Only the ones specific to the Minibasketball sport service
}
