/*
 * Configures squash on top of the inherited badminton service, shared through one eagerly created
 * instance. getParameterModelBySport builds the parameter tree once, adds a nested game-interval
 * subgroup with a duration and a point count, and converts the cached tree on each call.
 * initialisationConfigModel seeds four blocked defaults if squash has none. manageAddPointScore
 * and getChronoBreakGame share the interval settings through the session parameters from
 * ServiceFacade. After a point, manageAddPointScore may start a mid-game interval on the
 * "INTER-GAM" chrono in the session chrono map, which getChronoBreakGame builds as a countdown, or
 * leaves null when the duration is zero.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.set;

import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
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
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSingleDouble;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.set.SquashService;

/**
 * Service implementation for Squash.
 * 
 */

public class SquashServiceImpl extends BadmintonServiceImpl implements SquashService {

	/**
	 * Created when the class loads; the constructor is protected, so other code uses this
	 * instance.
	 */
	public final static SquashServiceImpl INSTANCE = new SquashServiceImpl();
	/**
	 * Stays null until the first getParameterModelBySport call and then holds the cached tree.
	 */
	private GroupParameterModel parameterModel = null;

	protected SquashServiceImpl() {
		super();

		// At most two players per side.
		this.nbPlayerMax = 2;
		
		// Registers the interval duration as a long-valued parameter, which matches the Long casts
		// in manageAddPointScore and getChronoBreakGame.
		this.listParamUsedLong.add(SQUASH_PRM_DISPLAY_GAME_INTERVAL_DURATION);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.set.
	 * BadmintonServiceImpl#getParameterModelBySport()
	 */
	@Override
	public GroupParameterDTO getParameterModelBySport() {
		if (this.parameterModel == null) {
			final GroupBuilder builderDefault = GroupBuilder.get();
			// Singles is the default mode. 101010001 defaults to 2 within 1 to 3, and 101010002
			// defaults to 11 within 1 to 60; the default configurations and manageAddPointScore
			// read these same ids.
			builderDefault.startSubGroup(100010000, "{MATCH}").
				addIntegerField(101010004,"",EnumSingleDouble.SINGLE.getId(), EnumUtils.getMinId(EnumSingleDouble.class),EnumUtils.getMaxId(EnumSingleDouble.class), 1, false, EnumTypeUser.USER,EnumTypeUser.USER,2).
				addIntegerField(101010001,"", 2, 1, 3, 1, false, EnumTypeUser.USER,EnumTypeUser.USER,1).
				addIntegerField(101010002, "", 11, 1, 60, 1, false, EnumTypeUser.USER,EnumTypeUser.USER,3).
				addIntegerField(101010003, "", 2, 1, 9, 1, true, EnumTypeUser.USER,EnumTypeUser.USER).
				addBooleanField(101010005, "", true, true, EnumTypeUser.USER,EnumTypeUser.USER).
			endSubGroup();

			// The nested interval subgroup allows a duration of 0, which turns the interval off.
			// Its point count defaults to 11, equal to the default of 101010002, so with the
			// shipped values the gameInterval < pointBySet test in manageAddPointScore fails and
			// no interval fires.
			builderDefault.startSubGroup(SQUASH_GRP_DISPLAY, "{AFFICHAGE}",EnumTypeUser.USER).
				addBooleanField(101020003, "", false,false, EnumTypeUser.USER,EnumTypeUser.USER).
				addTimeField(101020001, "", 90 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 360 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss,false, EnumTypeUser.USER,EnumTypeUser.USER).
				startSubGroup(SQUASH_GRP_DISPLAY_GAME_INTERVAL, "{TM}",EnumTypeUser.USER,true).
					addTimeField(SQUASH_PRM_DISPLAY_GAME_INTERVAL_DURATION,"", 60 * EnumTime.SECOND.getTime(), 0L, 360 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER,EnumTypeUser.USER).
					addIntegerField(SQUASH_PRM_DISPLAY_GAME_INTERVAL_NUMBER_POINT,"", 11, 1, 60, 1, false, EnumTypeUser.USER,EnumTypeUser.USER).
				endSubGroup().
				addBooleanField(101020004, "", false, true, EnumTypeUser.USER,getEnable(101020004,EnumTypeUser.USER)).
			endSubGroup();

			// The court-change time defaults to 5 seconds within 1 to 90. 100040003 takes its
			// enabled state from getEnable, and two team-name strings hold 1 to 50 characters
			// each.
			builderDefault.startSubGroup(100040000, "{DIVERS}").
				addTimeField(100040001,"", 5 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime() , 90 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER,EnumTypeUser.USER).
				addBooleanField(100040003, "", true, true, EnumTypeUser.USER,getEnable(100040003,EnumTypeUser.USER)).
				addStringField(100100001, "", "", 1, 50, true, EnumTypeUser.USER,EnumTypeUser.USER).
				addStringField(100100002, "", "", 1, 50, true, EnumTypeUser.USER,EnumTypeUser.USER).
			endSubGroup();

			// The key subgroup uses EnumTypeUser.NONE throughout. The watch-table flag defaults to
			// false and takes its enabled state from getEnable.
			builderDefault.startSubGroup(100060000, "{TOUCHES}",EnumTypeUser.NONE).
					addBooleanField(BADMINTON_PRM_ACTION_WATCH_TABLE, "", false, true, EnumTypeUser.NONE,getEnable(BADMINTON_PRM_ACTION_WATCH_TABLE,EnumTypeUser.NONE)).
					addBooleanField(100060001, "", true, true, EnumTypeUser.NONE,EnumTypeUser.NONE).
					addBooleanField(101030001, "", true, true, EnumTypeUser.NONE,EnumTypeUser.NONE).
					addBooleanField(100060004, "", true, true, EnumTypeUser.NONE,EnumTypeUser.NONE).
			endSubGroup();

			// Each of the three horn durations is fixed at 2 seconds, because default, minimum and
			// maximum are all equal. Flag 101100001 defaults to false, and manageAddPointScore
			// reads it to decide whether the interval chrono starts on its own.
			builderDefault.startSubGroup(100080000, "{KLAXON}",EnumTypeUser.NONE).
					addTimeField(100080001,"", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss,false,EnumTypeUser.NONE,EnumTypeUser.NONE).
					addTimeField(100080002,"", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss,true,EnumTypeUser.NONE,EnumTypeUser.NONE).
					addTimeField(100080003,"", 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 2 * EnumTime.SECOND.getTime(), 1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss,true,EnumTypeUser.NONE,EnumTypeUser.NONE).
					addBooleanField(101100001,"", false, false, EnumTypeUser.NONE,EnumTypeUser.NONE).
			endSubGroup();

			// Caches the root so the tree is built only once.
			this.parameterModel = builderDefault.getRoot();
		}
		return GroupBuilder.convertedGroupParameterModel(this.parameterModel);
	}

	@Override
	public Integer getDefaultHdmi() {
		return null;
	}

	@Override
	public void initialisationConfigModel() {
		// Creates defaults only when squash has no configuration yet.
		if (!isConfModel(EnumSport.SQUASH)) {
			// Defaults 1 to 4 set 101010001/101010002 to 2/11, 2/9 with 101010005 false, 3/11, and
			// 3/11 with doubles. All four are blocked and have no team attached.
			ConfigModel vConf = new ConfigModel();
			vConf.setName("squash_config_default_1");
			vConf.setCreated(false);
			vConf.setPosition(1);
			vConf.setTypeSport(EnumSport.SQUASH);
			vConf.setBlocked(true);
			vConf.getValues().put(101010001, 2);
			vConf.getValues().put(101010002, 11);
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);
			getFactory().create(vConf);

			vConf = new ConfigModel();
			vConf.setName("squash_config_default_2");
			vConf.setCreated(false);
			vConf.setPosition(2);
			vConf.setTypeSport(EnumSport.SQUASH);
			vConf.getValues().put(101010001, 2);
			vConf.getValues().put(101010002, 9);
			vConf.getValues().put(101010005, false);
			vConf.setBlocked(true);
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);
			getFactory().create(vConf);

			vConf = new ConfigModel();
			vConf.setName("squash_config_default_3");
			vConf.setCreated(false);
			vConf.setPosition(3);
			vConf.setTypeSport(EnumSport.SQUASH);
			vConf.setBlocked(true);
			vConf.getValues().put(101010001, 3);
			vConf.getValues().put(101010002, 11);
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);
			getFactory().create(vConf);

			vConf = new ConfigModel();
			vConf.setName("squash_config_default_4");
			vConf.setCreated(false);
			vConf.setPosition(4);
			vConf.setTypeSport(EnumSport.SQUASH);
			vConf.setBlocked(true);
			vConf.getValues().put(101010001, 3);
			vConf.getValues().put(101010002, 11);
			// The doubles id is boxed as an Integer, matching the type of the integer parameters.
			vConf.getValues().put(101010004, Integer.valueOf(EnumSingleDouble.DOUBLE.getId()));
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);
			getFactory().create(vConf);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.set.
	 * BadmintonServiceImpl
	 * #manageAddPointScore(com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam,
	 * int, int, int)
	 */
	@Override
	protected void manageAddPointScore(final EnumTypeTeam enumTypeTeam,
			final int numberSetCurrent, final int scoreHome,
			final int scoreGuest) {
		// Stays false unless every check below passes.
		boolean launchTechnicalBreak = false;
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE
				.getSessionService().getParametersSport();
		// Defaults to 0L when the parameter is unset, and zero keeps the interval off.
		final Long gameIntervalDuration = (Long) parametersSport
				.getValueForParam(SQUASH_PRM_DISPLAY_GAME_INTERVAL_DURATION,
						0L);
		if (gameIntervalDuration > 0L) {
			final Integer gameInterval = (Integer) parametersSport
					.getValueForParam(
							SQUASH_PRM_DISPLAY_GAME_INTERVAL_NUMBER_POINT, 0);
			final Integer pointBySet = (Integer) parametersSport
					.getValueForParam(101010002,
							11);
			// The interval point count must be below the points per game. For example, an interval
			// of 6 with 11 points passes.
			if (gameInterval < pointBySet) {
				if (EnumTypeTeam.HOME.equals(enumTypeTeam)) {
					// Fires only when the scoring side has just reached exactly gameInterval while
					// the opponent is still below it. With an interval of 6, a home point giving
					// 6-4 triggers it, while 6-6 or 7-4 does not.
					if (scoreHome == gameInterval.intValue()
							&& scoreGuest < gameInterval.intValue()) {
						launchTechnicalBreak = true;
					}
				} else if (EnumTypeTeam.GUEST.equals(enumTypeTeam)) {
					if (scoreGuest == gameInterval.intValue()
							&& scoreHome < gameInterval.intValue()) {
						launchTechnicalBreak = true;
					}
				}
			}
		}
		if (launchTechnicalBreak) {
			// Refreshes the game and set chronos from the hardware before reading whether they are
			// started.
			chronoUpdateFromHard("TPS-JEU");
			chronoUpdateFromHard("TPS-SET");
			final Chrono chronoGame = ServiceFacade.INSTANCE
					.getSessionService().getMapChrono().get("TPS-JEU");
			final Chrono chronoSet = ServiceFacade.INSTANCE
					.getSessionService().getMapChrono().get("TPS-SET");
			// Only when both chronos are running does it send their events and switch the button
			// configuration to UNDO_KLAXON.
			if (chronoGame.isStarted() && chronoSet.isStarted()) {
				fireChronoEvent(chronoGame);
				fireChronoEvent(chronoSet);
				buttonConfig(EnumConfigButton.UNDO_KLAXON);
			}

			final Chrono chronoInterSet = ServiceFacade.INSTANCE
					.getSessionService().getMapChrono().get("INTER-GAM");
			// Registers a STOP action at value 0L on the interval chrono and keeps its id in
			// idEventInterGameTimeEnd.
			this.idEventInterGameTimeEnd = this.chronoAddEvent(
					chronoInterSet.getChronoName(), new EventChronoActionChrono(
							0L, EnumChronoAction.STOP));
			// Loads the configured interval duration into the countdown.
			chronoChangeTime("INTER-GAM", gameIntervalDuration);

			// Shows the interval on the main chrono display.
			chronoSetAffichage("INTER-GAM", EnumDisplay.AFF_CHRONO_PRINCIPALE);
			final Boolean launchAuto = (Boolean) parametersSport
					.getValueForParam(101100001,
							false);
			// Starts and activates the countdown only when parameter 101100001 is true; otherwise
			// it stays loaded but idle.
			if (launchAuto) {
				chronoActionOn("INTER-GAM", EnumChronoAction.START);
				chronoActionOn("INTER-GAM", EnumChronoAction.ACTIVATE);
			}
			createEventInterGame();
			// Refreshes the interval chrono from the hardware, then sends its event with the true
			// flag.
			chronoUpdateFromHard("INTER-GAM");
			fireChronoEvent(ServiceFacade.INSTANCE.getSessionService()
					.getMapChrono().get("INTER-GAM"), true);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.set.
	 * BadmintonServiceImpl#getChronoBreakGame()
	 */
	@Override
	protected Chrono getChronoBreakGame() {
		// Builds a new chrono object on each call rather than reusing the one in the session map.
		final Chrono chronoInterGame = new Chrono("INTER-GAM");
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE
				.getSessionService().getParametersSport();
		final Long timeGameBreak = (Long) parametersSport.getValueForParam(
				SQUASH_PRM_DISPLAY_GAME_INTERVAL_DURATION, 0L);
		// When the duration is positive, the chrono becomes an independent countdown of that
		// duration, deactivated and not started, until manageAddPointScore arms it.
		if (timeGameBreak > 0) {
			chronoInterGame.setPhaseChrono(EnumChronoPhase.INDEPENDANT);
			chronoInterGame.setMode(EnumChronoMode.COUNTDOWN);
			chronoInterGame.setValue(timeGameBreak);
			chronoInterGame.setActive(EnumChronoActive.DESACTIVATE);
			chronoInterGame.setFormat(EnumChronoFormat.HOUR_MINUT);
			chronoInterGame.setStarted(false);
		} else {
			// With no interval duration configured, squash supplies no break chrono.
			return null;
		}
		return chronoInterGame;
	}
}
