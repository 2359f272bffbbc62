/*
 * Contract for a periodic tic service: listeners register for one Base and are then called back at
 * that base's period, setEnable pauses or resumes the tics, and kill stops them.
 */
package com.jalmerix.sport.pupitrebt7000.share.utils;

public interface TicManagerI {

    enum Base {
        MS_50(1),
        MS_100(2),
        MS_150(3),
        MS_200(4),
        MS_500(10),
        SEC_1(20),
        SEC_2(40),
        SEC_5(100),
        SEC_10(200),
        SEC_30(600),
        MIN(1200),
        ;

        /**
         * Number of 50 ms ticks of TicManagerImplA between two callbacks, so SEC_1 with 20 fires
         * every 20 × 50 = 1000 ms.
         */
        final int modulo;

        Base(int modulo) {
            this.modulo = modulo;
        }
    }

    void setEnable(boolean b);

    void kill();

    void registerObserver(TicListener ticListener, Base base);

    void unregisterObserver(TicListener ticListener);


    interface TicListener {
    	/**
    	 * Méthode appelée à chaque tic
    	 * @param base base du tic rappelé
    	 */
        void ticTimerbase(Base base);
    }
}
