/*
 * Builds ConfigModel files in a temporary data store through FactoryModelImpl, runs the migration,
 * then reads them through a new factory, as after a restart. Every config starts with the one
 * value 101010001 → 5. After the migration, table tennis configs 3 and 4 are gone, config 1 has no
 * values, and config 2 holds only 101010004 → 2, so the old value is replaced rather than kept.
 * The TENNIS config that shares config 3's name shows that deletion matches on sport as well as
 * name.
 */
package com.jalmerix.sport.pupitrebt7000.server.migration.impl;

import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.persistance.FactoryModel;
import com.jalmerix.sport.pupitrebt7000.server.persistance.impl.FactoryModelImpl;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.utils.ConstantId;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * The 4.1A04 migration edits the ConfigModel files that FactoryModelImpl stored, by their "name",
 * "typeSport" and "values" properties.
 */
class MigrationStandardServiceTest {

    /**
     * A fresh folder for each test, so no model files from other tests are seen.
     */
    @TempDir
    File dataStore;

    private ConfigModel create(FactoryModel factory, EnumSport sport, String name) {
        ConfigModel config = new ConfigModel();
        config.setName(name);
        config.setTypeSport(sport);
        // Every config gets the same single value, so the later map checks show only what the
        // migration wrote.
        config.getValues().put(101010001, 5);
        // The id read later through getId is the key used to fetch the model back.
        factory.create(config);
        return config;
    }

    @Test
    void tableTennisDefaultConfigs3And4AreDeletedAnd1And2Reset() {
        System.setProperty(ConstantId.DATA_STORE_PATH, dataStore.getAbsolutePath());
        FactoryModel factory = new FactoryModelImpl();
        ConfigModel config1 = create(factory, EnumSport.TENNIS_DE_TABLE, "tennis_de_table_config_default_1");
        ConfigModel config2 = create(factory, EnumSport.TENNIS_DE_TABLE, "tennis_de_table_config_default_2");
        ConfigModel config3 = create(factory, EnumSport.TENNIS_DE_TABLE, "tennis_de_table_config_default_3");
        ConfigModel config4 = create(factory, EnumSport.TENNIS_DE_TABLE, "tennis_de_table_config_default_4");
        // Same name in another sport: not deleted.
        ConfigModel otherSport = create(factory, EnumSport.TENNIS, "tennis_de_table_config_default_3");

        MigrationStandardService.INSTANCE.migratedTo4_1A04();

        FactoryModel restarted = new FactoryModelImpl();
        // A null from get means the model is no longer in the store.
        assertNull(restarted.get(ConfigModel.class, config3.getId()));
        assertNull(restarted.get(ConfigModel.class, config4.getId()));
        assertNotNull(restarted.get(ConfigModel.class, otherSport.getId()));
        // Map equality compares entries only, so any empty map returned here passes.
        assertEquals(Map.of(), restarted.get(ConfigModel.class, config1.getId()).getValues());
        // Map.of(101010004, 2) holds an Integer 2, so a value read back as Long 2 would not be
        // equal.
        assertEquals(Map.of(101010004, 2), restarted.get(ConfigModel.class, config2.getId()).getValues());
    }
}
