package com.jalmerix.sport.boxpro.protocols.lnb;

/**
 * ENUM des différent chrono envoyé au protocole
 */
public enum EnumLNBChrono {
    
    /**
     * GAME is what getChronoToSend returns when neither BREAK nor BEFORE_GAME applies.
     */
    GAME,
    BEFORE_GAME,
    BREAK

}
