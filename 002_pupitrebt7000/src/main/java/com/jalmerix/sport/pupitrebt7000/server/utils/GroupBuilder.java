/*
 * Builds a tree of parameter groups through chained calls and converts such trees into DTOs. The
 * list `current` works as a stack of open groups, with `root` at the bottom. `startSubGroup`
 * attaches a new group under the top of the stack and pushes it, and `endSubGroup` pops it. Each
 * `add*Field` call appends a parameter to the group on top and remembers it, so `setEditable`,
 * `setVisibility` and `setEditableGame` adjust the last one added. The static `converted*` methods
 * walk a finished tree recursively into `GroupParameterDTO` and `ParameterDTO` objects.
 */
package com.jalmerix.sport.pupitrebt7000.server.utils;

import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.ParameterBooleanModel;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.ParameterDoubleModel;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.ParameterIntegerModel;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.ParameterListModel;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.ParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.ParameterObjectListModel;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.ParameterStringModel;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.ParameterTimeModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.ParameterBooleanDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.ParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.ParameterIntegerDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.ParameterObjectListDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.ParameterStringDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.ParameterTimeDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupBuilder {

	/**
	 * Unnamed top-level group created by the constructor; it is never popped by balanced start/end
	 * calls and is what `getRoot` returns.
	 */
	private GroupParameterModel root;
	/**
	 * Stack of open groups whose last element receives new subgroups and fields. Example: after
	 * `startSubGroup(1)`, `startSubGroup(2)` and `endSubGroup()` it holds `[root, group1]`, so the
	 * next field lands in `group1`.
	 */
	private List<GroupParameterModel> current = new ArrayList<GroupParameterModel>();
	/**
	 * Last parameter added by any `add*Field` overload; it stays null until the first add, so
	 * calling a `set*` modifier before then throws `NullPointerException`.
	 */
	private ParameterModel currentParameter;

	private GroupBuilder() {
		root = new GroupParameterModel();
		current.add(root);
	}

	/**
	 * Each call returns a separate builder with its own root, so trees from two builders never
	 * share groups.
	 */
	public static GroupBuilder get() {
		return new GroupBuilder();
	}

	/**
	 * Copies the group's own attributes, then recurses through `convertedParameterModels` for its
	 * parameters and `convertedGroupParameterModels` for nested groups, so the whole subtree is
	 * converted; both child lists must be non-null or the loops throw.
	 */
	public static GroupParameterDTO convertedGroupParameterModel(GroupParameterModel groupParameterModel) {

		GroupParameterDTO ret = new GroupParameterDTO();
		ret.setId(groupParameterModel.getId());
		ret.setName(groupParameterModel.getName());
		ret.setVisibilityLevel(groupParameterModel.getVisibilityLevel());
		ret.setModifiableStartGame(groupParameterModel.isModifiableStartGame());
		ret.setIndexGroupParamDefineConfig(groupParameterModel.getIndexGroupDefineConfig());

		ret.setChildren(convertedParameterModels(groupParameterModel.getChildren()));
		ret.setSubGroup(convertedGroupParameterModels(groupParameterModel.getSubGroup()));

		return ret;
	}

	public static List<GroupParameterDTO> convertedGroupParameterModels(List<GroupParameterModel> groupParameterModels) {

		List<GroupParameterDTO> ret = new ArrayList<GroupParameterDTO>();

		for (GroupParameterModel group : groupParameterModels)
			ret.add(convertedGroupParameterModel(group));

		return ret;
	}

	/**
	 * Only time, boolean, integer, string and object-list models pass the filter, so double and
	 * list parameters are dropped from the DTO tree. The filter matches the branches of
	 * `convertedParameterModel`, which keeps its null result out of the list.
	 */
	public static List<ParameterDTO> convertedParameterModels(List<ParameterModel> parameterModels) {

		List<ParameterDTO> ret = new ArrayList<ParameterDTO>();

		for (ParameterModel param : parameterModels)
			if(param instanceof ParameterTimeModel || param instanceof ParameterBooleanModel || param instanceof ParameterIntegerModel || param instanceof ParameterStringModel || param instanceof ParameterObjectListModel)
				ret.add(convertedParameterModel(param));

		return ret;
	}


	/**
	 * Chooses the DTO type by the runtime class of the model and copies the common attributes plus
	 * the type-specific ones; it returns null for any model class without a branch.
	 */
	public static ParameterDTO convertedParameterModel(ParameterModel parameterModel){

		ParameterDTO ret = null;

		if (parameterModel instanceof ParameterTimeModel) {

			// Time parameters carry default, activated, min, max, step (`pasValue`) and the date
			// format into the DTO.
			ret = new ParameterTimeDTO(
					parameterModel.getId(), parameterModel.getName(),
					((ParameterTimeModel) parameterModel).getDefaultValue(),
					((ParameterTimeModel) parameterModel).getActivatedValue(),
					((ParameterTimeModel) parameterModel).getMinValue(),
					((ParameterTimeModel) parameterModel).getMaxValue(),
					((ParameterTimeModel) parameterModel).getPasValue(),
					((ParameterTimeModel) parameterModel).getDateFormat(),
					parameterModel.isModifiableStartGame(),
					parameterModel.getVisibilityLevel(),
					parameterModel.getEditableLevel(),
					parameterModel.getEditableGame(),
					parameterModel.getIndexParamDefineConfig());

		} else if (parameterModel instanceof ParameterBooleanModel) {

			// Boolean DTOs take only the default value beyond the common attributes.
			ret = new ParameterBooleanDTO(
					parameterModel.getId(), parameterModel.getName(),
					((ParameterBooleanModel) parameterModel).getDefaultValue(),
					parameterModel.isModifiableStartGame(),
					parameterModel.getVisibilityLevel(),
					parameterModel.getEditableLevel(),
					parameterModel.getEditableGame(),
					parameterModel.getIndexParamDefineConfig());


		} else if (parameterModel instanceof ParameterIntegerModel) {

			ret = new ParameterIntegerDTO(
					parameterModel.getId(), parameterModel.getName(),
					((ParameterIntegerModel) parameterModel).getDefaultValue(),
					((ParameterIntegerModel) parameterModel).getActivatedValue(),
					((ParameterIntegerModel) parameterModel).getMinValue(),
					((ParameterIntegerModel) parameterModel).getMaxValue(),
					((ParameterIntegerModel) parameterModel).getPasValue(),
					parameterModel.isModifiableStartGame(),
					parameterModel.getVisibilityLevel(),
					parameterModel.getEditableLevel(),
					parameterModel.getEditableGame(),
					parameterModel.getIndexParamDefineConfig());

		} else if (parameterModel instanceof ParameterStringModel) {

			ret = new ParameterStringDTO(
					parameterModel.getId(), parameterModel.getName(),
					((ParameterStringModel) parameterModel).getDefaultValue(),
					((ParameterStringModel) parameterModel).getNumberCharacterMin(),
					((ParameterStringModel) parameterModel).getNumberCharacterMax(),
					parameterModel.isModifiableStartGame(),
					parameterModel.getVisibilityLevel(),
					parameterModel.getEditableLevel(),
					parameterModel.getEditableGame(),
					parameterModel.getIndexParamDefineConfig());

		} else if (parameterModel instanceof ParameterObjectListModel) {

			// The raw `List` cast passes the model's default value to the DTO constructor without
			// a generic type check.
			ret = new ParameterObjectListDTO(
					parameterModel.getId(), parameterModel.getName(),
					(List) ((ParameterObjectListModel) parameterModel).getDefaultValue(),
					parameterModel.isModifiableStartGame(),
					parameterModel.getVisibilityLevel(),
					parameterModel.getEditableLevel(),
					parameterModel.getEditableGame(),
					parameterModel.getIndexParamDefineConfig());

		}

		// Null when no branch matched; callers that skip the type filter in
		// `convertedParameterModels` may receive it.
		return ret;

	}

	/**
	 * Defaults visibility to `USER` and, through the next overload, `modifiableStartGame` to true.
	 */
	public GroupBuilder startSubGroup(int id, String name) {
		return startSubGroup(id, name, EnumTypeUser.USER);
	}

	public GroupBuilder startSubGroup(int id, String name, EnumTypeUser visibilityLevel) {
		return startSubGroup(id, name, visibilityLevel, true);
	}

	/**
	 * Same as the four-argument form with `modifiableStartGame` true, but also records the config
	 * index on the group.
	 */
	public GroupBuilder startSubGroup(int id, String name, EnumTypeUser visibilityLevel, int indexGroupDefineConfig) {

		return startSubGroup(id, name, visibilityLevel, true, indexGroupDefineConfig);

	}

	public GroupBuilder startSubGroup(int id, String name, EnumTypeUser visibilityLevel,
			boolean modifiableStartGame) {

		GroupParameterModel group = new GroupParameterModel();
		group.setId(id);
		group.setName(setName(name, id));
		group.setVisibilityLevel(visibilityLevel);
		group.setModifiableStartGame(modifiableStartGame);

		// Attach to the current top group before pushing, so the new group becomes a child of the
		// group that was open when it was started.
		current.get(current.size() - 1).getSubGroup().add(group);
		// Push so later fields and subgroups go inside this group until the matching
		// `endSubGroup`.
		current.add(group);

		return this;

	}

	public GroupBuilder startSubGroup(int id, String name, EnumTypeUser visibilityLevel,
			boolean modifiableStartGame, int indexGroupDefineConfig) {

		GroupParameterModel group = new GroupParameterModel();
		group.setId(id);
		group.setName(setName(name, id));
		group.setVisibilityLevel(visibilityLevel);
		group.setModifiableStartGame(modifiableStartGame);
		group.setIndexGroupDefineConfig(indexGroupDefineConfig);

		current.get(current.size() - 1).getSubGroup().add(group);
		current.add(group);

		return this;

	}

	/**
	 * Pops the innermost open group. Calls must pair with `startSubGroup`; one extra call removes
	 * `root` from the stack, after which the next add or start throws `IndexOutOfBoundsException`.
	 */
	public GroupBuilder endSubGroup() {

		current.remove(current.size() - 1);

		return this;

	}

	/**
	 * Unlike the other short overloads, object lists default both visibility and editability to
	 * `NONE` rather than `USER`.
	 */
	public GroupBuilder addObjectListField(int id, String name, List<Object> defaultValue, boolean modifiableStartGame) {
		return addObjectListField(id, name, defaultValue, modifiableStartGame, EnumTypeUser.NONE, EnumTypeUser.NONE);
	}

	public GroupBuilder addObjectListField(int id, String name, List<Object> defaultValue, boolean modifiableStartGame, EnumTypeUser visibilityLevel , EnumTypeUser editableLevel) {

		ParameterObjectListModel parameter = new ParameterObjectListModel(defaultValue, modifiableStartGame);
		parameter.setId(id);
		parameter.setName(setName(name, id));
		parameter.setVisibilityLevel(visibilityLevel);
		parameter.setEditableLevel(editableLevel);
		// Fields always go into the innermost open group, or into `root` when no subgroup is open.
		current.get(current.size() - 1).getChildren().add(parameter);
		// Remember this parameter so the chained `set*` modifiers apply to it.
		currentParameter = parameter;

		return this;

	}

	public GroupBuilder addBooleanField(int id, String name, Boolean defaultValue, boolean modifiableStartGame) {
		return addBooleanField(id, name, defaultValue, modifiableStartGame, EnumTypeUser.USER, EnumTypeUser.USER);
	}

	public GroupBuilder addBooleanField(int id, String name, Boolean defaultValue, boolean modifiableStartGame,
			EnumTypeUser visibilityLevel ,EnumTypeUser editableLevel) {

		ParameterBooleanModel parameter = new ParameterBooleanModel(defaultValue, modifiableStartGame);
		parameter.setId(id);
		parameter.setName(setName(name, id));
		parameter.setVisibilityLevel(visibilityLevel);
		parameter.setEditableLevel(editableLevel);
		current.get(current.size() - 1).getChildren().add(parameter);
		currentParameter = parameter;

		return this;

	}

	public GroupBuilder addBooleanField(int id, String name, Boolean defaultValue, boolean modifiableStartGame,
			EnumTypeUser visibilityLevel ,EnumTypeUser editableLevel, int indexParamDefineConfig) {

		ParameterBooleanModel parameter = new ParameterBooleanModel(defaultValue, modifiableStartGame);
		parameter.setId(id);
		parameter.setName(setName(name, id));
		parameter.setVisibilityLevel(visibilityLevel);
		parameter.setEditableLevel(editableLevel);
		parameter.setIndexParamDefineConfig(indexParamDefineConfig);
		current.get(current.size() - 1).getChildren().add(parameter);
		currentParameter = parameter;

		return this;

	}

	/**
	 * This overload fixes visibility and editability to `USER` and still records the config index.
	 */
	public GroupBuilder addIntegerField(int id, String name, Integer defaultValue, Integer minValue, Integer maxValue,
			Integer pasValue, boolean modifiableStartGame, int indexParamDefineConfig) {

		ParameterIntegerModel parameter = new ParameterIntegerModel(defaultValue, minValue, maxValue, pasValue,
				modifiableStartGame);
		parameter.setId(id);
		parameter.setName(setName(name, id));
		parameter.setVisibilityLevel(EnumTypeUser.USER);
		parameter.setEditableLevel(EnumTypeUser.USER);
		parameter.setIndexParamDefineConfig(indexParamDefineConfig);
		current.get(current.size() - 1).getChildren().add(parameter);
		currentParameter = parameter;

		return this;

	}

	public GroupBuilder addIntegerField(int id, String name, Integer defaultValue, Integer minValue, Integer maxValue,
			Integer pasValue, boolean modifiableStartGame) {
		return addIntegerField(id, name, defaultValue, minValue, maxValue, pasValue, modifiableStartGame, EnumTypeUser.USER, EnumTypeUser.USER);
	}

	public GroupBuilder addIntegerField(int id, String name, Integer defaultValue, Integer minValue, Integer maxValue,
			Integer pasValue, boolean modifiableStartGame, EnumTypeUser visibilityLevel ,EnumTypeUser editableLevel) {

		ParameterIntegerModel parameter = new ParameterIntegerModel(defaultValue, minValue, maxValue, pasValue,
				modifiableStartGame);
		parameter.setId(id);
		parameter.setName(setName(name, id));
		parameter.setVisibilityLevel(visibilityLevel);
		parameter.setEditableLevel(editableLevel);
		current.get(current.size() - 1).getChildren().add(parameter);
		currentParameter = parameter;

		return this;

	}

	/**
	 * Delegates through the overload below with index -1, so no config index is set.
	 */
	public GroupBuilder addIntegerField(int id, String name, Integer defaultValue, Integer activatedValue,
			Integer minValue, Integer maxValue, Integer pasValue, boolean modifiableStartGame) {
		return addIntegerField(id, name, defaultValue, activatedValue, minValue, maxValue, pasValue, modifiableStartGame, EnumTypeUser.USER, EnumTypeUser.USER);
	}

	public GroupBuilder addIntegerField(int id, String name, Integer defaultValue, Integer minValue, Integer maxValue,
			Integer pasValue, boolean modifiableStartGame, EnumTypeUser visibilityLevel ,EnumTypeUser editableLevel, int indexParamDefineConfig) {

			ParameterIntegerModel parameter = new ParameterIntegerModel(defaultValue, minValue, maxValue, pasValue,
					modifiableStartGame);
			parameter.setId(id);
			parameter.setName(setName(name, id));
			parameter.setVisibilityLevel(visibilityLevel);
			parameter.setEditableLevel(editableLevel);
			parameter.setIndexParamDefineConfig(indexParamDefineConfig);
			current.get(current.size() - 1).getChildren().add(parameter);
			currentParameter = parameter;

			return this;

		}

	public GroupBuilder addIntegerField(int id, String name, Integer defaultValue, Integer activatedValue,
			Integer minValue, Integer maxValue, Integer pasValue, boolean modifiableStartGame,
			EnumTypeUser visibilityLevel ,EnumTypeUser editableLevel) {

		// The -1 sentinel tells the full overload to leave the config index unset.
		return addIntegerField(id, name, defaultValue, activatedValue, minValue, maxValue, pasValue, modifiableStartGame, visibilityLevel, editableLevel, -1);

	}

	public GroupBuilder addIntegerField(int id, String name, Integer defaultValue, Integer activatedValue,
			Integer minValue, Integer maxValue, Integer pasValue, boolean modifiableStartGame,
			EnumTypeUser visibilityLevel ,EnumTypeUser editableLevel, int indexParamDefineConfig) {

		ParameterIntegerModel parameter = new ParameterIntegerModel(defaultValue, activatedValue, minValue, maxValue,
				pasValue, modifiableStartGame);
		parameter.setId(id);
		parameter.setName(setName(name, id));
		parameter.setVisibilityLevel(visibilityLevel);
		parameter.setEditableLevel(editableLevel);

		// Only non-negative indexes are stored; for -1 the parameter keeps whatever index its
		// constructor gave it.
		if (indexParamDefineConfig > -1)
			parameter.setIndexParamDefineConfig(indexParamDefineConfig);

		current.get(current.size() - 1).getChildren().add(parameter);
		currentParameter = parameter;

		return this;

	}

	/**
	 * Double fields are built into the tree but skipped by `convertedParameterModels`, so they
	 * never reach the DTOs.
	 */
	public GroupBuilder addDoubleField(int id, String name, Double defaultValue, Double minValue, Double maxValue,
			Double pasValue, boolean modifiableStartGame) {

		return addDoubleField(id, name, defaultValue, minValue, maxValue, pasValue, modifiableStartGame, EnumTypeUser.USER, EnumTypeUser.USER);
	}

	public GroupBuilder addDoubleField(int id, String name, Double defaultValue, Double minValue, Double maxValue,
			Double pasValue, boolean modifiableStartGame, EnumTypeUser visibilityLevel ,EnumTypeUser editableLevel) {
		ParameterDoubleModel parameter = new ParameterDoubleModel(defaultValue, minValue, maxValue, pasValue,
				modifiableStartGame);
		parameter.setId(id);
		parameter.setName(setName(name, id));
		parameter.setVisibilityLevel(visibilityLevel);
		parameter.setEditableLevel(editableLevel);
		current.get(current.size() - 1).getChildren().add(parameter);
		currentParameter = parameter;

		return this;

	}

	/**
	 * Short form that defaults visibility and editability to `USER` and sets no activated value.
	 */
	public GroupBuilder addTimeField(int id, String name, Long defaultValue, Long minValue, Long maxValue, Long pasValue,
			EnumFormatTime dateFormat, boolean modifiableStartGame) {

		return addTimeField(id, name, defaultValue, minValue, maxValue, pasValue, dateFormat, modifiableStartGame, EnumTypeUser.USER, EnumTypeUser.USER);
	}

	public GroupBuilder addTimeField(int id, String name, Long defaultValue, Long minValue, Long maxValue, Long pasValue,
			EnumFormatTime dateFormat, boolean modifiableStartGame, EnumTypeUser visibilityLevel ,EnumTypeUser editableLevel) {

			ParameterTimeModel parameter = new ParameterTimeModel(defaultValue, minValue, maxValue, pasValue, dateFormat,
					modifiableStartGame);
			parameter.setId(id);
			parameter.setName(setName(name, id));
			parameter.setVisibilityLevel(visibilityLevel);
			parameter.setEditableLevel(editableLevel);
			current.get(current.size() - 1).getChildren().add(parameter);
			currentParameter = parameter;

			return this;

		}

	public GroupBuilder addTimeField(int id, String name, Long defaultValue, Long minValue, Long maxValue, Long pasValue,
			EnumFormatTime dateFormat, boolean modifiableStartGame, EnumTypeUser visibilityLevel ,EnumTypeUser editableLevel, int indexParamDefineConfig) {

		ParameterTimeModel parameter = new ParameterTimeModel(defaultValue, minValue, maxValue, pasValue, dateFormat,
				modifiableStartGame);
		parameter.setId(id);
		parameter.setName(setName(name, id));
		parameter.setVisibilityLevel(visibilityLevel);
		parameter.setEditableLevel(editableLevel);
		parameter.setIndexParamDefineConfig(indexParamDefineConfig);
		current.get(current.size() - 1).getChildren().add(parameter);
		currentParameter = parameter;

		return this;

	}

	/**
	 * This overload passes an activated value to the model constructor, which the shorter time
	 * overloads omit.
	 */
	public GroupBuilder addTimeField(int id, String name, Long defaultValue, Long activatedValue, Long minValue,
			Long maxValue, Long pasValue, EnumFormatTime dateFormat, boolean modifiableStartGame,
			EnumTypeUser visibilityLevel ,EnumTypeUser editableLevel) {

		ParameterTimeModel parameter = new ParameterTimeModel(defaultValue, activatedValue, minValue, maxValue, pasValue,
				dateFormat, modifiableStartGame);
		parameter.setId(id);
		parameter.setName(setName(name, id));
		parameter.setVisibilityLevel(visibilityLevel);
		parameter.setEditableLevel(editableLevel);
		current.get(current.size() - 1).getChildren().add(parameter);
		currentParameter = parameter;

		return this;

	}

	public GroupBuilder addTimeField(int id, String name, Long defaultValue, Long activatedValue, Long minValue,
			Long maxValue, Long pasValue, EnumFormatTime dateFormat, boolean modifiableStartGame,
			EnumTypeUser visibilityLevel, EnumTypeUser editableLevel, int indexParamDefineConfig) {

		ParameterTimeModel parameter = new ParameterTimeModel(defaultValue, activatedValue, minValue, maxValue, pasValue,
				dateFormat, modifiableStartGame);
		parameter.setId(id);
		parameter.setIndexParamDefineConfig(indexParamDefineConfig);
		parameter.setName(setName(name, id));
		parameter.setVisibilityLevel(visibilityLevel);
		parameter.setEditableLevel(editableLevel);
		current.get(current.size() - 1).getChildren().add(parameter);
		currentParameter = parameter;

		return this;

	}

	/**
	 * `values` is stored as given and maps integer keys to labels; `defaultValue` is passed to the
	 * model separately and is not checked against the keys here.
	 */
	public GroupBuilder addListField(int id, String name, Map<Integer, String> values, Integer defaultValue,
			boolean modifiableStartGame, boolean selectionMultiple) {

		return addListField(id, name, values, defaultValue, modifiableStartGame, selectionMultiple, EnumTypeUser.USER, EnumTypeUser.USER);
	}

	public GroupBuilder addListField(int id, String name, Map<Integer, String> values, Integer defaultValue,
			boolean modifiableStartGame, boolean selectionMultiple, EnumTypeUser visibilityLevel ,EnumTypeUser editableLevel) {

		// List fields, like double fields, are left out of the DTO conversion by its type filter.
		ParameterListModel parameter = new ParameterListModel(defaultValue, modifiableStartGame, selectionMultiple);
		parameter.setId(id);
		parameter.setValues(values);
		parameter.setName(setName(name, id));
		parameter.setVisibilityLevel(visibilityLevel);
		parameter.setEditableLevel(editableLevel);
		current.get(current.size() - 1).getChildren().add(parameter);
		currentParameter = parameter;

		return this;

	}

	/**
	 * Short form that defaults visibility and editability to `USER`; the character bounds go
	 * straight to the model.
	 */
	public GroupBuilder addStringField(int id, String name, String defaultValue, int numberCharacterMin,
			int numberCharacterMax, boolean modifiableStartGame) {

		return addStringField(id, name, defaultValue, numberCharacterMin, numberCharacterMax, modifiableStartGame, EnumTypeUser.USER, EnumTypeUser.USER);
	}

	public GroupBuilder addStringField(int id, String name, String defaultValue, int numberCharacterMin,
			int numberCharacterMax, boolean modifiableStartGame, EnumTypeUser visibilityLevel ,EnumTypeUser editableLevel) {

			ParameterStringModel parameter = new ParameterStringModel(defaultValue, numberCharacterMin, numberCharacterMax,
					modifiableStartGame);
			parameter.setId(id);
			parameter.setName(setName(name, id));
			parameter.setVisibilityLevel(visibilityLevel);
			parameter.setEditableLevel(editableLevel);
			current.get(current.size() - 1).getChildren().add(parameter);
			currentParameter = parameter;

			return this;

		}

	// The displayed name is looked up from the session by id; the given name is not used
	private String setName(String name, int id) {
		return ServiceFacade.INSTANCE.getSessionGlobalService().getParamName(id);
	}

	/**
	 * Overrides the editability of the most recently added parameter only.
	 */
	public GroupBuilder setEditable(EnumTypeUser editableLevel) {
		currentParameter.setEditableLevel(editableLevel);
		return this;
	}

	public GroupBuilder setVisibility(EnumTypeUser visibilityLevel) {
		currentParameter.setVisibilityLevel(visibilityLevel);
		return this;
	}

	/**
	 * The `add*Field` overloads never set editable-game, so this modifier is the only way the
	 * builder assigns it.
	 */
	public GroupBuilder setEditableGame(EnumTypeUser editableGame) {
		currentParameter.setEditableGame(editableGame);
		return this;
	}

	/**
	 * Returns the whole tree regardless of how many groups are still open on the stack.
	 */
	public GroupParameterModel getRoot() {
		return root;
	}
}
