/*
 * Holds the identity of one Pharos board: its numeric id, install and board number, the model
 * description and a version string. PharosBoardInfoFullDTO extends it with settings and builds it
 * through the five-argument constructor. The empty constructor leaves the ints at 0 and the
 * references null.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.board.pharos;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;


public class PharosBoardInfoSummaryDTO extends DTO {
    private int boardId;
    private int install;
    private int boardNumber;
    /**
     * Stored by reference, so later changes made through the caller's PharosScoreboardDTO show up
     * here as well.
     */
    private PharosScoreboardDTO boardType;
    private String version;

    public PharosBoardInfoSummaryDTO(final int boardId, final int install, final int boardNumber, final PharosScoreboardDTO boardType, final String version) {
        super();
        this.boardId = boardId;
        this.install = install;
        this.boardNumber = boardNumber;
        this.boardType = boardType;
        this.version = version;
    }

    public PharosBoardInfoSummaryDTO() {
    }

    public int getBoardId() {
        return this.boardId;
    }

    public void setBoardId(final int boardId) {
        this.boardId = boardId;
    }

    public int getInstall() {
        return this.install;
    }

    public void setInstall(final int install) {
        this.install = install;
    }

    public int getBoardNumber() {
        return this.boardNumber;
    }

    public void setBoardNumber(final int boardNumber) {
        this.boardNumber = boardNumber;
    }

    public PharosScoreboardDTO getBoardType() {
        return this.boardType;
    }

    public void setBoardType(final PharosScoreboardDTO boardType) {
        this.boardType = boardType;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // boardType is spliced in without quotes and relies on its own toString for an
        // object-shaped string; when it is null the output holds a bare null there.
        return "{\"PharosBoardInfoSummaryDTO\":{        \"boardId\":\"" + this.boardId + "\", "
                + "        \"install\":\"" + this.install + "\", "
                + "        \"boardNumber\":\"" + this.boardNumber + "\", "
                + "        \"boardType\":" + this.boardType + ", "
                + "        \"version\":\"" + this.version + "\"}}";
    }
}
