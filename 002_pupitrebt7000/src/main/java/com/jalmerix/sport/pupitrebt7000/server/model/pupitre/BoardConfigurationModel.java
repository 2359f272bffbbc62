/*
 * Holds the settings of one board: a number, a name, a player format, four CardModel slots (home,
 * guest, first team and second team), the alpha team format and a possession flag.
 * ConfigCommunicationModel keeps a list of these. Because the class is Serializable, every
 * CardModel it points to is serialized along with it. Only plain getters and setters are offered,
 * and nothing checks one field against another.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.pupitre;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCardAlphaTeamFormat;

import java.io.Serializable;

public class BoardConfigurationModel implements Serializable {

    private int number;
    /**
     * Starts as an empty string rather than null, so callers and toString get text until setName
     * is passed null.
     */
    private String name = "";
    private int playerFormat;
    /**
     * All four card slots start null and stay null until set, so code that reads a card must check
     * for null first.
     */
    private CardModel cardHome;
    private CardModel cardGuest;
    private CardModel cardTeamFirst;
    private CardModel cardTeamSecond;
    /**
     * Defaults to FORMAT_7 when never set.
     */
    private EnumBoardCardAlphaTeamFormat alphaTeamFormat = EnumBoardCardAlphaTeamFormat.FORMAT_7;
    private boolean boardOfPossession;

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

    public CardModel getCardHome() {
        return cardHome;
    }

    public void setCardHome(CardModel cardHome) {
        this.cardHome = cardHome;
    }

    public CardModel getCardTeamFirst() {
        return cardTeamFirst;
    }

    public void setCardTeamFirst(CardModel cardTeamFirst) {
        this.cardTeamFirst = cardTeamFirst;
    }

    public CardModel getCardTeamSecond() {
        return cardTeamSecond;
    }

    public void setCardTeamSecond(CardModel cardTeamSecond) {
        this.cardTeamSecond = cardTeamSecond;
    }

    public EnumBoardCardAlphaTeamFormat getAlphaTeamFormat() {
        return alphaTeamFormat;
    }

    public void setAlphaTeamFormat(EnumBoardCardAlphaTeamFormat alphaTeamFormat) {
        this.alphaTeamFormat = alphaTeamFormat;
    }

    public CardModel getCardGuest() {
        return cardGuest;
    }

    public void setCardGuest(CardModel cardGuest) {
        this.cardGuest = cardGuest;
    }

    public boolean isBoardOfPossession() {
        return boardOfPossession;
    }

    public void setBoardOfPossession(boolean boardOfPossession) {
        this.boardOfPossession = boardOfPossession;
    }

    @Override
    public String toString() {
        // Prints the number, name, player format and the home, first team and guest cards. The
        // first team card appears under the label cardTeam. The second team card, the alpha format
        // and the possession flag are not printed.
        return "BoardConfigurationModel{" +
                "number=" + number +
                ", name='" + name + '\'' +
                ", playerFormat=" + playerFormat +
                ", cardHome=" + cardHome +
                ", cardTeam=" + cardTeamFirst +
                ", cardGuest=" + cardGuest +
                '}';
    }
}
