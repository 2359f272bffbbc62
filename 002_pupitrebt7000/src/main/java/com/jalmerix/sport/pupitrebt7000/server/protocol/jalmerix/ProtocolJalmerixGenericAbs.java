/*
 * Shared base for these protocol implementations. Connection calls go to one TCP connection
 * manager per instance, and buzzer and chrono-display state is kept here for subclasses. The
 * buzzer checks compare the server reference clock with a start time and a duration set elsewhere.
 * They switch a buzzer off once that span has passed. The display flags pick which chrono is read,
 * by key, from the protocol service's chrono map.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix;

import com.jalmerix.sport.pupitrebt7000.server.protocol.ProtocolI;
import com.jalmerix.sport.pupitrebt7000.server.protocol.time.TimeProtocolManager;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigProtocolDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;

import java.util.List;

abstract class ProtocolJalmerixGenericAbs implements ProtocolI {
    // connexion moxa
    ConnectionSocketProtocolTcp connexionMoxa = new ConnectionSocketProtocolTcp();

    boolean stateBuzzer = false;
    boolean stateBuzzerPossession = false;

    /**
     * Start times on the server reference clock; 0 means no running buzzer, so auto-expiry is
     * skipped.
     */
    long timeRefStateBuzzer = 0;
    long timeRefStateBuzzerPossession = 0;

    long durationStateBuzzer = 0;
    long durationStateBuzzerPossession = 0;

    boolean chronoPrincipalDisplay;
    boolean chronoInterSetDisplay;
    boolean chronoInterGameDisplay;
    boolean chronoBeforeGameDisplay;
    boolean chronoInterPeriodDisplay;
    boolean chronoTimeOut;

    @Override
    public void initialisation(List<ConfigProtocolDTO> listProtocolsActivated) {
        connexionMoxa.initialisation(listProtocolsActivated, false);
    }

    /**
     * Same as initialisation except that the reload flag passed on is true.
     */
    @Override
    public void refreshInitialisation(List<ConfigProtocolDTO> listProtocolsActivated) {
        connexionMoxa.initialisation(listProtocolsActivated, true);
    }

    @Override
    public void connexion(ConfigProtocolDTO configProtocolDTO, boolean activated) {
        connexionMoxa.connexionConfig(configProtocolDTO, activated);
    }

    @Override
    public boolean testConnection(String ip, String port) {
        return connexionMoxa.connectionTestProtocol(ip, port);
    }

    @Override
    public void closeAllSocket() {
        connexionMoxa.closeAllSocket();
    }

    /**
     * Returns true only on the call that switches the buzzer off, so callers can resend state
     * once. Example: start 1000, duration 500; at time 1500 the buzzer stays on and false is
     * returned, while at 1501 it goes off, both fields reset to 0 and true is returned.
     */
    boolean setStateBuzzer() {
        boolean changeEtat = false;
        // calcul pour verifier si toujours dans le tps
        long timeRef = TimeProtocolManager.INSTANCE.getServerReferenceMillis();

        // A buzzer with a zero start or duration is never ended here, only by whoever set it.
        if (stateBuzzer && timeRefStateBuzzer > 0 && durationStateBuzzer > 0) {
            if (timeRef > (timeRefStateBuzzer + durationStateBuzzer)) {
                stateBuzzer = false;
            }

            // tps du buzzer est fini
            if (!stateBuzzer) {
                timeRefStateBuzzer = 0;
                durationStateBuzzer = 0;

                changeEtat = true;
            }
        }

        return changeEtat;
    }

    /**
     * Same expiry rule as setStateBuzzer, applied to the possession buzzer's own fields.
     */
    boolean setStateBuzzerPossession() {
        boolean changeEtat = false;

        // verifie le tps pour le buzzer de possession
        long timeRef = TimeProtocolManager.INSTANCE.getServerReferenceMillis();

        if (stateBuzzerPossession && timeRefStateBuzzerPossession > 0 && durationStateBuzzerPossession > 0) {
            if (timeRef > (timeRefStateBuzzerPossession + durationStateBuzzerPossession)) {
                stateBuzzerPossession = false;
            }

            if (!stateBuzzerPossession) {
                timeRefStateBuzzerPossession = 0;
                durationStateBuzzerPossession = 0;

                changeEtat = true;
            }
        }

        return changeEtat;
    }

    /**
     * Priority is before-game, then main game time, then inter-period; with none of these flags
     * set it returns null.
     */
    ChronoEvent getWatchDisplay() {
        ChronoEvent chrono = null;

        if (chronoBeforeGameDisplay) {
            chrono = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("AV-MATCH");
        } else if (chronoPrincipalDisplay) {
            chrono = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("TPS-JEU");
        } else if (chronoInterPeriodDisplay) {
            chrono = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("INTER-PER");
        }

        return chrono;
    }

    /**
     * Inter-set wins over inter-game; otherwise main game time is shown, except during a time-out,
     * which gives null.
     */
    ChronoEvent getWatchDisplaySet() {
        ChronoEvent chrono = null;

        if (chronoInterSetDisplay) {
            chrono = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("INTER-SET");
        } else if (chronoInterGameDisplay) {
            chrono = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("INTER-GAM");
        } else if (!chronoTimeOut) {
            chrono = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("TPS-JEU");
        }

        return chrono;
    }
}
