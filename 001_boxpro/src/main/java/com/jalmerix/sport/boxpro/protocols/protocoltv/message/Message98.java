/*
 * Encodes the home team's display name and trigram into a 22-byte payload. Bytes 0–17 hold the
 * name and bytes 18–21 hold the trigram. Each field is cut to its width and padded with spaces.
 * Both setters must be called before encodeDatas, since it reads both strings without a null
 * check.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * Nom de l'équipe locale
 */
public class Message98 extends Message {

    private static final int MAX_CHAR_DISPLAY = 18;
    private static final int MAX_TRIGRAM_DISPLAY = 4;

    private String teamName;
    private String trigramName;

    /**
     * <p>
     * Message de type 0x98
     * Informations utilisées : nom d'équipe
     * </p>
     */
    public Message98() {
        // The payload size is 4 + 18 = 22 bytes. Despite the order of the sum, the name comes
        // first and the trigram last.
        super(EnumMessage.MESSAGE_NOM_EQUIPE_LOC, MAX_TRIGRAM_DISPLAY + MAX_CHAR_DISPLAY);
    }

    /**
     * Affecte le nom affiché d'une équipe
     *
     * @param teamName Nom affiché
     */
    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * Affecte le trigramme d'une équipe
     *
     * @param trigramName Trigramme
     */
    public void setTrigramName(String trigramName) {
        this.trigramName= trigramName;
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[size];
        // Name field: a name longer than 18 characters is cut, and a shorter one is padded with
        // spaces. For example, "LYON" fills bytes 0–3 and leaves spaces in bytes 4–17.
        for (int i = 0; i < MAX_CHAR_DISPLAY; i++) {
            if (i < teamName.length()){
                ret[i] = (byte) teamName.charAt(i);
            }else {
                ret[i] = (byte) ' ';
            }
        }

        // Trigram field: byte i takes character i − 18, so "ABC" gives A, B, C in bytes 18–20 and
        // a space in byte 21. A fifth character or more is ignored. Each char is cast to byte, so
        // only its low 8 bits are sent.
        for (int i = MAX_CHAR_DISPLAY; i < MAX_TRIGRAM_DISPLAY+MAX_CHAR_DISPLAY; i++) {
            if (i < trigramName.length()+ MAX_CHAR_DISPLAY){
                ret[i] = (byte) trigramName.charAt(i-18);
            }else {
                ret[i] = (byte) ' ';
            }
        }
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    @Override
    public String toString() {
        return "Message98{" +
                "teamName='" + teamName + '\''+
                "trigramName='" + trigramName + '\''+
                "}";
    }
}
