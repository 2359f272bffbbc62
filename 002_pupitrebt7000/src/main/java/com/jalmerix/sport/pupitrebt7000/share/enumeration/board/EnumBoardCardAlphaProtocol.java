/*
 * Three protocol choices for an alpha card, including an undefined state.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.board;

public enum  EnumBoardCardAlphaProtocol {

    NOT_DEFINE,
    NEW_PROTOCOL,
    OLD_PROTOCOL,

}
