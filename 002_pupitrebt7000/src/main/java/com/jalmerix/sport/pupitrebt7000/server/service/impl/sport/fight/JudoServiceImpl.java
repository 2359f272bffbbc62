/*
 * Runs judo scoring and hold timing on the fight-sport base service. It declares the judo
 * parameter tree and default configurations, and keeps a five-entry advantage list (four timed
 * advantages, then the penalty) with each side's counts. It also drives a counting OSAEKOMI chrono
 * beside the TPS-JEU chrono. Incremental score changes from buttons, undo and hold resets all go
 * through changePlayerPointOrFaultFighter, which updates the list, records history and fires the
 * score event, and resetOsaekomi can turn held time into the advantage whose gain time was
 * reached. The list must exist before any chrono or score method reads it; configuration changes
 * rebuild it and drop OSAEKOMI so it is recreated.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.fight;

import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x42;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSignal;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.CoachModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.PlayerModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigEventService;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.share.dto.FightScoreDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.KoInjuryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.ParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumColor;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoFormat;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoPhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalActivationMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeFightScore;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.fight.EnumFightWatchAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SequenceMatchEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.additionaltime.AdditionalTimeEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.fight.ActionFightEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.fight.ScoreFightPointEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.fight.SequenceFightPointEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.fight.JudoService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * Used through INSTANCE; the protected constructor limits creation to subclasses and the package.
 * resetOsaekomi fires one of its events later from a java.util.Timer thread, not from the caller's
 * thread.
 */
public class JudoServiceImpl extends FightSportServiceImpl implements JudoService {

	/**
	 * Display names given to the two default teams by createDefaultTeam.
	 */
	protected final String DEFAULT_JUDO_HOME_DISPLAY_NAME    = "Judoka 1";
	protected final String DEFAULT_JUDO_GUEST_DISPLAY_NAME    = "Judoka 2";
	
    /**
     * Single shared instance, so all callers see one advantage list and one hold state.
     */
    public static final JudoServiceImpl INSTANCE = new JudoServiceImpl();    
	
	/**
	 * Parameter tree built once by getParameterModelBySport and reused on later calls; null until
	 * the first call.
	 */
	private GroupParameterModel parameterModel = null;
	
	//Like Real Watch
	private boolean stateOsaekomiBeforeStop = false;
	
	/**
	 * Id of the OSAEKOMI event that stops TPS-JEU at the IPPON gain time, or -1 when none is
	 * registered. Set in createChronoOsaekomi, cleared by chronoRemoveEvent and matched in
	 * manageNotifEventReceived.
	 */
	private int idEventPrincipalEndByOasekomi = -1;
	
	// Liste Avantage
	private ArrayList<FightScoreDTO> listeAvantage = null;

	//////////////////////////////////
	//////// Configuration ///////////
	//////////////////////////////////

	/**
	 * Constructeur par defaut
	 */
	protected JudoServiceImpl() {
		version = "2.8E02";
		// One player per team; getDefaultPlayers loops up to this bound.
		nbPlayerMax = 1;
	}
	
	/**
	 * Builds the tree on the first call and caches its root; each call returns a conversion of
	 * that cached root. The advantage subgroups 104060010 to 104060040 step by 10, and their
	 * fields sit at offsets +1 name, +2 active, +3 gain time, +4 auto gain and +5 buzzer.
	 * addBuzzerOsaekomi, initAdvantageInfo and updateAvantageInfo all compute ids as prmRef + i *
	 * 10 + k on this layout.
	 */
	@Override
	public GroupParameterDTO getParameterModelBySport() {
		// Once built, later calls skip straight to the conversion.
		if (parameterModel == null) {
			GroupBuilder builderDefault = GroupBuilder.get();

			// Each startSubGroup must be closed by endSubGroup. TEMPS MORTS is left open, so the
			// KLAXON group 104040000 nests inside it, and the two endSubGroup calls after the
			// KLAXON fields close both groups.
			builderDefault.startSubGroup(100010000,"{COMBAT}")
			.addIntegerField(100010001, "", 1,	1,1	,1,true,EnumTypeUser.NONE,EnumTypeUser.NONE)
			.addTimeField(100010002, "", 4 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime() 	, 599 * EnumTime.SECOND.getTime(),  EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false,EnumTypeUser.USER,EnumTypeUser.USER,1)
			.addIntegerField(100010003, "", EnumSportModePeriod.DOWN.getId(),EnumUtils.getMinId(EnumSportModePeriod.class),EnumUtils.getMaxId(EnumSportModePeriod.class),	1,false,EnumTypeUser.USER,EnumTypeUser.USER)
			.addBooleanField(100010006, "", true, true,EnumTypeUser.NONE,EnumTypeUser.NONE)
			.addTimeField(100010005, "", 3 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime() 	, 5 * EnumTime.SECOND.getTime(),  EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,EnumTypeUser.USER,EnumTypeUser.USER)
			.addIntegerField(100010007, "", 1,	1,12	,1,true,EnumTypeUser.USER,EnumTypeUser.USER, 5)
			.endSubGroup()	

			//PROLONGATION
			.startSubGroup(100020000,"{PROLONGATION}")
			.addBooleanField(104020002, "", true, false,EnumTypeUser.USER,EnumTypeUser.USER,3)
			.addIntegerField(100020002, "", 1,	1,99,	1,true,EnumTypeUser.NONE,EnumTypeUser.NONE)
			.addTimeField(100020003, "", 120 * EnumTime.SECOND.getTime(),EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),599 * EnumTime.SECOND.getTime(),EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false,EnumTypeUser.USER,EnumTypeUser.USER)
			.addIntegerField(100020005, "", EnumSportModePeriod.UP.getId(),EnumUtils.getMinId(EnumSportModePeriod.class),EnumUtils.getMaxId(EnumSportModePeriod.class), 1,false,EnumTypeUser.USER,EnumTypeUser.USER)
			.endSubGroup()

			//PENALITE
			.startSubGroup(104090000, "{PENALITE}")
			.addIntegerField(104090001, "", 3, 0,4, 1, true, EnumTypeUser.USER, EnumTypeUser.USER)
			.addStringField(104090002, "","SHIDO", 1, 50, true,EnumTypeUser.USER,EnumTypeUser.USER)
			.endSubGroup()

			// AVANTAGES LISTE
			.startSubGroup(104060000, "{AVANTAGE}")
			.startSubGroup(104060010, "{AVANTAGE 1}")
			.addStringField	(104060011, "","IPPON", 1, 12, false,EnumTypeUser.USER,EnumTypeUser.USER)
			.addBooleanField(104060012, "", true, true, EnumTypeUser.NONE,EnumTypeUser.NONE)
			.addTimeField(104060013, "", 20 * EnumTime.SECOND.getTime(),  EnumTime.SECOND.getTime(), 50 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss,true)
			.addBooleanField(104060014, "", true, true,EnumTypeUser.USER,EnumTypeUser.USER)
			.addBooleanField(104060015, "", false, true,EnumTypeUser.USER,EnumTypeUser.USER)
			.endSubGroup()
			.startSubGroup(104060020, "{AVANTAGE 2}")
			.addStringField	(104060021, "","WAZA-ARI", 1, 12, false,EnumTypeUser.USER,EnumTypeUser.USER)
			.addBooleanField(104060022, "", true, true)
			.addTimeField(104060023, "", 15 * EnumTime.SECOND.getTime(),  EnumTime.SECOND.getTime(), 50 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss,true)
			.addBooleanField(104060024, "", false, true,EnumTypeUser.USER,EnumTypeUser.USER)
			.addBooleanField(104060025, "", false, true,EnumTypeUser.USER,EnumTypeUser.USER)
			.endSubGroup()
			.startSubGroup(104060030, "{AVANTAGE 3}")
			.addStringField	(104060031, "","YUKO", 1, 12, false,EnumTypeUser.USER,EnumTypeUser.USER)
			.addBooleanField(104060032, "", false, true)
			.addTimeField(104060033, "", 10 * EnumTime.SECOND.getTime(),  EnumTime.SECOND.getTime(),  50 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss,true)
			.addBooleanField(104060034, "", false, true,EnumTypeUser.USER,EnumTypeUser.USER)
			.addBooleanField(104060035, "", false, true,EnumTypeUser.USER,EnumTypeUser.USER)
			.endSubGroup()
			.startSubGroup(104060040, "{AVANTAGE 4}")
			.addStringField	(104060041, "","KOKA", 1, 12, false,EnumTypeUser.USER,EnumTypeUser.USER)
			.addBooleanField(104060042, "", false, true)
			.addTimeField(104060043, "", 5 * EnumTime.SECOND.getTime(),  EnumTime.SECOND.getTime(), 50 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss,true)
			.addBooleanField(104060044, "", false, true,EnumTypeUser.USER,EnumTypeUser.USER)
			.addBooleanField(104060045, "", false, true,EnumTypeUser.USER,EnumTypeUser.USER)
			.endSubGroup()
			.endSubGroup()
			
			//TEMPS MORTS
			.startSubGroup(104030000, "TEMPS MORTS")
			.addTimeField(104030002, "", 15 * EnumTime.SECOND.getTime(), 15 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),  90 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true,EnumTypeUser.USER,EnumTypeUser.USER)

			//KLAXON
			.startSubGroup(104040000, "KLAXON")
			.addBooleanField(104040013, "", false, true,EnumTypeUser.USER,EnumTypeUser.USER)
			.addBooleanField(104040010, "", false, true,EnumTypeUser.USER,EnumTypeUser.USER)
			.addBooleanField(104040012, "", false, true,EnumTypeUser.NONE,EnumTypeUser.NONE)
			.addTimeField(104040015, "", 0 * EnumTime.SECOND.getTime(), 5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),  20 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true,EnumTypeUser.USER,EnumTypeUser.USER)
			.addTimeField(104040016, "", 3 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 20 * EnumTime.SECOND.getTime(),  EnumTime.SECOND.getTime(), EnumFormatTime.ss, true,EnumTypeUser.NONE,EnumTypeUser.NONE)
			.endSubGroup()
			.endSubGroup()

			//DIVERS
			.startSubGroup(100040000, "{DIVERS}")
			.addTimeField(100040001, "", 5 * EnumTime.SECOND.getTime(),  EnumTime.SECOND.getTime(), 90 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,EnumTypeUser.USER,EnumTypeUser.USER)
			.addBooleanField(100040003, "", true, true,EnumTypeUser.USER, getEnable(100040003,EnumTypeUser.USER))
			.addStringField	(100100001, "" , "", 1, 50, true,EnumTypeUser.USER,EnumTypeUser.USER)
			.addStringField	(100100002, "" , "", 1, 50, true,EnumTypeUser.USER,EnumTypeUser.USER)
			.endSubGroup()
						
			//TOUCHES
			.startSubGroup(100060000, "{TOUCHES}",EnumTypeUser.NONE)
			.addBooleanField(100060001, "", true, true,EnumTypeUser.NONE, EnumTypeUser.NONE)
			.addBooleanField(100060004, "", true, true,EnumTypeUser.NONE, getEnable(100060004,EnumTypeUser.NONE))
			.endSubGroup()
			
			//KLAXON 
			.startSubGroup(100080000, "{KLAXON}",EnumTypeUser.NONE)
			.addTimeField(100080001, "" , 2 * EnumTime.SECOND.getTime(),  2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),  EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,EnumTypeUser.NONE,EnumTypeUser.NONE)
			.addTimeField(100080003, "" , 2 * EnumTime.SECOND.getTime(),  2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),  EnumTime.SECOND.getTime(), EnumFormatTime.ss, true,EnumTypeUser.NONE,EnumTypeUser.NONE)
			.endSubGroup()		
					
			;
			// getRoot is read after every group is closed; storing it means the chain runs only
			// once.
			parameterModel = builderDefault.getRoot();
		}
		// The conversion runs on every call, whether the tree was just built or cached.
		return GroupBuilder.convertedGroupParameterModel(parameterModel);
	}
	
	
	/**
	 * Looks up the default judo display layout id by its fixed name for EnumSport.JUDO.
	 */
	@Override
	public Integer getDefaultHdmi() {
		return ServiceFacade.INSTANCE.getDisplayLayoutService().getDisplayLayoutIdByName("lyt_judo_default_1", EnumSport.JUDO);
	}
	
	
	
	/**
	 * Seeds five blocked configurations with the created flag false, at positions 1 to 5. This
	 * happens only when isConfModel reports none for JUDO, so repeated calls add no duplicates.
	 */
	@Override
	public void initialisationConfigModel() {
		if (!isConfModel(EnumSport.JUDO)) {
			// CONFIG 1
			ConfigModel vConf = new ConfigModel();
			vConf.setName("judo_config_default_1");
			vConf.setCreated(false);
			vConf.setPosition(1);
			vConf.setTypeSport(EnumSport.JUDO);
			vConf.setBlocked(true);
			// Each ConfigModel goes to the factory before vConf is pointed at a fresh object, so
			// no configuration overwrites another.
			getFactory().create(vConf);		
				
			// CONFIG 2
			vConf = new ConfigModel();
			vConf.setName("judo_config_default_2");
			vConf.setCreated(false);
			vConf.setPosition(2);
			vConf.setTypeSport(EnumSport.JUDO);
			vConf.setBlocked(true);
			// Configurations 2, 3 and 4 put 3 minutes, 2 minutes and 90 seconds into parameter
			// 100010002, the COMBAT time field. Configurations 1 and 5 set no values.
			vConf.getValues().put(100010002, 3 * EnumTime.MINUTE.getTime());
			getFactory().create(vConf);

			// CONFIG 3
			vConf = new ConfigModel();
			vConf.setName("judo_config_default_3");
			vConf.setCreated(false);
			vConf.setPosition(3);
			vConf.setTypeSport(EnumSport.JUDO);
			vConf.setBlocked(true);
			vConf.getValues().put(100010002, 2 * EnumTime.MINUTE.getTime());
			getFactory().create(vConf);

			// CONFIG 4
			vConf = new ConfigModel();
			vConf.setName("judo_config_default_4");
			vConf.setCreated(false);
			vConf.setPosition(4);
			vConf.setTypeSport(EnumSport.JUDO);
			vConf.setBlocked(true);
			vConf.getValues().put(100010002, 90 * EnumTime.SECOND.getTime());
			getFactory().create(vConf);

			// CONFIG 5
			vConf = new ConfigModel();
			vConf.setName("judo_config_default_5");
			vConf.setCreated(false);
			vConf.setPosition(5);
			vConf.setTypeSport(EnumSport.JUDO);
			vConf.setBlocked(true);
			getFactory().create(vConf);

		}
	}
	
	/**
	 * The advantage list is built before OSAEKOMI because createChronoOsaekomi reads
	 * getMaxAdvantageTime, which iterates listeAvantage. On first initialisation the reverse order
	 * would meet a null list. Returns true whether or not the chrono creation succeeded.
	 */
	@Override
	protected boolean finalizeInitialisationSport(){
		// init liste des avantage
		initAdvantageInfo(false);
		// The remaining TPS-JEU time decides whether extra end-of-hold klaxons are added; the
		// chrono is created with its started flag false.
		createChronoOsaekomi(getTimeRestChronoGame(), false);
		stateOsaekomiBeforeStop = false;
		return true;
	}
		
	//////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////// Action Judo /////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * RAZ action sport
	 */
	@Override
	public void razAdditionalSportData(){

		// Counts restart at zero: initAdvantageInfo(false) rebuilds the list with zero counts and
		// fires it. It must run before resetOsaekomi, which reads list entries 0 to 3.
		initAdvantageInfo(false);
				
		// Stop, then reset: stopOsaekomi freezes the hold and fires the toketa event.
		// resetOsaekomi zeroes the chrono, clears the holding team and restores the game klaxon.
		// If a team is still holding, the reset can also award an auto-gain advantage into the
		// fresh list.
		stopOsaekomi();
		resetOsaekomi();
		// A fresh OSAEKOMI chrono is built from the current gain times and the remaining TPS-JEU
		// time.
		createChronoOsaekomi(getTimeRestChronoGame(), false);
		stateOsaekomiBeforeStop = false;
	}
	
	/**
	 * Undoes one history entry by id, then broadcasts the whole action list so clients redraw the
	 * history whether or not the undo succeeded.
	 */
	@Override
	public boolean actionUndoButton(GameHistoryDTO gameHistoryDTO) {
		boolean ret = actionUndoButtonModel(gameHistoryDTO.getId());
		fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
		return ret;
	}

	/**
	 * When the session has no winning team after the base handling, changePeriod may reconfigure
	 * TPS-JEU for overtime.
	 */
	@Override
	protected void endOfGame(){
		super.endOfGame();
		if(ServiceFacade.INSTANCE.getSessionService().getTeamWin() ==null){
			changePeriod();
		}
	}	
	
	/**
	 * Sends the advantage list ahead of the events the base class replays for the current game.
	 */
	@Override
	public void sendMeAllEventForTheCurrentGame() {
		SequenceFightPointEvent  sequenceFightPointEvent = new SequenceFightPointEvent(listeAvantage);
		fireEvent(sequenceFightPointEvent);	
		super.sendMeAllEventForTheCurrentGame();
	}
	
	
	
	/**
	 * Reverses one history entry. A score entry is undone by calling
	 * changePlayerPointOrFaultFighter with -1 and isCorrect true, so no new history entry is
	 * written. A MATCH_WIN entry goes through undoMatchWin with its game time. The entry is
	 * removed only when the reversal reports success; unknown ids and entries of other kinds
	 * return false and leave history unchanged.
	 */
	private boolean actionUndoButtonModel(int idGameHistoryDTO) {
		GameHistoryDTO gameHistoryDTO = GameHistory.INSTANCE.getGameHistoryDTO(idGameHistoryDTO);
		boolean ret = false;
		if (gameHistoryDTO != null) {
			EnumTypeFightScore enumTypeFightScore = gameHistoryDTO.getEnumTypeFightScore();
			EnumFightWatchAction enumTypeFightAction = gameHistoryDTO.getEnumFightAction();
			if (enumTypeFightScore != null) {

				// The negative valueParam passes every cap test, so an undo is accepted even when
				// the count is at its maximum.
				ret = changePlayerPointOrFaultFighter(gameHistoryDTO.getTypeTeamWhoGetAction(), true, enumTypeFightScore, -1,true);
				if (ret) {
					GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
				}
			} else if (enumTypeFightAction != null && enumTypeFightAction.equals(EnumFightWatchAction.MATCH_WIN)) {
				ret = undoMatchWin(gameHistoryDTO.getTimeActionGame());
				if (ret) {
					GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
				}
			}
		}

		return ret;
	}

	/**
	 * Does nothing; scoring here goes through addNAdvantageToTeam and the hold logic.
	 */
	@Override
	public void addNPointToTeam(EnumTypeTeam team, int n) {
	}

	/**
	 * Adds one of the given score type for the team; isCorrect false means a history entry is
	 * recorded when the change is accepted.
	 */
	@Override
	public void addNAdvantageToTeam(EnumTypeTeam team, EnumTypeFightScore typeFightScore) {
		changePlayerPointOrFaultFighter(team,false,typeFightScore,1,false);
	}
	
	/**
	 * Adjusts one team's count for one score type by valueParam, fires a ScoreFightPointEvent with
	 * the new count, and records history unless isCorrect is true. Advantages are capped by fixed
	 * counts and penalties by parameter 104090001. A type matching none of the branches leaves
	 * actionOK true and the count at 0, so that event still fires with 0.
	 */
	@Override
	public boolean changePlayerPointOrFaultFighter(EnumTypeTeam typeTeam, boolean delete,
			EnumTypeFightScore enumTypeFightScore, int valueParam,boolean isCorrect) {
		
		// Recupere objet sportSession de chaque equipe
		TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);

		int valueOfthisAdvantage = 0;
		// Only the penalty branch uses these parameters, to get its configured maximum.
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		 boolean actionOK = true;
		if(EnumTypeFightScore.IPPON.equals(enumTypeFightScore)){
			int nbIpponCurrent = getNumberOfAdvantage1(typeTeam);
			// The limits are below 9 for IPPON and below 50 for the other advantages. valueParam
			// may be -1 to undo, which passes the limit, and the addAdvantage methods ignore any
			// change that would make a count negative.
			if ( 9 > nbIpponCurrent || valueParam < 0) {
				addAdvantage1(typeTeam, valueParam);
				valueOfthisAdvantage = getNumberOfAdvantage1(typeTeam);
			}else{
				actionOK = false;
			}
		}else if(EnumTypeFightScore.WAZAARI.equals(enumTypeFightScore)){
			int nbWazaariurrent = getNumberOfAdvantage2(typeTeam);
			if ( 50 > nbWazaariurrent || valueParam < 0) {
				addAdvantage2(typeTeam, valueParam);
				valueOfthisAdvantage = getNumberOfAdvantage2(typeTeam);
			}else{
				actionOK = false;
			}		}
		else if(EnumTypeFightScore.YUKO.equals(enumTypeFightScore)){
			int nbYukourrent = getNumberOfAdvantage3(typeTeam);
			if ( 50 > nbYukourrent || valueParam < 0) {
				addAdvantage3(typeTeam, valueParam);
				valueOfthisAdvantage = getNumberOfAdvantage3(typeTeam);
			}else{
				actionOK = false;
			}
		}else if(EnumTypeFightScore.SHIDO.equals(enumTypeFightScore)){
			// The maximum is cast to Integer, so the stored value must be an Integer; it is 0 when
			// absent.
			int nbMaxShido = (Integer) parametersSport.getValueForParam(104090001, 0);
			int nbShidoCurrent = getNumberOfShido(typeTeam);
				// Reaching the last allowed penalty stops play before the count changes. Example
				// with a maximum of 3: current 2 and valueParam 1 gives 3 == 2 + 1, so
				// checkForStopChrono runs and the count then moves to 3.
				if(valueParam > 0 && nbMaxShido == nbShidoCurrent  + 1){
					checkForStopChrono();
				}
				// Accepts while under the maximum, or when the result stays below it, which lets
				// an undo through at the cap. Example with a maximum of 3: current 3 with +1 fails
				// both tests and actionOK becomes false; current 3 with -1 gives 2 < 3 and is
				// accepted.
				if(nbMaxShido > nbShidoCurrent || (nbShidoCurrent  + valueParam < nbMaxShido)){
					addShido(typeTeam, valueParam);
					valueOfthisAdvantage = getNumberOfShido(typeTeam);
					// Copies the new penalty count into the team's fault field, which the score
					// event reports.
					teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
					teamGame.setFaults(valueOfthisAdvantage);
				}else{
					actionOK = false;
				}
		}
		else if(EnumTypeFightScore.KOKA.equals(enumTypeFightScore)){
			int nbKokaurrent = getNumberOfAdvantage4(typeTeam);
			if ( 50 > nbKokaurrent || valueParam < 0) {
				addAdvantage4(typeTeam, valueParam);
				valueOfthisAdvantage = getNumberOfAdvantage4(typeTeam);
			}else{
				actionOK = false;
			}
		}
		// A present score string must parse as an integer, or Integer.parseInt throws
		// NumberFormatException; a null score is sent as 0.
		int teamScore = 0;
		if(teamGame.getScore() != null){
			teamScore = Integer.parseInt(teamGame.getScore());
		}
		// History is written only for accepted changes that are not corrections, so undo calls,
		// which pass isCorrect true, add no entry.
		if(!isCorrect && actionOK){
			manageHistoPoint(typeTeam, enumTypeFightScore);
		}
		if (actionOK) {
			// On genere un evenement pour diffuser le score modifie
			ScoreFightPointEvent scoreFightPointEvent = new ScoreFightPointEvent(typeTeam, enumTypeFightScore,teamScore, teamGame.getFaults(), valueOfthisAdvantage);
			
		
			fireEvent(scoreFightPointEvent);
		}
		// The method returns actionOK, which also controls the history entry and the
		// score event.
		return actionOK;
	}
	
	/**
	 * Runs only when parameter 104090003 is true. It stops TPS-JEU and stops the hold through
	 * stopOsaekomiIfStart, which records whether the hold was running so the start button can
	 * resume it. It then disables the stop button and re-reads TPS-JEU.
	 */
	private void checkForStopChrono(){
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		if((Boolean) parametersSport.getValueForParam(104090003, false)){
			
			chronoActionOn("TPS-JEU", EnumChronoAction.STOP);
			
			stopOsaekomiIfStart();
			buttonConfig(EnumConfigButton.DISABLE_STOP);
			
			// On recupere l'état du chrono depui le hard
			chronoUpdateFromHard("TPS-JEU",true);
		}
	}
	
	/**
	 * Zero is ignored: neither the field nor any event changes, so an earlier extra time stays.
	 */
	@Override
	public void setAdditionalTime(int additionalTime) {
		if (additionalTime != 0) {
			this.additionalTime = additionalTime;
			fireEvent(new AdditionalTimeEvent(additionalTime));
		}
	}
	
	/**
	 * Update mode rewrites names, flags and the penalty maximum in place and keeps the counts; it
	 * needs an existing list, since it iterates listeAvantage. Init mode replaces the list with
	 * zero counts. Both modes end by firing the complete list.
	 */
	@Override
	public void initAdvantageInfo(boolean isUpdateMode) {
		if(isUpdateMode){
			if(Log.service.ACTIVATE){
				Log.service.info("Update avantage Info");
			}
			updateAvantageInfo();
		} else{	
			initAdvantageInfo();
			if(Log.service.ACTIVATE){
				Log.service.info("Init avantage Info");
			}
		}
		if (Log.service.ACTIVATE){
			Log.service.info("Liste Avantage recupérée  ");
			for (FightScoreDTO fightScoreDTO : listeAvantage) {
				Log.service.info(fightScoreDTO.toString());
			}
		}
		// On genere evenement pour recupere tous les score 
		SequenceFightPointEvent  sequenceFightPointEvent = new SequenceFightPointEvent(listeAvantage);
		fireEvent(sequenceFightPointEvent);
		
	}
	
	@Override
	public boolean isSendTeamFaultToHard() {
		// Returns false, and isSendPlayerFaultToHard returns this same value, so both fault flags
		// stay false together.
		return false;
	}
	
	@Override
	public boolean isSendPlayerFaultToHard() {
		return isSendTeamFaultToHard();
	}
	
	//Judo are NOT managed by PLAYER
	@Override
	protected boolean getManagePlayer() {
		return false;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////// Osaekomi + Toketa ///////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public boolean startOsaekomi() {
		// Starts or restarts the hold. A missing OSAEKOMI is created with started set; an existing
		// one gets a START right away. Klaxon events are then matched to the main buzzer setting,
		// and the chrono is re-read and started again, or reset and started if it already reached
		// the IPPON gain time. Returns the result of the last chrono actions, or false if creation
		// failed.
		Chrono osaekomiChrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("OSAEKOMI");
		// The IPPON gain time from listeAvantage, or 0 without an IPPON entry; OSAEKOMI also stops
		// itself at this time.
		long maxTimeAdvantage = getMaxAdvantageTime();
		boolean isRetOk = false;
		// Remaining TPS-JEU time; when it is shorter than the gain time, the hold could outlast
		// the match, which changes the klaxon setup below.
		long restTimeMaster = getTimeRestChronoGame();
		
		if (osaekomiChrono == null) {
			isRetOk = createChronoOsaekomi(restTimeMaster, true);

			if (isRetOk) {
				osaekomiChrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("OSAEKOMI");
			}
		}else{
			chronoActionOn(osaekomiChrono.getChronoName(),EnumChronoAction.START);
		}
		if(osaekomiChrono != null){
			// Existing klaxon events are dropped when the main buzzer is off, and added when none
			// exist and it is on. A chrono that already has events while the buzzer is on keeps
			// them, so they are not added twice.
			if (osaekomiChrono.getLstIdKlaxonEventChrono().size() > 0) {
				if (!ServiceFacade.INSTANCE.getSessionService().isBuzzerMain()) {
					chronoRemoveAllEventsKlaxon(osaekomiChrono.getChronoName());
				}
			} else if (ServiceFacade.INSTANCE.getSessionService().isBuzzerMain()) {
				addBuzzerOsaekomi(osaekomiChrono, maxTimeAdvantage, restTimeMaster);
			}
					
			// Re-read so the value compared with the gain time below is current.
			chronoUpdateFromHard("OSAEKOMI");

			// Si le chrono a atteint le temps max on le reset avant de le demarrer
			if(osaekomiChrono.getValue()< maxTimeAdvantage){
				isRetOk = chronoActionOn("OSAEKOMI",
						EnumChronoAction.START);
			}else{
				// Example with IPPON at 20 s: a chrono already showing 20 s sits at its own STOP
				// time, so it is reset to 0 before START. isRetOk is the AND of both actions.
				isRetOk = chronoActionOn("OSAEKOMI",
						EnumChronoAction.RESET);
				isRetOk &= chronoActionOn("OSAEKOMI",
						EnumChronoAction.START);
			}
			
			fireChronoEvent(osaekomiChrono);
			
			// Example: 12 s left on TPS-JEU with IPPON at 20 s gives -8, so the TPS-JEU klaxon
			// events are removed and the end-of-hold klaxons come from OSAEKOMI's own events.
			// resetOsaekomi brings the game klaxon back through manageEventMasterWatch.
			if((restTimeMaster - maxTimeAdvantage) < 0){
				 Chrono chronoGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
					chronoRemoveAllEventsKlaxon(chronoGame.getChronoName());
				 fireChronoEvent(chronoGame);
			}
			// generation d'evenemment d'avantage
			fireEvent(new ActionFightEvent(ServiceFacade.INSTANCE.getSessionService().getTeamHaveOsaekomi(), EnumFightWatchAction.START_WATCH, osaekomiChrono.getValue()));
		}
		
		if (Log.service.ACTIVATE){
			Log.service.debug(logInfoChrono());
		}
		
		return isRetOk;
	}
	
	
	/**
	 * Returns the TPS-JEU time still to play. A countdown chrono already holds that value;
	 * otherwise it is the period end time minus the elapsed value. Example: counting up, period
	 * end 4 minutes and value 3 minutes gives 1 minute. TPS-JEU must be in the chrono map, as it
	 * is used without a null check.
	 */
	private long getTimeRestChronoGame(){
		// Recuperation du parametre de fin de période
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

		Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
		// on update depuis le hard
		this.chronoUpdateFromHard("TPS-JEU");
		long ret;
		if (EnumChronoMode.COUNTDOWN.equals(chrono.getMode())) {
			ret = chrono.getValue(); 
		} else {
			ret = this.getEndTimePeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod(), parametersSport)
					- chrono.getValue();
		}	
		
		return ret;
	}
	
	
	
	/**
	 * Builds OSAEKOMI as an independent, counting, undisplayed chrono that starts at 0, and
	 * registers it with chronoInitialisation. It then attaches a STOP at the IPPON gain time, a
	 * possible stop of TPS-JEU at that same time, and the buzzer events. Returns the
	 * chronoInitialisation result; the event calls do not change it. listeAvantage must already
	 * exist, because getMaxAdvantageTime iterates it.
	 */
	private boolean createChronoOsaekomi(long restTimeMaster, boolean start) {
		if (Log.service.ACTIVATE) {
			Log.service.debug("Creation du chrono Osaekomi");		
		}
		Chrono osaekomiChrono = new Chrono("OSAEKOMI");
		osaekomiChrono.setPhaseChrono(EnumChronoPhase.INDEPENDANT);
		osaekomiChrono.setMode(EnumChronoMode.COUNTING);
		osaekomiChrono.setActive(EnumChronoActive.ACTIVATE);
		osaekomiChrono.setFormat(EnumChronoFormat.SECOND);
		// start only sets the started flag before initialisation; startOsaekomi passes true, while
		// the initialisation paths pass false.
		osaekomiChrono.setStarted(start);
		osaekomiChrono.setInitialValue(0L);
		osaekomiChrono.setDisplay(EnumDisplay.AFF_AUCUN_AFFICHAGE);
		osaekomiChrono.setValue(0L);
		long maxTimeAdvantage = getMaxAdvantageTime();
		boolean IsRetOk = chronoInitialisation(osaekomiChrono);
		
		if (!IsRetOk && Log.service.ACTIVATE) {
			Log.service.error("Erreur lors de la ceation du chrono Osaekomi");
		} else {			
			// Arret du chrono osaekomi au temps max d'avantage
			chronoAddEvent(osaekomiChrono.getChronoName(), new EventChronoActionChrono(maxTimeAdvantage,
					EnumChronoAction.STOP));
			
			Chrono chronoMaster = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
			
			ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
			// Arret du chrono principal a la fin de l'osaekomi si l'avantage 1 est actif et en gain auto
			if ((Boolean) parametersSportDTO.getValueForParam(104060012, false) && (Boolean) parametersSportDTO.getValueForParam(104060014, false) && chronoMaster != null) {
				// The returned id is kept so manageNotifEventReceived can recognise this stop and
				// chronoRemoveEvent can forget it.
				idEventPrincipalEndByOasekomi = chronoAddEvent(osaekomiChrono.getChronoName(),
						new EventChronoActionChrono(maxTimeAdvantage, EnumChronoAction.STOP,chronoMaster.getIdChrono()));
			}
			
			// Ajout des evenements buzzer complémentaire
			addBuzzerOsaekomi(osaekomiChrono, maxTimeAdvantage, restTimeMaster);
		}	
		return IsRetOk;

	}
	
	/**
	 * Ajout des évenements buzzer pour l'osaekomi
	 * @param osaekomiChrono
	 * @param maxTimeAdvantage
	 * @param restTimeMaster
	 */
	private void addBuzzerOsaekomi(Chrono osaekomiChrono,long maxTimeAdvantage, long restTimeMaster){
		// Adds a klaxon to OSAEKOMI at the gain time of each advantage whose active (+2) and
		// buzzer (+5) flags are both set, reading the parameters directly rather than
		// listeAvantage. A klaxon on the IPPON gain time lasts DEFAULT_BUZZER_DURATION when the
		// hold could outlast TPS-JEU; every other one lasts one second.
		ParametersSportDTO paramsConfig = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		int prmRef = 104060010;
		
		int idEventEndKlaxon = -1;
		// Example: i = 1 reads ids 104060022, 104060023 and 104060025 of the second advantage
		// subgroup.
		for (int i = 0; i < 4; i++) {
			boolean isActivated = (Boolean)paramsConfig.getValueForParam(prmRef + i * 10 + 2, false);
			long timeEvent = (Long)paramsConfig.getValueForParam(prmRef + i * 10 + 3, 0l);
			boolean isBuzzer = (Boolean)paramsConfig.getValueForParam(prmRef + i * 10 + 5, false);
			
			if (isBuzzer && isActivated) {
				// Verifie si c'est l'evenement de fin de chrono osaekomi
				if(timeEvent == maxTimeAdvantage && (restTimeMaster - maxTimeAdvantage) < 0 ){
					idEventEndKlaxon = chronoAddEvent(osaekomiChrono.getChronoName(), new EventChronoSignal(timeEvent, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, DEFAULT_BUZZER_DURATION));
				}else{
					chronoAddEvent(osaekomiChrono.getChronoName(), new EventChronoSignal(timeEvent, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, EnumTime.SECOND.getTime()));
				}
			}						
		}
		// Si l'on n n'a pas d'evenement qui coincide avec la fin du chrono osaekomi et qui se trouve dans le reste du temps d'un match, on en ajoute un pas défaut pour terminer l'osaekomi
		if ( idEventEndKlaxon == -1 && (restTimeMaster - maxTimeAdvantage) < 0) {
			// Example: only the 5 s buzzer enabled, IPPON at 20 s, 12 s left. The loop adds the
			// one-second klaxon at 5 s, and this line adds the long one at 20 s.
			chronoAddEvent(osaekomiChrono.getChronoName(), new EventChronoSignal(maxTimeAdvantage, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, DEFAULT_BUZZER_DURATION));
		}
	}
	
	/**
	 * Only stops OSAEKOMI. The value and the holding team stay, so continueOsaekomi can resume and
	 * resetOsaekomi can still award on the held time.
	 */
	@Override
	public void toketa() {
		// on arrete le chrono osaekomi 

		stopOsaekomi();
					
		
	}
	
	/**
	 * Re-reads and stops OSAEKOMI, then fires END_WATCH_TOKETA with its value. The event is fired
	 * even when no chrono exists, with value 0, and the holding team is left unchanged.
	 */
	@Override
	public void stopOsaekomi(){   
		Chrono osaekomiChrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("OSAEKOMI");
		long valueChrono= 0;
		if (osaekomiChrono != null) {
			// Si le chrono est parti on le stop
			chronoUpdateFromHard("OSAEKOMI");

			boolean ret = chronoActionOn(osaekomiChrono.getChronoName(),EnumChronoAction.STOP);
			
			if (!ret && Log.service.ACTIVATE) {
				Log.service.error("Erreur lors du stop du Chrono Osaekomi");
			}else{
				fireChronoEvent(osaekomiChrono);
			}
			// Read after the stop and refresh, so the event carries the frozen value.
			valueChrono =osaekomiChrono.getValue();
		}
		fireEvent(new ActionFightEvent(ServiceFacade.INSTANCE.getSessionService().getTeamHaveOsaekomi(), EnumFightWatchAction.END_WATCH_TOKETA, valueChrono));
	}
	
	/**
	 * Ends a hold. It may award the auto-gain advantage reached by the held time, resets OSAEKOMI
	 * to 0, clears the holding team, restores the TPS-JEU klaxon and fires RESET_WATCH. After the
	 * maintain delay it fires END_MAINTANING_TIME_WATCH_RESULT. TPS-JEU must exist in the chrono
	 * map; without OSAEKOMI only the flag and delay steps run.
	 */
	@Override
	public void resetOsaekomi() {
		Chrono osaekomiChrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("OSAEKOMI");
		Chrono watchGameChrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");

		// The restart flag set by stopOsaekomiIfStart is dropped when TPS-JEU is stopped, so the
		// next start button does not resume a hold that was reset.
		if (!watchGameChrono.isStarted() && stateOsaekomiBeforeStop) {
			stateOsaekomiBeforeStop = false;
		}

		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		Long timeMaintaining = (Long)parametersSport.getValueForParam(100040001, DEFAULT_MAINTAIN_DURATION);
		// Raised to DEFAULT_MAINTAIN_DURATION when smaller, so the parameter can lengthen the
		// delay but never shorten it.
		timeMaintaining = (timeMaintaining < DEFAULT_MAINTAIN_DURATION) ? DEFAULT_MAINTAIN_DURATION : timeMaintaining ;

		if (osaekomiChrono != null) {
			// On met a jour les chronos depuis le hard avant le reset
			chronoUpdateFromHard("OSAEKOMI");
			chronoUpdateFromHard("TPS-JEU");
			
			// Read before setTeamHaveOsaekomi(null) below, because both events after the reset
			// need the team.
			EnumTypeTeam enumTypeTeam = ServiceFacade.INSTANCE.getSessionService().getTeamHaveOsaekomi();
			// Maps each score type in list entries 0 to 3, the advantages, to its auto-gain flag;
			// the penalty entry is left out.
			Map<EnumTypeFightScore, Boolean> mapAddPointAuto = new HashMap<EnumTypeFightScore, Boolean>();
			mapAddPointAuto.put(listeAvantage.get(0).getEnumTypeFightScore(), listeAvantage.get(0).isGainAuto());
			mapAddPointAuto.put(listeAvantage.get(1).getEnumTypeFightScore(), listeAvantage.get(1).isGainAuto());
			mapAddPointAuto.put(listeAvantage.get(2).getEnumTypeFightScore(), listeAvantage.get(2).isGainAuto());
			mapAddPointAuto.put(listeAvantage.get(3).getEnumTypeFightScore(), listeAvantage.get(3).isGainAuto());
			// Recuperation du control type de score en fonction du chrono
			EnumTypeFightScore enumTypeFightScore = getFightSportByChronoOsaekomi(osaekomiChrono.getValue());

			// The map lookup is unboxed directly. That works because both maps come from the same
			// four entries, so any type returned is a key here. Example with gain times of 20, 15,
			// 10 and 5 s: a 16 s hold gives the 15 s type, which is added only if its auto-gain
			// flag is set.
			if (enumTypeFightScore != null &&  ServiceFacade.INSTANCE.getSessionService().getTeamHaveOsaekomi() != null && mapAddPointAuto.get(enumTypeFightScore)){
					changePlayerPointOrFaultFighter(enumTypeTeam, false,enumTypeFightScore, 1,false);
			}	
			// Captured before RESET so the events report the held time rather than 0.
			long valChronoBeforReset = osaekomiChrono.getValue();
			
			boolean ret = chronoActionOn(osaekomiChrono.getChronoName(),EnumChronoAction.RESET);
			
			if (!ret) {
				if(Log.service.ACTIVATE){
					Log.service.error("Erreur lors du reset du Chrono Osaekomi");
				}
			}
			// Initisalisation equipe osaekomi
			ServiceFacade.INSTANCE.getSessionService().setTeamHaveOsaekomi(null);

			// on update depuis le hard
			chronoUpdateFromHard("OSAEKOMI");
			
			fireChronoEvent(osaekomiChrono);
			
			// Re-arms the end-of-period klaxon that startOsaekomi may have removed.
			manageEventMasterWatch();
			
			ActionFightEvent actionFightEventReset = new ActionFightEvent(enumTypeTeam, EnumFightWatchAction.RESET_WATCH, valChronoBeforReset);
			fireEvent(actionFightEventReset);
			
			final ActionFightEvent actionFightEventMaintaningTime = new ActionFightEvent(enumTypeTeam, EnumFightWatchAction.END_MAINTANING_TIME_WATCH_RESULT, valChronoBeforReset);
			// A one-shot java.util.Timer fires the result event after timeMaintaining, which Timer
			// reads as milliseconds, on its own thread. The task cancels the timer so that thread
			// ends, and each reset creates its own Timer.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					fireEvent(actionFightEventMaintaningTime);
					timer.cancel();
				}
			}, timeMaintaining);
		}
	}

	/*
	 * Permet de reactiver le klaxon de fin du temps master s'il n'est pas actif deja si le temps master n'est pas nul
	 */
	private void manageEventMasterWatch(){
		// Because this does nothing when klaxons already exist, resetOsaekomi can call it after
		// every hold whether or not startOsaekomi removed them.
		Chrono chronoGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
		if(chronoGame.getValue() != 0 && chronoGame.getLstIdKlaxonEventChrono().size() == 0){
			setKlaxonEventForGame(ServiceFacade.INSTANCE.getSessionService().isBuzzerMain(),getEndTimePeriod());
		}
	}
	/**
	 * Recupere le type de fightSport en valeur du chrono d'osaekomi
	 * @param valueChronoOsaekomi
	 * @return
	 */
	private EnumTypeFightScore  getFightSportByChronoOsaekomi(long valueChronoOsaekomi){
		// Returns the type with the largest gain time not above the held value, or null below the
		// smallest. Example with gain times of 20, 15, 10 and 5 s: 12 s gives the 10 s type, 25 s
		// the 20 s type, and 3 s null. Activation flags are not checked here.
		EnumTypeFightScore enumTypeFightScore = null;
		// Keyed by gain time, so two advantages with equal times collapse into one key and the
		// later entry's type wins.
		Map<Long, EnumTypeFightScore> mapValueForGain = new HashMap<Long, EnumTypeFightScore>();
		mapValueForGain.put(listeAvantage.get(0).getValueForGain(), listeAvantage.get(0).getEnumTypeFightScore());
		mapValueForGain.put(listeAvantage.get(1).getValueForGain(), listeAvantage.get(1).getEnumTypeFightScore());
		mapValueForGain.put(listeAvantage.get(2).getValueForGain(), listeAvantage.get(2).getEnumTypeFightScore());
		mapValueForGain.put(listeAvantage.get(3).getValueForGain(), listeAvantage.get(3).getEnumTypeFightScore());

		// The comparator is natural Long order, so iteration runs from the shortest gain time
		// upward.
		TreeMap<Long, EnumTypeFightScore> mapTriee = new TreeMap<Long, EnumTypeFightScore>(new Comparator<Long>(){
			@Override
			public int compare(Long valueForGain1, Long valueForGain2) {
				return valueForGain1.compareTo(valueForGain2);
			}
		});

		mapTriee.putAll(mapValueForGain);

		//Boucle sur la map triee
		for (Map.Entry<Long, EnumTypeFightScore> entry : mapTriee.entrySet()) {
			// Stops at the first gain time above the held value; a value equal to a gain time
			// counts as reached.
			if(valueChronoOsaekomi < entry.getKey()){
				break;
			}
			enumTypeFightScore = entry.getValue();
		}

		return enumTypeFightScore;
	}

	/**
	 * Forgets the stored osaekomi stop id once its event is removed, so a later notification
	 * carrying that id is no longer handled specially.
	 */
	@Override
	protected boolean chronoRemoveEvent(String chronoName, int idEvent) {
		boolean result = super.chronoRemoveEvent(chronoName, idEvent);
		if (result && idEvent == idEventPrincipalEndByOasekomi) {
			idEventPrincipalEndByOasekomi = -1;
		}
		return result;
	}
	
	@Override
	protected void manageNotifEventReceived(Trame0x42 trameEventChrono) {
		// Read once, before any button change.
		Chrono watchGameChrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
		boolean watchGameStarted = watchGameChrono.isStarted();
		
		// Dispatches chrono notifications. The inherited end event idEventPrincipalEnd leaves only
		// the klaxon button active. The osaekomi-triggered TPS-JEU stop disables the stop button,
		// but only once TPS-JEU is no longer started. Anything else goes to the base class.
		if(isTheGoodEvent(idEventPrincipalEnd, trameEventChrono)){
			buttonConfig(EnumConfigButton.ONLY_KLAXON);
		}else if(isTheGoodEvent(idEventPrincipalEndByOasekomi, trameEventChrono) && !watchGameStarted){
			buttonConfig(EnumConfigButton.DISABLE_STOP);
		}else{
			super.manageNotifEventReceived(trameEventChrono);
		}
	}

	/**
	 * Bascule du osaekomi sur le porteur d'avantage de competiteur adverse
	 * 
	 * @param enumTypeTeam
	 */
	@Override
	public void changePlayerOsaekomiJudo(EnumTypeTeam enumTypeTeam) {
		// Gives the hold to enumTypeTeam. The team is set first so the START_WATCH event from
		// startOsaekomi already names it. If creation fails, the team stays set and no
		// AFFECT_WATCH is fired. An existing hold keeps its time, so the transfer does not restart
		// it.
		Chrono osaekomiChrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("OSAEKOMI");
		boolean isChronoOk = true;
		ServiceFacade.INSTANCE.getSessionService().setTeamHaveOsaekomi(enumTypeTeam);
		
		if (osaekomiChrono == null) {
			isChronoOk = startOsaekomi();
		}

		if (isChronoOk) {
			osaekomiChrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("OSAEKOMI");
			
			 chronoUpdateFromHard(osaekomiChrono.getChronoName());
			 
			 // Example: after toketa with 7 s held, started is false but the value is 7, so there
			 // is no restart; only a stopped chrono at 0 is started.
			 if(!osaekomiChrono.isStarted() && osaekomiChrono.getValue() == 0){
				 isChronoOk = startOsaekomi();
			 }
			 
			if(Log.service.ACTIVATE){
				if(!isChronoOk){
					Log.service.error("Probleme pour demarrer le chrono osaekomi ");
				}
			}
			 
			 chronoUpdateFromHard(osaekomiChrono.getChronoName());
			 
			 if(isChronoOk){
				 fireChronoEvent(osaekomiChrono);
			 }
			 fireEvent(new ActionFightEvent(ServiceFacade.INSTANCE.getSessionService().getTeamHaveOsaekomi(), EnumFightWatchAction.AFFECT_WATCH, osaekomiChrono.getValue()));
		}
	}

	/**
	 * End of period
	 * 
	 * @return
	 */
	@Override
	public boolean endOfCurrentPeriod() {
		// On arrete automatiquement
		checkForStopAuto();
		// ONLY_KLAXON replaces the DISABLE_STOP that checkForStopAuto has just set.
		buttonConfig(EnumConfigButton.ONLY_KLAXON);
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// Récupère le nombre de périodes
		int nbPeriodForGame = (Integer) parametersSport.getValueForParam(100010001, 1);
		// Récupère la période suivante
		int period = ServiceFacade.INSTANCE.getSessionService().getPeriod() + 1;
		// si période supérieure au nombre de périodes
		if (period > nbPeriodForGame) {
			// Example: one period configured and period 1 ending gives 2 > 1, so the game ends;
			// endOfGame may then set up overtime when no team won.
			endOfGame();
		}
		// The match state after endOfGame decides what follows. Unless the match is over, the
		// phase becomes PAUSE and INTER-PER starts, even after changePeriod has set MATCH. The
		// method returns true in every case.
		if (EnumMatchState.END_OF_MATCH != ServiceFacade.INSTANCE.getSessionService().getMatchState()) {
	
			setGamePhase(EnumGamePhase.PAUSE);
			
			// Demarrage du chrono intervalle
			chronoActionOn("INTER-PER", EnumChronoAction.START);
		}
		return true;
	}
	
	
	/**
	 * Arret si controle automatique
	 */
	private void checkForStopAuto(){
		// Stops TPS-JEU unconditionally, unlike checkForStopChrono; OSAEKOMI is not touched here.
		chronoActionOn("TPS-JEU", EnumChronoAction.STOP);
		buttonConfig(EnumConfigButton.DISABLE_STOP);		
		// On recupere l'état du chrono depui le hard
		chronoUpdateFromHard("TPS-JEU",true);
	}


	
	@Override
	public void getAvantageInfo() {
		// Builds the list with zero counts only when absent; an existing list is sent with its
		// current counts.
		if (listeAvantage == null)
			initAdvantageInfo();
		
		// On genere evenement pour recupere tous les score 
		SequenceFightPointEvent  sequenceFightPointEvent = new SequenceFightPointEvent(listeAvantage);
		fireEvent(sequenceFightPointEvent);
	}

	/**
	 * Get KoInjuryDTO Informations
	 * 
	 * @return KoInjury DTO
	 */
	@Override
	public KoInjuryDTO getKoInjuryDTOInfo() {
		// Always null, so callers must handle the absence of KO data for judo.
		return null;
	}
	
	

	@Override
	public void actionOnKoInjuryChrono(EnumTypeTeam team, EnumChronoAction action) {
		// Not implemented
	}

	/**
	 * Affect event on Ko Injury chrono
	 */
	@Override
	public void setKlaxonEventForKoInjury(EnumTypeTeam typeTeam, boolean klaxonOn) {
		// Not implemented
	}
	
	
	/**
	 * Retourne la listes des avantage parametré
	 */
	@Override
	public ArrayList<FightScoreDTO> getAvantageInfoDTO() {
		// Returns the live list, not a copy, so a caller that edits an entry changes the service's
		// counts.
		if (listeAvantage == null)
			initAdvantageInfo();
		return listeAvantage;
	}

	/**
	 * Replaces all counts from a five-entry list read by position: entries 0 to 3 feed advantages
	 * 1 to 4 and entry 4 the penalty, the order initAdvantageInfo builds. The whole history is
	 * deleted first, since old entries would otherwise undo counts that no longer hold. Fewer than
	 * five entries throws IndexOutOfBoundsException.
	 */
	@Override
	public void updatePlayerPointOrFaultFighter(ArrayList<FightScoreDTO> listeResult) {

		// On detruit chaque action gameAction de maniere a pouvoir reintialiser les
		// points d'nun combat avec un avantage
		historyToDestroy();

		// Initialisation du score et des pentalites
		FightScoreDTO dto = listeResult.get(0);
		setNumberOfAdvantage1(EnumTypeTeam.GUEST, dto.getGuestScore());
		setNumberOfAdvantage1(EnumTypeTeam.HOME, dto.getHomeScore());

		dto = listeResult.get(1);
		setNumberOfAdvantage2(EnumTypeTeam.GUEST, dto.getGuestScore());
		setNumberOfAdvantage2(EnumTypeTeam.HOME, dto.getHomeScore());

		dto = listeResult.get(2);
		setNumberOfAdvantage3(EnumTypeTeam.GUEST, dto.getGuestScore());
		setNumberOfAdvantage3(EnumTypeTeam.HOME, dto.getHomeScore());

		dto = listeResult.get(3);
		setNumberOfAdvantage4(EnumTypeTeam.GUEST, dto.getGuestScore());
		setNumberOfAdvantage4(EnumTypeTeam.HOME, dto.getHomeScore());
			
		dto = listeResult.get(4);
		setNumberOfShido(EnumTypeTeam.GUEST, dto.getGuestScore());
		setNumberOfShido(EnumTypeTeam.HOME, dto.getHomeScore());
		
		// Le shido est actif si un nombre max de penalites est parametre
		ParametersSportDTO params = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// The (int) cast unboxes an Integer; any other stored type throws ClassCastException.
		if((int)params.getValueForParam(104090001, 0) > 0)
			dto.setActivated(true);
		else
			dto.setActivated(false);
		SequenceFightPointEvent  sequenceFightPointEvent = new SequenceFightPointEvent(listeAvantage);
		fireEvent(sequenceFightPointEvent);
	}

	/**
	 * Removal runs while iterating the list from getListGameHistoryDTO, so that list must not be
	 * the one removeGameHistory changes, or the loop throws ConcurrentModificationException.
	 */
	private void historyToDestroy() {
		List<GameHistoryDTO> history = GameHistory.INSTANCE.getListGameHistoryDTO();
		for (GameHistoryDTO historyDTO : history) {
			GameHistory.INSTANCE.removeGameHistory(historyDTO.getId());

		}
	}

	/**
	 * Handles the parameter changes judo cares about before passing the rest to the base class. A
	 * change in the advantage group updates the list and deletes OSAEKOMI; a change of the penalty
	 * maximum rebuilds the penalty entry. Handled ids are removed from the copied list, which is
	 * written back before super.configChanged.
	 */
	@Override
	protected void configChanged(ConfigEventService eventService, boolean isGameStarted) {
		ParametersSportDTO params = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		List<Integer>listParamsChanged = eventService.getListCopyOfIdParamsChanged();
		// Integer.valueOf makes remove drop the id by value, whereas remove(int) would treat it as
		// an index; the base class never sees 100010007.
		listParamsChanged.remove(Integer.valueOf(100010007));
		// Changed ids within the advantage group 104060000, filtered for SUPER_TECH.
		List<Integer> listOfParamInAGroup = eventService.getListGroupsChanged(params.getGroupParameterDTO().filter(104060000, EnumTypeUser.SUPER_TECH));

		if (listOfParamInAGroup != null && !listOfParamInAGroup.isEmpty()) {
			// Names and flags are updated and counts are kept. OSAEKOMI is then deleted so the
			// next startOsaekomi recreates it with the current gain times, STOP and klaxon events.
			initAdvantageInfo(true);
			//Change Points Maintain
			chronoDelete("OSAEKOMI");
			listParamsChanged.removeAll(listOfParamInAGroup);
			SequenceFightPointEvent  sequenceFightPointEvent = new SequenceFightPointEvent(listeAvantage);
			fireEvent(sequenceFightPointEvent);

		}
		// Ou paramètre PENALITE
		if (listParamsChanged.contains(104090001)) {
			// Replaces the penalty entry, which also resets both sides' penalty counts to 0.
			initAdvantageInfoShido();
			listParamsChanged.remove(Integer.valueOf(104090001));
			SequenceFightPointEvent  sequenceFightPointEvent = new SequenceFightPointEvent(listeAvantage);
			fireEvent(sequenceFightPointEvent);
		}
		// The base class sees only the ids not handled above.
		eventService.setListParamChanged(listParamsChanged);
		super.configChanged(eventService, isGameStarted);
	}
	

	/**
	 * Sets up overtime only when flag 104020002 is on. TPS-JEU takes its mode from 100020005 and
	 * its initial value from 100020003, is reinitialised, and the phase becomes MATCH. With the
	 * flag off, nothing changes.
	 */
	private void changePeriod() {

		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		if ((Boolean) parametersSport.getValueForParam(104020002, false)) {
			long timeOfOvertime = (Long) parametersSport.getValueForParam(100020003, 0L);
			Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
			chrono.setMode(getEnumChronoMode(parametersSport, 100020005));
			chrono.setInitialValue(timeOfOvertime);
			chronoReInitialisation(chrono, false);
			setGamePhase(EnumGamePhase.MATCH);
		}
	}	
	
	/**
	 * Resumes a paused hold from its current value. Only an existing, stopped OSAEKOMI is started;
	 * a missing or running one logs an error and fires nothing.
	 */
	@Override
	public void continueOsaekomi(){
		// on demarre le chrono
		chronoUpdateFromHard("OSAEKOMI");
		Chrono osaekomiChrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("OSAEKOMI");
		if (osaekomiChrono != null &&  !osaekomiChrono.isStarted()) {
			chronoActionOn("OSAEKOMI", EnumChronoAction.START);
			chronoUpdateFromHard("OSAEKOMI");
			osaekomiChrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("OSAEKOMI");
			
			fireChronoEvent(osaekomiChrono);
			fireEvent(new ActionFightEvent(ServiceFacade.INSTANCE.getSessionService().getTeamHaveOsaekomi(), EnumFightWatchAction.START_WATCH, osaekomiChrono.getValue()));
		}else{
			if(Log.service.ACTIVATE){
				Log.service.error("Erreur lors relancement du chrono Osaekomi");
			}	
		}
		
		
	}
	
	////////////////////////////////////////////////////////////////////////////////
	///////////////////// private method ///////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Mise a jour caracteristique des avantages et pénalité (buzzer, nom, si actif, ...)
	 */
	private void updateAvantageInfo() {
		// Rewrites each entry's settings in place and keeps the counts. The score type picks the
		// index: 0 to 3 for the advantages and 4 for the penalty. Entries of any other type are
		// skipped.
		ParametersSportDTO paramsConfig = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		int prmRef = 104060010;

		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			int i = -1;
			if (EnumTypeFightScore.IPPON.equals(fightScoreDTO.getEnumTypeFightScore())) {
				i = 0;
			} else if (EnumTypeFightScore.WAZAARI.equals(fightScoreDTO.getEnumTypeFightScore())) {
				i = 1;
			} else if (EnumTypeFightScore.YUKO.equals(fightScoreDTO.getEnumTypeFightScore())) {
				i = 2;
			} else if (EnumTypeFightScore.KOKA.equals(fightScoreDTO.getEnumTypeFightScore())) {
				i = 3;
			} else if (EnumTypeFightScore.SHIDO.equals(fightScoreDTO.getEnumTypeFightScore())) {
				i = 4;
			}
			if (i == 4) {
				fightScoreDTO.setDisplayName((String) paramsConfig.getValueForParam(104090002, ""));
				fightScoreDTO.setMaxValue((Integer) paramsConfig.getValueForParam(104090001, 0));
				// Relies on the penalty entry sitting at index 4, where initAdvantageInfo and
				// initAdvantageInfoShido leave it, so the flag follows the maximum just set.
				fightScoreDTO.setActivated(listeAvantage.get(4).getMaxValue() > 0);

			} else if (i >= 0) {
				// Example: KOKA has i = 3, so it reads 104060042 (active), 104060041 (name),
				// 104060044 (auto gain) and 104060045 (buzzer).
				boolean isActivated = (Boolean) paramsConfig.getValueForParam(prmRef + i * 10 + 2,
						false);
				String name = (String) paramsConfig.getValueForParam(prmRef + i * 10 + 1, "");
				boolean isGainAuto = (Boolean) paramsConfig.getValueForParam(prmRef + i * 10 + 4,
						false);
				boolean isBuzzer = (Boolean) paramsConfig.getValueForParam(prmRef + i * 10 + 5,
						false);

				fightScoreDTO.setActivated(isActivated);

				fightScoreDTO.setDisplayName(name);

				fightScoreDTO.setBuzzer(isBuzzer);
				fightScoreDTO.setGainAuto(isGainAuto);
			}
		}

	}
	
	
	/**
	 * Initialisation caracteristique des avantages et pénalité (buzzer, nom, si actif, ...)
	 */
	private void initAdvantageInfo() {
		// Replaces listeAvantage with five new entries: four advantages read from the advantage
		// subgroups, then the penalty entry.
		ParametersSportDTO paramsConfig = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		int prmRef = 104060010;

		listeAvantage = new ArrayList<FightScoreDTO>();
		FightScoreDTO fightScoreDTO;
		// Both sides start at 0, and the same zeros are passed to every entry.
		int valueOfthisAdvantageGuest = 0;
		int valueOfthisAdvantageHome = 0;
		for (int i = 0; i < 4; i++) {
			String name = (String) paramsConfig.getValueForParam(prmRef + i * 10 + 1, "");
			boolean isActivated = (Boolean) paramsConfig.getValueForParam(
					prmRef + i * 10 + 2, false);
			// The gain time is the hold time that awards this advantage; the IPPON one also sets
			// the OSAEKOMI stop time.
			long valueForGain = (Long) paramsConfig.getValueForParam(prmRef + i * 10 + 3, 0l);
			
			// getParameter must find id prmRef + i * 10 + 3, because getMinValue is called on the
			// result without a check.
			ParameterDTO parameterDTO = paramsConfig.getParameter(prmRef + i * 10 + 3);
			
			// The upper bound of the gain time is 50 seconds for every advantage, in EnumTime units.
			long maxValue = 50 * EnumTime.SECOND.getTime();
			long minValue = (Long) parameterDTO.getMinValue();
			boolean isGainAuto = (Boolean) paramsConfig.getValueForParam(prmRef + i * 10 + 4,false);
			boolean isBuzzer = (Boolean) paramsConfig.getValueForParam(prmRef + i * 10 + 5,false);
			
			// EnumTypeFightScore.get(i + 1) sets each entry's type. The getters and setters find
			// entries by type, while resetOsaekomi, getFightSportByChronoOsaekomi and
			// updatePlayerPointOrFaultFighter use positions.
			fightScoreDTO = new FightScoreDTO(EnumTypeFightScore.get(i + 1),
					name, isActivated, valueOfthisAdvantageHome,valueOfthisAdvantageGuest, maxValue,
					minValue, isGainAuto, isBuzzer, valueForGain);
			//On defini la liste des avantage
			listeAvantage.add(fightScoreDTO);
		}
		// On défini les pénalités
		String name = (String) paramsConfig.getValueForParam(104090002, "");
		// Penalties count as active only with a positive maximum, so a maximum of 0 disables them.
		boolean isActivated = (Integer) paramsConfig.getValueForParam(104090001, 0) > 0;
		// The penalty entry uses the shorter constructor with the configured maximum; appended
		// last, it sits at index 4.
		fightScoreDTO = new FightScoreDTO(EnumTypeFightScore.SHIDO,
				name, isActivated, valueOfthisAdvantageHome,valueOfthisAdvantageGuest, (int) paramsConfig.getValueForParam(104090001, 0),0L);
		//On defini la liste des avantage
		listeAvantage.add(fightScoreDTO);
	}
	
	/**
	 * Initialisation caracteristique de la pénalité (nom, si actif, max)
	 */
	private void initAdvantageInfoShido() {
		// Swaps the penalty entry for a new one built from the current parameters. The new entry
		// starts at 0 for both sides and is appended, so it stays at index 4 when the list holds
		// five entries.
		ParametersSportDTO paramsConfig = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

		FightScoreDTO fightScoreDTORemove = null;
		// The loop only records the match and removal happens after it, since removing during a
		// for-each would throw ConcurrentModificationException.
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			if(EnumTypeFightScore.SHIDO.equals(fightScoreDTO.getEnumTypeFightScore())){
				fightScoreDTORemove =  fightScoreDTO;
			}
		}
		//On suprrime l'ancien
		if (fightScoreDTORemove != null) {
			listeAvantage.remove(fightScoreDTORemove);
		}
		FightScoreDTO fightScoreDTO;


		// On défini les pénalités
		String name = (String) paramsConfig.getValueForParam(104090002, "");
		boolean isActivated = (Integer) paramsConfig.getValueForParam(104090001, 0) > 0;
		fightScoreDTO = new FightScoreDTO(EnumTypeFightScore.SHIDO,
				name, isActivated, 0,0, (int) paramsConfig.getValueForParam(104090001, 0),0L);
		//On defini la liste des avantage
		listeAvantage.add(fightScoreDTO);


	}
	
	//////////////////////////////////////////////////////////////////////////////////
	// // Methode pour recuperer et mettre à jour les scores //////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * @return nombre d'IPPON fighter home
	 */
	private int getNumberHomeOfAdvantage1() {
		// Scans the whole list and keeps the last IPPON match, returning 0 when there is none. The
		// other per-side getters below scan the same way for their own type.
		int ret = 0;
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			if(EnumTypeFightScore.IPPON.equals(fightScoreDTO.getEnumTypeFightScore()))
				ret = fightScoreDTO.getHomeScore();
		}
		return ret;
	}

	/**
	 * Defini nombre d'IPPON fighter home
	 * 
	 * @param score
	 */
	private void setNumberHomeOfAdvantage1(int score) {
		// Sets the score on every IPPON entry and does nothing when there is none; the other
		// per-side setters work the same way.
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			if(EnumTypeFightScore.IPPON.equals(fightScoreDTO.getEnumTypeFightScore()))
				fightScoreDTO.setHomeScore(score);
		}
	}

	/**
	 * 
	 * @return nombre d'IPPON fighter guest
	 */
	private int getNumberGuestOfAdvantage1() {
		int ret = 0;
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			if(EnumTypeFightScore.IPPON.equals(fightScoreDTO.getEnumTypeFightScore()))
				ret = fightScoreDTO.getGuestScore();
		}
		return ret;
	}

	/**
	 * Defini nombre d'IPPON fighter guest
	 * 
	 * @param score
	 */
	private void setNumberGuestOfAdvantage1(int score) {
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			if(EnumTypeFightScore.IPPON.equals(fightScoreDTO.getEnumTypeFightScore()))
				fightScoreDTO.setGuestScore(score);
	}
	}

	/**
	 * 
	 * @return nombre de wazaari fighter home
	 */
	private int getNumberHomeOfAdvantage2() {
		int ret = 0;
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			if(EnumTypeFightScore.WAZAARI.equals(fightScoreDTO.getEnumTypeFightScore()))
				ret = fightScoreDTO.getHomeScore();
		}
		return ret;
	}

	/**
	 * Defini nombre de wazaari fighter home
	 * 
	 * @param score
	 */
	private void setNumberHomeOfAdvantage2(int score) {
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			if(EnumTypeFightScore.WAZAARI.equals(fightScoreDTO.getEnumTypeFightScore()))
				fightScoreDTO.setHomeScore(score);
		}	}

	/**
	 * 
	 * @return nombre de wazaari fighter guest
	 */
	private int getNumberGuestOfAdvantage2() {
		int ret = 0;
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			if(EnumTypeFightScore.WAZAARI.equals(fightScoreDTO.getEnumTypeFightScore()))
				ret = fightScoreDTO.getGuestScore();
	}
		return ret;
	}

	/**
	 * Defini nombre de wazaari fighter guest
	 * 
	 * @param score
	 */
	private void setNumberGuestOfAdvantage2(int score) {
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			if(EnumTypeFightScore.WAZAARI.equals(fightScoreDTO.getEnumTypeFightScore()))
				fightScoreDTO.setGuestScore(score);
	}
	}

	/**
	 * 
	 * @return nombre de Yuko fighter home
	 */
	private int getNumberHomeOfAdvantage3() {
		int ret = 0;
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			if(EnumTypeFightScore.YUKO.equals(fightScoreDTO.getEnumTypeFightScore()))
				ret = fightScoreDTO.getHomeScore();
		}
		return ret;
	}

	/**
	 * Defini nombre de YUKO fighter home
	 * 
	 * @param score
	 */
	private void setNumberHomeOfAdvantage3(int score) {
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			if(EnumTypeFightScore.YUKO.equals(fightScoreDTO.getEnumTypeFightScore()))
				fightScoreDTO.setHomeScore(score);
		}	
	}

	/**
	 * 
	 * @return nombre de YUKO fighter guest
	 */
	private int getNumberGuestOfAdvantage3() {
		int ret = 0;
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			if(EnumTypeFightScore.YUKO.equals(fightScoreDTO.getEnumTypeFightScore()))
				ret = fightScoreDTO.getGuestScore();
	}
			return ret;
	}

	/**
	 * Defini nombre de YUKO fighter guest
	 * 
	 * @param score
	 */
	private void setNumberGuestOfAdvantage3(int score) {
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			if(EnumTypeFightScore.YUKO.equals(fightScoreDTO.getEnumTypeFightScore()))
				fightScoreDTO.setGuestScore(score);
	}
	}

	/**
	 * 
	 * @return nombre de KOKA fighter home
	 */
	private int getNumberHomeOfAdvantage4() {
		int ret = 0;
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			if(EnumTypeFightScore.KOKA.equals(fightScoreDTO.getEnumTypeFightScore()))
				ret = fightScoreDTO.getHomeScore();
			}
		return ret;
	}

	/**
	 * Defini nombre de KOKA fighter home
	 * 
	 * @param score
	 */
	private void setNumberHomeOfAdvantage4(int score) {
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			if(EnumTypeFightScore.KOKA.equals(fightScoreDTO.getEnumTypeFightScore()))
				fightScoreDTO.setHomeScore(score);
		}	}

	/**
	 * 
	 * @return nombre de KOKA fighter guest
	 */
	private int getNumberGuestOfAdvantage4() {
		int ret = 0;
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			if(EnumTypeFightScore.KOKA.equals(fightScoreDTO.getEnumTypeFightScore()))
				ret = fightScoreDTO.getGuestScore();
	}
		return ret;
	}

	/**
	 * Defini nombre de KOKA fighter guest
	 * 
	 * @param score
	 */
	private void setNumberGuestOfAdvantage4(int score) {
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			if(EnumTypeFightScore.KOKA.equals(fightScoreDTO.getEnumTypeFightScore()))
				fightScoreDTO.setGuestScore(score);
	}
	}

	/**
	 * 
	 * @return nombre de Shido fighter home
	 */
	private int getNumberHomeOfShido() {
		int ret = 0;
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			if(EnumTypeFightScore.SHIDO.equals(fightScoreDTO.getEnumTypeFightScore()))
				ret = fightScoreDTO.getHomeScore();
	}
		return ret;
	}

	/**
	 * Defini nombre de Shido fighter home
	 * 
	 * @param score
	 */
	private void setNumberHomeOfShido(int score) {
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			if(EnumTypeFightScore.SHIDO.equals(fightScoreDTO.getEnumTypeFightScore()))
				fightScoreDTO.setHomeScore(score);
	}
	}

	/**
	 * 
	 * @return nombre de Shido fighter guest
	 */
	private int getNumberGuestOfShido() {
		int ret = 0;
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			if(EnumTypeFightScore.SHIDO.equals(fightScoreDTO.getEnumTypeFightScore()))
				ret = fightScoreDTO.getGuestScore();
	}
		return ret;
	}

	/**
	 * Defini nombre de Shido fighter guest
	 * 
	 * @param score
	 */
	private void setNumberGuestOfShido(int score) {
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			if(EnumTypeFightScore.SHIDO.equals(fightScoreDTO.getEnumTypeFightScore()))
				fightScoreDTO.setGuestScore(score);
		}
	}

	/**
	 * Recupere pentalite
	 * 
	 * @param typeTeam
	 * @return nombre de penalite pour home ou guest
	 */
	private int getNumberOfShido(EnumTypeTeam typeTeam){
		// Any team other than HOME, null included, maps to the guest count; the other per-team
		// helpers below follow the same rule.
		if (EnumTypeTeam.HOME.equals(typeTeam))
			return getNumberHomeOfShido();
		else
			return getNumberGuestOfShido();
	}

	/**
	 * Rcuperation nombre IPPON en fonction d'equipe home ou guest
	 * 
	 * @param typeTeam
	 * @return
	 */
	private int getNumberOfAdvantage1(final EnumTypeTeam typeTeam) {

		if (EnumTypeTeam.HOME.equals(typeTeam))
			return getNumberHomeOfAdvantage1();
		else
			return getNumberGuestOfAdvantage1();
	}

	/**
	 * Rcuperation nombre Wazzari en fonction d'equipe home ou guest
	 * 
	 * @param typeTeam
	 * @return
	 */
	private int getNumberOfAdvantage2(final EnumTypeTeam typeTeam) {

		if (EnumTypeTeam.HOME.equals(typeTeam))
			return getNumberHomeOfAdvantage2();
		else
			return getNumberGuestOfAdvantage2();
	}

	/**
	 * Recuperation Yuko en fonction d'equipe home ou guest
	 * 
	 * @param typeTeam
	 * @return
	 */
	private int getNumberOfAdvantage3(final EnumTypeTeam typeTeam) {
		if (EnumTypeTeam.HOME.equals(typeTeam))
			return getNumberHomeOfAdvantage3();
		else
			return getNumberGuestOfAdvantage3();
	}
	
	/**
	 * Recuperation Koka en fonction d'equipe home ou guest
	 * 
	 * @param typeTeam
	 * @return
	 */
	private int getNumberOfAdvantage4(final EnumTypeTeam typeTeam) {
		if (EnumTypeTeam.HOME.equals(typeTeam))
			return getNumberHomeOfAdvantage4();
		else
			return getNumberGuestOfAdvantage4();
	}

	/**
	 * Defini le nombre d'IPPON
	 * 
	 * @param typeTeam
	 * @param score
	 */
	private void setNumberOfAdvantage1(EnumTypeTeam typeTeam, int score) {
		if (EnumTypeTeam.HOME.equals(typeTeam))
			setNumberHomeOfAdvantage1(score);
		else
			setNumberGuestOfAdvantage1(score);
	}

	/**
	 * Defini le nombre de wazzari
	 * 
	 * @param typeTeam
	 * @param score
	 */
	private void setNumberOfAdvantage2(EnumTypeTeam typeTeam, int score) {
		if (EnumTypeTeam.HOME.equals(typeTeam))
			setNumberHomeOfAdvantage2(score);
		else
			setNumberGuestOfAdvantage2(score);
	}

	/**
	 * Defini le nombre de yuko
	 * 
	 * @param typeTeam
	 * @param score
	 */
	private void setNumberOfAdvantage3(EnumTypeTeam typeTeam, int score) {
		if (EnumTypeTeam.HOME.equals(typeTeam))
			setNumberHomeOfAdvantage3(score);
		else
			setNumberGuestOfAdvantage3(score);
	}
	
	/**
	 * Defini le nombre de koka
	 * 
	 * @param typeTeam
	 * @param score
	 */
	private void setNumberOfAdvantage4(EnumTypeTeam typeTeam, int score) {
		if (EnumTypeTeam.HOME.equals(typeTeam))
			setNumberHomeOfAdvantage4(score);
		else
			setNumberGuestOfAdvantage4(score);
	}

	/**
	 * Defini nombre de pentalite pour les shidos
	 * 
	 * @param typeTeam
	 * @param score
	 */
	private void setNumberOfShido(EnumTypeTeam typeTeam, int score) {
		if (EnumTypeTeam.HOME.equals(typeTeam))
			setNumberHomeOfShido(score);
		else
			setNumberGuestOfShido(score);

	}

	/**
	 * Ajoute n point d'avantage pour fighter home ou guest
	 * 
	 * @param enumTypeTeam
	 * @param increase
	 */
	private void addAdvantage1(final EnumTypeTeam enumTypeTeam, int increase) {
		// Example: a count of 0 with -1 would give -1, so it is ignored; a count of 2 with -1
		// becomes 1. There is no upper bound here, since caps are checked by the caller.
		int numberOfAdvantage1 = getNumberOfAdvantage1(enumTypeTeam);
		if (numberOfAdvantage1 + increase >= 0) {
			numberOfAdvantage1 += increase;
			setNumberOfAdvantage1(enumTypeTeam, numberOfAdvantage1);
		}
	}

	/**
	 * Ajoute n point d'avantage pour fighter home ou guest
	 * 
	 * @param enumTypeTeam
	 * @param increase
	 */
	private void addAdvantage2(final EnumTypeTeam enumTypeTeam, int increase) {
		int numberOfAdvantage2 = getNumberOfAdvantage2(enumTypeTeam);
		if (numberOfAdvantage2 + increase >= 0) {
			numberOfAdvantage2 += increase;
			setNumberOfAdvantage2(enumTypeTeam, numberOfAdvantage2);
		}
	}

	/**
	 * Ajoute n point d'avantage pour fighter home ou guest
	 * 
	 * @param enumTypeTeam
	 * @param increase
	 */
	private void addAdvantage3(final EnumTypeTeam enumTypeTeam, int increase) {
		int numberOfAdvantage3 = getNumberOfAdvantage3(enumTypeTeam);
		if (numberOfAdvantage3 + increase >= 0) {
			numberOfAdvantage3 += increase;
			setNumberOfAdvantage3(enumTypeTeam, numberOfAdvantage3);
		}
	}
	
	/**
	 * Ajoute n point d'avantage pour fighter home ou guest
	 * 
	 * @param enumTypeTeam
	 * @param increase
	 */
	private void addAdvantage4(final EnumTypeTeam enumTypeTeam, int increase) {
		int numberOfAdvantage4 = getNumberOfAdvantage4(enumTypeTeam);
		if (numberOfAdvantage4 + increase >= 0) {
			numberOfAdvantage4 += increase;
			setNumberOfAdvantage4(enumTypeTeam, numberOfAdvantage4);
		}
	}

	/**
	 * Ajoute n penalites pour fighter home ou guest
	 * 
	 * @param enumTypeTeam
	 * @param increase
	 */
	private void addShido(final EnumTypeTeam enumTypeTeam, int increase) {
		// The penalty maximum is not checked here; changePlayerPointOrFaultFighter applies it
		// before calling.
		int shido = getNumberOfShido(enumTypeTeam);
		if (shido + increase >= 0) {
			shido += increase;
			setNumberOfShido(enumTypeTeam, shido);
		}
	}
	
	/**
	 * The IPPON gain time serves as the hold's maximum. Without an IPPON entry it is 0, and
	 * createChronoOsaekomi then puts its STOP at 0. listeAvantage must not be null.
	 */
	private long getMaxAdvantageTime(){
		long maxAdvantageTime = 0;
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			if(EnumTypeFightScore.IPPON.equals(fightScoreDTO.getEnumTypeFightScore())){
				maxAdvantageTime = fightScoreDTO.getValueForGain();
			}
		}
		return maxAdvantageTime;
	}
	
	/**
	 * Resumes the hold before the base start handling, only when OSAEKOMI exists and was running
	 * when play was last stopped.
	 */
	@Override
	public void actionStartButton(int etat){

		//Si un chrono est present dans la liste
		Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("OSAEKOMI");
		if(chrono != null){
			if (stateOsaekomiBeforeStop){
				// startOsaekomi continues from the current value, or restarts from 0 when the
				// IPPON gain time was already reached.
				startOsaekomi();
			} 
		}
		super.actionStartButton(etat);
	}
	
	/**
	 * Stops the hold first and remembers whether it ran, so actionStartButton can resume it.
	 */
	@Override
	public void actionStopButton(int etat){
		stopOsaekomiIfStart();
		super.actionStopButton(etat);
	}
	
	/**
	 * Records in stateOsaekomiBeforeStop whether OSAEKOMI was running, then stops it. stopOsaekomi
	 * runs in every case, so END_WATCH_TOKETA fires even when no hold was active.
	 */
	private void stopOsaekomiIfStart(){
		Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("OSAEKOMI");

		stateOsaekomiBeforeStop = (chrono != null && chrono.isStarted()) ? true : false;
		stopOsaekomi();
	}
	
	/**
	 * Creates and stores one default team with the judo display name, one coach and the default
	 * players, and returns its id. Home uses the inherited home colours; guest uses the inherited
	 * text and stroke colours with a red shirt. Callers must pass HOME or GUEST, as the id is read
	 * from the created model.
	 */
	@Override
	public int createDefaultTeam(EnumSport enumSport,EnumTypeTeam enumTypeTeam) {
		String defaultTextColorHome = EnumColor.NOIR.getHexaColor();
		EnumColor.NOIR.getHexaColor();

		String defaultShirtColorGuestFr = EnumColor.ROUGE.getHexaColor();
		EnumColor.BLEU.getHexaColor();

		TeamModel teamModel = null;
		switch (enumTypeTeam){
			case HOME : 
				teamModel = new TeamModel();
				teamModel.setId(Integer.MIN_VALUE);
				teamModel.setName("HOME");
				teamModel.setDisplayName(DEFAULT_JUDO_HOME_DISPLAY_NAME);
				teamModel.setDisplayNameChanged(false);	
				List<CoachModel> coachModelListH1 = new ArrayList<CoachModel>();
				coachModelListH1.add(new CoachModel(1, "Coach "));
				teamModel.setCoach(coachModelListH1);
				teamModel.setTextColor(defaultTextColorHome);
				teamModel.setShirtColor(defaultShirtColorHome);
				teamModel.setStrokeColor(defaultStrokeColorHome);
				teamModel.setPlayers(getDefaultPlayers());
				teamModel.setSport(enumSport);
				teamModel.setDefaultTypeTeam(EnumTypeTeam.HOME);
				teamModel.setCreated(false);
				getFactory().create(teamModel);
				break;
	
			case GUEST:
				teamModel = new TeamModel();
				teamModel.setId(Integer.MIN_VALUE);
				teamModel.setName("GUEST");
				teamModel.setDisplayName(DEFAULT_JUDO_GUEST_DISPLAY_NAME);
				teamModel.setDisplayNameChanged(false);
				List<CoachModel> coachModelListG1 = new ArrayList<CoachModel>();
				coachModelListG1.add(new CoachModel(1, "Coach "));
				teamModel.setCoach(coachModelListG1);
				teamModel.setTextColor(defaultTextColorGuest);
				teamModel.setShirtColor(defaultShirtColorGuestFr);
				teamModel.setStrokeColor(defaultStrokeColorGuest);
				teamModel.setPlayers(getDefaultPlayers());
				teamModel.setSport(enumSport);
				teamModel.setDefaultTypeTeam(EnumTypeTeam.GUEST);
				teamModel.setCreated(false);
				getFactory().create(teamModel);
				break;
		default:
			break;
		}
		return teamModel.getId();
	}

	/**
	 * Numbers players from nbPlayerMin to nbPlayerMax inclusive. With nbPlayerMax set to 1 and
	 * nbPlayerMin at 1, this gives one player, number 1, named Judoka 1. A fresh list is built for
	 * each team.
	 */
	@Override
	protected List<PlayerModel> getDefaultPlayers() {
		List<PlayerModel> listPlayersModel = new ArrayList<PlayerModel>();
		for (int i = nbPlayerMin; i <= nbPlayerMax; i++) {	
			listPlayersModel.add(new PlayerModel(i,Integer.toString(i),"Judoka " + i));
		}
		return listPlayersModel;
	}


	/**
	 * Creates a user team (created flag true) unless a team of the same sport already has this
	 * name. In that case it returns null and stores nothing. The check compares stored names, not
	 * display names.
	 */
	@Override
	public TeamDTO createTeam(EnumSport enumSport,String nameTeam) {
		// These locals shadow the fields of the same names used by createDefaultTeam, for the rest
		// of this method.
		String defaultTextColorGuest = EnumColor.BLANC.getHexaColor();
		String defaultShirtColorGuestInt = EnumColor.BLEU.getHexaColor();
		String defaultStrokeColorGuest = EnumColor.JAUNE_JALMERIX.getHexaColor();
		
		boolean doubleName=false;
		for(TeamModel teamModel : getFactory().getListe(TeamModel.class)){
			// nameTeam must not be null, as equals is called on it.
			if (nameTeam.equals(teamModel.getName()) && enumSport.equals(teamModel.getSport())){
				doubleName=true;
				break;
			}
		}
		TeamDTO ret = null;
		if(!doubleName){
			TeamModel teamModel = new TeamModel();
			teamModel.setName(nameTeam);
			teamModel.setDisplayName(nameTeam);
			teamModel.setDisplayNameChanged(false);
			List<CoachModel> coachModelList = new ArrayList<CoachModel>();
			coachModelList.add(new CoachModel(1, "Coach "));
			teamModel.setCoach(coachModelList);
			teamModel.setTextColor(defaultTextColorGuest);
			teamModel.setShirtColor(defaultShirtColorGuestInt);
			teamModel.setStrokeColor(defaultStrokeColorGuest);
			teamModel.setPlayers(getDefaultPlayers());
			teamModel.setSport(enumSport);
			teamModel.setCreated(true);
			getFactory().create(teamModel);
			ret = createTeamEditDTO(teamModel);
		}
		return ret;
	}
	
	@Override
	public void reloadGame() {
		// Ends any hold before the base reload; this can award an auto-gain advantage and resets
		// OSAEKOMI.
		resetOsaekomi();
		super.reloadGame();
	}
	
	@Override
	public List<EnumDisplay> getDisplayUsedBySport(){
		// No displays are declared for judo; a new empty list is returned on each call.
		return new ArrayList<EnumDisplay>();
	}

	@Override
	protected boolean isManagePlotStop() {
		return false;
	}

}
