/*
 * Carries four independent boolean flags about an alpha display in one mutable object. They are
 * set together through the constructor and can be read or changed one by one afterwards; nothing
 * here ties the flags to each other, so any combination can be built.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.board;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;

public class AlphaInfoDTO extends DTO {
    private boolean configHaveAlpha;
    private boolean isInProgress;
    private boolean justDisplayNumber;
    private boolean isConnectToInterface;


    /**
     * Arguments are taken in field declaration order, and all four are booleans, so swapping two
     * at a call site compiles without complaint.
     */
    public AlphaInfoDTO(boolean configHaveAlpha, boolean isInProgress, boolean justDisplayNumber, boolean isConnectToInterface){
        this.configHaveAlpha = configHaveAlpha;
        this.isInProgress = isInProgress;
        this.justDisplayNumber = justDisplayNumber;
        this.isConnectToInterface = isConnectToInterface;
    }

    public boolean isConfigHaveAlpha() {
        return configHaveAlpha;
    }

    public void setConfigHaveAlpha(boolean configHaveAlpha) {
        this.configHaveAlpha = configHaveAlpha;
    }

    public boolean isInProgress() {
        return isInProgress;
    }

    /**
     * The setter for field isInProgress is named setInProgress, which pairs with the getter
     * isInProgress.
     */
    public void setInProgress(boolean inProgress) {
        isInProgress = inProgress;
    }

    public boolean isJustDisplayNumber() {
        return justDisplayNumber;
    }

    public void setJustDisplayNumber(boolean justDisplayNumber) {
        this.justDisplayNumber = justDisplayNumber;
    }

    public boolean isConnectToInterface() {
        return isConnectToInterface;
    }

    public void setConnectToInterface(boolean connectToInterface) {
        isConnectToInterface = connectToInterface;
    }

    @Override
    public String toString() {
        return "AlphaInfoDTO{" +
                "configHaveAlpha=" + configHaveAlpha +
                ", isInProgress=" + isInProgress +
                ", justDisplayNumber=" + justDisplayNumber +
                ", isConnectToInterface=" + isConnectToInterface +
                '}';
    }
}
