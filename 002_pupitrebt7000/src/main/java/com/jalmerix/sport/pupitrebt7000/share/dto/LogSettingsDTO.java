/*
 * Holds the logging address and level as strings. Both start as null with the empty constructor
 * and are filled through the setters.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

public class LogSettingsDTO extends DTO {

    private String logIpAdresse;
    private String logLevel;


    public LogSettingsDTO() {
    }

    public String getLogIpAdresse() {
        return logIpAdresse;
    }

    public void setLogIpAdresse(String logIpAdresse) {
        this.logIpAdresse = logIpAdresse;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public String toString() {
        // The parent DTO's text becomes the value of the LogSettingsDTO key, and a field that was
        // never set prints as "null" between quotes.
        return "{\"LogSettingsDTO\":" + super.toString() +
                ",         \"logIpAdresse\":\"" + logIpAdresse + "\"" +
                ",         \"logLevel\":\"" + logLevel + "\"}";
    }
}
