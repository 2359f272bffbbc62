package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeFightScore;

/**
 * DTO for a score in a fight sport in the high level.
 */
public class FightScoreDTO extends DTO
{

    /**
     * Both scores start at 0. The constructors that take no score parameters keep them there.
     */
    private int homeScore = 0;

    private int guestScore = 0;

    private EnumTypeFightScore enumTypeFightScore;

    private String displayName;

    private boolean activated;

    /**
     * Bounds and valueForGain stay 0 unless the seven- or ten-argument constructor or a setter
     * sets them.
     */
    private long maxValue ;

    private long minValue;

    private long valueForGain;


    private boolean isGainAuto;
    private boolean isBuzzer;

    /**
     * Default constructor of FightScoreDTO.
     *
     * @param enumTypeFightScoreParam parameter for type of fight score
     * @param displayNameParam parameter for display name showed on the screen
     * @param activatedParam parameter to know if the DTO is activated
     */
    public FightScoreDTO(EnumTypeFightScore enumTypeFightScoreParam,
                         String displayNameParam,
                         boolean activatedParam)
    {
        // Sets no scores, bounds or gain settings: scores and bounds stay 0, and isGainAuto and
        // isBuzzer stay false.
        this.enumTypeFightScore = enumTypeFightScoreParam;
        this.displayName = displayNameParam;
        this.activated = activatedParam;
    }

    /**
     * Default constructor of FightScoreDTO.
     *
     * @param enumTypeFightScoreParam parameter for type of fight score
     * @param displayNameParam parameter for display name showed on the screen
     * @param activatedParam parameter to know if the DTO is activated
     * @param scoreHomeParam home score
     * @param scoreGuestParam guest score
     */
    public FightScoreDTO(EnumTypeFightScore enumTypeFightScoreParam,
                         String displayNameParam,
                         boolean activatedParam,
                         int scoreHomeParam,
                         int scoreGuestParam)
    {
        this.enumTypeFightScore = enumTypeFightScoreParam;
        this.displayName = displayNameParam;
        this.activated = activatedParam;
        this.homeScore = scoreHomeParam;
        this.guestScore = scoreGuestParam;
    }

    /**
     * Default constructor of FightScoreDTO.
     *
     * @param enumTypeFightScoreParam parameter for type of fight score
     * @param displayNameParam parameter for display name showed on the screen
     * @param activatedParam parameter to know if the DTO is activated
     * @param scoreHomeParam home score
     * @param scoreGuestParam guest score
     * @param maxValueParam the max value
     * @param minValueParam the min value
     */
    public FightScoreDTO(EnumTypeFightScore enumTypeFightScoreParam,
                         String displayNameParam,
                         boolean activatedParam,
                         int scoreHomeParam,
                         int scoreGuestParam,
                         long maxValueParam,
                         long minValueParam)
    {
        this.enumTypeFightScore = enumTypeFightScoreParam;
        this.displayName = displayNameParam;
        this.activated = activatedParam;
        this.homeScore = scoreHomeParam;
        this.guestScore = scoreGuestParam;
        this.maxValue = maxValueParam;
        this.minValue = minValueParam;
    }
    /**
     * Constructeur par défaut.
     *
     * @param enumTypeFightScoreParam Le type de score du combat.
     * @param displayNameParam Le nom d'affichage du score.
     * @param activatedParam Indique si le score est activé.
     * @param scoreHomeParam Le score de l'equipe à domicile.
     * @param scoreGuestParam Le score de l'equipe visiteur.
     * @param maxValueParam La valeur maximale du score.
     * @param minValueParam La valeur minimale du score.
     * @param isGainAutoParam Indique si le gain de points est automatique.
     * @param isBuzzerParam Indique si la fin du combat est déclenchée par un buzzer.
     * @param valueForGainParam La valeur attribuée lors de l'obtention d'un point.
     */
    public FightScoreDTO(EnumTypeFightScore enumTypeFightScoreParam,
                         String displayNameParam,
                         boolean activatedParam,
                         int scoreHomeParam,
                         int scoreGuestParam,
                         long maxValueParam,
                         long minValueParam,
                         boolean isGainAutoParam,
                         boolean isBuzzerParam,
                         long valueForGainParam)
    {
        // The only constructor that sets isGainAuto, isBuzzer and valueForGain.
        this.enumTypeFightScore = enumTypeFightScoreParam;
        this.displayName = displayNameParam;
        this.activated = activatedParam;
        this.homeScore = scoreHomeParam;
        this.guestScore = scoreGuestParam;
        this.maxValue = maxValueParam;
        this.minValue = minValueParam;
        this.isGainAuto = isGainAutoParam;
        this.isBuzzer = isBuzzerParam;
        this.valueForGain = valueForGainParam;
    }

    /**
     * Default constructor of FightScoreDTO.
     *
     * @param enumTypeFightScoreParam parameter for enumeration fight score
     * @param scoreHomeParam home score
     * @param scoreGuestParam guest score
     */
    public FightScoreDTO(EnumTypeFightScore enumTypeFightScoreParam,
                         int scoreHomeParam,
                         int scoreGuestParam)
    {
        // Sets no display name and no activation: displayName stays null and activated stays
        // false.
        this.enumTypeFightScore = enumTypeFightScoreParam;
        this.homeScore = scoreHomeParam;
        this.guestScore = scoreGuestParam;
    }

    public long getMinValue()
    {
        return minValue;
    }

    /**
     * Takes an int although the field and getter are long. Minimums outside the int range can only
     * be set through a constructor.
     */
    public void setMinValue(int minValue)
    {
        this.minValue = minValue;
    }

    public boolean isActivated()
    {
        return activated;
    }

    public void setActivated(boolean activated)
    {
        this.activated = activated;
    }

    public int getHomeScore()
    {
        return homeScore;
    }

    public void setHomeScore(int homeScore)
    {
        this.homeScore = homeScore;
    }

    public int getGuestScore()
    {
        return guestScore;
    }

    public void setGuestScore(int guestScore)
    {
        this.guestScore = guestScore;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public EnumTypeFightScore getEnumTypeFightScore()
    {
        return enumTypeFightScore;
    }

    public void setEnumTypeFightScore(EnumTypeFightScore enumTypeFightScore)
    {
        this.enumTypeFightScore = enumTypeFightScore;
    }

    public long getMaxValue()
    {
        return maxValue;
    }

    public void setMaxValue(long maxValue)
    {
        this.maxValue = maxValue;
    }

    public boolean isGainAuto()
    {
        return isGainAuto;
    }

    /**
     * With isGainAuto and setGainAuto as the accessor pair, bean tools see the property as
     * gainAuto.
     */
    public void setGainAuto(boolean gainAutoParam)
    {
        isGainAuto = gainAutoParam;
    }

    public boolean isBuzzer()
    {
        return isBuzzer;
    }

    /**
     * Likewise, the bean property here is buzzer, not isBuzzer.
     */
    public void setBuzzer(boolean buzzer)
    {
        isBuzzer = buzzer;
    }

    public long getValueForGain()
    {
        return valueForGain;
    }

    public void setValueForGain(long valueForGain)
    {
        this.valueForGain = valueForGain;
    }

    @Override
    public String toString()
    {
        return "FightScoreDTO{" +
                "homeScore=" + homeScore +
                ", guestScore=" + guestScore +
                ", enumTypeFightScore=" + enumTypeFightScore +
                ", displayName='" + displayName + '\'' +
                ", activated=" + activated +
                ", maxValue=" + maxValue +
                ", minValue=" + minValue +
                ", isGainAuto=" + isGainAuto +
                ", isBuzzer=" + isBuzzer +
                ", valueForGain=" + valueForGain +
                '}';
    }

    /**
     * HOME returns the home score, and every other value returns the guest score, including null.
     * Calling equals on the constant keeps a null team from throwing.
     */
    public int getValueTeam(EnumTypeTeam team)
    {
        if (EnumTypeTeam.HOME.equals(team))
        {
            return getHomeScore();
        }
        else
        {
            return getGuestScore();
        }
    }
}
