package com.jalmerix.sport.boxpro.pupitrecommunication.connection;

import com.jalmerix.sport.boxpro.boxprocommunication.BoxProManager;
import com.jalmerix.sport.boxpro.webapi.LedManager;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.CountDownLatch;

/**
 * Connects to the scorepad on a background thread and, once connected, starts the periodic
 * liveness check.
 */
public class ConnectionTask{
    private static final int IP_REACHABLE_TIMEOUT = 1000;
    private String ipAddress;

    public void execute() {
        //Création d'un thread afin de tourner en tache de fond
        final Thread thread =new Thread(new Runnable() {
            TimerTaskForSocketConnexion timerTaskForCheckSocketState;
            public void run() {
                // doInBackground blocks until a connection succeeds, so the check timer starts
                // only after that.
                BoxProManager.INSTANCE.setScorePadConnected(doInBackground());
                if(BoxProManager.INSTANCE.isScorePadConnected()){
                    // Afin de vérifier pernamment que la tablette est connectée avec le scorepad on lance
                    // un timer qui check cette co toutes les 5 secondes.
                    timerTaskForCheckSocketState = new TimerTaskForSocketConnexion();
                    timerTaskForCheckSocketState.startTimer();
                }
            }
        }, "Thread");
        thread.start();
    }

    private Boolean doInBackground() {
        // The latch lets this thread wait for the retry thread. result is an array so the
        // anonymous class can write to it.
        final CountDownLatch latch = new CountDownLatch(1);
        final boolean[] result = {false};

        //La boxPro clignote en attendant la connexion au scorepad.
        LedManager.INSTANCE.blinkSlow();

        BoxProManager.INSTANCE.setTryingToConnectToScorepad(true);
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Retries until the handshake succeeds. The address is read again from the
                    // configuration on each try, so a changed address is picked up. The host must
                    // answer within 1000 ms before the handshake is attempted, and there is a 5 s
                    // pause after each failure.
                    while(!result[0]){
                        //On boucle sur l'initialisation afin d'être sûr que la boxPro soit tjs
                        //connectée au scorepadDTO.
                        try {
                            ipAddress = BoxProManager.INSTANCE.getBoxproConfigDTO().getScorepadIpAddress();
                            if(InetAddress.getByName(ipAddress).isReachable(IP_REACHABLE_TIMEOUT)){
                                System.out.println("COM SCOREPAD : Tentative de connexion à l'adresse : "+ipAddress);
                                result[0] = ConnectionBoxProSocketManager.INSTANCE.initialisationBoxproConnection(ipAddress);
                            } else{
                                System.out.println("COM SCOREPAD : L'ip "+ipAddress+" n'est pas joignable");
                            }
                        } catch (IOException e) {
                            System.out.println("COM SCOREPAD : L'ip "+ipAddress+" n'est pas joignable");
                        }

                        try {
                            if(!result[0]){
                                Thread.sleep(5000);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    latch.countDown();
                }
            }, "Thread-Client-Initialisation").start();

            //Attente que le thread précédent octroie la connexion au scorepaD
            latch.await();

        } catch (Exception e) {
            // If the wait fails, this returns false without turning the LED on or clearing the
            // trying flag.
            return false;
        }
        System.out.println("COM SCOREPAD : Connexion réussi sur l'ip " + ipAddress);

        //Le voyant s'allume car le scorepadDTO est bien connecté.
        LedManager.INSTANCE.ledON();
        //Permet dans l'écran de configuration d'encore permettre la configuration réseau
        BoxProManager.INSTANCE.setTryingToConnectToScorepad(false);
        return true;
    }
}
