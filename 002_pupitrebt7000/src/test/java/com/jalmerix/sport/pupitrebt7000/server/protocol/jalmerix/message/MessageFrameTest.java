package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.basketball.MessagesBasket;
import com.jalmerix.sport.pupitrebt7000.server.protocol.session.SessionProtocol;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

/**
 * The TV protocol frames the console sends for a basketball game: 01 7F 02 'G' nn data 03 chk.
 */
class MessageFrameTest {

    /** Frame of the given data: SOH DEL STX 'G' two protocol digits, data, ETX, checksum. */
    private static byte[] frame(String protocol, byte[] data, int checksum) {
        byte[] f = new byte[data.length + 8];
        f[0] = 0x01;
        f[1] = 0x7F;
        f[2] = 0x02;
        f[3] = 'G';
        f[4] = (byte) protocol.charAt(0);
        f[5] = (byte) protocol.charAt(1);
        System.arraycopy(data, 0, f, 6, data.length);
        f[f.length - 2] = 0x03;
        f[f.length - 1] = (byte) checksum;
        return f;
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] content(Message message) {
        message.createContent();
        return message.getContent();
    }

    @Test
    void basketballGameGivesTeamScoreAndChronoFrames() {
        SessionProtocol session = SessionProtocol.getInstance();
        session.setCurrentSport(EnumSport.BASKETBALL);
        session.setPeriod(2);
        TeamDTO home = new TeamDTO();
        home.setDisplayName("LYON");
        home.setTrigramName("LYO");
        TeamDTO guest = new TeamDTO();
        guest.setDisplayName("PARIS BASKET");
        guest.setTrigramName("PAR");
        session.setTeamDTO(EnumTypeTeam.HOME, home);
        session.setTeamDTO(EnumTypeTeam.GUEST, guest);
        TeamGame homeGame = new TeamGame();
        homeGame.setScore("57");
        homeGame.setNbTimeOut(1, 2);
        TeamGame guestGame = new TeamGame();
        guestGame.setScore("48");
        session.setTeamGameHome(homeGame);
        session.setTeamGameGuest(guestGame);
        // Game chrono stopped at 7:25.
        ChronoEvent chrono = new ChronoEvent(1, "TPS-JEU", 0, 445000, 600000, false, EnumDisplay.AFF_CHRONO_PRINCIPALE,
                EnumChronoActive.ACTIVATE, EnumChronoMode.COUNTDOWN, null, null);
        MessagesBasket basket = new MessagesBasket();

        byte[] teamHome = content(basket.getMessage98());
        // Checksum = XOR of DEL..ETX kept to 7 bits: 0x56 is sent as it is.
        assertArrayEquals(frame("98", ascii("LYON              LYO "), 0x56), teamHome);
        byte[] teamGuest = content(basket.getMessage99());
        assertArrayEquals(frame("99", ascii("PARIS BASKET      PAR "), 0x29), teamGuest);

        // An XOR under 0x20 is raised by 0x20: 0x01 is sent as 0x21.
        byte[] score = content(basket.getMessage30(true, homeGame, guestGame));
        assertArrayEquals(new byte[]{0x01, 0x7F, 0x02, 'G', '3', '0', '5', ' ', '5', '7', '4', '8', ' ', 0x03, 0x21}, score);

        // Status 0x82 (stopped), basketball sport digit '5', " 725", time-outs 1 and 0, two spaces, period '2', space.
        byte[] time = content(basket.getMessage18(true, chrono, false, homeGame, guestGame, false, false, false));
        byte[] data = new byte[12];
        data[0] = (byte) 0x82;
        System.arraycopy(ascii("5 72510  2 "), 0, data, 1, 11);
        assertArrayEquals(frame("18", data, 0x24), time);
    }

    @Test
    void basketballLastMinuteShowsTenths() {
        SessionProtocol.getInstance().setCurrentSport(EnumSport.BASKETBALL);
        SessionProtocol.getInstance().setPeriod(4);
        // Game chrono stopped at 45.3 s: under a minute the chrono frame carries seconds 'D'
        // tenths with the tenths bit (0x10) set, and the tenths frame carries the three digits.
        ChronoEvent chrono = new ChronoEvent(1, "TPS-JEU", 0, 45300, 600000, false, EnumDisplay.AFF_CHRONO_PRINCIPALE,
                EnumChronoActive.ACTIVATE, EnumChronoMode.COUNTDOWN, null, null);
        MessagesBasket basket = new MessagesBasket();

        byte[] time = content(basket.getMessage18(true, chrono, false, null, null, false, false, false));
        byte[] data = new byte[12];
        data[0] = (byte) 0x92;
        System.arraycopy(ascii("545D300  4 "), 0, data, 1, 11);
        assertArrayEquals(frame("18", data, 0x75), time);
        assertArrayEquals(frame("36", ascii("453"), 0x2E), content(basket.getMessage36(false, chrono, false)));
    }
}
