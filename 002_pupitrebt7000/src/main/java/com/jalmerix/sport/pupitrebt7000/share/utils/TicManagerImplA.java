/*
 * Drives periodic callbacks for every Base from a shared 50 ms step. Each base has its own
 * scheduled executor and its own tick counter. When a base's count reaches a multiple of its
 * modulo, a fresh thread delivers that tic to the base's listeners. One map, used as the lock,
 * holds each base's listener list and executor. The scheduled runs, registration changes, kill and
 * the copying of listeners before dispatch all synchronize on it.
 */
package com.jalmerix.sport.pupitrebt7000.share.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public abstract class TicManagerImplA implements TicManagerI{

    private static final int MAX_THREAD = 2;
    private static final int BASE = 50; //in msec

    private final Map<Base, RunnableWithTicParam> runnableForTicHashMap = new HashMap<>();

    /**
     * Counter wrap value, the largest BASE × modulo, which is 50 × 1200 = 60000.
     */
    private int ticReset;
    /**
     * Volatile so scheduler threads see a change at once without taking the map's lock.
     */
    private volatile boolean enable = true;

    protected TicManagerImplA(){
        synchronized (runnableForTicHashMap) {
            for (Base base : Base.values()) {

                // Each base gets its own pool of MAX_THREAD threads. The initial delay of 0 starts
                // the first run at once; it waits on the map's lock until construction is done.
                ScheduledExecutorService executor =  new ScheduledThreadPoolExecutor(MAX_THREAD, new TicManagerImplA.ThreadFactoryTic());
                executor.scheduleAtFixedRate(getRunnable(base), 0, BASE, TimeUnit.MILLISECONDS);
                runnableForTicHashMap.put(base, new RunnableWithTicParam(base, executor));

                //Evalue la plus grande base de tic
                //pour déterminer la valeur de remise à zéro du compteur
                int valTicReset = BASE * base.modulo;
                // 60000 is divisible by every modulo, from 1 up to 1200, so wrapping to 0 there
                // never breaks a base's cadence.
                if(valTicReset>ticReset) ticReset = valTicReset;
            }
        }
    }

    @Override
    public void setEnable(boolean enable) {
        // While false, the tick counters stop advancing, so a paused base resumes its count where
        // it left off.
        this.enable = enable;
    }

    @Override
    public void kill() {
        synchronized (runnableForTicHashMap) {
            for (Map.Entry<Base,RunnableWithTicParam> entry : runnableForTicHashMap.entrySet()) {
                // shutdown stops further scheduled runs and lets a run already in progress finish.
                entry.getValue().executor.shutdown();
            }
            runnableForTicHashMap.clear();
        }
    }



    private Runnable getRunnable(final Base base) {
        return new Runnable() {
            // Counts this base's own periods, so other bases' executors do not advance it.
            private int ticCurrent = 0;

            @Override
            public void run() {
                // All bases share this lock, so each run waits for registration changes and for
                // every other base's run.
                synchronized (runnableForTicHashMap) {
                    if (enable) {
                        ticCurrent++;
                        if (ticCurrent % base.modulo == 0) {
                            // Each delivery gets its own new thread, so a slow listener never
                            // delays the 50 ms schedule. Two deliveries of one base can therefore
                            // overlap.
                            new Thread(runnableForTicHashMap.get(base),"TicBase-"+ base.name()).start();                    }
                        if (ticCurrent == ticReset) {
                            ticCurrent = 0;
                        }
                    }
                }
            }
        };
    }

    @Override
    public void registerObserver(TicListener ticListener, Base base) {
        synchronized (runnableForTicHashMap) {
            // The same listener is added to one base's list at most once. It may still be
            // registered on several bases.
            if (!runnableForTicHashMap.get(base).collection.contains(ticListener))
                runnableForTicHashMap.get(base).collection.add(ticListener);
        }
    }

    @Override
    public void unregisterObserver(TicListener ticListener) {
        synchronized (runnableForTicHashMap) {
            // Removes the listener from every base's list, whatever base it was registered for.
            for (Map.Entry<Base,RunnableWithTicParam> entry : runnableForTicHashMap.entrySet()) {
                entry.getValue().collection.remove(ticListener);
            }
        }
    }

    class RunnableWithTicParam implements Runnable{

        private Base ticToSend;
        private Collection<TicListener> collection = new ArrayList<TicListener>();
        private ScheduledExecutorService executor;

        RunnableWithTicParam(Base ticToSend, ScheduledExecutorService executor){
            this.ticToSend = ticToSend;
            this.executor = executor;
        }

        @Override
        public void run() {
            Collection<TicListener> collection1;
            synchronized (runnableForTicHashMap) {
                // The copy is taken under the lock, then listeners are called without holding it.
                // A listener can register or unregister during its callback without deadlock, and
                // such changes take effect from the next tic.
                collection1 =  new ArrayList<TicListener>(collection);
            }
            for (TicListener tm : collection1) {
                if (tm != null) {
                    tm.ticTimerbase(this.ticToSend);
                }
            }
        }

    }


    class ThreadFactoryTic implements ThreadFactory{
        static final String THREAD_NAME =  "Factory-TicBase-";
        @Override
        public Thread newThread(Runnable r) {
            // Every pool thread gets the same name, unlike the per-base names given to delivery
            // threads.
            return new Thread(r, THREAD_NAME);
        }
    }
}
