package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * Enum de temps
 */
public enum EnumTime {

    /**
     * Definition d'une valeur d'horloge j/h/min/s/1/10 s
     * .
     * Les constantes ci dessous sont en millisecondes
     */
    ZERO(0),
    TENTH_SECOND(100),
    SECOND(1000),
    /**
     * Reads SECOND, so it must stay declared after it: 1000 × 60 = 60 000 ms. HOUR likewise gives
     * 3 600 000 ms.
     */
    MINUTE(SECOND.getTime() * 60),
    HOUR(MINUTE.getTime() * 60);


    public final long time;

    /**
     * Constructeur
     *
     * @param value
     */
    EnumTime(final long value) {
        time = value;
    }

    /**
     * Retourne la valeur en milliseconde
     *
     * @return
     */
    public long getTime() {
        return time;
    }
}
