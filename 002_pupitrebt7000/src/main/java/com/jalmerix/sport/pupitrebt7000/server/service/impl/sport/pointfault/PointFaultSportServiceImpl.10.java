package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSignal;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.EventService;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.PlugEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.SportServiceImpl;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ShootoutDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.ParameterTimeDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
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
import com.jalmerix.sport.pupitrebt7000.share.event.impl.bonus.BonusFaultEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.EndPeriodEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.shotstop.ShotAndStopShotEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.BonusFaultGame;
import com.jalmerix.sport.pupitrebt7000.share.game.ShotAndSavesAndCornersGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.PointFaultSportService;

/**
 * Point-fault sport service: possession chronos, plot-fault management, bonus fault
 * state per team, shot and corner statistics, and the shootout countdown.
 */
public abstract class PointFaultSportServiceImpl extends SportServiceImpl implements PointFaultSportService{
  /**
   * Plot-fault mode flag. It is read from sport parameter 102010013 by setManagePlotFault and
   * updateManagePlotFault, and defaults to off.
   */
  private boolean isManagePlotFault = false; 
  
  /**
   * Acts only when the inter-period state actually changes, so the inter-period signal is switched
   * on or off once per transition rather than on every call.
   */
  void setIfIsInInterPeriod(boolean interperiod) {
    if(ServiceFacade.INSTANCE.getSessionService().isInterPeriod()!=interperiod){
      ServiceFacade.INSTANCE.getSessionService().setInterPeriod(interperiod);
      if(interperiod){
        setActionSignal(EnumSignalAction.SIGNAL_ON, 
            EnumSignalType.STATE_INTER_PERIOD, 
            255L, 
            EnumSignalActivationMode.CONTINU);
      }else{
        setActionSignal(EnumSignalAction.SIGNAL_OFF, 
            EnumSignalType.STATE_INTER_PERIOD, 
            255L, 
            EnumSignalActivationMode.CONTINU);
      }
      if (Log.service.ACTIVATE) Log.service.debug("Match en inter-période : "+interperiod);
    }
  }

  /**
   * isStarted is the possession chrono's current state. A running chrono is stopped and a stopped
   * one is started, so the call works as a toggle.
   */
  @Override
  public void actionStartStopManualPossession(boolean isStarted) {
    if(isPossession()){
      Chrono chronoPos = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("POSSES");
      Chrono chronoGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
      Chrono chronoBeforeGame = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");
      boolean canChangeChrono = true;
      boolean canStartPosIfChronoStop = true;
      ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
      if(parametersSport!=null){
        canStartPosIfChronoStop = (Boolean) parametersSport.getValueForParam(102020009, true);
      }
      // A start request can be refused while the reference chrono is stopped, if parameter
      // 102020009 disallows it. Period -98 checks the pre-match chrono; positive periods check the
      // game chrono. Stop requests are never blocked.
      if(!isStarted && ServiceFacade.INSTANCE.getSessionService().getPeriod() == -98 && chronoBeforeGame != null && !chronoBeforeGame.isStarted() && !canStartPosIfChronoStop){
        canChangeChrono = false;
      }
      if(!isStarted && ServiceFacade.INSTANCE.getSessionService().getPeriod() > 0 && chronoGame != null && !chronoGame.isStarted() && !canStartPosIfChronoStop){
        canChangeChrono = false;
      }         
      if(chronoPos != null && canChangeChrono){
        // The display is refreshed only when the chrono action succeeds. A failure is logged and
        // leaves the displayed possession unchanged.
        if(chronoActionOn("POSSES", isStarted ? EnumChronoAction.STOP : EnumChronoAction.START)){
          chronoUpdateFromHard("POSSES",true);          
        }else{
          if (Log.service.ACTIVATE) Log.service.error("On détecte un chrono possession mais impossible de le ré-init");
        }
      }
    }
  }

  @Override
  public void actionRazManualPossession() {
    manualRazPossession();    
  }

  /**
   * A reset is only attempted when possession is enabled and a possession chrono exists, so a
   * missing chrono is a silent no-op.
   */
  private void manualRazPossession() {
    if(isPossession() && ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("POSSES") != null){                
      chronoActionOn("POSSES", EnumChronoAction.RESET);
      chronoUpdateFromHard("POSSES",true);
    }    
  }

  @Override
  public void actionManualClearPossession() {
    if(isPossession()){
      Chrono chronoPos = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("POSSES");
      if(chronoPos != null){
        // Toggles the possession display between shown and blank. Any display other than the
        // possession one counts as hidden and is switched to shown.
        if(EnumDisplay.AFF_CHRONO_POSSESSION.equals(chronoPos.getDisplay())){
          chronoSetAffichage("POSSES", EnumDisplay.AFF_AUCUN_AFFICHAGE);
        }else{
          chronoSetAffichage("POSSES", EnumDisplay.AFF_CHRONO_POSSESSION);
        }
        chronoUpdateFromHard("POSSES",true);
      }
    }    
  }

  @Override
  public void eventServiceReceived(EventService eventService) {
    super.eventServiceReceived(eventService);
    // After the base handling, a plug event re-applies the possession chrono setup.
    if(eventService instanceof PlugEventService){
      setChronoPossession();
    }
  }
  
  protected void managePlotFault() {
    managePlotFault(false);
  }
  
  private void managePlotFault(boolean fromUpdateConfig){
    managePlotFault(EnumTypeTeam.HOME,false,fromUpdateConfig);
    managePlotFault(EnumTypeTeam.GUEST,false,fromUpdateConfig);    
  }
  
  private void managePlotFaultFromUpdateTeam(EnumTypeTeam enumTypeTeam) {
    managePlotFault(enumTypeTeam,true,false);        
  }
  
  /**
   * When the caller is a plain refresh, neither team nor config, chronoStarted stays true. A team
   * one fault short of the limit is then always put in bonus. Team and config updates use the real
   * game chrono state, or the pre-match chrono if there is no game chrono. With no chrono at all,
   * chronoStarted is false.
   */
  private void managePlotFault(EnumTypeTeam enumTypeTeam,boolean fromUpdateTeam,boolean fromUpdateConfig){
    int maxFault = getMaxTeamFaultBySport();
    boolean chronoStarted = true;
    if(fromUpdateTeam || fromUpdateConfig){
      Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU");
      if(chrono==null){
        chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH");
      }
      if(chrono==null){
        chronoStarted = false;
      }else{
        chronoStarted = chrono.isStarted();
      }
    }
    TeamGame teamGame =  ServiceFacade.INSTANCE.getSessionService().getTeamGame(enumTypeTeam);
    int nbFault = getFaultBoardRepresentation(teamGame);
    if(!isManagePlotFault){  //Si on est pas en gestion des fautes sur plot      
      teamGame.getBonusFaultGame().setBonusFault(false); //alors pas de bonus faute
    }else if(nbFault >= maxFault){ // si les fautes depasse le max autorisé
      teamGame.getBonusFaultGame().setBonusFault(true); //on est en bonus faute      
    }else if(nbFault == maxFault-1){ // si on est a une faute du bonus faute
      if(chronoStarted){ // si le chrono est lancé
        teamGame.getBonusFaultGame().setBonusFault(true);// on est en bonus faute
      }     
    }else if(teamGame.getBonusFaultGame().isBonusFault()){ // sinon
      teamGame.getBonusFaultGame().setBonusFault(false); // on s'assure qu'on est pas en  bonus faute      
    }
    // When called from updateTeam, that method finishes with super.updateTeam itself, so the team
    // is not pushed twice here.
    if(!fromUpdateTeam){
      super.updateTeam(enumTypeTeam, ServiceFacade.INSTANCE.getSessionService().getTeamGame(enumTypeTeam)); //on met a jour les équipes pour éviter la récursivité
    }
    // The bonus event is fired for every team evaluated, even when its bonus state did not change.
    fireBonusFaultEvent(enumTypeTeam); //on lance l'event concernant le bonus faute      
  }
  
  /**
   * The plot-fault state is recomputed before the klaxon check and before the base update, so the
   * stored team already carries its bonus flag.
   */
  @Override
  protected boolean updateTeam(EnumTypeTeam typeTeam,TeamGame oldTeamBeforeChange){
    if(isManagePlotFault){
      managePlotFaultFromUpdateTeam(typeTeam);
    }
    int minFault = (Integer) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102010021, 0); //minFaute avant klaxon
    int step = (Integer) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(102010022, 2); //nbFaute pour repetition klaxon
    int nbFault = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).getFaults();
    // A minFault of 0 or less disables the fault klaxon.
    if(minFault>0){
      // With minFault 3 and step 2, the klaxon sounds at 3, 5, 7 ... faults.
      if((nbFault >= minFault) && ((nbFault - minFault) % step == 0)){ //Gestion du klaxon des fautes d'équipe
        // With a previous team state, the klaxon only sounds when the fault count has risen.
        // Lowering the count onto a threshold stays silent. Without a previous state, any
        // threshold count sounds.
        if(oldTeamBeforeChange!=null){
          if(nbFault>oldTeamBeforeChange.getFaults()){
            setActionSignal(EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON,1000L,EnumSignalActivationMode.CONTINU);
          }
        }else{
          setActionSignal(EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON,1000L,EnumSignalActivationMode.CONTINU);
        }
      }  
    }    
    return super.updateTeam(typeTeam,oldTeamBeforeChange);
  }
  
  private void fireBonusFaultEvent(EnumTypeTeam typeTeam) {
    BonusFaultGame bonusFaultGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).getBonusFaultGame();
    fireEvent( new BonusFaultEvent(typeTeam, bonusFaultGame.isBonusFault()));
  }
  
  /**
   * Reads the flag without re-evaluating teams. updateManagePlotFault is the variant that also
   * refreshes the bonus state.
   */
  protected void setManagePlotFault(){
    ParametersSportDTO params = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
    isManagePlotFault = (Boolean) params.getValueForParam(102010013, false);
  }
  
  protected void updateManagePlotFault(){
    ParametersSportDTO params = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
    boolean valueForParam = (Boolean) params.getValueForParam(102010013, false);
    // Teams are re-evaluated only when the flag really changes. Because this counts as a config
    // update, the one-fault-short rule then depends on the chrono running.
    if(isManagePlotFault!=valueForParam){
      isManagePlotFault = valueForParam;
      managePlotFault(true);
    }
  }

  @Override
  public void setShotSaveCornerGame(EnumTypeTeam team,int shot,int saves,int corners) {
    ShotAndSavesAndCornersGame shotAndSavesAndCornersGame = ServiceFacade.INSTANCE.getSessionService().getShotAndStopShotGame();
    // With no stored statistics yet, a zeroed set is created. The other team's values therefore
    // start at 0.
    if(shotAndSavesAndCornersGame==null){
      shotAndSavesAndCornersGame = new ShotAndSavesAndCornersGame(0,0,0,0,0,0);
    }
    if(EnumTypeTeam.HOME.equals(team)){
      shotAndSavesAndCornersGame.setShotHome(shot);
      shotAndSavesAndCornersGame.setSavesHome(saves);
      shotAndSavesAndCornersGame.setCornersHome(corners);
    }else if(EnumTypeTeam.GUEST.equals(team)){
      shotAndSavesAndCornersGame.setShotGuest(shot);
      shotAndSavesAndCornersGame.setSavesGuest(saves);
      shotAndSavesAndCornersGame.setCornersGuest(corners);
    }
    ServiceFacade.INSTANCE.getSessionService().setShotAndStopShotGame(shotAndSavesAndCornersGame);
    fireEvent(new ShotAndStopShotEvent(shotAndSavesAndCornersGame));
  }
  
  @Override
  public void getShotStopCornerGame(){
    ShotAndSavesAndCornersGame shotAndSavesAndCornersGame = ServiceFacade.INSTANCE.getSessionService().getShotAndStopShotGame();
    fireEvent(new ShotAndStopShotEvent((shotAndSavesAndCornersGame!=null)?shotAndSavesAndCornersGame:new ShotAndSavesAndCornersGame(0,0,0,0,0,0)));
  }
  
  @Override
  protected void fireEndPeriodEvent(boolean endPeriod) {
    fireEvent(new EndPeriodEvent(endPeriod,(Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport().getValueForParam(100010006, true)));
  }

  @Override
  public void watchShootoutCountdownKlaxon(boolean klaxon){
    Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("SHOOTOUT");
    if(chrono!=null){
      if(!klaxon){
        chronoRemoveAllEventsKlaxon("SHOOTOUT");
      }else if(chrono.getLstIdKlaxonEventChrono().isEmpty()){
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        long duration = (Long) parametersSport.getValueForParam(100080003,0L);
        chronoAddEvent("SHOOTOUT",new EventChronoSignal(0L,EnumSignalAction.SIGNAL_ON,EnumSignalType.KLAXON,EnumSignalActivationMode.CONTINU,duration));
      }            
    }    
  }

  @Override
  public void watchShootoutCountdownActionOn(EnumChronoAction action){
    chronoActionOn("SHOOTOUT", action);
    // Deactivation also hides, stops and resets the shootout chrono, and gives the main display
    // back to the game chrono. Both chronos are then fired so clients see the swap.
    if(action==EnumChronoAction.DESACTIVATE){
      chronoSetAffichage("SHOOTOUT", EnumDisplay.AFF_AUCUN_AFFICHAGE);
      chronoActionOn("SHOOTOUT", EnumChronoAction.STOP);
      chronoActionOn("SHOOTOUT", EnumChronoAction.RESET);
      chronoSetAffichage("TPS-JEU", EnumDisplay.AFF_CHRONO_PRINCIPALE);
    }
    chronoUpdateFromHard("SHOOTOUT");
    fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("SHOOTOUT"));
    if(action==EnumChronoAction.DESACTIVATE){
      fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU"));
    }    
  } 
  
  @Override
  public boolean watchShootoutCountdownActionReinit(long value){
    Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("SHOOTOUT");  
    if(chrono!=null){
      // Both the initial and the current value are set before the time change, so a later reset
      // returns to this new value.
      chrono.setInitialValue(value);
      chrono.setValue(value);
      chronoChangeTime("SHOOTOUT", value);
      chronoUpdateFromHard("SHOOTOUT");
      fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("SHOOTOUT"));
      return chronoReInitialisation(chrono);
    }
    return false;
  }
  
  @Override
  public ShootoutDTO watchShootoutInit(){
    Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("SHOOTOUT");    
    boolean chekin=true;
    ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();     
    // The shootout chrono is created lazily on first init. It is an independent countdown with a
    // stop action event and the klaxon enabled by default.
    if(chrono==null){
      chrono = new Chrono("SHOOTOUT");
      chrono.setChronoTypeButton(EnumChronoTypeButton.NEITHER_START_NOR_STOP);
      chrono.setActive(EnumChronoActive.ACTIVATE);
      chrono.setDisplay(EnumDisplay.AFF_CHRONO_PRINCIPALE); 
      chrono.setFormat(EnumChronoFormat.SECOND);
      chrono.setMode(EnumChronoMode.COUNTDOWN);
      chrono.setPhaseChrono(EnumChronoPhase.INDEPENDANT);  
      chrono.setStarted(false);    
      chrono.setValue((Long)parametersSport.getValueForParam(100040011, 0)); 
      chekin = chronoInitialisation(chrono);
      chronoAddEvent("SHOOTOUT", new EventChronoActionChrono(0L, EnumChronoAction.STOP));
      watchShootoutCountdownKlaxon(true);      
    }
    // Activation and display run only if creation succeeded. Any failing step makes the method
    // return null instead of a ShootoutDTO.
    if(chekin){
      chekin = chronoActionOn("SHOOTOUT", EnumChronoAction.ACTIVATE);
      chekin&= chronoSetAffichage("SHOOTOUT", EnumDisplay.AFF_CHRONO_PRINCIPALE);
      fireChronoEvent(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("SHOOTOUT"));
    }
    if(chekin){
      return new ShootoutDTO((ParameterTimeDTO)parametersSport.getParameter(100040011),chrono.getValue(),!chrono.getLstIdKlaxonEventChrono().isEmpty());
    }else{
      return null;
    }
  }
  
}
