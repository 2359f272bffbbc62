package com.jalmerix.sport.pupitrebt7000.share.dto;

/**
 * Information about an HDMI resolution.
 */
public class HDMIResolutionDTO extends DTO {
    /**
     * Tell if the resolution is in auto or not. If true, kxScore automatically select the optimal resolution.
     * If false, kxScore will try to use the resolution corresponds to resX, resY and refreshRate members.
     */
    private boolean auto;
    /**
     * Horizontal resolution.
     */
    private int resX;
    /**
     * Vertical resolution.
     */
    private int resY;
    /**
     * Refresh rate associated to the resolution.
     */
    private double refreshRate;

    /**
     * All four values are stored even when auto is true. Per the field docs, resX, resY and
     * refreshRate only apply when auto is false. Nothing is range-checked.
     */
    public HDMIResolutionDTO(final boolean auto, final int resX, final int resY, final double refreshRate) {
        super();
        this.auto = auto;
        this.resX = resX;
        this.resY = resY;
        this.refreshRate = refreshRate;
    }

    public boolean isAuto() {
        return auto;
    }

    public void setAuto(final boolean auto) {
        this.auto = auto;
    }

    public int getResX() {
        return resX;
    }

    public void setResX(final int resX) {
        this.resX = resX;
    }

    public int getResY() {
        return resY;
    }

    public void setResY(final int resY) {
        this.resY = resY;
    }

    public double getRefreshRate() {
        return refreshRate;
    }

    public void setRefreshRate(final double refreshRate) {
        this.refreshRate = refreshRate;
    }

    /**
     * Numbers and the flag are written as quoted strings, e.g. "resX":"1920".
     */
    @Override
    public String toString() {
        return "{" +
                "\"HDMIResolutionDTO\":" +
                "{" +
                "        \"auto\":\"" +
                auto +
                "\"" +
                ",         \"resX\":\"" +
                resX +
                "\"" +
                ",         \"resY\":\"" +
                resY +
                "\"" +
                ",         \"refreshRate\":\"" +
                refreshRate +
                "\"" +
                "}" +
                "}";
    }
}
