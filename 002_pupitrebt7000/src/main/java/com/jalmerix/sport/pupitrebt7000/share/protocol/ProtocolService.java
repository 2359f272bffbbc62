/*
 * Declares, without any implementation, the operations a protocol component exposes: lifecycle
 * calls that take no arguments, connection checks that take an address, a port and an
 * EnumTypeProtocol, and reads and writes of ConfigProtocolDTO entries addressed by an int id.
 * Callers depend only on these signatures, so implementations can be swapped freely.
 */
package com.jalmerix.sport.pupitrebt7000.share.protocol;

import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigProtocolDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeProtocol;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.menu.ConnexionConfigurationProtocolEvent;

import java.util.List;
import java.util.Map;

public interface ProtocolService {

    void startProtocol();

    void stopProtocol();

    void initialisationOfManager();

    void connexionConfigurationProtocol(ConnexionConfigurationProtocolEvent event);

    boolean setProtocolEnabled(boolean protocolLaunch);

    boolean setActivated(int id, boolean activated);

    boolean isProtocolEnable();

    void setBoxproConnected(boolean connected);

    /**
     * The ip and port are both passed as strings, so any parsing or range check of the port falls
     * to the implementation.
     */
    boolean testConnection(String ip, String port, EnumTypeProtocol typeProtocol);

    void refreshAllConnection();

    void refreshDisconnectedConnection();

    void reInitConfigProtocol();

    void fireEvent(Event event);

    void setConnectedConfigProtocol(int id, boolean connected);

    Map<String, ChronoEvent> getMapChrono();

    void requestToStartGame();

    void updateListConfigProtocol(List<ConfigProtocolDTO> listConfigProtocol);

    List<ConfigProtocolDTO> getListConfigProtocol();

    List<ConfigProtocolDTO> refreshAndGetListConfigProtocol();

    ConfigProtocolDTO getConfigProtocol(int id);

    void setConfigProtocol(int id, boolean activated);

    /**
     * The return type is a boxed Integer, so unlike a primitive int the result can be null.
     */
    Integer saveConfigProtocol(ConfigProtocolDTO configProtocol);

    boolean saveConfigProtocolWithPassword(ConfigProtocolDTO configProtocol, String password);

    void deleteConfigurationProtocol(int id);

    /**
     * The name starts with get, but the method returns void, so it yields nothing to the caller.
     */
    void getStatesProtocols();

}
