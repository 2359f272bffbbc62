package com.jalmerix.sport.pupitrebt7000.server.persistance.impl;

import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.CoachModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.PlayerModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.persistance.FactoryModel;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.utils.ConstantId;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * A model stored by FactoryModelImpl reads back whole from a new factory on the same data store,
 * as after a restart of the console.
 */
class FactoryModelImplTest {

    @TempDir
    File dataStore;

    /** A factory on the temporary data store, found as ServerImpl sets it up. */
    private FactoryModel newFactory() {
        System.setProperty(ConstantId.DATA_STORE_PATH, dataStore.getAbsolutePath());
        return new FactoryModelImpl();
    }

    @Test
    void configModelReadsBackWithItsValueTypes() {
        ConfigModel config = new ConfigModel();
        config.setName("config");
        config.setPosition(2);
        config.setTypeSport(EnumSport.PUPITRE);
        config.setBlocked(true);
        config.setCreated(true);
        config.setIdTeamHome(3);
        config.setIdTeamGuest(4);
        // 99060002 is a long parameter of the pupitre: JSON gives it back as an Integer, and the
        // factory turns it into a Long again.
        config.getValues().put(99060002, 600000L);
        config.getValues().put(99020030, "en");
        config.getValues().put(99030005, 7);
        config.getValues().put(99010001, true);
        newFactory().create(config);

        ConfigModel read = newFactory().get(ConfigModel.class, config.getId());

        assertEquals(config.toString(), read.toString());
        assertEquals(config.getValues(), read.getValues());
    }

    @Test
    void teamModelReadsBackWithPlayersAndCoaches() {
        TeamModel team = new TeamModel();
        team.setSport(EnumSport.BASKETBALL);
        team.setName("Lions");
        team.getPlayers().add(new PlayerModel(1, "07", "Martin"));
        team.getPlayers().add(new PlayerModel(2, "7", "Durand"));
        team.setCoach(new ArrayList<>(List.of(new CoachModel(1, "Coach 1"))));
        newFactory().create(team);

        TeamModel read = newFactory().get(TeamModel.class, team.getId());

        assertEquals(team.toString(), read.toString());
    }
}
