/*
 * Pushes scoreboard state for the current sport over connexionMoxa, driven by three
 * java.util.Timer threads that startTimer creates and stopTimerTask tears down. A tenth-second
 * task sends light clock updates, a ten-second task resends the full state, and a one-second task
 * clears the basket last-fault display. Each tick re-reads the sport from SessionProtocol and
 * dispatches to a per-sport pair of private senders that build frames with the matching Messages*
 * builder. Those senders read clock flags, buzzer state and penalty or time-out data held by the
 * parent class, so that state is read from timer threads. Every frame passes through sendMessage,
 * which drops null results.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix;

import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.badminton.MessagesBadminton;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.basketball.MessagesBasket;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.futsal.MessagesFutsal;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.handball.MessagesHandball;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.icehockey.MessagesIceHockey;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.sport2000.Messages2000;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.tabletennis.MessagesTableTennis;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.tennis.MessagesTennis;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.volley.MessagesVolley;
import com.jalmerix.sport.pupitrebt7000.server.protocol.session.SessionProtocol;
import com.jalmerix.sport.pupitrebt7000.server.protocol.time.TimeProtocolManager;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.util.Timer;
import java.util.TimerTask;

public class ProtocolJalmerixSocketServiceImpl extends ProtocolJalmerixSocketFromEventAbs {

	/**
	 * Each Timer runs its tasks on its own background thread; new ones are created on every
	 * startTimer call, and stopTimerTask cancels them and sets them to null.
	 */
	private Timer timerChrono;
	private Timer timerData;
	private Timer timerLastFault;

	/**
	 * Tasks are kept in fields so startTimer can test them for null before scheduling; a cancelled
	 * TimerTask cannot be scheduled again, which is why stopTimerTask nulls them so fresh ones get
	 * built on the next start.
	 */
	private TimerTask timerTaskChrono;
	private TimerTask timerTaskData;
	private TimerTask timerTaskLastFault;

	/**
	 * Cré une nouvelle instance de {@code ProtocolJalmerixSocketServiceImpl}
	 */
	public ProtocolJalmerixSocketServiceImpl() {
		super();
		// logStackTrace is copied from the global Log only when protocol logging is active;
		// otherwise it keeps whatever value the parent constructor left.
		if (Log.protocol.ACTIVATE) {
			logStackTrace = Log.INSTANCE.isLogStackTrace();
		}

		// One builder per sport family, shared by the chrono and data tasks; several sports reuse
		// the same builder (for example FLOORBALL uses the ice hockey one and RUGBY, FOOTBALL and
		// BEACH_SOCCER use Messages2000).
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

	/** {@inheritDoc} */
	@Override
	protected void startTimer() {
		// The three timers are created before any sport check, so with no current sport they exist
		// but stay idle until stopTimerTask cancels them.
		timerChrono = new Timer("Protocol_TimerChrono");
		timerData = new Timer("Protocol_TimerData");
		timerLastFault = new Timer("Protocol_TimerLastFault");

		// Timer pour l'envoi des données
		if (timerTaskChrono == null && SessionProtocol.getInstance().getCurrentSport() != null) {
			timerTaskChrono = new TimerTask() {
				@Override
				public void run() {
					// The sport is read again on every tick, so switching sport changes which
					// frames are sent without restarting the timers; TENNIS and any sport without
					// a case send nothing at this rate.
					final EnumSport currentSport = SessionProtocol.getInstance().getCurrentSport();

					if (currentSport != null) {
						switch (currentSport) {
							case BASKETBALL:
							case BASKET_3X3:
								sendChronoBasket();
								break;
							case HANDBALL:
								sendChronoHandball();
								break;
							case HOCKEY_SUR_GLACE:
							case FLOORBALL:
								sendChronoIceHockey();
								break;
							case RUGBY:
							case FOOTBALL:
							case BEACH_SOCCER:
								sendChrono2000();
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
					}
				}
			};

			if (timerChrono != null) {
				// First run is immediate (delay 0), then once per TENTH_SECOND; with fixed-rate
				// scheduling, runs delayed by a slow send are executed back to back to catch up.
				timerChrono.scheduleAtFixedRate(timerTaskChrono, 0, EnumTime.TENTH_SECOND.getTime());
			}
		}

		// Timer pour l'envoi périodique des données complètes
		if (timerTaskData == null && SessionProtocol.getInstance().getCurrentSport() != null) {

			// Unlike the chrono task, this one separates BASKETBALL from BASKET_3X3 and includes
			// TENNIS, because their full frames differ.
			timerTaskData = new TimerTask() {

				@Override
				public void run() {
					final EnumSport currentSport = SessionProtocol.getInstance().getCurrentSport();

					if (currentSport != null) {
						switch (currentSport) {
							case BASKETBALL:
								sendDataBasket();
								break;
							case BASKET_3X3:
								sendDataBasket3x3();
								break;
							case HANDBALL:
								sendDataHandball();
								break;
							case HOCKEY_SUR_GLACE:
							case FLOORBALL:
								sendDataIceHockey();
								break;
							case RUGBY:
							case FOOTBALL:
							case BEACH_SOCCER:
								sendData2000();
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
			// Full state is resent every ten SECOND units, so a display that missed incremental
			// updates realigns within that period.
			timerData.scheduleAtFixedRate(timerTaskData, 0, 10 * EnumTime.SECOND.getTime());
		}

		// Effacement de la dernière faute basket après 10 secondes
		if (timerTaskLastFault == null) {

			// This task is scheduled whatever the sport is; the sport test happens inside run on
			// every tick.
			timerTaskLastFault = new TimerTask() {

				@Override
				public void run() {
					// Example: if timeLastFault is 50000 and the server reference reaches 61000,
					// the gap of 11000 is more than ten SECOND units when SECOND is 1000, so both
					// teams' last-fault fields are cleared.
					if ((EnumSport.BASKETBALL.equals(SessionProtocol.getInstance().getCurrentSport())
							|| EnumSport.BASKET_3X3.equals(SessionProtocol.getInstance().getCurrentSport()))
							&& timeLastFault > 0
							&& TimeProtocolManager.INSTANCE.getServerReferenceMillis() - timeLastFault > 10 * EnumTime.SECOND.getTime()) {
						// Message 31 is sent once for HOME and once for GUEST, each with -1 in
						// place of a player value.
						sendMessage(MessagesBasket.getMessage31(SessionProtocol.getInstance().getTeamGameHome(),
								SessionProtocol.getInstance().getTeamGameGuest(), EnumTypeTeam.HOME, -1));
						sendMessage(MessagesBasket.getMessage31(SessionProtocol.getInstance().getTeamGameHome(),
								SessionProtocol.getInstance().getTeamGameGuest(), EnumTypeTeam.GUEST, -1));
						// Resetting to zero stops further clears, because the test requires
						// timeLastFault above zero; the clear fires again only after a new fault
						// sets it.
						timeLastFault = 0L;
					}
				}
			};
			timerLastFault.scheduleAtFixedRate(timerTaskLastFault, 0, EnumTime.SECOND.getTime());
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void stopTimerTask() {

		// Each task is cancelled before its timer, and every reference is nulled so that
		// startTimer's null checks rebuild the tasks on the next start.
		if (timerTaskChrono != null) {
			timerTaskChrono.cancel();
			timerTaskChrono = null;
		}

		if (timerChrono != null) {
			timerChrono.cancel();
			timerChrono = null;
		}

		if (timerTaskData != null) {
			timerTaskData.cancel();
			timerTaskData = null;
		}

		if (timerData != null) {
			timerData.cancel();
			timerData = null;
		}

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
	 * Envoi des données chonomètres basket
	 *
	 */
	private void sendChronoBasket() {
		// Tracked apart from sendForceChrono because the possession buzzer has its own state and
		// its own full-frame trigger.
		boolean sendForcePoss;
		// setStateBuzzer refreshes stateBuzzer, and its true result is used here to send the main
		// clock frame in full (first argument true).
		final boolean sendForceChrono = setStateBuzzer();
		if (sendForceChrono) {
			sendMessage(messagesBasket.getMessage18(true, getWatchDisplay(), stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(),
					SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, hideZeroUnderTen));
		}

		sendForcePoss = setStateBuzzerPossession();

		// The B_GAMING entry may be missing from the map, hence the null check; while that chrono
		// is active and started, possession frame 50 is sent in full on every tick.
		final ChronoEvent chronoGaming = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("B_GAMING");
		if (sendForcePoss || ((chronoGaming != null) && EnumChronoActive.ACTIVATE.equals(chronoGaming.getActive()) && chronoGaming.isStarted())) {
			sendMessage(messagesBasket.getMessage50(true, stateBuzzerPossession));
		}

		// Light clock frames go out only while the main or pre-game clock runs or the inter-period
		// value is shown; the inner test avoids a second frame 18 when the forced one was already
		// sent this tick.
		if (chronoPrincipalRunning || chronoBeforeGameRunning || chronoInterPeriodDisplay) {
			if (!sendForceChrono) {
				sendMessage(messagesBasket.getMessage18(false, getWatchDisplay(), stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(),
						SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, hideZeroUnderTen));
			}

			if (chronoPrincipalRunning) {
				// Frame 36 carries the same watch value and is sent only while the main clock
				// runs, marked forced when frame 18 was.
				sendMessage(messagesBasket.getMessage36(sendForceChrono, getWatchDisplay(), hideZeroUnderTen));
			}

		}

		// Skipped when the possession buzzer already forced a full frame 50 this tick.
		if (chronoPossessionRunning && !sendForcePoss) {
			sendMessage(messagesBasket.getMessage50(false, stateBuzzerPossession));
		}

		// Time-out frames are sent every tenth second while either team's time-out clock runs.
		if (chronoTimeOutGuest || chronoTimeOutHome) {
			sendMessage(messagesBasket.getMessage19(false, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(),
					timeOutTeam));
		}
	}

	/**
	 * Envoi des infos Basket
	 */
	private void sendDataBasket() {
		// setStateBuzzer is called only to refresh stateBuzzer; its result is ignored because
		// every frame here is sent in full.
		setStateBuzzer();
		sendMessage(messagesBasket.getMessage18(true, getWatchDisplay(), stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(),
				SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, hideZeroUnderTen));
		sendMessage(messagesBasket.getMessage30(true, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest()));
		sendMessage(messagesBasket.getMessage50(true, stateBuzzerPossession));
		sendMessage(messagesBasket.getMessage33());
		sendMessage(messagesBasket.getMessage34());
		// Frame 19 is forced only when no time-out runs, since during a time-out the chrono task
		// is already sending it every tick.
		sendMessage(messagesBasket.getMessage19(!chronoTimeOutHome && !chronoTimeOutGuest, SessionProtocol.getInstance().getTeamGameHome(),
				SessionProtocol.getInstance().getTeamGameGuest(), timeOutTeam));
	}

	/**
	 * Envoi des infos Basket 3x3
	 */
	private void sendDataBasket3x3() {
		// Same sequence as sendDataBasket without frames 33 and 34.
		setStateBuzzer();
		sendMessage(messagesBasket.getMessage18(true, getWatchDisplay(), stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(),
				SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, hideZeroUnderTen));
		sendMessage(messagesBasket.getMessage30(true, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest()));
		sendMessage(messagesBasket.getMessage50(true, stateBuzzerPossession));
		sendMessage(messagesBasket.getMessage19(!chronoTimeOutHome && !chronoTimeOutGuest, SessionProtocol.getInstance().getTeamGameHome(),
				SessionProtocol.getInstance().getTeamGameGuest(), timeOutTeam));
	}

	/**
	 * Envoi des données chonomètres Ice Hoky
	 *
	 */
	private void sendChronoIceHockey() {
		// Follows the basket pattern: a forced full frame 11 when setStateBuzzer asks for one,
		// otherwise light frames while clocks run.
		final boolean sendForce = setStateBuzzer();

		if (sendForce) {
			sendMessage(messagesIceHockey.getMessage11(true, getWatchDisplay(), stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(),
					SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
		}

		if (chronoPrincipalRunning || chronoBeforeGameRunning) {
			if (!sendForce) {
				sendMessage(messagesIceHockey.getMessage11(false, getWatchDisplay(), stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(),
						SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
			}

			// Penalty frames 12 to 15 are sent only when both teams' penalty events are present.
			if ((penaltiesEventGuest != null) && (penaltiesEventHome != null)) {
				sendMessage(messagesIceHockey.getMessage12(false, penaltiesEventHome));
				sendMessage(messagesIceHockey.getMessage13(false, penaltiesEventGuest));
				sendMessage(messagesIceHockey.getMessage14(false, penaltiesEventHome, penaltiesEventGuest));
				sendMessage(messagesIceHockey.getMessage15(penaltiesEventHome, penaltiesEventGuest));
			}
		}

		// Inter-period clock updates, skipped when the forced frame 11 already went out this tick.
		if (chronoInterPeriodRunning && !sendForce) {
			sendMessage(messagesIceHockey.getMessage11(false, getWatchDisplay(), stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(),
					SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
		}

		// Time-out frame 16 is sent every tick while either team's time-out clock runs.
		if (chronoTimeOutGuest || chronoTimeOutHome) {
			sendMessage(messagesIceHockey.getMessage16(false, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(),
					timeOutTeam));
		}
	}

	/**
	 * Envoi des infos Ice Hoky
	 */
	private void sendDataIceHockey() {
		setStateBuzzer();
		sendMessage(messagesIceHockey.getMessage11(true, getWatchDisplay(), stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(),
				SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));

		// In the full resend, penalty frames 12 to 14 are marked forced, under the same rule that
		// both penalty events must be present.
		if ((penaltiesEventGuest != null) && (penaltiesEventHome != null)) {
			sendMessage(messagesIceHockey.getMessage12(true, penaltiesEventHome));
			sendMessage(messagesIceHockey.getMessage13(true, penaltiesEventGuest));
			sendMessage(messagesIceHockey.getMessage14(true, penaltiesEventHome, penaltiesEventGuest));
			sendMessage(messagesIceHockey.getMessage15(penaltiesEventHome, penaltiesEventGuest));
		}

		// Frame 16 is forced only when no time-out clock runs, as in the basket data path.
		sendMessage(messagesIceHockey.getMessage16(!chronoTimeOutHome && !chronoTimeOutGuest, SessionProtocol.getInstance().getTeamGameHome(),
				SessionProtocol.getInstance().getTeamGameGuest(), timeOutTeam));
	}

	/**
	 * Envoi des données chonomètres Handball
	 *
	 */
	private void sendChronoHandball() {
		final boolean sendForce = setStateBuzzer();

		if (sendForce) {
			sendMessage(messagesHandball.getMessage01(true, getWatchDisplay(), stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(),
					SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
		}

		if (chronoPrincipalRunning || chronoBeforeGameRunning) {
			if (!sendForce) {
				sendMessage(messagesHandball.getMessage01(false, getWatchDisplay(), stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(),
						SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
			}
			// Penalty frame 03 is sent as a light update with every clock tick while the main or
			// pre-game clock runs.
			sendMessage(messagesHandball.getMessage03(false, penaltiesEventHome, penaltiesEventGuest));
		}

		if (chronoInterPeriodRunning && !sendForce) {
			sendMessage(messagesHandball.getMessage01(false, getWatchDisplay(), stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(),
					SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
		}

		if (chronoTimeOutGuest || chronoTimeOutHome) {
			sendMessage(messagesHandball.getMessage04(false, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(),
					timeOutTeam));
		}
	}

	/**
	 * Envoi des infos Handball
	 */
	private void sendDataHandball() {
		// Unlike the basket data path, frame 01 takes the force flag from setStateBuzzer instead
		// of always true.
		final boolean sendForce = setStateBuzzer();
		sendMessage(messagesHandball.getMessage01(sendForce, getWatchDisplay(), stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(),
				SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
		// Frame 02 is sent unforced, while penalties (03) are forced.
		sendMessage(messagesHandball.getMessage02(false, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest()));
		sendMessage(messagesHandball.getMessage03(true, penaltiesEventHome, penaltiesEventGuest));
		sendMessage(messagesHandball.getMessage04(!chronoTimeOutHome && !chronoTimeOutGuest, SessionProtocol.getInstance().getTeamGameHome(),
				SessionProtocol.getInstance().getTeamGameGuest(), timeOutTeam));
	}

	/**
	 * Envoi des données chonomètre 2000
	 *
	 */
	private void sendChrono2000() {
		// Frame 10 takes no buzzer state; setStateBuzzer is used here only to decide whether to
		// send a forced frame.
		final boolean sendForce = setStateBuzzer();
		if (sendForce) {
			sendMessage(messages2000.getMessage10(true, getWatchDisplay(), SessionProtocol.getInstance().getTeamGameHome(),
					SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
		}
		// A light frame is sent only when no forced one went out and a clock runs or the
		// inter-period value is shown.
		if ((chronoPrincipalRunning || chronoBeforeGameRunning || chronoInterPeriodDisplay) && !sendForce) {
			sendMessage(messages2000.getMessage10(false, getWatchDisplay(), SessionProtocol.getInstance().getTeamGameHome(),
					SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
		}
	}

	/**
	 * Envoi des infos 2000
	 */
	private void sendData2000() {
		// Only frame 10, always forced; setStateBuzzer is not called on this path.
		sendMessage(messages2000.getMessage10(true, getWatchDisplay(), SessionProtocol.getInstance().getTeamGameHome(),
				SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
	}

	/**
	 * Envoi des données chrono volleyball
	 *
	 */
	private void sendChronoVolleyball() {
		final boolean sendForce = setStateBuzzer();
		// Frame 07 goes out on every tick, whatever the clock state, carrying the serving team and
		// the set display.
		sendMessage(messagesVolley.getMessage07(sendForce, teamService, getWatchDisplaySet(), stateBuzzer));
		// Frame 06 is added only during a time-out so the time-out value refreshes at chrono rate.
		if (chronoTimeOut) {
			sendMessage(messagesVolley.getMessage06(sendForce, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance()
					.getTeamGameGuest(), teamService, getWatchDisplaySet(), stateBuzzer));
		}
	}

	/**
	 * Envoi des données volleyball
	 *
	 */
	private void sendDataVolleyball() {
		final boolean sendForce = setStateBuzzer();
		sendMessage(messagesVolley.getMessage06(sendForce, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(),
				teamService, getWatchDisplaySet(), stateBuzzer));
		sendMessage(messagesVolley.getMessage07(sendForce, teamService, getWatchDisplaySet(), stateBuzzer));
		// Frame 08 carries the list of set scores from the session.
		sendMessage(messagesVolley.getMessage08(SessionProtocol.getInstance().getListSetGame()));
	}

	/**
	 * Envoi des données Futsal
	 *
	 */
	private void sendDataFutsal() {
		final boolean sendForce = setStateBuzzer();
		// Sent only while a clock is stopped but still displayed; running clocks are already
		// covered every tenth second by sendChronoFutsal.
		if ((!chronoPrincipalRunning && chronoPrincipalDisplay) || (!chronoBeforeGameRunning && chronoBeforeGameDisplay)) {
			sendMessage(messagesFutsal.getMessage45(sendForce, getWatchDisplay(), stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(),
					SessionProtocol.getInstance().getTeamGameGuest()));
		}
	}

	/**
	 * Envoi des données chrono Futsal
	 *
	 */
	private void sendChronoFutsal() {
		final boolean sendForce = setStateBuzzer();

		if (sendForce) {
			sendMessage(messagesFutsal.getMessage45(true, getWatchDisplay(), stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(),
					SessionProtocol.getInstance().getTeamGameGuest()));
		}
		// Light frame 45 is sent only when no forced one went out and a clock runs or the
		// inter-period value is shown.
		if ((chronoPrincipalRunning || chronoBeforeGameRunning || chronoInterPeriodDisplay) && !sendForce) {
			sendMessage(messagesFutsal.getMessage45(false, getWatchDisplay(), stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(),
					SessionProtocol.getInstance().getTeamGameGuest()));
		}
	}

	/**
	 * Envoie des données Tennis
	 */
	private void sendDataTennis() {
		// Tennis has no case in the chrono task, so this ten-second resend is the only time tennis
		// frames are sent.
		setStateBuzzer();
		sendMessage(messagesTennis.getMessage26(SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), teamService));
		sendMessage(messagesTennis.getMessage27(SessionProtocol.getInstance().getListSetGame()));
	}

	/**
	 * Envoie des données chrono du Badminton
	 */
	private void sendChronoBadminton() {
		final boolean sendForce = setStateBuzzer();
		if (sendForce) {
			sendMessage(messagesBadminton.getMessage42(true, teamService, getWatchDisplaySet()));
		}
		// Without a forced send, frame 42 goes out only when a set display value exists.
		if (!sendForce && (getWatchDisplaySet() != null)) {
			sendMessage(messagesBadminton.getMessage42(false, teamService, getWatchDisplaySet()));
		}
	}

	/**
	 * Envoie des données Badminton
	 */
	private void sendDataBadminton() {
		final boolean sendForce = setStateBuzzer();

		// Frame 41 also carries maxPoint.
		sendMessage(messagesBadminton.getMessage41(maxPoint, teamService, getWatchDisplaySet()));
		sendMessage(messagesBadminton.getMessage42(sendForce, teamService, getWatchDisplaySet()));
		sendMessage(messagesBadminton.getMessage43(SessionProtocol.getInstance().getListSetGame()));
	}

	/**
	 * Envoie des données chrono du TableTennis
	 */
	private void sendChronoTableTennis() {
		final boolean sendForce = setStateBuzzer();
		// Frame 22 is sent on every tick with the serving team, forced when setStateBuzzer asks
		// for it.
		sendMessage(messagesTableTennis.getMessage22(sendForce, teamService));
	}

	/**
	 * Envoie des données TableTennis
	 */
	private void sendDataTableTennis() {
		final boolean sendForce = setStateBuzzer();

		sendMessage(messagesTableTennis.getMessage21(teamService));
		sendMessage(messagesTableTennis.getMessage22(sendForce, teamService));
		// Frame 23 carries the set score list, as frame 08 does for volleyball.
		sendMessage(messagesTableTennis.getMessage23(SessionProtocol.getInstance().getListSetGame()));
	}

	/**
	 * Envoi unitaire des messages
	 *
	 * @param message message à envoyer, ignoré si null
	 */
	private void sendMessage(final Message message) {
		// Builders may return null, and those frames are skipped here, so callers can pass any
		// builder result straight through.
		if (message != null) {
			connexionMoxa.sendMessage(message);
		}
	}
}
