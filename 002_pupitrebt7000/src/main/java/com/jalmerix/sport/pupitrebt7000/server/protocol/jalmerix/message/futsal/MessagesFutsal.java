/*
 * Builds the futsal frame 45 from a chrono event, the buzzer state and both team scores, and
 * decides whether it needs to be sent. Period limits and the tenths option come from the sport
 * parameters of the SessionProtocol singleton, and the given scores are compared with the scores
 * the session holds. The only state kept between calls is the last rounded chrono value returned.
 * A frame is returned when that value changed, a score differs, a team is missing or the caller
 * forces it; otherwise the result is null, meaning nothing to send.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.futsal;

import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.ChronoMessage;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message45;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.MessagesUtils;
import com.jalmerix.sport.pupitrebt7000.server.protocol.session.SessionProtocol;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.ChronoManage;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;

/**
 * Mes messages futsal.
 */

public class MessagesFutsal {

    /**
     * Rounded chrono value of the last returned frame; it starts at 0 and is compared with each
     * new rounded value to detect a change.
     */
    private long oldValueWatch;

    public MessagesFutsal() {
    }

    /**
     * Permet de récuperer la bonne trame message 45.
     *
     * @return message45 message.
     */
    public Message45 getMessage45(boolean sendForce, ChronoEvent chrono, boolean stateBuzzer, TeamGame teamGameHome, TeamGame teamGameGuest) {

        Message45 message45 = new Message45();

        if (chrono == null) {
            return null;
        }

        // A score differing from the session's stored score forces sending; a missing team also
        // forces it, though the frame's scores are then left unset.
        if (teamGameGuest != null && teamGameHome != null) {
            if (!teamGameHome.getScore().equals(SessionProtocol.getInstance().getTeamGameHome().getScore())
                    || !teamGameGuest.getScore().equals(SessionProtocol.getInstance().getTeamGameGuest().getScore())) {
                sendForce = true;
            }
        } else {
            sendForce = true;
        }
        ParametersSportDTO param = SessionProtocol.getInstance().getParametersSport();
        // Reads parameter 100010001 with default 1 and parameter 100010020 with default false; the
        // casts fail if the stored values have other types.
        int nbPeriodMax = (Integer) param.getValueForParam(100010001, 1);
        boolean lastMinuteInThenSecond = (Boolean) param.getValueForParam(100010020, false);

        // Periods past nbPeriodMax count as overtime: with nbPeriodMax 2 and session period 3,
        // period is 2 and nbOverTime 1; with session period 1, nbOverTime is clamped from -1 to 0.
        int nbOverTime = SessionProtocol.getInstance().getPeriod() - nbPeriodMax;
        int period = Math.min(SessionProtocol.getInstance().getPeriod(), nbPeriodMax);
        nbOverTime = Math.max(nbOverTime, 0);

        message45.setNbPeriod(period, nbOverTime);
        if (chrono != null) {
            message45.setChronoStop(!chrono.isStarted());
        } else {
            message45.setChronoStop(true);
        }
        message45.setKlaxonOn(stateBuzzer);

        boolean masterAndDixiemeAndCountdown;
        ChronoManage.ChronoDixiem dixieme;
        // Only the game chrono "TPS-JEU" can switch to the SECONDES_60 display, and only when the
        // option is on.
        if ("TPS-JEU".equals(chrono.getChronoName())) {
            dixieme = lastMinuteInThenSecond ? ChronoManage.ChronoDixiem.SECONDES_60 : ChronoManage.ChronoDixiem.NONE;
        } else {
            dixieme = ChronoManage.ChronoDixiem.NONE;
        }
        ChronoMessage chronoMessage = MessagesUtils.getDisplayChronoFullWithOutD(chrono, dixieme);

        // The tenths flag is set for the game chrono counting down with a rounded value under
        // EnumTime.MINUTE.
        masterAndDixiemeAndCountdown = "TPS-JEU".equals(chrono.getChronoName())
                && (chronoMessage.getChronoSeparator().getRoundValue() < EnumTime.MINUTE.getTime())
                && EnumChronoMode.COUNTDOWN.equals(chrono.getChronoMode());
        if (chrono != null) {
            masterAndDixiemeAndCountdown = "TPS-JEU".equals(chrono.getChronoName())
                    && (chronoMessage.getChronoSeparator().getRoundValue() < EnumTime.MINUTE.getTime())
                    && EnumChronoMode.COUNTDOWN.equals(chrono.getChronoMode());
        }

        message45.setChronoDixieme(masterAndDixiemeAndCountdown);
        message45.setValueChrono(chronoMessage.getValueStr());
        // Change is detected on the rounded numeric value, not on the formatted string.
        boolean sendMessage = chronoMessage.getChronoSeparator().getRoundValue() != oldValueWatch;
        if (sendMessage || sendForce) {
            oldValueWatch = (chronoMessage.getChronoSeparator().getRoundValue());
        }
        if (teamGameHome != null && teamGameGuest != null) {
            // Integer.parseInt throws NumberFormatException if a score is not a plain integer.
            message45.setScores(Integer.parseInt(teamGameHome.getScore()), Integer.parseInt(teamGameGuest.getScore()));
        }
        if (sendMessage || sendForce) {
            return message45;
        } else {
            return null;
        }
    }
}
