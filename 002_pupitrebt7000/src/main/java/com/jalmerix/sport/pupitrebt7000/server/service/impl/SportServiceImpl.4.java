package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationManager;
import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationTrameListener;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x3A;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x3B;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x44;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x45;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x58;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x59;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x5A;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.SportInterface;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameActionDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumInitGameIndicator;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumInitGameScoreDigit;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardNumberPlot;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoPhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoTypeButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitrePlugin;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.button.ButtonsStateEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.PeriodEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.BonusFaultGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public abstract class SportServiceImpl extends ServiceImpl implements SportService, SportInterface,  CommunicationTrameListener {

    @Override
	public boolean actionUndoButton( ) {
    	
    	boolean ret = false;
    	
    	List<GameHistoryDTO> listGameHistoryDTOs = ServiceFacade.INSTANCE.getGlobalService().getListUndoActions();
		
		// Sorts the undo list in place, ascending on action game time, with the timestamp breaking
		// ties, so the last element is the latest action.
		Collections.sort( listGameHistoryDTOs, new Comparator<GameHistoryDTO>() {
			@Override
			public int compare(GameHistoryDTO game1, GameHistoryDTO game2) {
				int ret = 0;				
				if(game1.getTimeActionGame() - game2.getTimeActionGame() > 0){
					ret = 1;
				}else if( game1.getTimeActionGame() - game2.getTimeActionGame() < 0){
					ret = -1;
				}else if( game1.getTimeStamp() - game2.getTimeStamp() > 0){
					ret = 1;
				}else if( game1.getTimeStamp() - game2.getTimeStamp() < 0){
					ret = -1;
				}
				
				return ret;
			}
		});
    	
    	if(!listGameHistoryDTOs.isEmpty()) {
    		// After the ascending sort, the last element is the one undone. An empty list leaves
    		// the result false.
    		GameHistoryDTO historyMax = listGameHistoryDTOs.get(listGameHistoryDTOs.size() - 1 );
    		if(historyMax != null) {
    			ret = actionUndoButton(historyMax);
    		}
    	}
		return ret;
	}   
     
    @Override
    public boolean actionUpdateTimeGameHistory(List<GameActionDTO> gameActionsModified, List<Integer> idGameActionsDelete) {
    	return false;
    }
    

    
    private void actionKlaxonButton(int etat) {}
       
       
    
    

    /**
     * Demande au PC-Pupitre la mise à jour du chrono
     */
    public boolean chronoUpdateFromHard(String chronoName) {
        return chronoUpdateFromHard(chronoName, false);
    }

    /**
     * Demande au PC-Pupitre la valeur du chrono et la stocke dans ce chrono
     *
     * @param chronoName chrono pour lequelle on demande la mise à jour
     * @param fire       indique si on déclenche un événement
     * @return true si la mise à jour c'est bien passé
     */
    protected boolean chronoUpdateFromHard(String chronoName, boolean fire) {
        boolean ret = false;
        // An unknown chrono name returns false without sending anything.
        final Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(chronoName);
        if (chrono != null) {
            final List<Integer> list = new ArrayList<Integer>();
            list.add(chrono.getIdChrono());
            ret = updateChronoListFromHard(list, fire);
        }
        return ret;

    }
    
    protected boolean updateChronoListFromHard(List<Integer> list, boolean fire) {
    	return updateChronoListFromHard(list, fire, false);
    }
    
    protected boolean updateChronoListFromHard(List<Integer> list, boolean fire, boolean fireDesactivated) {
    	
    	boolean result = false;
        
    	//demande des chronos par lots de 9 au plus
    	boolean ending = false;
    	int start = 0;
    	int stop = 0;
    	
    	while (!ending) {
    		
    		// Ids are requested in batches of at most 9. For example, 20 ids give the sub-lists
    		// [0,9), [9,18) and [18,20), and exactly 9 ids give a single batch. An empty list
    		// still sends one request with an empty sub-list.
    		stop = start + 9;

    		if (stop >= list.size()) {
    			stop = list.size();
    		}
    		if (stop == list.size()) {
    			ending = true;
    		}

    		// The value kept is the result of the last batch only, so an earlier batch whose reply
    		// count did not match does not show in the returned value.
    		result = updateChronoListFromHardLimited(list.subList(start, stop), fire, fireDesactivated);
    		
    		start = stop;
    	}
    	
    	return result;
    }

    private boolean updateChronoListFromHardLimited(List<Integer> list, boolean fire, boolean fireDesactivated) {
    	
    	boolean ret = false;
        final Trame0x3A trameDemandeChrono = new Trame0x3A();
        trameDemandeChrono.setListIdChrono(list);
        // trameResult is a shared field and is overwritten by every send.
        trameResult = CommunicationManager.INSTANCE.sendTrame(trameDemandeChrono);
        if (trameResult instanceof Trame0x3B) {
            final Trame0x3B trChronoResult = (Trame0x3B) trameResult;
            // Nothing is applied unless the reply holds exactly as many chrono states as ids were
            // asked. In that case false is returned and only the error is logged.
            if (list.size() == trChronoResult.getChronoStateFromHardList().size()){
	            Chrono chrono;
	            for (Trame0x3B.ChronoStateFromHard c : trChronoResult.getChronoStateFromHardList()) {
	                // Replies are matched to session chronos by name, not by id. A name missing
	                // from the session map is skipped, and the batch still counts as a success.
	                if ((chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(c.getNomChrono())) != null) {
	                    // Every chrono in the batch gets the same reference time, taken from the
	                    // reply trame.
	                    chrono.setRefTime(trameResult.getRefTime());
	                    chrono.setValue(c.getValueChrono());
	                    chrono.setStarted(c.isChronoStarted());
	                    chrono.setActive(c.getChronoActif());
	                    chrono.setDisplay(c.getChronoDisplay());
	                    chrono.setDisplayBlink(c.getBlink());
	                    chrono.setPlayerShortNumber(c.getPlayer());
	                    chrono.setEnumTypeTeam(c.getEnumTypeTeam());
	                    chrono.setMode(c.getModeChrono());
	                    if (fire) {
	                        fireChronoEvent(chrono, fireDesactivated);
	                    }
	                }
	            }
	            ret = true;
            }else if(Log.service.ACTIVATE){
            	Log.service.error("Attention, on demande la valeur de "+list.size()+" chrono(s) et on a "+trChronoResult.getChronoStateFromHardList().size() +" réponse(s)");
            }
        }
        return ret;
    }
    
	@Override
	public void actionStopButtonManual(int state) {
		final EnumConfigButton enumConfigButton = ServiceFacade.INSTANCE.getSessionService().getButtonConfiguration();
		// Only acts in these two configurations. The state argument is ignored, and STOP_NEW_ON is
		// passed instead after the chrono stop action.
		if (enumConfigButton == EnumConfigButton.DISABLE_START || enumConfigButton == EnumConfigButton.DISABLE_START_AND_KLAXON) {
            chronoActionOn(EnumChronoAction.STOP);
			actionStopButton(EnumButton.STOP_NEW_ON.getId());
        }
	}
	
	protected boolean isManageButtonPressed(){
		return true;
	}
	
    @Override
    public void actionStopButton(int state) {
    	boolean manageButton = isManageButtonPressed();
    	if(Log.service.ACTIVATE){
        	Log.service.info("Appui sur boutton STOP...[manageButton="+manageButton+"]");
        }
    	if(manageButton){
    		buttonConfig(EnumConfigButton.DISABLE_STOP);
    	}        
        // TPS-JEU is refreshed first, with an event. The following refresh excludes TPS-JEU so
        // that it is not requested twice.
        chronoUpdateFromHard("TPS-JEU", true);
        refreshChronosWithoutIndependantModeAndWatchGame();
    }

    /**
     * Refreshes every chrono except TPS-JEU and those in INDEPENDANT phase, and fires an event for
     * each one updated.
     */
    private void refreshChronosWithoutIndependantModeAndWatchGame(){
	    final List<Integer> list = new ArrayList<Integer>();
	    for (Map.Entry<String, Chrono> entry : ServiceFacade.INSTANCE.getSessionService().getMapChrono().entrySet()) {
	        if (!entry.getKey().equals("TPS-JEU")) {
	            if (entry.getValue().getPhaseChrono() != EnumChronoPhase.INDEPENDANT) {
	                list.add(entry.getValue().getIdChrono());
	            }
	        }
	    }
	    updateChronoListFromHard(list, true);
    }
    
    public boolean updateAllChronoFromHard() { return updateAllChronoFromHard(false); }
    public boolean updateAllChronoFromHard(boolean fireDesactivated)
    {
    	// Refreshes all chronos via updateChrono. fireDesactivated defaults to false.
    	return updateChrono(fireDesactivated);
    }
    
	@Override
	public void actionStartButtonManual(int state) {
		final EnumConfigButton enumConfigButton = ServiceFacade.INSTANCE.getSessionService().getButtonConfiguration();
        // Only acts in these two configurations. The state argument is ignored, and START_NEW_ON
        // is passed instead after the chrono start action.
        if (enumConfigButton == EnumConfigButton.DISABLE_STOP || enumConfigButton == EnumConfigButton.DISABLE_STOP_AND_KLAXON) {
        	chronoActionOn(EnumChronoAction.START);
            actionStartButton(EnumButton.START_NEW_ON.getId());
            
        }
	}
    
    public void actionStartButton(int state) {
    	boolean manageButton = isManageButtonPressed();        	
    	if(Log.service.ACTIVATE){
        	Log.service.info("Appui sur boutton START... [state="+state+", manageButton="+manageButton+"]");
        }
    	if(manageButton){
    		buttonConfig(EnumConfigButton.DISABLE_START);
    	}
        final Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
        if (chrono != null) {
        	// The game is marked started only when TPS-JEU is in a valid phase, the game is not
        	// started yet and button handling is enabled.
        	if (isChronoIsInValidPhase(chrono) && !isGameIsStarted() && chrono.getChronoName().equals("TPS-JEU") && manageButton) {
                setGameIsStartedByStartButton();            	
            }
            // The refresh does not fire the event, so the event is fired here explicitly. It goes
            // out even when the refresh from the hard fails.
            chronoUpdateFromHard(chrono.getChronoName());
            fireChronoEvent(chrono);            
        }
        refreshChronosWithoutIndependantModeAndWatchGame();
    }
    
    private boolean isChronoIsInValidPhase(Chrono chrono) {
    	if(chrono == null){
    		return false;
    	}
    	// The chrono must be ACTIVATE, and its phase must match the game state: GAME during MATCH,
    	// or PAUSE during PAUSE.
    	final boolean chronoInPhase = chrono.getActive() == EnumChronoActive.ACTIVATE
				          		   	&& (chrono.getPhaseChrono() == EnumChronoPhase.GAME && ServiceFacade.INSTANCE.getSessionService().getGameState() == EnumGamePhase.MATCH
				          		   			|| (chrono.getPhaseChrono() == EnumChronoPhase.PAUSE && ServiceFacade.INSTANCE.getSessionService().getGameState() == EnumGamePhase.PAUSE));
    	final boolean chronoActiveOnStartButton = chrono.getChronoTypeButton() == EnumChronoTypeButton.START_AND_STOP || chrono.getChronoTypeButton() == EnumChronoTypeButton.START_ONLY;
    	// The chrono must also react to the start button, and the button configuration must be
    	// DISABLE_START or DISABLE_STOP.
    	return chronoInPhase
    		&& chronoActiveOnStartButton
    		&& (ServiceFacade.INSTANCE.getSessionService().getButtonConfiguration() == EnumConfigButton.DISABLE_START || ServiceFacade.INSTANCE.getSessionService().getButtonConfiguration() == EnumConfigButton.DISABLE_STOP);
    }
    
    
    protected void setGameIsStartedByStartButton(){
    	setGameIsStarted();
    }
    

    /**
     * Envoie au pupitre la configuration des boutons
     *
     * @param configuration type de bouton a autorisé ou non à l'utilisation
     * @return true si la commande c'est bien passé
     */
    protected boolean buttonConfig(EnumConfigButton configuration) {
        return buttonConfig(configuration, ServiceFacade.INSTANCE.getSessionService().isSiffletHFAuthorized());
    }
    
    protected boolean buttonConfig(EnumConfigButton configuration, final boolean isSiffletHFAuthorized) {
    	// The session flag is written only when it differs from the requested one. The requested
    	// flag is always the one sent with the configuration.
    	if (ServiceFacade.INSTANCE.getSessionService().isSiffletHFAuthorized() != isSiffletHFAuthorized)   {
    		if(Log.service.ACTIVATE){
	      		Log.service.info("SHF : Changement d'autorisation du sifflet HF. Paassage à  "+isSiffletHFAuthorized);		
	        }
    		ServiceFacade.INSTANCE.getSessionService().setSiffletHFAuthorized(isSiffletHFAuthorized);
        }

        return ServiceFacade.INSTANCE.getPupitreService().changeButtonConfiguration(configuration, isSiffletHFAuthorized);
    }
    
    
    protected void setInitGameWhithoutChangeMode(EnumInitGameScoreDigit digit, EnumInitGameIndicator indicator) {
         // Always uses BARRETTE_5_PLOTS and leaves the display mode untouched. The send result is
         // dropped.
         setInitGame(digit, indicator, EnumBoardNumberPlot.BARRETTE_5_PLOTS, isManagePlotStop(), isManagePlotStopOnPossession(), false);
     }
    
    /**
     * On envoie la trame d'initialisation du pupitre
     *
     * @param digit     voir cahier des charges
     * @param indicator voir cahier des charges
     * @return true si OK
     */
    protected boolean setInitGame(EnumInitGameScoreDigit digit, EnumInitGameIndicator indicator) {
        return setInitGame(digit, indicator, EnumBoardNumberPlot.BARRETTE_5_PLOTS, isManagePlotStop(), isManagePlotStopOnPossession(),true);
    }
    
    protected boolean isManagePlotStopOnPossession(){
    	return false;
    }
    
    /**
     * On envoie la trame d'initialisation du pupitre à RAZ et on ne change pas le mode
     * @return true si OK
     */
    private boolean setRazGame(){
    	// The STOP button state event is fired before the reset trame is sent, whatever the
    	// outcome of the send.
    	setSHFinStop();
        final Trame0x45 trame = new Trame0x45();
        trame.setIdSportVideoSport(EnumSport.getIdSportForVideoSport(ServiceFacade.INSTANCE.getSessionService().getCurrentSport()));
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame);
        if(EnumTrame.ACK != trameResult.getTrameType()){
            if(Log.service.ACTIVATE){
        		Log.service.error("Problème pour faire RAZ Match "+trame.toString());
            }
            return false;
        }
        return true;
    }
    
    public void setSHFinStop(){
    	// Does nothing when no HF whistle plug is configured.
    	if(!ServiceFacade.INSTANCE.getSessionGlobalService().getSiffletHFPlug().equals(EnumPupitrePlugin.NONE)){
			final List<EnumButton> list = new ArrayList<EnumButton>();
	        list.add(EnumButton.STOP_NEW_ON);
    		fireEvent(new ButtonsStateEvent(list, true, true));
    	}
    }

    protected boolean setInitGame(EnumInitGameScoreDigit digit, EnumInitGameIndicator indicator, EnumBoardNumberPlot plot, boolean managePlotStop) {
        return setInitGame(digit, indicator, plot, managePlotStop, isManagePlotStopOnPossession(), true);
    }

    private boolean setInitGame(EnumInitGameScoreDigit digit, EnumInitGameIndicator indicator, EnumBoardNumberPlot plot, boolean managePlotStop, boolean managePlotStopOnPossession, boolean changeMode) {
        // --- sending needed initial game datas
        final Trame0x44 trameinitDigit = new Trame0x44();
        trameinitDigit.setNbDecimal(digit.getNb());
        trameinitDigit.setIndicator(indicator.getId());
        trameinitDigit.setPlot(plot);
        trameinitDigit.setManagePlotStop(managePlotStop);
        trameinitDigit.setManagePlotStopOnPossession(managePlotStopOnPossession);
        trameinitDigit.setTeamPenaltiesDisplay(getTeamPenaltiesDisplay());
        trameinitDigit.setTeamFaultsDisplay(getTeamFaultDisplay());
        
        

        trameResult = CommunicationManager.INSTANCE.sendTrame(trameinitDigit);
        if (EnumTrame.ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE) {
                Log.service.error("Problème pour initialiser le match : " + trameinitDigit.toString());
            }
            return false;
        }
        // The board only switches to MODE_GAME after the init trame is acknowledged and changeMode
        // is true. A failed send leaves the display mode unchanged.
        if(changeMode){
        	ServiceFacade.INSTANCE.getBoardService().changeDisplayModeTo(EnumPupitreDateTimeMode.MODE_GAME);
        }
        return true;
    }

    protected boolean isShowPenaltyDurationOnPlayerDigit() { return false; }

    public EnumDisplay getTeamPenaltiesDisplay() { return EnumDisplay.AFF_AUCUN_AFFICHAGE; }
    
    public EnumDisplay getTeamFaultDisplay() { return EnumDisplay.AFF_FAUTES_EQUIPE; }

    protected boolean setDataGame(int nbPeriod, boolean prolongation, EnumTypeTeam typeTeam) {
        return setDataGame(nbPeriod, prolongation, typeTeam, true);
    }

    protected boolean setDataGame(int nbPeriod, boolean prolongation, EnumTypeTeam typeTeam, boolean sendEvent) {

        final Trame0x58 trameSetDataGame = new Trame0x58();        
        // A prolongation overrides nbPeriod and sends getProlongationFormat(), which is 0x4F
        // unless a subclass overrides it.
        if (prolongation == true) {
        	trameSetDataGame.setNbPeriod(getProlongationFormat()); }
        else if (nbPeriod == -98){
            //période particulière -98 : envoyée au pupitre sous la valeur 32
        	trameSetDataGame.setNbPeriod((byte)32);
        }else {
        	// Narrowed to a byte, so values outside -128..127 wrap. For example, 300 is sent as
        	// 44.
        	trameSetDataGame.setNbPeriod((byte)nbPeriod);
        }
        if(typeTeam != null){
        	trameSetDataGame.setTeam(typeTeam.id);
        }else{
        	// With no team given, 3 is sent as the team value.
        	trameSetDataGame.setTeam((byte)3);
        }
        trameResult = CommunicationManager.INSTANCE.sendTrame(trameSetDataGame);
        if(EnumTrame.ACK != trameResult.getTrameType()){
            if(Log.service.ACTIVATE){
            	Log.service.error("Problème pour setter les data du match : nbPeriod="+nbPeriod+" typeTeam="+typeTeam);
            }
            return false;
        }
        if(sendEvent) {
        	// The event carries the nbPeriod that was passed in, not the value sent. For example,
        	// -98 is sent as 32, but the event gets -98. It only fires after an ACK and when
        	// sendEvent is true.
        	firePeriodEvent(nbPeriod, prolongation);
        }
        return true;
    }

    public byte getProlongationFormat() { return 0x4F; }

    /**
     * Envoie un evenement relatif a la gestion de la période
     *
     * @param nbPeriod     période en cours
     * @param prolongation période en Prolongation
     */
    protected void firePeriodEvent(int nbPeriod, boolean prolongation) {
        fireEvent(getPeriodEvent(nbPeriod, prolongation));
    }

    private Event getPeriodEvent(int nbPeriod, boolean prolongation) {
        return new PeriodEvent(nbPeriod, prolongation, (Integer) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(100010001, 1));
    }

    @Override
    public int getPeriodHard() {
        return getDataGamePeriod();
    }

    private int getDataGamePeriod() {
        int ret = 0;
        final Trame0x59 trame0x59 = new Trame0x59();
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x59);
        if (trameResult instanceof Trame0x5A) {
            final Trame0x5A trame0x5A = (Trame0x5A) trameResult;
            // 0 is returned whenever the reply is not a Trame0x5A.
            ret = trame0x5A.getNbPeriod();
        }
        return ret;
    }

    @Override
    public boolean teamInitialisation(EnumTypeTeam typeTeam, TeamGame team) {
        team.setScore("0");
        team.setFaults(0);
        team.setNbTimeOut(0, ServiceFacade.INSTANCE.getSessionService().getPeriod());
        team.resetTimeOutInPeriodMap();
        //--- First : data for players
        for (int i = 0; i < team.getPlayersGame().size(); i++) {
            team.getPlayersGame().get(i).setScore("0");
            team.getPlayersGame().get(i).setFaults(0);
            team.getPlayersGame().get(i).setCard(EnumCard.NONE);
        }
        //--- Second : data for team
        ServiceFacade.INSTANCE.getSessionService().updateTeamGame(typeTeam, team);
        fireEventTimeOut(getNbTimeOutMax());
                
        //--- Send to the hard
        boolean ret = teamUpdate(typeTeam);
        if (ret) {
        	// The team model is looked up by the team's model id to get its display name for the
        	// hard and for the event.
        	TeamModel teamModel = getFactory().get(TeamModel.class, team.getIdTeamModel());
            // The result of the name send replaces the team update result, but the team and data
            // events fire either way.
            ret = teamInitNameForHard(typeTeam, teamModel.getDisplayName());
            fireEvent(new TeamEvent(typeTeam, GlobalServiceImpl.convertedToTeamDTO(team,teamModel)));
            ServiceFacade.INSTANCE.getGlobalService().fireDataEvent(typeTeam);
        } else {
            if (Log.service.ACTIVATE) {
                Log.service.error("Problème lors de l'Initialisation des données de l'équipe " + team.getIdTeamModel() + " coté " + typeTeam);
            }
            ret = false;
        }
        return ret;
    }

    private boolean teamUpdate(EnumTypeTeam typeTeam) {
    	TeamGame team = null;
    	// A null typeTeam leaves team null, so the method returns false without sending anything.
    	if(null != typeTeam){
            team = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
    	}
        boolean ret = false;
        if (team != null) {
            int nbFault = -1;
            // -1 is passed when this sport does not send faults to the hard. The same applies to
            // penalties below.
            if (isSendTeamFaultToHard()) {
            	nbFault = getFaultBoardRepresentation(team);
            }
            int numberPenalties = -1;
            if (isSendPenaltiesToHard()) {
            	numberPenalties = getNumberPenaltiesSendToHard(typeTeam);
            }
            final int nbTimeOut = getTimeOutForHard(typeTeam);
            // The bonus flags are read from the session team for typeTeam.
            BonusFaultGame bonusFaultGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).getBonusFaultGame();
            ret = teamUpdateHard(typeTeam, team.getScore(), nbFault, numberPenalties, nbTimeOut, ServiceFacade.INSTANCE.getSessionService().getCurrentTimeOut() == typeTeam,  
            						// info de bonus
            						bonusFaultGame.isBonus1(),bonusFaultGame.isBonus2(),bonusFaultGame.isBonusFault());
        }
        return ret;
    }
    
    
    
    
    

}
