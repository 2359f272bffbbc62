/*
 * Declares the application-wide session contract, which holds state that is not tied to one match.
 * It covers a SportService lookup and activation flags per EnumSport, and installed and available
 * VersionDTO values keyed by EnumUpdateType. It also holds update progress flags, the date-time
 * display mode and the state of several EnumPupitrePlugin slots. Versions can be read one type at
 * a time or as a whole map, and each map is written back in one call.
 */
package com.jalmerix.sport.pupitrebt7000.server.session;

import com.jalmerix.sport.pupitrebt7000.share.dto.VersionDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumUpdateType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitrePlugin;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;

import java.util.List;
import java.util.Map;

public interface SessionGlobalService {
    /**
     * Takes no arguments and returns nothing, so any setup it performs works only on the
     * implementation's own state.
     */
    void init();

    SportService getSportServiceByEnumSport(EnumSport enumSport);

    /**
     * Two separate flags exist per sport: whether it is active, and whether it is active for
     * creation.
     */
    boolean isSportActive(EnumSport enumSport);

    boolean isSportCreateActive(EnumSport enumSport);

    /**
     * recupere la chaine configuré pour le param en parametre
     */
    String getParamName(int iParam);

    /**
     * Renvoie l'installed version pour le type en parametre
     */
    VersionDTO getInstalledVersion(EnumUpdateType type);

    /**
     * Renvoie l'available version pour le type en parametre
     */
    VersionDTO getAvailableVersion(EnumUpdateType type);

    /**
     * Renvoie la liste des types pour lesquels il y a une version disponible
     */
    List<EnumUpdateType> getAvailableVersionEnums();

    /**
     * Renvoie les versions installées
     */
    Map<EnumUpdateType, VersionDTO> getInstalledVersions();

    void setInstalledVersions(Map<EnumUpdateType, VersionDTO> installedVersionsTemp);
    /**
     * Unlike the installed-version setter, this one receives a path string together with the map
     * of available versions.
     */
    void setAvailableVersions(String path, Map<EnumUpdateType, VersionDTO> availableVersionsTemp);

    String getCurrentUpdatePath();

    /**
     * Returns an array, so several update types can be marked in progress at the same time; the
     * setter replaces the whole array in one call.
     */
    EnumUpdateType[] getUpdateTypeInProgress();

    void setUpdateTypeInProgress(EnumUpdateType[] updateTypeInProgress);

    boolean isForceDisplayTime();
    void setForceDisplayTime(boolean forceDisplayTime);

    EnumPupitreDateTimeMode getPupitreDateTimeMode();
    void setPupitreDateTimeMode(EnumPupitreDateTimeMode pupitreDateTimeMode);

    /**
     * Only a getter is declared for the previous date-time mode, so callers cannot set it through
     * this interface.
     */
    EnumPupitreDateTimeMode getPupitreDateTimeModeBefore();

    boolean isUpdateForceInProgress();
    void setUpdateForceInProgress(boolean updateForceInProgress);

    /**
     * Reports the outcome of extracting resources from the jar as a boolean instead of throwing a
     * checked exception.
     */
    boolean extractRessourcesFromJar();

    /**
     * **************************************** Gestion des Plugins ****************************************************
     */

    EnumPupitreState getModePupitre();
    void setModePupitre(EnumPupitreState modePupitre);

    EnumPupitrePlugin getSiffletHFPlug();
    void setSiffletHFPlug(EnumPupitrePlugin siffletHFPlug);
    EnumPupitrePlugin getPossessionPlug();
    void setPossessionPlug(EnumPupitrePlugin possessionPlug);
    void setSecondaryInterfacePlugged(boolean secondaryInterfacePlugged);
    /**
     * This is the only boolean accessor here that uses the get prefix instead of is.
     */
    boolean getSecondaryInterfacePlugged();
}
