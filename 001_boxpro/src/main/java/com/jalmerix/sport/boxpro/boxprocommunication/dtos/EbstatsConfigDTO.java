/*
 * Settings for the EBStats links: an "in" address and port, an "out" address and port, a boolean
 * state for each, a hub-server flag and a global enable flag. EbStatsProtocolManager passes the in
 * pair to the sender and the out pair to one of two receivers, and checks enable before starting
 * or stopping them.
 */
package com.jalmerix.sport.boxpro.boxprocommunication.dtos;

public class EbstatsConfigDTO {

    private String inIpAddress;
    private int inPort;
    private boolean inState;
    private String outIpAddress;
    private int outPort;
    private boolean outState;
    /**
     * When true, EbStatsProtocolManager sends the out address and port to the XML receiver and
     * also resets the scorepad command on shutdown; when false, it uses the plain receiver.
     */
    private boolean outUseHubServer;
    /**
     * Read by EbStatsProtocolManager: a config with this false is stored but never starts the
     * links, either from setConfig or from a CONNECTED event.
     */
    private boolean enable;

    public String getInIpAddress() {
        return inIpAddress;
    }

    public void setInIpAddress(String inIpAddress) {
        this.inIpAddress = inIpAddress;
    }

    public int getInPort() {
        return inPort;
    }

    public void setInPort(int inPort) {
        this.inPort = inPort;
    }

    public String getOutIpAddress() {
        return outIpAddress;
    }

    public void setOutIpAddress(String outIpAddress) {
        this.outIpAddress = outIpAddress;
    }

    public int getOutPort() {
        return outPort;
    }

    public void setOutPort(int outPort) {
        this.outPort = outPort;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isInState() {
        return inState;
    }

    public void setInState(boolean inState) {
        this.inState = inState;
    }

    public boolean isOutState() {
        return outState;
    }

    public void setOutState(boolean outState) {
        this.outState = outState;
    }

    public boolean isOutUseHubServer() {
        return outUseHubServer;
    }

    public void setOutUseHubServer(boolean outUseHubServer) {
        this.outUseHubServer = outUseHubServer;
    }

    @Override
    public String toString() {
        // Builds a JSON-shaped string in which every value is quoted, numbers and booleans
        // included, so an inPort of 8080 comes out as "inPort":"8080". Runs of spaces sit between
        // the keys.
        return "{\"EbstatsConfigDTO\":{" +
                "        \"inIpAddress\":\"" + inIpAddress + '\"' +
                ",         \"inPort\":\"" + inPort +
                "\",         \"inState\":\"" + inState +
                "\",         \"outIpAddress\":\"" + outIpAddress + '\"' +
                ",         \"outPort\":\"" + outPort +
                "\",         \"outState\":\"" + outState +
                "\",         \"outUseHubServer\":\"" + outUseHubServer +
                "\",         \"enable\":\"" + enable +
                "\"}}";
    }
}
