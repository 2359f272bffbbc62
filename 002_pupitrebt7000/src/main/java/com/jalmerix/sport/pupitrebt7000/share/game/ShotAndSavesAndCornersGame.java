/*
 * Keeps six match counters, shots, saves and corners for the home and guest sides, as mutable
 * ints. Every value comes through the six-argument constructor, since there is no no-argument
 * constructor. Each counter can then be replaced by its setter with no range check, so any int,
 * negative included, is accepted. clone makes a copy by serializing and deserializing the object.
 */
package com.jalmerix.sport.pupitrebt7000.share.game;

import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The class does not implement Cloneable, but its clone never calls super.clone, so copying works
 * anyway.
 */
public class ShotAndSavesAndCornersGame implements Serializable {

    private int shotHome;
    private int savesHome;
    private int shotGuest;
    private int savesGuest;
    private int cornersHome;
    private int cornersGuest;


    public ShotAndSavesAndCornersGame(int shotHome, int savesHome, int shotGuest, int savesGuest, int cornersHome, int cornersGuest) {
        this.shotHome = shotHome;
        this.savesHome = savesHome;
        this.shotGuest = shotGuest;
        this.savesGuest = savesGuest;
        this.cornersHome = cornersHome;
        this.cornersGuest = cornersGuest;
    }


    public int getShotHome() {
        return shotHome;
    }

    public void setShotHome(int shotHome) {
        this.shotHome = shotHome;
    }

    public int getSavesHome() {
        return savesHome;
    }

    public void setSavesHome(int savesHome) {
        this.savesHome = savesHome;
    }

    public int getShotGuest() {
        return shotGuest;
    }

    public void setShotGuest(int shotGuest) {
        this.shotGuest = shotGuest;
    }

    public int getSavesGuest() {
        return savesGuest;
    }

    public void setSavesGuest(int savesGuest) {
        this.savesGuest = savesGuest;
    }

    public int getCornersHome() {
        return cornersHome;
    }

    public void setCornersHome(int cornersHome) {
        this.cornersHome = cornersHome;
    }

    public int getCornersGuest() {
        return cornersGuest;
    }

    public void setCornersGuest(int cornersGuest) {
        this.cornersGuest = cornersGuest;
    }

    @Override
    public String toString() {
        return "ShotAndSavesAndCornersGame{" +
                "\nshotHome=" + shotHome +
                "\nsavesHome=" + savesHome +
                "\nshotGuest=" + shotGuest +
                "\nsavesGuest=" + savesGuest +
                "\ncornersHome=" + cornersHome +
                "\ncornersGuest=" + cornersGuest +
                '}';
    }


    // Deep copy through serialization; returns null if the copy fails.
    @Override
    public Object clone(){
        // All fields are ints, so the round trip gives a copy with equal counts that shares
        // nothing with the original. If any step throws, the error is logged (when
        // Log.share.ACTIVATE is set) and null is returned.
        ShotAndSavesAndCornersGame newShotAndSavesAndCornersGame = null;
        try{
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(this);
            // The object stream is closed before bos.toByteArray, so all buffered bytes are in the
            // array that is read back.
            oos.close();
            bos.close();
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            newShotAndSavesAndCornersGame = (ShotAndSavesAndCornersGame) ois.readObject();
        }catch (Exception e){
            if (Log.share.ACTIVATE) Log.share.error("Problème de la copie parfaite ShotAndSavesAndCornersGame ", e);
        }
        return newShotAndSavesAndCornersGame;
    }
}
