// Stand-in for the EBStats output interface in serial mode (outUseHubServer=false): the serial
// line behind a TCP server that the boxpro connects to at outIpAddress:outPort and reads frames
// 02 <b1> <b2..> 03 from. Each line typed on standard input is hex bytes, e.g. "02 E1 0D 03"
// (start of data reception) or "02 A4 57 03" (home score units = 7), sent as is to the boxpro.
package com.jalmerix.sport.stubs.ebstats;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class EBStatsOutputSerial {

    private static volatile Socket boxpro;

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: EBStatsOutputSerial <ip> <port>   then type frames in hex, e.g. 02 E1 0D 03");
            System.exit(2);
        }
        ServerSocket server = new ServerSocket(Integer.parseInt(args[1]), 1, InetAddress.getByName(args[0]));
        System.out.println("EBStats output (serial) listening on " + args[0] + ":" + args[1]);
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Socket old = boxpro;
                    boxpro = socket;
                    if (old != null) {
                        old.close();
                    }
                    System.out.println("boxpro connected from " + socket.getRemoteSocketAddress());
                } catch (IOException e) {
                    if (!server.isClosed()) {
                        System.out.println("accept failed: " + e.getMessage());
                    }
                    return;
                }
            }
        }, "accept");
        acceptor.setDaemon(true);
        acceptor.start();

        BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = stdin.readLine()) != null) {
            if (line.isBlank()) {
                continue;
            }
            byte[] frame;
            try {
                frame = parseHex(line);
            } catch (NumberFormatException e) {
                System.out.println("not hex: " + line);
                continue;
            }
            Socket socket = boxpro;
            if (socket == null) {
                System.out.println("no boxpro connected, frame dropped");
                continue;
            }
            try {
                OutputStream out = socket.getOutputStream();
                out.write(frame);
                out.flush();
                System.out.println("sent " + frame.length + " bytes");
            } catch (IOException e) {
                System.out.println("send failed: " + e.getMessage());
            }
        }
        server.close();
    }

    /** "02 E1 0D 03" or "02E10D03" -> bytes. */
    private static byte[] parseHex(String line) {
        String hex = line.replaceAll("[\\s,]", "");
        if (hex.length() % 2 != 0) {
            throw new NumberFormatException(line);
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
