/*
 * Singleton that starts and stops the EBStats sender and receiver links from the current
 * EbstatsConfigDTO. It is driven from two sides: setConfig, which tears down the previous enabled
 * config and starts the new one when the scorepad is already connected, and BoxproEvent
 * notifications, which start the links on CONNECTED and stop them otherwise. The config's
 * hub-server flag picks the XML receiver or the plain receiver, and enable, disable and the
 * connection check must all see the same flag value to act on the same receiver.
 */
package com.jalmerix.sport.boxpro.boxprocommunication.protocolsmanager;

import com.jalmerix.sport.boxpro.EventInBoxproListener;
import com.jalmerix.sport.boxpro.EventInBoxproManager;
import com.jalmerix.sport.boxpro.boxprocommunication.BoxProManager;
import com.jalmerix.sport.boxpro.boxprocommunication.dtos.EbstatsConfigDTO;
import com.jalmerix.sport.boxpro.protocols.ebstats.ebin.EBStatsSenderManager;
import com.jalmerix.sport.boxpro.protocols.ebstats.ebout.EBStatsReceiverManager;
import com.jalmerix.sport.boxpro.protocols.ebstats.ebout.EBStatsReceiverXMLManager;
import com.jalmerix.sport.boxpro.protocols.ebstats.ebout.EBStatsXMLScorepadCommand;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumBoxProState;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.main.BoxproEvent;

public class EbStatsProtocolManager implements ProtocoleManagerI, EventInBoxproListener {

    public static final String euroleagueTeamNamePrefix = "Euroleague - ";
    /**
     * Created eagerly at class load, so the constructor's observer registration runs exactly once.
     */
    private static final EbStatsProtocolManager instance = new EbStatsProtocolManager();
    private EbstatsConfigDTO config;

    private EbStatsProtocolManager() {
        EventInBoxproManager.INSTANCE.addObserver(this);
    }

    public static EbStatsProtocolManager getInstance() {
        return instance;
    }

    @Override
    public void enableProtocole() {
        System.out.println("EBSTATS : On active EBStats ! ");
        if (config.isOutUseHubServer()) {
            EBStatsReceiverXMLManager.INSTANCE.setConnectionInformation(config.getOutIpAddress(), config.getOutPort());
        } else {
            EBStatsReceiverManager.INSTANCE.setConnectionInformation(config.getOutIpAddress(), config.getOutPort());
        }
        EBStatsSenderManager.INSTANCE.setConnectionInformation(config.getInIpAddress(), config.getInPort());
    }

    @Override
    public void disableProtocole() {
        System.out.println("EBSTATS : On désactive EBStats ! ");
        // Closes the receiver chosen by the current hub flag, which is why setConfig runs this
        // before swapping config: otherwise a flag change would close the wrong receiver.
        if (config.isOutUseHubServer()) {
            EBStatsReceiverXMLManager.INSTANCE.closeCommunication(true);
            EBStatsXMLScorepadCommand.INSTANCE.resetScorepadCommandRunning();
        } else {
            EBStatsReceiverManager.INSTANCE.closeCommunication();
        }
        EBStatsSenderManager.INSTANCE.closeCommunication();
    }

    /**
     * Reports the receiver that matches the current hub flag.
     */
    public boolean isEbStatsOutConnected() {
        if (config.isOutUseHubServer()) {
            return EBStatsReceiverXMLManager.INSTANCE.isSocketConnected();
        } else {
            return EBStatsReceiverManager.INSTANCE.isSocketConnected();
        }
    }

    public boolean isEbStatsInConnected() {
        return EBStatsSenderManager.INSTANCE.isSocketConnected();
    }

    public EbstatsConfigDTO getConfig() {
        return config;
    }

    public void setConfig(EbstatsConfigDTO config) {
        System.out.println("EBSTATS : On set la config.");
        // Teardown uses the old config while it is still in the field, so the receivers it opened
        // are the ones closed.
        if (this.config != null && this.config.isEnable()) {
            disableProtocole();
        }
        this.config = config;
        // Starts only for a non-null, enabled config with an existing BoxProManager whose scorepad
        // is connected; otherwise it waits for a CONNECTED BoxproEvent.
        if ((this.config != null) && this.config.isEnable() && (BoxProManager.INSTANCE != null) && BoxProManager.INSTANCE.isScorePadConnected()) {
            enableProtocole();
        }
    }

    /**
     * Needs a non-null config; closing and reopening re-reads the current addresses and ports.
     */
    public void restartConfig() {
        disableProtocole();
        enableProtocole();
    }

    @Override
    public void eventReceived(Event event) {
        if (event instanceof BoxproEvent) {
            // A CONNECTED event with an enabled config starts the links; any other BoxproEvent
            // calls disableProtocole if a config exists, even a disabled one; with no config
            // nothing happens.
            if (((BoxproEvent) event).getBoxProState() == EnumBoxProState.CONNECTED && (config != null) && config.isEnable()) {
                enableProtocole();
            } else if (config != null) {
                disableProtocole();
            }
        }
    }
}
