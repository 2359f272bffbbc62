package com.jalmerix.sport.pupitrebt7000.server.model.pupitre;

import com.jalmerix.sport.pupitrebt7000.server.model.ObjectModel;

/**
 * The licence text applied on this console, stored as received. LicenceServiceImpl checks it
 * again at each start and only reads the first stored record.
 */
public class LicenceModel extends ObjectModel {

    private String licence;

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }
}
