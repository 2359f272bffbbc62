/*
 * Encodes the guest team's display name and trigram into a 22-byte payload. The layout is the same
 * as the home-team message: 18 name bytes, then 4 trigram bytes, each cut or padded with spaces.
 * teamName and trigramName must both be set before encodeDatas runs, because it reads them without
 * checking for null.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

/**
 * Nom de l'équipe visiteuse
 */
public class Message99 extends Message {

    private static final int MAX_CHAR_DISPLAY = 18;
    private static final int MAX_TRIGRAM_DISPLAY = 4;

    private String teamName;
    private String trigramName;

    /**
     * <p>
     * Message de type 0x99
     * Informations utilisées : nom d'équipe
     * </p>
     */
    public Message99() {
        // The size is 22 in total: the name takes the first 18 bytes and the trigram the last 4.
        super(EnumMessage.MESSAGE_NOM_EQUIPE_VIS, MAX_TRIGRAM_DISPLAY + MAX_CHAR_DISPLAY);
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
        // Bytes 0–17 hold the name: extra characters are dropped, and any missing ones become
        // spaces.
        for (int i = 0; i < MAX_CHAR_DISPLAY; i++) {
            if (i < teamName.length()){
                ret[i] = (byte) teamName.charAt(i);
            }else {
                ret[i] = (byte) ' ';
            }
        }

        // Bytes 18–21 hold the trigram through the offset i − 18. A two-letter trigram such as
        // "PA" leaves bytes 20 and 21 as spaces.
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
        return "Message99{" +
                "teamName='" + teamName + '\''+
                "trigramName='" + trigramName + '\''+
                "}";
    }
}
