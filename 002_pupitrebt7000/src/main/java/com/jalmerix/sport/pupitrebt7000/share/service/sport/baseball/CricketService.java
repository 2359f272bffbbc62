package com.jalmerix.sport.pupitrebt7000.share.service.sport.baseball;

import com.jalmerix.sport.pupitrebt7000.share.dto.cricket.CricketDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;

/**
 * Implements all sport service for Cricket.
 */
public interface CricketService extends SportService {

	/** Cricket group id. */
	public static final int CRICKET_GRP = EnumSport.CRICKET.getId() * 1000000;

	/** General group. */
	public static final int CRICKET_GRP_GENERAL = CRICKET_GRP + 10000;

	/** Number of inning by team. */
	public static final int CRICKET_PRM_NB_INNING_BY_TEAM = CRICKET_GRP_GENERAL + 1;

	/**
	 * forced fire CricketDTO.
	 */
	void fireCricketDTO();

	/**
	 * getter CricketDTO.
	 *
	 * @return CricketDTO
	 */
	CricketDTO getCricketDTO();

	/**
	 * setter CricketDTO.
	 *
	 * @param result
	 *            CricketDTO result
	 */
	void setCricketDTO(final CricketDTO result);

	/**
	 * setter CricketDTO.
	 * 
	 * @param result
	 *            CricketDTO result
	 * @param isFiring
	 *            Do I fire an event?
	 */
	void setCricketDTO(final CricketDTO result, final boolean isFiring);
}
