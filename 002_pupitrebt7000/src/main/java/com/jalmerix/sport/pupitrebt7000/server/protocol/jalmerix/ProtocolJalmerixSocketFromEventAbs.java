/*
 * Turns application events into display messages for the scoreboard link and sends each non-null
 * one over the connexion held by the parent class. eventReceived switches on the event kind and
 * updates shared match state, both in this object (chrono running flags, buzzer state, time-out
 * team, service team, latest penalties, set point limit) and in the SessionProtocol singleton
 * (teams, sport, set list). It then picks the message builder of the current sport and sends the
 * result. The start-of-game messages come from startgame, which runs through endStartNewGame or on
 * a PERIOD_EVENT once the starting state is END_OF_START_NEW_GAME. Subclasses supply startTimer
 * and stopTimerTask, which this class calls when a game finishes its start sequence or a match is
 * quit.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix;

import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message20;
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
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalType;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.DateTimeEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.KlaxonEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SportEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.button.ButtonsStateEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.fault.LastFaultEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.PeriodEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StartingGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StateOfGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.DataEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.PlayerEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.PlayersEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty.PenaltiesEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.set.SetEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.set.SetListEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.set.SetTeamWithServiceEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.timeout.TimeOutEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.utils.ToolsDate;

import java.util.Date;

/**
 * Abstract class for messages which are sent server to client (Jalmerix) on connexion Moxa
 */
abstract class ProtocolJalmerixSocketFromEventAbs extends ProtocolJalmerixGenericAbs {

	// Setting to know or not the stack trace is printed
	boolean logStackTrace = false;

	// Display chrono runs flags
	boolean chronoPrincipalRunning;		// Chronometer from match covering the playing time of the game.
	/**
	 * Copied from the started state of the "POSSES" entry in the protocol service's chrono map,
	 * and only when a chrono event names that chrono. START_LOADING clears it.
	 */
	boolean chronoPossessionRunning;	// Chronometer for possession time
	/**
	 * This flag and the guest flag below each change only on an event for their own chrono. Their
	 * OR is stored in chronoTimeOut on every chrono event, so a timeout counts as active while
	 * either team's timeout chrono is started.
	 */
	boolean chronoTimeOutHome;			// Chronometer for time out of home team
	boolean chronoTimeOutGuest;			// Chronometer for time out of guest team
	/**
	 * Refreshed from the "AV-MATCH" map entry on chrono events whenever a display flag is set.
	 * BUTTONS_STATE_EVENT also sets it directly.
	 */
	boolean chronoBeforeGameRunning;	// Chronometer for countdown before the start of the game
	boolean chronoInterPeriodRunning;	// Chronometer for countdown between periods

	// Time out team indication
	EnumTypeTeam timeOutTeam;			// EnumTypeTeam.HOME for a "time out" from the home team or
										// EnumTypeTeam.GUEST for a "time out" from the guest team.

	// Service team
	EnumTypeTeam teamService = EnumTypeTeam.HOME;
										// EnumTypeTeam.HOME for service to the home team, or
										// EnumTypeTeam.GUEST for service to the guest team

	// Game duration to display and phase information
	boolean prolongation;				// Game is in prolongation when "true"

	// Start of game parameters
	int maxPoint;						// Maximum points  in a set reached
										// 		When that number is reached then the set is ended

	// Values for basketball
	long timeLastFault;					// Time of last player fault

	// Penalties information for Ice hockey and/or handball games
	PenaltiesEvent penaltiesEventHome;	// Penalties information for home team
	/**
	 * The handball builder receives both references even while one is still null. The ice hockey
	 * path checks each reference before using it.
	 */
	PenaltiesEvent penaltiesEventGuest;	// Penalties information for guest team
										// Object is null until a penalties event is received for that team


	/*
	 * Objects characteristic for each sport.
	 *
	 * Each sport has a class which contains all the methods to code messages
	 * to send to the moxa for display.
	 */
	MessagesBasket messagesBasket;
	/**
	 * Every builder is read without a null check in eventReceived and in the start methods, and
	 * this class never assigns one. Each must be set before the first event for its sport arrives.
	 */
	MessagesHandball messagesHandball;
	MessagesIceHockey messagesIceHockey;
	Messages2000 messages2000;
	MessagesVolley messagesVolley;
	MessagesFutsal messagesFutsal;
	MessagesTennis messagesTennis;
	MessagesBadminton messagesBadminton;
	MessagesTableTennis messagesTableTennis;

	/*
	 * Parameter: boolean to confirm to display the seconds when less than 60 seconds.
	 *
	 * 	"false" indicates that seconds are not show
	 * 	"true" indicates that seconds are shown when less than 60 seconds
	 *
	 * 	These parameters are initialized by a call to the method "checkConfig".
	 */
	boolean lastMinuteInThenSecond;

	/*
	 * Parameter: boolean to confirm to hide zero's under ten seconds.
	 */
	boolean hideZeroUnderTen;			// Used for basketball for whether to hide zeros under ten.


	/**
	 * Called by endStartNewGame after the start messages are sent and before the configuration is
	 * read.
	 */
	protected abstract void startTimer();
	/**
	 * Called when a QUIT_MATCH state arrives and through stopTimerChrono.
	 */
	protected abstract void stopTimerTask();

	/**
	 * Method to send to the moxa the contents of an "Event" "Message" object.
	 * @param message Message	to send
	 */
	private void sendMessageFromEvent(Message message) {
		// A null message is skipped, so a builder result of null leads to no send and no error.
		if (message != null)
			connexionMoxa.sendMessage(message);
	}

	/*
	 * Methode pour recevoir les messages
	 */
	@Override
	public void eventReceived(Event event) {

		// Each case casts the event to the concrete class that matches its kind. An event whose
		// reported kind does not match its class throws ClassCastException here.
		switch (event.getEnumEvent()) {
		// New chronometer received
		case CHRONO_EVENT:
			// Get the chrono event
			final ChronoEvent chronoEvent = (ChronoEvent) event;

			// The five display selectors change only for a chrono shown on the main display that
			// is being activated; any other chrono event leaves the current selection as it is.
			// For example, an "AV-MATCH" event with AFF_CHRONO_PRINCIPALE and ACTIVATE sets
			// chronoBeforeGameDisplay and clears the other four, while an activated chrono with an
			// unlisted name changes none of them.
			if (null != chronoEvent.getDisplay() && EnumDisplay.AFF_CHRONO_PRINCIPALE == chronoEvent.getDisplay() &&
					(EnumChronoActive.ACTIVATE.equals(chronoEvent.getActive()))) {

				// Match chronometer (Total time of the game)
				if ("TPS-JEU".equals(chronoEvent.getChronoName())) {
					// Each recognised name sets exactly one of the five display flags and clears
					// the rest, so the flags always act as mutually exclusive choices of which
					// chrono the display follows.
					chronoPrincipalDisplay = true;
					chronoBeforeGameDisplay = false;
					chronoInterPeriodDisplay = false;
					chronoInterSetDisplay = false;
					chronoInterGameDisplay = false;

					// Chronometer just before the game
				} else if ("AV-MATCH".equals(chronoEvent.getChronoName())) {
					chronoBeforeGameDisplay = true;
					chronoPrincipalDisplay = false;
					chronoInterPeriodDisplay = false;
					chronoInterSetDisplay = false;
					chronoInterGameDisplay = false;

					// Chronometer while between two periods.
				} else if ("INTER-PER".equals(chronoEvent.getChronoName())) {
					chronoInterPeriodDisplay = true;
					chronoPrincipalDisplay = false;
					chronoBeforeGameDisplay = false;
					chronoInterSetDisplay = false;
					chronoInterGameDisplay = false;

					// Chronometer time between games
				} else if ("INTER-GAM".equals(chronoEvent.getChronoName())) {
					chronoInterPeriodDisplay = false;
					chronoPrincipalDisplay = false;
					chronoBeforeGameDisplay = false;
					chronoInterSetDisplay = false;
					chronoInterGameDisplay = true;

					// Chronometer time between sets
				} else if ("INTER-SET".equals(chronoEvent.getChronoName())) {
					chronoInterPeriodDisplay = false;
					chronoPrincipalDisplay = false;
					chronoBeforeGameDisplay = false;
					chronoInterSetDisplay = true;
					chronoInterGameDisplay = false;
				}
			}

			// The running flags are re-read from the chrono map on any chrono event while some
			// display flag is set, whatever chrono the event names, and a missing map entry counts
			// as stopped. For example, a "TM_HOME" event during the game also refreshes
			// chronoPrincipalRunning from the "TPS-JEU" entry.
			if (chronoPrincipalDisplay || chronoBeforeGameDisplay || chronoInterPeriodDisplay || chronoInterSetDisplay || chronoInterGameDisplay) {
				// Update the chronometer running flags
				if (ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("TPS-JEU") != null) {
					chronoPrincipalRunning = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("TPS-JEU").isStarted();
				} else {
					chronoPrincipalRunning = false;
				}

				if (ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("AV-MATCH") != null) {
					chronoBeforeGameRunning = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("AV-MATCH").isStarted();
				} else {
					chronoBeforeGameRunning = false;
				}

				if (ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("INTER-PER") != null) {
					chronoInterPeriodRunning = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("INTER-PER").isStarted();
				} else {
					chronoInterPeriodRunning = false;
				}
			}

			// Home team timeout chronometer
			if (ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("TM_HOME") != null &&
					chronoEvent.getChronoName().equals("TM_HOME")) {
				// This runs only when the map holds "TM_HOME" and the event names it. Otherwise
				// the flag keeps its last value, which START_LOADING resets to false.
				chronoTimeOutHome = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("TM_HOME").isStarted();
			}

			// Guest team timeout chronometer
			if (ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("TM_GUEST") != null &&
					chronoEvent.getChronoName().equals("TM_GUEST")) {
				chronoTimeOutGuest = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("TM_GUEST").isStarted();
			}

			// Ball team possession chronometer
			if (ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("POSSES") != null &&
					chronoEvent.getChronoName().equals("POSSES")) {
				// The possession flag follows the same rule: it changes only on an event for the
				// "POSSES" chrono.
				chronoPossessionRunning = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("POSSES").isStarted();
			}

			// Evaluate if timeout is currently active
			chronoTimeOut = chronoTimeOutGuest || chronoTimeOutHome;

			// Calculate if buzzer must be always on or not
			this.setStateBuzzer();
			// Calculate if possession buzzer must be always on or not
			this.setStateBuzzerPossession();

			// Create the message to send to moxa server in function of the sport choose.
			switch (SessionProtocol.getInstance().getCurrentSport()) {
			// The checks below are separate ifs, not else-ifs, so one event can send more than one
			// message. For example, a "TM_HOME" event while chronoPrincipalDisplay is true sends
			// message 18 and then message 19. Message 18 is not sent for the inter-set or
			// inter-game displays.
			case BASKET_3X3:  // Identical to basketball
			case BASKETBALL:
				if (chronoPrincipalDisplay || chronoBeforeGameDisplay || chronoInterPeriodDisplay) {
					this.sendMessageFromEvent(messagesBasket.getMessage18(true, this.getWatchDisplay(), this.stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, hideZeroUnderTen));
				}
				// Both timeout chronos produce the same message 19. Which team it shows is taken
				// from timeOutTeam, set by the last TIMEOUT_EVENT, not from the chrono name.
				if (chronoEvent.getChronoName().equals("TM_HOME")) {
					this.sendMessageFromEvent(messagesBasket.getMessage19(true, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), timeOutTeam));
				}
				if (chronoEvent.getChronoName().equals("TM_GUEST")) {
					this.sendMessageFromEvent(messagesBasket.getMessage19(true, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), timeOutTeam));
				}
				if (chronoEvent.getChronoName().equals("POSSES")) {
					this.sendMessageFromEvent(messagesBasket.getMessage50(true, stateBuzzerPossession));
				}
				// The "B_GAMING" chrono refreshes the same possession message as "POSSES", but it
				// does not change chronoPossessionRunning.
				if (chronoEvent.getChronoName().equals("B_GAMING")) {
					this.sendMessageFromEvent(messagesBasket.getMessage50(true, stateBuzzerPossession));
				}
				break;
			// Handball follows the basketball pattern: message 01 for the main clock, message 04
			// for either timeout chrono, and message 03 for penalty chronos.
			case HANDBALL:
				if (chronoPrincipalDisplay || chronoBeforeGameDisplay || chronoInterPeriodDisplay) {
					this.sendMessageFromEvent(messagesHandball.getMessage01(true, this.getWatchDisplay(), this.stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
				}
				if (chronoEvent.getChronoName().equals("TM_HOME") || ((ChronoEvent) event).getChronoName().equals("TM_GUEST")) {
					this.sendMessageFromEvent(messagesHandball.getMessage04(true, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), timeOutTeam));
				}
				// The checks use contains, so any chrono name that has "PEN_H" or "PEN_G" as a
				// substring triggers a single message 03. That message carries the latest
				// penalties of both teams, and either may still be null.
				boolean launchMessage3 = false;
				if (chronoEvent.getChronoName().contains("PEN_H")) {
					launchMessage3 = true;
				}
				if (chronoEvent.getChronoName().contains("PEN_G")) {
					launchMessage3 = true;
				}
				if (launchMessage3) {
					this.sendMessageFromEvent(messagesHandball.getMessage03(true, penaltiesEventHome, penaltiesEventGuest));
				}
				break;
			// Ice hockey and floorball both send Message 11
			case HOCKEY_SUR_GLACE: // Ice hockey
			case FLOORBALL: // Floorball
				// Message 11 is sent for the main clock only; timeout chronos send message 16,
				// whose team again comes from timeOutTeam.
				if (chronoPrincipalDisplay || chronoBeforeGameDisplay || chronoInterPeriodDisplay) {
					this.sendMessageFromEvent(messagesIceHockey.getMessage11(true, this.getWatchDisplay(), this.stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
				}
				if (chronoEvent.getChronoName().equals("TM_HOME")) {
					this.sendMessageFromEvent(messagesIceHockey.getMessage16(true, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), timeOutTeam));
				}
				if (chronoEvent.getChronoName().equals("TM_GUEST")) {
					this.sendMessageFromEvent(messagesIceHockey.getMessage16(true, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), timeOutTeam));
				}
				break;
			case RUGBY:
			case FOOTBALL:
			case BEACH_SOCCER: // Beach soccer
				// When none of the three clock displays is selected, the case ends without
				// sending. Message 10 carries no buzzer state, unlike the other clock messages.
				if (!chronoPrincipalDisplay && !chronoBeforeGameDisplay && !chronoInterPeriodDisplay)
					break;
				this.sendMessageFromEvent(messages2000.getMessage10(true, this.getWatchDisplay(), SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
				break;
			case FUTSAL:
				if (!chronoPrincipalDisplay && !chronoBeforeGameDisplay && !chronoInterPeriodDisplay)
					break;
				// Message 45 takes the buzzer state but neither the before-game nor the
				// prolongation flag.
				this.sendMessageFromEvent(messagesFutsal.getMessage45(true, this.getWatchDisplay(), this.stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest()));
				break;
			// chronoInterSetDisplay is recomputed from this single event, after the block above
			// has run. An event for any other chrono, such as "TM_HOME", sets it back to false
			// before getWatchDisplaySet is read. Message 07 is then sent on every chrono event,
			// whatever its name.
			case VOLLEYBALL:
				// Inter set display
				chronoInterSetDisplay = (chronoEvent.getChronoName().equals("INTER-SET")
						&& null != chronoEvent.getDisplay()
						&& EnumDisplay.AFF_CHRONO_PRINCIPALE == chronoEvent.getDisplay()
						&& EnumChronoActive.ACTIVATE.equals(chronoEvent.getActive()));
				this.sendMessageFromEvent(messagesVolley.getMessage07(true, teamService, this.getWatchDisplaySet(), this.stateBuzzer));
				break;
			// Badminton and table tennis resend their service message on every chrono event, with
			// no display-flag test.
			case BADMINTON:
				this.sendMessageFromEvent(messagesBadminton.getMessage42(true, teamService, this.getWatchDisplaySet()));
				break;
			case TENNIS_DE_TABLE:
				this.sendMessageFromEvent(messagesTableTennis.getMessage22(true, teamService));
				break;
			default:
				break;
			}
			break;
		// Event with a buzzer
		case KLAXON_EVENT:
			// For both signal types the reference time and the duration are stored before the
			// action is read. An action other than SIGNAL_ON or SIGNAL_OFF still refreshes the
			// time and duration but keeps the previous on/off state.
			final KlaxonEvent klaxonEvent = ((KlaxonEvent) event); // Extract the buzzer event
			if (klaxonEvent.getType().equals(EnumSignalType.KLAXON)) {
				this.timeRefStateBuzzer = TimeProtocolManager.INSTANCE.getServerReferenceMillis();
				this.durationStateBuzzer = klaxonEvent.getDuration();
				if (klaxonEvent.getAction().equals(EnumSignalAction.SIGNAL_ON)) {
					this.stateBuzzer = true;
				} else if (klaxonEvent.getAction().equals(EnumSignalAction.SIGNAL_OFF)) {
					this.stateBuzzer = false;
				}
				// Set the flags which indicate a possession clock buzzer time out
			} else if (klaxonEvent.getType().equals(EnumSignalType.KLAXON_POSSESSION)) {
				this.timeRefStateBuzzerPossession = TimeProtocolManager.INSTANCE.getServerReferenceMillis();
				this.durationStateBuzzerPossession = klaxonEvent.getDuration();
				if (klaxonEvent.getAction().equals(EnumSignalAction.SIGNAL_ON)) {
					this.stateBuzzerPossession = true;
				} else if (klaxonEvent.getAction().equals(EnumSignalAction.SIGNAL_OFF)) {
					this.stateBuzzerPossession = false;
				}
			}

			// Process the event
			switch (SessionProtocol.getInstance().getCurrentSport()) {
			// Only basketball reacts to the possession signal; the other sports send nothing for
			// KLAXON_POSSESSION. Tennis, badminton, table tennis and the football group send
			// nothing for either signal.
			case BASKET_3X3:  // Identical to basketball
			case BASKETBALL:
				if (klaxonEvent.getType().equals(EnumSignalType.KLAXON)) {
					this.sendMessageFromEvent(messagesBasket.getMessage18(true,this.getWatchDisplay(), this.stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, hideZeroUnderTen));
				} else if (klaxonEvent.getType().equals(EnumSignalType.KLAXON_POSSESSION)) {
					this.sendMessageFromEvent(messagesBasket.getMessage50(true, stateBuzzerPossession));
				}
				break;
			case HANDBALL:
				if (klaxonEvent.getType().equals(EnumSignalType.KLAXON)) {
					this.sendMessageFromEvent(messagesHandball.getMessage01(true, this.getWatchDisplay(), this.stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
				}
				break;
			case FLOORBALL: // Floorball
			case HOCKEY_SUR_GLACE: // Ice hockey
				if (klaxonEvent.getType().equals(EnumSignalType.KLAXON)) {
					this.sendMessageFromEvent(messagesIceHockey.getMessage11(true, this.getWatchDisplay(), this.stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
				}
				break;
			case FUTSAL:
				if (klaxonEvent.getType().equals(EnumSignalType.KLAXON)) {
					this.sendMessageFromEvent(messagesFutsal.getMessage45(true, this.getWatchDisplay(), this.stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest()));
				}
				break;
			// Volleyball shows the buzzer inside the full score message 06, not in the clock
			// message 07.
			case VOLLEYBALL:
				if (klaxonEvent.getType().equals(EnumSignalType.KLAXON)) {
					this.sendMessageFromEvent(messagesVolley.getMessage06(true, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), teamService, this.getWatchDisplaySet(), this.stateBuzzer));
				}
				break;
			default:
				break;
			}
			break;
		// The team is stored in the session for every sport before any message is built. Only
		// basketball, 3x3 and handball send a message: 98 for the home team and 99 for the guest
		// team.
		case TEAM_EVENT: // New team
			SessionProtocol.getInstance().setTeamDTO(((TeamEvent) event).getTypeTeam(), ((TeamEvent) event).getTeam());

			if (EnumSport.BASKETBALL == SessionProtocol.getInstance().getCurrentSport() || EnumSport.BASKET_3X3 == SessionProtocol.getInstance().getCurrentSport() ) {
				if (((TeamEvent) event).getTypeTeam().equals(EnumTypeTeam.HOME)) {
					this.sendMessageFromEvent(messagesBasket.getMessage98((TeamEvent) event));
				}
				if (((TeamEvent) event).getTypeTeam().equals(EnumTypeTeam.GUEST)) {
					this.sendMessageFromEvent(messagesBasket.getMessage99((TeamEvent) event));
				}
			} else if (EnumSport.HANDBALL == SessionProtocol.getInstance().getCurrentSport()) {
				if (((TeamEvent) event).getTypeTeam().equals(EnumTypeTeam.HOME)) {
					this.sendMessageFromEvent(messagesHandball.getMessage98((TeamEvent) event));
				}
				if (((TeamEvent) event).getTypeTeam().equals(EnumTypeTeam.GUEST)) {
					this.sendMessageFromEvent(messagesHandball.getMessage99((TeamEvent) event));
				}
			}
			break;
		// This applies to BASKETBALL only, not BASKET_3X3. The team's roster message (37 home, 38
		// guest) is sent first, then messages 56 and 32 for the player identified in the event.
		case PLAYER_EVENT:
			if (EnumSport.BASKETBALL == SessionProtocol.getInstance().getCurrentSport()) {
					if (((PlayerEvent) event).getType().equals(EnumTypeTeam.HOME)) { // Home team
						this.sendMessageFromEvent(messagesBasket.getMessage37());
					} else if (((PlayerEvent) event).getType().equals(EnumTypeTeam.GUEST)) { // Guest team
						this.sendMessageFromEvent(messagesBasket.getMessage38());
					}
					this.sendMessageFromEvent(messagesBasket.getMessage56((PlayerEvent) event));
					this.sendMessageFromEvent(messagesBasket.getMessage32(((PlayerEvent) event).getType(), ((PlayerEvent) event).getIdPlayer()));
			}
			break;
		// For a whole-roster change, only the roster message of the named team is resent, and only
		// for basketball.
		case PLAYERS_EVENT:
			if (EnumSport.BASKETBALL == SessionProtocol.getInstance().getCurrentSport()) {
				if (((PlayersEvent) event).getType().equals(EnumTypeTeam.HOME)) {
					this.sendMessageFromEvent(messagesBasket.getMessage37());
				} else if (((PlayersEvent) event).getType().equals(EnumTypeTeam.GUEST)) {
					this.sendMessageFromEvent(messagesBasket.getMessage38());
				}
			}
			break;
		case DATA_EVENT:
			this.setStateBuzzer();
			final DataEvent dataEvent = (DataEvent) event;
			// Never reassigned, so every score message built in this case is sent with its update
			// flag true.
			boolean updateScore = true;
			// Process each "DataEvent"
			// Save fault, score, number of timeouts and indicate that the score is to be updated
			if (SessionProtocol.getInstance().getTeamGameHome() != null && SessionProtocol.getInstance().getTeamGameGuest() != null) {
				// The stored values change only when both team games exist in the session.
				// Timeouts are stored against the current period. An event whose type is neither
				// HOME nor GUEST stores nothing, but the sport message below is still sent.
				if (EnumTypeTeam.HOME.equals(dataEvent.getType())) { // Save home team number of faults, current score, and number of timeouts for the current period
					SessionProtocol.getInstance().getTeamGameHome().setFaults(dataEvent.getFault());
					SessionProtocol.getInstance().getTeamGameHome().setScore(dataEvent.getScore());
					SessionProtocol.getInstance().getTeamGameHome().setNbTimeOut(dataEvent.getTimeOut(),SessionProtocol.getInstance().getPeriod()); // Set the number of timeouts for the current period.
				} else if (EnumTypeTeam.GUEST.equals(dataEvent.getType())) { // Save guest team number of faults, current score, and number of timeouts for the current period
					SessionProtocol.getInstance().getTeamGameGuest().setFaults(dataEvent.getFault());
					SessionProtocol.getInstance().getTeamGameGuest().setScore(dataEvent.getScore());
					SessionProtocol.getInstance().getTeamGameGuest().setNbTimeOut(dataEvent.getTimeOut(),SessionProtocol.getInstance().getPeriod()); // Set the number of timeouts for the current period.
				}
			}
			// Get the current sport in process
			switch (SessionProtocol.getInstance().getCurrentSport()) {
			// The score message 30 is sent first, then the team-specific message (33 home, 34
			// guest), then message 31 with a null team and player -1.
			case BASKETBALL:
				this.sendMessageFromEvent(messagesBasket.getMessage30(updateScore, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest()));
				if (((DataEvent) event).getType().equals(EnumTypeTeam.HOME)) {
					this.sendMessageFromEvent(messagesBasket.getMessage33());
				}
				if (((DataEvent) event).getType().equals(EnumTypeTeam.GUEST)) {
					this.sendMessageFromEvent(messagesBasket.getMessage34());
				}
				this.sendMessageFromEvent(MessagesBasket.getMessage31(SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(),null, -1));
				break;
			// 3x3 skips the team-specific messages 33 and 34 and sends only the score and message
			// 31.
			case BASKET_3X3:
				this.sendMessageFromEvent(messagesBasket.getMessage30(updateScore, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest()));
				this.sendMessageFromEvent(MessagesBasket.getMessage31(SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(),null, -1));
				break;
			case HANDBALL:
				this.sendMessageFromEvent(messagesHandball.getMessage02(updateScore, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest()));
				break;
			// Ice hockey and floorball both process the same way.
			case HOCKEY_SUR_GLACE: // Ice hockey
			case FLOORBALL: // Floorball
				// The buzzer state is computed again just before message 11 reads stateBuzzer.
				this.setStateBuzzer();
				this.sendMessageFromEvent(messagesIceHockey.getMessage11(updateScore, this.getWatchDisplay(), this.stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
				break;
			case RUGBY:
			case FOOTBALL:
			case BEACH_SOCCER: // Beach soccer
				this.sendMessageFromEvent(messages2000.getMessage10(updateScore, this.getWatchDisplay(), SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
				break;
			case FUTSAL:
				this.sendMessageFromEvent(messagesFutsal.getMessage45(updateScore, this.getWatchDisplay(), this.stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest()));
				break;
			case VOLLEYBALL:
				this.sendMessageFromEvent(messagesVolley.getMessage06(updateScore, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), teamService, this.getWatchDisplaySet(), this.stateBuzzer));
				break;
			// The table tennis score message takes only the service team; the scores are not
			// passed from the session here.
			case TENNIS_DE_TABLE:
				this.sendMessageFromEvent(messagesTableTennis.getMessage21(teamService));
				break;
			case TENNIS:
				this.sendMessageFromEvent(messagesTennis.getMessage26(SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), teamService));
				break;
			default:
				break;
			}
			break;
		// Both team games are replaced and nothing is sent. Later DATA_EVENT and TIMEOUT_EVENT
		// updates write into these objects.
		case TEAMGAME_EVENT:
			SessionProtocol.getInstance().setTeamGameHome(((TeamGameEvent)event).getTeamGameHome());
			SessionProtocol.getInstance().setTeamGameGuest(((TeamGameEvent)event).getTeamGameGuest());
			break;
		// Keep the latest penalties event of each team.
		case PENALTIES_EVENT:
			// A penalties event whose team is neither HOME nor GUEST is not stored, but the sport
			// messages below are still rebuilt from the stored pair.
			PenaltiesEvent penCurrent = (PenaltiesEvent) event;
			if (EnumTypeTeam.HOME.equals(penCurrent.getEnumTypeTeam())) {
				this.penaltiesEventHome = penCurrent;
			} else if (EnumTypeTeam.GUEST.equals(penCurrent.getEnumTypeTeam())) {
				this.penaltiesEventGuest = penCurrent;
			}

			switch (SessionProtocol.getInstance().getCurrentSport()) {
			case HANDBALL:
				this.sendMessageFromEvent(messagesHandball.getMessage03(true, penaltiesEventHome, penaltiesEventGuest));
				break;
			case FLOORBALL:
			case HOCKEY_SUR_GLACE:
				// Each team's message is sent once that team has penalties stored. The combined
				// messages 14 and 15 wait until both are known. For example, after only a home
				// event, only message 12 goes out.
				if (penaltiesEventHome != null) {
					this.sendMessageFromEvent(messagesIceHockey.getMessage12(true, penaltiesEventHome)); // Home team
				}
				if (penaltiesEventGuest != null) {
					this.sendMessageFromEvent(messagesIceHockey.getMessage13(true, penaltiesEventGuest)); // Guest team
				}
				if (penaltiesEventHome != null && penaltiesEventGuest != null) {
					this.sendMessageFromEvent(messagesIceHockey.getMessage14(true, penaltiesEventHome, penaltiesEventGuest));
					this.sendMessageFromEvent(messagesIceHockey.getMessage15(penaltiesEventHome, penaltiesEventGuest));
				}
				break;
			default:
				break;
			}
			break;
		// timeOutTeam is recorded before the team-game check. The messages below therefore use it
		// even when the session has no team games and the counts are not stored.
		case TIMEOUT_EVENT:
			timeOutTeam = ((TimeOutEvent) event).getTypeTeam(); // Could be home or guest team.
			if (SessionProtocol.getInstance().getTeamGameHome() != null && SessionProtocol.getInstance().getTeamGameGuest() != null) {
				SessionProtocol.getInstance().getTeamGameHome().setNbTimeOut(((TimeOutEvent) event).getNbTimeOutHome(),SessionProtocol.getInstance().getPeriod());
				SessionProtocol.getInstance().getTeamGameGuest().setNbTimeOut(((TimeOutEvent) event).getNbTimeOutGuest(),SessionProtocol.getInstance().getPeriod());
			}
			switch (SessionProtocol.getInstance().getCurrentSport()) {
			case BASKETBALL:
			case BASKET_3X3:  // Identical to basketball
				this.sendMessageFromEvent(messagesBasket.getMessage19(true, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), timeOutTeam));
				break;
			case HANDBALL:
				this.sendMessageFromEvent(messagesHandball.getMessage04(true, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), timeOutTeam));
				break;
			case FLOORBALL:
			case HOCKEY_SUR_GLACE:
				this.sendMessageFromEvent(messagesIceHockey.getMessage16(true, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), timeOutTeam));
				break;
			case VOLLEYBALL:
				this.sendMessageFromEvent(messagesVolley.getMessage06(true, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), teamService, this.getWatchDisplaySet(), this.stateBuzzer));
				break;
			default:
				break;
			}
			break;
		// The starting state is stored before the switch, so a later PERIOD_EVENT can test for
		// END_OF_START_NEW_GAME.
		case STARTED_GAME_EVENT:
			SessionProtocol.getInstance().setStartingGameState(((StartingGameEvent) event).getState());
			switch (((StartingGameEvent) event).getState()) {
			case REQUEST_TO_START_NEW_GAME:
				// The sport must be set before the protocol service is asked to start, so the
				// service sees the new sport.
				SessionProtocol.getInstance().setCurrentSport(((StartingGameEvent) event).getSport());
				ServiceFacade.INSTANCE.getProtocolService().requestToStartGame();
				break;
			case END_OF_START_NEW_GAME:
				// The sport is set first because endStartNewGame calls startgame, which dispatches
				// on the current sport.
				SessionProtocol.getInstance().setCurrentSport(((StartingGameEvent) event).getSport());
				this.endStartNewGame();
				break;
			case START_LOADING:
				// Only running flags and per-match values are cleared here. The display flags,
				// buzzer states, maxPoint and stored penalties events keep their values until new
				// events replace them.
				chronoPrincipalRunning = false;
				chronoPossessionRunning = false;
				chronoTimeOutHome = false;
				chronoTimeOutGuest = false;
				chronoTimeOut = false;
				chronoBeforeGameRunning = false;
				chronoInterPeriodRunning = false;
				timeOutTeam = null;
				teamService = null;
				prolongation = false;
				timeLastFault = 0L;
				// Clear optional arguments for the event display
				lastMinuteInThenSecond = false;
				hideZeroUnderTen = false;
				break;
			default:
				break;
			}
			break;
		case STATE_OF_GAME_EVENT:
			// Any match state other than QUIT_MATCH is ignored. On quit, the timer task stops and
			// the sport falls back to PUPITRE, which no sport switch in this class handles.
			if (((StateOfGameEvent) event).getMatchState().equals(EnumMatchState.QUIT_MATCH)) {
				this.stopTimerTask();
				SessionProtocol.getInstance().setCurrentSport(EnumSport.PUPITRE);
			}
			break;
		case DATE_TIME_EVENT:
			// The time message is built for every sport and carries only the hour (24-hour form)
			// and the minute. When checkDateReceived yields null, nothing is sent.
			final Date longDate = ToolsDate.checkDateReceived((DateTimeEvent) event);
			final Message20 message = new Message20();
			if (longDate != null) {
				message.setHour(ToolsDate.getElementOfDate(longDate, ToolsDate.ElementDate.HEURE_24));
				message.setMinute(ToolsDate.getElementOfDate(longDate, ToolsDate.ElementDate.MINUTE));
				this.sendMessageFromEvent(message);
			}
			break;
		case SET_LIST_EVENT:
			// The set list is stored for all sports. Badminton also resends message 41 with the
			// maxPoint from the last SET_EVENT.
			SessionProtocol.getInstance().setListSetGame(((SetListEvent) event).getSetGameList());
			if (SessionProtocol.getInstance().getCurrentSport().equals(EnumSport.BADMINTON)) {
				this.sendMessageFromEvent(messagesBadminton.getMessage41(maxPoint, teamService, this.getWatchDisplaySet()));
			}
			break;
		case SET_EVENT:
			// maxPoint is updated before the dispatch. The set list sent here is the one stored by
			// the last SET_LIST_EVENT, not data from this event.
			maxPoint = ((SetEvent) event).getMaxPoint();
			switch (SessionProtocol.getInstance().getCurrentSport()) {
			case VOLLEYBALL:
			  this.sendMessageFromEvent(this.messagesVolley.getMessage08(SessionProtocol.getInstance().getListSetGame()));
			  break;
			case BADMINTON:
			  this.sendMessageFromEvent(this.messagesBadminton.getMessage43(SessionProtocol.getInstance().getListSetGame()));
			  break;
			case TENNIS_DE_TABLE:
			  this.sendMessageFromEvent(this.messagesTableTennis.getMessage23(SessionProtocol.getInstance().getListSetGame()));
			  break;
			default:
			  break;
			}			
			break;
		case SET_TEAM_WITH_SERVICE_EVENT:
			// The service team is stored for every sport and then shown by the sports that display
			// it.
			teamService = ((SetTeamWithServiceEvent) event).getTeamWithService();
			switch (SessionProtocol.getInstance().getCurrentSport()) {
			case VOLLEYBALL:
				this.sendMessageFromEvent(this.messagesVolley.getMessage06(true, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), teamService, this.getWatchDisplaySet(), this.stateBuzzer));
				break;
			case BADMINTON:
				this.sendMessageFromEvent(this.messagesBadminton.getMessage42(true, teamService, this.getWatchDisplaySet()));
				break;
			case TENNIS_DE_TABLE:
				this.sendMessageFromEvent(this.messagesTableTennis.getMessage22(true, teamService));
				break;
			case TENNIS:
				this.sendMessageFromEvent(this.messagesTennis.getMessage26(SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), teamService));
				break;
			default:
				break;
			}
			break;
		// This resends the set results exactly as SET_EVENT does, but it leaves maxPoint
		// unchanged.
		case GAME_OF_SET_EVENT:
			switch (SessionProtocol.getInstance().getCurrentSport()) {
			case VOLLEYBALL:
			  this.sendMessageFromEvent(this.messagesVolley.getMessage08(SessionProtocol.getInstance().getListSetGame()));
			  break;
			case BADMINTON:
			  this.sendMessageFromEvent(this.messagesBadminton.getMessage43(SessionProtocol.getInstance().getListSetGame()));
			  break;
			case TENNIS_DE_TABLE:
			  this.sendMessageFromEvent(this.messagesTableTennis.getMessage23(SessionProtocol.getInstance().getListSetGame()));
			  break;
			default:
				break;
			}
			break;
		// No sport check is made, so basketball message 31 goes out for any sport. For a HOME
		// fault, the guest line is refreshed with player -1 and then the home line with the
		// faulting player. For a GUEST fault, the order is reversed. Any other team value sends
		// only the final message and leaves timeLastFault unchanged.
		case LAST_FAULT_EVENT:
			LastFaultEvent lastFaultEvent = (LastFaultEvent) event;
			if (EnumTypeTeam.HOME.equals(lastFaultEvent.getTypeTeam())) {
				timeLastFault = TimeProtocolManager.INSTANCE.getServerReferenceMillis();
				this.sendMessageFromEvent(MessagesBasket.getMessage31(SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), EnumTypeTeam.GUEST, -1));
			} else if (EnumTypeTeam.GUEST.equals(lastFaultEvent.getTypeTeam())) {
				timeLastFault = TimeProtocolManager.INSTANCE.getServerReferenceMillis();
				this.sendMessageFromEvent(MessagesBasket.getMessage31(SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), EnumTypeTeam.HOME, -1));
			}
			this.sendMessageFromEvent(MessagesBasket.getMessage31(SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), lastFaultEvent.getTypeTeam(), lastFaultEvent.getIdPlayer()));
			break;
		case PERIOD_EVENT:
			// Before the start sequence has ended, period events are ignored. Afterwards,
			// prolongation is updated and the whole start message set for the sport is sent again.
			if (StartingGameEvent.State.END_OF_START_NEW_GAME.equals(SessionProtocol.getInstance().getStartingGameState())) {
				PeriodEvent periodEvent = (PeriodEvent) event;
				prolongation = periodEvent.isProlongation();
				this.startgame();
			}
			break;
		case CONFIG_EVENT:
			// The parameters are re-read, but no message is sent until a later event uses them.
			this.checkConfig();
			break;

		case BUTTONS_STATE_EVENT:
			// STOP_NEW_ON clears both the main and the before-game running flags, and START_NEW_ON
			// sets both. START is tested second, so a list holding both buttons leaves both flags
			// true.
			if (((ButtonsStateEvent) event).getButtonsSateList().contains(EnumButton.STOP_NEW_ON)) {				
				if (chronoPrincipalRunning) {
					chronoPrincipalRunning = false;
				}
				if (chronoBeforeGameRunning) {					
					chronoBeforeGameRunning = false;
				}
			}
			if (((ButtonsStateEvent) event).getButtonsSateList().contains(EnumButton.START_NEW_ON)) {
				if (!chronoPrincipalRunning) {
					chronoPrincipalRunning = true;
				}
				if (!chronoBeforeGameRunning) {					
					chronoBeforeGameRunning = true;
				}
			}
			break;

		case SPORT_EVENT:
			// A sport event for a different sport does not switch to it. It resets the current
			// sport to PUPITRE, so nothing is displayed until a new game start sets a sport.
			if (!SessionProtocol.getInstance().getCurrentSport().equals(((SportEvent) event).getType())) {
				SessionProtocol.getInstance().setCurrentSport(EnumSport.PUPITRE);
			}
			break;

		// Bonus of fault management for basket
		case BONUS_FAULT_EVENT:
			// Message 60 is sent for both basketball variants; every other sport ignores the bonus
			// event.
			if (EnumSport.BASKET_3X3.equals(SessionProtocol.getInstance().getCurrentSport())
			  || EnumSport.BASKETBALL.equals(SessionProtocol.getInstance().getCurrentSport())) {
				this.sendMessageFromEvent(messagesBasket.getMessage60());
			}
			break;

		default:
			break;
		}

	}

	/**
	 * The order matters: the start messages go out first, then the timer starts, and only then is
	 * the configuration read. The first start messages therefore use the previous
	 * lastMinuteInThenSecond and hideZeroUnderTen values, which are false after START_LOADING.
	 */
	@Override
	public void endStartNewGame() {
		startgame();
		startTimer();
		checkConfig();
	}

	/**
	 * Delegates to the subclass's stopTimerTask.
	 */
	@Override
	public void stopTimerChrono() {
		this.stopTimerTask();
	}

	/**
	 * Methode charge d'envoyer le message de demarrage du jeu au moxa.
	 */
	private void startgame() {
		// A null sport sends nothing, and PUPITRE falls into the default branch, which also sends
		// nothing.
		if (SessionProtocol.getInstance().getCurrentSport() != null) {
			// Start the game and send the sport calculated message to moxa
			switch (SessionProtocol.getInstance().getCurrentSport()) {
			case BASKETBALL:
				this.startGameBasket();
				break;
			case BASKET_3X3:
				this.startGameBasket3x3();
				break;
			case HANDBALL:
				this.startGameHandball();
				break;
			case FLOORBALL: // Floorball
			case HOCKEY_SUR_GLACE:
				this.startGameIceHockey();
				break;
			case BEACH_SOCCER: // Beach soccer
			case FOOTBALL:
			case RUGBY:
				this.startGame2000();
				break;
			case FUTSAL:
				this.startGameFutsal();
				break;
			case VOLLEYBALL:
				this.startGameVolleyball();
				break;
			case BADMINTON:
				this.startGameBadminton();
				break;
			case TENNIS_DE_TABLE:
				this.startGameTableTennis();
				break;
			case TENNIS:
				this.startGameTennis();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Check the configuration (the parameters) to send the information to the moxa about them. Parameters could be the same for each sport, or specific to just that sport.<br>
	 */
	private void checkConfig() {

		// Parameter numbers: 100010020 = last minute in seconds, 100010022 = hide zero under ten (basketball)
		this.lastMinuteInThenSecond = (Boolean) SessionProtocol.getInstance().getParametersSport().getValueForParam(100010020, false);
		// lastMinuteInThenSecond is read for every sport, while hideZeroUnderTen is read only for
		// the basketball variants; other sports keep the value from before, false after
		// START_LOADING. Each value is cast to Boolean, so a stored value of another type throws
		// ClassCastException.
		if (EnumSport.BASKETBALL.equals(SessionProtocol.getInstance().getCurrentSport()) || EnumSport.BASKET_3X3.equals(SessionProtocol.getInstance().getCurrentSport())) {
			this.hideZeroUnderTen = (Boolean) SessionProtocol.getInstance().getParametersSport().getValueForParam(100010022, false);
		}

	}

	/**
	 * Envoi du message de démarragedu jeu basketball.<br>
	 */
	private void startGameBasket() {
		// The messages go out in this order: score, home team, home roster, guest team, guest
		// roster, one message 56 per player of each team, and finally the fault lines of both
		// teams with player -1.
		this.sendMessageFromEvent(messagesBasket.getMessage30(true, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest()));
		this.sendMessageFromEvent(messagesBasket.getMessage98());
		this.sendMessageFromEvent(messagesBasket.getMessage37());
		this.sendMessageFromEvent(messagesBasket.getMessage99());
		this.sendMessageFromEvent(messagesBasket.getMessage38());
		// The player loops are skipped when a team game is null, but the score and fault messages
		// still receive the null team games.
		if (SessionProtocol.getInstance().getTeamGameHome() != null) {
			for (final PlayerGame playerGame : SessionProtocol.getInstance().getTeamGameHome().getPlayersGame()) {
				this.sendMessageFromEvent(messagesBasket.getMessage56(EnumTypeTeam.HOME, playerGame.getIdPlayerModel()));
			}
		}
		if (SessionProtocol.getInstance().getTeamGameGuest() != null) {
			for (final PlayerGame playerGame : SessionProtocol.getInstance().getTeamGameGuest().getPlayersGame()) {
				this.sendMessageFromEvent(messagesBasket.getMessage56(EnumTypeTeam.GUEST, playerGame.getIdPlayerModel()));
			}
		}
		this.sendMessageFromEvent(MessagesBasket.getMessage31(SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), EnumTypeTeam.HOME, -1));
		this.sendMessageFromEvent(MessagesBasket.getMessage31(SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), EnumTypeTeam.GUEST, -1));
	}

	/**
	 * Envoi du message de démarragedu jeu basketball 3x3.<br>
	 */
	private void startGameBasket3x3() {
		// 3x3 sends the score, both team messages and both fault lines, but no roster or player
		// messages.
		this.sendMessageFromEvent(messagesBasket.getMessage30(true, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest()));
		this.sendMessageFromEvent(messagesBasket.getMessage98());
		this.sendMessageFromEvent(messagesBasket.getMessage99());
		this.sendMessageFromEvent(MessagesBasket.getMessage31(SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), EnumTypeTeam.HOME, -1));
		this.sendMessageFromEvent(MessagesBasket.getMessage31(SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), EnumTypeTeam.GUEST, -1));
	}

	/**
	 * Envoi du message de démarragedu jeu handball. Envoi de 4 messages distincts au moxa: score, etat du jeu, infos home, infos guest.<br>
	 */
	private void startGameHandball() {
		// The two team information messages are built by messagesBasket, so that builder must also
		// be set for a handball game.
		this.sendMessageFromEvent(messagesHandball.getMessage02(true, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest())); // Setscore
		this.sendMessageFromEvent(messagesHandball.getMessage01(true, this.getWatchDisplay(), this.stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
		this.sendMessageFromEvent(messagesBasket.getMessage98()); // Home team information
		this.sendMessageFromEvent(messagesBasket.getMessage99()); // Guest team information
	}

	/**
	 * Envoi du message de démarragedu jeu hokey.<br>
	 */
	private void startGameIceHockey() {
		// The buzzer state is computed first so that message 11 carries the current state.
		this.setStateBuzzer();
		this.sendMessageFromEvent(messagesIceHockey.getMessage11(true, this.getWatchDisplay(), this.stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
	}

	/**
	 * Envoi du message de démarragedu jeu football, rugby ou beach soccer.<br>
	 */
	private void startGame2000() {
		// The start message is the same clock and score message 10 that chrono and data events
		// resend.
		this.sendMessageFromEvent(messages2000.getMessage10(true, this.getWatchDisplay(), SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), chronoBeforeGameDisplay, prolongation, lastMinuteInThenSecond));
	}

	/**
	 * Envoi du message de démarragedu jeu volleyball.<br>
	 */
	private void startGameVolleyball() {
		// The full score message 06 goes first, then the clock and service message 07, then the
		// set results 08 from the session's set list.
		this.sendMessageFromEvent(messagesVolley.getMessage06(true, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), teamService, this.getWatchDisplaySet(), this.stateBuzzer));
		this.sendMessageFromEvent(messagesVolley.getMessage07(true, teamService, this.getWatchDisplaySet(), this.stateBuzzer));
		this.sendMessageFromEvent(messagesVolley.getMessage08(SessionProtocol.getInstance().getListSetGame()));
	}

	/**
	 * Envoi du message de démarragedu jeu futsal.<br>
	 */
	private void startGameFutsal() {
		// The start message is the same message 45 that chrono, klaxon and data events resend.
		this.sendMessageFromEvent(messagesFutsal.getMessage45(true, this.getWatchDisplay(), this.stateBuzzer, SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest()));
	}

	/**
	 * Envoi du message de démarragedu jeu tennis.<br>
	 */
	private void startGameTennis() {
		// Scores and service go out first, then message 27 with the session's set list.
		this.sendMessageFromEvent(messagesTennis.getMessage26(SessionProtocol.getInstance().getTeamGameHome(), SessionProtocol.getInstance().getTeamGameGuest(), teamService));
		this.sendMessageFromEvent(messagesTennis.getMessage27(SessionProtocol.getInstance().getListSetGame()));
	}

	/**
	 * Envoi du message de démarragedu jeu badminton.<br>
	 */
	private void startGameBadminton() {
		// maxPoint comes from the last SET_EVENT. It is never reset in this class, so before any
		// SET_EVENT it holds the int default of 0.
		this.sendMessageFromEvent(messagesBadminton.getMessage41(maxPoint, teamService, this.getWatchDisplaySet()));
		this.sendMessageFromEvent(messagesBadminton.getMessage42(true, teamService, this.getWatchDisplaySet()));
		this.sendMessageFromEvent(messagesBadminton.getMessage43(SessionProtocol.getInstance().getListSetGame()));
	}

	/**
	 * Envoi du message de démarragedu jeu tennis de table.
	 * <br>
	 */
	private void startGameTableTennis() {
		// The same service team feeds both the score message 21 and the service message 22,
		// followed by the set results 23.
		this.sendMessageFromEvent(messagesTableTennis.getMessage21(teamService));
		this.sendMessageFromEvent(messagesTableTennis.getMessage22(true, teamService));
		this.sendMessageFromEvent(messagesTableTennis.getMessage23(SessionProtocol.getInstance().getListSetGame()));
	}

}
