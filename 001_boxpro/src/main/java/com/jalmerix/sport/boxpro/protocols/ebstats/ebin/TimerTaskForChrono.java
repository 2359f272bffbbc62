/*
 * Drives the EBStats clock output. startTimer runs a task at the EnumTime.TENTH_SECOND period.
 * Only when the current sport is BASKETBALL does that task read the game and possession chronos
 * from SessionBoxPro and send frames through EBStatsSenderManager.INSTANCE. A frame goes out only
 * when the rounded value or display state changes, tracked between ticks in the old* fields. A
 * change in the game clock's started state also forces a possession frame, so both clocks are
 * resent together.
 */
package com.jalmerix.sport.boxpro.protocols.ebstats.ebin;

import com.jalmerix.sport.boxpro.protocols.protocoltv.message.ChronoMessage;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.MessagesUtils;
import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoFormat;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.ChronoManage;

import java.util.Timer;
import java.util.TimerTask;

public class TimerTaskForChrono {

    private Timer timerEBStatChrono;
    private TimerTask timerTaskEBStatChrono;

    /**
     * Last values sent. They start at 0 and null, so a first game reading that rounds to 0 sends
     * nothing until the value changes.
     */
    private long oldChronoValue;
    private ChronoEvent oldChronoEvent;
    private long oldPossChronoValue;
    private EnumDisplay oldDisplayChrono;

    public TimerTaskForChrono() {
    }


    public void startTimer() {
        // Both objects are created only when null. stopTimerTask nulls them because a cancelled
        // Timer or TimerTask cannot be scheduled again.
        if (this.timerEBStatChrono == null) {
            this.timerEBStatChrono = new Timer("EBStat_TimerChrono");
        }
        if (this.timerTaskEBStatChrono == null) {
            this.timerTaskEBStatChrono = new TimerTask() {
                @Override
                public void run() {

                    if (SessionBoxPro.getInstance().getCurrentSport() != null) {
                        switch (SessionBoxPro.getInstance().getCurrentSport()) {
                            case BASKETBALL:
                                manageAndSendGameChronoForEBStat();
                                manageAndSendPossChronoForEBStat(false);
                                break;

                            default:
                                break;
                        }
                    }
                }
            };
            // A delay of 0 runs the first tick at once.
            this.timerEBStatChrono.scheduleAtFixedRate(this.timerTaskEBStatChrono, 0, EnumTime.TENTH_SECOND.getTime());
        }
    }

    public void stopTimerTask() {
        if (this.timerTaskEBStatChrono != null) {
            this.timerTaskEBStatChrono.cancel();
            this.timerTaskEBStatChrono = null;
        }
        if (this.timerEBStatChrono != null) {
            this.timerEBStatChrono.cancel();
            this.timerEBStatChrono = null;
        }
    }

    private void manageAndSendGameChronoForEBStat() {


        ChronoEvent chrono;
        // Period -98 reads the "AV-MATCH" chrono instead of "TPS-JEU". If the chosen entry is
        // missing, no game frame is sent.
        if (SessionBoxPro.getInstance().getPeriod() == -98) {
            chrono = SessionBoxPro.getInstance().getMapChrono().get("AV-MATCH");
        } else {
            chrono = SessionBoxPro.getInstance().getMapChrono().get("TPS-JEU");
        }

        if (chrono != null) {

            ChronoManage.ChronoDixiem dix = ChronoManage.ChronoDixiem.NONE;

            if ("TPS-JEU".equals(chrono.getChronoName())) {
                dix = ChronoManage.ChronoDixiem.SECONDES_60;
            }

            ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chrono, dix, ChronoMessage.EnumFormat.MMSSD, false);
            long roundedChronoValue = chronoMessage.getChronoSeparator().getRoundValue();

            // Sends when the rounded value changed or isStarted differs from the last event sent.
            // oldChronoEvent is updated only when a frame goes out.
            if (roundedChronoValue != this.oldChronoValue || (oldChronoEvent != null && this.oldChronoEvent.isStarted() != chrono.isStarted())) {

                GameClockFrame frame = new GameClockFrame(roundedChronoValue);
                EBStatsSenderManager.INSTANCE.sendTrameToEbStats(frame);

                this.oldChronoValue = roundedChronoValue;

                // sendForce makes the possession frame go out even when its value and display are
                // unchanged.
                if (oldChronoEvent != null && this.oldChronoEvent.isStarted() != chrono.isStarted()) {
                    manageAndSendPossChronoForEBStat(true);
                }

                this.oldChronoEvent = chrono;
            }
        }

    }

    private void manageAndSendPossChronoForEBStat(boolean sendForce) {

        ChronoEvent chronoPossession = SessionBoxPro.getInstance().getMapChrono().get("POSSES");

        if (chronoPossession != null) {

            ChronoManage.ChronoDixiem dixiem = ChronoManage.ChronoDixiem.NONE;

            if (EnumChronoFormat.THENT.equals(chronoPossession.getFormat())) {
                dixiem = ChronoManage.ChronoDixiem.SECONDES_5;
            }

            ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chronoPossession, dixiem, ChronoMessage.EnumFormat.Ss);
            long roundedPossChronoValue = chronoMessage.getChronoSeparator().getRoundValue();

            // Also resends when the display mode changes, since ShotClockFrame turns
            // AFF_AUCUN_AFFICHAGE into "??.?".
            if (roundedPossChronoValue != this.oldPossChronoValue || this.oldDisplayChrono != chronoPossession.getDisplay() || sendForce) {

                ShotClockFrame frame = new ShotClockFrame(roundedPossChronoValue, chronoPossession);
                EBStatsSenderManager.INSTANCE.sendTrameToEbStats(frame);

                this.oldPossChronoValue = roundedPossChronoValue;
                this.oldDisplayChrono = chronoPossession.getDisplay();
            }
        }
    }
}
