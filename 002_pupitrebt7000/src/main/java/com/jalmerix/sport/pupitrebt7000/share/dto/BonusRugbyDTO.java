/*
 * Holds four independent rugby bonus flags, offence and defence for the home side and for the
 * guest side. All four are given at construction, but each one has its own setter, so one flag can
 * change without touching the other three. toString lists them in constructor order.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

public class BonusRugbyDTO extends DTO {

    // La notion des bonus pour l'attaque et la defense
    private boolean bonusOffenceHome;
    private boolean bonusDefenceHome;
    private boolean bonusOffenceGuest;
    private boolean bonusDefenceGuest;

    /**
     * Arguments go in the order offence home, defence home, offence guest, defence guest, which
     * differs from the order of the getters below. All four are boolean, so swapped arguments
     * still compile and silently exchange flags.
     */
    public BonusRugbyDTO(boolean bonusOffenceHome, boolean bonusDefenceHome, boolean bonusOffenceGuest, boolean bonusDefenceGuest) {
        this.bonusOffenceHome = bonusOffenceHome;
        this.bonusDefenceHome = bonusDefenceHome;
        this.bonusOffenceGuest = bonusOffenceGuest;
        this.bonusDefenceGuest = bonusDefenceGuest;
    }

    public boolean isBonusDefenceGuest() {
        return bonusDefenceGuest;
    }

    public void setBonusDefenceGuest(boolean bonusDefenceGuest) {
        this.bonusDefenceGuest = bonusDefenceGuest;
    }

    public boolean isBonusDefenceHome() {
        return bonusDefenceHome;
    }

    public void setBonusDefenceHome(boolean bonusDefenceHome) {
        this.bonusDefenceHome = bonusDefenceHome;
    }

    public boolean isBonusOffenceGuest() {
        return bonusOffenceGuest;
    }

    public void setBonusOffenceGuest(boolean bonusOffenceGuest) {
        this.bonusOffenceGuest = bonusOffenceGuest;
    }

    public boolean isBonusOffenceHome() {
        return bonusOffenceHome;
    }

    public void setBonusOffenceHome(boolean bonusOffenceHome) {
        this.bonusOffenceHome = bonusOffenceHome;
    }

    @Override
    public String toString() {
        return "BonusRugbyDTO{" +
                "bonusOffenceHome=" + bonusOffenceHome +
                ", bonusDefenceHome=" + bonusDefenceHome +
                ", bonusOffenceGuest=" + bonusOffenceGuest +
                ", bonusDefenceGuest=" + bonusDefenceGuest +
                '}';
    }
}
