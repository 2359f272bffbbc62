package com.jalmerix.sport.boxpro.boxprocommunication.dtos;

/**
 * One TV protocol output: the graphics device reached at ipAddress:port. Only enabled entries are
 * started, and state holds the result of the last connection test. The field names are the JSON
 * keys of the configuration file and of the web API.
 */
public class TvProtocolConfigDTO {

    private int id;
    private String name;
    private boolean enable;
    private String ipAddress;
    private int port;
    private boolean state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "{\"TvProtocolConfigDTO\":{" +
                "\"id\":\"" + id +
                "\", \"name\":\"" + name + '\"' +
                ", \"enable\":\"" + enable +
                "\", \"ipAddress\":\"" + ipAddress + '\"' +
                ", \"port\":\"" + port +
                "\", \"state\":\"" + state +
                "\"}}";
    }
}
