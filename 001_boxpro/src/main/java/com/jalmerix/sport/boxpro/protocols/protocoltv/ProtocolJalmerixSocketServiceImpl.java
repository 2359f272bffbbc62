/*
 * Streams live scoreboard frames for the active sport over the connexionMoxa connection, using
 * three java.util.Timer threads that each call per-sport send methods. A tenth-second task sends
 * clock-related frames while chronos run or a forced send is due, a ten-second task resends the
 * full state of the sport, and a one-second task clears the basketball last-fault display. Running
 * state such as chronoPrincipalRunning, stateBuzzer, penaltiesEventHome, teamService and
 * timeLastFault comes from the superclass and is read by all timer threads. startTimer and
 * stopTimerTask are synchronized and always replace the whole set of timers. A disconnected
 * BoxproEvent stops them, as does a null current sport in the chrono task.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv;

import com.jalmerix.sport.boxpro.EventInBoxproListener;
import com.jalmerix.sport.boxpro.EventInBoxproManager;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message18;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.badminton.MessagesBadminton;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.basketball.MessagesBasket;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.futsal.MessagesFutsal;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.handball.MessagesHandball;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.icehockey.MessagesIceHockey;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.sport2000.Messages2000;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.tabletennis.MessagesTableTennis;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.tennis.MessagesTennis;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.volley.MessagesVolley;
import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.boxpro.pupitrecommunication.time.TimeBoxproManager;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumBoxProState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.main.BoxproEvent;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.util.Timer;
import java.util.TimerTask;

public class ProtocolJalmerixSocketServiceImpl extends ProtocolJalmerixSocketFromEventAbs implements EventInBoxproListener {

    /**
     * Eager singleton built when the class is initialized, so the listener registration in the
     * constructor happens once, at first use of the class.
     */
    public static final ProtocolJalmerixSocketServiceImpl INSTANCE = new ProtocolJalmerixSocketServiceImpl();

    /**
     * The six timer and task fields are non-null only while streaming runs, and are always set or
     * cleared together by startTimer and stopTimerTask. Each Timer has its own thread, so a slow
     * data refresh does not delay the tenth-second chrono frames.
     */
    private Timer timerChrono;
    private Timer timerData;
    private Timer timerLastFault;
    private TimerTask timerTaskChrono;
    private TimerTask timerTaskData;
    private TimerTask timerTaskLastFault;

    /**
     * Registers this instance with EventInBoxproManager, copies the stack-trace log flag only when
     * protocol logging is active, and creates one message builder per sport family for the send
     * methods below.
     */
    private ProtocolJalmerixSocketServiceImpl() {
        super();
        EventInBoxproManager.INSTANCE.addObserver(this);
        if (Log.protocol.ACTIVATE) {
            logStackTrace = Log.INSTANCE.isLogStackTrace();
        }
        messagesBasket = new MessagesBasket();
        messagesHandball = new MessagesHandball();
        messagesIceHockey = new MessagesIceHockey();
        messages2000 = new Messages2000();
        messagesVolley = new MessagesVolley();
        messagesFutsal = new MessagesFutsal();
        messagesTennis = new MessagesTennis();
        messagesBadminton = new MessagesBadminton();
        messagesTableTennis = new MessagesTableTennis();
    }

    @Override
    public void eventReceived(Event event) {
        if (event instanceof BoxproEvent) {
            if (((BoxproEvent) event).getBoxProState() == EnumBoxProState.DISCONNECTED) {
                stopTimerTask();
            }
        }
        super.eventReceived(event);
    }

    @Override
    protected synchronized void startTimer() {
        if ((timerChrono != null) || (timerData != null) || (timerLastFault != null) || (timerTaskChrono != null) || (timerTaskData != null) || (timerTaskLastFault != null)) {
            stopTimerTask();
        }
        // Timer(String) starts a named non-daemon thread, so these threads stay alive until
        // stopTimerTask cancels them.
        timerChrono = new Timer("Protocol_TimerChrono");
        timerData = new Timer("Protocol_TimerData");
        timerLastFault = new Timer("Protocol_TimerLastFault");
        // Always true here because of the stop above. The check keeps a task from being scheduled
        // twice on the same Timer, which Timer rejects.
        if (timerTaskChrono == null) {
            timerTaskChrono = new TimerTask() {
                @Override
                public void run() {
                    // A null current sport stops all three timers from inside this task.
                    // Cancelling from within run lets the current run finish and prevents later
                    // ones. TENNIS has no case here, so it falls to default and tennis gets only
                    // the ten-second data frames.
                    if (SessionBoxPro.getInstance().getCurrentSport() != null) {
                        switch (SessionBoxPro.getInstance().getCurrentSport()) {
                        // Football, rugby and beach soccer share the Messages2000 builder, and
                        // floorball shares the ice-hockey builder.
                        case FOOTBALL:
                        case RUGBY:
                        case BEACH_SOCCER:
                            sendChrono2000();
                            break;
                        case HOCKEY_SUR_GLACE:
                        case FLOORBALL:
                            sendChronoIceHockey();
                            break;
                        // Basketball and 3x3 share the same chrono frames, but the data task below
                        // sends them to separate methods because 3x3 sends no foul frames.
                        case BASKETBALL:
                        case BASKET_3X3:
                            sendChronoBasket();
                            break;
                        case HANDBALL:
                            sendChronoHandball();
                            break;
                        case VOLLEYBALL:
                            sendChronoVolleyball();
                            break;
                        case FUTSAL:
                            sendChronoFutsal();
                            break;
                        case BADMINTON:
                            sendChronoBadminton();
                            break;
                        case TENNIS_DE_TABLE:
                            sendChronoTableTennis();
                            break;
                        default:
                            break;
                        }
                    } else {
                        stopTimerTask();
                    }
                }
            };
            if (timerChrono != null) {
                // Starts immediately and repeats every EnumTime.TENTH_SECOND. With
                // scheduleAtFixedRate, runs delayed by a busy thread are caught up in a quick
                // burst instead of being skipped.
                timerChrono.scheduleAtFixedRate(timerTaskChrono, 0, EnumTime.TENTH_SECOND.getTime());
            }
        }
        if (timerTaskData == null) {
            // Unlike the chrono task, a null sport here only skips the run and leaves the timers
            // running.
            timerTaskData = new TimerTask() {
                @Override
                public void run() {
                    if (SessionBoxPro.getInstance().getCurrentSport() != null) {
                        switch (SessionBoxPro.getInstance().getCurrentSport()) {
                        case FOOTBALL:
                        case RUGBY:
                        case BEACH_SOCCER:
                            sendData2000();
                            break;
                        case HOCKEY_SUR_GLACE:
                        case FLOORBALL:
                            sendDataIceHockey();
                            break;
                        case BASKETBALL:
                            sendDataBasket();
                            break;
                        case BASKET_3X3:
                            sendDataBasket3x3();
                            break;
                        case HANDBALL:
                            sendDataHandball();
                            break;
                        case VOLLEYBALL:
                            sendDataVolleyball();
                            break;
                        case FUTSAL:
                            sendDataFutsal();
                            break;
                        case BADMINTON:
                            sendDataBadminton();
                            break;
                        case TENNIS_DE_TABLE:
                            sendDataTableTennis();
                            break;
                        case TENNIS:
                            sendDataTennis();
                            break;
                        default:
                            break;
                        }
                    }
                }
            };
            // First full refresh at once, then every ten EnumTime.SECOND periods, so a display
            // that missed a change on the fast path is corrected within one period.
            timerData.scheduleAtFixedRate(timerTaskData, 0, 10L * EnumTime.SECOND.getTime());
        }
        if (timerTaskLastFault == null) {
            // Clears the basketball last-fault display once it has been shown long enough. A
            // timeLastFault of zero means nothing is shown.
            timerTaskLastFault = new TimerTask() {
                @Override
                public void run() {
                    // Measured on the server reference clock. The difference must be strictly
                    // greater than ten seconds, and the check runs once a second. For example,
                    // with a fault at T, the check at T+10 s does nothing and the check at T+11 s
                    // sends the clear.
                    if ((EnumSport.BASKETBALL.equals(SessionBoxPro.getInstance().getCurrentSport())
                            || EnumSport.BASKET_3X3.equals(SessionBoxPro.getInstance().getCurrentSport()))
                            && timeLastFault > 0
                            && TimeBoxproManager.INSTANCE.getServerReferenceMillis() - timeLastFault > 10L * EnumTime.SECOND.getTime()) {
                        // Sends message31 with -1 for home, then for guest, so both team fault
                        // displays are cleared.
                        sendMessage(MessagesBasket.getMessage31(SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), EnumTypeTeam.HOME, -1));
                        sendMessage(MessagesBasket.getMessage31(SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), EnumTypeTeam.GUEST, -1));
                        // Resetting to zero makes the clear happen once per recorded fault instead
                        // of every second afterwards.
                        timeLastFault = 0;
                    }
                }
            };
            // Checked once per EnumTime.SECOND, which is fine enough for a ten-second threshold.
            timerLastFault.scheduleAtFixedRate(timerTaskLastFault, 0, EnumTime.SECOND.getTime());
        }
    }

    @Override
    protected synchronized void stopTimerTask() {
        // On stop le timerTaskChrono
        if (timerTaskChrono != null) {
            timerTaskChrono.cancel();
            timerTaskChrono = null;
        }
        if (timerChrono != null) {
            timerChrono.cancel();
            timerChrono = null;
        }
        // On stop le timerTaskData
        if (timerTaskData != null) {
            timerTaskData.cancel();
            timerTaskData = null;
        }
        if (timerData != null) {
            timerData.cancel();
            timerData = null;
        }
        // On stop le timerTaskLastFault
        if (timerTaskLastFault != null) {
            timerTaskLastFault.cancel();
            timerTaskLastFault = null;
        }
        if (timerLastFault != null) {
            timerLastFault.cancel();
            timerLastFault = null;
        }
    }

    /**
     * Called every tenth second for basketball and 3x3. When setStateBuzzer reports a forced send,
     * message18 goes out at once with the force flag. The on-demand message18 further down is
     * skipped in that case, so the clock frame is not sent twice in one tick.
     */
    private void sendChronoBasket() {
        // CHRONO VIOLATION 24ss/14ss/10ss/5sec
        boolean envoiForce = setStateBuzzer();
        // Trame chrono ratio/horloge
        if (envoiForce) {
            sendMessage(messagesBasket.getMessage18(true, getWatchDisplay(), stateBuzzer, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation,
                    hideZeroUnderTen));
        }
        // CHRONO VIOLATION ESPACE TERRAIN 8sec
        boolean sendForcePoss = setStateBuzzerPossession();
        // The possession frame message50 is forced when setStateBuzzerPossession asks for it, or
        // while the B_GAMING chrono exists, is ACTIVATE and is started. A missing B_GAMING entry
        // only disables the second condition.
        ChronoEvent chronoGaming = SessionBoxPro.getInstance().getMapChrono().get("B_GAMING");
        if (sendForcePoss
                || (chronoGaming != null && EnumChronoActive.ACTIVATE.equals(chronoGaming.getActive()) && chronoGaming.isStarted())) {
            sendMessage(messagesBasket.getMessage50(true, stateBuzzerPossession));
        }
        // Sur demande
        if (chronoPrincipalRunning || chronoBeforeGameRunning || chronoInterPeriodDisplay) {
            if (!envoiForce) {
                Message18 message18 = messagesBasket.getMessage18(false, getWatchDisplay(), stateBuzzer, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation,
                        hideZeroUnderTen);
                sendMessage(message18);
            }
            if (chronoPrincipalRunning) {
                sendMessage(messagesBasket.getMessage36(envoiForce, getWatchDisplay(), hideZeroUnderTen));
            }
        }
        // Non-forced possession frame while the possession chrono runs, skipped when the forced
        // one was sent above this tick.
        if (chronoPossessionRunning && !sendForcePoss) {
            sendMessage(messagesBasket.getMessage50(false, stateBuzzerPossession));
        }
        if (chronoTimeOutGuest || chronoTimeOutHome) {
            // Timeout frame on every tick while either team's timeout chrono runs, so the
            // countdown updates ten times a second.
            sendMessage(messagesBasket.getMessage19(false, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), timeOutTeam));
        }
    }

    /**
     * Ten-second full refresh for basketball. setStateBuzzer is called only to update stateBuzzer
     * before message18 is built, and its return value is ignored because every frame here except
     * the timeout frame is sent with force true.
     */
    private void sendDataBasket() {
        // Acyclique
        // Trame horloge/ratio
        setStateBuzzer();
        sendMessage(messagesBasket.getMessage18(true, getWatchDisplay(), stateBuzzer, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, hideZeroUnderTen));
        // Trame score
        sendMessage(messagesBasket.getMessage30(true, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest()));
        // Trame chrono violation
        sendMessage(messagesBasket.getMessage50(true, stateBuzzerPossession));
        // Trame Faute
        sendMessage(messagesBasket.getMessage33());
        // Foul frames message33 and message34 take no arguments, so the builder supplies their
        // content itself.
        sendMessage(messagesBasket.getMessage34());
        // Trame timeout
        sendMessage(messagesBasket.getMessage19(!chronoTimeOutHome && !chronoTimeOutGuest, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), timeOutTeam));
    }

    /**
     * Same refresh as sendDataBasket but without the foul frames message33 and message34.
     */
    private void sendDataBasket3x3() {
        // Acyclique
        // Trame horloge/ratio
        setStateBuzzer();
        sendMessage(messagesBasket.getMessage18(true, getWatchDisplay(), stateBuzzer, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, hideZeroUnderTen));
        // Trame score
        sendMessage(messagesBasket.getMessage30(true, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest()));
        // Trame chrono violation
        sendMessage(messagesBasket.getMessage50(true, stateBuzzerPossession));
        // Trame timeout
        sendMessage(messagesBasket.getMessage19(!chronoTimeOutHome && !chronoTimeOutGuest, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), timeOutTeam));
    }

    /**
     * Clock frame message11 is forced when setStateBuzzer asks, and is otherwise sent on demand
     * while the main, before-game or inter-period chrono runs. Penalty frames 12 and 13 go for
     * each side that has penalty data. The shootout and penalty frames 14, 15 and 17 need both
     * sides.
     */
    private void sendChronoIceHockey() {
        // CHRONO PRINCIPAL / BEFOREGAME
        boolean envoiForce = setStateBuzzer();
        if (envoiForce) {
            sendMessage(messagesIceHockey.getMessage11(true, getWatchDisplay(), stateBuzzer, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
        }
        // Sur demande
        if (chronoPrincipalRunning || chronoBeforeGameRunning) {
            if (!envoiForce) {
                sendMessage(messagesIceHockey.getMessage11(false, getWatchDisplay(), stateBuzzer, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
            }
            // Trame penalty home
            if (penaltiesEventHome != null) {
                sendMessage(messagesIceHockey.getMessage12(false, penaltiesEventHome));
            }
            // Trame penalty guest
            if (penaltiesEventGuest != null) {
                sendMessage(messagesIceHockey.getMessage13(false, penaltiesEventGuest));
            }
            if (penaltiesEventGuest != null && penaltiesEventHome != null) {
                // Trame shootout
                sendMessage(messagesIceHockey.getMessage14(false, penaltiesEventHome, penaltiesEventGuest));
                sendMessage(messagesIceHockey.getMessage15(penaltiesEventHome, penaltiesEventGuest));
                sendMessage(messagesIceHockey.getMessage17(false, penaltiesEventHome, penaltiesEventGuest));
            }
        }
        // Sur demande
        if (chronoInterPeriodRunning) {
            if (!envoiForce) {
                sendMessage(messagesIceHockey.getMessage11(false, getWatchDisplay(), stateBuzzer, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
            }
        }
        if (chronoTimeOutGuest || chronoTimeOutHome) {
            sendMessage(messagesIceHockey.getMessage16(false, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), timeOutTeam));
        }
    }

    /**
     * Full hockey refresh. Unlike the chrono path, penalty frames 12 and 13 are sent only when
     * both sides' penalty data exist, because they are grouped with the frames that need both.
     */
    private void sendDataIceHockey() {
        // Acyclique
        // Trame horloge/period
        setStateBuzzer();
        sendMessage(messagesIceHockey.getMessage11(true, getWatchDisplay(), stateBuzzer, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
        // Trame penalty
        if (penaltiesEventGuest != null && penaltiesEventHome != null) {
            sendMessage(messagesIceHockey.getMessage12(true, penaltiesEventHome));
            sendMessage(messagesIceHockey.getMessage13(true, penaltiesEventGuest));
            // Trame shoutOut
            sendMessage(messagesIceHockey.getMessage14(true, penaltiesEventHome, penaltiesEventGuest));
            // Le shoutOut
            sendMessage(messagesIceHockey.getMessage15(penaltiesEventHome, penaltiesEventGuest));
            // Trame penalty
            sendMessage(messagesIceHockey.getMessage17(true, penaltiesEventHome, penaltiesEventGuest));
        }
        // Trame timeout
        sendMessage(messagesIceHockey.getMessage16(!chronoTimeOutHome && !chronoTimeOutGuest, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), timeOutTeam));
    }

    /**
     * Handball follows the hockey pattern: a forced message01 when setStateBuzzer asks, otherwise
     * on-demand message01 while a chrono runs. Penalty frame message03 is sent every tick while
     * the main or before-game chrono runs.
     */
    private void sendChronoHandball() {
        // CHRONO PRINCIPAL / Pause Entre Mi temps / CHRONO TIMEOUT / CHRONO BEFOREGAME
        boolean envoiForce = setStateBuzzer();
        // Trame horloge/period
        if (envoiForce) {
            sendMessage(messagesHandball.getMessage01(true, getWatchDisplay(), stateBuzzer, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
        }
        // Sur demande
        if (chronoPrincipalRunning || chronoBeforeGameRunning) {
            if (!envoiForce) {
                sendMessage(messagesHandball.getMessage01(false, getWatchDisplay(), stateBuzzer, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
            }
            // Sur demande
            sendMessage(messagesHandball.getMessage03(false, penaltiesEventHome, penaltiesEventGuest));
        }
        // Sur demande
        if (chronoInterPeriodRunning) {
            if (!envoiForce) {
                sendMessage(messagesHandball.getMessage01(false, getWatchDisplay(), stateBuzzer, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
            }
        }
        if (chronoTimeOutGuest || chronoTimeOutHome) {
            sendMessage(messagesHandball.getMessage04(false, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), timeOutTeam));
        }
    }

    /**
     * Here message01 carries envoiForce instead of true, so it is flagged as forced only when
     * setStateBuzzer asks. Score frame message02 is sent with false, and penalty frame message03
     * with true.
     */
    private void sendDataHandball() {
        // Acyclique
        // Trame horloge/period
        boolean envoiForce = setStateBuzzer();
        sendMessage(messagesHandball.getMessage01(envoiForce, getWatchDisplay(), stateBuzzer, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
        // Trame score
        sendMessage(messagesHandball.getMessage02(false, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest()));
        // Trame penalty
        sendMessage(messagesHandball.getMessage03(true, penaltiesEventHome, penaltiesEventGuest));
        // Trame timeout
        sendMessage(messagesHandball.getMessage04(!chronoTimeOutHome && !chronoTimeOutGuest, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), timeOutTeam));
    }

    /**
     * Exactly one message10 at most per tick: the forced one when setStateBuzzer asks, otherwise a
     * normal one while the main or before-game chrono runs or the inter-period time is displayed.
     */
    private void sendChrono2000() {
        // CHRONO PRINCIPAL BEFOREGAME INTERPERIOD
        boolean envoiForce = setStateBuzzer();
        // Sur demande
        if (envoiForce) {
            sendMessage(messages2000.getMessage10(true, getWatchDisplay(), SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
        }
        if ((chronoPrincipalRunning || chronoBeforeGameRunning || chronoInterPeriodDisplay) && !envoiForce) {
            // Trame horloge
            sendMessage(messages2000.getMessage10(false, getWatchDisplay(), SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
        }
    }

    /**
     * No setStateBuzzer call here, because message10 takes no buzzer state and the frame is always
     * forced.
     */
    private void sendData2000() {
        // Acyclique
        sendMessage(messages2000.getMessage10(true, getWatchDisplay(), SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
    }

    /**
     * Volleyball sends the current-point frame message07 on every tenth-second tick, with the set
     * time from getWatchDisplaySet. The sets-score frame message06 is added only while
     * chronoTimeOut is set.
     */
    private void sendChronoVolleyball() {
        // CHRONO TIMEOUT / SET BEFOREGAME
        boolean envoiForce = setStateBuzzer();
        // Trame score (point en cours)
        sendMessage(messagesVolley.getMessage07(envoiForce, teamService, getWatchDisplaySet(), stateBuzzer));
        // Sur demande
        if (chronoTimeOut) {
            sendMessage(messagesVolley.getMessage06(envoiForce, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), teamService, getWatchDisplaySet(), stateBuzzer));
        }
    }

    /**
     * Full volleyball refresh: the set-score, current-point and per-set list frames, all using the
     * same envoiForce from a single setStateBuzzer call.
     */
    private void sendDataVolleyball() {
        // Acyclique
        // Trame score (points sets)
        boolean envoiForce = setStateBuzzer();
        sendMessage(messagesVolley.getMessage06(envoiForce, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), teamService, getWatchDisplaySet(), stateBuzzer));
        // Trame score (point en cours)
        sendMessage(messagesVolley.getMessage07(envoiForce, teamService, getWatchDisplaySet(), stateBuzzer));
        // Trame sets
        sendMessage(messagesVolley.getMessage08(SessionBoxPro.getInstance().getListSetGame()));
    }

    /**
     * Sends message45 only when the main clock or the before-game clock is displayed but stopped.
     * Running clocks are already sent every tenth second by sendChronoFutsal, so this refresh only
     * keeps a frozen display up to date.
     */
    private void sendDataFutsal() {
        // Acyclique
        boolean envoiForce = setStateBuzzer();
        // Trame message et horloge365
        if ((!chronoPrincipalRunning && chronoPrincipalDisplay) || (!chronoBeforeGameRunning && chronoBeforeGameDisplay)) {
            sendMessage(messagesFutsal.getMessage45(envoiForce, getWatchDisplay(), stateBuzzer, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest()));
        }
    }

    /**
     * Forced message45 when setStateBuzzer asks, otherwise a normal one while a chrono runs or the
     * inter-period time is displayed, never both in one tick.
     */
    private void sendChronoFutsal() {
        // CHRONO PRINCIPAL /CHRONO BEFOREGAME/ INTERPERIOD
        boolean envoiForce = setStateBuzzer();
        // Trame message et horloge365
        if (envoiForce) {
            sendMessage(messagesFutsal.getMessage45(true, getWatchDisplay(), stateBuzzer, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest()));
        }
        // Sur demande
        if (chronoPrincipalRunning || chronoBeforeGameRunning || chronoInterPeriodDisplay) {
            if (!envoiForce) {
                sendMessage(messagesFutsal.getMessage45(false, getWatchDisplay(), stateBuzzer, SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest()));
            }
        }
    }

    /**
     * The only path for tennis frames, since the chrono task has no tennis case. setStateBuzzer is
     * still called for its side effect on buzzer state, and its result is not used.
     */
    private void sendDataTennis() {
        // Acyclique
        setStateBuzzer();
        sendMessage(messagesTennis.getMessage26(SessionBoxPro.getInstance().getTeamGameHome(), SessionBoxPro.getInstance().getTeamGameGuest(), teamService));
        // Trame sets
        sendMessage(messagesTennis.getMessage27(SessionBoxPro.getInstance().getListSetGame()));
    }

    /**
     * The forced frame is sent even if getWatchDisplaySet returns null. The normal frame is sent
     * only when a set time exists, so without a running interval clock only forced frames go out.
     */
    private void sendChronoBadminton() {
        // CHRONO INTERVALLE DE POINT /BEFOREGAME
        boolean envoiForce = setStateBuzzer();
        // Trame horloge regressive en secondes
        if (envoiForce) {
            sendMessage(messagesBadminton.getMessage42(true, teamService, getWatchDisplaySet()));
        }
        if (!envoiForce) {
            if (getWatchDisplaySet() != null) {
                sendMessage(messagesBadminton.getMessage42(false, teamService, getWatchDisplaySet()));
            }
        }
    }

    /**
     * Full badminton refresh: the winning-point frame message41 built from maxPoint, the countdown
     * frame message42, and the points of every game from the session set list.
     */
    private void sendDataBadminton() {
        // Acyclique
        boolean envoiForce = setStateBuzzer();
        // Trame point gagnant et score sur points de la manche
        sendMessage(messagesBadminton.getMessage41(maxPoint, teamService, getWatchDisplaySet()));
        // Trame horloge regressive en secondes
        sendMessage(messagesBadminton.getMessage42(envoiForce, teamService, getWatchDisplaySet()));
        // Trame points pour toutes les manches
        sendMessage(messagesBadminton.getMessage43(SessionBoxPro.getInstance().getListSetGame()));
    }

    /**
     * Table tennis sends the clock frame message22 on every tenth-second tick, with envoiForce
     * passed to the builder.
     */
    private void sendChronoTableTennis() {
        // CHRONO SERVICE /BEFOREGAME
        boolean envoiForce = setStateBuzzer();
        // Trame horloge + remise à zero
        sendMessage(messagesTableTennis.getMessage22(envoiForce, teamService));
    }

    /**
     * Full table-tennis refresh: the service frame message21, the clock frame message22 with the
     * current force flag, and the per-set points frame message23.
     */
    private void sendDataTableTennis() {
        // Acyclique
        boolean envoiForce = setStateBuzzer();
        // Trame point service
        sendMessage(messagesTableTennis.getMessage21(teamService));
        // horloge + remise à zero
        sendMessage(messagesTableTennis.getMessage22(envoiForce, teamService));
        // Trame points sets
        sendMessage(messagesTableTennis.getMessage23(SessionBoxPro.getInstance().getListSetGame()));
    }

    /**
     * Every send method funnels through here. A null result from a builder is dropped, so callers
     * need no check, and connexionMoxa receives messages from the three timer threads in the order
     * they are produced.
     */
    private void sendMessage(Message message) {
        if (message != null) {
            connexionMoxa.sendMessage(message);
        }
    }

}
