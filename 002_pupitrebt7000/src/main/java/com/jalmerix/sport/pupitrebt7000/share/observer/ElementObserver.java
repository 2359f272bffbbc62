package com.jalmerix.sport.pupitrebt7000.share.observer;

/**
 * 
 * Design pattern Observateur interface qui permet de recevoir des modifs
 * d'objets observé
 * 
 */
public interface ElementObserver {
	/**
	 * Méthode appeler à chaque modif de l'objet observé
	 * @param o Objet à notifier
	 */
	void elementChanged(Object o);

}
