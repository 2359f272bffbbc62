package com.jalmerix.sport.pupitrebt7000.share.service.sport.interclub;

import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.interclub.InterclubDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.PointFaultSportService;

/**
 * Public interface of the Interclub sport service.
 * <p>
 * Public interface for the Interclub sport service. Exposes the standard interface methods to the upper layer
 * </p>
 */
public interface InterclubService extends PointFaultSportService
{

// ***********************************************************************
// *                         INTERFACE/ABSTRACT
// ***********************************************************************

	/**
	 * Updates the DTO instance
	 * <p>
	 * Updates the DTO instance of the Interclub sport
	 * </p>
	 * 
	 * @param iDTO
	 *            the new DTO instance to apply to the Interclub sport
	 */
	void setInterclubDTO(InterclubDTO iDTO);

	/**
	 * The winning side is given as an EnumTypeTeam value, not as a TeamDTO as in updateTeamList.
	 */
	void setMatchWin(EnumTypeTeam iTeam);

	/**
	 * Gets the DTO instance
	 * <p>
	 * Gets the DTO instance of the Interclub sport
	 * </p>
	 * 
	 * @return the DTO instance of the Interclub sport
	 */
	InterclubDTO getInterclubDTO();

	/**
	 * Updates the team list
	 * <p>
	 * Updates the team list of the Interclub sport
	 * </p>
	 * 
	 * @param iTeamDTO
	 *            the team to update in the list
	 */
	void updateTeamList(TeamDTO iTeamDTO);

	/**
	 * Fires an event specific service
	 * <p>
	 * Fires an event specific service for the Interclub sport
	 * </p>
	 */
	void fireInterclubUpdate();

	// ***********************************************************************
	// *                            PARAMETER get / set
	// ***********************************************************************
	// GROUP_ID + GROUP_TYPE + PARAM_TYPE + PARAM_ID

	// ----- GROUP GENERAL -----
	int INTERCLUB_GRP = 49000000;
	/**
	 * Ids follow GROUP + group offset + param. The base here is the literal 49000000, not an
	 * EnumSport id times 1000000, so changing it moves every id below. The general group is
	 * 49010000.
	 */
	int INTERCLUB_GRP_GENERAL = INTERCLUB_GRP + 10000;

	// ----- GROUP FORMAT -----
	int INTERCLUB_GRP_FORMAT = INTERCLUB_GRP + 20000;
	/**
	 * Format params use the units digit: 49020001 to 49020004.
	 */
	int INTERCLUB_PRM_NB_MATCHS = INTERCLUB_GRP_FORMAT + 1;
	int INTERCLUB_PRM_TYPE_FORMAT = INTERCLUB_GRP_FORMAT + 2;
	int INTERCLUB_PRM_NB_PLAYERS = INTERCLUB_GRP_FORMAT + 3;
	int INTERCLUB_JSON_MATCHS_CONFIG = INTERCLUB_GRP_FORMAT + 4;

	// ----- GROUP CHAMPIONNAT -----
	int INTERCLUB_GRP_CHAMPIONNAT = INTERCLUB_GRP + 30000;
	/**
	 * Championship params: 49030001 and 49030002.
	 */
	int INTERCLUB_PRM_DISPLAY_GAME_DURATION = INTERCLUB_GRP_CHAMPIONNAT + 1;
	int INTERCLUB_PRM_AUTO_INCREMENT_SCORE = INTERCLUB_GRP_CHAMPIONNAT + 2;

}
