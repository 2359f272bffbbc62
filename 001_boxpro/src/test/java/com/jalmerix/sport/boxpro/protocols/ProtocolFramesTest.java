/*
 * Checks single frames and messages of the boxpro's protocols in isolation, without Spring or a
 * console: the TV chrono message, the EBStats clock frames, the recognition of incoming EBStats
 * serial frames, the parsing of an EBStats hub document and one BWS info message. Each test builds
 * its input, runs one encoder or decoder and compares the result with the exact expected bytes or
 * values.
 */
package com.jalmerix.sport.boxpro.protocols;

import com.jalmerix.sport.boxpro.BoxproTestFolder;
import com.jalmerix.sport.boxpro.protocols.bwsinfo.message.BonusFaultMessage;
import com.jalmerix.sport.boxpro.protocols.ebstats.ebin.GameClockFrame;
import com.jalmerix.sport.boxpro.protocols.ebstats.ebin.ShotClockFrame;
import com.jalmerix.sport.boxpro.protocols.ebstats.ebout.EBStatsReceiverManager;
import com.jalmerix.sport.boxpro.protocols.ebstats.ebout.EbStatsXmlParser;
import com.jalmerix.sport.boxpro.protocols.ebstats.ebout.EnumTypeEBStatsFrame;
import com.jalmerix.sport.boxpro.protocols.ebstats.ebout.models.DsTV;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message01;
import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.bonus.BonusFaultEvent;

import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Frames the boxpro writes to the TV graphics devices and to EBStats, and the ones it reads back
 * from EBStats; the BWS info messages it builds from the console's events.
 */
class ProtocolFramesTest {

    static {
        // Sets the boxpro's application path to the test folder before any boxpro class used below
        // is loaded.
        BoxproTestFolder.ROOT.toFile();
    }

    @Test
    void tvChronoFrameIsFramedAndChecksummed() {
        // The session's sport is set before the content is built, since the expected frame carries
        // a sport byte.
        SessionBoxPro.getInstance().setCurrentSport(EnumSport.HANDBALL);
        Message01 message = new Message01();
        message.setValueChrono("1234");
        message.setNbTimeOut(1, 2);
        message.setNbPeriod(3, false, false);
        message.setChronoStop(true);
        message.createContent();
        // SOH DEL STX 'G' "01" | state 0x82, sport '4', "1234", '1' '2', '3' | ETX, XOR of DEL..ETX = 0x3A
        assertArrayEquals(new byte[]{0x01, 0x7F, 0x02, 'G', '0', '1', (byte) 0x82, '4', '1', '2', '3', '4', '1', '2', '3', 0x03, 0x3A},
                message.getContent());
    }

    @Test
    void ebstatsClockFrames() {
        // The expected frames show 125430 written as 02:05:43 and 4370 as 04.3, while with 12300
        // the last character is '?'.
        assertArrayEquals(new byte[]{0x02, 0x11, '0', '2', ':', '0', '5', ':', '4', '3', 0x03}, new GameClockFrame(125430).createFrame());
        assertArrayEquals(new byte[]{0x02, 0x13, '0', '4', '.', '3', 0x03}, new ShotClockFrame(4370).createFrame());
        assertArrayEquals(new byte[]{0x02, 0x13, '1', '2', '.', '?', 0x03}, new ShotClockFrame(12300).createFrame());
    }

    @Test
    void ebstatsSerialFramesAreRecognised() {
        // getTypeOfFrame is given the whole frame, the opening 02 and closing 03 included, as a
        // LinkedList of bytes.
        assertEquals(EnumTypeEBStatsFrame.SCOREBOARD_POWER_ON_START_DATA_RECEPTION,
                EBStatsReceiverManager.INSTANCE.getTypeOfFrame(new LinkedList<>(List.of((byte) 0x02, (byte) 0xE1, (byte) 0x0D, (byte) 0x03))));
        assertEquals(EnumTypeEBStatsFrame.GUEST_TEAM_FOULS,
                EBStatsReceiverManager.INSTANCE.getTypeOfFrame(new LinkedList<>(List.of((byte) 0x02, (byte) 0xAC, (byte) 0x54, (byte) 0x03))));
    }

    @Test
    void ebstatsHubDocumentIsParsed() throws Exception {
        // A hub document with its namespace and only a few elements per section; the values read
        // back come from the second PARTIALS, the single STATS row, FOULS and DATA.
        DsTV dsTV = EbStatsXmlParser.parseXml("<dsTV xmlns=\"http://tempuri.org/dsTV.xsd\">"
                + "<PARTIALS><TEAMCD>HOM</TEAMCD></PARTIALS><PARTIALS><TEAMCD>GST</TEAMCD></PARTIALS>"
                + "<STATS><PLYRCD>P7</PLYRCD><PLYEQP>GST</PLYEQP><PLYRNM>PETIT, MARC</PLYRNM><PLYDRSL>12</PLYDRSL><PNTS>16</PNTS><CM>3</CM></STATS>"
                + "<FOULS><TEAMAPERIOD>2</TEAMAPERIOD><TEAMBPERIOD>4</TEAMBPERIOD></FOULS>"
                + "<DATA><CURRENT_QTR>OT1</CURRENT_QTR><CURRENT_MINT>3</CURRENT_MINT></DATA></dsTV>");
        assertEquals("GST", dsTV.getPartials().get(1).getTeamCd());
        assertEquals(16, dsTV.getStats().get(0).getPnts());
        assertEquals(4, dsTV.getFouls().getTeamBPeriod());
        assertEquals("OT1", dsTV.getData().getCurrentQtr());
    }

    @Test
    void bwsInfoBonusFaultMessageCarriesTheEvent() {
        // The expected JSON fixes both the keys and their order as the message serialises them.
        assertEquals("{\"typeTeam\":\"GUEST\",\"bonus1\":true,\"bonus2\":false,\"bonusFault\":false}",
                new BonusFaultMessage(new BonusFaultEvent(EnumTypeTeam.GUEST, true, false)).getMsgToSend());
    }
}
