package com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

/**
 * Public interface of the Football Australian sport service.
 * <p>
 * Public interface for the Football Australian sport service. Exposes the standard interface methods to the upper layer
 * </p>
 */
public interface FootballAustralianService extends PointFaultSportService
{
// ***********************************************************************
// *                            PROPERTIES
// ***********************************************************************
	// ----- GROUP GENERAL -----
	int FOOT_AUS_GRP = EnumSport.FOOTBALL_AUSTRALIAN.getId() * 1000000;
	/**
	 * The points group is base+50000. The two constants below are used as param ids even though
	 * their names say GRP.
	 */
	int FOOT_AUS_GRP_POINTS = FOOT_AUS_GRP + 50000;
	/**
	 * The goal param is base+50001.
	 */
	int FOOT_AUS_GRP_POINTS_GOAL = FOOT_AUS_GRP_POINTS + 1;
	/**
	 * The behind param is base+50002.
	 */
	int FOOT_AUS_GRP_POINTS_BEHIND = FOOT_AUS_GRP_POINTS + 2;

// ***********************************************************************
// *                         INTERFACE/ABSTRACT
// ***********************************************************************

	/**
	 * Fires a default FootbalAustralian event
	 * <p>
	 * Fires a default FootbalAustralian event to get the latest data from the FootbalAustralian service
	 * </p>
	 */
	void fireFootbalAustralianEvent();

	/**
	 * The time is passed as text, not as milliseconds like the chrono methods.
	 */
	void teamChangeGoal(EnumTypeTeam iTeam, String dTime);
	/**
	 * Same signature as teamChangeGoal, for the behind score.
	 */
	void teamChangeBehind(EnumTypeTeam iTeam, String dTime);
}
