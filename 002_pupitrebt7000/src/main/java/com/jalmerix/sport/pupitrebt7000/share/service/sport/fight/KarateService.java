package com.jalmerix.sport.pupitrebt7000.share.service.sport.fight;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

/**
 * Implements all sport service for Karate.
 */
public interface KarateService extends FightSportService {

	/** Karate group param id. */
	int KARATE_GRP = EnumSport.KARATE.getId() * 1000000;

	/** Penalty group param */
	int KARATE_GRP_PENALTY = KARATE_GRP + 20000;

	/** keikoku Penalty group param */
	int KARATE_GRP_PENALTY_CAT_1 = KARATE_GRP_PENALTY + 10;

	/** Name of keikoku penalty. */
	int KARATE_PRM_PENALTY_CAT_1_NAME = KARATE_GRP_PENALTY_CAT_1 + 1;

	/** Add point automatically when the parameter number of penalty is reached. */
	int KARATE_PRM_PENALTY_CAT_1_AUTO_POINT = KARATE_GRP_PENALTY_CAT_1 + 2;

	/** Number of penalty to add one point. */
	int KARATE_PRM_PENALTY_CAT_1_NUMBER = KARATE_GRP_PENALTY_CAT_1 + 3;

	/** activated. */
	int KARATE_PRM_PENALTY_CAT_1_ACTIVATED = KARATE_GRP_PENALTY_CAT_1 + 4;

	/** chui Penalty group param. */
	int KARATE_GRP_PENALTY_CAT_2 = KARATE_GRP_PENALTY + 20;

	/** Name of chui penalty. */
	int KARATE_PRM_PENALTY_CAT_2_NAME = KARATE_GRP_PENALTY_CAT_2 + 1;

	/** Add point automatically when the parameter number of penalty is reached. */
	int KARATE_PRM_PENALTY_CAT_2_AUTO_POINT = KARATE_GRP_PENALTY_CAT_2 + 2;

	/** Number of penalty to add one point. */
	int KARATE_PRM_PENALTY_CAT_2_NUMBER = KARATE_GRP_PENALTY_CAT_2 + 3;

	/** activated. */
	int KARATE_PRM_PENALTY_CAT_2_ACTIVATED = KARATE_GRP_PENALTY_CAT_2 + 4;

	/** Karate advantages group param. */
	int KARATE_GRP_ADVANTAGES = KARATE_GRP + 30000;

	/** Advantage 1 param. */
	int KARATE_PRM_ADVANTAGE1 = KARATE_GRP_ADVANTAGES + 1;

	/** Advantage 2 param. */
	int KARATE_PRM_ADVANTAGE2 = KARATE_GRP_ADVANTAGES + 2;

	/** Advantage 3 param. */
	int KARATE_PRM_ADVANTAGE3 = KARATE_GRP_ADVANTAGES + 3;

	/**
	 * This redeclares FightSportService.isMainBuzzer with the same signature, so it adds no new
	 * contract. Dropping it leaves callers compiling against the inherited method. The penalty ids
	 * above follow the same group + offset scheme, e.g. KARATE_PRM_PENALTY_CAT_2_NUMBER =
	 * KARATE_GRP + 20000 + 20 + 3.
	 */
	@Override
	boolean isMainBuzzer();
}
