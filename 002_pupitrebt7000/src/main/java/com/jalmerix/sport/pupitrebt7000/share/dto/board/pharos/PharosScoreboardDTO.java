/*
 * Describes a scoreboard model: its id, name, family, HF range, property list and whether it runs
 * autonomously. The two constructors differ only in how they set autonomous. The five-argument one
 * fixes it to false, and the six-argument one takes it from the caller. The property list is kept
 * by reference and not copied, so a caller that later edits that list also changes this object.
 * Getters and setters read and replace each field directly.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.board.pharos;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardProperties;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumPharosScoreboardFamily;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumRangeHF;

import java.io.Serializable;
import java.util.List;

public class PharosScoreboardDTO implements Serializable {
    private int id;
    private String name;
    private EnumPharosScoreboardFamily boardFamily;
    private EnumRangeHF hfRange;
    private boolean autonomous;
    /**
     * May be null if a caller passes null; getProperties returns this same list, so edits through
     * the returned list reach this object.
     */
    private List<EnumBoardProperties> properties;

    public PharosScoreboardDTO(final int id, final String name, final EnumPharosScoreboardFamily boardFamily, final EnumRangeHF hfRange, final List<EnumBoardProperties> properties) {
        super();
        this.id = id;
        this.name = name;
        this.boardFamily = boardFamily;
        this.hfRange = hfRange;
        this.properties = properties;
        // Models built with this constructor are never autonomous unless setAutonomous(true) is
        // called later; a call with (1, "x", f, r, list) gives "autonomous":"false".
        this.autonomous = false;
    }

    public PharosScoreboardDTO(final int id, final String name, final EnumPharosScoreboardFamily boardFamily, final EnumRangeHF hfRange, final List<EnumBoardProperties> properties,
                               final boolean autonomous) {
        super();
        this.id = id;
        this.name = name;
        this.boardFamily = boardFamily;
        this.hfRange = hfRange;
        this.properties = properties;
        this.autonomous = autonomous;
    }

    public int getId() {
        return this.id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public EnumPharosScoreboardFamily getBoardFamily() {
        return this.boardFamily;
    }

    public void setBoardFamily(final EnumPharosScoreboardFamily boardFamily) {
        this.boardFamily = boardFamily;
    }

    public List<EnumBoardProperties> getProperties() {
        return this.properties;
    }

    public void setProperties(final List<EnumBoardProperties> properties) {
        this.properties = properties;
    }

    public EnumRangeHF getHfRange() {
        return this.hfRange;
    }

    public void setHfRange(final EnumRangeHF hfRange) {
        this.hfRange = hfRange;
    }

    public boolean isAutonomous() {
        return this.autonomous;
    }

    public void setAutonomous(final boolean autonomous) {
        this.autonomous = autonomous;
    }

    @Override
    public String toString() {
        // The list is printed with the List's own bracketed, comma-separated toString and without
        // quotes, while the other fields are quoted; a null list prints as bare null.
        return "{\"PharosScoreboardDTO\":{        \"id\":\"" + this.id + "\", "
                + "        \"name\":\"" + this.name + "\", "
                + "        \"boardFamily\":\"" + this.boardFamily + "\", "
                + "        \"hfRange\":\"" + this.hfRange + "\", "
                + "        \"autonomous\":\"" + this.autonomous + "\", "
                + "        \"properties\":" + this.properties + "}}";
    }

}
