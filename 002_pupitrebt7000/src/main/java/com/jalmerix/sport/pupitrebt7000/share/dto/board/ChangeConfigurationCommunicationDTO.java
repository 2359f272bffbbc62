/*
 * Read-only result of a communication configuration change, held as three flags: whether the save
 * succeeded, whether this is the current configuration and whether the current configuration was
 * changed. There are no setters, so the values are fixed at construction.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.board;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;

public class ChangeConfigurationCommunicationDTO extends DTO {
    private boolean saveWithSuccess;
    private boolean currentConfiguration;
    private boolean changeCurrentConfiguration;

    /**
     * Arguments come in the reverse of the field and toString order. All three are booleans, so a
     * swap compiles silently.
     */
    public ChangeConfigurationCommunicationDTO(boolean changeCurrentConfiguration, boolean currentConfiguration, boolean saveWithSuccess){
        this.changeCurrentConfiguration = changeCurrentConfiguration;
        this.currentConfiguration = currentConfiguration;
        this.saveWithSuccess = saveWithSuccess;
    }

    public boolean isChangeCurrentConfiguration() { return this.changeCurrentConfiguration; }

    public boolean isCurrentConfiguration() { return this.currentConfiguration; }

    public boolean isSaveWithSuccess() { return this.saveWithSuccess; }

    @Override
    public String toString() {
        return "ChangeConfigurationCommunicationDTO{" +
                "saveWithSuccess=" + saveWithSuccess +
                ", currentConfiguration=" + currentConfiguration +
                ", changeCurrentConfiguration=" + changeCurrentConfiguration +
                '}';
    }
}
