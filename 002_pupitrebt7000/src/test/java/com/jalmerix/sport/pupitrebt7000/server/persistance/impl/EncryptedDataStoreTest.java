/*
 * Writes a PasswordModel through an encrypted factory, searches its file for the clear password,
 * then reads it back through a second encrypted factory. Because the read goes through a separate
 * instance, decryption must not depend on state held only by the writing factory.
 */
package com.jalmerix.sport.pupitrebt7000.server.persistance.impl;

import com.jalmerix.sport.pupitrebt7000.server.model.pupitre.PasswordModel;
import com.jalmerix.sport.pupitrebt7000.server.persistance.FactoryModel;
import com.jalmerix.sport.pupitrebt7000.share.utils.ConstantId;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/**
 * With encryption on, the data store keeps no clear text on disk and a new factory reads the
 * model back.
 */
class EncryptedDataStoreTest {

    @TempDir
    File dataStore;

    private FactoryModel newEncryptedFactory() {
        System.setProperty(ConstantId.DATA_STORE_PATH, dataStore.getAbsolutePath());
        FactoryModel factory = new FactoryModelImpl();
        // Encryption is switched on after construction, for both the writing and the reading
        // factory.
        factory.setEncrypted(true);
        return factory;
    }

    @Test
    void encryptedModelReadsBackAndIsNotClearOnDisk() throws Exception {
        PasswordModel model = new PasswordModel();
        model.setTechPassword("clear-tech-password");
        newEncryptedFactory().create(model);

        // The file path is built as <store>/<simple class name>/<id>.json. If that layout changes,
        // readAllBytes throws and the test fails instead of passing unchecked.
        File stored = new File(dataStore, "PasswordModel/" + model.getId() + ".json");
        // The password is plain ASCII, so decoding with the platform charset finds it under any
        // usual default.
        assertFalse(new String(Files.readAllBytes(stored.toPath())).contains("clear-tech-password"));

        PasswordModel read = newEncryptedFactory().get(PasswordModel.class, model.getId());
        assertEquals("clear-tech-password", read.getTechPassword());
    }
}
