/*
 * Builds the ice-hockey scoreboard messages 11 to 17 from the game chrono, scores, timeouts and
 * penalties. Each getter returns its message only when the displayed content changed since the
 * last message it returned, or when the caller forces it, and otherwise returns null. Each getter
 * fills a fresh message and compares the displayed values with baseline fields kept on this
 * instance. When it decides to send, it moves those baselines, so one instance must be reused
 * across successive calls for change detection to work. Penalties are routed to message slots by
 * the display line of their watch, and penalty and timeout chronos are looked up by name in the
 * SessionBoxPro chrono map.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message.icehockey;

import com.jalmerix.sport.boxpro.protocols.protocoltv.message.ChronoMessage;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.ChronoMessage.EnumFormat;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message11;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message12;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message13;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message14;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message15;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message16;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message17;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.MessagesUtils;
import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty.PenaltiesEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty.PenaltyEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.ChronoManage.ChronoDixiem;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;

import java.util.Map.Entry;

/**
 * Every baseline field below belongs to exactly one getter: 11 uses the chrono text, 12 to 14 the
 * penalty chrono values, 15 the shirt numbers, 16 the timeout fields and 17 the ten-minute penalty
 * values.
 */
public class MessagesIceHockey {

    // ValueChrono Matchs
    private String oldValueWatch = "";
    // ValueChrono TimeOut
    private String oldValueWatchTimeOut;

    /**
     * True during the visible phase of the timeout blink; getMessage16 clears it on each new
     * chrono text and sets it once half of EnumTime.SECOND has passed.
     */
    private boolean timeOutVisible;
    /**
     * Rounded chrono value captured when the timeout chrono text last changed; the blink phase is
     * measured from it.
     */
    private long timeOutBlink = 0;

    // Value Penalies 1 to 6
    private long oldValuePenHome1, oldValuePenHome2, oldValuePenHome3, oldValuePenGuest1, oldValuePenGuest2, oldValuePenGuest3;

    // Value Player Pen 1 to 6
    private String oldPenHome1 = "", oldPenHome2 = "", oldPenHome3 = "", oldPenGuest1 = "", oldPenGuest2 = "", oldPenGuest3 = "";

    // Value Penalies 10 minutes
    private long oldValuePen10Home1, oldValuePen10Home2, oldValuePen10Guest1, oldValuePen10Guest2;

    // Value Player Pen 10 minutes
    private String oldPen10Home1 = "", oldPen10Home2 = "", oldPen10Guest1 = "", oldPen10Guest2 = "";

    /**
     * Returns null when chrono is null. Otherwise it returns the clock and score message if the
     * clock text changed, either score differs from the session's, either team is missing, or
     * pSendForce is set.
     */
    public Message11 getMessage11(boolean pSendForce, ChronoEvent chrono, boolean pStateBuzzer, TeamGame teamGameHome, TeamGame teamGameGuest, boolean pBeforeGame, boolean pAfterGame, boolean pLastMinuteInThenSecond) {

        boolean sendForce = pSendForce;
        Message11 message11 = new Message11();

        // The check comes after the message is created, so a null chrono returns null even when
        // pSendForce is true.
        if (chrono == null) {
            return null;
        }

        // Retreive scores to see if send message or not
        if (teamGameGuest == null || teamGameHome == null) {
            // Without both teams there is nothing to compare, so the send is forced and the
            // message goes out without scores set.
            sendForce=true;
        }
        else if (!teamGameHome.getScore().equals(SessionBoxPro.getInstance().getTeamGameHome().getScore())
                || !teamGameGuest.getScore().equals(SessionBoxPro.getInstance().getTeamGameGuest().getScore())) {
            // A score that differs from the session's current team score forces the send even when
            // the clock text is unchanged.
            sendForce=true;
        }

        message11.setNbPeriod(SessionBoxPro.getInstance().getPeriod(), pBeforeGame, pAfterGame);
        message11.setNouveauMatch(false);
        message11.setKlaxonOn(pStateBuzzer);
        message11.setChronoDixieme(false);
        message11.setChronoStop(!chrono.isStarted());
        // Any chrono other than the one named TPS-JEU is treated as an inter-period chrono.
        message11.setInterPeriod("TPS-JEU".equals(chrono.getChronoName()) ? false : true);

        ChronoDixiem lChronoDixiem = ChronoDixiem.NONE;
        if ("TPS-JEU".equals(chrono.getChronoName())) {
            // Only the TPS-JEU chrono in the last minute asks for tenths, with SECONDES_60 as the
            // threshold; every other case uses NONE.
            lChronoDixiem = pLastMinuteInThenSecond ? ChronoDixiem.SECONDES_60 : ChronoDixiem.NONE;
        } else {
            lChronoDixiem = ChronoDixiem.NONE;
        }
        ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chrono, lChronoDixiem, EnumFormat.MMSSD);

        // Tenths are flagged when the chrono's rounded value is below the threshold value of
        // lChronoDixiem.
        message11.setChronoDixieme(chronoMessage.getChronoSeparator().getRoundValue() < lChronoDixiem.getValue());
        message11.setValueChrono(chronoMessage.getValueStr());

        // Detection des envois de message si donnée modifiée
        boolean sendMessage = !oldValueWatch.equals(chronoMessage.getValueStr()) ? true : false;

        // The baseline also moves on a forced send, so the next call compares against what was
        // last sent.
        if (sendMessage || sendForce) {
            oldValueWatch = chronoMessage.getValueStr();
        }

        if (teamGameGuest != null && teamGameHome != null) {
            // Integer.parseInt throws NumberFormatException if either score text is not a plain
            // integer.
            message11.setScores(Integer.parseInt(teamGameHome.getScore()),
                    Integer.parseInt(teamGameGuest.getScore()));
        }

        return (sendMessage || sendForce) ? message11 : null;
    }

    /**
     * Builds the home team's first and second penalty chrono lines; a null penaltiesEventHome
     * yields an empty message that is returned only when pSendForce is set.
     */
    public Message12 getMessage12(boolean pSendForce, PenaltiesEvent penaltiesEventHome) {
        boolean sendForce = pSendForce;

        Message12 message12 = new Message12();
        boolean sendMessage = false;

        if (penaltiesEventHome != null) {
            for (Entry<Integer, PenaltyEvent> penaltyEvent : penaltiesEventHome.getMapPenalties().entrySet()) {
                // Each penalty goes to a slot by the display line of its watch; home L3 penalties
                // are taken by getMessage14 and the ten-minute lines by getMessage17.
                if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_L1) {

                    // setDataOne receives the last sent value as its baseline, and its result is
                    // ORed into sendMessage, so a true result from any slot sends the whole
                    // message.
                    sendMessage |= message12.setDataOne(penaltyEvent.getValue(),
                            SessionBoxPro.getInstance().getMapChrono().get(penaltyEvent.getValue().getWatchPenalty().getChronoName()),
                            oldValuePenHome1);

                    // Detection des envois de message si donnée modifiée
                    if (sendMessage) {
                        // The baseline moves whenever this message will be sent, so it holds
                        // the value last put in a message.
                        oldValuePenHome1 = message12.getValuePenOne();
                    }
                }
                else if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_L2) {

                    sendMessage |= message12.setDataTwo(penaltyEvent.getValue(),
                            SessionBoxPro.getInstance().getMapChrono().get(penaltyEvent.getValue().getWatchPenalty().getChronoName()),
                            oldValuePenHome2);

                    // Detection des envois de message si donnée modifiée
                    if (sendMessage) {
                        // Because sendMessage accumulates over the loop, an earlier slot's true
                        // result also refreshes this baseline even when setDataTwo returned false.
                        oldValuePenHome2 = message12.getValuePenTwo();
                    }
                }
            }
        }

        return (sendMessage || sendForce) ? message12 : null;
    }

    /**
     * Guest counterpart of getMessage12, filling slots one and two from the V1 and V2 display
     * lines against the guest baselines.
     */
    public Message13 getMessage13(boolean pSendForce, PenaltiesEvent penaltiesEventGuest) {
        boolean sendForce = pSendForce;

        Message13 message13 = new Message13();
        boolean sendMessage = false;

        if (penaltiesEventGuest != null) {
            for (Entry<Integer, PenaltyEvent> penaltyEvent : penaltiesEventGuest.getMapPenalties().entrySet()) {
                if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_V1) {

                    sendMessage |= message13.setDataOne(penaltyEvent.getValue(),
                            SessionBoxPro.getInstance().getMapChrono().get(penaltyEvent.getValue().getWatchPenalty().getChronoName()),
                            oldValuePenGuest1);

                    // Detection des envois de message si donnée modifiée
                    if (sendMessage) {
                        oldValuePenGuest1 = message13.getValuePenOne();
                    }
                }
                else if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_V2) {

                    sendMessage |= message13.setDataTwo(penaltyEvent.getValue(),
                            SessionBoxPro.getInstance().getMapChrono().get(penaltyEvent.getValue().getWatchPenalty().getChronoName()),
                            oldValuePenGuest2);

                    // Detection des envois de message si donnée modifiée
                    if (sendMessage) {
                        oldValuePenGuest2 = message13.getValuePenTwo();
                    }
                }
            }
        }

        return (sendMessage || sendForce) ? message13 : null;
    }

    /**
     * Carries the third penalty line of both teams: home L3 goes to slot one and guest V3 to slot
     * two, with one send flag shared by both loops.
     */
    public Message14 getMessage14(boolean pSendForce, PenaltiesEvent penaltiesEventHome, PenaltiesEvent penaltiesEventGuest) {
        boolean sendForce = pSendForce;

        Message14 message14 = new Message14();
        boolean sendMessage = false;

        if (penaltiesEventHome != null) {
            for (Entry<Integer, PenaltyEvent> penaltyEvent : penaltiesEventHome.getMapPenalties().entrySet()) {
                if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_L3) {

                    sendMessage |= message14.setDataOne(penaltyEvent.getValue(),
                            SessionBoxPro.getInstance().getMapChrono().get(penaltyEvent.getValue().getWatchPenalty().getChronoName()),
                            oldValuePenHome3);

                    // Detection des envois de message si donnée modifiée
                    if (sendMessage) {
                        oldValuePenHome3 = message14.getValuePenOne();
                    }
                }
            }
        }
        // sendMessage is not reset between teams, so a home change also refreshes the guest
        // baseline below.
        if (penaltiesEventGuest != null) {
            for (Entry<Integer, PenaltyEvent> penaltyEvent : penaltiesEventGuest.getMapPenalties().entrySet()) {
                if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_V3) {

                    sendMessage |= message14.setDataTwo(penaltyEvent.getValue(),
                            SessionBoxPro.getInstance().getMapChrono().get(penaltyEvent.getValue().getWatchPenalty().getChronoName()),
                            oldValuePenGuest3);

                    // Detection des envois de message si donnée modifiée
                    if (sendMessage) {
                        oldValuePenGuest3 = message14.getValuePenTwo();
                    }
                }
            }
        }

        return (sendMessage || sendForce) ? message14 : null;
    }

    /**
     * Builds the shirt numbers of the players on the six penalty lines. It has no force flag, so
     * it returns a message only when a number changed or a line emptied. Both arguments are
     * dereferenced without a null check, so callers must pass non-null events.
     */
    public Message15 getMessage15(PenaltiesEvent penaltiesEventHome, PenaltiesEvent penaltiesEventGuest) {
        Message15 message15 = new Message15();
        boolean send = false;

        boolean penHome1Active=false;
        boolean penHome2Active=false;
        boolean penHome3Active=false;

        for (Entry<Integer, PenaltyEvent> penaltyEvent : penaltiesEventHome.getMapPenalties().entrySet()) {
            if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_L1) {
                penHome1Active = true;
                // %2s right-aligns the shirt number to two characters, so 7 becomes a space
                // followed by 7, while longer numbers stay whole; the baseline keeps the unpadded
                // text.
                message15.setPenPlayerHome1(String.format("%2s", penaltyEvent.getValue().getShirtNumberPlayer()));
                // Every active line is written into the message on each call, so a sent message
                // carries all current numbers, not only the changed one.
                if (!oldPenHome1.equals(penaltyEvent.getValue().getShirtNumberPlayer())) {
                    oldPenHome1 = penaltyEvent.getValue().getShirtNumberPlayer();
                    send = true;
                }
            }
            else if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_L2) {
                penHome2Active = true;
                message15.setPenPlayerHome2(String.format("%2s", penaltyEvent.getValue().getShirtNumberPlayer()));
                if (!oldPenHome2.equals(penaltyEvent.getValue().getShirtNumberPlayer())) {
                    oldPenHome2 = penaltyEvent.getValue().getShirtNumberPlayer();
                    send = true;
                }
            }
            else if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_L3) {
                penHome3Active = true;
                message15.setPenPlayerHome3(String.format("%2s", penaltyEvent.getValue().getShirtNumberPlayer()));
                if (!oldPenHome3.equals(penaltyEvent.getValue().getShirtNumberPlayer())) {
                    oldPenHome3 = penaltyEvent.getValue().getShirtNumberPlayer();
                    send = true;
                }
            }
        }
        // A line that had a number before but no penalty now gets its baseline cleared and its
        // slot set to null; the send happens only once, since the cleared baseline stops the test
        // from matching again.
        if (penHome1Active==false && !oldPenHome1.isEmpty()) {
            oldPenHome1 = "";
            message15.setPenPlayerHome1(null);
            send = true;
        }
        if (penHome2Active==false && !oldPenHome2.isEmpty()) {
            oldPenHome2 = "";
            message15.setPenPlayerHome2(null);
            send = true;
        }
        if (penHome3Active==false && !oldPenHome3.isEmpty()) {
            oldPenHome3 = "";
            message15.setPenPlayerHome3(null);
            send = true;
        }

        // Same detection for the guest lines V1 to V3, sharing the send flag with the home half.
        boolean penGuest1Active=false;
        boolean penGuest2Active=false;
        boolean penGuest3Active=false;

        for (Entry<Integer, PenaltyEvent> penaltyEvent : penaltiesEventGuest.getMapPenalties().entrySet()) {
            if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_V1) {
                penGuest1Active = true;
                message15.setPenPlayerGuest1(String.format("%2s", penaltyEvent.getValue().getShirtNumberPlayer()));
                if (!oldPenGuest1.equals(penaltyEvent.getValue().getShirtNumberPlayer())) {
                    oldPenGuest1 = penaltyEvent.getValue().getShirtNumberPlayer();
                    send = true;
                }
            }
            else if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_V2) {
                penGuest2Active = true;
                message15.setPenPlayerGuest2(String.format("%2s", penaltyEvent.getValue().getShirtNumberPlayer()));
                if (!oldPenGuest2.equals(penaltyEvent.getValue().getShirtNumberPlayer())) {
                    oldPenGuest2 = penaltyEvent.getValue().getShirtNumberPlayer();
                    send = true;
                }
            }
            else if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_V3) {
                penGuest3Active = true;
                message15.setPenPlayerGuest3(String.format("%2s", penaltyEvent.getValue().getShirtNumberPlayer()));
                if (!oldPenGuest3.equals(penaltyEvent.getValue().getShirtNumberPlayer())) {
                    oldPenGuest3 = penaltyEvent.getValue().getShirtNumberPlayer();
                    send = true;
                }
            }
        }
        if (penGuest1Active==false && !oldPenGuest1.isEmpty()) {
            oldPenGuest1 = "";
            message15.setPenPlayerGuest1(null);
            send = true;
        }
        if (penGuest2Active==false && !oldPenGuest2.isEmpty()) {
            oldPenGuest2 = "";
            message15.setPenPlayerGuest2(null);
            send = true;
        }
        if (penGuest3Active==false && !oldPenGuest3.isEmpty()) {
            oldPenGuest3 = "";
            message15.setPenPlayerGuest3(null);
            send = true;
        }

        return (send) ? message15 : null;
    }

    /**
     * Builds the timeout counts and the running timeout chrono, making the calling team's count
     * blink while its timeout chrono runs.
     */
    public Message16 getMessage16(final boolean pSendForce, final TeamGame teamGameHome, final TeamGame teamGameGuest, final EnumTypeTeam timeOutTeam) {
        boolean sendForce = pSendForce;
        boolean sendMessage = false;

        Message16 message16 = new Message16();

        // Gestion nombres de TimeOut
        if (teamGameHome != null && teamGameGuest != null) {
            // Without both teams the counts are left unset.
            message16.setNbTimeOut(teamGameHome.getNbTimeOut(), teamGameGuest.getNbTimeOut());
        }

        // Two spaces are the chrono text whenever there is no timeout team, no chrono is found, or
        // it is stopped.
        message16.setValueChrono("  ");

        if (timeOutTeam != null) {
            // Récupération du chrono Time out
            ChronoEvent chrono;
            // Any team other than HOME selects the TM_GUEST chrono.
            if (timeOutTeam.equals(EnumTypeTeam.HOME)) {
                chrono = SessionBoxPro.getInstance().getMapChrono().get("TM_HOME");
            } else {
                chrono = SessionBoxPro.getInstance().getMapChrono().get("TM_GUEST");
            }

            if (chrono != null) {

                ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chrono, ChronoDixiem.NONE, EnumFormat.SS);

                // A stopped chrono keeps the blank text, but the baseline below still moves, so a
                // change in its value still triggers a send.
                if (chrono.isStarted()) {
                    message16.setValueChrono(chronoMessage.getValueStr());

                    // Detection des envois de message si donnée modifiée pour le clignotant
                    if (!chronoMessage.getValueStr().equals(oldValueWatchTimeOut)) {
                        timeOutBlink = chronoMessage.getChronoSeparator().getRoundValue();
                        timeOutVisible = false;
                        sendMessage = true;
                    }
                    else {
                        // Math.abs lets the gap count whether the chrono runs up or down; the
                        // visible phase starts once the gap reaches half of EnumTime.SECOND, and
                        // it sends only on that first switch.
                        boolean tempTimeOutVisible = (Math.abs(timeOutBlink - chronoMessage.getChronoSeparator().getRoundValue()) >= EnumTime.SECOND.getTime() / 2);
                        if (!timeOutVisible && tempTimeOutVisible) {
                            timeOutVisible = true;
                            sendMessage = true;
                        }
                    }

                    // Strategie => on decale visuellement le padding de time out ( appel time out = décalage a droite )
                    if (timeOutVisible && teamGameHome != null && teamGameGuest != null) {
                        if (timeOutTeam.equals(EnumTypeTeam.HOME)) {
                            message16.setNbTimeOut(Math.max(teamGameHome.getNbTimeOut() - 1, 0), teamGameGuest.getNbTimeOut());
                        } else {
                            message16.setNbTimeOut(teamGameHome.getNbTimeOut(), Math.max(teamGameGuest.getNbTimeOut() - 1, 0));
                        }
                    }

                }

                // This test must stay after the blink test, which reads the old baseline; moving
                // the update earlier would make every tick look unchanged, and the hidden phase
                // would never restart.
                if (sendForce || !chronoMessage.getValueStr().equals(oldValueWatchTimeOut)) {
                    oldValueWatchTimeOut = chronoMessage.getValueStr();
                    sendMessage = true;
                }

            }
        }

        return (sendMessage || sendForce) ? message16 : null;
    }

    /**
     * Builds the ten-minute penalty lines, two per team, from the AFF_PEN_10 display lines, with
     * the same cumulative send flag and baseline moves as getMessage12.
     */
    public Message17 getMessage17(boolean pSendForce, PenaltiesEvent penaltiesEventHome, PenaltiesEvent penaltiesEventGuest) {
        boolean sendForce = pSendForce;

        Message17 message17 = new Message17();

        boolean sendMessage = false;

        if (penaltiesEventHome != null) {
            for (Entry<Integer, PenaltyEvent> penaltyEvent : penaltiesEventHome.getMapPenalties().entrySet()) {
                if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_PEN_10_L1) {
                    sendMessage |= message17.setDataHomeOne(penaltyEvent.getValue(),
                            SessionBoxPro.getInstance().getMapChrono().get(penaltyEvent.getValue().getWatchPenalty().getChronoName()),
                            oldValuePen10Home1);

                    // Detection des envois de message si donnée modifiée
                    if (sendMessage) {
                        oldValuePen10Home1 = message17.getValuePenHomeOne();
                    }
                }
                else if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_PEN_10_L2) {

                    sendMessage |= message17.setDataHomeTwo(penaltyEvent.getValue(),
                            SessionBoxPro.getInstance().getMapChrono().get(penaltyEvent.getValue().getWatchPenalty().getChronoName()),
                            oldValuePen10Home2);

                    // Detection des envois de message si donnée modifiée
                    if (sendMessage) {
                        oldValuePen10Home2 = message17.getValuePenHomeTwo();
                    }
                }
            }
        }
        // The guest loop continues the same flag, so any home change also refreshes the guest
        // baselines.
        if (penaltiesEventGuest != null) {
            for (Entry<Integer, PenaltyEvent> penaltyEvent : penaltiesEventGuest.getMapPenalties().entrySet()) {
                if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_PEN_10_V1) {

                    sendMessage |= message17.setDataGuestOne(penaltyEvent.getValue(),
                            SessionBoxPro.getInstance().getMapChrono().get(penaltyEvent.getValue().getWatchPenalty().getChronoName()),
                            oldValuePen10Guest1);

                    // Detection des envois de message si donnée modifiée
                    if (sendMessage) {
                        oldValuePen10Guest1 = message17.getValuePenGuestOne();
                    }
                }
                else if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_PEN_10_V2) {

                    sendMessage |= message17.setDataGuestTwo(penaltyEvent.getValue(),
                            SessionBoxPro.getInstance().getMapChrono().get(penaltyEvent.getValue().getWatchPenalty().getChronoName()),
                            oldValuePen10Guest2);

                    // Detection des envois de message si donnée modifiée
                    if (sendMessage) {
                        oldValuePen10Guest2 = message17.getValuePenGuestTwo();
                    }
                }
            }
        }

        return (sendMessage || sendForce) ? message17 : null;
    }
}
