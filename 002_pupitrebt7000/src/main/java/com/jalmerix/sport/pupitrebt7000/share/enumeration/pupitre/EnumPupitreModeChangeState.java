/*
 * Four plain constants for a mode-change state, with no numeric code or lookup.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre;

public enum EnumPupitreModeChangeState {

    ASK, RETRY, DONE, ABORD
}
