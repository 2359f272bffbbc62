/*
 * Exercises the boxpro web endpoints in a full Spring Boot context, with SSL off and the HTTP port
 * property set to 0. STOMP tests push a destination and payload in through send and then wait on a
 * topic through reply. Both go through InProcessStomp, which is hooked onto the broker channel
 * before each test. Configuration tests read configurationBoxpro.json under BoxproTestFolder.ROOT
 * after a call, so they check the same file the application writes. All tests share that folder,
 * and several of them change its contents.
 */
package com.jalmerix.sport.boxpro.webapi;

import com.jalmerix.sport.boxpro.BoxproTestFolder;
import com.jalmerix.sport.boxpro.InProcessStomp;

import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.servlet.ServletException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.messaging.SubscribableChannel;
import org.springframework.messaging.support.AbstractSubscribableChannel;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.util.FileSystemUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * The boxpro's web side without the console server: STOMP messages go into the application's own
 * inbound channel (the path a websocket client's SEND takes after /boxpro), replies are read off
 * the broker channel; REST calls go through MockMvc, whose secure flag stands for HTTPS.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"server.ssl.enabled=false", "boxpro.http-port=0"})
@AutoConfigureMockMvc
class BoxproWebTest {

    static {
        // Touching ROOT runs BoxproTestFolder's static initialization as soon as this test class
        // is initialized; the returned File is not used.
        BoxproTestFolder.ROOT.toFile();
    }

    @Autowired
    private MockMvc mvc;
    @Autowired
    @Qualifier("clientInboundChannel")
    private SubscribableChannel inbound;
    @Autowired
    @Qualifier("brokerChannel")
    private AbstractSubscribableChannel broker;

    @BeforeEach
    void captureBroker() {
        // Runs before every test, so each test's replies are taken from the broker channel as
        // hooked here.
        InProcessStomp.capture(broker);
    }

    private void send(String destination, String payload) {
        InProcessStomp.send(inbound, destination, payload);
    }

    private String reply(String topic) throws InterruptedException {
        return InProcessStomp.reply(topic, 10_000);
    }

    private static String configFile() throws Exception {
        // Reads the file as it is on disk at call time, so calling it again after a change sees
        // the new contents.
        return Files.readString(BoxproTestFolder.ROOT.resolve("configurationBoxpro.json"));
    }

    @Test
    void fullConfigIsReadFromTheConfigurationFile() throws Exception {
        send("/global/get-full-config", "");
        String config = reply("/global/full-config");
        assertTrue(config.contains("\"scorepadIpAddress\":\"127.0.0.1\""), config);
        assertTrue(config.contains("{\"id\":1,\"name\":\"Default\",\"enable\":false,\"ipAddress\":\"127.0.0.10\",\"port\":4001,\"state\":false}"), config);
    }

    @Test
    void savedTvProtocolIsWrittenToTheFile() throws Exception {
        send("/global/save-tv-protocol-config", "{\"id\":2,\"name\":\"Studio\",\"enable\":true,\"ipAddress\":\"127.0.0.20\",\"port\":4002,\"state\":false}");
        assertEquals("true", reply("/global/save-tv-protocol-config"));
        // The match stops at port, so whatever the application stores after it in the entry does
        // not affect the check.
        assertTrue(configFile().contains("{\"id\":2,\"name\":\"Studio\",\"enable\":true,\"ipAddress\":\"127.0.0.20\",\"port\":4002"), configFile());
    }

    @Test
    void tvProtocolOnTheScorepadAddressIsRefused() throws Exception {
        send("/global/save-tv-protocol-config", "{\"id\":3,\"name\":\"Clash\",\"enable\":true,\"ipAddress\":\"127.0.0.1\",\"port\":4003,\"state\":false}");
        // The error payload is not checked; the test only waits for a message on that topic before
        // reading the save result.
        reply("/global/error-in-config");
        assertEquals("false", reply("/global/save-tv-protocol-config"));
        assertTrue(!configFile().contains("Clash"), configFile());
    }

    @Test
    void importOfAnotherVersionIsRefused() throws Exception {
        // Only the version text in the stored configuration is changed, so the refusal can come
        // only from the version check.
        send("/global/import-config", BoxproTestFolder.CONFIG.replace("4.1A07", "4.0A01"));
        assertEquals("{\"error\":true,\"payload\":\"Incompatible version\"}", reply("/global/import-config"));
    }

    @Test
    void wrongPasswordIsRejected() throws Exception {
        send("/global/check-password", "not-the-password");
        assertEquals("false", reply("/global/check-password"));
    }

    @Test
    void tvSocketTestReachesAListeningDevice() throws Exception {
        // Port 0 lets the system choose a free port, and backlog 1 lets one connection be queued
        // without accept ever being called. The socket closes when the try block ends, after the
        // reply has been read.
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.21"))) {
            send("/global/test-socket-tv", "{\"id\":4,\"ipAddress\":\"127.0.0.21\",\"port\":" + device.getLocalPort() + "}");
            assertEquals("true", reply("/global/test-socket-tv"));
        }
    }

    @Test
    void lnbProtocolIsServedOverHttpOnly() throws Exception {
        mvc.perform(get("/LNB_PROTOCOL/ALL_DATA"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.period").value(0))
                .andExpect(jsonPath("$.team_home.players").isArray());
        mvc.perform(get("/LNB_PROTOCOL/ALL_DATA").secure(true)).andExpect(status().isForbidden());
    }

    @Test
    void configFileIsServedOverHttpsOnly() throws Exception {
        mvc.perform(get("/get-config-file")).andExpect(status().isForbidden());
        // The body has to match the file byte for byte, as configFile reads it at this point.
        mvc.perform(get("/get-config-file").secure(true))
                .andExpect(status().isOk())
                .andExpect(content().string(configFile()));
    }

    @Test
    void uploadedUpdateFileIsStored() throws Exception {
        // US-ASCII bytes decode the same under the UTF-8 that Files.readString uses, so the
        // comparison at the end holds.
        byte[] update = "update-content".getBytes(StandardCharsets.US_ASCII);
        mvc.perform(multipart("/uploadFile").file(new MockMultipartFile("file", "update.tar.gz", "application/gzip", update)).secure(true))
                .andExpect(status().isOk());
        // The stored name is the multipart part's original filename, placed under the UpdateBoxpro
        // folder.
        Path stored = BoxproTestFolder.ROOT.resolve("UpdateBoxpro/update.tar.gz");
        assertEquals("update-content", Files.readString(stored));
    }

    /** A plain file where the update folder goes: the upload fails (the container answers 500), it is not reported as done. */
    @Test
    void updateFileThatCannotBeStoredIsNotReportedAsUploaded() throws Exception {
        Path folder = BoxproTestFolder.ROOT.resolve("UpdateBoxpro");
        FileSystemUtils.deleteRecursively(folder);
        // A plain file now takes the folder's path, so any attempt to write update.tar.gz inside
        // it fails.
        Files.createFile(folder);
        try {
            // MockMvc passes on an exception the application did not handle, wrapped in a
            // ServletException, instead of returning a response.
            ServletException failure = assertThrows(ServletException.class, () -> mvc.perform(multipart("/uploadFile")
                    .file(new MockMultipartFile("file", "update.tar.gz", "application/gzip", new byte[1])).secure(true)));
            assertTrue(failure.getCause() instanceof UncheckedIOException, failure.toString());
        } finally {
            // Removing the file frees the UpdateBoxpro path again for the other tests.
            Files.delete(folder);
        }
    }
}
