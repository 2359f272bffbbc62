package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.lang.reflect.Constructor;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;

/**
 * Frame layout: [0]=0x02, [1]=total length minus 2, [2..3] id big-endian, [4..5] protocol
 * big-endian, then payload, then a checksum byte equal to the XOR of every preceding byte.
 */
public abstract class Trame {

    public static final String ALL_PLAYERS = "ALL_PLAYERS";
    public static final String PLAYER_TEAM = "PLAYER_TEAM";
    public static final String NO_PLAYER_BUT_UNIT_TIME = "NO_PLAYER_BUT_UNIT_TIME";
	public static final byte ALL_CHRONO = -1;
	public static final int ALL_CHRONO_FROM_EVENT = 99;
    public static final String ROUND = "rd";

    static final String DATE_VERSION_FORMAT = "dd/MM/yy";

    private static final int MAX_INT_ID = 60000;

    /**
     * Shared by every frame type, so ids are unique across types. getNextId yields 1..60000, then
     * 0, then 1 again.
     */
    private static int idAuto = 0;

    DateFormat simpleDateFormat = new SimpleDateFormat(DATE_VERSION_FORMAT);

    /**
     * Identifiant de la commande issu d'un compteur "interne", incrémenté à chaque envoi de trame.
     * Cet id est utilisé afin de pouvoir corréler plusieurs trames entre elles<br>
     * Par exemple on peut utiliser l'id pour associer un acquiteement a une demande<br>
     * Permet de tracer les trames envoyées sur la liaison (debug logs)
     */
    private int id;
    /**
     * Stays -1 until createId first runs; later calls keep the first value so a repeated frame can
     * still be linked to the original id.
     */
    private int firstId = -1;

    /**
     * Instant du système ou la trame est générée explicitement
     * par l'appli ET/OU    par la carte métier
     */
    protected long referentTime;

    private EnumTrame trameType;

    protected byte[] trameValue;

    /**
     * Decodes a received frame. referentTime is set only here, so frames built for sending keep 0.
     */
    public Trame(byte[] rawData) {
        //Référentiel initial
        referentTime = TimeServerManager.INSTANCE.getReferenceMillis();

        trameValue = rawData;
        // Checked before decoding. A bad checksum throws, which getTrame turns into a null result.
        verifyCheckSum(rawData);
        // Example: bytes 0x01 0x2C give id 1*256 + 44 = 300.
        id = (unsignedToBytes(rawData[2]) * 256) + unsignedToBytes(rawData[3]);
        trameType = EnumTrame.findById((unsignedToBytes(rawData[4]) * 256) + unsignedToBytes(rawData[5]));
        // Payload is everything between the 6-byte header and the final checksum byte, so a 7-byte
        // frame decodes an empty array.
        byte[] data = new byte[rawData.length - 7];
        System.arraycopy(rawData, 6, data, 0, rawData.length - 7);
        decodeDatas(data);
    }

    protected Trame(EnumTrame trameType) {
        this.trameType = trameType;
    }

    /**
     * Constructeur avec le numero du protocole de la trame
     *
     * @param protocole numéro du protocole
     */
    public Trame(int protocole) {
        trameType = EnumTrame.findById(protocole);
    }

    /**
     * Reads a byte as 0..255, e.g. -1 becomes 255.
     */
    public static int unsignedToBytes(byte b) {
        return b & 0xFF;
    }

    /**
     * Crée une trame en fonction du tableau de byte reçu en paramètre
     *
     * @param rawData tableau de bytes contenant toute la trame
     * @return le type d'objet en fonction du protocole reçu
     */
    public static Trame getTrame(byte[] rawData) {
        Trame ret = null;
        int idProtocole = 0;
        String formattedIdProtocole = "";
        try {
            // Récupération de l'id du protocol
            idProtocole = (unsignedToBytes(rawData[4]) * 256) + unsignedToBytes(rawData[5]);
            // Ids up to 255 use two hex digits (12 -> "0x0C"), larger ones four. Class names must
            // follow the same pattern, as getProtocoleStr does.
            formattedIdProtocole = idProtocole <= 255 ? String.format("0x%02X",  (idProtocole & 0xFF)) : String.format("0x%04X",  (idProtocole & 0xFFFF));
            // Recréation du nom de la classe
            Class clazz = Class.forName(Trame.class.getName() + formattedIdProtocole);
            // Only types with a public byte[] constructor can be received; others are logged and
            // give null.
            Constructor construct = clazz.getConstructor(byte[].class);
            // Any failure inside the constructor, including the checksum, reaches the generic
            // catch and returns null.
            ret = (Trame) construct.newInstance(rawData);
        } catch (NoSuchMethodException ex) {
            if (Log.comHard.ACTIVATE) {
                Log.comHard.error("Pas de constructeur avec un tableau de byte pour la trame " + formattedIdProtocole + " > Trame ignorée : " + Trame.convertTabByteToString(rawData), ex);
            }
            ret = null;
        } catch (Exception e) {
            if (Log.comHard.ACTIVATE) {
                Log.comHard.error("Impossible de décoder la trame " + formattedIdProtocole + "Trame : " + showData(rawData), e);
            }
        }
        return ret;
    }

    protected static String showData(byte[] rawData) {
        String str = "[ ";
        if (rawData != null)
            for (byte b : rawData) {
                str += String.format("0x%02X", b) + " ";
            }
        return str + "]";
    }

    public static String convertTabByteToString(byte[] rawData) {
        String ret = "";
        for (int id = 0; id < rawData.length; id++) {
            ret += String.format("%02X",  (rawData[id]));
        }
        return ret;
    }

    /**
     * Each pair of hex digits becomes one char, e.g. "4142" -> "AB". An odd trailing digit is
     * ignored.
     */
    public static String convertHexToString(String hex) {
        StringBuilder sb = new StringBuilder();
        //49204c6f7665204a617661 split into two characters 49, 20, 4c...
        for (int i = 0; i < hex.length() - 1; i += 2) {
            //grab the hex in pairs
            String output = hex.substring(i, (i + 2));
            //convert hex to decimal
            int decimal = Integer.parseInt(output, 16);
            //convert the decimal to character
            sb.append((char) decimal);
        }
        return sb.toString();
    }

    public static String removeTrailingSpace(String str) {
        if (str != null && str.length() > 0 && str.charAt(str.length() - 1) == ' ') {
            return str.substring(0, str.length() - 1);
        }
        return str;
    }

    public static String removeTrailingNewline(String str) {
        if (str != null && str.length() > 0) {
            // Windows newline: \r\n
            if (str.endsWith("\r\n")) {
                return str.substring(0, str.length() - 2);
            }
            // Unix newline: \n
            if (str.endsWith("\n")) {
                return str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    /**
     * Only the low 8 bits of each char are kept, so one byte per char.
     */
    public static byte[] convertStringToAsciiBytes(String input) {
        byte[] asciiBytes = new byte[input.length()];
        for (int i = 0; i < input.length(); i++) {
            asciiBytes[i] = (byte) input.charAt(i); // cast char to byte to get its ASCII value
        }
        return asciiBytes;
    }

    public static Long convertHexToLong(String hex) {
        return Long.parseLong(hex, 16);
    }

    /**
     * High byte 0xFF marks sentinels: FF FF null, FF FE "0", FF FD "00", FF FC "", then FB, FA, F9
     * for the named constants. Otherwise value = high*100 + low with signed bytes, e.g. 0x01 0x05
     * -> "105".
     */
    public static String convertByteToNumberPlayer(byte byteHight, byte byteLow) {
        String player = null;
        if (byteHight == -1 && byteLow == -1) {
            player = null;
        } else if (byteHight == -1 && byteLow == -2) {
            player = "0";
        } else if (byteHight == -1 && byteLow == -3) {
            player = "00";
        } else if (byteHight == -1 && byteLow == -4) {
            player = "";
        } else if (byteHight == -1 && byteLow == -5) {
            player = Trame.ALL_PLAYERS;
        } else if (byteHight == -1 && byteLow == -6) {
            player = Trame.PLAYER_TEAM;
        } else if (byteHight == -1 && byteLow == -7) {
            player = Trame.NO_PLAYER_BUT_UNIT_TIME;
        } else {
            player = String.valueOf((byteHight * 100) + byteLow);
        }
        return player;
    }

    /**
     * Sentinels are tested before the numeric parse, so "0" and "00" never go out as plain zero.
     * Only the exact empty string maps to FF FC. Numbers are split in base 256, e.g. "300" -> 0x01
     * 0x2C.
     */
    public static byte[] convertNumberPlayerToByte(String number) {
        byte[] ret = new byte[2];
        if (number == null) {
            ret[0] = -1;
            ret[1] = -1;
        } else if ("0".equals(number.trim())) {
            ret[0] = -1;
            ret[1] = -2;
        } else if ("00".equals(number.trim())) {
            ret[0] = -1;
            ret[1] = -3;
        } else if (number.isEmpty()) {
            ret[0] = -1;
            ret[1] = -4;
        } else if (Trame.ALL_PLAYERS.equals(number)) {
            ret[0] = -1;
            ret[1] = -5;
        } else if (Trame.PLAYER_TEAM.equals(number)) {
            ret[0] = -1;
            ret[1] = -6;
        } else if (Trame.NO_PLAYER_BUT_UNIT_TIME.equals(number)) {
            ret[0] = -1;
            ret[1] = -7;
        } else {
            ret[0] = (byte) ((Integer.parseInt(number.trim()) / 256) % 256);
            ret[1] = (byte) (Integer.parseInt(number.trim()) % 256);
        }
        return ret;
    }

    /**
     * Null becomes "", other names pass through unchanged.
     */
    protected static String setLengtPlayerName(String name) {
        String nameResult = "";
        if (name != null) {
            nameResult = name;
        }
        return nameResult;
    }

    protected int getNextId() {
        synchronized (Trame.class) {
            if (idAuto < MAX_INT_ID) {
                idAuto++;
            } else {
                idAuto = 0;
            }
            return idAuto;
        }
    }

    /**
     * Récupère le type de la trame
     *
     * @return le type de trame
     */
    public EnumTrame getTrameType() {
        return trameType;
    }

    /**
     * Encode les données spécifique de chaque trame
     *
     * @return un tableau de byte spécifique à chaque type de trame
     */
    protected abstract byte[] encodeDatas();

    /**
     * Decode les données spécifiques de chaque trame en fonction des données reçues
     *
     * @param rawData tableau contenant uniquement les données utile de la trame
     */
    protected abstract void decodeDatas(byte[] rawData);

    /**
     * Récupère le contenu de la trame pour être envoyée sous forme de tableau de Bytes
     *
     * @return tableau de Bytes
     */
    public byte[] getContent() {
        return trameValue;
    }

    /**
     * Cree un id pour la trame en fonction d'un compteur interne au programme
     */
    protected void createId() {
        id = getNextId();
        if (firstId == -1) {
            firstId = id;
        }
    }

	/**
	 * Genère le contenu de la trame au format de données de la carte métier
	 */
	public void createContent() {
		byte[] encodedData = encodeDatas();
        if (encodedData == null) {
            encodedData = new byte[0];
        }
        createId();
        trameValue = new byte[7 + encodedData.length];
        trameValue[0] = 0x02;
        // Example with no payload: length 7, stored value 5.
        trameValue[1] = (byte) (trameValue.length - 2);
        trameValue[2] = (byte) (id / 256);
        trameValue[3] = (byte) (id % 256);
        trameValue[4] = (byte) (trameType.getProtocole() / 256);
        trameValue[5] = (byte) (trameType.getProtocole() % 256);
        System.arraycopy(encodedData, 0, trameValue, 6, encodedData.length);
        int checksum = 0;
        // Example: 02 05 00 01 00 0B XOR to 0x0D, which becomes the last byte. The whole frame
        // then XORs to 0, as verifyCheckSum requires.
        for (int i = 0; i < trameValue.length - 1; i++) {
            checksum ^= (trameValue[i] & 0xff);
        }
        trameValue[trameValue.length - 1] = (byte) checksum;
    }

    /**
     * XOR over the full frame including the checksum byte; any valid frame gives 0.
     */
    private void verifyCheckSum(byte[] rawData) {
        int checksum = 0;
        for (int i = 0; i < rawData.length; i++) {
            checksum ^= ((rawData[i]) & 0xff);
        }
        if (checksum != 0) {
            throw new RuntimeException("Checksum invalid !!!");
        }
    }

    /**
     * Récupérer l'id de la trame
     *
     * @return l'id.
     */
    public int getId() {
        return id;
    }

    /**
     * Récupérer le 1er id de la trame. Dans le cas ou une répétition de trame a été initiée
     *
     * @return le 1er id.
     */
	public int getFirstId() {
		return firstId;
	}

	/**
	 * @return Getter protocole en version String
	 */
	public String getProtocoleStr() {
        String formattedIdProtocole = trameType.getProtocole() <= 255 ? String.format("0x%02X", (trameType.getProtocole() & 0xFF)) : String.format("0x%04X", (trameType.getProtocole() & 0xFFFF));
		return formattedIdProtocole + " [" + trameType + "]";
	}

	/**
     * @return Getter data au format hexa string afin d'avoir les données dans les logs
     */
    public String getDataStr() {
        String sendSocketBufferStr[] = new String[trameValue.length];
        for (int i = 0; i < trameValue.length; i++) {
            sendSocketBufferStr[i] = String.format("%02X", trameValue[i]);
        }
        return Arrays.toString(sendSocketBufferStr);
    }

    /**
     * @return les données de la trame en string, sans les 5 premiers octets
     * ni le checksum final
     */
    public String getRawDataStr() {
        byte[] data = new byte[trameValue.length - 6];

        System.arraycopy(trameValue, 5, data, 0, trameValue.length - 6);
        String sendSocketBufferStr[] = new String[data.length];
        for (int i = 0; i < data.length; i++) {
            sendSocketBufferStr[i] = String.format("%02X", data[i]);
        }
        return Arrays.toString(sendSocketBufferStr);
    }

    public String toSendString() {
        return "trame[" + id + "] " + getProtocoleStr() + " > " + showData(trameValue) + "\n" + toString();
    }

    /**
     * Retourner le temps du référentiel.
     *
     * @return a long containing the time in ms.
     */
    public long getRefTime() {
        return referentTime;
    }


    /**
     * Returns tab1 followed by tab2 in a new array; neither input is modified.
     */
    public byte[] joinTab(byte[] tab1, byte[] tab2) {
        byte[] newTab = new byte[tab1.length + tab2.length];
        System.arraycopy(tab1, 0, newTab, 0, tab1.length);
        System.arraycopy(tab2, 0, newTab, tab1.length, tab2.length);
        return newTab;
    }
}
