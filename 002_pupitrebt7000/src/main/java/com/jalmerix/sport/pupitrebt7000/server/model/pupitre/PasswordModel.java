/*
 * Stores passwords in a map keyed first by a Class and then by an Integer, plus a separate tech
 * password.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.pupitre;

import com.jalmerix.sport.pupitrebt7000.server.model.ObjectModel;

import java.util.HashMap;
import java.util.Map;

public class PasswordModel extends ObjectModel {

	private Map<Class,Map<Integer,String>> passwordMap =  new HashMap<>();
	private String techPassword;

	public PasswordModel() {
	}

	public Map<Class, Map<Integer, String>> getPasswordMap() {
		return passwordMap;
	}

	public void setPasswordMap(Map<Class, Map<Integer, String>> passwordMap) {
		this.passwordMap = passwordMap;
	}

	public String getTechPassword() {
		return techPassword;
	}

	public void setTechPassword(String techPassword) {
		this.techPassword = techPassword;
	}

	@Override
	public String toString() {
		// Prints only the password map; techPassword is not included.
		return "PasswordModel{" +
				"passwordMap=" + passwordMap +
				'}';
	}
}
