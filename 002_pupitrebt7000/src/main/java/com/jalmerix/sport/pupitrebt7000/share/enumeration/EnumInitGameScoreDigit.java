package com.jalmerix.sport.pupitrebt7000.share.enumeration;

@SuppressWarnings({"unused", "WeakerAccess"})
public enum EnumInitGameScoreDigit {

    /**
     * On the General Menu Screen, Set the Digit for Score for 0 digit
     */
    SCORE_SUR_0_DIGIT(0),

    /**
     * On the General Menu Screen, Set the Digit for Score for 1 digit
     */
    SCORE_SUR_1_DIGIT(1),

    /**
     * On the General Menu Screen, Set the Digit for Score for 2 digits
     */
    SCORE_SUR_2_DIGIT(2),

    /**
     * On the General Menu Screen, Set the Digit for Score for 3 digits
     */
    SCORE_SUR_3_DIGIT(3);

    // The stored value equals the digit count in the name, 0 to 3, so getNb needs no translation;
    // for example SCORE_SUR_2_DIGIT returns 2.
    private byte nb;

    EnumInitGameScoreDigit(int nb) {
        this.nb = (byte) nb;
    }

    /**
     * @return the number of digits of the score on the initialization game screen
     */
    public byte getNb() {
        return nb;
    }
}
