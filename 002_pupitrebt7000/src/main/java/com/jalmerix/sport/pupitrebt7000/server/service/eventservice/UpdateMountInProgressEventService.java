/*
 * Event object built from one boolean mount flag: the constructor sets the inherited sendToHimseft
 * to true and makes periodicActionsAuthorized the negation of that flag, while the getter returns
 * the stored value.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.eventservice;

/**
 * UpdateMountInProgressEventService : class "de l'event MountInProgress."
 *
 *
 */
public class UpdateMountInProgressEventService extends EventService {

	////////// Constructeur /////////////////////

	public UpdateMountInProgressEventService(boolean mountInProgress) {
		this.sendToHimseft = true;
		// A mount in progress (true) disables periodic actions, and false enables them again.
		this.periodicActionsAuthorized = !mountInProgress;
		this.mountInProgress = mountInProgress;
	}

	////////// Attributs /////////////////////

	private boolean mountInProgress;

	/////////// Access //////////

	/**
	 * Get mountInProgress
	 *
	 * @return mountInProgress
	 */
	public boolean isMountInProgress() {
		return mountInProgress;
	}

	/////////// Override ///////////////////

	@Override
	public String toString() {
		return "UpdateInProgressEventService{" +
				"mountInProgress=" + mountInProgress +
				"} " + super.toString();
	}
}
