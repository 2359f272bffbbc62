package com.jalmerix.sport.pupitrebt7000.share.service;

import com.jalmerix.sport.pupitrebt7000.share.dto.ConfigDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ConfigParamsDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ConfigsParamSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ConfigsSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ControllerAccessProfileDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameActionDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.RescureGameDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.SportSelectionDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamsDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamsGameDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumBoxProState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeFightScore;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.fault.LastFaultEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;

import java.util.List;
import java.util.Map;

/**
 * Central contract for sports, configurations, teams, players, game events, controller access
 * profiles, client whitelist and passwords.
 */
public interface GlobalService {

    /**
     * Return the list of own sport for the selection page.
     *
     * @return The list of sport for the selection page.
     */
    List<SportSelectionDTO> getListOfSport();

    /**
     * Colours come back here as Strings per sport but are changed through changeColorSportModel as
     * an int, so callers convert between the two forms.
     */
    Map<EnumSport, String> getMapSportWithHexColor();

    /**
     * The inner map is keyed by ConfigDTO, so looking up a configuration depends on how ConfigDTO
     * implements equals and hashCode.
     */
    Map<EnumSport, Map<ConfigDTO, ParametersSportDTO>> getAllConfigForAllSport();

    /**
     * Return true if for this sport needs to update expert param.
     *
     * @param sport type
     * @return true if need modify param expert
     */
    boolean checkUpdateSport(EnumSport sport);

    /**
     * Check the password for the given sportType
     * @param sport sport type
     * @param password password to check
     * @return true if the password is correct
     */
    boolean checkSportPassword(EnumSport sport, String password);

    /**
     * Set password for the given sportType
     * @param sport sport type
     * @param password password to set
     * @return true if operation successfull
     */
    boolean setSportPassword(EnumSport sport, String password, String rawPassword);

    /**
     * Save a new configuration from teh always or expert mode.
     *
     * @param paramSportDTO The current configuration to save.
     * @param updateOnMatch Update the match layout if needed.
     *
     * @return the integer id of the saved config.
     */
    Integer saveParametersOfSport(final ConfigDTO paramSportDTO, final Map<Integer, Object> displayedParameters, final boolean updateOnMatch);
    /**
     * Password variant of saveParametersOfSport; it returns only success as a boolean, not the
     * saved config id.
     */
    boolean saveParametersOfSportWithPassword(final ConfigDTO paramSportDTO, final Map<Integer, Object> displayedParameters, final boolean updateOnMatch, final String passwordAdmin);

    /**
     * Duplicate the configuration into a new one or the same config if this is the first time.
     *
     * @param keyConfig the key which identify the config to copy.
     *
     * @return The config duplicated for the manual mode.
     */
    ParametersSportDTO copyConfigSelect(final int keyConfig, final EnumTypeUser typeUser);

    /**
     * Return the player to edit into the interface.
     * @param indexTeam index of the team 0 or 1
     * @param team domicile or visitor
     * @param countPlayer the count of player not the index
     * @return the player to edit.
     */
    PlayerDTO getPlayerForEdit(int indexTeam, EnumTypeTeam team, int countPlayer);

    /**
     *
     * @return the teams In Game without player.
     */
    TeamsDTO getTeamsInGame(boolean cancelGame);

    List<GameHistoryDTO> getListUndoActions();
    /**
     * Both lists here and getTeamsInGame take the same cancelGame flag.
     */
    List<GameActionDTO> getListGameActions(boolean cancelGame);

    boolean updateTeamGame(EnumTypeTeam team, TeamDTO teamDto);

    boolean updatePlayerGame(int playerId, EnumTypeTeam teamType, List<PlayerDTO> listPlayerToUpdate);

    TeamDTO getTeamDTO(EnumTypeTeam team);

    TeamDTO getTeamDTOById(EnumTypeTeam team, int id);

    TeamsDTO getTeamsInGameForEdit();

    List<TeamDTO> getListOfTeams();

    TeamDTO getTeamDTOByName(EnumSport sport, String name);

    List<TeamDTO> getListOfTeamsForASport(EnumSport sport);

    boolean updateTeamDTO(final EnumTypeTeam typeTeam, final TeamDTO teamDto, final boolean fireEvent);

    boolean updateTeamsDTO(final TeamDTO domicileTeam, final TeamDTO visitorTeam, final boolean fireEvent);

    boolean updateTeamDTO(final TeamDTO dtoTeam, boolean isCallManually);

    /**
     * Boxed Boolean results; check for null before using them in a condition.
     */
    Boolean deleteConfigSelect(int idConfig);
    Boolean deleteConfigsSelect(List<ConfigParamsDTO> listConfig);

    void teamChangeScore(EnumTypeTeam team, String scoreStr);

    void teamChangeFault(EnumTypeTeam team, int playerId, boolean isPlusOne);

    /**
     * The sport service returned is the one selected through setSport or setConfigSelect.
     */
    SportService getCurrentSportService();

    /**
     * Get the team data for fire event to all clients.
     *
     * @return Both team data as an object
     */
    TeamsGameDTO getTeamsGameDTO();

    /**
     * Fire an event with the team data.
     *
     * @param team The team for the data
     */
    void fireDataEvent(EnumTypeTeam team);

    /**
     * Fire the event of the player.
     *
     * @param team List of player of one team
     */
    void firePlayerEvent(EnumTypeTeam team, int playerID);
    /**
     * Fight variant of firePlayerEvent: each call carries the score type, score, fightNoMoving
     * count and remaining time.
     */
    void firePlayerFightEvent(EnumTypeTeam team, int playerID, EnumTypeFightScore typeFightScore, int score, int fightNoMoving, int remainingTime);

    /**
     * Fire the event of the active player only for a team.
     *
     * @param team List of player of one team
     */
    void firePlayerEvent(EnumTypeTeam team, int activePlayerID, boolean add);

    /**
     * Fire the event of the coach data.
     *
     * @param team      Coach of one team
     * @param checkbox0 Check Coach's Fault 0
     */
    void fireCoachEvent(EnumTypeTeam team, int checkbox0);

    /**
     * Overload taking the same add flag as the active-player form of firePlayerEvent.
     */
    void fireCoachEvent(EnumTypeTeam team, int checkbox0, boolean add);

    /**
     * Fire the event for last fault.
     *
     * @param team The team for whom the last fault occurred
     * @param number The player number who committed the last fault
     *
     * @return The log created for this fault
     */
    LastFaultEvent fireLastFaultEvent(EnumTypeTeam team, int number);

    /**
     * Fire the event of the set data.
     *
     * @param setMerge Set data of both teams
     */
    void fireSetEvent(int setMerge);

    /**
     * Fire the event of the set data.
     *
     * @param setTeam0 Set data of the domicile team
     * @param setTeam1 Set data of the visitor team
     */
    void fireSetEvent(int setTeam0, int setTeam1, int currentSet);

    /**
     * Fire the event of the game of set data.
     *
     * @param gameTeam0 Game of set data of the domicile team
     * @param gameTeam1 Game of set data of the visitor team
     */
    void fireGameOfSetEvent(int gameTeam0, int gameTeam1);

    TeamGame getTeamGame(final EnumTypeTeam team);

    /**
     * Reload the sport service configuration.
     *
     * @param sport new sport
     */
    void setSport(final EnumSport sport);

    /**
     * Returns the selection for the sport currently set through setSport.
     */
    SportSelectionDTO getCurrentSportSelection();

    /**
     * Reload the sport service configuration for a new configSelect
     *
     * @param sport service to set
     * @param configId config id to set on the service
     */
    void setConfigSelect(final EnumSport sport, final int configId);

    ParametersSportDTO getStructureAndParametersOfCurrentConfig();

    /**
     * Get the Parameters of a given configuration
     *
     * @param typeUser type of the user who asks for the information
     * @param configId id of the configuration
     */
    ParametersSportDTO getStructureAndParametersOfSport(final EnumTypeUser typeUser, final int configId);

    /**
     * Get the Parameters of a given configuration
     *
     * @param sport sport to look into
     * @param typeUser type of the user who asks for the information
     * @param configId id of the configuration
     */
    ParametersSportDTO getStructureAndParametersOfSport(final EnumSport sport, final EnumTypeUser typeUser, final int configId);

    /**
     * Get the list of all configurations for the current Sport
     */
    ConfigsSportDTO getListOfConfigForSport();

    /**
     * Same list as getListOfConfigForSport, with ConfigsParamSportDTO as its result type.
     */
    ConfigsParamSportDTO getListOfConfigForSportWithParam();

    /**
     * Get the list of all configurations for the given Sport
     */
    ConfigsSportDTO getListOfConfigForSport(EnumSport sport);

    /**
     * The colour is passed as an int here, while getMapSportWithHexColor returns a String.
     */
    boolean changeColorSportModel(EnumSport sport, int newColor);

    void setBeeperButton();

    RescureGameDTO getSportInRescureGame();

    void actionWithRescureGame(boolean continueGame);

    void fireTeamsGame();

    void fireBoxProEvent(EnumBoxProState state);

    /**
     * Whitelist entries are keyed by MAC string; add, check and remove must use the same text form
     * of an address to match.
     */
    boolean addClientInWhiteList(String mac);

    boolean isClientInWhiteList(String mac);

    boolean removeClientFromWhiteList(String mac);

    ControllerAccessProfileDTO getControllerAccessProfileById(Integer profileId);

    List<ControllerAccessProfileDTO> getControllerProfileList();

    /**
     * Boxed Boolean result; null must be handled before unboxing.
     */
    Boolean updateOrCreateControllerProfile(ControllerAccessProfileDTO profilDTO);

    void deleteControllerProfile(int profileId);

    /**
     * clientId is boxed, so null can be passed.
     */
    ControllerAccessProfileDTO getControllerAccessProfileForClient(EnumSport sport, Integer clientId);

    boolean checkPasswordForConfigSport(int configId, String password);

    boolean checkTechPassword(String password);

    void createPasswordForProtocol(int idProtocol, String password);

    boolean checkPasswordForProtocol(int idProtocol, String password);

    void deletePasswordForConfigProtocol(int idProtocol);

    boolean removeTeam(TeamDTO teamDTO);
    /**
     * List form of removeTeam, with one boolean result for the whole list.
     */
    boolean removeTeams(List<TeamDTO> teamDTOList);
}
