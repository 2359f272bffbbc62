package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.server.protocol.time.TimeProtocolManager;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.ChronoManage;
import com.jalmerix.sport.pupitrebt7000.share.game.ChronoSeparator;

import java.util.Locale;

/**
 * Chrono formatting shared by the protocol messages. Running chronos are projected to now with the
 * protocol time manager, on the same time base as the chrono reference times.
 */
public class MessagesUtils {

    /**
     * Compares whole-second buckets, so it is true only when a second boundary is crossed: 1999 to
     * 2000 gives true, 1000 to 1999 gives false.
     */
    public static boolean updateWatchSecond(long oldValueChrono, long newValueChrono) {
        return (int) (newValueChrono / EnumTime.SECOND.getTime()) != (int) (oldValueChrono / EnumTime.SECOND.getTime());
    }

    /**
     * Same bucket test as updateWatchSecond, at minute granularity.
     */
    public static boolean updateWatchMinute(long oldValueChrono, long newValueChrono) {
        return (int) (newValueChrono / EnumTime.MINUTE.getTime()) != (int) (oldValueChrono / EnumTime.MINUTE.getTime());
    }

    /*
      Méthode qui permet de recupérer la valeur arrondie du chrono
     */
    static long getValueWatchWithRound(ChronoEvent watch) {
        long watchValue = watch.getValue();

        // Only a started, active chrono moves by the time elapsed since refTime.
        if (watch.isStarted() && watch.getActive().equals(EnumChronoActive.ACTIVATE) && EnumChronoMode.COUNTDOWN.equals(watch.getChronoMode())) {
            watchValue -= TimeProtocolManager.INSTANCE.getServerReferenceMillis() - watch.getRefTime();
        } else if (watch.isStarted() && watch.getActive().equals(EnumChronoActive.ACTIVATE) && EnumChronoMode.COUNTING.equals(watch.getChronoMode())) {
            watchValue += TimeProtocolManager.INSTANCE.getServerReferenceMillis() - watch.getRefTime();
        }

        // A countdown with a partial second gets one more second, so the floor division of the
        // display shows the ceiling: 4300 is shown as 5 s.
        if (watchValue % EnumTime.SECOND.getTime() != 0 && EnumChronoMode.COUNTDOWN.equals(watch.getChronoMode())) {
            watchValue = watchValue + EnumTime.SECOND.getTime();
        }
        return watchValue;
    }

    /**
     * Hours are space-padded to two characters and minutes zero-padded to two: 65 minutes gives
     * " 105".
     */
    public static String getDisplayChronoHmm(long valueChrono) {
        long hours = valueChrono / EnumTime.HOUR.getTime();
        long minutes = (valueChrono % EnumTime.HOUR.getTime()) / EnumTime.MINUTE.getTime();
        return String.format(Locale.getDefault(), "%2d", hours) + twoDigits(minutes);
    }

    /**
     * Minutes are space-padded to two characters and seconds zero-padded to two: 65 s gives " 105".
     */
    public static String getDisplayChrono(long valueChrono) {
        long minutes = valueChrono / EnumTime.MINUTE.getTime();
        long seconds = (valueChrono % EnumTime.MINUTE.getTime()) / EnumTime.SECOND.getTime();
        return String.format(Locale.getDefault(), "%2d", minutes) + twoDigits(seconds);
    }

    /**
     * Unlike getDisplayChrono, minutes are not padded: 65 s gives "105".
     */
    static String getDisplayChronoPen(long valuePen) {
        long minutes = valuePen / EnumTime.MINUTE.getTime();
        long seconds = (valuePen % EnumTime.MINUTE.getTime()) / EnumTime.SECOND.getTime();
        return String.format(Locale.getDefault(), "%d", minutes) + twoDigits(seconds);
    }

    /**
     * A value under 10 gets a leading "0", e.g. 5 gives "05"; others are space-padded to two.
     */
    private static String twoDigits(long value) {
        if (value < 10L) {
            return "0" + String.format(Locale.getDefault(), "%d", value);
        }
        return String.format(Locale.getDefault(), "%2d", value);
    }

    /**
     * Five digits: minutes and seconds followed by the tenths digit under the tenths threshold, or
     * by "0" above it.
     */
    public static ChronoMessage getDisplayChronoFullWithOutD(ChronoEvent chrono, ChronoManage.ChronoDixiem valueToDixiem) {
        ChronoSeparator chronoSeparator = getChronoSeparator(chrono, valueToDixiem, ChronoManage.ChronoFormat.MINUTE_SECONDE, true, false, false);
        String stringChrono;
        if (chronoSeparator.getRoundValue() < valueToDixiem.getValue()) {
            stringChrono = String.format(Locale.getDefault(), "%05d", Integer.parseInt(chronoSeparator.before + chronoSeparator.after));
        } else {
            stringChrono = String.format(Locale.getDefault(), "%05d", Integer.parseInt(chronoSeparator.before + chronoSeparator.after + "0"));
        }
        return new ChronoMessage(chronoSeparator, stringChrono);
    }

    /**
     * Four digits of minutes and seconds; a null chrono gives null.
     */
    public static ChronoMessage getDisplayChronoFullWithOutDVolley(ChronoEvent chrono, ChronoManage.ChronoDixiem valueToDixiem) {
        if (chrono == null) {
            return null;
        }
        ChronoManage chronoManage = new ChronoManage(TimeProtocolManager.INSTANCE);
        chronoManage.setInitialValue(chrono.getInitValue());
        chronoManage.setMode(chrono.getChronoMode() == EnumChronoMode.COUNTDOWN ? ChronoManage.ChronoMode.DECOMPTAGE : ChronoManage.ChronoMode.COMPTAGE);
        chronoManage.setFormat(ChronoManage.ChronoFormat.MINUTE_SECONDE);
        chronoManage.setValueToDixiem(valueToDixiem);
        chronoManage.setInitialValue(chrono.getValue());
        chronoManage.setRefTime(chrono.getRefTime());
        chronoManage.setEnumChronoActive(chrono.getActive());
        chronoManage.setStarted(chrono.isStarted());

        ChronoSeparator txtValue = chronoManage.getTextValue();
        String stringChrono = String.format(Locale.getDefault(), "%04d", Integer.parseInt(txtValue.before + txtValue.after));
        return new ChronoMessage(txtValue, stringChrono);
    }

    /**
     * Seconds only, zero-padded to two digits.
     */
    public static ChronoMessage getDisplayChronoTM(ChronoEvent chrono, ChronoManage.ChronoDixiem valueToDixiem) {
        ChronoSeparator chronoSeparator = getChronoSeparator(chrono, valueToDixiem, ChronoManage.ChronoFormat.SECONDE, true, false, false);
        return new ChronoMessage(chronoSeparator, String.format(Locale.getDefault(), "%02d", Integer.parseInt(chronoSeparator.before)));
    }

    public static ChronoMessage getChronoMessage(ChronoEvent chrono, ChronoManage.ChronoDixiem valueToDixiem, ChronoMessage.EnumFormat formatInMessage) {
        return getChronoMessage(chrono, valueToDixiem, formatInMessage, false);
    }

    public static ChronoMessage getChronoMessage(ChronoEvent chrono, ChronoManage.ChronoDixiem valueToDixiem, ChronoMessage.EnumFormat formatInMessage, boolean hideZeroUnderTen) {
        ChronoManage.ChronoFormat chronoFormat = ChronoManage.ChronoFormat.MINUTE_SECONDE;
        boolean isCompleteSecond = true;
        boolean isHideZeroBeforeSecond = false;
        if (formatInMessage == ChronoMessage.EnumFormat.SS || formatInMessage == ChronoMessage.EnumFormat.Ss) {
            chronoFormat = ChronoManage.ChronoFormat.SECONDE;
            // At five-second resolution the seconds are neither completed nor zero-padded.
            if (ChronoManage.ChronoDixiem.SECONDES_5.equals(valueToDixiem)) {
                isCompleteSecond = false;
                isHideZeroBeforeSecond = true;
            }
        }
        ChronoSeparator cs = getChronoSeparator(chrono, valueToDixiem, chronoFormat, isCompleteSecond, isHideZeroBeforeSecond, hideZeroUnderTen);
        boolean underTenths = cs.getRoundValue() < valueToDixiem.getValue();
        // Stays empty for the layouts below that assign nothing.
        String strValue = "";
        switch (formatInMessage) {
            case MSS:
                strValue = String.format(Locale.getDefault(), "%01d", Integer.parseInt(cs.before))
                        + String.format(Locale.getDefault(), "%02d", Integer.parseInt(cs.after));
                break;
            case SS:
                strValue = String.format(Locale.getDefault(), "%02d", Integer.parseInt(cs.before));
                break;
            case Ss:
                if (underTenths) {
                    strValue = cs.before + cs.after;
                } else {
                    strValue = String.format(Locale.getDefault(), "%02d", Integer.parseInt(cs.before));
                }
                break;
            case MMSS:
                strValue = minutesSeconds(cs);
                break;
            case MMSSD:
                // "D" is a literal separator between the seconds and tenths digits.
                if (!underTenths) {
                    strValue = minutesSeconds(cs);
                } else if (cs.before.length() >= 2) {
                    strValue = String.format(Locale.getDefault(), "%02d", Integer.parseInt(cs.before)) + "D"
                            + String.format(Locale.getDefault(), "%01d", Integer.parseInt(cs.after));
                } else if (cs.after.length() < 2) {
                    strValue = " " + cs.before + "D" + cs.after;
                }
                break;
            case SSs:
                // With hideZeroUnderTen and a one-character before, after must also be one
                // character, or strValue stays empty.
                if (hideZeroUnderTen && cs.before.length() < 2) {
                    if (cs.after.length() < 2) {
                        strValue = " " + cs.before + cs.after;
                    }
                } else {
                    strValue = String.format(Locale.getDefault(), "%02d", Integer.parseInt(cs.before))
                            + String.format(Locale.getDefault(), "%01d", Integer.parseInt(cs.after));
                }
                break;
            default:
                break;
        }
        return new ChronoMessage(cs, strValue);
    }

    /**
     * Four characters of minutes and seconds; a one-character minute part gets a leading space.
     */
    private static String minutesSeconds(ChronoSeparator cs) {
        String seconds = String.format(Locale.getDefault(), "%02d", Integer.parseInt(cs.after));
        if (cs.before.length() < 2) {
            return " " + cs.before + seconds;
        }
        return String.format(Locale.getDefault(), "%02d", Integer.parseInt(cs.before)) + seconds;
    }

    /**
     * With a null chrono, ChronoManage keeps its defaults and its text value is returned.
     */
    private static ChronoSeparator getChronoSeparator(ChronoEvent chrono, ChronoManage.ChronoDixiem valueToDixiem,
                                                      ChronoManage.ChronoFormat chronoFormat,
                                                      boolean isCompleteSecond, boolean isHideZeroBeforeSecond, boolean hideZeroUnderTen) {
        ChronoManage chronoManage = new ChronoManage(TimeProtocolManager.INSTANCE);
        if (chrono != null) {
            // The init value is set first, then replaced by the current value, so the current
            // value is what gets formatted.
            chronoManage.setInitialValue(chrono.getInitValue());
            chronoManage.setHideZeroBeforeSecondLessThanTen(hideZeroUnderTen);
            chronoManage.setMode(chrono.getChronoMode() == EnumChronoMode.COUNTDOWN ? ChronoManage.ChronoMode.DECOMPTAGE : ChronoManage.ChronoMode.COMPTAGE);
            chronoManage.setFormat(chronoFormat);
            chronoManage.setValueToDixiem(valueToDixiem);
            chronoManage.setInitialValue(chrono.getValue());
            chronoManage.setRefTime(chrono.getRefTime());
            chronoManage.setEnumChronoActive(chrono.getActive());
            chronoManage.setStarted(chrono.isStarted());
            chronoManage.setIsCompleteSecond(isCompleteSecond);
            chronoManage.setHideZeroBeforeSecond(isHideZeroBeforeSecond);
        }
        return chronoManage.getTextValue();
    }
}
