/*
 * Runs the scoreboard server's network side: two server sockets take command connections on port
 * 54322 and event connections on port 54323, each served by its own accept thread that builds a
 * per-connection client object. Those client objects call back into this manager to be authorized,
 * refused or disconnected, and authorized ones land in the command or event list. Broadcast events
 * go first to a single-thread executor that feeds the internal listeners in order, then are
 * written to the matching event clients, dropping any that fail. The manager also listens for
 * game-start events, and while a new game is starting it parks newly authorized clients until the
 * start ends.
 */
package com.jalmerix.sport.pupitrebt7000.server.connection;

import com.jalmerix.sport.pupitrebt7000.server.secondary.SecondaryConnectService;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.EventServiceManager;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.PupitreModeEventService;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreModeChangeState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent.EventType;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StartingGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.secondary.PupitreModeEvent;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataClientSend;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataServerSend;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType;
import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType.EnumClientType;
import com.jalmerix.sport.pupitrebt7000.share.verification.StateOfMasterDTO;
import com.jalmerix.sport.pupitrebt7000.share.verification.VerificationCom;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves three roles: manager for the two accept threads, observer called back by each client
 * socket, and internal event listener that tracks game-start state through waitingStartingGame.
 */
class ConnectionOnServerSocketManager implements ConnectionOnServerManager, ConnectionOnServerObserver, InternalEventListener {

    
    /**
     * Tells which server socket accepted a connection; only COMMAND connections are counted
     * against the per-type quotas in checkIfIsModeIsPossible, while EVENT connections are always
     * allowed.
     */
    enum EnumConnectionType {
        EVENT, COMMAND;
    }


    /** Chaine de caractères du pattern d'une adresse IP */
    private static final String IPADDRESS_PATTERN = "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";

    /** Nombre maximum d'applis en mode client */
    private static final int NUMBER_MAX_OF_CLIENT_MODE = 10;

    /** Nombre de server de type serveur connecté maximum */
    private static final int NUMBER_MAX_OF_SERVER_AS_SECONDARY = 1;

    /**
     * Milliseconds that verifyCurrentClients waits on each isReachable probe before treating an
     * existing client as gone.
     */
    private static final int IP_REACHABLE_TIMEOUT = 1000;

    /** Liste des clients en attente de validation */
    private final List<ConnectionOnServerXClientSocket> listClientWaitingValidation = new ArrayList<>();
    
    /** Liste des clients en connexion events */
    private final List<ConnectionOnServerEventClientSocket> listClientForEvent = new ArrayList<>();

    /** Liste des listener */
    private final List<InternalEventListener> listInternalEventListeners = Collections.synchronizedList(new ArrayList<>());

    /** Liste des clients en connexion commandes */
    private final List<ConnectionOnServerCommandClientSocket> listClientForCmd = new ArrayList<>();

    /**
     * Notified of authorized, refused and disconnected clients; held in a plain list with no lock
     * of its own.
     */
    private final List<ConnectionOnServerListener> listenersOfServer = new ArrayList<>();

    /**
     * Set true when a StartingGameEvent in state REQUEST_TO_START_NEW_GAME arrives and false on
     * any other state; while true, clientAuthorized queues clients instead of registering them.
     */
    private boolean waitingStartingGame = false;

    /**
     * Bound to port 54322 in initialisation; closing it in closeConnection makes the command
     * accept thread's accept() throw, which ends that thread.
     */
    private ServerSocket srvSocket;

    
    /**
     * Bound to port 54323 for event connections; closed last in closeConnection, which stops the
     * event accept thread the same way.
     */
    private ServerSocket srvSocketEvent; 

    /**
     * Guards listInternalEventListeners during add, remove and a whole delivery pass, so a
     * registration waits until the event being delivered has reached every listener.
     */
    private final Object internalEventlock = new Object();

    /**
     * Delivers internal events one at a time, in the order they are sent.
     */
    private final ExecutorService internalEventExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        // Daemon thread so that a pending internal event never keeps the JVM alive; the fixed name
        // makes it easy to spot in thread dumps.
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "Internal-Event");
            t.setDaemon(true);
            return t;
        }
    });

    @Override
    public boolean initialisation() {
        // Order matters: the listener is registered and the multicast receiver opened before
        // either socket, and each socket is bound before its accept thread starts, so any bind
        // failure lands in the catch below and returns false.
        try {
            if (Log.server.ACTIVATE)Log.server.info("initialisation du server sur le port : 54322 pour les commandes clientes ...");
            // Ajout de l'observeur pour les evenements internes
            ConnectionOnServerManager.INSTANCE.addInternalEventListener(this);
            //initialisation du multicast receiver
            MulticastReceiver.getInstance().openMulticastReceiver();

            //Création direct du socket pour récupérer l'exception si problème
            srvSocket = new ServerSocket(54322); 
            // The command accept thread is already running when the event socket is created; if
            // that second bind fails, closing srvSocket below makes this thread's accept() throw
            // and exit.
            new Thread(new AcceptConnection(srvSocket, EnumConnectionType.COMMAND),"Thread Server Command").start();

            if (Log.server.ACTIVATE)Log.server.info("initialisation du server sur le port : 54323 pour les events vers les clients ...");
            //Création direct du socket pour récupérer l'exception si problème
            srvSocketEvent = new ServerSocket(54323); 
            new Thread(new AcceptConnection(srvSocketEvent, EnumConnectionType.EVENT),"Thread Server Event").start();

            return true;
        } catch (Exception e) {
            if (Log.server.ACTIVATE)Log.server.error("Impossible de créer la socket de réception du Server" , e);
            if (srvSocket != null) {
                try {
                    srvSocket.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }
    }

    /**
     * Synchronized on internalEventlock, so a new listener only starts receiving events from the
     * next delivery pass.
     */
    @Override
    public void addInternalEventListener(final InternalEventListener listner) {
        synchronized (internalEventlock) {
            listInternalEventListeners.add(listner);
        }
    }

    /**
     * Waits for any delivery pass in progress, so the removed listener may still receive the event
     * being delivered at that moment.
     */
    @Override
    public void removeInternalEventListener(final InternalEventListener listner) {
        synchronized (internalEventlock) {
            listInternalEventListeners.remove(listner);
        }
    }

    /**
     * Not synchronized, unlike the internal listener methods; callers share this list with the
     * notification loops below.
     */
    @Override
    public void addConnectionOnServerListener(final ConnectionOnServerListener listner) {
        listenersOfServer.add(listner);
    }

    @Override
    public void removeConnectionOnServerListener(final ConnectionOnServerListener listner) {
        listenersOfServer.remove(listner);
    }

    /**
     * Informe qu'un client s'est déconnecté
     * @param clientSocket le client déconnecté
     */
    private void informeCloseClientConnection(final ConnectionOnServerXClientSocket clientSocket) {
        // Passes the client's IP and type to each server listener; the three informe methods
        // differ only in which callback they call.
        for(ConnectionOnServerListener ls : listenersOfServer)ls.clientDisconnected(clientSocket.getIpAdress(), clientSocket.clientType);
    }

    /**
     * Informe qu'un client s'est connecté et a été autorisé
     * @param client le client connecté
     */
    private void informeClientConnectionAuthorized(final ConnectionOnServerXClientSocket client) {
        for(ConnectionOnServerListener ls : listenersOfServer)ls.clientAuthorized(client.getIpAdress(), client.clientType);
    }

    /**
     * Informe qu'un client s'est connecté mais n'a pas été autorisé
     * @param client le client refusé
     */
    private void informeClientConnectionRefused(final ConnectionOnServerXClientSocket client) {
        for(ConnectionOnServerListener ls : listenersOfServer)ls.clientRefused(client.getIpAdress(), client.clientType);
    }

    /**
     * Closes every command and event client, then both server sockets. The closes also stop both accept
     * threads.
     */
    @Override
    public boolean closeConnection(){
        // Command clients are closed first, then event clients under their lock, and both lists
        // are emptied so later broadcasts find nobody to write to.
        try {
            for(final ConnectionOnServerCommandClientSocket client : listClientForCmd){
                client.close();
            }
            listClientForCmd.clear();
            synchronized (listClientForEvent) {
                for(final ConnectionOnServerEventClientSocket client : listClientForEvent){
                    client.close();
                }
                listClientForEvent.clear();
            }
            // The finally block still tries to close the event socket when closing the command
            // socket throws; either IOException makes the method return false.
            try {
                srvSocket.close();
            } finally {
                srvSocketEvent.close();
            }
            return true;
        } catch (IOException e) {
            if (Log.server.ACTIVATE)Log.server.error("impossible de fermer les serveurs-sockets !", e);
            return false;
        }
    }

    /**
     * The new client object is not stored here; it reaches listClientForCmd or listClientForEvent
     * only when it calls back clientAuthorized through the observer passed as this.
     */
    private void createNewClient(EnumConnectionType type,Socket socket) {

        switch (type) {
            case COMMAND:
                    //Lancement et récupération des variables liées à la nouvelle connexion
                    new ConnectionOnServerCommandClientSocket(socket, this);
                break;
            case EVENT:
                    //Lancement et récupération des variables liées à la nouvelle connexion
                    new ConnectionOnServerEventClientSocket(socket, this);
                break;
            default:
                break;
        }

    }

    @Override
    public void clientAuthorized(final ConnectionOnServerXClientSocket client) {

        if (Log.server.ACTIVATE) Log.server.info("Client autorisé :"+client+"; waitingStartingGame ? "+waitingStartingGame);

        // Outside a game start the client is marked valid, filed by connection type and announced
        // to listeners; during a game start it goes to the waiting list and passes through here
        // again once setWaitingConnection(null) releases it.
        if(!waitingStartingGame){
            validClientByManager(client);
            switch (client.enumConnectionType) {
                case COMMAND:
                    listClientForCmd.add((ConnectionOnServerCommandClientSocket)client);
                    // A secondary server joining by a command connection changes this desk's mode,
                    // so local clients must be told right after it is registered.
                    if(client.clientType.equals(EnumClientType.SERVER_IN_SECONDARY_MODE))informeLocalhostForHisNewState();
                    break;
                case EVENT:
                    synchronized (listClientForEvent) { listClientForEvent.add((ConnectionOnServerEventClientSocket)client); }
                    break;
                default:
                    break;
            }
            informeClientConnectionAuthorized(client);
        }else setWaitingConnection(client);
    }

    /**
     * Lets the client socket know that the manager accepted it, before it is added to a list.
     */
    private void validClientByManager(ConnectionOnServerXClientSocket clientSocket){
        clientSocket.connectionValidByManager();
    }

    private void informeLocalhostForHisNewState() {

        if (Log.server.ACTIVATE) {
            String log = "On informe les clients que le pupitre principale vient d'avoir une connexion d'un pupitre secondaire ! \n";
            log += "listClientForCmd : \n" + listClientForCmd;
            log += "\n-------------------\n";
            log += "listClientForEvent : \n" + listClientForEvent;
            Log.server.info(log);
        }
        // The old mode is read before secondaryConnect can change it, so the service event and the
        // PupitreModeEvent both carry the before and after modes.
        EnumPupitreState oldState = ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre();
        SecondaryConnectService.INSTANCE.secondaryConnect();
        EventServiceManager.INSTANCE.sendEventService(null, new PupitreModeEventService(oldState, ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre()));

        for (final ConnectionOnServerEventClientSocket c : listClientForEvent) {
            // Only event clients that are on localhost and registered as CLIENT_AS_LOCALHOST
            // receive the mode change, marked DONE.
            if (c.isLocalhost() && c.clientType.equals(EnumClientType.CLIENT_AS_LOCALHOST)) {
                sendEvent(c, new PupitreModeEvent(
                        ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre(),
                        oldState,
                        EnumPupitreModeChangeState.DONE,
                        null, null));
            }
        }
    }

    @Override
    public void clientRefused(final ConnectionOnServerXClientSocket client) {
        informeClientConnectionRefused(client);
    }

    @Override
    public EnumClientType checkIfClientEverExist(final ConnectionOnServerXClientSocket clientSocket,final long response) {
        // A client counts as known only when an existing command client has the same host address
        // and a connection id equal to response; its type is returned, and null means no match.
        for (final ConnectionOnServerXClientSocket c : listClientForCmd) {
            if (c.socket.getInetAddress().getHostAddress().equals(clientSocket.socket.getInetAddress().getHostAddress())) {
                if (c.getIdOfConnection() == response) {
                    return c.clientType;
                }
            }
        }
        return null;
    }

    @Override
    public boolean checkIfIsModeIsPossible(final ConnectionOnServerXClientSocket newClient) {
        // Command clients of the six client-like types share one quota: with 9 already connected
        // the count is below 10 and a new one is accepted, with 10 it is refused. A secondary
        // server is accepted only while none is connected, any other command type is refused, and
        // event connections always pass.
        boolean result = false;
        if (newClient.enumConnectionType.equals(EnumConnectionType.COMMAND)) {
            if (newClient.clientType.equals(EnumClientType.CLIENT) || newClient.clientType.equals(EnumClientType.CLIENT_WEAR) || newClient.clientType.equals(EnumClientType.CLIENT_WEBSERVER) || newClient.clientType.equals(EnumClientType.CLIENT_PORTAILWEB) || newClient.clientType.equals(EnumClientType.CLIENT_BOXPRO) || newClient.clientType.equals(EnumClientType.CLIENT_AS_LOCALHOST)) {
                result = countNumberOfCommandClientOfThisType(EnumClientType.CLIENT) +
                        countNumberOfCommandClientOfThisType(EnumClientType.CLIENT_AS_LOCALHOST) +
                        countNumberOfCommandClientOfThisType(EnumClientType.CLIENT_WEBSERVER) +
                        countNumberOfCommandClientOfThisType(EnumClientType.CLIENT_PORTAILWEB) +
                        countNumberOfCommandClientOfThisType(EnumClientType.CLIENT_BOXPRO) +
                        countNumberOfCommandClientOfThisType(EnumClientType.CLIENT_WEAR) < NUMBER_MAX_OF_CLIENT_MODE;
            } else {
                if (newClient.clientType.equals(EnumClientType.SERVER_IN_SECONDARY_MODE)) {
                    result = countNumberOfCommandClientOfThisType(EnumClientType.SERVER_IN_SECONDARY_MODE) < NUMBER_MAX_OF_SERVER_AS_SECONDARY;
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public StateOfMasterDTO rescureStateOfMaster(long timeRef) {
        // Packs the caller's time reference with the current sport and match state taken from the
        // session service.
        return new StateOfMasterDTO(timeRef, ServiceFacade.INSTANCE.getSessionService().getCurrentSport(), ServiceFacade.INSTANCE.getSessionService().getMatchState());
    }

    /**
     * Counts command connections only; event connections never use up a quota.
     */
    private int countNumberOfCommandClientOfThisType(final EnumClientType searchType) {
        int nb = 0;
        for (final ConnectionOnServerXClientSocket c : listClientForCmd) {
            if (c.clientType.equals(searchType)) {
                nb++;
            }
        }
        return nb;
    }

    /**
     * Envoyer un événement spécifique au client
     *
     * @param client      , client a qui on envoie l'object
     * @param dataToSend, object à envoyer
     * @return vrai si l'écriture c'est bien passé
     */
    private boolean sendEvent(final ConnectionOnServerEventClientSocket client, final Event dataToSend) {
        // Any exception from the write, including a null client, turns into false; the broadcast
        // sendEvent uses that false to close and drop the client.
        boolean result;
        try {
            client.sendEvent(dataToSend);
            result = true;
        } catch (final Exception e) {
            if (Log.server.ACTIVATE)Log.server.error("Erreur d'écriture sur un client. Suppression du client :" + (client != null ? client.name : ""), e);
            result = false;
        }
        return result;
    }

    /**
     * Met à jour l'événement si besoin
     * @param dataToSend l'événement d'origine
     * @return l'événement mis à jour, ou celui d'origine
     */
    private Event updateEvent(final Event dataToSend){
        // Only a StartingGameEvent in state END_OF_START_NEW_GAME is rebuilt with the same sport,
        // state and wait list plus the current server reference time; null or any other event is
        // returned as is.
        if(dataToSend != null &&
                EnumEvent.STARTED_GAME_EVENT.equals(dataToSend.getEnumEvent()) && 
                StartingGameEvent.State.END_OF_START_NEW_GAME.equals(((StartingGameEvent)dataToSend).getState())
                ){

            return new StartingGameEvent(((StartingGameEvent)dataToSend).getSport(), 
                    ((StartingGameEvent)dataToSend).getState(), 
                    ((StartingGameEvent)dataToSend).getListWait(), 
                    TimeServerManager.INSTANCE.getServerReferenceMillis());
        }
        return dataToSend;
    }

    /**
     * Broadcast that keeps the event's own EventType for target filtering and excludes no client
     * type.
     */
    @Override
    public void sendEvent(final Object dataToSend) {
        sendEvent(dataToSend, false, null);
    }

    /**
     * Same broadcast, but the EventType is overridden to FOR_ALL so every event client receives
     * it.
     */
    @Override
    public void sendEventFromMaster(final Object dataToSend) {
        sendEvent(dataToSend, true, null);
    }

    /**
     * Retourne le client associé à l'ip passé en clé
     * @param strWithAddressIp chaine contenant une adresse IP
     * @return le client event trouvé, ou null
     */
    private ConnectionOnServerEventClientSocket findClientEventByIp(String strWithAddressIp) {
        // The first dotted group of four numbers, each from 0 to 255, found anywhere in the string
        // becomes the key; no match, or no event client with that IP, gives null.
        Pattern pattern = Pattern.compile(IPADDRESS_PATTERN);
        Matcher matcher = pattern.matcher(strWithAddressIp);
        if (matcher.find()) {
            String ipFind = matcher.group();
           for (final ConnectionOnServerEventClientSocket c: listClientForEvent) {
                if (c.getIpAdress().equals(ipFind)) {
                    return c;
                }
            }
        }
        return null;
    }

    @Override
    public void sendListOfEventsToAClient(List<Event> list) {
        // Relies on the calling thread's name containing the requesting client's IP, so it only
        // works on threads named after their client.
        ConnectionOnServerEventClientSocket client = findClientEventByIp(Thread.currentThread().getName());
        if(client!=null){
            // Each event is written to that one client only; a failed write is logged but the
            // client is kept in the list.
            for (Object o : list) {
                sendEvent(client, (Event) o);
            }
        }
    }

    @Override
    public void sendListOfEventsToAllInternal(List<Event> list) {
        // Each event is broadcast separately, so each one is queued for the internal listeners on its own.
        for (Event dataToSend : list) {
            sendEvent(dataToSend);
        }
    }

    /**
     * Envoyer un événement à tous les clients
     * @param dataToSend , object à envoyer
     * @param fromMaster vrai si l'événement vient du maître
     * @param enumClientTypeListToExclude types de clients à ne pas servir
     */
    private void sendEvent(final Object dataToSend, final boolean fromMaster, final List<EnumClientType> enumClientTypeListToExclude) {
        // dataToSend must be a non-null Event, otherwise the casts here throw before anything is
        // sent.
        EventType eventType = ((Event)dataToSend).getEnumEvent().getEventType();
        String nameEvent = ((Event)dataToSend).getEnumEvent().name();
        
        //ENVOIE DE L EVENT A TOUT LES OBJETS LOCAUX DU SERVER 
        internalEventExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (internalEventlock) {
                    // Iterating over a copy lets a listener add or remove listeners during its own
                    // callback, since the lock is reentrant on this thread, without breaking the
                    // loop.
                    List<InternalEventListener> copy = new ArrayList<>(listInternalEventListeners);
                    for (InternalEventListener listener : copy) {
                    	if (listener != null) {
                    		listener.eventReceived((Event)dataToSend);
                    	} else {
                    		Log.server.error("Un InternalEventListener est null : " + copy);
                    		System.err.println("Un InternalEventListener est null : " + copy);
                    	}
                    }
                }
            }
        });
        
                    
           List<ConnectionOnServerEventClientSocket> listToRemove = new ArrayList<>();
           List<ConnectionOnServerEventClientSocket> listToSend = new ArrayList<>();

           //Si c'est un message venant du Maitre
           //alors il faut envoyer à tout le monde
           if (fromMaster) {
               // Overriding the type here means events relayed from the master skip the localhost
               // filters below.
               eventType = EnumEvent.EventType.FOR_ALL;
               if (Log.server.ACTIVATE)Log.server.debug("EVENT FROM MASTER " + dataToSend);
           }
           
           // Targets are picked under the list lock: excluded types are skipped,
           // ONLY_FOR_THIS_SCOREPAD keeps localhost clients, ONLY_FOR_OTHER_SCOREPAD keeps remote
           // ones, and every other type keeps all clients.
           synchronized (listClientForEvent) {
           for (final ConnectionOnServerEventClientSocket c : listClientForEvent) {
               if (enumClientTypeListToExclude != null &&
                       enumClientTypeListToExclude.contains(c.clientType)) {
                   //On ne doit pas envoyer aux clients de ce type
                   continue;
               }
               
               if(eventType.equals(EventType.ONLY_FOR_THIS_SCOREPAD)){
                   if(c.isLocalhost()){
                       listToSend.add(c);
                   }
               }else if(eventType.equals(EventType.ONLY_FOR_OTHER_SCOREPAD)){
                   if(!c.isLocalhost()){
                       listToSend.add(c);
                   }
               }else{
                   listToSend.add(c);
               }
           }
           }
          
           // Writes happen outside the lock so that a slow client does not stall other threads
           // that add or remove event clients; failed clients are collected for removal.
           for(ConnectionOnServerEventClientSocket c: listToSend){
               if (!sendEvent(c,(Event)dataToSend)) {
                   listToRemove.add(c);
               }
           }
           
           synchronized (listClientForEvent) {
               for (final ConnectionOnServerEventClientSocket c : listToRemove) {
                   // A failing BoxPro client shuts down every BoxPro connection on both lists, so
                   // none is left half-connected; other clients are only closed, then removed from
                   // the event list.
                   if(c.clientType == EnumClientType.CLIENT_BOXPRO){
                       closeBoxproClient();
                   }else{
                       c.close();
                   }   
                   listClientForEvent.remove(c);
               }
           }
        
    }

    @Override
    public boolean closeAllSecondaryClientConnection() {
        // Secondary-server clients are gathered into a separate list first, because
        // closeClientConnection removes entries from the very lists being scanned.
        boolean result;
        try {
            List<ConnectionOnServerXClientSocket> list = new ArrayList<>();
            for (ConnectionOnServerCommandClientSocket c : listClientForCmd) {
                if(c.clientType.equals(EnumClientType.SERVER_IN_SECONDARY_MODE)){
                    list.add(c);
                }
            }
            for (ConnectionOnServerEventClientSocket c : listClientForEvent) {
                if(c.clientType.equals(EnumClientType.SERVER_IN_SECONDARY_MODE)){
                    list.add(c);
                }
            }
            for(ConnectionOnServerXClientSocket c : list){
                closeClientConnection(c);
            }
            result = true;
        } catch (Exception e) {
            if (Log.server.ACTIVATE)Log.server.error("Impossible de couper une connexion ! ", e);
            result = false;
        }
        return result;
    }

    @Override
    public void closeBoxproClient() {
        // Gathers BoxPro clients from both lists before closing them, for the same reason as
        // closeAllSecondaryClientConnection; with no BoxPro client it does nothing.
        List<ConnectionOnServerXClientSocket> list = new ArrayList<>();
        for (ConnectionOnServerCommandClientSocket c : listClientForCmd) {
            if(c.clientType.equals(EnumClientType.CLIENT_BOXPRO)){
                list.add(c);
            }
        }
        for (ConnectionOnServerEventClientSocket c : listClientForEvent) {
            if(c.clientType.equals(EnumClientType.CLIENT_BOXPRO)){
                list.add(c);
            }
        }
        for(ConnectionOnServerXClientSocket c : list){
            closeClientConnection(c);
        }
    }

    private boolean closeClientConnection(ConnectionOnServerXClientSocket c) {
        // Entries are matched by connection id, so the command and event connections of a client
        // with equal ids are removed together; each removal from the command or event list
        // notifies listeners, while removal from the waiting list is silent.
        boolean result = false;
        try {
            synchronized (listClientForCmd) {
                Iterator<ConnectionOnServerCommandClientSocket> it = listClientForCmd.iterator();
                while (it.hasNext()) {
                    if (it.next().getIdOfConnection() == c.getIdOfConnection()) {
                        it.remove();
                        informeCloseClientConnection(c);
                    }
                }
            }
            synchronized (listClientForEvent) {
                Iterator<ConnectionOnServerEventClientSocket> it = listClientForEvent.iterator();
                while (it.hasNext()) {
                    if (it.next().getIdOfConnection() == c.getIdOfConnection()) {
                        it.remove();
                        informeCloseClientConnection(c);
                    }
                }

            }
            synchronized (listClientWaitingValidation){
                Iterator<ConnectionOnServerXClientSocket> it = listClientWaitingValidation.iterator();
                while (it.hasNext()) {
                    if (it.next().getIdOfConnection() == c.getIdOfConnection()) {
                        it.remove();
                    }
                }
                result = true;
            }
            
        } catch (Exception e) {
            if (Log.server.ACTIVATE)Log.server.error("Impossible de couper la connexion suivante ! \n" + c, e);
        }
        // The socket is closed even when list cleanup threw; the returned true only means that all
        // three list passes finished.
        c.close();
        return result;
    }

    @Override
    public DataServerSend executeCommandOnMaster(String clientName, DataClientSend dataClient) {
        // Command execution is handed straight to the secondary connect service.
        return SecondaryConnectService.INSTANCE.executeCommandOnMaster(clientName, dataClient);
    }

    @Override
    public void clientDisconnect(final ConnectionOnServerXClientSocket client) {
        // The secondary service is told of the disconnect only when cleanup succeeded and the
        // client was a secondary server.
        if(closeClientConnection(client) && client.clientType.equals(EnumClientType.SERVER_IN_SECONDARY_MODE)){
            SecondaryConnectService.INSTANCE.secondaryDisconnect();
        }
        
    }

    @Override
    public void eventReceived(Event event) {
        if(event!=null && event.getEnumEvent().equals(EnumEvent.STARTED_GAME_EVENT)){
            // Any STARTED_GAME_EVENT first clears the flag; only REQUEST_TO_START_NEW_GAME sets it
            // again, and every other state releases the parked clients.
            waitingStartingGame = false;

            StartingGameEvent gameEvent = (StartingGameEvent) event;
            switch (gameEvent.getState()) {
                case REQUEST_TO_START_NEW_GAME:
                    waitingStartingGame = true;
                    break;
                case END_OF_START_NEW_GAME:
                    waitingStartingGame = false;
                    //On débloque tout
                    setWaitingConnection(null);
                    break;
                default:
                    setWaitingConnection(null);
                    break;
            }
        }
    }

    /**
     * Met le client en attente de validation, ou valide tous les clients en attente si client est null
     */
    private void setWaitingConnection(ConnectionOnServerXClientSocket client){
        // A null client empties the list and then authorizes each waiting client as usual. A
        // non-null client is only queued.
        List<ConnectionOnServerXClientSocket> released = new ArrayList<>();
        // The list is emptied under its lock, but the released clients are authorized after the
        // lock is released, so clientAuthorized and the listener callbacks never run while it is
        // held.
        synchronized (listClientWaitingValidation) {
            if(client!=null){
                listClientWaitingValidation.add(client);
            }else{
                released.addAll(listClientWaitingValidation);
                //On vide la liste
                listClientWaitingValidation.clear();
            }
        }
        for(ConnectionOnServerXClientSocket clientSocket: released){
            clientAuthorized(clientSocket);
        }
    }

    /**
     * Before a new connection is set up, each remote event client on a different host is probed.
     * Probes run one after another on the accept thread, so three unreachable clients hold back
     * the new connection for about three seconds.
     */
    private void verifyCurrentClients(Socket newClientSocket){

        synchronized(listClientForEvent){
            // copie car clientDisconnect retire le client de la liste
            for (ConnectionOnServerEventClientSocket clientEvent : new ArrayList<>(listClientForEvent)) {
                // Local desk connections are never probed or dropped here.
                if (clientEvent.clientType.equals(EnumClientType.CLIENT_AS_LOCALHOST) ) {
                    continue;
                }
                try {
                    if (clientEvent.socket.getInetAddress().getHostAddress().equals(newClientSocket.getInetAddress().getHostAddress())) {
                        //Même adresse que le nouveau client : pas de vérification
                        continue;
                    } else {
                        // A reachable client is also sent a WHO_IS query; a failed write
                        // disconnects it just like a failed reachability check.
                        boolean reachAdress = clientEvent.socket.getInetAddress().isReachable(IP_REACHABLE_TIMEOUT);
                        if(reachAdress){
                            try{
                                VerificationCom who = new VerificationCom(EnumVerificationComType.WHO_IS);

                                clientEvent.sendEvent(who);
                            }catch(IOException e){
                                if (Log.server.ACTIVATE) 
                                    Log.server.error("Impossible de rejoindre le client : "+clientEvent.socket.getInetAddress().getHostAddress() + " On ferme sa connexion. ");
                                
                                clientDisconnect(clientEvent);
                            }
                            
                        }else{
                            if (Log.server.ACTIVATE) 
                                Log.server.error("Impossible de rejoindre le client : "+clientEvent.socket.getInetAddress().getHostAddress() + " On ferme sa connexion. ");
                            clientDisconnect(clientEvent);
                        }
                    }
                    
                } catch (IOException e) {
                    // An IOException from the reachability probe itself is only printed, and that
                    // client is kept.
                    e.printStackTrace();
                }
                
            }
        }
    }
    
    /**
     * En attente de connexion coté server
     */
    private class AcceptConnection implements Runnable {

        /**
         * The server socket and connection type are fixed at construction; one instance serves one
         * socket on its own thread.
         */
        private ServerSocket socketserver = null;
        private EnumConnectionType type;

        AcceptConnection(ServerSocket ss,EnumConnectionType type) {
            this.type = type;
            socketserver = ss;
        }

        @Override
        public void run() {
            try {
                // isBound stays true after the socket is closed, so the loop in fact ends through
                // the IOException that accept() throws on close.
                while (socketserver.isBound()) {
                    if (Log.server.ACTIVATE)Log.server.info("Serveur "+type+" en attente de client...");
                    final Socket socket = socketserver.accept();
                    
                    // Passing false keeps Nagle's algorithm on, so small writes may be grouped
                    // before they are sent.
                    socket.setTcpNoDelay(false);

                    if (Log.server.ACTIVATE)Log.server.info("Serveur  "+type+"  : Un client [" + socket.getRemoteSocketAddress() + "]");
                    
                    //Socket already accepted
                    //verify the disponibility of all connected client 
                    verifyCurrentClients(socket);
                    
                    // Stale clients are cleaned up first so that quota checks during the new
                    // client's validation do not count dead connections.
                    createNewClient(type, socket);
                }
            } catch (IOException e) {
                // Any IOException, including one from setTcpNoDelay on a single socket, ends this
                // accept thread for good.
                if (Log.server.ACTIVATE) Log.server.error("Erreur en voulant accepter un client sur le server "+type, e);
            }

        }
    }
}
