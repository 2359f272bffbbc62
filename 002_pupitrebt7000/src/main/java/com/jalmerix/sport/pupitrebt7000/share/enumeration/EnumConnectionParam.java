package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * Names of connection parameters. The enum fixes no value type, so the writer and reader of each
 * parameter must agree on it.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public enum EnumConnectionParam {

    /**
     * To indicate the sport of the controller
     */
    SPORT,

    /**
     * To indicate the game's code
     */
    GAME_CODE,

    /**
     * To indicate if the user choose the mode "Use only this InFiled Control"
     */
    FORCE_FIELD_CONTROL,

    /**
     * To indicate the choosen ID_FIELD
     */
    ID_FIELD,

    /**
     * To indicate the profil of the user controller
     */
    CLIENT_MODE,

    /**
     * To indicate the name of the device Server
     */
    DEVICE_NAME,

    /**
     * To indicate if the user is from the ScorePad Activity
     */
    IS_SCOREPAD
}
