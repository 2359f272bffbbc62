/*
 * Holds what was entered on the desk for the current session in one lazily created instance: the
 * sport, the match and desk states, the protocol configuration, the period, the sport parameters,
 * the sets and both teams. Team data is kept twice, as live TeamGame objects and as TeamDTO
 * objects. Setting a TeamGame copies its players' cards, faults, points and selection onto the
 * players of the stored DTO of the same side. When that TeamGame has players, a DTO for the side
 * must already be set through setTeamsDTO or setTeamDTO. The volleyball message builder reads the
 * sets and the team scores from here.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.session;

import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamsDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigProtocolDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StartingGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.SetGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;

import java.util.List;

/**
 * Gestion des données renseignées dans le pupitre sur cette session.
 *
 */
public class SessionProtocol {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static SessionProtocol INSTANCE = null;
    /**
     * Starts empty and never becomes null, since setVersionClient maps null to "", so
     * getShortVersionClient can call string methods on it directly.
     */
    private String versionClient = "";
    private EnumSport currentSport;
    private EnumMatchState matchState;
    /**
     * Desk state reported until a caller sets another one.
     */
    private EnumPupitreState currentPupitreState = EnumPupitreState.MASTER_ALONE;
    private List<ConfigProtocolDTO> listConfigProtocol;
    private int period;
    private StartingGameEvent.State startingGameState;
    private ParametersSportDTO parametersSport;
    private TeamDTO teamHomeDTO;
    private TeamDTO teamGuestDTO;
    private TeamGame teamGameHome;
    private TeamGame teamGameGuest;
    private boolean sendPlayerFaultToHard = false;
    private List<SetGame> listSetGame;

    /**
     * Every caller gets the same object and therefore shares a single session state.
     */
    public static SessionProtocol getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SessionProtocol();
        }
        return INSTANCE;
    }

    /**
     * Mise à jour du numéro de version du BEM. On peut avoir 2 formats à gérer : <numéro de version>-<non branche> ou <non branche> <numéro version>
     *
     * @param versionClient Version du BEM.
     */
    public void setVersionClient(final String versionClient) {
        if (versionClient == null) {
            this.versionClient = "";
        } else {
            this.versionClient = versionClient;
        }
    }

    /**
     * Extrait le numéro de la version du BEM connecté sous la forme M.N.P.
     *
     * @return Version du BEM sous la forme M.N.P.
     */
    public String getShortVersionClient() {
        // Only an uppercase leading "V" is stripped. "V1.2.3-dev" gives "1.2.3", and "1.2.3 dev"
        // gives "1.2.3". A value holding neither a "-" nor a space is returned whole.
        String version = versionClient;

        if (version.startsWith("V")) {
            version = version.substring(1);
        }
        if (version.contains("-")) {
            // format <numéro de version>-<non branche>
            return version.substring(0, version.indexOf("-"));
        } else {
            // format <non branche> <numéro version>
            return version.contains(" ") ? version.substring(0, version.indexOf(" ")) : version;
        }
    }

    /**
     * Gestionnaire de l'attribut currentSport.
     */
    public EnumSport getCurrentSport() {
        return currentSport;
    }

    /**
     * Only the sports listed below are stored; any other value replaces the previous sport with
     * null. A null argument throws NullPointerException at the switch.
     */
    public void setCurrentSport(EnumSport sport) {
        currentSport = null;
        switch (sport) {
            case BASKETBALL:
            case BASKET_3X3:
            case HANDBALL:
            case HOCKEY_SUR_GLACE:
            case FLOORBALL:
            case RUGBY:
            case FOOTBALL:
            case BEACH_SOCCER:
            case VOLLEYBALL:
            case FUTSAL:
            case TENNIS:
            case BADMINTON:
            case TENNIS_DE_TABLE:
                currentSport = sport;
                break;

            default:
                break;

        }
    }

    /**
     * Gestionnaire pour l'attribut matchState.
     */
    public EnumMatchState getMatchState() {
        return matchState;
    }

    public void setMatchState(EnumMatchState matchState) {
        this.matchState = matchState;
    }

    /**
     * Gestionnaire pour l'attribut currentPupitreState.
     *
     * @param currentPupitreState Etat du pupitre Hard.
     */
    public void setCurrentPupitreState(EnumPupitreState currentPupitreState) {
        this.currentPupitreState = currentPupitreState;
    }

    /**
     * Gestionnaire pour l'attribut currentPupitreState.
     *
     * @return Etat du pupitre Hard.
     */
    public EnumPupitreState getCurrentPupitreState() {
        return currentPupitreState;
    }

    public void setListConfigProtocol(List<ConfigProtocolDTO> listConfigProtocol) {
        this.listConfigProtocol = listConfigProtocol;
    }

    public List<ConfigProtocolDTO> getListConfigProtocol() {
        return listConfigProtocol;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public StartingGameEvent.State getStartingGameState() {
        return startingGameState;
    }

    public void setStartingGameState(StartingGameEvent.State startingGameState) {
        this.startingGameState = startingGameState;
    }

    public ParametersSportDTO getParametersSport() {
        return parametersSport;
    }

    public void setParametersSport(ParametersSportDTO parametersSport) {
        this.parametersSport = parametersSport;
    }

    /**
     * Replaces both sides at once from the home and guest entries of teamsDTO.
     */
    public void setTeamsDTO(TeamsDTO teamsDTO) {
        this.teamHomeDTO = teamsDTO.getHome();
        this.teamGuestDTO = teamsDTO.getGuest();
    }

    public TeamDTO getTeamDTO(EnumTypeTeam enumTypeTeam) {
        // Any value other than HOME, including null, selects the guest side.
        if (EnumTypeTeam.HOME.equals(enumTypeTeam)) {
            return teamHomeDTO;
        } else {
            return teamGuestDTO;
        }
    }

    public void setTeamDTO(EnumTypeTeam typeTeam, TeamDTO team) {
        // As in getTeamDTO, any value other than HOME writes the guest side.
        if (EnumTypeTeam.HOME.equals(typeTeam)) {
            this.teamHomeDTO = team;
        } else {
            this.teamGuestDTO = team;
        }
    }

    public boolean isSendPlayerFaultToHard() {
        return sendPlayerFaultToHard;
    }

    public void setSendPlayerFaultToHard(boolean sendPlayerFaultToHard) {
        this.sendPlayerFaultToHard = sendPlayerFaultToHard;
    }

    public void setListSetGame(List<SetGame> listSetGame) {
        this.listSetGame = listSetGame;
    }

    public List<SetGame> getListSetGame() {
        return listSetGame;
    }

    public TeamGame getTeamGameHome() {
        return teamGameHome;
    }

    public void setTeamGameHome(TeamGame teamGameHome) {
        this.teamGameHome = teamGameHome;
        // Rebuilds the home DTO from the new TeamGame and stores it back; teamGameHome must not be
        // null, since its players are read.
        setTeamDTO(EnumTypeTeam.HOME, convertedToTeamDTO(teamGameHome, EnumTypeTeam.HOME));
    }

    public TeamGame getTeamGameGuest() {
        return teamGameGuest;
    }

    public void setTeamGameGuest(TeamGame teamGameGuest) {
        this.teamGameGuest = teamGameGuest;
        // Same rebuild for the guest side, with the same non-null requirement.
        setTeamDTO(EnumTypeTeam.GUEST, convertedToTeamDTO(teamGameGuest, EnumTypeTeam.GUEST));
    }

    /**
     * Updates the stored DTO of the given side in place and returns that same object, so
     * setTeamDTO stores back the reference it already held. Players are matched by id: a DTO
     * player with no match keeps its values, and game players absent from the DTO are ignored.
     */
    private TeamDTO convertedToTeamDTO(TeamGame teamGame, EnumTypeTeam typeTeam) {
        TeamDTO teamDTO;
        if (EnumTypeTeam.HOME.equals(typeTeam)) {
            teamDTO = this.teamHomeDTO;
        } else {
            teamDTO = this.teamGuestDTO;
        }
        // A TeamGame with no players returns the stored DTO unchanged, even a null one.
        if (teamGame.getPlayersGame() != null && teamGame.getPlayersGame().size() > 0) {
            PlayerGame playerGame;
            for (PlayerDTO p : teamDTO.getPlayer()) {
                if ((playerGame = teamGame.getPlayerGame(p.getId())) != null) {
                    p.setEnumCard(playerGame.getCard());
                    p.setNbFault(playerGame.getFaults());
                    // An empty score is stored as "0", so "" becomes "0" while "7" stays "7".
                    p.setPoint("".equals(playerGame.getScore()) ? "0" : playerGame.getScore());
                    p.setSelected(playerGame.isSelected());
                }
            }
        }

        return teamDTO;
    }
}
