/*
 * Builds the badminton scoreboard messages 41, 42 and 43 from the session's set list and from
 * chrono events. getMessage41 walks the sets to derive the current set number, the sets won and
 * the games won in unfinished sets, and flags an extension when both sides reach one below the
 * maximum. getMessage42 projects the chrono value to the server reference time and returns a
 * message only on a forced send or when the shown minute or second changed. The last sent values
 * stay in the two fields between calls, so each result depends on earlier calls on the same
 * instance.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.badminton;

import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message41;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message42;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message43;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.MessagesUtils;
import com.jalmerix.sport.pupitrebt7000.server.protocol.session.SessionProtocol;
import com.jalmerix.sport.pupitrebt7000.server.protocol.time.TimeProtocolManager;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.GameOfSetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.SetGame;

import java.util.List;

/**
 * badminton message
 */
public class MessagesBadminton {

  /**
   * old value watch
   */
  private long oldValueWatch;

  /**
   * old value watch inter-set
   */
  private long oldValueWatchInterSet;

  /**
   * message 41
   *
   * @return message 41
   */
  public Message41 getMessage41(int nbMaxPoint, EnumTypeTeam teamService, ChronoEvent chrono) {

    // With no set list there is nothing to report, so the caller gets null rather than an empty
    // message.
    if (SessionProtocol.getInstance().getListSetGame() == null) {
      return null;
    }

    // The set number starts at 1 and grows by one per finished set, so two finished sets give set
    // 3.
    int period = 1;
    int nbSetWinHome = 0;
    int nbSetWinGuest = 0;
    int nbGameHome = 0;
    int nbGameGuest = 0;
    Message41 message41 = new Message41();

    for (SetGame setGameCurrent : SessionProtocol.getInstance().getListSetGame()) {
      if (setGameCurrent.isFinish()) {
        period++;
      } else {
        // Games are counted only in unfinished sets, and only finished games with a HOME or GUEST
        // winner; a game with any other winner counts for nobody.
        for (GameOfSetGame gameOfSetGame : setGameCurrent.getListGameOfSetGame()) {
          if (gameOfSetGame.isFinish()) {
            if (EnumTypeTeam.HOME.equals(gameOfSetGame.getTeamWin())) {
              nbGameHome++;
            } else if (EnumTypeTeam.GUEST.equals(gameOfSetGame.getTeamWin())) {
              nbGameGuest++;
            }
          }
        }
      }
      // Set wins are counted for every set with a winner, whether or not it is flagged finished.
      if (EnumTypeTeam.HOME.equals(setGameCurrent.getTeamWin())) {
        nbSetWinHome++;
      } else if (EnumTypeTeam.GUEST.equals(setGameCurrent.getTeamWin())) {
        nbSetWinGuest++;
      }
    }

    message41.setTypeOvertime("PAS_DE_PROLONGATION");
    // Example with nbMaxPoint 21: at 20-20 or beyond, both sides qualify and the type becomes
    // PROLON_2_POINT; at 20-19 it stays PAS_DE_PROLONGATION.
    if (nbGameGuest >= nbMaxPoint - 1 &&
        nbGameHome >= nbMaxPoint - 1) {
      message41.setTypeOvertime("PROLON_2_POINT");
    }

    message41.setNumberSet(String.valueOf(period));
    message41.setScoresSet(nbSetWinHome, nbSetWinGuest);
    message41.setScores(nbGameHome, nbGameGuest);

    // Without a chrono the stop flag keeps whatever default Message41 holds.
    if (chrono != null) {
      message41.setChronoStop(!chrono.isStarted());
    }
    message41.setTeamHomeService(EnumTypeTeam.HOME.equals(teamService));

    return message41;
  }

  /**
   * message 42
   *
   * @param envoiForce  envoi force
   * @param teamService team having the service
   * @param chrono      chrono of game or interset
   * @return message42
   */
  public Message42 getMessage42(boolean envoiForce, EnumTypeTeam teamService, ChronoEvent chrono) {

    // Stays null when no chrono is given, so a forced call without a chrono still returns null.
    Message42 message42 = null;
    boolean envoiMessageChangeValue = false;
    if (chrono != null) {

      message42 = new Message42();
      message42.setChronoStop(!chrono.isStarted());
      message42.setTeamHomeService(EnumTypeTeam.HOME.equals(teamService));

      long valueChrono = chrono.getValue();

      // Prise en compte de la date de demarrage du chrono
      if (chrono.isStarted() && EnumChronoMode.COUNTDOWN.equals(chrono.getChronoMode())) {
        // A running countdown loses the time elapsed since its reference time: 60000 ms with 2500
        // ms elapsed gives 57500.
        valueChrono = valueChrono - (TimeProtocolManager.INSTANCE.getServerReferenceMillis() - chrono.getRefTime());
      } else if (chrono.isStarted() && EnumChronoMode.COUNTING.equals(chrono.getChronoMode())) {
        // A running count-up gains the elapsed time instead; a stopped chrono keeps its stored
        // value.
        valueChrono = valueChrono + (TimeProtocolManager.INSTANCE.getServerReferenceMillis() - chrono.getRefTime());
      }

      if (chrono.isStarted() || envoiForce) {
        // Envoi force en decompte : arrondir a la seconde superieure
        if (envoiForce && valueChrono % EnumTime.SECOND.getTime() != 0 && EnumChronoMode.COUNTDOWN.equals(chrono.getChronoMode())) {
          // A forced countdown value that is not a whole second is raised by one second, for
          // example 57500 becomes 58500.
          valueChrono = valueChrono + EnumTime.SECOND.getTime();
        }

        // Tenir compte de la difference de la minute seulement
        if ("TPS-JEU".equals(chrono.getChronoName())) {
          // Since && binds tighter than ||, a forced send always sets the value; otherwise only a
          // running chrono whose minute changed since the last sent value does, and only a sent
          // value is remembered.
          if (envoiForce || chrono.isStarted() && MessagesUtils.updateWatchMinute(oldValueWatch, valueChrono)) {
            message42.setValueChrono(MessagesUtils.getDisplayChronoHmm(valueChrono));
            envoiMessageChangeValue = true;
            oldValueWatch = valueChrono;
          }
        }

        // tenir compte de la difference de la seconde
        if ("INTER-SET".equals(chrono.getChronoName())) {
          // Same rule as the game chrono, but compared to the second, with its own remembered
          // value.
          if (envoiForce || chrono.isStarted() && MessagesUtils.updateWatchSecond(oldValueWatchInterSet, valueChrono)) {
            message42.setValueChrono(MessagesUtils.getDisplayChrono(valueChrono));
            envoiMessageChangeValue = true;
            oldValueWatchInterSet = valueChrono;
          }
        }
      }
    }

    // A forced send returns the message even when its chrono name matched neither case and no
    // value was set.
    if (!envoiMessageChangeValue && !envoiForce) {
      return null;
    }

    return message42;
  }


  /**
   * message 43
   *
   * @param listSetGame list of sets
   * @return Message43
   */
  public Message43 getMessage43(List<SetGame> listSetGame) {

    // A null list gives null, while an empty list gives a message with nothing set.
    if (listSetGame == null) {
      return null;
    }

    Message43 message43 = new Message43();
    for (SetGame setGameCurrent : listSetGame) {
      if (setGameCurrent.isFinish()) {
        // Only finished sets with order 1 to 4 are copied; other orders are ignored, and a later
        // set with the same order overwrites the earlier one.
        if (setGameCurrent.getOrderSet() == 1) {
          message43.setScoreSet1Home(setGameCurrent.getScoreGameHome());
          message43.setScoreSet1Guest(setGameCurrent.getScoreGameGuest());
        }
        if (setGameCurrent.getOrderSet() == 2) {
          message43.setScoreSet2Home(setGameCurrent.getScoreGameHome());
          message43.setScoreSet2Guest(setGameCurrent.getScoreGameGuest());
        }
        if (setGameCurrent.getOrderSet() == 3) {
          message43.setScoreSet3Home(setGameCurrent.getScoreGameHome());
          message43.setScoreSet3Guest(setGameCurrent.getScoreGameGuest());
        }
        if (setGameCurrent.getOrderSet() == 4) {
          message43.setScoreSet4Home(setGameCurrent.getScoreGameHome());
          message43.setScoreSet4Guest(setGameCurrent.getScoreGameGuest());
        }
      }
    }

    return message43;
  }

}
