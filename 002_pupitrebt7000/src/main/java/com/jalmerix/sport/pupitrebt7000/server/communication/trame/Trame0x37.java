/*
 * Encodes a signal command in four bytes: action, signal type, duration in seconds, and activation
 * mode. All three enum fields must be set before encoding, since their ids are read directly. The
 * frame is outgoing only.
 */
package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalActivationMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalType;

public class Trame0x37 extends Trame {
    /**
     * Compared with the raw duration before the millisecond-to-second conversion; a match is sent
     * as 0xFF.
     */
    public static final long INFINITE_DURATION = 255;
    private EnumSignalAction action;
    private EnumSignalType signal;
    private long duration;
    private EnumSignalActivationMode mode;

    public Trame0x37() {
        super(EnumTrame.SET_ACTION_SIGNAL);
    }

    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[4];

        ret[0] = action.getId();
        ret[1] = signal.getId();

        // Otherwise milliseconds are divided down to whole seconds and truncated: 4500 gives 4. A
        // second count above 255 keeps only its low eight bits.
        if (duration == INFINITE_DURATION) {
            ret[2] = (byte) 0xFF;
        } else {
            // trame on veut des secondes mais notre variable, duration est en ms
            ret[2] = (byte) (duration / 1000);
        }

        ret[3] = mode.getId();
        return ret;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
        // not used!
    }

    public void setAction(EnumSignalAction action) {
        this.action = action;
    }

    public void setSignal(EnumSignalType signal) {
        this.signal = signal;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMode(EnumSignalActivationMode mode) {
        this.mode = mode;
    }
}
