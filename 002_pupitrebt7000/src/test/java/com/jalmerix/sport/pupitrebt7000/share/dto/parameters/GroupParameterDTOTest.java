package com.jalmerix.sport.pupitrebt7000.share.dto.parameters;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A settings tree is filtered for each user level; the filtered copy tells whether items above the
 * user's level (below TECH) were left out.
 */
class GroupParameterDTOTest {

    private static GroupParameterDTO group(int id, EnumTypeUser level) {
        GroupParameterDTO group = new GroupParameterDTO();
        group.setId(id);
        group.setVisibilityLevel(level);
        return group;
    }

    @Test
    void aTreeFilteredForAUserThenForAnAdvancedUser() {
        // root > match (USER) > advanced (ADVANCED) holding one USER parameter
        GroupParameterDTO advanced = group(3, EnumTypeUser.ADVANCED);
        advanced.getChildren().add(new ParameterBooleanDTO(4, "p", true, true, EnumTypeUser.USER, EnumTypeUser.USER, EnumTypeUser.NONE, 0));
        GroupParameterDTO match = group(2, EnumTypeUser.USER);
        match.setSubGroup(List.of(advanced));
        GroupParameterDTO root = group(1, EnumTypeUser.USER);
        root.setSubGroup(List.of(match));

        assertTrue(root.filter(EnumTypeUser.USER).isHaveParamUpper(), "the advanced group is hidden from a user");
        GroupParameterDTO forAdvanced = root.filter(EnumTypeUser.ADVANCED);
        assertFalse(forAdvanced.isHaveParamUpper());
        assertFalse(forAdvanced.getSubGroup().get(0).getSubGroup().get(0).isHaveParamUpper(), "nothing is hidden from an advanced user");
    }
}
