package com.jalmerix.sport.boxpro.pupitrecommunication.connection;

import com.jalmerix.sport.boxpro.boxprocommunication.BoxProManager;
import com.jalmerix.sport.boxpro.pupitrecommunication.service.Command;
import com.jalmerix.sport.boxpro.pupitrecommunication.service.ServiceBoxProProvider;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.service.PupitreService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Checks the scorepad every 5 seconds and restarts the connection when the check fails.
 */
public class TimerTaskForSocketConnexion {
    private Timer timerSocketConnection;
    private TimerTask timerTaskSocketConnection;

    /**
     * Je lance le timer pour vérifier que la socket est toujours connecté
     * si ce n'est pas le cas une reconnexion est relancée.
     */
    public void startTimer(){
        timerSocketConnection = new Timer("Socket_Connection_state");

        // The task is created and scheduled only when none exists yet, and it starts immediately.
        if(timerTaskSocketConnection == null) {
            //Si on n'a pas encore de TimerTask en memoire on va le créer
            timerTaskSocketConnection = new TimerTask() {
                @Override
                public void run() {
                    new Command<Boolean>() {
                        @Override
                        protected void doProcess(Boolean result) {
                            // A null answer counts as a failure, the same as false.
                            if (result == null || !result) {
                                scorepadDisconnected();
                            }
                        }

                        @Override
                        protected void doRun() {
                            ServiceBoxProProvider.INSTANCE.getService(PupitreService.class).setCallback(this).checkBoxproAlive();
                        }
                    }.execute();
                }
            };
            timerSocketConnection.scheduleAtFixedRate(timerTaskSocketConnection,
                    0,
                    5 * EnumTime.SECOND.getTime());
        }
    }

    /**
     * Description: fonction appelée lorsque le scorepad se déconnecte.
     * Coupe les appelants pour y essayer de se reconnecter.
     */
    private void scorepadDisconnected() {
        System.out.println("Le Scorepad n'est plus joignable... On tente de s'y reconnecter.");
        //On met le statue scorepadDTO de la boxPro en déconnecté.
        BoxProManager.INSTANCE.setScorePadConnected(false);

        // The connection is closed before a new ConnectionTask retries, and then this timer is
        // stopped. The new task starts its own timer once it reconnects.
        ConnectionBoxProSocketManager.INSTANCE.closeConnection();
        //On relance une connexion avec le scorepadDTO
        final ConnectionTask connectionTask = new ConnectionTask();
        connectionTask.execute();
        timerSocketConnection.cancel();
        timerTaskSocketConnection.cancel();
    }
}
