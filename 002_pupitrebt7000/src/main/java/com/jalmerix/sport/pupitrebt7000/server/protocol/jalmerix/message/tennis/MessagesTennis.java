/*
 * Builds the tennis scoreboard messages. Message26 walks the session's set list to count sets and
 * games, and adds the current point scores taken from the team arguments and which side serves.
 * Message27 copies the scores of finished sets ordered 1 to 4. Both read state but keep none.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.tennis;

import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message26;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message27;
import com.jalmerix.sport.pupitrebt7000.server.protocol.session.SessionProtocol;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.game.GameOfSetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.SetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;

import java.util.List;

public class MessagesTennis {

	/**
	 * The set number is 1 plus the finished sets, and game wins come only from unfinished sets.
	 * Returns null when the session has no set list.
	 */
	public Message26 getMessage26(TeamGame teamGameHome, TeamGame teamGameGuest, EnumTypeTeam teamService) {
		int numberSetWinGuest = 0;
		int numberSetWinHome = 0;
		int numberGameWinHome = 0;
		int numberGameWinGuest = 0;

		int period = 1;
		Message26 message26 = new Message26();

		// The service flag is set before the set-list check, but the message is discarded if the
		// list is null.
		message26.setTeamHomeService(EnumTypeTeam.HOME.equals(teamService));

		if (SessionProtocol.getInstance().getListSetGame() != null) {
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
			message26.setNumberSet(String.valueOf(period));

			message26.setScoresSet(numberSetWinHome, numberSetWinGuest);

			message26.setScores(numberGameWinHome, numberGameWinGuest);

			// Both team arguments are read without a null check, so they must be non-null whenever
			// the set list exists.
			message26.setPoint(teamGameHome.getScore(), teamGameGuest.getScore());

			return message26;
		} else {
			return null;
		}

	}

	/**
	 * Sets with an order outside 1 to 4, or not yet finished, are ignored, and duplicate orders
	 * keep the last one.
	 */
	public Message27 getMessage27(List<SetGame> setGameList) {
		if (setGameList == null) {
			return null;
		}
		Message27 message27 = new Message27();

		for (SetGame setGameCurrent : setGameList) {
			if (setGameCurrent.isFinish()) {
				if (setGameCurrent.getOrderSet() == 1) {
					message27.setScoreSet1Home(setGameCurrent.getScoreGameHome());
					message27.setScoreSet1Guest(setGameCurrent.getScoreGameGuest());
				}
				if (setGameCurrent.getOrderSet() == 2) {
					message27.setScoreSet2Home(setGameCurrent.getScoreGameHome());
					message27.setScoreSet2Guest(setGameCurrent.getScoreGameGuest());
				}
				if (setGameCurrent.getOrderSet() == 3) {
					message27.setScoreSet3Home(setGameCurrent.getScoreGameHome());
					message27.setScoreSet3Guest(setGameCurrent.getScoreGameGuest());
				}
				if (setGameCurrent.getOrderSet() == 4) {
					message27.setScoreSet4Home(setGameCurrent.getScoreGameHome());
					message27.setScoreSet4Guest(setGameCurrent.getScoreGameGuest());
				}

			}
		}
		return message27;
	}

}
