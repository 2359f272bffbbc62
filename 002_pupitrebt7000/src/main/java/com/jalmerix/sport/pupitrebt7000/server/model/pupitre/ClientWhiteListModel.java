/*
 * Keeps a list of client whitelist token strings on top of ObjectModel.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.pupitre;

import com.jalmerix.sport.pupitrebt7000.server.model.ObjectModel;

import java.util.ArrayList;
import java.util.List;

public class ClientWhiteListModel extends ObjectModel {

    /**
     * The field is public and the getter returns it as is, so callers can add or remove tokens in
     * place. The setter swaps the whole list, and it accepts null.
     */
    public List<String> clientWhiteListToken = new ArrayList<>();

    public List<String> getClientWhiteListToken() {
        return clientWhiteListToken;
    }

    public void setClientWhiteListToken(List<String> clientWhiteListToken) {
        this.clientWhiteListToken = clientWhiteListToken;
    }

    @Override
    public String toString() {
        return "{" +
                "\"ClientWhiteListModel\":" + super.toString() +
                ",         \"clientWhiteListToken\":" + clientWhiteListToken +
                "}";
    }
}
