/*
 * Builds the volleyball display messages from the session's sets, the two teams and the named
 * chronos held by the protocol service. getMessage06 carries scores, sets won, time-outs and the
 * time-out countdown, getMessage07 carries the game or inter-set clock, and getMessage08 carries
 * the scores of finished sets. The first two return null when nothing has changed and no send is
 * forced, so only non-null results need transmitting. The last clock strings sent are kept in
 * static fields, so every instance shares one change-detection state.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.volley;

import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.ChronoMessage;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message06;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message07;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message08;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.MessagesUtils;
import com.jalmerix.sport.pupitrebt7000.server.protocol.session.SessionProtocol;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.ChronoManage;
import com.jalmerix.sport.pupitrebt7000.share.game.SetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;

import java.util.List;

/**
 * Classe de construction des données des différents messages.
 *
 */
public class MessagesVolley {

    /**
     * Last game-clock string sent; getMessage07 compares the new string against it to decide
     * whether a message must go out.
     */
    private static String oldValueWatch;
    private static String oldValueWatchInterSet;
    /**
     * Numeric value of the inter-set chrono at its last send; while it is not zero, getMessage07
     * may show the inter-set chrono in place of the one passed in.
     */
    private static long odlValueNumberWatchInterSet;

    public Message06 getMessage06(boolean envoiForce, TeamGame teamGameHome, TeamGame teamGameGuest, EnumTypeTeam teamService,
                                  ChronoEvent chrono, boolean etatKlaxon) {
        // Without a set list nothing is built, even when the send is forced.
        if (SessionProtocol.getInstance().getListSetGame() == null) {
            return null;
        }
        Message06 message06 = new Message06();
        if (teamGameGuest != null && teamGameHome != null) {
            message06.setNbTimeOut(teamGameHome.getNbTimeOut(), teamGameGuest.getNbTimeOut());
        }
        ChronoEvent chronoGame = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("TPS-JEU");
        if (chronoGame != null) {
            message06.setChronoStop(!chronoGame.isStarted());
        }
        message06.setKlaxonOn(etatKlaxon);

        if (teamService != null) {
            message06.setTeamHomeService(EnumTypeTeam.HOME.equals(teamService));
        }

        ChronoEvent chronoTimeOut = null;
        // The home time-out chrono takes priority; the guest one is read only when the map has no
        // "TM_HOME" entry.
        if (ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("TM_HOME") != null) {
            chronoTimeOut = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("TM_HOME");
        } else {
            chronoTimeOut = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("TM_GUEST");
        }

        if (chronoTimeOut != null && !EnumDisplay.AFF_AUCUN_AFFICHAGE.equals(chronoTimeOut.getDisplay()) && chronoTimeOut.getActive() == EnumChronoActive.ACTIVATE && chronoTimeOut.isStarted()) {
            ChronoMessage chronoMessage = MessagesUtils.getDisplayChronoTM(chronoTimeOut, ChronoManage.ChronoDixiem.NONE);
            message06.setValueChronoTimeOut(chronoMessage.getValueStr());
            // Forces a send whenever the rounded value is a whole multiple of 1000, so 45000 sends
            // while 45300 does not, refreshing the countdown at that step.
            if ((chronoMessage.getChronoSeparator().getRoundValue() % 1000L == 0L && chronoTimeOut.isStarted())
                || !chronoTimeOut.isStarted() || envoiForce) {
                envoiForce = true;
            }

        } else {
            message06.setValueChronoTimeOut("");
        }

        // Analyse score
        if (teamGameGuest != null && teamGameHome != null) {
            // A score that differs from the one stored in the session forces a send; the session
            // teams must already be set for this comparison.
            if (!teamGameHome.getScore().equals(SessionProtocol.getInstance().getTeamGameHome().getScore())
                || !teamGameGuest.getScore().equals(SessionProtocol.getInstance().getTeamGameGuest().getScore())) {
                envoiForce = true;
            }

        } else {
            // Missing team data always forces a send, and the scores stay at zero.
            envoiForce = true;
        }

        int period = 1;
        int nbSetWinHome = 0;
        int nbSetWinGuest = 0;
        int nbGameHome = 0;
        int nbGameGuest = 0;

        if (envoiForce) {
            // period ends as one plus the number of finished sets, and the running score is read
            // from the teams for any unfinished set. For example, sets won by HOME and GUEST
            // followed by one in progress at 12-9 give set 3, sets 1-1 and score 12-9. Scores are
            // parsed as integers, so a non-numeric score throws NumberFormatException.
            for (SetGame setGameCurrent : SessionProtocol.getInstance().getListSetGame()) {
                if (setGameCurrent.isFinish()) {
                    period++;
                } else if (teamGameHome != null && teamGameGuest != null) {
                    nbGameHome = Integer.parseInt(teamGameHome.getScore());
                    nbGameGuest = Integer.parseInt(teamGameGuest.getScore());
                }
                if (EnumTypeTeam.HOME.equals(setGameCurrent.getTeamWin())) {
                    nbSetWinHome++;
                } else if (EnumTypeTeam.GUEST.equals(setGameCurrent.getTeamWin())) {
                    nbSetWinGuest++;
                }
            }

            message06.setNumberSet(String.valueOf(period));
            message06.setScoresSet(nbSetWinHome, nbSetWinGuest);
            message06.setScores(nbGameHome, nbGameGuest);

            return message06;
        } else {
            return null;
        }

    }

    public Message07 getMessage07(boolean envoiForce, EnumTypeTeam teamService, ChronoEvent chrono, boolean etatKlaxon) {
        boolean envoiMessageChangeValue = false;
        Message07 message07 = null;
        ChronoEvent chronoInterSet = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("INTER-SET");
        // The swap happens only after an INTER-SET chrono has been passed in and recorded with a
        // non-zero value. It also requires that chrono to be shown as the main chrono and to be
        // active.
        if (odlValueNumberWatchInterSet != 0 && chronoInterSet.getDisplay() == EnumDisplay.AFF_CHRONO_PRINCIPALE && EnumChronoActive.ACTIVATE.equals(chronoInterSet.getActive())) {
            chrono = chronoInterSet;
        }
        if (chrono != null) {
            message07 = new Message07();
            message07.setChronoStop(!chrono.isStarted());
            message07.setKlaxonOn(etatKlaxon);
            if (teamService != null) {
                message07.setTeamHomeService(EnumTypeTeam.HOME.equals(teamService));
            }

            ChronoMessage chronoMessage = MessagesUtils.getDisplayChronoFullWithOutDVolley(chrono, ChronoManage.ChronoDixiem.NONE);

            message07.setValueChrono(chronoMessage.getValueStr());
            if ("TPS-JEU".equals(chrono.getChronoName())) {
                // Only TPS-JEU and INTER-SET chronos detect changes; any other chrono is sent only
                // when forced.
                envoiMessageChangeValue = !chronoMessage.getValueStr().equals(oldValueWatch);

                if (envoiMessageChangeValue || envoiForce) {
                    oldValueWatch = chronoMessage.getValueStr();
                }

            }
            if ("INTER-SET".equals(chrono.getChronoName())) {
                envoiMessageChangeValue = !chronoMessage.getValueStr().equals(oldValueWatchInterSet);

                // The cache is refreshed on a forced send too, so the next call compares against
                // what was just sent.
                if (envoiMessageChangeValue || envoiForce) {
                    oldValueWatchInterSet = chronoMessage.getValueStr();
                    odlValueNumberWatchInterSet = chrono.getValue();
                }

            }
        }

        // With a null chrono the result is null even when the send is forced.
        if ((!envoiMessageChangeValue && !envoiForce)) {
            return null;
        }
        return message07;
    }

    public Message08 getMessage08(List<SetGame> setGameList) {

        if (setGameList == null) {
            return null;
        }
        Message08 message08 = new Message08();
        // Only finished sets with order 1 to 4 fill the message; other orders and unfinished sets
        // leave their fields unset. If two finished sets share an order, the later one in the list
        // wins.
        for (SetGame setGameCurrent : setGameList) {
            if (setGameCurrent.isFinish()) {
                if (setGameCurrent.getOrderSet() == 1) {
                    message08.setScoreSet1Home(setGameCurrent.getScoreGameHome());
                    message08.setScoreSet1Guest(setGameCurrent.getScoreGameGuest());
                }
                if (setGameCurrent.getOrderSet() == 2) {
                    message08.setScoreSet2Home(setGameCurrent.getScoreGameHome());
                    message08.setScoreSet2Guest(setGameCurrent.getScoreGameGuest());
                }
                if (setGameCurrent.getOrderSet() == 3) {
                    message08.setScoreSet3Home(setGameCurrent.getScoreGameHome());
                    message08.setScoreSet3Guest(setGameCurrent.getScoreGameGuest());
                }
                if (setGameCurrent.getOrderSet() == 4) {
                    message08.setScoreSet4Home(setGameCurrent.getScoreGameHome());
                    message08.setScoreSet4Guest(setGameCurrent.getScoreGameGuest());
                }

            }

        }
        return message08;
    }

}
