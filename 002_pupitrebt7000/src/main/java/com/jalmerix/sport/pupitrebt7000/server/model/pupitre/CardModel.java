/*
 * Describes one display card: its address, panel size, alpha protocol and whether a player is sent
 * on one line. BoardConfigurationModel holds up to four of these, one per card slot.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.pupitre;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCardAlphaProtocol;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardConfigurationPanelSize;

import java.io.Serializable;

public class CardModel implements Serializable {

    /**
     * A new card starts at address 0, panel size 128x16, protocol NOT_DEFINE and the one-line flag
     * off. No field is null unless a setter is passed null.
     */
    private int address = 0;
    private EnumBoardConfigurationPanelSize size = EnumBoardConfigurationPanelSize.CONFIGURATION_PANEL_SIZE_128x16;
    private EnumBoardCardAlphaProtocol protocol = EnumBoardCardAlphaProtocol.NOT_DEFINE;
    private boolean sendPlayerOnOneLine = false;

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public EnumBoardCardAlphaProtocol getProtocol() {
        return protocol;
    }

    public void setProtocol(EnumBoardCardAlphaProtocol protocol) {
        this.protocol = protocol;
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

    @Override
    public String toString() {
        // Only the address and size are printed; the protocol and the one-line flag are left out.
        return "CardModel{" +
                "address=" + address +
                ", size=" + size +
                '}';
    }
}
