package com.jalmerix.sport.pupitrebt7000.share.service;

import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.share.dto.ConnectionDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.KeyboardBrightnessDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PlugDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ScrollMessageDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumPower;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.hdmi.EnumHdmiMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumAdbType;

import java.util.List;
import java.util.Map;

/**
 * Service de gestion de pupitre pour le serveur.
 */
public interface PupitreService {

    // ── Menu IDs ──────────────────────────────────────────────────────────────

    int MENU_GENERAL_GRP = 99000000;
    /**
     * Menu ids are 99, then a two-digit group, then a four-digit entry. Children take the numbers
     * right after their parent, e.g. 99020010 then 99020011 to 99020013. All these ids share one
     * numeric space, so a new id must differ from every other one here.
     */
    int MENU_GENERAL_GRP_SPORT_CLUB = 99010000;
    int MENU_GENERAL_GRP_SPORT_CLUB_SWITCH_TEAM = 99010001;
    int MENU_GENERAL_GRP_SPORT_CLUB_LIST_SPORT = 99010003;
    int MENU_GENERAL_GRP_SYSTEM = 99020000;
    int MENU_GENERAL_GRP_SYSTEM_VERSION = 99020010;
    int MENU_GENERAL_GRP_SYSTEM_VERSION_MAJ_SCOREBOARD = 99020011;
    int MENU_GENERAL_GRP_SYSTEM_VERSION_MAJ_BOARD = 99020012;
    int MENU_GENERAL_GRP_SYSTEM_VERSION_MAJ_SPORT = 99020013;
    int MENU_GENERAL_GRP_SYSTEM_HELP = 99020020;
    int MENU_GENERAL_PRM_SYSTEM_LANGUAGE = 99020030;
    int MENU_GENERAL_GRP_SYSTEM_TEST = 99020040;
    int MENU_GENERAL_GRP_SYSTEM_BACK_FACTORY_DEFAULTS = 99020050;
    int MENU_GENERAL_GRP_SYSTEM_BACK_FACTORY_DEFAULTS_SAVE = 99020051;
    int MENU_GENERAL_GRP_SYSTEM_BACK_FACTORY_DEFAULTS_SAVE_SPORT = 99020052;
    int MENU_GENERAL_GRP_SYSTEM_BACK_FACTORY_DEFAULTS_LOAD_SPORT = 99020053;
    int MENU_GENERAL_GRP_SYSTEM_BACK_FACTORY_DEFAULTS_INSTALL = 99020054;
    int MENU_GENERAL_GRP_SYSTEM_BACK_FACTORY_DEFAULTS_FACTORY = 99020055;
    int MENU_GENERAL_GRP_SYSTEM_DEBUG = 99020060;
    int MENU_GENERAL_PRM_SYSTEM_SERIAL_NUMBER = 99020070;
    int MENU_GENERAL_PRM_SYSTEM_FIRST_STARTUP = 99020080;
    int MENU_GENERAL_GRP_SYSTEM_PROD_CEM = 99020090;
    int MENU_GENERAL_GRP_DISPLAY = 99030000;
    int MENU_GENERAL_GRP_DISPLAY_HOUR_DATE = 99030002;
    int MENU_GENERAL_PRM_DISPLAY_HOUR_DATE_OUT_GAME_MODE = 99030003;
    int MENU_GENERAL_PRM_DISPLAY_HOUR_DATE_FORMAT_MODE = 99030004;
    int MENU_GENERAL_PRM_DISPLAY_HOUR_DATE_OUT_GAME_MODE_ID_MSG = 99030005;
    /**
     * Temperature starts at 99030040 with children 41 and 42, leaving a gap after 99030005 in the
     * display group.
     */
    int MENU_GENERAL_GRP_DISPLAY_TEMPERATURE = 99030040;
    int MENU_GENERAL_GRP_DISPLAY_TEMPERATURE_DISPLAY = 99030041;
    int MENU_GENERAL_PRM_DISPLAY_TEMPERATURE_OFFSET = 99030042;
    /**
     * Scoreboard children start at 99040100, not at the group id plus one, so a child number need
     * not follow its parent directly.
     */
    int MENU_GENERAL_GRP_SCOREBOARD = 99040000;
    int MENU_GENERAL_PRM_SCOREBOARD_MODE = 99040100;
    int MENU_GENERAL_PRM_SCOREBOARD_MULTI = 99040101;
    int MENU_GENERAL_GRP_COMMUNICATION_CONNECTIVITY = 99050000;
    int MENU_GENERAL_GRP_COMMUNICATION_CONNECTIVITY_COM = 99050001;
    int MENU_GENERAL_PRM_COMMUNICATION_CONNECTIVITY_COM_TYPE = 99050002;
    int MENU_GENERAL_PRM_COMMUNICATION_CONNECTIVITY_COM_NUM_INSTALL = 99050003;
    int MENU_GENERAL_PRM_COMMUNICATION_CONNECTIVITY_COM_NUM_CANAL = 99050004;
    int MENU_GENERAL_PRM_COMMUNICATION_CONNECTIVITY_COM_FAMILY = 99050005;
    int MENU_GENERAL_PRM_COMMUNICATION_CONNECTIVITY_COM_MODEM = 99050006;
    int MENU_GENERAL_PRM_COMMUNICATION_CONNECTIVITY_COM_LIMIT = 99050007;
    /**
     * Ids in group 05 are not contiguous: 99050007 is followed by 99050030, and later by 99050050.
     */
    int MENU_GENERAL_GRP_COMMUNICATION_CONNECTIVITY_SCOREBOARDS_CONFIGURATION = 99050030;
    int MENU_GENERAL_GRP_VARIOUS = 99060000;
    int MENU_GENERAL_GRP_VARIOUS_PRM_TEXT_WELCOME = 99060001;
    int MENU_GENERAL_PRM_VARIOUS_EXTINCTION_AUTO_SCOREBOARD = 99060002;
    int MENU_GENERAL_GRP_VARIOUS_HISTORIC_ACCESS = 99060003;
    int MENU_GENERAL_PRM_VARIOUS_TIME_AUTO_REBOOT = 99060004;
    int MENU_GENERAL_PRM_VARIOUS_TIME_SCOREAPP_AUTO_REBOOT = 99060005;
    /**
     * Named under VARIOUS, but it uses group 07 rather than the 06 range of the other VARIOUS ids.
     */
    int MENU_GENERAL_GRP_VARIOUS_ECO_MODE = 99070000;
    int MENU_GENERAL_GRP_VARIOUS_ECO_MODE_POWER_TIMEOUT_1 = 99070001;
    int MENU_GENERAL_GRP_VARIOUS_ECO_MODE_POWER_TIMEOUT_2 = 99070002;
    int MENU_GENERAL_GRP_VARIOUS_ECO_MODE_BATTERY_TIMEOUT_1 = 99070003;
    int MENU_GENERAL_GRP_VARIOUS_ECO_MODE_BATTERY_TIMEOUT_2 = 99070004;
    int MENU_GENERAL_GRP_SOUND = 99080000;
    int MENU_GENERAL_GRP_SOUND_HORN_FOR_JACK = 99080001;
    int MENU_GENERAL_GRP_SOUND_HORN_FOR_LAYOUT = 99080002;
    int MENU_GENERAL_GRP_SOUND_JACK_OUTPUT_MUTE = 99080003;
    int MENU_GENERAL_GRP_SOUND_JACK_OUTPUT_VOLUME = 99080004;
    int MENU_GENERAL_GRP_SOUND_BUZZER_OUTPUT_MUTE = 99080005;
    int MENU_GENERAL_GRP_SOUND_BUZZER_OUTPUT_VOLUME = 99080006;
    /**
     * Declared after the sound group but numbered in the 06 range. 99060009 leads its own
     * children, 10 to 12.
     */
    int MENU_GENERAL_GRP_VARIOUS_BOOT_ANIMATION = 99060009;
    int MENU_GENERAL_PRM_VARIOUS_BOOT_ANIMATION_ACTIVATE = 99060010;
    int MENU_GENERAL_PRM_VARIOUS_BOOT_ANIMATION_TEXT = 99060011;
    int MENU_GENERAL_PRM_VARIOUS_BOOT_ANIMATION_IMAGE = 99060012;
    /**
     * Fills 99060006, between auto reboot at 99060005 and boot animation at 99060009. Check the
     * gaps in group 06 before picking a new id.
     */
    int MENU_GENERAL_PRM_VARIOUS_DEVICE_NAME = 99060006;
    /**
     * Protocol sits in group 05 at 99050050, well after its siblings.
     */
    int MENU_GENERAL_GRP_COMMUNICATION_CONNECTIVITY_PROTOCOL = 99050050;

    // ── Default values ────────────────────────────────────────────────────────
    String DEFAULT_SCOREPAD_NAME = "Scorepad";
    /**
     * The default app name is this prefix plus a letter: "SCOREAPP_" + "A" gives "SCOREAPP_A".
     * Keep both constants in step if the prefix changes.
     */
    String DEFAULT_SCOREAPP_NAME_STRUCT = "SCOREAPP_";
    String DEFAULT_SCOREAPP_NAME = "SCOREAPP_A";
    /**
     * Interface fields are implicitly public static final, so these defaults are compile-time
     * constants copied into calling classes. Changing a value means rebuilding those callers.
     */
    int DEFAULT_BRIGHTNESS_ECO_MODE_1 = 35;
    int DEFAULT_BRIGHTNESS_ECO_MODE_2 = 0;

    /**
     * Get structure parameters.
     *
     * @param supervised type of the connected user.
     * @return parameters sport.
     */
    ParametersSportDTO getStructureParameters(final EnumTypeUser supervised);

    /**
     * Get structure parameters for technical menu.
     *
     * @return parameters sport.
     */
    ParametersSportDTO getStructureParametersForTechMenu();

    /**
     * select the appropriate sport.
     *
     * @param idSport sport selected.
     */
    void selectSport(int idSport);

    /**
     * Export parameters.
     */
    String exportStrucutreParam();

    /**
     * Save parameters.
     *
     * @param mapParam map parameters updated.
     * @return is parameters saved?
     */
    boolean saveParameters(Map<Integer, Object> mapParam);

    /**
     * Is the param can be long tap on ?
     *
     * @param idParam parameter id
     * @return is available the long tap ?
     */
    boolean isParamLongConfig(Integer idParam);

    /**
     * Get list Animation by sport
     *
     * @param sport sport
     * @return list animations
     */
    List<ScrollMessageDTO> getListMessage(EnumSport sport);

    /**
     * Get list available Animations only
     *
     * @param sport sport
     * @return list animations
     */
    List<ScrollMessageDTO> getListMessageForEdit(EnumSport sport);

    /**
     * Save an Animation.
     *
     * @param mess animation
     * @return index animation
     */
    int saveScroolMessage(ScrollMessageDTO mess);

    /**
     * Delete Animation
     *
     * @param index animation index
     * @return deleted
     */
    boolean deleteScrollMessage(int index);

    /**
     * Delete list of animations.
     *
     * @param listMessageToDelete list of animations to delete
     * @return animation deleted?
     */
    boolean deleteScrollMessages(List<ScrollMessageDTO> listMessageToDelete);

    /**
     * Launch asynchrone battery check.
     */
    void updateBattery();

    /**
     * Power off.
     *
     * @param entity power target.
     * @return is launch process OK?
     */
    boolean powerOff(EnumPower entity);

    /**
     * Get the reboot time.
     *
     * @return reboot time.
     */
    String getRebootTime();

    /**
     * Get the scorepad reboot time.
     *
     * @return reboot time.
     */
    long getRebootTimeScorepad();

    /**
     * Change auto reboot.
     */
    void setRebootTime(String newRebootTime, long newRebootTimeScorepad);

    /**
     * Reboot the pupitre.
     *
     * @return is reboot launched?
     */
    boolean reset();

    /**
     * Reboot the pupitre before an update.
     *
     * @return is reboot launched?
     */
    boolean resetBeforeUpdate();

    /**
     * Lock scoreboard.
     *
     * @param lock to true to lock
     * @return is process OK?
     */
    boolean lockScoreboard(boolean lock);

    /**
     * Enable/Disable one button.
     *
     * @param button enumeration button
     * @return if process OK
     */
    boolean changeButtonConfiguration(EnumConfigButton button);

    /**
     * Enable/Disable one button.
     *
     * @param button enumeration button
     * @param enable to true to enable
     * @return if process OK
     */
    boolean changeButtonConfiguration(EnumConfigButton button, boolean enable);

    /**
     * Send the welcome text.
     */
    void fireWelcomeText();

    /**
     * Send the name device.
     */
    void fireNameDevice();

    /**
     * Send the new PIN code.
     *
     * @param pinNumber if pinEnabled is true code PIN as string.
     * @param pinEnabled to true if pin is enabled.
     */
    void fireWearPINEvent(final String pinNumber, final boolean pinEnabled);

    /**
     * Send the connection event.
     *
     * @param status is authent.
     */
    void fireWearConnectionEvent(boolean status);

    /**
     * Get default parameters.
     *
     * @param user connected user.
     * @return parameters.
     */
    ParametersSportDTO getDefaultParamsCommunication(EnumTypeUser user);

    /**
     * Get elemnt plugged on pupitre
     *
     * @return plugged elements
     */
    PlugDTO getPlugElements();

    /**
     * Set a new HDMI mode.
     *
     * @param mode HDMI mode.
     * @return new hdmi mode saved.
     */
    boolean setHdmiMode(EnumHdmiMode mode);

    /**
     * Get hdmi current mode saved.
     *
     * @return hdmi mode.
     */
    EnumHdmiMode getHdmiMode();

    /**
     * Remove all user datas.
     *
     * @return are datas removed?
     */
    boolean deleteUserData();

    /**
     * @return locale used.
     */
    String getLocale();

    /**
     * Save new language.
     *
     * @param language new language
     * @return new language saved.
     */
    boolean saveLanguage(final String language);

    /**
     * @return serial number.
     */
    String getSerialNumber();

    /**
     * Update serial number.
     */
    void updateSerialNumber();

    /**
     * Set the name of the pupitre.
     */
    void setName(final String name);

    /**
     * @return the name of the pupitre
     */
    String getName();

    /**
     * Set the image displayed at startup.
     */
    void setImageBoot(final String imageName);

    /**
     * @return the image displayed at startup
     */
    String getImageBoot();

    /**
     * @return is the image at startup activated?
     */
    Boolean isActivateImageBoot();

    /**
     * @return the text display at startup
     */
    String getTextImageBoot();

    /**
     * Set the pupitre mode.
     */
    void setPupitreMode(EnumPupitreState state);

    /***
     * Activate or Unactivate the beep
     ***/
    void beep(final boolean enable);

    /**
     * Activate/Deactivate ADB.
     *
     * @param type The type of ADB.
     * @return is ADB active
     */
    boolean activeADBBy(EnumAdbType type);

    /**
     * Get the connection state.
     *
     * @return the connection state.
     */
    ConnectionDTO getConnectionState();

    /**

     * Get the config model pupitre.

     *

     * @return the config model pupitre.

     */

    ConfigModel getConfigModelPupitre();



    /**

     * Update the plugged elements.

     *

     */

    void updatePlugElements();



    /**

     * Change the boot animation.

     */

    void changeBootAnimation();



    /**

     * Fire the current pupitre mode event.

     */

    void fireCurrentPupitreModeEvent();

    /**
     * Both liveness checks return a bare boolean, with no cause given for false.
     */
    boolean checkBoxproAlive();

    boolean checkWearAlive();

    /**
     * Check if Scorepad is started.
     *
     * @return true if Scorepad service has been initialized.
     */
    boolean isScorepadStarted();

    /**
     * Set Scorepad started flag.
     */
    void setScorepadStarted(boolean started);

    /**
     * Get keyboard brightness.
     *
     * @return keyboard brightness
     */
    KeyboardBrightnessDTO getKeyboardBrightness();

    /**
     * Set keyboard brightness.
     *
     * @return boolean result of set
     */
    boolean setKeyboardBrightness(int brightness);

    /**
     * Six Strings are followed by six Map<EnumSport, String>, in home/visitor pairs for long,
     * short and abbreviation texts. Swapping two arguments of the same type still compiles, so
     * keep the order exact.
     */
    void updateDefaultTeamsTrads(String homeTeamString,
            String visitorTeamString,
            String homePlayerString,
            String visitorPlayerString,
            String courseString,
            String corpsString,
            Map<EnumSport, String> homeMapLongText,
            Map<EnumSport, String> visitorMapLongText,
            Map<EnumSport, String> homeMapShortText,
            Map<EnumSport, String> visitorMapShortText,
            Map<EnumSport, String> homeMapAbbreviationText,
            Map<EnumSport, String> visitorMapAbbreviationText);

    String getIpMaster();

    /**
     * This interface offers no way to reset first startup. markFirstStartUpAsDone takes no
     * argument, so the state can only move one way through it.
     */
    boolean isFirstSetup();

    void markFirstStartUpAsDone();

    /**
     * setWebServerReady and notifyDaemonIfServerReady take no arguments. Readiness is held inside
     * the implementation, not passed in by the caller.
     */
    void setWebServerReady();

    void notifyDaemonIfServerReady();

    void wakeUpBoard();

    /**
     * The flag is followed by four plain int ratios: ratio 1 and 2 priority, then ratio 1 and 2
     * battery priority. Swapping any two still compiles.
     */
    boolean setKeyboardEcoMode(boolean activated, int ratio1priority, int ratio2priority, int ratio1batteryPriority, int ratio2batteryPriority);
}
