/*
 * Serializable bean describing one game action. It holds the id, the timestamp, the action type,
 * the team, the player id, free-form params keyed by Integer, the action time, visibility and goal
 * type, with plain getters and setters and no checks.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.game.history;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeGoal;

import java.io.Serializable;
import java.util.Map;

public class GameHistoryModel  implements Serializable {
    /**
     * Starts at 0 until setId assigns a value.
     */
    private int id=0;
    private long timeStamp;
    private EnumActionGame enumActionGame;
    private EnumTypeTeam enumTypeTeam;
    private int idPlayerModel;
    /**
     * Stored by reference, so changes made by the caller to the map show through getParams.
     */
    private Map<Integer, Object> params;
    private long timeActionGame;
    /**
     * Defaults to false, since no constructor sets it.
     */
    private boolean visibleActionGame;
    /**
     * Defaults to NORMAL, unlike the other reference fields, which stay null until set.
     */
    private EnumTypeGoal enumTypeGoal=EnumTypeGoal.NORMAL;

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public EnumActionGame getEnumActionGame() {
        return enumActionGame;
    }

    public void setEnumActionGame(EnumActionGame enumActionGame) {
        this.enumActionGame = enumActionGame;
    }

    public Map<Integer, Object> getParams() {
        return params;
    }

    public void setParams(Map<Integer, Object> params) {
        this.params = params;
    }

    public EnumTypeTeam getEnumTypeTeam() {
        return enumTypeTeam;
    }

    public void setEnumTypeTeam(EnumTypeTeam enumTypeTeam) {
        this.enumTypeTeam = enumTypeTeam;
    }

    public int getIdPlayerModel() {
        return idPlayerModel;
    }

    public void setIdPlayerModel(int idPlayerModel) {
        this.idPlayerModel = idPlayerModel;
    }

    public long getTimeActionGame() {
        return timeActionGame;
    }

    public void setTimeActionGame(long timeActionGame) {
        this.timeActionGame = timeActionGame;
    }

    public boolean isVisibleActionGame() {
        return visibleActionGame;
    }

    public void setVisibleActionGame(boolean visibleActionGame) {
        this.visibleActionGame = visibleActionGame;
    }

    public EnumTypeGoal getEnumTypeGoal() {
        return enumTypeGoal;
    }

    public void setEnumTypeGoal(EnumTypeGoal enumTypeGoal) {
        this.enumTypeGoal = enumTypeGoal;
    }


}
