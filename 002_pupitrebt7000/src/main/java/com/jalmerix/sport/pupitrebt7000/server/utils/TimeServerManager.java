package com.jalmerix.sport.pupitrebt7000.server.utils;

import com.jalmerix.sport.pupitrebt7000.share.time.TimeManagerI;

/**
 * Classe permettant de connaitre les temps calculer par rapport a un repere-temps ancre depuis le demarrage.
 * Les temps fourni sont calcule a partir du timer System Nano Time.
 * Ce temps permet de gérer le temps courant du programme, le calcul de varaition (delta) et gerer les course a l'horodateur.
 *
 */
public interface TimeServerManager extends TimeManagerI {
    TimeServerManager INSTANCE=new TimeServerManagerImpl();


    long getReferenceMillis();
}
