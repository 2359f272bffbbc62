/*
 * Builds the Message45 frame that carries the period and overtime count, whether the chrono is
 * stopped, the buzzer state, the chrono text with its tenths flag, and both scores. The chronos,
 * scores and sport parameters come from the SessionBoxPro singleton. The field oldValueWatch keeps
 * the chrono's rounded value between calls. A call returns null when that value is unchanged, no
 * send was forced, and the teams' scores still match the session's.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message.futsal;

import com.jalmerix.sport.boxpro.protocols.protocoltv.message.ChronoMessage;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message45;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.MessagesUtils;
import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.ChronoManage;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;

public class MessagesFutsal {

    /**
     * Rounded chrono value of the last message returned. It starts at 0 and is updated only when a
     * message is sent.
     */
    private long oldValueWatch;

    public Message45 getMessage45(boolean sendForce, ChronoEvent chrono, boolean stateBuzzer, TeamGame teamGameHome, TeamGame teamGameGuest) {

        Message45 message45 = new Message45();

        if(chrono == null) return null;

        // A missing team, or a team score that differs from the session's, forces the message to
        // be sent.
        if ((teamGameGuest == null || teamGameHome == null)) {
            sendForce = true;
        } else {
            if (teamGameHome.getScore().equals(SessionBoxPro.getInstance().getTeamGameHome().getScore()) && teamGameGuest.getScore().equals(SessionBoxPro.getInstance().getTeamGameGuest().getScore())) {
            } else {
                sendForce = true;
            }
        }

        ParametersSportDTO param = SessionBoxPro.getInstance().getParametersSport();

        int nbPeriodMax = (Integer) param.getValueForParam(100010001, 1);
        boolean lastMinuteInThenSecond = (Boolean) param.getValueForParam(100010020, false);

        // Periods beyond the configured maximum count as overtime. For example, with a maximum of
        // 2 and session period 3, the message gets period 2 and overtime 1. Period 1 gives
        // overtime -1, which is then clamped to 0.
        int nbOverTime = SessionBoxPro.getInstance().getPeriod() - nbPeriodMax;
        int period = Math.min(SessionBoxPro.getInstance().getPeriod(), nbPeriodMax);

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

        // Tenths are requested only for the chrono named "TPS-JEU", and only when the parameter
        // read above is true.
        if ("TPS-JEU".equals(chrono.getChronoName())) {
            dixieme = lastMinuteInThenSecond ? ChronoManage.ChronoDixiem.SECONDES_60 : ChronoManage.ChronoDixiem.NONE;
        } else {
            dixieme = ChronoManage.ChronoDixiem.NONE;
        }

        ChronoMessage chronoMessage = MessagesUtils.getDisplayChronoFullWithOutD(chrono, dixieme);

        // The tenths flag is set only for "TPS-JEU" counting down with a rounded value under one
        // minute.
        masterAndDixiemeAndCountdown = "TPS-JEU".equals(chrono.getChronoName()) && (chronoMessage.getChronoSeparator().getRoundValue() < EnumTime.MINUTE.getTime()) && EnumChronoMode.COUNTDOWN.equals(chrono.getChronoMode());

        if (chrono != null) {
            masterAndDixiemeAndCountdown = "TPS-JEU".equals(chrono.getChronoName()) && (chronoMessage.getChronoSeparator().getRoundValue() < EnumTime.MINUTE.getTime()) && EnumChronoMode.COUNTDOWN.equals(chrono.getChronoMode());
        }

        message45.setChronoDixieme(masterAndDixiemeAndCountdown);
        message45.setValueChrono(chronoMessage.getValueStr());

        boolean sendMessage = chronoMessage.getChronoSeparator().getRoundValue() != oldValueWatch;

        // This uses the same condition as the null return below, so oldValueWatch always holds the
        // value from the last returned message.
        if (sendMessage || sendForce) {
            oldValueWatch = chronoMessage.getChronoSeparator().getRoundValue();
        }

        if (teamGameHome != null && teamGameGuest != null) {
            // Scores are stored as strings and parsed here, so a non-numeric score throws
            // NumberFormatException.
            message45.setScores(Integer.parseInt(teamGameHome.getScore()), Integer.parseInt(teamGameGuest.getScore()));
        }

        if (!sendMessage && !sendForce) {
            return null;
        }

        return message45;
    }

}
