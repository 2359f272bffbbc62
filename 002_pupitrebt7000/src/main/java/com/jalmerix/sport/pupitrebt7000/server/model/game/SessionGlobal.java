/*
 * Keeps console-wide settings that are not tied to one match: active sports and their services,
 * installed and available update versions, update progress, date/time display mode, console mode
 * and plug-in assignments. Most members are plain accessors, and getters hand back the stored
 * lists and maps themselves, so changes made by callers land in this object. The one piece of
 * logic maps numeric parameter ids to names. setListClassServiceSportActived supplies the classes,
 * finalizeInitialisation must run afterwards to fill the lookup by reflection, and getParamName
 * reads it, falling back to the number itself.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.game;

import com.jalmerix.sport.pupitrebt7000.share.dto.VersionDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumUpdateType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitrePlugin;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SessionGlobal {
	
	/**
	 * Stays null until setLstSportActived is called.
	 */
	private List<EnumSport> lstSportActived = null;
    private List<EnumSport> lstSportCreateActived = null;
    private HashMap<EnumSport, SportService> hashMapService = null;
    /**
     * Starts empty, so finalizeInitialisation adds nothing unless service classes were set first.
     */
    private List<Class> listClassServiceSportActived = new ArrayList<>();
    /**
     * Filled only by finalizeInitialisation; its keys are the values of static int constants.
     */
    private Map<Integer, String> hParamNameById = new HashMap<>();
    /**
     * LinkedHashMap iterates in insertion order, whereas the available-version map below has no
     * defined order.
     */
    private Map<EnumUpdateType, VersionDTO> hInstalledVersions = new LinkedHashMap<>();
    private Map<EnumUpdateType, VersionDTO> hAvailableVersions = new HashMap<>();
    private String currentUpdatePath = "";
    private EnumUpdateType[] updateTypeInProgress;
    private boolean updateForceInProgress;
    private EnumPupitreDateTimeMode pupitreDateTimeMode = EnumPupitreDateTimeMode.MODE_HOUR;
    /**
     * Set only through its own setter; nothing here copies the current mode into it.
     */
    private EnumPupitreDateTimeMode pupitreDateTimeModeBefore;
    private boolean forceDisplayTime;
    private EnumPupitreState modePupitre = EnumPupitreState.MASTER_ALONE;
    private EnumPupitrePlugin siffletHFPlug = EnumPupitrePlugin.NONE;
    /**
     * Null by default; see getPossessionPlug for how the NONE value is reported.
     */
    private EnumPupitrePlugin possessionPlug;
    private boolean secondaryInterfacePlugged = false;

    public List<EnumSport> getLstSportActived() {
        return lstSportActived;
    }

    public void setLstSportActived(List<EnumSport> lstSportActived) {
        this.lstSportActived = lstSportActived;
    }

    public List<EnumSport> getLstSportCreateActived() {
        return lstSportCreateActived;
    }

    public void setLstSportCreateActived(List<EnumSport> lstSportCreateActived) {
        this.lstSportCreateActived = lstSportCreateActived;
    }

    public HashMap<EnumSport, SportService> getHashMapService() {
        return hashMapService;
    }

    public void setHashMapService(HashMap<EnumSport, SportService> hashMapService) {
        this.hashMapService = hashMapService;
    }
    
    public void setListClassServiceSportActived(List<Class> listClassServiceActived) {
        this.listClassServiceSportActived = listClassServiceActived;
    }
    
    public void finalizeInitialisation(){
    	// maps each static int constant of the active sport service classes to its lower-case name
    	for(Class clazz : listClassServiceSportActived) {
    		// getFields returns only public fields, including inherited ones, so non-public
    		// constants are never mapped.
    		for(Field field : clazz.getFields()) {
    			if(Modifier.isStatic(field.getModifiers())){
    				try {
    					Class<?> t = field.getType();
    					if (t == int.class){
                			// For a static field the object argument of getInt is ignored, so
                			// passing Integer.class acts like passing null. If two constants share
                			// a value, the one reached last wins: A = 5 and B = 5 leave 5 mapped
                			// to "b" when B comes second.
                			hParamNameById.put(field.getInt(Integer.class), field.getName().toLowerCase());
                		}
    				}
    				catch (Exception e) {
    					if(Log.service.ACTIVATE) {
    						Log.service.error("Erreur lors de la récupération Nom des Param", e);	
    					}
    				}
    			}
    		}
    	}
    }
    
    public String getParamName(int idParam) {
    	// An id with a matching constant returns that constant's lower-case name, so MAX_SCORE =
    	// 42 gives "max_score". An unknown id falls back to its decimal text, so 42 with no
    	// constant gives "42".
    	return hParamNameById.get(idParam)==null?Integer.toString(idParam):hParamNameById.get(idParam);
    }

    public Map<EnumUpdateType, VersionDTO> getAvailableVersions() {
        // Returns the live map, so entries added by callers are stored here directly.
        return hAvailableVersions;
    }

    public Map<EnumUpdateType, VersionDTO> getInstalledVersions() {
        return hInstalledVersions;
    }

    /**
     * @return the currentUpdatePath
     */
    public String getCurrentUpdatePath() {
        return currentUpdatePath;
    }

    /**
     * @param currentUpdatePath the currentUpdatePath to set
     */
    public void setCurrentUpdatePath(String currentUpdatePath) {
        this.currentUpdatePath = currentUpdatePath;
    }
    
    /**
     * @return the updateTypeInProgress
     */
    public EnumUpdateType[] getUpdateTypeInProgress() {
        return updateTypeInProgress;
    }

    /**
     * @param updateTypeInProgress the updateTypeInProgress to set
     */
    public void setUpdateTypeInProgress(EnumUpdateType[] updateTypeInProgress) {
        this.updateTypeInProgress = updateTypeInProgress;
    }

	public boolean isForceDisplayTime() {
		return forceDisplayTime;
	}

	public void setForceDisplayTime(boolean forceDisplayTime) {
		this.forceDisplayTime = forceDisplayTime;
	}

	public EnumPupitreDateTimeMode getPupitreDateTimeMode() {
		return pupitreDateTimeMode;
	}

	public void setPupitreDateTimeMode(EnumPupitreDateTimeMode pupitreDateHourMode) {
		this.pupitreDateTimeMode = pupitreDateHourMode;
	}

	public EnumPupitreDateTimeMode getPupitreDateTimeModeBefore() {
		return pupitreDateTimeModeBefore;
	}

	public void setPupitreDateTimeModeBefore(EnumPupitreDateTimeMode pupitreDateTimeModeBefore) {
		this.pupitreDateTimeModeBefore = pupitreDateTimeModeBefore;
	}
    
    public boolean isUpdateForceInProgress() {
        return updateForceInProgress;
    }


    public void setUpdateForceInProgress(boolean updateForceInProgress) {
        this.updateForceInProgress = updateForceInProgress;
    }

	public EnumPupitreState getModePupitre() {
		return modePupitre;
	}

	public void setModePupitre(EnumPupitreState modePupitre) {
		this.modePupitre = modePupitre;
	}


	public EnumPupitrePlugin getSiffletHFPlug() {
		return siffletHFPlug;
	}

	public void setSiffletHFPlug(EnumPupitrePlugin siffletHFPlug) {
		this.siffletHFPlug = siffletHFPlug;
	}

	public EnumPupitrePlugin getPossessionPlug() {
		// NONE is reported as EXT1, so this getter never yields NONE. A null field, which is the
		// default, is returned as null.
		return possessionPlug == EnumPupitrePlugin.NONE ? EnumPupitrePlugin.EXT1 : possessionPlug;
	}

	public void setPossessionPlug(EnumPupitrePlugin possessionPlug) {
		this.possessionPlug = possessionPlug;
	}


	/**
	 * @return the secondaryInterfacePlugged
	 */
	public boolean isSecondaryInterfacePlugged() {
		return secondaryInterfacePlugged;
	}

	/**
	 * @param secondaryInterfacePlugged the secondaryInterfacePlugged to set
	 */
	public void setSecondaryInterfacePlugged(boolean secondaryInterfacePlugged) {
		this.secondaryInterfacePlugged = secondaryInterfacePlugged;
	}
	
}
