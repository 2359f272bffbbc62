/*
 * Drives a training scoreboard built from two chronos held in the session map: "TPS-JEU" times
 * each work sequence and "INTER-PER" times the rest between sequences, with the sequence number
 * kept as the session period. getParameterModelBySport and initialisationConfigModel define the
 * settings and the preset configurations. initialisationScoreboard resets the chronos, parks the
 * session in the pre-match period -98 and has the chronos built. Each change of sequence goes
 * through manageWatchs, which resets both chronos and calls manageEvents to program the
 * time-triggered events that end a sequence, run the rest and hand control back. Whether sequences
 * are numbered up or down, and whether chronos run as countdown or counting, comes from the chrono
 * mode read from the session parameters on each call.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.counting;

import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoChangeDisplay;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSetPhase;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSignal;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.PointFaultSportServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumInitGameIndicator;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumInitGameScoreDigit;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoPhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalActivationMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StateOfGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.training.ModeAutoEvent;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.counting.TrainingService;

/**
 * Overrides the parent's period, chrono and klaxon handling for training; helpers such as
 * chronoAddEvent, buttonConfig, fireChronoEvent and getEnumChronoMode are inherited.
 */
public class TrainingServiceImpl extends PointFaultSportServiceImpl implements TrainingService {

    /**
     * Single shared instance; the private constructor means all callers go through this field.
     */
    public static final TrainingServiceImpl INSTANCE = new TrainingServiceImpl();

    /**
     * Cache of the parameter tree, null until the first call to getParameterModelBySport builds
     * it; later calls reuse it instead of rebuilding.
     */
    protected GroupParameterModel parameterModel = null;

    /**
     * Private so that INSTANCE stays the only instance; it only sets the inherited version field.
     */
    private TrainingServiceImpl() {
        version = "2.9A10";
    }

    /**
     * Builds the training parameter tree on the first call and converts the cached tree on every
     * call. The chain opens a sub-group, adds fields keyed by numeric parameter ids and closes it
     * with endSubGroup before the next group opens. The ids added here are the ones the rest of
     * the class reads: 100010001 as the sequence count, 100010002 as the sequence length,
     * 100030002 as the rest time, 100030014 as the break klaxon switch, 100040001 as the maintain
     * time and 100080003 as the end klaxon duration.
     */
    @Override
    public GroupParameterDTO getParameterModelBySport() {
        if (parameterModel == null) {

            // The root is read from this builder only after the last endSubGroup of the chain.
            final GroupBuilder builderDefault = GroupBuilder.get();

            //
            // Group ENTRAINEMENT
            //


            builderDefault
                    .startSubGroup(ENTRAINEMENT_GRP_SESSION, "{SESSION}")

                        .addIntegerField(
                                100010001, "",
                                10, 1, 50, 1,
                                false, EnumTypeUser.USER, EnumTypeUser.USER, 1)
                        .addTimeField(
                                100010002, "",
                                2L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                                90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                                EnumFormatTime.mm_ss,
                                false, EnumTypeUser.USER, EnumTypeUser.USER, 2)
                        .addIntegerField(
                                100010003, "",
                                EnumSportModePeriod.UP.getId(),
                                EnumUtils.getMinId(EnumSportModePeriod.class),
                                EnumUtils.getMaxId(EnumSportModePeriod.class),
                                1,
                                false, EnumTypeUser.USER, getEnable(100010003, EnumTypeUser.USER))
                        .addBooleanField(
                                100010006, "",
                                true, true,
                                EnumTypeUser.NONE, EnumTypeUser.NONE)
                        .addTimeField(
                                100010005, "",
                                EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                                5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                                EnumFormatTime.ss,
                                false)

                    .endSubGroup()


                    //
                    // Group REPOS
                    //
                    .startSubGroup(100030000, "{TEMPS REPOS")
                        .addTimeField(
                                100030002, "",
                                30L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                                90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
                                EnumFormatTime.mm_ss,
                                true, EnumTypeUser.USER, EnumTypeUser.USER, 3)
                        .addBooleanField(
                                 100030014, "",
                                 true, true)

                    .endSubGroup()


                    //
                    // Group Divers
                    //
                    .startSubGroup(100040000, "{DIVERS}")

                        .addBooleanField(
                                100040003, "",
                                true, true, EnumTypeUser.USER,
                                getEnable(100040003, EnumTypeUser.USER))
                        .addTimeField(
                                100040001, "",
                                3L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                                90L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
                                EnumFormatTime.ss,
                                false, EnumTypeUser.USER, EnumTypeUser.USER)

                    .endSubGroup()
                    //
                    //Groupe TOUCHES
                    //
                    .startSubGroup(100060000,"{TOUCHES}", EnumTypeUser.NONE)

                        .addBooleanField(
                                100060001 , "",
                                true, true, EnumTypeUser.NONE,EnumTypeUser.NONE)
                        .addBooleanField(
                                100060005 , "",
                                true, true,EnumTypeUser.NONE, EnumTypeUser.NONE)

                    .endSubGroup()
                    //
                    //Groupe PROLONGATION
                    //
                    .startSubGroup(100020000,"{PROLONGATION}",EnumTypeUser.NONE)

                        .addIntegerField(
                                100020002, "",
                                1,1,99,1,true, EnumTypeUser.NONE, EnumTypeUser.NONE)
                        .addTimeField(
                                100020003, "",
                                0L,EnumTime.MINUTE.getTime(), 90L * EnumTime.MINUTE.getTime(),EnumTime.SECOND.getTime(),EnumFormatTime.mm_ss,
                                false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                        .addTimeField(
                                100020004, "",
                                0L,EnumTime.MINUTE.getTime(), 90L * EnumTime.MINUTE.getTime(),EnumTime.SECOND.getTime(),EnumFormatTime.mm_ss,
                                true, EnumTypeUser.NONE, EnumTypeUser.NONE)

                    .endSubGroup()
                    //
                    //Groupe KLAXON
                    //
                    .startSubGroup(100080000,"{KLAXON}",EnumTypeUser.NONE)

                        .addTimeField(
                                100080001, "",
                                2L * EnumTime.SECOND.getTime(),2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),EnumFormatTime.ss,
                                false, EnumTypeUser.NONE, EnumTypeUser.NONE)
                        .addTimeField(
                                100080003, "",
                                EnumTime.SECOND.getTime(),2L * EnumTime.SECOND.getTime(), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),EnumFormatTime.ss,
                                true,EnumTypeUser.NONE,EnumTypeUser.NONE)

                    .endSubGroup();



            // Stored in the field so the next call skips the whole chain; a change to any field
            // default here only shows up once parameterModel is set back to null.
            parameterModel = builderDefault.getRoot();
        }

        // The conversion runs on every call, including calls served from the cache.
        return GroupBuilder.convertedGroupParameterModel(parameterModel);
    }

    @Override
    public Integer getDefaultHdmi() {
        return -1;
    }

    /**
     * Seeds three blocked preset configurations for the training sport, but only when none exists
     * yet, so repeated calls do not create duplicates. The first preset stores no values and so
     * relies on the parameter defaults; the other two put overrides keyed by parameter id.
     */
    @Override
    public void initialisationConfigModel() {
        if (!isConfModel(EnumSport.ENTRAINEMENT)) {

            ConfigModel vConf = new ConfigModel();
            vConf.setName("entrainement_config_default_1");
            vConf.setCreated(false);
            vConf.setPosition(1);
            vConf.setTypeSport(EnumSport.ENTRAINEMENT);
            vConf.setBlocked(true);
            this.getFactory().create(vConf);

            // Second preset: 20 sequences of one minute each with a 20 second rest.
            vConf = new ConfigModel();
            vConf.setName("entrainement_config_default_2");
            vConf.setCreated(false);
            vConf.setPosition(1);
            vConf.setTypeSport(EnumSport.ENTRAINEMENT);
            vConf.setBlocked(true);
            vConf.getValues().put(100010001, 20);
            vConf.getValues().put(100010002, EnumTime.MINUTE.getTime());
            vConf.getValues().put(100030002, 20L * EnumTime.SECOND.getTime());
            this.getFactory().create(vConf);

            // Third preset: 5 sequences of three minutes each, keeping the default rest.
            vConf = new ConfigModel();
            vConf.setName("entrainement_config_default_3");
            vConf.setCreated(false);
            vConf.setPosition(1);
            vConf.setTypeSport(EnumSport.ENTRAINEMENT);
            vConf.setBlocked(true);
            vConf.getValues().put(100010001, 5);
            vConf.getValues().put(100010002, 3L * EnumTime.MINUTE.getTime());
            this.getFactory().create(vConf);

        }

    }

    @Override
    protected boolean finalizeInitialisationSport() {
        return false;
    }

    /**
     * Resets the scoreboard for a new training session. The order matters: chronos are deleted
     * first, the period is set to -98 before the chronos and game data are created, and the period
     * display is refreshed only after they exist. A failed creation still leaves the score format
     * and the period display set before the exception is thrown.
     */
    @Override
    public void initialisationScoreboard()  throws Exception{
        // All chronos must be deleted before anything else. If deletion fails, the failure is
        // logged and an exception is raised.
        if (chronoDeleteAll()) {
            this.actionAfterDeleteAllChrono();
            // -98 marks the pre-match period, the value nextPeriod checks to route the first start
            // through beforeGameToStartGame.
            ServiceFacade.INSTANCE.getSessionService().setPeriod(-98);

            ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

            // The break klaxon switch, false when unset, is copied into the session before the
            // chronos are built, so manageEvents and updateChronoMasterOnlyBuzzer read the stored
            // flag when they re-arm the rest klaxon.
            Boolean activationKlaxonBreak = (Boolean) parametersSport.getValueForParam(100030014, false);
            ServiceFacade.INSTANCE.getSessionService().setBuzzerBreak(activationKlaxonBreak);

            // The result is kept rather than checked at once, so the score format and period
            // display below are set even when creation fails.
            boolean checkin = createWatchsAndDataGame();
            this.setInitGame(EnumInitGameScoreDigit.SCORE_SUR_3_DIGIT,EnumInitGameIndicator.NONE);
            // Shows the session period against the configured sequence count, both passed as
            // strings; the count falls back to 1 when parameter 100010001 is unset.
            this.updatePeriodForTraining(Integer.toString(ServiceFacade.INSTANCE.getSessionService().getPeriod()),Integer.toString(((Integer) parametersSport.getValueForParam(100010001, 1)).intValue()));

            if (!checkin) {
                throw new Exception("Erreur survenue lorrs de l'init du match");
            }
        } else {
            if (Log.service.ACTIVATE){ Log.service.error("Impossible d'intialiser le match, suppression des chronos impossible");}
            throw new Exception("Impossible d'intialiser le match, suppression des chronos impossible");
        }
    }

    /**
     * Builds the chronos for the first sequence. In countdown mode sequences are numbered down, so
     * the first one is the sequence count itself: with 10 sequences it starts at period 10;
     * otherwise it starts at 1. The previous period is passed as -1; in the three-argument
     * manageWatchs below a negative previous period forces event programming and re-applies both
     * klaxons.
     */
    @Override
    protected boolean createWatchs() {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        EnumChronoMode enumChronoMode = getEnumChronoMode(parametersSport);
        int nombreSequence = (Integer) parametersSport.getValueForParam(100010001, 1);

        int periodeToSet;
        if (EnumChronoMode.COUNTDOWN.equals(enumChronoMode)) {
            periodeToSet = nombreSequence;
        }else{
            periodeToSet = 1;
        }

        return this.manageWatchs(periodeToSet, -1);
    }

    /**
     * The rest chrono uses the same mode as the session chrono mode, read afresh from the
     * parameters on each call.
     */
    @Override
    protected EnumChronoMode getChronoModeInterPeriod() {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        return getEnumChronoMode(parametersSport);
    }

    /**
     * Public entry for moving to the next sequence. From the pre-match period -98 it hands off to
     * beforeGameToStartGame and reports success without touching the chronos here; otherwise the
     * private overload does the work with the current session period. In auto mode both branches
     * end by starting the chrono and simulating a press of the start button, so the new sequence
     * starts on its own.
     */
    @Override
    public boolean nextPeriod(int nextPeriod) {
        boolean ret;
        int periodBeforeChange = ServiceFacade.INSTANCE.getSessionService().getPeriod();
        // -98 : période d'avant match
        if (periodBeforeChange == -98){
            this.beforeGameToStartGame();
            ret = true;
        }else {
            ret = this.nextPeriod(nextPeriod, ServiceFacade.INSTANCE.getSessionService().getPeriod());
        }

        if (ServiceFacade.INSTANCE.getSessionService().isModeAutoWatch()) {
            this.chronoActionOn(EnumChronoAction.START);
            this.actionStartButton(EnumButton.START_NEW_ON.getId());
        }

        return ret;
    }

    /**
     * Works out which transition applies, after disabling the stop button. In countdown mode the
     * requested period is lowered by 2 before any test, and reaching 0 ends the game: a request of
     * 2 becomes 0 and ends it, while a request of 5 becomes 3 and moves to sequence 3. In counting
     * mode a request beyond the sequence count goes to isEndOfGame; every other request rebuilds
     * the chronos for the new period.
     */
    private boolean nextPeriod(int nextPeriod, int actualPeriod) {
        boolean ret = false;
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        EnumChronoMode enumChronoMode = getEnumChronoMode(parametersSport);

        if (EnumChronoMode.COUNTDOWN.equals(enumChronoMode)) {
            nextPeriod = nextPeriod - 2;
        }
        this.buttonConfig(EnumConfigButton.DISABLE_STOP);

        int nbPeriodForGame = (Integer) parametersSport.getValueForParam(100010001, 1);

        // With 10 sequences in counting mode, a request for 11 reaches isEndOfGame(11, 10), which
        // is true, so the game ends instead of starting an eleventh sequence.
        if (EnumChronoMode.COUNTING.equals(enumChronoMode) && nextPeriod > nbPeriodForGame) {
            if (this.isEndOfGame(nextPeriod, nbPeriodForGame)) {
                this.endOfGame();
                ret = true;
            } else {
                ret = this.manageWatchs(nextPeriod, ServiceFacade.INSTANCE.getSessionService().getPeriod());
            }
        } else if (EnumChronoMode.COUNTDOWN.equals(enumChronoMode) && nextPeriod == 0) {
            this.endOfGame();
            ret = true;
        } else {
            ret = this.manageWatchs(nextPeriod, actualPeriod);
        }

        return ret;
    }

    /**
     * Moves to another sequence, either the neighbour of the given one or the given one itself. In
     * countdown mode the neighbour is sequence - 1, otherwise sequence + 1, and that step goes
     * through the parent's nextPeriod. A direct jump rebuilds the chronos only when the target
     * differs from the current period or the game has already ended, so even the current sequence
     * is rebuilt once the game is over.
     */
    @Override
    public boolean changeSequence(int sequence, boolean nextSequence) {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

        EnumChronoMode enumChronoMode = getEnumChronoMode(parametersSport);
        int changePeriod;
        if (EnumChronoMode.COUNTDOWN.equals(enumChronoMode)) {
            changePeriod = -1;
        }else{
            changePeriod = 1;
        }

        boolean ret = false;
        if (nextSequence) {

            ret = super.nextPeriod(sequence + changePeriod);

        } else {

            // Captured before the phase change below, since setGamePhase(MATCH) would otherwise
            // hide that the session was in the rest pause.
            boolean inPauseBeforeChange = ServiceFacade.INSTANCE.getSessionService().getGameState() == EnumGamePhase.PAUSE;

            if  (sequence != ServiceFacade.INSTANCE.getSessionService().getPeriod()) {
                this.setGamePhase(EnumGamePhase.MATCH);
            }

            if ((sequence != ServiceFacade.INSTANCE.getSessionService().getPeriod()) || this.isEndOfGame()) {
                ret = this.manageWatchs(sequence, ServiceFacade.INSTANCE.getSessionService().getPeriod());
            }

            // Only after a successful rebuild is the game chrono updated from the hardware and
            // broadcast; ret then takes the result of that update.
            if (ret) {
                Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
                ret = this.chronoUpdateFromHard("TPS-JEU");
                this.fireChronoEvent(chrono);
            }

            // Coming out of a pause, the game chrono is put back on the main display and the rest
            // chrono is reinitialised, so a rest that was running does not carry over into the new
            // sequence. Each result is folded into ret with &=, so one failure makes the whole
            // call report false.
            if (inPauseBeforeChange) {
                ret &= this.chronoSetAffichage(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU"), EnumDisplay.AFF_CHRONO_PRINCIPALE);
                ret &= this.chronoReInitialisation(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER"));
            }

            // In the jump path the stop button ends disabled whichever steps ran above.
            ret &= this.buttonConfig(EnumConfigButton.DISABLE_STOP);
        }

        return ret;
    }


    /**
     * Broadcasts the current period, then refreshes the period display from the current period and
     * the sequence count; its result is what manageWatchs folds into its own.
     */
    @Override
    protected boolean updataSetDataGame(ParametersSportDTO parametersSport) {
        firePeriodEvent(ServiceFacade.INSTANCE.getSessionService().getPeriod(),false);
        return updatePeriodForTraining(Integer.toString(ServiceFacade.INSTANCE.getSessionService().getPeriod()),Integer.toString(((Integer) parametersSport.getValueForParam(100010001, 1)).intValue()));
    }

    /**
     * nextPeriod - nbPeriodForGame is the number of sequences past the count; with 11 and 10 it is
     * 1 and the method returns true.
     */
    private boolean isEndOfGame(int nextPeriod, int nbPeriodForGame) {
        int nbOverTimeCurrent = nextPeriod - nbPeriodForGame;
        return nbOverTimeCurrent <= 1 || nextPeriod > nbPeriodForGame;
    }

    /**
     * Called when a sequence's time has run out. Restricts the buttons to the klaxon, works out
     * the following period (one down in countdown, one up otherwise) and ends the game when that
     * passes the sequence count. If the game is still on, the phase becomes PAUSE and the rest
     * chrono starts. The end-of-period event is fired either way and the method always returns
     * true.
     */
    @Override
    public boolean endOfCurrentPeriod() {
        this.buttonConfig(EnumConfigButton.ONLY_KLAXON);

        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        int nbPeriodForGame = (Integer) parametersSport.getValueForParam(100010001, 1);
        EnumChronoMode enumChronoMode = getEnumChronoMode(parametersSport);
        int changePeriod;
        if (EnumChronoMode.COUNTDOWN.equals(enumChronoMode)) {
            changePeriod = -1;
        }else{
            changePeriod = 1;
        }
        // In counting mode with 10 sequences, ending sequence 10 gives 11, which passes the count
        // and ends the game. In countdown mode, starting from the sequence count, the sum only
        // falls and stays within the count.
        int period = (ServiceFacade.INSTANCE.getSessionService().getPeriod() + changePeriod);
        if (period > nbPeriodForGame && this.isEndOfGame(period, nbPeriodForGame)) {
            this.endOfGame();
        }

        // The match state is read after the test above, so a game just ended skips the pause and
        // no rest chrono is started.
        if (EnumMatchState.END_OF_MATCH != ServiceFacade.INSTANCE.getSessionService().getMatchState()) {
            this.setGamePhase(EnumGamePhase.PAUSE);
            this.chronoActionOn("INTER-PER", EnumChronoAction.START);
        }

        this.fireEndPeriodEvent(true);
        return true;
    }

    /**
     * Ends the session: the rest chrono is stopped and cleared of its events, updated from the
     * hardware and broadcast, the buttons are set to UNDO_KLAXON, and the END_OF_MATCH state is
     * stored and announced. Clearing the events matters because the rest chrono carries the events
     * from manageEvents that would set the phase back to GAME.
     */
    @Override
    protected void endOfGame() {
        this.chronoActionOn("INTER-PER", EnumChronoAction.STOP);
        this.chronoRemoveAllEvents("INTER-PER");
        Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER");
        this.chronoUpdateFromHard("INTER-PER");
        this.fireChronoEvent(chrono);
        this.buttonConfig(EnumConfigButton.UNDO_KLAXON);
        ServiceFacade.INSTANCE.getSessionService().setMatchState(EnumMatchState.END_OF_MATCH);
        fireEvent(new StateOfGameEvent(EnumMatchState.END_OF_MATCH));
    }

    /**
     * Rest length between sequences. The rest parameter 100030002 is used when set, else 0, and
     * the result is then raised to the maintain time. With a 20 second rest and a maintain time of
     * 3 seconds (not below the default floor) the result is 20 seconds; with a 2 second rest it
     * becomes 3 seconds. numberPeriod is only logged, so every rest has the same length.
     */
    @Override
    protected long getTimeForInterPeriod(ParametersSportDTO parametersSport, int numberPeriod) {
        if (Log.service.ACTIVATE) {
            Log.service.debug("Demande de durée de la prochaine inter-période [" + numberPeriod + "]....");
        }
        int periodMax = (Integer) parametersSport.getValueForParam(100010001, 1);

        long ret = 0;
        String paramNameUsed = "";
        // Pour l'entrainement on prend le tmps de repos si défini
        if (parametersSport.getValueForParam(100030002, null) != null) {
            ret = (Long) parametersSport.getValueForParam(100030002, 0l);
            paramNameUsed = "PRM_BREAKTIME_INTER_PERIOD";
        }
        // A maintain value below DEFAULT_MAINTAIN_DURATION is replaced by it, so the returned rest
        // never drops below that floor.
        Long maintainTime = (Long) parametersSport.getValueForParam(100040001, DEFAULT_MAINTAIN_DURATION);
        maintainTime = maintainTime < DEFAULT_MAINTAIN_DURATION ? DEFAULT_MAINTAIN_DURATION : maintainTime;
        if (ret < maintainTime) {
            ret = maintainTime;
            paramNameUsed = "PRM_VARIOUS_MAINTAINING_RESULT";
        }
        if (Log.service.ACTIVATE){ Log.service.debug("Durée de la prochaine période ["+ numberPeriod +"]: " + ret + "   periodMax:" + periodMax + " ==> " + paramNameUsed);}
        return ret;
    }

    @Override
    public boolean getModeAutoWatch() {
        return ServiceFacade.INSTANCE.getSessionService().isModeAutoWatch();
    }

    /**
     * Stores the auto mode in the session and announces the value read back from the session.
     */
    @Override
    public void setModeAutoWatch(boolean modeAutoWatch) {
        ServiceFacade.INSTANCE.getSessionService().setModeAutoWatch(modeAutoWatch);
        fireEvent(new ModeAutoEvent(ServiceFacade.INSTANCE.getSessionService().isModeAutoWatch()));
    }

    /**
     * Re-arms the session klaxon on the game chrono. The klaxon goes where a sequence finishes:
     * time 0 for a countdown chrono, the sequence length for a counting one, e.g. 2 minutes with
     * the default length. The flag is stored in the session so later rebuilds in manageEvents
     * reuse it.
     */
    @Override
    public void setBuzzerSession(boolean active) {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        long timePeriod = (Long) parametersSport.getValueForParam(100010002, 0l);

        long endTimePeriod;
        EnumChronoMode enumChronoMode = getEnumChronoMode(parametersSport);

        if (EnumChronoMode.COUNTDOWN.equals(enumChronoMode)) {
            endTimePeriod = 0l;
        } else{
            endTimePeriod = timePeriod;
        }

        ServiceFacade.INSTANCE.getSessionService().setBuzzerMain(active);
        this.setKlaxonEventForGame(active, endTimePeriod);
    }

    /**
     * Same for the rest klaxon: a counting rest finishes at its full length from
     * getTimeForInterPeriod, a countdown rest at 0. The flag is stored in the session so
     * manageEvents and updateChronoMasterOnlyBuzzer can re-apply it.
     */
    @Override
    public void setBuzzerBreak(boolean active) {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        long endTimeInterPeriod;
        EnumChronoMode enumChronoMode = getChronoModeInterPeriod();

        if (EnumChronoMode.COUNTING.equals(enumChronoMode)) {
            endTimeInterPeriod = getTimeForInterPeriod(parametersSport,ServiceFacade.INSTANCE.getSessionService().getPeriod());
        } else{
            endTimeInterPeriod = 0l;
        }

        ServiceFacade.INSTANCE.getSessionService().setBuzzerBreak(active);
        this.setKlaxonEventForInterPeriod(active, endTimeInterPeriod);

    }

    /**
     * Replaces the named chrono's klaxon events with at most one, a continuous klaxon at timeEnd;
     * nothing happens when the chrono is not in the session map. Old klaxon events are removed
     * even when active is false, which is how the klaxon gets switched off. The klaxon length
     * comes from parameter 100080003 and the switch from the parameter whose id is
     * paramActivationBuzzerEnd; active and that switch must both be true.
     */
    @Override
    protected void setKlaxonEventForInterPeriod(String chronoName, boolean active, long timeEnd, int paramBuzzerTimeBeforeEnd, int paramDurationBuzzerBeforeEnd, int paramDurationBuzzerEnd, int  paramActivationBuzzerEnd) {
        Chrono chronoInterPeriod = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoName);
        if (null != chronoInterPeriod) {
            if (Log.service.ACTIVATE){ Log.service.debug("Début gestion d'évenement klaxon sur le chrono " + chronoInterPeriod.getChronoName());}
            ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
            // on supprime les anciens evenements klaxon sur le chrono

            this.chronoRemoveAllEventsKlaxon(chronoInterPeriod.getChronoName());

            if (active) {

                long duration = (Long) parametersSport.getValueForParam(100080003, 0l);
                boolean activation = (Boolean) parametersSport.getValueForParam(paramActivationBuzzerEnd, false);

                if (activation){
                    this.chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoSignal(timeEnd, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, duration));
                }
            }
            if (Log.service.ACTIVATE){ Log.service.debug("Fin gestion d'évenement klaxon sur le chrono " + chronoInterPeriod.getChronoName());}
        }
    }

    /**
     * Re-applies both klaxons from the flags already in the session, rebuilding their chrono
     * events; it always returns true.
     */
    @Override
    public boolean updateChronoMasterOnlyBuzzer(boolean klaxon) {
        this.setBuzzerSession(ServiceFacade.INSTANCE.getSessionService().isBuzzerMain());
        this.setBuzzerBreak(ServiceFacade.INSTANCE.getSessionService().isBuzzerBreak());
        return true;
    }



    /**
     * Core transition to periodToSet. A change of period clears every event on both chronos; the
     * game chrono is reinitialised when its start value differs, then forced to that value, and
     * the rest chrono is reinitialised when needed, reset to its start, stopped and hidden while
     * the game chrono takes the main display. Events are reprogrammed through manageEvents unless
     * nothing changed and periodBefore is not negative. The new period is stored before the
     * display data is refreshed, and a negative periodBefore re-applies both klaxons.
     */
    @Override
    protected boolean manageWatchs(int periodToSet, int periodBefore, boolean fromCorrectionInterPeriod) {
        boolean checkin = true;
        if (Log.service.ACTIVATE){ Log.service.debug("Gestion des chronos de match pour le passage de la période [periodBefore]" + periodBefore + " à la période [periodToSet]" + periodToSet);}

        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

        EnumChronoMode modeChrono = getEnumChronoMode(parametersSport);

        Chrono chronoGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
        Chrono chronoInter = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER");

        // Start value of the game chrono: the sequence length for countdown, 0 for counting.
        long startTimePeriod = getStartTimePeriod(parametersSport, modeChrono);
        long startTimePeriodPast = startTimePeriod;
        if(periodBefore > 0){
            startTimePeriodPast =  getStartTimePeriod(parametersSport, modeChrono);
        }

        // Rest length for the target period, later passed to manageEvents as the rest end point.
        long durationInterPeriod = getTimeForInterPeriod(parametersSport, periodToSet);
        long durationInterPeriodPast = durationInterPeriod;
        if(periodBefore > 0){
            durationInterPeriodPast = getTimeForInterPeriod(parametersSport, periodBefore);
        }


        boolean watchChange = false;
        boolean watchRemoveAllEvents = false;

        // Remembered in watchRemoveAllEvents so manageEvents does not clear the chronos a second
        // time.
        if (periodBefore != periodToSet) {
            watchChange = true;
            watchRemoveAllEvents = true;
            // On supprime tout
            this.chronoRemoveAllEvents(chronoGame.getChronoName());
            this.chronoRemoveAllEvents(chronoInter.getChronoName());
        }

        // Chrono match
        if (chronoGame.getInitialValue() != startTimePeriod || startTimePeriod != startTimePeriodPast ) {
            if (Log.service.ACTIVATE){ Log.service.debug("Modification des valeurs du chrono de match de " + startTimePeriodPast + " à " + startTimePeriod + "\n(chronoGame.getInitialValue() != startTimePeriod) ==> " + (chronoGame.getInitialValue() != startTimePeriod) + "\n(startTimePeriod != startTimePeriodPast) ==> " + (startTimePeriod != startTimePeriodPast));}
            // The initial value is set first and the reinitialisation follows; any change here
            // forces event programming through watchChange.
            chronoGame.setInitialValue(startTimePeriod);
            checkin = this.chronoReInitialisation(chronoGame);
            watchChange = true;
        }
        // force l'affiche
        chronoGame.setValue(startTimePeriod);
        // The forced value is pushed by name even when nothing changed, so after a jump the chrono
        // shows the start of the sequence.
        this.chronoChangeTime(chronoGame.getChronoName(), chronoGame.getValue());
        if (Log.service.ACTIVATE){ Log.service.debug("Modification des valeurs du chrono d'inter de " + durationInterPeriod + " à " + durationInterPeriodPast + "\n(EnumChronoMode.COUNTDOWN.equals(modeChrono) && (chronoInter.getInitialValue() != durationInterPeriod)) ==> " + (EnumChronoMode.COUNTDOWN.equals(chronoInter.getMode()) && (chronoInter.getInitialValue() != durationInterPeriod)) + "\n(durationInterPeriod != durationInterPeriodPast) ==> " + (durationInterPeriod != durationInterPeriodPast));}

        // chrono inter period
        if ((EnumChronoMode.COUNTDOWN.equals(chronoInter.getMode()) && (chronoInter.getInitialValue() != durationInterPeriod)) || (durationInterPeriod != durationInterPeriodPast)) {
            // Reinitialised when a countdown rest chrono has a different start value or the rest
            // length differs between the two periods.
            chronoInter.setInitialValue(durationInterPeriod);
            checkin &= this.chronoReInitialisation(chronoInter);
            watchChange = true;
        }
        // force l'affiche
        if (EnumChronoMode.COUNTDOWN.equals(chronoInter.getMode())) {
            // A countdown rest starts from its full length, e.g. 30 seconds with the default rest,
            // a counting one from 0.
            chronoInter.setValue(durationInterPeriod);
        } else {
            chronoInter.setValue(0L);
        }
        this.chronoChangeTime(chronoInter.getChronoName(), chronoInter.getValue());

        // The game chrono takes the main display; a failure here makes the whole transition report
        // false.
        checkin &= this.chronoSetAffichage("TPS-JEU", EnumDisplay.AFF_CHRONO_PRINCIPALE);

        // The rest chrono is updated before isStarted is read, so the test below sees its state
        // after the reset above.
        this.chronoUpdateFromHard(chronoInter.getChronoName(), false);

        // Si le chrono inter période est actif, on l'arrete.
        if (chronoInter.isStarted()) {
            this.chronoActionOn(chronoInter.getChronoName(), EnumChronoAction.STOP);
        }
        // A rest that was running or on display is stopped and hidden, so a jump during a rest
        // returns straight to the sequence.
        if (!chronoInter.getDisplay().equals(EnumDisplay.AFF_AUCUN_AFFICHAGE)) {
            this.chronoSetAffichage(chronoInter.getChronoName(), EnumDisplay.AFF_AUCUN_AFFICHAGE);
        }

        // The phase is set to MATCH on every transition.
        this.setGamePhase(EnumGamePhase.MATCH);

        // Il n'y a pas eu d'ajout ou de suppression d'event, on ne fait que màj le changement d'affichage de chrono affiché
        if (!watchChange && periodBefore >= 0) {
            // Nothing was reinitialised and no events were cleared, so the events already
            // programmed stay valid and a broadcast is enough.
            this.fireChronoEvent(chronoGame);
        } else {
            checkin &= this.manageEvents(parametersSport, periodToSet, startTimePeriod, durationInterPeriod, watchRemoveAllEvents);
        }

        // The period is stored only now, after the events are programmed, and before
        // updataSetDataGame reads it for the display.
        ServiceFacade.INSTANCE.getSessionService().setPeriod(periodToSet);
        checkin &= this.updataSetDataGame(parametersSport);

        // A negative previous period, as passed by createWatchs, marks the first build, when both
        // klaxon events are re-applied from the session flags.
        if (periodBefore < 0) {
            this.updateChronoMasterOnlyBuzzer(true);
        }
        if (Log.service.ACTIVATE){ Log.service.info("Passage en période " + ServiceFacade.INSTANCE.getSessionService().getPeriod() + " / " + parametersSport.getValueForParam(100010001, 1));}
        if (Log.service.ACTIVATE){ Log.service.debug(this.logInfoChrono());}
        return checkin;
    }

    /**
     * Value the game chrono starts a sequence at: the sequence length (2 minutes by default) for
     * countdown, else 0.
     */
    private Long getStartTimePeriod(ParametersSportDTO parametersSport, EnumChronoMode modeChrono) {
        long timePeriod = (Long) parametersSport.getValueForParam(100010002, 0l);
        long firstTimePeriod;
        if (modeChrono.equals(EnumChronoMode.COUNTDOWN)) {
            firstTimePeriod = timePeriod;
        }else{
            firstTimePeriod = 0l;
        }
        return firstTimePeriod;
    }

    /**
     * Mirror of getStartTimePeriod: where a sequence finishes, 0 for countdown and the sequence
     * length for counting.
     */
    private Long getEndTimePeriod(ParametersSportDTO parametersSport, EnumChronoMode modeChrono) {
        long timePeriod = (Long) parametersSport.getValueForParam(100010002, 0l);
        long endTimePeriod;
        if (modeChrono.equals(EnumChronoMode.COUNTDOWN)) {
            endTimePeriod = 0l;
        } else {
            endTimePeriod = timePeriod;
        }
        return endTimePeriod;
    }


    /**
     * Programs the time-triggered events that chain a sequence into its rest and back. On the game
     * chrono, at the end of the sequence, the phase turns to PAUSE, the rest chrono is started and
     * the game chrono stops. On the rest chrono the main display switches to it once the maintain
     * time has passed, and at its end it is hidden, stopped and sets the phase back to GAME. Any
     * chronoAddEvent that returns -1 makes the result false.
     */
    private boolean manageEvents(ParametersSportDTO parametersSport, int period, long startTimePeriod, long endOfInterPeriod, boolean watchRemoveAllEvents) {
        EnumChronoMode modeChrono = getEnumChronoMode(parametersSport);
        long endTimePeriod = getEndTimePeriod(parametersSport, modeChrono);

        // A counting rest runs from 0 to its length; a countdown one is swapped to run from its
        // length down to 0, e.g. from 30 seconds to 0 with the default rest.
        long startOfInterPeriod = 0l;
        if (EnumChronoMode.COUNTDOWN.equals(getChronoModeInterPeriod())) {
            startOfInterPeriod = endOfInterPeriod;
            endOfInterPeriod = 0l;
        }

        if (Log.service.ACTIVATE){ Log.service.debug("Programmation des events pour la période " + period + " [manageEvents]: "
                + " startTimePeriod=" + startTimePeriod + ", endTimePeriod=" + endTimePeriod
                + ", startOfInterPeriod=" + startOfInterPeriod + ", endOfInterPeriod=" + endOfInterPeriod);}

        boolean checkin = true;
        Chrono chronoGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
        Chrono chronoInterPeriod = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("INTER-PER");

        // Clears both chronos unless manageWatchs already did so for a period change, so old and
        // new events do not pile up.
        if (!watchRemoveAllEvents) {
            this.chronoRemoveAllEvents(chronoGame.getChronoName());
            this.chronoRemoveAllEvents(chronoInterPeriod.getChronoName());
        }
        if (EnumChronoMode.COUNTDOWN.equals(modeChrono) || EnumChronoMode.COUNTING.equals(modeChrono)) {

            // Only the countdown and counting modes get sequence-end events; the klaxon position
            // follows the session flag and the same end time.
            this.setKlaxonEventForGame(ServiceFacade.INSTANCE.getSessionService().isBuzzerMain(), endTimePeriod);
            // The three events share endTimePeriod; the id of the STOP event is kept in the
            // inherited idEventPrincipalEnd.
            checkin = -1 != this.chronoAddEvent(chronoGame.getChronoName(), new EventChronoSetPhase(endTimePeriod, EnumChronoPhase.PAUSE));
            checkin &= -1 != this.chronoAddEvent(chronoGame.getChronoName(), new EventChronoActionChrono(endTimePeriod, EnumChronoAction.START, chronoInterPeriod.getIdChrono()));
            checkin &= -1 != (idEventPrincipalEnd = this.chronoAddEvent(chronoGame.getChronoName(), new EventChronoActionChrono(endTimePeriod, EnumChronoAction.STOP)));
        }

        // Same floor as in getTimeForInterPeriod.
        Long maintainDuration = (Long) parametersSport.getValueForParam(100040001, DEFAULT_MAINTAIN_DURATION);
        maintainDuration = maintainDuration < DEFAULT_MAINTAIN_DURATION ? DEFAULT_MAINTAIN_DURATION : maintainDuration;
        // The switch happens maintainDuration into the rest in both modes: with a 30 second
        // countdown rest and a 3 second maintain time it fires at 27 seconds, with a counting rest
        // at 3 seconds. A rest no longer than the maintain time gets no switch; since
        // getTimeForInterPeriod raises the rest to at least the maintain time, only an equal rest
        // skips it.
        if ((Math.abs(endOfInterPeriod - startOfInterPeriod)) > maintainDuration) {
            if (chronoInterPeriod.getMode().equals(EnumChronoMode.COUNTDOWN)) {
                checkin &= -1 != (idEventInterPeriodWellTimeEnd = this.chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoChangeDisplay(startOfInterPeriod - maintainDuration, EnumDisplay.AFF_CHRONO_PRINCIPALE, chronoInterPeriod.getIdChrono())));
            }
            if (chronoInterPeriod.getMode().equals(EnumChronoMode.COUNTING)) {
                checkin &= -1 != (idEventInterPeriodWellTimeEnd = this.chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoChangeDisplay(maintainDuration, EnumDisplay.AFF_CHRONO_PRINCIPALE, chronoInterPeriod.getIdChrono())));
            }
        }
        // The rest-end events share endOfInterPeriod; the break klaxon is re-armed between them,
        // and the id of the GAME phase event is kept in idEventInterPeriodEnd.
        checkin &= -1 != this.chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoChangeDisplay(endOfInterPeriod, EnumDisplay.AFF_AUCUN_AFFICHAGE, chronoInterPeriod.getIdChrono()));
        checkin &= -1 != this.chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoActionChrono(endOfInterPeriod, EnumChronoAction.STOP));
        this.setBuzzerBreak(ServiceFacade.INSTANCE.getSessionService().isBuzzerBreak());
        checkin &= -1 != (idEventInterPeriodEnd = this.chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoSetPhase(endOfInterPeriod, EnumChronoPhase.GAME)));

        // Both chronos are broadcast so their newly programmed state is announced.
        this.fireChronoEvent(chronoGame);
        this.fireChronoEvent(chronoInterPeriod);
        if (Log.service.ACTIVATE){ Log.service.debug("Programmation des events pour la période " + period + " terminée.\n" + this.logInfoChrono());}

        return checkin;
    }

}
