/*
 * Holds a full communication configuration: identity and state flags, interface address and port,
 * link and modem settings, the list of per-board configurations, a map of which board numbers are
 * in use, and display options. Besides getters and setters, it answers three queries by scanning
 * boardConfig. These fetch a board by number, and check whether any board in use is set up to show
 * player names or team names on the alpha display. The two name checks look up boardUsed by each
 * board's number, so the list and the map must be filled consistently before either check is
 * called.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.board;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCommunicationType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardFamily;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardModemHFVersion;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardNumberPlot;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardTypeBoard;

import java.util.List;
import java.util.Map;

public class ConfigCommunicationDTO extends DTO {

    private int id;
    private boolean created = false;
    private boolean activated = false;
    private String text;
    private String fieldName;
    private String ipAdressInterface;
    private int portInterface;


    private EnumBoardCommunicationType communicationType;
    private EnumBoardModemHFVersion modemHFVersion;
    private EnumBoardFamily boardFamily;
    private EnumBoardTypeBoard boardMasterType;
    private EnumBoardNumberPlot numberPlot;
    private int channelNumber;
    private int installationNumber;
    /**
     * Kept in list order. getBoardWithTheId returns the first match in this order, and all three
     * query methods iterate this list, so it must be non-null before any of them is called.
     */
    private List<BoardConfigurationDTO> boardConfig;
    /**
     * Keyed by board number, with true for boards in use. The name checks unbox the value found
     * for a board. A board number with no entry, or with a null value, throws NullPointerException
     * at that point.
     */
    private Map<Integer, Boolean> boardUsed;

    private boolean useFibaFont;
    private boolean displayRight;
    private int     alphaBrightness;


    /**
     * The parameter order differs widely from the field order, and several neighbours share a
     * type. channelNumber, installationNumber and portInterface are ints; text, ipAdressInterface
     * and fieldName are Strings. A swapped argument therefore compiles silently. The list and the
     * map are stored as references, so later changes made through the caller's copies show up
     * here.
     */
    public ConfigCommunicationDTO(int id,
                                  boolean created,
                                  boolean activated,
                                  String text,
                                  EnumBoardModemHFVersion modemHFVersion,
                                  EnumBoardFamily boardFamily,
                                  EnumBoardTypeBoard boardMasterType,
                                  int channelNumber,
                                  EnumBoardCommunicationType communicationType,
                                  int installationNumber,
                                  EnumBoardNumberPlot numberPlot,
                                  Map<Integer, Boolean> boardUsed,
                                  List<BoardConfigurationDTO> boardConfig,
                                  String ipAdressInterface,
                                  int portInterface,
                                  String fieldName,
                                  boolean useFibaFont,
                                  boolean displayRight,
                                  int alphaBrightness){
        this.boardFamily = boardFamily;
        this.boardMasterType = boardMasterType;
        this.channelNumber = channelNumber;
        this.communicationType = communicationType;
        this.created = created;
        this.activated = activated;
        this.id = id;
        this.installationNumber = installationNumber;
        this.text = text;
        this.boardUsed = boardUsed;
        this.modemHFVersion = modemHFVersion;
        this.numberPlot = numberPlot;
        this.boardConfig = boardConfig;
        this.ipAdressInterface = ipAdressInterface;
        this.portInterface = portInterface;
        this.fieldName = fieldName;
        this.useFibaFont = useFibaFont;
        this.displayRight = displayRight;
        this.alphaBrightness = alphaBrightness;
    }

    public int getId() { return this.id; }

    public void setId(int id) { this.id = id; }

    public boolean isActivated() { return this.activated; }

    public boolean isCreated() { return this.created; }

    public String getText() { return this.text; }

    public EnumBoardCommunicationType getCommunicationType() { return this.communicationType; }

    public EnumBoardFamily getBoardFamily() { return this.boardFamily; }

    public void setCommunicationType(EnumBoardCommunicationType communicationType) { this.communicationType = communicationType; }

    public EnumBoardModemHFVersion getModemHFVersion() { return modemHFVersion; }

    public int getChannelNumber() { return channelNumber; }

    public EnumBoardTypeBoard getBoardMasterType() { return boardMasterType; }

    public void setBoardMasterType(EnumBoardTypeBoard boardMasterType) { this.boardMasterType = boardMasterType; }

    public EnumBoardNumberPlot getNumberPlot() { return this.numberPlot; }

    public int getInstallationNumber() { return installationNumber; }

    public void setCreated(boolean created) { this.created = created; }

    public String getFieldName() { return fieldName; }

    public void setInstallationNumber(int installationNumber) { this.installationNumber = installationNumber; }

    public void setText(String text) { this.text = text; }

    public List<BoardConfigurationDTO> getBoardConfig() { return boardConfig; }

    public void setModemHFVersion(EnumBoardModemHFVersion modemHFVersion) { this.modemHFVersion = modemHFVersion; }

    public void setBoardConfig(List<BoardConfigurationDTO> boardConfig) { this.boardConfig = boardConfig; }

    public Map<Integer, Boolean> getBoardUsed() { return boardUsed; }

    public void setNumberPlot(EnumBoardNumberPlot numberPlot) { this.numberPlot = numberPlot; }

    public void setBoardUsed(Map<Integer, Boolean> boardUsed) { this.boardUsed = boardUsed; }

    public void setActivated(boolean activated) { this.activated = activated; }

    public void setBoardFamily(EnumBoardFamily boardFamily) { this.boardFamily = boardFamily; }

    public void setChannelNumber(int channelNumber) { this.channelNumber = channelNumber; }

    /**
     * Searches linearly and returns the first board whose number equals boardId, or null when none
     * matches. With duplicate numbers the earlier entry wins: for boards numbered 1, 2, 2, asking
     * for 2 returns the second list element.
     */
    public BoardConfigurationDTO getBoardWithTheId(int boardId) {
        for(BoardConfigurationDTO boardConfigurationDTO : this.boardConfig){
            if (boardConfigurationDTO.getNumber() == boardId){
                return boardConfigurationDTO;
            }
        }
        return null;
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

    public boolean getUseFibaFont() { return this.useFibaFont; }

    public void setUseFibaFont(boolean useFibaFont) { this.useFibaFont = useFibaFont; }

    public boolean getDisplayRight() { return this.displayRight; }

    public void setDisplayRight(boolean displayRight) { this.displayRight = displayRight; }

    public int getAlphaBrightness() { return this.alphaBrightness; }

    public void setAlphaBrightness(int alphaBrightness) { this.alphaBrightness = alphaBrightness; }

    /**
     * Returns true when at least one board has playerFormat above 0 and is marked true in
     * boardUsed; an empty boardConfig gives false. The loop does not stop at the first hit.
     * Example: board 1 with playerFormat -1 and board 2 with playerFormat 3 mapped to true give
     * true, but with board 2 mapped to false the result is false.
     */
    public boolean isConfigDisplayOnAlphaPlayerName(){
        boolean res = false;
        for (BoardConfigurationDTO boardConfigurationDTO : boardConfig){
            // Because && short-circuits, boardUsed is read only for boards with playerFormat above
            // 0, so the missing-key rule applies just to those boards.
            if(boardConfigurationDTO.getPlayerFormat() > 0 && getBoardUsed().get(boardConfigurationDTO.getNumber())){
                res = true;
            }
        }
        return res;
    }

    /**
     * Same scan as the player-name check, but it looks only at the first team card's address; the
     * second team, home and guest cards are ignored. Every entry needs a non-null cardTeamFisrt,
     * because it is dereferenced for each board. Example: addresses 0 and 5 give true when the
     * second board is marked used.
     */
    public boolean isConfigDisplayOnAlphaTeamName(){
        boolean res = false;
        for (BoardConfigurationDTO boardConfigurationDTO : boardConfig){
            // The address test runs first, so boardUsed is consulted only for boards whose first
            // team card address is above 0.
            if(boardConfigurationDTO.getCardTeamFisrt().getAddress() > 0 && getBoardUsed().get(boardConfigurationDTO.getNumber())){
                res = true;
            }
        }
        return res;
    }

    @Override
    public String toString() {
        // Builds a JSON-shaped string in which every scalar value, numbers and booleans included,
        // is wrapped in quotes. boardConfig and boardUsed are inserted unquoted, as their own
        // toString output.
        return "{" +
                "\"ConfigCommunicationDTO\":{" +
                "        \"id\":\"" + id + "\", " +
                "        \"created\":\"" + created + "\", " +
                "        \"activated\":\"" + activated + "\", " +
                "        \"text\":\"" + text + "\", " +
                "        \"fieldName\":\"" + fieldName + "\", " +
                "        \"ipAdressInterface\":\"" + ipAdressInterface + "\", " +
                "        \"portInterface\":\"" + portInterface + "\", " +
                "        \"communicationType\":\"" + communicationType + "\", " +
                "        \"modemHFVersion\":\"" + modemHFVersion + "\", " +
                "        \"boardFamily\":\"" + boardFamily + "\", " +
                "        \"boardMasterType\":\"" + boardMasterType + "\", " +
                "        \"numberPlot\":\"" + numberPlot + "\", " +
                "        \"channelNumber\":\"" + channelNumber + "\", " +
                "        \"installationNumber\":\"" + installationNumber + "\", " +
                "        \"boardConfig\":" + boardConfig + ", " +
                "        \"boardUsed\":" + boardUsed + ", " +
                "        \"useFibaFont\":\"" + useFibaFont + "\", " +
                "        \"displayRight\":\"" + displayRight + "\", " +
                "        \"alphaBrightness\":\"" + alphaBrightness + "\"" +
                "}" +
                '}';
    }
}
