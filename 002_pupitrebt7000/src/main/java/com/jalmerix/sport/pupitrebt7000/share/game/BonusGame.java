/*
 * Holds four bonus flags, offence and defence for the home and guest teams, set only through the
 * constructor and read through getters. clone makes a deep copy by writing the object with Java
 * serialization into a byte array and reading it back. toString renders the flags as JSON-like
 * text with each boolean quoted as a string.
 */
package com.jalmerix.sport.pupitrebt7000.share.game;

import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Bonus of offence and defence of both teams :
 * this class contains all this info.
 *
 */
public class BonusGame implements Serializable {

    private boolean bonusOffenceHome;
    private boolean bonusDefenceHome;
    private boolean bonusOffenceGuest;
    private boolean bonusDefenceGuest;

    public BonusGame(boolean bonusOffenceHome, boolean bonusDefenceHome, boolean bonusOffenceGuest, boolean bonusDefenceGuest) {
        this.bonusOffenceHome = bonusOffenceHome;
        this.bonusDefenceHome = bonusDefenceHome;
        this.bonusOffenceGuest = bonusOffenceGuest;
        this.bonusDefenceGuest = bonusDefenceGuest;
    }

    public boolean isBonusOffenceHome() {
        return this.bonusOffenceHome;
    }

    public boolean isBonusOffenceGuest() {
        return this.bonusOffenceGuest;
    }

    public boolean isBonusDefenceHome() {
        return this.bonusDefenceHome;
    }

    public boolean isBonusDefenceGuest() {
        return this.bonusDefenceGuest;
    }

    @Override
    public String toString() {
        return "{\"BonusGame\":{" +
                "        \"bonusOffenceHome\":\"" + bonusOffenceHome + "\"," +
                "         \"bonusDefenceHome\":\"" + bonusDefenceHome + "\"," +
                "         \"bonusOffenceGuest\":\"" + bonusOffenceGuest + "\"," +
                "         \"bonusDefenceGuest\":\"" + bonusDefenceGuest + '\"' +
                "}}";
    }

    /**
     * Does not call super.clone, so the class needs no Cloneable. Any failure is logged when
     * Log.share.ACTIVATE is set, and the method then returns null.
     */
    @Override
    public Object clone() {
        BonusGame bonusGameClone = null;
        try {
            // Write the object out to a byte array
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(this);
            // The stream is closed before toByteArray is read, so all buffered object data has
            // been flushed into bos.
            oos.close();
            bos.close();
            // Make an input stream from the byte array and read a copy of the object back in.
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            bonusGameClone = (BonusGame) ois.readObject();
        } catch (Exception e) {
            if (Log.share.ACTIVATE)
                Log.share.error("Problème de la copie parfaite BonusGame ", e);
        }
        return bonusGameClone;
    }
}
