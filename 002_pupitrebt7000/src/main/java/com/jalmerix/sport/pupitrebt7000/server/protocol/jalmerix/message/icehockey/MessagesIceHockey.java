/*
 * Builds the ice-hockey scoreboard messages Message11 to Message16 from the game chrono, the team
 * scores, the penalties and the time-out chronos. Each method returns a filled message only when
 * something it displays differs from what this instance last recorded, or when the caller forces a
 * send; otherwise it returns null. The instance fields are that record, so the same instance must
 * be reused across successive calls for change detection to work. Penalty and time-out chronos are
 * looked up by name in the protocol service's chrono map. The display slots are split this way:
 * Message12 holds home L1/L2, Message13 guest V1/V2, Message14 the third slot of each team, and
 * Message15 the shirt numbers for all six.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.icehockey;

import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.ChronoMessage;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message11;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message12;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message13;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message14;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message15;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message16;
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

import java.util.Map;

public class MessagesIceHockey {

    /**
     * Last game-chrono text recorded by getMessage11; starting empty means the first chrono text
     * that differs from the empty string causes a send.
     */
    private String oldValueWatch = "";

    /**
     * Last time-out chrono text; it starts null, so the first equals check in getMessage16 is
     * false and the first time-out chrono text is always sent.
     */
    private String oldValueWatchTimeOut;

    /**
     * Whether the reduced time-out count is currently shown; it is reset to false on every change
     * of the time-out chrono text.
     */
    private boolean timeOutVisible;

    /**
     * Round value of the time-out chrono at its latest text change; it starts the half-second
     * window after which the count switches.
     */
    private long timeOutBlink = 0;

    /**
     * Last penalty value per display slot (Home = L slots, Guest = V slots). Each one is passed to
     * setDataOne/setDataTwo and replaced from getValuePenOne/getValuePenTwo only when that setter
     * returns true.
     */
    private long oldValuePenHome1;

    private long oldValuePenHome2;

    private long oldValuePenHome3;

    private long oldValuePenGuest1;

    private long oldValuePenGuest2;

    private long oldValuePenGuest3;

    /**
     * Last shirt number sent per slot by getMessage15; an empty string means the slot is treated
     * as cleared.
     */
    private String oldPenHome1 = "";

    private String oldPenHome2 = "";

    private String oldPenHome3 = "";

    private String oldPenGuest1 = "";

    private String oldPenGuest2 = "";

    private String oldPenGuest3 = "";

    /**
     * Game-chrono message: fills in the period, buzzer, stop state and chrono text, and returns it
     * when the text changed, a score changed or sendForce is set.
     */
    public Message11 getMessage11(boolean sendForce, ChronoEvent chrono,
            boolean stateBuzzer, TeamGame teamGameHome, TeamGame teamGameGuest,
            boolean beforeGame, boolean afterGame, boolean lastMinuteInThenSecond) {
        Message11 message = new Message11();
        // A null chrono yields null even when a send is forced.
        if (chrono == null) { return null; }

        // Missing teams, or a score that differs from the one stored in the session, force a send
        // so score changes go out even while the chrono text is unchanged.
        if (teamGameGuest == null || teamGameHome == null) {
            sendForce = true;
        }
        else if (!teamGameHome.getScore().equals(SessionProtocol.getInstance().getTeamGameHome().getScore())
                || !teamGameGuest.getScore().equals(SessionProtocol.getInstance().getTeamGameGuest().getScore())) {
            sendForce = true;
        }

        message.setNbPeriod(SessionProtocol.getInstance().getPeriod(), beforeGame, afterGame);
        message.setNouveauMatch(false);
        message.setKlaxonOn(stateBuzzer);
        message.setChronoDixieme(false);
        message.setChronoStop(!chrono.isStarted());
        // Any chrono not named "TPS-JEU" is flagged as an inter-period chrono.
        message.setInterPeriod(!"TPS-JEU".equals(chrono.getChronoName()));

        // Tenths are requested only for the game chrono and only when lastMinuteInThenSecond is
        // set; every other case uses NONE.
        final ChronoManage.ChronoDixiem dixiem = "TPS-JEU".equals(chrono.getChronoName()) ? (lastMinuteInThenSecond ? ChronoManage.ChronoDixiem.SECONDES_60
                : ChronoManage.ChronoDixiem.NONE)
                : ChronoManage.ChronoDixiem.NONE;

        final ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chrono, dixiem, ChronoMessage.EnumFormat.MMSSD);
        // Overrides the false set above: the tenths flag turns on once the chrono's rounded value
        // falls below the threshold value of the chosen dixiem.
        message.setChronoDixieme(chronoMessage.getChronoSeparator().getRoundValue() < dixiem.getValue());
        message.setValueChrono(chronoMessage.getValueStr());

        // Comparison is on the formatted text, so only a change visible on the display counts; a
        // forced send also records the text, which makes it the new baseline.
        boolean sendMessage = !oldValueWatch.equals(chronoMessage.getValueStr());
        if ((sendMessage) || (sendForce)) {
            oldValueWatch = chronoMessage.getValueStr();
        }

        // Scores are set only when both teams are present; Integer.parseInt throws
        // NumberFormatException on a non-numeric score string.
        if (teamGameHome != null && teamGameGuest != null) {
            message.setScores(Integer.parseInt(teamGameHome.getScore()), Integer.parseInt(teamGameGuest.getScore()));
        }

        if (sendMessage || sendForce) {
            return message;
        }
        else {
            return null;
        }
    }

    /**
     * Home penalty message for slots L1 and L2. Each home penalty's watch display picks its slot,
     * and its chrono is fetched by name from the protocol service. A send happens only when a
     * setter reports true or sendForce is set.
     */
    public Message12 getMessage12(boolean sendForce, PenaltiesEvent penaltiesEventHome) {
        final Message12 message = new Message12();
        boolean sendMessage = false;
        // With no home penalties, a forced call still returns an empty message and an unforced one
        // returns null.
        if (penaltiesEventHome != null) {
            for (final Map.Entry<Integer, PenaltyEvent> penaltyEvent : penaltiesEventHome.getMapPenalties().entrySet()) {
                if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_L1) {
                    if (message.setDataOne(penaltyEvent.getValue(), ServiceFacade.INSTANCE
                            .getProtocolService().getMapChrono().get(penaltyEvent.getValue().getWatchPenalty().getChronoName()),
                            oldValuePenHome1)) {
                        sendMessage = true;
                        // The value read back from the message becomes the baseline for the next
                        // comparison in this slot.
                        oldValuePenHome1 = message.getValuePenOne();
                    }

                }
                else if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_L2) {
                    if (message.setDataTwo(penaltyEvent.getValue(), ServiceFacade.INSTANCE
                            .getProtocolService().getMapChrono().get(penaltyEvent.getValue().getWatchPenalty().getChronoName()),
                            oldValuePenHome2)) {
                        sendMessage = true;
                        oldValuePenHome2 = message.getValuePenTwo();
                    }
                }
            }
        }

        if (sendMessage || sendForce) {
            return message;
        }
        else {
            return null;
        }
    }

    /**
     * Guest counterpart of getMessage12, for slots V1 and V2 with their own baselines.
     */
    public Message13 getMessage13(boolean sendForce, PenaltiesEvent penaltiesEventGuest) {
        final Message13 message = new Message13();
        boolean sendMessage = false;
        if (penaltiesEventGuest != null) {
            for (final Map.Entry<Integer, PenaltyEvent> penaltyEvent : penaltiesEventGuest.getMapPenalties().entrySet()) {
                if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_V1) {
                    if (message.setDataOne(penaltyEvent.getValue(), ServiceFacade.INSTANCE
                            .getProtocolService().getMapChrono().get(penaltyEvent.getValue().getWatchPenalty().getChronoName()),
                            oldValuePenGuest1)) {
                        sendMessage = true;
                        oldValuePenGuest1 = message.getValuePenOne();
                    }

                }
                else if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_V2) {
                    if (message.setDataTwo(penaltyEvent.getValue(), ServiceFacade.INSTANCE
                            .getProtocolService().getMapChrono().get(penaltyEvent.getValue().getWatchPenalty().getChronoName()),
                            oldValuePenGuest2)) {
                        sendMessage = true;
                        oldValuePenGuest2 = message.getValuePenTwo();
                    }
                }
            }
        }

        if (sendMessage || sendForce) {
            return message;
        }
        else {
            return null;
        }
    }

    /**
     * Third-slot message for both teams: home L3 goes into the first data part and guest V3 into
     * the second, each with its own baseline.
     */
    public Message14 getMessage14(boolean sendForce, PenaltiesEvent penaltiesEventHome, PenaltiesEvent penaltiesEventGuest) {
        final Message14 message = new Message14();
        boolean sendMessage = false;
        if (penaltiesEventHome != null) {
            for (final Map.Entry<Integer, PenaltyEvent> penaltyEvent : penaltiesEventHome.getMapPenalties().entrySet()) {
                if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_L3) {
                    if (message.setDataOne(penaltyEvent.getValue(), ServiceFacade.INSTANCE
                            .getProtocolService().getMapChrono().get(penaltyEvent.getValue().getWatchPenalty().getChronoName()),
                            oldValuePenHome3)) {
                        sendMessage = true;
                        oldValuePenHome3 = message.getValuePenOne();
                    }
                }
            }
        }

        // Handled independently of the home loop, so a change in either team's third slot alone
        // triggers a send.
        if (penaltiesEventGuest != null) {
            for (final Map.Entry<Integer, PenaltyEvent> penaltyEvent : penaltiesEventGuest.getMapPenalties().entrySet()) {
                if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_V3) {
                    if (message.setDataTwo(penaltyEvent.getValue(), ServiceFacade.INSTANCE
                            .getProtocolService().getMapChrono().get(penaltyEvent.getValue().getWatchPenalty().getChronoName()),
                            oldValuePenGuest3)) {
                        sendMessage = true;
                        oldValuePenGuest3 = message.getValuePenTwo();
                    }
                }
            }
        }

        if (sendMessage || sendForce) {
            return message;
        }
        else {
            return null;
        }
    }

    /**
     * Shirt-number message for all six penalty slots; it has no force flag and returns null when
     * nothing changed. Unlike the other penalty methods, neither argument is checked for null, so
     * both must be non-null.
     */
    public Message15 getMessage15(PenaltiesEvent penaltiesEventHome, PenaltiesEvent penaltiesEventGuest) {
        Message15 message = new Message15();
        boolean send = false;
        // Per-call flags marking which home slots hold a penalty in this call; they drive the
        // clearing step after the loop.
        boolean penHome1Act = false;
        boolean penHome2Act = false;
        boolean penHome3Act = false;
        for (final Map.Entry<Integer, PenaltyEvent> penaltyEvent : penaltiesEventHome.getMapPenalties().entrySet()) {
            if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_L1) {
                penHome1Act = true;
                // "%2s" left-pads to two characters ("7" becomes " 7"), while the baseline keeps
                // the raw shirt number, so the comparison below is on the unpadded value.
                message.setPenPlayerHome1(String.format("%2s", penaltyEvent.getValue().getShirtNumberPlayer()));
                if (!oldPenHome1.equals(penaltyEvent.getValue().getShirtNumberPlayer())) {
                    oldPenHome1 = penaltyEvent.getValue().getShirtNumberPlayer();
                    send = true;
                }
            }
            else if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_L2) {
                penHome2Act = true;
                message.setPenPlayerHome2(String.format("%2s", penaltyEvent.getValue().getShirtNumberPlayer()));
                if (!oldPenHome2.equals(penaltyEvent.getValue().getShirtNumberPlayer())) {
                    oldPenHome2 = penaltyEvent.getValue().getShirtNumberPlayer();
                    send = true;
                }
            }
            else if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_L3) {
                penHome3Act = true;
                message.setPenPlayerHome3(String.format("%2s", penaltyEvent.getValue().getShirtNumberPlayer()));
                if (!oldPenHome3.equals(penaltyEvent.getValue().getShirtNumberPlayer())) {
                    oldPenHome3 = penaltyEvent.getValue().getShirtNumberPlayer();
                    send = true;
                }
            }
        }
        // A slot that was shown before but has no penalty now is cleared once: the baseline is
        // emptied, the field is set to null and a send happens. The next call then sees an empty
        // baseline and does not send again.
        if (!penHome1Act && !oldPenHome1.isEmpty()) {
            oldPenHome1 = "";
            message.setPenPlayerHome1(null);
            send = true;
        }
        if (!penHome2Act && !oldPenHome2.isEmpty()) {
            oldPenHome2 = "";
            message.setPenPlayerHome2(null);
            send = true;
        }
        if (!penHome3Act && !oldPenHome3.isEmpty()) {
            oldPenHome3 = "";
            message.setPenPlayerHome3(null);
            send = true;
        }

        // The same three flags are reused for the guest slots V1 to V3 despite their names.
        penHome1Act = false;
        penHome2Act = false;
        penHome3Act = false;
        for (final Map.Entry<Integer, PenaltyEvent> penaltyEvent : penaltiesEventGuest.getMapPenalties().entrySet()) {
            if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_V1) {
                penHome1Act = true;
                message.setPenPlayerGuest1(String.format("%2s", penaltyEvent.getValue().getShirtNumberPlayer()));
                if (!oldPenGuest1.equals(penaltyEvent.getValue().getShirtNumberPlayer())) {
                    oldPenGuest1 = penaltyEvent.getValue().getShirtNumberPlayer();
                    send = true;
                }
            }
            else if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_V2) {
                penHome2Act = true;
                message.setPenPlayerGuest2(String.format("%2s", penaltyEvent.getValue().getShirtNumberPlayer()));
                if (!oldPenGuest2.equals(penaltyEvent.getValue().getShirtNumberPlayer())) {
                    oldPenGuest2 = penaltyEvent.getValue().getShirtNumberPlayer();
                    send = true;
                }
            }
            else if (penaltyEvent.getValue().getWatchPenalty().getDisplay() == EnumDisplay.AFF_CHRONO_PEN_V3) {
                penHome3Act = true;
                message.setPenPlayerGuest3(String.format("%2s", penaltyEvent.getValue().getShirtNumberPlayer()));
                if (!oldPenGuest3.equals(penaltyEvent.getValue().getShirtNumberPlayer())) {
                    oldPenGuest3 = penaltyEvent.getValue().getShirtNumberPlayer();
                    send = true;
                }
            }
        }
        if (!penHome1Act && !oldPenGuest1.isEmpty()) {
            oldPenGuest1 = "";
            message.setPenPlayerGuest1(null);
            send = true;
        }
        if (!penHome2Act && !oldPenGuest2.isEmpty()) {
            oldPenGuest2 = "";
            message.setPenPlayerGuest2(null);
            send = true;
        }
        if (!penHome3Act && !oldPenGuest3.isEmpty()) {
            oldPenGuest3 = "";
            message.setPenPlayerGuest3(null);
            send = true;
        }

        // The message carries every slot set in this call, but it is returned only when at least
        // one slot changed or was cleared.
        if (send) {
            return message;
        }
        else {
            return null;
        }
    }

    /**
     * Time-out message: the remaining time-out counts of both teams plus, while the time-out
     * chrono of timeOutTeam runs, its seconds. It also makes the count of the team in time-out
     * switch between its full value and one less within each second.
     */
    public Message16 getMessage16(boolean sendForce, TeamGame teamGameHome, TeamGame teamGameGuest, EnumTypeTeam timeOutTeam) {
        boolean sendMessage = false;
        final Message16 message = new Message16();
        if (teamGameHome != null && teamGameGuest != null) {
            message.setNbTimeOut(teamGameHome.getNbTimeOut(), teamGameGuest.getNbTimeOut());
        }
        // Two spaces blank the chrono field unless a running time-out chrono replaces them below.
        message.setValueChrono("  ");
        // With no team in time-out, only the counts are built, and they are returned only on a
        // forced send.
        if (timeOutTeam != null) {
            ChronoEvent chronoTimeOut;
            if (timeOutTeam.equals(EnumTypeTeam.HOME)) {
                chronoTimeOut = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("TM_HOME");
            }
            else {
                chronoTimeOut = ServiceFacade.INSTANCE.getProtocolService().getMapChrono()
                        .get("TM_GUEST");
            }
            if (chronoTimeOut != null) {
                // SS format, without tenths.
                final ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chronoTimeOut, ChronoManage.ChronoDixiem.NONE,
                        ChronoMessage.EnumFormat.SS);
                // A stopped time-out chrono leaves the field blank, but its text still updates the
                // baseline below.
                if (chronoTimeOut.isStarted()) {
                    message.setValueChrono(chronoMessage.getValueStr());
                    // A new tick records its round value and switches back to the full count, so
                    // every tick sends the full count first.
                    if (!chronoMessage.getValueStr().equals(oldValueWatchTimeOut)) {
                        timeOutBlink = chronoMessage.getChronoSeparator().getRoundValue();
                        timeOutVisible = false;
                        sendMessage = true;
                    }
                    else {
                        // the time-out count shows again half a second after each chrono tick
                        final boolean tempTimeOutVisible = Math.abs(timeOutBlink
                                - chronoMessage.getChronoSeparator().getRoundValue()) >= EnumTime.SECOND
                                        .getTime() / 2;
                        // Sends only on the switch to the reduced count, so each tick produces at
                        // most two messages from this branch.
                        if (!timeOutVisible && tempTimeOutVisible) {
                            timeOutVisible = true;
                            sendMessage = true;
                        }
                    }
                    // While switched, the count of the team in time-out shows one less, floored at
                    // 0 by Math.max: 2 shows as 1, and 0 stays 0.
                    if (timeOutVisible && teamGameHome != null && teamGameGuest != null) {
                        if (timeOutTeam.equals(EnumTypeTeam.HOME)) {
                            message.setNbTimeOut(Math.max(teamGameHome.getNbTimeOut() - 1, 0), teamGameGuest.getNbTimeOut());
                        }
                        else {
                            message.setNbTimeOut(teamGameHome.getNbTimeOut(), Math.max(teamGameGuest.getNbTimeOut() - 1, 0));
                        }
                    }

                }
                // The baseline must be updated after the started branch above, which compares
                // against the previous text; updating it earlier would hide every tick from that
                // branch.
                if (sendForce || !chronoMessage.getValueStr().equals(oldValueWatchTimeOut)) {
                    oldValueWatchTimeOut = chronoMessage.getValueStr();
                    sendMessage = true;
                }
            }
        }
        // Null tells the caller there is nothing to transmit.
        if ((sendMessage) || (sendForce)) {
            return message;
        }
        else {
            return null;
        }
    }

}
