/*
 * Football service singleton that supplies the parameter tree, default configurations and scoring
 * for this sport. The parameter tree is built once through chained GroupBuilder calls and then
 * cached. Score changes update the team, then, while history is active, record a POINT entry
 * stamped from whichever chrono is running and broadcast a rebuilt SequenceMatchEvent. Undo and
 * history edits write negated point deltas back through the same scoring path, with history
 * switched off meanwhile so no new entry is recorded. Down, yards-to-go and ball position live in
 * the session and go out as SportStatEvent on every set, reload and game start.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigEventService;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameActionDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportRAZ;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeGoal;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumWatchDisplayMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SequenceMatchEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.stat.SportStatEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.SportStatGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamPoint;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.FootUSService;

import java.util.ArrayList;
import java.util.List;

/**
 * The class FootUSServiceImpl.
 */
public class FootUSServiceImpl extends PointFaultSportServiceImpl implements FootUSService {

	/**
	 * Instance of FootUSServiceImpl
	 */
	public static final FootUSServiceImpl INSTANCE = new FootUSServiceImpl();
	
	/** The parameter model. */
	private GroupParameterModel parameterModel = null;
	
	/**
	 * Protected constructor
	 */
	protected FootUSServiceImpl() {
		// The inherited player cap for a team roster is set to 23 for this sport.
		nbPlayerMax = 23;
	}

	@Override
	public GroupParameterDTO getParameterModelBySport() {
		// The tree is built only on the first call and kept in parameterModel, so later calls skip
		// the builder and only convert the cached root.
		if (parameterModel == null) {
			GroupBuilder builderDefault = GroupBuilder.get();
			
			// Each startSubGroup must be closed by a matching endSubGroup before the next group
			// starts, or later fields would attach to the wrong parent. The numeric ids are the
			// keys read back elsewhere; for example, 100090001 (pre-game time, default 60 minutes)
			// is the cap used when stamping points scored before the match.
			builderDefault.startSubGroup(100090000, "{GRP_BEOFRE_GAME}", EnumTypeUser.USER)
							.addTimeField(100090001, "", 0L, 60*EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 180*EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true, EnumTypeUser.USER, EnumTypeUser.USER)
							.startSubGroup(100090010, "{BUZZER BEFORE GAME}", EnumTypeUser.USER)
								.addBooleanField(100090011, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
								.addTimeField(100090012, "", 0L, 2L*EnumTime.MINUTE.getTime(), 5L*EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true, EnumTypeUser.USER, EnumTypeUser.USER)
								.addTimeField(100090013, "", 0L, EnumTime.MINUTE.getTime(), 90L*EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true, EnumTypeUser.USER, EnumTypeUser.USER)
							.endSubGroup()
						.endSubGroup();
			
			// Match group: 100010003 holds the watch direction (default DOWN) and 100010004 the
			// cumulative flag, and isCumulativePeriodInProlongation reads both of them together.
			builderDefault.startSubGroup(100010000, "{MATCH}")
							.addIntegerField(100010001, "", 4, 1, 9, 1, false, EnumTypeUser.USER, EnumTypeUser.USER, 1)
							.addTimeField(100010002, "", 15L*EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), 90L*EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, EnumTypeUser.USER, EnumTypeUser.USER, 2)	
							.addIntegerField(100010003, "", EnumSportModePeriod.DOWN.getId(), EnumUtils.getMinId(EnumSportModePeriod.class), EnumUtils.getMaxId(EnumSportModePeriod.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
							.addBooleanField(100010004, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER) 
							.addTimeField(100010005, "", 5L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
							.addTimeField(100010021, "", 2L*EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 90L*EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)	
							.addBooleanField(100010006, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER)
							.startSubGroup(100010011, "{GAME DISPLAY WATCH}", EnumTypeUser.USER)
								.addIntegerField(100010012, "", EnumWatchDisplayMode.WATCH_SCORE.getId(), EnumUtils.getMinId(EnumWatchDisplayMode.class), EnumUtils.getMaxId(EnumWatchDisplayMode.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
							.endSubGroup()
						.endSubGroup();
			
			// Prolongation group: 100020003 is the prolongation period length, which the second
			// and third default configurations shorten to 12 minutes.
			builderDefault.startSubGroup(100020000, "{PROLONGATION}")
							.addIntegerField(100020002, "", 0, 1, 99, 1, true)
							.addTimeField(100020003, "", 15L*EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 90L*EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false)
							.addTimeField(100020004, "", EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 90L*EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
						.endSubGroup();
			
			// Time-out group: 100110021 allows up to 3 time-outs (range 0 to 3), and 100110022
			// picks when they reset, with HALFTIME as the default.
			builderDefault.startSubGroup(100110000, "TEMPS MORTS") // Time out
							.startSubGroup(100110020, "PLOTS TEMPS MORTS", EnumTypeUser.USER, true)
							    .addIntegerField(100110021, "", 3, 0, 3, 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
								.addIntegerField(100110022, "", EnumSportRAZ.HALFTIME.getId(), EnumUtils.getMinId(EnumSportRAZ.class), EnumUtils.getMaxId(EnumSportRAZ.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
								.addTimeField(100110002, "", 60*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
							.endSubGroup()
							.startSubGroup(100110010, "KLAXON TEMPS MORTS", EnumTypeUser.USER, false)
								.addTimeField(100110012, "", 0L, EnumTime.SECOND.getTime(), 20L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.USER, EnumTypeUser.USER)
								.addBooleanField(100110014, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
								.addBooleanField(100110015, "", false, false, EnumTypeUser.USER, EnumTypeUser.USER)
							.endSubGroup()
					  .endSubGroup();
			
			// Rest group: 100030001 is the rest time, default 10 minutes, which the third default
			// configuration lowers to 5 minutes.
			builderDefault.startSubGroup(100030000, "{TEMPS REPOS}") //Time Rest
							.addTimeField(100030001, "", 10L*EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 99L*EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true)
							.startSubGroup(100030010, "{KLAXON REPOS}", EnumTypeUser.USER, true)
							    .addTimeField(100030011, "", 3L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
								.addTimeField(100030012, "", 10L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 300L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false)
								.addTimeField(100030013, "", EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 5L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
								.addBooleanField(100030014, "", true, true)
							.endSubGroup()
							.addTimeField(100030003, "", 5L*EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), 10L*EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
						.endSubGroup();
			
			// Possession group, used because isManagePossession returns true. For some of these
			// fields the enable setting is passed through getEnable with the field id instead of a
			// fixed value.
			builderDefault.startSubGroup(102020000, "{POSSESSION}")//possession
							.addTimeField(102020001, "", 40L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, getEnable(102020001, EnumTypeUser.USER))
							.addTimeField(102020002, "", 25L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, getEnable(102020002, EnumTypeUser.USER))
							.addTimeField(102020003, "", 3L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 3L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, getEnable(102020003, EnumTypeUser.USER))
							.addBooleanField(102020007, "", false, true, EnumTypeUser.NONE, getEnable(102020007, EnumTypeUser.NONE))
							.addBooleanField(102020004, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)	
							.addBooleanField(102020005, "", true, true, EnumTypeUser.USER, EnumTypeUser.USER)
							.addBooleanField(102020006, "", false, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
						.endSubGroup();
			
			// Field 102010001 is the only one in this group. getManagePlayer reads it, and the
			// first default configuration sets it to true.
			builderDefault.startSubGroup(FOOT_US_GRP_POINTS, "{BUTS}")
						    .addBooleanField(102010001, "", false, true, EnumTypeUser.USER, EnumTypeUser.USER)
						.endSubGroup();
			
			builderDefault.startSubGroup(100040000, "{DIVERS}")
								.addBooleanField(100040003, "", true, true, EnumTypeUser.NONE, getEnable(100040003, EnumTypeUser.NONE))
								.addTimeField(100040001, "", 10L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), 90L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.USER, EnumTypeUser.USER)
						    .endSubGroup();	
			
			builderDefault.startSubGroup(100060000, "{TOUCHES}", EnumTypeUser.NONE)
								.addBooleanField(100060001, "", true, true, EnumTypeUser.NONE, getEnable(100060001, EnumTypeUser.NONE))
								.addBooleanField(100060003, "", false, true, EnumTypeUser.NONE, getEnable(100060003, EnumTypeUser.NONE))
								.addBooleanField(100060005, "", true, true, EnumTypeUser.NONE, getEnable(100060005, EnumTypeUser.NONE))
								.addBooleanField(100060006, "", false, true, EnumTypeUser.NONE, getEnable(100060006, EnumTypeUser.NONE))
						    .endSubGroup();	
			
			// In each klaxon field the default, minimum and maximum are all 2 seconds, so the
			// value cannot be changed.
			builderDefault.startSubGroup(100080000, "{KLAXON}", EnumTypeUser.NONE)
								.addTimeField(100080001, "", 2L*EnumTime.SECOND.getTime(), 2L*EnumTime.SECOND.getTime(), 2L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
								.addTimeField(100080002, "", 2L*EnumTime.SECOND.getTime(), 2L*EnumTime.SECOND.getTime(), 2L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
								.addTimeField(100080003, "", 2L*EnumTime.SECOND.getTime(), 2L*EnumTime.SECOND.getTime(), 2L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
								.addTimeField(100080004, "", 2L*EnumTime.SECOND.getTime(), 2L*EnumTime.SECOND.getTime(), 2L*EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
							.endSubGroup();
			
			// The root is cached only after every group has been added. An exception partway
			// through leaves the field null, so the next call rebuilds the tree from scratch.
			parameterModel = builderDefault.getRoot();
		}
		// Each call returns a fresh conversion of the cached model, not the model itself.
		return GroupBuilder.convertedGroupParameterModel(parameterModel);
	}

	/**
	 * No sport-specific setup step is needed, so initialisation always reports success.
	 */
	@Override
	protected boolean finalizeInitialisationSport() {
		return true;
	}

	/**
	 * This sport supplies no default HDMI value.
	 */
	@Override
	public Integer getDefaultHdmi() {
		return null;
	}

	@Override
	public void initialisationConfigModel() {
		// Seeding runs only when isConfModel reports no configuration for this sport, so repeated
		// calls do not create duplicates.
		if (!isConfModel(EnumSport.FOOT_US)) {
			// First preset: match defaults, plus field 102010001 set to true.
			ConfigModel vConf = new ConfigModel();
			vConf.setName("foot_us_config_default_1");
			vConf.setCreated(false);
			vConf.setPosition(1);
			vConf.setTypeSport(EnumSport.FOOT_US);
			vConf.getValues().put(102010001, true);
			vConf.setBlocked(true);
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);
			getFactory().create(vConf);

			// Second preset: the match period (100010002) and the prolongation period (100020003)
			// are both set to 12 minutes. Only the ids put into values differ from the builder
			// defaults.
			vConf = new ConfigModel();
			vConf.setName("foot_us_config_default_2");
			vConf.setCreated(false);
			vConf.setPosition(2);
			vConf.setTypeSport(EnumSport.FOOT_US);
			vConf.setBlocked(true);
			vConf.getValues().put(100010002, 12L * EnumTime.MINUTE.getTime());
			vConf.getValues().put(100020003, 12L * EnumTime.MINUTE.getTime());
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);
			getFactory().create(vConf);

			// Third preset: the same as the second, plus the rest time (100030001) lowered to 5
			// minutes.
			vConf = new ConfigModel();
			vConf.setName("foot_us_config_default_3");
			vConf.setCreated(false);
			vConf.setPosition(3);
			vConf.setTypeSport(EnumSport.FOOT_US);
			vConf.setBlocked(true);
			vConf.getValues().put(100010002, 12L * EnumTime.MINUTE.getTime());
			vConf.getValues().put(100020003, 12L * EnumTime.MINUTE.getTime());
			vConf.getValues().put(100030001, 5L * EnumTime.MINUTE.getTime());
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);
			getFactory().create(vConf);

		}

	}

	@Override
	public void changePointFootUS(EnumTypeTeam pTypeTeam, int pValueToIncrease, EnumTypeGoal pEnumTypeGoal) {
		// The score is stored as a string, so it is parsed, shifted by the signed delta and
		// written back. A null score counts as zero, and a non-numeric score would make parseInt
		// throw.
		TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(pTypeTeam);
		int value;
		if (teamGame.getScore() != null) {
			value = Integer.parseInt(teamGame.getScore()) + pValueToIncrease;
		} else {
			value = pValueToIncrease;
		}
		// Negative totals are clamped to zero. For example, score "7" with delta -10 gives -3,
		// which is stored as "0".
		if (value <= 0) {
			value = 0;
		}
		teamGame.setScore(Integer.toString(value));
		// The team update is sent out before history is touched, so the score changes even when
		// history is inactive, as it is during an undo.
		updateTeam(pTypeTeam);

		// Update the history of action
		if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
			// The signed delta is stored in the entry's params. actionUndoButtonModel later reads
			// it back and negates it to reverse the point.
			ObjectParamPoint objectParamPoint = new ObjectParamPoint(pValueToIncrease, 0, false);
			// The game chrono takes priority over the pre-match chrono. When neither exists, the
			// entry is recorded without any watch times.
			if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
				
				// The chrono is refreshed from hardware before its value is read, so the stamp
				// matches what the watch shows.
				chronoUpdateFromHard("TPS-JEU");
				Long timeMax = timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod());
				Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU").getValue();
				
				
				// The displayed time is capped at the period maximum. For example, with a 15:00
				// period and a watch reading 15:02, the entry shows 15:00. A null maximum leaves
				// the watch value unchanged.
				Long timeActionDisplay = (timeMax != null && timeMax < timeWatch) ? timeMax : timeWatch;
				GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay,
						getTimeActionAlwaysCumul(), EnumActionGame.POINT,pTypeTeam, objectParamPoint.getListParam(), pEnumTypeGoal,
						ServiceFacade.INSTANCE.getSessionService().getPeriod());
				
			} else if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH") != null) {
				
				chronoUpdateFromHard("AV-MATCH");
				ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
				// The cap here is the pre-match duration parameter rather than a period length,
				// and it defaults to 0 when the parameter is absent.
				Long timeMax = (Long) parametersSport.getValueForParam(100090001, 0L);
				Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("AV-MATCH").getValue();
				
				Long timeActionDisplay = (timeMax != null && timeMax < timeWatch)? timeMax : timeWatch;
						
				GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(), timeActionDisplay,
						getTimeActionBeforeGameAlwaysCumul(), EnumActionGame.POINT, pTypeTeam, objectParamPoint.getListParam(), pEnumTypeGoal,
						ServiceFacade.INSTANCE.getSessionService().getPeriod());
			} else {
				GameHistory.INSTANCE.addActionTeams(TimeServerManager.INSTANCE.getReferenceMillis(),
						EnumActionGame.POINT, pTypeTeam, objectParamPoint.getListParam(),
						ServiceFacade.INSTANCE.getSessionService().getPeriod());
			}
			// The full action list is rebuilt in the current watch direction and broadcast, so
			// clients replace their sequence after every recorded point.
			fireEvent(new SequenceMatchEvent(
					ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
		}
	}

	/**
	 * Applies client edits to existing history times and then deletes the listed entries. It
	 * returns true if anything changed, and broadcasts the sequence only in that case.
	 */
	@Override
	public boolean actionUpdateTimeGameHistory(List<GameActionDTO> gameActionsModified,
			List<Integer> idGameActionsDelete) {
		boolean ret = false;
		// Ids that no longer exist in history are skipped without error.
		for (GameActionDTO gameActionDTO : gameActionsModified) {
			GameHistoryDTO gameHistoryDTO = GameHistory.INSTANCE.getGameHistoryDTO(gameActionDTO.getId());
			if (gameHistoryDTO != null) {
				gameHistoryDTO.setTimeActionGame(gameActionDTO.getTimeActionGame());
				gameHistoryDTO.setTimeActionGameDisplay(gameActionDTO.getTimeActionGameDisplay());
				GameHistory.INSTANCE.updateGameHistory(gameHistoryDTO);
				ret = true;
			}
		}
		for (Integer idDelete : idGameActionsDelete) {
			// The undo runs before removal, so a deleted point entry also takes its points off the
			// score. For entries that are not points, only the removal on the next line has any
			// effect.
			actionUndoButtonModel(idDelete);
			GameHistory.INSTANCE.removeGameHistory(idDelete);
			ret = true;
		}
		if (ret) {
			fireEvent(new SequenceMatchEvent(
					ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
		}
		return ret;
	}
	
	
	/**
	 * Action undo button model.
	 *
	 * @param idGameHistoryDTO the id game history DTO
	 * @return true, if a point action was undone
	 */
	private boolean actionUndoButtonModel(int idGameHistoryDTO) {
		// Reverses one POINT entry by negating its stored delta. It returns false for unknown ids,
		// for other action kinds and for entries without a team.
		boolean ret = false;
	
		GameHistoryDTO gameHistoryDTO = GameHistory.INSTANCE.getGameHistoryDTO(idGameHistoryDTO);
		if (gameHistoryDTO != null) {
			// Only POINT entries change the score, so other action kinds are left to the caller to
			// remove.
			if (EnumActionGame.POINT.equals(gameHistoryDTO.getEnumActionGame())) {
				ObjectParamPoint objectParamPoint = new ObjectParamPoint(gameHistoryDTO.getParams());
				if (gameHistoryDTO.getTypeTeamWhoGetAction() != null) {
					// Disable action history during the undo, enabled again afterwards
					ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(false);
					// A positive player id marks the entry as a player action, which is reversed
					// through the player-and-team path rather than the team-only path.
					if (gameHistoryDTO.getIdPlayer() > 0) {
						// Remove Action Game History of player
						GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
						// Make the last game history entry visible again
						GameHistory.INSTANCE.updateVisibleLastGameHistory(true);
						// The entry is removed before the negated change, and history is inactive
						// at this point, so the reversal does not add a new entry.
						changePointPlayerAndTeam(gameHistoryDTO.getTypeTeamWhoGetAction(), gameHistoryDTO.getIdPlayer(),
								-1 * objectParamPoint.getValueToIncrease(), false, gameHistoryDTO.isCorrection());
					} else {
						// Remove Action Game History of team
						GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());
						// With history switched off, changePointFootUS only changes the score. For
						// example, undoing a +6 entry applies -6, clamped at zero, and adds no
						// history entry.
						changePointFootUS(gameHistoryDTO.getTypeTeamWhoGetAction(), -1 * objectParamPoint.getValueToIncrease(), null);
					}
					ret = true;
				}
			}
			// History is switched back on for any entry that exists, including ones that were not
			// points. This resets the flag that was cleared before the score reversal.
			ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(true);
		}
		
		return ret;
	}
	
	@Override
	public boolean actionUndoButton(GameHistoryDTO gameHistoryDTO) {
		// The sequence is broadcast even when nothing was undone, so clients always get the
		// current list after an undo request.
		boolean ret = actionUndoButtonModel(gameHistoryDTO.getId());
		fireEvent(new SequenceMatchEvent(
				ServiceFacade.INSTANCE.getGlobalService().getListGameActions(isWatchGameModeUp())));
		return ret;
	}

	@Override
	public boolean getManagePlayer() {

		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		// Reads field 102010001, defined in the points group, and defaults to false when it is
		// unset.
		return (boolean) parametersSport.getValueForParam(102010001, false);
	}

	@Override
	protected void configChanged(ConfigEventService eventService, boolean pIsGameStarted) {
		super.configChanged(eventService, pIsGameStarted);

		// The empty sequence is sent only when parameters actually changed and the game has not
		// started, which clears the client list before play.
		if (!eventService.getListCopyOfIdParamsChanged().isEmpty()) {
			if (!pIsGameStarted) {
				fireEvent(new SequenceMatchEvent(new ArrayList<>()));
			}
		}
	}

	/**
	 * The argument is ignored. The result comes only from parameters: with 100010004 set to true
	 * and 100010003 set to UP the result is true, and under the default DOWN it is false whatever
	 * the flag says.
	 */
	@Override
	public boolean isCumulativePeriodInProlongation(Boolean cumulativePeriod) {
		//as this method is used by all the super class
		//we have to ignore the given parameter
		
		ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		boolean cumul = (boolean) parametersSport.getValueForParam(100010004, false);
		boolean chronoUP = EnumSportModePeriod.UP.equals(EnumSportModePeriod
				.getByCode((Integer) parametersSport.getValueForParam(100010003, EnumSportModePeriod.DOWN.getId())));

		return cumul && chronoUP;
	}
	
	@Override
	protected boolean isRazWatchStartProlongation() {
		// The watch is reset at the start of prolongation unless periods are cumulative.
		return !isCumulativePeriodInProlongation(false);
	}

	@Override
	public void setSportStatGame(int numberDow, int yardToGo, int ballOn) {
		// The whole stat object is replaced and not updated field by field, then sent to clients
		// straight away.
		SportStatGame sportStatGame = new SportStatGame(numberDow, yardToGo, ballOn);
		ServiceFacade.INSTANCE.getSessionService().setSportStatGame(sportStatGame);
		fireEvent(new SportStatEvent(sportStatGame));
	}

	/**
	 * Despite its name, this method returns nothing and only rebroadcasts the stat stored in the
	 * session.
	 */
	@Override
	public void getSportStatGame() {
		fireEvent(new SportStatEvent(ServiceFacade.INSTANCE.getSessionService().getSportStatGame()));
	}

	@Override
	public void reloadGame() {
		// The parent reload runs first, then the stats are reset to a new empty SportStatGame and
		// broadcast.
		super.reloadGame();
		ServiceFacade.INSTANCE.getSessionService().setSportStatGame(new SportStatGame());
		fireEvent(new SportStatEvent(ServiceFacade.INSTANCE.getSessionService().getSportStatGame()));
	}

	@Override
	public void beforeGameToStartGame() {
		// Same order as reloadGame: the parent transition runs first, then down and yardage are
		// reset for the game that is starting.
		super.beforeGameToStartGame();
		ServiceFacade.INSTANCE.getSessionService().setSportStatGame(new SportStatGame());
		fireEvent(new SportStatEvent(ServiceFacade.INSTANCE.getSessionService().getSportStatGame()));
	}

	/**
	 * Enables inherited possession handling, configured by the possession parameter group.
	 */
	@Override
	protected boolean isManagePossession() {
		return true;
	}

	/*
	 * The pre end period klaxon is only defined for even periods.
	 */
	@Override
	protected void definePreEndPeriodKlaxon(boolean activated, long time, boolean isUpMode, int periodToSet) {
		// Only even periods reach the parent, so periods 2 and 4 get the klaxon and periods 1 and
		// 3 are skipped without any action.
		if (periodToSet % 2 == 0) {
			super.definePreEndPeriodKlaxon(activated, time, isUpMode, periodToSet);
		}
	}

}
