/*
 * Builds three table tennis display frames from the session's set list and the game clock stored
 * under "TPS-JEU". Message 21 carries the current set number, sets won, games in play, clock state
 * and server. Message 22 carries the clock value, and message 23 the game scores of finished sets.
 * Only message 22 keeps state: oldValueWatch holds the last clock value sent, so repeated calls
 * return a frame only when MessagesUtils.updateWatchMinute reports a change, or when the caller
 * forces it. Null is returned when the set list or the game clock is missing.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message.tabletennis;

import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message21;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message22;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message23;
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

public class MessagesTableTennis
{
    /**
     * The clock value in milliseconds last placed in a message 22. It starts at 0 and is written
     * only when a value is actually set.
     */
    private long oldValueWatch;

    public MessagesTableTennis()
    {

    }

    public Message21 getMessage21(EnumTypeTeam teamService)
    {
        if (SessionBoxPro.getInstance().getListSetGame() == null)
        {
            return null;
        }

        // The set number is 1 plus the number of finished sets, so two finished sets make the
        // current set 3.
        int period = 1;
        int nbSetWinHome = 0;
        int nbSetWinGuest = 0;
        int nbGameHome = 0;
        int nbGameGuest = 0;

        Message21 message21 = new Message21();

        ChronoEvent chrono = SessionBoxPro.getInstance().getMapChrono().get("TPS-JEU");

        // A finished set raises the set number, while an unfinished set contributes its finished
        // games. Sets won are counted from each set's winner whether or not it is flagged
        // finished. For example, [finished, HOME won] plus [unfinished, games won by HOME, HOME,
        // GUEST] gives set 2, sets 1-0 and games 2-1.
        for (SetGame setGameCurrent : SessionBoxPro.getInstance().getListSetGame())
        {
            if (setGameCurrent.isFinish())
            {
                // Incrementation du numero de set
                period++;
            }
            else
            {
                // set pas fini : lecture du nombre de jeux gagnés dans ce set
                for (GameOfSetGame gameOfSetGame : setGameCurrent.getListGameOfSetGame())
                {
                    // Only finished games count, and a game with no winner adds to neither side.
                    // Games from several unfinished sets are added together.
                    if (gameOfSetGame.isFinish())
                    {
                        if (EnumTypeTeam.HOME.equals(gameOfSetGame.getTeamWin()))
                        {
                            nbGameHome++;
                        }
                        else if (EnumTypeTeam.GUEST.equals(gameOfSetGame.getTeamWin()))
                        {
                            nbGameGuest++;
                        }
                    }
                }
            }
            // Gestion du nombre de set gagné par chaque equipe
            if (EnumTypeTeam.HOME.equals(setGameCurrent.getTeamWin()))
            {
                nbSetWinHome++;
            }
            else if (EnumTypeTeam.GUEST.equals(setGameCurrent.getTeamWin()))
            {
                nbSetWinGuest++;
            }
        }
        message21.setNumberSet(String.valueOf(period));
        message21.setScoresSet(nbSetWinHome, nbSetWinGuest);
        message21.setScores(nbGameHome, nbGameGuest);

        // A missing game clock is shown as stopped here instead of making the method return null.
        message21.setChronoStop(chrono == null || !chrono.isStarted());
        message21.setTeamHomeService(EnumTypeTeam.HOME.equals(teamService));

        return message21;
    }

    public Message22 getMessage22(boolean envoiForce, EnumTypeTeam teamService)
    {
        boolean envoiMessageChangeValue = false;

        ChronoEvent chrono = SessionBoxPro.getInstance().getMapChrono().get("TPS-JEU");

        if (chrono == null)
        {
            return null;
        }

        Message22 message22 = new Message22();

        message22.setChronoStop(!chrono.isStarted());

        message22.setTeamHomeService(EnumTypeTeam.HOME.equals(teamService));

        // The stored value is the reading at getRefTime(). While the clock runs, the server time
        // elapsed since then is subtracted in countdown mode or added in counting mode. For
        // example, 60000 stored with 1500 elapsed gives 58500 in countdown.
        long valueChrono = chrono.getValue();

        if (chrono.isStarted() && EnumChronoMode.COUNTDOWN.equals(chrono.getChronoMode()))
        {
            valueChrono = valueChrono - (TimeBoxproManager.INSTANCE.getServerReferenceMillis() - chrono.getRefTime());
        }
        else if (chrono.isStarted() && EnumChronoMode.COUNTING.equals(chrono.getChronoMode()))
        {
            valueChrono = valueChrono + (TimeBoxproManager.INSTANCE.getServerReferenceMillis() - chrono.getRefTime());
        }

        // A stopped clock without a forced send sets no value and leaves oldValueWatch unchanged.
        if ((chrono.isStarted()) || (envoiForce))
        {

            // Envoi forcé avec une valeur de chrono qui n'est pas une seconde ronde
            if (envoiForce && (valueChrono % EnumTime.SECOND.getTime() != 0))
            {
                // En décompte : ajout d'1 seconde sur le temps du chrono de jeu
                if (EnumChronoMode.COUNTDOWN.equals(chrono.getChronoMode()))
                {
                    // A forced countdown value that is not a whole second gets one second added
                    // before formatting, so 58500 becomes 59500. Counting mode is left unchanged.
                    valueChrono = valueChrono + EnumTime.SECOND.getTime();
                }
            }

            // Without a force, the value is set only if the clock is running and updateWatchMinute
            // reports a change from oldValueWatch. This is the only place oldValueWatch is
            // updated.
            if ("TPS-JEU".equals(chrono.getChronoName()) && (envoiForce || (chrono.isStarted() && MessagesUtils
                    .updateWatchMinute(oldValueWatch, valueChrono))))
            {
                message22.setValueChrono(MessagesUtils.getDisplayChronoHmm(valueChrono));
                envoiMessageChangeValue = true;
                oldValueWatch = valueChrono;
            }
        }

        // A forced send returns the frame even when no clock value was set, for example when the
        // clock's own name is not "TPS-JEU".
        if (envoiMessageChangeValue || envoiForce)
        {
            return message22;
        }
        return null;
    }

    public Message23 getMessage23(List<SetGame> listSetGame)
    {
        if (listSetGame == null)
        {
            return null;
        }

        Message23 message23 = new Message23();

        // Only finished sets with order 1 to 6 are written. Unfinished sets and other orders leave
        // their fields as Message23 creates them, and a repeated order overwrites the earlier set.
        for (SetGame setGameCurrent : listSetGame)
        {
            if (setGameCurrent.isFinish())
            {
                if (setGameCurrent.getOrderSet() == 1)
                {
                    message23.setScoreSet1Home(setGameCurrent.getScoreGameHome());
                    message23.setScoreSet1Guest(setGameCurrent.getScoreGameGuest());
                }
                if (setGameCurrent.getOrderSet() == 2)
                {
                    message23.setScoreSet2Home(setGameCurrent.getScoreGameHome());
                    message23.setScoreSet2Guest(setGameCurrent.getScoreGameGuest());
                }
                if (setGameCurrent.getOrderSet() == 3)
                {
                    message23.setScoreSet3Home(setGameCurrent.getScoreGameHome());
                    message23.setScoreSet3Guest(setGameCurrent.getScoreGameGuest());
                }
                if (setGameCurrent.getOrderSet() == 4)
                {
                    message23.setScoreSet4Home(setGameCurrent.getScoreGameHome());
                    message23.setScoreSet4Guest(setGameCurrent.getScoreGameGuest());
                }
                if (setGameCurrent.getOrderSet() == 5)
                {
                    message23.setScoreSet5Home(setGameCurrent.getScoreGameHome());
                    message23.setScoreSet5Guest(setGameCurrent.getScoreGameGuest());
                }
                if (setGameCurrent.getOrderSet() == 6)
                {
                    message23.setScoreSet6Home(setGameCurrent.getScoreGameHome());
                    message23.setScoreSet6Guest(setGameCurrent.getScoreGameGuest());
                }
            }
        }

        return message23;
    }
}
