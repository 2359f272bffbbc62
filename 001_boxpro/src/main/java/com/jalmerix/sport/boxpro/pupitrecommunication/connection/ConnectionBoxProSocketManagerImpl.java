/*
 * Connects the box to the scorepad server as a socket client and carries traffic both ways.
 * initialisationBoxproConnection runs the handshake, keeps the returned master state and copies
 * its time interval, sport and match state into TimeBoxproManager and SessionBoxPro. Events from
 * the scorepad are passed to EventInBoxproManager; outgoing objects go through sendData, which can
 * block on this object's monitor until an answer is stored in objectReadFromCommand.
 */
package com.jalmerix.sport.boxpro.pupitrecommunication.connection;

import com.jalmerix.sport.boxpro.EventInBoxproManager;
import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.boxpro.pupitrecommunication.time.TimeBoxproManager;
import com.jalmerix.sport.pupitrebt7000.share.connection.ConnectionClientSocketManagerImp;
import com.jalmerix.sport.pupitrebt7000.share.connection.ErrorConnectionException;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataClientSend;
import com.jalmerix.sport.pupitrebt7000.share.log.BodLog;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType;
import com.jalmerix.sport.pupitrebt7000.share.verification.StateOfMasterDTO;

public class ConnectionBoxProSocketManagerImpl extends ConnectionClientSocketManagerImp implements ConnectionBoxProSocketManager {
    private StateOfMasterDTO stateOfMasterDTO;
    private Object lockedObject = new Object();

    ConnectionBoxProSocketManagerImpl(BodLog logger) {
        super(logger);
    }

    @Override
    public boolean initialisationBoxproConnection(String ip) {
        // Cleared first so a failed attempt leaves getStateOfMasterDTO returning null rather than
        // the state from an earlier connection.
        stateOfMasterDTO = null;
        try {
            stateOfMasterDTO = initialisation(ip, EnumVerificationComType.EnumClientType.CLIENT_BOXPRO);
            if (stateOfMasterDTO == null) {
                return false;
            }
            TimeBoxproManager.INSTANCE.setIntervalOfTimeRefWithServer(stateOfMasterDTO.getIntervalOfTimeRefWithServer());
            SessionBoxPro.getInstance().setCurrentSport(stateOfMasterDTO.getSport());
            SessionBoxPro.getInstance().setMatchState(stateOfMasterDTO.getEnumMatchState());


            return true;
        } catch (ErrorConnectionException error) {
            // Refusals on WHO_IS and SOFT_VERSION only print a hint, other errors print their
            // stack trace; every refused attempt returns false.
            if(error.getLastQuestionOnError() == EnumVerificationComType.WHO_IS){
                System.out.println("Le serveur nous refuse sur un WHO IS, Le pupitre est peut être en train de s'allumer ?");
            }
            else if(error.getLastQuestionOnError() == EnumVerificationComType.SOFT_VERSION){
                System.out.println("Le serveur nous refuse sur un SOFT_VERSION, vérifiez si la version de la Boxpro est identique à celle du Scorepad");
            }
            else{
                error.printStackTrace();
            }
            return false;
        }
    }

    @Override
    public StateOfMasterDTO getStateOfMasterDTO(){
        return stateOfMasterDTO;
    }

    /**
     * Dispatched les events émis par le scorepad dans la boxPro
     *
     * @param event
     *            Une instance d'évènement.
     */
    @Override
    public void eventReceived(Event event) {
        EventInBoxproManager.INSTANCE.fireEvent(event);
    }

    /**
     * Envoi l'envent au server
     *
     * @param event
     *            Une instance d'évènement.
     */
    @Override
    public void sendEventToTheServer(Event event) {
        try {
            // Sent without waiting for an answer; a failure is logged only when protocol logging
            // is active and is never passed to the caller.
            sendData(event, false);
        } catch (Exception error) {
            if (Log.protocol.ACTIVATE) {
                Log.protocol.error(error);
            }
        }
    }

    @Override
    protected Object getClientVersion() {
        return SessionBoxPro.getInstance().getShortVersionClient();
    }

    @Override
    protected Object sendData(Object data, boolean attendance) throws Exception {
        Object result = null;
        try {
            if (socketCommand != null) {
                commandInProcess = attendance;
                // Cleared before the command is written, so that an answer left by an earlier
                // command is not returned and the answer to this one, which may come back before
                // the wait below, is not lost.
                objectReadFromCommand = null;
                // Written here rather than through sendDataInOutputStream, which does not throw on a
                // failed write: a command that never left must not wait for an answer.
                socketCommand.getOutputStream().reset();
                // The reset above clears ObjectOutputStream's table of written objects, so an
                // object sent before and changed since goes out in full instead of as a back
                // reference to its old state.
                socketCommand.getOutputStream().writeObject(data);
                socketCommand.getOutputStream().flush();
                if (attendance) {
                    synchronized (this) {
                        // Vérification de cohérence
                        if (data instanceof DataClientSend && objectReadFromCommand == null) {
                            if (((DataClientSend) data).getMethod().equals("checkBoxproAlive")) {
                                wait(2500);
                            } else {
                                wait();
                            }

                        }
                    }
                    result = objectReadFromCommand;
                }
            }
        } catch (Exception exception) {
            // Any failure is handed to closeProperly and the exception it returns is thrown to the
            // caller.
            throw closeProperly(exception);
        }
        commandInProcess = false;
        return result;
    }
}
