/*
 * Mutable holder for the BoxPro's own IP address and mask, plus a scorepad IP address and a
 * boolean scorepad state; it only stores these values and prints them through toString.
 */
package com.jalmerix.sport.boxpro.boxprocommunication.dtos;

public class BoxproConfigDTO {

    private String boxProIpAddress;
    private String boxProMask;

    private String scorepadIpAddress;
    private boolean scorepadState;

    public String getBoxProIpAddress() {
        return boxProIpAddress;
    }

    public void setBoxProIpAddress(String boxProIpAddress) {
        this.boxProIpAddress = boxProIpAddress;
    }

    public String getBoxProMask() {
        return boxProMask;
    }

    public void setBoxProMask(String boxProMask) {
        this.boxProMask = boxProMask;
    }

    public String getScorepadIpAddress() {
        return scorepadIpAddress;
    }

    public void setScorepadIpAddress(String scorepadIpAddress) {
        this.scorepadIpAddress = scorepadIpAddress;
    }

    public boolean isScorepadState() {
        return scorepadState;
    }

    public void setScorepadState(boolean scorepadState) {
        this.scorepadState = scorepadState;
    }

    @Override
    public String toString() {
        // The printed keys are ipAddress and mask rather than the field names boxProIpAddress and
        // boxProMask, and unset string fields print as null.
        return "BoxproConfigDTO{" +
                "ipAddress:'" + boxProIpAddress + '\'' +
                ", mask:'" + boxProMask + '\'' +
                ", scorepadIpAddress:'" + scorepadIpAddress + '\'' +
                ", scorepadState:" + scorepadState +
                '}';
    }

}
