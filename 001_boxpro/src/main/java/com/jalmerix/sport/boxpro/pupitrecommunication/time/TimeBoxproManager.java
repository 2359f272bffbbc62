package com.jalmerix.sport.boxpro.pupitrecommunication.time;

import com.jalmerix.sport.pupitrebt7000.share.time.TimeManagerI;

/**
 * The {@code TimeBoxproManager} class will be the manager of the time synchronization between boxpro side and server side.
 * It's the place where you would like to add the offset between boxpro and server.
 *
 * If the offset change, automatically, the reference time of THE SIDE change immediately
 */
public interface TimeBoxproManager extends TimeManagerI {
    TimeBoxproManager INSTANCE = new TimeBoxproManagerImpl();

    void setIntervalOfTimeRefWithServer(long intervalOfTimeRefWithServer);
}
