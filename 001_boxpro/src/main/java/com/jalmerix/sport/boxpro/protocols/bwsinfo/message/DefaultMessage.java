package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Représente un message par défaut dans le cadre du BWS.
 * Ce message est utilisé comme solution de repli lorsque le type de l'événement reçu
 * n'a pas été implémenté ou n'est pas pris en charge par le système BWS.
 */
public class DefaultMessage extends BwsInfoMessage {

    // Contient un message texte générique indiquant que l'événement n'a pas été implémenté
    private String message = "Event Not Implemented";

    /**
     * Constructeur qui initialise le message par défaut.
     *
     * @param boxProEvent L'événement BoxPro à encapsuler.
     *                    Cet événement n'est utilisé que pour respecter la structure,
     *                    mais les données ne sont pas exploitées.
     */
    public DefaultMessage(Event boxProEvent) {
        // getURL gives "/game/default" and getMsgToSend gives {"message":"Event Not Implemented"}.
        // Nothing from the event is sent.
        super(boxProEvent);
        // Le constructeur de la classe parent est appelé, mais aucun traitement n'est effectué
    }
}
