/*
 * Lets devices on the local network find this server: a background thread joins a multicast group
 * on UDP port 4446 and answers each datagram whose text is exactly "WHOIS" by connecting back to
 * the sender over TCP on port 4447 and writing "ACK". The single lazily created instance resolves
 * the group and interface once. openMulticastReceiver starts the thread, which creates the socket
 * and stores it in a field that closeMulticastReceiver reads to leave the group, so calling close
 * before the socket exists does nothing.
 */
package com.jalmerix.sport.pupitrebt7000.server.connection;

import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * Classe MulticastReceiver. On va demarrer un server multicast en plus pour que l'application WEAR puisse trouver notre BT7000
 */
public class MulticastReceiver {

    private static MulticastReceiver instance = null;
    /**
     * Written by the receiver thread and read by closeMulticastReceiver; null until that thread
     * has opened the socket.
     */
    private MulticastSocket multicastSocket;
    /**
     * Stays null when no interface is named eth0; joinGroup then uses the socket's default
     * interface.
     */
    private NetworkInterface ifc;
    private SocketAddress group;

    /**
     * Constructeur prive : prepare le groupe multicast et l'interface eth0
     */
    private MulticastReceiver() {
        // If resolving throws, the error is only printed and group stays null, so joinGroup later
        // throws inside the receiver thread.
        try {
            InetAddress whoisAddress = InetAddress.getByName("233.0.0.0");
            ifc = NetworkInterface.getByName("eth0");
            group = new InetSocketAddress(whoisAddress,4446);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renvoi l'instance unique
     * @return l'instance
     */
    public static MulticastReceiver getInstance() {
        if (MulticastReceiver.instance == null) {
            MulticastReceiver.instance = new MulticastReceiver();
        }
        return MulticastReceiver.instance;
    }

    /**
     * On ouvre le multicastReceiver dans un thread et on attend indefinement. On ne l'arrete jamais
     */
    public void openMulticastReceiver() {
        if (Log.server.ACTIVATE) {
            Log.server.info("Ecoute sur le groupe Multicast " + "233.0.0.0");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] buf = new byte[256];
                    multicastSocket = new MulticastSocket(4446);

                    multicastSocket.joinGroup(group, ifc);

                    // One buffer and packet are reused for every datagram; only 256 bytes are
                    // kept, so a longer datagram is cut and cannot equal WHOIS.
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    // The loop has no exit: the thread only ends when receiving throws
                    // IOException.
                    while (true) {
                        multicastSocket.receive(packet);
                        String received = new String(
                                packet.getData(), 0, packet.getLength());
                        // Exact, case-sensitive match, and the sender must also answer a
                        // reachability probe within 1000 ms before any reply is tried.
                        if("WHOIS".equals(received) && packet.getAddress().isReachable(1000)) {
                            // A failed connect or write is printed and the loop goes on;
                            // try-with-resources closes the socket once ACK is written.
                            try (Socket wearSocket = new Socket(packet.getAddress(),4447)) {
                                DataOutputStream dataOutputStreamWear = new DataOutputStream(wearSocket.getOutputStream());
                                dataOutputStreamWear.write("ACK".getBytes());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Any IOException from creating, joining or receiving ends the thread, and the
                    // socket is released here.
                    if (multicastSocket != null) {
                        multicastSocket.close();
                    }
                }
            }
        },"Thread-Multicast").start();
    }

    /**
     * Quitte le multicastReceiver
     */
    public void closeMulticastReceiver() {
        try {
            if(multicastSocket != null) {
                if (Log.server.ACTIVATE) {
                    Log.server.info("On quitte le group Multicast : " + "233.0.0.0");
                }
                // Passes the same group and interface objects as joinGroup so the membership
                // dropped is the one created.
                multicastSocket.leaveGroup(group, ifc);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
