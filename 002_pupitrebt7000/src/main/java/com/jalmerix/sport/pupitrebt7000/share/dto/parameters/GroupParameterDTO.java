package com.jalmerix.sport.pupitrebt7000.share.dto.parameters;

import com.jalmerix.sport.pupitrebt7000.share.dto.DTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;

import java.util.ArrayList;
import java.util.List;

/**
 * A node in a tree of settings. children are parameters, subGroup holds nested groups, and each
 * item has a visibility level that is compared with a user type.
 */
public class GroupParameterDTO extends DTO {

    //region ATTRIBUTS
    private String name;
    private int id;
    private EnumTypeUser visibilityLevel = EnumTypeUser.USER;
    private List<ParameterDTO> children = new ArrayList<>();
    private List<GroupParameterDTO> subGroup = new ArrayList<>();
    private Boolean modifiableStartGame = true;
    private int indexGroupParamDefineConfig = 0;
    /**
     * Set on filtered copies when filtering met an element above the user's level but below TECH.
     */
    private boolean haveParamUpper = false;
    //endregion

    //region GETTER SETTER
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ParameterDTO> getChildren() {
        return children;
    }

    public void setChildren(List<ParameterDTO> children) {
        this.children = children;
    }

    public List<GroupParameterDTO> getSubGroup() {
        return subGroup;
    }

    public void setSubGroup(List<GroupParameterDTO> subGroup) {
        this.subGroup = subGroup;
    }

    public EnumTypeUser getVisibilityLevel() {
        return visibilityLevel;
    }

    public void setVisibilityLevel(EnumTypeUser visibilityLevel) {
        this.visibilityLevel = visibilityLevel;
    }

    public Boolean isModifiableStartGame() {
        return modifiableStartGame;
    }

    public void setModifiableStartGame(Boolean modifiableStartGame) {
        this.modifiableStartGame = modifiableStartGame;
    }

    public int getIndexGroupParamDefineConfig() {
        return indexGroupParamDefineConfig;
    }

    public void setIndexGroupParamDefineConfig(int indexGroupParamDefineConfig) {
        this.indexGroupParamDefineConfig = indexGroupParamDefineConfig;
    }

    public boolean isHaveParamUpper() {
        return this.haveParamUpper;
    }

    /**
     * Private so that only the copy and filter code sets the flag.
     */
    private void setHaveParamUpper(boolean haveParamUpper) {
        this.haveParamUpper = haveParamUpper;
    }
    //endregion


    public GroupParameterDTO filter(EnumTypeUser aVisibilityLevel) {
        // Builds a new filtered tree and keeps parameters whose level is at or below
        // aVisibilityLevel. Parameter objects are shared, not copied. The flags are set on the
        // copies only, so filtering leaves this tree unchanged.
        GroupParameterDTO ret = copyAndFilterChildren(aVisibilityLevel);

        List<GroupParameterDTO[]> list = new ArrayList<>();

        // A first-level group is kept only if it has at least one visible subgroup or parameter
        // directly below it. Deeper groups are tested only on their own level, so a deeper group
        // can be kept with nothing in it.
        for (GroupParameterDTO subGroup : this.getSubGroup()) {
            if (aVisibilityLevel.getId() < subGroup.getVisibilityLevel().getId() &&
                    subGroup.getVisibilityLevel().getId() < EnumTypeUser.TECH.getId()) {
                // un élément d'un niveau supérieur à l'utilisateur (hors TECH) existe
                ret.haveParamUpper = true;
            }
            if (subGroup.getVisibilityLevel().isLowerOrEqualThan(aVisibilityLevel) &&
                    (ret.isSubGroupVisibility(subGroup.getSubGroup(), aVisibilityLevel) || isChildrenVisibility(subGroup.getChildren(), aVisibilityLevel))
            ) {
                // Each entry pairs the copy that becomes the parent with the source group to copy
                // under it.
                list.add(new GroupParameterDTO[]{ret, subGroup});
            }
        }

        // Breadth-first walk over a work list. Entries are taken from the front and added at the
        // back, so groups keep their source order under each parent.
        while (list.size() > 0) {
            GroupParameterDTO[] current = list.remove(0);
            GroupParameterDTO parent = current[0];
            GroupParameterDTO aCopier = current[1];
            // First-level groups pass this test a second time. This does no harm, because the flag
            // can only be set to true.
            if (aVisibilityLevel.getId() < aCopier.getVisibilityLevel().getId() &&
                    aCopier.getVisibilityLevel().getId() < EnumTypeUser.TECH.getId()) {
                // un élément d'un niveau supérieur à l'utilisateur (hors TECH) existe
                ret.haveParamUpper = true;
            }
            if (aCopier.getVisibilityLevel().isLowerOrEqualThan(aVisibilityLevel)) {
                GroupParameterDTO copier = aCopier.copyAndFilterChildren(aVisibilityLevel);
                parent.getSubGroup().add(copier);
                // Groups under a hidden group are never queued, so a visible group below a hidden
                // one is dropped.
                for (GroupParameterDTO subGroup : aCopier.getSubGroup()) {
                    list.add(new GroupParameterDTO[]{copier, subGroup});
                }
            }
        }

        return ret;
    }

    /***
     * fait une copie et filtre les paramètre @aVisibilityLevel un niveau inférieur ou égal donc sous de la même catégorie
     * @param aVisibilityLevel le niveau de visibilité
     * @return l'obbjet restreint copier
     */
    private GroupParameterDTO copyAndFilterChildren(EnumTypeUser aVisibilityLevel) {
        // Shallow copy. The subgroup list starts empty and is filled by filter.
        GroupParameterDTO ret = new GroupParameterDTO();

        ret.setName(this.name);
        ret.setVisibilityLevel(this.visibilityLevel);
        ret.setModifiableStartGame(this.modifiableStartGame);
        ret.setIndexGroupParamDefineConfig(this.indexGroupParamDefineConfig);
        ret.setId(this.id);
        // Copies the source flag first, so a flag set earlier on the source carries over even if
        // no child sets it here.
        ret.setHaveParamUpper(this.haveParamUpper);

        ret.setChildren(new ArrayList<>());
        for (ParameterDTO param : this.children) {
            // An item counts as above the user when its level id is higher than the user's and
            // lower than TECH's. Items at TECH level never set the flag.
            if (aVisibilityLevel.getId() < param.getVisibilityLevel().getId() &&
                    param.getVisibilityLevel().getId() < EnumTypeUser.TECH.getId()) {
                // un élément d'un niveau supérieur à l'utilisateur (hors TECH) existe
                ret.haveParamUpper = true;
            }
            if (param.getVisibilityLevel().isLowerOrEqualThan(aVisibilityLevel)) {
                ret.getChildren().add(param);
            }
        }

        return ret;
    }


    public ParameterDTO getParam(int idElement, EnumTypeUser userType) {
        // Searches this group's filtered parameters first, then each subgroup, which filters again
        // from its own level. The first match wins. Returns null if the id is absent or hidden
        // from userType.
        GroupParameterDTO gpParam = this.filter(userType);

        for (ParameterDTO p : gpParam.getChildren()) {
            if (p.getId() == idElement) {
                return p;
            }
        }

        for (GroupParameterDTO groupParameterDTO : gpParam.getSubGroup()) {
            ParameterDTO pResult = groupParameterDTO.getParam(idElement, userType);

            if (pResult != null) {
                return pResult;
            }
        }

        return null;
    }

    /**
     * Returns a filtered copy of the group with this id. If a parameter has the id instead, it
     * returns the group that holds it, reduced to that one parameter. At each level the group id
     * is checked before parameter ids. Returns null if nothing matches.
     */
    public GroupParameterDTO filter(int idElement, EnumTypeUser aVisibilityLevel) {
        GroupParameterDTO gpParam = this.filter(aVisibilityLevel);

        if (gpParam.getId() == idElement) {
            return gpParam;
        }

        for (ParameterDTO p : gpParam.getChildren()) {
            if (p.getId() == idElement) {
                // Only the parameters are narrowed. The copy's subgroups stay attached.
                gpParam.getChildren().clear();
                gpParam.getChildren().add(p);
                return gpParam;
            }
        }

        for (GroupParameterDTO groupParameterDTO : gpParam.getSubGroup()) {
            GroupParameterDTO gpResult = groupParameterDTO.filter(idElement, aVisibilityLevel);

            if (gpResult != null) {
                return gpResult;
            }
        }

        return null;
    }


    /***
     * parcourt les sous groupes et regarde si au moins un groupe peut être affiché
     * @param subGroup list de sous group
     * @param aVisibilityLevel le level de visibilité
     * @return vrai si un sous groupe est visible
     */
    private boolean isSubGroupVisibility(List<GroupParameterDTO> subGroup, EnumTypeUser aVisibilityLevel) {
        // Called on the filtered copy, whose flag it sets. Stops at the first visible group, so
        // groups after it are not tested. A null or empty list gives false.
        boolean ret = false;
        if (subGroup != null && subGroup.size() > 0) {
            for (GroupParameterDTO group : subGroup) {
                if (aVisibilityLevel.getId() < group.getVisibilityLevel().getId() &&
                        group.getVisibilityLevel().getId() < EnumTypeUser.TECH.getId()) {
                    // un élément d'un niveau supérieur à l'utilisateur (hors TECH) existe
                    this.haveParamUpper = true;
                }
                if (group.getVisibilityLevel().isLowerOrEqualThan(aVisibilityLevel)) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * regarde dans la liste si on a un paramètre visible ou pas
     *
     * @param children liste des paramètres
     * @param aVisibilityLevel le level de visibilité
     */
    private boolean isChildrenVisibility(List<ParameterDTO> children, EnumTypeUser aVisibilityLevel) {
        // A null or empty list gives false.
        boolean ret = false;
        if (children != null && children.size() > 0) {
            for (ParameterDTO parameterDTO : children) {
                if (parameterDTO.getVisibilityLevel().isLowerOrEqualThan(aVisibilityLevel)) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    @Override
    public String toString() {
        // Children and subgroups are left out, so the output stays short for deep trees.
        final StringBuilder sb = new StringBuilder("GroupParameterDTO{");
        sb.append("id=").append(id);
        sb.append(", name='").append(name).append('\'');
        sb.append(", visibilityLevel=").append(visibilityLevel);
        sb.append('}');
        return sb.toString();
    }
}
