/*
 * Defines the kinds of message exchanged while a connection is checked and, as a nested enum, the
 * kinds of peer that can take part in it.
 */
package com.jalmerix.sport.pupitrebt7000.share.verification;

public enum EnumVerificationComType {
    WHO_IS,
    SOFT_VERSION,
    WEAR_PIN_VALIDATION,
    SPORT_VERSION,
    VALIDATION_OK,
    VALIDATION_NOK,
    DECONNEXION;

    public enum EnumClientType {
        SERVER_IN_CLIENT_MODE,
        SERVER_IN_SECONDARY_MODE,
        CLIENT,
        CLIENT_AS_LOCALHOST,
        CLIENT_ONLY_EVENT,
        CLIENT_ONLY_EVENT_AS_LOCALHOST,
        CLIENT_WEBSERVER,
        CLIENT_PORTAILWEB,
        CLIENT_WEAR,
        CLIENT_BOXPRO
    }

}
