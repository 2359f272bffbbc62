/*
 * Declares the board-facing contract: brightness, scrolling messages, communication
 * configurations, hour display modes, board initialisation, alpha display settings and test modes.
 * It also re-exposes the config-protocol operations under fromProtocol names. Several operations
 * come as overload families, where shorter forms omit trailing arguments or an explicit list of
 * configurations.
 */
package com.jalmerix.sport.pupitrebt7000.share.service;

import com.jalmerix.sport.pupitrebt7000.share.dto.DateDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.AlphaInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.BoardConfigurationDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.BoardsBrightnessDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.BoardsDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ChangeConfigurationCommunicationDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigCommunicationDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigProtocolDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.HardBoardConfigurationDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCommunicationType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeState;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.menu.BoardEvent;

import java.util.List;

public interface BoardService {

    /**
     * Interface fields are implicitly public static final, so every implementation and caller
     * shares this compile-time value of 6.
     */
    int BOARD_MAX = 6;

    void updateStateCommunicationBoard();

    /**
     * The isAlpha flag is passed along with the board id. setBrightnessAlpha and
     * getBrightnessAlpha give a separate form that takes no board id.
     */
    boolean setBrightnessBoard(int boardId, int brightness, boolean isAlpha);

    void setBrightnessAlpha(int brightness);

    int getBrightnessAlpha();

    BoardsBrightnessDTO getBrightnessBoard();

    BoardsDTO getBoardInformation();

     HardBoardConfigurationDTO getCurrentConfigurationBoardOnHard();

    /**
     * Overloads the two-argument form below; this one takes only the time in milliseconds and no
     * message text.
     */
    boolean setScrollMessage(int timeMs);

    boolean setScrollMessage(int timeMs, String message);

    boolean stopScrollMessage();

    List<ConfigCommunicationDTO> getListConfigCommunication();

    void setConfigCommunication(int id);

    ChangeConfigurationCommunicationDTO saveConfigCommunication(ConfigCommunicationDTO communicationModel);

    void deleteConfiguration(int id);

    ConfigCommunicationDTO getConfigCommunication(int id);

    ConfigCommunicationDTO getDefaultConfigCommunication();

    ConfigCommunicationDTO getConfigCommunicationCurrent();

    boolean updateConfigCommunicationModelForAlphaSettings(boolean alpha, boolean alphaForPlayerName);

    void startAutoDetect();

    /**
     * Set the time configuration display mode of the board
     *
     * @param low_hour      Set the hour of the low state
     * @param low_minutes   Set the minutes of the low state
     * @param modeDisplay   Set display mode AM-PM-24H (hour part)
     * @param displaySepMin Actived mode min and sec separated
     */
    void setConfigHourMode(EnumPupitreDateTimeMode modeDisplay, EnumPupitreDateTimeState displaySepMin, int low_hour, int low_minutes);

    /**
     * Each shorter overload drops one more trailing argument of the four-argument form above, so
     * the values for the missing arguments are left to the implementation.
     */
    void setConfigHourMode(EnumPupitreDateTimeMode modeDisplay, EnumPupitreDateTimeState displaySepMin, int low_hour);

    void setConfigHourMode(EnumPupitreDateTimeMode modeDisplay, EnumPupitreDateTimeState displaySepMin);

    void setConfigHourMode(EnumPupitreDateTimeMode modeDisplay);

    boolean setDateBoard(DateDTO date);

    void activeBoardTestMode(boolean on);

    EnumPupitreDateTimeMode getDisplayMode();

    void changeDisplayModeTo(EnumPupitreDateTimeMode mode);

    void setDisplayInSaverMode();

    EnumBoardCommunicationType getCommunicationTypeSupported();

    boolean setBoardOnSecondaryMode();

    boolean setBoardAsMasterMode();

    /**
     * These methods take the same parameters as the config-protocol methods of ProtocolService.
     * However, fromProtocolSetConfigProtocol returns a boolean where
     * ProtocolService.setConfigProtocol returns void.
     */
    List<ConfigProtocolDTO> fromProtocolGetListConfigProtocol();
    ConfigProtocolDTO fromProtocolGetConfigProtocol(int id);
    boolean fromProtocolSetConfigProtocol(int id, boolean activated);

    Integer fromProtocolSaveConfigProtocol(ConfigProtocolDTO configProtocol);

    boolean fromProtocolSaveConfigProtocolWithPassword(ConfigProtocolDTO configProtocol, String password);

    void fromProtocolDeleteConfigurationProtocol(int id);

    void initTempsConnection(ConfigCommunicationDTO configComToInit);
    void resetTempsConnection();

    /**
     * Returns a BoardConfigurationDTO, while initBoardWithoutProtocol returns nothing. Likewise,
     * initAllBoard returns a list while initAllBoardWithoutProtocol returns void.
     */
    BoardConfigurationDTO initBoard(BoardConfigurationDTO config);

    void initBoardWithoutProtocol(BoardConfigurationDTO config);
    List<BoardConfigurationDTO> initAllBoard(List<BoardConfigurationDTO> listConfig);
    void initAllBoardWithoutProtocol(List<BoardConfigurationDTO> listConfig);

    void setBlackingBoard(boolean blacking);

    boolean reloadAlpha();

    /**
     * Takes the same pair of alpha flags as updateConfigCommunicationModelForAlphaSettings; the
     * no-argument form above takes none.
     */
    boolean reloadAlpha(boolean alpha, boolean alphasForPlayerName);

    /**
     * The no-argument form and the list form pair up here, as they do for activateAllAlpha.
     */
    void disableAllAlpha();
    void disableAllAlpha(List<BoardConfigurationDTO> listConfig);

    void activateAllAlpha();
    void activateAllAlpha(List<BoardConfigurationDTO> listConfig);
    void activateAllAlphaOfBoard(BoardConfigurationDTO config);

    boolean getConnexionWithInterfaceState();

    void setInterfaceInfo(String nameCurrentSport, Integer idCurrentConfi);

    boolean getConfigHaveAlpha();

    boolean isConfigHaveAlphaForPlayerName();

    /**
     * A getter and setter pair for the same boolean setting.
     */
    boolean getJustDisplayNumber();
    void setJustDisplayNumber(boolean isJustNumberEnabled);

    void setDisplayAlphaSettings(boolean displayAlphaForTeamNames, boolean displayAlphaForPlayerName);

    AlphaInfoDTO getAlphaInfoDTO();

    boolean isBlanckingBoard();

    void testDigitBoard(boolean active);

    /**
     * Takes ip and port as strings like ProtocolService.testConnection, but with no protocol type.
     */
    boolean testConnectionWithInterface(String ip, String port);

    BoardEvent getLastBoardEvent();
}
