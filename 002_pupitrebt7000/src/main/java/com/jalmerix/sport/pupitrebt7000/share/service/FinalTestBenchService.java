package com.jalmerix.sport.pupitrebt7000.share.service;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumColorForTestingScreen;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFinalTestBenchStatus;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSerialNumberStatus;

/**
 * Steps of the final test bench: tagging logs with the sport name, test mode status, the touch
 * screen and buttons, the screen colour, Wi-Fi credentials, the HF channel test and the serial
 * number. askToSetSerialNumber and forceToSetSerialNumber both take the serial number to write,
 * while setSerialNumber takes only the whitelisting flag. checkNoSerialNumber returns true when
 * there is no serial number, the inverse of a "has" check.
 */
public interface FinalTestBenchService {

    /**
     * Set at Android launch the sport name of the scorepad to centralize the scrore log, don't to other.
     * @param sportName name for tag.
     */
    void setScorepadName(String sportName);

    /**
     * Set the status of the test mode during the tests.
     * @param status of the test.
     */
    void testModeStatus(EnumFinalTestBenchStatus status);

    /**
     * The user touch the screen and go to next test.
     */
    void screenTouched();

    /**
     * The screen buttons are tested and validated.
     */
    boolean buttonsAndTouchScreenTested();

    /**
     * SSID and Password of WIFI are set to the linux part correctly.
     * @param statusMessage status of adding SSID to wpa_supplicant.
     */
    boolean setWifiSsid(String statusMessage);

    /**
     * Set the color of the screen.
     * @param newColor the new color to display
     */
    void setLcdColor(EnumColorForTestingScreen newColor);

    /**
     * Start HF test.
     * @param channel of spi port to test ( HF0 or HF1 )
     */
    boolean startTestHF(int channel);

    /**
     * Stop test of HF ( SPI port check ) devices.
     */
    boolean stopTestHF();

    /**
     * Get the serial number status.
     *
     * @return The current serial number status.
     */
    EnumSerialNumberStatus getSnStatus();

    /**
     * Set the serial number status.
     *
     * @param snStatus The new serial number status.
     */
    void setSnStatus(EnumSerialNumberStatus snStatus);

    /**
     * Asks the server to set the serial number.
     *
     * @param serialNumber The serial number to set.
     * @return True if the serial number was successfully set, false otherwise.
     */
    boolean askToSetSerialNumber(String serialNumber);

    /**
     * Forces the server to set the serial number.
     *
     * @param serialNumber The serial number to set.
     * @return True if the serial number was successfully set, false otherwise.
     */
    boolean forceToSetSerialNumber(String serialNumber);

    /**
     * Sets a serial number for the server.
     *
     * @return True if the serial number was successfully set, false otherwise.
     */
    boolean setSerialNumber(boolean needWhitelisting);

    /**
    * Ask to linux if there is SN in hardware.
    *
    * @return True if no SN, false otherwise.
    */
    boolean checkNoSerialNumber();
    
}
