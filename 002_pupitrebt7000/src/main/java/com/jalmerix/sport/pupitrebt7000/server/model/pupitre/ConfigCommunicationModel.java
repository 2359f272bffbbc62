/*
 * Holds one communication setup for a terminal box. It records whether the setup has been created
 * and activated, the interface address and port, the communication type, board family, master
 * board type and link settings, a map of which boards are in use, and a list of
 * BoardConfigurationModel entries with their cards. Display options sit beside these: the FIBA
 * font, right display and alpha brightness. Every field is a plain value with a getter and setter
 * and no validation. toString renders the whole tree, each board configuration included, as
 * JSON-like text.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.pupitre;

import com.jalmerix.sport.pupitrebt7000.server.model.ObjectModel;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCommunicationType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardFamily;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardModemHFVersion;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardNumberPlot;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardTypeBoard;

import java.util.List;
import java.util.Map;

public class ConfigCommunicationModel extends ObjectModel {

    private boolean created = false;              // donne l'information si la configuration de la termbox a été fait ou pas.
    private boolean activated = false;            // active ou pas la configuration lors du redemarage.
    /**
     * The string fields have no default and stay null until set.
     */
    private String text;
    /**
     * The address and port are stored as given; the port defaults to 0 and its range is not
     * checked.
     */
    private String ipAdressInterface;
    private String fieldName;
    private int portInterface;
    /**
     * The enum fields, like the strings, start null. Only the booleans and ints have defaults,
     * false and 0.
     */
    private EnumBoardCommunicationType communicationType; // type de la connection de la terminal box
    private EnumBoardFamily boardFamily;          // famille de la terminal box
    private EnumBoardTypeBoard boardMasterType;   // type de pupitre utiliser
    private int channelNumber;                    // numero de chanel de la communicaiton
    private int installationNumber;
    private EnumBoardModemHFVersion modemHFVersion;
    private EnumBoardNumberPlot enumBoardNumberPlot;              // nombre de plot blanc/noir
    /**
     * The map and the list both start null. The getters return whatever reference was set, so
     * callers must handle null, and any change to a returned collection also changes this model.
     */
    private Map<Integer, Boolean> boardUsed;      // tableau des terminaux utilisé
    private List<BoardConfigurationModel> boardConfig;
    private boolean useFibaFont;
    private boolean displayRight;
    /**
     * Stored as given; no range is enforced here.
     */
    private int alphaBrightness;

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public EnumBoardFamily getBoardFamily() {
        return boardFamily;
    }

    public void setBoardFamily(EnumBoardFamily boardFamily) {
        this.boardFamily = boardFamily;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    public EnumBoardCommunicationType getCommunicationType() {
        return communicationType;
    }

    public void setCommunicationType(EnumBoardCommunicationType communicationType) {
        this.communicationType = communicationType;
    }

    public boolean isCreated() {
        return created;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    public int getInstallationNumber() {
        return installationNumber;
    }

    public void setInstallationNumber(int installationNumber) {
        this.installationNumber = installationNumber;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public Map<Integer, Boolean> getBoardUsed() {
        return boardUsed;
    }

    public void setBoardUsed(Map<Integer, Boolean> boardUsed) {
        this.boardUsed = boardUsed;
    }

    public EnumBoardNumberPlot getEnumBoardNumberPlot() {
        return enumBoardNumberPlot;
    }

    public void setEnumBoardNumberPlot(EnumBoardNumberPlot enumBoardNumberPlot) {
        this.enumBoardNumberPlot = enumBoardNumberPlot;
    }

    public EnumBoardTypeBoard getBoardMasterType() {
        return boardMasterType;
    }

    public void setBoardMasterType(EnumBoardTypeBoard boardMasterType) {
        this.boardMasterType = boardMasterType;
    }

    public EnumBoardModemHFVersion getModemHFVersion() {
        return modemHFVersion;
    }

    public void setModemHFVersion(EnumBoardModemHFVersion modemHFVersion) {
        this.modemHFVersion = modemHFVersion;
    }

    public List<BoardConfigurationModel> getBoardConfig() {
        return boardConfig;
    }

    /**
     * Only the list reference is kept and the entries are not copied, so later changes to the
     * caller's list also show up here.
     */
    public void setBoardConfig(List<BoardConfigurationModel> boardConfig) {
        this.boardConfig = boardConfig;
    }

    public String getIpAdressInterface() {
        return ipAdressInterface;
    }

    public void setIpAdressInterface(String ipAdressInterface) {
        this.ipAdressInterface = ipAdressInterface;
    }

    public int getPortInterface() {
        return portInterface;
    }

    public void setPortInterface(int portInterface) {
        this.portInterface = portInterface;
    }

    public boolean getUseFibaFont() {
        return useFibaFont;
    }

    public void setUseFibaFont(boolean useFibaFont) {
        this.useFibaFont = useFibaFont;
    }

    public boolean getDisplayRight() {
        return displayRight;
    }

    public void setDisplayRight(boolean displayRight) {
        this.displayRight = displayRight;
    }

    public int getAlphaBrightness() {
        return alphaBrightness;
    }

    public void setAlphaBrightness(int alphaBrightness) {
        this.alphaBrightness = alphaBrightness;
    }

    @Override
    public String toString() {
        // Builds JSON-like text by hand. Every scalar is wrapped in quotes, booleans and numbers
        // included, so a port of 8080 appears as "portInterface":"8080" and a null text appears as
        // "text":"null". boardUsed and boardConfig are inserted without quotes through their own
        // toString. A HashMap therefore shows as {1=true, 2=false}, and each board shows as
        // BoardConfigurationModel{...}.
        return "{" +
                "\"ConfigCommunicationModel\":{" +
                "        \"created\":\"" + created + "\"" +
                ",         \"activated\":\"" + activated + "\"" +
                ",         \"text\":\"" + text + "\"" +
                ",         \"ipAdressInterface\":\"" + ipAdressInterface + "\"" +
                ",         \"fieldName\":\"" + fieldName + "\"" +
                ",         \"portInterface\":\"" + portInterface + "\"" +
                ",         \"communicationType\":\"" + communicationType + "\"" +
                ",         \"boardFamily\":\"" + boardFamily + "\"" +
                ",         \"boardMasterType\":\"" + boardMasterType + "\"" +
                ",         \"channelNumber\":\"" + channelNumber + "\"" +
                ",         \"installationNumber\":\"" + installationNumber + "\"" +
                ",         \"modemHFVersion\":\"" + modemHFVersion + "\"" +
                ",         \"enumBoardNumberPlot\":\"" + enumBoardNumberPlot + "\"" +
                ",         \"boardUsed\":" + boardUsed +
                ",         \"boardConfig\":" + boardConfig +
                ",         \"useFibaFont\":\"" + useFibaFont + "\"" +
                ",         \"displayRight\":\"" + displayRight + "\"" +
                ",         \"alphaBrightness\":\"" + alphaBrightness + "\"" +
                "}" +
                "}";
    }
}
