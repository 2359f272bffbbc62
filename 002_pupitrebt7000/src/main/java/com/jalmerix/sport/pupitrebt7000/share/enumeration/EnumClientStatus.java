package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * Three outcomes for a client. Only CONNECTION_ACCEPTED is positive, and the other two both
 * reject.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public enum EnumClientStatus {

    /**
     * To indicate to the client than the connection is not accepted
     */
    CONNECTION_NOT_ACCEPTED,

    /**
     * To indicate to the client than connection is refused
     */
    CONNECTION_REFUSED,

    /**
     * To indicate to the client than the connection is good and accepted
     */
    CONNECTION_ACCEPTED
}
