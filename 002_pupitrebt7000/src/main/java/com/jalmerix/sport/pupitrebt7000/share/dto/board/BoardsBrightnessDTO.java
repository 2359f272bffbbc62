/*
 * Immutable snapshot of two brightness levels, one for score and one for possession, plus the
 * boardsAreBlack flag. Every field is final and has only a getter.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.board;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;

public class BoardsBrightnessDTO extends DTO {

    private final int brightnessScore;
    private final int brightnessPossession;
    private final boolean boardsAreBlack;

    /**
     * The third argument, boardStatus, is stored as boardsAreBlack.
     */
    public BoardsBrightnessDTO(int brightnessScore, int brightnessPossession, boolean boardStatus) {
        this.brightnessPossession = brightnessPossession;
        this.brightnessScore = brightnessScore;
        this.boardsAreBlack = boardStatus;
    }

    public int getBrightnessPossession() {
        return brightnessPossession;
    }

    public int getBrightnessScore() {
        return brightnessScore;
    }

    public boolean isBoardsAreBlack() {
        return boardsAreBlack;
    }

    @Override
    public String toString() {
        // Labelled BrightnessDTO, with each field on its own line.
        return "BrightnessDTO{" +
                "\nbrightnessScore=" + brightnessScore +
                "\nbrightnessPossession=" + brightnessPossession +
                "\nboardsAreBlack=" + boardsAreBlack +
                '}';
    }
}
