/*
 * Runs the taekwondo scoreboard on top of the shared fight-sport service. getParameterModelBySport
 * builds the sport's parameter tree once; session code later reads those values by field id
 * through getValueForParam. Points go to the session TeamGame score, while the two penalty
 * categories live in listPoints, which initAdvantageInfo must build before any count getter or
 * setter runs. Score changes, penalty changes and period changes each end in checkAutoGame, which
 * stops the game clock when the score gap or a penalty count reaches its configured limit. History
 * entries written here are the ones actionUndoButtonModel later reverses.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.fight;

import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.CoachModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.FightScoreDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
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
import com.jalmerix.sport.pupitrebt7000.share.event.impl.fight.ScoreFightPointEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.fight.SequenceFightPointEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.DataEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamFault;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamPoint;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.fight.TaekwondoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Single shared instance reached through INSTANCE; the protected constructor sets the version
 * string and allows one player per side.
 */
public class TaekwondoServiceImpl extends FightSportServiceImpl implements TaekwondoService {

	public static final TaekwondoServiceImpl INSTANCE = new TaekwondoServiceImpl();
	/**
	 * Built on the first call to getParameterModelBySport and reused afterwards, so the builder
	 * chain runs at most once per instance.
	 */
	private GroupParameterModel parameterModel = null;
	/**
	 * Holds exactly two entries once initAdvantageInfo has run: index 0 is CAT_1 and index 1 is
	 * CAT_2, each with a home and a guest count. Every count getter and setter depends on that
	 * order.
	 */
	private ArrayList<FightScoreDTO> listPoints = null;

	protected TaekwondoServiceImpl() {
		this.version = "2.9A10";
		this.nbPlayerMax = 1;
	}
	
	/**
	 * Builds the tree only when parameterModel is still null, then converts the cached model to a
	 * DTO on every call. The numeric ids are the keys read elsewhere in this class: for example
	 * 100010001 is the period count in endOfCurrentPeriod and checkAutoGame, 104060050 is the
	 * score-gap limit, and 38010012/38010013 and 38010022/38010023 are the enable flags and limits
	 * for the two penalty categories.
	 */
	@Override
	public GroupParameterDTO getParameterModelBySport() {
		if (parameterModel == null) {
			GroupBuilder builderDefault = GroupBuilder.get();

			/* Rencontre */
			builderDefault
				.startSubGroup(100010000, "{COMBAT}")
					.addIntegerField(100010001, "", 3, 1, 9, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 2)
					.addBooleanField(100010004, "", false, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100010002, "",  2*EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 599*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER, 1)
					.addIntegerField(100010003, "", (Integer)EnumSportModePeriod.DOWN.getId(), EnumUtils.getMinId(EnumSportModePeriod.class), EnumUtils.getMaxId(EnumSportModePeriod.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
					.addBooleanField(100010006, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100010021, "", 0L, EnumTime.SECOND.getTime(), 120*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100010005, "", 3*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
					.addIntegerField(100010007, "", 1, 1, 12, 1, true, EnumTypeUser.USER, EnumTypeUser.USER, 3)
				.endSubGroup();

			/* Prolongations */
			builderDefault
				.startSubGroup(104020000, "{PROLONGATION}")
					.addBooleanField(104020002, "", true, false, EnumTypeUser.USER, EnumTypeUser.USER)
					.addIntegerField(100020002, "", 1, 1, 99, 1, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100020003, "", 2* EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime() , EnumTime.SECOND.getTime(), 599*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
					.addIntegerField(100020005, "", (Integer)EnumSportModePeriod.UP.getId(), EnumUtils.getMinId(EnumSportModePeriod.class), EnumUtils.getMaxId(EnumSportModePeriod.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
				.endSubGroup();

			// The penalty group holds two subgroups, one per category, each with a label string,
			// an enable flag and a count limit. It also holds 104080001, which checkRazFault reads
			// to clear penalty counts, and 104060050, the score-gap limit.
			builderDefault
				/* Penalites Kyon Go Gam Jeom */
				.startSubGroup(38010000, "{PENALTY}")

					.startSubGroup(38010010, "{PENALTY kyon-go}", EnumTypeUser.USER, false)
						.addStringField(38010011, "", "KYON-GO", 1, 12, false)
						.addBooleanField(38010012, "", true, true)
						.addIntegerField(38010013, "", 8, 1, 20, 1, true)
						.addBooleanField(38010014, "", true, false)
					.endSubGroup()


					.startSubGroup(38010020, "{PENALTY gam-jeom}", EnumTypeUser.USER, false)
						.addStringField(38010021, "", "GAM-JEOM", 1, 12, false)
						.addBooleanField(38010022, "", true, true)
						.addIntegerField(38010023, "", 4, 1, 20, 1, true)
						.addBooleanField(38010024, "", true, false)
					.endSubGroup()

				.addBooleanField(104080001, "", true, true)
					.addIntegerField(104060050, "", 12, 1, 20, 1, true, EnumTypeUser.USER, EnumTypeUser.USER)
				.endSubGroup();

			// Timeout settings, with a nested horn subgroup of flags and durations.
			builderDefault
				.startSubGroup(104030000, "TEMPS MORTS")
					.addTimeField(104030002, "", 60*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
					.addTimeField(104030005, "", 10*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 30*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
					
					.startSubGroup(104040000, "KLAXON")	
						.addBooleanField(104040013, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
						.addBooleanField(104040010, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
						.addBooleanField(104040012, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
						.addTimeField(104040015, "", 3*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 20*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
						.addTimeField(104040016, "",  EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),  20*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
					.endSubGroup()

					.addBooleanField(104030006, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER)
				.endSubGroup();
				
			// Miscellaneous settings; field 100040003 takes its enabled state from getEnable at
			// build time rather than from a constant.
			builderDefault
				.startSubGroup(100040000, "{DIVERS}")
					.addTimeField(100040001, "", 3*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),  90*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
					.addBooleanField(100040003, "", true, true, EnumTypeUser.USER, this.getEnable(100040003, EnumTypeUser.USER))
					.addStringField(100100001, "", "", 1, 50, true, EnumTypeUser.USER, EnumTypeUser.USER)
					.addStringField(100100002, "", "", 1, 50, true, EnumTypeUser.USER, EnumTypeUser.USER)
				.endSubGroup();
		  
			// Groups marked NONE carry fixed values that the user does not edit.
			builderDefault		
							/* Touches */
				.startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE)
					.addBooleanField(100060001, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addBooleanField(100060004, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
				.endSubGroup();
		
			// These horn durations all pass 2 seconds for the first three time arguments, which
			// pins both fields to 2 s.
			builderDefault		
				.startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)
					.addTimeField(100080001, "", 2*EnumTime.SECOND.getTime(), 2*EnumTime.SECOND.getTime(), 2*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),  EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100080003, "", 2*EnumTime.SECOND.getTime(), 2*EnumTime.SECOND.getTime(), 2*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),  EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(104030007, "",  3*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 20*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(104030008, "",  EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 20*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
				.endSubGroup();

				
			// Caching the root here is what makes later calls skip the whole builder chain.
			parameterModel = builderDefault.getRoot();
		}
		return GroupBuilder.convertedGroupParameterModel(parameterModel);
	}

	/**
	 * Runs only when no taekwondo configuration exists yet, so repeated start-ups do not duplicate
	 * presets. Each of the five blocked presets stores only the ids it overrides. For example,
	 * preset 4 sets 100010001 to 2 periods and 100020003 to 60 s, and enables flag 104040010.
	 */
	@Override
	public void initialisationConfigModel() {
		if(!this.isConfModel(EnumSport.TAEKWONDO)) {
			ConfigModel vConf = new ConfigModel();
			vConf.setName("taekwondo_config_default_1");
			vConf.setCreated(false);
			vConf.setPosition(1);
			vConf.setTypeSport(EnumSport.TAEKWONDO);
			vConf.setBlocked(true);
			vConf.setValues(new HashMap<>());
			vConf.getValues().put(100010002, 30* EnumTime.SECOND.getTime());
			vConf.getValues().put(100020003, 30* EnumTime.SECOND.getTime());
			this.getFactory().create(vConf);
			
			vConf = new ConfigModel();
			vConf.setName("taekwondo_config_default_2");
			vConf.setCreated(false);
			vConf.setPosition(2);
			vConf.setTypeSport(EnumSport.TAEKWONDO);
			vConf.setBlocked(true);
			vConf.setValues(new HashMap<>());
			vConf.getValues().put(100010002, 60* EnumTime.SECOND.getTime());
			vConf.getValues().put(100020003, 60* EnumTime.SECOND.getTime());
			vConf.getValues().put(104040010, true);
			this.getFactory().create(vConf);
			
			vConf = new ConfigModel();
			vConf.setName("taekwondo_config_default_3");
			vConf.setCreated(false);
			vConf.setPosition(3);
			vConf.setTypeSport(EnumSport.TAEKWONDO);
			vConf.setBlocked(true);
			vConf.setValues(new HashMap<>());
			vConf.getValues().put(100010002, 90* EnumTime.SECOND.getTime());
			vConf.getValues().put(100020003, 60* EnumTime.SECOND.getTime());
			vConf.getValues().put(104040010, true);
			this.getFactory().create(vConf);
			
			vConf = new ConfigModel();
			vConf.setName("taekwondo_config_default_4");
			vConf.setCreated(false);
			vConf.setPosition(4);
			vConf.setTypeSport(EnumSport.TAEKWONDO);
			vConf.setBlocked(true);
			vConf.setValues(new HashMap<>());
			vConf.getValues().put(100010001, 2);
			vConf.getValues().put(100020003, 60* EnumTime.SECOND.getTime());
			vConf.getValues().put(104040010, true);
			this.getFactory().create(vConf);
			
			vConf = new ConfigModel();
			vConf.setName("taekwondo_config_default_5");
			vConf.setCreated(false);
			vConf.setPosition(5);
			vConf.setTypeSport(EnumSport.TAEKWONDO);
			vConf.setBlocked(true);
			vConf.setValues(new HashMap<>());
			vConf.getValues().put(100020003, 60* EnumTime.SECOND.getTime());
			this.getFactory().create(vConf);
		}
	}

	/**
	 * Returns no default HDMI value for this sport.
	 */
	@Override
	public Integer getDefaultHdmi() {
		return null;
	}

	/**
	 * Has no effect here and always reports false. Points change through addNPointToTeam, and
	 * penalty counts through updateFault.
	 */
	@Override
	public boolean changePlayerPointOrFaultFighter(EnumTypeTeam typeTeam, boolean delete, EnumTypeFightScore enumTypeFightScore, int increasePoint, boolean isCorrect) {
		return false;
	}

	@Override
	public void updatePlayerPointOrFaultFighter(ArrayList<FightScoreDTO> listeResult) {
	}

	/**
	 * Snapshot of both penalty categories as DTOs with empty labels, read from listPoints, so it
	 * requires initAdvantageInfo to have run.
	 */
	@Override
	public ArrayList<FightScoreDTO> getAvantageInfoDTO() {
		ArrayList<FightScoreDTO> list = new ArrayList<>();
		list.add(new FightScoreDTO(EnumTypeFightScore.CAT_1, "", true, getNumberOfCat1(EnumTypeTeam.HOME), getNumberOfCat1(EnumTypeTeam.GUEST)));
		list.add(new FightScoreDTO(EnumTypeFightScore.CAT_2, "", true, getNumberOfCat2(EnumTypeTeam.HOME), getNumberOfCat2(EnumTypeTeam.GUEST)));
		return list;
	}

	/**
	 * Broadcasts the current count of each category for each side, four events in all. Each event
	 * passes the same value in all three numeric slots because nothing is changing, only being
	 * resent.
	 */
	@Override
	public void getAvantageInfo() {
		int value = getNumberOfCat1(EnumTypeTeam.HOME);
		ScoreFightPointEvent scoreFightPointEvent = new ScoreFightPointEvent(EnumTypeTeam.HOME,EnumTypeFightScore.CAT_1, value, value, value);
		this.fireEvent(scoreFightPointEvent);
		value = getNumberOfCat2(EnumTypeTeam.HOME);
		scoreFightPointEvent = new ScoreFightPointEvent(EnumTypeTeam.HOME,EnumTypeFightScore.CAT_2, value, value, value);
		this.fireEvent(scoreFightPointEvent);
		value = getNumberOfCat1(EnumTypeTeam.GUEST);
		scoreFightPointEvent = new ScoreFightPointEvent(EnumTypeTeam.GUEST,EnumTypeFightScore.CAT_1, value, value, value);
		this.fireEvent(scoreFightPointEvent);
		value = getNumberOfCat2(EnumTypeTeam.GUEST);
		scoreFightPointEvent = new ScoreFightPointEvent(EnumTypeTeam.GUEST,EnumTypeFightScore.CAT_2, value, value, value);
		this.fireEvent(scoreFightPointEvent);
	}

	/**
	 * Sets up listPoints during sport initialisation, before any scoring method can read it.
	 */
	@Override
	protected boolean finalizeInitialisationSport() {
		this.initAdvantageInfo();
		return true;
	}

	/**
	 * Resets both categories to zero, then rebroadcasts the zeros per side so displays match the
	 * new list.
	 */
	@Override
	public void razAdditionalSportData() {
		this.initAdvantageInfo();
		this.getAvantageInfo();
	}

	@Override
	public void addNPointToTeam(EnumTypeTeam team, int n) {
		this.updateScoreTaekwondo(team, n);
	}

	/**
	 * Intentionally has no effect; penalty counts move only through updateFault and undo.
	 */
	@Override
	public void addNAdvantageToTeam(EnumTypeTeam team, EnumTypeFightScore typeFightScore) {
	}


	/**
	 * Mise a jour du score du TAEKWONDO
	 *
	 * @param typeTeam          HOME or GUEST
	 * @param valueToIncrease le score
	 */
	private void updateScoreTaekwondo(EnumTypeTeam typeTeam, int valueToIncrease) {
		// Parses the stored score string and adds the change; a null score is treated as 0.
		// Negative results are clamped, so a score of "3" with a change of -5 becomes "0".
		TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
		int value;
		if(teamGame.getScore() != null) {
			value = Integer.parseInt(teamGame.getScore()) + valueToIncrease;
		} else {
			value = valueToIncrease;
		}
		if (value <= 0) {
			value = 0;
		}
		teamGame.setScore(Integer.toString(value));
		// The score is saved and the team refreshed before any history is written, so history
		// logging never blocks the score update.
		updateTeam(typeTeam);

		if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
			ObjectParamPoint objectParamPoint = new ObjectParamPoint(valueToIncrease, 0, false);
			// When the game clock exists, the action time is the clock value capped at the
			// period's maximum. For example, a max of 120000 ms with a clock of 125000 ms logs
			// 120000.
			if(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
				this.chronoUpdateFromHard("TPS-JEU");
				Long timeMax = this.timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod());
				Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU").getValue();
				Long timeActionDisplay = (timeMax != null && timeMax < timeWatch) ? timeMax : timeWatch;
				GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay,
						getTimeActionAlwaysCumul(), EnumActionGame.POINT, typeTeam,
						objectParamPoint.getListParam(), ServiceFacade.INSTANCE.getSessionService().getPeriod()
				);
			} else if(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH") != null) {
				// With no game clock, the pre-match clock is used instead, capped by parameter
				// 100090001 (default 0L).
				this.chronoUpdateFromHard("AV-MATCH");
				ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
				Long timeMax = (Long) parametersSport.getValueForParam(100090001, 0L);
				Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH").getValue();
				Long timeActionDisplay = (timeMax != null && timeMax < timeWatch) ? timeMax : timeWatch;
				GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay,
						getTimeActionBeforeGameAlwaysCumul(), EnumActionGame.POINT, typeTeam,
						objectParamPoint.getListParam(), ServiceFacade.INSTANCE.getSessionService().getPeriod()
				);
			} else {
				// With neither clock present, the action is logged without a clock time.
				GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.POINT, typeTeam,
						objectParamPoint.getListParam(), ServiceFacade.INSTANCE.getSessionService().getPeriod()
				);
			}
			// Clients receive the refreshed action list after every logged point.
			this.fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(this.isWatchGameModeUp())));
		}
		
		// Runs even when history is off, so a scoring change can still stop the clock
		// automatically.
		checkAutoGame();
	}



	/**
	 * HOME gets a blue shirt and GUEST a red one; text and stroke colours come from inherited
	 * defaults. Both are stored with created false, which marks them as built-in teams. The id is
	 * set to Integer.MIN_VALUE before the factory create call, and the method returns whatever id
	 * the model holds after that call.
	 */
	@Override
	public int createDefaultTeam(EnumSport enumSport, EnumTypeTeam enumTypeTeam) {
		String defaultShirtColorHome;
		String defaultShirtColorGuest;
		defaultShirtColorGuest =EnumColor.ROUGE.getHexaColor();
		defaultShirtColorHome = EnumColor.BLEU.getHexaColor();
		
		TeamModel teamModel = null;

		switch(enumTypeTeam) {
			case HOME:
				teamModel = new TeamModel();
				teamModel.setId(Integer.MIN_VALUE);
				teamModel.setName("HOME");
				teamModel.setDisplayName("HOME");
				teamModel.setDisplayNameChanged(false);
				List<CoachModel> coachModelList = new ArrayList<>();
				coachModelList.add(new CoachModel(1, "Coach "));
				teamModel.setCoach(coachModelList);
				teamModel.setTextColor(defaultTextColorHome);
				teamModel.setShirtColor(defaultShirtColorHome);
				teamModel.setStrokeColor(defaultStrokeColorHome);
				teamModel.setPlayers(this.getDefaultPlayers());
				teamModel.setSport(enumSport);
				teamModel.setDefaultTypeTeam(EnumTypeTeam.HOME);
				teamModel.setCreated(false);
				this.getFactory().create(teamModel);
				break;
			case GUEST:
				teamModel = new TeamModel();
				teamModel.setId(Integer.MIN_VALUE);
				teamModel.setName("GUEST");
				teamModel.setDisplayName("GUEST");
				teamModel.setDisplayNameChanged(false);
				List<CoachModel> coachModelListG = new ArrayList<>();
				coachModelListG.add(new CoachModel(1, "Coach "));
				teamModel.setCoach(coachModelListG);
				teamModel.setTextColor(defaultTextColorGuest);
				teamModel.setShirtColor(defaultShirtColorGuest);
				teamModel.setStrokeColor(defaultStrokeColorGuest);
				teamModel.setPlayers(this.getDefaultPlayers());
				teamModel.setSport(enumSport);
				teamModel.setDefaultTypeTeam(EnumTypeTeam.GUEST);
				teamModel.setCreated(false);
				this.getFactory().create(teamModel);
				break;
			default:
				break;
		}
		return teamModel.getId();
	}

	/**
	 * Rejects a name already used by a team of the same sport and returns null in that case.
	 * Otherwise it stores the team with guest colours, a local yellow stroke colour and created
	 * true, and returns its edit DTO.
	 */
	@Override
	public TeamDTO createTeam(EnumSport enumSport, String nameTeam) {
		String defaultStrokeColorGuest;
		defaultStrokeColorGuest = EnumColor.JAUNE_JALMERIX.getHexaColor();
		boolean doubleName = false;
		for (TeamModel teamModel : this.getFactory().getListe(TeamModel.class)) {
			if (nameTeam.equals(teamModel.getName()) && enumSport.equals(teamModel.getSport())) {
				doubleName = true;
				break;
			}
		}
		TeamDTO ret = null;
		if (!doubleName) {
			TeamModel teamModel = new TeamModel();
			teamModel.setName(nameTeam);
			teamModel.setDisplayName(nameTeam);
			teamModel.setDisplayNameChanged(false);
			List<CoachModel> coachModelList = new ArrayList<>();
			coachModelList.add(new CoachModel(1, "Coach "));
			teamModel.setCoach(coachModelList);
			teamModel.setTextColor(defaultTextColorGuest);
			teamModel.setShirtColor(defaultShirtColorGuest);
			teamModel.setStrokeColor(defaultStrokeColorGuest);
			teamModel.setPlayers(this.getDefaultPlayers());
			teamModel.setSport(enumSport);
			teamModel.setCreated(true);
			this.getFactory().create(teamModel);
			ret = this.createTeamEditDTO(teamModel);
		}
		return ret;
	}

	/**
	 * After the shared end-of-game handling, a null winner means the match is tied, so
	 * changePeriod may start overtime.
	 */
	@Override
	protected void endOfGame() {
		super.endOfGame();
		if(ServiceFacade.INSTANCE.getSessionService().getTeamWin() == null) {
			this.changePeriod();
		}
	}

	/**
	 * Penalty counts are cleared first if configured. If overtime is enabled (104020002), the game
	 * clock is re-armed with the overtime length from 100020003 (30000 ms when absent) and the
	 * mode from 100020005, and the phase goes back to MATCH.
	 */
	private void changePeriod(){
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		this.checkRazFault();
		if((boolean) parametersSport.getValueForParam(104020002, false)) {
			long timeOfOvertime = (Long) parametersSport.getValueForParam(100020003, 30000L);
			Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
			chrono.setMode(getEnumChronoMode(parametersSport, 100020005));
			chrono.setInitialValue(timeOfOvertime);
			this.chronoReInitialisation(chrono,false);
			this.setGamePhase(EnumGamePhase.MATCH);
		}
	}

	/**
	 * Only acts when 104080001 is true. Each event is built before its setter runs, so it carries
	 * 0 as the new value and the count just before clearing as the old value.
	 */
	private void checkRazFault(){
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		if((boolean) parametersSport.getValueForParam(104080001, false)) {
			ScoreFightPointEvent scoreFightPointEvent = new ScoreFightPointEvent(EnumTypeTeam.HOME,EnumTypeFightScore.CAT_1, 0, getNumberOfCat1(EnumTypeTeam.HOME), 0);
			this.fireEvent(scoreFightPointEvent);
			scoreFightPointEvent = new ScoreFightPointEvent(EnumTypeTeam.HOME,EnumTypeFightScore.CAT_2, 0, getNumberOfCat2(EnumTypeTeam.HOME), 0);
			this.fireEvent(scoreFightPointEvent);
			this.setNumberOfCat1(EnumTypeTeam.HOME, 0);
			this.setNumberOfCat2(EnumTypeTeam.HOME, 0);
			scoreFightPointEvent = new ScoreFightPointEvent(EnumTypeTeam.GUEST,EnumTypeFightScore.CAT_1, 0, getNumberOfCat1(EnumTypeTeam.GUEST), 0);
			this.fireEvent(scoreFightPointEvent);
			scoreFightPointEvent = new ScoreFightPointEvent(EnumTypeTeam.GUEST,EnumTypeFightScore.CAT_2, 0, getNumberOfCat2(EnumTypeTeam.GUEST), 0);
			this.fireEvent(scoreFightPointEvent);
			this.setNumberOfCat1(EnumTypeTeam.GUEST, 0);
			this.setNumberOfCat2(EnumTypeTeam.GUEST, 0);
		}
	}

	/**
	 * Runs overtime and penalty-clearing logic before the inherited period change.
	 */
	@Override
	public boolean nextPeriod(int nextPeriod) {
		this.changePeriod();
		return super.nextPeriod(nextPeriod);
	}

	/**
	 * The auto-stop check runs before checkRazFault, so it still sees the penalty counts from the
	 * period just finished.
	 */
	@Override
	protected boolean nextPeriod(int nextPeriod, int actualPeriod, boolean automatically) {
		boolean result = super.nextPeriod(nextPeriod, actualPeriod, automatically);
		this.checkAutoGame();
		this.checkRazFault();
		return result;
	}

	/**
	 * Change notifier score of Fault and advantage
	 * @param teamType HOME or GUEST
	 * @param cat1Score value
	 * @param cat2Score value
	 */
	@Override
	public void updateFault(EnumTypeTeam teamType, int cat1Score, int cat2Score) {
		// Works on differences, so only a category whose count really changed is logged and
		// broadcast. For example, a CAT_1 count going from 2 to 5 logs a change of 3, and an
		// unchanged CAT_2 produces nothing.
		int oldC1 = this.getNumberOfCat1(teamType);
		int oldC2 = this.getNumberOfCat2(teamType);
		int dif = cat1Score - oldC1;
		if(dif != 0) {
			ObjectParamFault objectParamFault = new ObjectParamFault(dif, dif, false);
			GameHistory.INSTANCE.addNumberOfFightAction(TimeServerManager.INSTANCE.getReferenceMillis(), EnumTypeFightScore.CAT_1, teamType,
					objectParamFault.getListParam(), false);
			// The event is created before setNumberOfCat1, so its middle argument is still the old
			// count.
			ScoreFightPointEvent scoreFightPointEvent = new ScoreFightPointEvent(teamType, EnumTypeFightScore.CAT_1, cat1Score, this.getNumberOfCat1(teamType), cat1Score);
			this.fireEvent(scoreFightPointEvent);
			this.setNumberOfCat1(teamType, cat1Score);
		}
		dif = cat2Score - oldC2;
		if(dif != 0) {
			ObjectParamFault objectParamFault = new ObjectParamFault(dif, dif, false);
			GameHistory.INSTANCE.addNumberOfFightAction(TimeServerManager.INSTANCE.getReferenceMillis(), EnumTypeFightScore.CAT_2, teamType,
					objectParamFault.getListParam(), false);
			ScoreFightPointEvent scoreFightPointEvent = new ScoreFightPointEvent(teamType, EnumTypeFightScore.CAT_2, cat2Score, this.getNumberOfCat2(teamType), cat2Score);
			this.fireEvent(scoreFightPointEvent);
			this.setNumberOfCat2(teamType, cat2Score);
		}
		// Runs even when nothing changed, re-checking the stop conditions against the current
		// counts.
		checkAutoGame();
	}

	/**
	 * Override function to manage END-OF-PERIOD/GAME
	 * @return boolean the operation was successful
	 */
	@Override
	public boolean endOfCurrentPeriod() {
		// Reads the period count from 100010001 (default 1) and compares it with the next period
		// number. With 3 periods configured and the session on period 3, the next is 4, which is
		// greater than 3, so endOfGame runs.
		this.buttonConfig(EnumConfigButton.ONLY_KLAXON);
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		int nbPeriodForGame = (Integer) parametersSport.getValueForParam(100010001, 1);
		int period = ServiceFacade.INSTANCE.getSessionService().getPeriod() + 1;
		if (period > nbPeriodForGame) {
			this.endOfGame();
		}
		// endOfGame may have ended the match or, on a tie, switched to overtime. The pause phase
		// and the between-periods clock start only if the match has not reached END_OF_MATCH.
		if (EnumMatchState.END_OF_MATCH != ServiceFacade.INSTANCE.getSessionService().getMatchState()) {
			this.setGamePhase(EnumGamePhase.PAUSE);
			this.chronoActionOn("INTER-PER", EnumChronoAction.START);
		}
		return true;
	}

	/**
	 * Remove action
	 * @param idGameHistoryDTO item numero action
	 * @return boolean the operation was successful
	 */
	private boolean actionUndoButtonModel(int idGameHistoryDTO) {
		// Looks the entry up by id and returns false when none exists. A single entry can satisfy
		// more than one branch below, and ret is true if any branch acted.
		GameHistoryDTO gameHistoryDTO = GameHistory.INSTANCE.getGameHistoryDTO(idGameHistoryDTO);
		boolean ret = false;
		if(gameHistoryDTO != null) {
			EnumTypeTeam team = gameHistoryDTO.getTypeTeamWhoGetAction();
			EnumActionGame enumActionGame = gameHistoryDTO.getEnumActionGame();
			EnumFightWatchAction enumTypeFightAction = gameHistoryDTO.getEnumFightAction();
			EnumTypeFightScore enumTypeFightScore = gameHistoryDTO.getEnumTypeFightScore();
			if(enumActionGame != null) {
				//Remove point
				TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(team);
				GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
				String newScore = String.valueOf(Integer.valueOf(teamGame.getScore()) - (Integer) gameHistoryDTO.getParams().get(1));
				teamGame.setScore(newScore);
				this.updateTeam(team);
				DataEvent dataEvent = new DataEvent(team, newScore, teamGame.getFaults(), teamGame.getNbTimeOut(), 0);
				this.fireEvent(dataEvent);
				ret = true;
			}
			if(enumTypeFightScore != null) {
				//Remove advantage bby notifier
				if(enumTypeFightScore.equals(EnumTypeFightScore.CAT_1)){
					// Subtracts the logged amount and clamps at zero. For example, a count of 1
					// with a logged amount of 3 becomes 0.
					int oldValue = getNumberOfCat1(team);
					int newValue = oldValue - (Integer) gameHistoryDTO.getParams().get(1);
					if(newValue < 0) {
						newValue = 0;
					}
					ScoreFightPointEvent scoreFightPointEvent = new ScoreFightPointEvent(team,EnumTypeFightScore.CAT_1, newValue, getNumberOfCat1(team), newValue);
					this.fireEvent(scoreFightPointEvent);
					this.setNumberOfCat1(team, newValue);
					ret = true;
				}else if(enumTypeFightScore.equals(EnumTypeFightScore.CAT_2)) {
					int oldValue = getNumberOfCat2(team);
					int newValue = oldValue - (Integer) gameHistoryDTO.getParams().get(1);
					if(newValue < 0) {
						newValue = 0;
					}
					ScoreFightPointEvent scoreFightPointEvent = new ScoreFightPointEvent(team,EnumTypeFightScore.CAT_2, newValue, getNumberOfCat2(team), newValue);
					this.fireEvent(scoreFightPointEvent);
					this.setNumberOfCat2(team, newValue);
					ret = true;
				}
				GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
			}
			// A match-win entry is removed only if undoMatchWin succeeds, so a failed undo leaves
			// the entry in the history.
			if(enumTypeFightAction != null) {
				if(enumTypeFightAction.equals(EnumFightWatchAction.MATCH_WIN)) {
					ret = undoMatchWin(gameHistoryDTO.getTimeActionGame());
					if(ret) {
						GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
					}
				}
			}
		}
		return ret;
	}

	@Override
	public boolean actionUndoButton(GameHistoryDTO gameHistoryDTO) {
		// The action list is resent whether or not the undo succeeded, so clients always resync.
		boolean ret = this.actionUndoButtonModel(gameHistoryDTO.getId());
		this.fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(this.isWatchGameModeUp())));
		return ret;
	}

	/**
	 * Check EXCEPTION PERIOD/ADVANTAGE
	 */
	private void checkAutoGame(){
		// The score-gap test comes first. A gap of at least 104060050 stops the clock only when
		// the session period is at or beyond the period count in 100010001. Because the branches
		// are chained with else, a large gap in an earlier period also skips the penalty checks.
		ParametersSportDTO params = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		//Si differrence >= alors game finish to EXCEPTION
		TeamGame teamGameHome = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME);
		TeamGame teamGameGuest = ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST);
		int valueOfAutoGame = (Integer) params.getValueForParam(104060050, 0);
		// No automatic stop when the gap is 0
		if(valueOfAutoGame == 0) {
			return;
		}
		// Scores are parsed as integers. For example, home 15, guest 3 and a limit of 12 give a
		// gap of 12, which meets the limit.
		int scoreHome = Integer.valueOf(teamGameHome.getScore());
		int scoreGuest = Integer.valueOf(teamGameGuest.getScore());
		if (Math.max(scoreGuest, scoreHome) - Math.min(scoreGuest, scoreHome) >= valueOfAutoGame) {
			if (ServiceFacade.INSTANCE.getSessionService().getPeriod() >= (int)params.getValueForParam(100010001, -1)) {
				this.checkForStopAuto();
			}
		} else if ((Boolean) params.getValueForParam(38010012, false)
				&& Math.max(this.getNumberOfCat1(EnumTypeTeam.HOME), this.getNumberOfCat1(EnumTypeTeam.GUEST)) == (Integer) (params.getValueForParam(38010013, -1))) {
			this.checkForStopAuto();
		} else if((Boolean) params.getValueForParam(38010022, false)
				&& Math.max(this.getNumberOfCat2(EnumTypeTeam.HOME), this.getNumberOfCat2(EnumTypeTeam.GUEST)) == (Integer) (params.getValueForParam(38010023, -1))) {
			this.checkForStopAuto();
		}
	}

	/**
	 * Check EXCEPTION PERIOD/ADVANTAGE and remove button auto-etat
	 */
	private void checkForStopAuto() {
		// Stops the game clock, switches the buttons to DISABLE_STOP, and pushes the stopped time
		// to the display.
		this.chronoActionOn("TPS-JEU", EnumChronoAction.STOP);
		this.buttonConfig(EnumConfigButton.DISABLE_STOP);
		//Affiche stop time
		this.chronoUpdateFromHard("TPS-JEU", true);
	}

	/**
	 * Init data SCORES ADVANTAGE AND FAULT
	 */
	private void initAdvantageInfo() {
		// Replaces listPoints with a new list at zero counts, labelled from 38010011 and 38010021
		// with literal fallbacks, then broadcasts it. Any counts held before are discarded.
		ParametersSportDTO paramConfig = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		listPoints = new ArrayList<>();
		FightScoreDTO fightScoreDTO = new FightScoreDTO(EnumTypeFightScore.CAT_1, (String) paramConfig.getValueForParam(38010011, "KYONG-GO"), true, 0, 0);
		listPoints.add(fightScoreDTO);
		fightScoreDTO = new FightScoreDTO(EnumTypeFightScore.CAT_2, (String) paramConfig.getValueForParam(38010021, "GAM-JEOM"), true, 0, 0);
		listPoints.add(fightScoreDTO);
		this.fireEvent(new SequenceFightPointEvent(listPoints));
	}

	/**
	 * Set MULTIPLE ADVANTAGE/FAULT
	 * @param typeTeam HOME or GUEST
	 * @param score value
	 */
	private void setNumberOfCat1(EnumTypeTeam typeTeam, int score) {
		// Any team value other than HOME writes the guest count of the CAT_1 entry.
		if(EnumTypeTeam.HOME.equals(typeTeam)) {
			listPoints.get(0).setHomeScore(score);
		}else {
			listPoints.get(0).setGuestScore(score);
		}
	}

	/**
	 * Set GAMEJEOM advantage/fault
	 * @param typeTeam HOME or GUEST
	 * @param score value
	 */
	private void setNumberOfCat2(EnumTypeTeam typeTeam, int score) {
		// Same rule as setNumberOfCat1, applied to the CAT_2 entry at index 1.
		if(EnumTypeTeam.HOME.equals(typeTeam)) {
			listPoints.get(1).setHomeScore(score);
		}else {
			listPoints.get(1).setGuestScore(score);
		}
	}

	/**
	 * Get Multiple advantage/fault
	 * @param typeTeam HOME or GUEST
	 * @return value
	 */
	private int getNumberOfCat1(EnumTypeTeam typeTeam) {
		// Index 0 is the CAT_1 entry built by initAdvantageInfo; any value other than HOME reads
		// the guest count.
		return EnumTypeTeam.HOME.equals(typeTeam)? listPoints.get(0).getHomeScore(): listPoints.get(0).getGuestScore();
	}

	/**
	 * Get gameJeom advantage/fault
	 * @param typeTeam HOME or GUEST
	 * @return value
	 */
	private int getNumberOfCat2(EnumTypeTeam typeTeam) {
		// Index 1 is the CAT_2 entry; any value other than HOME reads the guest count.
		return EnumTypeTeam.HOME.equals(typeTeam)? listPoints.get(1).getHomeScore():  listPoints.get(1).getGuestScore();
	}
}
