/*
 * Plain constants with no codes; ordinal() follows declaration order, so reordering changes it.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.importexport;

public enum EnumImportExportType {
    CONFIGURATIONS,
    SPONSORS,
    WALLPAPERS,
    TEAMS,
    SCROLLMESSAGE,
    SCOREPAD_PARAM,
    DISPLAY
}
