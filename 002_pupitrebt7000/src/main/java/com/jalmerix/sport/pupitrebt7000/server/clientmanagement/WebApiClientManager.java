package com.jalmerix.sport.pupitrebt7000.server.clientmanagement;

import com.jalmerix.sport.pupitrebt7000.server.connection.ConnectionOnServerManager;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.share.dto.ClientInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumClientMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumClientStatus;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConnectionParam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.licence.EnumTypeLicenceLimit;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.clientconnection.ClientsAcceptedEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.clientconnection.ClientsNotAcceptedEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.clientconnection.ControllerClientEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.clientconnection.ExternalDisplayClientsEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.clientconnection.MultiFieldControllerClientsEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.clientconnection.NewClientConnectionEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.clientconnection.NumberConnectionEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.clientconnection.RemoveClientConnectionEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.clientconnection.UpdatedClientEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.licence.LicenceEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WebApiClientManager {

    /** singleton */
    public static WebApiClientManager INSTANCE = new WebApiClientManager();

    // MAP<sessionId, ClientDTO>
    private Map<String, ClientInfoDTO> mapClient;

    // MAP<layoutId, List<ClientDTO>>
    private Map<Integer, List<ClientInfoDTO>> clientByDisplayLayoutMap;

    private final Object lockMapLayout = new Object();
    private final Object lockMapClient = new Object();

    /**
     * Constructor.
     */
    public WebApiClientManager() {
        super();
        mapClient = new HashMap<String, ClientInfoDTO>();
        clientByDisplayLayoutMap = new HashMap<Integer, List<ClientInfoDTO>>();
    }

    /**
     * Retourne le client qui contrôle le scorepad.
     * 
     * @return le client qui contrôle le scorepad.
     */
    public ClientInfoDTO getClientScorepadController() {
        synchronized (lockMapClient) {
            for (Map.Entry<String, ClientInfoDTO> entry : mapClient.entrySet()) {
                if (entry.getValue().isScorepad() && entry.getValue().getEnumClientMode() == EnumClientMode.CONTROLLER)
                    return entry.getValue();
            }
            return null;
        }
    }

    /**
     * Retourne le client qui est sur l'écran connecté au scorepad.
     * 
     * @return le client qui est sur l'écran connecté au scorepad.
     */
    public ClientInfoDTO getClientScorepadHDMI() {
        synchronized (lockMapClient) {
            for (Map.Entry<String, ClientInfoDTO> entry : mapClient.entrySet()) {
                if (entry.getValue().isScorepad()
                        && entry.getValue().getEnumClientMode() == EnumClientMode.EXTERNAL_DISPLAY)
                    return entry.getValue();
            }
            return null;
        }
    }

    /**
     * Retourne une MAP avec les clients dont la connexion a été accepté, sans le Scorepad.
     * 
     * @return une MAP avec les clients dont la connexion a été accepté, sans le Scorepad
     */
    public Map<String, ClientInfoDTO> getMapClientAcceptedWithoutScorepad() {
        synchronized (lockMapClient) {
            Map<String, ClientInfoDTO> tempMap = new HashMap<String, ClientInfoDTO>();
            for (Map.Entry<String, ClientInfoDTO> entry : mapClient.entrySet()) {
                if (entry.getValue().getClientStatus().equals(EnumClientStatus.CONNECTION_ACCEPTED)
                        && !entry.getValue().isScorepad())
                    tempMap.put(entry.getKey(), entry.getValue());
            }
            return tempMap;
        }
    }

    /**
     * Retourne une MAP avec les clients dont la connexion n'a pas été accepté.
     * 
     * @return une MAP avec les clients dont la connexion n'a pas été accepté
     */
    public Map<String, ClientInfoDTO> getMapClientConnectionNotAccepted() {
        synchronized (lockMapClient) {
            Map<String, ClientInfoDTO> tempMap = new HashMap<String, ClientInfoDTO>();
            for (Map.Entry<String, ClientInfoDTO> entry : mapClient.entrySet()) {
                if (entry.getValue().getClientStatus().equals(EnumClientStatus.CONNECTION_NOT_ACCEPTED))
                    tempMap.put(entry.getKey(), entry.getValue());
            }
            return tempMap;
        }
    }

    /**
     * Retourne un client par son nom.
     * 
     * @param clientName
     *            le nom du client
     * @return un client par son nom
     */
    public ClientInfoDTO getClientByName(String clientName) {
        synchronized (lockMapClient) {
            for (Map.Entry<String, ClientInfoDTO> entry : mapClient.entrySet()) {
                if (entry.getValue().getName().equals(clientName))
                    return entry.getValue();
            }
            return null;
        }
    }

    /**
     * Retourne une MAP avec les clients qui sont en mode "afficheur externe" et Scorepad inclu.
     * 
     * @return une MAP avec les clients qui sont en mode "afficheur externe"
     */
    public Map<String, ClientInfoDTO> getMapExternalDisplayClient() {
        synchronized (lockMapClient) {
            Map<String, ClientInfoDTO> tempMap = new HashMap<String, ClientInfoDTO>();
            for (Map.Entry<String, ClientInfoDTO> entry : mapClient.entrySet()) {
                if (entry.getValue().getClientStatus().equals(EnumClientStatus.CONNECTION_ACCEPTED)
                        && entry.getValue().getEnumClientMode().equals(EnumClientMode.EXTERNAL_DISPLAY))
                    tempMap.put(entry.getKey(), entry.getValue());
            }
            return tempMap;
        }
    }

    /**
     * Retourne une MAP avec les clients qui sont en mode "afficheur externe" sans le scorepad.
     * 
     * @return une MAP avec les clients qui sont en mode "afficheur externe"
     */
    public Map<String, ClientInfoDTO> getMapExternalDisplayClientWithoutHDMI() {
        synchronized (lockMapClient) {
            Map<String, ClientInfoDTO> tempMap = new HashMap<String, ClientInfoDTO>();
            for (Map.Entry<String, ClientInfoDTO> entry : mapClient.entrySet()) {
                if (entry.getValue().getClientStatus().equals(EnumClientStatus.CONNECTION_ACCEPTED)
                        && entry.getValue().getEnumClientMode().equals(EnumClientMode.EXTERNAL_DISPLAY)
                        && !entry.getValue().isScorepad())
                    tempMap.put(entry.getKey(), entry.getValue());
            }
            return tempMap;
        }
    }


    /**
     * Retourne une MAP avec les clients qui sont en mode "controlleur multi-terrain".
     * 
     * @return une MAP avec les clients qui sont en mode "controlleur multi-terrain"
     */
    public Map<String, ClientInfoDTO> getMapMultiFieldControllerClient() {
        synchronized (lockMapClient) {
            Map<String, ClientInfoDTO> tempMap = new HashMap<String, ClientInfoDTO>();
            for (Map.Entry<String, ClientInfoDTO> entry : mapClient.entrySet()) {
                if (entry.getValue().getClientStatus().equals(EnumClientStatus.CONNECTION_ACCEPTED)
                        && entry.getValue().getEnumClientMode().equals(EnumClientMode.MULTI_FIELD_CONTROLLER))
                    tempMap.put(entry.getKey(), entry.getValue());
            }
            return tempMap;
        }
    }

    /**
     * Retourne une MAP avec les clients qui sont en mode "controlleur".
     * 
     * @return une MAP avec les clients qui sont en mode "controlleur"
     */
    public Map<String, ClientInfoDTO> getMapControllerClient() {
        synchronized (lockMapClient) {
            Map<String, ClientInfoDTO> tempMap = new HashMap<String, ClientInfoDTO>();
            for (Map.Entry<String, ClientInfoDTO> entry : mapClient.entrySet()) {
                if (entry.getValue().getClientStatus().equals(EnumClientStatus.CONNECTION_ACCEPTED)
                        && entry.getValue().getEnumClientMode().equals(EnumClientMode.CONTROLLER)
                        && !entry.getValue().isScorepad())
                    tempMap.put(entry.getKey(), entry.getValue());
            }
            return tempMap;
        }
    }

    /**
     * Ajoute un nouveau client. Déclenche l'envoi des événements server qui concernent le nouveau client :
     * {@link NewClientConnectionEvent}, {@link NumberConnectionEvent}, {@link ClientsAcceptedEvent},
     * {@link ClientsNotAcceptedEvent}, {@link ExternalDisplayClientsEvent},
     * {@link MultiFieldControllerClientsEvent} et {@link ControllerClientEvent}
     * 
     * @param sessionId
     *            l'id de session du client
     * @param newClient
     *            l'objet client
     */
    public void addClient(String sessionId, ClientInfoDTO newClient) {
        if (newClient == null)
            return;
        if (sessionId == null)
            return;

        if(ServiceFacade.INSTANCE.getGlobalService().isClientInWhiteList(newClient.getAuthorizedId())){
            if (newClient.getEnumClientMode() != EnumClientMode.EXTERNAL_DISPLAY || newClient.getEnumClientMode() == EnumClientMode.EXTERNAL_DISPLAY &&
                    ServiceFacade.INSTANCE.getLicenceService().canIHaveOneMoreExternalDisplay())
                newClient.setClientStatus(EnumClientStatus.CONNECTION_ACCEPTED);
        }else{
            newClient.setAuthorizedId("");
        }

        if(newClient.getEnumClientMode() == EnumClientMode.MULTI_FIELD_CONTROLLER && newClient.getClientStatus() != EnumClientStatus.CONNECTION_REFUSED){
            newClient.setClientStatus(EnumClientStatus.CONNECTION_ACCEPTED);
            if(newClient.getConnectionParams() != null
                    && newClient.getConnectionParams().get(EnumConnectionParam.GAME_CODE) != null
                    && newClient.getConnectionParams().get(EnumConnectionParam.ID_FIELD) != null){
                String gameCode = newClient.getConnectionParams().get(EnumConnectionParam.GAME_CODE);
                EnumSport sport = EnumSport.getEnumSportByName(gameCode.split("@")[0]);
                if(sport == EnumSport.MULTI_FIELD){
                    int gameFieldId = Integer.parseInt(newClient.getConnectionParams().get(EnumConnectionParam.ID_FIELD));
                    boolean isForcedFieldControl = Boolean.parseBoolean(newClient.getConnectionParams().get(EnumConnectionParam.FORCE_FIELD_CONTROL));
                    ServiceFacade.INSTANCE.getMultiFieldService().clientRequestToBeController(newClient, gameCode, gameFieldId, isForcedFieldControl);
                }
            }
        } else if ( newClient.getEnumClientMode() == EnumClientMode.EXTERNAL_DISPLAY
                && newClient.getClientStatus() == EnumClientStatus.CONNECTION_ACCEPTED
                && newClient.getConnectionParams() != null
                && newClient.getConnectionParams().get(EnumConnectionParam.GAME_CODE) != null
                && newClient.getConnectionParams().get(EnumConnectionParam.ID_FIELD) != null){
            String gameCode = newClient.getConnectionParams().get(EnumConnectionParam.GAME_CODE);
            EnumSport sport = EnumSport.getEnumSportByName(gameCode.split("@")[0]);
            if(sport == EnumSport.MULTI_FIELD){
                int gameFieldId = Integer.parseInt(newClient.getConnectionParams().get(EnumConnectionParam.ID_FIELD));
                ServiceFacade.INSTANCE.getMultiFieldService().clientRequestToDisplayAField(newClient, gameCode, gameFieldId);
            }
        }

        synchronized (lockMapClient) {
            mapClient.put(sessionId, newClient);
        }
        ConnectionOnServerManager.INSTANCE.sendEvent(new NewClientConnectionEvent(newClient));
        fireNumberConnectionEvent();
        fireClientsEvent();
    }

    /**
     * Déclenche l'evenement "{@link NumberConnectionEvent}".
     */
    public void fireNumberConnectionEvent() {
        Map<String, ClientInfoDTO> mapClientConnected = getMapClientAcceptedWithoutScorepad();
        int nbController = 0;
        int nbExternalDisplay = 0;
        int nbMultiFieldController = 0;
        for (ClientInfoDTO cl : mapClientConnected.values()) {
            if (cl.getEnumClientMode().equals(EnumClientMode.CONTROLLER))
                ++nbController;
            if (cl.getEnumClientMode().equals(EnumClientMode.EXTERNAL_DISPLAY))
                ++nbExternalDisplay;
            if (cl.getEnumClientMode().equals(EnumClientMode.MULTI_FIELD_CONTROLLER))
                ++nbMultiFieldController;
        }
        int nbClientNotAccepted = getMapClientConnectionNotAccepted().size();
        ConnectionOnServerManager.INSTANCE.sendEvent(new NumberConnectionEvent(nbController, nbExternalDisplay,
                nbMultiFieldController, nbClientNotAccepted));
    }

    /**
     * Supprime un client.
     * 
     * @param sessionId
     *            l'id de session du client
     */
    public void removeClient(String sessionId) {
        synchronized (lockMapClient) {
            if (sessionId == null)
                return;

            ClientInfoDTO client = mapClient.get(sessionId);
            if (client == null)
                return;

            mapClient.remove(sessionId);
            ConnectionOnServerManager.INSTANCE.sendEvent(new RemoveClientConnectionEvent(client));
        }
    }

    /**
     * Supprime un client de la MAP des layout d'affichage. Cela permet lors du changement de layout pour un client, de
     * ne plus rester enregistrer sur son ancien layout.
     * 
     * @param clientToRemove
     *            le client à supprimer
     */
    public void removeClientFromLayoutMap(ClientInfoDTO clientToRemove) {
        synchronized (lockMapLayout) {
            Iterator<Map.Entry<Integer, List<ClientInfoDTO>>> it = clientByDisplayLayoutMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, List<ClientInfoDTO>> pair = it.next();
                List<ClientInfoDTO> clientInAPreviousLayout = pair.getValue();
                // on supprime le "client" s'il est dans la liste, ou s'il est "null"
                clientInAPreviousLayout.removeIf(c -> c == null || c.getName().equals(clientToRemove.getName()));
            }
        }
    }

    /**
     * Met à jour le client correspondant (retrouvé par son nom) dans la liste des clients. Si le client est accepté
     * et demande le mode "afficheur externe", la licence doit autoriser un afficheur externe de plus, sinon un
     * {@link LicenceEvent} est déclenché et le mode n'est pas modifié.
     *
     * @param client
     *            le client avec les nouvelles valeurs
     * @return un objet ClientInfoDTO representant le client mis à jour
     */
    public ClientInfoDTO updateClient(ClientInfoDTO client) {
        ClientInfoDTO clientFromMap = getClientByName(client.getName());
        if (clientFromMap != null) {
            clientFromMap.setDeviceName(client.getDeviceName());
            if (clientFromMap.getClientStatus() == EnumClientStatus.CONNECTION_ACCEPTED) {
                if(client.getEnumClientMode() == EnumClientMode.EXTERNAL_DISPLAY){
                    if (clientFromMap.getEnumClientMode() == EnumClientMode.EXTERNAL_DISPLAY || clientFromMap.getEnumClientMode() != EnumClientMode.EXTERNAL_DISPLAY &&
                            ServiceFacade.INSTANCE.getLicenceService().canIHaveOneMoreExternalDisplay()) {
                        clientFromMap.setEnumClientMode(client.getEnumClientMode());
                    }else{
                        ServiceFacade.INSTANCE.getLicenceService().fireLicenceEvent(new LicenceEvent(EnumTypeLicenceLimit.EXTERNAL_DISPLAY, true,String.valueOf(INSTANCE.getMapExternalDisplayClientWithoutHDMI().size())));
                    }
                }else{
                    if(clientFromMap.getEnumClientMode() == EnumClientMode.EXTERNAL_DISPLAY){
                        ServiceFacade.INSTANCE.getLicenceService().fireLicenceEvent(new LicenceEvent(EnumTypeLicenceLimit.EXTERNAL_DISPLAY, false,String.valueOf(INSTANCE.getMapExternalDisplayClientWithoutHDMI().size() - 1)));
                    }
                    clientFromMap.setEnumClientMode(client.getEnumClientMode());
                }
            } else {
                clientFromMap.setEnumClientMode(client.getEnumClientMode());
            }
            clientFromMap.setMapDisplayLayoutIdPreferenceForSport(client.getMapDisplayLayoutIdPreferenceForSport());
            clientFromMap.setMapControllerAccessForSport(client.getMapControllerAccessForSport());
            clientFromMap.setReversed(client.isReversed());
            if(clientFromMap.getEnumClientMode() == EnumClientMode.MULTI_FIELD_CONTROLLER){
                clientFromMap.setClientStatus(EnumClientStatus.CONNECTION_ACCEPTED);
                fireClientsNotAcceptedEvent();
            }
            ConnectionOnServerManager.INSTANCE.sendEvent(new UpdatedClientEvent(clientFromMap));
        }
        if (clientFromMap != null && clientFromMap.getClientStatus().equals(EnumClientStatus.CONNECTION_ACCEPTED)) {
            fireClientsAcceptedEvent();
            fireExternalDisplayClientsEvent();
            fireMultiFieldControllerClientsEvent();
            fireControllerClientsEvent();
        }
        else {
            fireClientsNotAcceptedEvent();
        }
        fireNumberConnectionEvent();
        return clientFromMap;
    }

    /**
     * Retourne la liste des clients qui affiche le layout correspondant.
     * 
     * @param layoutId
     *            l'id du layout en question
     * @return la liste des clients qui affiche le layout correspondant
     */
    public List<ClientInfoDTO> getClientWhichDisplayLayout(int layoutId) {
        synchronized (lockMapLayout) {
            return clientByDisplayLayoutMap.get(layoutId);
        }
    }

    /**
     * Ajoute un client à la liste des clients qui affichent le layout correspondant.
     * 
     * @param layoutId
     *            l'id du layout en question
     * @param client
     *            le client à ajouter
     */
    public void addClientToDisplayLayoutMap(int layoutId, ClientInfoDTO client) {
        synchronized (lockMapLayout) {
            List<ClientInfoDTO> lstClients = clientByDisplayLayoutMap.get(layoutId);
            if (lstClients != null) {
                lstClients.add(client);
            } else {
                List<ClientInfoDTO> clientList = Collections.synchronizedList(new ArrayList<>());
                clientList.add(client);
                clientByDisplayLayoutMap.put(layoutId, clientList);
            }
        }
    }


    /**
     * Retourne un objet client.
     *
     * @param sessionId
     *            l'id de session du client
     * @return un objet ClientInfoDTO representant le client correspondant au sessionId, ou null
     */
    public ClientInfoDTO getClient(String sessionId) {
        synchronized (lockMapClient) {
            return mapClient.get(sessionId);
        }
    }

    /**
     * Déclenche les évenements ClientsAccepted, ClientsNotAccepted, ExternalDisplayClients, MultiFieldControllerClients
     * et ControllerClient.
     */
    public void fireClientsEvent() {
        fireClientsAcceptedEvent();
        fireClientsNotAcceptedEvent();
        fireExternalDisplayClientsEvent();
        fireMultiFieldControllerClientsEvent();
        fireControllerClientsEvent();
    }

    /**
     * Déclenche l'évenement ClientsAccepted.
     */
    public void fireClientsAcceptedEvent() {
        ConnectionOnServerManager.INSTANCE.sendEvent(new ClientsAcceptedEvent(
                new ArrayList<ClientInfoDTO>(getMapClientAcceptedWithoutScorepad().values())));
    }

    /**
     * Déclenche l'évenement ClientsNotAccepted.
     */
    public void fireClientsNotAcceptedEvent() {
        ConnectionOnServerManager.INSTANCE.sendEvent(new ClientsNotAcceptedEvent(
                new ArrayList<ClientInfoDTO>(getMapClientConnectionNotAccepted().values())));
    }

    /**
     * Déclenche l'évenement ExternalDisplayClients.
     */
    public void fireExternalDisplayClientsEvent() {
        ConnectionOnServerManager.INSTANCE.sendEvent(new ExternalDisplayClientsEvent(
                new ArrayList<ClientInfoDTO>(getMapExternalDisplayClient().values())));
    }

    /**
     * Déclenche l'évenement MultiFieldController.
     */
    public void fireMultiFieldControllerClientsEvent() {
        ConnectionOnServerManager.INSTANCE.sendEvent(new MultiFieldControllerClientsEvent(
                new ArrayList<ClientInfoDTO>(getMapMultiFieldControllerClient().values())));
    }

    /**
     * Déclenche l'évenement ControllerClient.
     */
    public void fireControllerClientsEvent() {
        ConnectionOnServerManager.INSTANCE.sendEvent(new ControllerClientEvent(
                new ArrayList<ClientInfoDTO>(getMapControllerClient().values())));
    }

}
