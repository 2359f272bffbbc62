/*
 * Configures padel as a variant of the inherited tennis service, shared through one eagerly
 * created instance. getParameterModelBySport builds the padel parameter tree once with
 * GroupBuilder, with match, display, miscellaneous, key and horn subgroups, and caches it. Every
 * later call converts that cached tree to a DTO. initialisationConfigModel seeds two blocked
 * default configurations, but only when padel has none. The constructor caps the players per side
 * at two and adjusts the inherited parameter lists. isGameSimple overrides the tennis hook with
 * false.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.set;

import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSingleDouble;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.set.PadelService;

/**
 * Service implementation for padel.
 * 
 */
public class PadelServiceImpl extends TennisServiceImpl implements
		PadelService {
	/**
	 * Created when the class loads; the constructor is protected, so other code reaches the
	 * service through this instance.
	 */
	public final static PadelServiceImpl INSTANCE = new PadelServiceImpl();
	/**
	 * Stays null until the first getParameterModelBySport call and then holds the built tree for
	 * every later call.
	 */
	private GroupParameterModel parameterModel = null;

	/**
	 * Constructeur
	 */
	protected PadelServiceImpl() {
		// The parameter lists changed below are inherited, so the super constructor must run
		// before they are touched.
		super();
		this.version = "2.9A10";
		nbPlayerMax = 2;
		
		// Marks the break-sets and watch-table parameters as not used or not developed for padel.
		this.listParamNotUseOrNotDevelop.add(PadelService.TENNIS_PRM_VARIOUS_BREAK_SETS);
		this.listParamNotUseOrNotDevelop.add(PadelService.TENNIS_PRM_ACTION_WATCH_TABLE);
		
		// The break-sets parameter is also added to the list of parameters held as long values.
		this.listParamUsedLong.add(PadelService.TENNIS_PRM_VARIOUS_BREAK_SETS);
	}
	
	/* (non-Javadoc)
	 * @see com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.set.TennisServiceImpl#getParameterModelBySport()
	 */
	@Override
	public GroupParameterDTO getParameterModelBySport() {
		// The tree is built on the first call only, and later calls reuse the cached root.
		if (this.parameterModel == null) {
			final GroupBuilder builderDefault = GroupBuilder.get();
			// MATCH
			builderDefault.startSubGroup(100010000, "{MATCH}").
				addIntegerField(
						101010004,
						"",
						EnumSingleDouble.DOUBLE.getId(),
						EnumUtils.getMinId(EnumSingleDouble.class),
						EnumUtils.getMaxId(EnumSingleDouble.class), 1,
						false, EnumTypeUser.NONE, EnumTypeUser.NONE).
				// NOMBRE DE SETS GAGANTS
				addIntegerField(
						101010001,
						"",
						2,
						1,
						3,
						1,
						false, EnumTypeUser.USER,EnumTypeUser.USER,1).
				// NOMBRE DE JEUX POUR GAGNER UN SET
				addIntegerField(
						TENNIS_PRM_GAME_GAME_OF_SET_BY_SET,
						"",
						6,
						1,
						9,
						1,
						false, EnumTypeUser.USER,EnumTypeUser.USER,3).
				
				// NOMBRE DE POINT TIE BREAK
				addIntegerField(
						TENNIS_PRM_GAME_TIE_BREAK,
						"",
						7,
						    1,
						20,
						1,
						true).
						
				// NOMBRE DE POINT SUPER TIE BREAK
				addIntegerField(
						TENNIS_PRM_GAME_SUPER_TIE_BREAK,
						"",
						0,
						    1,
						20,
						1,
						true).
						
				// OPTION AVANTAGE ACTIVE
				addBooleanField(
						TENNIS_PRM_GAME_ADVANTAGE,
						"",
						Boolean.TRUE,
						false, EnumTypeUser.USER,EnumTypeUser.USER,2).
						
				addBooleanField(TENNIS_PRM_GAME_GAME_WITHOUT_POINT, "", false,false).
				
			 endSubGroup();
			
			// The display subgroup is open to USER. The bell-revoke flag takes its enabled state
			// from getEnable, and the score display time defaults to 60 seconds within 1 to 360,
			// in steps of one second.
			builderDefault.startSubGroup(101020000,"{AFFICHAGE}",EnumTypeUser.USER).
				// BELL REVOKE ENABLE
				addBooleanField(
						101020003, "",
						Boolean.TRUE,true,EnumTypeUser.USER,getEnable(101020003,EnumTypeUser.USER)).					
				// TEMPS AFFICHAGE DU SCORE
				addTimeField(
						101020001,
						"",
						60 * EnumTime.SECOND.getTime(),
						EnumTime.SECOND.getTime(),
						360 * EnumTime.SECOND.getTime(),
						1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss,false,EnumTypeUser.USER,EnumTypeUser.USER).
			endSubGroup();
			
			// The miscellaneous subgroup holds a court-change time, 10 seconds by default within 1
			// to 90, and two team-name strings of 1 to 50 characters.
			builderDefault.startSubGroup(100040000, "{DIVERS}").
				// PASSAGE TERRAIN
				addTimeField(
						100040001,
						"",
						10 * EnumTime.SECOND.getTime(),
						1 * EnumTime.SECOND.getTime(),
						90 * EnumTime.SECOND.getTime(),
						1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss,true,EnumTypeUser.USER,EnumTypeUser.USER).
				// TEAM LEFT
				addStringField(100100001,
						"",
						"",1,50,true,EnumTypeUser.USER,EnumTypeUser.USER).
				addStringField(100100002,
						"",
						"",1,50,true,EnumTypeUser.USER,EnumTypeUser.USER).
			endSubGroup();
			
			// The key subgroup and all its flags use EnumTypeUser.NONE. The watch-table flag
			// defaults to false and takes its enabled state from getEnable.
			builderDefault.
			startSubGroup(100060000, "{TOUCHES}",EnumTypeUser.NONE).
				// ACTIVATE SERVICE KEY SCORE
				addBooleanField(
						100060001, "",
						Boolean.TRUE,true,EnumTypeUser.NONE,getEnable(100060001,EnumTypeUser.NONE)).
				addBooleanField(
						100060004, "",
						Boolean.TRUE,true,EnumTypeUser.NONE,EnumTypeUser.NONE).
				addBooleanField(
						101030001, "",
						Boolean.TRUE,true,EnumTypeUser.NONE,EnumTypeUser.NONE).
				addBooleanField(
						PadelService.TENNIS_PRM_ACTION_WATCH_TABLE,
						"", Boolean.FALSE,true,EnumTypeUser.NONE,
						getEnable(PadelService.TENNIS_PRM_ACTION_WATCH_TABLE,EnumTypeUser.NONE)).
			endSubGroup();
			
			// KLAXON
			builderDefault.startSubGroup(100080000, "{KLAXON}",EnumTypeUser.NONE)
				.addTimeField(
						100080001,
						"",
						2 * EnumTime.SECOND.getTime(),
						2 * EnumTime.SECOND.getTime(),
						2 * EnumTime.SECOND.getTime(),
						1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss,false,EnumTypeUser.NONE,EnumTypeUser.NONE)
				.addTimeField(
						100080002,
						"",
						2 * EnumTime.SECOND.getTime(),
						2 * EnumTime.SECOND.getTime(),
						2 * EnumTime.SECOND.getTime(),
						1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss,true,EnumTypeUser.NONE,EnumTypeUser.NONE)
				.addTimeField(
						100080003,
						"",
						2 * EnumTime.SECOND.getTime(),
						2 * EnumTime.SECOND.getTime(),
						2 * EnumTime.SECOND.getTime(),
						1 * EnumTime.SECOND.getTime(), EnumFormatTime.ss,true,EnumTypeUser.NONE,EnumTypeUser.NONE)
				.addBooleanField(
						101100001,
						"",
						Boolean.FALSE,
						false,EnumTypeUser.NONE,EnumTypeUser.NONE).
			endSubGroup();
			// Caches the finished root so the builder calls above run only once.
			parameterModel=builderDefault.getRoot();
		}
		// The conversion runs on every call, even when the tree was already cached.
		return GroupBuilder.convertedGroupParameterModel(this.parameterModel);
		
	}
	
	@Override
	public Integer getDefaultHdmi() {
		// Padel has no default HDMI value.
		return null;
	}
	
	@Override
	public void initialisationConfigModel() {
		// Stops duplicate defaults from being created when padel configurations already exist.
		if (!isConfModel(EnumSport.PADEL)) {
			ConfigModel vConf = new ConfigModel();
			vConf.setName("padel_config_default_1");
			vConf.setCreated(false);
			vConf.setPosition(1);
			vConf.setTypeSport(EnumSport.PADEL);
			vConf.setBlocked(true);
			// Both team ids are set to Integer.MIN_VALUE, so no team is attached to a default
			// configuration.
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);
			getFactory().create(vConf);
			
			vConf = new ConfigModel();
			vConf.setName("padel_config_default_2");
			vConf.setCreated(false);
			vConf.setPosition(2);
			vConf.setTypeSport(EnumSport.PADEL);
			vConf.setBlocked(true);
			// The only difference from the first default: parameter 101010001, which defaults to 2
			// within 1 to 3, is set to 3 here.
			vConf.getValues().put(101010001, 3);
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);
			getFactory().create(vConf);
		}
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.set.
	 * TennisServiceImpl#isGameSimple()
	 */
	@Override
	protected boolean isGameSimple() {
		// Padel overrides the inherited tennis hook with false.
		return false;
	}
}
