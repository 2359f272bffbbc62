/*
 * Carries a snapshot of the master's state: a time reference, the sport and the match state, all
 * fixed at construction. The interval to the server's time reference is the only mutable field. It
 * is filled in afterwards through its setter and reads 0 until that setter is called.
 */
package com.jalmerix.sport.pupitrebt7000.share.verification;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

public class StateOfMasterDTO extends DTO {

    private final long timeReferenceOnMaster;
    private final EnumSport sport;
    private final EnumMatchState enumMatchState;
    private long intervalOfTimeRefWithServer;

    public StateOfMasterDTO(long timeReferenceOnMaster, EnumSport sport, EnumMatchState enumMatchState) {
        this.timeReferenceOnMaster = timeReferenceOnMaster;
        this.sport = sport;
        this.enumMatchState = enumMatchState;
    }

    public long getTimeReferenceOnMaster() {
        return timeReferenceOnMaster;
    }

    public EnumSport getSport() {
        return sport;
    }

    public EnumMatchState getEnumMatchState() {
        return enumMatchState;
    }

    public long getIntervalOfTimeRefWithServer() {
        return intervalOfTimeRefWithServer;
    }

    public void setIntervalOfTimeRefWithServer(long intervalOfTimeRefWithServer) {
        this.intervalOfTimeRefWithServer = intervalOfTimeRefWithServer;
    }

    @Override
    public String toString() {
        // Builds JSON-like text by hand. Each own field is wrapped in quotes, including the
        // numbers, while the parent's toString output is embedded unquoted. The result is only
        // valid JSON if that parent text is valid JSON.
        return "{\"StateOfMasterDTO\":" + super.toString() +
                ",         \"timeReferenceOnMaster\":\"" + timeReferenceOnMaster + "\"" +
                ",         \"sport\":\"" + sport + "\"" +
                ",         \"enumMatchState\":\"" + enumMatchState + "\"" +
                ",         \"intervalOfTimeRefWithServer\":\"" + intervalOfTimeRefWithServer + "\"" +
                "}";
    }
}
