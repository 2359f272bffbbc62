package com.jalmerix.sport.pupitrebt7000.share.service.sport.baseball;

/**
 * Implements all sport service for Softball.
 */
public interface SoftballService extends BaseballService {
	/** Softball group id. */
	public static final int SOFBALL_GRP = 36000000;
}
