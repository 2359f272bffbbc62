package com.jalmerix.sport.pupitrebt7000.share.service.sport.baseball;

import com.jalmerix.sport.pupitrebt7000.share.dto.baseball.BaseballDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;

/**
 * Implements all sport service for Baseball.
 */
public interface BaseballService extends SportService {

	/** Baseball group id. */
	public static final int BASEBALL_GRP = 3000000;
	// maximum inning number
	public static final int MAX_INNING_NUMBER = 10;
	/**
	 * 3000000 + 10000 = 3010000. The general parameters take the next ids, 3010001 to 3010004, so
	 * a new one must not reuse an id in that run.
	 */
	public static final int BASEBALL_GRP_GENERAL = BASEBALL_GRP + 10000;
	public static final int BASEBALL_PRM_NB_BALL = BASEBALL_GRP + 10001;
	public static final int BASEBALL_PRM_NB_STRIKE = BASEBALL_GRP + 10002;
	public static final int BASEBALL_PRM_NB_OUT = BASEBALL_GRP + 10003;
	/**
	 * Last id of the run: 3000000 + 10004 = 3010004.
	 */
	public static final int BASEBALL_PRM_AUTO_CHECK_RUN = BASEBALL_GRP + 10004;

	/**
	 * forced fire BaseballDTO.
	 */
	public void fireBaseballDTO();

	/**
	 * getter BaseballDTO.
	 *
	 * @return BaseballDTO
	 */
	public BaseballDTO getBaseballDTO();

	/**
	 * setter BaseballDTO.
	 *
	 * @param result
	 *            BaseballDTO
	 */
	public void setBaseballDTO(final BaseballDTO result);

	/**
	 * setter BaseballDTO.
	 * 
	 * @param result
	 *            BaseballDTO.
	 * @param isFiring
	 *            Do I fire an event?
	 */
	public void setBaseballDTO(final BaseballDTO result, final boolean isFiring);

	/**
	 * Add run to currentPlayer.
	 */
	public void addRun();

	/**
	 * Next half-inning action.
	 */
	public void nextHalfInning();

	/**
	 * Set run value for the team.
	 *
	 * @param inning
	 *            concerned inning
	 * @param value
	 *            value to set
	 * @param type
	 *            team HOME to GUEST
	 */
	public void setRunValue(int inning, int value, EnumTypeTeam type);
}
