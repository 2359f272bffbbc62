/*
 * Runs a sport played on several fields at once. It builds the sport's parameter tree and seeds
 * default configurations. On game start it creates one FieldDTO per licensed field and a team
 * list: either generated (two default-named teams per field, paired onto fields in order) or read
 * back from the object list stored in the current config. After team changes the list is written
 * back with saveTeamsInConfig. Team and field changes push the state to clients as
 * MultiFieldTeamsEvent and MultiFieldEvent. As an internal event listener it frees fields whose
 * client disconnects or leaves controller mode; methods that use multifieldDTO without a null
 * check need startGame to have run first.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.multifield;

import com.jalmerix.sport.pupitrebt7000.server.clientmanagement.WebApiClientManager;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x42;
import com.jalmerix.sport.pupitrebt7000.server.connection.ConnectionOnServerManager;
import com.jalmerix.sport.pupitrebt7000.server.connection.InternalEventListener;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.PointFaultSportServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.utils.UtilsFile;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.share.dto.ClientInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.multifield.FieldDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.multifield.MultifieldDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.multifield.MultifieldTeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumClientMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.licence.EnumTypeLicenceLimit;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumMultifieldTeamManagement;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.clientconnection.RemoveClientConnectionEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.clientconnection.UpdatedClientEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.licence.LicenceEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.multifield.MultiFieldEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.multifield.MultiFieldTeamsEvent;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.multifield.MultiFieldService;
import com.jalmerix.sport.pupitrebt7000.share.utils.ConstantId;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MultiFieldSportServiceImpl extends PointFaultSportServiceImpl
implements MultiFieldService, InternalEventListener {

	/** Singleton */
	public static final MultiFieldSportServiceImpl INSTANCE = new MultiFieldSportServiceImpl();
	
	/** Nombre d'équipe max QUI peuvent être stockées dans la config */
	 private final int MAX_TEAM_NUMBER = 200;
	
	/**
	 * paramètres du sport
	 */
	private GroupParameterModel parameterModel = null;

	/** Objet stockant le sport en mode multi-field */
	private MultifieldDTO multifieldDTO = null;
	
	/** Liste de toutes les équipes enregistrées que ça soit dans le multifield en autoliquidation, ou en configuré */
	private List<MultifieldTeamDTO> teamList = new ArrayList<>();
	
	/**
	 * constructeur
	 */
	protected MultiFieldSportServiceImpl() {
		super();
		nbPlayerMax = 15;

		//Écoute des événements internes (déconnexion et mise à jour des clients)
		ConnectionOnServerManager.INSTANCE.addInternalEventListener(this);
	}

	@Override
	public GroupParameterDTO getParameterModelBySport() {
		// The tree is built only on the first call and cached in parameterModel; every call,
		// including the first, returns it converted through
		// GroupBuilder.convertedGroupParameterModel.
		if (parameterModel == null) {
			GroupBuilder builderDefault = GroupBuilder.get();
			// Sub-groups nest through startSubGroup/endSubGroup pairs, so each endSubGroup must
			// match its opening call. Time values are built as multiples of EnumTime.MINUTE or
			// EnumTime.SECOND, and the field-number default of 3 matches the fallback that
			// initMultifieldDTO uses when reading that parameter. The team storage entry starts as
			// an empty object list and is filled later by saveTeamsInConfig.
			builderDefault.startSubGroup(100090000, "{GRP_BEOFRE_GAME}",EnumTypeUser.USER)
					.addTimeField(100090001, "", 0L,  60 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(),180 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(),  EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
					.startSubGroup(100090010, "{BUZZER BEFORE GAME}",EnumTypeUser.USER)
					.addBooleanField(100090011, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
					.addTimeField(100090012, "", 0L, EnumTime.MINUTE.getTime(), 90 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
					.addTimeField(100090013, "", 0L, EnumTime.MINUTE.getTime(), 90 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
					.endSubGroup()
					.endSubGroup()
					.startSubGroup(100010000, "{MATCH}")
					.addIntegerField(100010001, "", 1, 1, 9, 1, false, EnumTypeUser.NONE, EnumTypeUser.NONE, 1)
					.addTimeField(100010002, "", (long) 20*EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 90 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false,EnumTypeUser.USER, EnumTypeUser.USER, 2)
					.addIntegerField(100010003, "", EnumSportModePeriod.DOWN.getId(), EnumUtils.getMinId(EnumSportModePeriod.class), EnumUtils.getMaxId(EnumSportModePeriod.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
					.addTimeField(100010005, "", (long) 5*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), (long)5*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
					.endSubGroup()
					.startSubGroup(MULTI_FIELD_GRP, "{MULTI_FIELD}")
					.addIntegerField(MULTI_FIELD_PRM_FIELD_NUMBER, "", 3, 1, 20, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 3)
					.addIntegerField(MULTI_FIELD_PRM_TEAM_MANAGED_TYPE, "", EnumMultifieldTeamManagement.SELF_MANAGED.getId(), EnumUtils.getMinId(EnumMultifieldTeamManagement.class), EnumUtils.getMaxId(EnumMultifieldTeamManagement.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 4) 
					.addObjectListField(MULTI_FIELD_PRM_TEAM_STORAGE, "", new ArrayList(), false)
					.endSubGroup()
					.startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)
					.addTimeField(100080001, "", (long) 2 * EnumTime.SECOND.getTime(), (long) 2 * EnumTime.SECOND.getTime(),(long)  2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100080002, "", (long) 2 * EnumTime.SECOND.getTime(), (long) 2 * EnumTime.SECOND.getTime(),(long)  2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100080003, "", (long) 2 * EnumTime.SECOND.getTime(), (long) 2 * EnumTime.SECOND.getTime(),(long)  2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100080004, "", (long) 2 * EnumTime.SECOND.getTime(), (long) 2 * EnumTime.SECOND.getTime(),(long)  2 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.endSubGroup();
			this.parameterModel = builderDefault.getRoot();
		}
		return GroupBuilder.convertedGroupParameterModel(this.parameterModel);
	}

	@Override
	public void initialisationConfigModel() {
		// The two blocked configs are seeded only when no MULTI_FIELD config exists yet. The first
		// does not set the team-management value, so readers fall back to SELF_MANAGED; the second
		// stores PERSONALISED explicitly. Integer.MIN_VALUE is stored as both team ids.
		if (!isConfModel(EnumSport.MULTI_FIELD)) {
			ConfigModel vConf = new ConfigModel();
			vConf.setName("multi_field_config_default_1");
			vConf.setCreated(false);
			vConf.setPosition(1);
			vConf.setTypeSport(EnumSport.MULTI_FIELD);
			vConf.setBlocked(true);
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);
			getFactory().create(vConf);
			
			vConf = new ConfigModel();
			vConf.setName("multi_field_config_default_2");
			vConf.setCreated(false);
			vConf.setPosition(2);
			vConf.setTypeSport(EnumSport.MULTI_FIELD);
			vConf.setBlocked(true);
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);
			vConf.getValues().put(MULTI_FIELD_PRM_TEAM_MANAGED_TYPE, EnumMultifieldTeamManagement.PERSONALISED);
			getFactory().create(vConf);
		}
	}
	
	@Override
	protected boolean startGame() {
		// The parent start runs first and its result is returned unchanged; the field model is
		// built whatever that result is.
		boolean res = super.startGame();
		initMultifieldDTO();
		return res;
	}
	
	@Override
	public void reloadGame() {
		// Dropping the field model before the parent reload makes fireMultiFieldEvent send nothing
		// until startGame builds a new one.
		this.multifieldDTO = null;
		super.reloadGame();
	}

	@Override
	public void quitGame(boolean keepSaveGame) {
		this.multifieldDTO = null;
		super.quitGame(keepSaveGame);
	}
	
	/**
	 * The field count is read first and createTeamList runs after the fields exist, because
	 * SELF_MANAGED creates two teams per field. Automatic pairing without shuffle happens only in
	 * SELF_MANAGED mode, and both events are sent once at the end.
	 */
	private void initMultifieldDTO() {
		this.multifieldDTO = new MultifieldDTO();
		
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		
		int value = (int) parametersSport.getValueForParam(MULTI_FIELD_PRM_FIELD_NUMBER, 3);
		// Fields are numbered from 1, and the loop stops at the first number the licence refuses.
		// The licence event carries the count already created: with 5 fields requested and a
		// licence allowing 3, fields 1 to 3 are built, i = 4 is refused and the event carries "3".
		for (int i = 1; i<=value; i++) {
			if (!ServiceFacade.INSTANCE.getLicenceService().canIHaveField(i)) {
				ServiceFacade.INSTANCE.getLicenceService().fireLicenceEvent(new LicenceEvent(EnumTypeLicenceLimit.FIELD, true, String.valueOf(i-1)));
				break;
			}
			
			FieldDTO field = new FieldDTO();
			field.setIdField(i);
			field.setFieldName("txt_field");
			this.multifieldDTO.getFieldDTOList().add(field);
		}
		
		createTeamList();
		

		EnumMultifieldTeamManagement multifieldTeamManagement = EnumMultifieldTeamManagement.getEnumByCode((int)parametersSport.getValueForParam(MULTI_FIELD_PRM_TEAM_MANAGED_TYPE, EnumMultifieldTeamManagement.SELF_MANAGED));
		if (multifieldTeamManagement == EnumMultifieldTeamManagement.SELF_MANAGED) {
			autoAssignedTeamsToField(false);
		}

		fireMultiFieldEvent();
		fireMultiFieldTeamsEvent();
	}
	
	private void createTeamList() {
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

		EnumMultifieldTeamManagement multifieldTeamManagement = EnumMultifieldTeamManagement.getEnumByCode((int)parametersSport.getValueForParam(MULTI_FIELD_PRM_TEAM_MANAGED_TYPE, EnumMultifieldTeamManagement.SELF_MANAGED));		
		
		// SELF_MANAGED clears the list and adds two default-named teams per field; ids restart at
		// 1 because the list is empty, so 3 fields give teams 1 to 6. PERSONALISED replaces the
		// list with the one read from the config. Any other value leaves teamList as it was.
		switch (multifieldTeamManagement) {
		case SELF_MANAGED:
			this.teamList.clear();
			for (FieldDTO fieldDTO : this.multifieldDTO.getFieldDTOList()) {
				//Deux équipes par défaut pour chaque terrain
				addTeam("txt_multifield_team_name_A", true); 
				addTeam("txt_multifield_team_name_B", true); 
			
			}
			break;
		case PERSONALISED:
			this.teamList = getTeamListInConfig();
			break;
		}
	}
	
	@Override
	public boolean createMultiFieldTeam(String name) {
		// The team is refused once MAX_TEAM_NUMBER is reached; events and saving happen only on
		// success.
		if (addTeam(name, false)) {
			fireMultiFieldTeamsEvent();
			saveTeamsInConfig(this.teamList);
			return true;
		}		
		return false;
	}
	
	@Override
	public boolean createMultiFieldTeamFromDataTempFile() {
	
		// Import proceeds only when the directory holds exactly one file. listFiles returns null
		// when the path is not a readable directory, which also leads to the error branch.
		File[] listFileInDataFileTempPath = new File(ConstantId.DATA_TEMP_DATA_FILE_PATH).listFiles();
		if (listFileInDataFileTempPath != null && listFileInDataFileTempPath.length == 1) {
		
			File dataFile = listFileInDataFileTempPath[0];
			try {
				// The file is read as ';'-separated CSV. Only the first column is used, one team
				// name per value. A file that yields no column returns false.
				Map<String, List<String>> columns = UtilsFile.readCsv(dataFile.getAbsolutePath(), false, ";");
				if (columns.isEmpty()) {
					return false;
				}
				// Which column comes first depends on the iteration order of the map returned by
				// UtilsFile.readCsv.
				Map.Entry<String, List<String>> firstColumn = columns.entrySet().iterator().next();
				List<String> teams = firstColumn.getValue();
				for (String team : teams) {
					// Import stops at the first team refused by the cap. Teams added before it are
					// kept, broadcast and saved before false is returned.
					if (!addTeam(team, false)) {
						fireMultiFieldTeamsEvent();
						saveTeamsInConfig(this.teamList);
						return false;
					}
				}

				fireMultiFieldTeamsEvent();
				saveTeamsInConfig(this.teamList);
				return true;

				
			} catch (IOException e) {
				Log.server.error(e.getMessage());
				return false;
			}
			
		} else {
			Log.server.error("On ne trouve pas de fichier à lire (ou trop)");
			return false;
		}		
		
	}
	
	/**
	 * Returns the highest id in use plus one, or 1 for an empty list. Ids {1, 4, 2} give 5.
	 * Deleting the highest team frees its id for reuse: after deleting 5 from {1..5}, the next id
	 * is 5 again.
	 */
	private int getNextTeamIdToUse() {
		int id = 1;
		for (MultifieldTeamDTO team : this.teamList) {
			if (team.getId() >= id) {
				id = team.getId()+1;
			}
		}
		return id;
	}

	@Override
	public void autoAssignedTeamsToFieldAndFire(boolean shuffle) {
		autoAssignedTeamsToField(shuffle);
		fireMultiFieldTeamsEvent();
		fireMultiFieldEvent();	
	}
	
	/**
	 * Shuffling works on a copy, so the order of teamList itself never changes. Teams are paired
	 * in sequence: field 1 gets teams 1 and 2, field 2 gets teams 3 and 4, and so on. When teams
	 * run out, the remaining slots keep whatever was already set, and an odd count leaves the last
	 * paired field with only a new home team.
	 */
	private void autoAssignedTeamsToField(boolean shuffle) {
		//Copie de la liste
		List<MultifieldTeamDTO> tempList = new ArrayList<>(this.teamList);
		
		if (shuffle) {
			//Mélange la liste
			Collections.shuffle(tempList);
		}
		
		Iterator<MultifieldTeamDTO> iterator = tempList.iterator();
		for (FieldDTO fieldDTO : this.multifieldDTO.getFieldDTOList()) {
			if (iterator.hasNext()) {
				MultifieldTeamDTO teamHome = iterator.next();
				fieldDTO.setHomeTeam(teamHome);
			}
			if (iterator.hasNext()) {
				MultifieldTeamDTO teamGuest = iterator.next();
				fieldDTO.setGuestTeam(teamGuest);
			}
		}
	}

	@Override
	public boolean updateMultifieldTeamName(int id, String newName) {
		for (MultifieldTeamDTO teamDTO : this.teamList) {
			if (teamDTO.getId() == id) {
				teamDTO.setTeamName(newName);
				teamDTO.setDefaultName(false);
				fireMultiFieldTeamsEvent();
				fireMultiFieldEvent();
				saveTeamsInConfig(this.teamList);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean generateTeams(String teamNamePrefix, int numberOfTeams) {
		int currentNumberOfTeam = this.teamList.size();
		for (int i = currentNumberOfTeam + 1; i <= numberOfTeams + currentNumberOfTeam; i++) {
			if (!addTeam(teamNamePrefix + " " + i, false)) {
				fireMultiFieldTeamsEvent();
				saveTeamsInConfig(this.teamList);
				return false;
			}
		}
		fireMultiFieldTeamsEvent();
		saveTeamsInConfig(this.teamList);
		return true;
	}

	/**
	 * This is the only place teams are created, so the MAX_TEAM_NUMBER cap and id assignment apply
	 * to every creation path.
	 */
	private boolean addTeam(String teamName, boolean defaultName) {
		if (this.teamList.size() < MAX_TEAM_NUMBER) {
			this.teamList.add(new MultifieldTeamDTO(getNextTeamIdToUse(), teamName, defaultName));
			return true;
		}
		return false;
	}
	
	/**
	 * Returns null when no team has the id.
	 */
	private MultifieldTeamDTO getTeamInList(int id) {
		for (MultifieldTeamDTO teamDTO : this.teamList) {
			if (teamDTO.getId() == id) {
				return teamDTO;
			}
		}
		return null;
	}

	@Override
	public boolean assignTeamToField(int idField, EnumTypeTeam typeTeam, int teamId) {
		for (FieldDTO fieldDTO : this.multifieldDTO.getFieldDTOList()) {
			if (fieldDTO.getIdField() == idField) {
				MultifieldTeamDTO teamDTO = getTeamInList(teamId);
				if (typeTeam == EnumTypeTeam.HOME) {
					fieldDTO.setHomeTeam(teamDTO);
				} else {
					fieldDTO.setGuestTeam(teamDTO);
				}
				fireMultiFieldEvent();
				return true;
			}
		}
		return false;
	}

	@Override
	public void unassignedTeam(EnumTypeTeam team, int idField) {
		for (FieldDTO field : this.multifieldDTO.getFieldDTOList()) {
			if (field.getIdField() == idField) {
				if (team == EnumTypeTeam.HOME) {
					field.setHomeTeam(null);
				} else {
					field.setGuestTeam(null);
				}
			}
		}
		fireMultiFieldEvent();
	}

	@Override
	public void unassignedAll() {
		for (FieldDTO field : this.multifieldDTO.getFieldDTOList()) {
			field.setHomeTeam(null);
			field.setGuestTeam(null);
		}
		fireMultiFieldEvent();
	}

	@Override
	public void deleteTeam(int id) {
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		EnumMultifieldTeamManagement multifieldTeamManagement = EnumMultifieldTeamManagement.getEnumByCode((int)parametersSport.getValueForParam(MULTI_FIELD_PRM_TEAM_MANAGED_TYPE, EnumMultifieldTeamManagement.SELF_MANAGED));		
		
		this.teamList.removeIf(team -> team.getId() == id);

		fireMultiFieldTeamsEvent();
		
		// suppression de l'affectation
		for (FieldDTO field : this.multifieldDTO.getFieldDTOList()) {
			if (multifieldTeamManagement == EnumMultifieldTeamManagement.PERSONALISED) {
				if (field.getHomeTeam() != null && field.getHomeTeam().getId() == id) {
					field.setHomeTeam(null);
					break;
				} else if (field.getGuestTeam() != null && field.getGuestTeam().getId() == id) {
					field.setGuestTeam(null);
					break;
				}						
			}
		}
		fireMultiFieldEvent();
		saveTeamsInConfig(this.teamList);
	}
	
	@Override
	public void deleteAllTeams() {
		this.teamList.clear();
		fireMultiFieldTeamsEvent();
		
		// suppression de l'affectation
		for (FieldDTO field : this.multifieldDTO.getFieldDTOList()) {
			field.setHomeTeam(null);
			field.setGuestTeam(null);
		}
		fireMultiFieldEvent();
		saveTeamsInConfig(this.teamList);
	}

	@Override
	public void renameMultiFieldTeam(int id, String newName) {
		for (MultifieldTeamDTO teamDTO : this.teamList) {
			if (teamDTO.getId() == id) {
				teamDTO.setTeamName(newName);
				break;
			}
		}
		fireMultiFieldTeamsEvent();
		fireMultiFieldEvent();
		saveTeamsInConfig(this.teamList);
	}
	
	@Override
	public void fireMultiFieldEvent() {
		// The null check lets this be called before startGame or after reloadGame or quitGame
		// without error.
		if (this.multifieldDTO != null) {
			ConnectionOnServerManager.INSTANCE.sendEvent(new MultiFieldEvent(this.multifieldDTO));
		}
	}

	@Override
	public void fireMultiFieldTeamsEvent() {
		if (this.teamList != null) {
			ConnectionOnServerManager.INSTANCE.sendEvent(new MultiFieldTeamsEvent(this.teamList));
		}
	}
	
	/**
	 * Libère le contrôle et l'affichage des terrains tenus par un client déconnecté
	 * @param event
	 */
	private void onClientDisconnection(RemoveClientConnectionEvent event) {
		// The non-short-circuit | runs both removals even when the first succeeds, so a client's
		// control and display are both released. Only one event is sent.
		if (this.multifieldDTO != null && (removeFieldControlForController(event.getRemovedClient().getName()) | removeDisplayForExternalDisplay(event.getRemovedClient().getName()))) {
			fireMultiFieldEvent();
		}
	}
	
	/**
	 * Stops at the first match. Both places that set a controller call this first, so a client
	 * name sits on at most one field and one match is enough. It returns whether a field was
	 * released.
	 */
	private boolean removeFieldControlForController(String clientName) {
		for (FieldDTO field:  this.multifieldDTO.getFieldDTOList()) {
			if (field.getControler() != null && field.getControler().getName().equals(clientName)) {
				field.setControler(null);
				return true;
			}
		}
		return false;		
	}
	
	/**
	 * Stops at the first field this client displays. clientRequestToDisplayAField does not call
	 * it, so further fields shown by the same client are not released here.
	 */
	private boolean removeDisplayForExternalDisplay(String clientName) {
		for (FieldDTO field:  this.multifieldDTO.getFieldDTOList()) {
			if (field.getExternalDisplay() != null && field.getExternalDisplay().getName().equals(clientName)) {
				field.setExternalDisplay(null);
				return true;
			}
		}
		return false;		
	}
	
	@Override
	public void sendMeAllEventForTheCurrentGame() {
		super.sendMeAllEventForTheCurrentGame();
		fireMultiFieldEvent();
		fireMultiFieldTeamsEvent();
	}

	/**
	 * These hooks do nothing for this sport, and finalizeInitialisationSport always reports
	 * success.
	 */
	@Override
	protected void manageRescureGame(boolean startGameFinnish) {}

	@Override
	protected void trameCheckedReceived(Trame trame) {}

	@Override
	protected void manageNotifEventReceived(Trame0x42 trameEventChrono) {}

	@Override
	protected boolean finalizeInitialisationSport() {return true;}

	@Override
	protected void configChanged(ConfigEventService eventService, boolean isGameStarted) {
		super.configChanged(eventService, isGameStarted);
	}
	
	@Override
	public Integer getDefaultHdmi() {
		return null;
	}

	@Override
	public void eventReceived(Event event) {
		// The UPDATE_CLIENT_EVENT case has no break; it falls into default, which only breaks, so
		// there is no double handling. Other event types are ignored.
		switch (event.getEnumEvent()) {
		case REMOVE_CLIENT_CONNECTION_EVENT:
			onClientDisconnection((RemoveClientConnectionEvent) event);
			break;
		case UPDATE_CLIENT_EVENT:
			onClientUpdated( (UpdatedClientEvent) event);
		default:
			break;
		}		
	}
	
	/**
	 * Controller names are compared with Objects.equals, so a null name does not throw. A matched
	 * client that is no longer in MULTI_FIELD_CONTROLLER mode loses its field through
	 * removeControllerForField, which sends its own event; any match, changed or not, also sends
	 * one more event after the loop.
	 */
	private void onClientUpdated(UpdatedClientEvent event) {
		if (this.multifieldDTO != null) {
			ClientInfoDTO client = event.getUpdatedClient();
			boolean isClientDetected= false;
			for (FieldDTO field:  this.multifieldDTO.getFieldDTOList()) {
				if (field.getControler() != null && Objects.equals(field.getControler().getName(), client.getName())) {
					isClientDetected = true;
					if (client.getEnumClientMode() != EnumClientMode.MULTI_FIELD_CONTROLLER) {
						removeControllerForField(field.getIdField());
					}
				}
			}
			
			if (isClientDetected) {
				fireMultiFieldEvent();
			}
		}
	}

	@Override
	public void changeScore(int idField, EnumTypeTeam team, int valueToIncrease) {
		FieldDTO field = this.multifieldDTO.getFieldById(idField);
		if (field != null && team != null) {
			int newScore = (team == EnumTypeTeam.HOME ? field.getScoreHome() : field.getScoreGuest()) + valueToIncrease;
			if (newScore >= 0) {
				if (team == EnumTypeTeam.HOME) {
					field.setScoreHome(newScore);
				} else {
					field.setScoreGuest(newScore);
				}
				fireMultiFieldEvent();
			}
		}
	}

	@Override
	public void addField() {
		// The licence is checked for the count after adding. When it is refused, the licence event
		// carries the current count.
		if (ServiceFacade.INSTANCE.getLicenceService().canIHaveField(this.multifieldDTO.getFieldDTOList().size() +1)) {	
			ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
			
			EnumMultifieldTeamManagement multifieldTeamManagement = EnumMultifieldTeamManagement.getEnumByCode((int)parametersSport.getValueForParam(MULTI_FIELD_PRM_TEAM_MANAGED_TYPE, EnumMultifieldTeamManagement.SELF_MANAGED));		
			
			FieldDTO field = new FieldDTO();
			// The id comes from getNextFieldId, not the list size, so ids do not depend on how
			// many fields exist.
			field.setIdField(this.multifieldDTO.getNextFieldId());
			field.setFieldName("txt_field");
			this.multifieldDTO.getFieldDTOList().add(field);
			
			// In SELF_MANAGED mode, two new teams are added and all fields are re-paired from the
			// start. This overwrites manual assignments on every field that receives teams. These
			// teams are not written to the config here, and the cap can refuse them without any
			// signal.
			if (multifieldTeamManagement == EnumMultifieldTeamManagement.SELF_MANAGED) {
				addTeam("txt_multifield_team_name_A", true);
				addTeam("txt_multifield_team_name_B", true);
				autoAssignedTeamsToField(false);
			}

			fireMultiFieldEvent();
		} else {
			ServiceFacade.INSTANCE.getLicenceService().fireLicenceEvent(new LicenceEvent(EnumTypeLicenceLimit.FIELD, true, String.valueOf(this.multifieldDTO.getFieldDTOList().size())));
		}
	}
	
	@Override
	public void removeField(int idField) {
		// The field's team assignments go with it, while its teams stay in teamList. An unknown id
		// does nothing.
		FieldDTO fieldToRemove = this.multifieldDTO.getFieldById(idField);
		if (fieldToRemove != null) {
			this.multifieldDTO.getFieldDTOList().remove(fieldToRemove);
			fireMultiFieldEvent();
		}
	}

	@Override
	public void changeFieldName(int idField, String newName) {
		FieldDTO field = this.multifieldDTO.getFieldById(idField);		
		// Null or empty names are ignored. A real name also clears the default-name flag.
		if (field != null && newName != null && !newName.equals("")) {
			field.setFieldName(newName);
			field.setDefaultFieldName(false);
			fireMultiFieldEvent();
		}
	}

	@Override
	public void addControllerForField(int idField, String clientName) {
		FieldDTO field = this.multifieldDTO.getFieldById(idField);
		if (field != null) {
			ClientInfoDTO client = WebApiClientManager.INSTANCE.getClientByName(clientName);
			if (client != null) {
				removeFieldControlForController(clientName);
				field.setControler(client);
				fireMultiFieldEvent();
			}
		}
	}

	@Override
	public void removeControllerForField(int idField) {
		FieldDTO field = this.multifieldDTO.getFieldById(idField);
		if (field != null) {
			field.setControler(null);
			fireMultiFieldEvent();
		}		
	}
	
	@Override
	public void addExternalDisplayForField(int idField, String clientName) {
		FieldDTO field = this.multifieldDTO.getFieldById(idField);
		if (field != null) {
			ClientInfoDTO client = WebApiClientManager.INSTANCE.getClientByName(clientName);
			if (client != null) {
				removeDisplayForExternalDisplay(clientName);
				field.setExternalDisplay(client);
				fireMultiFieldEvent();
			}
		}
	}

	@Override
	public void removeExternalDisplayForField(int idField) {
		FieldDTO field = this.multifieldDTO.getFieldById(idField);
		if (field != null) {
			field.setExternalDisplay(null);
			fireMultiFieldEvent();
		}												
	}

	@Override
	public void clientRequestToBeController(ClientInfoDTO client, String gameCode, int fieldId, boolean forceFieldControl) {
		if (this.multifieldDTO != null && this.multifieldDTO.getGameCode().equals(gameCode) && this.multifieldDTO.getFieldById(fieldId) != null) {
			if (this.multifieldDTO.getFieldById(fieldId).getControler() == null ||
					forceFieldControl || this.multifieldDTO.getFieldById(fieldId).getControler().getDeviceNumber()==client.getDeviceNumber()) {
				removeFieldControlForController(client.getName());
				this.multifieldDTO.getFieldById(fieldId).setControler(client);
			}
			fireMultiFieldEvent();
		}
	}

	@Override
	public void clientRequestToDisplayAField(ClientInfoDTO client, String gameCode, int fieldId) {
		if (this.multifieldDTO != null && this.multifieldDTO.getGameCode().equals(gameCode) && this.multifieldDTO.getFieldById(fieldId) != null) {
			if (this.multifieldDTO.getFieldById(fieldId).getExternalDisplay() == null || Objects.equals(this.multifieldDTO.getFieldById(fieldId).getExternalDisplay().getName(), client.getName())) {
				this.multifieldDTO.getFieldById(fieldId).setExternalDisplay(client);
			}
			fireMultiFieldEvent();			
		}
	}
	
	/**
	 * When no ConfigModel exists for the current config id, nothing is saved and the session is
	 * not updated. A null values map is replaced by a new one. The list is written to the stored
	 * config and then mirrored into the session parameters, which is where getTeamListInConfig
	 * reads it.
	 */
	private void saveTeamsInConfig(List<MultifieldTeamDTO> teamList) {
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		ConfigModel configModel = getFactory().get(ConfigModel.class, parametersSport.getConfigDTO().getId());
		if (configModel != null) {
			Map<Integer, Object> valuesSave = new HashMap<>();
			if (configModel.getValues() != null) {
				valuesSave = configModel.getValues();	
			}
			valuesSave.put(MULTI_FIELD_PRM_TEAM_STORAGE, teamList);
			configModel.setValues(valuesSave);
			getFactory().update(configModel);
			
			parametersSport.getValues().put(MULTI_FIELD_PRM_TEAM_STORAGE, teamList);
			ServiceFacade.INSTANCE.getSessionService().setParametersSport(parametersSport);
		}
	}

	/**
	 * The stored value is read as a list of plain objects. Jackson's convertValue rebuilds
	 * MultifieldTeamDTO instances from its entries, so the returned list holds objects distinct
	 * from any already assigned to fields.
	 */
	private List<MultifieldTeamDTO> getTeamListInConfig() {
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		ArrayList<Object> teamList = (ArrayList<Object>) parametersSport.getValueForParam(MULTI_FIELD_PRM_TEAM_STORAGE, new ArrayList<>());
		return new ObjectMapper().convertValue(teamList, new TypeReference<List<MultifieldTeamDTO>>() {});
	}
	
	
}
