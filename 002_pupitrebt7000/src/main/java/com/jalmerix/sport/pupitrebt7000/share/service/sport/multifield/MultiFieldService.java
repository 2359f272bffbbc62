package com.jalmerix.sport.pupitrebt7000.share.service.sport.multifield;

import com.jalmerix.sport.pupitrebt7000.share.dto.ClientInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;

/**
 * Public interface of the MultiField sport service.
 * <p>
 * Public interface for the MultiField sport service. Exposes the standard interface methods to the upper layer
 * </p>
 */
public interface MultiFieldService extends SportService
{

// ***********************************************************************
// *                            PROPERTIES
// ***********************************************************************
// ----- GROUP GENERAL -----
	int MULTI_FIELD_GRP = 46 * 1000000;
	/**
	 * These params sit directly on the sport base with no group offset, at base+1 to base+3, so
	 * any later group at base+10000 or above cannot collide with them. The base stays on the
	 * sport's former code 46, under which saved configurations and the 4.1A06 migration hold them.
	 */
	int MULTI_FIELD_PRM_FIELD_NUMBER = MULTI_FIELD_GRP + 1;
	/**
	 * The second param of the general group, at base+2.
	 */
	int MULTI_FIELD_PRM_TEAM_MANAGED_TYPE = MULTI_FIELD_GRP + 2;
	/**
	 * The last general param, at base+3; the next free slot is base+4.
	 */
	int MULTI_FIELD_PRM_TEAM_STORAGE = MULTI_FIELD_GRP + 3;

// ***********************************************************************
// *                         INTERFACE/ABSTRACT
// ***********************************************************************

	/**
	 * Adds a MultiField score
	 * Adds a MultiField score of the MultiField sport
	 *
	 * @param iField The field from which the score is updated
	 * @param iType  The team for which the score is update
	 * @param iScore The score value to update
	 */
	void changeScore(int iField, EnumTypeTeam iType, int iScore);

	/**
	 * Add a field
	 * Add a field for the MultiField sport
	 */
	void addField();

	/**
	 * Remove a field
	 * Remove a field for the MultiField sport
	 */
	void removeField(int iNbField);

	/**
	 * Changes the name of a field
	 * Changes the name of a field for the MultiField sport
	 *
	 * @param iField The number of the field to update
	 * @param iName  The name to set to the specified field
	 */
	void changeFieldName(int iField, String iName);

	/**
	 * Clear controler
	 * Clears the controller for a specified field
	 *
	 * @param iField The number of the field to set to automatic mode
	 */
	void removeControllerForField(int iField);

	/**
	 * Clear External Display
	 * Clear the external display for a specified field
	 *
	 * @param iField The number of the field to set to automatic mode
	 */
	void removeExternalDisplayForField(int iField);

	/**
	 * Client to controller
	 * Allow a client in distance mode to be competition controller
	 *
	 * @param iClientInf        The client
	 * @param iClientName       The client that request the operation
	 * @param iNumField         The field managed
	 * @param iWithExternalDisp To tell if the homePage of the new controller need to be the "dual display page"
	 */
	void clientRequestToBeController(ClientInfoDTO iClientInf, String iClientName, int iNumField, boolean iWithExternalDisp);

	/**
	 * If client is connected. allow to manage the external display of the specified field number.
	 *
	 * @param iClientInf  The client
	 * @param iClientName The client that request the operation
	 * @param iNumField   The field to display
	 */
	void clientRequestToDisplayAField(ClientInfoDTO iClientInf, String iClientName, int iNumField);

	/**
	 * Update team name in the multifield team list
	 *
	 * @param iId   The id of the team
	 * @param iName The new name of the team
	 *
	 */
	boolean updateMultifieldTeamName(int iId, String iName);

	/**
	 * Generate teams for the multifield team list
	 *
	 * @param iName   The base name of the teams
	 * @param iNumber The number of teams to generate
	 */
	boolean generateTeams(String iName, int iNumber);

	/**
	 * Fire a MultiField event
	 * Fires a MultiField event
	 */
	void fireMultiFieldEvent();

	/**
	 * Assign teams to fields
	 * Assign teams to fields based on ids for each field
	 *
	 * @param iNumField
	 *            The id for the field number
	 * @param iType
	 *            The type that identifies the team
	 * @param iId
	 *            Team Id
	 */
	boolean assignTeamToField(int iNumField, EnumTypeTeam iType, int iId);

	/**
	 * Assign teams automatically to fields
	 * <p>
	 * Sets a flag to enable the automatic assignment of teams to fields
	 * </p>
	 */
	void autoAssignedTeamsToFieldAndFire(boolean iAuto);

	/**
	 * To unassigned team form a field
	 * <p>
	 * Unassigned a team from a field
	 * </p>
	 */
	void unassignedTeam(EnumTypeTeam iType, int iNumField);

	/**
	 * To unassigned all teams
	 * <p>
	 * Unassigned all teams
	 * </p>
	 */
	void unassignedAll();

	/**
	 * delete a team from the multifield team list
	 *
	 * @param iId
	 *            The id of the team
	 */
	void deleteTeam(int iId);

	/**
	 * delete all teams from the multifield team list
	 */
	void deleteAllTeams();

	/**
	 * rename a team from the multifield team list
	 *
	 * @param iId
	 *            The id of the team
	 * @param iName
	 *            The new name of the team
	 */
	void renameMultiFieldTeam(int iId, String iName);

	/**
	 * create a team from the multifield team list
	 *
	 * @param iName
	 *            The new name of the team
	 */
	boolean createMultiFieldTeam(String iName);

	/**
	 * create multifield teams from data temp file
	 */
	boolean createMultiFieldTeamFromDataTempFile();

	/**
	 * Fire a MultiField team event
	 * Fires a MultiField team event
	 */
	void fireMultiFieldTeamsEvent();

	/**
	 * Pairs with removeControllerForField. The field is given by number and the client by name.
	 */
	void addControllerForField(int iField, String iName);

	/**
	 * Pairs with removeExternalDisplayForField, with the same argument order as
	 * addControllerForField.
	 */
	void addExternalDisplayForField(int iField, String iName);


}
