package com.jalmerix.sport.pupitrebt7000.server.communication.board;

import com.jalmerix.sport.pupitrebt7000.share.dto.board.AlphaInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.BoardConfigurationDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigCommunicationDTO;

import java.util.List;

/**
 * Définition de la gestion de la communication avec les cartes afficheurs lié aux temps et aux scores.
 */
public interface BoardCommunicationManager {

	/** L'instance du gestionnaire de communication des cartes d'alpha. */
	BoardCommunicationManager INSTANCE = new BoardCommunicationManagerImp();

	/**
	 * Ajoute un listener d'évènements lié à la communication avec les bornes.
	 * @param communicationBoardListener Listener souhaitant être ajouté.
	 */
	void addCommunicationBoardListener(BoardCommunicationListener communicationBoardListener);

	/**
	 * Supprime un listener d'évènements lié à la communication avec les bornes.
	 * @param communicationBoardListener Listener souhaitant être supprimé.
	 */
	void removeCommunicationBoardListener(BoardCommunicationListener communicationBoardListener);

	/**
	 * On initialise la carte passé en paramètre.
	 * Si celle-ci n'a pas répondu au présence ou à l'init, ces attributs seront renvoyé en false.
	 * @param boardToInit Carte à initialisé.
	 */
	BoardConfigurationDTO initBoard(BoardConfigurationDTO boardToInit);

	/**
	 * On initialise la carte passé en paramètre sans prendre en compte le protocole.
	 * @param boardToInit Carte à initialisé.
	 */
	void initBoardWithoutProtocol(BoardConfigurationDTO boardToInit);

	/**
	 * Initialisation de tout les cartes afficheurs.
	 * Si celle-ci n'ont pas répondu au présence ou à l'init, ces attributs seront renvoyé en false.
	 * @param allBoards Liste des informations sur les cartes a initialisé.
	 */
	List<BoardConfigurationDTO> initAllBoard(List<BoardConfigurationDTO> allBoards);

	/**
	 * Permet d'initialiser toute les cartes afficheurs alpha sans prendre en compte le protocol.
	 * @param boardsToInit
	 */
	void initAllBoardWithoutProtocol(List<BoardConfigurationDTO> boardsToInit);

	/**
	 * Permet de se connecter une première fois à la carte d'interface et a voir si celle ci répond bien.
	 * @return Si l'interface reponds aux ping.
	 */
	boolean connectionInitialisation();

	/**
	 * Permet de tester le système alpha pour les temps lié a la configuration passée en paramètre.
	 * @return Si l'interface reponds aux ping.
	 */
	boolean connectionTempsInitialisation(ConfigCommunicationDTO configCommunicationDTO);

	/**
	 * Ferme la communication avec les cartes d'affichage.
	 */
	void resetConnection();

	/**
	 * Permet de savoir si l'interface des alpha est connecter au autre shield.
	 * @return Si oui / non l'interface des alpha autres est connecter.
	 */
	boolean getConnectionWithInterfaceState();



	/**
	 * Envoie d'une trame pour allumer / eteindre tout les afficheurs alpha et les cartes shield permettant de voir l'écran log des cartes alpha.
	 * @param allActiveAlpha Statue des alpha souhaitent d'être envoyer.
	 * @param allActiveShieldAffichageAlpha statue des shield pour l'écran des cartes alpha souhaitent d'être envoyer.
	 */
	void setDisplayAlphaSettings(boolean allActiveShieldAffichageAlpha, final  boolean allActiveAlpha);

	/**
	 * Retour si oui ou non se reclutant a des afficheurs d'alpha.
	 * @return Si oui ou non
	 */
	boolean getConfigHaveAlpha();

	/**
	 * Retourne si oui ou non l'afficheur des noms joueurs est disponible.
	 * @return
	 */
	boolean isConfigHaveAlphaForPlayerName();

	/**
	 * Affiche les noms des joueur sur ces afficheurs.
	 */
	void displayPlayerWithGameInfo();

	/**
	 * Displays the team names alongside the game information.
	 */
	void displayTeamsNameWithGameInfo();


	/**
	 * Affiche un message texte défilent.
	 * @param message Message à affiché,
	 */
	void displayScrollMessage(String message);
	
	/**
	 * Désactive tout les afficheurs d'alpha.
	 */
	void disableAllAlpha();

	/**
	 * Désactive tout les afficheurs d'alphades cartes passé en paramètre.
	 * @param allAlphaBoards Cartes alpha à désactivé.
	 */
	void disableAllAlpha(List<BoardConfigurationDTO> allAlphaBoards);

	/**
	 * Active l'affichage des alphas liées à la vm.
	 */
	void activateAllAlpha();

	/**
	 * Désactive les messages défilants de tout les afficheurs d'alpha.
	 */
	void disableAllScrollMessageAlpha();

	/** Active l'affichage des alphas passé en paramètre. */
	void activateAllAlpha(List<BoardConfigurationDTO> alphaBoardsToActivate);

	/**
	 * Envoie l'ordre d'affichage pour un afficheur d'alpha passé en paramètre.
	 * @param alphaBoardConfigToActivate Alpha à activé.
	 */
	void activateAllAlphaOfBoard(BoardConfigurationDTO alphaBoardConfigToActivate);

	/**
	 * Applies a single brightness value to the alpha displays.
	 */
	void setBrightnessOfAlpha(int brightnessOfAlpha);

	/** Rechargement de tout les alphas. */
	boolean reloadAlpha();
	
	/** Rechargement des alphas selon leurs référence. */
	boolean reloadAlpha(boolean principalAlphaNumberA, boolean principalAlphaNumberB);
	
	/**
	 * When set, only the number is displayed.
	 */
	void setJustDisplayNumber(boolean justDisplayNumber);

	boolean getJustDisplayNumber();
	
	/**
	 * Sets the address and port of the Ethernet–RS232 interface used by the alpha boards.
	 */
	public void setInterfaceInfo(String ipAdressInterface, Integer portInterface);
		
	/**
	 * Returns the current alpha display information.
	 */
	AlphaInfoDTO getAlphaInfoDTO();
}
