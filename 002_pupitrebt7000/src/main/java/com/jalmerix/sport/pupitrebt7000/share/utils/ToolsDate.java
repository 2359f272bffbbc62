package com.jalmerix.sport.pupitrebt7000.share.utils;

import com.jalmerix.sport.pupitrebt7000.share.dto.DateDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.DateTimeEvent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * SimpleDateFormat keeps per-instance state, so the shared formats below must not be used from
 * several threads at once. Methods here that call setLenient or setCalendar change them for every
 * caller.
 */
public class ToolsDate {

    // Format d'affichage de la date
    public static final DateFormat FORMAT_AFFICHAGE_DATE_SEULE = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
    // Format d'affichage de la date/heure (en compil)
    public static final DateFormat FORMAT_AFFICHAGE_DATE_HEURE_COMPIL = new SimpleDateFormat("dd/MM/yy_HH:mm:ss", Locale.getDefault());
    // Format d'affichage de la date/heure en seconde
    public static final DateFormat FORMAT_AFFICHAGE_DATE_HEURE_SEC = new SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.getDefault());
    // Format d'affichage de la date/heure en seconde au format Linux pour le tri
    public static final DateFormat FORMAT_AFFICHAGE_DATE_HEURE_SEC_FORMAT_LINUX = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    // Format d'affichage de la minute/seconde avec les dixièmes
    public static final DateFormat FORMAT_AFFICHAGE_MINUTE_SECONDE_MS = new SimpleDateFormat("mm 'min' ss 'sec' S '1/10'", Locale.getDefault());
    // Format d'affichage de la minute/seconde en seconde
    public static final DateFormat FORMAT_AFFICHAGE_MINUTE_SECONDE = new SimpleDateFormat("mm 'min' ss 'sec'", Locale.getDefault());
    // Format d'affichage de la heure/minute/seconde en seconde
    public static final DateFormat FORMAT_AFFICHAGE_HEURE_MINUTE_SECONDE = new SimpleDateFormat("HH 'hr' mm 'min' ss 'sec'", Locale.getDefault());
    // Format d'affichage de la heure / minute et de la date sur 2 lignes
    public static final DateFormat FORMAT_AFFICHAGE_HEURE_DATE_2L = new SimpleDateFormat("HH:mm\ndd/MM/yyyy", Locale.getDefault());
    // Format d'affichage des minutes en étant pour les arrêts de jeu
    public static final DateFormat FORMAT_AFFICHAGE_MINUTE_EN = new SimpleDateFormat("m''", Locale.getDefault());
    // Format d'affichage de l'heure minute
    public static final DateFormat FORMAT_AFFICHAGE_HEURE_MINUTE = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Same pattern as FORMAT_AFFICHAGE_HEURE_MINUTE, as a plain string for APIs that take a
     * pattern.
     */
    public static final String FORMAT_AFFICHAGE_HEURE_MINUTE_STR = "HH:mm";
    // Format d'affichage de l'heure minute sans le zéro comme "6:12" à la place de "06:12"
    public static final DateFormat FORMAT_AFFICHAGE_HEURE_MINUTE_WITHOUT_ZERO = new SimpleDateFormat("H:mm", Locale.getDefault());
    // Format d'affichage de l'heure pour un nom de fichier
    public static final DateFormat FORMAT_AFFICHAGE_HEURE_SEC_FILE = new SimpleDateFormat("HHmmss", Locale.getDefault());

    /**
     * Récupérer un calendrier à la date courante
     * @return le calendrier
     */
    public static Calendar getCalendar(){
        return GregorianCalendar.getInstance();
    }

    /**
     * Utilitaire glissement d'heure UTC / Locale !!! Celle du téléphone
     * Cela permet de corriger la valeur
     */
    public static Date convertUTCToLocale(Date dSource){

        if(dSource==null) return null;

        Calendar utcCal = GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC"));
        long msDepuisDebutGMT = dSource.getTime();
        // Offset of the device zone at that instant. For a zone at UTC+2 this is 7200000 ms, so an
        // instant read as 12:00 UTC is moved to 14:00 UTC.
        int offsetFromUTC = GregorianCalendar.getInstance().getTimeZone().getOffset(msDepuisDebutGMT);
        utcCal.setTime(dSource);
        utcCal.add(Calendar.MILLISECOND,+offsetFromUTC);

        return utcCal.getTime();
    }

    public static Date convertLocaleToUTC(Date dSource){
        if(dSource==null) return null;
        //On cherche le nb de msec avec le glissement d'heure
        long msDepuisDebutGMT = dSource.getTime();
        // Inverse shift of convertUTCToLocale: the local offset is subtracted.
        int offsetFromUTC = GregorianCalendar.getInstance().getTimeZone().getOffset(msDepuisDebutGMT);

        Calendar gmtCal = GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC"));
        gmtCal.setTime(dSource);
        gmtCal.add(Calendar.MILLISECOND,-offsetFromUTC);
        return gmtCal.getTime();
    }

    /**
     * Fonction de formatage de la date (format HEURE_MINUTE)
     * @param d : la date à formater
     * @return la date formatée
     */
    public static String formatDateToString(Date d){
        if (d==null) return "";
        return FORMAT_AFFICHAGE_HEURE_MINUTE.format(d);
    }

    /**
     * Fonction de formatage de la date
     * @param d : la date à formater
     * @param dt : le format de sortie de la date (Static des FORMAT_AFFICHAGE de ToolsDate)
     * @return la date formatée
     */
    public static String formatDateToString(Date d, DateFormat dt){
        if (d==null) return "";
        return dt.format(d);
    }

    /**
     * Fonction de formatage de la date
     *
     * @param d  : la date à formater
     * @param dt : le format de sortie de la date (Static des FORMAT_AFFICHAGE de ToolsDate)
     * @return la date formatée
     */
    public static String formatDateToStringWithTenthSecond(Date d, DateFormat dt) {
        String ret = "";
        if (d != null) {
            ret = dt.format(d);
            // Appends the milliseconds within the current second, divided by one tenth, e.g. " 7
            // 1/10".
            ret = ret + " " + (d.getTime() % EnumTime.SECOND.getTime() / EnumTime.TENTH_SECOND.getTime()) + " 1/10";
        }
        return ret;
    }

    /**
     * Fonction de formatage de la date
     *
     * @param ca
     *                : la date à formater
     * @param dt
     *                : le format de sortie de la date (Static des FORMAT_AFFICHAGE de
     *                ToolsDate)
     * @return la date formatée
     */
    public static String formatDateToString(Calendar ca, DateFormat dt) {
        String valeur = "";
        //Vérifications nécessaires
        if (ca == null) {
            return valeur;
        }
        // Temporarily swaps in ca so the output uses ca's time zone, then puts the format's own
        // calendar back.
        Calendar cMemo = dt.getCalendar();
        dt.setCalendar(ca);
        valeur = dt.format(ca.getTime());
        dt.setCalendar(cMemo);

        return valeur;
    }

    /**
     * Fonction permettant de transformer une String (suivant son format) en une
     * date "standard"
     *
     * @param stringDate
     *                : la date en format String
     * @param formatDeLaStringDate
     *                : le format de ladate stringDate
     * @return une Date (au sens java.util.Date)
     */
    public static Date stringDateToDate(String stringDate, DateFormat formatDeLaStringDate)
    {
        try
        {
            // This leniency stays set on the passed format. Lenient parsing rolls out-of-range
            // fields over, so "32/01/24" in dd/MM/yy becomes 1 February. Returns null when parsing
            // fails.
            formatDeLaStringDate.setLenient(true);
            return formatDeLaStringDate.parse(stringDate);
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    /**
     * Fonction permettant de formater une date String en une date String à
     * formater. Permet de nous déloger des éventuels problèmes d'internationalisation
     *
     * @param stringDate
     *                : la date au format String à modifier
     * @param formatDeLaStringDate
     *                : le format de la date en entrée
     * @param formatDateARetourner
     *                : le format de la date en sortie
     * @return la date reformatée
     */
    public static String formatStringDateToString(String stringDate, DateFormat formatDeLaStringDate, DateFormat formatDateARetourner) {
        if (stringDate == null) {
            return "";
        } else {
            Date d = stringDateToDate(stringDate, formatDeLaStringDate);
            if (d == null) {
                // Unparsable input gives an empty string rather than null.
                return "";
            } else {
                return formatDateARetourner.format(d);
            }
        }
    }

    /**
     * Fonction permettant d'ajouter le nombre de jours en paramètre à la date d'entré
     *
     * @param nombreJours:
     *                : le nombre de jours à ajouter
     * @param d
     *                : la date à modifier
     * @return la date modifiée
     */
    public static Date ajouterJoursADate(int nombreJours, Date d)
    {
        // d must not be null. DAY_OF_YEAR crosses year boundaries, and a negative count goes back
        // in time.
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.add(Calendar.DAY_OF_YEAR, nombreJours);
        return cal.getTime();
    }

    /**
     * Fonction permettant de transformer des minutes en millisecondes
     */
    public static long enMilliSecondes(int minutes)
    {
        // The product is computed in int, so only minutes up to 35791 fit: 35791 × 60000 =
        // 2147460000.
        return minutes * 60 * 1000;
    }

    /**
     * Conversion d'une date en une chaine de caractères avec le format
     * FORMAT_AFFICHAGE_DATE_SEULE
     *
     * @param date
     *                la date à convertir
     * @return la chaine de caractères au format FORMAT_AFFICHAGE_DATE_SEULE
     */
    public static String dateToString(Date date) {
        SimpleDateFormat formatter = (SimpleDateFormat) FORMAT_AFFICHAGE_DATE_SEULE;
        formatter.setLenient(true);
        return formatter.format(date);
    }

    /**
     * Conversion d'une chaine de caractères en date
     *
     * @param sDate
     *                la chaine de caractères au format f
     * @param f
     *                le format de la chaine de caractères
     * @return la date associée
     */
    public static Date StringToDate(String sDate, DateFormat f) {
        try {
            // f must be a SimpleDateFormat, otherwise a ClassCastException is thrown. Leniency
            // stays set on it.
            SimpleDateFormat formater = (SimpleDateFormat) f;
            formater.setLenient(true);
            return formater.parse(sDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Get the element from a date
     *
     * @param date
     *            the date
     * @param element
     *            the element to find
     * @return the value of the element asked
     */
    public static int getElementOfDate(Date date, ElementDate element) {

        // Fields are read in the device's default time zone.
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);

        switch (element) {
            case SECONDE:
                return calendar.get(Calendar.SECOND);
            case MINUTE:
                return calendar.get(Calendar.MINUTE);
            case HEURE_24:
                return calendar.get(Calendar.HOUR_OF_DAY);
            case HEURE_12:
                // HOUR runs 0 to 11, HOUR_OF_DAY 0 to 23.
                return calendar.get(Calendar.HOUR);
            case JOUR:
                return calendar.get(Calendar.DAY_OF_MONTH);
            case JOUR_DE_LA_SEMAINE:
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
                return calendar.get(Calendar.DAY_OF_WEEK);
            case SEMAINE:
                return calendar.get(Calendar.WEEK_OF_YEAR);
            case MOIS:
                // MONTH counts from 0 for January, hence the quarter limits 2, 5 and 8: May (4) is
                // quarter 2.
                return calendar.get(Calendar.MONTH);
            case TRIMESTRE:
                if (calendar.get(Calendar.MONTH) <= 2) {
                    return 1;
                } else if (calendar.get(Calendar.MONTH) <= 5) {
                    return 2;
                } else if (calendar.get(Calendar.MONTH) <= 8) {
                    return 3;
                } else {
                    return 4;
                }
            case ANNEE:
                return calendar.get(Calendar.YEAR);
            default:
                return calendar.get(Calendar.HOUR_OF_DAY);

        }
    }

    /**
     * Comparaison de deux dates en ne prenant en compte que l'année, le mois et le jour
     */
    private static long comparerDeuxDatesSansLesHeures(Date dateA, Date dateB) {
        // Positive when dateA falls on a later day, 0 for the same day. The value is in
        // milliseconds.
        return comparerDeuxDates(dateA, dateB, true);
    }

    /**
     * Comparaison de deux dates
     */
    private static long comparerDeuxDates(Date dateA, Date dateB, boolean resetHoraire) {
        Calendar dateCourante = Calendar.getInstance();
        dateCourante.setTime(dateA);
        Calendar dateReference = Calendar.getInstance();
        dateReference.setTime(dateB);

        // Si demandé, mettre à zéro toutes ces valeurs
        if (resetHoraire) {
            // HOUR_OF_DAY is set after HOUR, so it governs and both dates are moved to local
            // midnight.
            dateCourante.set(Calendar.HOUR, 0);
            dateCourante.set(Calendar.HOUR_OF_DAY, 0);
            dateCourante.set(Calendar.MINUTE, 0);
            dateCourante.set(Calendar.SECOND, 0);
            dateCourante.set(Calendar.MILLISECOND, 0);
            dateReference.set(Calendar.HOUR, 0);
            dateReference.set(Calendar.HOUR_OF_DAY, 0);
            dateReference.set(Calendar.MINUTE, 0);
            dateReference.set(Calendar.SECOND, 0);
            dateReference.set(Calendar.MILLISECOND, 0);
        }

        // Difference in milliseconds, dateA minus dateB.
        return dateCourante.getTimeInMillis() - dateReference.getTimeInMillis();
    }

    /**
     * Appliquer une heure / minute / secondes à la date fournie
     */
    public static Date setHoraire(Date date, final int heure, final int minute, final int seconde) {
        if(date == null) return null;

        Calendar dateCourante = Calendar.getInstance();
        dateCourante.setTime(date);
        // Pas de modification du jour, du mois, de l'année
        // Que sur les heures, minutes et secondes
        dateCourante.clear(Calendar.HOUR_OF_DAY);
        dateCourante.clear(Calendar.MINUTE);
        dateCourante.clear(Calendar.SECOND);
        dateCourante.clear(Calendar.MILLISECOND);
        // Attention, nécessaire sinon il prend les valeurs "mémorisés" de l'appel précédent !!
        dateCourante.set(Calendar.HOUR_OF_DAY, 0);
        dateCourante.set(Calendar.MINUTE, 0);
        dateCourante.set(Calendar.SECOND, 0);
        dateCourante.set(Calendar.MILLISECOND, 0);
        // Nouvelles valeurs pour les heures, minutes et secondes
        dateCourante.set(dateCourante.get(Calendar.YEAR), dateCourante.get(Calendar.MONTH), dateCourante.get(Calendar.DAY_OF_MONTH), heure, minute, seconde);

        return dateCourante.getTime();
    }

    /**
     * Différence entre deux dates
     */
    public static Date differenceEntreDeuxDates(Date date2, Date date1) {
        if ((date1 != null) && (date2 != null) ) {
            // Returns a Date whose epoch milliseconds equal date2 minus date1, negative when date1
            // is later. A 90-minute gap gives 5400000 ms, which reads 01:30 only when formatted in
            // UTC.
            Calendar dateCourante1 = new GregorianCalendar(getCalendar().getTimeZone());
            dateCourante1.setTime(date1);
            long tempsMillis1 = dateCourante1.getTimeInMillis();
            Calendar dateCourante2 = new GregorianCalendar(getCalendar().getTimeZone());
            dateCourante2.setTime(date2);
            long tempsMillis2 = dateCourante2.getTimeInMillis();
            long tempsDifference = tempsMillis2 - tempsMillis1;
            Calendar dateDifference = new GregorianCalendar(getCalendar().getTimeZone());
            dateDifference.setTimeInMillis(tempsDifference);
            return dateDifference.getTime();
        }
        return null;
    }

    /**
     * Différence entre deux dates en heures
     */
    public static double differenceEntreDeuxDatesEnHeures(Date date2, Date date1) {
        double result = 0;
        if ((date1 != null) && (date2 != null) ) {
            Calendar dateCourante1 = new GregorianCalendar(getCalendar().getTimeZone());
            dateCourante1.setTime(date1);
            long tempsMillis1 = dateCourante1.getTimeInMillis();
            Calendar dateCourante2 = new GregorianCalendar(getCalendar().getTimeZone());
            dateCourante2.setTime(date2);
            long tempsMillis2 = dateCourante2.getTimeInMillis();
            double tempsDifference = tempsMillis2 - tempsMillis1;
            // 3600000 ms per hour, so a 90-minute gap gives 1.5.
            result = tempsDifference / 3600000.0;
        }
        return result;
    }

    public static long conversionMinutesEnSecondes(int minutes) {
        // Computed in int, so only minutes up to 35791394 fit.
        return minutes * 60;
    }

    public static double conversionMinutesEnHeures(int minutes) {
        return minutes / 60.0;
    }

    /**
     * Exact minutes give "2'", less than a minute gives "45''", and anything else gives "1'30''".
     * Zero gives "0'" because 0 is a multiple of a minute.
     */
    public static String getDurationRepresentation(long value) {

        // Will be here for each penalty
        String namePenalty = "";

        // If Minute when time in Minute, else second
        if (value % EnumTime.MINUTE.getTime() == 0) {
            namePenalty += (value / EnumTime.MINUTE.getTime()) + "'";
        } else if ((value / EnumTime.MINUTE.getTime()) == 0) {
            namePenalty += (value / EnumTime.SECOND.getTime()) + "''";
        } else {
            namePenalty += (value / EnumTime.MINUTE.getTime()) + "'" + ((value % EnumTime.MINUTE.getTime()) / EnumTime.SECOND.getTime()) + "''";
        }

        return namePenalty;
    }

    /**
     * Retourne la date au format maths fem
     *
     * @param dateTimeEvent reçue en webService
     * @return la date en format maths
     */
    public static Date checkDateReceived(DateTimeEvent dateTimeEvent) {
        Date date = null;
        //test l'objet donné en paramètre
        if (dateTimeEvent != null) {
            // All-zero fields yield null, as does a null event.
            date = checkDateReceived(dateTimeEvent.getYear(), dateTimeEvent.getMonth(), dateTimeEvent.getDay(), dateTimeEvent.getHour(), dateTimeEvent.getMinute(), dateTimeEvent.getSecond());

        }
        //retour de la date au format maths
        return date;
    }

    /**
     * Retourne la date au format maths fem
     *
     * @param dateDTO reçue en webService
     * @return la date en format maths
     */
    public static Date checkDateReceived(DateDTO dateDTO) {
        Date date = null;
        //test l'objet donné en paramètre
        if (dateDTO != null) {
            date = checkDateReceived(dateDTO.getYear(), dateDTO.getMonth(), dateDTO.getDay(), dateDTO.getHour(), dateDTO.getMinute(), dateDTO.getSecond());
        }
        //retour de la date au format maths
        return date;
    }

    /**
     * Construit une date à partir des éléments reçus, null si tous sont à zéro
     */
    private static Date checkDateReceived(int year, int month, int day, int hour, int minute, int second) {
        // Returns null only when every field is 0. month goes straight into Calendar.MONTH, which
        // counts from 0.
        Date date = null;
        //test si la date existe ou pas
        if (year != 0 || month != 0 || day != 0 || hour != 0 || minute != 0 || second != 0) {
            //instanciation d'un objet calendar
            Calendar myCalendar = Calendar.getInstance();
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, day);
            myCalendar.set(Calendar.HOUR_OF_DAY, hour);
            myCalendar.set(Calendar.MINUTE, minute);
            myCalendar.set(Calendar.SECOND, second);
            myCalendar.set(Calendar.MILLISECOND, 0);

            //retour de la date au format
            date = myCalendar.getTime();
        }
        return date;
    }

    /**
     * Enumeration des différents elements possibles de récupérer dans une date
     *
     */
    public enum ElementDate {
        SECONDE,
        MINUTE,
        HEURE_12,
        HEURE_24,
        JOUR,
        JOUR_DE_LA_SEMAINE,
        SEMAINE,
        MOIS,
        TRIMESTRE,
        ANNEE
    }
}
