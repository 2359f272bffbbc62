package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.team.PlayerModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.SportServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumInitGameIndicator;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumInitGameScoreDigit;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitrePlugin;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportRAZ;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SequenceMatchEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.additionaltime.AdditionalTimeEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamFault;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamPoint;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.PointFaultSportService;
import java.util.List;

/**
 * Gestion du comportement au niveau des sports à point/faute
 *
 */
public abstract class PointFaultSportServiceImpl extends SportServiceImpl implements
		PointFaultSportService {

    /**
	 * Initialise équipes/joueurs pour un nouveau match
	 */
	protected void initialisationTeamsForGame(boolean isInitialisationPlayers)
    {
		if (Log.service.ACTIVATE) {
            Log.service.info("Initialisation du panneau pour le match avec les data équipes (avec les joueurs ? "+isInitialisationPlayers+")");
        }
		// Team and player initialisation only happen if setInitGame succeeds. Players are always
		// cleared first, so with isInitialisationPlayers false the player slots stay empty.
		if( this.setInitGame(EnumInitGameScoreDigit.SCORE_SUR_3_DIGIT, EnumInitGameIndicator.NONE) ) {
			this.teamInitialisation(EnumTypeTeam.GUEST, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST));
			this.teamInitialisation(EnumTypeTeam.HOME, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME));
			this.playerDeInitForHard(EnumTypeTeam.GUEST, "ALL_PLAYERS");
			this.playerDeInitForHard(EnumTypeTeam.HOME, "ALL_PLAYERS");
			if( isInitialisationPlayers ) {
				//Init joueurs
				this.teamPlayerInitialisation(EnumTypeTeam.GUEST, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST));
				this.teamPlayerInitialisation(EnumTypeTeam.HOME, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME));
			}
		}
		if (Log.service.ACTIVATE) {
			Log.service.info("Fin d'initialisation du panneau pour le match avec les data équipes");
		}
	}
	
	/**
	 * Manage le RAZ selon le paramétrage et la période courante
	 * @param nextPeriod
	 */
	private void manageRAZFaultAndTimeOut(int nextPeriod)
    {
       // This uses the fixed parameter indices for fault and time-out resets together with the
       // session's current sport parameters.
       this.manageRAZFaultAndTimeOut(102010012, 100110022, nextPeriod, ServiceFacade.INSTANCE.getSessionService().getParametersSport());
    }

	/**
	 * Manage le RAZ selon le paramétrage et la période courante (paramétrable)
     * @param paramRazPointFoul indice du paramètre du paramétrage qui contient la valeur de razFoul
     * @param paramRazTimeOut indice du paramètre du paramétrage qui contient la valeur de razTimeOut
	 * @param nextPeriod
	 * @param parametersSport
	 */
	protected void manageRAZFaultAndTimeOut(int paramRazPointFoul, int paramRazTimeOut, int nextPeriod,ParametersSportDTO parametersSport) {

		int periodOvertimeMax = this.getPeriodMaxBeforeProlongation(parametersSport);

		// This is fired on every period change, before and independently of any reset setting.
		this.fireEvent(new AdditionalTimeEvent(0));
		
		//Manage RAZ fault
		EnumSportRAZ enumSportFoulsRAZ = EnumSportRAZ.getEnumByCode((Integer)parametersSport.getValueForParam(paramRazPointFoul, EnumSportRAZ.OFF.getId()));
		// Faults are only reset up to the last regular period. A missing parameter falls back to
		// OFF and an unknown code to null, and neither resets. For HALFTIME, the value of
		// parameter 100010001 (default 1) is halved with integer division: 4 gives 2, so the reset
		// fires only when nextPeriod is 3, and 3 gives 1, so it fires when nextPeriod is 2.
		if( null != enumSportFoulsRAZ && nextPeriod <= periodOvertimeMax ) {
			/* RAZ fait seulement hors prolongation */
			if( EnumSportRAZ.HALFTIME.equals(enumSportFoulsRAZ) ) {
				/* RAZ au milieu de la prochaine période si 1ère mi-temps. Sinon pas de RAZ */
                if(((int) parametersSport.getValueForParam(100010001, 1))/2 == (nextPeriod-1) ) {
					/* RAZ en milieu de période */
					this.razFault();
				}
			} else if( EnumSportRAZ.PERIOD.equals(enumSportFoulsRAZ) ) {
				//RAZ en fin de période (toujours)
				this.razFault();
			}
		}
				
		//Manage RAZ TimeOut
		EnumSportRAZ enumSportTimeOutRaz = EnumSportRAZ.getEnumByCode((Integer)parametersSport.getValueForParam(paramRazTimeOut, EnumSportRAZ.OFF.getId()));
		// Time-outs are reset on entering overtime in every recognised mode, OFF included, whereas
		// faults are never reset in overtime. An unknown code gives null and resets nothing.
		if( null != enumSportTimeOutRaz ) {
			
			if( nextPeriod > periodOvertimeMax ) {
				this.razTimeOut();
				
			} else {
				if( EnumSportRAZ.HALFTIME.equals(enumSportTimeOutRaz) ) {
					/* RAZ au milieu de la prochaine période si 1ère mi-temps. Sinon pas de RAZ */
                    if(((int) parametersSport.getValueForParam(100010001, 1))/2 == (nextPeriod-1) ) {
						/* RAZ en milieu de période */
						this.razTimeOut();
					}
				} else if( EnumSportRAZ.PERIOD.equals(enumSportTimeOutRaz) ) {
					//RAZ en fin de période (toujours)
					this.razTimeOut();
				}
			}
			
		}
	}
	
	/**
	 * Raz des fautes pour les deux équipes
	 */
	protected void razFault() {
		// This sets both teams' fault counts to 0, guest first.
		ServiceFacade.INSTANCE.getGlobalService().teamChangeFault(EnumTypeTeam.GUEST, 0, false);
		ServiceFacade.INSTANCE.getGlobalService().teamChangeFault(EnumTypeTeam.HOME, 0, false);
	}
	
	/**
	 * Édite un joueur
	 * Recalcul du score de l'équipe si demandé
	 * @param typeTeam home/guest
	 * @param listPlayersGame,Liste des joueurs à modifier
	 * @param recalculatedTeamPoint, recalcule les points de l'équipe en fonction des points des joueurs
     */
	@Override
	public void editPlayer(EnumTypeTeam typeTeam, List<PlayerGame> listPlayersGame, boolean recalculatedTeamPoint) {

		TeamModel teamModel = this.getTeamModel(typeTeam);
		if( null != listPlayersGame && listPlayersGame.size() > 0 ){
			TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
			/* Récupération du joueur et mise à jour  */
			for( PlayerGame playerGame : listPlayersGame ){

				PlayerModel playerModel = null;
				for( PlayerModel current : teamModel.getPlayers() ) {
					if( current.getId() == playerGame.getIdPlayerModel() ) {
						playerModel = current;
						break /* teamModel.getPlayers() */;
					}
				}

				//Valeurs d'origine pour maj des faute / score
				int faultBase = 0;
				// A player missing from the team game keeps the 0 / "0" baseline, so the whole new
				// value is recorded as the correction.
				String scoreBase = "0";
				// The baseline must be read before updatePlayerGame below overwrites the session
				// copy. Otherwise both differences would be zero and no correction would be
				// recorded.
				List<PlayerGame> listPlayers = teamGame.getPlayersGame();
				for( PlayerGame playerGameBase : listPlayers ) {
					if( playerGameBase.getIdPlayerModel() == playerGame.getIdPlayerModel() ) {
						faultBase = playerGameBase.getFaults();
						scoreBase = playerGameBase.getScore();
						break;
					}
				}

				// Players unknown to the team model are skipped silently, with no update and no
				// history.
				if( null != playerModel) {
					ServiceFacade.INSTANCE.getSessionService().updatePlayerGame(typeTeam, playerGame);
					this.playerUpdatePointAndFault(typeTeam, playerGame.getIdPlayerModel());
					ServiceFacade.INSTANCE.getGlobalService().firePlayerEvent(typeTeam, playerGame.getIdPlayerModel());

					/* Add to history if active */
					if( ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive() ) {
						/* Get difference with original playerGame */
						int valueToIncreaseFault = playerGame.getFaults() - faultBase;
						// Both scores must be numeric strings. An empty score throws
						// NumberFormatException here, unlike the recalculation below, which skips
						// empty scores.
						int valueToIncreaseScore = Integer.parseInt(playerGame.getScore()) - Integer.parseInt(scoreBase);
						boolean fireEvent = false;
						// For example, a score edited from "12" to "15" records a +3 point
						// correction, and faults edited from 2 to 1 record a -1 fault correction.
						if( valueToIncreaseScore != 0) {
							ObjectParamPoint objectParamPoint = new ObjectParamPoint(valueToIncreaseScore, 0, false);
							GameHistory.INSTANCE.addActionPlayersCorrection(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.POINT, typeTeam, playerGame.getIdPlayerModel(), objectParamPoint.getListParam(), false, ServiceFacade.INSTANCE.getSessionService().getPeriod());
							fireEvent = true;
						}
						if( valueToIncreaseFault != 0) {
							ObjectParamFault objectParamFault = new ObjectParamFault(valueToIncreaseFault, 0, true);
							GameHistory.INSTANCE.addActionPlayersCorrection(TimeServerManager.INSTANCE.getReferenceMillis(), EnumActionGame.FAULT, typeTeam, playerGame.getIdPlayerModel(), objectParamFault.getListParam(), false, ServiceFacade.INSTANCE.getSessionService().getPeriod());
							fireEvent = true;
						}
						// At most one sequence event is fired per edited player, and none if
						// neither value changed.
						if( fireEvent ) {
							fireEvent(new SequenceMatchEvent(ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
						}
					} /* END - Histo active */

				} /* END - null != PlayerModel */

			} /* For on playerGameList(s) */

		}

		// This runs even when the list was null or empty. For example, player scores "10", "7" and
		// "" sum to 17, and with a team score of "20" the team gets changePoint(-3). The team
		// score itself must parse as an integer.
		if( recalculatedTeamPoint ) {
			//Update score team with total players score
			TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
			int totalPointRecalculate = 0;
			for( PlayerGame playerGameBase : ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).getPlayersGame() ) {
				if( !playerGameBase.getScore().isEmpty() ) {
					totalPointRecalculate += Integer.parseInt(playerGameBase.getScore());
				}
			}
			int diff = totalPointRecalculate - Integer.parseInt(teamGame.getScore());
			if( diff != 0 ) {
				this.changePoint(typeTeam, diff);
			}
		}
	}
	
	/**
	 * Paramètres modifiés (on effectue que les actions nécessaires selon la liste des paramètres changés)
	 * @param eventService
	 * @param isGameStarted
	 */
	@Override
	protected void configChanged(ConfigEventService eventService, boolean isGameStarted){
		
		if( Log.service.ACTIVATE ) {
			Log.service.debug("Modification de la configuration en cours ! GameIsStarted ? "+isGameStarted);
		}
		//Recup des paramètres du sport
		ParametersSportDTO params = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		//Recup la liste des paramètres modifiés
		List<Integer> listParamsChanged = eventService.getListCopyOfIdParamsChanged();

		/** Gestion modification type d'équipe */
		if( listParamsChanged.contains(102010011) ) {
			/* Mise à jour de la liste de ou des équipes */
			this.updateTeams();
			// The Integer cast selects List.remove(Object). Without it, remove(int) would treat
			// the id as an index and throw.
			listParamsChanged.remove((Integer)102010011);
		}
		
		/** Gestion modification format joueurs / init Game */
		if( listParamsChanged.contains(102010002) || listParamsChanged.contains(102010001) ) {
			
			/* Désinitialisation de la liste des joueurs */
			this.playerDeInitForHard(EnumTypeTeam.GUEST, "ALL_PLAYERS");
			// Players are de-initialised before setInitGame and are then re-selected with the
			// current point and fault display flags.
			this.playerDeInitForHard(EnumTypeTeam.HOME, "ALL_PLAYERS");
			/* Initialisation de la game pour prise en compte des modif du format fiches joueurs */
			this.setInitGame(EnumInitGameScoreDigit.SCORE_SUR_3_DIGIT, EnumInitGameIndicator.NONE);
			/* Réinitialisation des données des joueurs */
			this.teamPlayerSetSelectionInitialisation(EnumTypeTeam.GUEST, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST), this.isDisplayPoint(), this.isDisplayFault());
			this.teamPlayerSetSelectionInitialisation(EnumTypeTeam.HOME, ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME), this.isDisplayPoint(), this.isDisplayFault());
			
			listParamsChanged.remove((Integer)102010002);
			listParamsChanged.remove((Integer)102010001);
		}
		
		/** Gestion modification paramètrage possession */
		List<Integer> listOfParamInAGroup = eventService.getListGroupsChanged(params.getGroupParameterDTO().filter(102020000, EnumTypeUser.SUPER_TECH));
		// Outside basketball and water polo the possession group is not removed, so a change in it
		// can trigger a new game.
		if( null != listOfParamInAGroup && !listOfParamInAGroup.isEmpty() && 
				( EnumSport.BASKETBALL.equals(ServiceFacade.INSTANCE.getSessionService().getCurrentSport()) || 
					EnumSport.WATER_POLO.equals(ServiceFacade.INSTANCE.getSessionService().getCurrentSport())
				) ) {
			/* Réinit chrono de possession */
			this.setChronoPossession();
			listParamsChanged.removeAll(listOfParamInAGroup);
		}
		
		/** Gestion modification temps d'intervalle (pour régulier) */
		listOfParamInAGroup = eventService.getListGroupsChanged(params.getGroupParameterDTO().filter(102040000, EnumTypeUser.SUPER_TECH));
		if( null != listOfParamInAGroup && !listOfParamInAGroup.isEmpty() ) {
			// A failure is only logged, and the group is still treated as handled.
			if( !this.manageYoungIntervalDuration() ) {
				if (Log.service.ACTIVATE) {
                    Log.service.error("Impossible de bien configurer le chrono d'interval régulier...");
                }
			}
			listParamsChanged.removeAll(listOfParamInAGroup);
		}
		
		/** Paramètres sans action nécessaire ici */
		if( listParamsChanged.contains(100100001) ) {
			listParamsChanged.remove((Integer)100100001);
		}
		if( listParamsChanged.contains(100100002) ) {
			listParamsChanged.remove((Integer)100100002);
		}
		
		/** Gestion modification affichage noms équipes */
		listParamsChanged.removeAll(eventService.getListGroupsChanged(params.getGroupParameterDTO().filter(100020000, EnumTypeUser.SUPER_TECH)));
		
		/** Gestion modification format de montre */
		if( listParamsChanged.contains(100010012) ) {
			/* Réinit chrono + réinit init panneau pour format de montre */
			this.manageDisplayWatch();
			this.setInitGameWhithoutChangeMode(EnumInitGameScoreDigit.SCORE_SUR_3_DIGIT, EnumInitGameIndicator.NONE);
			listParamsChanged.remove((Integer)100010012);
		}
		
		/** Gestion modification mode plot fault */
		if( listParamsChanged.contains(102010013) ) {
			this.updateManagePlotFault();
			listParamsChanged.remove((Integer)(102010013));
		}
		
		/** Modification des paramètres qui impactent le comportement de la rencontre */
		if( listParamsChanged.contains(102010003) ||
				listParamsChanged.contains(102010004) ) {
			this.setGameComportement();
			listParamsChanged.remove((Integer)102010003);
			listParamsChanged.remove((Integer)102010004);
		}
		// The pruned list is written back so the event service holds only the unhandled ids.
		eventService.setListParamChanged(listParamsChanged);
		//Suite à la modification on start une nouvelle game
		if( !listParamsChanged.isEmpty() && !isGameStarted ) {
			this.startNewGame();
		} else {
			this.updateAllChronoFromHard();
		}
		
	}
	
	/**
	* Update du chrono possession
    * @return boolean : true to go next step
	*/
    boolean manageRAZPossession() {
		/** Traitement possession **/
		boolean result = true;
		//Si détecte une possession
		if( isPossession() ) {
			/* Arrêt et remise à zéro */
			Chrono chronoPos = (Chrono) ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("POSSES");
			if( null != chronoPos ) {
				// Because of short-circuit evaluation, the reset is not attempted if stopping
				// fails, and the panel is rewritten only when both succeed.
				result = chronoActionOn("POSSES", EnumChronoAction.STOP) && chronoActionOn("POSSES", EnumChronoAction.RESET);
				/* Réécriture sur panel */
				if( result ) {
					chronoUpdateFromHard("POSSES",true);
				} else {
                    if (Log.service.ACTIVATE) {
                    	Log.service.error("On détecte un chrono possession mais impossible de le ré-init");
                    }
				}
			} else if( !EnumPupitrePlugin.NONE.equals(ServiceFacade.INSTANCE.getSessionGlobalService().getPossessionPlug()) &&
							ServiceFacade.INSTANCE.getSessionService().getPeriod() >= 1 ) {
				if (Log.service.ACTIVATE) {
                    Log.service.error("On détecte un possession programmé mais pas de chrono possession coté métier");
                }
				// Failure is reported only when a possession plugin is configured, the period is
				// at least 1 and no possession chrono exists. With no possession detected, the
				// result stays true.
				result = false;
			}
		}
        return result;
	}
	
	@Override
	/**
	 * Spécifique sport point/faute
	 */
	public boolean isPlayerDisplayBoard() {
		boolean ret = false;
		if( isDisplayFault() || isDisplayPoint() ) {
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Permet de savoir si points sont calculés aussi sur la PAD (pour sport point/faute)
	 */
	@Override
	protected boolean isDisplayPoint() {
		// An unset parameter reads as false.
		return (boolean)ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102010001, false);
	}

	/**
	 * Permet de savoir si nbre de faute sont calculés aussi sur la PAD (pour sport point/faute)
	 */
	@Override
	protected boolean isDisplayFault() {
		// Any value above 0 counts as displaying faults, and an unset parameter reads as 0.
		return ((int)ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102010002, 0)) > 0 ? true : false;
	}
	
	/**
	 * Pour que le contrôleur d'échange sortant attende la resoumission des joueurs pour la PAD
     * @return true
	 */
	@Override
	public boolean isForcePlayersToResend() {
		return true;
	}
	
}
