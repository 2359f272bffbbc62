/*
 * Maps integer codes to update outcomes, looked up by exact code or by a bitwise test against a
 * state value.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum EnumUpdateResult {


    UPDATE_RESULT_NA(0),
    UPDATE_RESULT_OK(1),
    UPDATE_RESULT_ERROR_LOAD_DTB(2),
    UPDATE_RESULT_ERROR_LOAD_KERNEL(3),
    UPDATE_RESULT_ERROR_EXEC_KERNEL(4);


    private int id;


    EnumUpdateResult(int id) {
        this.id = id;
    }

    /**
     * Linear scan; returns null when no code matches.
     */
    public static EnumUpdateResult findById(int id) {
        for (EnumUpdateResult type : EnumUpdateResult.values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }

    public static List<EnumUpdateResult> findButtonsPressed(int state) {
        List<EnumUpdateResult> buttons = new ArrayList<>();
        for (EnumUpdateResult type : EnumUpdateResult.values()) {
            // State 5 (binary 101) keeps codes 1, 3 and 4; code 0 never matches.
            if ((state & type.id) > 0) {
                buttons.add(type);
            }
        }
        return buttons;
    }

    public int getId() {
        return id;
    }
}
