package com.jalmerix.sport.pupitrebt7000.share.enumeration;

@SuppressWarnings({"unused", "WeakerAccess"})
public enum EnumAndroidServiceState
{
    /**
     * The process of client starting
     */
    STARTING(1),

    /**
     * The TCP Server started
     */
    STARTED(2),

    /**
     * To Indicate even if the serviced was stopped and then started again in the same session
     */
    EVER_STARTED(3),


    /**
     * To indicate that the service is sending the wifi and server info to clients
     */
    SENDING_INFO(4),

    /**
     * The TCP Server unable to be started or just failed
     */
    SHUTDOWN_ERROR(5),

    /**
     * Activate 'Emulate' mode when the timers are started
     */
    STARTED_EMULATE(6),

    /**
     * Unknown state
     */
    UNKNOW(0);

    // Some constants for the State Service in the Activities

    /**
     * State constant for when error, when TCPServer already up and needed to notify Mainactivity to update UI
     */
    public static final String RESULT_RECEIVER_FLAG = "RESULT_RECEIVER_FLAG";

    /**
     * To indicate the current State
     */
    public static final String STATE_OF_CLIENT   = "STATE_OF_CLIENT";

    /**
     * Code of the state
     */
    private final int code;

    /**
     * Constructor used to set the state code of the enumFieldType
     */
    EnumAndroidServiceState(int code)
    {
        this.code = code;
    }

    /**
     * Method allowing to obtain the enumFieldType since a state code
     * @param code the state code to find
     * @return the associated enumFieldType
     */
    public static EnumAndroidServiceState findCodeById(int code)
    {
        // Scans every constant; the codes are distinct, so at most one matches.
        for (EnumAndroidServiceState e : values())
        {
            if (e.code == code) {
                return e;
            }
        }
        // Any unlisted code, negatives included, maps to UNKNOW (code 0) and never to null, so
        // callers need no null check.
        return UNKNOW;
    }

    /**
     * @return the code the state
     */
    public int getCode()
    {
        return code;
    }
}
