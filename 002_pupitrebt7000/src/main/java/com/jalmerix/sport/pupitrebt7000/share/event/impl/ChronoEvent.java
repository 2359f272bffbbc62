/*
 * Snapshot of one chronometer's settings and state, tagged CHRONO_EVENT, built once through the
 * constructor and then read only through getters, since it has no setters. clone() makes an
 * independent copy by serialising the object to a byte array and reading it back. This also copies
 * the inherited enumEvent and time-reference fields, because Event is Serializable. If the copy
 * fails, the error is logged when logging is on and the result is null instead of an exception.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoFormat;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Evènement envoyé quand les chronomètres sont modifiés
 */
public class ChronoEvent extends Event implements Cloneable {

    private int idChrono;
    private long refTime;
    private String chronoName;
    private long value, initValue;
    private EnumChronoActive active;
    private EnumChronoMode chronoMode;
    private EnumTypeTeam typeTeam;
    private boolean started;
    private EnumDisplay display;
    private EnumChronoFormat format;


    /**
     * Arguments are stored as given with no checks. Their order differs from the field order:
     * chronoName comes before refTime. refTime, value and initValue are three adjacent long
     * parameters, so passing them in the wrong order still compiles.
     */
    public ChronoEvent(int idChrono, String chronoName, long refTime, long value,
                       long initValue, boolean started, EnumDisplay display, EnumChronoActive active, EnumChronoMode chronoMode, EnumTypeTeam typeTeam, EnumChronoFormat format) {
        this.idChrono = idChrono;
        this.started = started;
        this.chronoName = chronoName;
        this.refTime = refTime;
        this.value = value;
        this.initValue = initValue;
        this.display = display;
        this.active = active;
        this.chronoMode = chronoMode;
        this.typeTeam = typeTeam;
        this.format = format;

        // Set last, so getEnumEvent() returns CHRONO_EVENT for each instance built here.
        this.enumEvent = EnumEvent.CHRONO_EVENT;
    }


    public int getIdChrono() {
        return idChrono;
    }

    public boolean isStarted() {
        return started;
    }

    public String getChronoName() {
        return chronoName;
    }

    public long getRefTime() {
        return refTime;
    }

    public long getValue() {
        return value;
    }

    public long getInitValue() {
        return initValue;
    }

    public EnumDisplay getDisplay() {
        return display;
    }

    public EnumChronoActive getActive() {
        return active;
    }

    public EnumChronoMode getChronoMode() {
        return chronoMode;
    }

    public EnumTypeTeam getTypeTeam() {
        return typeTeam;
    }

    public EnumChronoFormat getFormat() {
        return format;
    }

    @Override
    public String toString() {
        return "ChronoEvent{" +
                "idChrono=" + idChrono +
                ", refTime=" + refTime +
                ", chronoName='" + chronoName + '\'' +
                ", value=" + value +
                ", initValue=" + initValue +
                ", active=" + active +
                ", chronoMode=" + chronoMode +
                ", typeTeam=" + typeTeam +
                ", started=" + started +
                ", display=" + display +
                ", format=" + format +
                '}';
    }

    @Override
    public Object clone() {
        ChronoEvent newChronoEvent = null;
        try {
            // Write the object out to a byte array
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Writes the whole object graph, including the enum fields and the inherited Event
            // fields; a field of a non-serializable type would throw here and land in the catch
            // block.
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(this);
            // Closing the object stream flushes its buffered bytes into bos; without it,
            // toByteArray could return an incomplete stream.
            oos.close();
            bos.close();
            // Make an input stream from the byte array and read
            // a copy of the object back in.
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            // The copy is a new ChronoEvent whose enum fields point to the same constants, since
            // Java deserialisation resolves enums by name.
            newChronoEvent = (ChronoEvent) ois.readObject();
        } catch (Exception e) {
            // Logs only when the shared log switch is on; either way, the exception is swallowed.
            if (Log.share.ACTIVATE) {
                Log.share.error("Problème de la copie parfaite ChronoEvent", e);
            }
        }
        // Null when writing or reading failed, so a caller sees null rather than an exception.
        return newChronoEvent;
    }
}
