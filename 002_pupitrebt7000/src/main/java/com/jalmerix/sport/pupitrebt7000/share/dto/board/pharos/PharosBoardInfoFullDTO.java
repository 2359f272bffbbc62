/*
 * Carries the full set of settings reported for one Pharos board. It holds the identity fields
 * inherited from PharosBoardInfoSummaryDTO plus role flags, display, horn timing, temperature
 * offset and radio settings. The long constructor hands identity to the parent and then fills each
 * setting. The no-argument constructor leaves every setting at Java defaults (false, 0, 0.0f,
 * null) for setters to fill later. No value is checked or clamped here, so valid ranges are left
 * to callers.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto.board.pharos;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumPharosLanguage;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumRangeHF;

/**
 * Adds to the parent's identity the settings that only a full board read carries, so a summary can
 * be widened without re-reading identity.
 */
public class PharosBoardInfoFullDTO extends PharosBoardInfoSummaryDTO {
    private boolean master;
    /**
     * Kept apart from the autonomous flag of the PharosScoreboardDTO reached through boardType;
     * the constructor takes this one on its own and nothing keeps the two equal.
     */
    private boolean autonomous;
    private int connectionTimeout;
    private int brightness;
    private EnumPharosLanguage boardLanguage;
    private int timeMaxKlaxon;


    private boolean ecoMode;
    private int brightnessCoef;
    private float offsetTemperature;

    private int modemCanal;
    private boolean autoScan;
    /**
     * Separate from the hfRange of the board's PharosScoreboardDTO; both are stored as given and
     * nothing here checks that they agree.
     */
    private EnumRangeHF enumRangeHF;

    public PharosBoardInfoFullDTO(final int boardId, final int install, final int boardNumber, final PharosScoreboardDTO boardType,
                                  final String version, final boolean master, final boolean autonomous, final int connectionTimeout,
                                  final int brightness, final EnumPharosLanguage boardLanguage, final int timeMaxKlaxon, final boolean ecoMode,
                                  final int brightnessCoef, final float offsetTemperature, final int modemCanal, final boolean autoScan,
                                  final EnumRangeHF enumRangeHF) {
        // Identity fields must be set through the parent, since they are private there; Java also
        // requires this call before any field assignment.
        super(boardId, install, boardNumber, boardType, version);
        this.master = master;
        this.autonomous = autonomous;
        this.connectionTimeout = connectionTimeout;
        this.brightness = brightness;
        this.boardLanguage = boardLanguage;
        this.timeMaxKlaxon = timeMaxKlaxon;
        this.ecoMode = ecoMode;
        this.brightnessCoef = brightnessCoef;
        this.offsetTemperature = offsetTemperature;
        this.modemCanal = modemCanal;
        this.autoScan = autoScan;
        this.enumRangeHF = enumRangeHF;
    }

    /**
     * Leaves boardLanguage and enumRangeHF null and every number at zero, so callers must not read
     * these before the setters have run.
     */
    public PharosBoardInfoFullDTO() {
        super();
    }

    public boolean isMaster() {
        return this.master;
    }

    public void setMaster(final boolean master) {
        this.master = master;
    }

    public int getConnectionTimeout() {
        return this.connectionTimeout;
    }

    public void setConnectionTimeout(final int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getBrightness() {
        return this.brightness;
    }

    public void setBrightness(final int brightness) {
        this.brightness = brightness;
    }

    public EnumPharosLanguage getBoardLanguage() {
        return this.boardLanguage;
    }

    public void setBoardLanguage(final EnumPharosLanguage boardLanguage) {
        this.boardLanguage = boardLanguage;
    }

    public int getTimeMaxKlaxon() {
        return this.timeMaxKlaxon;
    }

    public void setTimeMaxKlaxon(final int timeMaxKlaxon) {
        this.timeMaxKlaxon = timeMaxKlaxon;
    }

    public boolean isEcoMode() {
        return this.ecoMode;
    }

    public void setEcoMode(final boolean ecoMode) {
        this.ecoMode = ecoMode;
    }

    public int getBrightnessCoef() {
        return this.brightnessCoef;
    }

    public void setBrightnessCoef(final int brightnessCoef) {
        this.brightnessCoef = brightnessCoef;
    }

    public float getOffsetTemperature() {
        return this.offsetTemperature;
    }

    public void setOffsetTemperature(final float offsetTemperature) {
        this.offsetTemperature = offsetTemperature;
    }

    public int getModemCanal() {
        return this.modemCanal;
    }

    public void setModemCanal(final int modemCanal) {
        this.modemCanal = modemCanal;
    }

    public boolean isAutoScan() {
        return this.autoScan;
    }

    public void setAutoScan(final boolean autoScan) {
        this.autoScan = autoScan;
    }

    public EnumRangeHF getEnumRangeHF() {
        return this.enumRangeHF;
    }

    public void setEnumRangeHF(final EnumRangeHF enumRangeHF) {
        this.enumRangeHF = enumRangeHF;
    }

    public boolean isAutonomous() {
        return this.autonomous;
    }

    public void setAutonomous(final boolean autonomous) {
        this.autonomous = autonomous;
    }

    @Override
    public String toString() {
        // Covers only fields declared in this class; boardId, version and the other inherited
        // fields are not included. Every value is quoted, so ecoMode false gives "ecoMode":"false"
        // and a null boardLanguage gives "boardLanguage":"null".
        return "{\"PharosBoardInfoFullDTO\":{        \"master\":\"" + this.master + "\", "
                + "        \"autonomous\":\"" + this.autonomous + "\", "
                + "        \"connectionTimeout\":\"" + this.connectionTimeout + "\", "
                + "        \"brightness\":\"" + this.brightness + "\", "
                + "        \"boardLanguage\":\"" + this.boardLanguage + "\", "
                + "        \"timeMaxKlaxon\":\"" + this.timeMaxKlaxon + "\", "
                + "        \"ecoMode\":\"" + this.ecoMode + "\", "
                + "        \"brightnessCoef\":\"" + this.brightnessCoef + "\", "
                + "        \"offsetTemperature\":\"" + this.offsetTemperature + "\", "
                + "        \"modemCanal\":\"" + this.modemCanal + "\", "
                + "        \"autoScan\":\"" + this.autoScan + "\", "
                + "        \"enumRangeHF\":\"" + this.enumRangeHF + "\"}}";
    }
}
