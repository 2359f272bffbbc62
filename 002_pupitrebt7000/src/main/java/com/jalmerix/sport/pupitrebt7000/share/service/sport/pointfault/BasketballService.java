package com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.share.dto.BasketballBreakGamingDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;

/**
 * Public interface of the Basketball sport service.
 * <p>
 * Public interface for the Basketball sport service. Exposes the standard interface methods to the upper layer
 * </p>
 */
public interface BasketballService extends PointFaultSportService
{

// ***********************************************************************
// *                            PROPERTIES
// ***********************************************************************
	// NAME IDENT MUST BE UNIQUE IN THE INSTANCE
	String WATCH_GAMING_INTERPERIOD = "B_GAMING";

	// ----- GROUP GENERAL -----
	int BASKETBALL_GRP = EnumSport.BASKETBALL.getId() * 1000000;
	// ----- GROUP LED -----
	int BASKETBALL_GRP_LED = BASKETBALL_GRP + 70000;
	/**
	 * Subgroups take the tens digit of their group. Red is base+70010, so its params are
	 * base+70011 to base+70013, and each subgroup has room for nine params.
	 */
	int BASKETBALL_GRP_LED_RED = BASKETBALL_GRP_LED + 10;
	int BASKETBALL_PRM_LED_RED_END_POSSESSION = BASKETBALL_GRP_LED_RED + 1;
	int BASKETBALL_PRM_LED_RED_DURATION_END_PERIOD = BASKETBALL_GRP_LED_RED + 2;
	int BASKETBALL_PRM_LED_RED_DURATION_END_GAME = BASKETBALL_GRP_LED_RED + 3;
	/**
	 * Yellow is base+70020, giving base+70021 and base+70022. A third red subgroup slot would
	 * start at base+70030.
	 */
	int BASKETBALL_GRP_LED_YELLOW = BASKETBALL_GRP_LED + 20;
	int BASKETBALL_PRM_LED_YELLOW_END_POSSESSION = BASKETBALL_GRP_LED_YELLOW + 1;
	int BASKETBALL_PRM_LED_YELLOW_DURATION_END_PERIOD = BASKETBALL_GRP_LED_YELLOW + 2;

	// ----- GROUP VARIOUS -----
	int BASKETBALL_GRP_VARIOUS = BASKETBALL_GRP + 80000;
	/**
	 * The whistle param is base+80003, directly on the various group rather than in a subgroup.
	 */
	int BASKETBALL_PRM_VARIOUS_REFEREE_WHISTLE = BASKETBALL_GRP_VARIOUS + 3;
	/**
	 * This subgroup is base+80010. Its params are base+80011 for time and base+80012 for klaxon.
	 */
	int BASKETBALL_GRP_VARIOUS_WATCH_BREAK_GAME = BASKETBALL_GRP_VARIOUS + 10;
	int BASKETBALL_PRM_VARIOUS_WATCH_BREAK_GAME_TIME = BASKETBALL_GRP_VARIOUS_WATCH_BREAK_GAME + 1;
	int BASKETBALL_PRM_VARIOUS_WATCH_BREAK_GAME_KLAXON = BASKETBALL_GRP_VARIOUS_WATCH_BREAK_GAME + 2;

	// ----- GROUP EVENT -----
	int BASKETBALL_GRP_EVENT = BASKETBALL_GRP + 100000;
	/**
	 * The event subgroup is base+100010, so the three-point param is base+100011.
	 */
	int BASKETBALL_GRP_EVENT_EVENT = BASKETBALL_GRP_EVENT + 10;
	int BASKETBALL_PRM_EVENT_THREE_POINTS = BASKETBALL_GRP_EVENT_EVENT + 1;


	// ----- GROUP ACTION -----
	int BASKETBALL_GRP_ACTION = BASKETBALL_GRP + 110000;
	/**
	 * Despite the VARIOUS prefix, this id lives in the ACTION group at base+110001. It is distinct
	 * from the various-group subgroup id base+80010.
	 */
	int BASKETBALL_PRM_VARIOUS_WATCH_BREAK_GAME = BASKETBALL_GRP_ACTION + 1;

// ***********************************************************************
// *                         INTERFACE/ABSTRACT
// ***********************************************************************

	/**
	 * Initialize a special watch for game dead time
	 * <p>
	 * </p>
	 * 
	 * @return the data of the game dead time watch
	 */
	BasketballBreakGamingDTO watchGamingInit();

	/**
	 * Action on a watch . Start / Stop / Reset
	 * <p>
	 * </p>
	 * 
	 * @param iAction
	 *            : Action type Start Stop Reset
	 */
	void watchGamingActionOn(EnumChronoAction iAction);

	/**
	 * Reinitialize a special watch for interval
	 * <p>
	 * </p>
	 * 
	 * @param iTime
	 *            : new time of the special watch
	 */
	boolean watchGamingActionReinit(long iTime);

	/**
	 * Activate or desactivate klaxon
	 * <p>
	 * </p>
	 * 
	 * @param iklaxon
	 *            : true = activate false = desactivate
	 */
	void watchGamingKlaxon(boolean iklaxon);

}
