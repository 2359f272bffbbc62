package com.jalmerix.sport.pupitrebt7000.server.model.displaylayout;

import java.io.Serializable;

/**
 * Screen recommended for a display layout, stored inside DisplayLayoutInfoModel. The property
 * names (isStandard, width, height, pitch) are also those of ScreenDataDTO, so an exported
 * DisplayLayoutInfoModel.json reads back into the DTO.
 */
public class ScreenDataModel implements Serializable {

    /** Résolution standard (écran HDMI) ou écran à LED. **/
    private boolean isStandard;
    /** Taille en pixels. **/
    private int width;
    private int height;
    /** Pas des pixels de l'écran à LED. **/
    private double pitch;

    public ScreenDataModel() {
    }

    public ScreenDataModel(boolean isStandard, int width, int height, double pitch) {
        this.isStandard = isStandard;
        this.width = width;
        this.height = height;
        this.pitch = pitch;
    }

    public boolean getIsStandard() {
        return isStandard;
    }

    public void setIsStandard(boolean isStandard) {
        this.isStandard = isStandard;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getPitch() {
        return pitch;
    }

    public void setPitch(double pitch) {
        this.pitch = pitch;
    }

    @Override
    public String toString() {
        return "{\"ScreenDataModel\":{" +
                "        \"isStandard\":\"" + isStandard + "\"" +
                ",         \"width\":\"" + width + "\"" +
                ",         \"height\":\"" + height + "\"" +
                ",         \"pitch\":\"" + pitch + "\"" +
                "}}";
    }
}
