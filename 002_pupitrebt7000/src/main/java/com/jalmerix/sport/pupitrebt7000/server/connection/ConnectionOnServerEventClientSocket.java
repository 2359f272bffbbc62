package com.jalmerix.sport.pupitrebt7000.server.connection;

import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.io.IOException;
import java.net.Socket;

class ConnectionOnServerEventClientSocket extends ConnectionOnServerXClientSocket {
     /**************************************************************************************************
     *
     * Les méthodes
     *
     **************************************************************************************************/

     ConnectionOnServerEventClientSocket(Socket socketClient, ConnectionOnServerObserver listener){
          super(socketClient, ConnectionOnServerSocketManager.EnumConnectionType.EVENT, listener);
     }

     @Override
     protected void connectionValid() {
          //Objet remonté par mon client => donc je n'ai rien à lui répondre directement
     }

     /**************************************************************************************************
     * SEND
     **************************************************************************************************/

     /**
     * Esemble des méthodes pour envoyé un Object (généralement un event)
     *
     * @param dataToSend Object a envoyé
     * @throws IOException Internal error
     */
     private void sendEventForMe(final Object dataToSend) throws IOException {
          if (Log.server.ACTIVATE) {
               Log.server.debug("EVENT " + dataToSend + " \nSEND TO ME : \n" + this);
          }
          sendEvent(dataToSend);
     }

     /**
     * Esemble des méthodes pour envoyé un Object (généralement un event)
     *
     * @param dataToSend Object a envoyé
     * @throws IOException Internal error
     */
     synchronized void sendEvent(final Object dataToSend) throws IOException {
          if (socket.isConnected()) {
               if(isValidClient()){
                    outputStream.reset();
                    outputStream.writeObject(dataToSend);
                    outputStream.flush();
               }else{
                    if (Log.server.ACTIVATE) {
                         Log.server.warn("Client non validé encore ! pas d'event pour lui !\nEvent : " + dataToSend);
                    }
               }

          }else{

               clientDisconnect();
          }
     }

     @Override
     public String toString() {
          final StringBuilder sb = new StringBuilder("CommunicationServerEventClientSocket{");
          sb.append("name='").append(name).append('\n');
          sb.append(" isLocalhost=").append(isLocalhost());
          sb.append('}');
          return sb.toString();
     }
}
