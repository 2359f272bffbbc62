/*
 * Builds an outgoing SET_INIT_JOUEUR frame from a team, a player number and an optional name. The
 * payload is one team byte, then two bytes that convertNumberPlayerToByte produces from the
 * number, then the raw name bytes; incoming data is ignored.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

public class Trame0x5B extends Trame {

    private EnumTypeTeam typeTeam;
    private String number;
    private String name = "";

    public Trame0x5B() {
        super(EnumTrame.SET_INIT_JOUEUR);
    }

    @Override
    protected byte[] encodeDatas() {
        // typeTeam must be set or reading its id throws NullPointerException, while name starts as
        // "" and may be left unset; name bytes use the platform default charset, so "AB" in a
        // one-byte charset gives a 5-byte payload.
        byte[] ret = new byte[3 + name.getBytes().length];
        ret[0] = typeTeam.id;

        byte[] player = convertNumberPlayerToByte(number);
        ret[1] = player[0];
        ret[2] = player[1];

        System.arraycopy(name.getBytes(), 0, ret, 3, name.getBytes().length);
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    public void setTypeTeam(EnumTypeTeam typeTeam) {
        this.typeTeam = typeTeam;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return "Trame0x5B{" +
                "name='" + name + '\'' +
                ", typeTeam=" + typeTeam +
                ", number='" + number + '\'' +
                '}';
    }
}
