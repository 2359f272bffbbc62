package com.jalmerix.sport.stubs;

import com.jalmerix.sport.pupitrebt7000.share.dto.ConfigsSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.RescureGameDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamsGameDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.service.GlobalService;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;
import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType.EnumClientType;

import org.junit.jupiter.api.Test;

import static com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam.HOME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

/**
 * Recovering a game after a crash: the console is stopped while a basketball game runs and
 * started again on the same database; the client is offered the game back.
 */
class GameCoreRescueTest extends ConsoleRunning {

    private static final long WAIT_MS = 10_000;

    @Test
    void aGameCutByARestartIsOfferedBackAndGoesOnOrIsDropped() throws Exception {
        call(GlobalService.class, "setSport", EnumSport.BASKETBALL);
        ConfigsSportDTO configs = (ConfigsSportDTO) call(GlobalService.class, "getListOfConfigForSport", EnumSport.BASKETBALL);
        call(GlobalService.class, "setConfigSelect", EnumSport.BASKETBALL, configs.getListSportConfig().get(0).getId());
        assertEquals(true, call(SportService.class, "startNewGame"));
        call(SportService.class, "beforeGameToStartGame");
        daemon.pressButton(EnumButton.START_NEW_ON.getId() | EnumButton.START_ON.getId());
        awaitRunning(true);
        call(SportService.class, "changePoint", HOME, 3);
        Thread.sleep(1_000);
        daemon.pressButton(EnumButton.STOP_NEW_ON.getId() | EnumButton.STOP_ON.getId());
        awaitRunning(false);
        long left = daemon.getChronoBoard().getValue("TPS-JEU");
        assertTrue(left < 600_000L);
        Thread.sleep(500);

        restart("rescued.log");
        RescureGameDTO rescue = (RescureGameDTO) call(GlobalService.class, "getSportInRescureGame");
        assertNotNull(rescue, "the running game is offered back");
        assertEquals(EnumSport.BASKETBALL, rescue.getCurrentSport());
        assertEquals(1, rescue.getCurrentPeriod());
        assertEquals("3", rescue.getHome().getScore());
        assertEquals(left, rescue.getMasterValue(), 100, "the game chrono where it stopped");

        call(GlobalService.class, "actionWithRescureGame", true);
        assertNull(call(GlobalService.class, "getSportInRescureGame"));
        assertEquals(true, call(SportService.class, "startNewGame"));
        assertEquals(EnumMatchState.MATCH_RUNNING, call(SportService.class, "getStateOfMatch"));
        assertEquals(1, call(SportService.class, "getPeriod"));
        assertEquals("3", homeScore());
        assertEquals(rescue.getMasterValue(), daemon.getChronoBoard().getValue("TPS-JEU"));

        // declined, the game is dropped: the next start is a new game
        restart("declined.log");
        assertNotNull(call(GlobalService.class, "getSportInRescureGame"));
        call(GlobalService.class, "actionWithRescureGame", false);
        assertNull(call(GlobalService.class, "getSportInRescureGame"));
        call(GlobalService.class, "setConfigSelect", EnumSport.BASKETBALL, configs.getListSportConfig().get(0).getId());
        assertEquals(true, call(SportService.class, "startNewGame"));
        assertEquals(EnumMatchState.MATCH_NOT_STARTED, call(SportService.class, "getStateOfMatch"));
        assertEquals("0", homeScore());
    }

    private static void restart(String log) throws Exception {
        client.close();
        stop(console);
        console = startConsole(dir, log);
        client = join(console, EnumClientType.CLIENT_AS_LOCALHOST);
    }

    private static String homeScore() throws Exception {
        return ((TeamsGameDTO) call(GlobalService.class, "getTeamsGameDTO")).getTeam(HOME).getScore();
    }

    private static void awaitRunning(boolean running) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (daemon.getChronoBoard().isRunning("TPS-JEU") != running) {
            if (System.currentTimeMillis() > end) {
                fail("game chrono running should be " + running + "\n" + String.join("\n", daemon.getChronoBoard().describe()));
            }
            Thread.sleep(50);
        }
    }
}
