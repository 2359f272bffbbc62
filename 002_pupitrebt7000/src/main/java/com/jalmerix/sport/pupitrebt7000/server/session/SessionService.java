/*
 * Declares the per-match session contract. It holds the home and guest team model ids, the current
 * sport and its config id for each sport, and the team, player and coach game objects addressed by
 * EnumTypeTeam. It also holds chronos, period and game phase, buzzer flags, and sport-specific
 * side states such as service, osaekomi, advantage, injury and results. Most members are plain
 * getter and setter pairs. Players are added, updated and removed as whole PlayerGame objects but
 * read by index, and a rescue-game path exposes saved sport data and a master chrono value.
 */
package com.jalmerix.sport.pupitrebt7000.server.session;

import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.RescureGameDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StartingGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.BonusGame;
import com.jalmerix.sport.pupitrebt7000.share.game.CoachGame;
import com.jalmerix.sport.pupitrebt7000.share.game.HandleResultsGame;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerInSetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.SetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.ShotAndSavesAndCornersGame;
import com.jalmerix.sport.pupitrebt7000.share.game.SportStatGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;

import java.util.List;
import java.util.Map;

public interface SessionService {

    void initialisation();

    int getIdTeamModelHome();

    void setIdTeamModelHome(int idTeamModelHome);

    int getIdTeamModelGuest();

    void setIdTeamModelGuest(int idTeamModelGuest);

    /**
     * The config id is keyed by sport, so each EnumSport keeps its own config, while
     * getIdSportModel takes no sport argument.
     */
    int getIdCurrentConfig(EnumSport enumSport);

    int getIdSportModel();

    EnumSport getCurrentSport();

    void setIdCurrentConfig(EnumSport enumSport, int idConfig);

    /**
     * Besides the sport, the caller passes a forceDisplay flag in the same call.
     */
    void setCurrentSport(EnumSport enumSport, boolean forceDisplay);

    TeamGame getTeamGame(EnumTypeTeam enumTypeTeam);

    void updateTeamGame(EnumTypeTeam enumTypeTeam, TeamGame teamGame);

    /**
     * Reads a player by team and numeric index, while the update and remove operations take the
     * PlayerGame object itself.
     */
    PlayerGame getPlayerGame(EnumTypeTeam enumTypeTeam, int idxPlayer);

    void updatePlayerGame(EnumTypeTeam enumTypeTeam, PlayerGame playerGameUpdated);

    void addPlayerGame(EnumTypeTeam enumTypeTeam, PlayerGame newPlayerGame);

    void removePlayerGame(EnumTypeTeam enumTypeTeam, PlayerGame playerGameByIdx);

    /**
     * Receives both team model ids at once, the same values that the separate home and guest
     * setters accept.
     */
    void initGame(int idTeamModelHome, int idTeamModelGuest);

    int getPeriod();

    void setPeriod(int period);

    /**
     * Chronos are keyed by String here; getChronoByDisplay offers a second lookup by EnumDisplay.
     */
    Map<String, Chrono> getMapChrono();

    EnumGamePhase getGameState();

    void setGameState(EnumGamePhase gameState);

    EnumTypeTeam getCurrentTimeOut();

    void setCurrentTimeOut(EnumTypeTeam currentTimeOut);

    ParametersSportDTO getParametersSport();

    void setParametersSport(ParametersSportDTO parametersSport);

    boolean isGameHistoryActive();

    void setGameHistoryActive(boolean isGameHistoryActive);

    boolean isBuzzerMain();

    void setBuzzerMain(boolean buzzerMain);

    boolean isBuzzerBreak();

    void setBuzzerBreak(boolean buzzerBreak);

    boolean isBuzzerTimeOut();

    void setBuzzerTimeOut(boolean buzzerTimeOut);

    boolean isBuzzerBeforeGame();

    void setBuzzerBeforeGame(boolean buzzerBeforeGame);

    List<SetGame> getSetsGame();

    void setSetsGame(List<SetGame> setsGame);

    EnumMatchState getMatchState();

    void setMatchState(EnumMatchState matchState);

    boolean isSiffletHFAuthorized();

    void setSiffletHFAuthorized(boolean siffletHFAuthorized);

    EnumConfigButton getButtonConfiguration();

    void setButtonConfiguration(EnumConfigButton buttonConfiguration);

    boolean isSkipBeforeGame();

    void setSkipBeforeGame(boolean hasSkipBeforeGame);

    /**
     * A companion String-to-String map; only a getter is declared, so callers change it through
     * the returned map if at all.
     */
    Map<String, String> getMapChronoMaintain();

    EnumTypeTeam getTeamWithService();

    void setTeamWithService(EnumTypeTeam teamWithService);
    boolean isBeeperButton();

    void setBeeperButton(boolean beeperButton);

    BonusGame getBonusGame();

    void setBonusGame(BonusGame bonusGame);

    boolean isModeAutoWatch();
    void setModeAutoWatch(boolean modeAutowatch);

    EnumTypeTeam getTeamHaveOsaekomi();
    void setTeamHaveOsaekomi(EnumTypeTeam teamHaveOsaekomi);

    EnumTypeTeam getTeamWin();
    void setTeamWin(EnumTypeTeam teamWin);

    EnumTypeTeam getCurrentInjuryKo();

    void setCurrentInjuryKo(EnumTypeTeam currentInjuryKo);

    /**
     * Coaches are read by team and a coach id, and updated by passing the CoachGame object.
     */
    CoachGame getCoachGame(EnumTypeTeam enumTypeTeam, int idCoach);

    void updateCoachGame(EnumTypeTeam enumTypeTeam, CoachGame coach);

    StartingGameEvent.State getStartingGameState();

    void setStartingGameState(StartingGameEvent.State startingGameState);

    EnumTypeTeam getCurrentAdvantageTeam();
    void setCurrentAdvantageTeam(EnumTypeTeam currentAdvantageTeam);
    HandleResultsGame getHandleResultsGames();
    void setHandleResultsGames(HandleResultsGame handleResultsGames);

    /**
     * The OTP PIN can only be cleared or read through this interface; no setter is declared, so
     * its value is produced by the implementation.
     */
    void clearOTPPIN();

    String getCurrentOTPPIN();

    ShotAndSavesAndCornersGame getShotAndStopShotGame();

    void setShotAndStopShotGame(ShotAndSavesAndCornersGame shotAndStopShotGame);

    SportStatGame getSportStatGame();
    void setSportStatGame(SportStatGame sportStatGame);

    boolean isHomeOnLeft();
    void setHomeOnLeft(boolean homeOnLeft);

    boolean isInterPeriod();
    void setInterPeriod(boolean interPeriod);

    RescureGameDTO getSportInRescureGame();
    /**
     * A single boolean tells the implementation which way to act on the saved rescue game.
     */
    void actionWithRescureGame(boolean isAction);

    /**
     * Takes a numeric sport id, whereas setCurrentSport takes an EnumSport plus a display flag.
     */
    void setSport(int idSport);

    boolean isFromReloadGame();

    /**
     * The master chrono passed here pairs with getLastMasterValueFroRescure, which exposes a long
     * value for rescue.
     */
    void updateChronoMaster(final Chrono chronoMaster);
    long getLastMasterValueFroRescure();

    boolean isBoxproConnected();

    void setBoxproConnected(boolean boxproConnected);

    /**
     * The IP is kept as a plain String, separate from the boxpro connected flag.
     */
    String getIpBoxpro();
    void setIpBoxpro(String ipBoxpro);

    PlayerInSetGame getPlayerInSetGame();

    /**
     * Looks a chrono up by display target rather than by the String key used in getMapChrono.
     */
    Chrono getChronoByDisplay(EnumDisplay enumDisplay);
 }
