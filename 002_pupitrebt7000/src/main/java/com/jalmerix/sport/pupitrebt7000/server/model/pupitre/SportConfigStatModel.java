/*
 * Counts usage for one sport configuration: how often it is used, its total time, and games and
 * game time split between on-board and with-protocol. SportStatModel files each instance under its
 * id.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.pupitre;

import java.io.Serializable;

public class SportConfigStatModel implements Serializable {

	private String configName;
	private int id;
	private int countUsage;
	private int totalTime;
	private int gameOnBoard;
	private int gameWithProtocol;
	private int timeGameOnBoard;
	private int timeGameWithProtocol;

	public SportConfigStatModel(String configName, int id) {
		this.configName = configName;
		this.id = id;
	}

	/**
	 * Leaves configName null and id 0. SportStatModel.addConfigStatModels files an instance built
	 * this way under key 0.
	 */
	public SportConfigStatModel() {
	}

	public int getTimeGameOnBoard() {
		return timeGameOnBoard;
	}

	/**
	 * The add and count methods only accumulate; no method lowers or resets a value.
	 */
	public void addTimeGameOnBoard(int timeGameOnBoard) {
		this.timeGameOnBoard += timeGameOnBoard;
	}

	public String getConfigName() {
		return configName;
	}

	public int getCountUsage() {
		return countUsage;
	}

	public void countUsage() {
		this.countUsage++;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public void addTime(int totalTime) {
		this.totalTime += totalTime;
	}

	public int getGameOnBoard() {
		return gameOnBoard;
	}

	public void countGameOnBoard() {
		this.gameOnBoard++;
	}

	public int getTimeGameWithProtocol() {
		return timeGameWithProtocol;
	}

	public void addTimeGameWithProtocol(int timeGameWithProtocol) {
		this.timeGameWithProtocol += timeGameWithProtocol;
	}

	public int getGameWithProtocol() {
		return gameWithProtocol;
	}

	public void countGameWithProtocol() {
		this.gameWithProtocol++;
	}

	public int getId() {
		return id;
	}
}
