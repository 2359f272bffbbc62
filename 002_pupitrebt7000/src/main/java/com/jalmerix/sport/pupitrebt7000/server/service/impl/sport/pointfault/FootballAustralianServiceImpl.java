/*
 * Keeps Australian football scoring on top of the shared point-and-fault sport service. A
 * singleton holds home and guest team objects that count goals and behinds, and changes are turned
 * into a score and pushed to listeners. The score on each team object is recomputed whenever an
 * event is built, as goals times the goal value plus behinds times the behind value, both read
 * from the session's sport parameters with fallbacks 6 and 1. The team objects are created by
 * newGame, which startGame and reloadGame call, so the scoring methods and beforeGameToStartGame
 * rely on one of those having run first. Manual goal or behind edits also push the score into the
 * session team and, when game history is on, log the score change as a POINT entry, which the undo
 * path reads back to take one goal or behind away.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.footballaustralian.FootballAustralianDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.footballaustralian.FootballAustralianTeamInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportRAZ;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumWatchDisplayMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.goaltype.FootballAustralianEvent;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamPoint;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.FootballAustralianService;

import java.util.HashMap;

/**
 * Implementation du Footbal australien
 *
 */
public class FootballAustralianServiceImpl extends PointFaultSportServiceImpl implements FootballAustralianService {

    //--------------------------------------------------------------
    //INSTANCE
    //--------------------------------------------------------------
    /**
     * Instance Handler UNIQUE {@link FootballAustralianServiceImpl}.
     */
    public static final FootballAustralianServiceImpl INSTANCE = new FootballAustralianServiceImpl();

    /////////////////////////////////////////////////////////////////////////
    // Attributes
    /////////////////////////////////////////////////////////////////////////
    /**
     * Modele des parametres du sport.
     */
    private GroupParameterModel parameterModel = null;

    /**
     * Equipe domicile.
     */
    private FootballAustralianTeamInfoDTO home;

    /**
     * Equipe exterieur.
     */
    private FootballAustralianTeamInfoDTO guest;

    /**
     * Instantiates a new football australian service impl.
     */
    protected FootballAustralianServiceImpl() {
	// Overrides the player limit inherited from the base class; nothing else in this class reads
	// it.
	nbPlayerMax = 22;
    }


    /////////////////////////////////////////////////////////////////////////
    // Methods
    /////////////////////////////////////////////////////////////////////////
    @Override
    public GroupParameterDTO getParameterModelBySport() {
	// The tree is built only on the first call and kept in parameterModel, so later calls skip the
	// builder and only redo the conversion at the end.
	if (this.parameterModel == null) {

	    GroupBuilder builderDefault = GroupBuilder.get();

	    // Sub-groups are opened and closed in matched pairs, as the debut/fin markers show, and
	    // each field joins the group opened most recently and not yet closed; the numeric ids
	    // given here are the same keys that initialisationConfigModel puts in its value maps, such
	    // as 100110021 and 100030001.
	    builderDefault
		    //debut groupe avant match
		    .startSubGroup(100090000, "{GRP_BEOFRE_GAME}", EnumTypeUser.USER)
		    .addTimeField(100090001, "", 0L, 60L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 180L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true, EnumTypeUser.USER, EnumTypeUser.USER)
		    //debut grp buzzer
		    .startSubGroup(100090010, "{BUZZER BEFORE GAME}", EnumTypeUser.USER)
		    .addBooleanField(100090011, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)//active
		    .addTimeField(100090012, "", 0L, 2L * EnumTime.MINUTE.getTime(), 5L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true, EnumTypeUser.USER, EnumTypeUser.USER)//tempsAvertissement
		    .addTimeField(100090013, "", 0L, EnumTime.MINUTE.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true, EnumTypeUser.USER, EnumTypeUser.USER)//intervalle
		    //fin grp buzzer
		    .endSubGroup()
		    //fin grp avant match
		    .endSubGroup()
		    //debut match
		    .startSubGroup(100010000, "{MATCH}")
		    .addIntegerField(100010001, "", 4, 1, 9, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 1)
		    .addTimeField(100010002, "", 20L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 60L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER, 2)
		    .addIntegerField(100010003, "", EnumSportModePeriod.DOWN.getId(), EnumUtils.getMinId(EnumSportModePeriod.class), EnumUtils.getMaxId(EnumSportModePeriod.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
		    .addBooleanField(100010004, "", false,  true, EnumTypeUser.USER, EnumTypeUser.USER)
		    .addBooleanField(100010006,"", true,  true,EnumTypeUser.USER, EnumTypeUser.USER) //reset horloge
		    .addTimeField(100010005, "", 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
		    //debut game display watch
		    .startSubGroup(100010011, "{GAME DISPLAY WATCH}",EnumTypeUser.USER)
		    .addIntegerField(100010012, "", EnumWatchDisplayMode.WATCH_SCORE.getId(), EnumUtils.getMinId(EnumWatchDisplayMode.class), EnumUtils.getMaxId(EnumWatchDisplayMode.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
		    .endSubGroup()
		    //fin game display watch
		    .endSubGroup()
		    //fin match
		    //debut prolongation
		    .startSubGroup(100020000, "{PROLONGATION}")
		    .addIntegerField(100020002, "", 2, 0, 99, 2, true)//duree
		    .addTimeField(100020003, "", 5L * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 60L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false)//repos
		    .addTimeField(100020004, "", EnumTime.MINUTE.getTime(), 0L, 60L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)//mode particulier
		    //fin prolongation
		    .endSubGroup()

		    //debut TEMPS MORTS
		    .startSubGroup(100110000, "{TEMPS MORTS}")
		    //debut grp plots
		    .startSubGroup(100110020, "PLOTS TEMPS MORTS", EnumTypeUser.USER, true)
		    .addIntegerField(100110021, "", 1, 0, 6, 1, true, EnumTypeUser.USER, EnumTypeUser.USER)//active
		    .addIntegerField(100110022, "", EnumSportRAZ.PERIOD.getId(), EnumUtils.getMinId(EnumSportRAZ.class), EnumUtils.getMaxId(EnumSportRAZ.class), 1, true, EnumTypeUser.USER, EnumTypeUser.USER)// raz
		    .addTimeField(100110002, "", 60 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER)//tpAlert
		    //fin grp plots
		    .endSubGroup()
		    //debut grp klax
		    .startSubGroup(100110010, "{KLAXON TEMPS MORTS}", EnumTypeUser.USER, true)
		    .addTimeField(100110012, "", 10 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 20 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
		    .addBooleanField(100110014, "", true, false, EnumTypeUser.USER, EnumTypeUser.USER)
		    .addBooleanField(100110015, "", true, false, EnumTypeUser.USER, EnumTypeUser.USER)
		    //fin grp klax
		    .endSubGroup()
		    .addBooleanField(100110023, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER)//temps mort active
		    .endSubGroup()
		    //FIN TEMPS MORTS


		    //debut TEMPS REPOS
		    .startSubGroup(100030000, "{TEMPS REPOS}")
		    .addTimeField(100030001, "", 20 * EnumTime.MINUTE.getTime(), 30 * EnumTime.SECOND.getTime(), 90 * EnumTime.MINUTE.getTime(), 10 * EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
		    .addTimeField(100030003, "", 2 * EnumTime.MINUTE.getTime(), 30 * EnumTime.SECOND.getTime(), 10 * EnumTime.MINUTE.getTime(), 10 * EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
		    .addBooleanField(100030005,"pouvoir corriger temps repos", true, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
		    //debut grp klax
		    .startSubGroup(100030010, "{KLAXON REPOS}", EnumTypeUser.USER, true)
		    .addTimeField(100030012, "", 10 * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 300 * EnumTime.SECOND.getTime(), 10 * EnumTime.SECOND.getTime(), EnumFormatTime.ss, true)
		    .addBooleanField(100030014, "", false, true)
		    //fin grp klax
		    .endSubGroup()
		    .addTimeField(100030002, "", 6 * EnumTime.MINUTE.getTime(), 30 * EnumTime.SECOND.getTime(), 90 * EnumTime.MINUTE.getTime(), 10 * EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
		    //fin TEMPS REPOS
		    .endSubGroup()

		    .startSubGroup(FOOT_AUS_GRP_POINTS,"{BUTS}")//debut grp point
		    .addIntegerField(FOOT_AUS_GRP_POINTS_GOAL, "", 6, 1, 9, 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
		    .addIntegerField(FOOT_AUS_GRP_POINTS_BEHIND, "", 1, 1, 9, 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
		    //fin grp points
		    .endSubGroup()

		    //debut divers
		    .startSubGroup(100040000, "{DIVERS}")
		    .addTimeField(100040001, "", 10L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
		    .addBooleanField( 100040003, "", true, true,EnumTypeUser.USER, getEnable(100040003,EnumTypeUser.USER))
		    //fin sous grp divers
		    .endSubGroup()

		    //debut klaxon
		    .startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)
		    .addTimeField(100080001, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
		    .addTimeField(100080003, "", 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
		    //fin grp klaxon
		    .endSubGroup();

	    // getRoot returns the top of the finished tree; the goal and behind fields inside it
	    // default to 6 and 1, the same fallbacks the scoring methods pass to getValueForParam, so
	    // an unset value and the field default agree.
	    this.parameterModel = builderDefault.getRoot();
	}

	// Conversion runs on every call, including the first, so callers get a GroupParameterDTO built
	// from the cached model rather than the model itself.
	return GroupBuilder.convertedGroupParameterModel(this.parameterModel);
    }

    @Override
    public void initialisationConfigModel() {
	// Nothing is created when isConfModel reports a configuration already present for this sport.
	if (!isConfModel(EnumSport.FOOTBALL_AUSTRALIAN)) {

	    // Each of the three defaults starts from an empty value map and overrides only a few
	    // parameter ids from the tree; all three share position 1 and the same blocked and created
	    // flags.
	    ConfigModel vConf = new ConfigModel();
	    vConf.setName("football_australian_config_default_1");
	    vConf.setCreated(false);
	    vConf.setPosition(1);
	    vConf.setTypeSport(EnumSport.FOOTBALL_AUSTRALIAN);
	    vConf.setBlocked(true);
	    vConf.setValues(new HashMap<Integer, Object>());
	    vConf.getValues().put(100110021, 0);
	    // Rest times are put as longs, 15L and 5L times a minute, matching the long-valued time
	    // fields of the tree.
	    vConf.getValues().put(100030001, 15L * EnumTime.MINUTE.getTime());
	    vConf.getValues().put(100030002,5L * EnumTime.MINUTE.getTime());

	    vConf.setIdTeamHome(Integer.MIN_VALUE);
	    vConf.setIdTeamGuest(Integer.MIN_VALUE);
	    // The factory receives this object before vConf is pointed at a fresh ConfigModel, so each
	    // create call gets its own instance.
	    this.getFactory().create(vConf);

	    vConf = new ConfigModel();
	    vConf.setName("football_australian_config_default_2");
	    vConf.setCreated(false);
	    vConf.setPosition(1);
	    vConf.setTypeSport(EnumSport.FOOTBALL_AUSTRALIAN);
	    vConf.setBlocked(true);
	    vConf.setValues(new HashMap<Integer, Object>());
	    // The second default differs from the first: it sets 100010004 and zeroes 100010005
	    // instead of overriding the rest times.
	    vConf.getValues().put(100010004, true);
	    // The l suffix keeps 0 boxed as a Long like the other time values; a bare 0 would be
	    // stored as an Integer.
	    vConf.getValues().put(100010005, 0l);

	    vConf.getValues().put(100110021, 0);

	    vConf.setIdTeamHome(Integer.MIN_VALUE);
	    vConf.setIdTeamGuest(Integer.MIN_VALUE);
	    this.getFactory().create(vConf);

	    vConf = new ConfigModel();
	    vConf.setName("football_australian_config_default_3");
	    vConf.setCreated(false);
	    vConf.setPosition(1);
	    vConf.setTypeSport(EnumSport.FOOTBALL_AUSTRALIAN);
	    vConf.setBlocked(true);
	    vConf.setValues(new HashMap<Integer, Object>());
	    // The third default repeats the first except that 100110021 is 1 instead of 0.
	    vConf.getValues().put(100110021, 1);
	    vConf.getValues().put(100030001, 15L * EnumTime.MINUTE.getTime());
	    vConf.getValues().put(100030002,5L * EnumTime.MINUTE.getTime());
	    vConf.setIdTeamHome(Integer.MIN_VALUE);
	    vConf.setIdTeamGuest(Integer.MIN_VALUE);
	    this.getFactory().create(vConf);
	}
    }



    @Override
    protected boolean startGame() {
	// A remettre a zero le tableau
	newGame();
	// newGame runs first, so fresh team objects exist and listeners have had an event with their
	// score before the base class starts the game.
	return super.startGame();
    }

    @Override
    public void reloadGame(){
	super.reloadGame();
	// Runs after the base reload, so whatever that reload does, the goal and behind counts end up
	// on fresh team objects afterwards.
	newGame();
    }




    /**
     * Initialise une nouvelle partie.
     */
    private void newGame() {
	// Both team objects are replaced, then one event pushes the new state so displays drop the
	// previous game's numbers.
	this.home = new FootballAustralianTeamInfoDTO(EnumTypeTeam.HOME);
	this.guest = new FootballAustralianTeamInfoDTO(EnumTypeTeam.GUEST);
	fireFootbalAustralianEvent();
    }



    @Override
    public Integer getDefaultHdmi() {
	return null;
    }

    @Override
    protected boolean finalizeInitialisationSport() {
	// There is nothing extra to set up for this sport, so initialisation reports success.
	return true;
    }



    @Override
    public void changePoint(EnumTypeTeam typeTeam, int valueToIncrease){
	// The base class handles the generic point change first; this override then only sorts the
	// increment into the goal or behind counter.
	super.changePoint(typeTeam,valueToIncrease);

	// Goal and behind values come from the live session parameters, so changing either setting
	// changes how increments are sorted.
	ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
	//si c'est un but
	if(valueToIncrease == (Integer) parametersSport.getValueForParam( FOOT_AUS_GRP_POINTS_GOAL, 6)){
	    // An increment equal to the goal value counts one goal, 6 with defaults; the goal test
	    // comes first, so if both settings are equal a matching increment counts only as a goal.
	    if(typeTeam == EnumTypeTeam.HOME ){
		this.home.setNbGoal(this.home.getNbGoal() + 1);
	    }else{
		this.guest.setNbGoal(this.guest.getNbGoal() + 1);
	    }
	}else{
	    // An increment matching neither value leaves both counters as they are: with defaults an
	    // increment of 3 or of -6 adds or removes nothing, and the score recomputed on the next
	    // event ignores it.
	    if(valueToIncrease == (Integer) parametersSport.getValueForParam( FOOT_AUS_GRP_POINTS_BEHIND, 1)){
		//si c'est un behind
		if(typeTeam == EnumTypeTeam.HOME ){
		    this.home.setNbBehind(this.home.getNbBehind() + 1);
		}else{
		    this.guest.setNbBehind(this.guest.getNbBehind() + 1);
		}
	    }
	}
	// Fired even when no counter changed, so listeners get the recomputed score after each call.
	this.fireFootbalAustralianEvent();
    }



    /**
     * Notifie les utilisateurs d'un changement de l'etat du jeu.
     */
    @Override
    public void fireFootbalAustralianEvent() {
	// Building the DTO also rewrites the score on both team objects, so any method that needs an
	// up-to-date score must fire this event first.
	fireEvent(new FootballAustralianEvent(getFootballAustralianDTOAccordingToSportService()));
    }

    /**
     * Get objet contenant les info sport.
     * @return retourne l'objet contenant les info sport en fonction du service sport
     */
    private FootballAustralianDTO getFootballAustralianDTOAccordingToSportService(){
	ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
	//calcul des points en fonction du sport
	int goalpts = (Integer) parametersSport.getValueForParam( FOOT_AUS_GRP_POINTS_GOAL, 6);
	int behindpts = (Integer) parametersSport.getValueForParam( FOOT_AUS_GRP_POINTS_BEHIND, 1);
	// With defaults, 2 goals and 3 behinds give 2 * 6 + 3 * 1 = 15.
	home.setScore(home.getNbGoal() * goalpts + home.getNbBehind() * behindpts);
	guest.setScore(guest.getNbGoal() * goalpts + guest.getNbBehind() * behindpts);
	return new FootballAustralianDTO(home, guest);
    }

    @Override
    public void teamChangeGoal(EnumTypeTeam teamType, String newGoalNumber) {
	// Score is captured before the edit so the history entry can hold the change; it is the score
	// from the last recomputation.
	int oldValue = teamType == EnumTypeTeam.HOME ? home.getScore() : guest.getScore();

	// Integer.parseInt throws NumberFormatException on non-numeric text before anything changes; a
	// negative value is ignored and the goal count stays as it was.
	if (teamType == EnumTypeTeam.HOME && Integer.parseInt(newGoalNumber) >= 0) {
	    this.home.setNbGoal(Integer.parseInt(newGoalNumber));
	} else if (teamType == EnumTypeTeam.GUEST && Integer.parseInt(newGoalNumber) >= 0) {
	    this.guest.setNbGoal(Integer.parseInt(newGoalNumber));
	}

	// Firing here recomputes the score, which updateScore then copies into the session team, so
	// these two calls must stay in this order.
	this.fireFootbalAustralianEvent();

	// Only the edited team's session score is written; the other team's is left as it is.
	updateScore(teamType == EnumTypeTeam.HOME ? home : guest);

	int newScore = teamType == EnumTypeTeam.HOME ? home.getScore() : guest.getScore();
	if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
	    // The logged value is the score change, not the goal change: home at 2 goals and 1 behind
	    // (13) set to 3 goals becomes 19, so 6 is logged with new score 19.
	    ObjectParamPoint objectParamPoint = new ObjectParamPoint((newScore - oldValue), newScore, false);
	    // The entry is stamped with the server reference time and the session's current period,
	    // and is the kind of POINT entry that actionUndoButton reads.
	    GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.POINT,teamType, objectParamPoint.getListParam(), ServiceFacade.INSTANCE.getSessionService().getPeriod());
	}
    }


    @Override
    public void teamChangeBehind(EnumTypeTeam teamType, String newBehindNumber) {

	// Same flow as teamChangeGoal, applied to the behind count.
	int oldValue = teamType == EnumTypeTeam.HOME ? home.getScore() : guest.getScore();
	int difference = this.home.getNbBehind() - Integer.parseInt(newBehindNumber);

	// Non-numeric text throws from parseInt before any change; a negative count is ignored.
	if (teamType == EnumTypeTeam.HOME && Integer.parseInt(newBehindNumber) >= 0) {
	    this.home.setNbBehind(Integer.parseInt(newBehindNumber));
	} else if (teamType == EnumTypeTeam.GUEST && Integer.parseInt(newBehindNumber) >= 0) {
	    this.guest.setNbBehind(Integer.parseInt(newBehindNumber));
	}

	// The score is recomputed here before updateScore copies it, as in the goal edit.
	this.fireFootbalAustralianEvent();

	updateScore(teamType == EnumTypeTeam.HOME ? home : guest);

	int newScore = teamType == EnumTypeTeam.HOME ? home.getScore() : guest.getScore();
	if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
	    // Setting home behinds from 1 to 4 with defaults logs +3 and the new score; setting them
	    // back down logs a negative change.
	    ObjectParamPoint objectParamPoint = new ObjectParamPoint(newScore - oldValue, newScore, false);
	    GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.POINT,teamType, objectParamPoint.getListParam(), ServiceFacade.INSTANCE.getSessionService().getPeriod());
	}
    }

    /**
     * Mise a jour entite <code>TeamGame</code> dans base.
     *
     * @param currentTeam
     *            l'objet contenant les info du team
     */
    private void updateScore(FootballAustralianTeamInfoDTO currentTeam) {
	// The score is stored as text on the session's team game, then updateTeam is called for that
	// team; the caller must fire the event first, since that is where currentTeam's score is
	// recomputed.
	ServiceFacade.INSTANCE.getSessionService().getTeamGame(currentTeam.getTeam()).setScore(String.valueOf(currentTeam.getScore()));
	updateTeam(currentTeam.getTeam());
    }


    @Override
    public boolean actionUndoButton(GameHistoryDTO gameHistoryDTO) {
	// A null entry skips the counter work and goes straight to the base undo.
	if (null != gameHistoryDTO){
	    ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
	    // Values are read at undo time, so if the goal or behind setting changed after the entry
	    // was logged, the entry may match neither.
	    int goalpts = (Integer) parametersSport.getValueForParam( FOOT_AUS_GRP_POINTS_GOAL, 6);
	    int behindpts = (Integer) parametersSport.getValueForParam( FOOT_AUS_GRP_POINTS_BEHIND, 1);

	    if(EnumActionGame.POINT.equals(gameHistoryDTO.getEnumActionGame())){
		// The logged increment is read back from the entry's params; only an increment equal to
		// the current goal or behind value takes a count off, so an entry from a manual edit such
		// as +12 leaves the counts unchanged.
		ObjectParamPoint objectParamPoint = new ObjectParamPoint(gameHistoryDTO.getParams());
		if(null != gameHistoryDTO.getTypeTeamWhoGetAction()) {

		    // Each of the four tests stands alone: if goal and behind values are equal, one undo
		    // removes both a goal and a behind from that team.
		    if(gameHistoryDTO.getTypeTeamWhoGetAction() == EnumTypeTeam.HOME && objectParamPoint.getValueToIncrease()== behindpts){
			home.setNbBehind(home.getNbBehind() - 1);
		    }
		    if(gameHistoryDTO.getTypeTeamWhoGetAction() == EnumTypeTeam.HOME && objectParamPoint.getValueToIncrease()== goalpts){
			home.setNbGoal(home.getNbGoal() - 1);
		    }

		    if(gameHistoryDTO.getTypeTeamWhoGetAction() == EnumTypeTeam.GUEST && objectParamPoint.getValueToIncrease()== behindpts){
			guest.setNbBehind(guest.getNbBehind() - 1);
		    }
		    if(gameHistoryDTO.getTypeTeamWhoGetAction() == EnumTypeTeam.GUEST && objectParamPoint.getValueToIncrease()== goalpts){
			guest.setNbGoal(guest.getNbGoal() - 1);
		    }


		    //envoie les nouveaux en cours de jeu
		    this.fireFootbalAustralianEvent();
		}
	    }
	}
	// The base undo runs for each entry, null and non-POINT ones included, after the counters have
	// been adjusted and the event fired.
	return super.actionUndoButton(gameHistoryDTO);
    }


    /**
     * Pre init.
     * Initialise ou reinitialise tous les parametres.
     */
    @Override
    public void beforeGameToStartGame(){
	//reinitialisation des scores
	this.home.setNbBehind(0);
	// Counts and scores are cleared before the base class runs, so anything it does during start
	// already sees zero; this needs newGame to have created the team objects.
	this.home.setNbGoal(0);
	this.home.setScore(0);
	this.guest.setNbBehind(0);
	this.guest.setNbGoal(0);
	this.guest.setScore(0);

	super.beforeGameToStartGame();
	//envoie les nouveaux en cours de jeu
	this.fireFootbalAustralianEvent();
    }

}
