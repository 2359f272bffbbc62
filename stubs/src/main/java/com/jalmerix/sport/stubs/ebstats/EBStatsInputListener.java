// Stand-in for the EBStats input interface (the device the boxpro sends the basketball clocks to,
// EbstatsConfigDTO inIpAddress:inPort). It listens on TCP, reads the 02 <id> <ASCII> 03 frames
// and prints each one: 0x11 game clock "MM:SS:cc", 0x13 shot clock "SS.d" / "SS.?" / "??.?".
package com.jalmerix.sport.stubs.ebstats;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class EBStatsInputListener {

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: EBStatsInputListener <ip> <port>");
            System.exit(2);
        }
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[1]), 1, InetAddress.getByName(args[0]))) {
            System.out.println("EBStats input listening on " + args[0] + ":" + args[1]);
            while (true) {
                try (Socket socket = server.accept()) {
                    System.out.println("boxpro connected from " + socket.getRemoteSocketAddress());
                    readFrames(socket.getInputStream());
                } catch (IOException e) {
                    System.out.println("connection lost: " + e.getMessage());
                }
                System.out.println("boxpro disconnected");
            }
        }
    }

    /** Bytes before a 0x02 are skipped; a frame ends at the next 0x03. */
    private static void readFrames(InputStream in) throws IOException {
        ByteArrayOutputStream frame = null;
        int b;
        while ((b = in.read()) != -1) {
            if (frame == null) {
                if (b == 0x02) {
                    frame = new ByteArrayOutputStream();
                }
            } else if (b == 0x03) {
                print(frame.toByteArray());
                frame = null;
            } else {
                frame.write(b);
            }
        }
    }

    private static void print(byte[] body) {
        String value = body.length > 1 ? new String(body, 1, body.length - 1, StandardCharsets.US_ASCII) : "";
        String kind = body.length == 0 ? "empty" : body[0] == 0x11 ? "GAME CLOCK" : body[0] == 0x13 ? "SHOT CLOCK" : String.format("id 0x%02X", body[0]);
        StringBuilder hex = new StringBuilder("02");
        for (byte x : body) {
            hex.append(String.format(" %02X", x));
        }
        System.out.println(kind + " " + value + "   [" + hex + " 03]");
    }
}
