package com.jalmerix.sport.pupitrebt7000.server.service.eventservice;

import com.jalmerix.sport.pupitrebt7000.share.dto.ConfigDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.ParameterDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * class ConfigEventService
 */
public class ConfigEventService extends EventService {

    /**
     * La configuration qui vient d'être utilisé
     */
    private ConfigDTO configDTO;

    /**
     * valeur des paramètres de cette configuration telle quelle est enregistrée dans la bd
     */
    private Map<Integer, Object> valuesChangedInSavedConfiguration;

    /**
     * valeur telle que l'on les avait modifié à l'écran
     */
    private Map<Integer, Object> valuesChangedNow;

    /**
     * Liste de l'id des paramètres ayant changé
     */
    private List<Integer> listParamChanged;

    /**
     * Ce test au lancement de la config était-il lancé pendant la partie
     */
    private boolean inGame;

    /**
     * Constructeur
     *
     * @param configUse                       la configuration qui vient d'être utilisé
     * @param valuesChangedNow                valeur telle que l'on les avait modifié à l'écran
     * @param valuesChangedInSavedConfiguration valeur des paramètres de cette configuration telle quelle est enregistrée dans la bd
     * @param inGame est-on en train de faire un test en étant en plein milieu d'une partie
     */
    public ConfigEventService(ConfigDTO configUse, Map<Integer, Object> valuesChangedNow, Map<Integer, Object> valuesChangedInSavedConfiguration, boolean inGame) {
        this.configDTO = configUse;
        this.valuesChangedNow = valuesChangedNow;
        this.valuesChangedInSavedConfiguration = valuesChangedInSavedConfiguration;
        this.inGame = inGame;
    }

    /**
     * Getter
     *
     * @return la configuration qui vient d'être utilisé
     */
    public ConfigDTO getConfigDTO() {
        return configDTO;
    }

    /**
     * Getter
     *
     * @return valeur telle que l'on les avait modifié à l'écran
     */
    public Map<Integer, Object> getValuesChangedNow() {
        return valuesChangedNow;
    }

    /**
     * Getter
     *
     * @return valeur des paramètres de cette configuration telle quelle est enregistrée dans la bd
     */
    public Map<Integer, Object> getValuesChangedInSavedConfiguration() {
        return valuesChangedInSavedConfiguration;
    }

    /**
     * Getter
     *
     * @return si le test a été fait pendant la partie
     */
    public boolean isInGame() {
        return inGame;
    }

    /**
     * Pour mémoriser la liste des paramètres l'ayant changé après extraction car cela peut vite être long de vérifier parmi toutes les configurations la valeur de tous les paramètres du pupitre
     *
     * @param list liste des paramètres ayant changé
     */
    public void setListParamChanged(List<Integer> list) {
        this.listParamChanged = list;
    }

    /**
     * Pour renvoyer une copie de la liste de l'id des paramètres ayant changé
     *
     * @return liste de l'id des paramètres ayant changé
     */
    public List<Integer> getListCopyOfIdParamsChanged() {
        // Computed once on first call, unless already set with setListParamChanged, then cached.
        // valuesChangedNow must not be null here.
        if (listParamChanged == null) {
            listParamChanged = new ArrayList<>();
            for (Integer idParam : valuesChangedNow.keySet()) {
                if (isParameterChanged(idParam)) {
                    listParamChanged.add(idParam);
                }
            }
        }
        // A copy is returned, so callers can modify it without altering the cache.
        return new ArrayList<>(listParamChanged);
    }

    /**
     * Getter qui renvoi true si le paramètre à changé
     *
     * @param idParam id du paramètre
     * @return true si le paramètre à changé par rapport à la configuration telle qu'elle était dans la bd
     */
    public boolean isParameterChanged(int idParam) {
        boolean changed;
        // Both maps are keyed by parameter id, and both must be non-null.
        Object valScr = valuesChangedInSavedConfiguration.get(idParam);
        Object valChanged = valuesChangedNow.get(idParam);

        // When exactly one side is null, only a non-null current value counts as a change.
        // Example: saved 5, now null gives unchanged; saved null, now 5 gives changed.
        if ((valChanged == null && valScr != null) ||
                (valChanged != null && valScr == null)) {
            // Un paramètre sans valeur modifiée n'est pas considéré comme changé
            changed = valChanged != null;
        } else if (valChanged != null) {
            // A type not listed below always counts as changed. For listed types, the saved value
            // must have the same type as the current one, otherwise the cast throws
            // ClassCastException.
            changed = true;
            if (valChanged instanceof Integer) {
                changed = ((int) valChanged != (int) valScr);
            } else if (valChanged instanceof Long) {
                changed = ((long) valChanged != (long) valScr);
            } else if (valChanged instanceof Double) {
                // Doubles are compared with a tolerance of 1e-5. Example: 1.000001 against
                // 1.000005 differ by 4e-6, so they are unchanged.
                changed = Math.abs((double) valChanged - (double) valScr) > .00001d;
            } else if (valChanged instanceof String) {
                changed = (((String) valChanged).compareTo((String) valScr) != 0);
            } else if (valChanged instanceof Boolean) {
                changed = ((boolean) valChanged != (boolean) valScr);
            }
        } else {
            changed = false;
        }
        return changed;
    }

    /**
     * Renvoie la liste des id des groupes de paramètres ayant changé au sein du groupParam
     *
     * @param groupParam groupe en cours de vérification
     * @return liste des id des groupes de paramètres ayant changé
     */
    public List<Integer> getListGroupsChanged(GroupParameterDTO groupParam) {
        // Recursive. The result mixes group ids with the ids of changed parameters found directly
        // in each group. A null group gives an empty list.
        List<Integer> listIdGroupChanged = new ArrayList<>();
        if(groupParam != null) {
            // On parcourt les sous-groupes du groupe
            if (groupParam.getSubGroup() != null && groupParam.getSubGroup().size() > 0) {
                for (GroupParameterDTO subGroup : groupParam.getSubGroup()) {
                    boolean groupChanged = isParamsOfSubGroupChanged(subGroup);
                    // Changes found deeper in the hierarchy are collected before deciding whether
                    // to add the parent id.
                    listIdGroupChanged.addAll(getListGroupsChanged(subGroup));
                    if (listIdGroupChanged.size() > 0 && !groupChanged) {
                        // Il y a des sousgroupes qui ont changé, il est donc certain que le groupe parent a changé
                        if (!listIdGroupChanged.contains(groupParam.getId())) {
                            listIdGroupChanged.add(groupParam.getId());
                        }
                    } else if (groupChanged) {
                        // Les paramètres de celui-ci ont changé dans la hiérarchie des groupes enfants
                        if (!listIdGroupChanged.contains(subGroup.getId())) {
                            listIdGroupChanged.add(subGroup.getId());
                        }
                        if (!listIdGroupChanged.contains(groupParam.getId())) {
                            listIdGroupChanged.add(groupParam.getId());
                        }
                    }
                }
            }
            // Ensuite on parcourt la liste des paramètres de ce groupe
            for (ParameterDTO param : groupParam.getChildren()) {
                if (isParameterChanged(param.getId())) {
                    listIdGroupChanged.add(param.getId());
                }
            }
        }
        return listIdGroupChanged;
    }

    /**
     * renvoie true si au moins un param de ce sousgroupe change
     *
     * @param subGroup le sous groupe en question
     * @return true si au moins un param a changé dans ce sousgroupe
     */
    private boolean isParamsOfSubGroupChanged(GroupParameterDTO subGroup) {
        // Stops at the first changed parameter. A subgroup with no parameters reports false.
        boolean groupChanged = false;
        for (ParameterDTO parameterCurrent : subGroup.getChildren()) {
            groupChanged = isParameterChanged(parameterCurrent.getId());
            if (groupChanged) {
                break;
            }
        }
        return groupChanged;
    }

    @Override
    public String toString() {
        return "ConfigEventService{" +
                "configDTO=" + configDTO +
                ", valuesChangedInSavedConfiguration=" + valuesChangedInSavedConfiguration +
                ", valuesChangedNow=" + valuesChangedNow +
                ", inGame=" + inGame +
                "} " + super.toString();
    }
}
