/*
 * Holds registered UpdateLayoutListener observers, shared through INSTANCE, and passes each
 * DisplayLayoutInfoDTO given to fireLayoutUpdated to every listener in insertion order.
 */
package com.jalmerix.sport.pupitrebt7000.server.clientmanagement;

import com.jalmerix.sport.pupitrebt7000.share.dto.DisplayLayoutInfoDTO;

import java.util.ArrayList;
import java.util.List;

public class UpdateLayoutManager {

    public static final UpdateLayoutManager INSTANCE = new UpdateLayoutManager();

    /**
     * Duplicates are allowed, so a listener added twice is notified twice and one removal drops
     * only one copy.
     */
    private List<UpdateLayoutListener> listeners;

    /**
     * Constructor.
     */
    public UpdateLayoutManager() {
        super();
        listeners = new ArrayList<>();
    }

    public void addObserver(UpdateLayoutListener listener) {
        this.listeners.add(listener);
    }

    public void removeObserver(UpdateLayoutListener listener) {
        this.listeners.remove(listener);
    }

    public void fireLayoutUpdated(DisplayLayoutInfoDTO displayLayoutInfoDTO) {
        // Listeners run on the caller's thread; an exception from one stops the later ones.
        for (UpdateLayoutListener listener : listeners)
            listener.requestLayoutUpdate(displayLayoutInfoDTO);
    }
}
