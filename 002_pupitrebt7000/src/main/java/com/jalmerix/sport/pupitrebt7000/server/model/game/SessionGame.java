/*
 * Holds the server-side state of a running game. Part of that state is delegated to a
 * SessionGameModel set through setSavedElements: home and guest teams, period, current time-out,
 * current sport, match state and which side the home team is on. Everything else lives in this
 * object's own fields, such as buzzer and beeper flags, game phase, service, sets, player data and
 * the results, shots and statistics helpers. The delegating accessors dereference savedElements
 * directly, so setSavedElements must be called before any of them, or a NullPointerException is
 * thrown.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.game;

import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StartingGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.BonusGame;
import com.jalmerix.sport.pupitrebt7000.share.game.HandleResultsGame;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerInSetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.SetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.ShotAndSavesAndCornersGame;
import com.jalmerix.sport.pupitrebt7000.share.game.SportStatGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;

import java.util.ArrayList;
import java.util.List;

public class SessionGame {

    /**
     * Backing store for every delegated accessor. It stays null until setSavedElements is called.
     */
    private SessionGameModel savedElements;

	private boolean fromReloadGame = false;
    /**
     * These buzzer and skip flags have no initializer, so they start false like any unset boolean
     * field.
     */
    private boolean buzzerMain;
    private boolean buzzerTimeOut ;
    private boolean buzzerBeforeGame ;
    private boolean skipBeforeGame ;
    
    private ParametersSportDTO parametersSport;
    private EnumConfigButton buttonConfiguration;
    private boolean siffletHFAuthorized = false;
    private boolean gameHistoryActive = true;
    /**
     * Starts as an empty mutable list. getSetsGame hands out this same list, so callers that add
     * to it change the session directly.
     */
    private List<SetGame> setsGame = new ArrayList<>();
    private PlayerInSetGame playerInSetGame = new PlayerInSetGame();

    /**
     * A new session starts in PAUSE until setGameState is called.
     */
    private EnumGamePhase gameState = EnumGamePhase.PAUSE;
    
    /**
     * Service starts with the home team.
     */
    private EnumTypeTeam teamWithService = EnumTypeTeam.HOME;
    private boolean beeperButton = true;
    /**
     * bonusGame starts null and is set only through setBonusGame, so getBonusGame may return null.
     */
    private BonusGame bonusGame;
    private boolean modeAutoWatch;
    
    /**
     * These team fields start null and stay null until their setters run, so readers must expect
     * null.
     */
    private EnumTypeTeam teamHaveOsaekomi;
    private EnumTypeTeam teamWin = null;
	
	private boolean buzzerBreak;
	private EnumTypeTeam currentKoInjury = null;
	/**
	 * Starting state held before any game begins; only setStartingGameState changes it.
	 */
	private StartingGameEvent.State startingGameState = StartingGameEvent.State.REQUEST_TO_START_NEW_GAME;
	private EnumTypeTeam currentAdvantageTeam = null;
    
    /**
     * The results, shots and statistics helpers start null and are set only through their setters,
     * so their getters may return null.
     */
    private HandleResultsGame handleResultsGames;
    private ShotAndSavesAndCornersGame shotAndSavesAndCornersGame;
    private SportStatGame sportStatGame;
    
    /**
     * The field itself carries the is prefix. The accessors are still named isInterPeriod and
     * setInterPeriod.
     */
    private boolean isInterPeriod = false;
    
    /*****************************************************
     * Filed not saved in savedElements
     */
    public boolean isFromReloadGame() {
		return fromReloadGame;
	}
    public void setFromReloadGame(final boolean fromReloadGame) {
		this.fromReloadGame = fromReloadGame;
	}
    
    public SessionGameModel getSavedElements() {
		return savedElements;
	}
    /**
     * Replaces the whole backing model. Teams, period, time-out, sport, match state and side are
     * then read from the new object, and no value is copied over from the old one.
     */
    public void setSavedElements(final SessionGameModel savedElements) {
		this.savedElements = savedElements;
	}
    
    public TeamGame getGuest() {
		// Reads from savedElements and fails with a NullPointerException if no model has been set.
		return getSavedElements().getGuest();
	}
    public void setGuest(final TeamGame guest) {
    	// Writes through to the model, so any holder of the same SessionGameModel sees the new
    	// guest team.
    	getSavedElements().setGuest(guest);
			
	}

    public TeamGame getHome() {
		return getSavedElements().getHome();
	}
    public void setHome(final TeamGame home) {
    	getSavedElements().setHome(home);
	}
    
    public EnumGamePhase getGameState() {
        return gameState;
    }
    public void setGameState(final EnumGamePhase gameState) {
        this.gameState = gameState;
    }
    
    public int getPeriod() {
        // The period lives in the model, not in this object, so it follows whatever model was
        // installed last.
        return getSavedElements().getPeriod();
    }
    public void setPeriod(final int period) {
        getSavedElements().setPeriod(period);
    }
    
    public boolean isBuzzerMain() {
        return buzzerMain;
    }
    public void setBuzzerMain(final boolean buzzerMain) {
        this.buzzerMain = buzzerMain;
    }
    
    public boolean isBuzzerTimeOut() {
        return buzzerTimeOut;
    }
    public void setBuzzerTimeOut(final boolean buzzerTimeOut) {
        this.buzzerTimeOut = buzzerTimeOut;
    }
    public EnumTypeTeam getCurrentTimeOut() {
    	// The team on time-out is read from the model, not from a local field.
    	return getSavedElements().getCurrentTimeOut();
	}
    public void setCurrentTimeOut(final EnumTypeTeam team) {
        getSavedElements().setCurrentTimeOut(team);
    }
    
    public EnumSport getCurrentSport() {
    	// The current sport comes from the model. parametersSport, by contrast, is a local field
    	// and is not tied to it.
    	return getSavedElements().getCurrentSport();
	}

    public void setCurrentSport(final EnumSport currentSport) {
    	getSavedElements().setCurrentSport(currentSport);
	}

    public ParametersSportDTO getParametersSport() {
    	return parametersSport;
	}

    public void setParametersSport(final ParametersSportDTO parametersSport) {
    	this.parametersSport = parametersSport;
	}

    public boolean isGameHistoryActive() {
        return gameHistoryActive;
    }
    public void setGameHistoryActive(final boolean gameHistoryActive) {
        this.gameHistoryActive = gameHistoryActive;
    }

    public List<SetGame> getSetsGame() {
        // Returns the live list, not a copy.
        return setsGame;
    }

    public void setSetsGame(final List<SetGame> setsGame) {
        // Stores the given reference as it is. A null argument makes getSetsGame return null.
        this.setsGame = setsGame;
    }

    public EnumConfigButton getButtonConfiguration() {
        return buttonConfiguration;
    }
    public void setButtonConfiguration(final EnumConfigButton buttonConfiguration) {
        this.buttonConfiguration = buttonConfiguration;
    }
    
    public boolean isSiffletHFAuthorized() {
		return siffletHFAuthorized;
	}
    public void setSiffletHFAuthorized(final boolean siffletHHAuthorized) {
		this.siffletHFAuthorized = siffletHHAuthorized;
	}
    
    public boolean isBuzzerBeforeGame() {
		return buzzerBeforeGame;
	}
    public void setBuzzerBeforeGame(final boolean buzzerBeforeGame) {
		this.buzzerBeforeGame = buzzerBeforeGame;
	}
    
    public boolean isSkipBeforeGame() {
		return skipBeforeGame;
	}
    public void setSkipBeforeGame(final boolean skipBeforeGame) {
		this.skipBeforeGame = skipBeforeGame;
	}
    
    public EnumMatchState getMatchState() {
		// The match state is delegated like the period, so it also needs savedElements to be set
		// first.
		return getSavedElements().getMatchState();
	}
    public void setMatchState(final EnumMatchState matchState) {
		getSavedElements().setMatchState(matchState);
	}

	public EnumTypeTeam getTeamWithService() {
		return teamWithService;
	}

	public void setTeamWithService(final EnumTypeTeam teamWithService) {
		this.teamWithService = teamWithService;
	}

	public boolean isBeeperButton() {
		return beeperButton;
	}

	public void setBeeperButton(final boolean beeperButton) {
		this.beeperButton = beeperButton;
	}

	public BonusGame getBonusGame() {
		return bonusGame;
	}

	public void setBonusGame(final BonusGame bonusGame) {
		this.bonusGame = bonusGame;
	}

	public boolean isModeAutoWatch() {
		return modeAutoWatch;
	}

	public void setModeAutoWatch(final boolean modeAutoWatch) {
		this.modeAutoWatch = modeAutoWatch;
	}

	public boolean isBuzzerBreak() {
		return buzzerBreak;
	}

	public void setBuzzerBreak(final boolean buzzerBreak) {
		this.buzzerBreak = buzzerBreak;
	}

	public EnumTypeTeam getCurrentKoInjury() {
		return currentKoInjury;
	}

	public void setCurrentKoInjury(final EnumTypeTeam currentKoInjury) {
		this.currentKoInjury = currentKoInjury;
	}

	public StartingGameEvent.State getStartingGameState() {
		return startingGameState;
	}

	public void setStartingGameState(final StartingGameEvent.State startingGameState) {
		this.startingGameState = startingGameState;
	}

	public EnumTypeTeam getTeamHaveOsaekomi() {
		return teamHaveOsaekomi;
	}

	public void setTeamHaveOsaekomi(final EnumTypeTeam teamHaveOsaekomi) {
		this.teamHaveOsaekomi = teamHaveOsaekomi;
	}

	public EnumTypeTeam getTeamWin() {
		return teamWin;
	}

	public void setTeamWin(final EnumTypeTeam teamWin) {
		this.teamWin = teamWin;
	}

	public EnumTypeTeam getCurrentAdvantageTeam() {
		return currentAdvantageTeam;
	}

	public void setCurrentAdvantageTeam(final EnumTypeTeam currentAdvantageTeam) {
		this.currentAdvantageTeam = currentAdvantageTeam;
	}

	public HandleResultsGame getHandleResultsGames() {
		return handleResultsGames;
	}

	public void setHandleResultsGames(final HandleResultsGame handleResultsGames) {
		this.handleResultsGames = handleResultsGames;
	}

	public ShotAndSavesAndCornersGame getShotAndSavesAndCornersGame() {
		return shotAndSavesAndCornersGame;
	}

	public void setShotAndSavesAndCornersGame(final ShotAndSavesAndCornersGame shotAndSavesAndCornersGame) {
		this.shotAndSavesAndCornersGame = shotAndSavesAndCornersGame;
	}

	public SportStatGame getSportStatGame() {
		return sportStatGame;
	}

	public void setSportStatGame(final SportStatGame sportStatGame) {
		this.sportStatGame = sportStatGame;
	}

	public boolean isHomeOnLeft() {
		// The side of the home team is read from the model and changes when setSavedElements
		// installs another model.
		return getSavedElements().isHomeOnLeft();
	}

	public void setHomeOnLeft(final boolean homeOnLeft) {
		getSavedElements().setHomeOnLeft(homeOnLeft);
	}

	public boolean isInterPeriod() {
		return isInterPeriod;
	}

	public void setInterPeriod(final boolean interPeriod) {
		// Because the field already carries the is prefix, the setter assigns it directly without
		// a this qualifier.
		isInterPeriod = interPeriod;
	}

	public PlayerInSetGame getPlayerInSetGame() {
		return playerInSetGame;
	}

	public void setPlayerInSetGame(final PlayerInSetGame playerInSetGame) {
		// Replaces the instance created with the session. The reference is stored as given, so the
		// caller and the session share one object.
		this.playerInSetGame = playerInSetGame;
	}
}
