/*
 * Declares the training contract on top of the point/fault sport service: parameter ids derived
 * from the sport id times 1000000 (session group 10000 above it), plus auto watch mode, separate
 * session and break buzzer switches, and sequence changes by duration and direction.
 */
package com.jalmerix.sport.pupitrebt7000.share.service.sport.counting;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.PointFaultSportService;

/**
 * Service for entrainement
 */
public interface TrainingService extends PointFaultSportService {

	/** Entrainement group param id. */
	int ENTRAINEMENT_GRP = EnumSport.ENTRAINEMENT.getId() * 1000000;

	/** Session group param id. */
	int ENTRAINEMENT_GRP_SESSION = ENTRAINEMENT_GRP + 10000;

	boolean getModeAutoWatch();

	void setModeAutoWatch(final boolean modeAutoWatch);

	void setBuzzerSession(final boolean buzzerSession);

	void setBuzzerBreak(final boolean buzzerBreak);

	boolean changeSequence(final int duration, final boolean isUp);
}
