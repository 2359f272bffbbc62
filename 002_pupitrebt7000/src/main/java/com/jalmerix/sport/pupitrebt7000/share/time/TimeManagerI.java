package com.jalmerix.sport.pupitrebt7000.share.time;

/**
 * Source du temps de référence du serveur, commune au serveur, aux protocoles et à la boxpro.
 */
public interface TimeManagerI {

    /**
     * @return le temps de référence du serveur en millisecondes (échelle System.nanoTime(), pas
     * l'heure murale), corrigé de l'écart avec le serveur côté client
     */
    long getServerReferenceMillis();
}
