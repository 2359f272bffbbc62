/*
 * Wraps one verification message: its kind, an optional payload, and a timestamp taken when the
 * object is created. The class is Serializable, so serializing an instance also requires the
 * payload to be serializable.
 */
package com.jalmerix.sport.pupitrebt7000.share.verification;

import java.io.Serializable;

/**
 * This class allow controlling communication between server and client during the communication tunnel establishment
 */
public class VerificationCom implements Serializable {

    /**
     * Fixed value so that serialized streams stay compatible while the field layout is unchanged.
     */
    public static final long serialVersionUID = 7909909825893414896L;

    public static final long UNVALID_FLAG = Long.MIN_VALUE;

    private EnumVerificationComType enumVerificationComType;
    private Object response = null;
    /**
     * Despite the name, this holds milliseconds: System.nanoTime is divided by 1,000,000, so
     * 5,000,000,000 ns becomes 5000. nanoTime has an arbitrary origin, so the value is only
     * comparable with values taken in the same JVM.
     */
    private long nanoTimeOfServer = System.nanoTime() / 1_000_000;

    /**
     * Leaves the payload null.
     */
    public VerificationCom(EnumVerificationComType enumVerificationComType) {
        this.enumVerificationComType = enumVerificationComType;
    }

    public VerificationCom(EnumVerificationComType enumVerificationComType, Object response) {
        this.enumVerificationComType = enumVerificationComType;
        this.response = response;
    }

    public EnumVerificationComType getEnumVerificationComType() {
        return enumVerificationComType;
    }

    public Object getResponse() {
        return response;
    }

    public long getNanoTimeOfServer() {
        return nanoTimeOfServer;
    }

    @Override
    public String toString() {
        // The timestamp is not included in this text.
        return "VerificationCom{" +
                "enumVerificationComType=" + enumVerificationComType +
                "\n response=" + response +
                '}';
    }
}
