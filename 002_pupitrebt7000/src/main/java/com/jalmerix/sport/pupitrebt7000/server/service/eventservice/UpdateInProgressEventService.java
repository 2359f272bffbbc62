/*
 * Event object built from one boolean: the constructor sets the inherited sendToHimseft flag to
 * true and derives periodicActionsAuthorized as the negation of the value passed in, while the
 * getter and toString expose the stored value.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.eventservice;

/**
 * UpdateInProgressEventService : class "de l'event UpdateInProgress."
 * 
 *
 *
 */
public class UpdateInProgressEventService extends EventService {

	////////// Constructeur /////////////////////

	public UpdateInProgressEventService(boolean updateInProgress) {
		this.sendToHimseft = true;
		// Inverse of the argument: passing true blocks periodic actions, passing false authorizes
		// them.
		this.periodicActionsAuthorized = !updateInProgress;
		this.updateInProgress = updateInProgress;
	}

	////////// Attributs /////////////////////

	private boolean updateInProgress;

	/////////// Access //////////


	/**
	 * Get updateInProgress
	 *
	 * @return updateInProgress
	 */
	public boolean isUpdateInProgress() {
		return updateInProgress;
	}

	/////////// Override ///////////////////

	@Override
	public String toString() {
		return "UpdateInProgressEventService{" +
				"updateInProgress=" + updateInProgress +
				"} " + super.toString();
	}
}
