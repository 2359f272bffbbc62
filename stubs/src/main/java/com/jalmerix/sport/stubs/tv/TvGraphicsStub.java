/*
 * Stand-in for the TV graphics system that the console and the boxpro feed with the TV protocol
 * (their ProtocolJalmerix... senders connect to it as TCP clients). It prints each frame it
 * receives and checks its checksum; it never answers.
 */
package com.jalmerix.sport.stubs.tv;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Frame: SOH 0x01, DEL 0x7F, STX 0x02, 'G', protocol on 2 ASCII digits, data, ETX 0x03, checksum
 * = XOR of the bytes from DEL to ETX, kept to 7 bits, plus 0x20 if below 0x20.
 * <p>
 * Use: {@code new TvGraphicsStub("127.0.0.1", port).start()}, {@link #getFrames()}, {@link #getSenders()}, {@link #stop()}.
 */
public class TvGraphicsStub {

    public static final String DEFAULT_ADDRESS = "127.0.0.1";

    private static final int SOH = 0x01;
    private static final int DEL = 0x7F;
    private static final int STX = 0x02;
    private static final int ETX = 0x03;

    /** A received frame: protocol number, data, and whether its checksum is right. */
    public static final class Frame {
        public final String protocol;
        public final byte[] data;
        public final boolean checksumOk;

        Frame(String protocol, byte[] data, boolean checksumOk) {
            this.protocol = protocol;
            this.data = data;
            this.checksumOk = checksumOk;
        }
    }

    private final String address;
    private final int port;
    private final List<Frame> frames = new CopyOnWriteArrayList<>();
    private final AtomicInteger senders = new AtomicInteger();
    private volatile ServerSocket serverSocket;

    public TvGraphicsStub(String address, int port) {
        this.address = address;
        this.port = port;
    }

    /**
     * usage: TvGraphicsStub port [address] (default address 127.0.0.1)
     */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.out.println("usage: TvGraphicsStub <port> [address]");
            return;
        }
        TvGraphicsStub stub = new TvGraphicsStub(args.length > 1 ? args[1] : DEFAULT_ADDRESS, Integer.parseInt(args[0]));
        stub.start();
        System.out.println("TV graphics stand-in listening on " + stub.address + ":" + stub.port);
        Thread.currentThread().join();
    }

    /**
     * Binds the port and accepts any number of senders in the background.
     */
    public void start() throws IOException {
        serverSocket = new ServerSocket(port, 10, InetAddress.getByName(address));
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket s = serverSocket.accept();
                    senders.incrementAndGet();
                    System.out.println("[tv] sender connected: " + s.getRemoteSocketAddress());
                    Thread reader = new Thread(() -> read(s), "stub-tv-reader");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    if (!serverSocket.isClosed()) {
                        System.out.println("[tv] accept failed: " + e);
                    }
                }
            }
        }, "stub-tv-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    /**
     * @return the frames received so far, oldest first
     */
    public List<Frame> getFrames() {
        return frames;
    }

    /**
     * @return the senders connected now
     */
    public int getSenders() {
        return senders.get();
    }

    /**
     * @return the checksum of a frame whose checksum byte is last
     */
    static int checksum(byte[] frame) {
        int checksum = 0;
        for (int i = 1; i < frame.length - 1; i++) {
            checksum ^= frame[i] & 0xFF;
        }
        checksum &= 0x7F;
        if (checksum < 0x20) {
            checksum += 0x20;
        }
        return checksum;
    }

    private void read(Socket s) {
        String from = String.valueOf(s.getRemoteSocketAddress());
        try (Socket socket = s) {
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream frame = new java.io.ByteArrayOutputStream();
            int previous = -1;
            int b;
            while ((b = in.read()) >= 0) {
                if (frame.size() == 0) {
                    // wait for SOH DEL STX
                    if (b == STX && previous == DEL) {
                        frame.write(SOH);
                        frame.write(DEL);
                        frame.write(STX);
                    } else if (b != SOH && b != DEL) {
                        System.out.println("[tv] " + from + " stray byte " + String.format("%02X", b));
                    }
                    previous = b;
                    continue;
                }
                frame.write(b);
                if (b == ETX) {
                    int check = in.read();
                    if (check < 0) {
                        break;
                    }
                    frame.write(check);
                    received(from, frame.toByteArray());
                    frame.reset();
                    previous = -1;
                }
            }
        } catch (IOException e) {
            System.out.println("[tv] " + from + " read: " + e.getMessage());
        }
        senders.decrementAndGet();
        System.out.println("[tv] sender disconnected: " + from);
    }

    private void received(String from, byte[] bytes) {
        // SOH DEL STX 'G' d d ... ETX checksum
        boolean ok = bytes.length >= 8 && bytes[3] == 'G' && checksum(bytes) == (bytes[bytes.length - 1] & 0xFF);
        String protocol = bytes.length >= 6 ? new String(bytes, 4, 2, StandardCharsets.US_ASCII) : "";
        byte[] data = Arrays.copyOfRange(bytes, Math.min(6, bytes.length), Math.max(6, bytes.length - 2));
        frames.add(new Frame(protocol, data, ok));
        StringBuilder text = new StringBuilder();
        StringBuilder hex = new StringBuilder();
        for (byte d : data) {
            text.append(d >= 0x20 && d < 0x7F ? (char) d : '.');
            hex.append(String.format("%02X ", d));
        }
        System.out.println("[tv] " + from + " G" + protocol + " [" + text + "] " + hex.toString().trim()
                + (ok ? "" : String.format(" CHECKSUM ERROR (got %02X, expected %02X)", bytes[bytes.length - 1], checksum(bytes))));
    }
}
