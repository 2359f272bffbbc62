package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Représente un message signalant que le match est prêt à démarrer.
 */
public class ReadyToStartGameMessage extends BwsInfoMessage {

    /**
     * Constructeur du message indiquant que le match est prêt à démarrer.
     *
     * @param readyToStartGameEvent L'événement associé au fait que le match peut commencer.
     */
    public ReadyToStartGameMessage(Event readyToStartGameEvent) {
        // With no fields, getMsgToSend gives "{}". The URL "/game/ready-to-start-game" is the
        // whole content.
        super(readyToStartGameEvent);
    }
}
