/*
 * Read-only result of a protocol configuration change, with the same three flags: save success,
 * whether this is the current configuration and whether the current configuration was changed.
 * Only getters exist, so the constructor fixes every value.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.board;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;

public class ChangeConfigurationProtocolDTO extends DTO {
    private boolean saveWithSuccess;
    private boolean currentConfiguration;
    private boolean changeCurrentConfiguration;

    /**
     * As in the communication variant, the order is changeCurrentConfiguration,
     * currentConfiguration, saveWithSuccess, the reverse of the fields. A swap of these booleans
     * is not caught by the compiler.
     */
    public ChangeConfigurationProtocolDTO(boolean changeCurrentConfiguration, boolean currentConfiguration, boolean saveWithSuccess){
        this.changeCurrentConfiguration = changeCurrentConfiguration;
        this.currentConfiguration = currentConfiguration;
        this.saveWithSuccess = saveWithSuccess;
    }

    public boolean isChangeCurrentConfiguration() { return this.changeCurrentConfiguration; }

    public boolean isCurrentConfiguration() { return this.currentConfiguration; }

    public boolean isSaveWithSuccess() { return this.saveWithSuccess; }

    @Override
    public String toString() {
        return "ChangeConfigurationProtocolDTO{" +
                "saveWithSuccess=" + saveWithSuccess +
                ", currentConfiguration=" + currentConfiguration +
                ", changeCurrentConfiguration=" + changeCurrentConfiguration +
                '}';
    }
}
