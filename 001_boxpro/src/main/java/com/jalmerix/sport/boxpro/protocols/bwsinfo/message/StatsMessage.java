/*
 * Snapshot of match statistics taken from a ShotAndStopShotEvent. The constructor passes the event
 * to BwsInfoMessage. It then copies six counters out of the event's
 * getShotAndSavesAndCornersGame() result: shots, saves and corners for home and guest. Later
 * changes to the event are not seen, and toString prints the counters in declaration order.
 */
package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.event.impl.shotstop.ShotAndStopShotEvent;

public class StatsMessage extends BwsInfoMessage {


    private int shotHome;

    private int savesHome;

    private int shotGuest;

    private int savesGuest;

    private int cornersHome;

    private int cornersGuest;

    public StatsMessage(ShotAndStopShotEvent shotAndStopShotEvent) {

        super(shotAndStopShotEvent);

        // Each copy calls getShotAndSavesAndCornersGame() again, so that call must return a
        // non-null object or construction fails with a NullPointerException.
        this.shotHome = shotAndStopShotEvent.getShotAndSavesAndCornersGame().getShotHome();
        this.savesHome = shotAndStopShotEvent.getShotAndSavesAndCornersGame().getSavesHome();
        this.shotGuest = shotAndStopShotEvent.getShotAndSavesAndCornersGame().getShotGuest();
        this.savesGuest = shotAndStopShotEvent.getShotAndSavesAndCornersGame().getSavesGuest();
        this.cornersHome = shotAndStopShotEvent.getShotAndSavesAndCornersGame().getCornersHome();
        this.cornersGuest = shotAndStopShotEvent.getShotAndSavesAndCornersGame().getCornersGuest();
    }

    @Override
    public String toString() {
        return "StatsMessage{" +
                "shotHome=" + shotHome +
                ", savesHome=" + savesHome +
                ", shotGuest=" + shotGuest +
                ", savesGuest=" + savesGuest +
                ", cornersHome=" + cornersHome +
                ", cornersGuest=" + cornersGuest +
                '}';
    }
}
