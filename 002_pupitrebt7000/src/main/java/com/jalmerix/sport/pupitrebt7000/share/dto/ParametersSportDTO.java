package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.ParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;

/**
 * Define a group of parameters of a sport with his content (values)
 * This DTO is use to send parameters of sport to other application
 */
public class ParametersSportDTO extends DTO implements Cloneable{

    /** Group of parameters */
    private GroupParameterDTO groupParameterDTO;

    /** Config of sport */
    private ConfigDTO configDTO;

    /** Values of parameters (HashMap(idParam, <Object>value)) */
    private Map<Integer, Object> values;
    
    private EnumSport enumSport;

    /**
     * Constructor of ParametersSportDTO
     * @param aGroupParameterDTO Group of parameters
     * @param configDTO config of sport
     * @param aValues Values of parameters (HashMap(idParam, <Object>value))
     */
    public ParametersSportDTO(GroupParameterDTO aGroupParameterDTO, ConfigDTO configDTO, Map<Integer, Object> aValues, EnumSport enumSport){
        this.groupParameterDTO = aGroupParameterDTO;
        // The map is kept by reference, not copied. getValues returns the same map, so writes
        // through it change this DTO.
        this.values = aValues;
        this.configDTO = configDTO;
        this.enumSport = enumSport;
    }

    /**
     *
     * @return Get group of parameters
     */
    public GroupParameterDTO getGroupParameterDTO() {
        return groupParameterDTO;
    }

    /**
     *
     * @return Get values of parameters.
     */
    public Map<Integer, Object> getValues() {
        return values;
    }

    /**
     * Get config of sport current.
     * Contains image and general configuration of sport
     * @return ConfigDTO
     */
    public ConfigDTO getConfigDTO() {
        return configDTO;
    }

    public EnumSport getEnumSport() {
        return enumSport;
    }

    /**
     * Là liste contient-elle des paramètres de partie supérieure ?
     * @return True is there parameter with paramAbove else false
     */
    public boolean isHaveParamUpper(){
        // This and every lookup below dereference groupParameterDTO, so it must not be null.
        return groupParameterDTO.isHaveParamUpper();
    }

    /**
     * Retour de la valeur associé au paramètre
     * @param idParam id du paramètre dont la valeur est recherché
     * @param defaultValueIfNotExist Si le valeur recherché n'existe pas, cette valeur est retournée comme valeur retour
     * @return
     */
    public Object getValueForParam(int idParam, Object defaultValueIfNotExist){
        // A key mapped to null counts as missing. The lookup falls back first to the parameter's
        // own default, even if that default is null, and only then to defaultValueIfNotExist.
        // Example: with values {5=null} and parameter 5 defaulting to 10, the result is 10. For an
        // id that no parameter has, the result is defaultValueIfNotExist.
        if (values.get(idParam) != null){
            return values.get(idParam);
        }
        
        ParameterDTO param = getParameter(idParam);
        
        if (param != null){
            return param.getDefaultValue();
        }
        
        return defaultValueIfNotExist;
    }

    /**
     * Retourne le paramètre selon l'id du param recherché
     * @param idParam id du paramètre recherché
     * @return Le paramètre si existant, sinon null
     */
    public ParameterDTO getParameter(int idParam){
        return findParamInGroup(groupParameterDTO, idParam);
    }
    
    /**
     * Recherche un paramètre dans un groupe de paramètre
     * @param groupParameterDTO groupe dans lequel on recherche
     * @param idParam Param recherché
     * @return Parameter
     */
    private ParameterDTO findParamInGroup(GroupParameterDTO groupParameterDTO, int idParam){
        // The search is depth first. A group's direct children are checked before any of its
        // subgroups, and the first id match wins if ids repeat.
        for (ParameterDTO p : groupParameterDTO.getChildren()){
            if (p.getId() == idParam){
                return p;
            }
        }
        return finParamInSubGroup(groupParameterDTO.getSubGroup(), idParam);
    }

    /**
     * Subgroups are tried in list order. Each one is searched completely before the next. The
     * result is null when no group holds the id.
     */
    private ParameterDTO finParamInSubGroup(List<GroupParameterDTO> list, int idParam){
        for (GroupParameterDTO p : list){
            ParameterDTO param;
            if ((param = findParamInGroup(p, idParam)) != null){
                return param;
            }
        }
        return null;
    }

    /**
     * Retourne un GroupParamDTO en fonction de son ID
     * @param index
     * @return
     */
    public GroupParameterDTO getGroupParameterDTOById(int index){
        return findGroupParamInGroupById(groupParameterDTO, index);
    }

    /**
     * Recherche un group dans un groupe de group
     * @param groupParameterDTO groupe dans lequel on recherche
     * @param index index du groupe recherché
     * @return GroupParameterDTO
     */
    private GroupParameterDTO findGroupParamInGroupById(GroupParameterDTO groupParameterDTO, int index){
        // Search order is the group itself, then its direct subgroups, then a recursive pass into
        // each subgroup. With duplicate ids, a shallower group wins over a deeper one. The result
        // is null when nothing matches.
        if (groupParameterDTO.getId() == index){
            return groupParameterDTO;
        }
        
        for (GroupParameterDTO p : groupParameterDTO.getSubGroup()){
            if (p.getId() == index){
                return p;
            }
        }
        return findGroupParamInSubGroupById(groupParameterDTO.getSubGroup(), index);
    }

    /**
     * Each entry is compared first and then searched recursively. The recursive call compares the
     * entry again, which does not change the result.
     */
    private GroupParameterDTO findGroupParamInSubGroupById(List<GroupParameterDTO> list, int index){
        GroupParameterDTO group;
        for (GroupParameterDTO p : list){
            if (p.getId() == index){
                return p;
            }else{
                if ((group = findGroupParamInGroupById(p, index)) != null){
                    return group;
                }
            }
        }
        return null;
    }

    /**
     * Retourne un GroupParamDTO en fonction de son index
     * @param index
     * @return
     */
    public GroupParameterDTO getGroupParameterDTO(int index){
        // This overload matches on the define-config index, not on the id. For id lookup, use
        // getGroupParameterDTOById.
        return findGroupParamInGroupByIndex(groupParameterDTO, index);
    }
    
    /**
     * Retourne un paramètre en fonction de son index dans le define config
     * @param index
     * @return ParameterDTO
     */
    public ParameterDTO getParameterByIndex(int index){
        return findParamInGroupByIndex(groupParameterDTO, index);
    }

    /**
     * Recherche un groupe dans un groupe en fonction d'un index
     * @param groupParameterDTO groupe dans lequel on recherche
     * @param index index du groupe recherché
     * @return GroupParameterDTO
     */
    private GroupParameterDTO findGroupParamInGroupByIndex(GroupParameterDTO groupParameterDTO, int index){
        // Same search order as the id lookup, but it compares getIndexGroupParamDefineConfig.
        if (groupParameterDTO.getIndexGroupParamDefineConfig() == index){
            return groupParameterDTO;
        }
        
        for (GroupParameterDTO p : groupParameterDTO.getSubGroup()){
            if (p.getIndexGroupParamDefineConfig() == index){
                return p;
            }
        }
        return findGroupParamInSubGroupByIndex(groupParameterDTO.getSubGroup(), index);
    }

    /**
     * Recherche un groupe dans un sous groupe en fonction d'un index
     * @param list sous group dans lequel on recherche
     * @param index index du groupe recherché
     * @return GroupParameterDTO
     */
    private GroupParameterDTO findGroupParamInSubGroupByIndex(List<GroupParameterDTO> list, int index){
        GroupParameterDTO group;
        for (GroupParameterDTO p : list){
            if (p.getIndexGroupParamDefineConfig() == index){
                return p;
            }else{
                if ((group = findGroupParamInGroupByIndex(p, index)) != null){
                    return group;
                }
            }
        }
        return null;
    }

    /**
     * Recherche un paramètre dans un groupe de paramètre en fonction de son index
     * @param groupParameterDTO Groupe de paramètre dans lequel on recherche
     * @param index Index du paramètre recherché
     * @return ParameterDTO
     */
    private ParameterDTO findParamInGroupByIndex(GroupParameterDTO groupParameterDTO, int index){
        // Parameters are matched on their define-config index. Direct children are checked before
        // subgroups, and the result is null if none matches.
        for (ParameterDTO p : groupParameterDTO.getChildren()){
            if (p.getIndexParamDefineConfig() == index){
                return p;
            }
        }
        return finParamInSubGroupByIndex(groupParameterDTO.getSubGroup(), index);
    }

    /**
     * Recherche un paramètre dans un sous groupe de groupe en fonction de son index
     * @param list Sous groupe de groupe dans lequel on recherche
     * @param index Index du paramètre recherché
     * @return ParameterDTO
     */
    private ParameterDTO finParamInSubGroupByIndex(List<GroupParameterDTO> list, int index){
        for (GroupParameterDTO p : list){
            ParameterDTO param;
            if ((param = findParamInGroupByIndex(p, index)) != null){
                return param;
            }
        }
        return null;
    }
    
    /**
     * Permet de savoir si c'est un groupParam ou non.
     * Par exemple si vous passer en paramètre le 34, cela vous dit si oui ou non l'identifiant du groupParam est 34.
     * @param idGroup id du groupParam à checker
     * @return true if is group
     */
    public boolean isGroup(int idGroup){
        return isGroupInGroup(groupParameterDTO, idGroup);
    }
    
    /**
     * Returns true if this group or any nested group has the id. The loop stops at the first
     * subgroup branch that contains it.
     */
    private boolean isGroupInGroup(GroupParameterDTO groupParameterDTO, int idGroup){
        boolean ret = false;
        
        if (groupParameterDTO.getId() == idGroup){
            ret = true;
        }else{
            for (GroupParameterDTO g : groupParameterDTO.getSubGroup()){
                ret = isGroupInGroup(g, idGroup);
                if (ret){
                    break;
                }
            }
        }

        return ret;
    }
  
    @Override
    public String toString() {
        return "ParametersSportDTO{" +
                "configDTO=" + configDTO +
                ",\n groupParameterDTO=" + groupParameterDTO +
                ",\n values=" + values +
                '}';
    }

    @Override
    public Object clone(){
        // The copy is made by serializing and deserializing, so nested groups, the config and the
        // map contents become new objects. On any failure, such as an object in the graph that
        // cannot be serialized, the error is logged and null is returned. Callers must handle
        // null.
        ParametersSportDTO newParametersSportDTO = null;

        try{
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(this);
            oos.close();
            bos.close();
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);

            newParametersSportDTO = (ParametersSportDTO) ois.readObject();
        }catch (Exception e){
            // The error is logged only when Log.share.ACTIVATE is set. Otherwise the failure is
            // silent apart from the null result.
            if (Log.share.ACTIVATE) Log.share.error("Problème de la copie parfaite ", e);
        }

        return newParametersSportDTO;
    }
}
