/*
 * Outcome codes for importing and exporting configuration, logos, wallpapers, teams, messages and
 * scoreboard parameters, each kind paired as OK and NOK, plus a lone zip failure. isReturnOK folds
 * any of them into a success flag.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.importexport;

public enum EnumImportExportReturn {

    IMPORT_CONFIGURATION_OK,
    IMPORT_CONFIGURATION_NOK,
    IMPORT_LOGO_OK,
    IMPORT_LOGO_NOK,
    IMPORT_LOGO_RACINE_OK,
    IMPORT_LOGO_RACINE_NOK,
    IMPORT_WALLPAPER_OK,
    IMPORT_WALLPAPER_NOK,
    IMPORT_WALLPAPER_RACINE_OK,
    IMPORT_WALLPAPER_RACINE_NOK,
    IMPORT_TEAMS_OK,
    IMPORT_TEAMS_NOK,
    IMPORT_MESSAGE_OK,
    IMPORT_MESSAGE_NOK,
    IMPORT_PARAM_SCOREBOARD_RACINE_OK,
    IMPORT_PARAM_SCOREBOARD_RACINE_NOK,    
    IMPORT_FILE_ZIP_NOK,
    EXPORT_CONFIGURATION_OK,
    EXPORT_CONFIGURATION_NOK,
    EXPORT_LOGO_OK,
    EXPORT_LOGO_NOK,
    EXPORT_WALLPAPER_OK,
    EXPORT_WALLPAPER_NOK,
    EXPORT_TEAMS_OK,
    EXPORT_TEAMS_NOK,
    EXPORT_MESSAGE_OK,
    EXPORT_MESSAGE_NOK,
    EXPORT_PARAM_SCOREBOARD_RACINE_OK,
    EXPORT_PARAM_SCOREBOARD_RACINE_NOK,
    ;

    /**
     * Returns false only for the constants named in the condition, which are all fifteen NOK ones,
     * and true otherwise; a new NOK constant left out of the list would report success.
     */
    public boolean isReturnOK(){
        boolean ret = true;

        // For enum constants equals is identity, so IMPORT_TEAMS_NOK matches its own entry and
        // yields false, while IMPORT_TEAMS_OK matches none and keeps true.
        if( this.equals(IMPORT_CONFIGURATION_NOK) ||
            this.equals(IMPORT_LOGO_NOK ) ||
            this.equals(IMPORT_LOGO_RACINE_NOK ) ||
            this.equals(IMPORT_WALLPAPER_NOK ) ||
            this.equals(IMPORT_WALLPAPER_RACINE_NOK ) ||
            this.equals(IMPORT_TEAMS_NOK ) ||
            this.equals(IMPORT_MESSAGE_NOK ) ||
            this.equals(IMPORT_PARAM_SCOREBOARD_RACINE_NOK) ||
            this.equals(IMPORT_FILE_ZIP_NOK ) ||
            this.equals(EXPORT_CONFIGURATION_NOK ) ||
            this.equals(EXPORT_LOGO_NOK ) ||
            this.equals(EXPORT_WALLPAPER_NOK ) ||
            this.equals(EXPORT_TEAMS_NOK)  ||
            this.equals(EXPORT_MESSAGE_NOK ) ||
            this.equals(EXPORT_PARAM_SCOREBOARD_RACINE_NOK)
          )
            ret = false;

        return ret;
    }
}
