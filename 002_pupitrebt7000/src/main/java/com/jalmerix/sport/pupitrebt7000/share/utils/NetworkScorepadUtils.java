package com.jalmerix.sport.pupitrebt7000.share.utils;

import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.regex.Pattern;

public class NetworkScorepadUtils {

    private static final Pattern PATTERN
            = Pattern.compile("^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$");

    //Retourne true ou false suivant si une IP est valide ou pas.
    public static boolean isIpAddressValid(final String ip) {
        // ip must not be null.
        return PATTERN.matcher(ip).matches();
    }

    //Retourne true ou false suivant si une IP est valide suivant la norme des scorepads et n'est pas un équipement réseau réservé
    public static boolean isValidScorepadIpAddress(final String address) {
        return isIpAddressValid(address) && isNotSameIpAddress(address, "10.10.10.1") && isNotSameIpAddress(address, "10.10.10.2")
                && isNotSameNetWork(address, "10.10.10.1") && isNotSameNetWork(address, "10.10.10.2");
    }

    /**
     * Retourne true si les adresses n'appartiennent pas au même réseau (uniquement sur les 16 premiers bits) sinon false
     */
    private static boolean isNotSameNetWork(final String ipAddressOne, final String ipAddressTwo) {
        long add1 = ipToLong(ipAddressOne);
        long add2 = ipToLong(ipAddressTwo);
        return (add1 & 0xFFFF0000) != (add2 & 0xFFFF0000);
    }

    /**
     * Retourne true si les deux adresses ne sont pas les mêmes.
     */
    private static boolean isNotSameIpAddress(final String ipAddressOne, final String ipAddressTwo) {
        return ipToLong(ipAddressOne) != ipToLong(ipAddressTwo);
    }

    private static long ipToLong(String ipAddress) {

        long result = 0;
        String[] ipAddressInArray = ipAddress.split("\\.");

        for (int i = 3; i >= 0; i--) {

            // i runs 3 down to 0, so the array index 3 - i runs 0 up to 3 and part 0 is shifted by
            // 24 bits.
            long ip = Long.parseLong(ipAddressInArray[3 - i]);

            // For octets in 0 to 255 each value fills only its own byte, so the OR acts as an
            // addition.
            result |= ip << (i * 8);

        }

        return result;
    }

    /**
     * Teste si un masque de sous réseau est valide ou pas
     */
    public static boolean isMaskValid(String mask){
        boolean ret = true;
        // split drops trailing empty strings, so "255.255.255." yields 3 parts and is refused.
        String[] parts = mask.split("\\.");
        Integer nb;

        if(parts.length != 4){
            ret = false;
        }

        if(ret) {
            // Latches once the first 0 is seen. Any later 255 then makes the mask invalid.
            boolean beforeZero = false;
            for (int i = 0; i < 4; i++) {
                nb = null;
                try {
                    nb = Integer.parseInt(parts[i]);
                } catch (NumberFormatException ex) {
                    // The loop goes on after a bad part, but ret stays false.
                    ret = false;
                }
                if (nb != null) {
                    if ((nb != 255) && (nb != 0)) {
                        ret = false;
                    }
                    if (nb == 0) {
                        beforeZero = true;
                    }
                    if ((nb == 255) && (beforeZero)) {
                        ret = false;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Teste si un port est valide ou pas
     */
    public static boolean isPort(String port){
        // Accepts 0 to 65535 inclusive, and a leading sign such as "+80". A null or empty string
        // makes parseInt throw NumberFormatException and gives false.
        boolean ret = true;
        Integer nb = null;

        try{
            nb = Integer.parseInt(port);
        }
        catch (NumberFormatException ex){
            ret = false;
        }

        if(nb != null){
            if(nb>65535
                    || nb<0){
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Convert a network prefix length to an IPv4 netmask
     * @param prefixLength The network prefix length
     * @return An IPv4 netmask as a dotted string
     */
    public static String prefixLengthToNetMask(int prefixLength) {
        if ((prefixLength < 0) || (prefixLength > 32)) {
            throw new IllegalArgumentException("Invalid prefix length (0 <= prefix <= 32)");
        }
        // A shift by 32 is a no-op in Java, so a zero prefix is handled apart
        int mask = prefixLength == 0 ? 0 : 0xffffffff << (32 - prefixLength);

        return ((mask >> 24) & 0xff) + "." + ((mask >> 16) & 0xff) + "." + ((mask >> 8) & 0xff) + "." + (mask & 0xff);
    }

    /**
     * Returns the hardware address of the interface named wlan0 as uppercase hex without
     * separators, e.g. 12 characters for a 6-byte address. Falls back to "000000000000" when there
     * is no such interface, it has no hardware address, or listing the interfaces fails. If
     * several interfaces match, the last one wins.
     */
    public static String getMacAddress() {
        //try to set a default mac address.
        String macAddress = "000000000000";
        try {
            Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();

            for (NetworkInterface networkInterface : Collections.list(networkInterfaceEnumeration)) {
                byte[] mac = networkInterface.getHardwareAddress();
                StringBuilder buf = new StringBuilder();
                if (networkInterface.getName().trim().equals("wlan0")) {
                    if (mac != null) {
                        buf.setLength(0);

                        for (byte macx : mac) {
                            // %X prints a negative byte as its unsigned value, so -1 becomes "FF".
                            buf.append(String.format("%02X", macx));
                        }
                        macAddress = buf.toString();
                    }
                }
            }
        } catch (SocketException e) {
            if (Log.share.ACTIVATE) Log.share.error("L'adresse MAC du Scorepad n'a pas pu être récupérée.",e);
        }
        return macAddress;
    }
}
