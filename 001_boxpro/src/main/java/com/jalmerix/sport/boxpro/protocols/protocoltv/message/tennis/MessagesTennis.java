/*
 * Builds two tennis display frames. Message 26 carries the current set number, sets won, games in
 * the unfinished set, the server and the point scores. Message 27 carries the game scores of
 * finished sets 1 to 4. Both are rebuilt from the SetGame and GameOfSetGame objects on every call
 * and keep no state between calls. Sets and games are counted by the same rules as in the table
 * tennis builder.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message.tennis;

import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message26;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message27;
import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.game.GameOfSetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.SetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;

import java.util.List;

public class MessagesTennis
{
    public Message26 getMessage26(TeamGame teamGameHome, TeamGame teamGameGuest, EnumTypeTeam teamService)
    {
        int period = 1;
        int nbSetWinHome = 0;
        int nbSetWinGuest = 0;
        int nbGameHome = 0;
        int nbGameGuest = 0;

        Message26 message26 = new Message26();

        // The server flag is set before the set list is checked, but a missing list still returns
        // null.
        message26.setTeamHomeService(EnumTypeTeam.HOME.equals(teamService));

        if (SessionBoxPro.getInstance().getListSetGame() == null)
        {
            return null;
        }
        
        // The set number is 1 plus the finished sets, and games are counted only from the finished
        // games of unfinished sets. Sets won come from each set's winner. For example, [finished,
        // GUEST won] plus [unfinished, games won by GUEST, HOME] gives set 2, sets 0-1 and games
        // 1-1.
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

        message26.setNumberSet(String.valueOf(period));
        message26.setScoresSet(nbSetWinHome, nbSetWinGuest);

        message26.setScores(nbGameHome, nbGameGuest);

        // Both teams must be non-null here. Point scores are passed on as the TeamGame score
        // values without parsing.
        message26.setPoint(teamGameHome.getScore(), teamGameGuest.getScore());

        return message26;
    }

    public Message27 getMessage27(List<SetGame> setGameList)
    {
        Message27 message27 = new Message27();

        // setGameList must be non-null. Only finished sets with order 1 to 4 are written, a later
        // set with the same order overwrites an earlier one, and unset fields stay as Message27
        // creates them.
        for (SetGame setGameCurrent : setGameList)
        {
            if (setGameCurrent.isFinish())
            {
                if (setGameCurrent.getOrderSet() == 1)
                {
                    message27.setScoreSet1Home(setGameCurrent.getScoreGameHome());
                    message27.setScoreSet1Guest(setGameCurrent.getScoreGameGuest());
                }
                if (setGameCurrent.getOrderSet() == 2)
                {
                    message27.setScoreSet2Home(setGameCurrent.getScoreGameHome());
                    message27.setScoreSet2Guest(setGameCurrent.getScoreGameGuest());
                }
                if (setGameCurrent.getOrderSet() == 3)
                {
                    message27.setScoreSet3Home(setGameCurrent.getScoreGameHome());
                    message27.setScoreSet3Guest(setGameCurrent.getScoreGameGuest());
                }
                if (setGameCurrent.getOrderSet() == 4)
                {
                    message27.setScoreSet4Home(setGameCurrent.getScoreGameHome());
                    message27.setScoreSet4Guest(setGameCurrent.getScoreGameGuest());
                }
            }
        }

        return message27;
    }
}
