package com.jalmerix.sport.pupitrebt7000.share.service.sport.fight;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

/**
 * Implements all sport service for Boxe.
 */
public interface BoxeService extends FightSportService {

	/** Boxe group param id. */
	public static final int BOXE_GRP = 9000000;

	/**
	 * change penalty value for a given team
	 * 
	 * @param type concerned team
	 * @param pen  new penalty value
	 */
	void changePenValue(final EnumTypeTeam type, final int pen);
}
