package com.jalmerix.sport.pupitrebt7000.share.service.sport.fight;

/**
 * Implements all sport service for Jujitsu.
 */
public interface JujitsuService extends FightSportService {

	/** Jujitsu group param id. */
	public static final int JUJITSU_GRP = 48000000;

	/** penalty jujitsu. */
	public static final int JUJITSU_GRP_PENALTY = JUJITSU_GRP + 10000;

	/** Add penalty points automatically (parameter). */
	public static final int JUJITSU_PRM_PENALTY_AUTO_POINT = JUJITSU_GRP_PENALTY + 1;

	/**
	 * Initialize the advantage.
	 *
	 * @param flag {@link boolean}
	 */
	public void initAdvantageInfo(boolean flag);
}
