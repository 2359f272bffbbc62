/*
 * Carries a time parameter, a long time value and a klaxon flag together; the constructor sets all
 * three, and this class only reads them back through getters.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.ParameterTimeDTO;

public class WatchInGameDTO extends DTO
{
	private ParameterTimeDTO parameterTimeDTO;
	private long time;
	private boolean klaxon;
	
	/**
	 * Stores each argument unchanged, with no null or range checks.
	 */
	public WatchInGameDTO(ParameterTimeDTO parameterTimeDTO, long time, boolean klaxon)
	{
		this.parameterTimeDTO = parameterTimeDTO;
		this.klaxon = klaxon;
		this.time = time;
	}
	
	public ParameterTimeDTO getParameterTimeDTO()
	{
		return parameterTimeDTO;
	}
	
	public boolean isKlaxon()
	{
		return klaxon;
	}
	
	public long getTime()
	{
		return time;
	}
}
