package com.jalmerix.sport.boxpro.webapi;

/**
 * Réponse renvoyée au client par les messages STOMP qui peuvent échouer : error indique un échec
 * et payload porte soit le message d'erreur, soit la donnée demandée. Sérialisée par Jackson via
 * ses getters.
 */
public class APIResponse {

	private final boolean error;
	private final String payload;

	public APIResponse(boolean error, String payload) {
		this.error = error;
		this.payload = payload;
	}

	public boolean isError() {
		return error;
	}

	public String getPayload() {
		return payload;
	}
}
