/*
 * Builds the clock-and-score frame for a generic sport display from a ChronoEvent and the two
 * TeamGame scores. It returns null when nothing worth sending has changed. The static
 * oldValueWatch holds the last formatted clock text, so each call is compared against the previous
 * one. A frame is returned when that text changes, when a team is missing, when a passed score
 * differs from the session's score, or when the caller forces it.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message.sport2000;

import com.jalmerix.sport.boxpro.protocols.protocoltv.message.ChronoMessage;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message10;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.MessagesUtils;
import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.ChronoManage;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;

public class Messages2000
{
    /**
     * Static, so the last clock text is shared by every instance and every caller of getMessage10.
     */
    private static String oldValueWatch = "";

    public Message10 getMessage10(boolean sendForce, ChronoEvent chrono, TeamGame teamGameHome, TeamGame teamGameGuest, boolean beforeGame, boolean afterGame, boolean lastMinuteInDixieme)
    {
        Message10 message10 = new Message10();

        if (chrono == null)
        {
            return null;
        }

        Integer nbPeriodMax;

        nbPeriodMax = (Integer) SessionBoxPro.getInstance().getParametersSport().getValueForParam(100010001, 1);

        if (nbPeriodMax == null)
        {
            nbPeriodMax = 0;
        }

        // Periods past the configured maximum count as overtime. For example, period 5 with a
        // maximum of 4 gives 1, and period 3 gives -1, which is clamped to 0. A missing parameter
        // makes the maximum 0, so every period counts as overtime.
        int nbOverTime = SessionBoxPro.getInstance().getPeriod() - nbPeriodMax;

        nbOverTime = (nbOverTime < 0) ? 0 : nbOverTime;

        message10.setChronoStop(!chrono.isStarted());

        message10.setNbPeriod(SessionBoxPro.getInstance().getPeriod(), beforeGame, afterGame, nbOverTime);

        // Any clock other than the game clock is flagged as a break between periods.
        message10.setInterPeriod(!"TPS-JEU".equals(chrono.getChronoName()));

        ChronoManage.ChronoDixiem dixiem = ChronoManage.ChronoDixiem.NONE;
        // Affichage des dixièmes dans la dernière minute du temps de jeu ou de l'avant-match
        if (("TPS-JEU".equals(chrono.getChronoName()) || "AV-MATCH".equals(chrono.getChronoName())) && lastMinuteInDixieme)
        {
            dixiem = ChronoManage.ChronoDixiem.SECONDES_60;
        }
        ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chrono, dixiem, ChronoMessage.EnumFormat.MMSSD);

        message10.setValueChrono(chronoMessage.getValueStr());

        // The formatted text is compared, not the raw time, so only a change in what is displayed
        // triggers a send.
        boolean sendMessage = !oldValueWatch.equals(chronoMessage.getValueStr());

        if (sendMessage)
        {
            oldValueWatch = chronoMessage.getValueStr();
        }

        // A missing team forces a send, and the session's team is used in its place below. Scores
        // are compared as text against the session's current teams.
        if (teamGameGuest == null || teamGameHome == null)
        {
            sendForce = true;
        }
        else
        {
            if (!teamGameHome.getScore().equals(SessionBoxPro.getInstance().getTeamGameHome().getScore())
                    || !teamGameGuest.getScore().equals(SessionBoxPro.getInstance().getTeamGameGuest().getScore()))
            {
                sendForce = true;
            }
        }

        if (teamGameHome == null)
        {
            teamGameHome = SessionBoxPro.getInstance().getTeamGameHome();
        }
        if (teamGameGuest == null)
        {
            teamGameGuest = SessionBoxPro.getInstance().getTeamGameGuest();
        }

        // Scores must be numeric strings, because Integer.parseInt throws NumberFormatException
        // otherwise.
        message10.setScores(Integer.parseInt(teamGameHome.getScore()),
                Integer.parseInt(teamGameGuest.getScore()));

        // Even when the frame is dropped here, oldValueWatch has already been updated, so the next
        // call compares against this value.
        if (!sendMessage && !sendForce)
        {
            return null;
        }

        return message10;

    }
}
