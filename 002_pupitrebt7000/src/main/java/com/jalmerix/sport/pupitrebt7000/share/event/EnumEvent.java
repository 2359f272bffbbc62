/*
 * Lists every kind of event the shared event classes can carry, and pairs each constant with an
 * EventType scope. A constant declared with no argument goes through the no-arg constructor and
 * gets FOR_ALL. Constants given ONLY_FOR_THIS_SCOREPAD, such as ENERGY_EVENT, BUTTON_EVENT or the
 * UPDATE_* entries, are tagged as local. Event subclasses store one of these constants in their
 * enumEvent field, and readers fetch its scope with getEventType().
 */
package com.jalmerix.sport.pupitrebt7000.share.event;

public enum EnumEvent {

    //Boards and scorepad events
    CHRONO_EVENT,
    TEAM_EVENT,
    PLAYER_EVENT,
    COACH_EVENT,
    PLAYERS_EVENT,
    DATA_EVENT,
    @Deprecated
    PENALTY_EVENT,
    PENALTIES_EVENT,
    ASK_REMOVE_PENALTY_ON_GOAL_EVENT,
    TEAMGAME_EVENT,
    BOARD_EVENT,
    BOARD_TEST_EVENT,
    BOARDS_BLACK_EVENT,
    /**
     * Passing an EventType in parentheses selects the one-argument constructor; the scope cannot
     * change afterwards because the field is final.
     */
    ENERGY_EVENT(EventType.ONLY_FOR_THIS_SCOREPAD),
    BOARD_AUTODETECT_EVENT(EventType.ONLY_FOR_THIS_SCOREPAD),

    //Configs
    CHANGE_CONFIGURATION_COMMUNICATION_EVENT(EventType.ONLY_FOR_THIS_SCOREPAD),
    CONNEXION_CONFIGURATION_PROTOCOL_EVENT(EventType.ONLY_FOR_THIS_SCOREPAD),
    CONNEXION_CONFIGURATION_NETWORK_EVENT(EventType.ONLY_FOR_THIS_SCOREPAD),

    //Communs
    SET_EVENT,
    SET_LIST_EVENT,
    SET_TEAM_WITH_SERVICE_EVENT,
    GAME_OF_SET_EVENT,
    GAME_TEAM_WIN_EVENT,
    TIMEOUT_EVENT,
    LAST_FAULT_EVENT,
    PERIOD_EVENT,
    END_PERIOD_EVENT,
    STATE_OF_GAME_EVENT,
    CONFIG_EVENT,

    BUTTON_EVENT(EventType.ONLY_FOR_THIS_SCOREPAD),
    BUTTONS_STATE_EVENT(EventType.ONLY_FOR_THIS_SCOREPAD),
    BUTTONS_POSSESSION_STATE_EVENT(EventType.ONLY_FOR_THIS_SCOREPAD),
    BUTTONS_DEPORT_COMMAND_STATE_EVENT(EventType.ONLY_FOR_THIS_SCOREPAD),
    PLUG_EVENT,

    //Update-data events
    UPDATE_EVENT(EventType.ONLY_FOR_THIS_SCOREPAD),
    UPDATE_AVAILABLE_EVENT(EventType.ONLY_FOR_THIS_SCOREPAD),
    UPDATE_MOUNT_IN_PROGRESS_EVENT(EventType.ONLY_FOR_THIS_SCOREPAD),

    //sounds , date time and misc...
    DATE_TIME_EVENT,
    PARAM_EVENT,
    SCROLL_MESSAGE_EVENT,
    CONNECTION_EVENT,

    //Pupitre & Communs
    POWER_EVENT(EventType.ONLY_FOR_THIS_SCOREPAD),
    RINGTONE_EVENT(EventType.ONLY_FOR_THIS_SCOREPAD),


    CATEGORY_EVENT,
    SEQUENCE_MATCH_EVENT,
    ADDITIONAL_TIME_EVENT,
    GAME_EVENT,
    DATE_TIME_MODE_EVENT(EventType.ONLY_FOR_THIS_SCOREPAD),
    BONUS_EVENT,
    BONUS_FAULT_EVENT,
    SPORT_EVENT,
    SCORE_FIGHT_EVENT,
    SCORE_ACTION_EVENT,
    PUPITRE_MODE_EVENT(EventType.ONLY_FOR_THIS_SCOREPAD), //Seulement pour le pupitre
    KLAXON_EVENT,
    HDMI_COMPONENT_EVENT,
    HDMI_SPONSOR_SCREEN,
    SEQUENCE_FIGHT_EVENT,
    STARTED_GAME_EVENT,
    INJURY_TIME_EVENT,
    ADVANTAGE_EVENT,
    HANDLE_EVENT,
    SHOT_AND_STOP_SHOT_EVENT,
    MODE_AUTO_EVENT,
    SPORT_STAT_EVENT,
    SANGAO_RESPONSE_EVENT,
    BOARD_ALPHA_RESPONSE_EVENT,
    BOARD_ALPHA_UPDATE_EVENT,
    INTERCLUB_EVENT,
    INTERCLUB_MATCH_WIN_EVENT,
    NB_PLAYER_CHANGE_EVENT,
    VIDEO_CHALLENGE_EVENT,
    SHOOT_OUT_SESSION_EVENT,

    //Smart events
    WEAR_CONNECTION_EVENT,
    WEAR_PIN_EVENT,

    BASEBALL_EVENT,
    FOOTBALL_AUSTRALIAN_EVENT,
    GAELIC_FOOTBALL_EVENT,
    CRICKET_EVENT,

    LOAD_BOOT_ANIM_EVENT,

    //Panneau d'affichage
    BOXPRO_EVENT,
    DISPLAY_LAYOUT_EVENT,
    CLIENTS_ACCEPTED_EVENT,
    CLIENTS_NOT_ACCEPTED_EVENT,
    EXTERNAL_DISPLAY_CLIENTS_EVENT,
    NEW_CLIENT_CONNECTION_EVENT,
    REMOVE_CLIENT_CONNECTION_EVENT,
    MULTI_FIELD_EVENT,
    MULTIFIELD_CONTROLLER_CLIENTS_EVENT,
    CONTROLLER_CLIENTS_EVENT,
    UPDATE_CLIENT_EVENT,
    NUMBER_CONNECTION_EVENT,
    CONTROLLER_ACCESS_PROFILE_EVENT,
    MEDIA_EVENT,
    DELETE_MEDIA_EVENT,
    USB_PLUG_EVENT,
    SECONDARY_INTERFACE_EVENT,
    SSID_LIST_AVAILABLE_EVENT,
    PUPITRE_NETWORK_EVENT,
    WIFI_STATUS_EVENT,
    REVERT_LAYOUT_EVENT,
    REVERT_BENCH_EVENT,

    //pupitre
    ECO_MODE_KEYBOARD,

    //Simple Control
    PLAYER_IN_SET_GAME_EVENT,
    FINAL_TEST_BENCH_EVENT,

    //new pupitre
    TEST_BTN_TOUCHSCREEN_EVENT,

    //licence
    LICENCE_EVENT,
    LICENCE_VALIDITY_EVENT,
    SERIAL_NUMBER_ALLOCATION_EVENT,

    //Pharos
    PHAROS_BOARD_SCANNER_EVENT,
    PHAROS_CONFIG_MODE_EVENT,
    PHAROS_UPDATE_SPEED,
    PHAROS_UPDATE_EVENT,

    //Cem
    CEM_ERROR_EVENT,

    //Sound panel view
    AUDIO_SETTINGS_EVENT,

    MULTI_FIELD_TEAMS_EVENT;

    /**
     * Final and set once per constant when the enum is initialised. No declaration passes null, so
     * every constant has a non-null scope: FOR_ALL unless its declaration names another.
     */
    private final EventType eventType;

    EnumEvent(EventType eventType) {
        this.eventType = eventType;
    }

    /**
     * Delegates to the one-argument constructor, which is why a bare constant such as CHRONO_EVENT
     * reports FOR_ALL.
     */
    EnumEvent() {
        this(EventType.FOR_ALL);
    }

    public EventType getEventType() {
        return eventType;
    }

    /**
     * Scope tag attached to each constant; the default constructor picks FOR_ALL.
     */
    public enum EventType {
        FOR_ALL,ONLY_FOR_THIS_SCOREPAD,ONLY_FOR_OTHER_SCOREPAD
    }

    /**
     * Prints only the scope, not the constant name, so CHRONO_EVENT and TEAM_EVENT both give
     * EnumEvent{eventType=FOR_ALL}; name() still returns the constant's own identifier.
     */
    @Override
    public String toString() {
        return "EnumEvent{" +
                "eventType=" + eventType +
                '}';
    }


}
