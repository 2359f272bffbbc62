package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.connection.ConnectionOnServerManager;
import com.jalmerix.sport.pupitrebt7000.server.model.pupitre.GeneralStatModel;
import com.jalmerix.sport.pupitrebt7000.server.model.pupitre.SportConfigStatModel;
import com.jalmerix.sport.pupitrebt7000.server.model.pupitre.SportStatModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigSelectEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.EventService;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.PowerEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.TeamEventService;
import com.jalmerix.sport.pupitrebt7000.server.session.StatService;
import com.jalmerix.sport.pupitrebt7000.share.dto.ErrorDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigProtocolDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.config.ConfigEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StateOfGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.menu.EnergyEvent;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.utils.ConstantId;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * This class defines all the functions/service on the server side which calculates the stats of the application.
 * This class is based on the implementation of a common service.
 * Defines basic operations that can only be accessed by the server.
 */
public class StatServiceImpl extends ServiceImpl implements StatService {
    /**
     * Created at class load. The superclass constructor registers it for event services, and its
     * own constructor registers it for internal events.
     */
    public static final StatServiceImpl INSTANCE = new StatServiceImpl();
    // Reference to the general stats, answerable for managing SportStatModel
    private GeneralStatModel stat;
    // Save the time of the start of the battery, move to 0 when the device is charging
    private long timeBattery = 0;
    // Save the time of the star of a game, move to 0 when the device is waiting
    private long timeGame = 0;
    // The time of the server beginning
    private final long timeServerStarted;
    // Was a board connected during this game
    private boolean gameWithBoard = false;
    // Was a protocol used during this game
    private boolean gameWithProtocol = false;
    // The reference of the current sport config stat, to save usage between different eventservice
    private SportConfigStatModel currentSportStat;
    // The reference of the current Config, based on the last eventservice
    private ConfigModel currentConfig;
    // Define if the GeneralStatModel is already in the factory
    private boolean modelIsExist;

    /**
     * Service constructor
     */
    protected StatServiceImpl() {
        ConnectionOnServerManager.INSTANCE.addInternalEventListener(this);
        this.timeServerStarted = System.currentTimeMillis();
    }

    /**
     * Reuses the first stored GeneralStatModel if one exists. modelIsExist makes saveOrCreate
     * choose create or update. Every call counts one more start.
     */
    @Override
    public void init() {
        // On check si le modèle est déjà en base ou s'il faut le créer
        if (getFactory().getListe(GeneralStatModel.class).isEmpty()) {
            this.stat = new GeneralStatModel();
            this.modelIsExist = false;
        } else {
            this.stat = getFactory().getListe(GeneralStatModel.class).get(0);
            this.modelIsExist = true;
        }

        this.stat.countStart();

        // Runs after stat is set, because onAppClosedWithFatal only records when stat is non-null.
        checkFatalError();
    }

    /**
     * Method who is active when some {@code Event} are received by the server
     *
     * @param event the {@code Event} which was generated
     */
    @Override
    public void eventReceived(Event event) {
        switch (event.getEnumEvent()) {
            case ENERGY_EVENT:
                // A non-zero timeBattery means the device is on battery. Repeated events in the
                // same power state are ignored, so the start time is not reset.
                if (((EnergyEvent) event).isPowerSuplyPluggedIn() && timeBattery != 0) {
                    onPluggedIn();
                } else if (!((EnergyEvent) event).isPowerSuplyPluggedIn() && timeBattery == 0)
                    onBattery();
                break;
            case STATE_OF_GAME_EVENT:
                // A non-zero timeGame means a match is being timed. A second MATCH_RUNNING does
                // not restart timing, and QUIT_MATCH with no timed match is ignored.
                if (((StateOfGameEvent) event).getMatchState() == EnumMatchState.MATCH_RUNNING && timeGame == 0) {
                    onGameStarted();
                    break;
                } else if (((StateOfGameEvent) event).getMatchState() == EnumMatchState.QUIT_MATCH && timeGame != 0) {
                    onGameFinished();
                    break;
                }
                break;
            case CONFIG_EVENT:
                if (((ConfigEvent) event).isNewConfig())
                    onConfigCreated((ConfigEvent) event);
                break;
            default:
                break;
        }
    }

    /**
     * Overrides the base handler, so periodicActionsAuthorized is never updated for this service.
     */
    @Override
    public void eventServiceReceived(EventService eventService) {
        if (eventService instanceof TeamEventService) {
            onTeamCreated((TeamEventService) eventService);
        } else if (eventService instanceof PowerEventService) {
            onAppClosed();
        } else if (eventService instanceof ConfigSelectEventService) {
            onConfigSelected((ConfigSelectEventService) eventService);
        }
    }

    /**
     * Method which check if there is a fatal log on the device. If some files are found, they are copied and analysed
     * to add informations in the general stats
     */
    private void checkFatalError() {
        File file = new File(ConstantId.DATA_STORE_FATAL_PATH);
        File fatalSaveDirectory = new File(ConstantId.DATA_STORE_FATAL_SAVE_PATH);

        // listFiles returns null when the path is missing or is not a directory. In that case the
        // method returns without saving.
        File[] fileFatals = file.listFiles();

        if (fileFatals == null) {
            return;
        }

        ObjectMapper objectMapper = new ObjectMapper();
        for (File fileFatal : fileFatals) {

            try {
                // The copy comes before parsing, so a file that fails to parse is still kept in
                // the save directory. Any IOException skips the stats for that file, but the file
                // is still deleted below.
                FileUtils.copyFileToDirectory(fileFatal, fatalSaveDirectory);

                ErrorDTO errorDTO = objectMapper.readValue(fileFatal, ErrorDTO.class);

                onAppClosedWithFatal(errorDTO.getTimeBeforeError());

                if (Log.service.ACTIVATE) {
                    Log.service.info("Une erreur fatale a été lue par le service des statistiques : " + errorDTO.getThrowable().getMessage());
                }
            } catch (IOException e) {
                if (Log.service.ACTIVATE) {
                    Log.service.error("Erreur lors de la lecture d'une erreur fatale", e);
                }
            }

            //on supprime le fichier, ou à la fermeture si la suppression immédiate échoue
            if (!fileFatal.delete()) {
                // Falls back to deletion at JVM exit so the same fatal file is not counted again
                // on the next start.
                fileFatal.deleteOnExit();
            }
        }
        //on sauvegarde les statistiques
        this.saveOrCreate();
    }

    /**
     * Counting when a match start
     */
    private void onGameStarted() {
        // Without a selected config the match is not timed, and timeGame stays 0.
        if (this.currentConfig != null) {
            EnumSport sport = this.currentConfig.getTypeSport();

            this.timeGame = System.currentTimeMillis();
            if (!this.stat.getSportUsed().containsKey(sport)) {
                this.stat.addSport(sport);
            }

            // Per-config stats are keyed by config id inside the sport's entry, created on first
            // use.
            if (this.stat.getSportUsed().get(sport).getConfigStatModels().containsKey(this.currentConfig.getId())) {
                this.currentSportStat = this.stat.getSportUsed().get(sport).getConfigStatModels().get(this.currentConfig.getId());
            } else {
                this.currentSportStat = new SportConfigStatModel(this.currentConfig.getName(), this.currentConfig.getId());
                this.stat.getSportUsed().get(sport).addConfigStatModels(this.currentSportStat);
            }

            this.currentSportStat.countUsage();

            // Board and protocol flags are captured at match start and later decide which extra
            // durations onGameFinished adds.
            this.gameWithBoard = ServiceFacade.INSTANCE.getBoardService().getBoardInformation().getNumberOfBoardConnected() > 0;
            if (this.gameWithBoard)
                this.currentSportStat.countGameOnBoard();

            this.gameWithProtocol = false;
            for (ConfigProtocolDTO protocol : ServiceFacade.INSTANCE.getProtocolService().getListConfigProtocol()) {
                // Non-short-circuit OR: true if any configured protocol is activated.
                this.gameWithProtocol = this.gameWithProtocol | protocol.isActivated();
            }

            if (this.gameWithProtocol)
                this.currentSportStat.countGameWithProtocol();
        }

    }

    /**
     * Method allowing us to change the current config
     *
     * @param eventService The eventservice which contains the modification
     */
    private void onConfigSelected(ConfigSelectEventService eventService) {
        this.currentConfig = this.getFactory().get(ConfigModel.class, eventService.getIdConfig());
    }

    /**
     * Counting the time of the quit match
     */
    private void onGameFinished() {
        // Elapsed seconds, e.g. 90 500 ms gives 90. timeGame is reset even when there is no
        // current config stat.
        int totalTime = (int) ((System.currentTimeMillis() - this.timeGame) / 1000);
        this.timeGame = 0;
        if (this.currentSportStat != null) {
            this.currentSportStat.addTime(totalTime);
            if (this.gameWithBoard)
                this.currentSportStat.addTimeGameOnBoard(totalTime);
            if (this.gameWithProtocol)
                this.currentSportStat.addTimeGameWithProtocol(totalTime);
            saveOrCreate();
        }

    }

    /**
     * Update the time of general usage when a close order is sent
     */
    private void onAppClosed() {
        // Seconds since this service was constructed. The value replaces the stored usage time
        // rather than adding to it.
        int timeTotal = (int) ((System.currentTimeMillis() - this.timeServerStarted) / 1000);
        if (this.stat != null) {
            this.stat.setCountUseTime(timeTotal);
            saveOrCreate();
        }
    }

    /**
     * Update the time of general usage when a close order is sent and we find a fatal log
     *
     * @param timeBeforeFatal The time before a fatal log
     */
    private void onAppClosedWithFatal(int timeBeforeFatal) {
        if (this.stat != null) {
            this.stat.countUseTimeBeforeFatal(timeBeforeFatal);
            // The time before the fatal error also replaces the general usage time.
            this.stat.setCountUseTime(timeBeforeFatal);
            saveOrCreate();
        }
    }

    /**
     * Set the time of the beginning of the usage of the battery
     */
    private void onBattery() {
        this.timeBattery = System.currentTimeMillis();
    }

    /**
     * Counting the time on battery
     */
    private void onPluggedIn() {
        if (this.stat != null) {
            // Adds the seconds spent on battery since onBattery, e.g. 120 000 ms gives 120.
            this.stat.countUseTimeOnBattery((int) (System.currentTimeMillis() - this.timeBattery) / 1000);
        }
        this.timeBattery = 0;
    }

    /**
     * Counts the teams created and updates the stats
     *
     * @param teamEvent the EventService of a team creation
     */
    private void onTeamCreated(TeamEventService teamEvent) {
        if (this.stat != null) {
            if (!this.stat.getSportUsed().containsKey(teamEvent.getSport())) {
                this.stat.addSport(teamEvent.getSport());
            }
            // The team count for the sport is set from the event's size and type.
            this.stat.getSportUsed().get(teamEvent.getSport()).setCountTeam(teamEvent.getSize(), teamEvent.getType());
            saveOrCreate();
        }
    }

    /**
     * Count the configs created and updates the stats
     *
     * @param configEvent the event of a config creation
     */
    private void onConfigCreated(ConfigEvent configEvent) {
        if (this.stat != null) {

            EnumSport sport = configEvent.getParametersSportDTO().getEnumSport();
            if (!this.stat.getSportUsed().containsKey(sport)) {
                this.stat.addSport(sport);
            }
            this.stat.getSportUsed().get(sport).countConfigCreated();
            saveOrCreate();

        }
    }

    /**
     * Save the GeneralStatModel according to its state.
     */
    private void saveOrCreate() {
        // Failures are only logged. If create throws, modelIsExist stays false and the next save
        // tries create again.
        try {
            if (this.modelIsExist) {
                getFactory().update(this.stat);
            } else {
                getFactory().create(this.stat);
                this.modelIsExist = true;
            }
        } catch (RuntimeException e) {
            if (Log.service.ACTIVATE) {
                Log.service.warn("Erreur lors de la sauvegarde des stats : " + e.getMessage(), e);
            }
        }
    }

}
