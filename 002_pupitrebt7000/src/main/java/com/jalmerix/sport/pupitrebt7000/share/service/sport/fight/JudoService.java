package com.jalmerix.sport.pupitrebt7000.share.service.sport.fight;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

/**
 * Implements all sport service for Judo.
 */
public interface JudoService extends FightSportService {

	/** wathcer id for osaekomi. */
	String WATCH_OSAEKOMI = "OSAEKOMI";

	/** Judo group param id. */
	int JUDO_GRP = EnumSport.JUDO.getId() * 1000000;

	/**
	 * Start osaekomi.
	 *
	 * @return true if start
	 */
	boolean startOsaekomi();

	/**
	 * osaekomi just for judo.
	 */
	public void toketa();

	/**
	 * Reset osaekomi just for judo.
	 */
	public void resetOsaekomi();

	/**
	 * Change player for osaekomi = do toketa then change and start osaekomi.
	 *
	 * @param type {@link EnumTypeTeam}
	 */
	public void changePlayerOsaekomiJudo(final EnumTypeTeam type);

	/**
	 * Resumes osaekomi. Unlike startOsaekomi, it returns no flag telling whether anything was
	 * resumed.
	 */
	public void continueOsaekomi();

	/**
	 * Stops osaekomi. This is declared apart from toketa and resetOsaekomi, which have their own
	 * entries.
	 */
	public void stopOsaekomi();

	/**
	 * Initialize the advantage.
	 *
	 * @param flag {@link boolean}
	 */
	public void initAdvantageInfo(boolean flag);
}
