/*
 * Computes and formats a game clock value in milliseconds. The value is derived rather than
 * ticked: while the clock runs, manageValue adds or subtracts the time elapsed since refTime on
 * the TimeManagerI server clock to initialValue, and stops a countdown at 0. getValue and
 * getTextValue both call manageValue first, so every read can change started and chronoEnd.
 * getTextValue then rounds the value and splits it into a ChronoSeparator according to mode,
 * format, the tenths threshold and the padding and completion flags.
 */
package com.jalmerix.sport.pupitrebt7000.share.game;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.time.TimeManagerI;

public class ChronoManage {

    /**
     * Rounding step in ms used by getValueInDixiemSecond, one tenth of a second.
     */
    private static final long PRECISION = 100;

    private final TimeManagerI timeManagerI;

    //temps de référence de l'horloge
    private long refTime;

    /**
     * Null by default. manageValue freezes the clock only for DESACTIVATE, so null counts as
     * active.
     */
    private EnumChronoActive enumChronoActive;
    private long initialValue = 0;
    private long value;
    private boolean started;
    private boolean emptyValue = false;
    private ChronoFormat format = ChronoFormat.MINUTE_SECONDE;
    private EnumDisplay display = EnumDisplay.AFF_AUCUN_AFFICHAGE;
    /**
     * Only read for countdowns in SECONDE format, where a partly remaining second is shown as the
     * next whole second.
     */
    private boolean isCompleteSecond = true;
    private boolean isCompleteMinute = false; //change time to complete only on the minute
    private boolean isHideZeroBeforeSecond = false; //hide the zero before the seconds lower than ten
    private boolean isHideZeroBeforeSecondLessThanTen = false; //change the third format to hide the zero before

    /**
     * POINT takes the same subtracting arithmetic in manageValue as DECOMPTAGE, but none of the
     * countdown rounding in the formatting code, which tests for DECOMPTAGE only.
     */
    private ChronoMode mode = ChronoMode.DECOMPTAGE;
    /**
     * With NONE the threshold is 0, so a countdown never switches to the seconds-and-tenths
     * display.
     */
    private ChronoDixiem valueToDixiem = ChronoDixiem.NONE;
    private ChronoDixiemFormat dixiemFormat = ChronoDixiemFormat.SECOND_THENT_SPACE;

    /**
     * Set when a countdown reaches 0. While it is set and the clock is stopped, value stays 0
     * instead of reverting to initialValue. Cleared by setStarted(true) or by setInitialValue with
     * a different value.
     */
    private boolean chronoEnd = false;

    //format d'affichage
    public enum ChronoFormat {
        SECONDE,
        MINUTE_SECONDE,
        MINUTE_SECONDE_DIXIEME,
        SECONDE_DIXIEME,
        HOUR_MINUTE,
        MINUTE
    }


    //enum chronomode :
    public enum ChronoMode {
        COMPTAGE,
        DECOMPTAGE,
        POINT
    }

    public enum ChronoDixiem {
        /**
         * Each value is the threshold in ms below which a countdown shows seconds and tenths.
         * After rounding up to 100 ms, SECONDES_60 applies from 59900 ms down and SECONDES_5 from
         * 4900 ms down.
         */
        NONE(0), SECONDES_60(60000), SECONDES_5(5000);

        private final int value;

        ChronoDixiem(int newValue) {
            value = newValue;
        }

        /**
         * Linear search on the millisecond value. An unknown value gives NONE rather than null.
         */
        public static ChronoDixiem findById(int id) {
            for (ChronoDixiem t : ChronoDixiem.values()) {
                if (t.getValue() == id) {
                    return t;
                }
            }
            return ChronoDixiem.NONE;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum ChronoDixiemFormat {
        SECOND_SPACE_THENT,
        SECOND_THENT_SPACE
    }


    public ChronoManage(TimeManagerI timeManagerServer) {
        timeManagerI = timeManagerServer;
    }

    /**
     * Not a plain getter: it runs manageValue first, which may clamp a finished countdown to 0 and
     * stop it.
     */
    public long getValue() {
        manageValue();
        return value;
    }

    public void setIsCompleteSecond(boolean _isCompleteSecond) {
        isCompleteSecond = _isCompleteSecond;
    }

    public void setIsCompleteMinute(boolean _isCompleteMinute) {
        isCompleteMinute = _isCompleteMinute;
    }

    public EnumChronoActive getEnumChronoActive() {
        return enumChronoActive;
    }

    public void setEnumChronoActive(EnumChronoActive enumChronoActive) {
        this.enumChronoActive = enumChronoActive;
    }

    public boolean isHideZeroBeforeSecondLessThanTen() {
        return this.isHideZeroBeforeSecondLessThanTen;
    }

    public void setHideZeroBeforeSecondLessThanTen(boolean _isHideZeroBeforeSecondLessThanTen) {
        isHideZeroBeforeSecondLessThanTen = _isHideZeroBeforeSecondLessThanTen;
    }

    public long getRefTime() {
        return refTime;
    }

    public void setRefTime(long refTime) {
        this.refTime = refTime;
    }

    public long getInitialValue() {
        return initialValue;
    }

    /**
     * Clearing chronoEnd only on a changed value lets a new start value show after a countdown
     * ended. Setting the same value again keeps a stopped clock showing 0.
     */
    public void setInitialValue(long _initialValue) {
        if (_initialValue != initialValue) {
            chronoEnd = false; //remise à false pour éviter un bloquage si le chronoEnd = true, ou meme si l'horloge est active, mais pour afficher la valeur
        }
        initialValue = _initialValue;
    }

    public ChronoDixiem getValueToDixiem() {
        return valueToDixiem;
    }

    public void setValueToDixiem(ChronoDixiem _valueToDixiem) {
        valueToDixiem = _valueToDixiem;
    }

    public ChronoMode getMode() {
        return mode;
    }

    public void setMode(ChronoMode _mode) {
        mode = _mode;
    }

    public EnumDisplay getDisplay() {
        return display;
    }

    public boolean isHideZeroBeforeSecond() {
        return this.isHideZeroBeforeSecond;
    }

    public void setHideZeroBeforeSecond(boolean _isZeroBeforeSecond) {
        this.isHideZeroBeforeSecond = _isZeroBeforeSecond;
    }

    public ChronoDixiemFormat getDixiemFormat() {
        return dixiemFormat;
    }

    public void setDixiemFormat(ChronoDixiemFormat formatDixiem) {
        this.dixiemFormat = formatDixiem;
    }

//==================================================================================================
//    Private
//==================================================================================================

    private void manageValue() {
        //case error and prevention
        if (initialValue < 0) {
            // The field itself is overwritten, so a negative start value is lost, not just hidden.
            initialValue = 0;
        }

        //mise à jour de la donnée
        if (started && enumChronoActive != EnumChronoActive.DESACTIVATE) {
            // Count-up example: initialValue 5000, refTime 1000 and server clock 3500 give 5000 +
            // 2500 = 7500 ms.
            if (ChronoMode.COMPTAGE.equals(mode))//0 -> 9
            {
                value = initialValue + timeManagerI.getServerReferenceMillis() - refTime;
            } else //9 -> 0
            {
                // Countdown example: initialValue 10000, refTime 5000 and server clock 17000 give
                // 10000 - 12000 = -2000, which the check below clamps to 0 and marks as ended.
                value = initialValue - (timeManagerI.getServerReferenceMillis() - refTime);
            }
        } else {
            if (!chronoEnd) {
                value = initialValue;
            }
        }

        //lock the value between the different value possible
        if (value < 0) {
            value = 0;

            //stop the chrono if ended
            started = false;
            // From here isStarted returns false, and later reads no longer subtract elapsed time
            // until setStarted(true) is called.
            chronoEnd = true;
        }
    }

    //get the value rounded to the tenth of second
    //(rounded up when counting down, down otherwise)
    //exemple when counting up :
    // 7005 ms ->  7000 ms
    // 6999 ms ->  6900 ms
    private long getValueInDixiemSecond() {
        long internalValue = value;

        //calcul de la bonne valeur
        if (ChronoMode.DECOMPTAGE.equals(mode)) {
            // A countdown rounds up, so the display reaches 0 only when no time is left. For 6950
            // ms: 6950 / 100 = 69, plus 1, times 100 gives 7000.
            if (internalValue % PRECISION == 0) {
                internalValue /= PRECISION;
            } else {
                internalValue = internalValue / PRECISION + 1;
            }
        } else {
            internalValue /= PRECISION;
        }
        internalValue *= PRECISION;

        return internalValue;
    }

    public ChronoSeparator getTextValue() {
        //récupère la valeur à afficher
        manageValue();

        long internalValue = getValueInDixiemSecond();

        //dixieme
        if (ChronoMode.DECOMPTAGE.equals(mode) && internalValue >= valueToDixiem.getValue()) {
            long precision = 1;

            if (format == ChronoFormat.MINUTE_SECONDE) {
                precision = EnumTime.SECOND.getTime();
            }

            if (internalValue % precision == 0) {
                internalValue /= precision;
            } else {
                internalValue = internalValue / precision + 1;
            }
            internalValue *= precision;
        }

        //décompte uniquement seconde afin de ne pas écraser le temps avec certain enum
        if (ChronoMode.DECOMPTAGE.equals(mode) && ChronoFormat.SECONDE.equals(format)) {
            // A SECONDE countdown that is not on a whole 1000 ms gains one EnumTime.SECOND, so the
            // truncating division below still shows the second that is partly left.
            if (isCompleteSecond) {
                if (internalValue % 1000 != 0) {
                    internalValue += EnumTime.SECOND.getTime();
                }
            }
        }

        //decomposition temps très simple
        int minute = (int) internalValue / 1000 / 60;
        // Example for 75300 ms: minute 1, onlySecond 75 (total seconds), seconde 15 (seconds
        // within the minute), and dixieme (75300 - 75000) / 100 = 3.
        int onlySecond = (int) (internalValue / 1000);
        int seconde = onlySecond - minute * 60;
        int dixieme = (int) (internalValue - (seconde + minute * 60) * 1000) / 100;

        // Below the tenths threshold only seconds and tenths are shown, and minute is 0 there. For
        // example, SECONDES_5 with 4300 ms gives "04", ".", "3".
        if (ChronoMode.DECOMPTAGE.equals(mode) && internalValue < valueToDixiem.getValue()) {
            if (seconde < 10) {
                // isHideZeroBeforeSecondLessThanTen has an effect only in this branch. Both hide
                // flags give the same unpadded text, e.g. "4".
                if (isHideZeroBeforeSecondLessThanTen)
                    return new ChronoSeparator("" + seconde, ".", "" + dixieme, internalValue);
                else if (isHideZeroBeforeSecond)
                    return new ChronoSeparator("" + seconde, ".", "" + dixieme, internalValue);
                return new ChronoSeparator("0" + seconde, ".", "" + dixieme, internalValue);
            }
            return new ChronoSeparator("" + seconde, ".", "" + dixieme, internalValue);
        } else {

            String sec = "" + seconde;
            if (seconde < 10) {
                // Pads the seconds to two digits unless isHideZeroBeforeSecond is set, so 5 s
                // becomes "05".
                if (!isHideZeroBeforeSecond) {
                    sec = "0" + sec;
                }
            }

            //ensuite on remplit la chaine avec le bon format
            switch (format) {
                case SECONDE: //affichage passage à la seconde
                    // Total seconds with no minute part, e.g. "75" for 75300 ms.
                    return new ChronoSeparator("" + onlySecond, "", "", internalValue);

                case MINUTE_SECONDE:
                case MINUTE_SECONDE_DIXIEME:
                    // Both formats give minutes, a colon and the seconds, e.g. "1" ":" "15" for
                    // 75300 ms. No tenths are shown.
                    return new ChronoSeparator("" + minute, ":", sec, internalValue);

                case SECONDE_DIXIEME:
                    // Seconds within the minute, then tenths, e.g. "15" "." "3". A zero second and
                    // tenth always gives the fixed "00" "." "0", even when the hide flag is set.
                    if (seconde == 0 && dixieme == 0)
                        return new ChronoSeparator("00", ".", "0", internalValue);
                    else
                        return new ChronoSeparator(sec, ".", "" + dixieme, internalValue);

                case HOUR_MINUTE:
                    int hour = (int) (internalValue / EnumTime.HOUR.getTime());
                    minute = (int) ((internalValue % EnumTime.HOUR.getTime())/ EnumTime.MINUTE.getTime());

                    if (minute < 10) {
                        // With isCompleteMinute, leftover seconds within the minute raise the
                        // shown minute by one, and it is padded again if it is still below 10.
                        if (isCompleteMinute && seconde != 0)
                            if (++minute < 10)
                                return new ChronoSeparator("" + hour, ":", "0" + minute, internalValue);
                            else
                                return new ChronoSeparator("" + hour, ":", "" + minute, internalValue);
                        return new ChronoSeparator("" + hour, ":", "0" + minute, internalValue);
                    } else {
                        if (isCompleteMinute && seconde != 0)
                            return new ChronoSeparator("" + hour, ":", "" + (++minute), internalValue);
                        else
                            return new ChronoSeparator("" + hour, ":", "" + minute, internalValue);
                    }
                case MINUTE:
                    if (isCompleteMinute && seconde != 0) {
                        // Minutes followed by an apostrophe. 75300 ms gives "1'", or "2'" with
                        // isCompleteMinute because 15 s remain.
                        return new ChronoSeparator("" + (++minute), "'", "", internalValue);
                    } else
                        return new ChronoSeparator("" + minute, "'", "", internalValue);
            }
        }

        return new ChronoSeparator("00", ":", "00", internalValue);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Starting clears chronoEnd, so a finished countdown is computed again from initialValue and
     * refTime.
     */
    public void setStarted(boolean running) {
        started = running;

        if (running) {
            chronoEnd = false; //on remet à false lors du lancement afin de décompter à nouveau
        }
    }

    public boolean isEmptyValue() {
        return emptyValue;
    }

    public void setEmptyValue(boolean emptyValue) {
        this.emptyValue = emptyValue;
    }

    @Override
    public String toString() {
        // Prints the last stored value without calling manageValue, so it may lag behind the
        // running clock.
        return "ChronoManage{" +
                "\nrefTime=" + refTime +
                "\nvalue=" + value +
                "\ninitialValue=" + initialValue +
                "\nstarted=" + started +
                "\ndisplay=" + display +
                "\nenumChronoActive=" + enumChronoActive +
                "\nemptyValue=" + emptyValue +
                "\nformat=" + format +
                "\nisCompleteSecond=" + isCompleteSecond +
                "\nisCompleteMinute=" + isCompleteMinute +
                "\nisHideZeroBeforeSecond=" + isHideZeroBeforeSecond +
                "\nmode=" + mode +
                "\nvalueToDixiem=" + valueToDixiem +
                "\ndixiemFormat=" + dixiemFormat +
                "\ntimeManagerI=" + timeManagerI +
                "\nchronoEnd=" + chronoEnd +
                '}';
    }

    public EnumDisplay getChronoDisplay() {
        return display;
    }

    public void setChronoDisplay(EnumDisplay chronoDisplay) {
        this.display = chronoDisplay;
    }

    public ChronoFormat getFormat() {
        return format;
    }

    public void setFormat(ChronoFormat format) {
        this.format = format;
    }
}
