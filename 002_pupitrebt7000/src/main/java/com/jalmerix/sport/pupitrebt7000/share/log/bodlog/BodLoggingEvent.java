/*
 * Pairs a GameState snapshot with any message object and turns the pair into JSON through
 * toString, while rescure parses such JSON back into a new instance, both through one static
 * Jackson mapper shared by all instances. Jackson builds the JSON from the public getters, so the
 * strMessage text is written too.
 */
package com.jalmerix.sport.pupitrebt7000.share.log.bodlog;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

public class BodLoggingEvent implements Serializable {
	private static final long serialVersionUID = -5182334705890655372L;

	private static ObjectMapper objectMapper = new ObjectMapper();
	private static JsonFactory  jsonFactory  = new JsonFactory();

	public BodLoggingEvent() {
	}

	public BodLoggingEvent(GameState gameState, Object o) {
		this.gameState = gameState;
		this.eventMessage = o;
	}

	public static BodLoggingEvent rescure(String jsonStr) {
		BodLoggingEvent b = null;
		try {
			JsonParser jsonParser = jsonFactory.createParser(jsonStr);
			// eventMessage is bound as a plain Object, so it comes back as Jackson's generic maps,
			// lists, strings or numbers, not as the class it first held.
			b = objectMapper.readValue(jsonParser, BodLoggingEvent.class);

		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null when parsing or binding fails; the error goes only to standard error.
		return b;
	}

	public GameState getGameState() {
		return gameState;
	}

	public void setGameState(GameState gameState) {
		this.gameState = gameState;
	}

	public Object getEventMessage() {
		return eventMessage;
	}

	public void setEventMessage(Object eventMessage) {
		this.eventMessage = eventMessage;
	}

	private GameState gameState   = null;
	private Object    eventMessage = null;
	private String    strMessage = null;

	/**
	 * Texte du message de l'événement suivi d'un saut de ligne
	 */
	public String getStrMessage() {
		String str = "";
		// Requires a non-null eventMessage, since toString is called on it directly.
		str += eventMessage.toString() + "\n";
		return str;
	}

	@Override
	public String toString() {
		String str = "";
		try {
			str = objectMapper.writeValueAsString(this);
		} catch (JsonProcessingException e) {
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			// Callers still get a string: "ERROR JSON" followed by the stack trace.
			str = "ERROR JSON" + errors.toString();
		}
		return str;
	}

}
