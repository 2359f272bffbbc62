/*
 * Holds the working data for one penalty-chrono operation: the chrono that acts, a state number,
 * an array of penalty slots, and the lists of chronos to start or move. toString renders all of it
 * as a multi-line text log.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.penalty;

import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;

import java.util.List;

/**
 * Objet bidon contenant le chrono traité, l'action réaliser en cours
 *
 * @see RugbyServiceImpl
 */
class PenaltyChronoObject {

	Chrono chronoAction;

	int state;

	Chrono[] tabState;

	String stateLog;

	List<Chrono> listChronoStart;

	List<Chrono> listChronoMove;

	@Override
	public String toString() {
		String log = "";
		// Slots are numbered from 1 in the log, and an empty slot prints as "---". tabState must
		// be set, or the loop throws NullPointerException.
		for (int aff = 0; aff < tabState.length; aff++) {
			log = log.concat("Pen " + (aff + 1) + "\t");
			if (tabState[aff] != null) {
				log += tabState[aff].getDisplay() + "\t";
				log += tabState[aff].getChronoName() + "\tJoueur:" + tabState[aff].getPlayerShortNumber() + "\t[";
				log += tabState[aff].getValue() + "]\t state " + tabState[aff].getActive() + "\t"
						+ tabState[aff].hashCode() + "\n";
			} else {
				log += "---\n";
			}
		}
		if (chronoAction != null) {
			log += "chrono qui action : " + chronoAction.getChronoName() + "\n";
		}

		// Each list is printed only when it is set, so a null list adds no line.
		if (listChronoStart != null) {
			log += "listChronoStart ";
			for (Chrono c : listChronoStart) {
				log = log.concat(c.getChronoName() + " ");
			}
			log += "\n";
		}

		if (listChronoMove != null) {
			log += "listChronoMove ";
			for (Chrono c : listChronoMove) {
				log = log.concat(c.getChronoName() + " ");
			}
			log += "\n";
		}

		log += "---------------------------\n";
		return log;
	}

}
