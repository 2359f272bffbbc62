/*
 * Builds the scoreboard Message10 from a chrono event and the two teams, using the SessionProtocol
 * singleton for the current period, a period-count parameter and fallback teams. A static
 * oldValueWatch keeps the last formatted chrono text, so it is shared by every instance. The
 * message is returned only when that text has changed or sending is forced. A forced send happens
 * when a team argument is missing or a score differs from the session's. Otherwise the method
 * returns null, and it also returns null when no teams or scores can be found.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.sport2000;

import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.ChronoMessage;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message10;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.MessagesUtils;
import com.jalmerix.sport.pupitrebt7000.server.protocol.session.SessionProtocol;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.ChronoManage;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;

import java.util.Objects;

public class Messages2000 {

	/**
	 * Last chrono text seen by getMessage10. It starts empty, so the first non-empty value counts
	 * as a change.
	 */
	private static String oldValueWatch = "";

	public Message10 getMessage10(boolean envoiForce, ChronoEvent chrono, TeamGame teamGameHome,
	        TeamGame teamGameGuest, boolean isBeforeGame, boolean isAfterGame, boolean isLastMinuteInDixieme) {
		boolean envoiMessageChangeValue = false;
		Message10 message10 = new Message10();
		if (chrono == null) {
			return null;
		}
		// A missing parameter value is treated as 0 on the next line.
		Integer maxPeriodModel = (Integer) SessionProtocol.getInstance().getParametersSport()
		        .getValueForParam(100010001, 1);
		maxPeriodModel = (maxPeriodModel == null) ? 0 : maxPeriodModel;

		// Counts the periods past the regular count, never below zero. For example, period 5 with
		// a parameter of 4 gives 1, and period 3 gives -1, which is clamped to 0.
		int numberPeriodOvertime = SessionProtocol.getInstance().getPeriod() - maxPeriodModel;
		numberPeriodOvertime = numberPeriodOvertime < 0 ? 0 : numberPeriodOvertime;

		message10.setChronoStop(!chrono.isStarted());
		message10.setNbPeriod(SessionProtocol.getInstance().getPeriod(), isBeforeGame, isAfterGame, numberPeriodOvertime);
		// Any chrono whose name is not "TPS-JEU" is flagged as an inter-period.
		message10.setInterPeriod(!"TPS-JEU".equals(chrono.getChronoName()));

		ChronoManage.ChronoDixiem isDixiem = ChronoManage.ChronoDixiem.NONE;
		// Tenths are only requested for the "TPS-JEU" and "AV-MATCH" chronos, and only when the
		// caller reports the last minute.
		if ("TPS-JEU".equals(chrono.getChronoName()) || "AV-MATCH".equals(chrono.getChronoName())) {
			if (isLastMinuteInDixieme) {
				isDixiem = ChronoManage.ChronoDixiem.SECONDES_60;
			}
		}

		final ChronoMessage chronoUtils = MessagesUtils.getChronoMessage(chrono, isDixiem, ChronoMessage.EnumFormat.MMSSD);
		message10.setValueChrono(chronoUtils.getValueStr());

		// The stored text is updated here even if a later check returns null, so that value will
		// not count as a change on the next call.
		if (!oldValueWatch.equals(chronoUtils.getValueStr())) {
			envoiMessageChangeValue = true;
			oldValueWatch = chronoUtils.getValueStr();
		} else {
			envoiMessageChangeValue = false;
		}

		// Force sending when a team is missing or the scores differ from the session ones
		if ((teamGameGuest == null) || (teamGameHome == null)) {
			envoiForce = true;
		} else if ((SessionProtocol.getInstance().getTeamGameHome() == null)
		        || (SessionProtocol.getInstance().getTeamGameGuest() == null)
		        || !Objects.equals(teamGameHome.getScore(), SessionProtocol.getInstance().getTeamGameHome().getScore())
		        || !Objects.equals(teamGameGuest.getScore(), SessionProtocol.getInstance().getTeamGameGuest().getScore())) {
			envoiForce = true;
		}

		// The fallback comes after the force decision, so a null argument still forces sending
		// even when the session supplies the team.
		if (teamGameHome == null) {
			teamGameHome = SessionProtocol.getInstance().getTeamGameHome();
		}
		if (teamGameGuest == null) {
			teamGameGuest = SessionProtocol.getInstance().getTeamGameGuest();
		}

		if ((teamGameHome == null) || (teamGameGuest == null)) {
			return null;
		}
		if ((teamGameHome.getScore() == null) || (teamGameGuest.getScore() == null)) {
			return null;
		}

		// Integer.parseInt throws NumberFormatException if a score string is not a plain integer.
		message10.setScores(Integer.parseInt(teamGameHome.getScore()), Integer.parseInt(teamGameGuest.getScore()));

		if (!envoiMessageChangeValue && !envoiForce) {
			return null;
		} else {
			return message10;
		}
	}

}
