package com.jalmerix.sport.pupitrebt7000.share.utils;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Passwords are stored salted and hashed (GlobalServiceImpl) and checked against the typed one.
 */
class CryptDataTest {

    @Test
    void storedPasswordOnlyMatchesItsOwnPassword() {
        String stored = String.valueOf(CryptData.encryptPasswordSHA256("4934"));

        assertTrue(CryptData.verifyEncryptedPasswordSHA256("4934", stored));
        assertFalse(CryptData.verifyEncryptedPasswordSHA256("4935", stored));
        assertFalse(stored.contains("4934"));
        // Salted: the same password never gives the same stored value twice.
        assertNotEquals(stored, CryptData.encryptPasswordSHA256("4934"));
    }
}
