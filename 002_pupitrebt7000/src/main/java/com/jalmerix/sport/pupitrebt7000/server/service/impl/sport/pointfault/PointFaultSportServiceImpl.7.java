package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSignal;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.SportServiceImpl;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoFormat;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoPhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoTypeButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalActivationMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.PointFaultSportService;

public abstract class PointFaultSportServiceImpl extends SportServiceImpl implements PointFaultSportService {

    /**
     * Gives the length of a period. Periods up to nbPeriodMax get the regular length, including
     * zero or negative numbers. The next nbOverTimeMax periods get the overtime length, and
     * anything beyond gets 0. With 2 periods and 2 overtimes, periods 3 and 4 use the overtime
     * length and period 5 returns 0.
     */
    protected long getTimePeriod(ParametersSportDTO parametersSport, int period) {
        long ret = 0;
        Integer nbPeriodMax = (Integer) parametersSport.getValueForParam(100010001, 1);
        Long timePeriod = (Long) parametersSport.getValueForParam(100010002, 0L);
        Integer nbOverTimeMax = (Integer) parametersSport.getValueForParam(100020002, 0);
        Long overtTimeTime = (Long) parametersSport.getValueForParam(100020003, 0L);

        if (period <= nbPeriodMax) {
            ret = timePeriod;
        }
        else if (period <= nbPeriodMax + nbOverTimeMax) {
            ret = overtTimeTime;
        }
        return ret;
    }

    /**
     * Returns the elapsed match time: the full length of finished periods plus the elapsed part of
     * the current one. During pre-match (period -98) it uses the AV-MATCH chrono instead of
     * TPS-JEU. When counting down, the elapsed part is the period length minus the value shown.
     */
    public long getReferenceOfMaster() {
        // Recuperation du chrono de jeu puis de l'avant-match (période -98)
        Chrono chrono = (Chrono) ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
        if (ServiceFacade.INSTANCE.getSessionService().getPeriod() == -98) {
            chrono = (Chrono) ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");
        }
        // A running chrono is first updated from the hardware so the value read below is current.
        if (chrono.isStarted()) {
            chronoUpdateFromHard(chrono.getChronoName(), false);
        }

        // Avoir la période et le mode d'affichage (descendant/montant)
        int period = ServiceFacade.INSTANCE.getSessionService().getPeriod();
        long time = 0;
        if (ServiceFacade.INSTANCE.getSessionService().getPeriod() == -98) {
            if (chrono.getMode().equals(EnumChronoMode.COUNTDOWN)) {
                time = chrono.getInitialValue() - chrono.getValue();
            }
            else {
                time = chrono.getValue();
            }
        }
        else {
            ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
            // Defaults to DOWN when the parameter is absent.
            Integer mode = (Integer) parametersSport.getValueForParam(100010003, EnumSportModePeriod.DOWN.getId());
            Integer nbPeriod = (Integer) parametersSport.getValueForParam(100010001, 1);
            Boolean periodCumulative = (Boolean) parametersSport.getValueForParam(100010004, false);

            if (period > nbPeriod) {
                time = (Long) parametersSport.getValueForParam(100010002, 0L) * nbPeriod;
                // Only overtimes already finished are added here, which is why the factor is
                // period - 1 - nbPeriod. With 2 periods of 2700, overtimes of 900 and period 4,
                // the base is 5400 + 900 = 6300 before the current overtime's elapsed part.
                time += (Long) parametersSport.getValueForParam(100020003, 0L) * (period - 1 - nbPeriod);

                if (mode == EnumSportModePeriod.UP.getId()) {
                    time += chrono.getValue();
                }
                else {
                    time += getTimePeriod(parametersSport, period) - chrono.getValue();
                }
            }
            else {
                // In cumulative mode one chrono spans all regular periods. A counting chrono
                // already shows the total elapsed time. A countdown chrono starts from the sum of
                // all regular periods, so elapsed time is that sum minus its value.
                if (periodCumulative != null && periodCumulative) {
                    if (mode != null && mode == EnumSportModePeriod.UP.getId()) {
                        time = chrono.getValue();
                    }
                    else {
                        for (int indexPeriod = 1; indexPeriod <= nbPeriod; indexPeriod++) {
                            time += getTimePeriod(parametersSport, indexPeriod);
                        }

                        time -= chrono.getValue();
                    }
                }
                else {
                    // Non-cumulative mode adds the full length of each finished period, then the
                    // elapsed part of the current one. With periods of 600, period 3 counting down
                    // and showing 200, this gives 600 + 600 + 400 = 1600.
                    for (int indexPeriod = 1; indexPeriod <= period; indexPeriod++) {
                        if (indexPeriod != period) {
                            time += getTimePeriod(parametersSport, indexPeriod);
                        }
                        else {
                            if (mode == EnumSportModePeriod.UP.getId()) {
                                time += chrono.getValue();
                            }
                            else {
                                time += getTimePeriod(parametersSport, indexPeriod) - chrono.getValue();
                            }
                        }
                    }
                }
            }
        }
        return time;
    }

    /**
     * Returns the chrono value at which the given period stops, for the given direction.
     */
    public Long getEndTimePeriod(ParametersSportDTO parametersSport, int period, EnumChronoMode modeChrono) {
        // Gestion du temps d'arrêt du chrono (correspond à la durée de la période)
        Integer numberPeriod = (Integer) parametersSport.getValueForParam(100010001, 1);
        Integer numberProlongation = (Integer) parametersSport.getValueForParam(100020002, 0);
        long timeOverTime = (Long) parametersSport.getValueForParam(100020003, 0L);
        long timePeriod = (Long) parametersSport.getValueForParam(100010002, 0L);
        Boolean cumulPeriod = (Boolean) parametersSport.getValueForParam(100010004, false);
        if (cumulPeriod == null) {
            cumulPeriod = false;
        }

        // On verifie si on est en prolongation ou non
        boolean prolongation = period > numberPeriod;

        //****************************************************************************************************
        // BEGIN algo pour définir le temps d'arrêt du chrono
        //****************************************************************************************************
        long endTimePeriod;
        if (prolongation) {
            if (modeChrono.equals(EnumChronoMode.COUNTDOWN)) {
                if (isCumulativePeriodInProlongation(cumulPeriod)) {
                    // A cumulative countdown through overtimes stops at the time left for the
                    // overtimes still to come. With 2 periods and 2 overtimes of 900, period 3
                    // stops at 900 and period 4 at 0.
                    endTimePeriod = (numberPeriod + numberProlongation - period) * timeOverTime;
                }
                else {
                    endTimePeriod = 0L;
                }
            }
            else {
                if (isCumulativePeriodInProlongation(cumulPeriod) && !isRazWatchStartProlongation()) {
                    // A cumulative count runs across regulation and overtimes. With 2 periods of
                    // 2700 and overtimes of 900, period 3 stops at 5400 + 900 = 6300.
                    endTimePeriod = (numberPeriod * timePeriod) + ((period - numberPeriod) * timeOverTime);
                }
                else if (isCumulativePeriodInProlongation(cumulPeriod) && isRazWatchStartProlongation()) {
                    // The chrono is reset at the start of overtime, so only overtime is counted:
                    // period 4 stops at 2 * 900 = 1800.
                    endTimePeriod = (period - numberPeriod) * timeOverTime;
                }
                else {
                    endTimePeriod = timeOverTime;
                }
            }
        }
        else {
            if (modeChrono.equals(EnumChronoMode.COUNTDOWN)) {
                // A cumulative countdown stops at the time still owed to the later periods. With 4
                // periods of 600, period 1 stops at 1800 and period 4 at 0.
                endTimePeriod = cumulPeriod ? (numberPeriod * timePeriod) - (period * timePeriod) : 0L;
            }
            else {
                // A cumulative count stops at the total so far: period 2 of 600 stops at 1200.
                endTimePeriod = cumulPeriod ? period * timePeriod : timePeriod;
            }
        }
        //****************************************************************************************************
        // END algo pour définir le temps d'arrêt du chrono
        //****************************************************************************************************
        return endTimePeriod;
    }

    /**
     * Donne le nombre de période avant la prolongation
     */
    protected int getPeriodMaxBeforeProlongation(ParametersSportDTO parametersSport) {
        return (Integer) parametersSport.getValueForParam(100010001, 1);
    }

    /**
     * Donne la durée d'intermède prise en compte (0 si le chrono d'inter-période est en décompte)
     */
    private long getEndTimeInterPeriod() {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        EnumChronoMode enumChronoMode = getChronoModeInterPeriod();
        if (EnumChronoMode.COUNTING.equals(enumChronoMode)) {
            // Si le chrono de mi-temps est montant, on a un temps cible
            return getTimeForInterPeriod(parametersSport, ServiceFacade.INSTANCE.getSessionService().getPeriod());
        }
        return 0;
    }

    /**
     * Donne la durée de l'intermède (inter-période, maintenance des résultats)
     * @param parametersSport Les paramètres du sport
     * @return le temps de la prochaine inter-période
     */
    protected long getTimeForInterPeriod(ParametersSportDTO parametersSport, int numberPeriod) {
        if (Log.service.ACTIVATE) {
            Log.service.debug("Demande de durée de la prochaine inter-période [" + numberPeriod + "]....");
        }
        long ret;
        int periodMax = (Integer) parametersSport.getValueForParam(100010001, 1);
        // This name only feeds the debug log, to show which parameter set the duration.
        String paramNameUsed;
        if (numberPeriod < periodMax) {
            // The comparison uses a double, so an odd period count never has a half-time. With 3
            // periods, 1.5 matches no period and every break follows the inter-period rule. With 4
            // periods, only the break after period 2 is the half-time.
            if (numberPeriod == periodMax / 2.0) {
                // Inter-période à la mi-temps
                ret = (Long) parametersSport.getValueForParam(100030001, 0L);
                paramNameUsed = "PRM_BREAKTIME_HALFTIME";
            }
            else {
                // Inter-période entre deux périodes normales
                if (parametersSport.getValueForParam(100030002, null) != null) {
                    ret = (Long) parametersSport.getValueForParam(100030002, 0L);
                    paramNameUsed = "PRM_BREAKTIME_INTER_PERIOD";
                }
                else {
                    ret = (Long) parametersSport.getValueForParam(100030001, 0L);
                    paramNameUsed = "PRM_BREAKTIME_HALFTIME";
                }
            }
        }
        else if (numberPeriod == periodMax) {
            // Inter-période avant la première prolongation
            if (parametersSport.getValueForParam(100030003, null) != null) {
                ret = (Long) parametersSport.getValueForParam(100030003, 0L);
                paramNameUsed = "PRM_BREAKTIME_BETWEEN_PERIOD_AND_OVERTIME";
            }
            else {
                // Inter-période entre deux périodes normales
                if (parametersSport.getValueForParam(100030002, null) != null) {
                    ret = (Long) parametersSport.getValueForParam(100030002, 0L);
                    paramNameUsed = "PRM_BREAKTIME_INTER_PERIOD";
                }
                else {
                    ret = (Long) parametersSport.getValueForParam(100030001, 0L);
                    paramNameUsed = "PRM_BREAKTIME_HALFTIME";
                }
            }
        }
        else {
            // Inter-période entre les prolongations
            ret = (Long) parametersSport.getValueForParam(100020004, 0L);
            paramNameUsed = "PRM_OVERTIME_TIME_BREAK";
        }

        // Gestion de la durée minimum du temps de maintien du résultat
        Long maintainTime = (Long) parametersSport.getValueForParam(100040001, DEFAULT_MAINTAIN_DURATION);
        maintainTime = maintainTime < DEFAULT_MAINTAIN_DURATION ? DEFAULT_MAINTAIN_DURATION : maintainTime;
        if (ret < maintainTime) {
            ret = maintainTime;
            paramNameUsed = "PRM_VARIOUS_MAINTAINING_RESULT";
        }

        if (Log.service.ACTIVATE) {
            Log.service.debug("Durée de la prochaine période [" + numberPeriod + "]: " + ret + "   periodMax:" + periodMax + " ==> " + paramNameUsed);
        }
        return ret;
    }

    /**
     * Initialise le chrono de la durée des maintiens des résultats entre deux périodes<br/>
     * @param value La durée du chrono d'intermède
     */
    Chrono initWatchInterPeriod(long value) {

        // Déclaration d'un chrono représentatif de l'INTER-PER
        Chrono WatchInterPeriod = new Chrono("INTER-PER");

        WatchInterPeriod.setPhaseChrono(EnumChronoPhase.PAUSE);
        WatchInterPeriod.setMode(getChronoModeInterPeriod());
        WatchInterPeriod.setActive(EnumChronoActive.ACTIVATE);
        WatchInterPeriod.setFormat(EnumChronoFormat.SECOND);

        // Chrono arrêté
        WatchInterPeriod.setStarted(Boolean.FALSE);

        // Gestion valeur initial du chrono
        WatchInterPeriod.setValue(value);

        // Position du départ/arret
        if ((Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(100030005, false)) {
            WatchInterPeriod.setChronoTypeButton(EnumChronoTypeButton.START_AND_STOP);
        }

        return WatchInterPeriod;
    }
    /**
     * Définit la positon du chrono d'inter-période (par défaut, décompte)
     */
    protected EnumChronoMode getChronoModeInterPeriod() {
        // Subclasses override this to change the direction used by initWatchInterPeriod and the
        // inter-period klaxons.
        return EnumChronoMode.COUNTDOWN;
    }

    /**
     * Initialise l'instance de chrono du jeu avec la valeur et le sens donnés<br>
     */
    Chrono initWatchGame(Long value, EnumChronoMode watchMode) {

        // Déclaration d'un chrono représentatif du TPS-JEU
        Chrono WatchGame = new Chrono("TPS-JEU");

        WatchGame.setPhaseChrono(EnumChronoPhase.GAME);
        WatchGame.setActive(EnumChronoActive.ACTIVATE);
        WatchGame.setFormat(EnumChronoFormat.SECOND);

        // Chrono arrêté
        WatchGame.setStarted(false);

        // Position du départ/arret
        WatchGame.setChronoTypeButton(EnumChronoTypeButton.START_AND_STOP);

        // Gestion valeur initial du chrono
        WatchGame.setValue(value);

        // Destination du chrono TPS-JEU
        WatchGame.setMode(watchMode);
        // The mode is set just above because this check reads it. The tenths format applies only
        // to a countdown with parameter 100010020 true.
        if (WatchGame.getMode().equals(EnumChronoMode.COUNTDOWN) && (Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(100010020, false)) {
            if ((Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(100010022, false)) {
                WatchGame.setFormat(EnumChronoFormat.THENT_WITHOUT_0);
            }
            else {
                WatchGame.setFormat(EnumChronoFormat.THENT);
            }
        }

        return WatchGame;
    }

    /**
     * Initialise l'instance de chrono de l'instant de jeu et le chrono est réinitialisé à 0<br/>
     */
    protected boolean initWatchGameInstantOfGame() {

        // Déclaration d'un chrono représentatif de l'instant de jeu (TPS-INST)
        Chrono watch = new Chrono("TPS-INST");

        watch.setPhaseChrono(EnumChronoPhase.GAME);
        watch.setActive(EnumChronoActive.ACTIVATE);
        watch.setFormat(EnumChronoFormat.SECOND);

        // Chrono arrêté
        watch.setStarted(false);

        // Position du départ/arret
        watch.setChronoTypeButton(EnumChronoTypeButton.START_AND_STOP);

        // Gestion valeur initial du chrono
        watch.setValue(0L);

        // Destination du chrono TPS-INST
        watch.setMode(EnumChronoMode.COUNTING);

        // Initialisation de l'instance du chrono de l'instant de jeu
        return chronoInitialisation(watch);
    }

    @Override
    public Long timeMaxPeriod(int period){
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        EnumChronoMode chronoMode = getEnumChronoMode(parametersSport);

        Long timeMaxPeriod = 0L;
        // Counting mode uses the stop value and countdown uses the start value. Any other mode
        // returns 0.
        if (EnumChronoMode.COUNTING.equals(chronoMode)) {
            timeMaxPeriod = getEndTimePeriod(parametersSport, period, EnumChronoMode.COUNTING);
        } else if (EnumChronoMode.COUNTDOWN.equals(chronoMode)) {
            timeMaxPeriod = getStartTimePeriod(parametersSport, period, EnumChronoMode.COUNTDOWN);
        }

        return timeMaxPeriod;
    }

    /**
     * Définit l'événement klaxon pour le chrono de jeu, pour la période courante
     * @param activated <code>true</code> si on souhaite l'activer, sinon <code>false</code>
     * @param time Le temps d'activation du buzzer
     */
    protected void setKlaxonEventForGame(boolean activated, long time) {
        setKlaxonEventForGame(activated, time, ServiceFacade.INSTANCE.getSessionService().getPeriod());
    }

    /**
     * Définit l'événement klaxon pour le chrono de jeu
     * @param activated <code>true</code> si on souhaite l'activer, sinon <code>false</code>
     * @param time Le temps d'activation du buzzer
     * @param periodToSet La période à qui on associe les klaxon
     */
    protected void setKlaxonEventForGame(boolean activated, long time, int periodToSet) {
        // Récupération du chrono TPS-JEU
        Chrono chronoGame = (Chrono) ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
        if (null != chronoGame) {
            if (Log.service.ACTIVATE) {Log.service.debug("Début gestion d'événement klaxon sur le chrono " + chronoGame.getChronoName());}
            // suppression de tous les events
            chronoRemoveAllEventsKlaxon(chronoGame.getChronoName());

            ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

            // A klaxon is set only when the chrono really ends the period. A countdown always
            // does. A counting chrono does only when the stop-at-end parameter is true, and a null
            // value counts as true.
            if (activated && isBuzzerInGame(chronoGame, parametersSport)) {

                // Ajout d'événement klaxon en fin de période
                long duration = (Long) parametersSport.getValueForParam(100010005, 0L);
                // A zero duration adds no end-of-period klaxon. The pre-end klaxon is still
                // defined.
                if (duration > 0) {
                    chronoAddEvent(chronoGame.getChronoName(), new EventChronoSignal(time, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, duration));
                }

                // Ajout d'événement klaxon avant la fin de période
                definePreEndPeriodKlaxon(true, time, chronoGame.getMode().equals(EnumChronoMode.COUNTING), periodToSet);
            }
            if (Log.service.ACTIVATE) {Log.service.debug("Fin gestion d'événement klaxon sur le chrono " + chronoGame.getChronoName());}
        }
        // The flag is stored even when TPS-JEU is missing, and before the follow-up steps, so any
        // of them that read isBuzzerMain see the new value.
        ServiceFacade.INSTANCE.getSessionService().setBuzzerMain(activated);
        // passage dernière période on recalcul
        manageStopHalfPeriodAtLastPeriod();
        // Intervalle de 120s : on recalcul
        manageYoungIntervalDurationKlaxon();

        // configurer les évènements klaxons sur le chrono de temps mort.
        setKlaxonEventForTimeOut(EnumTypeTeam.HOME, activated);
        setKlaxonEventForTimeOut(EnumTypeTeam.GUEST, activated);
    }

    private boolean isBuzzerInGame(Chrono chronoGame, ParametersSportDTO parametersSport) {
        Boolean stopWatchAtTheEnd = (Boolean) parametersSport.getValueForParam(100010006, true);
        if (stopWatchAtTheEnd == null) {
            stopWatchAtTheEnd = true;
        }
        boolean ret = EnumChronoMode.COUNTDOWN.equals(chronoGame.getMode())
                || (EnumChronoMode.COUNTING.equals(chronoGame.getMode()) && stopWatchAtTheEnd);
        return ret;
    }

    /**
     * Définit l'événement klaxon pour le chrono INTER-PER
     *
     * @param chronoName                            Nom du chrono
     * @param active                                <code>true</code> si on souhaite l'activer, sinon <code>false</code>
     * @param paramBuzzerBreak                      Le code du paramètre du temps de klaxon avant la fin
     * @param paramDurationBuzzerEndBreak           Le code du paramètre de durée du klaxon avant la fin
     * @param paramDurationBuzzerEnd                Le code du paramètre de durée du klaxon de fin
     * @param paramActivationBuzzerEnd              Le code du paramètre d'activation du klaxon de fin
     */
    protected void setKlaxonEventForInterPeriod(String chronoName, boolean active, int paramBuzzerBreak, int paramDurationBuzzerEndBreak, int paramDurationBuzzerEnd, int paramActivationBuzzerEnd) {
        setKlaxonEventForInterPeriod(chronoName, active, 0, paramBuzzerBreak, paramDurationBuzzerEndBreak, paramDurationBuzzerEnd, paramActivationBuzzerEnd);
    }

    /**
     * Définit l'événement klaxon pour le chrono INTER-PER

     * @param chronoName                            Nom du chrono
     * @param active                                <code>true</code> si on souhaite l'activer, sinon <code>false</code>
     * @param timeEnd                               Le temps de fin du chrono
     * @param paramBuzzerTimeBeforeEnd              Le code du paramètre du temps de klaxon avant la fin
     * @param paramDurationBuzzerBeforeEnd          Le code du paramètre de durée du klaxon avant la fin
     * @param paramDurationBuzzerEnd                Le code du paramètre de durée du klaxon de fin
     * @param paramActivationBuzzerEnd              Le code du paramètre d'activation du klaxon de fin
     */
    protected void setKlaxonEventForInterPeriod(String chronoName, boolean active, long timeEnd, int paramBuzzerTimeBeforeEnd, int paramDurationBuzzerBeforeEnd, int paramDurationBuzzerEnd, int paramActivationBuzzerEnd) {
        Chrono chronoInterPeriod = (Chrono) ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoName);

        // Pas de klaxon si le buzzer principal est désactivé
        if (active && !ServiceFacade.INSTANCE.getSessionService().isBuzzerMain()) {
            active = false;
        }
        ParametersSportDTO parametersSport;
        if (null != chronoInterPeriod) {
            if (Log.service.ACTIVATE) {Log.service.debug("Début gestion d'événement klaxon sur le chrono " + chronoInterPeriod.getChronoName());}

            parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

            // suppression de tous les events
            chronoRemoveAllEventsKlaxon(chronoInterPeriod.getChronoName());

            if (active) {
                // klaxon avant la fin
                long time = (Long) parametersSport.getValueForParam(paramBuzzerTimeBeforeEnd, 0L);
                long duration = (Long) parametersSport.getValueForParam(paramDurationBuzzerBeforeEnd, 0L);
                if (time != 0) {
                    // uniquement si réglé
                    if (chronoInterPeriod.getMode().equals(EnumChronoMode.COUNTDOWN)) {
                        // In countdown the event time is the time remaining. The event is added
                        // only when the chrono starts above that value.
                        if (chronoInterPeriod.getInitialValue() > time) {
                            chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoSignal(time, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, duration));
                        }
                    } else if (chronoInterPeriod.getMode().equals(EnumChronoMode.COUNTING)) {
                        if (timeEnd > time) {
                            // In counting mode the configured time is an offset before timeEnd:
                            // with timeEnd 600 and 60, the klaxon sounds at 540. No event is added
                            // when timeEnd is not above the offset.
                            chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoSignal(timeEnd - time, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, duration));
                        }
                    }
                }

                // klaxon en fin d'inter-période
                duration = (Long) parametersSport.getValueForParam(paramDurationBuzzerEnd, DEFAULT_BUZZER_DURATION);
                boolean activation = (Boolean) parametersSport.getValueForParam(paramActivationBuzzerEnd, false);
                if (activation) {
                    // The end klaxon is placed at timeEnd. Callers that omit timeEnd pass 0, which
                    // is where a countdown ends.
                    chronoAddEvent(chronoInterPeriod.getChronoName(), new EventChronoSignal(timeEnd, EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, EnumSignalActivationMode.CONTINU, duration));
                }
            }
            if (Log.service.ACTIVATE) {Log.service.debug("Fin gestion d'événement klaxon sur le chrono " + chronoInterPeriod.getChronoName());}
        }
    }

    /**
     * Indique si le groupe de paramètres des klaxons d'inter-période est présent
     */
    public boolean isInterperiodKlaxonUsed() {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        return parametersSport.getGroupParameterDTOById(100030020) != null;
    }

    /**
     * Définit l'événement klaxon pour le chrono INTER-PER
     * @param activated <code>true</code> si on souhaite l'activer, sinon <code>false</code>
     * @param endTimeOfChrono Le temps de fin du chrono
     */
    protected void setKlaxonEventForInterPeriod(boolean activated, long endTimeOfChrono) {

        if ( isInterperiodKlaxonUsed() && isInterPeriod() )  {
            // Breaks between two normal periods use their own parameter group when it exists. The
            // same parameter gives both the before-end and the end durations.
            setKlaxonEventForInterPeriod("INTER-PER", activated, endTimeOfChrono, 100030022, 100080003, 100080003, 100030024);
        } else {
            setKlaxonEventForInterPeriod("INTER-PER", activated, endTimeOfChrono, 100030012, 100030011, 100030013, 100030014);
        }
    }

    private boolean isInterPeriod() {
        int periodCurrent = getPeriod();
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

        int periodMax = (Integer) parametersSport.getValueForParam(100010001, 1);

        boolean interPeriod = false;
        // The half-time and breaks from the last regular period on are excluded. For the rest,
        // only the presence of the inter-period parameter matters.
        if(periodMax/2.0 != periodCurrent && periodCurrent < periodMax) {
            // on ne travaille qu'avec des périodes entiers.
            interPeriod = (parametersSport.getValueForParam(100030002, false) != null);
        }

        return interPeriod;
    }

    /**
     * Définit l'événement klaxon pour le chrono INTER-PER
     * @param activated <code>true</code> si on souhaite l'activer, sinon <code>false</code>
     */
    void setKlaxonEventForInterPeriod(boolean activated) {
        setKlaxonEventForInterPeriod(activated, 0);
    }

    @Override
    public boolean isMainBuzzer() {
        return ServiceFacade.INSTANCE.getSessionService().isBuzzerMain();
    }

    @Override
    public void changePlayerCard(EnumTypeTeam typeTeam, int idPlayer, EnumCard enumCardToIncrease, boolean deleteActionTeam, boolean add) {
        // The add flag is passed for both of the last two parameters.
        changePlayerCard(typeTeam, idPlayer, enumCardToIncrease, deleteActionTeam, add, add);
    }
}
