/*
 * Describes one board of a configuration: its number, name, player format, four card slots and two
 * options. ConfigCommunicationDTO keeps a list of these and finds one by number. It also tests
 * playerFormat and the first team card's address to decide whether any board in use shows player
 * or team names on an alpha display.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.board;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCardAlphaTeamFormat;

public class BoardConfigurationDTO extends DTO {

    /**
     * Used as the key into ConfigCommunicationDTO's boardUsed map and as the value matched by
     * getBoardWithTheId.
     */
    private int number;
    private String name;
    /**
     * The constructor always assigns this field, so every instance holds the value passed in.
     * ConfigCommunicationDTO counts only values above 0 as a player display, so 0 and -1 both
     * count as none.
     */
    private int playerFormat = -1;
    private CardDTO cardHome;
    private CardDTO cardGuest;
    private CardDTO cardTeamFisrt;
    private CardDTO cardTeamSecond;
    private EnumBoardCardAlphaTeamFormat alphaTeamFormat;
    private boolean boardOfPossession;

    /**
     * Cards are taken in the order home, first team, second team, guest, which differs from the
     * field order and from the toString order (home, guest, first, second). All four share the
     * type CardDTO, so a swapped argument compiles silently; boardOfPossession also comes before
     * alphaTeamFormat here.
     */
    public BoardConfigurationDTO (int number, String name, int playerFormat, CardDTO cardHome, CardDTO cardTeamFisrt, CardDTO cardTeamSecond, CardDTO cardGuest, boolean boardOfPossession, EnumBoardCardAlphaTeamFormat alphaTeamFormat){
        this.number = number;
        this.name = name;
        this.playerFormat = playerFormat;
        this.cardHome = cardHome;
        this.cardTeamFisrt = cardTeamFisrt;
        this.cardTeamSecond = cardTeamSecond;
        this.cardGuest = cardGuest;
        this.boardOfPossession = boardOfPossession;
        this.alphaTeamFormat = alphaTeamFormat;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPlayerFormat() {
        return playerFormat;
    }

    public void setPlayerFormat(int playerFormat) {
        this.playerFormat = playerFormat;
    }

    public CardDTO getCardHome() {
        return cardHome;
    }

    public void setCardHome(CardDTO cardHome) {
        this.cardHome = cardHome;
    }

    public CardDTO getCardTeamFisrt() {
        return cardTeamFisrt;
    }

    public void setCardTeamFisrt(CardDTO cardTeamFisrt) {
        this.cardTeamFisrt = cardTeamFisrt;
    }

    public CardDTO getCardGuest() {
        return cardGuest;
    }

    public void setCardGuest(CardDTO cardGuest) {
        this.cardGuest = cardGuest;
    }

    public boolean isBoardOfPossession() {
        return boardOfPossession;
    }

    public CardDTO getCardTeamSecond() {
        return cardTeamSecond;
    }

    public void setCardTeamSecond(CardDTO cardTeamSecond) {
        this.cardTeamSecond = cardTeamSecond;
    }

    public EnumBoardCardAlphaTeamFormat getAlphaTeamFormat() {
        return alphaTeamFormat;
    }

    public void setAlphaTeamFormat(EnumBoardCardAlphaTeamFormat alphaTeamFormat) {
        this.alphaTeamFormat = alphaTeamFormat;
    }

    public void setBoardOfPossession(boolean boardOfPossession) {
        this.boardOfPossession = boardOfPossession;
    }

    @Override
    public String toString() {
        return "BoardConfigurationDTO{" + "number=" + number + ", name='" + name + '\'' + ", playerFormat=" + playerFormat + ", cardHome=" + cardHome + ", cardGuest=" + cardGuest + ", cardTeamFisrt=" + cardTeamFisrt + ", cardTeamSecond=" + cardTeamSecond + ", alphaTeamFormat=" + alphaTeamFormat + ", boardOfPossession=" + boardOfPossession + '}';
    }
}
