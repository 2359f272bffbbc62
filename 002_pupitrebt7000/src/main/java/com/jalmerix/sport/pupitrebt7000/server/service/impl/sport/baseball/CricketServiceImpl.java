/*
 * Keeps one cricket score object for the session and broadcasts it to listeners as a CricketEvent.
 * initCricketDTO creates that object lazily, with one home inning and one guest inning for each
 * configured inning. The presentation pushes edited copies through setCricketDTO. Before a copy
 * replaces the stored object, checkNewDTOForAction adds any change in batsman runs to the inning
 * total, and checkMatchIsStarted marks the match as running when any inning field differs.
 * Reloading, quitting, or changing the configuration before kickoff clears the object, so the next
 * event rebuilds it from the current parameters.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.baseball;

import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x42;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.SportServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.cricket.CricketDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.cricket.CricketInningDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.cricket.CricketEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StateOfGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.baseball.CricketService;

public class CricketServiceImpl extends SportServiceImpl implements CricketService
{
	/**
	 * Single shared instance. The constructor is protected, so other code uses this instance.
	 */
	public static final CricketServiceImpl INSTANCE = new CricketServiceImpl();
	
	/**
	 * Parameter tree cache. It stays null until the first call to getParameterModelBySport builds
	 * it.
	 */
	protected GroupParameterModel parameterModel = null ;
	
	/**
	 * Stays null until initCricketDTO runs. configChanged, reloadGame and quitGame set it back to
	 * null, so the next use rebuilds the inning list from the parameters in force at that moment.
	 */
	private CricketDTO cricketDTO;
	
	protected CricketServiceImpl()
	{
		super();
		cricketDTO = null;
		nbPlayerMax = 11;
	}

	@Override
	public GroupParameterDTO getParameterModelBySport()
	{
		// The tree is built only once. Later calls skip the builder and convert the same cached
		// model.
		if (parameterModel == null)
		{
			GroupBuilder builderDefault = GroupBuilder.get();
			
			builderDefault.startSubGroup(CRICKET_GRP_GENERAL, "{GENERAL}")
				.addIntegerField(CRICKET_PRM_NB_INNING_BY_TEAM, "", 1, 1, 2,1, false,EnumTypeUser.USER, EnumTypeUser.USER,2).endSubGroup()
				.startSubGroup(100010000, "{SESSION}")
					.addIntegerField(100010001,"",1,1,2,1,false,EnumTypeUser.NONE,EnumTypeUser.NONE)
					.addTimeField(100010002,"",120l*EnumTime.MINUTE.getTime(),EnumTime.SECOND.getTime(),300l*EnumTime.MINUTE.getTime(),EnumTime.SECOND.getTime(),EnumFormatTime.mm_ss,false,EnumTypeUser.NONE,EnumTypeUser.NONE)
					.addIntegerField(100010003,"",EnumSportModePeriod.UP.getId(),EnumUtils.getMinId(EnumSportModePeriod.class),EnumUtils.getMaxId(EnumSportModePeriod.class),1,false,EnumTypeUser.NONE,getEnable(100010003,EnumTypeUser.NONE))
					.addBooleanField(100010006,"",true,true,EnumTypeUser.NONE,EnumTypeUser.NONE)
					.addTimeField(100010005,"",EnumTime.SECOND.getTime(),EnumTime.SECOND.getTime(),5l*EnumTime.SECOND.getTime(),EnumTime.SECOND.getTime(),EnumFormatTime.ss,false,EnumTypeUser.NONE,EnumTypeUser.NONE)
				.endSubGroup()
				.startSubGroup(100040000, "{DIVERS}")
					.addBooleanField(100040003,"",true,true,EnumTypeUser.NONE,getEnable(100040003,EnumTypeUser.NONE))
					.addTimeField(100040001,"",3l*EnumTime.SECOND.getTime(),EnumTime.SECOND.getTime(),90l*EnumTime.SECOND.getTime(),EnumTime.SECOND.getTime(),EnumFormatTime.ss,false,EnumTypeUser.NONE,EnumTypeUser.NONE)
					.addStringField(100100001,"","",1,50,true,EnumTypeUser.USER,EnumTypeUser.USER)
					.addStringField(100100002,"","",1,50,true,EnumTypeUser.USER,EnumTypeUser.USER)
				.endSubGroup()
				.startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE)
					.addBooleanField(100060004,"",true,true,EnumTypeUser.NONE,EnumTypeUser.NONE)
					.addBooleanField(100060001,"",true,true,EnumTypeUser.NONE,EnumTypeUser.NONE)
					.addBooleanField(100060005,"",true,true,EnumTypeUser.NONE,EnumTypeUser.NONE)
				.endSubGroup()
				.startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)
					.addTimeField(100080001,"",2l*EnumTime.SECOND.getTime(),2l*EnumTime.SECOND.getTime(),2l*EnumTime.SECOND.getTime(),EnumTime.SECOND.getTime(),EnumFormatTime.ss,false,EnumTypeUser.NONE,EnumTypeUser.NONE)
					.addTimeField(100080003,"",EnumTime.SECOND.getTime(),2l*EnumTime.SECOND.getTime(),2l*EnumTime.SECOND.getTime(),EnumTime.SECOND.getTime(),EnumFormatTime.ss,true,EnumTypeUser.NONE,EnumTypeUser.NONE)
				.endSubGroup();

			parameterModel = builderDefault.getRoot();
		}
		// A fresh conversion runs on every call, including the first.
		return GroupBuilder.convertedGroupParameterModel(parameterModel); 
	}
	
		
	
	@Override
	protected void configChanged(final ConfigEventService eventService, boolean isGameStarted)
	{
		// Scores are wiped only before the game starts. A configuration change during a match
		// keeps the current DTO. Firing the event right away recreates the DTO, which picks up a
		// changed inning count.
		if (!isGameStarted)
		{
			cricketDTO = null;
			fireCricketEvent();
		}
	}
	
	@Override
	public void initialisationConfigModel()
	{
		// Seeds a single blocked default configuration, and only when cricket has none yet.
		if (!isConfModel(EnumSport.CRICKET))
		{
			ConfigModel vConf = new ConfigModel();
			vConf.setName("cricket_config_default_1");
			vConf.setCreated(false);
			vConf.setPosition(1);
			vConf.setTypeSport(EnumSport.CRICKET);
			vConf.setBlocked(true);
			getFactory().create(vConf);
		}
	}
	
	@Override
	public Integer getDefaultHdmi()
	{
		return null;
	}
	
	@Override
	protected void manageRescureGame(boolean reloadGame) {
		// Nothing to do
	}
	
	@Override
	protected boolean startGame()
	{
		// The event goes out before the parent start runs, whatever the start returns. Because of
		// the short-circuit &&, buttonConfig runs only when super.startGame() returns true.
		fireCricketEvent();
		return super.startGame() && buttonConfig(EnumConfigButton.ONLY_KLAXON);
	}
	
	@Override
	public void reloadGame()
	{
		// nettoyage de l'objet DTO
		cricketDTO = null;
		
		// on notifie un nouvel objet initialisé
		fireCricketEvent();
		
		super.reloadGame();
	}
	
	@Override
	public void quitGame(boolean keepGame)
	{
		// Unlike reloadGame, this sends no event. The next fireCricketEvent or setCricketDTO call
		// rebuilds a fresh object.
		cricketDTO = null;
		super.quitGame(keepGame);
	}

	@Override
	protected void trameCheckedReceived(Trame trameChecked) {
		
	}

	@Override
	protected void manageNotifEventReceived(Trame0x42 trameEventChrono) {
		
	}

	@Override
	public void initialisationScoreboard() throws Exception {
		
	}
	
	// #############################################################
	//
	//						METHODS CALL BY PRESENTATION 
	//
	// #############################################################
	
	/**
	 * Instance de l'objet DTO contenant l'ensemble des informations d'un match de CRICKET	
	 */
	private void initCricketDTO()
	{
		// Innings are added in pairs, so the list alternates teams. For example, nbInning 2 gives
		// HOME, GUEST, HOME, GUEST at indexes 0 to 3. The code treats getCurrentInning as a
		// 1-based position in this list.
		if(cricketDTO == null)
		{
			cricketDTO = new CricketDTO();
			
			ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
			int nbInning = (Integer)parametersSport.getValueForParam(CRICKET_PRM_NB_INNING_BY_TEAM,1);
			for(int i = 0; i < nbInning; i++)
			{
				cricketDTO.getListOfInning().add(new CricketInningDTO(EnumTypeTeam.HOME));
				cricketDTO.getListOfInning().add(new CricketInningDTO(EnumTypeTeam.GUEST));
			}
		}
	}
	
	@Override
	public void fireCricketDTO() 
	{
		fireCricketEvent();
	}
	
	@Override
	public CricketDTO getCricketDTO() 
	{
		return this.cricketDTO;
	}
	
	@Override
	public void setCricketDTO(CricketDTO cricketDTO) 
	{
		// Shortcut that always notifies listeners after storing.
		setCricketDTO(cricketDTO,true);
	}
	
	@Override
	public void setCricketDTO(CricketDTO newCricketDTO, boolean fireEvent) 
	{
		// The stored object must exist before the comparison, because checkNewDTOForAction reads
		// from it. If newCricketDTO is null, the stored object is kept and can still be broadcast.
		initCricketDTO();

		if(newCricketDTO!=null) {
			// Must run before the assignment below, since the run differences are measured against
			// the object that is about to be replaced.
			checkNewDTOForAction(newCricketDTO);
			
			this.cricketDTO = newCricketDTO;
		}
		if(fireEvent)
			fireCricketEvent();
	}
	
	/**
	 * Gère les changements de l'objet DTO issue du presentation
	 * @param newCricketDTO (instance de l'objet reçu par le presentation).
	 */
	private void checkNewDTOForAction(CricketDTO newCricketDTO)
	{
		// The totals are adjusted only when the current inning number matches the stored one.
		// Moving to another inning skips the run arithmetic. Example: stored left runs 4, new left
		// runs 6 and total 10 give a total of 12. If right runs then drop from 3 to 1, the total
		// becomes 10.
		if(newCricketDTO.getCurrentInning() == cricketDTO.getCurrentInning())
		{
			int diffRunLeft = newCricketDTO.getListOfInning().get(newCricketDTO.getCurrentInning()-1).getNbRunByBatLeft() - getCurrentCricketInningDTO().getNbRunByBatLeft();
			if(diffRunLeft != 0)
			{
				newCricketDTO.getListOfInning().get(newCricketDTO.getCurrentInning()-1).setTotalPointInning(newCricketDTO.getListOfInning().get(newCricketDTO.getCurrentInning()-1).getTotalPointInning()+diffRunLeft);
			}
			int diffRunRight = newCricketDTO.getListOfInning().get(newCricketDTO.getCurrentInning()-1).getNbRunByBatRight() - getCurrentCricketInningDTO().getNbRunByBatRight();
			if(diffRunRight != 0)
			{
				newCricketDTO.getListOfInning().get(newCricketDTO.getCurrentInning()-1).setTotalPointInning(newCricketDTO.getListOfInning().get(newCricketDTO.getCurrentInning()-1).getTotalPointInning()+diffRunRight);
			}
			// Keeps the total from going negative when run counters are lowered. A computed total
			// of -2 is stored as 0.
			if(newCricketDTO.getListOfInning().get(newCricketDTO.getCurrentInning()-1).getTotalPointInning() <0)
			{
				newCricketDTO.getListOfInning().get(newCricketDTO.getCurrentInning()-1).setTotalPointInning(0);
			}
		}
		// Runs whether or not the inning changed, so switching inning alone can also start the
		// match.
		checkMatchIsStarted(newCricketDTO);
	}
	
	/**
	 * Vérifie si le match est démarré
	 * @param newCricketDTO (instance de l'objet reçu de la présentation)
	 */
	private void checkMatchIsStarted(CricketDTO newCricketDTO)
	{
		// Compares the new DTO's current inning with the stored DTO's current inning, which can be
		// a different inning number. Any difference in the ten fields sets the match to running
		// and fires StateOfGameEvent. The current state is not checked first, so this repeats on
		// every differing update.
		CricketInningDTO newCricketInningDTO = newCricketDTO.getListOfInning().get(newCricketDTO.getCurrentInning()-1);
		
		if(newCricketInningDTO.getTotalPointInning() != getCurrentCricketInningDTO().getTotalPointInning() ||
		   newCricketInningDTO.getNbRunByBatLeft() != getCurrentCricketInningDTO().getNbRunByBatLeft()  ||
		   newCricketInningDTO.getNbRunByBatRight() != getCurrentCricketInningDTO().getNbRunByBatRight()||
		  (newCricketInningDTO.getNumBatLeft() != getCurrentCricketInningDTO().getNumBatLeft())||
		  (newCricketInningDTO.getNumBatRight() != getCurrentCricketInningDTO().getNumBatRight())||
		  (newCricketInningDTO.getNbWikets() != getCurrentCricketInningDTO().getNbWikets())||
		  (newCricketInningDTO.getExtra() != getCurrentCricketInningDTO().getExtra())||
		  (newCricketInningDTO.getLastMan() != getCurrentCricketInningDTO().getLastMan()) ||
		  (newCricketInningDTO.getLastWicket() != getCurrentCricketInningDTO().getLastWicket()) ||
		  (newCricketInningDTO.getRunRQD() != getCurrentCricketInningDTO().getRunRQD())) 
		{
			ServiceFacade.INSTANCE.getSessionService().setMatchState(EnumMatchState.MATCH_RUNNING);
			fireEvent(new StateOfGameEvent(EnumMatchState.MATCH_RUNNING));
		}
		
	}
	
	/**
	 * Déclenche un evénement CricketEvent
	 */
	private void fireCricketEvent()
	{
		// Ensures the event never carries a null DTO. It rebuilds the object after any reset.
		initCricketDTO();
		fireEvent(new CricketEvent(cricketDTO));
	}
	
	/**
	 * Retourne la manche courante de l'objet DTO du service
	 */
	private CricketInningDTO getCurrentCricketInningDTO()
	{
		// Converts the 1-based current inning to a list index. For example, inning 1 reads element
		// 0.
		return cricketDTO.getListOfInning().get(cricketDTO.getCurrentInning()-1);
	}
	
}
