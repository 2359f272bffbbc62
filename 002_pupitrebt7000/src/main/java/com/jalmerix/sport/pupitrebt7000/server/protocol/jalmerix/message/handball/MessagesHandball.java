/*
 * Builds the handball frames 01 to 04 (chrono, scores, six penalty displays, time-outs), each
 * getter returning its frame or null when nothing changed and sending is not forced. Each getter
 * keeps its own last-sent values in fields and compares the new formatted text with them, so the
 * getters do not depend on one another's call order. Penalty and time-out chronos are looked up by
 * name in the protocol service's chrono map, and scores are compared with those held by the
 * SessionProtocol singleton. Frame 03 is filled from per-display maps that setPen refreshes before
 * they are read.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.handball;

import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.ChronoMessage;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message01;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message02;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message03;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message04;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.MessageSport;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.MessagesUtils;
import com.jalmerix.sport.pupitrebt7000.server.protocol.session.SessionProtocol;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty.PenaltiesEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty.PenaltyEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.ChronoManage;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;

import java.util.HashMap;
import java.util.Map;

/**
 * Mes messages handball.
 */

public class MessagesHandball extends MessageSport {


    /**
     * Last chrono text sent in frame 01; starting empty makes the first formatted value count as a
     * change.
     */
    private String oldValueWatch = "";
    /**
     * Last time-out chrono text (SS format); starting null makes the first time-out value count as
     * a change.
     */
    private String oldValueWatchTimeOut;
    /**
     * Rounded time-out chrono value at the moment its text last changed, used as the reference for
     * the half-second visibility step.
     */
    private long timeOutBlink = 0;
    /**
     * Last penalty chrono text per display, "000" when the display has no active penalty.
     */
    private Map<EnumDisplay, String> listOldValueByDisplay = new HashMap<>();
    /**
     * Shirt number shown per penalty display, two spaces when empty.
     */
    private Map<EnumDisplay, String> listNumberPlayerByDisplay = new HashMap<>();

    /**
     * Whether frame 04 currently shows the requesting team's time-out count reduced by one.
     */
    private boolean timeOutVisible;

    public MessagesHandball() {}

    /**
     * Permet de récuperer la bonne trame message 1.
     *
     * @return message01 message.
     */
    public Message01 getMessage01(boolean sendForce, ChronoEvent chrono, boolean stateBuzzer, TeamGame teamGameHome, TeamGame teamGameGuest, boolean beforeGame, boolean afterGame, boolean lastMinuteInThenSecond) {
        Message01 message01 = new Message01();
        if (chrono == null) {
            return null;
        }
        message01.setChronoStop(!chrono.isStarted());
        message01.setNouveauMatch(false);
        message01.setKlaxonOn(stateBuzzer);
        if (teamGameHome != null && teamGameGuest != null) {
            message01.setNbTimeOut(teamGameHome.getNbTimeOut(), teamGameGuest.getNbTimeOut());
        }
        // The before-game and after-game flags are passed with the session period so the frame can
        // mark those states.
        message01.setNbPeriod(SessionProtocol.getInstance().getPeriod(), beforeGame, afterGame);
        // Any chrono other than "TPS-JEU" marks the frame as between periods.
        message01.setInterPeriod(!"TPS-JEU".equals(chrono.getChronoName()));

        ChronoManage.ChronoDixiem dixiem;
        if ("TPS-JEU".equals(chrono.getChronoName())) {
            dixiem = lastMinuteInThenSecond ? ChronoManage.ChronoDixiem.SECONDES_60 : ChronoManage.ChronoDixiem.NONE;
        } else {
            dixiem = ChronoManage.ChronoDixiem.NONE;
        }

        ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chrono, dixiem, ChronoMessage.EnumFormat.MMSS);

        // The tenths flag compares the rounded value with the threshold of the mode chosen above,
        // which is SECONDES_60 only for the game chrono with the option on.
        message01.setChronoDixieme(chronoMessage.getChronoSeparator().getRoundValue() < dixiem.getValue());
        message01.setValueChrono(chronoMessage.getValueStr());

        // Change is detected on the MMSS text, so time passing without changing the text sends
        // nothing.
        boolean sendMessage = !oldValueWatch.equals(chronoMessage.getValueStr());
        if (sendMessage || sendForce) {
            oldValueWatch = (chronoMessage.getValueStr());
        }
        if (sendMessage || sendForce) {
            return message01;
        } else {
            return null;
        }
    }


    /**
     * Permet de récuperer la bonne trame message 2.
     *
     * @param sendForce     force de réenvoyé l'information
     * @param teamGameHome  valeur de l'équipe à domicile.
     * @param teamGameGuest valeur de l'équipe extérieur.
     * @return message2 message.
     */
    public Message02 getMessage02(boolean sendForce, TeamGame teamGameHome, TeamGame teamGameGuest) {
        Message02 message02 = null;
        // Session scores are the default; the given teams' scores replace them and force sending
        // only when they differ. With equal scores and no force, null is returned; with a missing
        // team, the session scores are sent.
        int scoreHome = Integer.parseInt(SessionProtocol.getInstance().getTeamGameHome().getScore());
        int scoreGuest = Integer.parseInt(SessionProtocol.getInstance().getTeamGameGuest().getScore());
        if (teamGameGuest != null && teamGameHome != null) {
            if (!teamGameHome.getScore().equals(SessionProtocol.getInstance().getTeamGameHome().getScore())
                    || !teamGameGuest.getScore().equals(SessionProtocol.getInstance().getTeamGameGuest().getScore())) {
                scoreHome = Integer.parseInt(teamGameHome.getScore());
                scoreGuest = Integer.parseInt(teamGameGuest.getScore());
                sendForce = true;
            }
        } else {
            sendForce = true;
        }

        if (sendForce) {
            message02 = new Message02();
            message02.setScores(scoreHome, scoreGuest);
        }

        return message02;
    }

    /**
     * Refreshes one penalty display from the first penalty assigned to it whose chrono exists in
     * the chrono map, returning true only when its MSS text changed. Null penalties return false
     * without touching the maps, so a display never seeded reads as null in frame 03.
     */
    private boolean setPen(PenaltiesEvent penaltiesEvent, EnumDisplay display) {
        boolean update = false;
        boolean find = false;
        if (penaltiesEvent == null)
            return false;

        // Seeding blank values on first use gives the comparison below a value to compare against.
        if (listOldValueByDisplay.get(display) == null) {
            listOldValueByDisplay.put(display, "000");
            listNumberPlayerByDisplay.put(display, "  ");
        }

        for (Map.Entry<Integer, PenaltyEvent> penaltyEvent : penaltiesEvent.getMapPenalties().entrySet()) {
            if (!display.equals(penaltyEvent.getValue().getWatchPenalty().getDisplay()))
                continue;

            ChronoEvent chrono = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get(penaltyEvent.getValue().getWatchPenalty().getChronoName());
            if (chrono == null)
                continue;

            find = true;
            ChronoMessage chronoMessage;
            chronoMessage = MessagesUtils.getChronoMessage(chrono, ChronoManage.ChronoDixiem.NONE, ChronoMessage.EnumFormat.MSS);

            if (!(listOldValueByDisplay.get(display).equals(chronoMessage.getValueStr()))) {
                listOldValueByDisplay.put(display, chronoMessage.getValueStr());
                listNumberPlayerByDisplay.put(display, penaltyEvent.getValue().getShirtNumberPlayer());

                update = true;
            }
            // Only the first matching penalty with a known chrono is shown; further penalties for
            // the same display are ignored.
            break;
        }
        // With no matching penalty, the display is reset to blank, yet false is returned, so
        // clearing a display alone does not trigger sending.
        if (!find){
            listOldValueByDisplay.put(display, "000");
            listNumberPlayerByDisplay.put(display, "  ");
        }
        return update;
    }

    /**
     * Permet de récuperer la bonne trame message 3.
     *
     * @param sendForce           force de réenvoyé l'information
     * @param penaltiesEventHome  valeur des pénalité équipes à domicile.
     * @param penaltiesEventGuest valeur des pénalités équipes extérieur.
     * @return message3 message.
     */
    public Message03 getMessage03(boolean sendForce, PenaltiesEvent penaltiesEventHome, PenaltiesEvent penaltiesEventGuest) {
        Message03 message03 = new Message03();
        // The non-short-circuit |= makes all six setPen calls run, so every display is refreshed
        // even after an earlier one reports a change.
        boolean sendMessage = setPen(penaltiesEventHome, EnumDisplay.AFF_CHRONO_PEN_L1);
        sendMessage |= setPen(penaltiesEventHome, EnumDisplay.AFF_CHRONO_PEN_L2);
        sendMessage |= setPen(penaltiesEventHome, EnumDisplay.AFF_CHRONO_PEN_L3);
        sendMessage |= setPen(penaltiesEventGuest, EnumDisplay.AFF_CHRONO_PEN_V1);
        sendMessage |= setPen(penaltiesEventGuest, EnumDisplay.AFF_CHRONO_PEN_V2);
        sendMessage |= setPen(penaltiesEventGuest, EnumDisplay.AFF_CHRONO_PEN_V3);

        // The frame is always built from the stored maps, so unchanged displays repeat their last
        // values.
        message03.setValueHome1(listOldValueByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_L1), listNumberPlayerByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_L1));
        message03.setValueHome2(listOldValueByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_L2), listNumberPlayerByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_L2));
        message03.setValueHome3(listOldValueByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_L3), listNumberPlayerByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_L3));
        message03.setValueGuest1(listOldValueByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_V1), listNumberPlayerByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_V1));
        message03.setValueGuest2(listOldValueByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_V2), listNumberPlayerByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_V2));
        message03.setValueGuest3(listOldValueByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_V3), listNumberPlayerByDisplay.get(EnumDisplay.AFF_CHRONO_PEN_V3));
        if (sendMessage || sendForce) {
            return message03;
        }
        return null;
    }

    /**
     * Permet de récuperer la bonne trame message 4.
     *
     * @param sendForce     force de réenvoyé l'information
     * @param teamGameHome  valeur de l'équipe à domicile.
     * @param teamGameGuest valeur de l'équipe extérieur.
     * @param timeOutTeam   valeur de l'équipe qui a demandé le temps mort.
     * @return message4 message.
     */
    public Message04 getMessage04(boolean sendForce, TeamGame teamGameHome, TeamGame teamGameGuest, EnumTypeTeam timeOutTeam) {
        // Both teams are dereferenced without a null check, so callers must pass them.
        boolean sendMessage = false;
        Message04 message04 = new Message04();

        // set les temps morts par équipes

        message04.setNbTimeOut(teamGameHome.getNbTimeOut(), teamGameGuest.getNbTimeOut());
        // "00" stays as the chrono text unless a running time-out chrono is found below.
        message04.setValueChrono("00");


        if (timeOutTeam != null) {
            ChronoEvent chronoTimeOut;
            // The requesting team selects the chrono named "TM_HOME" or "TM_GUEST".
            if (timeOutTeam.equals(EnumTypeTeam.HOME)) {
                chronoTimeOut = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("TM_HOME");
            } else {
                chronoTimeOut = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("TM_GUEST");
            }
            if (chronoTimeOut != null) {
                ChronoMessage chronoMessage;
                chronoMessage = MessagesUtils.getChronoMessage(chronoTimeOut, ChronoManage.ChronoDixiem.NONE, ChronoMessage.EnumFormat.SS);
                // Only a running time-out chrono is shown and drives the blink; a stopped one
                // leaves "00".
                if (chronoTimeOut.isStarted()) {
                    message04.setValueChrono(chronoMessage.getValueStr());
                    // A new text resets the blink reference and hides the reduced count, so the
                    // count is hidden at each text change.
                    if (!chronoMessage.getValueStr().equals(oldValueWatchTimeOut)) {
                        timeOutBlink = chronoMessage.getChronoSeparator().getRoundValue();
                        timeOutVisible = false;
                        sendMessage = true;
                    } else {
                        // Once the rounded value has moved half of EnumTime.SECOND from the
                        // reference, the reduced count becomes visible and one more frame is sent:
                        // text changed at 30 s, visible at 29.5 s.
                        boolean tempTimeOutVisible = Math.abs(timeOutBlink - chronoMessage.getChronoSeparator().getRoundValue()) >= (EnumTime.SECOND.getTime() / 2);
                        if (!timeOutVisible && tempTimeOutVisible) {
                            timeOutVisible = true;
                            sendMessage = true;
                        }
                    }
                    if (timeOutVisible) {
                        // The requesting team's count is shown minus one, never below 0, so 2
                        // time-outs alternate between 2 and 1.
                        if (timeOutTeam.equals(EnumTypeTeam.HOME)) {
                            message04.setNbTimeOut(Math.max(teamGameHome.getNbTimeOut() - 1, 0), teamGameGuest.getNbTimeOut());
                        } else {
                            message04.setNbTimeOut(teamGameHome.getNbTimeOut(), Math.max(teamGameGuest.getNbTimeOut() - 1, 0));
                        }
                    }
                }
                // The text is recorded even when the chrono is stopped, and a forced call or
                // changed text triggers sending.
                if (sendForce || !chronoMessage.getValueStr().equals(oldValueWatchTimeOut)) {
                    oldValueWatchTimeOut = (chronoMessage.getValueStr());
                    sendMessage = true;
                }
            }
        }

        if (sendMessage || sendForce) {
            return message04;
        } else {
            return null;
        }
    }

}
