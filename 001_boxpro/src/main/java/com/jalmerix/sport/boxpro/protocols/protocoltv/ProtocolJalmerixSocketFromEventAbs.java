/*
 * Turns events from the scoring desk into sport-specific display messages and sends them through
 * connexionMoxa. eventReceived switches on the event type. Each branch first updates shared state:
 * local chrono and buzzer flags, the timeout team, the serving team, stored penalties, maxPoint,
 * and the team objects held by the SessionBoxPro singleton. It then asks the message builder for
 * the current sport to build the messages to send. endStartNewGame and a PERIOD_EVENT received
 * after game start both run startgame, which sends one initial burst of messages for the sport.
 * Subclasses supply startTimer and stopTimerTask, which start and stop the timer that sends the
 * score to the network.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv;

import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message20;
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
import com.jalmerix.sport.pupitrebt7000.share.event.impl.button.ButtonsStateEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.fault.LastFaultEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.PeriodEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StartingGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StateOfGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.DataEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.PlayerEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.PlayersEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty.PenaltiesEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.set.SetEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.set.SetTeamWithServiceEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.timeout.TimeOutEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.utils.ToolsDate;

import java.util.Date;

/**
 * Class gérant les évènements jalmerix
 *
 */
abstract class ProtocolJalmerixSocketFromEventAbs extends ProtocolJalmerixGenericAbs {

	/**
	 * Running flags copy isStarted() from the matching chrono in SessionBoxPro's chrono map.
	 * CHRONO_EVENT refreshes them, START_LOADING clears them, and BUTTONS_STATE_EVENT can set or
	 * clear the principal and before-game flags directly, without looking at the map.
	 */
	boolean chronoPrincipalRunning        = false;
	boolean chronoPossessionRunning       = false;
	/**
	 * The two timeout flags change only when a chrono event names that exact chrono and the chrono
	 * exists in the map. Otherwise they keep their previous value. Their OR is copied into
	 * chronoTimeOut on every chrono event.
	 */
	boolean chronoTimeOutHome             = false;
	boolean chronoTimeOutGuest            = false;
	boolean chronoBeforeGameRunning       = false;
	boolean chronoInterPeriodRunning      = false;

	/**
	 * Team from the last TIMEOUT_EVENT, passed to every timeout message builder. It is null until
	 * the first timeout and again after START_LOADING.
	 */
	EnumTypeTeam timeOutTeam        = null;
	/**
	 * Serving team for set sports, replaced by each SET_TEAM_WITH_SERVICE_EVENT. START_LOADING
	 * sets it to null rather than back to HOME, so builders can receive null until the next
	 * service event.
	 */
	EnumTypeTeam teamService        = EnumTypeTeam.HOME; // Valeur par défaut
	/**
	 * Set from PeriodEvent only once game start has finished, and cleared by START_LOADING. It is
	 * passed to the timed-sport chrono builders.
	 */
	boolean        prolongation     = false;

	/**
	 * Maximum points from the last SET_EVENT, read only by the badminton message 41 builders. As
	 * an int field it is 0 before any SET_EVENT, and START_LOADING does not reset it.
	 */
	int maxPoint;


	/**
	 * Server reference time in milliseconds of the last home or guest LAST_FAULT_EVENT.
	 * START_LOADING puts it back to 0.
	 */
	long timeLastFault = 0;

	/**
	 * One builder per sport family. They are not assigned in this class, so each one must be set
	 * before events for its sport arrive. sendMessageFromEvent drops null messages, but a null
	 * builder here would fail on the call itself.
	 */
	MessagesBasket      messagesBasket;
	MessagesHandball    messagesHandball;
	MessagesIceHockey   messagesIceHockey;
	Messages2000        messages2000;
	MessagesVolley      messagesVolley;
	MessagesFutsal      messagesFutsal;
	MessagesTennis      messagesTennis;
	MessagesBadminton   messagesBadminton;
	MessagesTableTennis messagesTableTennis;


	/**
	 * Both flags are reloaded from sport parameters by checkConfig, and START_LOADING clears both.
	 * hideZeroUnderTen is reloaded only for the two basketball sports, so for other sports it
	 * keeps its last value.
	 */
	boolean lastMinuteInThenSecond = false;
	boolean hideZeroUnderTen = false;

	boolean logStackTrace = false;

	/**
	 * Start the timer to send the score to the network
	 */
	protected abstract void startTimer();

	/**
	 * Stop the timer to send the score to the network
	 */
	protected abstract void stopTimerTask();



	/**
	 * Single send point for every message built in this class. A null message is skipped without
	 * error, so a builder that returns null simply results in nothing being sent.
	 */
	private void sendMessageFromEvent(Message message){
		if(message!=null)connexionMoxa.sendMessage(message);
	}

	/**
	 * Last PenaltiesEvent received for each side. They are kept so that a penalty chrono tick or a
	 * new penalty event can resend both sides together. Either may be null before that side's
	 * first event, and START_LOADING does not clear them.
	 */
	PenaltiesEvent penaltiesEventHome;
	PenaltiesEvent penaltiesEventGuest;

	/**
	 * Method that will process the events coming from the pupitres
	 */
	@Override
	public void eventReceived(Event event) {

		// Every branch updates its state before building messages, so the builders always see the
		// values this event has just set.
		switch(event.getEnumEvent()){

			case CHRONO_EVENT:
				ChronoEvent chronoEvent = ((ChronoEvent) event);
				// Only activation of a chrono on the principal display changes which chrono is
				// shown. Any other chrono event leaves the five display flags untouched. Example:
				// AV-MATCH activated sets chronoBeforeGameDisplay true and the other four false; a
				// later TM_HOME tick keeps that state.
				if(null != chronoEvent.getDisplay() &&
						(EnumDisplay.AFF_CHRONO_PRINCIPALE == chronoEvent.getDisplay()
								&& EnumChronoActive.ACTIVATE.equals(chronoEvent.getActive()))
				){
					// Each known name sets exactly one display flag true and the other four false,
					// so at most one stays set. An unrecognised name leaves all five as they were.
					if("TPS-JEU".equals(chronoEvent.getChronoName())) {
						chronoPrincipalDisplay = true;
						chronoBeforeGameDisplay = false;
						chronoInterPeriodDisplay = false;
						chronoInterSetDisplay = false;
						chronoInterGameDisplay = false;
					} else if("AV-MATCH".equals(chronoEvent.getChronoName())) {
						chronoBeforeGameDisplay = true;
						chronoPrincipalDisplay = false;
						chronoInterPeriodDisplay = false;
						chronoInterSetDisplay = false;
						chronoInterGameDisplay = false;
					} else if("INTER-PER".equals(chronoEvent.getChronoName())) {
						chronoInterPeriodDisplay = true;
						chronoPrincipalDisplay = false;
						chronoBeforeGameDisplay = false;
						chronoInterSetDisplay = false;
						chronoInterGameDisplay = false;
					} else if("INTER-GAM".equals(chronoEvent.getChronoName())) {
						chronoInterPeriodDisplay = false;
						chronoPrincipalDisplay = false;
						chronoBeforeGameDisplay = false;
						chronoInterSetDisplay = false;
						chronoInterGameDisplay = true;
					} else if("INTER-SET".equals(chronoEvent.getChronoName())) {
						chronoInterPeriodDisplay = false;
						chronoPrincipalDisplay = false;
						chronoBeforeGameDisplay = false;
						chronoInterSetDisplay = true;
						chronoInterGameDisplay = false;
					}
				}

				// Running flags are refreshed only while one of the five chronos is displayed.
				// With none displayed they keep their previous values. Each lookup is
				// null-guarded, so a chrono missing from the map counts as not running.
				if(	chronoPrincipalDisplay    ||
						chronoBeforeGameDisplay   ||
						chronoInterPeriodDisplay  ||
						chronoInterSetDisplay     ||
						chronoInterGameDisplay) {

					if( SessionBoxPro.getInstance().getMapChrono().get("TPS-JEU") != null) {
						chronoPrincipalRunning = SessionBoxPro.getInstance().getMapChrono().get("TPS-JEU").isStarted();
					} else {
						chronoPrincipalRunning = false;
					}

					if(SessionBoxPro.getInstance().getMapChrono().get("AV-MATCH") != null) {
						chronoBeforeGameRunning = SessionBoxPro.getInstance().getMapChrono().get("AV-MATCH").isStarted();
					} else {
						chronoBeforeGameRunning = false;
					}

					if(SessionBoxPro.getInstance().getMapChrono().get("INTER-PER") != null) {
						chronoInterPeriodRunning = SessionBoxPro.getInstance().getMapChrono().get("INTER-PER").isStarted();
					} else {
						chronoInterPeriodRunning = false;
					}
				}

				// These comparisons call equals on the event's chrono name, so every ChronoEvent
				// reaching this point is expected to carry a name.
				if(SessionBoxPro.getInstance().getMapChrono().get("TM_HOME") != null &&  chronoEvent.getChronoName().equals("TM_HOME")) {
					chronoTimeOutHome = SessionBoxPro.getInstance().getMapChrono().get("TM_HOME").isStarted();
				}

				if(SessionBoxPro.getInstance().getMapChrono().get("TM_GUEST") != null &&  chronoEvent.getChronoName().equals("TM_GUEST")) {
					chronoTimeOutGuest = SessionBoxPro.getInstance().getMapChrono().get("TM_GUEST").isStarted();
				}

				if(SessionBoxPro.getInstance().getMapChrono().get("POSSES") != null &&  chronoEvent.getChronoName().equals("POSSES")) {
					chronoPossessionRunning = SessionBoxPro.getInstance().getMapChrono().get("POSSES").isStarted();
				}

				// chronoTimeOut is true while either side's timeout chrono is started, as last
				// reported for that side.
				chronoTimeOut = chronoTimeOutGuest || chronoTimeOutHome;

				/* Parse the time of the klaxon */
				setStateBuzzer();
				// The possession buzzer state is refreshed together with the main buzzer state, so
				// the message 50 sent below carries the current value.
				setStateBuzzerPossession();

				// Sports without a case here, such as TENNIS, get nothing sent for chrono events;
				// only the flags above are updated.
				switch(SessionBoxPro.getInstance().getCurrentSport()){
					// BASKETBALL falls through to BASKET_3X3, so both sports use the same
					// basketball builder calls.
					case BASKETBALL:

					case BASKET_3X3:

						/* Send the message to update the display by chrono type */
						if(	chronoPrincipalDisplay    ||
								chronoBeforeGameDisplay   ||
								chronoInterPeriodDisplay) {

							sendMessageFromEvent(messagesBasket.getMessage18(
									true,
									getWatchDisplay(),
									stateBuzzer,
									SessionBoxPro.getInstance().getTeamGameHome(),
									SessionBoxPro.getInstance().getTeamGameGuest(),
									chronoBeforeGameDisplay,
									prolongation,
									hideZeroUnderTen));
						}

						// Both timeout chronos send the same message 19 with both teams and
						// timeOutTeam. The chrono name decides whether to send, while timeOutTeam
						// tells which side is in timeout.
						if(chronoEvent.getChronoName().equals("TM_HOME")) {
							sendMessageFromEvent(
									messagesBasket.getMessage19(
											true,
											SessionBoxPro.getInstance().getTeamGameHome(),
											SessionBoxPro.getInstance().getTeamGameGuest(),
											timeOutTeam));
						}

						if(chronoEvent.getChronoName().equals("TM_GUEST")) {
							sendMessageFromEvent(
									messagesBasket.getMessage19(
											true,
											SessionBoxPro.getInstance().getTeamGameHome(),
											SessionBoxPro.getInstance().getTeamGameGuest(),
											timeOutTeam));
						}

						// The POSSES and B_GAMING chronos both resend message 50, which carries
						// only the possession buzzer state.
						if(chronoEvent.getChronoName().equals("POSSES")) {
							sendMessageFromEvent(
									messagesBasket.getMessage50(
											true,
											stateBuzzerPossession));
						}

						if(chronoEvent.getChronoName().equals("B_GAMING")) {
							sendMessageFromEvent(
									messagesBasket.getMessage50(
											true,
											stateBuzzerPossession));
						}

						break;
					case HANDBALL:

						if(	chronoPrincipalDisplay    ||
								chronoBeforeGameDisplay   ||
								chronoInterPeriodDisplay) {

							sendMessageFromEvent(
									messagesHandball.getMessage01(
											true,
											getWatchDisplay(),
											stateBuzzer,
											SessionBoxPro.getInstance().getTeamGameHome(),
											SessionBoxPro.getInstance().getTeamGameGuest(),
											chronoBeforeGameDisplay,
											prolongation,
											lastMinuteInThenSecond));
						}

						// A tick of either timeout chrono resends the handball timeout message 04.
						if(chronoEvent.getChronoName().equals("TM_HOME") ||
								((ChronoEvent) event).getChronoName().equals("TM_GUEST")) {

							sendMessageFromEvent(
									messagesHandball.getMessage04(
											true,
											SessionBoxPro.getInstance().getTeamGameHome(),
											SessionBoxPro.getInstance().getTeamGameGuest(),
											timeOutTeam));
						}

						// Any chrono whose name contains PEN_H or PEN_G resends message 03 once,
						// with the penalties stored for both sides. A name containing both
						// substrings still sends only one message.
						boolean launchMessage3 = false;

						if(chronoEvent.getChronoName().contains("PEN_H")) {
							launchMessage3 = true;
						}

						if(chronoEvent.getChronoName().contains("PEN_G")) {
							launchMessage3 = true;
						}
						if(launchMessage3) {
							sendMessageFromEvent(
									messagesHandball.getMessage03(
											true,
											penaltiesEventHome,
											penaltiesEventGuest));
						}

						break;

					case HOCKEY_SUR_GLACE:
					case FLOORBALL:

						// Ice hockey and floorball share the same builder and the same messages.
						if(	chronoPrincipalDisplay    ||
								chronoBeforeGameDisplay   ||
								chronoInterPeriodDisplay) {
							sendMessageFromEvent(
									messagesIceHockey.getMessage11(
											true,
											getWatchDisplay(),
											stateBuzzer,
											SessionBoxPro.getInstance().getTeamGameHome(),
											SessionBoxPro.getInstance().getTeamGameGuest(),
											chronoBeforeGameDisplay,
											prolongation,
											lastMinuteInThenSecond));
						}


						if(chronoEvent.getChronoName().equals("TM_HOME")) {

							sendMessageFromEvent(
									messagesIceHockey.getMessage16(
											true,
											SessionBoxPro.getInstance().getTeamGameHome(),
											SessionBoxPro.getInstance().getTeamGameGuest(),
											timeOutTeam));
						}

						if(chronoEvent.getChronoName().equals("TM_GUEST")) {

							sendMessageFromEvent(
									messagesIceHockey.getMessage16(
											true,
											SessionBoxPro.getInstance().getTeamGameHome(),
											SessionBoxPro.getInstance().getTeamGameGuest(),
											timeOutTeam));
						}

						break;

					case RUGBY:
					case FOOTBALL:
					case BEACH_SOCCER:

						// Rugby, football and beach soccer share Messages2000, whose clock message
						// 10 takes no buzzer state.
						if(	chronoPrincipalDisplay    ||
								chronoBeforeGameDisplay   ||
								chronoInterPeriodDisplay) {

							sendMessageFromEvent(
									messages2000.getMessage10(
											true,
											getWatchDisplay(),
											SessionBoxPro.getInstance().getTeamGameHome(),
											SessionBoxPro.getInstance().getTeamGameGuest(),
											chronoBeforeGameDisplay,
											prolongation,
											lastMinuteInThenSecond));
						}

						break;
					// Futsal's clock message 45 takes the buzzer state but not the before-game,
					// prolongation or last-minute flags.
					case FUTSAL:
						if(	chronoPrincipalDisplay    ||
								chronoBeforeGameDisplay   ||
								chronoInterPeriodDisplay) {

							sendMessageFromEvent(
									messagesFutsal.getMessage45(
											true,
											getWatchDisplay(),
											stateBuzzer,
											SessionBoxPro.getInstance().getTeamGameHome(),
											SessionBoxPro.getInstance().getTeamGameGuest()));
						}

						break;
					case VOLLEYBALL:
						// Volleyball recomputes the inter-set flag from this event alone. Any
						// chrono event that is not an INTER-SET activation on the principal
						// display clears it. The shared block above would instead have kept the
						// flag.
						chronoInterSetDisplay = chronoEvent.getChronoName().equals("INTER-SET") &&
								chronoEvent.getDisplay() != null &&
								chronoEvent.getDisplay() == EnumDisplay.AFF_CHRONO_PRINCIPALE &&
								EnumChronoActive.ACTIVATE.equals(chronoEvent.getActive());

						// Volleyball sends message 07 on every chrono event, whatever the display
						// flags; badminton and table tennis below do the same with their own
						// messages.
						sendMessageFromEvent(
								messagesVolley.getMessage07(
										true,
										teamService,
										getWatchDisplaySet(),
										stateBuzzer));
						break;
					case BADMINTON:
						sendMessageFromEvent(
								messagesBadminton.getMessage42(
										true,
										teamService,
										getWatchDisplaySet()));
						break;
					case TENNIS_DE_TABLE:
						sendMessageFromEvent(
								messagesTableTennis.getMessage22(
										true,
										teamService));
						break;
					default:
						break;
				}
				break;

			// The reference time and duration are recorded before the ON or OFF state. An action
			// that is neither ON nor OFF still updates time and duration but leaves the state as
			// it was.
			case KLAXON_EVENT:
				KlaxonEvent klaxonEvent = ((KlaxonEvent) event);
				// getType() and getAction() are compared with equals, so a klaxon event must carry
				// both a type and an action.
				if(klaxonEvent.getType().equals(EnumSignalType.KLAXON)){
					timeRefStateBuzzer = TimeBoxproManager.INSTANCE.getServerReferenceMillis();

					durationStateBuzzer = klaxonEvent.getDuration();
					if(klaxonEvent.getAction().equals(EnumSignalAction.SIGNAL_ON)){
						stateBuzzer = true;
					} else if(klaxonEvent.getAction().equals(EnumSignalAction.SIGNAL_OFF)){
						stateBuzzer = false;
					}
				} else if(klaxonEvent.getType().equals(EnumSignalType.KLAXON_POSSESSION)){
					timeRefStateBuzzerPossession = TimeBoxproManager.INSTANCE.getServerReferenceMillis();
					durationStateBuzzerPossession = klaxonEvent.getDuration();
					if(klaxonEvent.getAction().equals(EnumSignalAction.SIGNAL_ON)){
						stateBuzzerPossession = true;
					} else if(klaxonEvent.getAction().equals(EnumSignalAction.SIGNAL_OFF)){
						stateBuzzerPossession = false;
					}
				}

				// A main KLAXON event resends the clock message that includes stateBuzzer. A
				// KLAXON_POSSESSION event leads to a message only for the basketball sports,
				// through message 50.
				switch(SessionBoxPro.getInstance().getCurrentSport()){
					case BASKETBALL:

					case BASKET_3X3:
						if(klaxonEvent.getType().equals(EnumSignalType.KLAXON)){
							sendMessageFromEvent(
									messagesBasket.getMessage18(
											true,
											getWatchDisplay(),
											stateBuzzer,
											SessionBoxPro.getInstance().getTeamGameHome(),
											SessionBoxPro.getInstance().getTeamGameGuest(),
											chronoBeforeGameDisplay,
											prolongation,
											hideZeroUnderTen));
						} else if(klaxonEvent.getType().equals(EnumSignalType.KLAXON_POSSESSION)){
							sendMessageFromEvent(
									messagesBasket.getMessage50(
											true,
											stateBuzzerPossession));
						}

						break;
					case HANDBALL:
						if(klaxonEvent.getType().equals(EnumSignalType.KLAXON)){
							sendMessageFromEvent(
									messagesHandball.getMessage01(
											true,
											getWatchDisplay(),
											stateBuzzer,
											SessionBoxPro.getInstance().getTeamGameHome(),
											SessionBoxPro.getInstance().getTeamGameGuest(),
											chronoBeforeGameDisplay,
											prolongation,
											lastMinuteInThenSecond));
						}

						break;
					case HOCKEY_SUR_GLACE:
					case FLOORBALL:
						if(klaxonEvent.getType().equals(EnumSignalType.KLAXON)){
							sendMessageFromEvent(
									messagesIceHockey.getMessage11(
											true,
											getWatchDisplay(),
											stateBuzzer,
											SessionBoxPro.getInstance().getTeamGameHome(),
											SessionBoxPro.getInstance().getTeamGameGuest(),
											chronoBeforeGameDisplay,
											prolongation,
											lastMinuteInThenSecond));
						}
						break;
					case FUTSAL:
						if(klaxonEvent.getType().equals(EnumSignalType.KLAXON)){
							sendMessageFromEvent(
									messagesFutsal.getMessage45(
											true,
											getWatchDisplay(),
											stateBuzzer,
											SessionBoxPro.getInstance().getTeamGameHome(),
											SessionBoxPro.getInstance().getTeamGameGuest()));
						}
						break;
					// Volleyball has no clock-only message here. The buzzer travels in message 06,
					// together with the teams, the serving team and the set display.
					case VOLLEYBALL:
						if(klaxonEvent.getType().equals(EnumSignalType.KLAXON)){
							sendMessageFromEvent(
									messagesVolley.getMessage06(
											true,
											SessionBoxPro.getInstance().getTeamGameHome(),
											SessionBoxPro.getInstance().getTeamGameGuest(),
											teamService,
											getWatchDisplaySet(),
											stateBuzzer));
						}
						break;
					default:
						break;
				}
				break;

			// Home and guest team details go out as messages 98 and 99. Basketball sports and
			// handball each use their own builder, and other sports ignore team events.
			case TEAM_EVENT:
				if(EnumSport.BASKETBALL == SessionBoxPro.getInstance().getCurrentSport() ||
						EnumSport.BASKET_3X3 == SessionBoxPro.getInstance().getCurrentSport()){
					if(((TeamEvent) event).getTypeTeam().equals(EnumTypeTeam.HOME)) {
						sendMessageFromEvent(messagesBasket.getMessage98((TeamEvent) event) );
					}

					if(((TeamEvent) event).getTypeTeam().equals(EnumTypeTeam.GUEST)) {
						sendMessageFromEvent(messagesBasket.getMessage99((TeamEvent) event));
					}
				} else {
					if(EnumSport.HANDBALL == SessionBoxPro.getInstance().getCurrentSport() ){
						if(((TeamEvent) event).getTypeTeam().equals(EnumTypeTeam.HOME)) {
							sendMessageFromEvent(messagesHandball.getMessage98((TeamEvent) event));
						}

						if(((TeamEvent) event).getTypeTeam().equals(EnumTypeTeam.GUEST)) {
							sendMessageFromEvent(messagesHandball.getMessage99((TeamEvent) event));
						}
					}
				}
				break;

			// PLAYER_EVENT is handled only for BASKETBALL, not BASKET_3X3. The team-side message
			// 37 or 38 goes first, then 56 for the player, then 32 with the side and the player
			// id.
			case PLAYER_EVENT :
				if(EnumSport.BASKETBALL == SessionBoxPro.getInstance().getCurrentSport() ){
					if(((PlayerEvent) event).getType().equals(EnumTypeTeam.HOME)) {
						sendMessageFromEvent(messagesBasket.getMessage37());
					} else if(((PlayerEvent) event).getType().equals(EnumTypeTeam.GUEST)) {
						sendMessageFromEvent(messagesBasket.getMessage38());
					}

					sendMessageFromEvent(messagesBasket.getMessage56((PlayerEvent) event));

					sendMessageFromEvent(messagesBasket.getMessage32(((PlayerEvent) event).getType(), ((PlayerEvent) event).getIdPlayer()));

				}



				break;

			// Only the team-side message 37 or 38 is resent for a player list change.
			case PLAYERS_EVENT :
				if(EnumSport.BASKETBALL == SessionBoxPro.getInstance().getCurrentSport() ){
					if(((PlayersEvent) event).getType().equals(EnumTypeTeam.HOME)) {
						sendMessageFromEvent(messagesBasket.getMessage37());
					} else if(((PlayersEvent) event).getType().equals(EnumTypeTeam.GUEST)) {
						sendMessageFromEvent(messagesBasket.getMessage38());
					}
				}

				break;

			// The buzzer state is refreshed first because several sports below pass stateBuzzer to
			// their builders.
			case DATA_EVENT:
				setStateBuzzer();

				DataEvent dataEvent = ((DataEvent) event);

				// Always true in this branch; it is passed as the first argument of each score
				// message builder.
				boolean updateScore = true;
				// Faults, score and timeouts are written into the matching side only when both
				// team objects exist. Messages below are built either way, possibly with null
				// teams.
				if (SessionBoxPro.getInstance().getTeamGameHome() != null && SessionBoxPro.getInstance().getTeamGameGuest() != null) {
					if(EnumTypeTeam.HOME.equals(dataEvent.getType())) {
						SessionBoxPro.getInstance().getTeamGameHome().setFaults(dataEvent.getFault());
						SessionBoxPro.getInstance().getTeamGameHome().setScore(dataEvent.getScore());
						// The timeout count is stored against the session's current period.
						SessionBoxPro.getInstance().getTeamGameHome().setNbTimeOut(dataEvent.getTimeOut(), SessionBoxPro.getInstance().getPeriod());
					} else if(EnumTypeTeam.GUEST.equals(dataEvent.getType())) {
						SessionBoxPro.getInstance().getTeamGameGuest().setFaults(dataEvent.getFault());
						SessionBoxPro.getInstance().getTeamGameGuest().setScore(dataEvent.getScore());
						SessionBoxPro.getInstance().getTeamGameGuest().setNbTimeOut(dataEvent.getTimeOut(), SessionBoxPro.getInstance().getPeriod());
					}
				}

				switch(SessionBoxPro.getInstance().getCurrentSport()){
					case BASKETBALL:
						sendMessageFromEvent(
								messagesBasket.getMessage30(
										updateScore,
										SessionBoxPro.getInstance().getTeamGameHome(),
										SessionBoxPro.getInstance().getTeamGameGuest()));


						// After the score message 30, basketball sends 33 for a home update or 34
						// for a guest update. It then sends 31 with no team and -1, unlike
						// BASKET_3X3, which skips the 33 and 34 step.
						if(((DataEvent) event).getType().equals(EnumTypeTeam.HOME)) {
							sendMessageFromEvent(messagesBasket.getMessage33());
						}
						if(((DataEvent) event).getType().equals(EnumTypeTeam.GUEST)) {
							sendMessageFromEvent(messagesBasket.getMessage34());
						}

						// getMessage31 is called statically on MessagesBasket, unlike the instance
						// builders around it.
						sendMessageFromEvent(MessagesBasket.getMessage31(
								SessionBoxPro.getInstance().getTeamGameHome(),
								SessionBoxPro.getInstance().getTeamGameGuest(),
								null,
								-1));

						break;
					case BASKET_3X3:
						sendMessageFromEvent(
								messagesBasket.getMessage30(
										updateScore,
										SessionBoxPro.getInstance().getTeamGameHome(),
										SessionBoxPro.getInstance().getTeamGameGuest()));
						sendMessageFromEvent(MessagesBasket.getMessage31(
								SessionBoxPro.getInstance().getTeamGameHome(),
								SessionBoxPro.getInstance().getTeamGameGuest(),
								null,
								-1));
						break;
					case HANDBALL:
						sendMessageFromEvent(
								messagesHandball.getMessage02(
										updateScore,
										SessionBoxPro.getInstance().getTeamGameHome(),
										SessionBoxPro.getInstance().getTeamGameGuest()));
						break;
					case HOCKEY_SUR_GLACE:
					case FLOORBALL:
						setStateBuzzer();
						sendMessageFromEvent(
								messagesIceHockey.getMessage11(
										updateScore,
										getWatchDisplay(),
										stateBuzzer,
										SessionBoxPro.getInstance().getTeamGameHome(),
										SessionBoxPro.getInstance().getTeamGameGuest(),
										chronoBeforeGameDisplay,
										prolongation,
										lastMinuteInThenSecond));
						break;
					case RUGBY:
					case FOOTBALL:
					case BEACH_SOCCER:
						sendMessageFromEvent(
								messages2000.getMessage10(
										updateScore,
										getWatchDisplay(),
										SessionBoxPro.getInstance().getTeamGameHome(),
										SessionBoxPro.getInstance().getTeamGameGuest(),
										chronoBeforeGameDisplay,
										prolongation,
										lastMinuteInThenSecond));
						break;
					case FUTSAL:
						sendMessageFromEvent(
								messagesFutsal.getMessage45(
										updateScore,
										getWatchDisplay(),
										stateBuzzer,
										SessionBoxPro.getInstance().getTeamGameHome(),
										SessionBoxPro.getInstance().getTeamGameGuest()));
						break;
					case VOLLEYBALL:
						sendMessageFromEvent(
								messagesVolley.getMessage06(
										updateScore,
										SessionBoxPro.getInstance().getTeamGameHome(),
										SessionBoxPro.getInstance().getTeamGameGuest(),
										teamService,
										getWatchDisplaySet(),
										stateBuzzer));
						break;
					// Table tennis resends message 21, which is built from the serving team alone.
					case TENNIS_DE_TABLE:
						sendMessageFromEvent(messagesTableTennis.getMessage21(teamService));
						break;
					// Tennis resends message 26 with both teams and the serving team.
					case TENNIS:
						sendMessageFromEvent(
								messagesTennis.getMessage26(
										SessionBoxPro.getInstance().getTeamGameHome(),
										SessionBoxPro.getInstance().getTeamGameGuest(),
										teamService));
						break;
					default:
						break;
				}
				break;
			case PENALTIES_EVENT:
				// The event replaces only its own side's stored penalties. The other side keeps
				// its last event, so both stay available for combined messages.
				PenaltiesEvent penCurrent = ((PenaltiesEvent) event);
				if(EnumTypeTeam.HOME.equals(penCurrent.getEnumTypeTeam())) {
					penaltiesEventHome = penCurrent;
				} else if(EnumTypeTeam.GUEST.equals(penCurrent.getEnumTypeTeam())) {
					penaltiesEventGuest = penCurrent;
				}

				switch(SessionBoxPro.getInstance().getCurrentSport()){
					// Handball always sends 03, even if one side's stored event is still null.
					case HANDBALL:
						sendMessageFromEvent(
								messagesHandball.getMessage03(
										true,
										penaltiesEventHome,
										penaltiesEventGuest));
						break;
					case HOCKEY_SUR_GLACE:
					case FLOORBALL:
						// Example: a first HOME penalty event sends only 12. A later GUEST event
						// sends 12 and 13, then 14, 15 and 17, because both sides are now known.
						if(penaltiesEventHome != null) {
							sendMessageFromEvent(
									messagesIceHockey.getMessage12(
											true,
											penaltiesEventHome));
						}

						if(penaltiesEventGuest != null) {
							sendMessageFromEvent(
									messagesIceHockey.getMessage13(
											true,
											penaltiesEventGuest));
						}

						// The combined messages 14, 15 and 17 need both sides, so they wait until
						// each side has sent at least one penalty event.
						if(penaltiesEventHome != null && penaltiesEventGuest != null) {
							sendMessageFromEvent(
									messagesIceHockey.getMessage14(
											true,
											penaltiesEventHome,
											penaltiesEventGuest));

							sendMessageFromEvent(
									messagesIceHockey.getMessage15(penaltiesEventHome, penaltiesEventGuest));

							sendMessageFromEvent(
									messagesIceHockey.getMessage17(
											true,
											penaltiesEventHome,
											penaltiesEventGuest));
						}


						break;
					default:
						break;
				}
				break;
			case TIMEOUT_EVENT:
				// The timeout team is stored before any message is built, so the builders below
				// read the team from this event.
				timeOutTeam = ((TimeOutEvent) event).getTypeTeam();

				// Both sides' timeout counts are written for the current period, but only when
				// both team objects exist.
				if (SessionBoxPro.getInstance().getTeamGameHome() != null && SessionBoxPro.getInstance().getTeamGameGuest() != null) {
					SessionBoxPro.getInstance().getTeamGameHome().setNbTimeOut(
							((TimeOutEvent) event).getNbTimeOutHome(),
							SessionBoxPro.getInstance().getPeriod());

					SessionBoxPro.getInstance().getTeamGameGuest().setNbTimeOut(
							((TimeOutEvent) event).getNbTimeOutGuest(),
							SessionBoxPro.getInstance().getPeriod());
				}

				switch(SessionBoxPro.getInstance().getCurrentSport()){
					case BASKETBALL:

					case BASKET_3X3:
						sendMessageFromEvent(
								messagesBasket.getMessage19(
										true,
										SessionBoxPro.getInstance().getTeamGameHome(),
										SessionBoxPro.getInstance().getTeamGameGuest(),
										timeOutTeam));
						break;
					case HANDBALL:
						sendMessageFromEvent(
								messagesHandball.getMessage04(
										true,
										SessionBoxPro.getInstance().getTeamGameHome(),
										SessionBoxPro.getInstance().getTeamGameGuest(),
										timeOutTeam));
						break;
					case HOCKEY_SUR_GLACE:
					case FLOORBALL:

						sendMessageFromEvent(
								messagesIceHockey.getMessage16(
										true,
										SessionBoxPro.getInstance().getTeamGameHome(),
										SessionBoxPro.getInstance().getTeamGameGuest(),
										timeOutTeam));
						break;
					case VOLLEYBALL:
						sendMessageFromEvent(
								messagesVolley.getMessage06(
										true,
										SessionBoxPro.getInstance().getTeamGameHome(),
										SessionBoxPro.getInstance().getTeamGameGuest(),
										teamService,
										getWatchDisplaySet(),
										stateBuzzer));
						break;
					default:
						break;
				}

				break;

			// END_OF_START_NEW_GAME runs the full start sequence. START_LOADING only resets local
			// state, so a match being loaded does not inherit flags from the previous one. Display
			// flags, stored penalties and maxPoint are left as they were.
			case STARTED_GAME_EVENT:
				switch (((StartingGameEvent) event).getState()) {
					case END_OF_START_NEW_GAME:
						endStartNewGame();
						break;

					case START_LOADING:
						chronoPrincipalRunning  = false;
						chronoPossessionRunning = false;
						chronoTimeOutHome       = false;
						chronoTimeOutGuest      = false;
						chronoTimeOut           = false;
						chronoBeforeGameRunning = false;
						chronoInterPeriodRunning = false;
						timeOutTeam       = null;
						teamService       = null;
						prolongation      = false;
						timeLastFault     = 0;
						lastMinuteInThenSecond = false;
						hideZeroUnderTen  = false;
						break;
					default:
						break;
				}
				break;

			// Only QUIT_MATCH is acted on: it stops the periodic timer, which endStartNewGame
			// starts again for the next game.
			case STATE_OF_GAME_EVENT:
				if(((StateOfGameEvent) event).getMatchState().equals(EnumMatchState.QUIT_MATCH)){
					stopTimerTask();
				}
				break;
			case DATE_TIME_EVENT:
				// When checkDateReceived returns null, nothing is sent. Otherwise hour (24-hour)
				// and minute are copied into a fresh Message20.
				Date longDate = ToolsDate.checkDateReceived((DateTimeEvent) event);
				Message20 message = new Message20();

				if(longDate != null){
					message.setHour(ToolsDate.getElementOfDate(longDate, ToolsDate.ElementDate.HEURE_24));
					message.setMinute(ToolsDate.getElementOfDate(longDate, ToolsDate.ElementDate.MINUTE));

					sendMessageFromEvent(message);
				}

				break;
			// Only badminton reacts. Message 41 uses the current maxPoint, so it reflects the last
			// SET_EVENT processed before this event.
			case SET_LIST_EVENT:
				if(SessionBoxPro.getInstance().getCurrentSport().equals(EnumSport.BADMINTON)){
					sendMessageFromEvent(
							messagesBadminton.getMessage41(
									maxPoint,
									teamService,
									getWatchDisplaySet()));
				}
				break;
			case SET_EVENT:
				// maxPoint is stored for every sport before the sport switch, so it is kept even
				// for sports that send nothing here.
				maxPoint = ((SetEvent)event).getMaxPoint();

				// Each set sport resends its set list message built from the session's set list.
				// Tennis is not handled here.
				switch (SessionBoxPro.getInstance().getCurrentSport()) {
					case VOLLEYBALL:
						sendMessageFromEvent(messagesVolley.getMessage08(SessionBoxPro.getInstance().getListSetGame()));
						break;
					case BADMINTON:
						sendMessageFromEvent(messagesBadminton.getMessage43(SessionBoxPro.getInstance().getListSetGame()));
						break;
					case TENNIS_DE_TABLE:
						sendMessageFromEvent(messagesTableTennis.getMessage23(SessionBoxPro.getInstance().getListSetGame()));
						break;
					default:
						break;
				}
				break;
			case SET_TEAM_WITH_SERVICE_EVENT:
				// The new serving team is stored first. Each set sport then resends the message
				// that carries it: 06 for volleyball, 42 for badminton, 22 for table tennis and 26
				// for tennis.
				teamService = ((SetTeamWithServiceEvent) event).getTeamWithService();

				switch(SessionBoxPro.getInstance().getCurrentSport()){
					case VOLLEYBALL:
						sendMessageFromEvent(
								messagesVolley.getMessage06(
										true,
										SessionBoxPro.getInstance().getTeamGameHome(),
										SessionBoxPro.getInstance().getTeamGameGuest(),
										teamService,
										getWatchDisplaySet(),
										stateBuzzer));
						break;
					case BADMINTON:
						sendMessageFromEvent(messagesBadminton.getMessage42(true, teamService,getWatchDisplaySet()));
						break;
					case TENNIS_DE_TABLE:
						sendMessageFromEvent(messagesTableTennis.getMessage22(true, teamService));
						break;
					case TENNIS:
						sendMessageFromEvent(
								messagesTennis.getMessage26(
										SessionBoxPro.getInstance().getTeamGameHome(),
										SessionBoxPro.getInstance().getTeamGameGuest(),
										teamService));
						break;
					default:
						break;
				}
				break;
			// Same set list messages as SET_EVENT, but maxPoint is left unchanged.
			case GAME_OF_SET_EVENT:
				switch (SessionBoxPro.getInstance().getCurrentSport()) {
					case VOLLEYBALL:
						sendMessageFromEvent(messagesVolley.getMessage08(SessionBoxPro.getInstance().getListSetGame()));
						break;
					case BADMINTON:
						sendMessageFromEvent(messagesBadminton.getMessage43(SessionBoxPro.getInstance().getListSetGame()));
						break;
					case TENNIS_DE_TABLE:
						sendMessageFromEvent(messagesTableTennis.getMessage23(SessionBoxPro.getInstance().getListSetGame()));
						break;
					default:
						break;
				}
				break;
			case LAST_FAULT_EVENT:
				// The team type drives both the reference message and the final 31 below.
				LastFaultEvent lastFaultEvent = ((LastFaultEvent) event);

				// Example: a HOME fault by player 7 records the time, sends 31 for GUEST with -1,
				// then 31 for HOME with 7. Any other team value sends only the final message. The
				// static MessagesBasket builder is used whatever the current sport.
				if(EnumTypeTeam.HOME.equals(lastFaultEvent.getTypeTeam())) {
					timeLastFault = TimeBoxproManager.INSTANCE.getServerReferenceMillis();
					sendMessageFromEvent(MessagesBasket.getMessage31(
							SessionBoxPro.getInstance().getTeamGameHome(),
							SessionBoxPro.getInstance().getTeamGameGuest(),
							EnumTypeTeam.GUEST,
							-1));
				} else if(EnumTypeTeam.GUEST.equals(lastFaultEvent.getTypeTeam())) {
					timeLastFault = TimeBoxproManager.INSTANCE.getServerReferenceMillis();
					sendMessageFromEvent(MessagesBasket.getMessage31(
							SessionBoxPro.getInstance().getTeamGameHome(),
							SessionBoxPro.getInstance().getTeamGameGuest(),
							EnumTypeTeam.HOME,
							-1));
				}

				sendMessageFromEvent(MessagesBasket.getMessage31(
						SessionBoxPro.getInstance().getTeamGameHome(),
						SessionBoxPro.getInstance().getTeamGameGuest(),
						lastFaultEvent.getTypeTeam(),
						lastFaultEvent.getIdPlayer()));

				break;

			case PERIOD_EVENT:
				// Period changes only count once game start has finished. They then replay the
				// start burst with the new prolongation flag, without restarting the timer or
				// rereading config.
				if (StartingGameEvent.State.END_OF_START_NEW_GAME.equals(SessionBoxPro.getInstance().getStartingGameState())) {
					PeriodEvent periodEvent = ((PeriodEvent) event);
					prolongation = periodEvent.isProlongation();
					startgame();
				}
				break;
			case CONFIG_EVENT:

				// Config changes only reload the two display flags. No message is sent here, so
				// new values show up in the next message built.
				checkConfig();

				break;
			case BUTTONS_STATE_EVENT:
				// STOP_NEW_ON clears the principal and before-game running flags, and START_NEW_ON
				// sets them both. If the list holds both buttons, start wins because it is checked
				// second.
				if(((ButtonsStateEvent) event).getButtonsSateList().contains(EnumButton.STOP_NEW_ON)) {
					if (chronoPrincipalRunning) {
						chronoPrincipalRunning = false;
					}

					if (chronoBeforeGameRunning) {
						chronoBeforeGameRunning = false;
					}
				}

				if(((ButtonsStateEvent) event).getButtonsSateList().contains(EnumButton.START_NEW_ON)) {
					if (!chronoPrincipalRunning) {
						chronoPrincipalRunning = true;
					}

					if (!chronoBeforeGameRunning) {
						chronoBeforeGameRunning = true;
					}
				}

				break;

			// The bonus fault message 60 is sent only for the two basketball sports.
			case BONUS_FAULT_EVENT:
				if ((EnumSport.BASKET_3X3.equals(SessionBoxPro.getInstance().getCurrentSport())
						|| EnumSport.BASKETBALL.equals(SessionBoxPro.getInstance().getCurrentSport()))) {
					sendMessageFromEvent(messagesBasket.getMessage60());
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Order matters: startgame sends the initial burst, startTimer then starts periodic sending,
	 * and checkConfig runs last. The initial burst therefore uses the lastMinuteInThenSecond and
	 * hideZeroUnderTen values as they were before this reload.
	 */
	@Override
	public void endStartNewGame() {
		startgame();
		startTimer();
		checkConfig();
	}

	/**
	 * Chooses the start method for the current sport. A sport without a case sends no initial
	 * messages.
	 */
	private void startgame() {
		switch (SessionBoxPro.getInstance().getCurrentSport()) {
			case BASKETBALL:
				startGameBasket();
				break;
			case BASKET_3X3:
				startGameBasket3x3();
				break;
			case HANDBALL:
				startGameHandball();
				break;
			case HOCKEY_SUR_GLACE:
			case FLOORBALL:
				startGameIceHockey();
				break;
			case RUGBY:
			case FOOTBALL:
			case BEACH_SOCCER:
				startGame2000();
				break;
			case FUTSAL:
				startGameFutsal();
				break;
			case VOLLEYBALL:
				startGameVolleyball();
				break;
			case BADMINTON:
				startGameBadminton();
				break;
			case TENNIS_DE_TABLE:
				startGameTableTennis();
				break;
			case TENNIS:
				startGameTennis();
				break;
			default:
				break;
		}
	}

	/**
	 * Both parameters are read with a default of false and cast to boolean, so getValueForParam
	 * must return a Boolean for these keys.
	 */
	private void checkConfig() {
		lastMinuteInThenSecond = (boolean) SessionBoxPro.getInstance().getParametersSport().getValueForParam(100010020, false);
		if (EnumSport.BASKETBALL.equals(SessionBoxPro.getInstance().getCurrentSport()) ||
				EnumSport.BASKET_3X3.equals(SessionBoxPro.getInstance().getCurrentSport())) {
			hideZeroUnderTen = (boolean) SessionBoxPro.getInstance().getParametersSport().getValueForParam(100010022, false);
		}
	}

	/**
	 * Sends the score first, then team 98 with home list 37 and team 99 with guest list 38. Next
	 * comes one message 56 per player on each side, and finally the message 31 reference for each
	 * side with -1.
	 */
	private void startGameBasket() {
		sendMessageFromEvent(
				messagesBasket.getMessage30(
						true,
						SessionBoxPro.getInstance().getTeamGameHome(),
						SessionBoxPro.getInstance().getTeamGameGuest()));

		sendMessageFromEvent(messagesBasket.getMessage98());
		sendMessageFromEvent(messagesBasket.getMessage37());

		sendMessageFromEvent(messagesBasket.getMessage99());
		sendMessageFromEvent(messagesBasket.getMessage38());

		// A missing team object skips its player loop, but the other messages are still built.
		if(SessionBoxPro.getInstance().getTeamGameHome() != null) {
			for (PlayerGame playerGame : SessionBoxPro.getInstance().getTeamGameHome().getPlayersGame()) {
				sendMessageFromEvent(messagesBasket.getMessage56(EnumTypeTeam.HOME, playerGame.getIdPlayerModel()));
			}
		}

		if(SessionBoxPro.getInstance().getTeamGameGuest() != null) {
			for (PlayerGame playerGame : SessionBoxPro.getInstance().getTeamGameGuest().getPlayersGame()) {
				sendMessageFromEvent(messagesBasket.getMessage56(EnumTypeTeam.GUEST, playerGame.getIdPlayerModel()));
			}
		}

		sendMessageFromEvent(MessagesBasket.getMessage31(
				SessionBoxPro.getInstance().getTeamGameHome(),
				SessionBoxPro.getInstance().getTeamGameGuest(),
				EnumTypeTeam.HOME,
				-1));

		sendMessageFromEvent(MessagesBasket.getMessage31(
				SessionBoxPro.getInstance().getTeamGameHome(),
				SessionBoxPro.getInstance().getTeamGameGuest(),
				EnumTypeTeam.GUEST,
				-1));
	}

	/**
	 * Basket 3x3 sends the same score, team and message 31 messages as basketball, but no player
	 * lists and no per-player messages.
	 */
	private void startGameBasket3x3(){
		sendMessageFromEvent(
				messagesBasket.getMessage30(
						true,
						SessionBoxPro.getInstance().getTeamGameHome(),
						SessionBoxPro.getInstance().getTeamGameGuest()));

		sendMessageFromEvent(messagesBasket.getMessage98());
		sendMessageFromEvent(messagesBasket.getMessage99());

		sendMessageFromEvent(MessagesBasket.getMessage31(
				SessionBoxPro.getInstance().getTeamGameHome(),
				SessionBoxPro.getInstance().getTeamGameGuest(),
				EnumTypeTeam.HOME,
				-1));

		sendMessageFromEvent(MessagesBasket.getMessage31(
				SessionBoxPro.getInstance().getTeamGameHome(),
				SessionBoxPro.getInstance().getTeamGameGuest(),
				EnumTypeTeam.GUEST,
				-1));
	}

	/**
	 * Score message 02 comes first, then clock message 01. Team messages 98 and 99 come from
	 * messagesBasket, so that builder must be set even when the sport is handball.
	 */
	private void startGameHandball(){
		sendMessageFromEvent(
				messagesHandball.getMessage02(
						true,
						SessionBoxPro.getInstance().getTeamGameHome(),
						SessionBoxPro.getInstance().getTeamGameGuest()));

		sendMessageFromEvent(
				messagesHandball.getMessage01(
						true,
						getWatchDisplay(),
						stateBuzzer,
						SessionBoxPro.getInstance().getTeamGameHome(),
						SessionBoxPro.getInstance().getTeamGameGuest(),
						chronoBeforeGameDisplay,
						prolongation,
						lastMinuteInThenSecond));

		sendMessageFromEvent(messagesBasket.getMessage98());
		sendMessageFromEvent(messagesBasket.getMessage99());
	}

	/**
	 * The buzzer state is refreshed so the first clock message 11 carries its current value.
	 */
	private void startGameIceHockey(){

		setStateBuzzer();

		sendMessageFromEvent(
				messagesIceHockey.getMessage11(
						true,
						getWatchDisplay(),
						stateBuzzer,
						SessionBoxPro.getInstance().getTeamGameHome(),
						SessionBoxPro.getInstance().getTeamGameGuest(),
						chronoBeforeGameDisplay,
						prolongation,
						lastMinuteInThenSecond));
	}

	/**
	 * Rugby, football and beach soccer send a single clock message 10 at start.
	 */
	private void startGame2000(){
		sendMessageFromEvent(
				messages2000.getMessage10(
						true,
						getWatchDisplay(),
						SessionBoxPro.getInstance().getTeamGameHome(),
						SessionBoxPro.getInstance().getTeamGameGuest(),
						chronoBeforeGameDisplay,
						prolongation,
						lastMinuteInThenSecond));
	}

	/**
	 * Sends the teams with the service (06), then the service and set display (07), then the
	 * session's set list (08).
	 */
	private void startGameVolleyball(){
		sendMessageFromEvent(
				messagesVolley.getMessage06(
						true,
						SessionBoxPro.getInstance().getTeamGameHome(),
						SessionBoxPro.getInstance().getTeamGameGuest(),
						teamService,
						getWatchDisplaySet(),
						stateBuzzer));

		sendMessageFromEvent(
				messagesVolley.getMessage07(
						true,
						teamService,
						getWatchDisplaySet(),
						stateBuzzer));

		sendMessageFromEvent(messagesVolley.getMessage08(SessionBoxPro.getInstance().getListSetGame()));
	}

	/**
	 * Futsal sends a single clock message 45 with both teams.
	 */
	private void startGameFutsal(){
		sendMessageFromEvent(
				messagesFutsal.getMessage45(
						true,
						getWatchDisplay(),
						stateBuzzer,
						SessionBoxPro.getInstance().getTeamGameHome(),
						SessionBoxPro.getInstance().getTeamGameGuest()));
	}

	/**
	 * Tennis sends the teams with the serving team (26), then the session's set list (27).
	 */
	private void startGameTennis(){
		sendMessageFromEvent(
				messagesTennis.getMessage26(
						SessionBoxPro.getInstance().getTeamGameHome(),
						SessionBoxPro.getInstance().getTeamGameGuest(),
						teamService));
		sendMessageFromEvent(messagesTennis.getMessage27(SessionBoxPro.getInstance().getListSetGame()));
	}

	/**
	 * Message 41 uses maxPoint, which is 0 until a SET_EVENT has been received. Messages 42 and 43
	 * then send the service and the set list.
	 */
	private void startGameBadminton(){
		sendMessageFromEvent(
				messagesBadminton.getMessage41(
						maxPoint,
						teamService,
						getWatchDisplaySet()));

		sendMessageFromEvent(messagesBadminton.getMessage42(true, teamService,getWatchDisplaySet()));
		sendMessageFromEvent(messagesBadminton.getMessage43(SessionBoxPro.getInstance().getListSetGame()));
	}

	/**
	 * Table tennis sends the serving team as message 21, then message 22, then the session's set
	 * list as 23.
	 */
	private void startGameTableTennis(){
		sendMessageFromEvent(messagesTableTennis.getMessage21(teamService));
		sendMessageFromEvent(messagesTableTennis.getMessage22(true, teamService));
		sendMessageFromEvent(messagesTableTennis.getMessage23(SessionBoxPro.getInstance().getListSetGame()));
	}


}
