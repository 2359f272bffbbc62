package com.jalmerix.sport.pupitrebt7000.share.service.sport.fight;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

/**
 * Implements all sport service for Taekwondo.
 */
public interface TaekwondoService extends FightSportService {

	/**
	 * Default adwantage name 1.
	 *
	 */
	public static final String GAM_JEOM_DEFAULT_NAME = "GAM-JEOM";
	/**
	 * Default adwantage name 2.
	 *
	 */
	public static final String KYONG_GO_DEFAULT_NAME = "KYONG-GO";

	/** Taekwondo group param id. */
	public static final int TAEKWONDO_GRP = 38000000;

	/** penalty taekwondo. */
	public static final int TAEKWONDO_GRP_PENALTY = TAEKWONDO_GRP + 10000;

	/** Penalty group param id. */
	public static final int TAEKWONDO_GRP_PENALTY_CAT_1 = TAEKWONDO_GRP_PENALTY + 10;

	/** Name of category 1 penalty. */
	public static final int TAEKWONDO_PRM_PENALTY_CAT_1_NAME = TAEKWONDO_GRP_PENALTY_CAT_1 + 1;

	/** Add point automatically when the parameter number of penalty is reached. */
	public static final int TAEKWONDO_PRM_PENALTY_CAT_1_AUTO_POINT = TAEKWONDO_GRP_PENALTY_CAT_1 + 2;

	/** Number of penalty to add one point. */
	public static final int TAEKWONDO_PRM_PENALTY_CAT_1_NUMBER = TAEKWONDO_GRP_PENALTY_CAT_1 + 3;

	/** activated. */
	public static final int TAEKWONDO_PRM_PENALTY_CAT_1_ACTIVATED = TAEKWONDO_GRP_PENALTY_CAT_1 + 4;

	/** Penalty group param id. */
	public static final int TAEKWONDO_GRP_PENALTY_CAT_2 = TAEKWONDO_GRP_PENALTY + 20;

	/** Name of category 2 penalty. */
	public static final int TAEKWONDO_PRM_PENALTY_CAT_2_NAME = TAEKWONDO_GRP_PENALTY_CAT_2 + 1;

	/** Add point automatically when the parameter number of penalty is reached. */
	public static final int TAEKWONDO_PRM_PENALTY_CAT_2_AUTO_POINT = TAEKWONDO_GRP_PENALTY_CAT_2 + 2;

	/** Number of penalty to add one point. */
	public static final int TAEKWONDO_PRM_PENALTY_CAT_2_NUMBER = TAEKWONDO_GRP_PENALTY_CAT_2 + 3;

	/** activated. */
	public static final int TAEKWONDO_PRM_PENALTY_CAT_2_ACTIVATED = TAEKWONDO_GRP_PENALTY_CAT_2 + 4;

	/**
	 * Updates the infraction of the provided type.
	 *
	 * @param type      Team number.
	 * @param nbr       Card number.
	 * @param numberMax Number of fraction
	 */
	public void updateFault(final EnumTypeTeam type, final int nbr, final int numberMax);
}
