package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports;

/***
 * Penalties / golden score when the game still in modes:
 * judo, athletics, taekwondo,karate, wushu, kick boxing
 */
public enum EnumTypeFightScore {

    IPPON(1), WAZAARI(2), YUKO(3), KOKA(4), SHIDO(5), CAT_1(6), CAT_2(7);

    private int value;

    EnumTypeFightScore(int value) {
        this.value = value;
    }

    /**
     * Retrieve an enum from its identifier
     *
     * @param id an integer
     * @return the corresponding enum or null if not found
     */
    public static EnumTypeFightScore get(int id) {
        // The mapping is written out by hand and does not use the value field. A new constant
        // needs its own case here too, and any unlisted id returns null.
        switch (id) {
            case 1:
                return IPPON;
            case 2:
                return WAZAARI;
            case 3:
                return YUKO;
            case 4:
                return KOKA;
            case 5:
                return SHIDO;
            case 6:
                return CAT_1;
            case 7:
                return CAT_2;
        }
        return null;
    }

    /**
     * This returns the constructor value, which currently equals the switch case that maps back to
     * the constant.
     */
    public int getValue() {
        return value;
    }

}
