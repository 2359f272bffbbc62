/*
 * Holds per-sport statistics: a map of SportConfigStatModel by configuration id, and counts of
 * teams imported, teams created and configurations created.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.pupitre;

import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.TeamEventService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SportStatModel implements Serializable {

	private Map<Integer, SportConfigStatModel> configStatModels = new HashMap<>();
	private int countTeamImported;
	private int countTeamCreated;
	private int countConfigCreated;

	public Map<Integer, SportConfigStatModel> getConfigStatModels() {
		return configStatModels;
	}

	/**
	 * Keyed by getId, so adding a second model with the same id replaces the first one.
	 */
	public void addConfigStatModels(SportConfigStatModel configStatModel) {
		this.configStatModels.put(configStatModel.getId(),configStatModel);
	}

	public int getCountTeamImported() {
		return countTeamImported;
	}

	public int getCountTeamCreated() {
		return countTeamCreated;
	}

	public void setCountTeam(int countTeam, TeamEventService.Type type) {
		// Only Type.IMPORT is added to countTeamImported; any other type, null included, is added
		// to countTeamCreated.
		if (TeamEventService.Type.IMPORT.equals(type)){
			this.countTeamImported += countTeam;
		}else {
			this.countTeamCreated += countTeam;
		}
	}

	public int getCountConfigCreated() {
		return countConfigCreated;
	}

	public void countConfigCreated(){
		countConfigCreated++;
	}
}
