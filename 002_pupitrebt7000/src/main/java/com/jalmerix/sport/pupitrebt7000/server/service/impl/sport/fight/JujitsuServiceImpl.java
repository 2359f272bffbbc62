/*
 * Runs the jujitsu scoreboard logic as a shared singleton. It declares the sport's parameter tree
 * and four preset configurations, and it keeps per-team counts of four scoring advantages and of
 * shido penalties in listeAvantage. Each count change becomes score, fault and display events.
 * Live scoring goes through changePlayerPointOrFaultFighter, which adjusts a count, derives the
 * score change from it, records history unless the call is a correction, and then fires
 * ScoreFightPointEvent and DataEvent. Undo reuses that path and bulk editing bypasses it.
 * listeAvantage is built lazily from the session parameters and refreshed on configuration
 * changes; period ends stop the game chrono and may restart it with overtime settings.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.fight;

import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x42;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.CoachModel;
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
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeFightScore;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.fight.EnumFightWatchAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SequenceMatchEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.additionaltime.AdditionalTimeEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.advantage.AdvantageEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.fight.ScoreFightPointEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.fight.SequenceFightPointEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.DataEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.fight.JujitsuService;

import java.util.ArrayList;
import java.util.List;

public class JujitsuServiceImpl extends FightSportServiceImpl implements JujitsuService {
	/**
	 * The only instance created in this class; the constructor is protected, so other code reaches
	 * the service through this field.
	 */
	public static final JujitsuServiceImpl INSTANCE = new JujitsuServiceImpl();
	/**
	 * Parameter tree cache, built on the first call to getParameterModelBySport and reused
	 * afterwards.
	 */
	private GroupParameterModel parameterModel = null;
	//Liste des avantages Jujitsu
	private ArrayList<FightScoreDTO> listeAvantage = null;

	/**
	 * Only sets inherited fields; listeAvantage stays null until one of the lazy builders runs.
	 */
	protected JujitsuServiceImpl() {
		super();
		version = "2.9A10";
		nbPlayerMax = 1;
	}

	@Override
	public GroupParameterDTO getParameterModelBySport() {
		if(parameterModel == null){
			GroupBuilder builderDefault = GroupBuilder.get();
			// Each advantage subgroup 104060010, 104060020, 104060030 and 104060040 declares its
			// fields at offsets +1 to +5 from its own id. initAdvantageInfo and updateAvantageInfo
			// read them as base + i*10 + offset. With i = 1 (the second subgroup), offset 1 gives
			// 104060021, its string field. Inserting or renumbering a field here breaks that
			// arithmetic. The other ids the code reads are 104090001 (shido limit), 104090002
			// (shido name), 48010001 (credit opponent on shido), 104090003 (stop chrono on last
			// shido), 104020002, 100020003 and 100020005 (overtime) and 100010001 (period count).
			builderDefault.startSubGroup(100010000, "{COMBAT}")
						  .addIntegerField(100010001, "", 1, 1, 1, 1, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
						  .addTimeField(100010002, "", 3 * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
				                599 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER, 1)
				          .addIntegerField(100010003, "", EnumSportModePeriod.DOWN.getId(), EnumUtils.getMinId(EnumSportModePeriod.class),
											EnumUtils.getMaxId(EnumSportModePeriod.class), 1, false, EnumTypeUser.USER,
											EnumTypeUser.USER)
				          //Repos auto
				          .addBooleanField(100010006, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
				          .addTimeField(100010005, "", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(),
			                  EnumTime.SECOND.getTime(), 5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
				          .addIntegerField(100010007, "", 1, 1, 12, 1, true, EnumTypeUser.USER, EnumTypeUser.USER, 2)
				          .endSubGroup()
					      .startSubGroup(100020000, "{PROLONGATION}")
					      .addBooleanField(104020002, "", true, false, EnumTypeUser.USER, EnumTypeUser.USER, 3)
					     .addIntegerField(100020002, "", 1, 1, 99, 1, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
				         .addTimeField(100020003, "",120 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
					                599 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
				         .addIntegerField(100020005, "", EnumSportModePeriod.DOWN.getId(), EnumUtils.getMinId(EnumSportModePeriod.class),
				                    EnumUtils.getMaxId(EnumSportModePeriod.class), 1, false, EnumTypeUser.USER,
				                    EnumTypeUser.USER)
					      .endSubGroup()
					      .startSubGroup(104090000, "{PENALITE}")
					      .addIntegerField(104090001, "", 4, 0, 4, 1, true,  EnumTypeUser.USER,  EnumTypeUser.USER)
					      .addStringField(104090002,"","SHIDO",1,50,true,EnumTypeUser.USER,EnumTypeUser.USER)
					      .addBooleanField(48010001,"",true,true,EnumTypeUser.USER,EnumTypeUser.USER)
					      .addBooleanField(104090003,"",false,true,EnumTypeUser.USER,EnumTypeUser.USER)
					      .endSubGroup()
					      .startSubGroup(104060000,"{AVANTAGE}")
					      //pour le 1er chrono une zone de commentaire qui doit faire apparaitre le chrono la case pour gagner l'avantage automatiquement
					      //parametres permettant d'avoir le gains de points manuels ou automatique
					        .startSubGroup(104060010,"{AVANTAGE 1}")
					          .addStringField(104060011,"","",1,12,false,EnumTypeUser.USER,EnumTypeUser.USER)
							  .addBooleanField(104060012,"",true,true,EnumTypeUser.USER,EnumTypeUser.NONE)
					          .addTimeField(104060013,"",20 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),50 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.NONE)
							  .addBooleanField(104060014,"",true,true,EnumTypeUser.USER,EnumTypeUser.USER)
							  .addBooleanField(104060015,"",false,true,EnumTypeUser.USER,EnumTypeUser.USER)
							 .endSubGroup()
							.startSubGroup(104060020,"{AVANTAGE 2}")
							  .addStringField(104060021,"","",1,12,false,EnumTypeUser.USER,EnumTypeUser.USER)
							  .addBooleanField(104060022,"",true,true,EnumTypeUser.USER,EnumTypeUser.NONE)
							  .addTimeField(104060023,"",15 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),50 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.NONE)
							  .addBooleanField(104060024,"",false,true,EnumTypeUser.USER,EnumTypeUser.USER)
							  .addBooleanField(104060025,"",false,true,EnumTypeUser.USER,EnumTypeUser.USER)
							.endSubGroup()
							.startSubGroup(104060030,"{AVANTAGE 3}")
							  .addStringField(104060031,"","",1,12,false,EnumTypeUser.USER,EnumTypeUser.USER)
							  .addBooleanField(104060032,"",true,true,EnumTypeUser.USER,EnumTypeUser.NONE)
							  .addTimeField(104060033,"",10 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 50 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.NONE)
							  .addBooleanField(104060034,"",false,true,EnumTypeUser.USER,EnumTypeUser.USER)
							  .addBooleanField(104060035,"",false,true,EnumTypeUser.USER,EnumTypeUser.USER)
							.endSubGroup()
							.startSubGroup(104060040,"{AVANTAGE 4}")
							  .addStringField(104060041,"","",1,12,false,EnumTypeUser.USER,EnumTypeUser.USER)
							  .addBooleanField(104060042,"",true,true,EnumTypeUser.USER,EnumTypeUser.NONE)
							  .addTimeField(104060043,"",10 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),50 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.NONE)
							  .addBooleanField(104060044,"",false,true,EnumTypeUser.USER,EnumTypeUser.USER)
							  .addBooleanField(104060045,"",false,true,EnumTypeUser.USER,EnumTypeUser.USER)
							.endSubGroup()
							.addBooleanField(104060051, "", false, false, EnumTypeUser.USER, EnumTypeUser.USER)
					   .endSubGroup()
					   .startSubGroup(104030000,"TEMPS MORTS")
					   .addTimeField(104030002,"",30 * EnumTime.SECOND.getTime(), 30 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90 * EnumTime.SECOND.getTime(),
					                  EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss,true,EnumTypeUser.USER,EnumTypeUser.USER)
					   .startSubGroup(104040000,"KLAXON")
					 	.addBooleanField(104040013,"",false,true,EnumTypeUser.USER,EnumTypeUser.USER)
						.addBooleanField(104040010,"",false,true,EnumTypeUser.USER,EnumTypeUser.USER)
					    .addBooleanField(104040012,"",false,true,EnumTypeUser.USER,EnumTypeUser.USER)
						.addTimeField(104040015,"", 0L, 5 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
								20 * EnumTime.SECOND.getTime(),
								EnumTime.SECOND.getTime(), EnumFormatTime.ss,true,EnumTypeUser.USER,EnumTypeUser.USER)
						.addTimeField(104040016,"", 3 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 20 * EnumTime.SECOND.getTime(),
								EnumTime.SECOND.getTime(), EnumFormatTime.ss,true,EnumTypeUser.USER,EnumTypeUser.USER)
					    .endSubGroup()
					  .endSubGroup()
			              .startSubGroup(100040000,"{DIVERS}")
			              .addTimeField(100040001,"",5 * EnumTime.SECOND.getTime(),EnumTime.SECOND.getTime(),90 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
						  .addBooleanField(100040003,"",true,true,EnumTypeUser.USER, getEnable(100040003,EnumTypeUser.USER))
						  //Vainquer
						  .addStringField(100100001,"","",1,50,true,EnumTypeUser.USER, EnumTypeUser.USER)
						  //non combattant
						  .addStringField(100100002,"","",1,50,true,EnumTypeUser.USER, EnumTypeUser.USER)
						  .endSubGroup()
					      .startSubGroup(100060000,"{TOUCHES}",EnumTypeUser.NONE)
					      .addBooleanField(100060001,"",true,true,EnumTypeUser.NONE,EnumTypeUser.NONE)
					      .addBooleanField(100060004,"",true,true,EnumTypeUser.NONE,EnumTypeUser.NONE)
					      .endSubGroup()
					      .startSubGroup(100080000,"{KLAXON}",EnumTypeUser.NONE)
					      .addTimeField(100080001,"",2*EnumTime.SECOND.getTime(),2*EnumTime.SECOND.getTime(),2*EnumTime.SECOND.getTime(),
								EnumTime.SECOND.getTime(),EnumFormatTime.ss,false,EnumTypeUser.NONE,EnumTypeUser.NONE)
					      .addTimeField(100080003,"",2*EnumTime.SECOND.getTime(),2*EnumTime.SECOND.getTime(),2*EnumTime.SECOND.getTime(),
								EnumTime.SECOND.getTime(),EnumFormatTime.ss,true,EnumTypeUser.NONE,EnumTypeUser.NONE)
					      .endSubGroup();
			// Assigning the root makes the null check above false on later calls, so the chain
			// runs at most once per instance.
			parameterModel = builderDefault.getRoot();
		}
		return GroupBuilder.convertedGroupParameterModel(parameterModel);
	}

	@Override
	public Integer getDefaultHdmi() {
		return null;
	}

	@Override
	public void initialisationConfigModel() {
		// Creates the presets only when no jujitsu configuration exists yet, so repeated calls do
		// not duplicate them.
		if(!isConfModel(EnumSport.JUJITSU)) {
			// Each preset is blocked, not marked as created, and placed at positions 1 to 4. Only
			// the values put into getValues() differ between them.
			ConfigModel vConf = new ConfigModel();
			vConf.setName("jujitsu_config_default_1");
			vConf.setCreated(false);
			vConf.setPosition(1);
			vConf.setTypeSport(EnumSport.JUJITSU);
			vConf.setBlocked(true);
			// Preset 1 sets both the fight time (100010002) and the overtime time (100020003) to
			// one minute.
			vConf.getValues().put(100010002,EnumTime.MINUTE.getTime());
			vConf.getValues().put(100020003,1* EnumTime.MINUTE.getTime());
			getFactory().create(vConf);

			vConf = new ConfigModel();
			vConf.setName("jujitsu_config_default_2");
			vConf.setCreated(false);
			vConf.setPosition(2);
			vConf.setTypeSport(EnumSport.JUJITSU);
			vConf.setBlocked(true);
			// Preset 2 sets both times to two minutes.
			vConf.getValues().put(100010002,2* EnumTime.MINUTE.getTime());
			vConf.getValues().put(100020003,2* EnumTime.MINUTE.getTime());
			getFactory().create(vConf);

			vConf = new ConfigModel();
			vConf.setName("jujitsu_config_default_3");
			vConf.setCreated(false);
			vConf.setPosition(3);
			vConf.setTypeSport(EnumSport.JUJITSU);
			vConf.setBlocked(true);
			// Preset 3 puts no values of its own into the map.
			getFactory().create(vConf);

			vConf = new ConfigModel();
			vConf.setName("jujitsu_config_default_4");
			vConf.setCreated(false);
			vConf.setPosition(4);
			vConf.setTypeSport(EnumSport.JUJITSU);
			vConf.setBlocked(true);
			// Preset 4 sets a 300-second fight time and switches 104060051 on.
			vConf.getValues().put(100010002,300* EnumTime.SECOND.getTime());
			vConf.getValues().put(104060051,true);
			getFactory().create(vConf);
		}
	}

	@Override
	protected boolean finalizeInitialisationSport() {
		ServiceFacade.INSTANCE.getSessionService().setCurrentAdvantageTeam(null);
		initAdvantageInfo(false);
		return true;
	}

	@Override
	public void razAdditionalSportData() {
		ServiceFacade.INSTANCE.getSessionService().setCurrentAdvantageTeam(null);
		this.fireEvent(new AdvantageEvent(null));
	}

	@Override
	public boolean actionUndoButton(GameHistoryDTO gameHistory) {
		boolean ret = actionUndoButtonModel(gameHistory.getId());
		fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
		return ret;
	}


	@Override
	protected void endOfGame() {
		super.endOfGame();
		if(ServiceFacade.INSTANCE.getSessionService().getTeamWin() == null){
			changePeriod();
		}
	}

	/**
	 * Returns false when the id has no history entry. An entry can trigger up to two adjustments:
	 * a generic game action, which subtracts its recorded points, and then either a fight score,
	 * undone through the scoring path, or a match win.
	 */
	private boolean actionUndoButtonModel(int idGameHistoryDTO) {
		GameHistoryDTO gameHistory = GameHistory.INSTANCE.getGameHistoryDTO(idGameHistoryDTO);
		boolean ret = false;
		if(gameHistory != null) {
			EnumTypeTeam team = gameHistory.getTypeTeamWhoGetAction();
			EnumTypeFightScore enumTypeFightScore = gameHistory.getEnumTypeFightScore();
			EnumFightWatchAction enumTypeFightAction = gameHistory.getEnumFightAction();
			EnumActionGame enumActionGame = gameHistory.getEnumActionGame();
			// A generic action stores its point value at params index 1. A team score of "5" with
			// a stored 2 becomes "3", and the entry is removed before the new score is published.
			if(enumActionGame != null){
				TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(team);
				GameHistory.INSTANCE.removeGameHistory(gameHistory.getId());
				String newScore = String.valueOf((Integer.valueOf(teamGame.getScore())- (Integer)gameHistory.getParams().get(1)));
				teamGame.setScore(newScore);
				updateTeam(team);
				fireEvent(new DataEvent(team,newScore, teamGame.getFaults(),0,0));
				ret = true;
			}
			// isCorrect is true, so the reversal writes no new history entry. The entry is removed
			// only when the count change was accepted.
			if(enumTypeFightScore != null){
				ret = changePlayerPointOrFaultFighter(team,true,enumTypeFightScore,-1,true);
				if(ret){
					GameHistory.INSTANCE.removeGameHistory(gameHistory.getId());
				}
			} else if(enumTypeFightAction != null && enumTypeFightAction.equals(EnumFightWatchAction.MATCH_WIN)) {
				// Undoes the match win through the inherited undoMatchWin, using the time the
				// action was recorded.
				ret = undoMatchWin(gameHistory.getTimeActionGame());
				if(ret){
					GameHistory.INSTANCE.removeGameHistory(gameHistory.getId());
				}
			}
		}
		return ret;
	}

	@Override
	public void addNPointToTeam(EnumTypeTeam team, int n) {

	}

	@Override
	public void addNAdvantageToTeam(EnumTypeTeam team, EnumTypeFightScore typeFightScore) {
		changePlayerPointOrFaultFighter(team,false,typeFightScore,1,false);
	}

	@Override
	public boolean changePlayerPointOrFaultFighter(EnumTypeTeam typeTeam,boolean delete,EnumTypeFightScore enumTypeFightScore,int valueParam,boolean isCorrect) {
		TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
		int valueOfthisAdvantage = 0;
		ParametersSportDTO parametersSport  = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		boolean actionOK = true;
		int appliedChange = 0;
		if(EnumTypeFightScore.IPPON.equals(enumTypeFightScore)){
			int nbIpponCurrent = getNumberOfAdvantage1(typeTeam);
			// Ippon is capped at 9 and the three other advantages at 50. At the cap, an increase
			// sets actionOK to false and nothing is changed or sent.
			if (9 > nbIpponCurrent || valueParam < 0) {
				addAdvantage1(typeTeam,valueParam);
				valueOfthisAdvantage = getNumberOfAdvantage1(typeTeam);
				// appliedChange is the count actually applied, not the requested one, so the score
				// below follows the real count.
				appliedChange = valueOfthisAdvantage - nbIpponCurrent;
			}
			else{
				actionOK = false;
			}
		}
		else if(EnumTypeFightScore.WAZAARI.equals(enumTypeFightScore)){
			int nbWazaariurrent = getNumberOfAdvantage2(typeTeam);
			if (50 > nbWazaariurrent || valueParam < 0) {
				addAdvantage2(typeTeam,valueParam);
				valueOfthisAdvantage = getNumberOfAdvantage2(typeTeam);
				appliedChange = valueOfthisAdvantage - nbWazaariurrent;
			}
			else{
				actionOK = false;
			}
		}
		else if(EnumTypeFightScore.YUKO.equals(enumTypeFightScore)){
			int nbYukourrent = getNumberOfAdvantage3(typeTeam);
			if (50 > nbYukourrent || valueParam < 0) {
				addAdvantage3(typeTeam,valueParam);
				valueOfthisAdvantage = getNumberOfAdvantage3(typeTeam);
				appliedChange = valueOfthisAdvantage - nbYukourrent;
			}
			else{
				actionOK = false;
			}
		}
		else if(EnumTypeFightScore.KOKA.equals(enumTypeFightScore)){
			int nbKokaurrent = getNumberOfAdvantage4(typeTeam);

			if (50 > nbKokaurrent || valueParam < 0) {
				addAdvantage4(typeTeam,valueParam);
				valueOfthisAdvantage = getNumberOfAdvantage4(typeTeam);
				appliedChange = valueOfthisAdvantage - nbKokaurrent;
			}
			else{
				actionOK = false;
			}
		}
		else if(EnumTypeFightScore.SHIDO.equals(enumTypeFightScore)){
			// The shido limit comes from 104090001, with 0 when it is absent.
			int nbMaxShido = ((int) parametersSport.getValueForParam(104090001,0));
			int nbShidoCurrent = getNumberOfShido(typeTeam);
			// The increase that reaches the limit may stop the game chrono first, depending on
			// 104090003.
			if(valueParam > 0 && nbMaxShido == nbShidoCurrent + 1){
				checkForStopChrono();
			}
			// With a limit of 4: from 3, +1 is accepted and the count reaches 4. From 4, +1 fails
			// both tests and is refused. From 4, −1 passes because 3 < 4. The opponent's shido
			// points are credited inside addShido.
			if(nbMaxShido > nbShidoCurrent || ((nbShidoCurrent + valueParam) < nbMaxShido)) {
				addShido(typeTeam, valueParam);
				valueOfthisAdvantage = getNumberOfShido(typeTeam);
				teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
				// Faults mirror the shido count, which is the value sent in the events below.
				teamGame.setFaults(valueOfthisAdvantage);
			}
			else {
				actionOK = false;
			}


		}
		int teamScore = 0;
		// A null score counts as 0. For shido the switch below adds nothing, so the own score is
		// only rewritten unchanged.
		if(teamGame.getScore() != null) {
			teamScore = Integer.parseInt(teamGame.getScore());
		}
		int newScore = 0;
	// Own score delta is the applied count change times the weight: ippon 1, wazaari 2, yuko 3,
	// koka 4. SHIDO has no case and adds 0. Example: removing one wazaari removes 2 points.
	switch (enumTypeFightScore) {
			case IPPON:
				newScore+= appliedChange;
				break;
			case WAZAARI:
				newScore+= appliedChange*2;
				break;
			case YUKO:
				newScore+= appliedChange*3;
				break;
			case KOKA:
				newScore+= appliedChange*4;
				break;
		}
		teamScore += newScore;
		teamGame.setScore(String.valueOf(teamScore));

		// History is written only for accepted live changes. Undo passes isCorrect true so that
		// reversing an entry does not create another one.
		if(!isCorrect && actionOK) manageHistoPoint(typeTeam,enumTypeFightScore);
		// Refused changes fire no events and leave the team untouched.
		if(actionOK) {
			ScoreFightPointEvent scoreFightPointEvent = new ScoreFightPointEvent(typeTeam, enumTypeFightScore, teamScore,
					teamGame.getFaults(), valueOfthisAdvantage);
			fireEvent(scoreFightPointEvent);
			updateTeam(typeTeam);
			fireEvent(new DataEvent(typeTeam,String.valueOf(teamScore),teamGame.getFaults(),teamGame.getNbTimeOut(),0 ));
		}
		return actionOK;
	}

	private void checkForStopChrono() {
		// Only acts when 104090003 is true. It then stops the game chrono, disables the stop
		// button and refreshes the chrono from the hardware, in that order.
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		if((Boolean) parametersSport.getValueForParam(104090003, false)){
			chronoActionOn("TPS-JEU", EnumChronoAction.STOP);
			buttonConfig(EnumConfigButton.DISABLE_STOP);
			chronoUpdateFromHard("TPS-JEU", true);
		}
	}

	@Override
	public void setAdditionalTime(int additionalTime){
		if(additionalTime != 0) {
			this.additionalTime = additionalTime;
			this.fireEvent(new AdditionalTimeEvent(additionalTime));
		}
	}

	@Override
	public void initAdvantageInfo(boolean isUpdateMode) {
		if(isUpdateMode){
			if(Log.service.ACTIVATE)Log.service.info("Update avantage Info");
			updateAvantageInfo();
		}else {
			initAdvantageInfo();
			if(Log.service.ACTIVATE)Log.service.info("Init avantage Info");
		}
		if(Log.service.ACTIVATE){
			Log.service.info("Liste Avantage recupérée  " );
			for (FightScoreDTO fightScoreDTO : listeAvantage) {
				Log.service.info(fightScoreDTO.toString());
			}
		}
		SequenceFightPointEvent sequenceFightPointEvent = new SequenceFightPointEvent(listeAvantage);
		fireEvent(sequenceFightPointEvent);
	}

	@Override
	public boolean isSendTeamFaultToHard(){
		return false;
	}

	@Override
	public boolean isSendPlayerFaultToHard(){
		return isSendTeamFaultToHard();
	}

	@Override
	protected boolean getManagePlayer() {
		return false;
	}

	@Override
	protected void manageNotifEventReceived(Trame0x42 trameEventChrono) {
		if (isTheGoodEvent(idEventPrincipalEnd,trameEventChrono)) {
			buttonConfig(EnumConfigButton.ONLY_KLAXON);
		} else {
			super.manageNotifEventReceived(trameEventChrono);
		}
	}

	@Override
	public boolean endOfCurrentPeriod() {
		checkForStopAuto();
		buttonConfig(EnumConfigButton.ONLY_KLAXON);
		ParametersSportDTO parametersSport  = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// The period count is read from 100010001, with 1 when it is absent.
		int nbPeriodForGame = (int) parametersSport.getValueForParam(100010001,1);
		int period = ServiceFacade.INSTANCE.getSessionService().getPeriod() + 1;
		// The period after the session's current one is compared with the count. With a count of 1
		// and a session period of 1, 2 > 1, so the game ends here.
		if(period > nbPeriodForGame){
			endOfGame();
		}
		// The check runs after endOfGame, so it sees the state that method left. When the match is
		// not over, the game enters pause and the break chrono starts.
		if(EnumMatchState.END_OF_MATCH!= ServiceFacade.INSTANCE.getSessionService().getMatchState()){
			setGamePhase(EnumGamePhase.PAUSE);
			chronoActionOn("INTER-PER", EnumChronoAction.START);
		}
		return true;
	}

	private void checkForStopAuto() {
		// Does the same three chrono steps as checkForStopChrono but without its parameter check.
		chronoActionOn("TPS-JEU", EnumChronoAction.STOP);
		buttonConfig(EnumConfigButton.DISABLE_STOP);
		chronoUpdateFromHard("TPS-JEU", true);
	}

	@Override
	public void getAvantageInfo() {
		if (listeAvantage == null) {
			initAdvantageInfo();
		}
		SequenceFightPointEvent sequenceFightPointEvent = new SequenceFightPointEvent(listeAvantage);
		fireEvent(sequenceFightPointEvent);
	}

	@Override
	public KoInjuryDTO getKoInjuryDTOInfo() {
		return null;
	}

	@Override
	public void actionOnKoInjuryChrono(EnumTypeTeam team, EnumChronoAction action) {
	}

	@Override
	public void setKlaxonEventForKoInjury(EnumTypeTeam typeTeam, boolean klaxonOn) {
	}

	@Override
	public ArrayList<FightScoreDTO> getAvantageInfoDTO() {
		if (listeAvantage == null) {
			initAdvantageInfo();
		}
		return listeAvantage;
	}

	@Override
	public void updatePlayerPointOrFaultFighter(ArrayList<FightScoreDTO> listeResult) {
		/*
		tant que l'application n'est pas remise à zéro on supprime  l'historique
		de toutes les actions car cette fonction n'envoie que l'état courant des données
		donc dans updatePlayerPointOrFaultFighter l'action unDo fonctionne plus
		car on a change 2 fois le score par exemple on vient de 2 à 6 le undo ne fonctionnera plus complêtement
		comme on ne peut pas faire le calcul on supprime l'historique, car  pour faire une modification cela
		veut dire qu'il y a eu une erreur de saisie
		 */


		historyToDestroy();

		// The list must hold at least four entries. Positions 0, 1 and 2 give the first three
		// advantage counts for both teams, and position 3 is read as shido. Counts for the fourth
		// advantage are left as they were.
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
		// Shido counts are cleared to 0 so that checkShido can rebuild them from zero, which
		// credits the opponent again through addShido.
		setNumberOfShido(EnumTypeTeam.GUEST, 0 );
		setNumberOfShido(EnumTypeTeam.HOME, 0);
		ParametersSportDTO params = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		if((int) params.getValueForParam(104090001,0) > 0){
			dto.setActivated(true);
		}
		else{
			dto.setActivated(false);
		}

		TeamGame teamGameHome = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME);
		TeamGame teamGameGuest = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST);

		// Scores are rebuilt from the advantage counts before checkShido runs. The shido points
		// that checkShido credits to the opponent are then added on top of these rebuilt scores.
		teamGameHome.setScore(String.valueOf((calculateTeamPoint(EnumTypeTeam.HOME))));
		teamGameGuest.setScore(String.valueOf(calculateTeamPoint(EnumTypeTeam.GUEST)));
		dto = listeResult.get(3);
		teamGameHome.setFaults(checkShido(EnumTypeTeam.HOME, dto.getHomeScore()));
		teamGameGuest.setFaults(checkShido(EnumTypeTeam.GUEST, dto.getGuestScore()));
		// Broadcasts the updated list, then each team's score and faults.
		SequenceFightPointEvent sequenceFightPointEvent = new SequenceFightPointEvent(listeAvantage);
		fireEvent(sequenceFightPointEvent);
		fireEvent(new DataEvent(EnumTypeTeam.HOME,teamGameHome.getScore(),teamGameHome.getFaults(),teamGameHome.getNbTimeOut(),0));
		fireEvent(new DataEvent(EnumTypeTeam.GUEST,teamGameGuest.getScore(),teamGameGuest.getFaults(),teamGameGuest.getNbTimeOut(),0));

	}

	/**
	 * Sets a team's shido count from zero to numberOfShido and returns numberOfShido as the team's
	 * faults. Exactly at the limit, the count is first raised to limit − 1, which credits the
	 * opponent, then the chrono may stop, and then the count is written as the limit directly.
	 * With a limit of 4 and a count of 4, the opponent gains 1+2+3 = 6 and the count ends at 4.
	 * Below the limit the whole count is added, so a count of 2 credits 1+2 = 3. Above the limit
	 * nothing is added.
	 */
	private int checkShido(EnumTypeTeam team,int numberOfShido) {
		ParametersSportDTO parametersSport  = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		int nbMaxShido = ((int) parametersSport.getValueForParam(104090001,0));
		if(nbMaxShido==numberOfShido){
			addShido(team,numberOfShido-1);
			checkForStopChrono();
			if(EnumTypeTeam.HOME.equals(team)){
				setNumberHomeOfShido(nbMaxShido);
			}
			else{
				setNumberGuestOfShido(nbMaxShido);
			}
		}
		if(nbMaxShido > numberOfShido){
			addShido(team,numberOfShido);
		}
		return numberOfShido;
	}

	/**
	 * Rebuilt score uses ippon×1, wazaari×2, yuko×3 and koka×4, as in live scoring. With 1 ippon,
	 * 2 wazaari and 1 yuko the result is 1+4+3 = 8.
	 */
	private int calculateTeamPoint(EnumTypeTeam team){
		// Shido counts are not part of this sum. Their points reach the opposing team's score
		// through addShido.
		int score = 0;
		if(EnumTypeTeam.HOME.equals(team)){
			score+=	getNumberHomeOfAdvantage1();
			score+=	2*getNumberHomeOfAdvantage2();
			score+=	3*getNumberHomeOfAdvantage3();
			score+=	4*getNumberHomeOfAdvantage4();
		}
		else{
			score+=	getNumberGuestOfAdvantage1();
			score+=	2*getNumberGuestOfAdvantage2();
			score+=	3*getNumberGuestOfAdvantage3();
			score+=	4*getNumberGuestOfAdvantage4();
		}

		return score;
	}

	/**
	 * Removes every entry in the list that was current when the call started.
	 */
	private void historyToDestroy() {
		List<GameHistoryDTO> history = GameHistory.INSTANCE.getListGameHistoryDTO();
		for(GameHistoryDTO historyDTO : history){
			GameHistory.INSTANCE.removeGameHistory(historyDTO.getId());
		}
	}

	@Override
	protected void configChanged(ConfigEventService eventService, boolean isGameStarted) {

		ParametersSportDTO params = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// Works on a copy of the changed ids. Dropping 100010007 keeps the inherited handler from
		// acting on it.
		List<Integer> listParamsChanged = eventService.getListCopyOfIdParamsChanged();
		listParamsChanged.remove(Integer.valueOf(100010007));

		// Looks for changes among the advantage group's parameters, filtered at SUPER_TECH level.
		// When there are any, names and flags are refreshed in place with counts kept, and those
		// ids are removed so the parent does not handle them too.
		List<Integer> listOfParamInAGroup = eventService.getListGroupsChanged(params.getGroupParameterDTO().filter(104060000, EnumTypeUser.SUPER_TECH));
		if (listOfParamInAGroup != null && !listOfParamInAGroup.isEmpty()){
			initAdvantageInfo(true);
			listParamsChanged.removeAll(listOfParamInAGroup);
			SequenceFightPointEvent sequenceFightPointEvent = new SequenceFightPointEvent(listeAvantage);
			fireEvent(sequenceFightPointEvent);
		}
		// A new shido limit replaces the shido entry, which resets both teams' shido counts to 0
		// in listeAvantage.
		if(listParamsChanged.contains(104090001)){
			initAdvantageInfoShido();
			listParamsChanged.remove(Integer.valueOf(104090001));
			SequenceFightPointEvent sequenceFightPointEvent = new SequenceFightPointEvent(listeAvantage);
			fireEvent(sequenceFightPointEvent);
		}
		// The reduced list must be written back before super runs, otherwise the parent would
		// handle the removed ids again.
		eventService.setListParamChanged(listParamsChanged);
		super.configChanged(eventService, isGameStarted);
	}

	private void changePeriod(){
		// Acts only when overtime (104020002) is enabled. The game chrono is reset to the overtime
		// duration, 30000 when that value is absent, and to the mode from 100020005, and then the
		// phase returns to MATCH.
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		if((boolean)parametersSport.getValueForParam(104020002,false)){
			long timeOfOvertime = (long)parametersSport.getValueForParam(100020003,30000L);
			Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
			chrono.setMode(getEnumChronoMode(parametersSport,100020005));
			chrono.setInitialValue(timeOfOvertime);
			chronoReInitialisation(chrono,false);
			setGamePhase(EnumGamePhase.MATCH);
		}
	}

	/**
	 * Refreshes display settings without touching counts or gain values. The entry's type selects
	 * the index i used in the parameter arithmetic, so for i = 3, base + 3*10 + 2 gives 104060042,
	 * the fourth advantage's activation flag.
	 */
	private void updateAvantageInfo() {
		//Mise à jour le nom et l'activation des avantages
		ParametersSportDTO paramsConfig = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		int prmRef = 104060010;
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
			int i = -1;
			if (EnumTypeFightScore.IPPON.equals(fightScoreDTO.getEnumTypeFightScore())){
				i = 0;
			} else if (EnumTypeFightScore.WAZAARI.equals(fightScoreDTO.getEnumTypeFightScore())){
				i = 1;
			} else if (EnumTypeFightScore.YUKO.equals(fightScoreDTO.getEnumTypeFightScore())){
				i = 2;
			} else if (EnumTypeFightScore.KOKA.equals(fightScoreDTO.getEnumTypeFightScore())){
				i = 3;
			} else if (EnumTypeFightScore.SHIDO.equals(fightScoreDTO.getEnumTypeFightScore())){
				i = 4;
			}
			// Activation for shido reads listeAvantage.get(4). That relies on the shido entry
			// being fifth, which holds because both builders append it after the four advantages.
			if(i==4){
				 fightScoreDTO.setDisplayName((String)paramsConfig.getValueForParam(104090002,""));
				 fightScoreDTO.setMaxValue((int)paramsConfig.getValueForParam(104090001,0));
				 fightScoreDTO.setActivated(listeAvantage.get(4).getMaxValue() > 0);
			}
			else if (i >= 0 ){
				boolean isActivated = (boolean) paramsConfig.getValueForParam(prmRef + i * 10 + 2, false);
				String name = (String) paramsConfig.getValueForParam(prmRef + i * 10 + 1, "");
				boolean isGainAuto = (boolean) paramsConfig.getValueForParam(prmRef + i * 10 + 4, false);
				boolean isBuzzer = (boolean) paramsConfig.getValueForParam(prmRef + i * 10 + 5, false);
				fightScoreDTO.setActivated(isActivated);
				fightScoreDTO.setDisplayName(name);
				fightScoreDTO.setBuzzer(isBuzzer);
				fightScoreDTO.setGainAuto(isGainAuto);
			}
		}
	}

	/**
	 * Replaces listeAvantage with a new list: four advantage entries, then one shido entry, all
	 * with zero counts for both teams.
	 */
	private void initAdvantageInfo() {
		//init liste pour les avantages 0 = point simple, 1 = DoublePoint, 2 = TriplePoint, 3 = Quadruplepoint, 4 = faute
		ParametersSportDTO paramsConfig = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		int prmRef = 104060010;
		listeAvantage = new ArrayList<FightScoreDTO>();
		int valueOfthisAdvantageGuest = 0;
		int valueOfthisAdvantageHome = 0;
		// Entry i takes the type EnumTypeFightScore.get(i + 1). Its name, activation, gain time,
		// automatic gain and buzzer come from base + i*10 + 1 to + 5.
		for (int i = 0; i < 4; i++) {
			String name = (String) paramsConfig.getValueForParam(prmRef + i * 10 + 1, "");
			boolean isActivated = (boolean) paramsConfig.getValueForParam(prmRef + i * 10 + 2, false);
			long valueForGain = (long) paramsConfig.getValueForParam(prmRef + i * 10 + 3, 0L);
			ParameterDTO parameterDTO = paramsConfig.getParameter(prmRef + i * 10 + 3);
			// The upper bound is 50 s for every advantage.
			long maxValue = 50 * EnumTime.SECOND.getTime();
			long minValue = (long) parameterDTO.getMinValue();
			boolean isGainAuto = (boolean) paramsConfig.getValueForParam(prmRef + i * 10 + 4, false);
			boolean isBuzzer = (boolean) paramsConfig.getValueForParam(prmRef + i * 10 + 5, false);
            FightScoreDTO fightScoreDTO = new FightScoreDTO(EnumTypeFightScore.get(i + 1), name, isActivated,
					valueOfthisAdvantageHome,valueOfthisAdvantageGuest, maxValue, minValue, isGainAuto,isBuzzer,valueForGain);
			listeAvantage.add(fightScoreDTO);
		}
		//Shido
		String name = (String) paramsConfig.getValueForParam(104090002, "");
		// Shido is active only when its limit is above 0. The limit also becomes the entry's
		// maximum value.
		boolean isActivated = (int) paramsConfig.getValueForParam(104090001, 0) > 0;
		FightScoreDTO fightScoreDTO = new FightScoreDTO(EnumTypeFightScore.SHIDO, name, isActivated,
				valueOfthisAdvantageHome,valueOfthisAdvantageGuest, (int) paramsConfig.getValueForParam(104090001, 0),0L);
		listeAvantage.add(fightScoreDTO);
	}
	/*
	 * Fonction pour initialiser le nombre de shido quand on quitte le fenetre de définition des paramètres
	 */
	private void initAdvantageInfoShido() {
		//Mise à jour le nom et l'activation des avantages
		ParametersSportDTO paramsConfig = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// Removes the current shido entry and appends a fresh one, so shido stays last and both
		// teams' counts restart at 0. The team faults are not changed here.
		FightScoreDTO fightScoreDTORemove = null;
		for (FightScoreDTO fightScoreDTO : listeAvantage) {
            if (EnumTypeFightScore.SHIDO.equals(fightScoreDTO.getEnumTypeFightScore())){
            	fightScoreDTORemove = fightScoreDTO;
			}
		}
		if(fightScoreDTORemove != null ){
			listeAvantage.remove(fightScoreDTORemove);
		}
		//Shido
		String name = (String) paramsConfig.getValueForParam(104090002, "");
		boolean isActivated = (int) paramsConfig.getValueForParam(104090001, 0) > 0;
		FightScoreDTO fightScoreDTO =  new FightScoreDTO(EnumTypeFightScore.SHIDO, name, isActivated,
				0,0,(int) paramsConfig.getValueForParam(104090001, 0),0L);
		listeAvantage.add(fightScoreDTO);
	}

	/**
	 * Each count getter scans listeAvantage for its type. It returns the last matching entry's
	 * score, or 0 when there is none. Each setter writes every matching entry.
	 */
	private int getNumberHomeOfAdvantage1(){
		int ret = 0;
		for(FightScoreDTO fightScoreDTO : listeAvantage){
			if(EnumTypeFightScore.IPPON.equals(fightScoreDTO.getEnumTypeFightScore())){
				ret = fightScoreDTO.getHomeScore();
			}
		}
		return ret;
	}

	private void setNumberHomeOfAdvantage1(int score){
		for(FightScoreDTO fightScoreDTO : listeAvantage){
			if(EnumTypeFightScore.IPPON.equals(fightScoreDTO.getEnumTypeFightScore())){
				fightScoreDTO.setHomeScore(score);
			}
		}
	}

	private int getNumberGuestOfAdvantage1(){
		int ret = 0;
		for(FightScoreDTO fightScoreDTO : listeAvantage){
			if(EnumTypeFightScore.IPPON.equals(fightScoreDTO.getEnumTypeFightScore())){
				ret = fightScoreDTO.getGuestScore();
			}
		}
		return ret;
	}

	private void setNumberGuestOfAdvantage1(int score){
		for(FightScoreDTO fightScoreDTO : listeAvantage){
			if(EnumTypeFightScore.IPPON.equals(fightScoreDTO.getEnumTypeFightScore())){
				fightScoreDTO.setGuestScore(score);
			}
		}
	}

	private int getNumberHomeOfAdvantage2(){
		int ret = 0;
		for(FightScoreDTO fightScoreDTO : listeAvantage){
			if(EnumTypeFightScore.WAZAARI.equals(fightScoreDTO.getEnumTypeFightScore())){
				ret = fightScoreDTO.getHomeScore();
			}
		}
		return ret;
	}

	private void setNumberHomeOfAdvantage2(int score){
		for(FightScoreDTO fightScoreDTO : listeAvantage){
			if(EnumTypeFightScore.WAZAARI.equals(fightScoreDTO.getEnumTypeFightScore())){
				fightScoreDTO.setHomeScore(score);
			}
		}
	}

	private int getNumberGuestOfAdvantage2(){
		int ret = 0;
		for(FightScoreDTO fightScoreDTO : listeAvantage){
			if(EnumTypeFightScore.WAZAARI.equals(fightScoreDTO.getEnumTypeFightScore())){
				ret = fightScoreDTO.getGuestScore();
			}
		}
		return ret;
	}

	private void setNumberGuestOfAdvantage2(int score){
		for(FightScoreDTO fightScoreDTO : listeAvantage){
			if(EnumTypeFightScore.WAZAARI.equals(fightScoreDTO.getEnumTypeFightScore())){
				fightScoreDTO.setGuestScore(score);
			}
		}
	}

	private int getNumberHomeOfAdvantage3(){
		int ret = 0;
		for(FightScoreDTO fightScoreDTO : listeAvantage){
			if(EnumTypeFightScore.YUKO.equals(fightScoreDTO.getEnumTypeFightScore())){
				ret = fightScoreDTO.getHomeScore();
			}
		}
		return ret;
	}

	private void setNumberHomeOfAdvantage3(int score){
		for(FightScoreDTO fightScoreDTO : listeAvantage){
			if(EnumTypeFightScore.YUKO.equals(fightScoreDTO.getEnumTypeFightScore())){
				fightScoreDTO.setHomeScore(score);
			}
		}
	}

	private int getNumberGuestOfAdvantage3(){
		int ret = 0;
		for(FightScoreDTO fightScoreDTO : listeAvantage){
			if(EnumTypeFightScore.YUKO.equals(fightScoreDTO.getEnumTypeFightScore())){
				ret = fightScoreDTO.getGuestScore();
			}
		}
		return ret;
	}

	private void setNumberGuestOfAdvantage3(int score){
		for(FightScoreDTO fightScoreDTO : listeAvantage){
			if(EnumTypeFightScore.YUKO.equals(fightScoreDTO.getEnumTypeFightScore())){
				fightScoreDTO.setGuestScore(score);
			}
		}
	}

	private int getNumberHomeOfAdvantage4(){
		int ret = 0;
		for(FightScoreDTO fightScoreDTO : listeAvantage){
			if(EnumTypeFightScore.KOKA.equals(fightScoreDTO.getEnumTypeFightScore())){
				ret = fightScoreDTO.getHomeScore();
			}
		}
		return ret;
	}

	private void setNumberHomeOfAdvantage4(int score){
		for(FightScoreDTO fightScoreDTO : listeAvantage){
			if(EnumTypeFightScore.KOKA.equals(fightScoreDTO.getEnumTypeFightScore())){
				fightScoreDTO.setHomeScore(score);
			}
		}
	}

	private int getNumberGuestOfAdvantage4(){
		int ret = 0;
		for(FightScoreDTO fightScoreDTO : listeAvantage){
			if(EnumTypeFightScore.KOKA.equals(fightScoreDTO.getEnumTypeFightScore())){
				ret = fightScoreDTO.getGuestScore();
			}
		}
		return ret;
	}

	private void setNumberGuestOfAdvantage4(int score){
		for(FightScoreDTO fightScoreDTO : listeAvantage){
			if(EnumTypeFightScore.KOKA.equals(fightScoreDTO.getEnumTypeFightScore())){
				fightScoreDTO.setGuestScore(score);
			}
		}
	}

	private int getNumberHomeOfShido(){
		int ret = 0;
		for(FightScoreDTO fightScoreDTO : listeAvantage){
			if(EnumTypeFightScore.SHIDO.equals(fightScoreDTO.getEnumTypeFightScore())){
				ret = fightScoreDTO.getHomeScore();
			}
		}
		return ret;
	}

	private void setNumberHomeOfShido(int score){
		for(FightScoreDTO fightScoreDTO : listeAvantage){
			if(EnumTypeFightScore.SHIDO.equals(fightScoreDTO.getEnumTypeFightScore())){
				fightScoreDTO.setHomeScore(score);
			}
		}
	}

	private int getNumberGuestOfShido(){
		int ret = 0;
		for(FightScoreDTO fightScoreDTO : listeAvantage){
			if(EnumTypeFightScore.SHIDO.equals(fightScoreDTO.getEnumTypeFightScore())){
				ret = fightScoreDTO.getGuestScore();
			}
		}
		return ret;
	}

	private void setNumberGuestOfShido(int score){
		for(FightScoreDTO fightScoreDTO : listeAvantage){
			if(EnumTypeFightScore.SHIDO.equals(fightScoreDTO.getEnumTypeFightScore())){
				fightScoreDTO.setGuestScore(score);
			}
		}
	}

	/**
	 * Every team type other than HOME is treated as the guest side. The other dispatchers below
	 * follow the same rule.
	 */
	private int getNumberOfShido(EnumTypeTeam typeTeam){
		if(EnumTypeTeam.HOME.equals(typeTeam)) {
			return getNumberHomeOfShido();
		}
		else{
		return	getNumberGuestOfShido();
		}
	}

	private int getNumberOfAdvantage1(EnumTypeTeam typeTeam){
		if(EnumTypeTeam.HOME.equals(typeTeam)) {
			return getNumberHomeOfAdvantage1();
		}
		else{
			return	getNumberGuestOfAdvantage1();
		}
	}
	
	private int getNumberOfAdvantage2(EnumTypeTeam typeTeam){
		if(EnumTypeTeam.HOME.equals(typeTeam)) {
			return getNumberHomeOfAdvantage2();
		}
		else{
			return	getNumberGuestOfAdvantage2();
		}
	}
	
	private int getNumberOfAdvantage3(EnumTypeTeam typeTeam){
		if(EnumTypeTeam.HOME.equals(typeTeam)) {
			return getNumberHomeOfAdvantage3();
		}
		else{
			return	getNumberGuestOfAdvantage3();
		}
	}
	
	private int getNumberOfAdvantage4(EnumTypeTeam typeTeam){
		if(EnumTypeTeam.HOME.equals(typeTeam)) {
			return getNumberHomeOfAdvantage4();
		}
		else{
			return	getNumberGuestOfAdvantage4();
		}
	}

	private void setNumberOfAdvantage1(EnumTypeTeam typeTeam,int score){
		if(EnumTypeTeam.HOME.equals(typeTeam)) {
			 setNumberHomeOfAdvantage1(score);
		}
		else{
			 setNumberGuestOfAdvantage1(score);
		}
	}

	private void setNumberOfAdvantage2(EnumTypeTeam typeTeam,int score){
		if(EnumTypeTeam.HOME.equals(typeTeam)) {
			setNumberHomeOfAdvantage2(score);
		}
		else{
			setNumberGuestOfAdvantage2(score);
		}
	}

	private void setNumberOfAdvantage3(EnumTypeTeam typeTeam,int score){
		if(EnumTypeTeam.HOME.equals(typeTeam)) {
			setNumberHomeOfAdvantage3(score);
		}
		else{
			setNumberGuestOfAdvantage3(score);
		}
	}

	private void setNumberOfAdvantage4(EnumTypeTeam typeTeam,int score){
		if(EnumTypeTeam.HOME.equals(typeTeam)) {
			setNumberHomeOfAdvantage4(score);
		}
		else{
			setNumberGuestOfAdvantage4(score);
		}
	}

	private void setNumberOfShido(EnumTypeTeam typeTeam,int score){
		if(EnumTypeTeam.HOME.equals(typeTeam)) {
			setNumberHomeOfShido(score);
		}
		else{
			setNumberGuestOfShido(score);
		}
	}
	private void addAdvantage1(EnumTypeTeam enumTypeTeam,int increase){
		int numberOfAdvantage1 = getNumberOfAdvantage1(enumTypeTeam);
        // A change that would make the count negative is skipped silently. The callers detect this
        // by comparing the count before and after.
        if(numberOfAdvantage1 + increase >= 0) {
			numberOfAdvantage1 += increase;
			setNumberOfAdvantage1(enumTypeTeam, numberOfAdvantage1);
		}
	}
	private void addAdvantage2(EnumTypeTeam enumTypeTeam,int increase){
		int numberOfAdvantage2 = getNumberOfAdvantage2(enumTypeTeam);
		if(numberOfAdvantage2 + increase >= 0) {
			numberOfAdvantage2 += increase;
			setNumberOfAdvantage2(enumTypeTeam, numberOfAdvantage2);
		}
	}
	private void addAdvantage3(EnumTypeTeam enumTypeTeam,int increase){
		int numberOfAdvantage3 = getNumberOfAdvantage3(enumTypeTeam);
		if(numberOfAdvantage3 + increase >= 0) {
			numberOfAdvantage3 += increase;
			setNumberOfAdvantage3(enumTypeTeam, numberOfAdvantage3);
		}
	}
	private void addAdvantage4(EnumTypeTeam enumTypeTeam,int increase){
		int numberOfAdvantage4 = getNumberOfAdvantage4(enumTypeTeam);
		if(numberOfAdvantage4 + increase >= 0) {
			numberOfAdvantage4 += increase;
			setNumberOfAdvantage4(enumTypeTeam, numberOfAdvantage4);
		}
	}
	/**
	 * Updates the count under the same non-negative rule, then hands the old count and the
	 * requested increase to the opponent-credit step.
	 */
	private void addShido(EnumTypeTeam enumTypeTeam,int increase){
		int shido = getNumberOfShido(enumTypeTeam);
		int oldValue = shido;
		if(shido + increase >= 0) {
			shido += increase;
			setNumberOfShido(enumTypeTeam, shido);
		}
		manageAddPointsForOppositeTeamCauseToShido(oldValue,increase, enumTypeTeam );
	}

	private void manageAddPointsForOppositeTeamCauseToShido(int oldValue,int increase,EnumTypeTeam enumTypeTeam) {
		ParametersSportDTO paramsConfig = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// When 48010001 is off, shido never changes the opposing team's score.
		if(!(boolean) paramsConfig.getValueForParam(48010001, false)){
			return;
		}
		TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(enumTypeTeam.getOpposingTeam());
		int oppositeScore =0;
		// The opposing team's score string is parsed before the zero check, so it must hold a
		// number even when nothing changes.
		oppositeScore =	Integer.valueOf(teamGame.getScore());

		if(increase == 0) return;

		// Each new shido is worth its own ordinal to the opponent. Going from 1 to 3 adds 2+3 = 5.
		// A decrease subtracts the ordinals being removed, so going from 3 to 2 subtracts 3.
		if(increase > 0){
			for(int i = oldValue+1 ; i<=oldValue+increase ; i++){
				oppositeScore+= i;
			}
		}
		else{
			for(int i = oldValue ; i>oldValue+increase ; i--){
				oppositeScore-= i;
			}
		}
		teamGame.setScore(String.valueOf(oppositeScore));
		fireEvent(new DataEvent(enumTypeTeam.getOpposingTeam(), String.valueOf(oppositeScore), teamGame.getFaults(), teamGame.getNbTimeOut(),0));
	}

	@Override
	public int createDefaultTeam(EnumSport enumSport, EnumTypeTeam enumTypeTeam) {
		String defaultShirtColorHome   = EnumColor.BLEU.getHexaColor();
		String defaultShirtColorGuest   = EnumColor.ROUGE.getHexaColor();
		TeamModel teamModel = null;
		switch(enumTypeTeam){
			case HOME:
				teamModel = new TeamModel();
				// Both default teams start with the id Integer.MIN_VALUE before being passed to
				// the factory. The method returns whatever id the model holds after creation.
				teamModel.setId(Integer.MIN_VALUE);
				teamModel.setName("HOME");
				teamModel.setDisplayName("HOME");
				teamModel.setDisplayNameChanged(false);
				List<CoachModel> coachModelList = new ArrayList<CoachModel>();
				coachModelList.add(new CoachModel(1,"Coach "));
				teamModel.setCoach(coachModelList);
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
				teamModel.setDisplayName("GUEST");
				teamModel.setDisplayNameChanged(false);
				List<CoachModel> coachModelListG = new ArrayList<CoachModel>();
				coachModelListG.add(new CoachModel(1,"Coach "));
				teamModel.setCoach(coachModelListG);
				teamModel.setTextColor(defaultTextColorGuest);
				teamModel.setShirtColor(defaultShirtColorGuest);
				teamModel.setStrokeColor(defaultStrokeColorGuest);
				teamModel.setPlayers(getDefaultPlayers());
				teamModel.setSport(enumSport);
				teamModel.setDefaultTypeTeam(EnumTypeTeam.GUEST);
				teamModel.setCreated(false);
				getFactory().create(teamModel);
				break;
		}
		return teamModel.getId();
	}

	@Override
	public TeamDTO createTeam(EnumSport enumSport, String nameTeam) {
		// These locals hide the same-named colours that createDefaultTeam uses. Every team made
		// here gets white text, a blue shirt and a yellow stroke.
		String defaultTextColorGuest   = EnumColor.BLANC.getHexaColor();
		String defaultShirtColorGuest   = EnumColor.BLEU.getHexaColor();
		String defaultStrokeColorGuest   = EnumColor.JAUNE_JALMERIX.getHexaColor();
		boolean doubleName = false;
		for(TeamModel teamModel : getFactory().getListe(TeamModel.class)){
			if(nameTeam.equals(teamModel.getName()) && enumSport.equals(teamModel.getSport())){
				doubleName = true;
				break;
			}
		}

		TeamDTO ret = null;
		if(!doubleName) {
			TeamModel teamModel = new TeamModel();
			teamModel.setName(nameTeam);
			teamModel.setDisplayName(nameTeam);
			teamModel.setDisplayNameChanged(false);
			List<CoachModel> coachModelList = new ArrayList<CoachModel>();
			coachModelList.add(new CoachModel(1, "Coach "));
			teamModel.setCoach(coachModelList);
			teamModel.setTextColor(defaultTextColorGuest);
			teamModel.setShirtColor(defaultShirtColorGuest);
			teamModel.setStrokeColor(defaultStrokeColorGuest);
			teamModel.setPlayers(getDefaultPlayers());
			teamModel.setSport(enumSport);
			teamModel.setCreated(true);
			getFactory().create(teamModel);
			ret = createTeamEditDTO(teamModel);
		}
		return ret;
	}
}
