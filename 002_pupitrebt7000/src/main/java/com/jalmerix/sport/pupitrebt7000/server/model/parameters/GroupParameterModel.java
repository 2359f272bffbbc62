/*
 * Describes a named group of parameters that can nest further groups, each tagged with a
 * visibility level. filter builds a new tree that keeps only the subgroups and parameters whose
 * level passes a test. With strictEqual the level must equal the requested one; otherwise
 * isLowerOrEqualThan decides. The copy gets new group objects, but its parameter entries are the
 * same ParameterModel instances as in the source.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.parameters;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;

import java.util.ArrayList;
import java.util.List;

public class GroupParameterModel {
	
	
	/** The name. */
	private String name;
	
	/** The id. */
	private int id;
	
	/**
	 * Defaults to USER, so a group that never gets a level set passes any filter that accepts
	 * USER.
	 */
	private EnumTypeUser visibilityLevel = EnumTypeUser.USER;
	
	/** The children. */
	private List<ParameterModel> children = new ArrayList<>();
	
	/**
	 * Starts as an empty list, so filter can add copied subgroups to a fresh group without a null
	 * check.
	 */
	private List<GroupParameterModel> subGroup = new ArrayList<>();
	
	/** The modifiableStartGame. */
	private Boolean modifiableStartGame = true;
	
	/** The indexGroupDefineConfig. */
	private int indexGroupDefineConfig;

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

	public List<ParameterModel> getChildren() {
		return children;
	}

	public void setChildren(List<ParameterModel> children) {
		this.children = children;
	}

	public List<GroupParameterModel> getSubGroup() {
		return subGroup;
	}

	public void setSubGroup(List<GroupParameterModel> subGroup) {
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

	public int getIndexGroupDefineConfig() {
		return indexGroupDefineConfig;
	}

	public void setIndexGroupDefineConfig(int indexGroupDefineConfig) {
		this.indexGroupDefineConfig = indexGroupDefineConfig;
	}

	/**
	 * The receiver's own level is never tested: the root copy is always returned, even when it has
	 * no children and no subgroups left. A group or parameter whose visibility level was set to
	 * null makes the equals or isLowerOrEqualThan call throw NullPointerException.
	 */
	public GroupParameterModel filter(EnumTypeUser aVisibilityLevel, boolean strictEqual){
		//créer le groupe
		GroupParameterModel ret = copyAndFilterChildren(aVisibilityLevel, strictEqual);
		
		
		
		// Work queue of pairs: index 0 is the copied parent that will receive the copy, and index
		// 1 is the source subgroup still to be examined.
		List<GroupParameterModel[]> list = new ArrayList<GroupParameterModel[]>();
		for (GroupParameterModel subGroup : getSubGroup()) {
			if(strictEqual && subGroup.getVisibilityLevel().equals(aVisibilityLevel)) {
				list.add(new GroupParameterModel[]{ret, subGroup});
			}else if(!strictEqual && subGroup.getVisibilityLevel().isLowerOrEqualThan(aVisibilityLevel)) {
				list.add(new GroupParameterModel[]{ret, subGroup});
			}
		}
		
		// Processes the tree breadth-first. A subgroup that fails the test is dropped, and its
		// descendants are never queued, so they are dropped too. For example, with strictEqual
		// true and USER requested, a NONE subgroup and all USER groups below it vanish from the
		// result.
		while(list.size()>0) {
			GroupParameterModel[] current = list.remove(0);
			GroupParameterModel parent = current[0];
			GroupParameterModel aCopier = current[1];
			if(strictEqual && aCopier.getVisibilityLevel().equals(aVisibilityLevel)) {
				GroupParameterModel copier = aCopier.copyAndFilterChildren(aVisibilityLevel,true);
				// Attaching the copy before its children are queued ensures each queued pair
				// already points at a parent that sits in the result tree.
				parent.getSubGroup().add(copier);
				for (GroupParameterModel subGroup : aCopier.getSubGroup()) {
					list.add(new GroupParameterModel[]{copier, subGroup});
				}
			}else if(!strictEqual && aCopier.getVisibilityLevel().isLowerOrEqualThan(aVisibilityLevel)) {
				GroupParameterModel copier = aCopier.copyAndFilterChildren(aVisibilityLevel,false);
				parent.getSubGroup().add(copier);
				for (GroupParameterModel subGroup : aCopier.getSubGroup()) {
					list.add(new GroupParameterModel[]{copier, subGroup});
				}
			}
				
		}
		
		return ret;
	}
	
	/**
	 * Copies the scalar fields and gives the copy a new children list holding only the parameters
	 * that pass the same test. Subgroups are left empty for filter to fill.
	 */
	private GroupParameterModel copyAndFilterChildren(EnumTypeUser aVisibilityLevel, boolean strictEqual) {
		GroupParameterModel ret = new GroupParameterModel();
		ret.setName(name);
		ret.setVisibilityLevel(visibilityLevel);
		ret.setId(id);
		ret.setModifiableStartGame(modifiableStartGame);
		ret.setIndexGroupDefineConfig(indexGroupDefineConfig);
		ret.setChildren(new ArrayList<>());
		
		for (ParameterModel param : children) {
			if(strictEqual && param.getVisibilityLevel().equals(aVisibilityLevel)) {
				ret.getChildren().add(param);
			}else if(!strictEqual && param.getVisibilityLevel().isLowerOrEqualThan(aVisibilityLevel)) {
				ret.getChildren().add(param);
			}
			
		}
		return ret;
	}
}
