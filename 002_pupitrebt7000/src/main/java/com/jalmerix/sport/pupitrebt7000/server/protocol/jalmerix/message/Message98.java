/*
 * Encodes the home team name frame, which MessageSport builds from the HOME team: 18 bytes of
 * display name, then 4 bytes of trigram. Each part is space-padded or truncated to fit, and both
 * strings must be set before encoding.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;

public class Message98 extends Message {
    private String teamName;
    private String trigramName;
    private static final int MAX_CHAR_DISPLAY = 18;
    private static final int MAX_TRIGRAM_DISPLAY = 4;
    public Message98() {
        super(EnumMessage.MESSAGE_NOM_EQUIPE_LOC, MAX_CHAR_DISPLAY+MAX_TRIGRAM_DISPLAY);
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTrigramName(String trigramName) {
        this.trigramName = trigramName;
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[size];
        // A name such as "LYON" fills bytes 0 to 3, and spaces fill 4 to 17; characters past the
        // eighteenth are dropped.
        for (int i = 0; i < MAX_CHAR_DISPLAY; i++) {
            if (i < teamName.length()) {
                ret[i] = (byte) teamName.charAt(i);
            } else {
                ret[i] = ' ';
            }
        }
        for (int i = MAX_CHAR_DISPLAY; i < MAX_CHAR_DISPLAY+MAX_TRIGRAM_DISPLAY; i++) {
            // The trigram index is shifted back by 18, so byte 18 takes its first character. A
            // three-letter trigram leaves byte 21 as a space.
            if (i < trigramName.length()+MAX_CHAR_DISPLAY) {
                ret[i] = (byte) trigramName.charAt(i-MAX_CHAR_DISPLAY);
            } else {
                ret[i] = ' ';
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
                "teamName='" + teamName + '\'' +
                "trigramName='" + trigramName + '\'' +
                "}";
    }
}
