/*
 * Lists the four alpha card types, with no attached data.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.board;

public enum  EnumBoardCardAlphaType {

    CARD_HOME,
    CARD_GUEST,
    CARD_TEAM_FIRST,
    CARD_TEAM_SECOND;
}
