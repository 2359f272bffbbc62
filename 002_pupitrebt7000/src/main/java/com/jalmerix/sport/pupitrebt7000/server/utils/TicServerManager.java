package com.jalmerix.sport.pupitrebt7000.server.utils;

import com.jalmerix.sport.pupitrebt7000.share.utils.TicManagerI;

/**
 * A utiliser pour definir le tic recurent du premier buffer d'application
 */
public interface TicServerManager extends TicManagerI {
    TicServerManager INSTANCE = new TicServerManagerImpl();


    interface TicServerListener extends TicListener{
    }

}
