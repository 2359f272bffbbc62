/*
 * Client socket link from a secondary server to the master server. activeMasterConnection closes
 * any old link and runs the handshake, turning its outcome into a secondary or master-alone state;
 * executeCommandOnMaster then relays commands through sendData, which waits for the reply, while
 * events pushed by the master go to ConnectionOnServerManager. The master's time reference from
 * the handshake is kept in flagOfConnection and shown in the thread name.
 */
package com.jalmerix.sport.pupitrebt7000.server.secondary;

import com.jalmerix.sport.pupitrebt7000.server.connection.ConnectionOnServerManager;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.share.connection.ConnectionClientSocketManagerImp;
import com.jalmerix.sport.pupitrebt7000.share.connection.ErrorConnectionException;
import com.jalmerix.sport.pupitrebt7000.share.dto.ChangePupitreStateDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataClientSend;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataServerSend;
import com.jalmerix.sport.pupitrebt7000.share.log.BodLog;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;
import com.jalmerix.sport.pupitrebt7000.share.utils.Config;
import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType;
import com.jalmerix.sport.pupitrebt7000.share.verification.StateOfMasterDTO;
import com.jalmerix.sport.pupitrebt7000.share.verification.VerificationCom;

import java.util.HashMap;
import java.util.Map;

class ConnectionSecondaryOnServer extends ConnectionClientSocketManagerImp {

	
	ConnectionSecondaryOnServer(BodLog log) {
		super(log);
	}
	
	@Override
	protected void updateThreadName() {
		this.setThreadName("Server Wait Event from master{" + flagOfConnection + "}");
	}
	
	@Override
	public void eventReceived(Event event) {
		ConnectionOnServerManager.INSTANCE.sendEventFromMaster(event);
	}

	@Override
	protected Object getClientVersion() {
		return "4.1A07";
	}
	
	@Override
	@Deprecated
	protected Object getSportVersion() {
		// Maps each sport that has a registered SportService to its version; sports without a
		// service are left out.
		Map<EnumSport,String> map = new HashMap<>();
		for (EnumSport sport : EnumSport.values()) {
			SportService sportService = ServiceFacade.INSTANCE.getSessionGlobalService().getSportServiceByEnumSport(sport);
			if(sportService!= null){
				map.put(sport, sportService.getVersion());
			}
		}
		return map;
	}
	
	@Override
	public StateOfMasterDTO initialisation() {
		// Both public initialisation variants are blocked; the handshake runs only through
		// super.initialisation inside activeMasterConnection.
		throw new UnsupportedOperationException();
	}
	
	@Override
	public StateOfMasterDTO initialisation(String ipAdress, EnumVerificationComType.EnumClientType enumClientType) {
		throw new UnsupportedOperationException();
	}
	
	ChangePupitreStateDTO activeMasterConnection() {
		StateOfMasterDTO stateOfMasterResponse = null;

		EnumVerificationComType lastQuestionInError = null;
		if (Log.server.ACTIVATE) {
			Log.server.warn("Activation de la connexion avec un pupitre principal ");
		}
		// Any earlier link is closed first so that the new handshake does not run on top of an
		// existing connection.
		this.closeConnection();
		String ipAdressMasterForSecondary = Config.INSTANCE.getValueString("server_master_for_secondary_ipadress","10.10.10.1");
		try {
			stateOfMasterResponse = super.initialisation(ipAdressMasterForSecondary,EnumVerificationComType.EnumClientType.SERVER_IN_SECONDARY_MODE);
		} catch (ErrorConnectionException e) {
			if (Log.server.ACTIVATE) {
				Log.server.error(e);
			}
			// The failing handshake step is kept so the caller can report it; other exception
			// types propagate.
			lastQuestionInError = e.getLastQuestionOnError();
		}
		ChangePupitreStateDTO result;
		// A state from the master means success and SECONDARY mode; otherwise MASTER_ALONE with no
		// master state.
		if(stateOfMasterResponse != null){
			result = new ChangePupitreStateDTO(true,null ,EnumPupitreState.SECONDARY,ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre(),stateOfMasterResponse);
			
		}else{
			result = new ChangePupitreStateDTO(false,lastQuestionInError ,EnumPupitreState.MASTER_ALONE,ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre(),null);
		}
		return result;
	}

	@Override
	protected StateOfMasterDTO verificationOk(Object response) {
		// Any response that is not a StateOfMasterDTO gives null and leaves flagOfConnection
		// unchanged.
		StateOfMasterDTO stateOfMaster = null;
		if(response instanceof StateOfMasterDTO){
			stateOfMaster = (StateOfMasterDTO) response;
			flagOfConnection = stateOfMaster.getTimeReferenceOnMaster();
		}
		return stateOfMaster;
	}
	
	DataServerSend executeCommandOnMaster(String clientName, DataClientSend dataClient) {
		DataServerSend dataServer = null;
		try {
			// The mode is read before the exchange and compared after it, so a mode switch during
			// the round trip is logged as an error.
			EnumPupitreState pupitreState = ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre();
			dataServer = (DataServerSend) sendData(dataClient);
			if(!ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre().equals(pupitreState)){
				throw new Exception("Pas le même mode ! commande ignorée !");
			}
		} catch (Exception e) {
			if (Log.server.ACTIVATE) {
				Log.server.error("Erreur lors de l'execution de la commande [déportée] pour le secondaire : " + clientName + "\n" + dataClient, e);
			}
		}
		return dataServer;
	}

	@Override
	public Object sendData(Object dataToSend) throws Exception {
		Object objectToRead = null;
		
		try {
			// With no command socket nothing is sent and null is returned.
			if (socketCommand != null) {
				commandInProcess = true;
				// The field is cleared and the request written while holding the lock that the
				// wait needs; the wait ends on a notify or after 3000 ms, and whatever
				// objectReadFromCommand holds then, possibly null, is returned.
				synchronized (this) {
					objectReadFromCommand = null;
					sendDataInOutputStream(dataToSend);
					wait(3000);
				}
				objectToRead = objectReadFromCommand;
			}
		} catch (Exception e) {
			throw closeProperly(e);
		}
		commandInProcess = false;
		return objectToRead;
	}

	void closeConnectionWithMaster() {
		try {
			// The disconnect notice is best effort: a failure is logged and the connection is
			// closed anyway.
			sendData(new VerificationCom(EnumVerificationComType.DECONNEXION),false);
		} catch (Exception e) {
			if (Log.server.ACTIVATE) {
				Log.server.error("Erreur lors de l'execution de la commande [déportée] de DECONNEXION pour le secondaire", e);
			}
		}
		closeConnection();
	}

	public void delete() {
		this.closeConnection();
	}

}
