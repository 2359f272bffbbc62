package com.jalmerix.sport.pupitrebt7000.server.communication.board;

import com.jalmerix.sport.pupitrebt7000.server.connection.ConnectionOnServerManager;
import com.jalmerix.sport.pupitrebt7000.server.connection.InternalEventListener;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ChangeConfigurationCommunicationEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.EventService;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.EventServiceListener;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.EventServiceManager;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.PowerEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.StartingGameEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.PointFaultSportServiceImpl;
import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamsDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.AlphaInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.BoardConfigurationDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.CardDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigCommunicationDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCardAlphaProtocol;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCardAlphaTeamFormat;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StartingGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StateOfGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.PointFaultSportService;
import com.jalmerix.sport.pupitrebt7000.share.utils.NetworkScorepadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * La gestion des communications avec les panneaux d'affichages
 */

class BoardCommunicationManagerImp implements BoardCommunicationManager, EventServiceListener, InternalEventListener {

    // les objets des différentes couches de la gestion des communications : la couche physique et la couche trame
    private BoardCommunicationInterfaceManagerImp boardCommunicationInterfaceManagerImp;
    private BoardTrameManagerImp boardTrameManagerImp;

    /**
     * Cached from the current configuration. It is computed in the constructor and recomputed on
     * change-of-configuration events after the first, when no update is in progress.
     */
    private boolean configHaveAlpha;    // Est ce que l'une des configurations contient un panneau d'affichage
    /**
     * Read only when both teams were created by the user; otherwise only numbers are shown,
     * whatever this says.
     */
    private boolean justDisplayNumber = false;  // indique si l'on souhaite afficher que les numéros ou le prénom et le nom des joueurs.

    /**
     * Kept up to date by notifyListenersBoardsBusy.
     */
    private boolean boardIsBusy = false;    // indique si les cartes sont en cours d'utilisation par le serveur

    private int boardBusyCount = 0;    // nombre de traitements en cours qui occupent les cartes

    private List<BoardCommunicationListener> listeners;    // la liste des listener


    /**
     * Cleared by the first change-of-configuration event, which skips reconnection.
     */
    private boolean isFirstTimeEventReceive = true;


    /**
     * Constructeur
     */
    BoardCommunicationManagerImp() {
        // Registers with both event sources and computes configHaveAlpha once. The interface
        // connection is not opened here but the first time it is needed.
        listeners = new ArrayList<BoardCommunicationListener>();

        // Ajout en tant que listener des event (service et internal)
        EventServiceManager.INSTANCE.addEventServiceListener(this);
        ConnectionOnServerManager.INSTANCE.addInternalEventListener(this);

        boardCommunicationInterfaceManagerImp = new BoardCommunicationInterfaceManagerImp();
        boardTrameManagerImp = new BoardTrameManagerImp();

        checkIfTheCurrentConfigHaveAlpha();

    }


    /**
     * Ajout un listener des évenements de la gestion de la communication avec les panneaux d'affichage
     *
     * @param l le listener
     */
    @Override
    public void addCommunicationBoardListener(BoardCommunicationListener l) {
        // Duplicates are kept, so a listener added twice is notified twice.
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    /**
     * Enlève un listener des évenements de la gestion de la communication avec les panneaux d'affichage
     *
     * @param l le listener
     */
    @Override
    public void removeCommunicationBoardListener(BoardCommunicationListener l) {
        // Compares by identity and removes every occurrence of l.
        synchronized (listeners) {
            Iterator<BoardCommunicationListener> it = listeners.iterator();
            while (it.hasNext()) {
                if (it.next() == l)
                    it.remove();
            }
        }
    }


    /**
     * Initialise une config et surtout les cartes de la configuration passée en paramètre
     * et on détecte également les protocole de chacun cartes de la configuration
     *
     * @param boardConfigurationDTO la configuration qui contient les cartes à detecter et à initialisé
     * @return la config passé en paramètre avec les protocoles detecté.
     */
    @Override
    public BoardConfigurationDTO initBoard(BoardConfigurationDTO boardConfigurationDTO) {

        // Each card in the list is activated, sent an init frame and, if it answers, probed for
        // its protocol; the protocol is stored on the caller's CardDTO. The interface is connected
        // first when it is not already connected.
        if (!boardCommunicationInterfaceManagerImp.getInterfaceIsConnect()) {
            connectionInitialisation();
        }

        List<CardDTO> listOfCard = new ArrayList<CardDTO>();

        listOfCard.add(boardConfigurationDTO.getCardHome());
        listOfCard.add(boardConfigurationDTO.getCardGuest());
        listOfCard.add(boardConfigurationDTO.getCardTeamFisrt());

        // The second team card is part of the list only for formats 3, 6 and 8; every other format
        // leaves it out.
        if (boardConfigurationDTO.getAlphaTeamFormat().equals(EnumBoardCardAlphaTeamFormat.FORMAT_6)
                || boardConfigurationDTO.getAlphaTeamFormat().equals(EnumBoardCardAlphaTeamFormat.FORMAT_3)
                || boardConfigurationDTO.getAlphaTeamFormat().equals(EnumBoardCardAlphaTeamFormat.FORMAT_8)) {
            listOfCard.add(boardConfigurationDTO.getCardTeamSecond());

        }

        // On active les alpha de la config
        activateAllAlphaOfBoard(boardConfigurationDTO);

        // pour chaque carte de la liste
        for (CardDTO cardDTO : listOfCard) {

            // On n'initialise les cartes que si la config contient bien des joueurs ou juste les deux cartes qui servent à afficher les noms d'equipes
            if (boardConfigurationDTO.getPlayerFormat() > 0 || (cardDTO == boardConfigurationDTO.getCardTeamFisrt() || cardDTO == boardConfigurationDTO.getCardTeamSecond())) {
                // Une carte n'est initialisé que si elle a une adresse supérieur à 1
                if (cardDTO.getAddress() >= 2) {

                    // Home and Guest cards are handled only when the board shows players (player
                    // format above 0); team cards are always handled. Cards at address 0 or 1
                    // count as absent and get neither a frame nor a notification.
                    boolean trameRecivedInit;

                    // On envoi la bonne trame pour la carte que l'on detecte (carte qui affiche que des joueurs ou les noms d 'équipes)
                    if (cardDTO == boardConfigurationDTO.getCardTeamFisrt() || cardDTO == boardConfigurationDTO.getCardTeamSecond()) {
                        // Team cards get an init frame built from the whole configuration, player
                        // cards one built from the player format only. The result is read as
                        // whether the card answered.
                        trameRecivedInit = boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameInitBoardForTeamAlpha(cardDTO, boardConfigurationDTO), true);
                    } else {
                        trameRecivedInit = boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameInitBoardForPlayerAlpha(cardDTO, boardConfigurationDTO.getPlayerFormat()), true);
                    }

                    // On verifie qu'une carte avec cette adresse est bien connecté
                    if (!trameRecivedInit) {
                        if (Log.comBoard.ACTIVATE) {
                            Log.comBoard.info("ComBoard : carte alpha non presente");

                        }

                        // With no answer to the init frame, the card is reported absent and keeps
                        // the protocol it had.
                        notifyListeners(cardDTO.getAddress(), false);   // on notifie que l'on a pas pu être connecté à cette carte

                    }

                    // Si le panneau est bien connecté on commence à envoyé la trame et detecter le protocole de chaque carte de la configuration
                    else {

                        EnumBoardCardAlphaProtocol protocol;

                        // On détecte en fonction de sur quel carte on trouve les bonnes infos pour le detecter
                        if (cardDTO == boardConfigurationDTO.getCardTeamFisrt() || cardDTO == boardConfigurationDTO.getCardTeamSecond()) {

                            // typeDisplay tells the frame builder whether the card shows team
                            // names or players.
                            protocol = detectProtocol(boardConfigurationDTO, cardDTO, "Teams");

                        } else {

                            protocol = detectProtocol(boardConfigurationDTO, cardDTO, "Players");

                        }

                        // The detected protocol, NOT_DEFINE included, overwrites the one on the
                        // card. Listeners see the card as connected only when a protocol was
                        // found.
                        cardDTO.setProtocol(protocol);

                        // On informe les listeners
                        notifyListeners(cardDTO.getAddress(), !(protocol.equals(EnumBoardCardAlphaProtocol.NOT_DEFINE)));

                    }


                }
            }


        }

        // This is the same object that was passed in, now carrying the detected protocols.
        return boardConfigurationDTO;
    }

    /**
     * Initialise une config et surtout les cartes de la configuration passée en paramètre. Plus besoin de detecter les protocoles
     *
     * @param boardConfigurationDTO la configuration qui contient les cartes à detecter et à initialisé
     *
     */
    @Override
    public void initBoardWithoutProtocol(BoardConfigurationDTO boardConfigurationDTO) {

        // Sends the same init frames as initBoard but ignores the answers: no protocol probe, no
        // notification and no activation frame. Card protocols stay as configured.
        if (!boardCommunicationInterfaceManagerImp.getInterfaceIsConnect()) {
            connectionInitialisation();
        }

        List<CardDTO> listOfCard = new ArrayList<CardDTO>();

        listOfCard.add(boardConfigurationDTO.getCardHome());
        listOfCard.add(boardConfigurationDTO.getCardGuest());
        listOfCard.add(boardConfigurationDTO.getCardTeamFisrt());

        if (boardConfigurationDTO.getAlphaTeamFormat().equals(EnumBoardCardAlphaTeamFormat.FORMAT_6)
                || boardConfigurationDTO.getAlphaTeamFormat().equals(EnumBoardCardAlphaTeamFormat.FORMAT_3)
                || boardConfigurationDTO.getAlphaTeamFormat().equals(EnumBoardCardAlphaTeamFormat.FORMAT_8)) {
            listOfCard.add(boardConfigurationDTO.getCardTeamSecond());

        }


        // pour chaque carte de la liste
        for (CardDTO cardDTO : listOfCard) {

            // On n'initialise les cartes que si la config contient bien des joueurs ou juste les deux cartes qui servent à afficher les noms d'equipes
            if (boardConfigurationDTO.getPlayerFormat() > 0 || (cardDTO == boardConfigurationDTO.getCardTeamFisrt() || cardDTO == boardConfigurationDTO.getCardTeamSecond())) {
                // Une carte n'est initialisé que si elle a une adresse supérieur à 1
                if (cardDTO.getAddress() >= 2) {

                    // On envoi la bonne trame pour la carte que l'on detecte (carte qui affiche que des joueurs ou les noms d 'équipes)
                    if (cardDTO == boardConfigurationDTO.getCardTeamFisrt() || cardDTO == boardConfigurationDTO.getCardTeamSecond()) {
                        boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameInitBoardForTeamAlpha(cardDTO, boardConfigurationDTO), true);
                    } else {
                        boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameInitBoardForPlayerAlpha(cardDTO, boardConfigurationDTO.getPlayerFormat()), true);
                    }


                }
            }


        }


    }

    /**
     * Initialise tous les panneaux d'affichage passés en paramètre
     *
     * @param listOfBoardConfigurationToInit les configuration à initialiser
     * @return la list des Configuration mis à jours (Le protocol est détecté)
     */
    @Override
    public List<BoardConfigurationDTO> initAllBoard(List<BoardConfigurationDTO> listOfBoardConfigurationToInit) {

        // A configuration is initialised only when it is non-null and one of Home, Guest or
        // team-first has a non-zero address; those three cards must be non-null. A card at address
        // 1 passes this test but is then skipped by initBoard, which needs 2 or more.
        for (BoardConfigurationDTO boardConfigurationDTO : listOfBoardConfigurationToInit) {

            // Si la config contient bien une carte (donc que la config est définit par l'utilisateur)
            if ((boardConfigurationDTO != null) && (boardConfigurationDTO.getCardHome().getAddress() != 0 || boardConfigurationDTO.getCardGuest().getAddress() != 0 || boardConfigurationDTO.getCardTeamFisrt().getAddress() != 0)) {
                initBoard(boardConfigurationDTO);
            }

        }

        // The same list is returned; its configurations were updated in place.
        return listOfBoardConfigurationToInit;
    }

    /**
     * Initialise tous les panneaux d'affichage passés en paramètre SANS DETECTER LES PROTOCOLES
     *
     * @param listOfBoardConfigurationToInit les configuration à initialiser

     */
    @Override
    public void initAllBoardWithoutProtocol(List<BoardConfigurationDTO> listOfBoardConfigurationToInit) {
        for (BoardConfigurationDTO boardConfigurationDTO : listOfBoardConfigurationToInit) {

            // Si la config contient bien une carte (donc que la config est définit par l'utilisateur)
            if ((boardConfigurationDTO != null) && (boardConfigurationDTO.getCardHome().getAddress() != 0 || boardConfigurationDTO.getCardGuest().getAddress() != 0 || boardConfigurationDTO.getCardTeamFisrt().getAddress() != 0)) {
                initBoardWithoutProtocol(boardConfigurationDTO);
            }

        }
    }


    /**
     * Detect application protocol on cardToDetect
     * 1. Send old protocol detection trame
     * 2. If no answer, send new protocol detection trame
     * 3. If still no answer, the protocol is not defined
     *
     * @param cardToDetect la carte à détécter
     * @return the protocol to use
     */
    private EnumBoardCardAlphaProtocol detectProtocol(BoardConfigurationDTO boardConfigurationDTO, CardDTO cardToDetect, String typeDisplay) {

        // On detecte l'ancien protocol donc false
        byte[] trametoDetectProtocol = boardTrameManagerImp.buildTrameForDetectProtocol(boardConfigurationDTO, cardToDetect, typeDisplay, false);
        // The old-protocol frame is tried first, so a card that answers both frames is recorded as
        // OLD_PROTOCOL. A card that answers neither costs two unanswered exchanges and gives
        // NOT_DEFINE.
        boolean trameRecived = boardCommunicationInterfaceManagerImp.sendCommandTrame(trametoDetectProtocol, true);

        if (trameRecived) {
            return EnumBoardCardAlphaProtocol.OLD_PROTOCOL;

        } else {

            // On tente de le detecte de nouveau mais avec la commande new protocol donc true
            trametoDetectProtocol = boardTrameManagerImp.buildTrameForDetectProtocol(boardConfigurationDTO, cardToDetect, typeDisplay, true);
            trameRecived = boardCommunicationInterfaceManagerImp.sendCommandTrame(trametoDetectProtocol, true);

            if (trameRecived) {
                return EnumBoardCardAlphaProtocol.NEW_PROTOCOL;

            } else
                return EnumBoardCardAlphaProtocol.NOT_DEFINE;

        }


    }

    /**
     * Sauvegarde les infos de communication avec les cartes (on sauvegarde le protocole et le format des équipes)
     *
     * @param cardDTO     la carte qui va etre sauvegardé
     * @param protocol    le protocol à sauvegardé
     */
    private void saveConfigCommunication(BoardConfigurationDTO boardConfigurationDTO, CardDTO cardDTO, EnumBoardCardAlphaProtocol protocol) {

        // The card is matched by identity against the configuration, and any card that is not
        // Home, Guest or team-first is saved as team-second. The stored configuration is fetched,
        // changed for the board with the same number, and saved whole, so that board number must
        // exist there.
        EnumBoardCardAlphaTeamFormat alphaTeamFormat = boardConfigurationDTO.getAlphaTeamFormat();

        // On récupère la configuration courante pour uniquement enregistrer le protocol et le format des équipes
        ConfigCommunicationDTO newConfig = ServiceFacade.INSTANCE.getBoardService().getConfigCommunicationCurrent();

        // On regarde à quelle carte correspond ce boardConfigurationDTO pour savoir où sauvegarder le protocol
        if (boardConfigurationDTO.getCardHome() == cardDTO) {

            newConfig.getBoardWithTheId(boardConfigurationDTO.getNumber()).getCardHome().setProtocol(protocol);

        } else if (boardConfigurationDTO.getCardGuest() == cardDTO) {

            newConfig.getBoardWithTheId(boardConfigurationDTO.getNumber()).getCardGuest().setProtocol(protocol);
        } else if (boardConfigurationDTO.getCardTeamFisrt() == cardDTO) {

            newConfig.getBoardWithTheId(boardConfigurationDTO.getNumber()).getCardTeamFisrt().setProtocol(protocol);
        } else {

            newConfig.getBoardWithTheId(boardConfigurationDTO.getNumber()).getCardTeamSecond().setProtocol(protocol);
        }

        newConfig.getBoardWithTheId(boardConfigurationDTO.getNumber()).setAlphaTeamFormat(alphaTeamFormat);

        ServiceFacade.INSTANCE.getBoardService().saveConfigCommunication(newConfig);
    }


    /**
     * Envoi les prénom et nom des joueurs sur le panneau d'affichage de l'équipe Home et sur le panneau d'affichage de l'equipe Guest
     *
     * @param playersHome                          la liste des Joueurs de l'équipe Home
     * @param playersGuest                         la liste des Joueurs de l'équipe Guest
     * @param listOfBoardConfigurationWhoDisplay
     */
    private void displayPlayers(List<String> playersHome, List<String> playersGuest, List<BoardConfigurationDTO> listOfBoardConfigurationWhoDisplay) {

        // On verifie qu'une config avec des panneaux d'affichage existe
        if (configHaveAlpha) {

            // Each board that shows players gets the Home list on its Home card and the Guest list
            // on its Guest card, each frame built for that card's protocol.
            for (BoardConfigurationDTO boardConfigurationDTO : listOfBoardConfigurationWhoDisplay) {

                if (boardConfigurationDTO.getPlayerFormat() > 0) {

                    // 1 - Si la liste d elajoueur de l'equipe ne corespond pas à la taille de l affichage, on complete nous mêmes par rien ou on retire le dernier joueur.

                    List<String> playerHomeTemp = playersHome;
                    // playerHomeTemp and playerGuestTemp are the caller's lists themselves, not
                    // copies. The padding and trimming below therefore change playersHome and
                    // playersGuest, and each later board in the loop starts from the size left by
                    // the board before it.
                    List<String> playerGuestTemp = playersGuest;

                    // Each list is brought to exactly getPlayerFormat() entries. With a format of
                    // 8 and 6 selected players, two empty strings are appended; with 10 players,
                    // the last two entries are dropped. The card always receives one line per
                    // slot.
                    while (playerHomeTemp.size() < boardConfigurationDTO.getPlayerFormat())
                        playerHomeTemp.add("");
                    while (playerHomeTemp.size() > boardConfigurationDTO.getPlayerFormat())
                        playerHomeTemp.remove(playerHomeTemp.size() - 1);
                    while (playerGuestTemp.size() < boardConfigurationDTO.getPlayerFormat())
                        playerGuestTemp.add("");
                    while (playerGuestTemp.size() > boardConfigurationDTO.getPlayerFormat())
                        playerGuestTemp.remove(playerGuestTemp.size() - 1);


                    // 2 - On construit notre trame en fonction du protocole et on se connecte sur la bonne carte (HOME et GUEST)

                    // On envoi aussi par la même occasion la trame de prenom et nom soit à la carte Home soit à la carte Guest.
                    // On ne vérifie que si la carte est bien présente avant de build et d'envoyer la trame.

                    boolean trameRecived;

                    // HOME
                    if (boardConfigurationDTO.getCardHome() != null) {

                        byte[] trameHome = null;
                        // A Home frame is built only for a card at address 2 or more. With
                        // NOT_DEFINE, the protocol is logged and no frame is built.
                        if (boardConfigurationDTO.getCardHome().getAddress() >= 2) {
                            switch (boardConfigurationDTO.getCardHome().getProtocol()) {
                                case NEW_PROTOCOL:
                                    trameHome = boardTrameManagerImp.buildTrameForPlayers(playerHomeTemp, boardConfigurationDTO.getCardHome(), boardConfigurationDTO.getPlayerFormat(), listOfBoardConfigurationWhoDisplay, true);
                                    break;
                                case OLD_PROTOCOL:
                                    trameHome = boardTrameManagerImp.buildTrameForPlayers(playerHomeTemp, boardConfigurationDTO.getCardHome(), boardConfigurationDTO.getPlayerFormat(), listOfBoardConfigurationWhoDisplay,  false);
                                    break;
                                case NOT_DEFINE:
                                    Log.service.debug("Le protocol pour la carte d'id : " + boardConfigurationDTO.getCardHome() + "n'est pas d\u00e9fini.");
                                    break;
                                default:
                                    break;
                            }

                            trameRecived = boardCommunicationInterfaceManagerImp.sendCommandTrame(trameHome);
                            notifyListeners(boardConfigurationDTO.getCardHome().getAddress(), trameRecived);
                        }

                    }

                    // GUEST
                    if (boardConfigurationDTO.getCardGuest() != null) {
                        byte[] trameGuest = null;

                        if (boardConfigurationDTO.getCardGuest().getAddress() >= 2) {

                            switch (boardConfigurationDTO.getCardGuest().getProtocol()) {
                                case NEW_PROTOCOL:
                                    trameGuest = boardTrameManagerImp.buildTrameForPlayers(playerGuestTemp, boardConfigurationDTO.getCardGuest(), boardConfigurationDTO.getPlayerFormat(), listOfBoardConfigurationWhoDisplay, true);
                                    break;
                                case OLD_PROTOCOL:
                                    trameGuest = boardTrameManagerImp.buildTrameForPlayers(playerGuestTemp, boardConfigurationDTO.getCardGuest(), boardConfigurationDTO.getPlayerFormat(), listOfBoardConfigurationWhoDisplay, false);
                                    break;
                                default:
                                    break;
                            }

                            // On envoi la trame
                            trameRecived = boardCommunicationInterfaceManagerImp.sendCommandTrame(trameGuest);
                            notifyListeners(boardConfigurationDTO.getCardGuest().getAddress(), trameRecived);

                        }
                    }

                }


            }

        }


    }


    /**
     * envoi les prénoms et noms de joueurs sur la carte Home ou Guest dans un nouveau thread.
     * Avec le paramètre TypeTeam on saura si on affiche sur la carte Home ou sur la carte Guest.
     *
     * @param typeTeam       Type d'équipe (Home ou Guest)
     * @param players        joueurs de l'equipe home ou guest
     * @param listOfBoardConfigurationWhoDisplay
     */
    public void displayPlayersOneSide(final List<String> players, final EnumTypeTeam typeTeam, final List<BoardConfigurationDTO> listOfBoardConfigurationWhoDisplay) {

        // l'on verifie qu'il existe une configuration avec un panneau d'affichage puis l'on créé un thread
        if (configHaveAlpha) {
            // Runs on a new thread and returns at once. The given list is padded or trimmed in
            // place, as in displayPlayers.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    for (BoardConfigurationDTO boardConfigurationDTO : listOfBoardConfigurationWhoDisplay) {

                        if (boardConfigurationDTO.getPlayerFormat() > 0) {
                            // 1 - Si la liste d elajoueur de l'equipe ne corespond pas à la taille de l affichage, on complete nous mêmes par rien ou on retire le dernier joueur.

                            List<String> playersTemp = players;

                            while (playersTemp.size() < boardConfigurationDTO.getPlayerFormat())
                                playersTemp.add("");
                            while (playersTemp.size() > boardConfigurationDTO.getPlayerFormat())
                                playersTemp.remove(playersTemp.size() - 1);

                            // 2= on créé la trame en fonction du protocol et en fonction de l'équipe sur lequeal nous voulons affiché.

                            byte[] trame = null;

                            // On n'envoie que si les cartes Home et Guest existent
                            if (boardConfigurationDTO.getCardHome() != null && boardConfigurationDTO.getCardGuest() != null) {
                                // Both Home and Guest must be non-null even though only one side
                                // is sent, and no address check is made here. idadress starts as
                                // the Home address and is switched to Guest for any typeTeam other
                                // than HOME.
                                int idadress = boardConfigurationDTO.getCardHome().getAddress();

                                // On construit la trame en fontions du Protocol et du type de l'equipe
                                if (typeTeam == EnumTypeTeam.HOME) {

                                    switch (boardConfigurationDTO.getCardHome().getProtocol()) {
                                        case NEW_PROTOCOL:
                                            trame = boardTrameManagerImp.buildTrameForPlayers(playersTemp, boardConfigurationDTO.getCardHome(), boardConfigurationDTO.getPlayerFormat(), listOfBoardConfigurationWhoDisplay, true);
                                            break;
                                        case OLD_PROTOCOL:
                                            trame = boardTrameManagerImp.buildTrameForPlayers(playersTemp, boardConfigurationDTO.getCardHome(), boardConfigurationDTO.getPlayerFormat(), listOfBoardConfigurationWhoDisplay, false);
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    idadress = boardConfigurationDTO.getCardGuest().getAddress();

                                    switch (boardConfigurationDTO.getCardGuest().getProtocol()) {
                                        case NEW_PROTOCOL:
                                            trame = boardTrameManagerImp.buildTrameForPlayers(playersTemp, boardConfigurationDTO.getCardGuest(), boardConfigurationDTO.getPlayerFormat(), listOfBoardConfigurationWhoDisplay, true);
                                            break;
                                        case OLD_PROTOCOL:
                                            trame = boardTrameManagerImp.buildTrameForPlayers(playersTemp, boardConfigurationDTO.getCardGuest(), boardConfigurationDTO.getPlayerFormat(), listOfBoardConfigurationWhoDisplay, false);

                                            break;
                                        default:
                                            break;
                                    }
                                }

                                // On envoi la trame
                                boolean trameRecived = boardCommunicationInterfaceManagerImp.sendCommandTrame(trame);

                                // On notifie Si elle a bien été reçu ou non
                                notifyListeners(idadress, trameRecived);
                            }


                        }


                    }

                }
            }).start();
        }
    }


    /**
     * Envoi le scroll message sur la carte Team 1 des panneaux au format 1 ou 9
     *
     * @param message le message à afficher en scroll
     */
    @Override
    public void displayScrollMessage(final String message) {

        // We verify that one configuration with an alpha exists
        if (configHaveAlpha) {
            // The whole send runs on a new thread. If the connection cannot be made, nothing is
            // sent.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    if (!getConnectionWithInterfaceState()) {
                        connectionInitialisation();
                    }

                    if (getConnectionWithInterfaceState()) {

                        List<BoardConfigurationDTO> listOfBoardConfigurationWhoDisplay = getBoardConfigUsed();

                        // On active les scroll message
                        activateAllScrollMessageAlpha();

            /*
                On envoi uniquement le display message pour les cartes sur le fomrat 1 ou 9 et que la carte Equipe 1 est bien présente.
            */
                        for (BoardConfigurationDTO boardConfigurationDTO : listOfBoardConfigurationWhoDisplay) {
                            byte[] trameScrollMessage = null;

                            // Only boards in format 1 or 9 whose team-first card is at address 2
                            // or more and has NEW or OLD protocol get a scroll frame.
                            if ((boardConfigurationDTO.getAlphaTeamFormat() == EnumBoardCardAlphaTeamFormat.FORMAT_1 || boardConfigurationDTO.getAlphaTeamFormat() == EnumBoardCardAlphaTeamFormat.FORMAT_9)) {
                                if (boardConfigurationDTO.getCardTeamFisrt() != null && boardConfigurationDTO.getCardTeamFisrt().getAddress() >= 2) {

                                    // On envoi la bonne trame en fonction du Protocol
                                    if (boardConfigurationDTO.getCardTeamFisrt().getProtocol() == EnumBoardCardAlphaProtocol.NEW_PROTOCOL) {

                                        trameScrollMessage = boardTrameManagerImp.buildTrameForScrollMessage(message, boardConfigurationDTO, listOfBoardConfigurationWhoDisplay, true);

                                    } else if (boardConfigurationDTO.getCardTeamFisrt().getProtocol() == EnumBoardCardAlphaProtocol.OLD_PROTOCOL) {
                                        trameScrollMessage = boardTrameManagerImp.buildTrameForScrollMessage(message, boardConfigurationDTO, listOfBoardConfigurationWhoDisplay, false);

                                    }
                                }
                            }

                            // On envoi la trame
                            boardCommunicationInterfaceManagerImp.sendCommandTrame(trameScrollMessage);

                        }


                    }
                }
            }, "BoardManager-scroolMessage").start();
        }


    }

    /**
     * Envoi le affichage des noms d'équipes sur les panneaux d'affichage.
     * On envoi la bonne trame de la carte Team 1 et/ou Team 2 en fonction du protocol et du format.
     *
     * @param teamsDTO               les équipes à afficher
     */
    private void displayTeamsName(TeamsDTO teamsDTO, List<BoardConfigurationDTO> listOfBoardConfigurationWhoDisplay) {

        /*
        Le principe :
        On fait un boucle sur le types du Format
            Selon le format on construit la trame en fonction du protocol.
         */

        // on regarde pour chaque config si l'une d'entre elles quel est le format à utilisé

        for (BoardConfigurationDTO boardConfigurationDTO : listOfBoardConfigurationWhoDisplay) {

            // Formats 1, 2, 4, 5, 7 and 9 show both team names on the team-first card; formats 3,
            // 6 and 8 split them over two cards. Formats not listed send nothing. getHome() and
            // getGuest() must be non-null.
            switch (boardConfigurationDTO.getAlphaTeamFormat()) {

        /*
        Format 1, 2, 4, 5, 7 et 9 :
                On affiche seulement sur la carte TeamFisrt
                On envoi seulement si la carte TeamFisrt est bien présente, selon le protocol.
         */
                case FORMAT_1:
                case FORMAT_2:
                case FORMAT_4:
                case FORMAT_5:
                case FORMAT_7:
                case FORMAT_9:

                    byte[] trameTeam = null;

                    if (boardConfigurationDTO.getCardTeamFisrt() != null && boardConfigurationDTO.getCardTeamFisrt().getAddress() >= 2) {

                        switch (boardConfigurationDTO.getCardTeamFisrt().getProtocol()) {
                            case NEW_PROTOCOL:
                                trameTeam = boardTrameManagerImp.buildTrameForTeamNameOnSingleCard(teamsDTO.getHome().getDisplayName(), teamsDTO.getGuest().getDisplayName(), boardConfigurationDTO, listOfBoardConfigurationWhoDisplay, true);
                                break;

                            case OLD_PROTOCOL:
                                trameTeam = boardTrameManagerImp.buildTrameForTeamNameOnSingleCard(teamsDTO.getHome().getDisplayName(), teamsDTO.getGuest().getDisplayName(), boardConfigurationDTO, listOfBoardConfigurationWhoDisplay, false);
                                break;
                            default:
                                break;
                        }

                        // On envoi la trame
                        boolean trameRecived = boardCommunicationInterfaceManagerImp.sendCommandTrame(trameTeam);

                        // On notifie la si elle a bien été reçus
                        notifyListeners(boardConfigurationDTO.getCardTeamFisrt().getAddress(), trameRecived);

                    }
                    break;


        /*
        Format 3, 6, 8
                On envoi seulement si les deux cartes sont présente
                On utilise un couple de trames
         */
                case FORMAT_3:
                case FORMAT_6:
                case FORMAT_8:

                    // Formats 3, 6 and 8 need both team cards at address 2 or more; if either is
                    // missing, nothing is sent. The pair of frames is always built with the
                    // new-protocol flag set, whatever protocol the team cards carry. Listeners
                    // receive the first byte of each frame as the card address.
                    if (boardConfigurationDTO.getCardTeamFisrt() != null && boardConfigurationDTO.getCardTeamSecond() != null && boardConfigurationDTO.getCardTeamFisrt().getAddress() >= 2 && boardConfigurationDTO.getCardTeamSecond().getAddress() >= 2) {

                        // On construit le couple de trames
                        List<byte[]> tramesTeam = boardTrameManagerImp.buildTrameForTeamNameOnDualCard(teamsDTO.getHome().getDisplayName(), teamsDTO.getGuest().getDisplayName(), boardConfigurationDTO, listOfBoardConfigurationWhoDisplay, true);

                        // On envoi chaque trame
                        for (byte[] trame : tramesTeam) {

                            // On envoi la trame
                            boolean trameRecived = boardCommunicationInterfaceManagerImp.sendCommandTrame(trame);

                            // On notifie la si elle a bien été reçus
                            notifyListeners(trame[0], trameRecived);

                        }

                    }

                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Envoi les noms et prénoms des joueurs sur les panneaux d'affichages
     * On envoi la bonne trame en fonction du protocol et de la carte.
     *
     * @param teamsDTO la liste des joueurs.
     * @see #displayTeamsNameWithGameInfo()
     */
    private void displayPlayers(TeamsDTO teamsDTO) {

        // Activation de tous les alpha d 'affichage des joueurs


        activateAllPlayerNameAlpha();


        // - on effectue une boucle sur la liste des joueurs pour ne prendre en compte que les joueurs titulaires.

        // EQUIPE GUEST
        List<String> listPlayerGuest = new ArrayList<String>();
        // Only selected players go on the board, in the order getPlayer() returns them. The count
        // is fitted to the player format later, board by board.
        for (PlayerDTO playerDTO : teamsDTO.getGuest().getPlayer()) {
            if (playerDTO.isSelected()) {
                // on ajoute son nom juste à la suite du numéro. (par exemple "5 Prénom Nom").

                listPlayerGuest.add(playerDTO.getShirtNumber() + " " + playerDTO.getName());
            }
        }

        // EQUIPE HOME

        List<String> listPlayerHome = new ArrayList<String>();
        for (PlayerDTO playerDTO : teamsDTO.getHome().getPlayer()) {
            if (playerDTO.isSelected()) {
                // on ajoute son nom juste à la suite du numéro. (par exemple "5 Prénom Nom").

                listPlayerHome.add(playerDTO.getShirtNumber() + " " + playerDTO.getName());
            }
        }

        // Player cards were activated at the top of this method before the names are sent.
        displayPlayers(listPlayerHome, listPlayerGuest, getBoardConfigUsed());

    }

    /**
     * Envoi les numéros de joueurs sur les panneaux d'affichages
     * On envoi la bonne trame en fonction du protocol et de la carte.
     *
     * @param teamsDTO : la liste des joueurs
     * @see #displayTeamsName(TeamsDTO, List listOfBoardConfigurationWhoDisplay)
     */
    private void displayPlayerNumber(TeamsDTO teamsDTO) {

        //On active tout les alpha d 'affichage des joueurs
        activateAllPlayerNameAlpha();


        // - on effectue une boucle sur la liste des joueurs pour ne prendre en compte que les joueurs titulaires.

        // EQUIPE GUEST
        List<PlayerDTO> listOfPlayerDTOGuest = teamsDTO.getGuest().getPlayer();
        List<String> listPlayerGuest = new ArrayList<String>();
        for (PlayerDTO playerDTO : listOfPlayerDTOGuest) {
            if (playerDTO.isSelected()) {
                // On ajoute son numéro à la liste
                listPlayerGuest.add(playerDTO.getShirtNumber());
            }
        }

        // EQUIPE HOME
        List<PlayerDTO> listOfPlayerdDTOHome = teamsDTO.getHome().getPlayer();
        List<String> listPlayerHome = new ArrayList<String>();
        for (PlayerDTO playerDTO : listOfPlayerdDTOHome) {
            if (playerDTO.isSelected()) {
                // On ajoute son numéro à la liste
                listPlayerHome.add(playerDTO.getShirtNumber());
            }
        }

        // The numbers are sent through the same activation-then-send sequence as the names.
        displayPlayerNumber(listPlayerHome, listPlayerGuest, getBoardConfigUsed());
    }

    /**
     * Envoi les numéros des joueurs sur les cartes Home et Guest
     *
     * @param playersHome
     * @param playersGuest
     * @param listOfBoardConfigurationWhoDisplay
     */

    private void displayPlayerNumber(List<String> playersHome, List<String> playersGuest, List<BoardConfigurationDTO> listOfBoardConfigurationWhoDisplay) {

        // On verifie qu'une config avec des panneaux d'affichage existe
        if (configHaveAlpha) {

            for (BoardConfigurationDTO boardConfigurationDTO : listOfBoardConfigurationWhoDisplay) {

                if (boardConfigurationDTO.getPlayerFormat() > 0) {

                    // 1 - Si la liste d elajoueur de l'equipe ne corespond pas à la taille de l affichage, on complete nous mêmes par rien ou on retire le dernier joueur.
                    List<String> playerHomeTemp = playersHome;
                    List<String> playerGuestTemp = playersGuest;

                    while (playerHomeTemp.size() < boardConfigurationDTO.getPlayerFormat())
                        playerHomeTemp.add("");
                    while (playerHomeTemp.size() > boardConfigurationDTO.getPlayerFormat())
                        playerHomeTemp.remove(playerHomeTemp.size() - 1);
                    while (playerGuestTemp.size() < boardConfigurationDTO.getPlayerFormat())
                        playerGuestTemp.add("");
                    while (playerGuestTemp.size() > boardConfigurationDTO.getPlayerFormat())
                        playerGuestTemp.remove(playerGuestTemp.size() - 1);

                    // 2 - On construit notre trame en fonction du protocole et on l'envoie sur la bonne carte (HOME et GUEST)
                    if (boardConfigurationDTO.getCardGuest() != null) {

                        // Unlike displayPlayers, Guest is sent before Home, cards are not checked
                        // for address 2 or more, and no listener is notified. The frame is built
                        // from playersGuest, the same list that was just padded.
                        switch (boardConfigurationDTO.getCardGuest().getProtocol()) {
                            case NEW_PROTOCOL:
                                boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameforPlayersWithOnlyNumber(playersGuest, boardConfigurationDTO.getCardGuest(), boardConfigurationDTO.getPlayerFormat(), listOfBoardConfigurationWhoDisplay, true));
                                break;
                            case OLD_PROTOCOL:
                                boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameforPlayersWithOnlyNumber(playersGuest, boardConfigurationDTO.getCardGuest(), boardConfigurationDTO.getPlayerFormat(), listOfBoardConfigurationWhoDisplay, false));
                                break;
                            default:
                                break;
                        }

                    }

                    if (boardConfigurationDTO.getCardHome() != null) {

                        switch (boardConfigurationDTO.getCardHome().getProtocol()) {
                            case NEW_PROTOCOL:
                                boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameforPlayersWithOnlyNumber(playersHome, boardConfigurationDTO.getCardHome(), boardConfigurationDTO.getPlayerFormat(), listOfBoardConfigurationWhoDisplay, true));
                                break;
                            case OLD_PROTOCOL:
                                boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameforPlayersWithOnlyNumber(playersHome, boardConfigurationDTO.getCardHome(), boardConfigurationDTO.getPlayerFormat(), listOfBoardConfigurationWhoDisplay, false));
                                break;
                            default:
                                break;
                        }

                    }

                }
            }

        }


    }

    /**
     * Si le sport courant gère les joueurs (points/fautes), on affiche la liste de joueurs sur les panneaux,
     * sinon on désactive les alpha des joueurs.
     *
     * @see #displayPlayerNumber(List, List, List)
     */
    @Override
    public void displayPlayerWithGameInfo() {

        if (configHaveAlpha) {


            new Thread(new Runnable() {
                @Override
                public void run() {
                    // on indique que les cartes sont occupées
                    notifyListenersBoardsBusy(true);
                    try {

                        ServiceFacade.INSTANCE.getSessionService().getParametersSport();
                        boolean isPointFouls = false;
                        // Players are shown only when the current sport service is a points/fouls
                        // service that manages players; otherwise the player cards are disabled.
                        if (ServiceFacade.INSTANCE.getSportService() instanceof PointFaultSportService
                                && ((PointFaultSportServiceImpl) ServiceFacade.INSTANCE.getSportService()).getManagePlayer()) {
                            isPointFouls = true;
                        }

                        if (isPointFouls) {

                            boolean teamCreateByUser = false;

                            // on recuper les equipes crée dans le jeu courant.
                            TeamsDTO teamsDTO = ServiceFacade.INSTANCE.getGlobalService().getTeamsInGame(true);

                            // on vérifie que les équipes ont été créé par l'utilisateur.
                            if (teamsDTO.getGuest().isCreated() && (teamsDTO.getHome().isCreated())) {
                                teamCreateByUser = true;
                            }


                            // When the teams were not both created by the user, only numbers are
                            // shown, whatever justDisplayNumber says.
                            if (teamCreateByUser) {


                                if (justDisplayNumber) {
                                    displayPlayerNumber(teamsDTO);

                                } else {
                                    displayPlayers(teamsDTO);

                                }

                            } else {

                                displayPlayerNumber(teamsDTO);


                            }
                        } else {

                            disableAlphaPlayer();

                        }
                    } finally {
                        // Busy goes back to false only after every frame above has been sent.
                        notifyListenersBoardsBusy(false);
                    }
                }
            }, "BoardCommunicationManager display on board for players").start();


        }

    }


    /**
     * Affiche les noms d'équipes du jeu courant sur les panneaux affichant les équipes.
     *
     * @see #displayTeamsName(TeamsDTO, List)
     */
    @Override
    public void displayTeamsNameWithGameInfo() {

        if (configHaveAlpha) {

            new Thread(new Runnable() {
                @Override
                public void run() {


                    // Activation de tous les alpha d 'affichage des équipes
                    notifyListenersBoardsBusy(true);
                    try {

                        // Team cards are activated before the names are built and sent, inside the
                        // same busy bracket.
                        activateAllTeamNameAlpha();

                        TeamsDTO teamsDTO = ServiceFacade.INSTANCE.getGlobalService().getTeamsInGame(true);

                        //Puis les mettre à jours
                        displayTeamsName(teamsDTO, getBoardConfigUsed());
                    } finally {
                        notifyListenersBoardsBusy(false);
                    }
                }
            }, "BoardCommunicationManager display on board for teams").start();




        }

    }

    /**
     * Traite les EventService reçus (mise sous tension, démarrage de match, changement de configuration).
     */
    // Méthode de l'interface EventServiceListener est appelé lorsqu'un EventService est reçu par le manager EventServiceManager.
    @Override
    public void eventServiceReceived(EventService eventService) {

        // A power event reconnects if needed and then blanks every card in use with a black
        // screen, synchronously, before the threaded handling below.
        if (eventService instanceof PowerEventService) {
            if (!getConnectionWithInterfaceState()) {
                connectionInitialisation();
            }

            disableAllAlphaWithBlackScreen();
        }

        // Everything below runs on a new thread for each event, so two events received close
        // together may be handled in parallel and in any order. The power-event work above runs on
        // the caller's thread before this thread starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // si l'evenement recçu est un StartingGameEventService
                if (eventService instanceof StartingGameEventService) {

                    //on verifie l'etat dans lequel on est de l'event reçu
                    if (StartingGameEvent.State.START_LOADING.equals(((StartingGameEventService) eventService).getState())) {
                        // chargement en cours
                        if (configHaveAlpha) {
                            // si l'interface de connexion des cartes n'est pas connectée, on l'initialise
                            if (!getConnectionWithInterfaceState()) {
                                // The interface is connected during loading only when the
                                // configuration has alpha displays.
                                connectionInitialisation();
                            }
                        }


                    } else if (StartingGameEvent.State.END_OF_START_NEW_GAME.equals(((StartingGameEventService) eventService).getState())) {
                        // chargement du match terminé
                        // On affiche les joueurs et les noms d'équipes.
                        displayPlayerWithGameInfo();
                        // displayPlayerWithGameInfo and displayTeamsNameWithGameInfo each start
                        // their own thread and return at once, so player frames and team frames
                        // may be interleaved on the interface.
                        displayTeamsNameWithGameInfo();
                    }
                } else if (eventService instanceof ChangeConfigurationCommunicationEventService) {
                    // Changement de configuration

                    //Si la config n'est pas en cours de mise à jour
                    if (!((ChangeConfigurationCommunicationEventService) eventService).isUpdateInProgress()) {

                        // On initialise les parametres des alphas fonts et de l'affichage pour les alphas des joueurs.
                        initialisationOfAlphaSettings();
                    }


                    // The first change-of-configuration event only clears isFirstTimeEventReceive.
                    // Reconnection and re-initialisation of the boards happen only from the second
                    // such event on. The flag is cleared even when that first event has an update
                    // in progress.
                    if (!isFirstTimeEventReceive) {

                        // si la config n'est pas en cours de mise à jour
                        if (!((ChangeConfigurationCommunicationEventService) eventService).isUpdateInProgress()) {

                            checkIfTheCurrentConfigHaveAlpha();

                            if (configHaveAlpha){

                                // The connection is reset and pointed at the address and port of
                                // the new configuration before any frame is sent, so the frames
                                // below go to the new interface.
                                boardCommunicationInterfaceManagerImp.resetConnection();
                                boardCommunicationInterfaceManagerImp.setInterfaceInfo(ServiceFacade.INSTANCE.getBoardService().getConfigCommunicationCurrent().getIpAdressInterface(), ServiceFacade.INSTANCE.getBoardService().getConfigCommunicationCurrent().getPortInterface());

                                //On active tous les Alpha, on initialise les panneaux puis on les désactive.
                                activateAllAlpha();
                                // initAllBoardWithoutProtocol sends no activation frame itself, so
                                // the boards are activated first and disabled again once
                                // initialised. The next display call activates the cards it needs.
                                initAllBoardWithoutProtocol(getBoardConfigUsed());
                                disableAllAlpha();
                            }

                        }
                    }

                    else
                        isFirstTimeEventReceive = false;




                }

                // si la configuration change, on procéde à l'actualisation
                else {
                    if (eventService instanceof ConfigEventService) {

                        displayPlayerWithGameInfo();
                        displayTeamsNameWithGameInfo();

                    }
                }
            }
        }, "BoardManager : " + eventService).start();


    }

    /**
     * Cette méthode est appelée lorsqu'un changement de configuration est reçu et qu'aucune mise à jour n'est en cours.
     * On réalise l'initialisation des polices Alpha utilisé et si l'on affiche les alphas à droite.
     */
    private void initialisationOfAlphaSettings(){

        // Frames built after this use the stored font and right-alignment settings; nothing is
        // resent here.
        notifyListenersBoardsBusy(true);
        try {
            boardTrameManagerImp.useFibaFontToDisplay(ServiceFacade.INSTANCE.getBoardService().getConfigCommunicationCurrent().getUseFibaFont());
            boardTrameManagerImp.displayPlayersOnTheRight(ServiceFacade.INSTANCE.getBoardService().getConfigCommunicationCurrent().getDisplayRight());
        } finally {
            notifyListenersBoardsBusy(false);
        }


    }


    /**
     * Lance la connexion avec l'interface Manager
     *
     * @return notre interface à bien été initialisé par le Manager de la communication
     */
    @Override
    public boolean connectionInitialisation() {

        // on notifie les listener comme quoi on est occupé.
        notifyListenersBoardsBusy(true);
        try {

            ConfigCommunicationDTO configCommunicationDTO = ServiceFacade.INSTANCE.getBoardService().getConfigCommunicationCurrent();

            // Interface info is set only when the IP address is non-null and either the address is
            // non-empty or the port is above 0. For example, an empty address with port 0 leaves the
            // previous interface settings as they were.
            if ((configCommunicationDTO.getIpAdressInterface() != null) && (!configCommunicationDTO.getIpAdressInterface().equals("") || configCommunicationDTO.getPortInterface() > 0)) {
                boardCommunicationInterfaceManagerImp.setInterfaceInfo(configCommunicationDTO.getIpAdressInterface(), configCommunicationDTO.getPortInterface());
            }


        } finally {
            // on repasse le booléen à Faux

            notifyListenersBoardsBusy(false);
        }


        // Listeners were told busy and then not busy around the call; the value returned is the
        // interface state after setInterfaceInfo.
        return boardCommunicationInterfaceManagerImp.getInterfaceIsConnect();
    }


    /**
     * This is the same connection step as connectionInitialisation, but it uses the configuration
     * given by the caller instead of the stored one and sends no busy notifications.
     */
    @Override
    public boolean connectionTempsInitialisation(ConfigCommunicationDTO configCommunicationDTO) {
        if ((configCommunicationDTO.getIpAdressInterface() != null) && (!configCommunicationDTO.getIpAdressInterface().equals("") || configCommunicationDTO.getPortInterface() > 0)) {
            boardCommunicationInterfaceManagerImp.setInterfaceInfo(configCommunicationDTO.getIpAdressInterface(), configCommunicationDTO.getPortInterface());
        }

        return boardCommunicationInterfaceManagerImp.getInterfaceIsConnect();

    }

    /**
     * Permet de réintialiser l'interface utilisé par le manager.
     */
    @Override
    public void resetConnection() {

        boardCommunicationInterfaceManagerImp.resetConnection();

    }

    // Method from BoardCommunicationManager interface
    @Override
    public void setDisplayAlphaSettings(boolean useFibaFont, boolean displayOnTheRight) {

        // The settings are stored through the board service first, then applied to the frame
        // builder so that frames built from now on use them. Boards are redisplayed only when the
        // service returns true.
        boolean needReload = ServiceFacade.INSTANCE.getBoardService().updateConfigCommunicationModelForAlphaSettings(useFibaFont,displayOnTheRight);
        boardTrameManagerImp.displayPlayersOnTheRight(displayOnTheRight);
        boardTrameManagerImp.useFibaFontToDisplay(useFibaFont);

        if(needReload) {
            reloadAlpha();
        }
    }

    /**
     * Retourne Vrai si on a initialisé correctement la connexion avec l 'interface.
     */
    @Override
    public boolean getConnectionWithInterfaceState() {

        return boardCommunicationInterfaceManagerImp.getInterfaceIsConnect();
    }

    @Override
    public boolean getConfigHaveAlpha() {

        return configHaveAlpha;
    }


    @Override
    public boolean isConfigHaveAlphaForPlayerName() {
        // Reads the stored configuration on every call, unlike getConfigHaveAlpha, which returns
        // the cached flag.
        ConfigCommunicationDTO currentConfig = ServiceFacade.INSTANCE.getBoardService().getConfigCommunicationCurrent();

        return currentConfig.isConfigDisplayOnAlphaPlayerName();
    }


    /**
     * Cette méthode est appelé lorsqu'une carte alpha est connecté ou non
     */
    private void notifyListeners(int cardAdress, boolean trameRecived) {

        // Called from several display threads, so listeners may be called on any of them.
        for (BoardCommunicationListener communicationBoardListener : snapshotListeners()) {

            communicationBoardListener.cardConnected(cardAdress, trameRecived);
        }
    }

    /**
     * Cette méthode indique si le serveur occupe les carte ou non
     */
    private synchronized void notifyListenersBoardsBusy(boolean busy) {

        // boardIsBusy keeps the last value sent to listeners and is what getAlphaInfoDTO reports.
        boardBusyCount += busy ? 1 : -1;
        boardIsBusy = boardBusyCount > 0;

        for (BoardCommunicationListener communicationBoardListener : snapshotListeners()) {

            communicationBoardListener.boardCardBusy(boardIsBusy);
        }
    }

    private List<BoardCommunicationListener> snapshotListeners() {
        synchronized (listeners) {
            return new ArrayList<BoardCommunicationListener>(listeners);
        }
    }


    /**
     * Cette méthode est appelée lorsqu'un événement est reçu sur le serveur.
     * Si le match est quitté, on désactive tous les alpha.
     */
    @Override
    public void eventReceived(Event event) {

        // Only a StateOfGameEvent with QUIT_MATCH has an effect here, but every event still gets
        // its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // si l'objet recu est un StateOfGameEvent
                if (event instanceof StateOfGameEvent) {

                    StateOfGameEvent stateOfGameEvent = (StateOfGameEvent) event;

                    // si l'état de la partie est à QUITER
                    if (stateOfGameEvent.getMatchState().equals(EnumMatchState.QUIT_MATCH)) {

                        disableAllAlpha();

                    }

                }
            }
        }, "BoardManager-" + event).start();


    }

    /**
     * Désactive tous les alpha des panneaux utilisés.
     */
    @Override
    public void disableAllAlpha() {
        // Disables both the team-name cards and the player-name cards of every board in use.
        disableAllAlpha(null, true, true);

    }

    /**
     * Permet juste de désactiver l'affichage des noms de joueurs (lorsque l'on détecte qu'il n'est pas point fault etc)
     */
    private void disableAlphaPlayer() {
        // Disables only the Home and Guest cards of boards with players; team cards stay as they
        // are.
        disableAllAlpha(null, false, true);
    }

    /**
     * Méthode appelé lorsque l'on souhaite désactiver uniquement les configurations concernées.
     *
     * @param boardConfigurationDTOS
     */
    @Override
    public void disableAllAlpha(List<BoardConfigurationDTO> boardConfigurationDTOS) {
        // With a non-null list, the boards are disabled even when configHaveAlpha is false.
        disableAllAlpha(boardConfigurationDTOS, true, true);
    }


    /**
     * Désactive tous les panneaux en fonction de la liste passée en paramètre.
     * Si la liste est nulle, on utilise les panneaux en cours d'utilisation.
     *
     * @param boardConfigurationDTOS          les panneaux à désactiver
     * @param disableAlphaTeamName
     * @param disableAlphaPlayerName
     */
    public void disableAllAlpha(List<BoardConfigurationDTO> boardConfigurationDTOS, boolean disableAlphaTeamName, boolean disableAlphaPlayerName) {

        // A null list means the boards in use, and then nothing happens unless configHaveAlpha is
        // true.
        if (configHaveAlpha || boardConfigurationDTOS != null) {

            List<BoardConfigurationDTO> boardConfigurationDTOList;

            if (boardConfigurationDTOS == null)
                boardConfigurationDTOList = getBoardConfigUsed();
            else
                boardConfigurationDTOList = boardConfigurationDTOS;

            for (BoardConfigurationDTO boardConfigurationDTO : boardConfigurationDTOList) {


                // Home and Guest are disabled only on boards with a player format above 0.
                if (boardConfigurationDTO.getPlayerFormat() > 0 && disableAlphaPlayerName) {

                    if (boardConfigurationDTO.getCardHome() != null && boardConfigurationDTO.getCardHome().getAddress() >= 2) {

                        boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameToDisableAlpha(boardConfigurationDTO.getCardHome()));
                    }

                    if (boardConfigurationDTO.getCardGuest() != null && boardConfigurationDTO.getCardGuest().getAddress() >= 2) {

                        boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameToDisableAlpha(boardConfigurationDTO.getCardGuest()));

                    }
                }

                // Formats not listed below send nothing to the team cards.
                if (disableAlphaTeamName) {
                    switch (boardConfigurationDTO.getAlphaTeamFormat()) {
                        case FORMAT_1:
                        case FORMAT_2:
                        case FORMAT_4:
                        case FORMAT_5:
                        case FORMAT_7:
                        case FORMAT_9:
                            if (boardConfigurationDTO.getCardTeamFisrt() != null && boardConfigurationDTO.getCardTeamFisrt().getAddress() >= 2) {

                                boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameToDisableAlpha(boardConfigurationDTO.getCardTeamFisrt()));
                            }

                            break;

                        case FORMAT_3:
                        case FORMAT_6:
                        case FORMAT_8:

                            if (boardConfigurationDTO.getCardTeamFisrt() != null && boardConfigurationDTO.getCardTeamFisrt().getAddress() >= 2) {

                                boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameToDisableAlpha(boardConfigurationDTO.getCardTeamFisrt()));
                            }

                            if (boardConfigurationDTO.getCardTeamSecond() != null && boardConfigurationDTO.getCardTeamSecond().getAddress() >= 2) {

                                boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameToDisableAlpha(boardConfigurationDTO.getCardTeamSecond()));
                            }

                            break;

                    }
                }

            }

        }


    }

    /**
     * Permet d'envoyé une trame afin de mettre un écran noir sur les cartes (équivalent au Clear Screen)
     */
    public void disableAllAlphaWithBlackScreen() {

        // Black-screen frames, built with the display kind "Players" or "Teams", are sent instead
        // of disable frames. The address and format rules are the same as in disableAllAlpha.
        if (configHaveAlpha) {

            List<BoardConfigurationDTO> boardConfigurationDTOList = getBoardConfigUsed();

            for (BoardConfigurationDTO boardConfigurationDTO : boardConfigurationDTOList) {


                // On envoi les trames pour les carte Home et Guest, seulement si elles sont présentes
                // HOME

                if (boardConfigurationDTO.getPlayerFormat() > 0) {

                    if (boardConfigurationDTO.getCardHome() != null && boardConfigurationDTO.getCardHome().getAddress() >= 2) {

                        boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameBlackScreen(boardConfigurationDTO, boardConfigurationDTO.getCardHome(), "Players"));
                    }


                    // GUEST
                    if (boardConfigurationDTO.getCardGuest() != null && boardConfigurationDTO.getCardGuest().getAddress() >= 2) {

                        boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameBlackScreen(boardConfigurationDTO, boardConfigurationDTO.getCardGuest(), "Players"));

                    }
                }

                // On envoi la trame pour les cartes Team(s)
                switch (boardConfigurationDTO.getAlphaTeamFormat()) {

                    case FORMAT_1:
                    case FORMAT_2:
                    case FORMAT_4:
                    case FORMAT_5:
                    case FORMAT_7:
                    case FORMAT_9:
                        if (boardConfigurationDTO.getCardTeamFisrt() != null && boardConfigurationDTO.getCardTeamFisrt().getAddress() >= 2) {

                            boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameBlackScreen(boardConfigurationDTO, boardConfigurationDTO.getCardTeamFisrt(), "Teams"));

                        }

                        break;

                    case FORMAT_3:
                    case FORMAT_6:
                    case FORMAT_8:

                        if (boardConfigurationDTO.getCardTeamFisrt() != null && boardConfigurationDTO.getCardTeamFisrt().getAddress() >= 2) {

                            // On envoi la trame pour la carte TeamFisrt
                            boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameBlackScreen(boardConfigurationDTO, boardConfigurationDTO.getCardTeamFisrt(), "Teams"));

                        }

                        if (boardConfigurationDTO.getCardTeamSecond() != null && boardConfigurationDTO.getCardTeamSecond().getAddress() >= 2) {

                            // On envoi la trame pour la carte TeamSecond
                            boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameBlackScreen(boardConfigurationDTO, boardConfigurationDTO.getCardTeamSecond(), "Teams"));
                        }

                        break;
                }

            }
        }


    }


    /*
        #ACTIVATE ALPHA
     */
    @Override
    public void activateAllAlpha() {

        // Tous les alpha des joueurs et des équipes sont activé.
        activateAllPlayerNameAlpha();
        // Player cards are activated before team cards, and each of the two calls is gated by
        // configHaveAlpha on its own.
        activateAllTeamNameAlpha();
    }

    @Override
    public void activateAllAlpha(List<BoardConfigurationDTO> listBoardUsed) {
        // A non-null list is processed even when configHaveAlpha is false.
        if (configHaveAlpha || listBoardUsed != null) {
            for (BoardConfigurationDTO board : listBoardUsed) {

                if (board.getPlayerFormat() > 0) {
                    if (board.getCardHome() != null && board.getCardHome().getAddress() >= 2) {

                        boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameToActivateAlpha(board.getCardHome()));
                    }

                    if (board.getCardGuest() != null && board.getCardGuest().getAddress() >= 2) {

                        // On envoi la trame à la Guest
                        boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameToActivateAlpha(board.getCardGuest()));
                    }


                }


                switch (board.getAlphaTeamFormat()) {

                    case FORMAT_1:
                    case FORMAT_2:
                    case FORMAT_4:
                    case FORMAT_5:
                    case FORMAT_7:
                    case FORMAT_9:
                        if (board.getCardTeamFisrt() != null && board.getCardTeamFisrt().getAddress() >= 2) {
                            boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameToActivateAlpha(board.getCardTeamFisrt()));
                        }

                        break;

                    case FORMAT_3:
                    case FORMAT_6:
                    case FORMAT_8:
                        if (board.getCardTeamFisrt() != null && board.getCardTeamFisrt().getAddress() >= 2) {

                            // On envoi la trame à la TeamFisrt
                            boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameToActivateAlpha(board.getCardTeamFisrt()));

                        }
                        if (board.getCardTeamSecond() != null && board.getCardTeamSecond().getAddress() >= 2) {

                            // On envoi la trame à la TeamSecond
                            boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameToActivateAlpha(board.getCardTeamSecond()));

                        }

                        break;
                }
            }
        }
    }


    /**
     * Envoi la commande de désactivation uniquement à la carte alpha des formats 1 ou 9 (qui est la seule à faire du scrollMessage)
     */
    @Override
    public void disableAllScrollMessageAlpha() {

        // On formats 1 and 9 the team-first card is also the card that shows team names, so
        // disabling the scroll message also clears the team names on those boards.
        if (configHaveAlpha) {

            for (BoardConfigurationDTO boardConfigurationDTO : getBoardConfigUsed()) {

                // On les envoi seulement si l'on est sur le format 1 ou 9 (format avec seulement une carte pour les équipes.)
                // Et surtout que la carte TeamFisrt est non null
                if ((boardConfigurationDTO.getAlphaTeamFormat() == EnumBoardCardAlphaTeamFormat.FORMAT_1 || boardConfigurationDTO.getAlphaTeamFormat() == EnumBoardCardAlphaTeamFormat.FORMAT_9) && boardConfigurationDTO.getCardTeamFisrt() != null && boardConfigurationDTO.getCardTeamFisrt().getAddress() >= 2) {

                    boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameToDisableAlpha(boardConfigurationDTO.getCardTeamFisrt()));

                }

            }


        }
    }

    @Override
    public void activateAllAlphaOfBoard(BoardConfigurationDTO boardConfigurationDTO) {
        // Unlike the other activation methods, this one is not gated by configHaveAlpha, so
        // initBoard can activate the cards of any configuration passed to it.
        if(boardConfigurationDTO.getPlayerFormat() > 0) {
            if (boardConfigurationDTO.getCardHome() != null && boardConfigurationDTO.getCardHome().getAddress() >= 2) {
                boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameToActivateAlpha(boardConfigurationDTO.getCardHome()));
            }
            if (boardConfigurationDTO.getCardGuest() != null && boardConfigurationDTO.getCardGuest().getAddress() >= 2) {
                boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameToActivateAlpha(boardConfigurationDTO.getCardGuest()));
            }
        }

        switch (boardConfigurationDTO.getAlphaTeamFormat()) {

            case FORMAT_1:
            case FORMAT_2:
            case FORMAT_4:
            case FORMAT_5:
            case FORMAT_7:
            case FORMAT_9:
                if (boardConfigurationDTO.getCardTeamFisrt() != null && boardConfigurationDTO.getCardTeamFisrt().getAddress() >= 2) {
                    boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameToActivateAlpha(boardConfigurationDTO.getCardTeamFisrt()));
                }
                break;
            case FORMAT_3:
            case FORMAT_6:
            case FORMAT_8:
                if (boardConfigurationDTO.getCardTeamFisrt() != null && boardConfigurationDTO.getCardTeamFisrt().getAddress() >= 2) {
                    boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameToActivateAlpha(boardConfigurationDTO.getCardTeamFisrt()));

                }
                if (boardConfigurationDTO.getCardTeamSecond() != null && boardConfigurationDTO.getCardTeamSecond().getAddress() >= 2) {
                    boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameToActivateAlpha(boardConfigurationDTO.getCardTeamSecond()));
                }
                break;
        }
    }

    /**
     * Envois la commande Active alpha display sur toutes les cartes des joueurs
     */
    private void activateAllPlayerNameAlpha() {

        if (configHaveAlpha) {


            for (BoardConfigurationDTO boardConfigurationDTO : getBoardConfigUsed()) {


                if (boardConfigurationDTO.getPlayerFormat() > 0) {
                    // On verifie que les cartes Home ou Guest soit bien présente (adress >1)


                    // On envoi la commande d'activation à la Home
                    if (boardConfigurationDTO.getCardHome() != null && boardConfigurationDTO.getCardHome().getAddress() >= 2) {


                        boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameToActivateAlpha(boardConfigurationDTO.getCardHome()));
                    }

                    if (boardConfigurationDTO.getCardGuest() != null && boardConfigurationDTO.getCardGuest().getAddress() >= 2) {


                        // On envoi la commande d'activation à la Guest
                        boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameToActivateAlpha(boardConfigurationDTO.getCardGuest()));
                    }

                }
            }



        }


    }


    /**
     * Envoi la commande d'activation uniquement à la carte alpha des formats 1 ou 9 (qui est la seule à faire du scrollMessage)
     */
    private void activateAllScrollMessageAlpha() {

        // Scroll messages only go to the team-first card of formats 1 and 9, so exactly those
        // cards are activated.
        if (configHaveAlpha) {

            for (BoardConfigurationDTO boardConfigurationDTO : getBoardConfigUsed()) {

                // On les envoi seulement si l'on est sur le format 1 ou 9 (format avec seulement une carte pour les équipes.)
                // Et surtout que la carte TeamFisrt est non null
                if ((boardConfigurationDTO.getAlphaTeamFormat() == EnumBoardCardAlphaTeamFormat.FORMAT_1 || boardConfigurationDTO.getAlphaTeamFormat() == EnumBoardCardAlphaTeamFormat.FORMAT_9)) {
                    if (boardConfigurationDTO.getCardTeamFisrt() != null && boardConfigurationDTO.getCardTeamFisrt().getAddress() >= 2) {

                        boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameToActivateAlpha(boardConfigurationDTO.getCardTeamFisrt()));

                    }
                }

            }


        }
    }

    /**
     * Envois la commande Active alpha display sur toutes les cartes des équipes des panneaux en cours d'utilisation.
     */
    private void activateAllTeamNameAlpha() {

        // Formats 3, 6 and 8 have two team cards and get two activation frames, the other listed
        // formats one, and formats not listed none.
        if (configHaveAlpha) {


            // Il faut regarder le format des cartes Team pour connaitre le nombre de trame Active Alpha Display à envoyer.
            for (BoardConfigurationDTO boardConfigurationDTO : getBoardConfigUsed()) {

                switch (boardConfigurationDTO.getAlphaTeamFormat()) {
                    case FORMAT_1:
                    case FORMAT_2:
                    case FORMAT_4:
                    case FORMAT_5:
                    case FORMAT_7:
                    case FORMAT_9:
                        if (boardConfigurationDTO.getCardTeamFisrt() != null && boardConfigurationDTO.getCardTeamFisrt().getAddress() >= 2) {


                            // On envoi l'activation
                            boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameToActivateAlpha(boardConfigurationDTO.getCardTeamFisrt()));

                        }

                        break;


                    case FORMAT_3:
                    case FORMAT_6:
                    case FORMAT_8:
                        if (boardConfigurationDTO.getCardTeamFisrt() != null && boardConfigurationDTO.getCardTeamFisrt().getAddress() >= 2) {


                            // On envoi l'activation
                            boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameToActivateAlpha(boardConfigurationDTO.getCardTeamFisrt()));

                        }
                        if (boardConfigurationDTO.getCardTeamSecond() != null && boardConfigurationDTO.getCardTeamSecond().getAddress() >= 2) {

                            // On envoi l 'activation
                            boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameToActivateAlpha(boardConfigurationDTO.getCardTeamSecond()));
                        }

                        break;
                }

            }

        }
    }

    /*
        #LOAD/RELOAD ALPHA
     */
    /**
     * Réaffiche les joueurs et les noms d'équipes sur les panneaux si un match est en cours
     */
    @Override
    public boolean reloadAlpha() {
        return reloadAlpha(true, true);
    }

    @Override
    public boolean reloadAlpha(boolean reloadPlayer, boolean reloadTeam) {

        if (configHaveAlpha) {

            // The connection attempt runs on its own thread and is not awaited, so the test below
            // still sees the state from before it. A call made while disconnected redisplays
            // nothing and returns false unless the connection completes in the meantime.
            if (!getConnectionWithInterfaceState()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        connectionInitialisation();
                    }
                }, "Try interface connection").start();
            }

            // Nothing is redisplayed when no match is loaded (NO_MATCH) or the match has been left
            // (QUIT_MATCH). The returned value is the connection state, not whether anything was
            // sent.
            if (getConnectionWithInterfaceState() && !EnumMatchState.NO_MATCH.equals(ServiceFacade.INSTANCE.getSessionService().getMatchState())
                    && !EnumMatchState.QUIT_MATCH.equals(ServiceFacade.INSTANCE.getSessionService().getMatchState())) {

                //Display player name
                if (reloadPlayer)
                    displayPlayerWithGameInfo();

                //Display Team Name
                if (reloadTeam)
                    displayTeamsNameWithGameInfo();

            }
        }

        return getConnectionWithInterfaceState();
    }

    /**
     * Change la luminosité des Alpha des panneaux en cours d'utilisation.
     *
     */
    @Override
    public void setBrightnessOfAlpha(int brightness) {

        // The brightness value is passed to the frame builder unchanged.
        if (configHaveAlpha) {

            for (BoardConfigurationDTO boardConfigurationDTO : getBoardConfigUsed()) {


                // This test reads the address of all four cards, so every card of a board in use
                // must be non-null here. That includes CardTeamSecond, even for formats with a
                // single team card. Home and Guest then get a brightness frame only when the board
                // shows players.
                if (boardConfigurationDTO.getCardGuest().getAddress() >= 2 || boardConfigurationDTO.getCardHome().getAddress() >= 2 || boardConfigurationDTO.getCardTeamFisrt().getAddress() >= 2 || boardConfigurationDTO.getCardTeamSecond().getAddress() >= 2) {


                    if (boardConfigurationDTO.getPlayerFormat() > 0) {

                        if (boardConfigurationDTO.getCardHome().getAddress() >= 2)
                            boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameBrightness(boardConfigurationDTO.getCardHome(), brightness));

                        if (boardConfigurationDTO.getCardGuest().getAddress() >= 2)
                            boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameBrightness(boardConfigurationDTO.getCardGuest(), brightness));

                    }


                    switch (boardConfigurationDTO.getAlphaTeamFormat()) {
                        case FORMAT_1:
                        case FORMAT_2:
                        case FORMAT_4:
                        case FORMAT_5:
                        case FORMAT_7:
                        case FORMAT_9:
                            if (boardConfigurationDTO.getCardTeamFisrt() != null && boardConfigurationDTO.getCardTeamFisrt().getAddress() >= 2)
                                boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameBrightness(boardConfigurationDTO.getCardTeamFisrt(), brightness));

                            break;

                        case FORMAT_3:
                        case FORMAT_6:
                        case FORMAT_8:

                            if (boardConfigurationDTO.getCardTeamFisrt() != null && boardConfigurationDTO.getCardTeamFisrt().getAddress() >= 2)
                                boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameBrightness(boardConfigurationDTO.getCardTeamFisrt(), brightness));

                            if (boardConfigurationDTO.getCardTeamSecond() != null && boardConfigurationDTO.getCardTeamSecond().getAddress() >= 2)
                                boardCommunicationInterfaceManagerImp.sendCommandTrame(boardTrameManagerImp.buildTrameBrightness(boardConfigurationDTO.getCardTeamSecond(), brightness));


                            break;
                    }
                }
            }
        }
    }

    /**
     * Getter of justDisplayNumber, if true just display player number on the alpha
     */
    @Override
    public boolean getJustDisplayNumber() {
        return justDisplayNumber;
    }

    /**
     * Setter of justDisplayNumber.
     * @param b
     */
    @Override
    public void setJustDisplayNumber(boolean b) {
        justDisplayNumber = b;
    }

    /**
     * Récupere toutes les infos propre à la communication avec les alpha
     * @return
     */
    @Override
    public AlphaInfoDTO getAlphaInfoDTO() {
        // A snapshot taken at the time of the call; later changes are not reflected in it.
        return new AlphaInfoDTO(configHaveAlpha, boardIsBusy, justDisplayNumber, boardCommunicationInterfaceManagerImp.getInterfaceIsConnect());
    }

    @Override
    public void setInterfaceInfo(String ipAdressInterface, Integer portInterface) {
        boardCommunicationInterfaceManagerImp.setInterfaceInfo(ipAdressInterface, portInterface);
    }

    /**
     * Renvoi la liste de config (présente dans le configCommunicationDTO) avec uniquement les panneaux qui sont en cours d'utilisation
     */
    private List<BoardConfigurationDTO> getBoardConfigUsed() {

        List<BoardConfigurationDTO> listBoardConfigDTO = new ArrayList<BoardConfigurationDTO>();

        ConfigCommunicationDTO configComm = ServiceFacade.INSTANCE.getBoardService().getConfigCommunicationCurrent();

        for (BoardConfigurationDTO boardConfigurationDTO : configComm.getBoardConfig()) {

            // A board is kept only when getBoardUsed() holds true for its number. The entry is
            // unboxed, so every board number needs an entry. The order follows getBoardConfig(),
            // and the list is rebuilt from the current configuration on every call.
            if (configComm.getBoardUsed().get(boardConfigurationDTO.getNumber()) == true)
                listBoardConfigDTO.add(boardConfigurationDTO);
        }

        return listBoardConfigDTO;
    }

    /**
     * Verifie que la config courante contient des alpha : port et adresse IP de l'interface valides,
     * et affichage des noms de joueurs ou des noms d'équipes activé.
     */
    private void checkIfTheCurrentConfigHaveAlpha() {

        ConfigCommunicationDTO currentConfig = ServiceFacade.INSTANCE.getBoardService().getConfigCommunicationCurrent();

        // configHaveAlpha is true only when the interface port and IP address are both valid and
        // at least one of player-name or team-name display is enabled. It gates nearly every send
        // in this class. Only lists passed explicitly to disableAllAlpha(List, ...) and
        // activateAllAlpha(List) go past it.
        this.configHaveAlpha = (NetworkScorepadUtils.isPort(Integer.toString(currentConfig.getPortInterface())) && NetworkScorepadUtils.isIpAddressValid(currentConfig.getIpAdressInterface())
                        && (currentConfig.isConfigDisplayOnAlphaPlayerName() || currentConfig.isConfigDisplayOnAlphaTeamName()));

    }


}
