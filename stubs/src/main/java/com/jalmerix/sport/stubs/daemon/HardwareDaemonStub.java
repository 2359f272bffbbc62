/*
 * Stand-in for the console's hardware daemon: the process of the device that owns the keyboard,
 * the clocks, the scoreboards and the system settings, which the console reaches as a TCP client
 * on port 54321 (server/communication/CommunicationSocketManager). It answers the console's
 * requests with the replies its callers check for, keeps the chronos (ChronoBoard), and sends on
 * typed commands the frames that the device sends by itself (buttons, date, power, USB, ...).
 */
package com.jalmerix.sport.stubs.daemon;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumNetworkInterface;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumWifiMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitrePlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

/**
 * Frames: 0x02, L (total length - 2), id (2 bytes BE), type (2 bytes BE, an EnumTrame code),
 * payload, XOR of all preceding bytes. A reply carries the id of its request.
 * <p>
 * Use: {@code new HardwareDaemonStub("127.0.0.1", 54321).start()}, then {@link #command(String)}
 * or {@link #inject(int, byte[])}, and {@link #stop()}.
 */
public class HardwareDaemonStub {

    public static final int DEFAULT_PORT = 54321;
    public static final String DEFAULT_ADDRESS = "127.0.0.1";

    /** Firmware version answered to 0x0B, with its date (dd/MM/yy). */
    private static final String VERSION = "1.0";
    /** Serial number answered to 0xE6 until one is set (0xE8). */
    private static final String SERIAL_NUMBER = "STUB0000001";
    /** Id and type (a 6730 12P H10) of the radio board that a census finds (0x1014 -> 0x1016). */
    private static final int PHAROS_BOARD = 1;
    private static final byte PHAROS_TYPE = 63;
    private static final int ACK = EnumTrame.ACK.getProtocole();
    private static final int NACK = EnumTrame.NACK.getProtocole();

    /** A reply: frame type and payload. */
    static final class Reply {
        final int type;
        final byte[] payload;

        Reply(int type, byte[] payload) {
            this.type = type;
            this.payload = payload;
        }

        static Reply ack() {
            return new Reply(ACK, new byte[0]);
        }

        static Reply nack() {
            return new Reply(NACK, new byte[0]);
        }
    }

    /**
     * A setting that a "set" request stores and a "get" request reads back: the value is a slice
     * of the set payload, filed under a key taken from both payloads.
     */
    private static final class Setting {
        final int set;
        final int get;
        final int reply;
        final int setKeyOffset;
        final int getKeyOffset;
        final int keyLength;
        final int valueOffset;
        final int valueLength;
        final Function<byte[], byte[]> initial;

        Setting(int set, int get, int reply, int setKeyOffset, int getKeyOffset, int keyLength, int valueOffset, int valueLength,
                Function<byte[], byte[]> initial) {
            this.set = set;
            this.get = get;
            this.reply = reply;
            this.setKeyOffset = setKeyOffset;
            this.getKeyOffset = getKeyOffset;
            this.keyLength = keyLength;
            this.valueOffset = valueOffset;
            this.valueLength = valueLength;
            this.initial = initial;
        }
    }

    private static final List<Setting> SETTINGS = List.of(
            // team data 0x48 [team, score x3, faults, penalties, timeouts, timeout state, bonus] -> 0x4B [8]
            new Setting(0x48, 0x4A, 0x4B, 0, 0, 1, 1, 8, g -> new byte[]{' ', ' ', '0', 0, 0, 0, 0, 0}),
            // player 0x4C [team, player x2, points, fouls, on field, 0, blink] -> 0x50 [5]
            new Setting(0x4C, 0x4E, 0x50, 0, 0, 3, 3, 5, g -> new byte[5]),
            // score 0x51 [home x3, guest x3, display, type, order] -> 0x53 [7], asked by [type, order]
            new Setting(0x51, 0x52, 0x53, 7, 0, 2, 0, 7, g -> new byte[]{' ', ' ', '0', ' ', ' ', '0', 0}),
            // match data [period, team]
            new Setting(0x58, 0x59, 0x5A, 0, 0, 0, 0, 2, g -> new byte[]{1, 0}),
            // board brightness [score, possession, save] -> [2]
            new Setting(0x8C, 0x8E, 0x8F, 0, 0, 0, 0, 2, g -> new byte[]{10, 10}),
            // board communication [type, installation, channel, modem] (FILAIRE, 1, 1, V2)
            new Setting(0x90, 0x91, 0x92, 0, 0, 0, 0, 4, g -> new byte[]{1, 1, 1, 0}),
            // boards used [bits, board type, plots, penalty lines] -> [3] (board 1, BT6120, 5 plots)
            new Setting(0x93, 0x94, 0x95, 0, 0, 0, 0, 3, g -> new byte[]{1, 5, 5}),
            // displays used: one byte per EnumDisplay
            new Setting(0x96, 0x97, 0x98, 0, 0, 0, 0, -1, g -> filled(EnumDisplay.values().length, 1)),
            // audio volume / mute per output [output, value]
            new Setting(0xA0, 0xA1, 0xA2, 0, 0, 1, 0, 2, g -> new byte[]{g[0], 50}),
            new Setting(0xA3, 0xA4, 0xA5, 0, 0, 1, 0, 2, g -> new byte[]{g[0], 0}),
            // hostname
            new Setting(0xA8, 0xA9, 0xAA, 0, 0, 0, 0, -1, g -> ascii("scorepad")),
            // wired interface [iface, mode, ip x4, mask] (DHCP client 127.0.0.1/8)
            new Setting(0xAB, 0xAC, 0xAD, 0, 0, 1, 0, 7, g -> new byte[]{g[0], 1, 127, 0, 0, 1, 8}),
            // wifi mode [mode, ip x4, mask]
            new Setting(0xAE, 0xAF, 0xB0, 0, 0, 0, 0, 6, g -> new byte[6]),
            // wifi ssid / password per wifi mode [mode, ascii...]
            new Setting(0xB1, 0xB2, 0xB3, 0, 0, 1, 0, -1, g -> new byte[]{g[0]}),
            new Setting(0xB4, 0xB5, 0xB6, 0, 0, 1, 0, -1, g -> new byte[]{g[0]}),
            // keyboard backlight
            new Setting(0xC5, 0xC6, 0xC7, 0, 0, 0, 0, 1, g -> new byte[]{50}),
            // HDMI mode (PRESENTATION)
            new Setting(0xE3, 0xE4, 0xE5, 0, 0, 0, 0, 1, g -> new byte[]{0}),
            // radio boards, per board id (2 bytes): board, parameters, modem
            new Setting(0x100B, 0x100C, 0x100D, 0, 0, 2, 0, 7, g -> new byte[]{g[0], g[1], 1, 1, PHAROS_TYPE, 1, 0}),
            new Setting(0x100E, 0x100F, 0x1010, 0, 0, 2, 0, 10, g -> new byte[]{g[0], g[1], 30, 10, 0, 0x13, (byte) 0x88, 0, 10, 0}),
            new Setting(0x1011, 0x1012, 0x1013, 0, 0, 2, 0, 5, g -> new byte[]{g[0], g[1], 1, 0, 0}),
            // serial number [force, ascii...] -> [ascii...]
            new Setting(0xE8, 0xE6, 0xE7, 0, 0, 0, 1, -1, g -> ascii(SERIAL_NUMBER)));

    private final String address;
    private final int port;
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2, r -> {
        Thread t = new Thread(r, "stub-daemon");
        t.setDaemon(true);
        return t;
    });
    /** Writes frames one at a time, in order. */
    private final ScheduledExecutorService writer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-daemon-writer");
        t.setDaemon(true);
        return t;
    });
    private final ChronoBoard chronoBoard = new ChronoBoard(this, scheduler);
    private final Map<String, byte[]> settings = new ConcurrentHashMap<>();
    private final List<Integer> requestsReceived = new ArrayList<>();
    /** Payloads of requestsReceived, same order. */
    private final List<byte[]> payloadsReceived = new ArrayList<>();

    private volatile ServerSocket serverSocket;
    private volatile Socket socket;
    private volatile boolean verbose = true;
    /** Also log the console's periodic polls (0x84 power, 0x8A boards) and their replies. */
    private volatile boolean verbosePolls = false;
    /** Buttons allowed by 0x61 (bits of the high byte of the 0x60 state). */
    private volatile int buttonMask = 0xFF;
    /** 0x11 layout: mains (2 = plugged), power bank (2 = plugged), percentage, critical (1). */
    private volatile byte[] power = {2, 2, 100, 0};
    /** 0x66 / 0x65 layout: possession, SHF, export (EnumPupitrePlugin codes). */
    private volatile byte[] plugs = {0, 0, 0};

    public HardwareDaemonStub(String address, int port) {
        this.address = address;
        this.port = port;
    }

    /**
     * usage: HardwareDaemonStub [port [address]] (default 54321 127.0.0.1); typed commands on
     * standard input, "help" lists them.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String address = args.length > 1 ? args[1] : DEFAULT_ADDRESS;
        HardwareDaemonStub daemon = new HardwareDaemonStub(address, port);
        daemon.start();
        System.out.println("hardware daemon stand-in listening on " + address + ":" + port + " (type help)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().equals("quit")) {
                break;
            }
            try {
                daemon.command(line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
        daemon.stop();
    }

    /**
     * Binds the port and accepts the console in the background; a new connection replaces the
     * previous one (the console reconnects after a failure).
     */
    public void start() throws IOException {
        serverSocket = new ServerSocket(port, 5, InetAddress.getByName(address));
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket accepted = serverSocket.accept();
                    accepted.setTcpNoDelay(true);
                    Socket previous = socket;
                    socket = accepted;
                    if (previous != null) {
                        previous.close();
                    }
                    log("console connected from " + accepted.getRemoteSocketAddress());
                    Thread reader = new Thread(() -> read(accepted), "stub-daemon-reader");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    if (!serverSocket.isClosed()) {
                        log("accept failed: " + e);
                    }
                }
            }
        }, "stub-daemon-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Closes the connection and the port.
     */
    public void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            log("close failed: " + e);
        }
        scheduler.shutdownNow();
        writer.shutdownNow();
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && !s.isClosed();
    }

    public ChronoBoard getChronoBoard() {
        return chronoBoard;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * Waits until the console has sent a request of this type (since start).
     *
     * @return false on timeout
     */
    public boolean awaitRequest(int type, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (requestsReceived) {
            while (!requestsReceived.contains(type)) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                requestsReceived.wait(left);
            }
            return true;
        }
    }

    /**
     * @return how many requests of this type the console has sent (since start)
     */
    public int countRequests(int type) {
        synchronized (requestsReceived) {
            return (int) requestsReceived.stream().filter(t -> t == type).count();
        }
    }

    /**
     * Waits until the console has sent more than {@code count} requests of this type (since start).
     *
     * @return the payload of the request number count + 1, or null on timeout
     */
    public byte[] awaitRequest(int type, int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (requestsReceived) {
            while (true) {
                int seen = 0;
                for (int i = 0; i < requestsReceived.size(); i++) {
                    if (requestsReceived.get(i) == type && seen++ == count) {
                        return payloadsReceived.get(i);
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                requestsReceived.wait(left);
            }
        }
    }

    /**
     * Sends a frame as the device does by itself (id 0).
     *
     * @param type    EnumTrame code
     * @param payload payload bytes
     */
    public void inject(int type, byte[] payload) {
        sendUnsolicited(type, payload);
    }

    void log(String message) {
        if (verbose) {
            System.out.println("[daemon] " + message);
        }
    }

    // ------------------------------------------------------------------ frames

    /**
     * @return the frame: 0x02, L, id, type, payload, XOR checksum
     */
    public static byte[] encode(int id, int type, byte[] payload) {
        byte[] frame = new byte[7 + payload.length];
        frame[0] = 0x02;
        frame[1] = (byte) (frame.length - 2);
        frame[2] = (byte) (id >> 8);
        frame[3] = (byte) id;
        frame[4] = (byte) (type >> 8);
        frame[5] = (byte) type;
        System.arraycopy(payload, 0, frame, 6, payload.length);
        int checksum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            checksum ^= frame[i] & 0xFF;
        }
        frame[frame.length - 1] = (byte) checksum;
        return frame;
    }

    private static String typeName(int type) {
        EnumTrame e = EnumTrame.findById(type);
        return String.format(type <= 0xFF ? "0x%02X" : "0x%04X", type) + " " + (e == null ? "?" : e.name());
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X ", b));
        }
        return sb.toString().trim();
    }

    private static byte[] parseHex(String text) {
        String clean = text.replaceAll("[\\s:]", "");
        byte[] bytes = new byte[clean.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(clean.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * @return true if the path written in ASCII from this offset of the payload is a file
     */
    private static boolean fileExists(byte[] payload, int offset) {
        return new File(new String(payload, offset, payload.length - offset, StandardCharsets.ISO_8859_1)).isFile();
    }

    private static byte[] filled(int length, int value) {
        byte[] bytes = new byte[length];
        Arrays.fill(bytes, (byte) value);
        return bytes;
    }

    private void read(Socket s) {
        try {
            InputStream in = s.getInputStream();
            int b;
            while ((b = in.read()) >= 0) {
                if (b != 0x02) {
                    continue;
                }
                int length = in.read();
                if (length < 0) {
                    break;
                }
                byte[] frame = new byte[length + 2];
                frame[0] = 0x02;
                frame[1] = (byte) length;
                int off = 2;
                while (off < frame.length) {
                    int n = in.read(frame, off, frame.length - off);
                    if (n < 0) {
                        throw new IOException("end of stream inside a frame");
                    }
                    off += n;
                }
                received(frame);
            }
        } catch (IOException e) {
            if (!s.isClosed()) {
                log("read: " + e.getMessage());
            }
        }
        try {
            s.close();
        } catch (IOException e) {
            log("close failed: " + e);
        }
        log("console disconnected");
    }

    private void received(byte[] frame) {
        int checksum = 0;
        for (byte b : frame) {
            checksum ^= b & 0xFF;
        }
        if (frame.length < 7 || checksum != 0) {
            log("bad frame dropped: " + hex(frame));
            return;
        }
        int id = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
        int type = ((frame[4] & 0xFF) << 8) | (frame[5] & 0xFF);
        byte[] payload = Arrays.copyOfRange(frame, 6, frame.length - 1);
        boolean poll = type == EnumTrame.GET_NIVEAU_BATTERIE.getProtocole() || type == EnumTrame.GET_ETAT_COM_PANNEAU.getProtocole();
        if (!poll || verbosePolls) {
            log("<< [" + id + "] " + typeName(type) + " " + hex(payload));
        }
        Reply reply;
        try {
            reply = answer(type, payload);
        } catch (RuntimeException e) {
            log("cannot answer " + typeName(type) + ": " + e);
            reply = Reply.nack();
        }
        send(id, reply.type, reply.payload, 0, !poll || verbosePolls);
        synchronized (requestsReceived) {
            requestsReceived.add(type);
            payloadsReceived.add(payload);
            requestsReceived.notifyAll();
        }
    }

    private void send(int id, int type, byte[] payload, long delayMs, boolean logged) {
        byte[] frame = encode(id, type, payload);
        writer.schedule(() -> {
            Socket s = socket;
            if (s == null || s.isClosed()) {
                log("not connected, dropped " + typeName(type));
                return;
            }
            try {
                OutputStream out = s.getOutputStream();
                out.write(frame);
                out.flush();
                if (logged) {
                    log(">> [" + id + "] " + typeName(type) + " " + hex(payload));
                }
            } catch (IOException e) {
                log("write failed: " + e.getMessage());
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    void sendUnsolicited(int type, byte[] payload) {
        send(0, type, payload, 0, true);
    }

    private void sendLater(int type, byte[] payload, long delayMs) {
        send(0, type, payload, delayMs, true);
    }

    // ------------------------------------------------------------------ requests

    private Reply answer(int type, byte[] p) {
        Reply chrono = chronoBoard.request(type, p);
        if (chrono != null) {
            return chrono;
        }
        for (Setting setting : SETTINGS) {
            if (setting.set == type) {
                int end = setting.valueLength < 0 ? p.length : Math.min(p.length, setting.valueOffset + setting.valueLength);
                settings.put(setting.get + ":" + hex(Arrays.copyOfRange(p, setting.setKeyOffset, setting.setKeyOffset + setting.keyLength)),
                        Arrays.copyOfRange(p, setting.valueOffset, end));
                break;
            }
            if (setting.get == type) {
                byte[] value = settings.get(type + ":" + hex(Arrays.copyOfRange(p, setting.getKeyOffset, setting.getKeyOffset + setting.keyLength)));
                return new Reply(setting.reply, value != null ? value : setting.initial.apply(p));
            }
        }
        EnumTrame request = EnumTrame.findById(type);
        if (request == null) {
            return Reply.ack();
        }
        switch (request) {
            case DEMANDE_VERSION_M0:
                return new Reply(EnumTrame.DEMANDE_VERSION_M0_ACK.getProtocole(),
                        ascii(VERSION + " " + new SimpleDateFormat("dd/MM/yy").format(new Date())));
            case SET_PARAM_COM_PANNEAU:
                // the boards take the new communication settings and confirm on their own
                sendLater(EnumTrame.SET_PARAM_COM_PANNEAU_ACK.getProtocole(), new byte[0], 50);
                return Reply.ack();
            case E_PROTOC_NETWORK_WIFI_SET_MODE:
                // a station joins a network only with a WPA passphrase (8 characters or more)
                byte[] passphrase = settings.get(0xB5 + ":" + hex(new byte[]{EnumWifiMode.STATION.getId()}));
                boolean joined = p[0] != EnumWifiMode.STATION.getId() || (passphrase != null && passphrase.length > 8);
                sendLater((joined ? EnumTrame.E_PROTOC_NETWORK_WIFI_SET_MODE_ACK : EnumTrame.E_PROTOC_NETWORK_WIFI_SET_MODE_NACK).getProtocole(),
                        new byte[0], 500);
                return Reply.ack();
            case E_PROTOC_NETWORK_WIFI_SCAN:
                if (p.length > 0 && p[0] == 1) {
                    // one page of 1: lines "range", "ssid", ...
                    byte[] lines = ascii("-60\nclub\n-72\nhall");
                    byte[] page = new byte[lines.length + 2];
                    page[0] = 1;
                    page[1] = 1;
                    System.arraycopy(lines, 0, page, 2, lines.length);
                    sendLater(EnumTrame.E_PROTOC_NETWORK_WIFI_SCAN_RESULTS_EVT.getProtocole(), page, 50);
                }
                return Reply.ack();
            case E_PROTOC_NETWORK_WIFI_GET_STATUS:
                // [state COMPLETED, frequency 2412 MHz (LE), RSSI -60 dBm (LE), link 72 Mb/s (LE)]
                sendLater(EnumTrame.E_PROTOC_NETWORK_WIFI_GET_STATUS_ACK.getProtocole(), new byte[]{9, 0x6C, 0x09, (byte) 0xC4, (byte) 0xFF, 72, 0}, 50);
                return Reply.ack();
            case LOAD_BOOT_ANIM:
                sendLater(EnumTrame.LOAD_BOOT_ANIM_ACK.getProtocole(), new byte[0], 50);
                return Reply.ack();
            case CONFIG_BOUTON:
                buttonMask = p[0] & 0xFF;
                return Reply.ack();
            case GET_NIVEAU_BATTERIE:
                byte[] state = power;
                // [percentage, mains, bank, bank mV (LE), NiMH used, NiMH mV (LE), current mA (LE)]
                return new Reply(EnumTrame.GET_ETAT_ALIMENTATIONS_ACK.getProtocole(),
                        new byte[]{state[2], state[0], state[1], 0x04, 0x10, 0, 0, 0, 100, 0});
            case GET_ETAT_COM_PANNEAU:
                // boards used (0x93) are connected, with a good link (100)
                byte[] used = settings.get(0x94 + ":");
                int mask = used != null ? used[0] & 0x3F : 0x01;
                byte[] boards = new byte[7];
                boards[0] = (byte) mask;
                for (int i = 0; i < 6; i++) {
                    boards[i + 1] = (byte) ((mask & (1 << i)) != 0 ? 100 : 0);
                }
                return new Reply(EnumTrame.GET_ETAT_COM_PANNEAU_ACK.getProtocole(), boards);
            case GET_CONFIG_PUPITRE:
                // wired and radio boards supported (MIXTE)
                return new Reply(EnumTrame.GET_CONFIG_PUPITRE_ACK.getProtocole(), new byte[]{3});
            case PUPITRE_EXT:
                return new Reply(EnumTrame.PUPITRE_EXT_ACK.getProtocole(), plugs.clone());
            case E_PROTOC_PANNEAU_CONFIG_ENTER:
                sendLater(EnumTrame.E_PROTOC_PANNEAU_CONFIG_ENTER_DONE_EVENT.getProtocole(), new byte[0], 50);
                return Reply.ack();
            case E_PROTOC_PANNEAU_CONFIG_EXIT:
                sendLater(EnumTrame.E_PROTOC_PANNEAU_CONFIG_EXIT_DONE_EVENT.getProtocole(), new byte[0], 50);
                return Reply.ack();
            case E_PROTOC_PANNEAU_CONFIG_RECENSEMENT_START:
                // [id x2, 0, install, number, type, version ascii...]
                sendLater(EnumTrame.E_PROTOC_PANNEAU_CONFIG_BOARD_EVENT.getProtocole(),
                        new byte[]{0, PHAROS_BOARD, 0, 1, 1, PHAROS_TYPE, '1', '.', '0'}, 50);
                return Reply.ack();
            case E_PROTOC_START_UPDATE:
                // [status, progress, error]: in progress at 50 %, then a success if the file exists, a SWUPDATE error otherwise
                sendLater(EnumTrame.E_PROTOC_UPDATE_STATUS.getProtocole(), new byte[]{0, 50, 0}, 200);
                sendLater(EnumTrame.E_PROTOC_UPDATE_STATUS.getProtocole(), fileExists(p, 0) ? new byte[]{2, 100, 0} : new byte[]{1, 0, 2}, 400);
                return Reply.ack();
            case E_PROTOC_PANNEAU_CONFIG_UPDATE_FIRMWARE:
                // [board x2, path...]: 50 %, then the result (1 = success if the file exists)
                sendLater(EnumTrame.E_PROTOC_PANNEAU_CONFIG_UPDATE_FIRMWARE_STATUS_EVENT.getProtocole(), new byte[]{50}, 200);
                sendLater(EnumTrame.E_PROTOC_PANNEAU_CONFIG_UPDATE_FIRMWARE_RESULT_EVENT.getProtocole(),
                        new byte[]{(byte) (fileExists(p, 2) ? 1 : 0)}, 400);
                return Reply.ack();
            case E_PROTOC_PANNEAU_CONFIG_VERSION:
                return new Reply(EnumTrame.E_PROTOC_PANNEAU_CONFIG_VERSION_ACK.getProtocole(),
                        new byte[]{p[0], p[1], 1, '1', '.', '0'});
            case SET_ACTION_SIGNAL:
                log("signal action=" + p[0] + " type=" + p[1] + " duration=" + (p[2] & 0xFF) + "s");
                return Reply.ack();
            default:
                return Reply.ack();
        }
    }

    // ------------------------------------------------------------------ typed commands

    /**
     * Runs one typed command (see {@link #help()}).
     */
    public void command(String line) {
        String[] w = line.trim().split("\\s+");
        switch (w[0].toLowerCase()) {
            case "":
                break;
            case "help":
                System.out.println(help());
                break;
            case "button":
                button(Arrays.copyOfRange(w, 1, w.length));
                break;
            case "date":
                LocalDateTime t = w.length > 1 ? LocalDateTime.parse(w[1] + (w.length > 2 ? "T" + w[2] : "T00:00:00"),
                        DateTimeFormatter.ISO_LOCAL_DATE_TIME) : LocalDateTime.now();
                inject(EnumTrame.UPDATE_DATE_HEURE.getProtocole(), new byte[]{(byte) t.getSecond(), (byte) t.getMinute(), (byte) t.getHour(),
                        (byte) t.getDayOfMonth(), (byte) t.getMonthValue(), (byte) (t.getYear() - 1900)});
                break;
            case "power":
                power = new byte[]{(byte) (w[1].equals("on") ? 2 : 0), (byte) (w[2].equals("on") ? 2 : 0), (byte) Integer.parseInt(w[3]),
                        (byte) (w.length > 4 && w[4].equals("critical") ? 1 : 0)};
                inject(EnumTrame.PRESENCE_SECTEUR.getProtocole(), power.clone());
                break;
            case "usb":
                byte[] path = w.length > 1 && !w[1].equals("off") ? ascii(w[1]) : new byte[0];
                byte[] usb = new byte[path.length + 1];
                usb[0] = (byte) (path.length > 0 ? 1 : 0);
                System.arraycopy(path, 0, usb, 1, path.length);
                inject(EnumTrame.PROTOC_USB_STATUS_EVENEMENT.getProtocole(), usb);
                break;
            case "plug":
                plugs = new byte[]{pluginCode(w[1]), pluginCode(w[2]), pluginCode(w[3])};
                inject(EnumTrame.CONNECT_PUPITRE_EXT.getProtocole(), plugs.clone());
                break;
            case "network":
                inject(EnumTrame.E_PROTOC_NETWORK_STATUS_EVENEMENT.getProtocole(),
                        new byte[]{EnumNetworkInterface.valueOf(w[1]).getId(), (byte) (w[2].equals("up") ? 1 : 0)});
                break;
            case "eco":
                inject(EnumTrame.E_PROTOC_PM_STATUS_EVENEMENT.getProtocole(), new byte[]{(byte) (w[1].equals("on") ? 1 : 0)});
                break;
            case "possession":
            case "remote":
                int bits = Integer.decode(w[1]);
                inject(w[0].equals("possession") ? EnumTrame.APPUI_BOUTON_POSSESSION.getProtocole()
                        : EnumTrame.APPUI_BOUTON_PUPITRE_DEPORT_COMMANDE.getProtocole(), new byte[]{(byte) (bits >> 8), (byte) bits});
                break;
            case "frame":
                inject(Integer.decode(w[1]), parseHex(String.join("", Arrays.copyOfRange(w, 2, w.length))));
                break;
            case "chronos":
                chronoBoard.describe().forEach(System.out::println);
                break;
            case "verbose":
                verbose = !w[1].equals("off");
                verbosePolls = w[1].equals("all");
                break;
            default:
                System.out.println("unknown command, type help");
        }
    }

    /**
     * button START|STOP|KLAXON|UNDO [press|release|long]: a press sends NEW_ON + ON, then a
     * release (NEW_OFF) 100 ms later; button with EnumButton names sends one frame with those bits.
     */
    private void button(String[] args) {
        String name = args[0].toUpperCase();
        if (args.length > 1 || name.equals("START") || name.equals("STOP") || name.equals("KLAXON") || name.equals("UNDO")) {
            if (args.length > 1 && !Arrays.asList("press", "release", "long").contains(args[1])) {
                buttonBits(args);
                return;
            }
            String how = args.length > 1 ? args[1] : "click";
            EnumButton newOn = EnumButton.valueOf(name + "_NEW_ON");
            EnumButton on = EnumButton.valueOf(name + "_ON");
            EnumButton newOff = EnumButton.valueOf(name + "_NEW_OFF");
            switch (how) {
                case "press":
                    pressButton(newOn.getId() | on.getId());
                    break;
                case "release":
                    pressButton(newOff.getId());
                    break;
                case "long":
                    pressButton(newOn.getId() | on.getId());
                    scheduler.schedule(() -> pressButton(on.getId() | EnumButton.valueOf(name + "_ON_LONG").getId()), 100, TimeUnit.MILLISECONDS);
                    break;
                default:
                    pressButton(newOn.getId() | on.getId());
                    scheduler.schedule(() -> pressButton(newOff.getId()), 100, TimeUnit.MILLISECONDS);
                    break;
            }
        } else {
            buttonBits(args);
        }
    }

    /**
     * @return the code of an EnumPupitrePlugin name (its getter is private: found by getByCode)
     */
    private static byte pluginCode(String name) {
        EnumPupitrePlugin plugin = EnumPupitrePlugin.valueOf(name.toUpperCase());
        int code = 0;
        while (EnumPupitrePlugin.getByCode(code) != plugin) {
            code++;
        }
        return (byte) code;
    }

    private void buttonBits(String[] names) {
        int state = 0;
        for (String n : names) {
            state |= EnumButton.valueOf(n.toUpperCase()).getId();
        }
        pressButton(state);
    }

    /**
     * Sends 0x60 [state high, state low, allowed, 0, 0]; an allowed START (STOP) press also starts
     * (stops) the chronos that this button drives, as the device does.
     *
     * @param state EnumButton bits
     */
    public void pressButton(int state) {
        int high = (state >> 8) & 0xFF;
        boolean allowed = (high & buttonMask) != 0;
        if (allowed && (state & EnumButton.START_NEW_ON.getId()) != 0) {
            chronoBoard.button(true);
        }
        if (allowed && (state & EnumButton.STOP_NEW_ON.getId()) != 0) {
            chronoBoard.button(false);
        }
        inject(EnumTrame.APPUI_BOUTON.getProtocole(), new byte[]{(byte) high, (byte) state, (byte) buttonMask, 0, 0});
    }

    public static String help() {
        return String.join("\n",
                "button START|STOP|KLAXON|UNDO [press|release|long]   0x60 press (+ release 100 ms later if no 2nd word)",
                "button <EnumButton> [<EnumButton>...]                0x60 with exactly these bits, e.g. button STOP_ON_LONG",
                "date [yyyy-MM-dd [HH:mm:ss]]                         0x89 date/time (default now)",
                "power on|off on|off <percent> [critical]             0x11 mains, power bank, charge",
                "usb <path> | usb off                                 0xB9 USB key plugged / removed",
                "plug <possession> <shf> <export>                     0x66 external desks (NONE|EXT1|EXT2)",
                "network ETH0|ETH1|WIFI up|down                       0xB7 network link",
                "eco on|off                                           0xD1 eco mode",
                "possession <bits> | remote <bits>                    0x62 / 0x69 button state (e.g. 0x0001)",
                "frame <type> [hex payload]                           any frame, e.g. frame 0x2001 01",
                "chronos                                              chronos and armed events",
                "verbose on|off|all                                   frame log (all: with the periodic 0x84/0x8A polls)",
                "quit");
    }
}
