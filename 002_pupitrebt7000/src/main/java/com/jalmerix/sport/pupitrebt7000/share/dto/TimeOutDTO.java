package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

/**
 * Snapshot of the time-out state of both teams, sent along with the running chrono. After
 * construction only the counts, the current team and klaxonStart can change.
 */
public class TimeOutDTO extends DTO {

    private EnumTypeTeam currentTeam; // Nom de l'équipe concerné
    private int nbTimeOutHome; // Nombre de temps mort de l'équipe Home
    private int nbTimeOutGuest; // Nombre de temps mort de l'équipe Guest
    private int nbTimeOutMax; // Nombre max de temps mort de chaque équipe
    private boolean limitPerPeriodReachedHome; // Indique si le nombre de temps mort de l'équipe Home est atteint pour la mi-temps en cours
    private boolean limitPerPeriodReachedGuest; // Indique si le nombre de temps mort de l'équipe Guest est atteint pour la mi-temps en cours
    private long timeOutDuration; // Durée du temps mort
    private long shortTimeOutDuration; // Durée du temps mort court
    private boolean klaxon; // Indique si le klaxon s'est activé
    private boolean klaxonStart = false; // Indique si le klaxon est activé automatiquement ou pas
    private ChronoDTO chronoCurrent; // Information associée au chrono en cours d'exécution

    public TimeOutDTO(EnumTypeTeam currentTeam, boolean klaxon, int nbTimeOutHome, int nbTimeOutGuest, int nbTimeOutMax, long shortTimeOutDuration,
            long timeOutDuration, ChronoDTO chronoCurrent) {
        // Both per-period limit flags start false with this constructor.
        this(currentTeam, klaxon, nbTimeOutHome, nbTimeOutGuest, nbTimeOutMax, shortTimeOutDuration, timeOutDuration, chronoCurrent, false, false);
    }

    /**
     * klaxonStart is not a parameter here. It stays false until setKlaxonStart is called.
     */
    public TimeOutDTO(EnumTypeTeam currentTeam, boolean klaxon, int nbTimeOutHome, int nbTimeOutGuest, int nbTimeOutMax, long shortTimeOutDuration,
            long timeOutDuration, ChronoDTO chronoCurrent, boolean limitPerPeriodReachedHome, boolean limitPerPeriodReachedGuest) {
        this.currentTeam = currentTeam;
        this.klaxon = klaxon;
        this.nbTimeOutGuest = nbTimeOutGuest;
        this.nbTimeOutHome = nbTimeOutHome;
        this.nbTimeOutMax = nbTimeOutMax;
        this.shortTimeOutDuration = shortTimeOutDuration;
        this.timeOutDuration = timeOutDuration;
        this.chronoCurrent = chronoCurrent;
        this.limitPerPeriodReachedHome = limitPerPeriodReachedHome;
        this.limitPerPeriodReachedGuest = limitPerPeriodReachedGuest;
    }

    @Override
    public String toString() {
        // JSON-shaped text in which every scalar is quoted, numbers and booleans included.
        // chronoCurrent goes in unquoted, so its own toString decides how that part looks.
        return "{\"TimeOutDTO\":{" + "        \"currentTeam\":\"" + currentTeam + "\"," + "         \"nbTimeOutHome\":\"" + nbTimeOutHome + "\","
                + "         \"nbTimeOutGuest\":\"" + nbTimeOutGuest + "\","
                + "         \"nbTimeOutMax\":\"" + nbTimeOutMax + "\","
                + "         \"limitPerPeriodReachedHome\":\"" + limitPerPeriodReachedHome + "\","
                + "         \"limitPerPeriodReachedGuest\":\"" + limitPerPeriodReachedGuest + "\","
                + "         \"timeOutDuration\":\"" + timeOutDuration + "\","
                + "         \"shortTimeOutDuration\":\"" + shortTimeOutDuration + "\","
                + "         \"klaxon\":\"" + klaxon + "\","
                + "         \"klaxonStart\":\"" + klaxonStart + "\","
                + "         \"chronoCurrent\":" + chronoCurrent
                + "}}";
    }

    public EnumTypeTeam getCurrentTeam() {
        return currentTeam;
    }

    public void setCurrentTeam(EnumTypeTeam currentTeam) {
        this.currentTeam = currentTeam;
    }

    public boolean isKlaxon() {
        return klaxon;
    }

    public int getNbTimeOutGuest() {
        return nbTimeOutGuest;
    }

    public void setNbTimeOutGuest(int nbTimeOutGuest) {
        this.nbTimeOutGuest = nbTimeOutGuest;
    }

    public int getNbTimeOutHome() {
        return nbTimeOutHome;
    }

    public void setNbTimeOutHome(int nbTimeOutHome) {
        this.nbTimeOutHome = nbTimeOutHome;
    }

    public int getNbTimeOutMax() {
        return nbTimeOutMax;
    }

    public long getShortTimeOutDuration() {
        return shortTimeOutDuration;
    }

    public long getTimeOutDuration() {
        return timeOutDuration;
    }

    public ChronoDTO getChronoCurrent() {
        return chronoCurrent;
    }

    public boolean isKlaxonStart() {
        return klaxonStart;
    }

    public void setKlaxonStart(boolean klaxonStart) {
        this.klaxonStart = klaxonStart;
    }

    public boolean isLimitPerPeriodReachedHome() {
        return limitPerPeriodReachedHome;
    }

    public boolean isLimitPerPeriodReachedGuest() {
        return limitPerPeriodReachedGuest;
    }
}
