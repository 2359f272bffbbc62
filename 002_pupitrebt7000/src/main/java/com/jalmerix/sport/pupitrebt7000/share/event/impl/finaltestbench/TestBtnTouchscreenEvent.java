/*
 * Holds five check flags, for the start, stop, undo and klaxon buttons and the touchscreen, tagged
 * TEST_BTN_TOUCHSCREEN_EVENT. The single constructor sets all five at once. Each flag also has its
 * own getter and setter, so one flag can be changed without building a new event.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.finaltestbench;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class TestBtnTouchscreenEvent extends Event {

    /**
     * These false initialisers never show through, because the only constructor assigns every
     * flag.
     */
    private boolean startBtnTested = false;
    private boolean stopBtnTested = false;
    private boolean undoBtnTested = false;
    private boolean klaxonBtnTested = false;
    private boolean touchScreenTested = false;

    /**
     * Argument order matters: the five parameters share the boolean type, so a swap compiles
     * silently. The order is start, stop, undo, klaxon, touchscreen.
     */
    public TestBtnTouchscreenEvent(boolean startBtnTested, boolean stopBtnTested, boolean undoBtnTested, boolean klaxonBtnTested, boolean touchScreenTested) {
        this.startBtnTested = startBtnTested;
        this.stopBtnTested = stopBtnTested;
        this.undoBtnTested = undoBtnTested;
        this.klaxonBtnTested = klaxonBtnTested;
        this.touchScreenTested = touchScreenTested;
        enumEvent = EnumEvent.TEST_BTN_TOUCHSCREEN_EVENT;
    }

    public boolean isStartBtnTested() {
        return startBtnTested;
    }

    public void setStartBtnTested(boolean startBtnTested) {
        this.startBtnTested = startBtnTested;
    }


    public boolean isStopBtnTested() {
        return stopBtnTested;
    }

    public void setStopBtnTested(boolean stopBtnTested) {
        this.stopBtnTested = stopBtnTested;
    }


    public boolean isUndoBtnTested() {
        return undoBtnTested;
    }

    public void setUndoBtnTested(boolean undoBtnTested) {
        this.undoBtnTested = undoBtnTested;
    }


    public boolean isKlaxonBtnTested() {
        return klaxonBtnTested;
    }

    public void setKlaxonBtnTested(boolean klaxonBtnTested) {
        this.klaxonBtnTested = klaxonBtnTested;
    }


    public boolean isTouchScreenTested() {
        return touchScreenTested;
    }

    public void setTouchScreenTested(boolean touchScreenTested) {
        this.touchScreenTested = touchScreenTested;
    }

    @Override
    public String toString() {
        // Writes each flag as a quoted string, for example "startBtnTested":"true". The padding
        // spaces from the literals stay between entries.
        return "{\"TestBtnTouchscreenEvent\":{" +
                "        \"startBtnTested\":\"" + startBtnTested + "\"," +
                "         \"stopBtnTested\":\"" + stopBtnTested + "\"," +
                "         \"undoBtnTested\":\"" + undoBtnTested + "\"," +
                "         \"klaxonBtnTested\":\"" + klaxonBtnTested + "\"," +
                "         \"touchScreenTested\":\"" + touchScreenTested + "\"" +
                "}}";
    }
}
