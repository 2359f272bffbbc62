package com.jalmerix.sport.boxpro.protocols.bwsinfo;

import com.jalmerix.sport.boxpro.MessageEventBwsManager;
import com.jalmerix.sport.boxpro.protocols.bwsinfo.message.ChronoMessage;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.MessagesUtils;
import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.ChronoManage;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Gère l'envoi périodique des chronos vers le BWS.
 * Cette classe fonctionne en vérifiant à intervalles réguliers si les valeurs des chronos ont changé et, si c'est le cas, les envoie à un gestionnaire d'événements.
 */
public class BwsTimerChrono {

    /**
     * Each startTimer call assigns a new Timer here. The task below is scheduled only while
     * timerTaskBwsChrono is null.
     */
    private Timer timerBwsChrono;  // Timer pour gérer l'exécution périodique de la tâche
    private TimerTask timerTaskBwsChrono;  // Tâche exécutée périodiquement pour vérifier et envoyer les chronos
    private ChronoMessage bwsInfoMessageMemory;  // Message de chrono mémorisé
    /**
     * Holds the last rounded value per chrono key. stopTimerTask does not clear it, so after a
     * restart a chrono fires only if it differs from the value kept before the stop.
     */
    private Map<String, Long> mapChronoOldValue = new HashMap<>();  // Map pour mémoriser les anciennes valeurs de chaque chrono

    /**
     * Initialise et démarre le timer pour exécuter la tâche à intervalles réguliers.
     */
    public void startTimer() {
        timerBwsChrono = new Timer("Bws_TimerChrono");  // Création d'un nouveau timer pour gérer la tâche
        // A cancelled TimerTask cannot be scheduled again because Timer throws
        // IllegalStateException, which is why stopTimerTask resets this field to null.
        if (timerTaskBwsChrono == null) {
            // Création de la tâche périodique si elle n'a pas encore été initialisée
            timerTaskBwsChrono = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the "Bws_TimerChrono" thread, first at once and then every
                    // TENTH_SECOND. At fixed rate, delayed runs are followed by catch-up runs.
                    manageAndSendGameChronoForBws();
                }
            };
            // Planification de la tâche à intervalles réguliers (ex : toutes les dixièmes de seconde)
            timerBwsChrono.scheduleAtFixedRate(timerTaskBwsChrono, 0, EnumTime.TENTH_SECOND.getTime());
        }
    }

    /**
     * Arrête la tâche du timer et nettoie les ressources associées.
     */
    public void stopTimerTask() {
        // The task is cancelled before the timer, and both fields go back to null so that
        // startTimer can build and schedule a fresh task.
        if (timerTaskBwsChrono != null) {
            timerTaskBwsChrono.cancel();  // Arrêt de la tâche
            timerTaskBwsChrono = null;
        }
        if (timerBwsChrono != null) {
            timerBwsChrono.cancel();  // Arrêt du timer
            timerBwsChrono = null;
        }
        if (bwsInfoMessageMemory != null) {
            bwsInfoMessageMemory = null;  // Efface le message mémorisé
        }
    }

    /**
     * Méthode exécutée périodiquement pour gérer les chronos des jeux.
     * Elle vérifie si la valeur du chrono a changé et, si c'est le cas, crée un message et le fire pour notification.
     */
    private void manageAndSendGameChronoForBws() {
        // Parcours de tous les chronos disponibles pour vérifier les changements de valeurs
        for (Map.Entry<String, ChronoEvent> entry : SessionBoxPro.getInstance().getMapChrono().entrySet()) {
            ChronoEvent chrono = entry.getValue();

            if (chrono != null) {
                // Affichage des dixièmes sous 60 secondes si la clé correspond au nom du chrono
                ChronoManage.ChronoDixiem dix = entry.getKey().equals(chrono.getChronoName()) ? ChronoManage.ChronoDixiem.SECONDES_60 : ChronoManage.ChronoDixiem.NONE;

                // Récupère le message formaté du chrono
                ChronoMessage chronoMessageBws;
                com.jalmerix.sport.boxpro.protocols.protocoltv.message.ChronoMessage chronoMessage =
                        MessagesUtils.getChronoMessage(chrono, dix,
                                com.jalmerix.sport.boxpro.protocols.protocoltv.message.ChronoMessage.EnumFormat.MMSSD, false);

                // Vérifie si la valeur du chrono a changé depuis le dernier message
                long roundedChronoValue = chronoMessage.getChronoSeparator().getRoundValue();
                // The first sighting of a key only stores its value, so nothing is fired until
                // that value changes.
                mapChronoOldValue.putIfAbsent(entry.getKey(), roundedChronoValue);

                // Si la valeur a changé, créer le message avec la nouvelle valeur
                if (roundedChronoValue != mapChronoOldValue.get(entry.getKey())) {
                    // All fields are copied from the chrono, then value is replaced by the rounded
                    // one, so the BWS gets the value that was compared. initValue stays unrounded.
                    chronoMessageBws = new ChronoMessage(chrono);
                    chronoMessageBws.setValue(roundedChronoValue);

                    // Fire du message pour notification
                    MessageEventBwsManager.INSTANCE.fireNewMessageToSendOnBws(chronoMessageBws);

                    // Met à jour la dernière valeur connue du chrono
                    mapChronoOldValue.put(entry.getKey(), roundedChronoValue);
                }
            }
        }
    }
}
