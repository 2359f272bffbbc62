package com.jalmerix.sport.boxpro.pupitrecommunication.service;

/**
 * Interface permettant de générer une commande en mode asynchrone.
 * <p>
 * Ces méthodes sont appelées, en fonction de la réception d'une réponse provenant du serveur, par le client.
 *
 */
public interface ClientCallback<T> {
    /**
     * Traitement du résultat à la réception d'information de la part du serveur.
     *
     * @param result données transmises par le serveur
     */
    void onSucces(T result);

    /**
     * Traitement d'un échec de la commande.
     *
     * @param error erreur associée à l'échec
     */
    void onFailure(Throwable error);

    /**
     * Indique si le résultat, s'il y en a un, doit revenir sur le Thread de l'IHM.
     */
    boolean isResultOnTheUIThread();
}
