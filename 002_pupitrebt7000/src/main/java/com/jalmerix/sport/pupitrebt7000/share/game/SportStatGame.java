/*
 * Holds a down number, yards to go and ball position, with defaults of 1, 50 and 50 when the
 * no-argument constructor is used. Setters accept any int without checks. clone copies the object
 * through a serialization round trip and returns null if that fails.
 */
package com.jalmerix.sport.pupitrebt7000.share.game;

import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SportStatGame implements Serializable {

    private int numberDown = 1;
    private int yardToGo = 50;
    /**
     * ballOn is set through the constructor or setBallOn and, like the other fields, carries over
     * through clone.
     */
    private int ballOn = 50;

    public SportStatGame() {
    }

    public SportStatGame(int numberDown, int yardToGo, int ballOn ) {
        this.numberDown = numberDown;
        this.yardToGo = yardToGo;
        this.ballOn = ballOn;
    }

    public int getNumberDown() {
        return numberDown;
    }

    public void setNumberDown(int numberDown) {
        this.numberDown = numberDown;
    }

    public int getYardToGo() {
        return yardToGo;
    }

    public void setYardToGo(int yardToGo) {
        this.yardToGo = yardToGo;
    }

    @Override
    public String toString() {
        return "SportStatGame{" +
                "numberDown="+ numberDown +
                ", yardToGo=" + yardToGo +
                '}';
    }

    // Deep copy through serialization; returns null if the copy fails.
    @Override
    public Object clone(){
        // The object stream is closed before toByteArray, so the array contains every buffered
        // byte. With only int fields, the copy holds the same three values and is independent of
        // the original.
        SportStatGame newSportStatGame = null;
        try{
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(this);
            oos.close();
            bos.close();
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            newSportStatGame = (SportStatGame) ois.readObject();
        }catch (Exception e){
            if (Log.share.ACTIVATE) Log.share.error("Problème de la copie parfaite SportStatGame ", e);
        }
        return newSportStatGame;
    }

    public int getBallOn() {
        return ballOn;
    }

    public void setBallOn(int ballOn) {
        this.ballOn = ballOn;
    }
}
