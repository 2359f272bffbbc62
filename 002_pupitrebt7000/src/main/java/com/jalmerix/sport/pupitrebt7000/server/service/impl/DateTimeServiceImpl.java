package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumTypeHour;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.DateTimeEvent;
import com.jalmerix.sport.pupitrebt7000.share.service.DateTimeService;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * DateTimeServiceImpl : Implémentation du service : lien entre l'heure dalle.
 * => demande/récupèration/save ...
 *
 *
 */
public class DateTimeServiceImpl extends ServiceImpl implements DateTimeService {
    /**
     * L'unique instance du service.
     */
    public static final DateTimeServiceImpl INSTANCE = new DateTimeServiceImpl();

    /**
     * One minute, 60000 ms. It is the timer period and the alignment base.
     */
    final int MILIS_IN_MINUTE = 60*1000;

    Timer timerForSendingTime = new Timer();
    /**
     * Guards against scheduling a second timer while one is running.
     */
    boolean timerForSendingTimeStarted = false;

    Runnable updateTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Calendar.MONTH is zero-based (January is 0) and is passed on without adjustment.
            Calendar currentDateTime = Calendar.getInstance();
            fireDateTimeEvent(
                    currentDateTime.get(Calendar.YEAR),
                    currentDateTime.get(Calendar.MONTH),
                    currentDateTime.get(Calendar.DAY_OF_MONTH),
                    currentDateTime.get(Calendar.HOUR_OF_DAY),
                    currentDateTime.get(Calendar.MINUTE),
                    currentDateTime.get(Calendar.SECOND),
                    EnumTypeHour.HOUR_SYSTEM, "HH:mm");
        }
    };

    /**
     * Envoyer une notification (évènement) à la couche IHM.
     * @param year	        : Année en cours.
     * @param month	        : Mois en cours.
     * @param day	        : Jour en cours.
     * @param hour	        : Heure en cours.
     * @param minute	    : Minute en cours.
     * @param second	    : Seconde en cours.
     * @param hourBoard     : Si elle est disponible côté serveur.
     * @param formatAffichageHeureMinuteStr : Format d'affichage des heures et minutes
     */
    @Override
    public void fireDateTimeEvent(int year, int month, int day, int hour, int minute, int second, EnumTypeHour hourBoard, String formatAffichageHeureMinuteStr) {
        fireEvent(new DateTimeEvent(year, month, day, hour, minute, second, hourBoard, formatAffichageHeureMinuteStr));
    }

    @Override
    public void dateTimeBoardReceived(int year, int month, int day, int hour, int minute, int second) {
        // A time received from the board restarts the timer, so the sending realigns to the next
        // minute boundary.
        stopTimerForSendingTime();
        startTimerForSendingTime();
    }

    /**
     * Demander d'envoyer l'heure pour la première fois.
     */
    @Override
    public void sendDateTime() {
        // If the timer is already running, the time is sent once immediately and nothing is
        // rescheduled.
        if (!timerForSendingTimeStarted) {
            startTimerForSendingTime();
        } else
            updateTimeRunnable.run();
    }

    /**
     * Démarer le timer
     */
    private void startTimerForSendingTime() {
        if (!timerForSendingTimeStarted) {
            updateTimeRunnable.run();

            // Example: at 45000 ms past the minute, the first tick comes 15000 ms later and then
            // every 60000 ms.
            long time = Calendar.getInstance().getTimeInMillis();
            // A new Timer is needed because a cancelled Timer cannot schedule again.
            timerForSendingTime.cancel();
            timerForSendingTime = new Timer();
            // Premier envoi aligné sur le début de la minute suivante, puis chaque minute
            timerForSendingTime.schedule(new TimerTask() {
                @Override
                public void run() {
                    updateTimeRunnable.run();
                }
            }, MILIS_IN_MINUTE - (time % MILIS_IN_MINUTE), MILIS_IN_MINUTE);

            timerForSendingTimeStarted = true;
        }
    }

    /**
     * Arrêter le timer
     */
    private void stopTimerForSendingTime() {
        // cancel() drops the pending ticks but does not interrupt a tick already running.
        timerForSendingTime.cancel();
        timerForSendingTimeStarted = false;
    }
}
