package com.jalmerix.sport.pupitrebt7000.share.observer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Design pattern Observateur Classe abstraite qui permet de gérer une liste
 * d'observateurs
 */
public abstract class ElementManager {
	/** Liste des observateurs */
	protected List<ElementObserver> listeners = new ArrayList<ElementObserver>();

	/**
	 * Ajout d'un observateur à la liste
	 * 
	 * @param e
	 *            Observateur à ajouter
	 */
	public void addObserver(ElementObserver e) {
		// Duplicates are judged with equals, so an observer is registered at most once.
		if (!listeners.contains(e)) {
			listeners.add(e);
		}
	}

	/**
	 * Suppression d'un observateur à la liste
	 * 
	 * @param listener
	 *            Observateur à supprimer
	 */
	public void removeListener(ElementObserver listener) {
		// Works on a copy and swaps the reference, so a loop already running over the old list is
		// not disturbed. Matching here is by identity, unlike addObserver.
		List<ElementObserver> copy = new ArrayList<ElementObserver>(listeners);
		Iterator<ElementObserver> it = copy.iterator();
		while (it.hasNext()) {
			if (it.next() == listener) {
				it.remove();
			}
		}
		listeners = copy;
	}

	/**
	 * Notification des observateurs
	 * 
	 * @param o
	 *            Objet à transmettre aux observateurs
	 */
	protected void notifyObserver(Object o) {
		// Iterates a snapshot, so an observer may add or remove observers inside elementChanged
		// without breaking this loop.
		List<ElementObserver> lstCpy = new ArrayList<ElementObserver>(listeners);
		for (ElementObserver e : lstCpy) {
			e.elementChanged(o);
		}
	}

	public String listElements() {
		String str = "";
		for (ElementObserver e : listeners) {
			str = str.concat(e.getClass().getSimpleName() + "[" + e.hashCode() + "],");
		}
		return "\n" + this.getClass().getSimpleName() + "[" + listeners.size() + "]\n" + str;

	}
}
