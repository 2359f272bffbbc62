/*
 * Describes one display layout for a sport: id, url, name, version, default and premium flags,
 * background color, wallpaper id, sponsor data and a recommended ScreenDataDTO. Unlike the other
 * transfer objects here, it implements Serializable directly instead of extending DTO. Instances
 * are built either empty and then filled through setters, or in one step through the full
 * constructor. toString flattens every field into JSON-like text.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

import java.io.Serializable;
import java.util.List;

/**
 * DTO describing a display layout.
 */
public class DisplayLayoutInfoDTO implements Serializable
{
    private int id;
    private EnumSport sport;
    private String url;
    private String name;
    private String version;
    /**
     * Read and written through getIsDefault and setIsDefault, so bean introspection names the
     * property isDefault; isPremium follows the same pattern.
     */
    private boolean isDefault;
    private boolean isPremium;
    private String backgroundColor;
    private int wallpaperId;
    /**
     * Stays false unless a constructor argument or the setter says otherwise; sponsorsId is kept
     * separately and nothing in this class compares it with this flag.
     */
    private boolean containSponsorsComponent = false;
    /**
     * The caller's list is stored as given, so later changes the caller makes to it show through
     * getSponsorsId.
     */
    private List<Integer> sponsorsId;
    /**
     * Nested screen data suggested for this layout; it is null after the no-argument constructor
     * until set.
     */
    private ScreenDataDTO recommendedScreenData;

    /**
     * Leaves every field at its default: ints 0, flags false, and strings, the list and
     * recommendedScreenData null, so callers fill it through setters.
     */
    public DisplayLayoutInfoDTO()
    {
       
    }

    /**
     * Constructor.
     *
     * @param id the id
     * @param sport sport
     * @param url url
     * @param name name
     * @param version version
     * @param isDefault is default
     * @param isPremium is premium
     * @param backgroundColor back ground color
     * @param wallpaperId wall paper id
     * @param containSponsorsComponent whether the layout contains a sponsors component
     * @param sponsorsId list sponsor Id
     * @param recommendedScreenData recommended screen data
     */
    public DisplayLayoutInfoDTO(int id, EnumSport sport, String url, String name, String version, boolean isDefault, boolean isPremium, String backgroundColor, int wallpaperId, boolean containSponsorsComponent, List<Integer> sponsorsId, ScreenDataDTO recommendedScreenData)
    {
        // Each argument is copied straight into its field with no checks, so null strings or lists
        // pass through unchanged.
        this.id = id;
        this.sport = sport;
        this.url = url;
        this.name = name;
        this.version = version;
        this.isDefault = isDefault;
        this.isPremium = isPremium;
        this.backgroundColor = backgroundColor;
        this.wallpaperId = wallpaperId;
        this.containSponsorsComponent = containSponsorsComponent;
        this.sponsorsId = sponsorsId;
        this.recommendedScreenData = recommendedScreenData;
    }

    public EnumSport getSport()
    {
        return sport;
    }

    public void setSport(EnumSport sport)
    {
        this.sport = sport;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public boolean getIsDefault()
    {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault)
    {
        this.isDefault = isDefault;
    }

    public boolean getIsPremium()
    {
        return isPremium;
    }

    public void setIsPremium(boolean isPremium)
    {
        this.isPremium = isPremium;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getBackgroundColor()
    {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }

    public int getWallpaperId()
    {
        return wallpaperId;
    }

    public void setWallpaperId(int wallpaperId)
    {
        this.wallpaperId = wallpaperId;
    }

    public List<Integer> getSponsorsId()
    {
        return sponsorsId;
    }

    public void setSponsorsId(List<Integer> sponsorsId)
    {
        this.sponsorsId = sponsorsId;
    }

    /**
     * Uses the is prefix on a plain boolean, so bean introspection names the property
     * containSponsorsComponent.
     */
    public boolean isContainSponsorsComponent()
    {
        return containSponsorsComponent;
    }

    public void setContainSponsorsComponent(boolean containSponsorsComponent)
    {
        this.containSponsorsComponent = containSponsorsComponent;
    }

    public ScreenDataDTO getRecommendedScreenData()
    {
        return recommendedScreenData;
    }

    public void setRecommendedScreenData(ScreenDataDTO recommendedScreenData)
    {
        this.recommendedScreenData = recommendedScreenData;
    }

    @Override
    public String toString() {
        // Scalars, including booleans and ints, are written inside quotes, while sponsorsId and
        // recommendedScreenData are inserted through their own toString without quotes; a null
        // field prints as null.
        return "{\"DisplayLayoutInfoDTO\":"
                + "{"
                + "        \"id\":\"" + this.id + "\","
                + "         \"sport\":\"" + this.sport + "\","
                + "         \"url\":\"" + this.url + "\","
                + "         \"name\":\"" + this.name + "\","
                + "         \"version\":\"" + this.version + "\","
                + "         \"isDefault\":\"" + this.isDefault + "\","
                + "         \"isPremium\":\"" + this.isPremium + "\","
                + "         \"backgroundColor\":\"" + this.backgroundColor + "\","
                + "         \"wallpaperId\":\"" + this.wallpaperId + "\","
                + "         \"containSponsorsComponent\":\"" + this.containSponsorsComponent + "\","
                + "         \"sponsorsId\":" + this.sponsorsId + ","
                + "         \"recommendedScreenData\":" + this.recommendedScreenData
                + "}"
                + "}";
    }

   
}
