/*
 * Runs the basic point-and-fault sport through one shared instance. It supplies the sport's
 * parameter tree, seeds four locked preset configurations when none exist, and reverses or retimes
 * recorded game actions. The parameter tree is built once through GroupBuilder and cached, and
 * every caller receives a converted DTO of it. Presets store overrides keyed by the same parameter
 * ids that the tree declares, so the two must change together. Undo and history edits go through
 * one private routine that removes the history entry and applies the negated point or fault value
 * through inherited score methods. A SequenceMatchEvent then carries the refreshed action list to
 * listeners.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameActionDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportRAZ;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumWatchDisplayMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SequenceMatchEvent;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamFault;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamPoint;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.BasicSportService;

import java.util.List;

/**
 * Extends the point/fault base, so its score and fault methods, version, player limit and
 * parameter exclusion list all apply to this sport.
 */
public class BasicSportServiceImpl extends PointFaultSportServiceImpl implements BasicSportService{
	
	/**
	 * Shared instance. The constructor is protected, so outside the package and subclasses other
	 * code goes through this one.
	 */
	public static final BasicSportServiceImpl INSTANCE = new BasicSportServiceImpl();
	
	/**
	 * Null until getParameterModelBySport builds the tree on its first call, then reused by every
	 * later call.
	 */
	private GroupParameterModel parameterModel = null;
	
	protected BasicSportServiceImpl() {
		version="2.9A10";
		
		// Upper bound on players for this sport, kept in the inherited field.
		this.nbPlayerMax = 12;
		
		// These two ids go into the inherited list of excluded parameters; neither one is declared
		// in the tree built below.
		this.listParamNotUseOrNotDevelop.add(100070004);
		this.listParamNotUseOrNotDevelop.add(100070003);
	}
	
	@Override
	public GroupParameterDTO getParameterModelBySport() {
		// The tree is built only once, because nothing else assigns this field. Later calls go
		// straight to the conversion, so edits to the builder code take effect only when the class
		// is loaded again.
		if (parameterModel==null) {
			GroupBuilder builderDefault = GroupBuilder.get();
			
			// Time values are built as multiples of EnumTime units (30L*MINUTE, 5L*SECOND), so
			// time fields hold longs and integer fields hold ints. Enum-backed integer fields take
			// their bounds from EnumUtils min and max ids. The subgroup nested inside this one
			// must be closed first, which is why endSubGroup appears twice.
			builderDefault.startSubGroup(100010000, "{MATCH}")
				.addIntegerField(100010001, "", 2, 1, 9, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 1)
				.addTimeField(100010002, "", 30L*EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 90L*EnumTime.MINUTE.getTime(),
						EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER, 2)
				.addIntegerField(100010003, "", EnumSportModePeriod.UP.getId(),EnumUtils.getMinId(EnumSportModePeriod.class), 
						EnumUtils.getMaxId(EnumSportModePeriod.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 3)
				.addBooleanField(100010004, "", false, false, EnumTypeUser.USER, EnumTypeUser.USER)
				.addTimeField(100010005, "", 5L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L*EnumTime.SECOND.getTime(),
						EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
				.startSubGroup(100010011, "{GAME DISPLAY WATCH}", EnumTypeUser.USER)
					.addIntegerField(100010012, "", EnumWatchDisplayMode.WATCH_SCORE.getId(),EnumUtils.getMinId(EnumWatchDisplayMode.class), 
							EnumUtils.getMaxId(EnumWatchDisplayMode.class), 1, true, EnumTypeUser.USER, EnumTypeUser.USER)
				.endSubGroup().endSubGroup();
			
			builderDefault.startSubGroup(100020000, "{PROLONGATION}")
				.addIntegerField(100020002, "", 2, 1, 99, 1, true)
				.addTimeField(100020003, "", 5L*EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 90L*EnumTime.MINUTE.getTime(),
						EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false)
				.addTimeField(100020004, "", EnumTime.MINUTE.getTime(), 0L, 90L*EnumTime.MINUTE.getTime(),
						EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
			.endSubGroup();
								
			builderDefault.startSubGroup(100030000, "{TEMPS REPOS}")
				.addTimeField(100030001, "", 10L*EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 
						90L*EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
				.addTimeField(100030003, "", 5L*EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
						10L*EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss,true, EnumTypeUser.USER, EnumTypeUser.USER)
				.addBooleanField(100030005, "pouvoir corriger temps repos", true, false, 
						EnumTypeUser.NONE, EnumTypeUser.NONE)
				.startSubGroup(100030010, "{KLAXON REPOS}", EnumTypeUser.USER, true)
					.addTimeField(100030011, "", 2L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L*EnumTime.SECOND.getTime(), 
							EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100030012, "", 0L, EnumTime.SECOND.getTime(), 300L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
							EnumFormatTime.ss, false)
					.addTimeField(100030013, "", 2L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L*EnumTime.SECOND.getTime(), 
							EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addBooleanField(100030014, "", false, true)
				.endSubGroup()
			.endSubGroup();
	
			// getEnable is passed for 102010011 in place of a fixed EnumTypeUser, so the inherited
			// logic supplies that argument.
			builderDefault
				.startSubGroup(102010000, "{FAUTES}")
					.startSubGroup(102010010,"{CUMUL FAUTES}",EnumTypeUser.USER,  false)
						.addIntegerField(102010011, "", 1, 1, 50, 1, true, EnumTypeUser.USER, getEnable(102010011, EnumTypeUser.USER), 4)
						.addIntegerField(102010012, "", EnumSportRAZ.PERIOD.getId(), EnumUtils.getMinId(EnumSportRAZ.class), 
								EnumUtils.getMaxId(EnumSportRAZ.class), 1, false)
				.endSubGroup().endSubGroup();			

			builderDefault.startSubGroup(100110000, "TEMPS MORTS")
			    .startSubGroup(100110020, "PLOTS TEMPS MORTS", EnumTypeUser.USER, true)
				    .addIntegerField(100110021, "", 3,  0, 6, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 5)
					.addIntegerField(100110022, "", EnumSportRAZ.OFF.getId(), EnumUtils.getMinId(EnumSportRAZ.class), 
							EnumUtils.getMaxId(EnumSportRAZ.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
					.addTimeField(100110002, "", 60L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 120L*EnumTime.SECOND.getTime(), 
							EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)
				.endSubGroup()
				.startSubGroup(100110010, "KLAXON TEMPS MORTS", EnumTypeUser.USER, true)
					.addTimeField(100110012, "", 10L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime() , 180L*EnumTime.SECOND.getTime(),
							EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
					.addBooleanField(100110014, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER) 
				.endSubGroup()
			.endSubGroup();
			
			builderDefault
				.startSubGroup(100040000, "{DIVERS}")
				.addTimeField(100040001, "", 10L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 
						90L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
				.endSubGroup();
			
			builderDefault
				.startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE)
					.addBooleanField(100060006, "", false, true, EnumTypeUser.NONE, getEnable(100060006, EnumTypeUser.NONE))
					.addBooleanField(100060001, "", true, true, EnumTypeUser.NONE, getEnable(100060001, EnumTypeUser.NONE))
					.addBooleanField(100060005, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)			
				.endSubGroup();
			
			builderDefault
				.startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)
					.addTimeField(100080001, "", 2L*EnumTime.SECOND.getTime(), 2L*EnumTime.SECOND.getTime(), 
							2L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100080002, "", 2L*EnumTime.SECOND.getTime(), 2L*EnumTime.SECOND.getTime(), 
							2L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.addTimeField(100080003, "", 2L*EnumTime.SECOND.getTime(), 2L*EnumTime.SECOND.getTime(), 
							2L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
				.endSubGroup();
			
			// getRoot is read only after every startSubGroup above has been matched by an
			// endSubGroup.
			parameterModel = builderDefault.getRoot();
		}
		
		
		// Callers never get the cached model itself, only the result of converting it.
		return GroupBuilder.convertedGroupParameterModel(parameterModel);
	}
	
	@Override
	public Integer getDefaultHdmi() {
		// No HDMI default is defined for this sport, so callers receive null.
		return null;
	}
	
	@Override
	public void initialisationConfigModel() {

		// Presets are seeded only when isConfModel reports none for BASIC_SPORT, so a store that
		// already has them is left unchanged.
		if (!isConfModel(EnumSport.BASIC_SPORT)) {
			
			// Integer.MIN_VALUE: no team assigned
			ConfigModel vConf = new ConfigModel();
			// Preset 1 puts nothing in its value map and relies on the tree's defaults.
			vConf.setName("basic_sport_config_default_1");
			vConf.setCreated(false);
			vConf.setPosition(1);
			vConf.setTypeSport(EnumSport.BASIC_SPORT);
			vConf.setBlocked(true);
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);			
			getFactory().create(vConf);
			
			// Starting from a new ConfigModel keeps the previous preset's overrides out of this
			// value map.
			vConf = new ConfigModel();
			vConf.setName("basic_sport_config_default_2");
			vConf.setCreated(false);
			vConf.setPosition(2);
			vConf.setTypeSport(EnumSport.BASIC_SPORT);
			vConf.getValues().put(100010002, 30L*EnumTime.MINUTE.getTime());
			// Preset 2 repeats the tree's 30-minute value for 100010002 and replaces the tree's
			// PERIOD choice for 102010012 with HALFTIME.
			vConf.getValues().put(102010012, EnumSportRAZ.HALFTIME.getId());
			vConf.setBlocked(true);
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);
			getFactory().create(vConf);

			vConf = new ConfigModel();
			vConf.setName("basic_sport_config_default_3");
			vConf.setCreated(false);
			vConf.setPosition(3);
			vConf.setTypeSport(EnumSport.BASIC_SPORT);
			// Integer ids get int values and time ids get long values, matching how the builder
			// declared each field. Here the preset sets 4 and 15L*MINUTE.
			vConf.getValues().put(100010001, 4);
			vConf.getValues().put(100010002, 15L*EnumTime.MINUTE.getTime());			
			vConf.setBlocked(true);
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);
			getFactory().create(vConf);
			
			vConf = new ConfigModel();
			vConf.setName("basic_sport_config_default_4");
			vConf.setCreated(false);
			vConf.setPosition(4);
			vConf.setTypeSport(EnumSport.BASIC_SPORT);
			// Preset 4 sets 100010001 to 1 and 100010002 to 90 minutes. It zeroes every listed
			// time id and 100020002, sets 100110021 to 6, and sets 102010012 to OFF.
			vConf.getValues().put(100010001, 1);
			vConf.getValues().put(100010002, 90L*EnumTime.MINUTE.getTime());
			vConf.getValues().put(100010005, 0L);
			vConf.getValues().put(100020003, 0L);
			vConf.getValues().put(100020002, 0);
			vConf.getValues().put(100020004, 0L);
			vConf.getValues().put(100030001, 0L);
			vConf.getValues().put(100030003, 0L);
			vConf.getValues().put(102010012, EnumSportRAZ.OFF.getId());
			vConf.getValues().put(100110021, 6);
			vConf.getValues().put(100110012, 0L);
			vConf.setBlocked(true);
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);
			getFactory().create(vConf);		
		}
		
	}
	
	@Override
	protected boolean finalizeInitialisationSport() {
		// Nothing sport-specific is left to do after the base initialisation, so this always
		// reports success.
		return true;
	}
	
	@Override
	public boolean actionUndoButton(GameHistoryDTO gameHistoryDTO){
		// The event fires whether or not the undo succeeded, so listeners get the current action
		// list either way.
		boolean ret = actionUndoButtonModel(gameHistoryDTO.getId());
		
		fireEvent(new SequenceMatchEvent(
		         ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
		
		return ret;
	}
	
	@Override
	public boolean actionUpdateTimeGameHistory(List<GameActionDTO> gameActionsModified, List<Integer> idGameActionsDelete) {
		boolean ret=false;
		
		// Only the two time values are copied onto each stored entry. Actions with no stored entry
		// are skipped and leave ret unchanged.
		for(GameActionDTO gameActionDTO:gameActionsModified){
			GameHistoryDTO gameHistoryDTO = GameHistory.INSTANCE.getGameHistoryDTO(gameActionDTO.getId());
			if (gameHistoryDTO!=null) {
				gameHistoryDTO.setTimeActionGame((gameActionDTO.getTimeActionGame()));
				gameHistoryDTO.setTimeActionGameDisplay((gameActionDTO.getTimeActionGameDisplay()));
				
				GameHistory.INSTANCE.updateGameHistory(gameHistoryDTO);		
				ret=true;
			}	
		}
		
		// actionUndoButtonModel reverses a point or fault and already removes that entry. The
		// second removal also clears entries of other types, or entries without a team, which the
		// undo routine leaves in place. ret becomes true even for an unknown id.
		for(Integer idDelete:idGameActionsDelete){
			actionUndoButtonModel(idDelete);
			
			GameHistory.INSTANCE.removeGameHistory(idDelete);
			
			ret=true;
		}
		
		// One event covers the whole batch. If both lists are empty, nothing fires and false is
		// returned. A null list throws NullPointerException in its for loop.
		if(ret){
			fireEvent(new SequenceMatchEvent(
			         ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
		}
		
		return ret;
	}

	/**
	 * Returns true only for a POINT or FAULT entry that has a team set. Any other entry that is
	 * found stays in the history and yields false.
	 */
	private boolean actionUndoButtonModel(int idGameHistoryDTO){
		boolean ret=false;
		GameHistoryDTO gameHistoryDTO=GameHistory.INSTANCE.getGameHistoryDTO(idGameHistoryDTO);
		
		// An unknown id returns false without touching the session flag.
		if (gameHistoryDTO!=null){
			if (EnumActionGame.POINT.equals(gameHistoryDTO.getEnumActionGame())){
				// Example: a stored point with valueToIncrease 3 for player 7 is reversed by
				// changing that player's and that team's points by -3.
				ObjectParamPoint objectParamPoint=new ObjectParamPoint(gameHistoryDTO.getParams());
				
				if (gameHistoryDTO.getTypeTeamWhoGetAction() != null){
					// The game-history-active flag stays off while the entry is removed and the
					// negated change is applied. The flag is set back on before the method
					// returns.
					ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(false);
					// An id above zero takes the per-player path. An id of 0 or below means the
					// action was recorded for the team only.
					if (gameHistoryDTO.getIdPlayer()>0){
						GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());					
						// Only this player point path marks the new last entry visible and passes
						// the entry's correction flag on. The fault path and the team-only paths
						// do neither.
						GameHistory.INSTANCE.updateVisibleLastGameHistory(true);
						changePointPlayerAndTeam(gameHistoryDTO.getTypeTeamWhoGetAction(), gameHistoryDTO.getIdPlayer(), -1*objectParamPoint.getValueToIncrease(),false, gameHistoryDTO.isCorrection());
					}
					else{
						GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());					
						changePoint(gameHistoryDTO.getTypeTeamWhoGetAction(), -1*objectParamPoint.getValueToIncrease());
					}
					ret=true;
				}			
			}
			else if (EnumActionGame.FAULT.equals(gameHistoryDTO.getEnumActionGame())){
				// Faults mirror points, using ObjectParamFault and the fault methods.
				ObjectParamFault objectParamFault = new ObjectParamFault(gameHistoryDTO.getParams());
				
				if(gameHistoryDTO.getTypeTeamWhoGetAction() != null){
					ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(false);
					if (gameHistoryDTO.getIdPlayer()>0){
						GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());			
						changeFaultPlayerAndTeam(gameHistoryDTO.getTypeTeamWhoGetAction(), gameHistoryDTO.getIdPlayer(), -1*objectParamFault.getValueToIncrease(), false);
					}
					else{
						GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());	
						changeFault(gameHistoryDTO.getTypeTeamWhoGetAction(), -1*objectParamFault.getValueToIncrease());				
					}
					ret=true;
				}
			}				
			
			// Reached for every entry that is found, including entries of other types, so the flag
			// ends set to true even if it was off before the call.
			ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(true);
		}	
	
		return ret;
	}
}
