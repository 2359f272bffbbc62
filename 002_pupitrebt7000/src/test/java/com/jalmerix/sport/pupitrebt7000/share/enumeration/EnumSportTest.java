package com.jalmerix.sport.pupitrebt7000.share.enumeration;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertSame;

/**
 * A sport kept by its code is read back through getByCode.
 */
class EnumSportTest {

    @Test
    void everySportIsReadBackByItsCode() {
        for (EnumSport sport : EnumSport.values()) {
            assertSame(sport, EnumSport.getByCode(sport.getId()));
        }
    }
}
