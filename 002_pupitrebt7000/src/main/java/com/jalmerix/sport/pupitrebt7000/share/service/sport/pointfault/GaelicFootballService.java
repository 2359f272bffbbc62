package com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

/**
 * Public interface of the Gaelic Football sport service.
 * <p>
 * Public interface for the Gaelic Football sport service. Exposes the standard interface methods to the upper layer
 * </p>
 */
public interface GaelicFootballService extends PointFaultSportService
{
// ***********************************************************************
// *                            PROPERTIES
// ***********************************************************************
	// ----- GROUP GENERAL -----
	int FOOT_GAA_GRP = EnumSport.GAELIC_FOOTBALL.getId() * 1000000;
	/**
	 * Same +50000 offset as the Australian football points group. The ids differ only through the
	 * sport base, so the two EnumSport ids must stay distinct.
	 */
	int FOOT_GAA_GRP_POINTS = FOOT_GAA_GRP + 50000;
	/**
	 * The goal param is base+50001.
	 */
	int FOOT_GAA_GRP_POINTS_GOAL = FOOT_GAA_GRP_POINTS + 1;
	/**
	 * The drop param is base+50002.
	 */
	int FOOT_GAA_GRP_POINTS_DROP = FOOT_GAA_GRP_POINTS + 2;

// ***********************************************************************
// *                         INTERFACE/ABSTRACT
// ***********************************************************************

	/**
	 * Fires a default GaaFootball event
	 * <p>
	 * Fires a default GaaFootball event to get the latest data from the GaaFootball service
	 * </p>
	 */
	void fireGaelicFootballEvent();

	/**
	 * The time is passed as text, as in teamChangePoint.
	 */
	void teamChangeGoal(EnumTypeTeam iTeam, String dTime);
	/**
	 * Same signature as teamChangeGoal, for the point score.
	 */
	void teamChangePoint(EnumTypeTeam iTeam, String dTime);
}
