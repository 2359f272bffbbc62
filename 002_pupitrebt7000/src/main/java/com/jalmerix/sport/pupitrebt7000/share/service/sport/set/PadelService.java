/*
 * Padel reuses the tennis contract unchanged, with the same keys and methods.
 */
package com.jalmerix.sport.pupitrebt7000.share.service.sport.set;

public interface PadelService extends TennisService {
}
