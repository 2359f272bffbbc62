/*
 * Statistics service contract: an InternalEventListener that adds init.
 */
package com.jalmerix.sport.pupitrebt7000.server.session;

import com.jalmerix.sport.pupitrebt7000.server.connection.InternalEventListener;

public interface StatService extends InternalEventListener {
    void init();
}
