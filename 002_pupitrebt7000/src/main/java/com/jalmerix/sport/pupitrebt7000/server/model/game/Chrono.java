/*
 * Holds the state of one game timer: identity, team and player link, phase, format, button type,
 * mode, running flag, and reference, initial and current values. It also holds a map of scheduled
 * EventChrono objects and a list of ids. The fields are plain data, set from outside through
 * accessors. COMPARATOR_CHRONO_WITH_DISPLAY sorts chronos by the display slot they use. clone goes
 * through a private copy constructor, which gives the copy its own map and list containers.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.game;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumBlink;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoFormat;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoPhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoTypeButton;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class Chrono{

	/**
	 * Orders by each chrono's rank in EnumDisplay.MAP_ENUMDISPLAY_VS_ORDER. Ranks 2 and 5 give -3,
	 * so the rank-2 chrono comes first.
	 */
	public static final Comparator<? super Chrono> COMPARATOR_CHRONO_WITH_DISPLAY = new Comparator<Chrono>() {
		@Override
		public int compare(Chrono c1, Chrono c2) {
			// If either display has no rank, the pair counts as equal. A stable sort therefore
			// leaves such chronos in their existing relative order.
			if( EnumDisplay.MAP_ENUMDISPLAY_VS_ORDER.get(c1.getDisplay())== null || EnumDisplay.MAP_ENUMDISPLAY_VS_ORDER.get(c2.getDisplay()) == null){
				return 0;
			}
			return EnumDisplay.MAP_ENUMDISPLAY_VS_ORDER.get(c1.getDisplay()) - EnumDisplay.MAP_ENUMDISPLAY_VS_ORDER.get(c2.getDisplay());
		}
	};

	/**
	 * Milliseconds from System.nanoTime, which is monotonic but has an arbitrary origin. It is
	 * only useful for comparing chronos within the same running JVM.
	 */
	private final long timeCreated;

	private String 				chronoName;
	private int 				idChrono;
	private EnumTypeTeam 		enumTypeTeam= null;
	private String 				playerShortNumber= null;
	private EnumChronoPhase 	phaseChrono;
	private EnumChronoFormat 	format= EnumChronoFormat.THENT;
	private EnumChronoTypeButton chronoTypeButton= EnumChronoTypeButton.NEITHER_START_NOR_STOP;
	private EnumChronoMode 		mode;
	private EnumChronoActive 	active;

	private long				refTime;
	private EnumChronoType 		typeChrono= EnumChronoType.NOT_USED;
	private long 				initialValue;
	private long 				value;
	private boolean 			started;
	/**
	 * Each clone gets its own map, but the EventChrono objects inside are shared with the source.
	 */
	private HashMap<Integer,EventChrono> 	hEventChrono= new HashMap<Integer,EventChrono>();
	private List<Integer> 		lstIdKlaxonEventChrono= new ArrayList<Integer> ();
	private EnumDisplay 		display = EnumDisplay.AFF_AUCUN_AFFICHAGE;
	private EnumBlink 			displayBlink = EnumBlink.DONT_CHANGE;//indique si le blink doit etre modifié ou pas par le prochain traitement du display

	public Chrono(String name) {
		this.chronoName = name;
		timeCreated = System.nanoTime() / 1000000;
	}

	/**
	 * Copie constructor
	 * @param chrono
	 */
	private Chrono(Chrono chrono){
		// Chaining to the public constructor stamps a new timeCreated. A clone therefore does not
		// keep its source's creation time.
		this(chrono.chronoName);
		this.refTime=chrono.refTime;
		this.typeChrono=chrono.typeChrono;
		this.idChrono=chrono.idChrono;
		this.enumTypeTeam=chrono.enumTypeTeam;
		this.playerShortNumber=chrono.playerShortNumber;
		this.phaseChrono=chrono.phaseChrono;
		this.format=chrono.format;
		this.chronoTypeButton=chrono.chronoTypeButton;
		this.mode=chrono.mode;
		this.active=chrono.active;
		this.initialValue=chrono.initialValue;
		this.value=chrono.value;
		this.started=chrono.started;
		// Copies the containers only. Adding or removing events on the copy leaves the source
		// unchanged, but the event objects are the same instances.
		this.hEventChrono=new HashMap<Integer, EventChrono>(chrono.hEventChrono);
		this.lstIdKlaxonEventChrono=new ArrayList<Integer>(chrono.lstIdKlaxonEventChrono);
		this.display=chrono.display;
		this.displayBlink=chrono.displayBlink;
	}

	public EnumChronoActive getActive() {
		return active;
	}

	public void setActive(EnumChronoActive active) {
		this.active = active;
	}

	public int getIdChrono() {
		return idChrono;
	}

	public void setIdChrono(int idChrono) {
		this.idChrono = idChrono;
	}

	public EnumChronoMode getMode() {
		return mode;
	}

	public void setMode(EnumChronoMode mode) {
		this.mode = mode;
	}

	public String getChronoName() {
		return chronoName;
	}

	public EnumChronoPhase getPhaseChrono() {
		return phaseChrono;
	}

	public void setPhaseChrono(EnumChronoPhase phaseChrono) {
		this.phaseChrono = phaseChrono;
	}

	public String getPlayerShortNumber() {
		return playerShortNumber;
	}

	public void setPlayerShortNumber(String playerShortNumber) {
		this.playerShortNumber = playerShortNumber;
	}

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}

	public long getRefTime() {
		return refTime;
	}

	public void setRefTime(long refTime) {
		this.refTime = refTime;
	}

	public boolean isStarted() {
		return started;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

	/**
	 * Returns the live list. Changes made through it act on this chrono directly.
	 */
	public List<Integer> getLstIdKlaxonEventChrono() {
		return lstIdKlaxonEventChrono;
	}

	/**
	 * Returns the live map. Callers add and remove events through it.
	 */
	public HashMap<Integer, EventChrono> gethEventChrono() {
		return hEventChrono;
	}

	public EnumDisplay getDisplay() {
		return display;
	}

	public void setDisplay(EnumDisplay display) {
		this.display = display;
	}

	public EnumBlink getDisplayBlink() {
		return displayBlink;
	}

	public void setDisplayBlink(EnumBlink displayBlink) {
		this.displayBlink = displayBlink;
	}

	public EnumChronoFormat getFormat() {
		return format;
	}

	public void setFormat(EnumChronoFormat format) {
		this.format = format;
	}

	public long getInitialValue() {
		return initialValue;
	}

	public void setInitialValue(long value) {
		this.initialValue = value;
	}

	public EnumChronoTypeButton getChronoTypeButton() {
		return chronoTypeButton;
	}

	public void setChronoTypeButton(EnumChronoTypeButton chronoTypeButton) {
		this.chronoTypeButton = chronoTypeButton;
	}

	public EnumChronoType getTypeChrono() {
		return typeChrono;
	}

	public void setTypeChrono(EnumChronoType typeChrono) {
		this.typeChrono = typeChrono;
	}

	public EnumTypeTeam getEnumTypeTeam() {
		return enumTypeTeam;
	}

	public void setEnumTypeTeam(EnumTypeTeam enumTypeTeam) {
		this.enumTypeTeam = enumTypeTeam;
	}

	public long getTimeCreated() {
		return timeCreated;
	}


	/**
	 * Summarises the events and ids as counts. value and refTime are not printed.
	 */
	@Override
	public String toString() {
		String str = "";
		str += chronoName + "[" + this.idChrono+"]";
		str += " ;initialValue=" + initialValue;
		str += " ;mode=" + mode;
		str += " ;active=" + active;
		str += " ;typeChrono=" + typeChrono;
		str += " ;phaseChrono=" + phaseChrono;
		str += " ;started=" + started;
		str += " ;enumTypeTeam=" + enumTypeTeam;
		str += " ;playerShortNumber=" + playerShortNumber;
		str += " ;format=" + format;
		str += " ;chronoTypeButton=" + chronoTypeButton;
		str += " ;display=" + display;
		str += " ;displayBlink=" + displayBlink;
		str += " ;Nb Event=" + hEventChrono.size();
		str += " ;Nb id Klaxon=" + lstIdKlaxonEventChrono.size();
		str += " ;timeCreated =" + timeCreated;
		return str;
	}

	/**
	 * Built on the copy constructor rather than Object.clone, so Chrono does not need to implement
	 * Cloneable.
	 */
	@Override
	public Chrono clone(){
		return new Chrono(this);
	}


}
