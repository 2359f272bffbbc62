package com.jalmerix.sport.pupitrebt7000.share.dto;

/**
 * Ecran recommandé pour un display layout. Gson builds it from the layout's JSON info file, so the
 * field names (isStandard, width, height, pitch) are the JSON keys.
 */
public class ScreenDataDTO extends DTO {

    /**
     * Ecran de format standard.
     */
    private boolean isStandard;
    /**
     * Dimensions en pixels.
     */
    private int width;
    private int height;
    /**
     * Pas des pixels de l'écran LED, en millimètres.
     */
    private double pitch;

    public ScreenDataDTO(boolean isStandard, int width, int height, double pitch) {
        this.isStandard = isStandard;
        this.width = width;
        this.height = height;
        this.pitch = pitch;
    }

    public boolean getIsStandard() {
        return isStandard;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getPitch() {
        return pitch;
    }

    @Override
    public String toString() {
        return "{\"ScreenDataDTO\":{        \"isStandard\":\"" + isStandard +
                "\",         \"width\":\"" + width +
                "\",         \"height\":\"" + height +
                "\",         \"pitch\":\"" + pitch +
                "\"}}";
    }
}
