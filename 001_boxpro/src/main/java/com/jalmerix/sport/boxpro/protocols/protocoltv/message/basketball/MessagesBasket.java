package com.jalmerix.sport.boxpro.protocols.protocoltv.message.basketball;

import com.jalmerix.sport.boxpro.protocols.protocoltv.message.ChronoMessage;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message18;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message19;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message30;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message31;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message32;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message33;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message34;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message36;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message37;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message38;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message50;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message56;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.Message60;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.MessageSport;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.MessagesUtils;
import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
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
 * Génération des messages pour le Basketball les messages sont générés à chaque appel des fonctions
 */
public class MessagesBasket extends MessageSport
{
	/**
	 * These fields are static, so every MessagesBasket instance shares the same last-sent values
	 * and blink state.
	 */
	private static String oldValueWatch = "";
	private static String oldValueWatchPossession = "";
	private static EnumDisplay oldValueDisplayPossession;

	private static String oldValueWatchTimeOut = "";
	private static boolean timeOutVisible;
	private static long timeOutBlink;

	/**
	 * Constructor
	 *
	 */
	public MessagesBasket()
	{

	}

	/**
	 *
	 * Permet de rafraichir le décompte des fautes
	 *
	 * @return les données demandées par le service tv
	 * @param teamLastFault team id of the last team fault
	 * @param idPlayerLastFault player id of the last player who makes a fault
	 */
	public static Message31 getMessage31(final TeamGame homeTeam, final TeamGame guestTeam,
	                                     final EnumTypeTeam teamLastFault, final int idPlayerLastFault) {
		final Message31 message31 = new Message31();
		final ParametersSportDTO params = SessionBoxPro.getInstance().getParametersSport();
		// With parameter 102010011 absent, the team foul limit falls back to 99.
		Integer nbTeamFouls = (Integer) params.getValueForParam(102010011, null);
		int nbTeamFault = 99;
		if (nbTeamFouls != null) {
			nbTeamFault = nbTeamFouls.intValue();
		}

		// If teamLastFault is set but that team has no TeamDTO, no fault data is written.
		if (teamLastFault != null) {
			if (EnumTypeTeam.HOME.equals(teamLastFault)
					&& SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.HOME) != null) {
				message31.setLastFaultPlayer(homeTeam.getFaults(), guestTeam.getFaults(), teamLastFault,
						SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.HOME).getPlayersSelected(), idPlayerLastFault, nbTeamFault);
			}
			else if (EnumTypeTeam.GUEST.equals(teamLastFault)
					&& SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.GUEST) != null) {
				message31.setLastFaultPlayer(homeTeam.getFaults(), guestTeam.getFaults(), teamLastFault,
						SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.GUEST).getPlayersSelected(), idPlayerLastFault, nbTeamFault);
			}
		}
		else {
			// With no last-fault team, an empty player list is passed along with the fault counts.
			message31.setLastFaultPlayer(homeTeam.getFaults(), guestTeam.getFaults(), null, new ArrayList<>(), idPlayerLastFault, nbTeamFault);
		}
		return message31;
	}

	/**
	 * Permet de rafraichir les informations du chrono du jeu selon son état et sa valeur
	 *
	 * @return les données demandées par le service tv
	 * @param homeFault données de jeu de l'équipe à domicile
	 * @param guestFault données de jeu de l'équipe invitée
	 * @param afterRecord true si le match est terminé
	 * @param beforeRecord true si le match n'a pas commencé
	 */
	public Message18 getMessage18(boolean forceSend, final ChronoEvent chrono, final boolean stateBuzzer,
								  final TeamGame homeFault, final TeamGame guestFault, boolean beforeRecord,
								  boolean afterRecord, boolean hideSmallDecimal) {
		Message18 message18 = null;
		boolean sendMessageChangeValue = false;
		if (chrono != null) {
			message18 = new Message18();
			message18.setNouveauMatch(false);
			message18.setChronoStop(true);
			message18.setKlaxonOn(stateBuzzer);
			if (homeFault != null && guestFault != null) {
				message18.setNbTimeout(homeFault.getNbTimeOut(), guestFault.getNbTimeOut());
			}
			message18.setNbPeriod(SessionBoxPro.getInstance().getPeriod(), beforeRecord, afterRecord);
			message18.setChronoStop(!chrono.isStarted());

			// Any chrono other than the game time is reported as an inter-period chrono, without
			// tenths.
			message18.setInterperiod(! "TPS-JEU".equals(chrono.getChronoName()));
			final ChronoManage.ChronoDixiem dixiem;
			if ("TPS-JEU".equals(chrono.getChronoName())) {
				dixiem = ChronoManage.ChronoDixiem.SECONDES_60;
			}
			else {
				dixiem = ChronoManage.ChronoDixiem.NONE;
			}
			ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chrono, dixiem, ChronoMessage.EnumFormat.MMSSD, hideSmallDecimal);
			message18.setValueChrono(chronoMessage.getValueStr());
			// In countdown below the SECONDES_60 threshold, the game chrono is flagged as showing
			// tenths. In that case no change check is made, so a message is returned only when
			// forceSend is set.
			if ((chronoMessage.getChronoSeparator().getRoundValue() < dixiem.getValue()) &&
					(EnumChronoMode.COUNTDOWN.equals(chrono.getChronoMode())) &&
					("TPS-JEU".equals(chrono.getChronoName()))) {
				message18.setChronoDixieme(true);
			}
			else {
				message18.setChronoDixieme(false);
				// Outside tenths mode, a message goes out whenever the displayed string differs
				// from the last one sent.
				sendMessageChangeValue = ! chronoMessage.getValueStr().equals(oldValueWatch);
			}
			if (sendMessageChangeValue || forceSend) {
				oldValueWatch = chronoMessage.getValueStr();
			}
		}
		if (! sendMessageChangeValue && !forceSend) {
			return null;
		}
		return message18;
	}

	/**
	 * Permet de rafraichir les informations du chrono de temps mort selon son état et sa valeur
	 *
	 * @return les données demandées par le service tv
	 * @param currentTeamAtFault équipe ayant demandé le temps mort
	 */
	public Message19 getMessage19(boolean forceSend, final TeamGame teamHomeGame,
								  final TeamGame teamGuestGame, EnumTypeTeam currentTeamAtFault) {
		boolean sendMessageChangeValue = false;
		Message19 message19 = new Message19();

		if (teamHomeGame != null && teamGuestGame != null) {
			message19.setNbTimeOutDisplay(teamHomeGame.getNbTimeOut(), teamGuestGame.getNbTimeOut());
		}
		// "00" is sent when no timeout chrono is running.
		message19.setValueChrono("00");
		// si le chrono timeOut est actif alors on remonte les informations
		if (currentTeamAtFault != null) {
			ChronoEvent chronoTimeOut;
			if (currentTeamAtFault.equals(EnumTypeTeam.HOME)) {
				chronoTimeOut = SessionBoxPro.getInstance().getMapChrono().get("TM_HOME");
			}
			else {
				chronoTimeOut = SessionBoxPro.getInstance().getMapChrono().get("TM_GUEST");
			}
			if (chronoTimeOut != null) {
				final ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chronoTimeOut, ChronoManage.ChronoDixiem.NONE, ChronoMessage.EnumFormat.SS);
				if (chronoTimeOut.isStarted()) {
					message19.setValueChrono(chronoMessage.getValueStr());
					if (!chronoMessage.getValueStr().equals(oldValueWatchTimeOut)) {
						// A new second restarts the blink: the timeout count is hidden and the
						// current rounded value is remembered.
						timeOutBlink = chronoMessage.getChronoSeparator().getRoundValue();
						timeOutVisible = false;
						sendMessageChangeValue = true;
					}
					// la valeur n'a pas changé : au bout d'une demi-seconde on décompte le temps mort en cours
					else {
						// Once the chrono has moved at least half an EnumTime.SECOND from that
						// point, the count is shown again. Each displayed second therefore sends
						// one hide message and one show message.
						final boolean tempTimeOutVisible = (Math.abs(timeOutBlink - chronoMessage.getChronoSeparator().getRoundValue()) >= EnumTime.SECOND.getTime() / 2);

						if (!timeOutVisible && tempTimeOutVisible) {
							timeOutVisible = true;
							sendMessageChangeValue = true;
						}
					}
					// While visible, the team in timeout shows one fewer timeout, floored at 0,
					// e.g. 2 becomes 1.
					if (timeOutVisible && teamHomeGame != null && teamGuestGame != null) {
						if (currentTeamAtFault.equals(EnumTypeTeam.HOME)) {
							message19.setNbTimeOutDisplay(Math.max(teamHomeGame.getNbTimeOut() - 1, 0), teamGuestGame.getNbTimeOut());
						}
						else {
							message19.setNbTimeOutDisplay(teamHomeGame.getNbTimeOut(), Math.max(teamGuestGame.getNbTimeOut() - 1, 0));
						}
					}
				}
				// A stopped timeout chrono is still sent once when its string differs from the
				// last value sent.
				if (forceSend || !oldValueWatchTimeOut.equals(chronoMessage.getValueStr())) {
					oldValueWatchTimeOut = chronoMessage.getValueStr();
					sendMessageChangeValue = true;
				}
			}
		}
		if (!sendMessageChangeValue && !forceSend) {
			return null;
		}
		return message19;
	}

	/**
	 *
	 * Permet de rafraichir les scores des équipes le message est envoyé si le score ne correspond pas à celui de la session ou si l'envoi est forcé
	 *
	 * @return les données demandées par le service tv
	 */
	public Message30 getMessage30(boolean forceSend, final TeamGame homeTeam, final TeamGame guestTeam) {
		Message30 message30 = null;
		if (guestTeam != null && homeTeam != null) {
			// A score that differs from the session's score forces a send. When both equal the
			// session, null is returned unless forceSend is set.
			if (!homeTeam.getScore().equals(SessionBoxPro.getInstance().getTeamGameHome().getScore())
					|| !guestTeam.getScore().equals(SessionBoxPro.getInstance().getTeamGameGuest().getScore())) {
				forceSend = true;
			}
		}
		else {
			// If either team is null, the message is still sent but carries no scores.
			forceSend = true;
		}
		if (forceSend) {
			message30 = new Message30();
			if (homeTeam != null && guestTeam != null) {
				// Scores are strings parsed as integers, so a non-numeric score throws
				// NumberFormatException.
				message30.setScores(Integer.parseInt(homeTeam.getScore()), Integer.parseInt(guestTeam.getScore()));
			}
		}
		return message30;
	}

	/**
	 *
	 * Permet de rafraichir les informations du joueur
	 *
	 * @return les données demandées par le service tv
	 */
	public Message32 getMessage32(EnumTypeTeam teamIdLastFault, final int idLastPlayerFaut) {
		Message32 message32 = null;
		// Returns null unless the session sends player faults to the hardware.
		if (SessionBoxPro.getInstance().isSendPlayerFaultToHard()) {
			final ParametersSportDTO params = SessionBoxPro.getInstance().getParametersSport();
			// The default here is 0, so the 99 fallback applies only if the lookup itself returns
			// null.
			Integer nbPlayerFault = (Integer) params.getValueForParam(102010002, 0);
			int nbFaultMax = 99;
			if (nbPlayerFault != null) {
				nbFaultMax = nbPlayerFault.intValue();
			}
			message32 = new Message32();
			if (teamIdLastFault != null && SessionBoxPro.getInstance().getTeamDTO(teamIdLastFault) != null) {
				message32.setPLayer(teamIdLastFault, SessionBoxPro.getInstance().getTeamDTO(teamIdLastFault).getPlayersSelected(),
						idLastPlayerFaut, nbFaultMax);
			}
			else {
				// 0xFF is passed as the player id when no team is at fault or its team record is not loaded.
				message32.setPLayer(null, null, 0xFF, nbFaultMax);
			}
		}
		return message32;
	}

	/**
	 *
	 * Permet de passer la liste des joueurs de l'équipe 1
	 *
	 * @return les données demandées par le service tv
	 */
	public Message33 getMessage33() {
		Message33 message33 = new Message33();
		if (SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.HOME) != null) {
			message33.setListPlayers(SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.HOME).getPlayersSelected());
			message33.setNbFoulMax((Integer) SessionBoxPro.getInstance().getParametersSport().getValueForParam(102010002, 0));
		} else {
			message33 = null;
		}
		return message33;
	}

	/**
	 *
	 * Permet de passer la liste des joueurs de l'équipe 2
	 *
	 * @return les données demandées par le service tv
	 */
	public Message34 getMessage34() {
		Message34 message34 = new Message34();
		if (SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.GUEST) != null) {
			message34.setListPlayers(SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.GUEST).getPlayersSelected());
			message34.setNbFoulMax((Integer) SessionBoxPro.getInstance().getParametersSport().getValueForParam(102010002, 0));
		} else {
			message34 = null;
		}
		return message34;
	}

	/**
	 *
	 * Permet de rafraichir les dixièmes du chrono du jeu selon son état et sa valeur
	 *
	 * @return les données demandées par le service tv
	 */
	public Message36 getMessage36(boolean forceSend, final ChronoEvent chrono, boolean hideSmallDecimal) {
		Message36 messageDixieme = null;
		if ((chrono != null) && ("TPS-JEU".equals(chrono.getChronoName()))) {
			ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chrono, ChronoManage.ChronoDixiem.SECONDES_60, ChronoMessage.EnumFormat.SSs, hideSmallDecimal);
			if ((chronoMessage.getChronoSeparator().getRoundValue() < ChronoManage.ChronoDixiem.SECONDES_60.getValue()) &&
					(EnumChronoMode.COUNTDOWN.equals(chrono.getChronoMode()))) {
				messageDixieme = new Message36();
				messageDixieme.setValueChrono(chronoMessage.getValueStr());
				forceSend = true;
			}
			if (forceSend) {
				// This writes the same oldValueWatch that getMessage18 compares against, so the
				// next getMessage18 change check is made against the tenths string.
				oldValueWatch = chronoMessage.getValueStr();
			}
		}
		if (forceSend) {
			return messageDixieme;
		}
		else {
			return null;
		}
	}

	/**
	 *
	 * Permet de passer la liste des joueurs de l'équipe 1
	 *
	 * @return les données demandées par le service tv
	 */
	public Message37 getMessage37() {
		Message37 message37 = new Message37();
		// Returns null when the home team has no TeamDTO.
		if (SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.HOME) != null) {
			message37.setListPlayers(SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.HOME).getPlayersSelected());
		} else {
			message37 = null;
		}
		return message37;
	}

	/**
	 *
	 * Permet de passer la liste des joueurs de l'équipe 2
	 *
	 * @return les données demandées par le service tv
	 */
	public Message38 getMessage38() {
		Message38 message38 = new Message38();
		if (SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.GUEST) != null) {
			message38.setListPlayers(SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.GUEST).getPlayersSelected());
		} else {
			message38 = null;
		}
		return message38;
	}

	/**
	 *
	 * Permet de rafraichir les informations du chrono de possession de balle
	 *
	 * @return les données demandées par le service tv
	 */
	public Message50 getMessage50(boolean forceSend, boolean stateBuzzerPossession) {
		ChronoEvent chronoPossession = SessionBoxPro.getInstance().getMapChrono().get("POSSES");
		final ChronoEvent chronoGaming = SessionBoxPro.getInstance().getMapChrono().get("B_GAMING");
		Message50 message50 = null;
		boolean sendMessageChangeValue = false;
		// An activated B_GAMING chrono takes the place of POSSES.
		if (chronoGaming != null && EnumChronoActive.ACTIVATE.equals(chronoGaming.getActive())) {
			chronoPossession = chronoGaming;
		}

		if (chronoPossession != null) {
			message50 = new Message50();
			message50.setKlaxonOn(stateBuzzerPossession);
			message50.setDisplayBlack(chronoPossession.getDisplay().equals(EnumDisplay.AFF_AUCUN_AFFICHAGE));
			ChronoManage.ChronoDixiem dixiem = ChronoManage.ChronoDixiem.NONE;
			// Only the THENT format gets tenths below the SECONDES_5 threshold. Other formats use
			// NONE.
			if (EnumChronoFormat.THENT.equals(chronoPossession.getFormat())) {
				dixiem = ChronoManage.ChronoDixiem.SECONDES_5;
			}
			ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chronoPossession, dixiem, ChronoMessage.EnumFormat.Ss);
			// A change in display mode forces a send even when the value is unchanged.
			if (oldValueDisplayPossession == null || oldValueDisplayPossession != chronoPossession.getDisplay()) {
				oldValueDisplayPossession = chronoPossession.getDisplay();
				sendMessageChangeValue = true;
			}
			message50.setChronoStop(! chronoPossession.isStarted());
			message50.setChronoDixieme(chronoMessage.getChronoSeparator().getRoundValue() < dixiem.getValue());
			message50.setValueChrono(chronoMessage.getValueStr());
			if (! oldValueWatchPossession.equals(chronoMessage.getValueStr())) {
				sendMessageChangeValue = true;
				oldValueWatchPossession = chronoMessage.getValueStr();
			}
			if (!sendMessageChangeValue && !forceSend) {
				message50 = null;
			}
			else {
				oldValueWatchPossession = chronoMessage.getValueStr();
			}
		}
		return message50;
	}

	/**
	 *
	 * Permet de passer le score du joueur concerné par l'évènement
	 *
	 * @return les données demandées par le service tv
	 */
	public Message56 getMessage56(PlayerEvent evtPlayer) {
		Message56 message56 = new Message56();

		if (evtPlayer != null && SessionBoxPro.getInstance().getTeamDTO(evtPlayer.getType()) != null) {
			List<PlayerDTO> players = SessionBoxPro.getInstance().getTeamDTO(evtPlayer.getType()).getPlayersSelected();
			boolean trouve = false;
			for (PlayerDTO player : players) {
				// The player must match the event id and be selected. Otherwise null is returned.
				if (player.getId() == evtPlayer.getIdPlayer() && player.isSelected()) {
					trouve = true;
					message56.setTeam(evtPlayer.getType());
					// The event score is parsed as an integer and must be numeric.
					message56.setPlayer(evtPlayer.getType(), Integer.parseInt(evtPlayer.getScore()), player.getShirtNumber());
					break;
				}
			}
			if (!trouve) {
				message56 = null;
			}
		} else {
			message56 = null;
		}
		return message56;
	}

	/**
	 *
	 * Permet de passer la liste des joueurs de l'équipe donnée
	 *
	 * @return les données demandées par le service tv
	 */
	public Message56 getMessage56(EnumTypeTeam type, int idPlayer) {
		Message56 message56 = new Message56();

		// Returns null when the given team has no TeamDTO.
		if (SessionBoxPro.getInstance().getTeamDTO(type) != null) {
			message56.setTeam(type);
			message56.setPlayers(type, idPlayer, SessionBoxPro.getInstance().getTeamDTO(type).getPlayersSelected());
		} else {
			message56 = null;
		}
		return message56;
	}

	public Message60 getMessage60() {
		Message60 message = new Message60();
		TeamGame team = SessionBoxPro.getInstance().getTeamGameHome();
		// A team or bonus value that is null leaves that side at the Message60 default.
		if (team != null && team.getBonusFaultGame() != null) {
			message.setHomeBonusFaultGame(team.getBonusFaultGame());
		}
		team = SessionBoxPro.getInstance().getTeamGameGuest();
		if (team != null && team.getBonusFaultGame() != null) {
			message.setGuestBonusFaultGame(team.getBonusFaultGame());
		}
		return message;
	}
}
