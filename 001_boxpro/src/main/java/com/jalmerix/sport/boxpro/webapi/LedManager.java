/*
 * Turns LED requests into strings of ON/OFF tokens and passes each to ScriptManager, which echoes
 * it into /tmp/boxpropipe. A single shared instance is built through the private constructor.
 */
package com.jalmerix.sport.boxpro.webapi;

public class LedManager {

    public static LedManager INSTANCE = new LedManager();

    private LedManager() {
    }

    public void ledON() {
        final String patern = "ON";
        ScriptManager.INSTANCE.runLedScriptWithParam(patern);
    }

    public void ledOFF() {
        final String patern = "OFF";
        ScriptManager.INSTANCE.runLedScriptWithParam(patern);
    }

    public void blink() {
        final String patern = "ON OFF ON OFF ON OFF ON OFF ON OFF";
        ScriptManager.INSTANCE.runLedScriptWithParam(patern);
    }

    public void blinkSlow() {
        final String patern = "ON ON ON ON ON OFF OFF OFF OFF OFF";
        ScriptManager.INSTANCE.runLedScriptWithParam(patern);
    }

    public void blinkOneTime() {
        // This is the blink pattern with a trailing -1 token; the string is passed on unchanged.
        final String patern = "ON OFF ON OFF ON OFF ON OFF ON OFF -1";
        ScriptManager.INSTANCE.runLedScriptWithParam(patern);
    }
}
