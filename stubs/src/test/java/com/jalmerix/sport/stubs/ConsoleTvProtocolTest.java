package com.jalmerix.sport.stubs;

import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigProtocolDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeProtocol;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.protocol.ProtocolService;
import com.jalmerix.sport.pupitrebt7000.share.service.GlobalService;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.BasketballService;
import com.jalmerix.sport.stubs.tv.TvGraphicsStub;

import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

/**
 * The console's own TV protocol, with no boxpro connected: a configuration saved and activated through
 * ProtocolService and pointed at the TV graphics stand-in carries a basketball game to it.
 */
class ConsoleTvProtocolTest extends ConsoleRunning {

    @Test
    void activatedConfigurationCarriesTheBasketballGame() throws Exception {
        TvGraphicsStub tv = new TvGraphicsStub(TvGraphicsStub.DEFAULT_ADDRESS, 4001);
        tv.start();
        try {
            Object id = call(ProtocolService.class, "saveConfigProtocol",
                    new ConfigProtocolDTO(0, "tv", TvGraphicsStub.DEFAULT_ADDRESS, "4001", false, EnumTypeProtocol.JALMERIX, false));
            call(ProtocolService.class, "setConfigProtocol", id, true);
            call(GlobalService.class, "setConfigSelect", EnumSport.BASKETBALL, 13);
            call(SportService.class, "requestToStartGame");
            call(SportService.class, "readyToStartGame", EnumPupitreState.MASTER_ALONE);

            awaitFrame(tv, "98", data -> text(data).trim().equals("HOME"));
            awaitFrame(tv, "99", data -> text(data).trim().equals("GUEST"));
            // basketball is sport 5 of the protocol; the before-game clock 60:00, before the first period
            awaitFrame(tv, "18", data -> text(data).substring(1).startsWith("56000") && data[10] == ' ');

            call(GlobalService.class, "teamChangeScore", EnumTypeTeam.HOME, "7");
            awaitFrame(tv, "30", data -> text(data).equals("5 7  0 "));
            call(BasketballService.class, "nextPeriod", 1);
            // the first period and its 10:00 clock
            awaitFrame(tv, "18", data -> text(data).startsWith("51000", 1) && data[10] == '1');
            assertTrue(tv.getFrames().stream().allMatch(frame -> frame.checksumOk), "checksums");
        } finally {
            tv.stop();
        }
    }

    private static String text(byte[] data) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }

    /**
     * Polls every 100 ms for up to 10 s over all frames received so far, so a matching frame sent
     * before the call just made also counts.
     */
    private static void awaitFrame(TvGraphicsStub tv, String protocol, Predicate<byte[]> data) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            if (tv.getFrames().stream().anyMatch(frame -> frame.protocol.equals(protocol) && data.test(frame.data))) {
                return;
            }
            Thread.sleep(100);
        }
        fail("no frame G" + protocol + " as expected");
    }
}
