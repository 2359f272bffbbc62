package com.jalmerix.sport.pupitrebt7000.server.connection;

import com.jalmerix.sport.pupitrebt7000.share.exchange.DataClientSend;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataServerSend;
import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType;
import com.jalmerix.sport.pupitrebt7000.share.verification.StateOfMasterDTO;

/**
 * Observer des clients pour le socketManager
 *
 */
interface ConnectionOnServerObserver {
     /**
     * Le client est autorisé !
     *
     * @param communicationServerXClientSocket client socket
     */
     void clientAuthorized(final ConnectionOnServerXClientSocket communicationServerXClientSocket);

     /**
     * Le client est Refusé
     *
     * @param communicationServerXClientSocket client socket
     */
     void clientRefused(final ConnectionOnServerXClientSocket communicationServerXClientSocket);

     /**
     * Vérification que le client est autorisé ?
     *
     * @param communicationServerXClientSocket socket client
     * @return True si ok
     */
     boolean checkIfIsModeIsPossible(ConnectionOnServerXClientSocket communicationServerXClientSocket);

     /**
     * Vérification de l'id du client dans notre BDD Session pour voir si cet id avait déjà été utilisé (pour gérer la reconnexion).
     *
     * @param communicationServerXClientSocket communicationServerXClientSocket association avec l'id
     * @param clientId id du client à vérifier
     * @return null si il n'a jamais été connu, sinon on renvoie le type du client.
     */
     EnumVerificationComType.EnumClientType checkIfClientEverExist(ConnectionOnServerXClientSocket communicationServerXClientSocket, long clientId);

     /**
     * @param clientId id
     * @return StateOfMasterDTO
     */
     StateOfMasterDTO rescureStateOfMaster(long clientId);

     /**
     * @param name name
     * @param dataClient dataClient
     * @return executeCommandOnMaster
     */
     DataServerSend executeCommandOnMaster(String name, DataClientSend dataClient);

     /**
     * @param connectionIsClose isconnectionClose
     */
     void clientDisconnect(ConnectionOnServerXClientSocket connectionIsClose);
}
