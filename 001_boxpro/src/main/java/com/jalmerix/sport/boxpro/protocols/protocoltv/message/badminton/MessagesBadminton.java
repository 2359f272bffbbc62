/*
 * Builds the badminton scoreboard messages from the session's set list and a match chrono.
 * getMessage41 walks every set to get the period, the sets won and the games won in unfinished
 * sets. getMessage42 projects the chrono to the current server time and returns a message only
 * when forced or when the shown value changes. getMessage43 copies the final scores of finished
 * sets. The two instance fields are shared across successive getMessage42 calls, so whether it
 * returns null depends on earlier calls on the same instance.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message.badminton;

import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message41;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message42;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message43;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.MessagesUtils;
import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.boxpro.pupitrecommunication.time.TimeBoxproManager;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.GameOfSetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.SetGame;

import java.util.List;

/**
 * Gestion des messages pour le Badminton
 */
public class MessagesBadminton
{
    /**
     * Game-time chrono value last put in a message42; starts at 0 and is compared against on the
     * next unforced call.
     */
    private long oldValueWatch;
    /**
     * Inter-set chrono value last put in a message42, kept apart so switching chronos does not mix
     * the two comparisons.
     */
    private long oldValueWatchInterSet;

    public MessagesBadminton()
    {

    }

    /**
     * rafraichi les informations des scores du match
     * @param nbMaxPoint le nombre max de points
     * @param teamService l'équipe au service
     * @param chrono le chrono principal du match
     * @return le message 41
     */
    public Message41 getMessage41(int nbMaxPoint, EnumTypeTeam teamService, ChronoEvent chrono) {
        // Without a set list there is nothing to count, so no message41 is produced.
        if (SessionBoxPro.getInstance().getListSetGame() == null) {
            return null;
        }
        int period = 1;
        int nbSetWinHome = 0;
        int nbSetWinGuest = 0;
        int nbGameHome = 0;
        int nbGameGuest = 0;
        Message41 message41 = new Message41();
        // Each finished set advances the period, so two finished sets give period 3. Games are
        // counted only in unfinished sets, summed over all of them.
        for (SetGame setGameCurrent:SessionBoxPro.getInstance().getListSetGame()) {
            if (setGameCurrent.isFinish()) {
                period++;
            }
            else {
                for (GameOfSetGame gameOfSetGame : setGameCurrent.getListGameOfSetGame()) {
                    if (gameOfSetGame.isFinish()) {
                        if (EnumTypeTeam.HOME.equals(gameOfSetGame.getTeamWin())) {
                            nbGameHome ++;
                        }
                        else if (EnumTypeTeam.GUEST.equals(gameOfSetGame.getTeamWin())) {
                            nbGameGuest ++;
                        }
                    }
                }
            }
            // Set wins are taken from teamWin whether or not the set is flagged finished.
            if (EnumTypeTeam.HOME.equals(setGameCurrent.getTeamWin())) {
                nbSetWinHome ++;
            }
            else if (EnumTypeTeam.GUEST.equals(setGameCurrent.getTeamWin())) {
                nbSetWinGuest ++;
            }
        }
        message41.setTypeOvertime("PAS_DE_PROLONGATION");
        // Both teams need at least nbMaxPoint - 1 games. With nbMaxPoint 21, a 20–20 score
        // switches to PROLON_2_POINT, while 20–19 stays without overtime.
        if ((nbGameGuest >= nbMaxPoint - 1) && (nbGameHome >= nbMaxPoint - 1)) {
            message41.setTypeOvertime("PROLON_2_POINT");
        }
        message41.setNumberSet(String.valueOf(period));
        message41.setScoresSet(nbSetWinHome, nbSetWinGuest);
        message41.setScores(nbGameHome, nbGameGuest);
        // With a null chrono, chronoStop keeps Message41's default.
        if (chrono != null) {
            message41.setChronoStop(! chrono.isStarted());
        }
        message41.setTeamHomeService(EnumTypeTeam.HOME.equals(teamService));
        return message41;
    }

    /**
     * Rafraichi les informations du chrono
     * @param envoiForce force l'envoi du message même si le chrono n'a pas changé de valeur
     * @param teamService l'équipe au service
     * @param chrono le chrono principal du match
     * @return les informations du match
     */
    public Message42 getMessage42(boolean envoiForce, EnumTypeTeam teamService, ChronoEvent chrono) {
        Message42 message42 = null;
        boolean envoiMessageChangeValue = false;
        if (chrono != null) {
            message42 = new Message42();
            message42.setChronoStop(! chrono.isStarted());
            message42.setTeamHomeService(EnumTypeTeam.HOME.equals(teamService));

            // The stored value is as of getRefTime. A running chrono is extrapolated by the time
            // elapsed since then: subtracted in COUNTDOWN, added in COUNTING. Example: 600000 with
            // 1500 elapsed gives 598500 when counting down.
            long valueChrono = chrono.getValue();
            if (chrono.isStarted() && EnumChronoMode.COUNTDOWN.equals(chrono.getChronoMode())) {
                valueChrono = valueChrono - (TimeBoxproManager.INSTANCE.getServerReferenceMillis() - chrono.getRefTime());
            }
            else if (chrono.isStarted() && EnumChronoMode.COUNTING.equals(chrono.getChronoMode())) {
                valueChrono = valueChrono + (TimeBoxproManager.INSTANCE.getServerReferenceMillis() - chrono.getRefTime());
            }

            if (chrono.isStarted() || envoiForce) {
                // A forced countdown value that is not a whole SECOND is raised by one SECOND
                // before display.
                if (envoiForce && (valueChrono % EnumTime.SECOND.getTime() != 0) &&
                    EnumChronoMode.COUNTDOWN.equals(chrono.getChronoMode())) {
                    valueChrono += EnumTime.SECOND.getTime();
                }

                if ("TPS-JEU".equals(chrono.getChronoName())) {
                    // Unforced sends need a running chrono and a change reported by MessagesUtils
                    // against the last sent value. The value is stored only when sent, so the next
                    // comparison is against what was actually transmitted.
                    if (envoiForce || ((chrono.isStarted()) && (MessagesUtils.updateWatchMinute(oldValueWatch, valueChrono)))) {
                        message42.setValueChrono(MessagesUtils.getDisplayChronoHmm(valueChrono));
                        envoiMessageChangeValue = true;
                        oldValueWatch = valueChrono;
                    }
                }
                // Only the chrono names TPS-JEU and INTER-SET set a value. A forced call for any
                // other chrono returns a message without a chrono value.
                if ("INTER-SET".equals(chrono.getChronoName())) {
                    if (envoiForce || ((chrono.isStarted()) && (MessagesUtils.updateWatchSecond(oldValueWatchInterSet, valueChrono)))) {
                        message42.setValueChrono(MessagesUtils.getDisplayChrono(valueChrono));
                        envoiMessageChangeValue = true;
                        oldValueWatchInterSet = valueChrono;
                    }
                }
            }
        }
        // An unforced call with nothing changed returns null. A forced call with a null chrono
        // also returns null, since message42 was never created.
        if (! envoiMessageChangeValue && ! envoiForce) {
            return null;
        }

        return message42;
    }

    /**
     * Rafraichi les informations des scores de manche
     * @param listSetGame la liste des manches
     * @return les informations demandées
     */
    public Message43 getMessage43(List<SetGame> listSetGame) {
        // A null list gives null rather than an empty message.
        if (listSetGame == null) {
            return null;
        }
        Message43 message43 = new Message43();
        // Only finished sets with orderSet 1 to 4 are copied. Other orders and unfinished sets
        // leave Message43's defaults in place.
        for (SetGame setGameCurrent:listSetGame) {
            if (setGameCurrent.isFinish()) {
                if (setGameCurrent.getOrderSet() == 1) {
                    message43.setScoreSet1Home(setGameCurrent.getScoreGameHome());
                    message43.setScoreSet1Guest(setGameCurrent.getScoreGameGuest());
                }
                if (setGameCurrent.getOrderSet() == 2) {
                    message43.setScoreSet2Home(setGameCurrent.getScoreGameHome());
                    message43.setScoreSet2Guest(setGameCurrent.getScoreGameGuest());                }
                if (setGameCurrent.getOrderSet() == 3) {
                    message43.setScoreSet3Home(setGameCurrent.getScoreGameHome());
                    message43.setScoreSet3Guest(setGameCurrent.getScoreGameGuest());                }
                if (setGameCurrent.getOrderSet() == 4) {
                    message43.setScoreSet4Home(setGameCurrent.getScoreGameHome());
                    message43.setScoreSet4Guest(setGameCurrent.getScoreGameGuest());                }
            }
        }
        return message43;
    }
}
