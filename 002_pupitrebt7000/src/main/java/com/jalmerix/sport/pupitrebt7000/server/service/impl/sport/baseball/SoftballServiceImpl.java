/*
 * Softball variant of the baseball service. It supplies its own parameter tree, whose general
 * group holds three integer settings and one boolean setting, followed by session, divers, touches
 * and klaxon groups built identically to the cricket tree. It also sets a 12-player limit and
 * seeds two default configurations. A single shared instance is created when the class loads.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.baseball;

import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.baseball.SoftballService;

/**
 * Implementation of service softball
 *
 */


public class SoftballServiceImpl extends BaseballServiceImpl implements SoftballService
{
	public static final SoftballServiceImpl INSTANCE = new SoftballServiceImpl();
	
	/**
	 * Cache for this class's tree. It is filled on the first getParameterModelBySport call and
	 * reused afterwards.
	 */
	private GroupParameterModel parameterModel;
	
	protected SoftballServiceImpl() 
	{
		super();
		// Runs while the shared INSTANCE is being constructed, after the baseball constructor. The
		// boolean result is ignored.
		this.buttonConfig(EnumConfigButton.ONLY_KLAXON);
		this.nbPlayerMax = 12;
		// Assigns a fixed version label to a field inherited from a parent class.
		version = "V3.1A03";
	}
	
	@Override
	public GroupParameterDTO getParameterModelBySport()
	{
		// The tree is built once and then reused. Each call still returns a fresh conversion of
		// the cached model.
		if (parameterModel == null)
		{
			GroupBuilder builderDefault = GroupBuilder.get();
			
			// This first group is the only part that differs from the cricket tree. It has three
			// integer fields and a boolean field instead of cricket's single inning-count field.
			builderDefault.startSubGroup(3010000, "{GENERAL}")
				.addIntegerField(3010001, "", 4, 2, 4, 1, false, EnumTypeUser.USER , EnumTypeUser.USER,2 )
				.addIntegerField(3010002, "", 3, 2, 4, 1, false, EnumTypeUser.USER, EnumTypeUser.USER,3 )
				.addIntegerField(3010003, "", 3, 2, 4, 1, false, EnumTypeUser.USER, EnumTypeUser.USER,1 )
				.addBooleanField(3010004, "", true, false, EnumTypeUser.USER, EnumTypeUser.USER)
			.endSubGroup()
			.startSubGroup(100010000, "{SESSION}")
			//-------SESSION---------------------------------
				.addIntegerField(100010001,"",1,1,2,1,false,EnumTypeUser.NONE,EnumTypeUser.NONE)
				.addTimeField(100010002,"",120l*EnumTime.MINUTE.getTime(),EnumTime.SECOND.getTime(),300l*EnumTime.MINUTE.getTime(),EnumTime.SECOND.getTime(),EnumFormatTime.mm_ss,false,EnumTypeUser.NONE,EnumTypeUser.NONE)
				.addIntegerField(100010003,"",EnumSportModePeriod.UP.getId(),EnumUtils.getMinId(EnumSportModePeriod.class),EnumUtils.getMaxId(EnumSportModePeriod.class),1,false,EnumTypeUser.NONE,getEnable(100010003,EnumTypeUser.NONE))
				.addBooleanField(100010006,"",true,true,EnumTypeUser.NONE,EnumTypeUser.NONE)
				.addTimeField(100010005,"",EnumTime.SECOND.getTime(),EnumTime.SECOND.getTime(),5l*EnumTime.SECOND.getTime(),EnumTime.SECOND.getTime(),EnumFormatTime.ss,false,EnumTypeUser.NONE,EnumTypeUser.NONE)
			.endSubGroup()
		//-------DIVERS--------------------------------------
			.startSubGroup(100040000, "{DIVERS}")
				.addBooleanField(100040003,"",true,true,EnumTypeUser.NONE,getEnable(100040003,EnumTypeUser.NONE))
				.addTimeField(100040001,"",3l*EnumTime.SECOND.getTime(),EnumTime.SECOND.getTime(),90l*EnumTime.SECOND.getTime(),EnumTime.SECOND.getTime(),EnumFormatTime.ss,false,EnumTypeUser.NONE,EnumTypeUser.NONE)
				.addStringField(100100001,"","",1,50,true,EnumTypeUser.USER,EnumTypeUser.USER)
				.addStringField(100100002,"","",1,50,true,EnumTypeUser.USER,EnumTypeUser.USER)
			.endSubGroup()
			.startSubGroup(100060000,"{TOUCHES}",EnumTypeUser.NONE)
				.addBooleanField(100060004,"",true,true,EnumTypeUser.NONE,EnumTypeUser.NONE)
				.addBooleanField(100060001,"",true,true,EnumTypeUser.NONE,EnumTypeUser.NONE)
				.addBooleanField(100060005,"",true,true,EnumTypeUser.NONE,EnumTypeUser.NONE)
			.endSubGroup()
			.startSubGroup(100080000,"{KLAXON}",EnumTypeUser.NONE)
				.addTimeField(100080001,"",2l*EnumTime.SECOND.getTime(),2l*EnumTime.SECOND.getTime(),2l*EnumTime.SECOND.getTime(),EnumTime.SECOND.getTime(),EnumFormatTime.ss,false,EnumTypeUser.NONE,EnumTypeUser.NONE)
				.addTimeField(100080003,"",EnumTime.SECOND.getTime(),2l*EnumTime.SECOND.getTime(),2l*EnumTime.SECOND.getTime(),EnumTime.SECOND.getTime(),EnumFormatTime.ss,true,EnumTypeUser.NONE,EnumTypeUser.NONE)
			.endSubGroup();

			parameterModel = builderDefault.getRoot();
		}
		return GroupBuilder.convertedGroupParameterModel(parameterModel); 
	}
	
	
	@Override
	public void initialisationConfigModel() 
	{
		// Seeds two configurations, and only when softball has none. The first is blocked at
		// position 1. The second, at position 3, never calls setBlocked, so it keeps whatever
		// ConfigModel sets by default.
		if (!isConfModel(EnumSport.SOFTBALL))
		{
			ConfigModel vConf = new ConfigModel();
			vConf.setName("softball_config_default_1");
			vConf.setCreated(false);
			vConf.setPosition(1);
			vConf.setTypeSport(EnumSport.SOFTBALL);
			vConf.setBlocked(true);
			getFactory().create(vConf);
			
			vConf = new ConfigModel();
			vConf.setName("softball_config_default_2");
			vConf.setCreated(false);
			vConf.setPosition(3);
			vConf.setTypeSport(EnumSport.SOFTBALL);
			getFactory().create(vConf);
		}
	}

	@Override
	public Integer getDefaultHdmi()
	{
		// No default HDMI value is supplied for softball.
		return null;
	}

}
