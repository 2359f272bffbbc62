package com.jalmerix.sport.boxpro.pupitrecommunication.time;

class TimeBoxproManagerImpl implements TimeBoxproManager {
    /** Interval of time between reference server and reference boxpro in milliseconds **/
    private long intervalOfTimeRefWithServer;

    /** Time between the change of intervalOfTimeRefWithServer in milliseconds **/
    private final long TIME_BETWEEN_INTERVAL_UPDATE = 2 * 60 * 1000;

    /** Time of the last change of intervalOfTimeRefWithServer **/
    private long lastTimeIntervalOfTimeRefWithServerChange;

    @Override
    public long getServerReferenceMillis() {
        return System.nanoTime() / 1_000_000 - intervalOfTimeRefWithServer;
    }

    @Override
    public void setIntervalOfTimeRefWithServer(long intervalOfTimeRefWithServer) {
        if (lastTimeIntervalOfTimeRefWithServerChange == 0 || System.nanoTime() / 1_000_000 - lastTimeIntervalOfTimeRefWithServerChange > TIME_BETWEEN_INTERVAL_UPDATE) {
            this.intervalOfTimeRefWithServer = intervalOfTimeRefWithServer;
            this.lastTimeIntervalOfTimeRefWithServerChange = System.nanoTime() / 1_000_000;
        } else if (intervalOfTimeRefWithServer < this.intervalOfTimeRefWithServer) {
            this.intervalOfTimeRefWithServer = intervalOfTimeRefWithServer;
        }
    }
}
