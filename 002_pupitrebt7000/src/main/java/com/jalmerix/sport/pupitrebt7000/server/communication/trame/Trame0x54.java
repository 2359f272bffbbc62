/*
 * Sends a team name in a SET_INIT_EQUIPE frame: one team id byte followed by the name. setName
 * upper-cases the name, and encodeDatas writes it as ISO-8859-1. The payload length depends on the
 * name, and the empty default name sends only the team byte.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

import java.nio.charset.StandardCharsets;

public class Trame0x54 extends Trame {

    private EnumTypeTeam typeTeam;

    private String name = "";

    public Trame0x54() {
        super(EnumTrame.SET_INIT_EQUIPE);
    }

    @Override
    protected byte[] encodeDatas() {
        // The size comes from the character count. ISO-8859-1 writes exactly one byte per char, so
        // nameBytes fills the rest of the array exactly.
        byte[] ret = new byte[1 + this.name.length()];
        // Throws NullPointerException if setTypeTeam was never called.
        ret[0] = typeTeam.id;
        final byte[] nameBytes = this.name.getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(nameBytes, 0, ret, 1, nameBytes.length);
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    public void setTypeTeam(EnumTypeTeam typeTeam) {
        this.typeTeam = typeTeam;
    }

    public void setName(String name) {
        // toUpperCase() without an argument uses the default locale, and a null name throws
        // NullPointerException.
        this.name = name.toUpperCase();
    }

    @Override
    public String toString() {
        return "Trame0x54{"
                + "name='" + name + '\''
                + ", typeTeam=" + typeTeam
                + '}';
    }
}
