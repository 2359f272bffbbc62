package com.jalmerix.sport.pupitrebt7000.share.service.sport.fight;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

/**
 * Implements all sport service for Lutte.
 */
public interface LutteService extends FightSportService {

	/** Lutte group param id. */
	int LUTTE_GRP = 28000000;

	/** rounds group id. */
	int LUTTE_GRP_ROUNDS = LUTTE_GRP + 10000;

	/** Rounds to winning. */
	int LUTTE_PRM_ROUNDS_WIN = LUTTE_GRP_ROUNDS + 1;

	/**
	 * change penalty value for a given team
	 * @param type concerned team
	 * @param pen new penalty value
	 */
	void changePenValue(final EnumTypeTeam type,final int pen);

	/**
	 * change handle value for a given team
	 * @param type concerned team
	 * @param handle new handle value
	 */
    void changeHandle(final EnumTypeTeam type,final int handle);
}
