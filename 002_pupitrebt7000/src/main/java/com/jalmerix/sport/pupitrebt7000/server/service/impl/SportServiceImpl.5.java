package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationManager;
import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationTrameListener;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x36;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x37;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x48;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x4C;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x54;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x5B;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x5D;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.team.PlayerModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.SportInterface;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoFormat;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoPhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoTypeButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalActivationMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.KlaxonEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.PlayerEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.PlayersEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract public class SportServiceImpl extends ServiceImpl implements SportService, SportInterface, CommunicationTrameListener{
	
	/**
	 * Returns the fault number to be displayed on the Clock 
	 * according to the limit fixed by the number of maximum faults to be displayed
	 * @param team The team
	 * @return The fault number to be displayed on the Clock
	 */
	protected int getFaultBoardRepresentation(TeamGame team){
		// The cap is read from the sport service held by the facade, so the subclass override
		// there applies. A negative cap means no limit. For example, a cap of 5 with 7 faults
		// shows 5.
		int nbMaxTeamFault = getSportServiceImpl().getMaxTeamFaultBySport();
		int nbFault = team.getFaults();
		if(nbMaxTeamFault >= 0){
			nbFault = Math.min(team.getFaults(),nbMaxTeamFault);
		}
		return nbFault;
	}
	
	/**
	 * Returns the time out to display on the board according to the type of team
	 * @param typeTeam The type of team
	 * @return the time out to display on the board
	 */
	protected int getTimeOutForHard(EnumTypeTeam typeTeam){
		return ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).getNbTimeOut();
	}
	
	/**
	 * Returns the sport's service
	 * @return the sport's service
	 */
	private SportServiceImpl getSportServiceImpl(){
		// The facade's sport service must be a SportServiceImpl, or this cast throws
		// ClassCastException.
		return (((SportServiceImpl)ServiceFacade.INSTANCE.getSportService()));
	}
	
	/**
	 * Returns the max team faults to represent on the board
	 * @return The max team faults to represent on the board
	 */
	protected int getMaxTeamFaultBySport(){
		// -1 means no cap on the faults shown; sports with a board limit override this.
		return -1;
	}
	
	/**
	 * Updates the board component score, faults, bonus parameters for the given type of team
	 * @param typeTeam The type of team (right, left)
	 * @param score A string containing the new score associated to the team 
	 * @return (true or false) - true if the hard write is well done
	 */
	private boolean teamUpdateHard(EnumTypeTeam typeTeam, String score) {
		// Only the score is meaningful here. Faults, penalties and time-outs are sent as 0, and
		// every flag is false.
		return teamUpdateHard(typeTeam, score, 0, 0, 0, false, false, false, false);
	}
	
	/**
	 * Updates the board component score, faults, bonus parameters for the given type of team
	 * @param typeTeam The type of team (right, left)
	 * @param score A string containing the new score associated to the team 
	 * @param fault The fault number for the given type of team
	 * @param nbPenalties The number of penalties for the type of team
	 * @param nbTimeOut The number of available time out for the command Bar
	 * @param isCurrentTimeOut Whether a time out is in progress
	 * @param bonus1 The state of the board component "Bonus1"
	 * @param bonus2 The state of the board component "Bonus2"
	 * @param bonusFault The state of the board component "bonusFault"
	 * @return (true or false) - true if the hard write is well done
	 */
	protected boolean teamUpdateHard(EnumTypeTeam typeTeam, String score, int fault, int nbPenalties, int nbTimeOut, boolean isCurrentTimeOut, boolean bonus1, boolean bonus2, boolean bonusFault) {
		Trame0x48 trameSetTeam = new Trame0x48();
		trameSetTeam.setEquipe(typeTeam);
		trameSetTeam.setScore(score);
		trameSetTeam.setFautes(fault);
		trameSetTeam.setPenalites(nbPenalties);
		trameSetTeam.setNbTempsMorts(nbTimeOut);
		// The board field takes 1 for a time-out in progress and 0 otherwise.
		trameSetTeam.setTempsMortsenCours(isCurrentTimeOut?1:0);
		trameSetTeam.setBonus1(bonus1);
		trameSetTeam.setBonus2(bonus2);
		trameSetTeam.setPlotFault(bonusFault);

		// Each send overwrites trameResult, so read it right after the send it belongs to.
		trameResult = CommunicationManager.INSTANCE.sendTrame(trameSetTeam);
		
		return EnumTrame.ACK == trameResult.getTrameType();
	}
	
	
	/**
	 * This method is used in order to check if the score player is present or not 
	 * @return boolean True if we have to display the point
	 */
	protected boolean isDisplayPoint(){
		return true;
	}
	
	/**
	 * This method is used in order to check if the fault  is present or not 
	 * @return boolean True if we have to display the fault
	 */
	protected boolean isDisplayFault(){
		return true;
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public boolean teamPlayerInitialisation(EnumTypeTeam typeTeam, TeamGame team) {
		// Player data goes to the board here only when the session comes from a reloaded game. The
		// players event is always requested.
		return teamPlayerInitialisation(typeTeam, team, true, ServiceFacade.INSTANCE.getSessionService().isFromReloadGame(), isDisplayPoint(), isDisplayFault());
	}
	
	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public boolean teamPlayerSetSelection(EnumTypeTeam typeTeam, TeamGame team) {
		// This pushes player data to the board without firing a players event.
		return teamPlayerInitialisation(typeTeam, team, false, true, isDisplayPoint(), isDisplayFault());
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public boolean teamPlayerSetSelectionInitialisation(EnumTypeTeam typeTeam, TeamGame team, boolean displayPoint, boolean displayFault) {
		// Both the event and the board data are sent, with display flags chosen by the caller.
		return teamPlayerInitialisation(typeTeam, team, true, true, displayPoint, displayFault);
	}
	
	/**
	 * Sends to the Clock the informations about the player selection 
	 * @param typeTeam The type of the team which is to be initialized
	 * @param team The Team to initialize 
	 * @param sendPlayerEvent The fire event to allow the executants to update his component
	 * @param sendDataPlayerToHard The variable to allow the executants to update his component
	 * @return (true or false) true if the hard write is well done
	 */
	private boolean teamPlayerInitialisation(EnumTypeTeam typeTeam, TeamGame team, boolean sendPlayerEvent, boolean sendDataPlayerToHard, boolean displayPoint, boolean displayFault){
		boolean ret = true;
		ServiceFacade.INSTANCE.getSessionService().updateTeamGame(typeTeam, team);
		TeamModel teamModel = getFactory().get(TeamModel.class, team.getIdTeamModel());
		List<PlayerEvent> playerEventList = new ArrayList<PlayerEvent>();
		
		// The display usage flags are left as they are while the board is blanked. Only the player
		// data below is still sent.
		if(!ServiceFacade.INSTANCE.getBoardService().isBlanckingBoard()){
			if (displayPoint && displayFault)		displaysSetUsed(EnumDisplay.AFF_FAUTES_JOUEURS, EnumDisplay.AFF_SCORE_JOUEURS, EnumDisplay.AFF_NUM_JOUEURS);
			else if (!displayPoint && !displayFault)displaysSetNotUsedExclusive(EnumDisplay.AFF_FAUTES_JOUEURS, EnumDisplay.AFF_SCORE_JOUEURS, EnumDisplay.AFF_NUM_JOUEURS);
			else if (!displayPoint)									{
									displaysSetNotUsedExclusive(EnumDisplay.AFF_SCORE_JOUEURS);
									displaysSetUsed(EnumDisplay.AFF_FAUTES_JOUEURS, EnumDisplay.AFF_NUM_JOUEURS);
						 			}
			else 													{
									displaysSetNotUsedExclusive(EnumDisplay.AFF_FAUTES_JOUEURS);
									displaysSetUsed(EnumDisplay.AFF_SCORE_JOUEURS, EnumDisplay.AFF_NUM_JOUEURS);	
						 			}
		}
		
		// Each selected game player is matched to its model by id. Players with no matching model
		// are skipped silently. The inner loop stops at the first match, whether or not that
		// player is selected.
		for(PlayerGame playerGame: team.getPlayersGame()){
			for(PlayerModel playerModel : teamModel.getPlayers()){
				if(playerModel.getId()==playerGame.getIdPlayerModel()){
					if(playerGame.isSelected()){ // keep selected players only
						// The result accumulates with &=, so once one player's init fails, ret
						// stays false. After that, the check below skips the event for every later
						// player too, even ones whose init succeeded.
						ret &= playerInitForHard(typeTeam, playerGame.getShirtNumber(), playerModel.getName());
						if(sendDataPlayerToHard){
							// This update's result does not affect ret. Blink is forced off and
							// both point and fault are sent.
							playerUpdate(typeTeam, playerGame, true, true, false);//isBlink : false
						}
						if(ret == true){
							// When a column is not displayed, the event carries score "0" or fault
							// 0 instead of the player's values.
							String score = "0";
							if(displayPoint){
								score = playerGame.getScore();
							}
							int fault = 0;
							if(displayFault){
								fault = playerGame.getFaults();
							}
							playerEventList.add(new PlayerEvent(typeTeam, playerGame.getIdPlayerModel(), score, fault, 0, EnumCard.NONE));
						}else{
							if(Log.service.ACTIVATE){Log.service.error("Problème lors de l'Initialisation du joueur " + playerModel.getName() + " coté " + typeTeam);}
							ret = false;
						}
					}
					break;
				}
			}
		}
		
		// No event is fired when no selected player was initialised, or when the caller asked for
		// none.
		if(playerEventList.size() > 0 && sendPlayerEvent){
			fireEvent(new PlayersEvent(playerEventList, typeTeam));
		}
		
		return ret;
	}
	

	/**
	 * Sends to all the chronos the action defined by the enumeration EnumChronoAction, without firing an event.
	 * @param action The action defined by the enumeration EnumChronoAction to activate, desactivate, reset, start or stop the board's chronos.
	 * @return {@code true} if everything went right, {@code false} otherwise.
	 */
	public boolean chronoActionOn(EnumChronoAction action){
		return chronoActionOn(action, false);
	}

	/**
	 * Sends to the chronos the action defined by the enumeration EnumChronoAction to activate,
	 * desactivate, reset, start or stop the board's chronos.
	 * @param action The action defined by the enumeration EnumChronoAction to activate, desactivate, reset, start or stop the board's chronos.
	 * @param fireEvent {@code true} to fire an event, {@code false} otherwise
	 * @return {@code true} if everything went right, {@code false} otherwise.
	 */
	protected boolean chronoActionOn(EnumChronoAction action, boolean fireEvent){
		return chronoActionOn(true, action, fireEvent);
	}
	
	/**
	 * Sends to the chronos the action defined by the enumeration EnumChronoAction to activate,
	 * desactivate, reset, start or stop the board's chronos.
	 * @param withActionOnHard {@code true} to notify the hard
	 * @param action The action defined by the enumeration EnumChronoAction to activate, desactivate, reset, start or stop the board's chronos.
	 * @param fireEvent {@code true} to fire an event, {@code false} otherwise
	 * @return {@code true} if everything went right, {@code false} otherwise.
	 */
	private boolean chronoActionOn(boolean withActionOnHard, EnumChronoAction action, boolean fireEvent){
		boolean result = true;
		if(withActionOnHard){
			// A null name sends the action to all chronos in one message.
			result = chronoActionOn(null,action);
		}
			//work on a local copy of the chrono map
		Map<String,Chrono> myobjectListB = new HashMap<String,Chrono>(ServiceFacade.INSTANCE.getSessionService().getMapChrono()); 
		List<Integer> list = new ArrayList<>();
		for(Chrono chrono:myobjectListB.values()){
			// Null entries in the chrono map are skipped, so only existing chronos are refreshed.
			if(chrono != null){
				list.add(chrono.getIdChrono());
			}
		}
		// This refresh runs even when the board rejected the action. The returned result reflects
		// only the board write, not this refresh.
		updateChronoListFromHard(list, fireEvent);
		return result;
	}
	
	/**
	 * Sends to the chronos the action defined by the enumeration EnumChronoAction to activate,
	 * desactivate, reset, start or stop the board's chronos through its chrono ID.
	 * @param chronoName The name of the chrono to act on, {@code null} for all chronos
	 * @param action The action defined by the enumeration EnumChronoAction to activate, desactivate, reset, start or stop the board's chronos.
	 * @return {@code true} if everything went right, {@code false} otherwise.
	 */
	public boolean chronoActionOn(String chronoName, EnumChronoAction action){
		Trame0x36 trameAction = new Trame0x36();
		Chrono chrono = null;
		boolean result = false;
		// -1 is the value sent when chronoName is null, so the action applies to every chrono on
		// the board.
		byte dataChrono = -1; 
		if(chronoName!=null){
			chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoName);
			if(chrono == null){
				if(Log.service.ACTIVATE){Log.service.warn("Aucun chrono trouvé au nom de  " + chronoName);}
				// An unknown name returns false without sending anything to the board.
				return false;
			}
			// The chrono id is narrowed to a byte, so only its low 8 bits reach the board. -1
			// (0xFF) is kept for the case where no name is given.
			dataChrono = (byte) chrono.getIdChrono();
		}	
		// Each listed action sends its own id. Any other action leaves the message's action unset
		// but is still sent. A null action throws NullPointerException here.
		switch(action) {
			case START :
				trameAction.setAction(EnumChronoAction.START.getId());
				break;
			case STOP :
				trameAction.setAction(EnumChronoAction.STOP.getId());
				break;
			case ACTIVATE:
				trameAction.setAction(EnumChronoAction.ACTIVATE.getId());
				break;
			case DESACTIVATE:
				trameAction.setAction(EnumChronoAction.DESACTIVATE.getId());
				break;
			case DELETE:
				trameAction.setAction(EnumChronoAction.DELETE.getId());
				break;
			case RESET:
				trameAction.setAction(EnumChronoAction.RESET.getId());
				break;
			default:
				break;
		}
		trameAction.setData(dataChrono);
		trameResult = CommunicationManager.INSTANCE.sendTrame(trameAction);

		// Local chrono state changes only after an ACK, and only for a named chrono. When the
		// action targeted all chronos, the caller refreshes them from the board instead.
		if (EnumTrame.ACK == trameResult.getTrameType()) {
			switch(action) {
				case START :
					if(chrono!=null){
						chrono.setStarted(true);
					}
					break;
				case STOP :
					if(chrono!=null){
						chrono.setStarted(false);
					}
					break;
				case ACTIVATE:
					if(chrono!=null){
						chrono.setActive(EnumChronoActive.ACTIVATE);
					}
					break;
				case DESACTIVATE:
					if(chrono!=null){
						chrono.setActive(EnumChronoActive.DESACTIVATE);
					}
					break;
				case RESET:
					if(chrono!=null){
						chrono.setValue(chrono.getInitialValue());
					}
				default:
					break;
			}
			result = true;
		}else{
			if(Log.service.ACTIVATE){
				Log.service.warn("Aucun chrono trouvé coté métier avec l'ID " +dataChrono );
			}
		}
		return result;
	}
	
	
	/**
	 * Sends to the Clock the fault update for the given player
	 * @param typeTeam  The type of the team which is to be modified on the Clock
	 * @param idPlayer The player's ID's model to update on the Clock
	 */
	protected void playerUpdateFault(EnumTypeTeam typeTeam, int idPlayer) {
		PlayerGame playerGame = ServiceFacade.INSTANCE.getSessionService().getPlayerGame(typeTeam, idPlayer);
		if(playerGame != null){
			// Only the fault is sent; the point field gets 0xFF. The player's current blink state
			// is kept.
			playerUpdate(typeTeam, playerGame, false, true, playerGame.isBlink());
		}
	}
	
	/**
	 * Sends to the Clock the point update for the given player
	 * @param typeTeam  The type of the team which is to be modified on the Clock
	 * @param idPlayer The player's ID's model to update on the Clock
	 */
	protected void playerUpdatePoint(EnumTypeTeam typeTeam, int idPlayer) {
		PlayerGame playerGame = ServiceFacade.INSTANCE.getSessionService().getPlayerGame(typeTeam, idPlayer);
		if(playerGame != null){
			// Only the point is sent; the fault field gets 0xFF unless the card path applies.
			playerUpdate(typeTeam, playerGame, true, false, playerGame.isBlink());
		}
	}
	
	/**
	 * Sends to the Clock the point and fault update for the given player
	 * @param typeTeam  The type of the team which is to be modified on the Clock
	 * @param idPlayer The player's ID's model to update on the Clock
	 */
	protected void playerUpdatePointAndFault(EnumTypeTeam typeTeam, int idPlayer) {
		PlayerGame playerGame = ServiceFacade.INSTANCE.getSessionService().getPlayerGame(typeTeam, idPlayer);
		if(playerGame != null){
			playerUpdate(typeTeam, playerGame, true, true, playerGame.isBlink());
		}
	}
	
	/**
	 * Sends to the Clock the player's informations
	 * @param typeTeam  The type of the team 
	 * @param playerGame The player to update on the Clock
	 * @param updatePoint The boolean used to allow the point to be updated
	 * @param updateFault The boolean used to allow the fault to be updated
	 * @param isBlink allows the field to blink
	 * @return (true or false) - true if the hard write is well done
	 */
	private boolean playerUpdate(EnumTypeTeam typeTeam, PlayerGame playerGame, boolean updatePoint, boolean updateFault, boolean isBlink) {
		boolean ret = false;
		if (playerGame != null) {
			Trame0x4C trameSetPlayer = new Trame0x4C();
			trameSetPlayer.setTeam(typeTeam);
			trameSetPlayer.setShirtNumber(playerGame.getShirtNumber());
			if(updatePoint){
				// The score string must parse as an integer. A non-numeric score throws
				// NumberFormatException and nothing is sent.
				trameSetPlayer.setPoint((int)Integer.parseInt(playerGame.getScore()));
			}else{
				// 0xFF is sent in place of a point value whenever the point is not being updated.
				trameSetPlayer.setPoint((int)0xFF);
			}
			// Fault field rules. When player faults go to the board, the field carries the fault
			// count or 0xFF, and the blink flag is set. Otherwise, a fault update sends the card's
			// fault value or 0, and no update sends 0xFF. Blink is only set in the first case.
			if(isSendPlayerFaultToHard()){
				if(updateFault){
					trameSetPlayer.setFault((int)playerGame.getFaults());
				}else{
					trameSetPlayer.setFault((int)0xFF);
				}
				trameSetPlayer.setBlink(isBlink);
			}else if(updateFault){
				if(isSendCardToHard()){
					trameSetPlayer.setFault((int)playerGame.getCard().getValueInFault());
				}else{
					trameSetPlayer.setFault(0);
				}
			}else{
				trameSetPlayer.setFault((int)0xFF);
			}
			// The player is always sent as in the field.
			trameSetPlayer.setInField(true);
			trameResult = CommunicationManager.INSTANCE.sendTrame(trameSetPlayer);
			if (EnumTrame.ACK != trameResult.getTrameType()) {
				ret = false;
				if(Log.service.ACTIVATE){Log.service.error("Impossible de mettre à jour le joueur " + playerGame.getShirtNumber() + " de l'équipe " + typeTeam + " au tableau");}
			}else{
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * It displays the team name and the associated textual message  
	 * @param  typeTeam The type of team which is to be modified
	 * @param  nameTeam The team name to display
	 * @return  (true or false) - true if the hard returns a message ACK
	 */
	@Override
	public boolean teamInitNameForHard(EnumTypeTeam typeTeam, String nameTeam) {
		boolean ret = true;
		Trame0x54 trameInitTeam = new Trame0x54();
		trameInitTeam.setTypeTeam(typeTeam);
		trameInitTeam.setName(nameTeam);
		trameResult = CommunicationManager.INSTANCE.sendTrame(trameInitTeam);
		if (EnumTrame.ACK != trameResult.getTrameType()) {
			if(Log.service.ACTIVATE){Log.service.error("Impossible d'initialisation le nom de l'équipe " + typeTeam + " avec ["+nameTeam+"] au tableau");}
			ret = false;
		}
		return ret;
	}
	
	
	/**
	 * Deinitialisation of the component mapped to the associated player number
	 * @param  typeTeam The type of team 
	 * @param  number The player's number
	 * @return  (true or false) - true if the hard write is well done
	 */
	@Override
	public boolean playerDeInitForHard(EnumTypeTeam typeTeam, String number) {
		boolean ret = true;
		Trame0x5D trameDeInitPlayer = new Trame0x5D();
		trameDeInitPlayer.setTypeTeam(typeTeam);
		trameDeInitPlayer.setPlayerNumber(number);
		trameResult = CommunicationManager.INSTANCE.sendTrame(trameDeInitPlayer);
		if (EnumTrame.ACK != trameResult.getTrameType()) {
			ret = false;
			if(Log.service.ACTIVATE){Log.service.error("Impossible de ré-initialiser le joueur " + number + " de l'équipe " + typeTeam +" au tableau");}
		}		
		return ret;
	}

	/**
	 * Initialization of the component mapped to the number associated to the player identified by the character's name
	 * @param typeTeam The type of team which is to be modified
	 * @param number The number associated to the player
	 * @param namePlayer The player's name
	 * @return  (true or false) - true if the hard write is well done
	 */
	@Override
	public boolean playerInitForHard(EnumTypeTeam typeTeam, String number, String namePlayer) {
		boolean ret = true;
		Trame0x5B trameInitPlayer = new Trame0x5B();
		trameInitPlayer.setTypeTeam(typeTeam);
		trameInitPlayer.setNumber(number);
		trameInitPlayer.setName(namePlayer);
		trameResult = CommunicationManager.INSTANCE.sendTrame(trameInitPlayer);
		if (EnumTrame.ACK != trameResult.getTrameType()) {
			ret = false;
			if(Log.service.ACTIVATE){Log.service.error("Impossible de initialiser le joueur " + number + " avec le nom [" + namePlayer + "] dans l'équipe " + typeTeam + " au tableau");}
		}		
		return ret;
	}
	
	/**
	 * Creates a chrono set to a maintain time.
	 * @param chronoName The name of the main chrono 
	 * @return {@code true} if everything went right, {@code false} otherwise.
	 */
	protected boolean chronoAddMaintainTime(String chronoName){
		// Delay 0: the maintain chrono starts at the main chrono's time 0.
		return chronoAddMaintainTime(chronoName, 0, DEFAULT_MAINTAIN_DURATION, null);
	}
	
	/**
	 * Creates a chrono set to a maintain time with a list of {@code EventChrono}.
	 * @param chronoName The name of the main chrono 
	 * @param lstEventChrono A list of {@code EventChrono}
	 * @return {@code true} if everything went right, {@code false} otherwise.
	 */
	protected boolean chronoAddMaintainTime(String chronoName, List<EventChrono> lstEventChrono){
		return chronoAddMaintainTime(chronoName, 0, DEFAULT_MAINTAIN_DURATION, lstEventChrono);
	}
	
	/**
	 * Creates a chrono set to a maintain time.
	 * @param chronoName The name of the main chrono
	 * @param eventChrono The event chrono to add
	 * @param durationOfMaintainTime The duration of the maintain time in milliseconds
	 * @return {@code true} if everything went right, {@code false} otherwise.
	 */
	protected boolean chronoAddMaintainTime(String chronoName, EventChrono eventChrono, long durationOfMaintainTime){
		// A null event gives a null list, so no extra events are added to the maintain chrono.
		List<EventChrono> lst = null;
		if(eventChrono != null) {
			lst = new ArrayList<EventChrono>();
			lst.add(eventChrono);
		}
		return chronoAddMaintainTime(chronoName, 0, durationOfMaintainTime, lst);
	}
	
	/**
	 * Creates a chrono set to a maintain time.
	 * @param chronoName The name of the main chrono 
	 * @param timeToDelay The delay in milliseconds before the 1st maintain time to occur
	 * @return {@code true} if everything went right, {@code false} otherwise.
	 */
	protected boolean chronoAddMaintainTime(String chronoName, long timeToDelay){
		return chronoAddMaintainTime(chronoName, timeToDelay, DEFAULT_MAINTAIN_DURATION, null);
	}
	
	/**
	 * Creates a chrono set to a maintain time.
	 * @param chronoName The name of the main chrono 
	 * @param timeToDelay The delay in milliseconds before the 1st maintain time to occur
	 * @param durationOfMaintainTime The duration of the maintain time in milliseconds
	 * @param listEventOnChrono A list of {@code EventChrono} to be added on the maintain time chrono only.
	 * @return {@code true} if everything went right, {@code false} otherwise.
	 */
	protected boolean chronoAddMaintainTime(String chronoName, long timeToDelay, long durationOfMaintainTime, List<EventChrono> listEventOnChrono){
		// The maintain chrono takes the main name plus "M", so main chrono "A" gets maintain
		// chrono "AM". Its value is the duration in ms, counted down in seconds format.
		Chrono watchMaintain = new Chrono(chronoName + "M");
		if(Log.service.ACTIVATE){Log.service.debug("Création d'un temps de maintien de " + durationOfMaintainTime + "ms [" + watchMaintain.getChronoName() + "] sur le chrono " + chronoName);}
		watchMaintain.setPhaseChrono(EnumChronoPhase.INDEPENDANT);				
		watchMaintain.setMode(EnumChronoMode.COUNTDOWN);
		watchMaintain.setActive(EnumChronoActive.ACTIVATE);
		watchMaintain.setFormat(EnumChronoFormat.SECOND);
		watchMaintain.setValue(durationOfMaintainTime); // in ms
		watchMaintain.setStarted(false);
		watchMaintain.setChronoTypeButton(EnumChronoTypeButton.NEITHER_START_NOR_STOP);
		// The two events chain the chronos. The maintain chrono stops itself at 0, since it counts
		// down. The main chrono starts the maintain chrono timeToDelay ms after its own event
		// time. Both events are added only if the board accepted the new chrono.
		if(chronoInitialisation(watchMaintain)){
			chronoAddEvent(watchMaintain.getChronoName(), new EventChronoActionChrono(0, EnumChronoAction.STOP, watchMaintain.getIdChrono()));
			chronoAddEvent(chronoName, new EventChronoActionChrono(timeToDelay, EnumChronoAction.START, watchMaintain.getIdChrono()));
			//Add Events
			if(listEventOnChrono != null && !listEventOnChrono.isEmpty()) {
				for(EventChrono event:listEventOnChrono){
					chronoAddEvent(watchMaintain.getChronoName(), event);
				}
			}
			// This records the maintain chrono name against its main chrono name. It happens only
			// after a successful initialisation.
			ServiceFacade.INSTANCE.getSessionService().getMapChronoMaintain().put(watchMaintain.getChronoName(), chronoName);
			if(Log.service.ACTIVATE){Log.service.debug("Fin de l'intialisation du chrono " + watchMaintain.getChronoName());}
		}else{
			if(Log.service.ACTIVATE){Log.service.error("Impossible de faire l'intialisation du chrono " + watchMaintain.getChronoName());}
		}
		// This always returns true, even when the maintain chrono could not be initialised and no
		// events were added.
		return true;
	}

	/**
	 * Sends an action on a board signal and fires a klaxon event for klaxon signals.
	 * @param action The action to perform on the signal
	 * @param signal The signal to act on
	 * @param duration The duration of the action
	 * @param mode The activation mode of the signal
	 * @return {@code true} if the hard returns a message ACK, {@code false} otherwise.
	 */
	public boolean setActionSignal(EnumSignalAction action, EnumSignalType signal,  long duration, EnumSignalActivationMode mode) {
		boolean ret = false;
		Trame0x37 trameAction = new Trame0x37();
		trameAction.setAction(action);
		trameAction.setDuration(duration);
		trameAction.setMode(mode);
		trameAction.setSignal(signal);
		trameResult = CommunicationManager.INSTANCE.sendTrame(trameAction);
		if (EnumTrame.ACK != trameResult.getTrameType()) {
			if(Log.service.ACTIVATE){Log.service.error("Action impossible sur signal " + signal + "; " + "\naction : "+action+"; " + "\nsignal : "+signal+"; " + "\nduration : "+duration+"; " + "\nmode : "+mode);}
		}else{
			if(Log.service.ACTIVATE){Log.service.info("Action OK sur signal " + signal + "; " + "\naction : "+action+"; " + "\nsignal : "+signal+"; " + "\nduration : "+duration+"; " + "\nmode : "+mode);}
			ret = true;
		}
		// The klaxon event is fired whether or not the board acknowledged the action, so listeners
		// see the request, not the outcome.
		if(signal.equals(EnumSignalType.KLAXON) || signal.equals(EnumSignalType.KLAXON_POSSESSION) ){
			fireEvent(new KlaxonEvent(action, signal, duration, mode));
		}
		return ret;
	}

}
