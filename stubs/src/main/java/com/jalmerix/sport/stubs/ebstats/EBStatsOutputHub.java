// Stand-in for the EBStats hub server (outUseHubServer=true), which the boxpro connects to at
// outIpAddress:outPort. Every message both ways is Base64 text ended by '#'. It answers
// "<connect> ..." with DATA_CONNECTED_OK, each "<data>" with the dsTV XML document read (again
// each time) from the file given on the command line, or DATA_ERROR if it cannot be read, and
// "<disconnect> ..." with DATA_DISCONNECTED_OK.
package com.jalmerix.sport.stubs.ebstats;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

public class EBStatsOutputHub {

    public static void main(String[] args) throws IOException {
        if (args.length != 3) {
            System.err.println("usage: EBStatsOutputHub <ip> <port> <dsTV xml file>");
            System.exit(2);
        }
        Path xmlFile = Path.of(args[2]);
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[1]), 1, InetAddress.getByName(args[0]))) {
            System.out.println("EBStats hub listening on " + args[0] + ":" + args[1] + ", data from " + xmlFile);
            while (true) {
                try (Socket socket = server.accept()) {
                    System.out.println("client connected from " + socket.getRemoteSocketAddress());
                    serve(socket.getInputStream(), socket.getOutputStream(), xmlFile);
                } catch (IOException e) {
                    System.out.println("connection lost: " + e.getMessage());
                }
                System.out.println("client gone");
            }
        }
    }

    private static void serve(InputStream in, OutputStream out, Path xmlFile) throws IOException {
        String request;
        while ((request = readMessage(in)) != null) {
            String text = request.trim();
            if (text.startsWith("<connect>")) {
                System.out.println("connect: " + text);
                send(out, "DATA_CONNECTED_OK".getBytes(StandardCharsets.US_ASCII));
            } else if (text.startsWith("<data>")) {
                try {
                    send(out, Files.readAllBytes(xmlFile));
                    System.out.println("data: sent " + xmlFile);
                } catch (IOException e) {
                    send(out, ("DATA_ERROR cannot read " + xmlFile).getBytes(StandardCharsets.US_ASCII));
                    System.out.println("data: cannot read " + xmlFile);
                }
            } else if (text.startsWith("<disconnect>")) {
                System.out.println("disconnect: " + text);
                send(out, "DATA_DISCONNECTED_OK".getBytes(StandardCharsets.US_ASCII));
                return;
            } else {
                System.out.println("unknown request: " + text);
                send(out, "DATA_ERROR unknown request".getBytes(StandardCharsets.US_ASCII));
            }
        }
    }

    /** Reads up to '#' and decodes the Base64 text; null at end of stream. */
    private static String readMessage(InputStream in) throws IOException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '#') {
            if (b == -1) {
                return null;
            }
            text.write(b);
        }
        try {
            return new String(Base64.getDecoder().decode(text.toByteArray()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "(not Base64) " + text;
        }
    }

    private static void send(OutputStream out, byte[] message) throws IOException {
        out.write(Base64.getEncoder().encode(message));
        out.write('#');
        out.flush();
    }
}
