/*
 * Event that names one team, by its EnumTypeTeam value, whose penalty on goal is to be removed.
 * The constructor fixes the event kind to ASK_REMOVE_PENALTY_ON_GOAL_EVENT.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class AskRemovePenaltyOnGoalEvent extends Event {

	private EnumTypeTeam typeTeamToRemovePenaltyOnGoal;
	
	public AskRemovePenaltyOnGoalEvent(EnumTypeTeam typeTeamToRemovePenaltyOnGoal){
		this.typeTeamToRemovePenaltyOnGoal = typeTeamToRemovePenaltyOnGoal;
		this.enumEvent = EnumEvent.ASK_REMOVE_PENALTY_ON_GOAL_EVENT;
	}

	public EnumTypeTeam getTypeTeamToRemovePenaltyOnGoal(){
		return this.typeTeamToRemovePenaltyOnGoal;
	}

	public void setTypeTeamToRemovePenaltyOnGoal(EnumTypeTeam typeTeamToRemovePenaltyOnGoal){
		this.typeTeamToRemovePenaltyOnGoal = typeTeamToRemovePenaltyOnGoal;
	}
	
	@Override
	public String toString() {
		// The team is wrapped in quotes, so a null team appears as the quoted text "null" rather
		// than a bare null.
		return "{\"AskRemovePenaltyOnGoalEvent\":{" 
				+ "        "
				+ "\"typeTeamToRemovePenaltyOnGoal\":\"" + typeTeamToRemovePenaltyOnGoal + "\""
				+ "}}";
	}
	
}
