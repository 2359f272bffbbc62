/*
 * Drives the final test bench sequence of the scorepad: it walks an operator through the
 * touchscreen and buttons, sets up the Wi-Fi access point, switches the panel link to HF and back,
 * and allocates a serial number. Button presses arrive as frames through the communication manager
 * listener. Each press sets a flag and enables only the next button, so the check runs
 * touchscreen, start, stop, undo, klaxon. State changes are pushed to the screen as events. The
 * serial number steps share tempSerialNumber, forceSerialNumber and snStatus, so a number must be
 * recorded by askToSetSerialNumber or forceToSetSerialNumber before setSerialNumber sends it to
 * the board.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationManager;
import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationTrameListener;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x60;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x90;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xAE;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xB1;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xE6;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xE7;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xE8;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumColorForTestingScreen;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFinalTestBenchStatus;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSerialNumberStatus;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCommunicationType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardModemHFVersion;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumWifiMode;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.finaltestbench.FinalTestBenchEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.finaltestbench.SerialNumberAllocationEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.finaltestbench.TestBtnTouchscreenEvent;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.FinalTestBenchService;

public class FinalTestBenchServiceImpl extends ServiceImpl implements FinalTestBenchService, CommunicationTrameListener {

    /**
     * Single shared instance; the private constructor registers it as a frame listener once, when
     * the class is loaded.
     */
    public static final FinalTestBenchServiceImpl INSTANCE = new FinalTestBenchServiceImpl();
    /**
     * Sent with every FinalTestBenchEvent and used as the SSID in the WIFI step; it stays empty
     * until setScorepadName is called.
     */
    private String scorepadName = "";
    /**
     * Per-component results, cleared when the button step starts; they are all true only after
     * every component has been exercised.
     */
    private boolean startBtnTested = false;
    private boolean stopBtnTested = false;
    private boolean undoBtnTested = false;
    private boolean klaxonBtnTested = false;
    private boolean touchScreenTested = false;
    /**
     * Current allocation state, reported together with tempSerialNumber in every
     * SerialNumberAllocationEvent.
     */
    private EnumSerialNumberStatus snStatus = EnumSerialNumberStatus.NO_SERIAL_NUMBER;
    /**
     * Number waiting to be registered, or the one read back from the board by getSerialNumber;
     * null when there is none.
     */
    private String tempSerialNumber = null;
    /**
     * Passed in the write frame; it is true only on the forceToSetSerialNumber path and is cleared
     * by askToSetSerialNumber.
     */
    private boolean forceSerialNumber = false;
    
    private FinalTestBenchServiceImpl() {
        super();
        CommunicationManager.INSTANCE.addTrameListener(this);
    }
    
    @Override
    public void setScorepadName(String name) {
        scorepadName = name;
    }
    
    @Override
    public void testModeStatus(EnumFinalTestBenchStatus enumFinalTestBenchStatus) {
        if (EnumFinalTestBenchStatus.CHECK_BUTTON_TOUCHSCREEN == enumFinalTestBenchStatus) {
            // Entering the button step clears earlier results and disables all buttons, because
            // the touchscreen comes first and screenTouched then enables only START.
            resetTestBtnAndTouchScreen();
            ServiceFacade.INSTANCE.getPupitreService().changeButtonConfiguration(EnumConfigButton.NOTHING);
        }
        if (EnumFinalTestBenchStatus.WIFI == enumFinalTestBenchStatus) {
            // The Wi-Fi step uses the scorepad name as the SSID; the boolean result of the send is
            // ignored here.
            setWifiSsid(scorepadName);
        }
        this.fireEvent(new FinalTestBenchEvent(enumFinalTestBenchStatus, scorepadName, false));
    }
    
    private void resetTestBtnAndTouchScreen() {
        this.startBtnTested = false;
        this.stopBtnTested = false;
        this.undoBtnTested = false;
        this.klaxonBtnTested = false;
        this.touchScreenTested = false;
    }
    
    /**
     * Sends all five flags at once so the screen can redraw the whole checklist after each change.
     */
    private void fireTestEvent() {
        this.fireEvent(new TestBtnTouchscreenEvent(
            startBtnTested,
            stopBtnTested,
            undoBtnTested,
            klaxonBtnTested,
            touchScreenTested
        ));
    }
    
    @Override
    public void screenTouched() {
        if (!this.touchScreenTested) {
            touchScreenTested = true;
            ServiceFacade.INSTANCE.getPupitreService().changeButtonConfiguration(EnumConfigButton.ONLY_START);
            fireTestEvent();
        }
    }
    
    @Override
    public final void trameReceived(Trame trame) {
        if (trame.getTrameType() != null) {
            switch (trame.getTrameType()) {
                case APPUI_BOUTON -> buttonPressed((Trame0x60) trame);
                default -> {}
            }
        }
    }
    
    /**
     * A button counts as pressed when its bit is set in the state mask and the frame is activated.
     * A frame may carry several bits, so several steps can advance at once, and the last match
     * decides the button configuration. Each match enables only the next button: START leads to
     * STOP, STOP to UNDO, UNDO to KLAXON, and KLAXON to none. The event is fired for every press
     * frame, even one with no matching bit.
     */
    private void buttonPressed(Trame0x60 trame) {
        if ((trame.getState() & EnumButton.START_NEW_ON.getId()) == EnumButton.START_NEW_ON.getId() && trame.isActivated()) {
            startBtnTested = true;
            ServiceFacade.INSTANCE.getPupitreService().changeButtonConfiguration(EnumConfigButton.ONLY_STOP);
        }
        if ((trame.getState() & EnumButton.STOP_NEW_ON.getId()) == EnumButton.STOP_NEW_ON.getId() && trame.isActivated()) {
            stopBtnTested = true;
            ServiceFacade.INSTANCE.getPupitreService().changeButtonConfiguration(EnumConfigButton.ONLY_UNDO);
        }
        if ((trame.getState() & EnumButton.UNDO_NEW_ON.getId()) == EnumButton.UNDO_NEW_ON.getId() && trame.isActivated()) {
            undoBtnTested = true;
            ServiceFacade.INSTANCE.getPupitreService().changeButtonConfiguration(EnumConfigButton.ONLY_KLAXON);
        }
        if ((trame.getState() & EnumButton.KLAXON_NEW_ON.getId()) == EnumButton.KLAXON_NEW_ON.getId() && trame.isActivated()) {
            klaxonBtnTested = true;
            ServiceFacade.INSTANCE.getPupitreService().changeButtonConfiguration(EnumConfigButton.NOTHING);
        }
        fireTestEvent();
    }
    
    @Override
    public boolean buttonsAndTouchScreenTested() {
        // True only when all five components have passed.
        return startBtnTested && stopBtnTested && undoBtnTested && klaxonBtnTested && touchScreenTested;
    }
    
    @Override
    public boolean setWifiSsid(String ssid) {
        Trame0xB1 trame = new Trame0xB1();
        
        trame.setWifiMode(EnumWifiMode.ACCESS_POINT);
        trame.setSsid(ssid);
        
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame);
        // Each reply lands in the inherited trameResult field, which the next send overwrites, so
        // the result is read straight after each send.
        boolean resultSsid = trameResult.getTrameType() == EnumTrame.ACK;
        
        Trame0xAE trame0xAE = new Trame0xAE();
        
        trame0xAE.setWifiMode(EnumWifiMode.ACCESS_POINT);
        trame0xAE.setIpAddress("192.168.100.1");
        trame0xAE.setMask(24);
        
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0xAE);
        boolean resultMode = trameResult.getTrameType() == EnumTrame.ACK;
        
        return resultSsid && resultMode;
    }
    
    @Override
    public void setLcdColor(EnumColorForTestingScreen enumColorForTestingScreen) {
        // Only asks the screen to show a colour; no frame is sent to the board.
        this.fireEvent(new FinalTestBenchEvent(EnumFinalTestBenchStatus.LCD_COLOR_CHECK, scorepadName, enumColorForTestingScreen));
    }
    
    @Override
    public boolean startTestHF(int install) {
        // On change la config de com en envoyant une commande directe au pupitre
        Trame0x90 trameConfigCom = new Trame0x90();
        trameConfigCom.setNumberChanel(1);
        trameConfigCom.setNumberInstall(install);
        trameConfigCom.setTypeCommunication(EnumBoardCommunicationType.HF);
        trameConfigCom.setVersionModemBoard(EnumBoardModemHFVersion.MODEM_HF_V3);
        
        this.trameResult = CommunicationManager.INSTANCE.sendTrame(trameConfigCom);
        
        if (EnumTrame.ACK != this.trameResult.getTrameType()) {
            if (Log.service.ACTIVATE) {
                Log.service.error("Problème pour configurer la communication des panneaux");
            }
            return false;
        }
        
        this.fireEvent(new FinalTestBenchEvent(EnumFinalTestBenchStatus.HF, scorepadName, true));
        if (Log.service.ACTIVATE) {
            Log.service.info("Demande de mise à jour de la communication panneaux en cours...");
        }
        return true;
    }
    
    @Override
    public boolean stopTestHF() {
        // The end of the HF test is announced before sending, so the event goes out even if the
        // board then refuses the change back to a wired link on channel 1, installation 1.
        this.fireEvent(new FinalTestBenchEvent(EnumFinalTestBenchStatus.HF, scorepadName, false));
        // On change la config de com en envoyant une commande directe au pupitre
        Trame0x90 trameConfigCom = new Trame0x90();
        trameConfigCom.setNumberChanel(1);
        trameConfigCom.setNumberInstall(1);
        trameConfigCom.setTypeCommunication(EnumBoardCommunicationType.FILAIRE);
        trameConfigCom.setVersionModemBoard(EnumBoardModemHFVersion.MODEM_HF_V3);
        
        this.trameResult = CommunicationManager.INSTANCE.sendTrame(trameConfigCom);
        
        if (EnumTrame.ACK != this.trameResult.getTrameType()) {
            if (Log.service.ACTIVATE) {
                Log.service.error("Problème pour configurer la communication des panneaux");
            }
            return false;
        }
        
        if (Log.service.ACTIVATE) {
            Log.service.info("Demande de mise à jour de la communication panneaux en cours...");
        }
        return true;
    }
    
    @Override
    public EnumSerialNumberStatus getSnStatus() {
        return snStatus;
    }
    
    @Override
    public void setSnStatus(EnumSerialNumberStatus snStatus) {
        this.snStatus = snStatus;
        this.fireEvent(new SerialNumberAllocationEvent(snStatus, tempSerialNumber, false));
    }
    
    @Override
    public boolean askToSetSerialNumber(String serialNumber) {
        this.tempSerialNumber = serialNumber;
        this.forceSerialNumber = false;
        if (checkValidTempSerialNumber(serialNumber)) {
            this.setSnStatus(EnumSerialNumberStatus.IN_PROGRESS);
            this.fireEvent(new SerialNumberAllocationEvent(snStatus, tempSerialNumber, false));
            return true;
        }
        this.setSnStatus(EnumSerialNumberStatus.CHOOSE_SERIAL_NUMBER);
        this.fireEvent(new SerialNumberAllocationEvent(snStatus, tempSerialNumber, true));
        return false;
    }
    
    /**
     * Accepts digits only, either exactly 8 of them or 14 starting with 01. For example "12345678"
     * and "01234567890123" pass, while "1234567", "02234567890123" and anything containing a
     * letter fail.
     */
    private boolean checkValidTempSerialNumber(String serialNumber) {
        if(serialNumber == null)
            return false;
        
        if (!serialNumber.matches("\\d+")) {
            return false;
        }
    
        if (serialNumber.length() == 8) {
            return true;
        }
    
        if (serialNumber.length() == 14 && serialNumber.startsWith("01")) {
            return true;
        }
        
        return false;
    }
    
    @Override
    public boolean forceToSetSerialNumber(String serialNumber) {
        this.tempSerialNumber = serialNumber;
        this.forceSerialNumber = true;
        return this.setSerialNumber(true);
    }
    
    @Override
    public boolean setSerialNumber(boolean validateTempSN) {
        if (validateTempSN) {
            Trame0xE8 trame = new Trame0xE8();
            trame.setSerialNumber(tempSerialNumber);
            trame.setForce(this.forceSerialNumber);

            this.trameResult = CommunicationManager.INSTANCE.sendTrame(trame);

            if (EnumTrame.ACK == this.trameResult.getTrameType()) {
                ServiceFacade.INSTANCE.getPupitreService().updateSerialNumber();
                this.setSnStatus(EnumSerialNumberStatus.REGISTERED);
                return true;
            } else {
                this.fireEvent(new SerialNumberAllocationEvent(this.getSnStatus(), tempSerialNumber, true));
            }

            return false;
        }
        this.setSnStatus(EnumSerialNumberStatus.CHOOSE_SERIAL_NUMBER);
        return true;
    }
    
    @Override
    public boolean checkNoSerialNumber() {
        // Querying the board also updates tempSerialNumber and snStatus. If a number is already
        // present, an event with the error flag true follows the status event and false is
        // returned.
        final boolean result = getSerialNumber() == null;
        if (result)
            return true;
        this.fireEvent(new SerialNumberAllocationEvent(this.getSnStatus(), tempSerialNumber, true));
        return false;
    }
    
    private String getSerialNumber() {
        // Only a serial-number ACK is cast to Trame0xE7 and read; any other reply clears the
        // pending number and sets NO_SERIAL_NUMBER. The local trameResult hides the inherited
        // field, so this query leaves that field unchanged.
        Trame0xE6 trameGetSN = new Trame0xE6();
        Trame trameResult = CommunicationManager.INSTANCE.sendTrame(trameGetSN);
        if (trameResult.getTrameType() == EnumTrame.E_PROTOC_GET_SERIAL_NUMBER_ACK)
        {
            tempSerialNumber = ((Trame0xE7) trameResult).getSerialNumber();
            this.setSnStatus(EnumSerialNumberStatus.REGISTERED);
            return ((Trame0xE7)trameResult).getSerialNumber();
        }
        tempSerialNumber = null;
        this.setSnStatus(EnumSerialNumberStatus.NO_SERIAL_NUMBER);
        return null;
    }
}
