package com.jalmerix.sport.pupitrebt7000;

import com.jalmerix.sport.pupitrebt7000.server.linkandroid.ServerImpl;

import java.util.Arrays;

class MainTest {
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        Arrays.asList(args);

        // initialisation des fichiers de configuration
        BuildConfig.INSTANCE.init();

        // initialisation des manager et services
        ServerImpl server = new ServerImpl();
        server.initialisation();
    }
}
