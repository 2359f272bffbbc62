/*
 * Keeps the live state of one player on the console as an observable element: score text, fault
 * count, shirt number, selection, card and blink flag. Each setter except setPlayerTemps first
 * checks that the value differs from the current one. It then calls notifyObserver(this) from
 * ElementManager, so observers hear only about changes and receive the player itself. compare
 * orders players by shirt number so that string numbers sort the way they read.
 */
package com.jalmerix.sport.pupitrebt7000.share.game;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.observer.ElementManager;

import java.io.Serializable;

public class PlayerGame extends ElementManager implements Serializable
{
    public PlayerGame() { }

    /**
     * shirtNumber must be non-null before compare is called, since compare reads its length.
     */
    public PlayerGame(int id, String shirtNumber)
    {
        this.idPlayerModel = id;
        this.shirtNumber = shirtNumber;
    }

    public String getScore() { return score; }
    public void setScore(String score) {
        if(this.score != score)
        {
            this.score = score;
            notifyObserver(this);
        }
    }

    public int getFaults()
    {
        return faults;
    }

    public void setFaults(int faults)
    {
        if(this.faults != faults)
        {
            this.faults = faults;
            notifyObserver(this);
        }
    }

    public int getIdPlayerModel() { return idPlayerModel; }

    public String getShirtNumber()
    {
        return shirtNumber;
    }

    public void setShirtNumber(String shirtNumber)
    {
        if(this.shirtNumber != shirtNumber)
        {
            this.shirtNumber = shirtNumber;
            notifyObserver(this);
        }
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        if(this.selected != selected)
        {
            this.selected = selected;
            notifyObserver(this);
        }
    }

    public EnumCard getCard()
    {
        return card;
    }

    public void setCard(EnumCard card)
    {
        if(this.card != card)
        {
            this.card = card;
            notifyObserver(this);
        }
    }

    public boolean isPlayerTemps()
    {
        return playerTemps;
    }

    /**
     * Unlike the other setters, this one never calls notifyObserver, so a change here alone does
     * not reach observers.
     */
    public void setPlayerTemps(boolean playerTemps)
    {
        this.playerTemps = playerTemps;
    }

    // Compares shirt numbers left-padded with zeros to three characters;
    // on a tie, the longer original number comes first.
    public int compare(PlayerGame playerOther)
    {
        int ret = 0;
        String value1 = shirtNumber;
        String value2 = playerOther.getShirtNumber();
        // Numbers of one or two characters are padded to three, and longer ones are left as they
        // are. Example: "7" against "12" compares "007" with "012" and gives a negative result.
        // "100" against "99" compares "100" with "099" and gives a positive one.
        if(shirtNumber.length() == 1)
            value1 = "00"+shirtNumber;
        else if(shirtNumber.length() == 2)
            value1 = "0"+shirtNumber;
        if(playerOther.getShirtNumber().length() == 1)
            value2 = "00"+playerOther.getShirtNumber();
        else if(playerOther.getShirtNumber().length() == 2)
            value2 = "0"+playerOther.getShirtNumber();

        if (value1.compareTo(value2) == 0)
        {
            // Tie after padding, e.g. "07" against "7" (both "007"): the side with more characters
            // gets -1, the shorter side gets 1, and equal lengths give 0.
            ret = shirtNumber.length() - playerOther.getShirtNumber().length() > 0 ? -1 : playerOther.getShirtNumber().length() - shirtNumber.length() > 0 ? 1:0;
        }
        else
            ret = value1.compareTo(value2);

        return  ret;
    }

    public boolean isBlink() {
        return isBlink;
    }

    public void setBlink(boolean blink) {
        if(isBlink != blink)
        {
            isBlink = blink;
            notifyObserver(this);
        }
    }

    /**
     * Builds a JSON-like text by hand, writing every value, numbers and booleans included, as a
     * quoted string.
     */
    @Override public String toString()
    {
        return "{\"PlayerGame\":{" + "        \"idPlayerModel\":\"" + idPlayerModel + "\", " +
                "        \"score\":\"" + score + "\", " +
                "        \"faults\":\"" + faults + "\", " +
                "        \"shirtNumber\":\"" + shirtNumber + "\", " +
                "        \"selected\":\"" + selected + "\", " +
                "        \"card\":\"" + card + "\", " +
                "        \"playerTemps\":\"" + playerTemps + "\", " +
                "        \"isBlink\":\"" + isBlink + "\"" +
                "}}";
    }

    private int idPlayerModel;
    /**
     * Defaults: score starts as the text "0", the player starts selected, and the card starts as
     * EnumCard.NONE rather than null.
     */
    private String score="0";
    private int faults=0;
    private String shirtNumber;
    private boolean selected = true;
    private EnumCard card = EnumCard.NONE;
    private boolean playerTemps = false;
    private boolean isBlink = false;



}
