package com.jalmerix.sport.boxpro.protocols.protocoltv;

import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.boxpro.pupitrecommunication.time.TimeBoxproManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigProtocolDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;

import java.util.List;

/**
 * Classe abstraite regroupant les méthodes et attributs communs aux protocoles.
 *
 * {@link ProtocolJalmerixGenericAbs} implémente {@link ProtocolI} et fournit la gestion
 * partagée des buzzers (Buzzer Fin de Comptage et Buzzer Possession), du choix
 * du chrono à afficher et de la gestion du socket TCP (via {@link ConnectionSocketProtocolTcp}).
 *
 *
 * @see ProtocolI
 */

abstract class ProtocolJalmerixGenericAbs implements ProtocolI {

    /**
     * Gestionnaire de la connexion TCP Moxa.
     */
    ConnectionSocketProtocolTcp connexionMoxa;

    /**
     * Etat du buzzer
     */
    boolean stateBuzzer;
    /**
     * Temps ref du buzzer
     */
    long timeRefStateBuzzer;
    /**
     * Durée que doit durer l'état
     */
    long durationStateBuzzer;

    /**
     * Etat du buzzer possession
     */
    boolean stateBuzzerPossession;
    /**
     * Temps ref du buzzer possession
     */
    long timeRefStateBuzzerPossession;
    /**
     * Durée que doit durer l'état possession de balle
     */
    long durationStateBuzzerPossession;

    /**
     * Indique le chrono (principal) à afficher
     */
    boolean chronoPrincipalDisplay;
    /**
     * Indique le chrono (intersets) à afficher
     */
    boolean chronoInterSetDisplay;
    /**
     * Indique le chrono (intergames) à afficher
     */
    boolean chronoInterGameDisplay;
    /**
     * Indique le chrono (avant match) à afficher
     */
    boolean chronoBeforeGameDisplay;
    /**
     * Indique le chrono (interperiode) à afficher
     */
    boolean chronoInterPeriodDisplay;
    /**
     * Indique le chrono (Timeout) à afficher
     */
    boolean chronoTimeOut;

    /**
     * Each protocol instance owns its own ConnectionSocketProtocolTcp, so each starts its own
     * watchdog thread.
     */
    ProtocolJalmerixGenericAbs() {
        super();
        stateBuzzer = false;
        stateBuzzerPossession = false;
        timeRefStateBuzzer = 0;
        timeRefStateBuzzerPossession = 0;
        durationStateBuzzer = 0;
        durationStateBuzzerPossession = 0;
        connexionMoxa = new ConnectionSocketProtocolTcp();
    }

    @Override
    public void refreshInitialisation(List<ConfigProtocolDTO> listProtocolsActivated) {
        connexionMoxa.initialisation(listProtocolsActivated);
    }

    @Override
    public void connexion(ConfigProtocolDTO configProtocolDTO, boolean activated) {
        connexionMoxa.connexionConfig(configProtocolDTO,activated);
    }

    @Override
    public boolean testConnection(String ip, String port) {
        return  connexionMoxa.connectionTestProtocol(ip, port);
    }

    @Override
    public void closeAllSocket() {
        connexionMoxa.closeAllSocket();
    }

    /**
     * Désactive le buzzer une fois sa durée écoulée.
     * @return true si l'état du buzzer a changé
     */
    boolean setStateBuzzer() {
        // Returns true only on the call that switches the buzzer off. Example: reference 10 000,
        // duration 500. At 10 500 the buzzer stays on because the test is strict; at 10 501 it
        // goes off, both values reset to 0 and true is returned.
        boolean changeEtat = false;
        long timeRef = TimeBoxproManager.INSTANCE.getServerReferenceMillis();
        // A buzzer left on with a zero reference or zero duration is never timed out here.
        if (stateBuzzer && (timeRefStateBuzzer>0) && (durationStateBuzzer > 0)) {
            if (timeRef > (timeRefStateBuzzer+durationStateBuzzer)) {
                stateBuzzer = false; //on désactive toujours
            }
            if (!stateBuzzer) { //quand l'état passe à false mais que le timeref n'est pas encore à zero on le met à  zero.
                timeRefStateBuzzer = 0;
                durationStateBuzzer = 0;
                changeEtat = true;//On indique le changement d'état.
            }
        }
        return changeEtat;
    }

    /**
     * Same rule as setStateBuzzer, applied to the possession buzzer fields.
     */
    boolean setStateBuzzerPossession() {
        boolean changeEtat = false;
        long timeRef = TimeBoxproManager.INSTANCE.getServerReferenceMillis();
        if (stateBuzzerPossession && (timeRefStateBuzzerPossession>0) && (durationStateBuzzerPossession > 0)) {
            if (timeRef > (timeRefStateBuzzerPossession+durationStateBuzzerPossession)) {
                stateBuzzerPossession = false; //on désactive toujours
            }
            if (!stateBuzzerPossession) { //quand l'état passe à false mais que le timeref n'est pas encore à zero on le met à  zero.
                timeRefStateBuzzerPossession = 0;
                durationStateBuzzerPossession = 0;
                changeEtat = true;//On indique le changement d'état.
            }
        }
        return changeEtat;
    }

    /**
     * return chrono watcher display
     * @return le chrono à afficher, ou null
     */
    ChronoEvent getWatchDisplay() {
        // Priority is before-game, then game time, then inter-period. chronoTimeOut and
        // chronoInterSetDisplay are not read here.
        ChronoEvent chrono = null;
        if (chronoBeforeGameDisplay) {
            chrono = SessionBoxPro.getInstance().getMapChrono().get("AV-MATCH");
        } else if (chronoPrincipalDisplay) {
            chrono = SessionBoxPro.getInstance().getMapChrono().get("TPS-JEU");
        } else if (chronoInterPeriodDisplay) {
            chrono = SessionBoxPro.getInstance().getMapChrono().get("INTER-PER");
        }
        return chrono;
    }

    /**
     * return chrono watcher display for sets
     * @return le chrono à afficher, ou null pendant un timeout
     */
    ChronoEvent getWatchDisplaySet() {
        ChronoEvent chrono = null;
        // Inter-set takes precedence even during a timeout, then inter-game. Otherwise game time
        // is shown, except during a timeout, when null is returned.
        if (chronoInterSetDisplay) {
            chrono = SessionBoxPro.getInstance().getMapChrono().get("INTER-SET");
        } else if (chronoInterGameDisplay) {
            chrono = SessionBoxPro.getInstance().getMapChrono().get("INTER-GAM");
        } else if (!chronoTimeOut){//hors timeout
            chrono = SessionBoxPro.getInstance().getMapChrono().get("TPS-JEU");
        }
        return chrono;
    }

    /** Indique si une socket est connectée pour la config protocole donnée */
    public boolean isSocketConnectedForConfig(int idConfig) {
        return connexionMoxa.isSocketConnectedForConfig(idConfig);}
}
