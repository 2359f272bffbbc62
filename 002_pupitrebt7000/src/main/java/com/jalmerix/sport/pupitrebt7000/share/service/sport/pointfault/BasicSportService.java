package com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

/**
 * Public interface of the Basic sport service.
 * <p>
 * Public interface for the Basic sport service. Exposes the standard interface methods to the upper layer
 * </p>
 */
public interface BasicSportService extends PointFaultSportService
{

// ***********************************************************************
// *                            PROPERTIES
// ***********************************************************************
// ----- GROUP GENERAL -----
	int BASIC_SPORT_GRP = EnumSport.BASIC_SPORT.getId() * 1000000;

// ***********************************************************************
// *                         INTERFACE/ABSTRACT
// ***********************************************************************

	// N/A : only the elements of the Point Fault Sport service are required

}
