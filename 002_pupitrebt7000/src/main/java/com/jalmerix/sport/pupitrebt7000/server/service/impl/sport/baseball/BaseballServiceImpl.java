/*
 * Keeps one in-memory baseball score state (a BaseballDTO) for the scoreboard and publishes it as
 * a BaseballEvent after every change. The state is created lazily, replaced whole by
 * setBaseballDTO after range checks, or changed in place by addRun, nextHalfInning and
 * setRunValue. Each of these paths switches the match to MATCH_RUNNING if it is not already
 * running, then fires the event. The sport's parameter tree is built once and cached: 3010001 to
 * 3010003 bound the ball, strike and out counts, and 3010004 decides whether run totals are
 * recomputed from the per-inning cells. quitGame and reloadGame drop the state, so the next access
 * starts fresh.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.baseball;

import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x42;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.CoachModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.SportServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.baseball.BaseballDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.ParameterIntegerDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumColor;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.baseball.BaseballEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StateOfGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.baseball.BaseballService;

import java.util.ArrayList;
import java.util.List;

public class BaseballServiceImpl extends SportServiceImpl implements BaseballService {

    /**
     * Single shared instance; the constructor sets the inherited player limit and version string
     * before any use.
     */
    public static final BaseballServiceImpl INSTANCE = new BaseballServiceImpl();

    protected BaseballServiceImpl() {
        nbPlayerMax = 12;
        version = "V3.1A03";
    }

    /**
     * Cached parameter tree: null until the first getParameterModelBySport call, then reused by
     * every later call.
     */
    protected GroupParameterModel parameterModel = null;

    /**
     * Intentionally empty: baseball does no rescue handling, whether or not forChrono is set.
     */
    @Override
    protected void manageRescureGame(boolean forChrono) {

    }

    @Override
    public GroupParameterDTO getParameterModelBySport() {
        // The tree is built only on the first call; later calls skip the builder entirely.
        if (parameterModel == null) {
            GroupBuilder builderDefault = GroupBuilder.get();
            // Integer fields take default, min, max, step, so 3010001 defaults to 4 in 2..4, and
            // 3010002 and 3010003 default to 3 in 2..4. The max values are what checkBaseballDTO
            // reads to bound ball, strike and out counts. 3010004 defaults to true, which makes
            // setBaseballDTO recompute run totals.
            builderDefault
                    .startSubGroup(3010000, "{GENERAL}")
                    .addIntegerField(3010001, "",
                            4, 2, 4, 1, false,
                            EnumTypeUser.USER, EnumTypeUser.USER, 2)
                    .addIntegerField(3010002, "",
                            3, 2, 4, 1, false,
                            EnumTypeUser.USER, EnumTypeUser.USER, 3)
                    .addIntegerField(3010003, "",
                            3, 2, 4, 1, false,
                            EnumTypeUser.USER, EnumTypeUser.USER, 1)
                    .addBooleanField(3010004, "",
                            true, false, EnumTypeUser.USER, EnumTypeUser.USER)
                    .endSubGroup()
                    .startSubGroup(100010000, "{SESSION}")
                    .addIntegerField(100010001, "",
                            1, 1, 2, 1, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100010002, "",
                            120L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                            300L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false,
                            EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addIntegerField(100010003, "",
                            EnumSportModePeriod.UP.getId(),
                            EnumUtils.getMinId(EnumSportModePeriod.class),
                            EnumUtils.getMaxId(EnumSportModePeriod.class),//min , max
                            1,//step
                            false,
                            EnumTypeUser.NONE, getEnable(100010003, EnumTypeUser.NONE))
                    .addBooleanField(100010006, "",
                            true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100010005, "",
                            EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
                            EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup()
                    .startSubGroup(100040000, "{DIVERS}")
                    .addBooleanField(100040003, "",
                            true, true, EnumTypeUser.NONE,
                            getEnable(100040003, EnumTypeUser.NONE))
                    .addTimeField(100040001, "",
                            3L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                            90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
                            EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addStringField(100100001, "",
                            "", 1, 50, true, EnumTypeUser.USER, EnumTypeUser.USER)//message1
                    .addStringField(100100002, "",
                            "", 1, 50, true, EnumTypeUser.USER, EnumTypeUser.USER) //message2
                    .endSubGroup()
                    .startSubGroup(100060000, "{TOUCHES}",
                            EnumTypeUser.NONE)
                    .addBooleanField(100060004, "",
                            true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(100060001, "",
                            true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addBooleanField(100060005, "",
                            true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup()
                    .startSubGroup(100080000, "{KLAXON}",
                            EnumTypeUser.NONE)
                    .addTimeField(100080001, "",
                            2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(),
                            2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false,
                            EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .addTimeField(100080003, "",
                            EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(),
                            2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true,
                            EnumTypeUser.NONE, EnumTypeUser.NONE)
                    .endSubGroup();
            // The root of the finished builder becomes the cache, so the builder calls above run
            // at most once per instance.
            parameterModel = builderDefault.getRoot();
        }
        // Only the model is cached; the conversion to a DTO runs on every call.
        return GroupBuilder.convertedGroupParameterModel(parameterModel);
    }

    @Override
    protected boolean startGame() {
        // Short-circuit: the ONLY_KLAXON button configuration is applied only when the parent
        // start succeeds, and both must succeed for the game to start.
        return super.startGame()
                && buttonConfig(EnumConfigButton.ONLY_KLAXON);
    }

    @Override
    public void reloadGame() {
        // Clearing before firing makes fireBaseballEvent create a fresh default DTO, so listeners
        // see the reset state before the parent reload runs.
        baseballDTO = null;
        fireBaseballEvent();
        super.reloadGame();
    }

    /**
     * Intentionally empty: configuration changes need no baseball-specific handling.
     */
    @Override
    protected void configChanged(ConfigEventService event, boolean opened) {
    }

    @Override
    public void initialisationConfigModel() {
        // Seeds two default configurations only when isConfModel returns false for BASEBALL. The
        // one at position 1 is blocked; the one at position 3 is not.
        if (!isConfModel(EnumSport.BASEBALL)) {
            ConfigModel vConf = new ConfigModel();
            vConf.setName("baseball_config_default_1");
            vConf.setCreated(false);
            vConf.setPosition(1);
            vConf.setTypeSport(EnumSport.BASEBALL);
            vConf.setBlocked(true);
            getFactory().create(vConf);
            vConf = new ConfigModel();
            vConf.setName("baseball_config_default_2");
            vConf.setCreated(false);
            vConf.setPosition(3);
            vConf.setTypeSport(EnumSport.BASEBALL);
            getFactory().create(vConf);
        }
    }

    @Override
    public Integer getDefaultHdmi() {
        // No default HDMI value exists for this sport, so callers receive null.
        return null;
    }

    //region Local var of Implementation Baseball

    private BaseballDTO baseballDTO = null;

    /**
     * Lazy creation used by every public entry point. The guest's inning-0 cell is set to 0, so
     * the first half-inning shows a 0 for the guest instead of a blank.
     */
    private void initBaseballDTO() {
        if (baseballDTO == null) {
            baseballDTO = new BaseballDTO();
            baseballDTO.getGuestInfoDTO().setRunValueForInning(0, 0);
        }
    }

    //endregion

    @Override
    public void quitGame(boolean saveScore) {
        // Drops the state before the parent quit. Unlike reloadGame, it fires no baseball event
        // here.
        baseballDTO = null;
        super.quitGame(saveScore);
    }

    @Override
    public void fireBaseballDTO() {
        // Fires the current state, creating a default one first if none exists.
        fireBaseballEvent();
    }

    @Override
    public BaseballDTO getBaseballDTO() {
        // Every read also notifies listeners, and because fireBaseballEvent initialises the state,
        // the returned DTO is never null.
        fireBaseballEvent();
        return baseballDTO;
    }

    @Override
    public void setBaseballDTO(BaseballDTO baseballDTO) {
        // Convenience overload that always fires the baseball event.
        setBaseballDTO(baseballDTO, true);
    }

    @Override
    public void setBaseballDTO(BaseballDTO baseballDTOToSet, boolean fireEvent) {

        // Initialising first guarantees a non-null current state for the comparisons below. A null
        // argument returns after that, with no event and no state change.
        initBaseballDTO();
        if (baseballDTOToSet == null) {
            return;
        }

        // Sanitising first means the inning and attacking-team comparison below works on in-range
        // values.
        checkBaseballDTO(baseballDTOToSet);

        // A new inning or a change of batting side resets the counts on the incoming DTO. It also
        // makes the batting team's cell for that inning show 0 instead of blank. Example: moving
        // from inning 2 to 3 with HOME batting and an empty home cell 3 gives balls, strikes and
        // outs of 0, empty bases, and cell 3 set to 0.
        if (baseballDTOToSet.getCurrentInning() != baseballDTO.getCurrentInning()
                || !baseballDTO.getTeamAttacking().equals(baseballDTOToSet.getTeamAttacking())) {
            razInfosInning(baseballDTOToSet);

            if (EnumTypeTeam.HOME.equals(baseballDTOToSet.getTeamAttacking())) {
                if (baseballDTOToSet.getHomeInfoDTO().getRunDetail()[baseballDTOToSet.getCurrentInning()].isEmpty()) {
                    baseballDTOToSet.getHomeInfoDTO().setRunValueForInning(baseballDTOToSet.getCurrentInning(), 0);
                }
            } else {
                if (baseballDTOToSet.getGuestInfoDTO().getRunDetail()[baseballDTOToSet.getCurrentInning()].isEmpty()) {
                    baseballDTOToSet.getGuestInfoDTO().setRunValueForInning(baseballDTOToSet.getCurrentInning(), 0);
                }
            }
        }

        // The caller's object itself becomes the state, so later addRun or nextHalfInning calls
        // change that same instance.
        baseballDTO = baseballDTOToSet;

        // When 3010004 is true (its default), each run total is rebuilt as the sum of the
        // non-empty inning cells. Example: home cells "1", "", "2" give a home run count of 3. A
        // non-numeric cell makes Integer.parseInt throw.
        if ((Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport()
                .getValueForParam(3010004, false)) {
            int sumHome = 0;
            int sumGuest = 0;
            for (String s : baseballDTOToSet.getHomeInfoDTO().getRunDetail()) {
                if (s != null && !s.isEmpty()) {
                    sumHome += Integer.parseInt(s);
                }
            }
            for (String s : baseballDTOToSet.getGuestInfoDTO().getRunDetail()) {
                if (s != null && !s.isEmpty()) {
                    sumGuest += Integer.parseInt(s);
                }
            }
            baseballDTOToSet.getHomeInfoDTO().setRunCount(sumHome);
            baseballDTOToSet.getGuestInfoDTO().setRunCount(sumGuest);
        }

        // Any accepted update moves the match to running, and the state event fires only on that
        // transition.
        if (!EnumMatchState.MATCH_RUNNING.equals(getStateOfMatch())) {
            ServiceFacade.INSTANCE.getSessionService().setMatchState(EnumMatchState.MATCH_RUNNING);
            fireEvent(new StateOfGameEvent(EnumMatchState.MATCH_RUNNING));
        }

        // Passing false lets callers update the state silently and publish it later, for example
        // through fireBaseballDTO.
        if (fireEvent) {
            fireBaseballEvent();
        }
    }

    @Override
    public void addRun() {
        initBaseballDTO();

        // The second half-inning means the home team bats; otherwise the guest does. The run is
        // added both to the total and to the current inning's cell. An empty cell counts as 0, so
        // "" becomes 1 and "2" becomes 3. This path skips checkBaseballDTO and the 3010004
        // recomputation.
        if (baseballDTO.isSecondHalfInning()) {
            //home have a run
            baseballDTO.getHomeInfoDTO().setRunCount(baseballDTO.getHomeInfoDTO().getRunCount() + 1);

            String val = baseballDTO.getHomeInfoDTO().getRunDetail()[baseballDTO.getCurrentInning()];
            val = val.isEmpty() ? "0" : val;
            baseballDTO.getHomeInfoDTO().setRunValueForInning(baseballDTO.getCurrentInning(), Integer.parseInt(val) + 1);
        } else {
            //guest have a run
            baseballDTO.getGuestInfoDTO().setRunCount(baseballDTO.getGuestInfoDTO().getRunCount() + 1);

            String val = baseballDTO.getGuestInfoDTO().getRunDetail()[baseballDTO.getCurrentInning()];
            val = val.isEmpty() ? "0" : val;
            baseballDTO.getGuestInfoDTO().setRunValueForInning(baseballDTO.getCurrentInning(), Integer.parseInt(val) + 1);
        }

        // Same running transition as in setBaseballDTO, so the first run of a game starts the
        // match.
        if (!EnumMatchState.MATCH_RUNNING.equals(getStateOfMatch())) {
            ServiceFacade.INSTANCE.getSessionService().setMatchState(EnumMatchState.MATCH_RUNNING);
            fireEvent(new StateOfGameEvent(EnumMatchState.MATCH_RUNNING));
        }
        fireBaseballEvent();
    }

    @Override
    public void nextHalfInning() {
        initBaseballDTO();

        // Ending a second half advances the inning and fills the guest's new cell with 0. Ending a
        // first half only fills the home cell for the current inning with 0.
        if (baseballDTO.isSecondHalfInning()) {
            // The inning index stops at 9, which matches the 0..9 range checkBaseballDTO accepts.
            // At inning 9 the halves still toggle, but the inning does not advance.
            if (baseballDTO.getCurrentInning() < 9) {
                baseballDTO.setCurrentInning(baseballDTO.getCurrentInning() + 1);

                if (baseballDTO.getGuestInfoDTO().getRunDetail()[baseballDTO.getCurrentInning()].isEmpty()) {
                    baseballDTO.getGuestInfoDTO().setRunValueForInning(baseballDTO.getCurrentInning(), 0);
                }
            }
        } else {
            if (baseballDTO.getHomeInfoDTO().getRunDetail()[baseballDTO.getCurrentInning()].isEmpty()) {
                baseballDTO.getHomeInfoDTO().setRunValueForInning(baseballDTO.getCurrentInning(), 0);
            }
        }

        // The half flag and the attacking team are flipped together, so they stay in step as long
        // as they were in step before the call.
        baseballDTO.setSecondHalfInning(!baseballDTO.isSecondHalfInning());
        baseballDTO.setTeamAttacking(baseballDTO.getTeamAttacking().getOpposingTeam());
        // A new half-inning starts with cleared counts and bases.
        razInfosInning(baseballDTO);

        if (!EnumMatchState.MATCH_RUNNING.equals(getStateOfMatch())) {
            ServiceFacade.INSTANCE.getSessionService().setMatchState(EnumMatchState.MATCH_RUNNING);
            fireEvent(new StateOfGameEvent(EnumMatchState.MATCH_RUNNING));
        }
        fireBaseballEvent();
    }

    /**
     * Zeros balls, strikes and outs and clears all three bases. Bat and pitch numbers go to -1,
     * the same fallback value checkBaseballDTO uses.
     */
    private void razInfosInning(BaseballDTO baseballDTO) {
        baseballDTO.setBallNb(0);
        baseballDTO.setStrikeNb(0);
        baseballDTO.setOutNb(0);
        baseballDTO.setRunners(new boolean[]{false, false, false});
        baseballDTO.setBatNumber(-1);
        baseballDTO.setPitchNumber(-1);
    }

    @Override
    public void setRunValue(int inning, int valueToSet, EnumTypeTeam team) {
        if (baseballDTO == null) {
            initBaseballDTO();
        }

        // Any team value other than HOME or GUEST is ignored, with no event. Passing the held DTO
        // back through setBaseballDTO checks it, recomputes totals when 3010004 is set, and fires
        // the event. The inning and team are compared with themselves, so the counts are never
        // reset.
        if (EnumTypeTeam.HOME.equals(team)) {
            baseballDTO.getHomeInfoDTO().setRunValueForInning(inning, valueToSet);
            setBaseballDTO(baseballDTO, true);
        } else if (EnumTypeTeam.GUEST.equals(team)) {
            baseballDTO.getGuestInfoDTO().setRunValueForInning(inning, valueToSet);
            setBaseballDTO(baseballDTO, true);
        }
    }

    /**
     * Initialising first ensures the event never carries a null state.
     */
    private void fireBaseballEvent() {
        initBaseballDTO();

        fireEvent(new BaseballEvent(baseballDTO));
    }

    private void checkBaseballDTO(BaseballDTO baseballDTOToCheck) {

        ParametersSportDTO params = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

        // Outs that are negative or above the max of 3010003 fall back to 0. Example: with a max
        // of 3, 4 outs become 0 and 2 outs stay 2.
        baseballDTOToCheck.setOutNb(baseballDTOToCheck.getOutNb() > -1 ?
                (baseballDTOToCheck.getOutNb() <= ((ParameterIntegerDTO) params.getParameter(3010003)).getMaxValue() ? baseballDTOToCheck.getOutNb() : 0) : 0);

        // Balls are bounded by the max of 3010001 the same way; a negative value or one above that
        // max becomes 0.
        baseballDTOToCheck.setBallNb(baseballDTOToCheck.getBallNb() > -1 ?
                (baseballDTOToCheck.getBallNb() <= ((ParameterIntegerDTO) params.getParameter(3010001)).getMaxValue() ? baseballDTOToCheck.getBallNb() : 0) : 0);

        // Strikes are bounded by the max of 3010002; a negative value or one above that max
        // becomes 0.
        baseballDTOToCheck.setStrikeNb(baseballDTOToCheck.getStrikeNb() > -1 ?
                (baseballDTOToCheck.getStrikeNb() <= ((ParameterIntegerDTO) params.getParameter(3010002)).getMaxValue() ? baseballDTOToCheck.getStrikeNb() : 0) : 0);

        // Runners must describe exactly three bases; an array of any other length is replaced by
        // three empty bases.
        if (baseballDTOToCheck.getRunners().length != 3) {
            baseballDTOToCheck.setRunners(new boolean[]{false, false, false});
        }

        // A missing attacking team defaults to GUEST.
        baseballDTOToCheck.setTeamAttacking(baseballDTOToCheck.getTeamAttacking() != null ? baseballDTOToCheck.getTeamAttacking() : EnumTypeTeam.GUEST);
        // An inning outside 0..9 resets to 0. Example: 10 becomes 0 and 7 stays 7.
        baseballDTOToCheck.setCurrentInning(baseballDTOToCheck.getCurrentInning() < 0 ? 0 : (baseballDTOToCheck.getCurrentInning() >= 10 ? 0 : baseballDTOToCheck.getCurrentInning()));

        // Bat and pitch numbers are kept only in -1..99; anything else becomes -1. Example: 120 or
        // -5 becomes -1.
        baseballDTOToCheck.setBatNumber(baseballDTOToCheck.getBatNumber() > -2 ? (baseballDTOToCheck.getBatNumber() < 100 ? baseballDTOToCheck.getBatNumber() : -1) : -1);
        baseballDTOToCheck.setPitchNumber(baseballDTOToCheck.getPitchNumber() > -2 ? (baseballDTOToCheck.getPitchNumber() < 100 ? baseballDTOToCheck.getPitchNumber() : -1) : -1);
    }

    //region Abstract methods required by the parent class

    @Override
    public void initialisationScoreboard() {
    }

    /**
     * Intentionally empty: received frames need no baseball-specific handling.
     */
    @Override
    protected void trameCheckedReceived(Trame trame) {

    }

    /**
     * Intentionally empty: notification frames need no baseball-specific handling.
     */
    @Override
    protected void manageNotifEventReceived(Trame0x42 trame0X42) {

    }

    @Override
    public List<EnumDisplay> getDisplayUsedBySport() {
        // A new empty list on each call: this sport declares no displays.
        return new ArrayList<>();
    }

    @Override
    public int createDefaultTeam(EnumSport enumSport, EnumTypeTeam enumTypeTeam) {
        // Shirt colours are fixed here, while the text and stroke colours come from inherited
        // default fields.
        String defaultShirtColorHome = EnumColor.ROUGE_SOMBRE.getHexaColor();
        String defaultShirtColorGuest = EnumColor.BLEU_PROFOND.getHexaColor();

        TeamModel teamModel = null;

        // Both branches build the same kind of team, differing only in name, colours and default
        // type. The id starts at Integer.MIN_VALUE before the factory creates the record.
        switch (enumTypeTeam) {
            case HOME:
                teamModel = new TeamModel();
                teamModel.setId(Integer.MIN_VALUE);
                teamModel.setName("HOME");
                teamModel.setDisplayName("HOME");
                teamModel.setDisplayNameChanged(false);

                List<CoachModel> coachModelListH = new ArrayList<>();
                coachModelListH.add(new CoachModel(1, "Coach "));
                teamModel.setCoach(coachModelListH);

                teamModel.setTextColor(defaultTextColorHome);
                teamModel.setShirtColor(defaultShirtColorHome);
                teamModel.setStrokeColor(defaultStrokeColorHome);

                teamModel.setPlayers(getDefaultPlayers());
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

                teamModel.setPlayers(getDefaultPlayers());
                teamModel.setSport(enumSport);
                teamModel.setDefaultTypeTeam(EnumTypeTeam.GUEST);
                teamModel.setCreated(false);

                this.getFactory().create(teamModel);
                break;

            default:
                break;
        }
        // Returns the id the model holds after the factory create call.
        return teamModel.getId();
    }

    //endregion
}
