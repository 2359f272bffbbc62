/*
 * Singleton contract, backed by SecondaryConnectServiceImpl, for pupitre-state change requests,
 * secondary connect and disconnect, firing the mode event, relaying commands to the master and
 * reporting secondary interface state changes.
 */
package com.jalmerix.sport.pupitrebt7000.server.secondary;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataClientSend;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataServerSend;

public interface SecondaryConnectService {

	SecondaryConnectService INSTANCE = new SecondaryConnectServiceImpl();

	void addNewRequestToChange(EnumPupitreState changeToSecondary);

	void secondaryDisconnect();

	void secondaryConnect();

	void firePupitreModeEvent();
	
	DataServerSend executeCommandOnMaster(String clientName, DataClientSend dataClient);

	void interfaceSecondaryStateChange(boolean value);

}
