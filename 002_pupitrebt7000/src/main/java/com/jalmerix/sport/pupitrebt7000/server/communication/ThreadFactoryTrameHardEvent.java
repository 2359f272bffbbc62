/*
 * Supplies the threads of the single-thread pool that handles incoming event frames; each gets a
 * fixed name prefix that processTrame extends with the frame id.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication;

import java.util.concurrent.ThreadFactory;

class ThreadFactoryTrameHardEvent implements ThreadFactory {

    static final String THREAD_NAME = "Thread-SocketManager-processTrameFromHard-";

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, THREAD_NAME);
    }
}
