/*
 * Builds the basketball scoreboard protocol messages from the session state: game and timeout
 * chronos, timeout counts, scores, fouls, player lists, possession chrono and foul bonus. Several
 * builders compare the newly formatted value with one kept in static fields and return null when
 * nothing changed and no send is forced, so callers only get a message when the output differs.
 * The static fields are shared by every instance and call, and getMessage18 and getMessage36 both
 * write oldValueWatch, so the order of those calls affects what getMessage18 sends next. Team data
 * comes from the SessionProtocol singleton, and chronos come from the protocol service map under
 * the keys "TPS-JEU", "TM_HOME", "TM_GUEST", "POSSES" and "B_GAMING".
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.basketball;

import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.ChronoMessage;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message18;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message19;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message30;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message31;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message32;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message33;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message34;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message36;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message37;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message38;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message50;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message56;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.Message60;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.MessageSport;
import com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message.MessagesUtils;
import com.jalmerix.sport.pupitrebt7000.server.protocol.session.SessionProtocol;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoFormat;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.PlayerEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.ChronoManage;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages basket
 *
 */
public class MessagesBasket extends MessageSport {
	
	/**
	 * Last game-chrono string recorded; getMessage18 reads it to skip repeats, and both
	 * getMessage18 and getMessage36 write it.
	 */
	private static String oldValueWatch = "";
	/**
	 * Last possession-chrono string recorded by getMessage50; a different value triggers a send.
	 */
	private static String oldValueWatchPossession = "";
	/**
	 * Last display mode of the possession chrono; it is null until the first getMessage50 call
	 * that finds a chrono, so that first call always sends.
	 */
	private static EnumDisplay oldValueDisplayPossession;
	/**
	 * Last timeout-chrono string recorded by getMessage19.
	 */
	private static String oldValueWatchTimeOut = "";
	/**
	 * Blink state of the timeout counter in getMessage19; it is reset to false each time the
	 * timeout seconds string changes.
	 */
	private static boolean timeOutVisible = false;
	/**
	 * Rounded timeout-chrono value taken when the current seconds string first appeared; it is the
	 * reference for the half-second blink.
	 */
	private static long timeOutBlink = 0;

	/**
	 * Static builder for the team-foul message. If teamLastFault is set but that team has no DTO
	 * in the session, no setter is called and an empty Message31 is still returned.
	 */
	public static Message31 getMessage31(final TeamGame teamGameHome, final TeamGame teamGameGuest, final EnumTypeTeam teamLastFault, final int idPlayerLastFault) {
		final Message31 message31 = new Message31();
		
		ParametersSportDTO params = SessionProtocol.getInstance().getParametersSport();
		
		// The parameter must hold an Integer, or the cast fails; when it yields null, 99 is used
		// as the team-foul limit.
		Integer nbTeamFouls = (Integer) params.getValueForParam(102010011, null);
		int nbTeamFault = 99;
		if (nbTeamFouls != null) {
			nbTeamFault = nbTeamFouls.intValue();
		}
		
		// There are three cases: home last fault with a home DTO, guest last fault with a guest
		// DTO, or no last fault at all, which passes a null team and an empty player list.
		if (teamLastFault != null) {
			if (EnumTypeTeam.HOME.equals(teamLastFault)
					&& SessionProtocol.getInstance().getTeamDTO(EnumTypeTeam.HOME) != null) {
				message31.setLastFaultPlayer(teamGameHome.getFaults(), teamGameGuest.getFaults(), teamLastFault,
						SessionProtocol.getInstance().getTeamDTO(EnumTypeTeam.HOME).getPlayersSelected(),
						idPlayerLastFault, nbTeamFault);
			} else if (EnumTypeTeam.GUEST.equals(teamLastFault)
					&& SessionProtocol.getInstance().getTeamDTO(EnumTypeTeam.GUEST) != null) {
				message31.setLastFaultPlayer(teamGameHome.getFaults(), teamGameGuest.getFaults(), teamLastFault,
						SessionProtocol.getInstance().getTeamDTO(EnumTypeTeam.GUEST).getPlayersSelected(),
						idPlayerLastFault, nbTeamFault);
			}
		} else {
			// no last fault
			message31.setLastFaultPlayer(teamGameHome.getFaults(), teamGameGuest.getFaults(), null,
					new ArrayList<PlayerDTO>(), idPlayerLastFault, nbTeamFault);
		}

		return message31;
	}

	/**
	 * Builds the main chrono message. Without sendForce it returns a message only when the
	 * formatted value differs from oldValueWatch; with a null chrono it returns null even when
	 * forced.
	 */
	public Message18 getMessage18(boolean sendForce, final ChronoEvent chrono, final boolean stateBuzzer, final TeamGame teamGameHome,
			final TeamGame teamGameGuest, final boolean beforeGame, final boolean afterGame, final boolean hideZeroUnderTen) {

		Message18 message18 = null;
		boolean sendMessage = false;

		if (chrono != null) {
			message18 = new Message18();
			message18.setNouveauMatch(false);
			message18.setChronoStop(true);
			message18.setKlaxonOn(stateBuzzer);
			if (teamGameHome != null && teamGameGuest != null) {
				message18.setNbTimeout(teamGameHome.getNbTimeOut(), teamGameGuest.getNbTimeOut());
			}
			message18.setNbPeriod(SessionProtocol.getInstance().getPeriod(), beforeGame, afterGame);
			message18.setChronoStop(!chrono.isStarted());
			// Any chrono other than the game chrono "TPS-JEU" is reported as an interperiod.
			message18.setInterperiod(!"TPS-JEU".equals(chrono.getChronoName()));
			
			// Only the game chrono uses the SECONDES_60 tenths threshold; every other chrono uses
			// NONE.
			ChronoManage.ChronoDixiem dix = "TPS-JEU".equals(chrono.getChronoName()) ? ChronoManage.ChronoDixiem.SECONDES_60 : ChronoManage.ChronoDixiem.NONE;
			final ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chrono, dix, ChronoMessage.EnumFormat.MMSSD, hideZeroUnderTen);
			message18.setValueChrono(chronoMessage.getValueStr());
			
			// A game chrono counting down below the threshold sets the tenths flag and skips the
			// comparison with oldValueWatch, so this call returns null unless sendForce is set.
			if ((chronoMessage.getChronoSeparator().getRoundValue() < dix.getValue())
					&& EnumChronoMode.COUNTDOWN.equals(chrono.getChronoMode())
					&& "TPS-JEU".equals(chrono.getChronoName())) {
				message18.setChronoDixieme(true);
			} else {
				message18.setChronoDixieme(false);
				sendMessage = !chronoMessage.getValueStr().equals(oldValueWatch);
			}

			// oldValueWatch is only updated when the message is actually returned.
			if (sendMessage || sendForce) {
				oldValueWatch = chronoMessage.getValueStr();
			}
		}

		if (sendMessage || sendForce) {
			return message18;
		}

		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public Message19 getMessage19(boolean sendForce, final TeamGame teamGameHome, final TeamGame teamGameGuest, final EnumTypeTeam timeOutTeam) {
		boolean sendMessage = false;
		final Message19 message19 = new Message19();

		if (teamGameHome != null && teamGameGuest != null) {
			message19.setNbTimeOutDisplay(teamGameHome.getNbTimeOut(), teamGameGuest.getNbTimeOut());
		}

		// "00" is the default value, kept when no timeout team is given or its chrono is missing
		// or stopped.
		message19.setValueChrono("00");

		if (timeOutTeam != null) {
			ChronoEvent chronoTimeOut;
			if (timeOutTeam.equals(EnumTypeTeam.HOME)) {
				// The team decides which timeout chrono is read; any value other than HOME reads
				// the guest chrono.
				chronoTimeOut = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("TM_HOME");
			} else {
				chronoTimeOut = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("TM_GUEST");
			}
			if (chronoTimeOut != null) {

				// Construct value
				final ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chronoTimeOut, ChronoManage.ChronoDixiem.NONE, ChronoMessage.EnumFormat.SS);
				
				// Only a running timeout chrono writes its value and drives the blink; a stopped
				// one can still trigger a send further down.
				if (chronoTimeOut.isStarted()) {
					message19.setValueChrono(chronoMessage.getValueStr());
					// A new seconds string records the blink reference and hides the counter, and
					// it forces a send.
					if (!chronoMessage.getValueStr().equals(oldValueWatchTimeOut)) {
						timeOutBlink = chronoMessage.getChronoSeparator().getRoundValue();
						timeOutVisible = false;
						sendMessage = true;
					} else {
						// Visible once the chrono has moved half an EnumTime.SECOND from the
						// reference. For example, with a second of 1000 units, a reference of
						// 45000 and a round value of 44500 give 500 >= 500, so the counter becomes
						// visible and a single send follows.
						boolean tempTimeOutVisible = Math.abs(timeOutBlink
								- chronoMessage.getChronoSeparator().getRoundValue()) >= (EnumTime.SECOND.getTime() / 2L);
						if (!timeOutVisible && tempTimeOutVisible) {
							timeOutVisible = true;
							sendMessage = true;
						}
					}
					
					// While the counter is visible, the timing-out team shows one timeout fewer,
					// clamped at zero (2 shows as 1, 0 stays 0).
					if (timeOutVisible && teamGameHome != null && teamGameGuest != null) {
						if (timeOutTeam.equals(EnumTypeTeam.HOME)) {
							message19.setNbTimeOutDisplay(Math.max(teamGameHome.getNbTimeOut() - 1, 0), teamGameGuest.getNbTimeOut());
						} else {
							message19.setNbTimeOutDisplay(teamGameHome.getNbTimeOut(), Math.max(teamGameGuest.getNbTimeOut() - 1, 0));
						}
					}

				}
				
				// This step records the new value and sends when the string changed or when
				// forced, whether the chrono is running or stopped.
				if (sendForce || !oldValueWatchTimeOut.equals(chronoMessage.getValueStr())) {
					oldValueWatchTimeOut = chronoMessage.getValueStr();
					sendMessage = true;
				}

			}
		}

		if (sendMessage || sendForce) {
			return message19;
		}

		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public Message30 getMessage30(boolean sendForce, final TeamGame teamGameHome, final TeamGame teamGameGuest) {
		Message30 message30 = null;
		
		// A send is forced when either team is null or when either score differs from the score of
		// the team game held in the session.
		if (teamGameGuest == null || teamGameHome == null
				|| (!teamGameHome.getScore().equals(SessionProtocol.getInstance().getTeamGameHome().getScore())
						|| !teamGameGuest.getScore().equals(SessionProtocol.getInstance().getTeamGameGuest().getScore()))) {
			sendForce = true;
		}
		
		if (sendForce) {
			message30 = new Message30();
			// If a team is null, the forced message carries no scores. Integer.parseInt throws
			// NumberFormatException on a non-numeric score.
			if (teamGameHome != null && teamGameGuest != null) {
				message30.setScores(Integer.parseInt(teamGameHome.getScore()), Integer.parseInt(teamGameGuest.getScore()));
			}
		}

		return message30;
	}

	/**
	 * {@inheritDoc}
	 */
	public Message32 getMessage32(EnumTypeTeam lastFaultTeam, int lastFaultIdPlayer) {
		Message32 message32 = null;
		
		// This returns null unless the session is set to send player fouls to the hardware.
		if (SessionProtocol.getInstance().isSendPlayerFaultToHard()) {
		
			ParametersSportDTO params = SessionProtocol.getInstance().getParametersSport();
			
			// The default of 0 means 99 is only used when the stored value itself is null.
			Integer nbPlayerFault = (Integer) params.getValueForParam(102010002, Integer.valueOf(0));
			int nbFaultMax = 99;
			if (nbPlayerFault != null) {
				nbFaultMax = nbPlayerFault.intValue();
			}
			
			message32 = new Message32();
			if (lastFaultTeam != null && SessionProtocol.getInstance().getTeamDTO(lastFaultTeam) != null) {
				// The last-fault team has a team DTO here.
				message32.setPLayer(lastFaultTeam, SessionProtocol.getInstance().getTeamDTO(lastFaultTeam).getPlayersSelected(), lastFaultIdPlayer, nbFaultMax);
			} else {
				// 0xff is passed as the player id when there is no last fault or no team DTO for it.
				message32.setPLayer(null, null, 0xff, nbFaultMax);
			}
		}
		
		return message32;
	}

	/**
	 * {@inheritDoc}
	 */
	public Message33 getMessage33() {
		Message33 message33 = new Message33();
		// These two methods return null when the home (or guest) team DTO is absent. The foul
		// limit is unboxed from the parameter value.
		if (SessionProtocol.getInstance().getTeamDTO(EnumTypeTeam.HOME) != null) {
			message33.setListPlayers(SessionProtocol.getInstance().getTeamDTO(EnumTypeTeam.HOME).getPlayersSelected());
			message33.setNbFoulMax((Integer) SessionProtocol.getInstance().getParametersSport().getValueForParam(102010002, Integer.valueOf(0)));
		} else {
			message33 = null;
		}
		return message33;
	}

	/**
	 * {@inheritDoc}
	 */
	public Message34 getMessage34() {
		// This is the guest counterpart of getMessage33 and returns null when the guest team DTO
		// is absent.
		Message34 message34 = new Message34();
		if (SessionProtocol.getInstance().getTeamDTO(EnumTypeTeam.GUEST) != null) {
			message34.setListPlayers(SessionProtocol.getInstance().getTeamDTO(EnumTypeTeam.GUEST).getPlayersSelected());
			message34.setNbFoulMax((Integer) SessionProtocol.getInstance().getParametersSport().getValueForParam(102010002, Integer.valueOf(0)));
		} else {
			message34 = null;
		}
		return message34;
	}

	/**
	 * {@inheritDoc}
	 */
	public Message36 getMessage36(boolean sendForce, final ChronoEvent chrono, boolean hideZeroUnderTen) {
		Message36 messageDixieme = null;
		
		// Only the game chrono "TPS-JEU" can produce a tenths message.
		if ((chrono != null) && "TPS-JEU".equals(chrono.getChronoName())) {
			final ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chrono, ChronoManage.ChronoDixiem.SECONDES_60, ChronoMessage.EnumFormat.SSs, hideZeroUnderTen);
			// Below the SECONDES_60 threshold in countdown, the message is built and the send is
			// forced.
			if ((chronoMessage.getChronoSeparator().getRoundValue() < ChronoManage.ChronoDixiem.SECONDES_60.getValue()) && EnumChronoMode.COUNTDOWN.equals(chrono.getChronoMode())) {
				messageDixieme = new Message36();
				messageDixieme.setValueChrono(chronoMessage.getValueStr());
				sendForce = true;
			}
			// This writes the same oldValueWatch that getMessage18 compares against, so the next
			// getMessage18 call is checked against this SSs-format string.
			if (sendForce) {
				oldValueWatch = chronoMessage.getValueStr();
			}
		}
		
		// When forced outside the tenths window, messageDixieme is still null, so the result is
		// null anyway.
		if (sendForce) {
			return messageDixieme;
		}
		
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public Message37 getMessage37() {
		Message37 message37 = new Message37();
		if (SessionProtocol.getInstance().getTeamDTO(EnumTypeTeam.HOME) != null) {
			message37.setListPlayers(SessionProtocol.getInstance().getTeamDTO(EnumTypeTeam.HOME).getPlayersSelected());
		} else {
			message37 = null;
		}
		return message37;
	}

	/**
	 * {@inheritDoc}
	 */
	public Message38 getMessage38() {
		Message38 message38 = new Message38();
		if (SessionProtocol.getInstance().getTeamDTO(EnumTypeTeam.GUEST) != null) {
			message38.setListPlayers(SessionProtocol.getInstance().getTeamDTO(EnumTypeTeam.GUEST).getPlayersSelected());
		} else {
			message38 = null;
		}
		return message38;
	}

	/**
	 * {@inheritDoc}
	 */
	public Message50 getMessage50(final boolean sendForce, final boolean stateBuzzerPossession) {
		ChronoEvent chronoPossession = ServiceFacade.INSTANCE.getProtocolService().getMapChrono()
				.get("POSSES");
		// When the "B_GAMING" chrono exists and is active, it replaces the possession chrono.
		ChronoEvent chronoGaming = ServiceFacade.INSTANCE.getProtocolService().getMapChrono().get("B_GAMING");

		Message50 message50 = null;
		boolean sendMessage = false;
		
		// When the B_GAMING chrono is active it is used instead of the possession chrono
		if ((chronoGaming != null) && EnumChronoActive.ACTIVATE.equals(chronoGaming.getActive())) {
			chronoPossession = chronoGaming;
		}
		
		if (chronoPossession != null) {
			message50 = new Message50();
			message50.setKlaxonOn(stateBuzzerPossession);
			// The display is blanked when the chrono display is set to AFF_AUCUN_AFFICHAGE.
			message50.setDisplayBlack(chronoPossession.getDisplay().equals(EnumDisplay.AFF_AUCUN_AFFICHAGE));
			// dixiem
			ChronoManage.ChronoDixiem dixiem = ChronoManage.ChronoDixiem.NONE;
			// Only the THENT format enables tenths, below the SECONDES_5 threshold; any other
			// format uses NONE.
			if (EnumChronoFormat.THENT.equals(chronoPossession.getFormat())) {
				dixiem = ChronoManage.ChronoDixiem.SECONDES_5;
			}
			final ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chronoPossession, dixiem, ChronoMessage.EnumFormat.Ss);
			
			// A change in display mode forces a send even when the value string is unchanged.
			if ((oldValueDisplayPossession == null) || (oldValueDisplayPossession != chronoPossession.getDisplay())) {
				oldValueDisplayPossession = chronoPossession.getDisplay();
				sendMessage = true;
			}
			message50.setChronoStop(!chronoPossession.isStarted());
			message50.setChronoDixieme((chronoMessage.getChronoSeparator().getRoundValue() < dixiem.getValue()));
			message50.setValueChrono(chronoMessage.getValueStr());

			if (!oldValueWatchPossession.equals(chronoMessage.getValueStr())) {
				sendMessage = true;
				oldValueWatchPossession = chronoMessage.getValueStr();
			}

			// Without a change or a force, the built message is dropped and null is returned.
			if (sendMessage || sendForce) {
				oldValueWatchPossession = chronoMessage.getValueStr();
			} else {
				message50 = null;
			}
		}

		return message50;
	}

	/**
	 * {@inheritDoc}
	 */
	public Message56 getMessage56(PlayerEvent playerEvent) {
		Message56 message56 = new Message56();
		if ((playerEvent != null) && (SessionProtocol.getInstance().getTeamDTO(playerEvent.getType()) != null)) {
			List<PlayerDTO> players = SessionProtocol.getInstance().getTeamDTO(playerEvent.getType()).getPlayersSelected();
			boolean find = false;
			// The first selected player whose id matches the event is used; when none matches, the
			// result is null. The event score must parse as an integer.
			for (PlayerDTO player : players) {
				if ((player.getId() == playerEvent.getIdPlayer()) && (player.isSelected())) {
					find = true;
					message56.setTeam(playerEvent.getType());
					message56.setPlayer(playerEvent.getType(),
							Integer.parseInt(playerEvent.getScore()),
							player.getShirtNumber());
					break;
				}
			}
			if (!find) {
				message56 = null;
			}
		} else {
			message56 = null;
		}
		return message56;
	}

	/**
	 * {@inheritDoc}
	 */
	public Message56 getMessage56(EnumTypeTeam enumTypeTeam, int idPlayer) {
		// This returns null when the team has no DTO; otherwise the whole selected list and the
		// player id go to the message.
		Message56 message56 = new Message56();
		if (SessionProtocol.getInstance().getTeamDTO(enumTypeTeam) != null) {
			message56.setTeam(enumTypeTeam);
			message56.setPlayers(enumTypeTeam, idPlayer, SessionProtocol.getInstance().getTeamDTO(enumTypeTeam).getPlayersSelected());
		} else {
			message56 = null;
		}		
		return message56;
	}	
	
	/**
	 * {@inheritDoc}
	 */
	public Message60 getMessage60() {
		// A message is always returned; each team's bonus is only set when that team game and its
		// bonus are non-null.
		Message60 message60 = new Message60();
		
		TeamGame teamGame = SessionProtocol.getInstance().getTeamGameHome();
		
		if ((teamGame != null) && (teamGame.getBonusFaultGame() != null)) {
			message60.setHomeBonusFaultGame(teamGame.getBonusFaultGame());
		}
		
		teamGame = SessionProtocol.getInstance().getTeamGameGuest();
		
		if ((teamGame != null) && (teamGame.getBonusFaultGame() != null)) {
			message60.setGuestBonusFaultGame(teamGame.getBonusFaultGame());
		}
		
		return message60;
	}

}
