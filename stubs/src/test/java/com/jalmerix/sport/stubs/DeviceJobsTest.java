/*
 * Exercises the device jobs of one shared console from one client. Each check starts a service
 * call or a daemon command, then reads either the payload of the next daemon request of a given
 * type or the next matching client event after a mark in the event list. The helpers sent,
 * request, event and mark carry that pattern. The two ordered tests run last because one restarts
 * the console and the other removes its database.
 */
package com.jalmerix.sport.stubs;

import com.jalmerix.sport.pupitrebt7000.share.dto.ClientInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ConfigsSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ControllerAccessProfileDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.DateDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.BoardsBrightnessDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.BoardsDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigCommunicationDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.pharos.PharosBoardInfoFullDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.pharos.PharosScoreboardDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.multifield.FieldDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.multifield.MultifieldDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.multifield.MultifieldTeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.network.NetworkConfigDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.network.WifiStatusDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumColorForTestingScreen;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumControllerAccess;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumControllerAccessProfile;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFinalTestBenchStatus;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumNetworkInterfaceMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumPower;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSerialNumberStatus;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCommunicationType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumCEMMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumPharosScoreboardFamily;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumRangeHF;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.licence.EnumTypeLicenceLimit;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumNetworkInterface;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumNetworkPreset;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumWifiMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumAudioOutput;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitrePlugin;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.BoardTestEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.CemErrorEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.DateTimeEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.KlaxonEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.PharosBoardScanEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.PharosConfigModeEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ControllerAccessProfile.ControllerAccessProfileEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.button.PlugEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.finaltestbench.FinalTestBenchEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.finaltestbench.SerialNumberAllocationEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.licence.LicenceEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.main.EcoModeKeyboardEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.main.PowerEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.menu.BoardAutoDetectEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.menu.BoardBlackEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.menu.EnergyEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.multifield.MultiFieldEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.multifield.MultiFieldTeamsEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.network.PupitreNetworkEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.network.WifiStatusEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.pupitreNetwork.SsidListAvailableEvent;
import com.jalmerix.sport.pupitrebt7000.share.service.AudioService;
import com.jalmerix.sport.pupitrebt7000.share.service.BoardService;
import com.jalmerix.sport.pupitrebt7000.share.service.DateTimeService;
import com.jalmerix.sport.pupitrebt7000.share.service.FinalTestBenchService;
import com.jalmerix.sport.pupitrebt7000.share.service.GlobalService;
import com.jalmerix.sport.pupitrebt7000.share.service.PharosBoardService;
import com.jalmerix.sport.pupitrebt7000.share.service.PupitreNetworkService;
import com.jalmerix.sport.pupitrebt7000.share.service.PupitreService;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.multifield.MultiFieldService;
import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType.EnumClientType;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The console's device jobs (network, boards, radio boards, date, audio, final test bench, device
 * administration, multi-field) from a client, checked on the frames the daemon stand-in receives and
 * on the events the client gets. The tests share one console and do not depend on each other; the
 * last two (Order) restart the console on its database, then delete its user data.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DeviceJobsTest extends ConsoleRunning {

    private static final long WAIT_MS = 10000;

    /**
     * Runs a call and returns the payload of the next request of this type the daemon receives.
     */
    private static byte[] sent(int type, Call action) throws Exception {
        // Counting first makes request() return the first frame of this type that arrives after
        // this point, not an older one.
        int before = daemon.countRequests(type);
        action.run();
        return request(type, before);
    }

    /**
     * @return the payload of the request of this type number count + 1
     */
    private static byte[] request(int type, int count) throws InterruptedException {
        // A null payload fails the test, and the message shows the type in hex, e.g. 0xA8.
        byte[] payload = daemon.awaitRequest(type, count, WAIT_MS);
        assertNotNull(payload, String.format("no frame 0x%02X", type));
        return payload;
    }

    private interface Call {
        void run() throws Exception;
    }

    /**
     * Waits for an event of this class, received after the first {@code from} events, that matches.
     */
    private static <T extends Event> T event(int from, Class<T> type, Predicate<T> test) throws InterruptedException {
        return awaitEvent(client, from, type, test, WAIT_MS);
    }

    /**
     * Take the mark before the action: an event that arrives before a later mark would sit below
     * the scan index and never match.
     */
    private static int mark() {
        return client.getEvents().size();
    }

    /**
     * ISO_8859_1 maps each byte to exactly one char, so payload bytes compare one to one with the
     * text.
     */
    private static String ascii(byte[] bytes, int from) {
        return new String(bytes, from, bytes.length - from, StandardCharsets.ISO_8859_1);
    }

    /**
     * getDeclaredField sees only fields declared on the object's own class, not inherited ones.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    // ---------------------------------------------------------------- network and access

    @Test
    @SuppressWarnings("unchecked")
    void networkSettingsGoToTheDevice() throws Exception {
        Map<EnumNetworkPreset, NetworkConfigDTO> presets = (Map<EnumNetworkPreset, NetworkConfigDTO>) call(PupitreNetworkService.class, "getPresetMapConfig");
        assertEquals(EnumNetworkPreset.values().length, presets.size());

        int from = mark();
        // The space is dropped in both the frame and the event: "Salle 1" becomes "Salle1".
        byte[] hostname = sent(0xA8, () -> assertEquals(true, call(PupitreNetworkService.class, "setHostname", false, "Salle 1")));
        assertEquals("Salle1", ascii(hostname, 0));
        event(from, PupitreNetworkEvent.class, e -> "Salle1".equals(e.getHostname()));

        // STANDALONE: the media port becomes the DHCP server [ETH0, DHCP_SERVER, 192.168.0.1, /24]
        byte[] eth0 = sent(0xAB, () -> assertEquals(true, call(PupitreNetworkService.class, "setPresetConfig", EnumNetworkPreset.STANDALONE)));
        assertArrayEquals(new byte[]{0, 2, (byte) 192, (byte) 168, 0, 1, 24}, eth0);
        assertEquals(EnumNetworkPreset.STANDALONE, call(PupitreNetworkService.class, "getActivePreset"));

        // joining a wifi network waits for the device's set-mode answer
        byte[] ssid = sent(0xB1, () -> assertEquals(true, call(PupitreNetworkService.class, "connectToWifiFromClient", "club", "secret123")));
        // The SSID text starts after the first byte of the 0xB1 payload.
        assertEquals("club", ascii(ssid, 1));
        NetworkConfigDTO active = (NetworkConfigDTO) call(PupitreNetworkService.class, "getActiveNetworkConfig");
        assertEquals("club", active.getWifiInfoDTO().getSsid());

        // the networks in range and the link state come as events
        from = mark();
        assertEquals(true, call(PupitreNetworkService.class, "enableScanWifi", true));
        assertEquals(-72, event(from, SsidListAvailableEvent.class, e -> true).getSsidMapWithRange().get("hall"));
        call(PupitreNetworkService.class, "startGettingWifiStatus");
        WifiStatusDTO status = event(from, WifiStatusEvent.class, e -> true).getWifiStatusDTO();
        call(PupitreNetworkService.class, "stopGettingWifiStatus");
        assertEquals("club", status.getSsid());
        assertEquals(-60, status.getWifiRSSIRange());

        // an access point password shorter than 8 characters is refused before anything is sent
        active.getWifiInfoDTO().setWifiMode(EnumWifiMode.ACCESS_POINT);
        active.getWifiInfoDTO().setPassword("short");
        int before = daemon.countRequests(0xAB);
        // The refusal is proven by the unchanged 0xAB count: no frame left for the invalid config.
        assertEquals(false, call(PupitreNetworkService.class, "updateActiveNetworkConfig", active));
        assertEquals(before, daemon.countRequests(0xAB));

        // a network the device cannot join leaves the wifi on standby
        int modes = daemon.countRequests(0xAE);
        assertEquals(false, call(PupitreNetworkService.class, "connectToWifiFromClient", "club", "short"));
        // request(0xAE, modes + 1) skips the first mode frame after the count and checks the
        // second, whose first byte is the STANDBY id.
        assertEquals(EnumWifiMode.STANDBY.getId(), request(0xAE, modes + 1)[0]);

        // a media port address that does not resolve fails that port alone: the other port is still set
        NetworkConfigDTO mistyped = (NetworkConfigDTO) call(PupitreNetworkService.class, "getActiveNetworkConfig");
        mistyped.getMediaEthernetInfoDTO().setInterfaceMode(EnumNetworkInterfaceMode.STATIC);
        mistyped.getMediaEthernetInfoDTO().setIpAddress("192.168.0.300");
        int ports = daemon.countRequests(0xAB);
        assertEquals(false, call(PupitreNetworkService.class, "updateActiveNetworkConfig", mistyped));
        // The first 0xAB frame after the call is for ETH1, so nothing was sent for the port with
        // the unresolvable address.
        assertEquals(EnumNetworkInterface.ETH1.getId(), request(0xAB, ports)[0]);
    }

    @Test
    @SuppressWarnings("unchecked")
    void clientWhiteListAndControllerProfiles() throws Exception {
        assertEquals(true, call(GlobalService.class, "addClientInWhiteList", "02:00:00:00:00:01"));
        // Adding the same address twice gives false the second time.
        assertEquals(false, call(GlobalService.class, "addClientInWhiteList", "02:00:00:00:00:01"));
        assertEquals(true, call(GlobalService.class, "isClientInWhiteList", "02:00:00:00:00:01"));
        assertEquals(true, call(GlobalService.class, "removeClientFromWhiteList", "02:00:00:00:00:01"));
        assertEquals(false, call(GlobalService.class, "isClientInWhiteList", "02:00:00:00:00:01"));

        List<ControllerAccessProfileDTO> profiles = (List<ControllerAccessProfileDTO>) call(GlobalService.class, "getControllerProfileList");
        assertEquals(3, profiles.size(), "built-in profiles");
        int from = mark();
        ControllerAccessProfileDTO scorer = new ControllerAccessProfileDTO(-1, "scorer", List.of(EnumControllerAccess.POINTS), EnumControllerAccessProfile.ALL_ACCESS);
        assertEquals(true, call(GlobalService.class, "updateOrCreateControllerProfile", scorer));
        // Waits for the list of 4 profiles, the 3 built-ins plus the new one. The profile was
        // requested as ALL_ACCESS but comes back as CUSTOM_PROFILE.
        ControllerAccessProfileDTO created = event(from, ControllerAccessProfileEvent.class, e -> e.getControllerAccessProfileDTOList().size() == 4)
                .getControllerAccessProfileDTOList().stream().filter(p -> p.getProfileName().equals("scorer")).findFirst().orElseThrow();
        assertEquals(EnumControllerAccessProfile.CUSTOM_PROFILE, created.getEnumControllerAccessProfile());
        // a profile without access is refused
        assertEquals(false, call(GlobalService.class, "updateOrCreateControllerProfile",
                new ControllerAccessProfileDTO(created.getId(), "none", List.of(), EnumControllerAccessProfile.CUSTOM_PROFILE)));
        // only custom profiles are deleted
        call(GlobalService.class, "deleteControllerProfile", profiles.get(0).getId());
        call(GlobalService.class, "deleteControllerProfile", created.getId());
        // The count is back to 3 only if deleting built-in profile 0 changed nothing and the
        // custom one was removed.
        assertEquals(3, ((List<?>) call(GlobalService.class, "getControllerProfileList")).size());
    }

    // ---------------------------------------------------------------- boards

    @Test
    void boardConfigurationGoesToTheBoards() throws Exception {
        // the boards used by the current configuration answer
        BoardsDTO boards = (BoardsDTO) call(BoardService.class, "getBoardInformation");
        ConfigCommunicationDTO inUse = (ConfigCommunicationDTO) call(BoardService.class, "getConfigCommunicationCurrent");
        assertEquals(inUse.getBoardUsed().values().stream().filter(b -> b).count(), boards.getNumberOfBoardConnected());

        byte[] brightness = sent(0x8C, () -> assertEquals(true, call(BoardService.class, "setBrightnessBoard", 20, 30, true)));
        // setBrightnessBoard(20, 30, true) is sent as [30, 20, 1], with the second argument first
        // and the flag as 1. Reading back gives score 30 and possession 20.
        assertArrayEquals(new byte[]{30, 20, 1}, brightness);
        BoardsBrightnessDTO read = (BoardsBrightnessDTO) call(BoardService.class, "getBrightnessBoard");
        assertEquals(30, read.getBrightnessScore());
        assertEquals(20, read.getBrightnessPossession());

        // a new active configuration is sent to the boards: [type, installation, channel, modem]
        ConfigCommunicationDTO config = (ConfigCommunicationDTO) call(BoardService.class, "getConfigCommunication", -1);
        config.setText("hall");
        config.setChannelNumber(7);
        config.setActivated(true);
        config.setBoardUsed(new HashMap<>(Map.of(1, true, 2, true, 3, false, 4, false, 5, false, 6, false)));
        int used = daemon.countRequests(0x93);
        byte[] com = sent(0x90, () -> call(BoardService.class, "saveConfigCommunication", config));
        assertEquals(7, com[2]);
        // then the boards used, once the boards took the new settings: [bits, type, plots, penalty lines]
        assertEquals(0x03, request(0x93, used)[0]);
        ConfigCommunicationDTO current = (ConfigCommunicationDTO) call(BoardService.class, "getConfigCommunicationCurrent");
        assertEquals("hall", current.getText());

        // auto detection switches every board on, reads them, then gives the selection back
        used = daemon.countRequests(0x93);
        int from = mark();
        call(BoardService.class, "startAutoDetect");
        // 0x3F sets all six bits. The next 0x93 frame brings the saved 0x03 back.
        assertEquals(0x3F, request(0x93, used)[0]);
        Map<Integer, Integer> detected = event(from, BoardAutoDetectEvent.class, e -> e.getBoardsDetected() != null).getBoardsDetected();
        assertEquals(6, detected.values().stream().filter(state -> state == 100).count(), detected.toString());
        assertEquals(0x03, request(0x93, used + 1)[0]);

        // locking disables every button, unlocking gives the previous configuration back
        byte[] locked = sent(0x61, () -> assertEquals(true, call(PupitreService.class, "lockScoreboard", true)));
        assertEquals(0, locked[0]);
        byte[] unlocked = sent(0x61, () -> assertEquals(true, call(PupitreService.class, "lockScoreboard", false)));
        assertTrue(unlocked[0] != 0);
        // a second lock keeps the configuration the first one remembered
        sent(0x61, () -> call(PupitreService.class, "lockScoreboard", true));
        sent(0x61, () -> call(PupitreService.class, "lockScoreboard", true));
        assertArrayEquals(unlocked, sent(0x61, () -> call(PupitreService.class, "lockScoreboard", false)));
        // once the game is quit, unlocking gives the no-match configuration, not the game's
        byte[] noMatch = sent(0x61, () -> call(SportService.class, "quitGame", false));
        sent(0x61, () -> call(PupitreService.class, "lockScoreboard", true));
        assertArrayEquals(noMatch, sent(0x61, () -> call(PupitreService.class, "lockScoreboard", false)));
    }

    @Test
    void boardTestStepsAndBlacking() throws Exception {
        // the first step prepares a basketball game with a test team
        int from = mark();
        call(BoardService.class, "testDigitBoard", true);
        event(from, BoardTestEvent.class, e -> e.isCurrentStepFinnish() && e.toString().contains("STEP_PREPARE"));

        // blacking turns every display zone off during the game, and back on
        from = mark();
        byte[] black = sent(0x96, () -> call(BoardService.class, "setBlackingBoard", true));
        // An all-zero payload of the same length means every zone is off.
        assertArrayEquals(new byte[black.length], black);
        event(from, BoardBlackEvent.class, BoardBlackEvent::isBoardsAreBlack);
        assertEquals(true, call(BoardService.class, "isBlanckingBoard"));
        byte[] back = sent(0x96, () -> call(BoardService.class, "setBlackingBoard", false));
        assertFalse(Arrays.equals(new byte[back.length], back));
        assertEquals(false, call(BoardService.class, "isBlanckingBoard"));

        from = mark();
        call(BoardService.class, "testDigitBoard", false);
        event(from, BoardTestEvent.class, e -> !e.isTestInProgress() && e.isCurrentStepFinnish());
    }

    // ---------------------------------------------------------------- radio boards

    @Test
    @SuppressWarnings("unchecked")
    void radioBoardsAreConfiguredInConfigMode() throws Exception {
        int from = mark();
        byte[] enter = sent(0x1000, () -> assertEquals(true, call(PharosBoardService.class, "enterConfigMode",
                EnumBoardCommunicationType.HF, EnumRangeHF.INDOOR, List.of(1, 3))));
        // Boards 1 and 3 set bits 0 and 2, which gives 0x05.
        assertArrayEquals(new byte[]{2, 1, 0x05}, enter);
        event(from, PharosConfigModeEvent.class, PharosConfigModeEvent::isConfigMode);
        assertEquals(true, call(PharosBoardService.class, "isConfigurationInProgress"));

        assertEquals(true, call(PharosBoardService.class, "setScanningBoard", true));
        PharosBoardScanEvent scan = event(from, PharosBoardScanEvent.class, e -> !e.getBoardList().isEmpty());
        assertEquals("6730 12P H10", scan.getBoardList().get(0).getBoardType().getName());

        PharosBoardInfoFullDTO board = (PharosBoardInfoFullDTO) call(PharosBoardService.class, "getPharosBoardInfoFullDTO", 1);
        board.setBrightness(42);
        assertEquals(true, call(PharosBoardService.class, "updateBoard", board));
        assertEquals(42, ((PharosBoardInfoFullDTO) call(PharosBoardService.class, "getPharosBoardInfoFullDTO", 1)).getBrightness());

        assertArrayEquals(new byte[]{0, 1, 1, 0}, sent(0x1017, () -> assertEquals(true, call(PharosBoardService.class, "identifyBoard", 1, true, false))));
        assertArrayEquals(new byte[]{0, 1}, sent(0x1018, () -> assertEquals(true, call(PharosBoardService.class, "resetBoard", 1))));
        // production tests go to every scanned board
        assertArrayEquals(new byte[]{0, 1}, sent(0x1100, () -> assertEquals(true, call(PharosBoardService.class, "startProdTestMode"))));
        assertArrayEquals(new byte[]{1}, sent(0x2000, () -> assertEquals(true, call(PharosBoardService.class, "setCEMMode", EnumCEMMode.FULL))));
        daemon.command("frame 0x2001 05");
        assertTrue(event(from, CemErrorEvent.class, e -> true).toString().contains("3=true"));

        // leaving config mode applies the configuration the scanned boards agree on
        from = mark();
        assertEquals(true, call(PharosBoardService.class, "exitConfigMode"));
        event(from, PharosConfigModeEvent.class, e -> !e.isConfigMode());
        assertEquals(false, call(PharosBoardService.class, "isConfigurationInProgress"));
        ConfigCommunicationDTO applied = (ConfigCommunicationDTO) call(BoardService.class, "getDefaultConfigCommunication");
        assertEquals(EnumBoardCommunicationType.HF, applied.getCommunicationType());

        List<PharosScoreboardDTO> list = (List<PharosScoreboardDTO>) call(PharosBoardService.class, "getScoreboardList", EnumPharosScoreboardFamily.BOARD_6000_PLUS);
        assertTrue(list.stream().anyMatch(s -> s.getId() == 63));
    }

    // ---------------------------------------------------------------- date and time

    @Test
    void dateAndTimeGoBothWays() throws Exception {
        assertArrayEquals(new byte[]{15, 30, 10, 17, 5, 124},
                sent(0x88, () -> assertEquals(true, call(BoardService.class, "setDateBoard", new DateDTO(2024, 5, 17, 10, 30, 15)))));
        byte[] mode = sent(0x82, () -> call(BoardService.class, "setConfigHourMode", EnumPupitreDateTimeMode.MODE_ECO, EnumPupitreDateTimeState.DUREE, 3));
        assertArrayEquals(new byte[]{3, 3, (byte) 0xFF}, mode);
        assertEquals(EnumPupitreDateTimeMode.MODE_ECO, call(BoardService.class, "getDisplayMode"));

        int from = mark();
        daemon.command("date 2024-05-17 10:30:00");
        event(from, DateTimeEvent.class, e -> true);
        from = mark();
        call(DateTimeService.class, "sendDateTime");
        event(from, DateTimeEvent.class, e -> true);
    }

    // ---------------------------------------------------------------- audio and klaxon

    @Test
    @SuppressWarnings("unchecked")
    void audioSettingsAndTheKlaxon() throws Exception {
        // client 0..100 is sent as 60..100
        assertArrayEquals(new byte[]{0, 80}, sent(0xA0, () -> assertEquals(true, call(AudioService.class, "setAudioVolume", EnumAudioOutput.JACK, 50))));
        // 50 is sent as 60 + 50 × 40 / 100 = 80, but the stored value read back is still the
        // client's 50.
        assertEquals(50, ((Map<EnumAudioOutput, Integer>) call(AudioService.class, "getAudioVolumeMap")).get(EnumAudioOutput.JACK));
        sent(0xA3, () -> assertEquals(true, call(AudioService.class, "setAudioMute", EnumAudioOutput.BUZZER, true)));
        assertEquals(true, ((Map<EnumAudioOutput, Boolean>) call(AudioService.class, "getAudioMuteMap")).get(EnumAudioOutput.BUZZER));

        // the KLAXON button plays the horn on the jack until it is released
        int from = mark();
        byte[] play = sent(0xA6, () -> daemon.command("button KLAXON press"));
        assertEquals(EnumAudioOutput.JACK.getId(), play[0]);
        // The payload is the output id, then the sound file path.
        assertTrue(ascii(play, 1).endsWith("/sounds/klaxon.mp3"), ascii(play, 1));
        event(from, KlaxonEvent.class, e -> e.getAction() == EnumSignalAction.SIGNAL_ON);
        sent(0xA7, () -> daemon.command("button KLAXON release"));

        // beep drives the horn through the current sport
        call(GlobalService.class, "setSport", EnumSport.BASKETBALL);
        from = mark();
        sent(0x37, () -> call(PupitreService.class, "beep", true));
        event(from, KlaxonEvent.class, e -> e.getAction() == EnumSignalAction.SIGNAL_ON);
    }

    // ---------------------------------------------------------------- final test bench

    @Test
    void finalTestBench() throws Exception {
        int from = mark();
        call(FinalTestBenchService.class, "testModeStatus", EnumFinalTestBenchStatus.CHECK_BUTTON_TOUCHSCREEN);
        event(from, FinalTestBenchEvent.class, e -> true);
        call(FinalTestBenchService.class, "screenTouched");
        // each button enables the next one: START, STOP, UNDO, KLAXON
        for (String button : new String[]{"START", "STOP", "UNDO", "KLAXON"}) {
            // Each daemon button press makes the console send a 0x61 frame that enables the next
            // button.
            sent(0x61, () -> daemon.command("button " + button));
        }
        assertEquals(true, call(FinalTestBenchService.class, "buttonsAndTouchScreenTested"));

        from = mark();
        call(FinalTestBenchService.class, "setLcdColor", EnumColorForTestingScreen.RED);
        assertEquals(EnumColorForTestingScreen.RED, field(event(from, FinalTestBenchEvent.class, e -> true), "enumColorForTestingScreen"));
        assertArrayEquals(new byte[]{2, 3, 1, 1}, sent(0x90, () -> assertEquals(true, call(FinalTestBenchService.class, "startTestHF", 3))));
        assertEquals(1, sent(0x90, () -> assertEquals(true, call(FinalTestBenchService.class, "stopTestHF")))[0]);

        from = mark();
        // Four digits are refused with an error event. The eight-digit number below is accepted.
        assertEquals(false, call(FinalTestBenchService.class, "askToSetSerialNumber", "1234"));
        event(from, SerialNumberAllocationEvent.class, SerialNumberAllocationEvent::isError);
        assertEquals(true, call(FinalTestBenchService.class, "askToSetSerialNumber", "12345678"));
        // The serial text follows the first byte of the 0xE8 payload.
        assertEquals("12345678", ascii(sent(0xE8, () -> assertEquals(true, call(FinalTestBenchService.class, "setSerialNumber", true))), 1));
        assertEquals(EnumSerialNumberStatus.REGISTERED, call(FinalTestBenchService.class, "getSnStatus"));
        assertEquals("12345678", call(PupitreService.class, "getSerialNumber"));
    }

    // ---------------------------------------------------------------- device administration

    @Test
    void deviceSettings() throws Exception {
        assertEquals(true, call(PupitreService.class, "saveLanguage", "de-DE"));
        assertEquals("de-DE", call(PupitreService.class, "getLocale"));
        call(PupitreService.class, "setName", "Court 2");
        assertEquals("Court 2", call(PupitreService.class, "getName"));
        call(PupitreService.class, "setRebootTime", "03:30", 5000L);
        assertEquals("03:30", call(PupitreService.class, "getRebootTime"));
        assertEquals(5000L, call(PupitreService.class, "getRebootTimeScorepad"));

        // level two must be longer than level one (0: none)
        int before = daemon.countRequests(0xD0);
        // Only the third argument differs from the accepted call: 200 is refused with no 0xD0
        // frame, while 0 passes.
        assertEquals(false, call(PupitreService.class, "setKeyboardEcoMode", true, 300, 200, 45, 300));
        assertEquals(before, daemon.countRequests(0xD0));
        byte[] eco = sent(0xD0, () -> assertEquals(true, call(PupitreService.class, "setKeyboardEcoMode", true, 300, 0, 45, 300)));
        assertEquals(13, eco.length);

        assertArrayEquals(new byte[]{EnumPower.POWER_OFF.getId()}, sent(0xFF, () -> assertEquals(true, call(PupitreService.class, "powerOff", EnumPower.POWER_OFF))));
        int from = mark();
        assertArrayEquals(new byte[]{EnumPower.RESET.getId()}, sent(0xFF, () -> assertEquals(true, call(PupitreService.class, "reset"))));
        // A reset announces 3000 ms before shutdown.
        assertEquals(3000, event(from, PowerEvent.class, e -> true).getMsBeforeShutdown());
    }

    @Test
    void customBootImageThenTheSavedDefault() throws Exception {
        Path animation = database.resolve("bootAnimationCustom/bootanimation.zip");
        assertEquals(true, call(PupitreService.class, "saveParameters", new HashMap<>(Map.of(99060010, true, 99060011, "Court 2"))));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", png);
        sent(0xC2, () -> call(PupitreService.class, "setImageBoot", Base64.getEncoder().encodeToString(png.toByteArray())));
        try (ZipFile zip = new ZipFile(animation.toFile())) {
            BufferedImage frame = ImageIO.read(zip.getInputStream(zip.getEntry("part0/bootanimationimage.png")));
            // The source image is 32 pixels high, so a taller frame shows that text was added
            // below it.
            assertTrue(frame.getHeight() > 32, "the text below the image");
            assertEquals(frame.getWidth() + " " + frame.getHeight() + " 25\np 0 0 part0\n",
                    new String(zip.getInputStream(zip.getEntry("desc.txt")).readAllBytes(), StandardCharsets.US_ASCII));
        }

        // the device's own animation, saved at the start, is put back
        sent(0xC2, () -> call(PupitreService.class, "setImageBoot", ""));
        // An empty image puts back the media/bootanimation.zip that startConsole copied.
        assertArrayEquals(Files.readAllBytes(dir.resolve("media/bootanimation.zip")), Files.readAllBytes(animation));
    }

    @Test
    void deviceStatusFramesBecomeEvents() throws Exception {
        int from = mark();
        daemon.command("power off on 40 critical");
        EnergyEvent energy = event(from, EnergyEvent.class, e -> e.getPowerBankPercentage() == 40);
        assertFalse(energy.isPowerSuplyPluggedIn());
        assertTrue(energy.isCriticalState());
        daemon.command("eco on");
        event(from, EcoModeKeyboardEvent.class, EcoModeKeyboardEvent::isEcoMode);
        daemon.command("plug EXT2 NONE NONE");
        event(from, PlugEvent.class, e -> e.getPossession() == EnumPupitrePlugin.EXT2);
        daemon.command("button STOP_ON_LONG");
        assertEquals(3000, event(from, PowerEvent.class, e -> true).getMsBeforeShutdown());
        daemon.command("button STOP_NEW_OFF");
        // STOP_NEW_OFF gives a PowerEvent with 0 ms, unlike the 3000 ms for STOP_ON_LONG.
        event(from, PowerEvent.class, e -> e.getMsBeforeShutdown() == 0);
    }

    // ---------------------------------------------------------------- multi-field

    /**
     * @return the fields an event carries (it has no getter)
     */
    private static MultifieldDTO fields(MultiFieldEvent event) {
        try {
            return (MultifieldDTO) field(event, "multifieldDTO");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void multiFieldWithinTheLicenceLimit() throws Exception {
        call(GlobalService.class, "setSport", EnumSport.MULTI_FIELD);
        ConfigsSportDTO configs = (ConfigsSportDTO) call(GlobalService.class, "getListOfConfigForSport", EnumSport.MULTI_FIELD);
        call(GlobalService.class, "setConfigSelect", EnumSport.MULTI_FIELD, configs.getListSportConfig().get(0).getId());
        int from = mark();
        call(SportService.class, "startNewGame");
        // A new game on the first multi-field config starts with 3 fields.
        MultifieldDTO fields = fields(event(from, MultiFieldEvent.class, e -> true));
        assertEquals(3, fields.getFieldDTOList().size());

        // NO_LICENCE allows 3 fields
        from = mark();
        call(MultiFieldService.class, "addField");
        LicenceEvent limit = event(from, LicenceEvent.class, e -> e.getTypeLimit() == EnumTypeLicenceLimit.FIELD);
        assertEquals("3", limit.getValue());

        from = mark();
        call(MultiFieldService.class, "changeScore", 1, EnumTypeTeam.HOME, 2);
        FieldDTO first = fields(event(from, MultiFieldEvent.class, e -> true)).getFieldById(1);
        assertEquals(2, first.getScoreHome());

        // a client with the game code takes control of a field
        from = mark();
        call(MultiFieldService.class, "clientRequestToBeController", new ClientInfoDTO("tablet", false), fields.getGameCode(), 1, false);
        first = fields(event(from, MultiFieldEvent.class, e -> true)).getFieldById(1);
        assertEquals("tablet", first.getControler().getName());

        // a removed field leaves room for a new one
        from = mark();
        call(MultiFieldService.class, "removeField", 2);
        call(MultiFieldService.class, "addField");
        // After removing field 2 and adding one, there are 3 fields again, but id 2 is not reused.
        MultifieldDTO after = fields(event(from, MultiFieldEvent.class, e -> fields(e).getFieldDTOList().size() == 3));
        assertNull(after.getFieldById(2));

        // generated teams can be put on a field
        from = mark();
        assertEquals(true, call(MultiFieldService.class, "generateTeams", "T", 2));
        List<MultifieldTeamDTO> teams = (List<MultifieldTeamDTO>) field(event(from, MultiFieldTeamsEvent.class, e -> true), "multifieldTeams");
        // The newest generated team is taken as the last one in the list.
        MultifieldTeamDTO generated = teams.get(teams.size() - 1);
        from = mark();
        assertEquals(true, call(MultiFieldService.class, "assignTeamToField", 1, EnumTypeTeam.GUEST, generated.getId()));
        assertEquals(generated.getTeamName(), fields(event(from, MultiFieldEvent.class, e -> true)).getFieldById(1).getGuestTeam().getTeamName());
    }

    // ---------------------------------------------------------------- settings read back on a restart

    @Test
    @Order(Integer.MAX_VALUE - 1)
    @SuppressWarnings("unchecked")
    void settingsSurviveARestart() throws Exception {
        call(PupitreNetworkService.class, "setHostname", false, "Hall-B");
        call(PupitreNetworkService.class, "setPresetConfig", EnumNetworkPreset.IT_NETWORK_WIFI);
        call(PupitreService.class, "saveLanguage", "it-IT");
        call(AudioService.class, "setAudioVolume", EnumAudioOutput.BUZZER, 100);
        call(GlobalService.class, "addClientInWhiteList", "02:00:00:00:00:02");
        call(GlobalService.class, "updateOrCreateControllerProfile",
                new ControllerAccessProfileDTO(-1, "timer", List.of(EnumControllerAccess.TIMERS), EnumControllerAccessProfile.CUSTOM_PROFILE));

        client.close();
        stop(console);
        // The counts are taken after the stop, so only frames from the restarted console count.
        int hostnames = daemon.countRequests(0xA8);
        int volumes = daemon.countRequests(0xA0);
        console = startConsole(dir, "restart.log");
        client = join(console, EnumClientType.CLIENT_AS_LOCALHOST);

        assertEquals("Hall-B", call(PupitreNetworkService.class, "getHostName"));
        assertEquals(EnumNetworkPreset.IT_NETWORK_WIFI, call(PupitreNetworkService.class, "getActivePreset"));
        assertEquals("it-IT", call(PupitreService.class, "getLocale"));
        assertEquals(true, call(GlobalService.class, "isClientInWhiteList", "02:00:00:00:00:02"));
        assertTrue(((List<ControllerAccessProfileDTO>) call(GlobalService.class, "getControllerProfileList")).stream()
                .anyMatch(p -> p.getProfileName().equals("timer")));
        // the device already has the hostname; the stored volumes are given to it again: JACK, then BUZZER
        assertEquals(hostnames, daemon.countRequests(0xA8));
        // request(0xA0, volumes + 1) skips the JACK frame and checks the second one, BUZZER at the
        // stored 100.
        assertArrayEquals(new byte[]{1, 100}, request(0xA0, volumes + 1));
    }

    // ---------------------------------------------------------------- user data, last

    @Test
    @Order(Integer.MAX_VALUE)
    void deleteUserDataDeletesTheDatabaseAndResetsTheDevice() throws Exception {
        assertTrue(Files.exists(database));
        // deleteUserData sends a RESET power frame and removes the database folder, so this test
        // must run last.
        assertArrayEquals(new byte[]{EnumPower.RESET.getId()}, sent(0xFF, () -> assertEquals(true, call(PupitreService.class, "deleteUserData"))));
        assertFalse(Files.exists(database));
    }
}
