/*
 * Stores session settings kept between matches: the current sport model id, the last configuration
 * id per sport, the team model ids for home and guest, and a PIN value. Jackson is told to ignore
 * unknown properties when reading this class back, so stored data carrying extra keys still loads.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.game;

import com.jalmerix.sport.pupitrebt7000.server.model.ObjectModel;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * SessionGameModel -> Uniquement les données liées au déroulement du match présent.
*/

@JsonIgnoreProperties(ignoreUnknown = true)
public class SessionModel extends ObjectModel {

    /*
     *  Data / 
     *    Current ModelSport Id
     *    Last TeamId Model Home Guest    
     */
    private int idCurrentSportModel = -1;
    /**
     * Has no setter, so callers write entries through the reference that getMapLastConfigBySport
     * returns.
     */
    private Map<EnumSport, Integer> mapLastConfigBySport = new HashMap<>();
    /**
     * The defaults 1 and 2 keep home and guest on distinct team models until they are set.
     */
    private int idTeamModelHome = 1;
    private int idTeamModelGuest = 2;
	private String currentOTTPIN = "";

    public int getIdCurrentSportModel() {
        return idCurrentSportModel;
    }

    public void setIdCurrentSportModel(int idCurrentSportModel) {
        this.idCurrentSportModel = idCurrentSportModel;
    }
    
    public int getIdTeamModelGuest() {
		return idTeamModelGuest;
	}

	public void setIdTeamModelGuest(int idTeamModelGuest) {
		this.idTeamModelGuest = idTeamModelGuest;
	}

	public int getIdTeamModelHome() {
		return idTeamModelHome;
	}

	public void setIdTeamModelHome(int idTeamModelHome) {
		this.idTeamModelHome = idTeamModelHome;
	}
	
	public Map<EnumSport, Integer> getMapLastConfigBySport() {
		return mapLastConfigBySport;
	}

	/**
	 * Restores the PIN to the value it starts with.
	 */
	public void clearOTPPIN() {
		currentOTTPIN = "";
	}

	public String getCurrentOTPPIN() {
		return currentOTTPIN;
	}

}
