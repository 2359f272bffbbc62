/*
 * Records one entry of a game's history. It stores what happened (an EnumActionGame, a fight score
 * type or a fight watch action), which team received and which team set it, who acted, when, in
 * which period, and extra int-keyed parameters. Five constructors cover different kinds of entry,
 * and each fills only its own subset of fields, leaving the rest at Java defaults. The actor's id
 * goes into at most one of idPlayer or idCoach, chosen by isActionCoach at construction. The last,
 * correction and actionTerminated flags are only set afterwards through setters.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeFightScore;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeGoal;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.fight.EnumFightWatchAction;

import java.util.Map;

/**
 * DTO for a game history entry.
 */
public class GameHistoryDTO extends DTO
{
    /**
     * Described as a real time timestamp, kept apart from the game-clock values in timeActionGame
     * and timeActionGameDisplay.
     */
    private long timeStamp;

    private EnumActionGame enumActionGame;

    /**
     * Both team fields receive the same value in every constructor except the second, which takes
     * them separately; only typeTeamWhoSetAction has a setter.
     */
    private EnumTypeTeam typeTeamWhoGetAction;

    private EnumTypeTeam typeTeamWhoSetAction;

    /**
     * Extra action data keyed by int with untyped values; stored by reference, and left null by
     * the fight watch constructor.
     */
    private Map<Integer, Object> params;

    /**
     * Holds the actor id only when isActionCoach is false; otherwise it stays 0 and the id sits in
     * idCoach.
     */
    private int idPlayer;

    private int id;

    private boolean last;

    private long timeActionGame;

    /**
     * Display variant of the game time; only the second and third constructors set it, and
     * setTimeActionGameDisplay can change it later.
     */
    private long timeActionGameDisplay;

    private boolean visibleActionGame;

    private EnumTypeFightScore enumTypeFightScore;

    private EnumFightWatchAction enumFightAction;

    /**
     * Starts false and changes only through setActionTerminated.
     */
    private boolean actionTerminated = false;

    private EnumTypeGoal enumTypeGoal;

    /**
     * Set only by the first two constructors; the fight constructors leave it at 0, and there is
     * no setter.
     */
    private int period;

    /**
     * Starts false and changes only through setCorrection.
     */
    private boolean correction;

    private int idCoach;

    /**
     * Read at construction to route the given id into idCoach or idPlayer.
     */
    private boolean isActionCoach;

    /**
     * Builds an action entry with one team for both sides, leaving clock times, visibility and
     * goal type at defaults. For example, isActionCoach true with id 12 gives idCoach 12 and
     * idPlayer 0.
     */
    public GameHistoryDTO(int id, long timeStamp, EnumActionGame enumActionGame, EnumTypeTeam enumTypeTeam,
                          int idPlayer, Map<Integer, Object> params, int period, boolean isActionCoach)
    {
        this.id = id;
        this.enumActionGame = enumActionGame;
        this.params = params;
        this.typeTeamWhoGetAction = enumTypeTeam;
        this.typeTeamWhoSetAction = enumTypeTeam;
        this.timeStamp = timeStamp;
        this.period = period;
        this.isActionCoach = isActionCoach;
        if (isActionCoach)
        {
            this.idCoach = idPlayer;
        }
        else
        {
            this.idPlayer = idPlayer;
        }
    }

    /**
     * The fullest constructor and the only one taking separate receiving and setting teams, both
     * clock times, visibility and a goal type; GameActionDTO copies entries through it.
     */
    public GameHistoryDTO(int id, long timeStamp, long timeActionGameDisplay, long timeActionGame, EnumActionGame enumActionGame, EnumTypeTeam typeTeamWhoGetAction, EnumTypeTeam typeTeamWhoSetAction,
                          int idPlayer, Map<Integer, Object> params, boolean visibleActionGame, EnumTypeGoal enumTypeGoal, int period, boolean isActionCoach)
    {
        this.id = id;
        this.enumActionGame = enumActionGame;
        this.params = params;
        this.typeTeamWhoGetAction = typeTeamWhoGetAction;
        this.typeTeamWhoSetAction = typeTeamWhoSetAction;
        this.timeStamp = timeStamp;
        this.timeActionGameDisplay = timeActionGameDisplay;
        this.timeActionGame = timeActionGame;
        this.visibleActionGame = visibleActionGame;
        this.enumTypeGoal = enumTypeGoal;
        this.period = period;
        this.isActionCoach = isActionCoach;
        if (isActionCoach)
        {
            this.idCoach = idPlayer;
        }
        else
        {
            this.idPlayer = idPlayer;
        }
    }

    /**
     * Fight score entry with clock times and visibility; enumActionGame is left null and period
     * stays 0.
     */
    public GameHistoryDTO(int id, long timeStamp, long timeActionGameDisplay, long timeActionGame,
                          EnumTypeTeam enumTypeTeam, int idPlayer, Map<Integer, Object> params, boolean
                                  visibleActionGame,
                          EnumTypeFightScore enumTypeFightScore, boolean isActionCoach)
    {
        this.id = id;
        this.params = params;
        this.typeTeamWhoGetAction = enumTypeTeam;
        this.typeTeamWhoSetAction = enumTypeTeam;
        this.timeStamp = timeStamp;
        this.timeActionGameDisplay = timeActionGameDisplay;
        this.timeActionGame = timeActionGame;
        this.visibleActionGame = visibleActionGame;
        this.enumTypeFightScore = enumTypeFightScore;
        this.isActionCoach = isActionCoach;
        if (isActionCoach)
        {
            this.idCoach = idPlayer;
        }
        else
        {
            this.idPlayer = idPlayer;
        }
    }

    /**
     * Minimal fight score entry: no clock times, visibility false, enumActionGame null and period
     * 0.
     */
    public GameHistoryDTO(int id, long timeStamp, EnumTypeFightScore enumTypeFightScore,
                          EnumTypeTeam enumTypeTeam, int idPlayer, Map<Integer, Object> params, boolean
                                  isActionCoach)
    {
        this.id = id;
        this.params = params;
        this.typeTeamWhoGetAction = enumTypeTeam;
        this.typeTeamWhoSetAction = enumTypeTeam;
        this.timeStamp = timeStamp;
        this.enumTypeFightScore = enumTypeFightScore;
        this.isActionCoach = isActionCoach;
        if (isActionCoach)
        {
            this.idCoach = idPlayer;
        }
        else
        {
            this.idPlayer = idPlayer;
        }
    }


    /**
     * Constructor for a fight watch action.
     *
     * @param id                  database id
     * @param enumTypeTeam        game team home or guest
     * @param enumTypeFightZAction game fight action
     * @param timeStamp           real time timestamp
     * @param actionGame          game time of the action
     */
    public GameHistoryDTO(int id, long timeStamp, EnumFightWatchAction enumTypeFightZAction,
                          EnumTypeTeam enumTypeTeam, long actionGame)
    {
        // No params, coach flag or actor id are set here, so params is null, isActionCoach is
        // false and both ids stay 0.
        this.id = id;
        this.typeTeamWhoGetAction = enumTypeTeam;
        this.typeTeamWhoSetAction = enumTypeTeam;
        this.timeStamp = timeStamp;
        this.enumFightAction = enumTypeFightZAction;
        this.timeActionGame = actionGame;
    }

    public EnumFightWatchAction getEnumFightAction()
    {
        return enumFightAction;
    }

    public EnumActionGame getEnumActionGame()
    {
        return enumActionGame;
    }

    public Map<Integer, Object> getParams()
    {
        return params;
    }

    public EnumTypeTeam getTypeTeamWhoGetAction()
    {
        return typeTeamWhoGetAction;
    }

    public EnumTypeFightScore getEnumTypeFightScore()
    {
        return enumTypeFightScore;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public boolean isLast()
    {
        return last;
    }

    public void setLast(boolean last)
    {
        this.last = last;
    }

    public long getTimeStamp()
    {
        return timeStamp;
    }

    /**
     * Returns 0 for coach actions, whose id is read through getIdCoach.
     */
    public int getIdPlayer()
    {
        return idPlayer;
    }

    public long getTimeActionGame()
    {
        return timeActionGame;
    }

    public void setTimeActionGame(long timeActionGame)
    {
        this.timeActionGame = timeActionGame;
    }

    public boolean isVisibleActionGame()
    {
        return visibleActionGame;
    }

    public void setVisibleActionGame(boolean visibleActionGame)
    {
        this.visibleActionGame = visibleActionGame;
    }

    public long getTimeActionGameDisplay()
    {
        return timeActionGameDisplay;
    }

    public void setTimeActionGameDisplay(long timeActionGameDisplay)
    {
        this.timeActionGameDisplay = timeActionGameDisplay;
    }

    public EnumTypeGoal getEnumTypeGoal()
    {
        return enumTypeGoal;
    }

    public void setEnumTypeGoal(EnumTypeGoal enumTypeGoal)
    {
        this.enumTypeGoal = enumTypeGoal;
    }

    public boolean isActionTerminated()
    {
        return actionTerminated;
    }

    public void setActionTerminated(boolean actionTerminated)
    {
        this.actionTerminated = actionTerminated;
    }

    public int getPeriod()
    {
        return period;
    }

    public boolean isCorrection()
    {
        return correction;
    }

    public void setCorrection(boolean correction)
    {
        this.correction = correction;
    }


    public int getIdCoach()
    {
        return idCoach;
    }

    public boolean isActionCoach()
    {
        return isActionCoach;
    }

    /**
     * Changes only the flag: an id already stored in idPlayer or idCoach stays where it is, so
     * both getters keep their earlier values.
     */
    public void setActionCoach(boolean actionCoach)
    {
        isActionCoach = actionCoach;
    }

    public EnumTypeTeam getTypeTeamWhoSetAction()
    {
        return typeTeamWhoSetAction;
    }

    public void setTypeTeamWhoSetAction(EnumTypeTeam typeTeamWhoSetAction)
    {
        this.typeTeamWhoSetAction = typeTeamWhoSetAction;
    }

    @Override
    public String toString()
    {
        // Begins with super.toString(); DTO does not override it, so this is Object's
        // class-name-and-hash text. Scalars and enums are then quoted, while params is inserted
        // through the map's own toString without quotes.
        return "{\"GameHistoryDTO\":" + super.toString() +
                ","
                + "         \"timeStamp\":\"" + this.timeStamp + "\","
                + "         \"enumActionGame\":\"" + this.enumActionGame + "\","
                + "         \"typeTeamWhoGetAction\":\"" + this.typeTeamWhoGetAction + "\","
                + "         \"typeTeamWhoSetAction\":\"" + this.typeTeamWhoSetAction + "\","
                + "         \"params\":" + this.params + ","
                + "         \"idPlayer\":\"" + this.idPlayer + "\","
                + "         \"id\":\"" + this.id + "\","
                + "         \"last\":\"" + this.last + "\","
                + "         \"timeActionGame\":\"" + this.timeActionGame + "\","
                + "         \"timeActionGameDisplay\":\"" + this.timeActionGameDisplay + "\","
                + "         \"visibleActionGame\":\"" + this.visibleActionGame + "\","
                + "         \"enumTypeFightScore\":\"" + this.enumTypeFightScore + "\","
                + "         \"enumFightAction\":\"" + this.enumFightAction + "\","
                + "         \"actionTerminated\":\"" + this.actionTerminated + "\","
                + "         \"enumTypeGoal\":\"" + this.enumTypeGoal + "\","
                + "         \"period\":\"" + this.period + "\","
                + "         \"correction\":\"" + this.correction + "\","
                + "         \"idCoach\":\"" + this.idCoach + "\","
                + "         \"isActionCoach\":\"" + this.isActionCoach + "\""
                + "}";
    }

}
