/*
 * Carries the same team data as TeamModel, but its coach and player lists hold CoachUSB and
 * PlayerUSB objects. It has no default team type, created flag or display-name flag. It can be
 * filled in one step through the full constructor or field by field through the setters. It
 * extends ObjectModel, so it also carries an id.
 */
package com.jalmerix.sport.pupitrebt7000.server.modelusb;

import com.jalmerix.sport.pupitrebt7000.server.model.ObjectModel;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

import java.util.ArrayList;
import java.util.List;

public class TeamUSB extends ObjectModel {

    /** Le sport associé à l'équipe **/
    private EnumSport sport;
    /** Le nom de l'équipe. **/
    private String name;
    private String displayName;
    /**
     * Has no default, so it is null unless it is set, unlike the empty string in TeamModel.
     */
    private String trigramName;
    private List<CoachUSB> coach;
    /**
     * Only the no-arg constructor keeps this empty list; the full constructor replaces it with
     * whatever list it is given, including null.
     */
    private List<PlayerUSB> players = new ArrayList<>();
    private String textColor;
    private String shirtColor;
    private String strokeColor;

    /**
     * Leaves every field null except players, which stays an empty list.
     */
    public TeamUSB() {
    }

    /**
     * Stores both lists by reference without copying them. The last three String parameters are
     * the text, shirt and stroke colours in that order; because all three are Strings, swapping
     * them still compiles.
     */
    public TeamUSB(EnumSport sport, String name, String displayName, String trigramName, List<CoachUSB> coaches, List<PlayerUSB> players, String textColor, String shirtColor, String strokeColor) {
        this.sport = sport;
        this.name = name;
        this.displayName = displayName;
        this.trigramName = trigramName;
        this.coach = coaches;
        this.players = players;
        this.textColor = textColor;
        this.shirtColor = shirtColor;
        this.strokeColor = strokeColor;
    }

    public EnumSport getSport() {
        return this.sport;
    }

    public void setSport(EnumSport sport) {
        this.sport = sport;
    }

    public String getName() {
        return this.name;
    }


    /**
     * Définit le nouveau nom utilisé pour l'équipe
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTrigramName() {
        return trigramName;
    }

    public void setTrigramName(String trigramName) {
        this.trigramName = trigramName;
    }

    public List<CoachUSB> getCoach() {
        return coach;
    }

    public void setCoach(List<CoachUSB> coaches) {
        this.coach = coaches;
    }

    /**
     * Returns the live list, so changes made through it change this object.
     */
    public List<PlayerUSB> getPlayers() {
        return players;
    }

    public void setPlayers(List<PlayerUSB> players) {
        this.players = players;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getShirtColor() {
        return shirtColor;
    }

    public void setShirtColor(String shirtColor) {
        this.shirtColor = shirtColor;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }
}
