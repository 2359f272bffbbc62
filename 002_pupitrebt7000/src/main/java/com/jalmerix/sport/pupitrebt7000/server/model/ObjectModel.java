/*
 * Abstract base of the server's persisted and exchanged models, carrying only an integer id that
 * starts at ID_NEW. The Jackson annotations make polymorphic JSON possible. Each subclass is
 * written with a "type" property holding its registered name, and on reading, that name picks the
 * concrete class. Every registered class must extend ObjectModel. Deserialization into ObjectModel
 * fails for a "type" value that is not in the list.
 */
package com.jalmerix.sport.pupitrebt7000.server.model;

import com.jalmerix.sport.pupitrebt7000.server.model.controllerAccess.ControllerAccessProfileModel;
import com.jalmerix.sport.pupitrebt7000.server.model.displaylayout.DisplayLayoutInfoModel;
import com.jalmerix.sport.pupitrebt7000.server.model.game.SessionGameModel;
import com.jalmerix.sport.pupitrebt7000.server.model.game.SessionModel;
import com.jalmerix.sport.pupitrebt7000.server.model.network.NetworkConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.model.network.NetworkModel;
import com.jalmerix.sport.pupitrebt7000.server.model.pupitre.ClientWhiteListModel;
import com.jalmerix.sport.pupitrebt7000.server.model.pupitre.ConfigCommunicationModel;
import com.jalmerix.sport.pupitrebt7000.server.model.pupitre.ConfigProtocolModel;
import com.jalmerix.sport.pupitrebt7000.server.model.pupitre.GeneralStatModel;
import com.jalmerix.sport.pupitrebt7000.server.model.pupitre.LicenceModel;
import com.jalmerix.sport.pupitrebt7000.server.model.pupitre.PasswordModel;
import com.jalmerix.sport.pupitrebt7000.server.model.pupitre.ScrollMessageModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.SportModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.modelusb.ConfigGeneralUSBModel;
import com.jalmerix.sport.pupitrebt7000.server.modelusb.TeamUSB;
import com.jalmerix.sport.pupitrebt7000.server.persistance.impl.InfoPersistanceModel;
import com.jalmerix.sport.pupitrebt7000.share.observer.ElementManager;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

/**
 * The "type" property is added next to the model's own fields. Its value is the name given in the
 * subtype list below, not the Java class name.
 */
@JsonTypeInfo(
		use = JsonTypeInfo.Id.NAME,
		include = JsonTypeInfo.As.PROPERTY,
		property = "type")
@JsonSubTypes({
				// Renaming an entry changes the JSON that is written and breaks reading of JSON
				// already stored under the old name. MediaInfoModel, for instance, is registered
				// as FileInfoModel. DisplayLayoutInfoModel appears twice with the same name.
				@JsonSubTypes.Type(value = SportModel.class, name = "SportModel"),
				@JsonSubTypes.Type(value = TeamModel.class, name = "TeamModel"),
				@JsonSubTypes.Type(value = InfoPersistanceModel.class, name = "InfoPersistanceModel"),
				@JsonSubTypes.Type(value = SessionModel.class, name = "SessionModel"),
				@JsonSubTypes.Type(value = ConfigModel.class, name = "ConfigModel"),
				@JsonSubTypes.Type(value = ScrollMessageModel.class, name = "ScrollMessageModel"),
				@JsonSubTypes.Type(value = ConfigCommunicationModel.class, name = "ConfigCommunicationModel"),
				@JsonSubTypes.Type(value = DisplayLayoutInfoModel.class, name = "DisplayLayoutInfoModel"),
				@JsonSubTypes.Type(value = ConfigProtocolModel.class, name = "ConfigProtocolModel"),
				@JsonSubTypes.Type(value = TeamUSB.class, name = "TeamUSB"),
				@JsonSubTypes.Type(value = GeneralStatModel.class, name = "GeneralStatModel"),
				@JsonSubTypes.Type(value = ConfigGeneralUSBModel.class, name = "ConfigGeneralUSBModel"),
				@JsonSubTypes.Type(value = SessionGameModel.class, name = "SessionGameModel"),
				@JsonSubTypes.Type(value = ClientWhiteListModel.class, name = "ClientWhiteListModel"),
				@JsonSubTypes.Type(value = ControllerAccessProfileModel.class, name = "ControllerAccessProfileModel"),
				@JsonSubTypes.Type(value = PasswordModel.class, name = "PasswordModel"),
				@JsonSubTypes.Type(value = MediaInfoModel.class, name = "FileInfoModel"),
				@JsonSubTypes.Type(value = DisplayLayoutInfoModel.class, name = "DisplayLayoutInfoModel"),
				@JsonSubTypes.Type(value = NetworkConfigModel.class, name = "NetworkConfigModel"),
				@JsonSubTypes.Type(value = NetworkModel.class, name = "NetworkModel"),
				@JsonSubTypes.Type(value = LicenceModel.class, name = "LicenceModel")
		})
public abstract class ObjectModel extends ElementManager implements Serializable{

	// Marks a model whose id has not yet been set. Integer.MIN_VALUE stays apart from ordinary ids
	// such as 0 or positive counters.
	public static final int ID_NEW = Integer.MIN_VALUE;

	// Every new instance starts as ID_NEW until setId is called.
	private int id = ID_NEW;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
