package com.jalmerix.sport.pupitrebt7000.server.modelusb;

import com.jalmerix.sport.pupitrebt7000.server.model.ObjectModel;

/**
 * Model of a general configuration import/export. FactoryModelImpl.getList reads it from
 * ConstantId.DATA_TEMPS_IMPORT_EXPORT_WHOIAM instead of the data store. It carries no property
 * beyond the id.
 */
public class ConfigGeneralUSBModel extends ObjectModel {
}
