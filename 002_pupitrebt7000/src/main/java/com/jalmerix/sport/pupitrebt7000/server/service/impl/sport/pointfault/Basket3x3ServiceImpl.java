/*
 * Runs the 3x3 basketball rules on top of the point/fault sport base class. It builds and caches
 * the parameter tree, creates two default configurations, and reacts to score, fault, period and
 * configuration changes. Each point goes through changePoint, which ends the game when the points
 * cap is reached in regular time, or on a two-point lead once the period count passes the overtime
 * limit. Each team's fault count sets the bonus flags of the opposing team, and a BonusFaultEvent
 * is fired when those flags change. All game state is read and written through the session service
 * reached via ServiceFacade.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigEventService;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoFormat;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoPhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoTypeButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportRAZ;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.bonus.BonusFaultEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.BonusFaultGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.Basket3x3Service;

import java.util.HashMap;
import java.util.List;

/**
 * Only the 3x3-specific behaviour is overridden here: bonus flags, end-of-game checks, the
 * overtime possession chrono and overtime horn handling. Everything else is delegated to
 * PointFaultSportServiceImpl.
 */
public class Basket3x3ServiceImpl extends PointFaultSportServiceImpl implements Basket3x3Service {

	/**
	 * Shared instance. The constructor is protected, so outside code reaches the service through
	 * this field.
	 */
	public static final Basket3x3ServiceImpl INSTANCE = new Basket3x3ServiceImpl();

	// Watch
	private String WATCH_POSSESSION_REF_OVERTIME = "POSSOVER";

	// Groupe paramètres
	private GroupParameterModel parameterModel = null;

	/**
	 * Sets the version string and a four-player cap, and registers the parameter ids the base
	 * class keeps as not used or not developed. Several of these ids are also passed to getEnable
	 * when the parameter tree is built.
	 */
	protected Basket3x3ServiceImpl() {
		version = "2.9A17";
		nbPlayerMax = 4;
		listParamNotUseOrNotDevelop.add(100070001);
		listParamNotUseOrNotDevelop.add(100070002);
		listParamNotUseOrNotDevelop.add(100010003);

		listParamNotUseOrNotDevelop.add(100060002);
		listParamNotUseOrNotDevelop.add(BASKETBALL3X3_PRM_EVENT_TWO_POINTS);
		listParamNotUseOrNotDevelop.add(100070001);
		listParamNotUseOrNotDevelop.add(100070002);
		listParamNotUseOrNotDevelop.add(100060002);
	}

	/**
	 * Builds the tree of sport parameters on the first call: match, possession, faults, time-outs
	 * with two nested sub groups, misc, events, touches and horn. It keeps the tree in
	 * parameterModel. Fields are given as id, label, default, bounds, step and user levels, with
	 * times expressed in EnumTime units.
	 */
	@Override
	public GroupParameterDTO getParameterModelBySport() {
		// The tree is built only while parameterModel is null, so later calls reuse the same root.
		if (parameterModel == null) {
			// Times are products of these units. For example, the match length default is 10 *
			// minute, within 30 seconds to 90 minutes in one-second steps, and the possession
			// clock default is 12 * second.
			final long second = EnumTime.SECOND.getTime();
			final long minute = EnumTime.MINUTE.getTime();
			// La creation du group par defaut
			final GroupBuilder builderDefault = GroupBuilder.get();
			// group
			builderDefault.startSubGroup(100010000, "{MATCH}")
					.addIntegerField(100010001, "", 1, 1, 9, 1,
							false, EnumTypeUser.NONE, EnumTypeUser.NONE) // 1-9
					.addTimeField(100010002, "", 10 * minute, 30 * second, 90 * minute, second,
							EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER, 2) /* ms */
					.addIntegerField(100010003, "", EnumSportModePeriod.DOWN.getId(),
							EnumUtils.getMinId(EnumSportModePeriod.class), EnumUtils.getMaxId(EnumSportModePeriod.class), 1,
							false, EnumTypeUser.USER, getEnable(100010003, EnumTypeUser.USER))
					.addTimeField(100010005, "", 5 * second, second, 5 * second, second, EnumFormatTime.ss,
							false, EnumTypeUser.USER, EnumTypeUser.USER) // ms
					.addBooleanField(100010020, "", true, false, EnumTypeUser.NONE, EnumTypeUser.NONE)

					.endSubGroup()

					// "{POSSESSION}"
					.startSubGroup(102020000, "{POSSESSION}")
					.addTimeField(102020001, "", 12 * second, second,
							90 * second, second, EnumFormatTime.ss, true, EnumTypeUser.USER,
							getEnable(102020001, EnumTypeUser.USER), 5)
					.addTimeField(102020002, "", 0L, 0L, 0L, second, EnumFormatTime.ss, true,
							EnumTypeUser.NONE, getEnable(102020002, EnumTypeUser.NONE))
					.addTimeField(102020003, "", 2 * second, second,
							3 * second, second, EnumFormatTime.ss, true, EnumTypeUser.USER,
							getEnable(102020003, EnumTypeUser.USER))
					.addBooleanField(102020007, "", false, true, EnumTypeUser.NONE,
							getEnable(102020007, EnumTypeUser.NONE))
					.addBooleanField(102020004, "", false, true, EnumTypeUser.USER,
							getEnable(102020004, EnumTypeUser.USER))
					.addBooleanField(102020005, "", true, true, EnumTypeUser.USER,
							getEnable(102020005, EnumTypeUser.USER))
					.addBooleanField(102020006, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER).endSubGroup()

					// {FAUTES}
					.startSubGroup(102010000, "{FAUTES}")
					.addIntegerField(BASKETBALL3X3_PRM_POINT_MAX, "", 21, 21, 1, 50, 1, true, EnumTypeUser.USER,
							EnumTypeUser.USER, 1)
					.addIntegerField(BASKETBALL3X3_PRM_BONUS_1, "", 7, 7, 0, 20, 1, true,
							EnumTypeUser.USER, EnumTypeUser.USER, 3)
					.addIntegerField(BASKETBALL3X3_PRM_BONUS_2, "", 10, 10, 0, 20, 1, true,
							EnumTypeUser.USER, EnumTypeUser.USER, 4)
					.endSubGroup()

					// {TEMPS MORTS}
					.startSubGroup(100110000, "TEMPS MORTS")
					.startSubGroup(100110020, "PLOTS TEMPS MORTS", EnumTypeUser.USER, true) // "{PLOTS TEMPS MORTS}"
					.addIntegerField(100110021, "", 1, 0, 3, 1, false, EnumTypeUser.USER,
							EnumTypeUser.USER)
					.addIntegerField(100110022, "", EnumSportRAZ.OFF.getId(),
							EnumUtils.getMinId(EnumSportRAZ.class), EnumUtils.getMaxId(EnumSportRAZ.class), 1, false,
							EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100110002, "", 30 * second, 10 * second, 120 * second, second,
							EnumFormatTime.ss, false) // ms
					.endSubGroup()

					// {KLAXON TEMPS MORTS}
					.startSubGroup(100110010, "KLAXON TEMPS MORTS", EnumTypeUser.USER, true)
					.addTimeField(100110012, "", 0L, second, 20 * second, second, EnumFormatTime.ss,
							false)
					.addBooleanField(100110014, "", false, true)
					.addBooleanField(100110015, "", false, false)
					.endSubGroup()
					.endSubGroup()

					// {DIVERS}
					.startSubGroup(100040000, "{DIVERS}")
					.addBooleanField(100040003, "", true, true, EnumTypeUser.USER,
							getEnable(100040003, EnumTypeUser.USER))
					.addStringField(100100001, "", "", 1, 50, true, EnumTypeUser.USER, EnumTypeUser.USER)
					.addStringField(100100002, "", "", 1, 50, true, EnumTypeUser.USER, EnumTypeUser.USER).endSubGroup()

					// {Évènement}
					.startSubGroup(100070000, "{EVENEMENT}", EnumTypeUser.NONE)
					.addBooleanField(BASKETBALL3X3_PRM_EVENT_TWO_POINTS, "", false, true, EnumTypeUser.NONE, getEnable(BASKETBALL3X3_PRM_EVENT_TWO_POINTS, EnumTypeUser.USER))
					.addBooleanField(100070001, "", false, true, EnumTypeUser.NONE, getEnable(100070001, EnumTypeUser.USER))
					.addBooleanField(100070002, "", false, true, EnumTypeUser.NONE, getEnable(100070002, EnumTypeUser.USER))
					.endSubGroup()

					// { Toucher }
					.startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE)
					.addBooleanField(100060006, "", false, true, EnumTypeUser.NONE, getEnable(100060006, EnumTypeUser.NONE))
					.addBooleanField(100060001, "", true, true, EnumTypeUser.NONE, getEnable(100060001, EnumTypeUser.NONE))
					.addBooleanField(100060004, "", true, true, EnumTypeUser.NONE, getEnable(100060004, EnumTypeUser.NONE)).endSubGroup()

					// klaxon
					.startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)
					.addTimeField(100080001, "", 2 * second, 2 * second, 2 * second, second, EnumFormatTime.ss,
							false, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100080002, "", 2 * second, 2 * second, 2 * second, second, EnumFormatTime.ss, true,
							EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100080003, "", 2 * second, 2 * second, 2 * second, second, EnumFormatTime.ss, true,
							EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100080004, "", 2 * second, 2 * second, 2 * second, second, EnumFormatTime.ss, true,
							EnumTypeUser.NONE, EnumTypeUser.NONE)
					.endSubGroup();
			// getRoot is taken only after the last endSubGroup, so every sub group opened above
			// has been closed.
			parameterModel = builderDefault.getRoot();
		}
		// Every call, the first included, returns the cached model passed through
		// convertedGroupParameterModel.
		return GroupBuilder.convertedGroupParameterModel(parameterModel);
	}

	/**
	 * No HDMI default is given for this sport, so null is returned.
	 */
	@SuppressWarnings("unused")
	@Override
	public Integer getDefaultHdmi() {
		return null;
	}

	@SuppressWarnings("unused")
	private Integer getLiteHdmi() {
		return null;
	}

	/**
	 * Creates configurations only when isConfModel reports none for BASKET_3X3, so repeated calls
	 * add nothing once they exist.
	 */
	@Override
	public void initialisationConfigModel() {
		if (!isConfModel(EnumSport.BASKET_3X3)) {
			ConfigModel vConf = new ConfigModel();
			vConf.setName("basket_3x3_config_default_1");
			vConf.setCreated(false);
			vConf.setPosition(1);
			vConf.setTypeSport(EnumSport.BASKET_3X3);
			// Position 1 is created blocked and position 2 unblocked. Both start with an empty
			// value map and Integer.MIN_VALUE as both team ids.
			vConf.setBlocked(true);
			vConf.setValues(new HashMap<>());
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);
			getFactory().create(vConf);
			vConf = new ConfigModel();
			vConf.setName("basket_3x3_config_default_2");
			vConf.setCreated(false);
			vConf.setPosition(2);
			vConf.setTypeSport(EnumSport.BASKET_3X3);
			vConf.setBlocked(false);
			vConf.setValues(new HashMap<>());
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);
			getFactory().create(vConf);
		}
	}

	/**
	 * This sport has no extra initialisation step, so it reports success directly.
	 */
	@Override
	protected boolean finalizeInitialisationSport() {
		return true;
	}

	// ------------------------------------------------ Paramètres du sports ------------------------------------------
	@Override
	protected void configChanged(ConfigEventService eventService, boolean isGameStarted) {
		// listParamChanged
		List<Integer> listParamsChanged = eventService.getListCopyOfIdParamsChanged();

		// paramètres
		ParametersSportDTO params = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

		// set list of param for group {"FAUTES"}
		List<Integer> listOfParamInAGroup = eventService
				.getListGroupsChanged(params.getGroupParameterDTO().filter(102010000, EnumTypeUser.SUPER_TECH));
		// When any parameter of the faults group (points cap or bonus thresholds) changed, both
		// teams' bonus flags are recomputed with forced events. Data events are then fired for
		// both teams.
		if (listOfParamInAGroup != null && !listOfParamInAGroup.isEmpty()) {
			// updateBonusFault(HOME) sets the GUEST team's flags from HOME's fault count; the next
			// call does the reverse.
			updateBonusFault(EnumTypeTeam.HOME, true);
			updateBonusFault(EnumTypeTeam.GUEST, true);
			ServiceFacade.INSTANCE.getGlobalService().fireDataEvent(EnumTypeTeam.HOME);
			ServiceFacade.INSTANCE.getGlobalService().fireDataEvent(EnumTypeTeam.GUEST);
			// The fault group ids are removed here, so the base class does not handle them a
			// second time.
			listParamsChanged.removeAll(listOfParamInAGroup);
		}

		// The trimmed list is written back before delegating, so super.configChanged sees only the
		// remaining ids.
		eventService.setListParamChanged(listParamsChanged);
		super.configChanged(eventService, isGameStarted);
	}

	// ------------------------------------------------------ actions du sports
	// ---------------------------- situation des chronos ----------------------------------------------------
	@Override
	public boolean nextPeriodInGame(int nextPeriod) {
		// The period is stored first, so getPeriod already returns the new value for
		// setChronoPossession and for isOverTime in buttonConfig.
		ServiceFacade.INSTANCE.getSessionService().setPeriod(nextPeriod);
		setChronoPossession();

		// fin klaxon
		if (nextPeriod > 1) {
			// From period 2 on, the horn configuration is undone. During overtime buttonConfig
			// applies UNDO_KLAXON whatever is requested.
			buttonConfig(EnumConfigButton.UNDO_KLAXON);
		}
		// The result depends on updataSetDataGame run with the current sport parameters.
		return updataSetDataGame(ServiceFacade.INSTANCE.getSessionService().getParametersSport());
	}

	@Override
	protected int getChronoRefForPossession(int idChrono) {
		// After the first period, a new one-minute countdown chrono named by
		// WATCH_POSSESSION_REF_OVERTIME becomes the possession reference. Period 1 keeps the base
		// class reference.
		if (ServiceFacade.INSTANCE.getSessionService().getPeriod() > 1) { // cas d'un overTime
			Chrono chronoRefPoss = new Chrono(WATCH_POSSESSION_REF_OVERTIME);

			chronoRefPoss.setPhaseChrono(EnumChronoPhase.GAME);
			chronoRefPoss.setActive(EnumChronoActive.ACTIVATE);
			chronoRefPoss.setFormat(EnumChronoFormat.SECOND);
			chronoRefPoss.setStarted(false);
			chronoRefPoss.setChronoTypeButton(EnumChronoTypeButton.START_AND_STOP);
			// EnumTime.MINUTE sets the starting value, and COUNTDOWN runs it down from there.
			chronoRefPoss.setValue(EnumTime.MINUTE.getTime());
			chronoRefPoss.setMode(EnumChronoMode.COUNTDOWN);

			// The id is read only after chronoInitialisation has been applied to the new chrono.
			chronoInitialisation(chronoRefPoss);

			// A new Chrono object is built on each call, not reused.
			return chronoRefPoss.getIdChrono();
		} else {
			return super.getChronoRefForPossession(idChrono);
		}
	}

	@Override
	protected boolean buttonConfig(EnumConfigButton configuration) {
		// In overtime the requested configuration is replaced by UNDO_KLAXON. For example, the
		// DISABLE_STOP sent by endOfGame becomes UNDO_KLAXON, and true is returned at once if the
		// session already holds UNDO_KLAXON.
		if (isOverTime()) {
			if (EnumConfigButton.UNDO_KLAXON.equals(ServiceFacade.INSTANCE.getSessionService().getButtonConfiguration())) {
				return true;
			} else {
				return super.buttonConfig(EnumConfigButton.UNDO_KLAXON);
			}
		} else {
			return super.buttonConfig(configuration);
		}
	}

	@Override
	public void changePoint(EnumTypeTeam typeTeam, int valueToIncrease) {

		// on recupere les info des equipes
		TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
		// Both team objects are fetched before the base class changes the score. Their scores are
		// read afterwards and parsed from strings, so a non-numeric score would throw
		// NumberFormatException.
		TeamGame teamGameOther = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam.getOpposingTeam());

		// modification du score
		super.changePoint(typeTeam, valueToIncrease);

		// on regarde si c'est la fin du match par le dernier point.
		boolean lastPointEndOfGame = isEndOfGameBasket3x3(Integer.parseInt(teamGame.getScore()), Integer.parseInt(teamGameOther.getScore()));
		// With a cap of 21 in regular time, 21-15 ends the game. In overtime 23-21 ends it, but
		// 22-21 does not.
		if (lastPointEndOfGame) {
			endOfGame();
		}
	}

	/**
	 * Stops the chronos, disables the stop button through the overridden buttonConfig, then
	 * refreshes the chronos.
	 */
	@Override
	protected void endOfGame() {
		// fin du match par le score
		chronoActionOn(EnumChronoAction.STOP);
		buttonConfig(EnumConfigButton.DISABLE_STOP);
		updateChrono();
	}
	// --------------------------------------------------- updata module ---------------------------------------------------

	// ---------------------------- remise a zero des infos propres au sports du set -----------------

	@Override
	protected void razAdditionalDataSpecificToPointFaultSport() {
		// Clearing data at reset drops all four bonus flags and fires events for both teams.
		setBonusFault(false, false, false, false);
	}

	/**
	 * All four flags are set before either event is fired, so each event carries the final state
	 * of both teams.
	 */
	private void setBonusFault(boolean bonusOneHome, boolean bonusTwoHome, boolean bonusOneGuest, boolean bonusTwoGuest) {
		ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getBonusFaultGame().setBonus1(bonusOneHome);
		ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getBonusFaultGame().setBonus2(bonusTwoHome);
		ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getBonusFaultGame().setBonus1(bonusOneGuest);
		ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getBonusFaultGame().setBonus2(bonusTwoGuest);

		fireBonusFaultEvent(EnumTypeTeam.HOME);
		fireBonusFaultEvent(EnumTypeTeam.GUEST);
	}

	/**
	 * Overtime means the session period is greater than the base class limit. For example, with a
	 * limit of 1, period 2 counts as overtime.
	 */
	private boolean isOverTime() {
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		int periodOvertimeMax = getPeriodMaxBeforeProlongation(parametersSport);
		return ServiceFacade.INSTANCE.getSessionService().getPeriod() > periodOvertimeMax;
	}

	@Override
	protected long getTimeForInterPeriod(ParametersSportDTO parametersSport, int numberPeriod) {
		// The pause between periods does not depend on the parameters or the period number.
		return DEFAULT_MAINTAIN_DURATION;
	}

	private boolean isEndOfGameBasket3x3(int score1, int score2) {
		// nb points max
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// The points cap comes from the faults group, and the second argument is passed to
		// getValueForParam as it stands.
		Integer nbPointMax = (Integer) parametersSport.getValueForParam(BASKETBALL3X3_PRM_POINT_MAX, 1);
		boolean inOverTime = isOverTime();

		// In overtime the cap is ignored and only the gap between the scores counts.
		if (inOverTime) {
			// 2 points d'écart minimum
			return Math.abs(score1 - score2) >= 2;
		} else {
			// fin si un des 2 scores atteint ou depasse le nombre de points max
			return score1 >= nbPointMax || score2 >= nbPointMax;
		}
	}

	@Override
	protected boolean isManagePossession() {
		return true;
	}

	@Override
	public boolean isSendTeamFaultToHard() {
		return true;
	}

	@Override
	protected boolean updateTeam(EnumTypeTeam typeTeam, TeamGame oldTeamBeforeChange) {
		// The opposing team's flags are cloned first, because the faults of typeTeam decide the
		// opponent's bonus.
		BonusFaultGame bonusFaultGameBefore = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam.getOpposingTeam()).getBonusFaultGame()
				.clone(); // clone si on modifie infos qui impactent le bonusfaultGame
		// Flags are recomputed without an event here, so that one fires below only if they really
		// changed.
		updateBonusFault(typeTeam, false);
		boolean ret = super.updateTeam(typeTeam, oldTeamBeforeChange);
		// Comparing the snapshot to the current flags avoids firing an event when the fault change
		// crossed no threshold.
		if (!bonusFaultGameBefore
				.isSame(ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam.getOpposingTeam()).getBonusFaultGame())) {
			fireBonusFaultEvent(typeTeam.getOpposingTeam());
		}
		return ret;
	}

	@Override
	protected int getTimeOutForHard(EnumTypeTeam typeTeam) {
		TeamGame team = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
		int nbTimeOut = team.getNbTimeOut();
		// The hardware is shown at most one time-out. For example, 3 becomes 1, while 0 and 1 pass
		// through unchanged.
		if (nbTimeOut > 1) {
			nbTimeOut = 1;// Basket 3x3 -> 1 seul temps mort
		}
		return nbTimeOut;
	}

	/**
	 * Both opposing flags are cleared, then set again from thresholds compared to typeTeam's
	 * faults. With thresholds 7 and 10, 8 faults set only bonus 1, and 10 faults set both. A
	 * threshold of 0 disables its flag.
	 */
	private void updateBonusFault(EnumTypeTeam typeTeam, boolean forceFireEvent) {
		EnumTypeTeam typeTeamOpposite = typeTeam.getOpposingTeam();
		int valBonus1 = (Integer) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(BASKETBALL3X3_PRM_BONUS_1, 0);
		int valBonus2 = (Integer) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(BASKETBALL3X3_PRM_BONUS_2, 0);
		int nbFault = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).getFaults();

		ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeamOpposite).getBonusFaultGame().setBonus1(false);
		ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeamOpposite).getBonusFaultGame().setBonus2(false);
		if (nbFault >= valBonus2 && valBonus2 > 0) {
			ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeamOpposite).getBonusFaultGame().setBonus2(true);
		}
		if (nbFault >= valBonus1 && valBonus1 > 0) {
			ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeamOpposite).getBonusFaultGame().setBonus1(true);
		}
		// Callers that compare flags themselves pass false and fire the event on their own.
		if (forceFireEvent) {
			fireBonusFaultEvent(typeTeamOpposite);
		}
	}

	/**
	 * The event carries the flags as they are now, and the base single-argument updateTeam then
	 * refreshes that team.
	 */
	private void fireBonusFaultEvent(EnumTypeTeam typeTeam) {
		BonusFaultGame bonusFaultGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).getBonusFaultGame();
		fireEvent(new BonusFaultEvent(typeTeam, bonusFaultGame.isBonus1(), bonusFaultGame.isBonus2()));
		super.updateTeam(typeTeam);
	}

	@Override
	protected boolean initWatchGameInstantOfGame() {
		return true;
	}

	@Override
	public List<EnumDisplay> getDisplayUsedBySport() {
		List<EnumDisplay> list = super.getDisplayUsedBySport();
		// The period display is removed from the list built by the base class.
		list.remove(EnumDisplay.AFF_PERIODE); // pas d'affichage de période
		return list;
	}

	@Override
	public void sendMeAllEventForTheCurrentGame() {
		// bonus fault home & guest
		fireBonusFaultEvent(EnumTypeTeam.HOME);
		fireBonusFaultEvent(EnumTypeTeam.GUEST);
		super.sendMeAllEventForTheCurrentGame();
	}

}
