package com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty;

/**
 * @see RugbyService
 */
public interface RugbyLeagueService extends RugbyService {
}
