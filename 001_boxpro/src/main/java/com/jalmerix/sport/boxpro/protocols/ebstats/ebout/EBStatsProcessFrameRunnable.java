/*
 * Runs the handling of one received frame on whichever thread executes it. It first asks the
 * shared receiver manager for the frame's type, then passes that type and the same byte list back
 * to it for processing.
 */
package com.jalmerix.sport.boxpro.protocols.ebstats.ebout;

import java.util.LinkedList;

/**
 * permet de lancer le traitement d'une trame reçue
 */
class EBStatsProcessFrameRunnable implements Runnable {
    private final LinkedList<Byte> frame;

    public EBStatsProcessFrameRunnable(LinkedList<Byte> frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        EBStatsReceiverManager.INSTANCE.processFrameByType(
                EBStatsReceiverManager.INSTANCE.getTypeOfFrame(this.frame),
                this.frame
        );
    }

    private String byteArrayToString(LinkedList<Byte> array) {
        String output = "[";
        for (byte b : array) {
            output += String.format("%02x", b) + ",";
        }
        return output.toUpperCase() + "]";
    }
}
