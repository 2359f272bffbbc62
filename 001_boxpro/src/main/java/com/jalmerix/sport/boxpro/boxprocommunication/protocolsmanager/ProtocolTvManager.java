/*
 * Singleton that turns a list of TvProtocolConfigDTO entries into running TV protocol links
 * through ManageProtocol and the shared SessionBoxPro session. On enable, each enabled entry is
 * added to the session's protocol list under SessionBoxPro.lock and activated by id on its own
 * thread, then ManageProtocol is started. On disable, every listed id is deactivated and the
 * session list is cleared. setConfig and BoxproEvent notifications decide when to do either.
 */
package com.jalmerix.sport.boxpro.boxprocommunication.protocolsmanager;

import com.jalmerix.sport.boxpro.EventInBoxproListener;
import com.jalmerix.sport.boxpro.EventInBoxproManager;
import com.jalmerix.sport.boxpro.boxprocommunication.BoxProManager;
import com.jalmerix.sport.boxpro.boxprocommunication.dtos.TvProtocolConfigDTO;
import com.jalmerix.sport.boxpro.protocols.protocoltv.ManageProtocol;
import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigProtocolDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumBoxProState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeProtocol;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.main.BoxproEvent;

import java.util.ArrayList;
import java.util.List;

public class ProtocolTvManager implements ProtocoleManagerI, EventInBoxproListener {
    private static final ProtocolTvManager instance = new ProtocolTvManager();
    private static final long TIME_TO_WAIT_BEFORE_CHECK_IF_PROTOCOL_CAN_START = 5000;
    /**
     * Starts empty rather than null so minOneConfigEnable and stopProtocolTv can iterate it before
     * any setConfig.
     */
    private List<TvProtocolConfigDTO> configList = new ArrayList<>();

    private ProtocolTvManager() {
        EventInBoxproManager.INSTANCE.addObserver(this);
    }

    public static  ProtocolTvManager getInstance() {
        return instance;
    }

    @Override
    public void enableProtocole() {
        // The manager is initialised before entries are registered and activated, and start runs
        // last, without waiting for the activation threads.
        ManageProtocol.INSTANCE.initialisationOfManager();
        startProtocolTv();
        ManageProtocol.INSTANCE.start();
    }

    @Override
    public void disableProtocole() {
        stopProtocolTv();
        ManageProtocol.INSTANCE.setProtocolEnabled(false);
    }

    public List<TvProtocolConfigDTO> getConfig() {
        return configList;
    }

    /**
     * stopProtocolTv walks this.configList, so it must run before the field is replaced in order
     * to deactivate the old ids; it does not call setProtocolEnabled(false) as disableProtocole
     * does.
     */
    public void setConfig(List<TvProtocolConfigDTO> configList) {
        if (minOneConfigEnable(this.configList)) {
            stopProtocolTv();
        }
        // Copies the list so later changes by the caller do not reach this manager; a null
        // argument throws NullPointerException here.
        this.configList = new ArrayList<>(configList);
        if (minOneConfigEnable(this.configList) && (BoxProManager.INSTANCE != null) && BoxProManager.INSTANCE.isScorePadConnected()) {
            enableProtocole();
        }
    }

    /**
     * Returns true at the first enabled entry and false for an empty list.
     */
    private boolean minOneConfigEnable(List<TvProtocolConfigDTO> configList) {
        for (TvProtocolConfigDTO configDTO: configList) {
           if (configDTO.isEnable())
               return true;
        }
        return false;
    }

    private void startProtocolTv() {
        System.out.println("PROTOCOLTV : On start le protocole tv");
        System.out.println("Liste des protocoles TV : " + configList);
        for (TvProtocolConfigDTO config : configList) {
            if (config.isEnable()){
                synchronized (SessionBoxPro.lock) {
                    // Id, empty text, address, the port as decimal text (5000 becomes "5000"),
                    // true, type JALMERIX, false.
                    SessionBoxPro.getInstance().getListConfigProtocol().add(new ConfigProtocolDTO (
                            config.getId(),
                            "",
                            config.getIpAddress(),
                            Integer.toString(config.getPort()),
                            true,
                            EnumTypeProtocol.JALMERIX,
                            false));
                }
                // Each enabled entry gets its own thread named "Connexion protocole", so this loop
                // returns without waiting for any setActivated call to finish.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ManageProtocol.INSTANCE.setActivated(config.getId(), true);
                    }
                }, "Connexion protocole");
                t.start();
            }
        }
    }

    private void stopProtocolTv() {
        // Deactivates every listed id, enabled or not, then clears the whole session list under
        // the same lock used for adding.
        for (TvProtocolConfigDTO configDTO: configList) {
            ManageProtocol.INSTANCE.setActivated(configDTO.getId(), false);
        }
        synchronized (SessionBoxPro.lock) {
            SessionBoxPro.getInstance().getListConfigProtocol().clear();
        }
    }

    @Override
    public void eventReceived(Event event) {
        if (event instanceof BoxproEvent) {
            // Unlike the EBStats manager, any BoxproEvent that is not CONNECTED, or is CONNECTED
            // with no enabled entry, calls disableProtocole, even when the list is empty.
            if (((BoxproEvent) event).getBoxProState() == EnumBoxProState.CONNECTED && minOneConfigEnable(configList)) {
                enableProtocole();
            } else {
                disableProtocole();
            }
        }
    }
}
