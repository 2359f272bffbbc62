/*
 * Binds the shared tic-manager base class to the server-side TicServerManager contract, adding no
 * behaviour of its own.
 */
package com.jalmerix.sport.pupitrebt7000.server.utils;

import com.jalmerix.sport.pupitrebt7000.share.utils.TicManagerImplA;

class TicServerManagerImpl extends TicManagerImplA  implements TicServerManager{
}
