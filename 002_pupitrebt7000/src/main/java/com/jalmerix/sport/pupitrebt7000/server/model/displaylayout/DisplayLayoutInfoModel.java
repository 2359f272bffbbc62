/*
 * Describes one display layout for a sport. It holds where the layout lives (url, name, version),
 * flags for default and premium, appearance settings, the sponsors it shows, and the screen data
 * recommended for it. There are two accessor pairs for each of the default flag, the premium flag
 * and the recommended screen data. Each pair reads and writes the same field, so setting through
 * either name is seen through both. clone gives a copy that shares its mutable members with the
 * original.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.displaylayout;

import com.jalmerix.sport.pupitrebt7000.server.model.ObjectModel;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

import java.util.ArrayList;
import java.util.List;

public class DisplayLayoutInfoModel extends ObjectModel implements Cloneable {

    private EnumSport sport;
    private String url;
    private String name;
    private String version;
    private boolean isDefault = false;
    private boolean isPremium = false;
    /**
     * Empty rather than null until set, so toString prints an empty quoted value.
     */
    private String backgroundColor = "";
    /**
     * Stays at -1 until a wallpaper id is assigned.
     */
    private int wallpaperId = -1;
    private boolean containSponsorsComponent = false;
    /**
     * Starts as an empty list, not null. The getter returns this live list, so adding to it
     * changes this model.
     */
    private List<Integer> sponsorsId = new ArrayList<Integer>();
    /**
     * Starts as a fresh ScreenDataModel, so getRecommendedScreenDataModel does not return null
     * unless a null is set.
     */
    private ScreenDataModel recommendedScreenDataModel = new ScreenDataModel();

    public EnumSport getSport() {
        return sport;
    }

    public void setSport(EnumSport sport) {
        this.sport = sport;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * getIsDefault/setIsDefault and isDefault/setDefault both work on the isDefault field. The
     * same holds for the premium pairs below.
     */
    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public boolean getIsPremium() {
        return isPremium;
    }

    public void setIsPremium(boolean premium) {
        isPremium = premium;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getWallpaperId() {
        return wallpaperId;
    }

    public void setWallpaperId(int wallpaperId) {
        this.wallpaperId = wallpaperId;
    }

    public List<Integer> getSponsorsId() {
        return sponsorsId;
    }

    public void setSponsorsId(List<Integer> sponsorsId) {
        this.sponsorsId = sponsorsId;
    }

    public boolean isContainSponsorsComponent() {
        return containSponsorsComponent;
    }

    public void setContainSponsorsComponent(boolean containSponsorsComponent) {
        this.containSponsorsComponent = containSponsorsComponent;
    }

    public ScreenDataModel getRecommendedScreenDataModel() {
        return recommendedScreenDataModel;
    }

    public void setRecommendedScreenDataModel(ScreenDataModel recommendedScreenDataModel) {
        this.recommendedScreenDataModel = recommendedScreenDataModel;
    }

    /**
     * Second name for recommendedScreenDataModel, using the same field as
     * getRecommendedScreenDataModel.
     */
    public ScreenDataModel getRecommendedScreenData() {
        return recommendedScreenDataModel;
    }

    public void setRecommendedScreenData(ScreenDataModel recommendedScreenDataModel) {
        this.recommendedScreenDataModel = recommendedScreenDataModel;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    @Override
    public String toString() {
        return "{\"DisplayLayoutInfoModel\":{" +
                "        \"sport\":\"" + sport + '\"' +
                ",         \"url\":\"" + url + '\"' +
                ",         \"name\":\"" + name + '\"' +
                ",         \"version\":\"" + version + '\"' +
                ",         \"isDefault\":\"" + isDefault + '\"' +
                ",         \"isPremium\":\"" + isPremium + '\"' +
                ",         \"backgroundColor\":\"" + backgroundColor + '\"' +
                ",         \"wallpaperId\":\"" + wallpaperId + '\"' +
                ",         \"containSponsorsComponent\":\"" + containSponsorsComponent + '\"' +
                ",         \"sponsorsId\":" + sponsorsId +
                ",         \"recommendedScreenDataModel\":" + recommendedScreenDataModel +
                "}}";
    }


    /**
     * Returns a copy made by super.clone, which copies field values. The sponsorsId list and the
     * ScreenDataModel object are therefore shared with the original, not duplicated.
     */
    @Override
    public DisplayLayoutInfoModel clone() {
        DisplayLayoutInfoModel clone = null;
        try {
            clone = (DisplayLayoutInfoModel)super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not reached in practice. It exists
            // to satisfy the checked exception.
            throw new AssertionError();
        }
        return clone;
    }
}
