package com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

/**
 * Public interface of the Football sport service.
 * <p>
 * Public interface for the Football sport service. Exposes the standard interface methods to the upper layer
 * </p>
 */
public interface FootballService extends PointFaultSportService
{

// ***********************************************************************
// *                            PROPERTIES
// ***********************************************************************
// ----- GROUP GENERAL -----
	int FOOTBALL_GRP = EnumSport.FOOTBALL.getId() * 1000000;
	// ----- GROUP FOOTBALL -----
	int FOOTBALL_GRP_CARDS_GOALS = FOOTBALL_GRP + 40000;
	/**
	 * The cards and goals group is base+40000. Its three params are base+40001 to base+40003.
	 */
	int FOOTBALL_PRM_CARDS_GOALS_ACTIVE_CARDS = FOOTBALL_GRP_CARDS_GOALS + 1;
	/**
	 * Goals activation sits next to cards activation in the units digit.
	 */
	int FOOTBALL_PRM_CARDS_GOALS_ACTIVE_GOALS = FOOTBALL_GRP_CARDS_GOALS + 2;
	/**
	 * White card is the third param of the group; base+40004 is the next free id.
	 */
	int FOOTBALL_PRM_CARDS_GOALS_ACTIVE_WHITE_CARD = FOOTBALL_GRP_CARDS_GOALS + 3;

	// ----- GROUP VARIOUS -----
	int FOOTBALL_GRP_VARIOUS = FOOTBALL_GRP + 50000;

	// ----- GROUP EVENT -----
	int FOOTBALL_GRP_EVENT = FOOTBALL_GRP + 70000;

	// ----- GROUP ACTION -----
	int FOOTBALL_GRP_ACTION = FOOTBALL_GRP + 80000;
	/**
	 * The action group is base+80000, so the additional time param is base+80001.
	 */
	int FOOTBALL_PRM_ACTION_ADDITIONAL_TIME = FOOTBALL_GRP_ACTION + 1;

// ***********************************************************************
// *                         INTERFACE/ABSTRACT
// ***********************************************************************

	// Only the ones specific to the Football sport service
}
