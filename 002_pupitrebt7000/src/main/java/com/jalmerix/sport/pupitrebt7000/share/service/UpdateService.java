package com.jalmerix.sport.pupitrebt7000.share.service;

import com.jalmerix.sport.pupitrebt7000.share.dto.USBFileInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.version.UpdateEvent;

/**
 * Entry points for updates. startUpdate takes an explicit version string, forceUpdate takes none,
 * and progress is published through fireUpdateEvent.
 */
public interface UpdateService {

	/**
	 * Fires (or "Publish") the given event so it can be processed by the common event manager
	 *
	 * @param updateEvent
	 *            The update event that will be fired
	 */
	void fireUpdateEvent(UpdateEvent updateEvent);

	/**
	 * Starts the upgrade process for the given version
	 *
	 * @param version
	 * 				the version to install.
	 */
	void startUpdate(String version);

	/**
	 * Forces the upgrade.
	 */
	void forceUpdate();

	String getUpdateFileVersion(USBFileInfoDTO fileInfeSelected);
}
