package com.jalmerix.sport.pupitrebt7000.server.communication.eventhard;

import java.io.Serializable;

/**
 * Classe qui contient toutes les données qui seront envoyées au client lors d'un changement de valeur
 */
public abstract class EventComm implements Serializable {
}
