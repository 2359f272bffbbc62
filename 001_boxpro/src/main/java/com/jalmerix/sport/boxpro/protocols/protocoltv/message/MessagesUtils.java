/*
 * Static helpers that turn chrono values into the fixed-width digit strings placed in protocol
 * messages. Methods taking a raw long split it into minute, second or hour fields by integer
 * division on EnumTime units. Methods taking a ChronoEvent copy its mode, values, reference time
 * and run state into a fresh ChronoManage bound to the TimeBoxproManager singleton. They then read
 * its ChronoSeparator (before/after parts) and pad or join those parts into a ChronoMessage that
 * keeps both the separator and the text. The only shared state is that singleton clock.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.boxpro.pupitrecommunication.time.TimeBoxproManager;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.ChronoManage;
import com.jalmerix.sport.pupitrebt7000.share.game.ChronoSeparator;

import java.util.Locale;

public class MessagesUtils {


    /**
     * Compares whole-second quotients, so any two values inside the same second return false. With
     * a second of S units, S and 2S-1 give the same quotient, while 2S-1 and 2S do not.
     */
    public static boolean updateWatchSecond(long oldValueChrono, long newValueChrono) {
        return (int) (newValueChrono / EnumTime.SECOND.getTime()) != (int) (oldValueChrono / EnumTime.SECOND.getTime());
    }




    /**
     * Same truncating comparison as updateWatchSecond, bucketed by whole minutes instead of
     * seconds.
     */
    public static boolean updateWatchMinute(long oldValueChrono, long newValueChrono) {
        return (int) (newValueChrono / EnumTime.MINUTE.getTime()) != (int) (oldValueChrono / EnumTime.MINUTE.getTime());
    }

    /*
      Méthode qui permet de recupérer la valeur arrondie du chrono
     */
    static long getValueWatchWithRound(ChronoEvent watch) {
        // Starts from the stored value, which is only current as of getRefTime; the time elapsed
        // since then is applied below.
        long watchValue = watch.getValue();

        // Only a started, activated chrono advances: countdown subtracts the server-clock time
        // elapsed since refTime, counting adds it. A stopped or inactive chrono keeps its stored
        // value.
        if (watch.isStarted() && watch.getActive().equals(EnumChronoActive.ACTIVATE) && EnumChronoMode.COUNTDOWN.equals(watch.getChronoMode())) {
            watchValue -= TimeBoxproManager.INSTANCE.getServerReferenceMillis() - watch.getRefTime();
        }

        else if (watch.isStarted() && watch.getActive().equals(EnumChronoActive.ACTIVATE) && EnumChronoMode.COUNTING.equals(watch.getChronoMode())) {
            watchValue += TimeBoxproManager.INSTANCE.getServerReferenceMillis() - watch.getRefTime();
        }

        //on arrondit uniquement lorsque que le champs de la seconde n'est pas nul et que le chrono est en décomptage.
        if (watchValue % EnumTime.SECOND.getTime() != 0
                && EnumChronoMode.COUNTDOWN.equals(watch.getChronoMode())) {
            // A whole second is added, not a round up to the next multiple. A remaining 4.3 s
            // becomes 5.3 s, which a later whole-second division shows as 5, so a countdown never
            // shows 0 while time is left.
            watchValue = watchValue + (EnumTime.SECOND.getTime());
        }

        return watchValue;
    }

    public static String getDisplayChronoHmm(long valueChrono) {
        // Hours come from truncating division; minutes from the remainder within the hour.
        long valueChronoHeure = valueChrono / EnumTime.HOUR.getTime();
        long valueChronoMinute = (valueChrono % EnumTime.HOUR.getTime()) / EnumTime.MINUTE.getTime();
        String stringChronoMinute;
        if (valueChronoMinute < 10L) {
            // Minutes below ten get an explicit leading zero, so the minute field is always two
            // digits.
            stringChronoMinute = "0" + String.format(Locale.getDefault(), "%d", valueChronoMinute);
        } else {
            stringChronoMinute = String.format(Locale.getDefault(), "%2d", valueChronoMinute);
        }
        // Hours are space-padded to width 2: 1 h 05 min gives " 105". Hours of 100 or more widen
        // the string.
        return String.format(Locale.getDefault(), "%2d", valueChronoHeure) +
                        stringChronoMinute;
    }

    public static String getDisplayChrono(long valueChrono) {
        // Same layout as getDisplayChronoHmm one unit lower: 3 min 7 s gives " 307". Minutes of
        // 100 or more widen the string.
        long valueChronoMinute = valueChrono / EnumTime.MINUTE.getTime();
        long valueChronoSecond = (valueChrono % EnumTime.MINUTE.getTime()) / EnumTime.SECOND.getTime();
        String stringChronoSecond;
        if (valueChronoSecond < 10L) {
            stringChronoSecond = "0" + String.format(Locale.getDefault(), "%d", valueChronoSecond);
        } else {
            stringChronoSecond = String.format(Locale.getDefault(), "%2d", valueChronoSecond);
        }
        return String.format(Locale.getDefault(), "%2d", valueChronoMinute) +
                        stringChronoSecond;
    }

    public static ChronoMessage getDisplayChronoFullWithOutD(ChronoEvent chrono, ChronoManage.ChronoDixiem valueToDixiem) {
        ChronoSeparator chronoSeparator = getChronoSeparator(chrono, valueToDixiem, ChronoManage.ChronoFormat.MINUTE_SECONDE);
        String stringChrono;
        // The before and after parts are joined, parsed as an integer and zero-padded to five
        // digits. Both parts must be digits only, or Integer.parseInt throws. When getRoundValue
        // reaches valueToDixiem.getValue(), a trailing "0" keeps the digit count: "1" and "23"
        // give "01230".
        if (chronoSeparator.getRoundValue() < valueToDixiem.getValue()) {
            stringChrono = String.format(Locale.getDefault(), "%05d",
                    Integer.parseInt(chronoSeparator.before + chronoSeparator.after));
        } else {
            stringChrono = String.format(Locale.getDefault(), "%05d",
                    Integer.parseInt(chronoSeparator.before + chronoSeparator.after + "0"));
        }
        return new ChronoMessage(chronoSeparator, stringChrono);
    }

    public static ChronoMessage getDisplayChronoFullWithOutDVolley(ChronoEvent chrono, ChronoManage.ChronoDixiem valueToDixiem) {

        // Unlike the other ChronoEvent-based methods, a null chrono returns null here instead of a
        // message.
        if (chrono == null) {
            return null;
        }

        ChronoManage chronoManage = new ChronoManage(TimeBoxproManager.INSTANCE);
        chronoManage.setInitialValue(chrono.getInitValue());
        chronoManage.setMode(chrono.getChronoMode() == EnumChronoMode.COUNTDOWN ? ChronoManage.ChronoMode.DECOMPTAGE : ChronoManage.ChronoMode.COMPTAGE);
        chronoManage.setFormat(ChronoManage.ChronoFormat.MINUTE_SECONDE);
        chronoManage.setValueToDixiem(valueToDixiem);
        chronoManage.setInitialValue(chrono.getValue());
        chronoManage.setRefTime(chrono.getRefTime());
        chronoManage.setEnumChronoActive(chrono.getActive());
        chronoManage.setStarted(chrono.isStarted());

        // Same setup as getChronoSeparator with default flags. The joined parts are padded to four
        // digits with no trailing-zero branch: "1" and "23" give "0123".
        ChronoSeparator txtValue = chronoManage.getTextValue();
        String stringChrono = String.format(Locale.getDefault(), "%04d",
                Integer.parseInt(txtValue.before + txtValue.after));
        return new ChronoMessage(txtValue, stringChrono);
    }

    public static ChronoMessage getDisplayChronoTM(ChronoEvent chrono, ChronoManage.ChronoDixiem valueToDixiem) {
        // Only the before part is used, zero-padded to two digits; the after part stays in the
        // separator but not in the text.
        ChronoSeparator chronoSeparator = getChronoSeparator(chrono, valueToDixiem, ChronoManage.ChronoFormat.SECONDE);
        return new ChronoMessage(chronoSeparator, String.format(Locale.getDefault(), "%02d",
                Integer.parseInt(chronoSeparator.before)));
    }

    static String getDisplayChronoPen(long valuePen) {
        long valuePenMinute = valuePen / EnumTime.MINUTE.getTime();
        long valuePenSecond = (valuePen % EnumTime.MINUTE.getTime()) / EnumTime.SECOND.getTime();
        String stringPenSecond;
        if (valuePenSecond < 10L) {
            stringPenSecond = "0" + String.format(Locale.getDefault(), "%d", valuePenSecond);
        } else {
            stringPenSecond = String.format(Locale.getDefault(), "%2d", valuePenSecond);
        }
        // Minutes are unpadded and seconds always two digits: 1 min 5 s gives "105", 12 min 5 s
        // gives "1205".
        return String.format(Locale.getDefault(), "%d", valuePenMinute) +
                        stringPenSecond;
    }

    public static ChronoMessage getChronoMessage(ChronoEvent chrono, ChronoManage.ChronoDixiem valueToDixiem, ChronoMessage.EnumFormat formatInMessage) {
        // Delegates with hideZeroUnderTen false.
        return getChronoMessage(chrono, valueToDixiem, formatInMessage, false);
    }


    public static ChronoMessage getChronoMessage(ChronoEvent chrono, ChronoManage.ChronoDixiem valueToDixiem, ChronoMessage.EnumFormat formatInMessage, boolean hideZeroUnderTen) {
        ChronoManage.ChronoFormat chronoFormat;
        boolean isCompleteSecond = true;
        boolean isHideZeroBeforeSecond = false;
        // The first switch picks the ChronoManage format. Formats not listed, including MSS, MMSS,
        // MMSSD, MMSSs and SSs, use MINUTE_SECONDE. For SS and Ss with SECONDES_5, partial seconds
        // are not completed and the zero before the second is hidden.
        switch (formatInMessage) {
            case HMM:
                chronoFormat = ChronoManage.ChronoFormat.HOUR_MINUTE;
                break;
            case SS:
            case Ss:
                chronoFormat = ChronoManage.ChronoFormat.SECONDE;
                if (ChronoManage.ChronoDixiem.SECONDES_5.equals(valueToDixiem)) {
                    isCompleteSecond = false;
                    isHideZeroBeforeSecond = true;
                }
                break;
            default:
                chronoFormat = ChronoManage.ChronoFormat.MINUTE_SECONDE;
                break;
        }
        ChronoSeparator chronoSeparator = getChronoSeparator(chrono, valueToDixiem, chronoFormat, isCompleteSecond, isHideZeroBeforeSecond, hideZeroUnderTen);
        // Stays empty for formats the second switch does not handle and for the nested branches
        // below that assign nothing.
        String strValue = "";
        switch (formatInMessage) {
            case HMM:
            case MSS:
                // The before part is printed unpadded and the after part as two digits: "1" and
                // "5" give "105".
                strValue = String.format(Locale.getDefault(), "%01d", Integer.parseInt(chronoSeparator.before))
                        + String.format(Locale.getDefault(), "%02d", Integer.parseInt(chronoSeparator.after));
                break;
            case SS:
                strValue = String.format(Locale.getDefault(), "%02d", Integer.parseInt(chronoSeparator.before));
                break;
            case Ss:
                // Below the valueToDixiem threshold the parts are joined as they are; at or above
                // it only the seconds show, padded to two digits.
                if (chronoSeparator.getRoundValue() < valueToDixiem.getValue()) {
                    strValue = chronoSeparator.before + chronoSeparator.after;
                } else {
                    strValue = String.format(Locale.getDefault(), "%02d", Integer.parseInt(chronoSeparator.before));
                }
                break;
            case MMSS:
                // A one-character minute part gets a leading space instead of a zero: "5" and "7"
                // give " 507", "12" and "7" give "1207".
                if (chronoSeparator.before.length() < 2) {
                    strValue = " " + chronoSeparator.before + String.format(Locale.getDefault(), "%02d", Integer.parseInt(chronoSeparator.after));
                } else {
                    strValue = String.format(Locale.getDefault(), "%02d", Integer.parseInt(chronoSeparator.before))
                            + String.format(Locale.getDefault(), "%02d", Integer.parseInt(chronoSeparator.after));
                }
                break;
            case MMSSD:
                // Below the threshold a "D" sits between the minute part and the after part. "12"
                // and "3" give "12D3". "5" and "3" give " 5D3". A single-character before with a
                // longer after leaves the string empty. At or above the threshold the layout
                // matches MMSS.
                if (chronoSeparator.getRoundValue() < valueToDixiem.getValue()) {
                    if (chronoSeparator.before.length() < 2) {
                        if (chronoSeparator.after.length() < 2) {
                            strValue = " " + chronoSeparator.before + "D" + chronoSeparator.after;
                        }
                    } else {
                        strValue = String.format(Locale.getDefault(), "%02d", Integer.parseInt(chronoSeparator.before))
                                + "D"
                                + String.format(Locale.getDefault(), "%01d", Integer.parseInt(chronoSeparator.after));
                    }
                } else {
                    if (chronoSeparator.before.length() < 2) {
                        strValue = " " + chronoSeparator.before + String.format(Locale.getDefault(), "%02d", Integer.parseInt(chronoSeparator.after));
                    } else {
                        strValue = String.format(Locale.getDefault(), "%02d", Integer.parseInt(chronoSeparator.before))
                                + String.format(Locale.getDefault(), "%02d", Integer.parseInt(chronoSeparator.after));
                    }
                }

                break;
            case MMSSs:
                // Below the threshold the before part is padded to four digits and the after part
                // printed as one digit. A one-character before also gets a leading space, so "5"
                // and "3" give " 00053".
                if (chronoSeparator.getRoundValue() < valueToDixiem.getValue()) {
                    if (chronoSeparator.before.length() < 2) {
                        strValue = " " + String.format(Locale.getDefault(), "%04d", Integer.parseInt(chronoSeparator.before))
                                + String.format(Locale.getDefault(), "%01d", Integer.parseInt(chronoSeparator.after));
                    } else {
                        strValue = String.format(Locale.getDefault(), "%04d", Integer.parseInt(chronoSeparator.before))
                                + String.format(Locale.getDefault(), "%01d", Integer.parseInt(chronoSeparator.after));
                    }

                } else {
                    // At or above the threshold a one-character before gets two leading spaces:
                    // "5" and "7" give "  507". A longer before gets one space and a trailing "0":
                    // "12" and "07" give " 12070".
                    if (chronoSeparator.before.length() < 2) {
                        strValue = "  " + chronoSeparator.before + String.format(Locale.getDefault(), "%02d", Integer.parseInt(chronoSeparator.after));
                    } else {
                        strValue = " " + chronoSeparator.before + chronoSeparator.after + "0";
                    }
                }
                break;
            case SSs:
                // With hideZeroUnderTen, single-character parts join behind one space: "5" and "3"
                // give " 53". A longer after leaves the string empty. Otherwise the before part is
                // zero-padded: "5" and "3" give "053".
                if (hideZeroUnderTen && chronoSeparator.before.length() < 2) {
                    if (chronoSeparator.after.length() < 2) {
                        strValue = " " + chronoSeparator.before + chronoSeparator.after;
                    }
                } else {
                    strValue = String.format(Locale.getDefault(), "%02d", Integer.parseInt(chronoSeparator.before))
                            + String.format(Locale.getDefault(), "%01d", Integer.parseInt(chronoSeparator.after));
                }

                break;
        }

        return new ChronoMessage(chronoSeparator, strValue);
    }

    private static ChronoSeparator getChronoSeparator(ChronoEvent chrono, ChronoManage.ChronoDixiem valueToDixiem, ChronoManage.ChronoFormat chronoFormat) {
        // Default flags: complete seconds on, both zero-hiding options off.
        return getChronoSeparator(chrono, valueToDixiem, chronoFormat, true, false, false);
    }

    private static ChronoSeparator getChronoSeparator(ChronoEvent chrono, ChronoManage.ChronoDixiem valueToDixiem,
                                                      ChronoManage.ChronoFormat chronoFormat,
                                                      boolean isCompleteSecond, boolean isHideZeroBeforeSecond, boolean hideZeroUnderTen) {
        // A new ChronoManage per call, so no formatting state carries over between calls. The text
        // is computed at call time from the event's refTime and the singleton clock.
        ChronoManage chronoManage = new ChronoManage(TimeBoxproManager.INSTANCE);

        // When chrono is null nothing is configured, and the text comes from an unconfigured
        // ChronoManage.
        if (chrono != null) {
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
