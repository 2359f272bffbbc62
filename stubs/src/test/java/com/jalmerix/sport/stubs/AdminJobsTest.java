package com.jalmerix.sport.stubs;

import com.jalmerix.sport.pupitrebt7000.share.dto.ConfigDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.DisplayLayoutInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.LicenceContentDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.MediaInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ScrollMessageDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.USBFileInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.USBPathContentDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigProtocolDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.network.NetworkConfigDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeFile;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeProtocol;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumUpdateState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.hdmi.EnumHdmiMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.licence.EnumLicenceCheck;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreMessageDirection;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.DateTimeModeEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ScrollMessageEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.displaylayouts.RevertLayoutEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.mediaEvent.DeleteMediaEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.usb.USBPlugEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.version.PharosUpdateEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.version.UpdateEvent;
import com.jalmerix.sport.pupitrebt7000.share.exchange.SerializableInputStream;
import com.jalmerix.sport.pupitrebt7000.share.service.BoardService;
import com.jalmerix.sport.pupitrebt7000.share.service.DisplayLayoutService;
import com.jalmerix.sport.pupitrebt7000.share.service.GlobalService;
import com.jalmerix.sport.pupitrebt7000.share.service.ImportExportService;
import com.jalmerix.sport.pupitrebt7000.share.service.LicenceService;
import com.jalmerix.sport.pupitrebt7000.share.service.MediaService;
import com.jalmerix.sport.pupitrebt7000.share.service.PharosBoardService;
import com.jalmerix.sport.pupitrebt7000.share.service.PupitreNetworkService;
import com.jalmerix.sport.pupitrebt7000.share.service.PupitreService;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;
import com.jalmerix.sport.pupitrebt7000.share.service.USBService;
import com.jalmerix.sport.pupitrebt7000.share.service.UpdateService;
import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType.EnumClientType;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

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
import static org.junit.jupiter.api.Assumptions.assumeTrue;

/**
 * The console's administration jobs run end to end against one console: scroll messages, display
 * layouts, media, import and export, USB key, update, licence and passwords. The tests do not
 * depend on each other's order, except the forced update, which deletes the database folder and
 * therefore runs last; the password test restarts the console on the same database folder.
 * <p>
 * Uploads (media, team logos, team files) reach ImportExportService as an InputStream: the share
 * package's {@link SerializableInputStream} carries the bytes over the command socket.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AdminJobsTest extends ConsoleRunning {

    private static final long WAIT_MS = 10_000;
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13};

    // ------------------------------------------------------------------ scroll messages

    @Test
    void scrollMessageIsStoredShownOnTheBoardsAndStopped() throws Exception {
        int id = (Integer) call(PupitreService.class, "saveScroolMessage", new ScrollMessageDTO(EnumSport.BASKETBALL, -1, "admin",
                false, "GO TEAM", "", EnumPupitreMessageDirection.LEFT_TO_RIGHT, false, 2, EnumPupitreDateTimeState.PERMANENT, 0, 0));
        List<ScrollMessageDTO> shown = list(PupitreService.class, "getListMessage", EnumSport.BASKETBALL);
        assertTrue(shown.stream().anyMatch(m -> m.getId() == id && m.getMessageHdmi().equals("GO TEAM")), "no HDMI text: the message");
        assertTrue(shown.stream().anyMatch(m -> m.getSport() == EnumSport.PUPITRE), "generic messages are shown too");
        assertTrue(this.<ScrollMessageDTO>list(PupitreService.class, "getListMessageForEdit", EnumSport.BASKETBALL).stream()
                .allMatch(m -> m.getSport() == EnumSport.BASKETBALL));

        int events = client.getEvents().size();
        int frames = daemon.countRequests(EnumTrame.INIT_LIGNE_ALPHA.getProtocole());
        assertEquals(true, call(BoardService.class, "setScrollMessage", id));
        assertTrue(text(daemon.awaitRequest(EnumTrame.INIT_LIGNE_ALPHA.getProtocole(), frames, WAIT_MS)).contains("GO TEAM"));
        awaitEvent(events, ScrollMessageEvent.class, e -> e.getIdMessageActivated() == id);

        assertEquals(true, call(BoardService.class, "stopScrollMessage"));
        awaitEvent(events, ScrollMessageEvent.class, e -> e.getIdMessageActivated() == -1);
        awaitEvent(events, DateTimeModeEvent.class, e -> e.getEnumDateTimeMode() == EnumPupitreDateTimeMode.MODE_HOUR);

        ScrollMessageDTO message = shown.stream().filter(m -> m.getId() == id).findFirst().orElseThrow();
        assertEquals(true, call(PupitreService.class, "deleteScrollMessages", List.of(message)));
        assertEquals(false, call(PupitreService.class, "deleteScrollMessage", id));
    }

    @Test
    void aSeededMessageShowsAgainTheLastTextGivenToIt() throws Exception {
        int seeded = this.<ScrollMessageDTO>list(PupitreService.class, "getListMessage", EnumSport.BASKETBALL).stream()
                .filter(m -> m.getSport() == EnumSport.PUPITRE).findFirst().orElseThrow().getId();
        int frames = daemon.countRequests(EnumTrame.INIT_LIGNE_ALPHA.getProtocole());
        assertEquals(true, call(BoardService.class, "setScrollMessage", seeded, "HOME 12 GUEST 9"));
        assertEquals(true, call(BoardService.class, "setScrollMessage", seeded));
        assertTrue(text(daemon.awaitRequest(EnumTrame.INIT_LIGNE_ALPHA.getProtocole(), frames + 1, WAIT_MS)).contains("HOME 12 GUEST 9"));
        call(BoardService.class, "stopScrollMessage");
    }

    // ------------------------------------------------------------------ display layouts

    @Test
    void aLayoutIsDuplicatedEditedChosenAndDeleted() throws Exception {
        DisplayLayoutInfoDTO original = this.<DisplayLayoutInfoDTO>list(DisplayLayoutService.class, "getAllDisplayLayoutDTOForSport",
                EnumSport.BASKETBALL).stream().filter(DisplayLayoutInfoDTO::getIsDefault).findFirst().orElseThrow();
        assertEquals(true, call(DisplayLayoutService.class, "duplicateLayout", original.getId()));
        DisplayLayoutInfoDTO copy = this.<DisplayLayoutInfoDTO>list(DisplayLayoutService.class, "getAllDisplayLayoutDTOCustom").stream()
                .filter(l -> l.getUrl().equals(original.getUrl() + "_copy")).findFirst().orElseThrow();
        Path folder = database.resolve("dynamicRessources/customDisplayLayout" + copy.getUrl());
        assertTrue(Files.exists(folder.resolve("DisplayLayoutInfoModel.json")));

        copy.setName("Arena");
        copy.setBackgroundColor(null);
        assertEquals(true, call(DisplayLayoutService.class, "updateDisplayLayout", copy.getId(), copy));
        DisplayLayoutInfoDTO chosen = (DisplayLayoutInfoDTO) call(DisplayLayoutService.class, "getDisplayLayoutForMatchWithPreference", copy.getId());
        assertEquals("Arena", chosen.getName());
        assertEquals("", chosen.getBackgroundColor());

        assertEquals(false, call(DisplayLayoutService.class, "deleteDisplayLayoutById", original.getId()), "default layouts stay");
        assertEquals(true, call(DisplayLayoutService.class, "deleteDisplayLayoutById", copy.getId()));
        assertFalse(Files.exists(folder));
        assertTrue(((DisplayLayoutInfoDTO) call(DisplayLayoutService.class, "getDisplayLayoutForMatchWithPreference", copy.getId())).getIsDefault());

        int events = client.getEvents().size();
        int frames = daemon.countRequests(EnumTrame.HDMI_SET_MODE.getProtocole());
        assertEquals(true, call(PupitreService.class, "setHdmiMode", EnumHdmiMode.DUPLICATE));
        assertArrayEquals(new byte[]{1}, daemon.awaitRequest(EnumTrame.HDMI_SET_MODE.getProtocole(), frames, WAIT_MS));
        call(SportService.class, "setLayoutRevert", true);
        awaitEvent(events, RevertLayoutEvent.class, RevertLayoutEvent::isLayoutRevert);
        assertEquals(false, call(SportService.class, "setHomeOnLeft", false));
        assertEquals(true, call(SportService.class, "setHomeOnLeft", true));
    }

    // ------------------------------------------------------------------ media

    @Test
    void mediaAndTeamLogosAreStoredListedRenamedAndDeleted() throws Exception {
        MediaInfoDTO media = (MediaInfoDTO) call(ImportExportService.class, "saveMedia", new SerializableInputStream(IMAGE), "club.png", EnumTypeFile.SPONSOR, true, false);
        assertEquals("club " + media.getId(), media.getFileName());
        Path file = ((File) call(ImportExportService.class, "getMedia", media.getId())).toPath();
        assertEquals(database.resolve("medias/" + media.getId() + ".png"), file);
        assertArrayEquals(IMAGE, Files.readAllBytes(file));
        call(MediaService.class, "renameFile", media.getId(), "club logo");
        assertTrue(this.<MediaInfoDTO>list(MediaService.class, "getAllFiles").stream()
                .anyMatch(m -> m.getId() == media.getId() && m.getFileName().equals("club logo")));

        int events = client.getEvents().size();
        assertEquals(true, call(MediaService.class, "deleteFile", media.getId(), -1));
        awaitEvent(events, DeleteMediaEvent.class, e -> e.getFileInfoIdDeletedList().contains(media.getId()));
        assertFalse(Files.exists(file));
        assertNull(call(MediaService.class, "getMediaInfoById", media.getId()));

        int team = this.<TeamDTO>list(GlobalService.class, "getListOfTeamsForASport", EnumSport.BASKETBALL).get(0).getId();
        call(ImportExportService.class, "saveLogoTeam", new SerializableInputStream(IMAGE), team + ".png");
        call(ImportExportService.class, "saveLogoTeam", new SerializableInputStream(new byte[]{1, 2}), team + ".jpg");
        File logo = (File) call(ImportExportService.class, "getLogoTeam", team);
        assertEquals(database.resolve("LogoTeam/" + team + ".jpg"), logo.toPath(), "a new logo replaces the old one");
        assertFalse(Files.exists(database.resolve("LogoTeam/" + team + ".png")));
    }

    @Test
    void aMediaUsedByALayoutIsDeletedOnlyFromTheOneLayoutBeingEdited() throws Exception {
        DisplayLayoutInfoDTO layout = importLayout("sponsored", false);
        int wallpaper = layout.getWallpaperId();
        assertEquals(false, call(MediaService.class, "deleteFile", wallpaper, -1));
        assertEquals(false, call(MediaService.class, "deleteFile", wallpaper, layout.getId() + 1000));
        assertEquals(true, call(MediaService.class, "deleteFile", wallpaper, layout.getId()));
        assertEquals(-1, ((DisplayLayoutInfoDTO) call(DisplayLayoutService.class, "getDisplayLayoutById", layout.getId())).getWallpaperId());
        assertFalse(Files.exists(database.resolve("medias/" + wallpaper + ".png")));
    }

    // ------------------------------------------------------------------ import and export

    @Test
    void teamsLayoutsAndLanguagesGoOutAsFilesAndComeBackIn() throws Exception {
        call(SportService.class, "createTeam", EnumSport.BASKETBALL, "Lions");
        TeamDTO team = team("Lions");
        call(ImportExportService.class, "saveLogoTeam", new SerializableInputStream(IMAGE), team.getId() + ".png");
        File teamFile = (File) call(ImportExportService.class, "exportTeamFile", List.of(team));
        assertEquals(true, call(GlobalService.class, "removeTeam", team));
        assertEquals(true, call(ImportExportService.class, "importTeamFile", new SerializableInputStream(Files.readAllBytes(teamFile.toPath()))));
        TeamDTO back = team("Lions");
        assertTrue(back.getId() != team.getId() && back.getPlayer().size() == team.getPlayer().size());
        assertArrayEquals(IMAGE, Files.readAllBytes(((File) call(ImportExportService.class, "getLogoTeam", back.getId())).toPath()));

        DisplayLayoutInfoDTO layout = importLayout("travel", false);
        File layoutFile = (File) call(ImportExportService.class, "exportLayoutFile", List.of(layout.getId()));
        unzip(layoutFile.toPath(), emptyUploadFolder());
        assertEquals(EnumSport.BASKETBALL, call(ImportExportService.class, "importCustomDisplayLayout"));
        DisplayLayoutInfoDTO copy = customLayout("/travel_copy");
        assertEquals(layout.getName(), copy.getName());
        assertArrayEquals(IMAGE, Files.readAllBytes(database.resolve("medias/" + copy.getWallpaperId() + ".png")));
        assertTrue(copy.getWallpaperId() != layout.getWallpaperId() && copy.getSponsorsId().size() == 1);

        Path lang = Files.writeString(Files.createDirectories(database.resolve("upload")).resolve("lang_de.json"), "{\"start\":\"Start\"}");
        Path keyboard = Files.writeString(database.resolve("upload/kb_de.json"), "{}");
        assertEquals(true, call(ImportExportService.class, "importLangFile", lang.toFile()));
        assertEquals(true, call(ImportExportService.class, "importKeyboardFile", keyboard.toFile()));
        assertTrue(this.<String>list(ImportExportService.class, "getImportedLangList").contains("de_imported"));
        assertTrue(this.<String>list(ImportExportService.class, "getImportedKeyboardList").contains("kb_de_imported"));
        call(ImportExportService.class, "removeLang", "de_imported");
        assertFalse(this.<String>list(ImportExportService.class, "getImportedKeyboardList").contains("kb_de_imported"));
    }

    // ------------------------------------------------------------------ USB key

    @Test
    void aPluggedUsbKeyIsBrowsedAndItsUpdateVersionRead() throws Exception {
        Path key = Files.createDirectories(database.resolve("usbkey/updates"));
        Files.writeString(key.resolve("notes.txt"), "x");
        zip(key.resolve("scorepad.zip"), "VERSIONS.txt", "v_os=3.1\nv_app=4.2B01\n".getBytes(StandardCharsets.UTF_8));
        Path root = key.getParent();

        int events = client.getEvents().size();
        daemon.command("usb " + root);
        assertEquals(root.toString(), awaitEvent(events, USBPlugEvent.class, USBPlugEvent::isPlugged).getUsbPath());
        assertEquals(true, call(USBService.class, "isUsbPlugged"));
        assertEquals(root.toString(), call(USBService.class, "getUsbPath"));

        USBPathContentDTO content = (USBPathContentDTO) call(USBService.class, "getUSBContent", "/updates", List.of(".zip"));
        assertEquals(1, content.getFiles().size(), "only the .zip passes the filter");
        USBFileInfoDTO update = content.getFiles().get(0);
        assertEquals("/updates/scorepad.zip", update.getUsbRelativePath());
        assertEquals("4.2B01", call(UpdateService.class, "getUpdateFileVersion", update));
        assertNull(call(USBService.class, "getUSBContent", "/..", null), "nothing outside the key");

        daemon.command("usb off");
        awaitEvent(events, USBPlugEvent.class, e -> !e.isPlugged());
        assertEquals(false, call(USBService.class, "isUsbPlugged"));
        assertNull(call(USBService.class, "getUSBContent", "/updates", null));
    }

    // ------------------------------------------------------------------ update

    @Test
    void anUpdateIsStartedOnTheDeviceAndItsProgressFollowed() throws Exception {
        int events = client.getEvents().size();
        int frames = daemon.countRequests(EnumTrame.E_PROTOC_START_UPDATE.getProtocole());
        call(UpdateService.class, "startUpdate", "/media/usb/scorepad.zip");
        assertEquals("/media/usb/scorepad.zip", text(daemon.awaitRequest(EnumTrame.E_PROTOC_START_UPDATE.getProtocole(), frames, WAIT_MS)));
        awaitEvent(events, UpdateEvent.class, e -> e.getUpdateState() == EnumUpdateState.UPDATE_IN_PROGRESS && e.getPercentage() == 0);
        // no such file on the device: its progress, then an error
        awaitEvent(events, UpdateEvent.class, e -> e.getPercentage() == 50);
        awaitEvent(events, UpdateEvent.class, e -> e.getUpdateState() == EnumUpdateState.UPDATE_ERROR);

        assertEquals(true, call(GlobalService.class, "checkUpdateSport", EnumSport.BASKETBALL));
        assertEquals(false, call(GlobalService.class, "checkUpdateSport", EnumSport.TIR));
    }

    @Test
    void anUpdateErrorEndsTheForcedUpdateSoALaterSuccessKeepsTheData() throws Exception {
        call(UpdateService.class, "forceUpdate");
        int events = client.getEvents().size();
        int resets = daemon.countRequests(EnumTrame.RESET.getProtocole());
        call(UpdateService.class, "startUpdate", "/media/usb/missing.zip");
        awaitEvent(events, UpdateEvent.class, e -> e.getUpdateState() == EnumUpdateState.UPDATE_ERROR);
        call(UpdateService.class, "startUpdate", Files.writeString(database.resolve("scorepad.zip"), "update").toString());
        awaitEvent(events, UpdateEvent.class, e -> e.getUpdateState() == EnumUpdateState.UPDATE_FINISH);
        assertNotNull(daemon.awaitRequest(EnumTrame.RESET.getProtocole(), resets, WAIT_MS), "the console resets after an update");
        assertTrue(Files.exists(database.resolve("model/PasswordModel")));
    }

    @Test
    void boardsAreFlashedOneAfterTheOtherWithTheBundledFirmware() throws Exception {
        Path bundle = database.resolve("javaExportedResources/pharosUpdate");
        assertEquals(false, call(PharosBoardService.class, "startUpdateBoards", List.of(3)), "no firmware bundled");
        Path firmware = Files.writeString(Files.createDirectories(bundle).resolve("pharos-1.4.2.bin"), "firmware");

        int events = client.getEvents().size();
        int frames = daemon.countRequests(EnumTrame.E_PROTOC_PANNEAU_CONFIG_UPDATE_FIRMWARE.getProtocole());
        assertEquals(true, call(PharosBoardService.class, "startUpdateBoards", List.of(3, 5)));
        byte[] start = daemon.awaitRequest(EnumTrame.E_PROTOC_PANNEAU_CONFIG_UPDATE_FIRMWARE.getProtocole(), frames, WAIT_MS);
        assertEquals(3, start[1]);
        assertEquals(firmware.toString(), text(start).substring(2));
        awaitEvent(events, PharosUpdateEvent.class, e -> e.toString().contains("\"percent\":\"50\""));
        byte[] next = daemon.awaitRequest(EnumTrame.E_PROTOC_PANNEAU_CONFIG_UPDATE_FIRMWARE.getProtocole(), frames + 1, 3 * WAIT_MS);
        assertEquals(5, next[1], "then the next board");
        assertEquals(true, call(PharosBoardService.class, "stopUpdateBoards"));
        assertNotNull(daemon.awaitRequest(EnumTrame.E_PROTOC_PANNEAU_CONFIG_UPDATE_FIRMWARE_STOP.getProtocole(), 0, WAIT_MS));
    }

    // ------------------------------------------------------------------ licence

    @Test
    void withoutLicenceTheNoLicenceLimitsApplyAndPremiumLayoutsStayHidden() throws Exception {
        assertEquals(false, call(LicenceService.class, "isValidLicence"));
        LicenceContentDTO content = (LicenceContentDTO) call(LicenceService.class, "getLicenceContent");
        assertEquals(2, content.getNumberOfExternalDisplayAllowed());
        assertEquals(3, content.getNumberOfFieldAllowed());
        assertEquals(true, call(LicenceService.class, "canIHaveField", 3));
        assertEquals(false, call(LicenceService.class, "canIHaveField", 4));
        assertEquals(false, call(LicenceService.class, "canIHaveExternalDisplay", 3));
        assertEquals(false, call(LicenceService.class, "isSportBlockedByLicence", EnumSport.BASKETBALL));

        DisplayLayoutInfoDTO premium = importLayout("premium", true);
        assertFalse(this.<DisplayLayoutInfoDTO>list(DisplayLayoutService.class, "getAllDisplayLayoutDTOForSport", EnumSport.BASKETBALL)
                .stream().anyMatch(l -> l.getId() == premium.getId()));
        DisplayLayoutInfoDTO shown = (DisplayLayoutInfoDTO) call(DisplayLayoutService.class, "getDisplayLayoutForMatchWithPreference", premium.getId());
        assertFalse(shown.getIsPremium());
    }

    @Test
    void theLicenceLibraryRefusesALicenceAndNothingIsStored() throws Exception {
        String javaHome = System.getProperty("java.home");
        assumeTrue(Files.exists(Paths.get(javaHome, "include", "jni.h")), "no JNI headers");
        assumeTrue(runs("gcc", "--version"), "no gcc");
        Path build = Paths.get(System.getProperty("basedir", "."), "licence", "build.sh");
        ProcessBuilder builder = new ProcessBuilder("sh", build.toString(), database.resolve("javaExportedResources/licenceLib").toString())
                .redirectErrorStream(true);
        builder.environment().put("JAVA_HOME", javaHome);
        Process gcc = builder.start();
        String output = new String(gcc.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, gcc.waitFor(), output);

        assertEquals(EnumLicenceCheck.RECEIVER_ERROR, call(LicenceService.class, "addLicence", "AAAA-BBBB-CCCC-DDDD"));
        assertNull(call(LicenceService.class, "getLicence"));
        assertEquals(false, call(LicenceService.class, "isValidLicence"));
        assertFalse(Files.exists(database.resolve("model/LicenceModel")));
    }

    // ------------------------------------------------------------------ passwords

    @Test
    void passwordsPassOnlyWhenRightAndSurviveARestart() throws Exception {
        call(GlobalService.class, "setSport", EnumSport.BASKETBALL);
        assertEquals(false, call(GlobalService.class, "setSportPassword", EnumSport.BASKETBALL, "0000", "2468"), "wrong old password");
        assertEquals(true, call(GlobalService.class, "setSportPassword", EnumSport.BASKETBALL, "1234", "2468"));
        assertEquals(true, call(GlobalService.class, "saveParametersOfSportWithPassword",
                new ConfigDTO(-1, "Admin cup", false, true, 50, false), new HashMap<Integer, Object>(), false, "cup-pass"));
        int config = configId(EnumSport.BASKETBALL, "Admin cup");
        assertEquals(true, call(BoardService.class, "fromProtocolSaveConfigProtocolWithPassword",
                new ConfigProtocolDTO(-1, "tv-admin", "127.0.0.1", "4001", false, EnumTypeProtocol.JALMERIX, false), "tv-pass"));
        int protocol = this.<ConfigProtocolDTO>list(BoardService.class, "fromProtocolGetListConfigProtocol").stream()
                .filter(p -> p.getName().equals("tv-admin")).findFirst().orElseThrow().getId();
        assertTrue(((ConfigProtocolDTO) call(BoardService.class, "fromProtocolGetConfigProtocol", protocol)).isBlocked(), "saved with a password: blocked");
        String stored = Files.readString(database.resolve("model/PasswordModel/1.json"));
        assertFalse(stored.contains("cup-pass") || stored.contains("tv-pass"), "stored hashed");

        checkPasswords(config, protocol);
        stop(console);
        client.close();
        console = startConsole(dir, "console-restart.log");
        client = join(console, EnumClientType.CLIENT_AS_LOCALHOST);
        checkPasswords(config, protocol);

        call(GlobalService.class, "deletePasswordForConfigProtocol", protocol);
        assertEquals(false, call(GlobalService.class, "checkPasswordForProtocol", protocol, "tv-pass"));

        assertEquals(false, call(PupitreNetworkService.class, "setWifiPasswordForAccessPoint", "short"));
        assertEquals(true, call(PupitreNetworkService.class, "setWifiPasswordForAccessPoint", "goal-2024"));
        assertEquals("goal-2024", ((NetworkConfigDTO) call(PupitreNetworkService.class, "getActiveNetworkConfig")).getWifiInfoDTO().getPassword());
    }

    @Test
    void aConfigPasswordGoesToTheNewConfigAndNotToOneOfThatNameInAnotherSport() throws Exception {
        call(GlobalService.class, "setSport", EnumSport.BASKETBALL);
        call(GlobalService.class, "saveParametersOfSport", new ConfigDTO(-1, "Cup", false, true, 51, false), new HashMap<Integer, Object>(), false);
        call(GlobalService.class, "setSport", EnumSport.HANDBALL);
        assertEquals(true, call(GlobalService.class, "saveParametersOfSportWithPassword",
                new ConfigDTO(-1, "Cup", false, true, 51, false), new HashMap<Integer, Object>(), false, "cup-pass"));
        assertEquals(true, call(GlobalService.class, "checkPasswordForConfigSport", configId(EnumSport.HANDBALL, "Cup"), "cup-pass"));
        assertEquals(false, call(GlobalService.class, "checkPasswordForConfigSport", configId(EnumSport.BASKETBALL, "Cup"), "cup-pass"));
    }

    @Test
    void eachSportIsCheckedAgainstItsOwnPassword() throws Exception {
        assertEquals(true, call(GlobalService.class, "setSportPassword", EnumSport.HANDBALL, "1234", "hand-pass"));
        assertEquals(false, call(GlobalService.class, "checkSportPassword", EnumSport.TENNIS, "hand-pass"));
        assertEquals(true, call(GlobalService.class, "checkSportPassword", EnumSport.TENNIS, "1234"));
    }

    private void checkPasswords(int config, int protocol) throws Exception {
        assertEquals(true, call(GlobalService.class, "checkSportPassword", EnumSport.BASKETBALL, "2468"));
        assertEquals(false, call(GlobalService.class, "checkSportPassword", EnumSport.BASKETBALL, "1234"));
        assertEquals(true, call(GlobalService.class, "checkPasswordForConfigSport", config, "cup-pass"));
        assertEquals(false, call(GlobalService.class, "checkPasswordForConfigSport", config, "cup-pas"));
        assertEquals(true, call(GlobalService.class, "checkPasswordForProtocol", protocol, "tv-pass"));
        assertEquals(false, call(GlobalService.class, "checkPasswordForProtocol", protocol, "cup-pass"));
        assertEquals(true, call(GlobalService.class, "checkTechPassword", "4934"));
        assertEquals(false, call(GlobalService.class, "checkTechPassword", "4935"));
    }

    // ------------------------------------------------------------------ forced update, last: it deletes the database

    @Test
    @Order(Integer.MAX_VALUE)
    void aForcedUpdateDeletesTheUserDataWhenTheDeviceReportsSuccess() throws Exception {
        call(UpdateService.class, "forceUpdate");
        int events = client.getEvents().size();
        int resets = daemon.countRequests(EnumTrame.RESET.getProtocole());
        call(UpdateService.class, "startUpdate", Files.writeString(database.resolve("scorepad.zip"), "update").toString());
        awaitEvent(events, UpdateEvent.class, e -> e.getUpdateState() == EnumUpdateState.UPDATE_FINISH);
        assertNotNull(daemon.awaitRequest(EnumTrame.RESET.getProtocole(), resets, WAIT_MS));
        assertFalse(Files.exists(database.resolve("model/PasswordModel")), "user data deleted");
    }

    // ------------------------------------------------------------------ helpers

    @SuppressWarnings("unchecked")
    private <T> List<T> list(Class<?> service, String method, Object... args) throws Exception {
        return (List<T>) call(service, method, args);
    }

    /**
     * @return the first event of this class matching, received after the first {@code from} events
     */
    private static <T extends Event> T awaitEvent(int from, Class<T> type, Predicate<T> match) throws InterruptedException {
        return awaitEvent(client, from, type, match, WAIT_MS);
    }

    private static String text(byte[] payload) {
        assertNotNull(payload, "the daemon got no such frame");
        return new String(payload, StandardCharsets.ISO_8859_1);
    }

    /**
     * Puts a layout folder (info file, a wallpaper and a sponsor named by their ids in the layout's
     * own numbering) where the console's upload leaves it, and imports it.
     */
    private DisplayLayoutInfoDTO importLayout(String name, boolean premium) throws Exception {
        Path folder = Files.createDirectories(emptyUploadFolder().resolve(name + "/medias"));
        Files.write(folder.resolve("7.png"), IMAGE);
        Files.write(folder.resolve("8.png"), IMAGE);
        Files.writeString(folder.resolveSibling("DisplayLayoutInfoModel.json"), "{\"id\":-1,\"sport\":\"BASKETBALL\",\"url\":\"/" + name
                + "\",\"name\":\"Layout " + name + "\",\"version\":\"1\",\"isDefault\":false,\"isPremium\":" + premium
                + ",\"backgroundColor\":\"#000000\",\"wallpaperId\":7,\"containSponsorsComponent\":true,\"sponsorsId\":[8],"
                + "\"recommendedScreenData\":{\"isStandard\":true,\"width\":1920,\"height\":1080,\"pitch\":0.0}}");
        assertEquals(EnumSport.BASKETBALL, call(ImportExportService.class, "importCustomDisplayLayout"));
        return customLayout("/" + name);
    }

    private TeamDTO team(String name) throws Exception {
        return this.<TeamDTO>list(GlobalService.class, "getListOfTeamsForASport", EnumSport.BASKETBALL).stream()
                .filter(t -> t.getName().equals(name)).findFirst().orElseThrow();
    }

    private DisplayLayoutInfoDTO customLayout(String url) throws Exception {
        return this.<DisplayLayoutInfoDTO>list(DisplayLayoutService.class, "getAllDisplayLayoutDTOCustom").stream()
                .filter(l -> l.getUrl().equals(url)).findFirst().orElseThrow();
    }

    /** The console reads an uploaded layout from tempDisplayLayoutDirectory in its working folder. */
    private static Path emptyUploadFolder() throws Exception {
        Path upload = dir.resolve("tempDisplayLayoutDirectory");
        if (Files.exists(upload)) {
            try (Stream<Path> paths = Files.walk(upload)) {
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        return Files.createDirectories(upload);
    }

    @SuppressWarnings("unchecked")
    private int configId(EnumSport sport, String name) throws Exception {
        Map<EnumSport, Map<ConfigDTO, ParametersSportDTO>> all = (Map<EnumSport, Map<ConfigDTO, ParametersSportDTO>>)
                call(GlobalService.class, "getAllConfigForAllSport");
        return all.get(sport).keySet().stream().filter(c -> c.getName().equals(name)).findFirst().orElseThrow().getId();
    }

    private static void zip(Path zip, String entry, byte[] content) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip.toFile()))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(content);
            out.closeEntry();
        }
    }

    private static void unzip(Path zip, Path target) throws Exception {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                Path out = target.resolve(e.getName());
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.write(out, in.readAllBytes());
                }
            }
        }
    }

    private static boolean runs(String... command) {
        try {
            Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            return p.waitFor(30, TimeUnit.SECONDS) && p.exitValue() == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
