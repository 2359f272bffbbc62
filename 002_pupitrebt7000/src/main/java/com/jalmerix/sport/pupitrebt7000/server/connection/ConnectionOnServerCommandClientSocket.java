/*
 * Serves the command channel of one connected client. A dedicated reader thread pulls serialized
 * objects from the socket and dispatches them by type. Commands from the client each run on their
 * own thread, either locally or forwarded to the master, and the reply is written back. Commands
 * the server sends to the client go through sendObjectToACLient, which parks the caller until the
 * reader thread matches the client's reply by id in mapCommandInProcess. Every write on
 * outputStream is done while holding its monitor, so concurrent replies are not interleaved.
 */
package com.jalmerix.sport.pupitrebt7000.server.connection;

import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumBoxProState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataClientSend;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataServerSend;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType;
import com.jalmerix.sport.pupitrebt7000.share.verification.VerificationCom;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ConnectionOnServerCommandClientSocket extends ConnectionOnServerXClientSocket {
     /*************************************************************************************************
     *
     * Les constantes
     *
     **************************************************************************************************/

     /** 500 ms pour envoyer un retour au client */
     private static final long DATA_TO_CLIENT_TIMEOUT_MS = 500;

     /**************************************************************************************************
     *
     * Les attributs
     *
     **************************************************************************************************/

     /** Liste des commandes en cours d'envoi / de traitement */
     private Map<Integer, Object> mapCommandInProcess = new ConcurrentHashMap<>();

     /**************************************************************************************************
     *
     * Les méthodes
     *
     **************************************************************************************************/

     ConnectionOnServerCommandClientSocket(Socket socketClient, ConnectionOnServerObserver listener){
          // The type COMMAND is passed to the parent, which tells this channel apart from the
          // event channel.
          super(socketClient, ConnectionOnServerSocketManager.EnumConnectionType.COMMAND, listener);
     }


     @Override
     protected void connectionValid() {
          // Socket.isConnected stays true once the socket has connected, so this loop is left
          // through one of the exceptions caught below.
          new Thread(name) {
               @Override
               public void run() {
                    Object objRead;
                    try {
                         while (socket.isConnected()) {
                              if (inputStream == null) {
                                   // Created once and then reused, because an ObjectInputStream
                                   // reads the stream header when it is built. The class filter
                                   // must be set before the first readObject, since Java refuses
                                   // to change it once reading has started.
                                   inputStream = new ObjectInputStream(new BufferedInputStream(socket.getInputStream()));
                                   inputStream.setObjectInputFilter(CLIENT_CLASSES_FILTER);
                              }

                              objRead = inputStream.readObject();
                              if (objRead instanceof DataServerSend) {                                   // Dans le cas ou mon ClientDaemon initie une com et que je me positonne en attendant la réponse
                                   // pending is the request that sendObjectToACLient stored under
                                   // this id. A reply whose id has no entry is dropped.
                                   Object pending = mapCommandInProcess.get(((DataServerSend)objRead).getId());
                                   if (pending != null) {
                                        synchronized (pending) {
                                             // The replace only succeeds while the entry still
                                             // holds the request. It is done under the request's
                                             // monitor, so the waiting thread, which checks the
                                             // map under the same monitor, cannot miss the change
                                             // before notifyAll wakes it.
                                             mapCommandInProcess.replace(((DataServerSend)objRead).getId(), pending, objRead);
                                             pending.notifyAll();
                                        }
                                   }
                              }else if (objRead instanceof DataClientSend) {
                                   DataClientSend dataClient = (DataClientSend) objRead;
                                   // Runs on a separate thread, so this loop keeps reading,
                                   // including the replies that sendObjectToACLient waits for.
                                   executeCommand(dataClient);

                              }else if (objRead instanceof VerificationCom) {
                                   VerificationCom verificationCom = (VerificationCom) objRead;
                                   // Only DECONNEXION is acted on. Other verification types are
                                   // read and ignored here.
                                   if (verificationCom.getEnumVerificationComType().equals(EnumVerificationComType.DECONNEXION)) {
                                        clientDisconnect();
                                   }

                              }else {
                                   if (Log.server.ACTIVATE) {
                                        Log.server.error("Client [" + name + "] : Commande inconue !! =>\n" + objRead);
                                   }

                              }
                         }
                    }catch (EOFException e) {
                         // EOFException has to be caught before IOException, its superclass. It
                         // signals that the client closed its stream.
                         if(Log.server.ACTIVATE){
                              Log.server.error("" + name + " Erreur sur la socket : (mais on ne gère pas !) " + name, e);
                         }
                         clientDisconnect();
                         if (clientType.equals(EnumVerificationComType.EnumClientType.CLIENT_BOXPRO)) {
                              // A BoxPro client losing its command channel is reported as
                              // DISCONNECTED. The IOException and ClassNotFoundException handlers
                              // report the same for BoxPro clients.
                              boxproConnectionChange(EnumBoxProState.DISCONNECTED, null);
                         }
                    }catch (IOException e) {
                         if (clientType.equals(EnumVerificationComType.EnumClientType.CLIENT_BOXPRO)) {
                              boxproConnectionChange(EnumBoxProState.DISCONNECTED, null);
                         }
                         if (Log.server.ACTIVATE) {
                              Log.server.error("" + name + " Erreur sur la socket : " + name, e);
                         }
                         clientDisconnect();

                    }catch (ClassNotFoundException e) {
                         if (Log.server.ACTIVATE) {
                              Log.server.error("" + name + "Lecture de l'objet en entré de la socket impossible : " + name, e);
                         }
                         clientDisconnect();
                         if (clientType.equals(EnumVerificationComType.EnumClientType.CLIENT_BOXPRO)) {
                              boxproConnectionChange(EnumBoxProState.DISCONNECTED, null);
                         }
                    }
               }

          }.start();
     }

     /**
     *
     * @param dataClient eclient demandant une exécution de commande
     */
     private void executeCommand(final DataClientSend dataClient) {
          // A null command is ignored, and no reply is sent.
          if (dataClient != null) {
               new Thread(new Runnable() {
                    public void run() {
                         try {
                              String oldThreadName = Thread.currentThread().getName();
                              // The thread takes the name "name-Service:method" so that log lines
                              // show which command they belong to.
                              Thread.currentThread().setName(name + "-" + dataClient.getService().getSimpleName() + ":" + dataClient.getMethod());                         //chagement du thread name pour le log

                              boolean executeOnThis = true;
                              // Commands run locally unless three things hold: the client is on
                              // localhost, this pupitre is neither MASTER_ALONE nor
                              // MASTER_WITH_SECONDARY, and the service is a sport or global
                              // service. In that case they are forwarded to the master. A remote
                              // client is always served locally.
                              if (isLocalhost()) {
                                   if (ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre().equals(EnumPupitreState.MASTER_ALONE) || ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre().equals(EnumPupitreState.MASTER_WITH_SECONDARY)) {
                                        executeOnThis = true;
                                   } else {
                                        // This line requires ServerProvider.INSTANCE to be a
                                        // DefaultServerProvider, because the cast fails otherwise.
                                        if (((DefaultServerProvider) ServerProvider.INSTANCE).isSportServiceOrGlobalService(dataClient.getService())) {
                                      //Dans le cas ou je suis SECONDARY et que c'est le local host, ce n'est pas facile
                                             executeOnThis = false;
                                        }
                                   }
                              }

                              DataServerSend dataServer;
                              if (executeOnThis) {
                                   if (Log.server.ACTIVATE) {
                                        Log.server.debug("Cmd [" + dataClient.getId() + "]  de " + name + " à : " + dataClient.getService().getSimpleName() + " : " + dataClient.getMethod() + argsToString(dataClient.getArguments()));
                                   }
                                   dataServer = ServerProvider.INSTANCE.executeClientCommand(dataClient);
                              } else {
                                   if (Log.server.ACTIVATE) {
                                        Log.server.debug("Cmd TO MASTER [" + dataClient.getId() + "]  de " + name + " à : " + dataClient.getService().getSimpleName() + " : " + dataClient.getMethod() + argsToString(dataClient.getArguments()));
                                   }
                                   // Blocks this command thread until the master answers. The
                                   // reader thread is not held.
                                   dataServer = manager.executeCommandOnMaster(name, dataClient);
                              }

                              if (executeOnThis) {
                                   if (Log.server.ACTIVATE) {
                                        Log.server.debug("Cmd - REP [" + dataClient.getId() + "] de : " + dataClient.getService().getSimpleName() + " : " + dataClient.getMethod() + "\n" + dataServer);
                                   }
                              } else {
                                   if (Log.server.ACTIVATE) {
                                        Log.server.debug("Cmd TO MASTER - REP [" + dataClient.getId() + "] de : " + dataClient.getService().getSimpleName() + " : " + dataClient.getMethod() + "\n" + dataServer);
                                   }
                              }

                              if (outputStream != null) {
                                   // The lock on outputStream is shared with sendObjectToACLient.
                                   // reset clears the stream's table of objects already written,
                                   // so an object that is sent again is serialized with its
                                   // current state instead of as a back-reference.
                                   synchronized (outputStream) {
                                        outputStream.reset();
                                        // Milliseconds taken from System.nanoTime. They can only
                                        // be compared with other nanoTime-based values from the
                                        // same JVM, not with wall-clock time.
                                        dataServer.setServerTimeWhenResponseSend(System.nanoTime()/1000000);
                                        outputStream.writeObject(dataServer);
                                        outputStream.flush();
                                   }
                              }
                              Thread.currentThread().setName(oldThreadName);
                         } catch (IOException e) {
                              // An IOException while executing or replying is only logged, and the
                              // client gets no response for this command.
                              if (Log.server.ACTIVATE) {
                                   Log.server.error("" + name + " Erreur lors de l'execution de la commande pour le client " + name + "\n" + dataClient, e);
                              }
                         }
                    }
               }).start();
          }
     }

     /**
     * Afficher les arguments
     * @param args args
     * @return La liste des arguments.
     */
     private String argsToString(final Object... args) {
          // With null or no arguments the result is "". Otherwise each argument gets its own line
          // after a leading newline, for example ("a", null) gives "\na\nnull\n".
          String argsStr = "";
          if (args != null && args.length > 0) {
               argsStr = "\n";
               for (Object o : args) {
                    if (o != null) {
                         argsStr += o.toString() + "\n";
                    } else {
                         argsStr += "null\n";
                    }
               }
          }
          return argsStr;
     }

     /**
     * Cas ou l'on a besoin d'envoyer une commande au client.
     * @param dataClientSend data
     * @return reponse
     */
     public Object sendObjectToACLient(final DataClientSend dataClientSend) {
          // The request is registered as its own placeholder before it is written. Otherwise a
          // fast reply could reach the reader before the entry exists and be dropped.
          mapCommandInProcess.put(dataClientSend.getId(), dataClientSend);
          try{
               synchronized (outputStream) {
                    outputStream.reset();
                    outputStream.writeObject(dataClientSend);
                    outputStream.flush();
               }

               synchronized (dataClientSend) {
                    // The request stays in the map until the reader swaps in the reply. The loop
                    // re-checks after each wakeup, so a spurious wakeup does not end the wait.
                    while (mapCommandInProcess.get(dataClientSend.getId()) == dataClientSend) {
                         dataClientSend.wait();
                    }
               }
          } catch (Exception e) {
               if (e instanceof InterruptedException) {
                    // Restores the interrupt flag so that callers can still see it. Any exception
                    // ends the wait early.
                    Thread.currentThread().interrupt();
               }
               if (Log.server.ACTIVATE) {
                    Log.server.error(e);
               }
          }

          Object reply = mapCommandInProcess.remove(dataClientSend.getId());
          // The entry is always removed. If it still holds the request, because no reply came
          // before an exception, null is returned; otherwise the client's reply is returned.
          return reply == dataClientSend ? null : reply;
     }
}
