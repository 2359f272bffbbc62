/*
 * Three constants, PENDING, SCORED and MISSED, with no data or behavior.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports;

public enum EnumShootoutStatus {

	PENDING,
	SCORED,
	MISSED;
}
