package com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;

/**
 * Public interface of the Korfball sport service.
 * <p>
 * Public interface for the Korfball sport service. Exposes the standard interface methods to the upper layer
 * </p>
 */
public interface KorfballService extends PointFaultSportService
{
// ***********************************************************************
// *                            PROPERTIES
// ***********************************************************************
	// NAME IDENT MUST BE UNIQUE IN THE INSTANCE
	String WATCH_GAMING_INTERPERIOD = "B_GAMING";

	// ----- GROUP GENERAL -----
	int KORFBALL_GRP = EnumSport.KORFBALL.getId() * 1000000;

	// ----- GROUP KORFBALL -----
	int KORFBALL_PRM_CARDS_GOALS_ACTIVE_CARDS = KORFBALL_GRP + 60000 + 1;

	// ----- GROUP VARIOUS -----
	int KORFBALL_GRP_VARIOUS = KORFBALL_GRP + 80000;

	// ----- GROUP EVENT -----
	int KORFBALL_GRP_EVENT = KORFBALL_GRP + 100000;
	/**
	 * The event subgroup is base+100010, the same layout as basketball under a different sport
	 * base.
	 */
	int KORFBALL_GRP_EVENT_EVENT = KORFBALL_GRP_EVENT + 10;
	/**
	 * The three-point param is base+100011.
	 */
	int KORFBALL_PRM_EVENT_THREE_POINTS = KORFBALL_GRP_EVENT_EVENT + 1;

// ***********************************************************************
// *                         INTERFACE/ABSTRACT
// ***********************************************************************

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
