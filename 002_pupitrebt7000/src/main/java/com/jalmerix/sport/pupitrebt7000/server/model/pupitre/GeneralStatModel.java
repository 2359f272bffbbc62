/*
 * Accumulates usage counters for the device, plus a map from each sport to its SportStatModel,
 * which in turn holds per-configuration stats. The counters only grow; nothing here resets them.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.pupitre;

import com.jalmerix.sport.pupitrebt7000.server.model.ObjectModel;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

import java.util.HashMap;
import java.util.Map;

public class GeneralStatModel extends ObjectModel {

	private Map<EnumSport,SportStatModel> sportUsed = new HashMap<>();
	private int countStart = 0;
	private int countUseTime = 0;
	private int countUseTimeOnBattery = 0;
	private int countFatal = 0;
	private int countUseTimeBeforeFatal = 0;

	public void countStart() {
		this.countStart++;
	}

	/**
	 * Adds to the total instead of replacing it: two calls with 30 leave countUseTime at 60.
	 */
	public void setCountUseTime(int countUseTime) {
		this.countUseTime += countUseTime;
	}

	public void countUseTimeOnBattery(int countUseTimeOnBattery) {
		this.countUseTimeOnBattery += countUseTimeOnBattery;
	}

	/**
	 * Each call records one more fatal event and adds the given time. Dividing
	 * countUseTimeBeforeFatal by countFatal therefore gives the average time before a fatal event.
	 */
	public void countUseTimeBeforeFatal(int countUseTimeBeforeFatal) {
		this.countFatal ++;
		this.countUseTimeBeforeFatal += countUseTimeBeforeFatal;
	}

	public int getCountStart() {
		return countStart;
	}

	public int getCountUseTime() {
		return countUseTime;
	}

	public int getCountUseTimeOnBattery() {
		return countUseTimeOnBattery;
	}

	public int getCountFatal() {
		return countFatal;
	}

	public int getCountUseTimeBeforeFatal() {
		return countUseTimeBeforeFatal;
	}

	public Map<EnumSport, SportStatModel> getSportUsed() {
		return sportUsed;
	}

	/**
	 * Puts in a fresh, empty SportStatModel, so calling this for a sport already in the map
	 * discards that sport's stats.
	 */
	public void addSport(EnumSport sport){
		this.sportUsed.put(sport,new SportStatModel());
	}
}
