/*
 * Describes one card slot of a board: an address, a panel size, a protocol and a flag for sending
 * a player on one line, all mutable. ConfigCommunicationDTO treats a board's first team card with
 * an address above 0 as a configured team-name display.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.board;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCardAlphaProtocol;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardConfigurationPanelSize;

public class CardDTO extends DTO {

    /**
     * The only constructor overwrites all four initial values. An instance therefore always holds
     * exactly what was passed in, including a null size or protocol.
     */
    private int address =  0;
    private EnumBoardConfigurationPanelSize size;
    private EnumBoardCardAlphaProtocol protocol = EnumBoardCardAlphaProtocol.NOT_DEFINE;
    private boolean sendPlayerOnOneLine = false;


    public CardDTO (int adress, EnumBoardConfigurationPanelSize size, EnumBoardCardAlphaProtocol protocol, boolean sendPlayerOnOneLine){
        this.address = adress;
        this.size = size;
        this.protocol = protocol;
        this.sendPlayerOnOneLine = sendPlayerOnOneLine;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public EnumBoardCardAlphaProtocol getProtocol() {
        return protocol;
    }

    public void setProtocol(EnumBoardCardAlphaProtocol proto) {
        protocol = proto;
    }

    public EnumBoardConfigurationPanelSize getSize() {
        return size;
    }

    public void setSize(EnumBoardConfigurationPanelSize size) {
        this.size = size;
    }

    public boolean isSendPlayerOnOneLine() {
        return sendPlayerOnOneLine;
    }

    public void setSendPlayerOnOneLine(boolean sendPlayerOnOneLine) {
        this.sendPlayerOnOneLine = sendPlayerOnOneLine;
    }

}
