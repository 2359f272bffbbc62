/*
 * Supplies the concrete data migrations that MigrationServiceImpl.launchMigration runs. That
 * method collects this class's public methods named migratedTo..., turns each name into a version
 * key, and invokes them by reflection in ascending order for every version between the stored data
 * version and the application version. The two migration methods reset table-tennis and
 * multi-field configuration models. The two private helpers, one renaming the board type in
 * communication configs and one building a team model as JSON, are never picked up by that search,
 * because getMethods lists only public methods.
 */
package com.jalmerix.sport.pupitrebt7000.server.migration.impl;

import com.jalmerix.sport.pupitrebt7000.server.migration.utils.UtilsMigration;
import com.jalmerix.sport.pupitrebt7000.server.migration.utils.UtilsMigrationConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.model.pupitre.ConfigCommunicationModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.PlayerModel;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonArray;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonBoolean;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonField;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonNull;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonNumber;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonObject;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonString;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonValue;

import java.io.File;
import java.util.List;
import java.util.Map;

public class MigrationStandardService extends MigrationServiceImpl {

	/**
	 * Instance
	 */
	public static final MigrationStandardService INSTANCE = new MigrationStandardService();


	/**
	 * Renames boardMasterType in every communication config file where it is a string equal to a
	 * map key; because the match is on the whole value, replace yields exactly the new name, e.g.
	 * OLD mapped to NEW turns OLD into NEW but leaves OLDX unchanged.
	 */
	private void changeBoardsNameConfiCommunication(Map<String,String> oldToNewBoardName) {
		// CHANGEMENT SUR la config communication si besoin
		List<File> listModels = UtilsMigration.getAllConfigFromModel(ConfigCommunicationModel.class);
		for(File file : listModels) {
			JSonObject jsonObject = UtilsMigration.getModelContent(file);
			if(jsonObject != null && jsonObject.getField("boardMasterType")!=null) {
				JSonValue boardMasterValue = jsonObject.getField("boardMasterType").getValue();
				if(boardMasterValue instanceof JSonString) {
					JSonString boardMaster = (JSonString)boardMasterValue;
					for(String oldValue : oldToNewBoardName.keySet()) {
						if(oldValue.equals(boardMaster.getValue())) {
							// on va remplacer
							boardMaster.setValue(boardMaster.getValue().replace(oldValue,oldToNewBoardName.get(oldValue)));
							break;
						}
					}
					// The file is rewritten even when no key matched, with the value unchanged.
					jsonObject.getField("boardMasterType").setValue(boardMaster);
					UtilsMigration.overwriteJsonFile(file, jsonObject);
				}
			}
		}
	}


	/**
	 * Builds a new team object with fixed defaults: no logo, displayNameChanged and created false,
	 * and one player object (id, number as text, name) per list entry, in list order.
	 */
	private JSonObject createJsonTeamModel(int id, String sport, String defaultTypeTeam, String name, String displayName,
										   String shirtColor, String strokeColor, String textColor, List<PlayerModel> players) {
		JSonObject jsonObject = new JSonObject();
		jsonObject.getFields().add(new JSonField("type",new JSonString("TeamModel")));
		jsonObject.getFields().add(new JSonField("id",new JSonNumber(id)));
		jsonObject.getFields().add(new JSonField("sport",new JSonString(sport)));
		jsonObject.getFields().add(new JSonField("defaultTypeTeam",new JSonString(defaultTypeTeam)));
		jsonObject.getFields().add(new JSonField("name",new JSonString(name)));
		jsonObject.getFields().add(new JSonField("displayName",new JSonString(displayName)));
		jsonObject.getFields().add(new JSonField("displayNameChanged",new JSonBoolean(false)));
		jsonObject.getFields().add(new JSonField("logoPath",new JSonNull()));
		jsonObject.getFields().add(new JSonField("shirtColor",new JSonString(shirtColor)));
		jsonObject.getFields().add(new JSonField("strokeColor",new JSonString(strokeColor)));
		jsonObject.getFields().add(new JSonField("textColor",new JSonString(textColor)));
		jsonObject.getFields().add(new JSonField("created",new JSonBoolean(false)));
		JSonArray playersArray = new JSonArray();
		for(PlayerModel player : players) {
			JSonObject playerObject = new JSonObject();
			playerObject.getFields().add(new JSonField("id",new JSonNumber(player.getId())));
			playerObject.getFields().add(new JSonField("number",new JSonString(player.getNumber())));
			playerObject.getFields().add(new JSonField("name",new JSonString(player.getName())));
			playersArray.getValues().add(playerObject);
		}
		jsonObject.getFields().add(new JSonField("players",playersArray));
		return jsonObject;
	}


	/**
	 * Version key 4.1A04, built from the pattern groups 4, 1, A and 04; launchMigration runs it
	 * when stepping onto that version. An exception here is caught there, marks the migration as
	 * failed, and later versions still run.
	 */
	public void migratedTo4_1A04() {
		// The third and fourth table-tennis defaults are deleted before the first two are reset.
		UtilsMigrationConfigModel.deleteConfigSportByName(EnumSport.TENNIS_DE_TABLE,"tennis_de_table_config_default_3");
		UtilsMigrationConfigModel.deleteConfigSportByName(EnumSport.TENNIS_DE_TABLE,"tennis_de_table_config_default_4");
		File config1 = UtilsMigration.checkStringValuesParam(ConfigModel.class,new JSonField("name", new JSonString("tennis_de_table_config_default_1")));
		File config2 = UtilsMigration.checkStringValuesParam(ConfigModel.class,new JSonField("name", new JSonString("tennis_de_table_config_default_2")));
		// Both remaining defaults are cleared first, then config2 alone gets one entry keyed by
		// the shown id with the number 2.
		UtilsMigrationConfigModel.deleteAllValuesParam(config1);
		UtilsMigrationConfigModel.deleteAllValuesParam(config2);
		UtilsMigrationConfigModel.addValuesParam(config2,String.valueOf(101010004),new JSonNumber(2));
	}

	/**
	 * Version key 4.1A06: the same reset as migratedTo4_1A04, applied to the two multi-field
	 * defaults, with no configs deleted beforehand.
	 */
	public void migratedTo4_1A06() {
		File config1 = UtilsMigration.checkStringValuesParam(ConfigModel.class,new JSonField("name", new JSonString("multi_field_config_default_1")));
		File config2 = UtilsMigration.checkStringValuesParam(ConfigModel.class,new JSonField("name", new JSonString("multi_field_config_default_2")));
		UtilsMigrationConfigModel.deleteAllValuesParam(config1);
		UtilsMigrationConfigModel.deleteAllValuesParam(config2);
		// This entry is added after config2 was cleared, so the clear cannot drop it.
		UtilsMigrationConfigModel.addValuesParam(config2,String.valueOf(46000002),new JSonNumber(2));
	}
}
