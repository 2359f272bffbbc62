package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

/**
 * Réponse envoyée au client BWS sur "/game/set-teams".
 * Sérialisée par Gson : ses champs sont les clés du JSON envoyé.
 */
public class ReturnMessage {

    // true si la mise à jour des équipes a réussi
    private boolean ok;

    // Vide en cas de succès, sinon la raison de l'échec
    private String message;

    /**
     * @param ok      true si l'opération a réussi.
     * @param message Le message d'erreur, ou "" en cas de succès.
     */
    public ReturnMessage(boolean ok, String message) {
        this.ok = ok;
        this.message = message;
    }
}
