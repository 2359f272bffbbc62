/*
 * Builds the table tennis scoreboard messages from the session's set list and the "TPS-JEU" chrono
 * kept by the protocol service. Message21 sums up sets and games, Message22 carries the running
 * chrono, and Message23 lists the scores of finished sets. Message22 tracks the last value it sent
 * in the per-instance oldValueWatch field, so repeated calls on one instance only send when the
 * minute display changes or sending is forced.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.tabletennis;

import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message21;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message22;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message23;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.MessagesUtils;
import com.jalmerix.sport.pupitrebt7000.server.protocol.session.SessionProtocol;
import com.jalmerix.sport.pupitrebt7000.server.protocol.time.TimeProtocolManager;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.GameOfSetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.SetGame;

import java.util.List;

public class MessagesTableTennis {

	/**
	 * Chrono value last put into a Message22 by this instance. It starts at 0 and only changes
	 * when a value is actually set.
	 */
	private long oldValueWatch;

	public MessagesTableTennis() {
		super();
	}

	/**
	 * The set number is 1 plus the count of finished sets, so two finished sets give "3". Game
	 * wins are only counted in unfinished sets, and summed if several are unfinished. Set wins are
	 * counted over every set that has a winner. Returns null when the session has no set list.
	 */
	public Message21 getMessage21(EnumTypeTeam teamService) {
		int numberSetWinGuest = 0;
		int numberSetWinHome = 0;
		int numberGameWinHome = 0;
		int numberGameWinGuest = 0;

		if (SessionProtocol.getInstance().getListSetGame() == null) {
			return null;
		}
		int period = 1;
		Message21 message21 = new Message21();

		ChronoEvent chrono = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("TPS-JEU");

		for (SetGame setGameCurrent : SessionProtocol.getInstance().getListSetGame()) {
			if (setGameCurrent.isFinish()) {
				period++;
			} else {
				for (GameOfSetGame gameOfSetGame : setGameCurrent.getListGameOfSetGame()) {
					if (gameOfSetGame.isFinish()) {
						if (EnumTypeTeam.HOME.equals(gameOfSetGame.getTeamWin())) {
							numberGameWinHome++;
						} else if (EnumTypeTeam.GUEST.equals(gameOfSetGame.getTeamWin())) {
							numberGameWinGuest++;
						}
					}
				}
			}

			if (EnumTypeTeam.HOME.equals(setGameCurrent.getTeamWin())) {
				numberSetWinHome++;
			} else if (EnumTypeTeam.GUEST.equals(setGameCurrent.getTeamWin())) {
				numberSetWinGuest++;
			}

		}
		message21.setNumberSet(String.valueOf(period));

		message21.setScoresSet(numberSetWinHome, numberSetWinGuest);

		message21.setScores(numberGameWinHome, numberGameWinGuest);

		// A missing chrono is reported as stopped.
		message21.setChronoStop(!(chrono != null && chrono.isStarted()));

		message21.setTeamHomeService(EnumTypeTeam.HOME.equals(teamService));

		return message21;
	}

	/**
	 * Returns the message when sending is forced or the chrono display has changed, and otherwise
	 * returns null. Returns null without a "TPS-JEU" chrono.
	 */
	public Message22 getMessage22(boolean envoiForce, EnumTypeTeam teamService) {
		boolean envoiMessageChangeValue = false;
		ChronoEvent chrono = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("TPS-JEU");
		if (chrono == null) {
			return null;
		}
		Message22 message22 = new Message22();

		message22.setChronoStop(!chrono.isStarted());
		message22.setTeamHomeService(EnumTypeTeam.HOME.equals(teamService));

		// A running chrono's stored value dates from getRefTime, so the time elapsed since then on
		// the server reference clock is subtracted for a countdown or added when counting. For
		// example, a countdown of 60000 with 10000 elapsed gives 50000.
		long valueChrono = chrono.getValue();
		if (chrono.isStarted() && EnumChronoMode.COUNTDOWN.equals(chrono.getChronoMode())) {
			valueChrono -= TimeProtocolManager.INSTANCE.getServerReferenceMillis() - chrono.getRefTime();
		} else if (chrono.isStarted() && EnumChronoMode.COUNTING.equals(chrono.getChronoMode())) {
			valueChrono += TimeProtocolManager.INSTANCE.getServerReferenceMillis() - chrono.getRefTime();
		}
		if (chrono.isStarted() || envoiForce) {
			// A forced countdown display rounds a partial second up
			if (envoiForce && valueChrono % EnumTime.SECOND.getTime() != 0
			        && EnumChronoMode.COUNTDOWN.equals(chrono.getChronoMode())) {
				valueChrono += EnumTime.SECOND.getTime();
			}
			// The chrono is looked up under "TPS-JEU" but is checked again by its own name, and on
			// a mismatch no value is set.
			if ("TPS-JEU".equals(chrono.getChronoName())) {
				// Unforced sends depend on updateWatchMinute comparing the last sent value with
				// the new one.
				if (envoiForce || (chrono.isStarted() && MessagesUtils.updateWatchMinute(oldValueWatch, valueChrono))) {
					message22.setValueChrono(MessagesUtils.getDisplayChronoHmm(valueChrono));
					envoiMessageChangeValue = true;
					oldValueWatch = valueChrono;
				}
			}
		}

		// A forced message is returned even when no chrono value was set above.
		if (envoiMessageChangeValue || envoiForce) {
			return message22;
		} else {
			return null;
		}
	}

	/**
	 * Only finished sets with an order from 1 to 6 are copied. A later set with the same order
	 * overwrites an earlier one, and an empty list yields a message with no set scores.
	 */
	public Message23 getMessage23(List<SetGame> listSetGame) {
		if (listSetGame == null) {
			return null;
		}
		Message23 message23 = new Message23();

		for (SetGame setGameCurrent : listSetGame) {
			if (setGameCurrent.isFinish()) {
				if (setGameCurrent.getOrderSet() == 1) {
					message23.setScoreSet1Home(setGameCurrent.getScoreGameHome());
					message23.setScoreSet1Guest(setGameCurrent.getScoreGameGuest());
				}
				if (setGameCurrent.getOrderSet() == 2) {
					message23.setScoreSet2Home(setGameCurrent.getScoreGameHome());
					message23.setScoreSet2Guest(setGameCurrent.getScoreGameGuest());
				}
				if (setGameCurrent.getOrderSet() == 3) {
					message23.setScoreSet3Home(setGameCurrent.getScoreGameHome());
					message23.setScoreSet3Guest(setGameCurrent.getScoreGameGuest());
				}
				if (setGameCurrent.getOrderSet() == 4) {
					message23.setScoreSet4Home(setGameCurrent.getScoreGameHome());
					message23.setScoreSet4Guest(setGameCurrent.getScoreGameGuest());
				}
				if (setGameCurrent.getOrderSet() == 5) {
					message23.setScoreSet5Home(setGameCurrent.getScoreGameHome());
					message23.setScoreSet5Guest(setGameCurrent.getScoreGameGuest());
				}
				if (setGameCurrent.getOrderSet() == 6) {
					message23.setScoreSet6Home(setGameCurrent.getScoreGameHome());
					message23.setScoreSet6Guest(setGameCurrent.getScoreGameGuest());
				}

			}
		}
		return message23;
	}

}
