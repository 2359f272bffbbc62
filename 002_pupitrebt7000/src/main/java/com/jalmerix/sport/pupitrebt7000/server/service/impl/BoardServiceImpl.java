/*
 * Runs the server side of the scoreboard boards: it builds request frames, sends them
 * synchronously through CommunicationManager, checks the reply type stored in the inherited
 * trameResult field, and turns the outcome into DTOs, stored configuration changes and fired
 * events. Start-up goes through finalizeInitialisation, which either writes a default
 * communication configuration to the hardware or resumes the stored one; after that a 5-second
 * tick polls link state and fires a BoardEvent when it differs from the previous one. Asynchronous
 * ACK/NACK, date and error frames arrive in trameReceived. Alpha card work is forwarded to
 * BoardCommunicationManager, and fields such as boardConfigured, boardUsedChange, latch and
 * memoListDisplay are shared between callers and worker threads.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationManager;
import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationTrameListener;
import com.jalmerix.sport.pupitrebt7000.server.communication.board.BoardCommunicationListener;
import com.jalmerix.sport.pupitrebt7000.server.communication.board.BoardCommunicationManager;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x2001;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x80;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x82;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x88;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x89;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x8A;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x8B;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x8C;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x8E;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x8F;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x90;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x91;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x92;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x93;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x94;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x95;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x9A;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x9D;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x9E;
import com.jalmerix.sport.pupitrebt7000.server.model.game.ScoreOnBoard;
import com.jalmerix.sport.pupitrebt7000.server.model.pupitre.BoardConfigurationModel;
import com.jalmerix.sport.pupitrebt7000.server.model.pupitre.CardModel;
import com.jalmerix.sport.pupitrebt7000.server.model.pupitre.ConfigCommunicationModel;
import com.jalmerix.sport.pupitrebt7000.server.model.pupitre.ConfigProtocolModel;
import com.jalmerix.sport.pupitrebt7000.server.model.pupitre.ScrollMessageModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ChangeConfigurationCommunicationEventService;
import com.jalmerix.sport.pupitrebt7000.server.utils.TicServerManager;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.ConfigDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.DateDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.AlphaInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.BoardConfigurationDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.BoardDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.BoardsBrightnessDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.BoardsDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.CardDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ChangeConfigurationCommunicationDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigCommunicationDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigProtocolDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.HardBoardConfigurationDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeScore;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCardAlphaProtocol;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCardAlphaTeamFormat;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCommunicationType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardConfigurationPanelSize;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardFamily;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardModemHFVersion;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardNumberPlot;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardTypeBoard;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.BoardTestEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.CemErrorEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.DateTimeModeEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ScrollMessageEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.menu.BoardAlphaResponsEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.menu.BoardAlphaUpdateEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.menu.BoardAutoDetectEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.menu.BoardBlackEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.menu.BoardEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.menu.ChangeConfigurationCommunicationEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.BoardService;
import com.jalmerix.sport.pupitrebt7000.share.utils.NetworkScorepadUtils;
import com.jalmerix.sport.pupitrebt7000.share.utils.TicManagerI;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

/**
 * A single instance plays four roles: the BoardService API, a listener of the server tick, a
 * receiver of frames pushed by CommunicationManager, and a receiver of alpha card notifications
 * from BoardCommunicationManager. fireEvent, fireEventService, getFactory, trameResult and
 * periodicActionsAuthorized are not declared in this class and are inherited. Nearly every request
 * method overwrites trameResult with its reply and reads it straight back, so the reply type check
 * always follows the send directly.
 */
public class BoardServiceImpl extends ServiceImpl implements BoardService, TicServerManager.TicServerListener, CommunicationTrameListener, BoardCommunicationListener {

    /**
     * Milliseconds the auto-detect thread sleeps after switching all six boards on, so that every
     * board has time to answer before the link state is read back.
     */
    private static final long TIME_TO_WAIT_BOARD_DETECTION = 5000;
    /**
     * Text given to the configuration written on first start. getConfigCommunicationCurrent finds
     * that configuration again by comparing against this exact text, so renaming it breaks that
     * lookup.
     */
    private static final String DEFAULT_FIRST_NAME_CONFIG = "pupitre_configuration_communication_default";
    /**
     * Name handed to each BoardTestThread; it only labels the thread.
     */
    private static final String BOARD_THREAD_NAME = "BOARD_THREAD_NAME";
    /**
     * Id -1 marks a configuration that has no stored model: getConfigCommunication(-1) builds a
     * blank template, and getConfigCommunicationCurrent returns a DTO with this id when it has to
     * describe the hardware without a stored default configuration.
     */
    private static final int NEW_CONFIG_ID = -1;

    /**
     * Eagerly created singleton. The field initialisers in this class do no I/O; the hardware is
     * first contacted when finalizeInitialisation runs.
     */
    public static final BoardServiceImpl INSTANCE = new BoardServiceImpl();

    // Création du map des panneaux utilisés
    private Map<Integer, Boolean> boardConfigured = null;
    /**
     * Last BoardEvent built by checkStateCommunicationBoard. It is replayed by
     * updateStateCommunicationBoard and returned by getLastBoardEvent, and stays null until a poll
     * has run while boardConfigured was known.
     */
    private BoardEvent boardEventState = null;
    /**
     * True only while the auto-detect thread is working. It stops updateStateCommunicationBoard
     * from replaying stale state during detection, and a second detection started while it is true
     * does nothing.
     */
    private boolean autoDetectInProgress = false;
    /**
     * Created with a count of one by each auto-detect run and counted down when that run ends.
     * setConfigCommunication and fromProtocolSetConfigProtocol await it so they do not change
     * configuration in the middle of a detection; once counted down, later awaits return at once.
     */
    private CountDownLatch latch;
    /**
     * Non-null only during setFirstConfigurationOnHard. trameReceived counts it down on either ACK
     * or NACK of the communication parameter change, which is what lets the first start continue.
     */
    private CountDownLatch latchStart;
    /**
     * Tells updateBoardsUsed whether to really send the boards-used frame. Callers set it to true
     * before asking for a change; updateBoardsUsed sets it back to false on every call, whatever
     * the outcome.
     */
    private boolean boardUsedChange = false;
    /**
     * Displays that were in use when the boards were blanked. A non-empty list is what the rest of
     * the class reads as "blanked": isBlanckingBoard, the flag in getBrightnessBoard and the event
     * in setBlackingBoard.
     */
    private List<EnumDisplay> memoListDisplay = new ArrayList<>();
    private boolean changeHour = false;

    // STATIC

    public static List<BoardConfigurationDTO> convertBoardConfigModelToDTO(List<BoardConfigurationModel> lstBoardConfigurationModel) {
        // Copies every model into a DTO in list order, building one CardDTO per card with address,
        // size, protocol and the one-line flag. The constructor takes the cards as home, first
        // team, second team, guest. An empty input gives an empty list; a model whose card is null
        // throws a NullPointerException when its getters are called.
        List<BoardConfigurationDTO> mapBoardConfigurationDTO = new ArrayList<>();
        for (BoardConfigurationModel boardConfigurationModel : lstBoardConfigurationModel) {
            BoardConfigurationDTO boardConfigurationDTO = new BoardConfigurationDTO(boardConfigurationModel.getNumber(), boardConfigurationModel.getName(), boardConfigurationModel.getPlayerFormat(),
                    new CardDTO(boardConfigurationModel.getCardHome().getAddress(), boardConfigurationModel.getCardHome().getSize(), boardConfigurationModel.getCardHome().getProtocol(), boardConfigurationModel.getCardHome().isSendPlayerOnOneLine()),
                    new CardDTO(boardConfigurationModel.getCardTeamFirst().getAddress(), boardConfigurationModel.getCardTeamFirst().getSize(), boardConfigurationModel.getCardTeamFirst().getProtocol(), boardConfigurationModel.getCardTeamFirst().isSendPlayerOnOneLine()),
                    new CardDTO(boardConfigurationModel.getCardTeamSecond().getAddress(), boardConfigurationModel.getCardTeamSecond().getSize(), boardConfigurationModel.getCardTeamSecond().getProtocol(), boardConfigurationModel.getCardTeamSecond().isSendPlayerOnOneLine()),
                    new CardDTO(boardConfigurationModel.getCardGuest().getAddress(), boardConfigurationModel.getCardGuest().getSize(), boardConfigurationModel.getCardGuest().getProtocol(), boardConfigurationModel.getCardGuest().isSendPlayerOnOneLine())
                    , boardConfigurationModel.isBoardOfPossession(), boardConfigurationModel.getAlphaTeamFormat());
            mapBoardConfigurationDTO.add(boardConfigurationDTO);
        }
        return mapBoardConfigurationDTO;
    }

    /**
     * Two-argument form with isCurrentConfig true, so cards whose protocol is NOT_DEFINE keep the
     * protocol of the active configuration. saveConfigCommunication uses this form when it updates
     * a configuration that is already stored.
     */
    private static List<BoardConfigurationModel> convertBoardConfigDTOToModel(List<BoardConfigurationDTO> mapBoardConfigurationDTO) {
        return convertBoardConfigDTOToModel(mapBoardConfigurationDTO, true);
    }

    /**
     * @param isCurrentConfig, true = config active
     */
    public static List<BoardConfigurationModel> convertBoardConfigDTOToModel(List<BoardConfigurationDTO> mapBoardConfigurationDTO, boolean isCurrentConfig) {
        // The active configuration is fetched once, before the loop, even when isCurrentConfig is
        // false. getConfigCommunicationCurrent may query the hardware, or even write a first
        // configuration, when no stored configuration is active, so this conversion can cause
        // board traffic.
        ConfigCommunicationDTO configCommunicationCurrent = ServiceFacade.INSTANCE.getBoardService().getConfigCommunicationCurrent();
        List<BoardConfigurationModel> mapBoardConfigurationModel = new ArrayList<>();
        // Reads exactly indexes 0 to 5, so the input list must hold at least six boards or get
        // throws IndexOutOfBoundsException; any entries after the sixth are ignored.
        for (int i = 1; i <= 6; i++) {
            BoardConfigurationDTO boardConfigurationDTO = mapBoardConfigurationDTO.get(i - 1);
            BoardConfigurationModel boardConfigurationModel = new BoardConfigurationModel();
            boardConfigurationModel.setNumber(boardConfigurationDTO.getNumber());
            boardConfigurationModel.setName(boardConfigurationDTO.getName());
            boardConfigurationModel.setPlayerFormat(boardConfigurationDTO.getPlayerFormat());
            /* ALPHA */
            boardConfigurationModel.setAlphaTeamFormat(boardConfigurationDTO.getAlphaTeamFormat());
            CardModel cardHome = new CardModel();
            cardHome.setAddress(boardConfigurationDTO.getCardHome().getAddress());
            cardHome.setSize(boardConfigurationDTO.getCardHome().getSize());
            cardHome.setSendPlayerOnOneLine(boardConfigurationDTO.getCardHome().isSendPlayerOnOneLine());
            // For the active configuration, a NOT_DEFINE protocol in the incoming DTO does not
            // overwrite the protocol already known. Example: board 3 sent with home protocol
            // NOT_DEFINE takes the home protocol of board 3 in the current configuration instead.
            // The same rule is repeated for the guest, first team and second team cards.
            if (isCurrentConfig && boardConfigurationDTO.getCardHome().getProtocol() == EnumBoardCardAlphaProtocol.NOT_DEFINE) {
                cardHome.setProtocol(configCommunicationCurrent.getBoardWithTheId(boardConfigurationDTO.getNumber()).getCardHome().getProtocol());
            } else {
                cardHome.setProtocol(boardConfigurationDTO.getCardHome().getProtocol());
            }
            boardConfigurationModel.setCardHome(cardHome);
            CardModel cardGuest = new CardModel();
            cardGuest.setAddress(boardConfigurationDTO.getCardGuest().getAddress());
            cardGuest.setSize(boardConfigurationDTO.getCardGuest().getSize());
            cardGuest.setSendPlayerOnOneLine(boardConfigurationDTO.getCardGuest().isSendPlayerOnOneLine());
            if (isCurrentConfig && boardConfigurationDTO.getCardGuest().getProtocol() == EnumBoardCardAlphaProtocol.NOT_DEFINE) {
                cardGuest.setProtocol(configCommunicationCurrent.getBoardWithTheId(boardConfigurationDTO.getNumber()).getCardGuest().getProtocol());
            } else {
                cardGuest.setProtocol(boardConfigurationDTO.getCardGuest().getProtocol());
            }
            boardConfigurationModel.setCardGuest(cardGuest);
            CardModel cardTeamFirst = new CardModel();
            cardTeamFirst.setAddress(boardConfigurationDTO.getCardTeamFisrt().getAddress());
            cardTeamFirst.setSize(boardConfigurationDTO.getCardTeamFisrt().getSize());
            cardTeamFirst.setSendPlayerOnOneLine(boardConfigurationDTO.getCardTeamFisrt().isSendPlayerOnOneLine());
            if (isCurrentConfig && boardConfigurationDTO.getCardTeamFisrt().getProtocol() == EnumBoardCardAlphaProtocol.NOT_DEFINE) {
                cardTeamFirst.setProtocol(configCommunicationCurrent.getBoardWithTheId(boardConfigurationDTO.getNumber()).getCardTeamFisrt().getProtocol());
            } else {
                cardTeamFirst.setProtocol(boardConfigurationDTO.getCardTeamFisrt().getProtocol());
            }
            boardConfigurationModel.setCardTeamFirst(cardTeamFirst);
            boardConfigurationModel.setBoardOfPossession(boardConfigurationDTO.isBoardOfPossession());
            CardModel cardTeamSecond = new CardModel();
            // Only formats 3, 6 and 8 copy the second team card. Every other format, including
            // FORMAT_7 used by the blank template, stores a CardModel left with its default
            // values.
            switch (boardConfigurationDTO.getAlphaTeamFormat()) {
                case FORMAT_3:
                case FORMAT_6:
                case FORMAT_8:
                    cardTeamSecond.setAddress(boardConfigurationDTO.getCardTeamSecond().getAddress());
                    cardTeamSecond.setSize(boardConfigurationDTO.getCardTeamSecond().getSize());
                    cardTeamSecond.setSendPlayerOnOneLine(boardConfigurationDTO.getCardTeamSecond().isSendPlayerOnOneLine());

                    if (isCurrentConfig && boardConfigurationDTO.getCardTeamSecond().getProtocol() == EnumBoardCardAlphaProtocol.NOT_DEFINE) {
                        cardTeamSecond.setProtocol(configCommunicationCurrent.getBoardWithTheId(boardConfigurationDTO.getNumber()).getCardTeamSecond().getProtocol());
                    } else {
                        cardTeamSecond.setProtocol(boardConfigurationDTO.getCardTeamSecond().getProtocol());
                    }
                    break;
                default:
            }
            /* FIN ALPHA */
            boardConfigurationModel.setCardTeamSecond(cardTeamSecond);
            boardConfigurationModel.setBoardOfPossession(boardConfigurationDTO.isBoardOfPossession());
            mapBoardConfigurationModel.add(boardConfigurationModel);
        }
        return mapBoardConfigurationModel;
    }


    // END STATIC






    /*****
     *
     * INITIALISATION
     *
     *****/
    // LISTENER (register)

    private void registerListener() {
        // enregistrement du listener aux timer
        TicServerManager.INSTANCE.registerObserver(this, TicManagerI.Base.SEC_5);
    }

    // LISTENER [CommunicationTrameListener]


    @Override
    public void trameReceived(Trame trame) {
        // Receives frames pushed by CommunicationManager rather than replies to a request made
        // here. A date frame is forwarded to the date/time service; the ACK and NACK of a
        // communication parameter change finish what updateBoardConfig started; a connection error
        // frame becomes a CemErrorEvent naming the board in error. Other frame types are ignored.
        switch (trame.getTrameType()) {
            case UPDATE_DATE_HEURE:
                final Trame0x89 result = (Trame0x89) trame;
                ServiceFacade.INSTANCE.getDateTimeService().dateTimeBoardReceived(result.getYear(), result.getMonth(), result.getDay(), result.getHour(), result.getMinute(), result.getSecond());
                break;
            case SET_PARAM_COM_PANNEAU_ACK:
                // The boards-used frame is sent only once the hardware has accepted the
                // communication parameters. If boardUsedChange is false, updateBoardsUsed sends
                // nothing and just fires the completion events with success true.
                updateBoardsUsed(getCurrentConfigCom());
                // Outside the first start latchStart is null, and ACK or NACK only update state
                // and events.
                if (latchStart != null) {
                    latchStart.countDown();
                }
                break;
            case SET_PARAM_COM_PANNEAU_NACK:
                if (latchStart != null) {
                    latchStart.countDown();
                }
                // Ends the "change in progress" state announced by updateBoardConfig, reporting
                // failure; boardConfigured and the stored configuration are left as they were.
                fireEvent(new ChangeConfigurationCommunicationEvent(false, false));
                break;
            case E_PROTOC_CEM_CONNECTION_ERROR_EVENT:
                // The cast relies on this frame type always being carried by a Trame0x2001.
                Trame0x2001 cemError = (Trame0x2001) trame;
                fireEvent(new CemErrorEvent(cemError.getBoardInError()));
                break;
            default:
                break;
        }
    }

    /**
     * Entry point of start-up. The frame listener is added first because
     * setFirstConfigurationOnHard waits on latchStart with no timeout, and only trameReceived can
     * release it; without the listener that wait would never end. An empty stored configuration
     * list means first start.
     */
    void finalizeInitialisation() {
        CommunicationManager.INSTANCE.addTrameListener(this);
        // We start communication with the configurated config or a new current that have the default configuration of parameter sport for boards
        if (getFactory().getListe(ConfigCommunicationModel.class).isEmpty()) {
            setFirstConfigurationOnHard();
        } else {
            endFinalisation();
        }
        // The alpha card listener is added only after the configuration step has returned, so it
        // is attached last.
        BoardCommunicationManager.INSTANCE.addCommunicationBoardListener(this);

    }

    /**
     * Order matters: the tick is registered so polling starts, one check runs at once, and the
     * saver display mode is restored. When boardConfigured is still null, that first check does
     * not fire anything: it loads the active configuration, re-applies it with
     * setConfigCommunication and takes its boards-used map, so the first event comes from the next
     * tick.
     */
    private void endFinalisation() {
        registerListener();
        checkStateCommunicationBoard(); // to fired
        setDisplayInSaverMode();
    }

    // OTHERS
    private Trame0x8B getStateCommunicationBoard() {

        // Asks the hardware for the link state of each board. Any reply other than
        // GET_ETAT_COM_PANNEAU_ACK, including an error reply, gives null, which callers treat as
        // "no link with the boards".
        final Trame0x8A trameGetStateCommunicationBoard = new Trame0x8A();
        trameResult = CommunicationManager.INSTANCE.sendTrame(trameGetStateCommunicationBoard);
        if (EnumTrame.GET_ETAT_COM_PANNEAU_ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE) {
                Log.service.debug("Pas de communication panneau !");
            }
            return null;
        }
        return (Trame0x8B) trameResult;
    }

    /**
     * Renvoie le dernier état connu des panneaux, sauf pendant une détection automatique.
     */
    @Override
    public void updateStateCommunicationBoard() {
        // Replays the last known state without asking the hardware. Before any poll has produced
        // an event, it fires an empty event with a lowest value of 0 and the first-board flag
        // false. Nothing is fired while auto-detect is running.
        if (!autoDetectInProgress) {
            if (boardEventState != null) {
                fireEvent(boardEventState);
            } else {
                fireEvent(new BoardEvent(new HashMap<Integer, Boolean>(), new HashMap<Integer, Integer>(), 0, false));
            }
        }
    }

    private void setFirstConfigurationOnHard() {
        // The latch is created before anything is sent, so an ACK that arrives quickly still finds
        // it to count down.
        latchStart = new CountDownLatch(1);
        // Il n'y a pas de configuration en base, cela veux dire qu'il faut initialiser le hard !
        final ConfigCommunicationModel config = new ConfigCommunicationModel();
        // Created false marks this as the built-in configuration: getDefaultConfigCommunication
        // returns the first stored configuration with this flag false.
        config.setCreated(false);
        config.setText(DEFAULT_FIRST_NAME_CONFIG);
        config.setActivated(true);
        /* ALPHA */
        config.setFieldName("A");
        // BT6000 with master BT6730_ALPHA_14P_H10; getDefaultMaster maps every family other than
        // BT2000 to this same master type.
        config.setBoardFamily(EnumBoardFamily.BT6000);
        config.setBoardMasterType(EnumBoardTypeBoard.BT6730_ALPHA_14P_H10);
        /* END ALPHA */
        final Map<Integer, Boolean> boardUsed = new HashMap<>();
        final List<BoardConfigurationModel> listBoard = new ArrayList<>();

        // Six boards numbered 1 to 6, each with four empty cards and player format -1, and every
        // board marked as used.
        for (int id = 1; id <= 6; id++) {
            final BoardConfigurationModel currentBoardConfig = new BoardConfigurationModel();
            currentBoardConfig.setCardGuest(new CardModel());
            currentBoardConfig.setCardHome(new CardModel());
            currentBoardConfig.setCardTeamFirst(new CardModel());
            currentBoardConfig.setCardTeamSecond(new CardModel());
            currentBoardConfig.setPlayerFormat(-1);
            currentBoardConfig.setNumber(id);
            listBoard.add(currentBoardConfig);
            boardUsed.put(id, true);
        }

        // For the first start of pupitre, we set the first configuration to default
        config.setChannelNumber(1);
        config.setInstallationNumber(1);
        // Fixed first-start values. They differ from the blank template of
        // getConfigCommunication(-1), which reads channel, installation, modem, family and link
        // type from the technician default parameters.
        config.setModemHFVersion(EnumBoardModemHFVersion.MODEM_HF_V3);
        config.setCommunicationType(EnumBoardCommunicationType.FILAIRE);
        config.setEnumBoardNumberPlot(EnumBoardNumberPlot.BARRETTE_5_PLOTS);
        config.setBoardUsed(boardUsed);
        config.setBoardConfig(listBoard);
        // Empty interface address and port -1 are the same values the blank template uses for a
        // configuration without an interface.
        config.setIpAdressInterface("");
        config.setPortInterface(-1);
        config.setUseFibaFont(true);
        config.setDisplayRight(false);
        config.setAlphaBrightness(15);

        // The configuration is stored and activated before it is sent, because the ACK handler
        // looks up the active stored configuration through getCurrentConfigCom and must find this
        // one.
        getFactory().create(config);
        // Set so that, when the ACK arrives, updateBoardsUsed really sends the boards-used map of
        // this configuration instead of skipping it.
        boardUsedChange = true;

        // False means the hardware did not accept the Trame0x90 request, so no ACK or NACK will
        // follow and the wait below is skipped.
        final boolean configSent = updateBoardConfig(config);
        try {
            // No timeout: once the board took the trame, initialisation goes on only after
            // trameReceived counts down on ACK or NACK. If interrupted, latchStart is left set and
            // endFinalisation still runs.
            if (configSent) {
                latchStart.await();
            }
            // By now a successful ACK has made updateBoardsUsed set boardConfigured, so this check
            // polls the link state and fires the first BoardEvent.
            checkStateCommunicationBoard(); // boardConfigured = boardUsed config
            latchStart = null;
        } catch (InterruptedException e) {
            if (Log.service.ACTIVATE) {
                Log.service.error("Impossible d'attendre la fin du latch...", e);
            }
        }
        // Runs in every path, including failed sends and an interrupted wait, so the tick and the
        // saver display mode are always set up.
        endFinalisation();
    }



    /*****
     *
     * RUNTIME
     *
     *****/
    @Override
    public void ticTimerbase(TicManagerI.Base timerBase) {
        // PERIODIC
        if (!ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre().equals(EnumPupitreState.SECONDARY)) {
            // Only SEC_5 is registered, but the base is still checked. A console in SECONDARY mode
            // never polls, and the inherited periodicActionsAuthorized flag can pause polling.
            if (TicManagerI.Base.SEC_5.equals(timerBase) && periodicActionsAuthorized) {
                checkStateCommunicationBoard();
            }
        }
    }

    @Override
    public BoardsBrightnessDTO getBrightnessBoard() {
        // Null when the hardware does not answer with GET_LUMINOSITE_PANNEAU_ACK. The third value
        // is true while the boards are blanked, that is while memoListDisplay holds saved
        // displays.
        final Trame0x8E trameGetBrightnessBoard = new Trame0x8E();
        trameResult = CommunicationManager.INSTANCE.sendTrame(trameGetBrightnessBoard);
        final BoardsBrightnessDTO board;
        if (EnumTrame.GET_LUMINOSITE_PANNEAU_ACK != trameResult.getTrameType()) {
            board = null;
        } else {
            board = new BoardsBrightnessDTO(((Trame0x8F) trameResult).getBrightnessScore(), ((Trame0x8F) trameResult).getBrightnessPossession(), !memoListDisplay.isEmpty());
        }
        return board;
    }

    /**
     * Asks the hardware for board type, plot count and the boards-used list; null on any reply
     * other than GET_TYPE_PANNEAU_ACK.
     */
    private Trame0x95 getTypeBoard() {
        final Trame0x94 trameGetTypeBoard = new Trame0x94();
        trameResult = CommunicationManager.INSTANCE.sendTrame(trameGetTypeBoard);
        if (EnumTrame.GET_TYPE_PANNEAU_ACK != trameResult.getTrameType()) {
            return null;
        }
        return (Trame0x95) trameResult;
    }

    /**
     * Polls the link state and keeps boardEventState up to date. When boardConfigured is unknown,
     * it loads the active configuration instead of polling. A BoardEvent is fired only when the
     * new state differs from the stored one; no reply only replaces the stored event and fires
     * nothing.
     */
    private void checkStateCommunicationBoard() {
        final Trame0x8B trame = getStateCommunicationBoard();

        if (boardConfigured != null) { // To update the last board event
            if (trame == null) {
                // With no reply, the stored event keeps the configured map, an empty state map and
                // a lowest value of 0. Because its states are empty, the next successful poll is
                // always fired.
                boardEventState = new BoardEvent(boardConfigured, new HashMap<Integer, Integer>(), 0, false); // Permet d'indiquer qu'aucuns panneaux n'est en lien
            } else {
                final Map<Integer, Boolean> boardConnected = new HashMap<>();
                final Map<Integer, Integer> boardState = new HashMap<>();
                boolean fisrtBoardConnectedAndResponsive = false;
                int lowCom = 120;
                // Runs once per entry of the state list and reads the connected list at the same
                // index, so both lists must be at least as long. Board numbers are the list index
                // plus one.
                for (int id = 0; id < trame.getListBoardState().size(); id++) {
                    boardConnected.put(id + 1, trame.getListBoardConnected().get(id));
                    boardState.put(id + 1, trame.getListBoardState().get(id));
                    // boardConfigured must hold an entry for each board number in the reply, since
                    // the Boolean is unboxed here.
                    if (boardConfigured.get(id + 1)) {
                        // Lowest state among configured boards, starting from 120. Example: boards
                        // 1 and 3 configured with states 95 and 60 give 60; with no board
                        // configured the value stays 120.
                        lowCom = Math.min(lowCom, trame.getListBoardState().get(id));
                        if (id == 0) {
                            // True only when board 1 is configured and its state is above 80: 81
                            // gives true, 80 gives false, and an unconfigured board 1 leaves it
                            // false.
                            fisrtBoardConnectedAndResponsive = trame.getListBoardState().get(0) > 80;
                        }
                    }
                }
                BoardEvent oldEvent = boardEventState;
                boardEventState = new BoardEvent(boardConfigured, boardState, lowCom, fisrtBoardConnectedAndResponsive);
                boolean send = false;
                // Fired when there was no earlier event, or the earlier one had no states (the
                // no-reply case), or when any of boards 1 to 6 changed its configured flag or its
                // state. The lowest value and the first-board flag are derived from those, so they
                // cannot change on their own.
                if (oldEvent == null) {
                    send = true;
                } else if (oldEvent.getBoardState() == null || oldEvent.getBoardState().isEmpty()) {
                    send = true;
                } else {
                    for (int id = 1; id <= 6; id++) {
                        if (oldEvent.getBoardState() == null
                                || oldEvent.getBoardConfigured().get(id) != boardEventState.getBoardConfigured().get(id)
                                || !oldEvent.getBoardState().get(id).equals(boardEventState.getBoardState().get(id))) {
                            send = true;
                        }
                    }
                }
                if (send) {
                    fireEvent(boardEventState);
                }
            }
        } else {
            // Only reached while boardConfigured is null, at start-up or after no configuration
            // was found. The active configuration is re-applied to the hardware and its
            // boards-used map adopted; polling itself starts on the next tick. With no
            // configuration, the next tick tries again.
            final ConfigCommunicationDTO c = getConfigCommunicationCurrent();
            if (c != null) {
                setConfigCommunication(c.getId());
                boardConfigured = c.getBoardUsed();
            } else {
                boardConfigured = null;
            }
        }

    }

    /*****
     *
     * DATAS
     *
     *****/
    // GETTER AND SETTER

    @Override
    public BoardsDTO getBoardInformation() {
        // Combines two requests: the link state, giving connected flag and state per board, and
        // the board type, giving one type and plot count that is copied onto every board. Returns
        // null if either request fails. The type reply must not list more boards than the state
        // reply, since boardsList is indexed by its size.
        BoardsDTO boards = null;

        final Trame0x8B trameGetCom = getStateCommunicationBoard();
        if (trameGetCom == null) {
            if (Log.service.ACTIVATE) {
                Log.service.error("Impossible de récupérer la communication au panneau!");
            }
            // TODO Soit on renvoi "null", soit on renvoi des panneaux débranchés avec erreur de connexion (normalement 0)
            return null;
        }

        int nbConnect = 0;
        Map<Integer, BoardDTO> boardsList = new HashMap<>();
        BoardDTO boardDTO;
        for (int id = 0; id < trameGetCom.getListBoardConnected().size(); id++) {
            boardDTO = new BoardDTO(id + 1);
            boardDTO.setConnected(trameGetCom.getListBoardConnected().get(id));
            if (boardDTO.isConnected()) {
                nbConnect++;
            }
            boardDTO.setState(trameGetCom.getListBoardState().get(id));
            boardsList.put(id + 1, boardDTO);
        }
        final Trame0x95 trameGetTypeBoard = getTypeBoard();
        if (trameGetTypeBoard != null) {
            for (int id = 0; id < trameGetTypeBoard.getListBoardUsed().size(); id++) {
                boardsList.get(id + 1).setType(trameGetTypeBoard.getTypeBoard());
                boardsList.get(id + 1).setPlotNumber(trameGetTypeBoard.getNumberPlots());
            }
            boards = new BoardsDTO(nbConnect, boardsList);
        }

        // Nous avons récupérer l'information, on la renvoie
        updateStateCommunicationBoard();
        return boards;
    }

    /**
     * Shows the message with its stored text.
     */
    @Override
    public boolean setScrollMessage(final int idMessage) {
        return setScrollMessage(idMessage, null);
    }

    @Override
    public boolean setScrollMessage(final int idMessage, final String messageStr) {
        boolean ret = false;

        final ScrollMessageModel message = getFactory().get(ScrollMessageModel.class, idMessage);
        if (message != null) {
            // For messages of the PUPITRE sport the id is saved under parameter 99030005, which
            // setDisplayInSaverMode reads back at start-up to show the same message again;
            // stopScrollMessage resets it to -1.
            if (message.getSport().equals(EnumSport.PUPITRE)) {
                final Map<Integer, Object> map = new HashMap<>();
                map.put(99030005, message.getId());
                ServiceFacade.INSTANCE.getPupitreService().saveParameters(map);
            }
            // [On passe en mode message si ce n'est pas lui].
            changeDisplayModeTo(EnumPupitreDateTimeMode.MODE_HOUR_MESSAGE);
            // ====

            // [Creation de la trame].
            final Trame0x80 trameMessage = new Trame0x80();
            // direction (Défilement, Clignotement, Les 2)
            trameMessage.setDirection(message.getDirection());
            // changeDisplayModeTo above deactivates every message in the model when the mode
            // changes; this one is activated again after the ACK. Text choice: an explicit text is
            // used and, for a built-in message, kept as its last value and stored; created
            // messages keep their stored text. Without text, a built-in message with a remembered
            // value shows that value, otherwise the stored message.
            if (messageStr != null) {
                // TODO Vérifier le set du getMessage...
                if (!message.isCreated()) {
                    if (!messageStr.equals(message.getLastValueOfMessage())) {
                        message.setLastValueOfMessage(messageStr);
                    }
                    // The update is done even when the remembered value was already equal.
                    getFactory().update(message);
                }
                trameMessage.setMessage(messageStr);
                // The alpha cards get the text at once, before the frame result is known.
                BoardCommunicationManager.INSTANCE.displayScrollMessage(messageStr);
            } else if (!message.isCreated() && message.getLastValueOfMessage() != null) {
                trameMessage.setMessage(message.getLastValueOfMessage());
                BoardCommunicationManager.INSTANCE.displayScrollMessage(message.getLastValueOfMessage());
            } else {
                trameMessage.setMessage(message.getMessage());
                BoardCommunicationManager.INSTANCE.displayScrollMessage(message.getMessage());
            }
            // vitesse (La vitesse est fonction de la résolution du pupitre (Lente, Rapide, Ultra-rapide)
            trameMessage.setSpeed(message.getSpeed());
            // type (1 ou plusieurs (Chiffre du hex))
            trameMessage.setType(message.getState());
            // heure playable.
            Date date = new Date(message.getValue1());
            // Start and stop are the hour of day of getValue1 and getValue2 read as epoch
            // milliseconds in the server default time zone; minutes are dropped. Example: a value
            // falling on 14:45 local time gives 14. The same Date object is reused for the stop
            // value.
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            trameMessage.setStart(calendar.get(Calendar.HOUR_OF_DAY));

            date.setTime(message.getValue2());
            calendar.setTime(date);
            trameMessage.setStop(calendar.get(Calendar.HOUR_OF_DAY));
            // ====

            // [Envoi de la trame].
            trameResult = CommunicationManager.INSTANCE.sendTrame(trameMessage);
            // Only ACK counts as success; then the model and listeners are updated.
            if (EnumTrame.ACK != trameResult.getTrameType()) {
                if (Log.service.ACTIVATE) {
                    Log.service.error("Impossible de setter le message");
                }
            } else {
                ret = true;
                updateAndSendScrollMessageEvent(message, true);
            }
            // ====

        }
        return ret;
    }

    /**
     * Clears the active flag on every stored message, then sets the given message to setActive and
     * stores it. Other messages are stored as soon as they are cleared; the target is skipped in
     * the loop because it is stored once at the end. The event carries id, created flag, message
     * text and HDMI text.
     */
    private void updateAndSendScrollMessageEvent(final ScrollMessageModel message, boolean setActive) {
        // [Mise à jour du modèle].
        for (final ScrollMessageModel model : getFactory().getListe(ScrollMessageModel.class)) {
            // On désactive les autres message qui ne le sont pas.
            if (model.isActivated()) {
                model.setActivated(false);
                if (model.getId() != message.getId()) {
                    getFactory().update(model);
                }
            }
        }
        // On passe le notre en mode actif.
        message.setActivated(setActive);
        getFactory().update(message);
        // ====

        fireEvent(new ScrollMessageEvent(message.getId(), message.isCreated(), message.getMessage(), message.getMessageHdmi()));
    }

    @Override
    public boolean stopScrollMessage() {
        // Turns off scrolling on every alpha card first. Outside a match the saved message id is
        // reset and the display goes back to the hour. During a match the display mode used before
        // the message is restored and, when the configuration has alpha cards, the team names are
        // reloaded. Always returns true.
        BoardCommunicationManager.INSTANCE.disableAllScrollMessageAlpha();
        final EnumMatchState state = ServiceFacade.INSTANCE.getSessionService().getMatchState();
        if (EnumMatchState.NO_MATCH.equals(state) || EnumMatchState.QUIT_MATCH.equals(state)) {
            final Map<Integer, Object>  map = new HashMap<>();
            // With -1, the value >= 0 check in setDisplayInSaverMode fails, so the next start
            // shows the hour instead of a message.
            map.put(99030005, -1);
            ServiceFacade.INSTANCE.getPupitreService().saveParameters(map);
            changeDisplayModeTo(EnumPupitreDateTimeMode.MODE_HOUR);
        } else {
            changeDisplayModeTo(ServiceFacade.INSTANCE.getSessionGlobalService().getPupitreDateTimeModeBefore());
            if(getConfigHaveAlpha()) {
                reloadAlpha(false, true);
            }
        }
        return true;
    }

    /**
     * Clears the active flag on every stored message and fires the "no message" event with id -1
     * only when at least one message was active, so listeners are not told about a change that did
     * not happen.
     */
    private void desactivateScrollMessageInModel() {
        boolean send = false;
        for (final ScrollMessageModel model : getFactory().getListe(ScrollMessageModel.class)) {
            // On désactive les autres message qui ne le sont pas.
            if (model.isActivated()) {
                model.setActivated(false);
                getFactory().update(model);
                send = true;
            }
        }
        if (send) {
            fireEvent(new ScrollMessageEvent(-1, false, null, null));
        }

    }

    /**
     * Null gives false with no events. When boardUsedChange is set, sends plot count, boards-used
     * map and master type; only an ACK makes that map the new boardConfigured, so polling compares
     * against what the hardware accepted. Every non-null call clears the flag and fires the
     * completion events that close the "in progress" state opened by updateBoardConfig.
     */
    private boolean updateBoardsUsed(final ConfigCommunicationModel config) {
        if (config == null) {
            return false;
        }
        boolean result;
        if (boardUsedChange) {

            if (Log.service.ACTIVATE) {
                Log.service.info("Demande de mise à jour des panneaux utilisés " + config.getBoardUsed().toString() + "...");
            }

            final Trame0x93 trameSetBoardUsed = new Trame0x93();
            trameSetBoardUsed.setNumberPlots(config.getEnumBoardNumberPlot());
            trameSetBoardUsed.setBoardUsed(config.getBoardUsed());
            trameSetBoardUsed.setTypeBoard(config.getBoardMasterType());
            trameResult = CommunicationManager.INSTANCE.sendTrame(trameSetBoardUsed);
            if (EnumTrame.ACK != trameResult.getTrameType()) {
                if (Log.service.ACTIVATE) {
                    Log.service.error("Problème pour configurer les panneaux utilisés");
                }
                result = false;
            } else {
                if (Log.service.ACTIVATE) {
                    Log.service.info("Demande de mise à jour des panneaux utilisés OK");
                }
                boardConfigured = config.getBoardUsed();
                result = true;
            }
        } else {
            result = true;
        }
        boardUsedChange = false;
        fireEventService(new ChangeConfigurationCommunicationEventService(false));
        fireEvent(new ChangeConfigurationCommunicationEvent(false, result));
        return result;
    }

    @Override
    public boolean updateConfigCommunicationModelForAlphaSettings(boolean useFibaFont, boolean displayRight) {
        ConfigCommunicationModel configCommunicationModel = getFactory().get(ConfigCommunicationModel.class, getConfigCommunicationCurrent().getId());
        boolean needReload = configCommunicationModel.getUseFibaFont() != useFibaFont || configCommunicationModel.getDisplayRight() != displayRight;
        configCommunicationModel.setUseFibaFont(useFibaFont);
        configCommunicationModel.setDisplayRight(displayRight);
        getFactory().update(configCommunicationModel);
        return needReload;
    }

    /**
     * Mise à jour de la configuration de communication des panneaux (canal et installation).
     */
    private boolean updateBoardConfig(final ConfigCommunicationModel config) {
        // Sends the configuration's own parameters, not the secondary link type.
        return updateBoardConfig(config, false);
    }

    /**
     * Fires the "change in progress" events first, then sends the communication parameters. In
     * secondary mode only link type WITHOUT is sent and config is never read, which is why
     * setBoardOnSecondaryMode can pass null. True means the hardware accepted the request; the
     * change itself is confirmed later by the ACK or NACK handled in trameReceived.
     */
    private boolean updateBoardConfig(final ConfigCommunicationModel config, boolean secondaryOrBackup) {
        if (Log.service.ACTIVATE) {
            Log.service.info("Demande de mise à jour de la communication panneaux... [secondaryOrBackup="+secondaryOrBackup+"]");
        }
        fireEventService(new ChangeConfigurationCommunicationEventService(true));
        fireEvent(new ChangeConfigurationCommunicationEvent(true, false));

        final Trame0x90 trameConfigCom = new Trame0x90();
        if (secondaryOrBackup) {
            trameConfigCom.setTypeCommunication(EnumBoardCommunicationType.WITHOUT);
        } else {
            trameConfigCom.setNumberChanel(config.getChannelNumber());
            trameConfigCom.setNumberInstall(config.getInstallationNumber());
            trameConfigCom.setTypeCommunication(config.getCommunicationType());
            trameConfigCom.setVersionModemBoard(config.getModemHFVersion());
        }
        trameResult = CommunicationManager.INSTANCE.sendTrame(trameConfigCom);
        if (EnumTrame.ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE) {
                Log.service.error("Problème pour configurer la communication des panneaux");
            }
            return false;
        }
        if (Log.service.ACTIVATE) {
            Log.service.info("Demande de mise à jour de la communication panneaux en cours...");
        }
        return true;
    }

    /**
     * First stored configuration with the active flag, in factory order; null when none is active.
     */
    private ConfigCommunicationModel getCurrentConfigCom() {
        for (final ConfigCommunicationModel model : getFactory().getListe(ConfigCommunicationModel.class)) {
            if (model.isActivated()) {
                return model;
            }
        }
        return null;
    }

    @Override
    public boolean setBrightnessBoard(int brightnessPossession, int brightnessScore, boolean save) {
        boolean ret = true;
        final Trame0x8C trameSetBrightnessBoard = new Trame0x8C();
        trameSetBrightnessBoard.setBrightnessPossession(brightnessPossession);
        trameSetBrightnessBoard.setBrightnessScore(brightnessScore);
        trameSetBrightnessBoard.setSave(save);
        trameResult = CommunicationManager.INSTANCE.sendTrame(trameSetBrightnessBoard);
        if (EnumTrame.ACK != trameResult.getTrameType()) {
            ret = false;
        }
        return ret;
    }

    @Override
    public void setBrightnessAlpha(int brightnessAlpha) {
        BoardCommunicationManager.INSTANCE.setBrightnessOfAlpha(brightnessAlpha);
        ConfigCommunicationModel configCommunicationModel = getFactory().get(ConfigCommunicationModel.class, getConfigCommunicationCurrent().getId());
        configCommunicationModel.setAlphaBrightness(brightnessAlpha);
        getFactory().update(configCommunicationModel);
    }

    @Override
    public int getBrightnessAlpha() {
        // Read from the current configuration DTO, which can come from the hardware path of
        // getConfigCommunicationCurrent.
        return getConfigCommunicationCurrent().getAlphaBrightness();
    }

    private EnumBoardTypeBoard getDefaultMaster(EnumBoardFamily enumBoardFamily) {
        // BT2000 gives BT2000_CLASSIC; every other family gives BT6730_ALPHA_14P_H10.
        switch (enumBoardFamily) {
            case BT2000:
                return EnumBoardTypeBoard.BT2000_CLASSIC;
            default:
                return EnumBoardTypeBoard.BT6730_ALPHA_14P_H10;
        }
    }

    @Override
    public ConfigCommunicationDTO getConfigCommunication(int idConfig) {
        // Id -1 builds a blank, unsaved template; any other id is looked up in the stored list and
        // null is returned when it is missing.
        if (idConfig == NEW_CONFIG_ID) {
            final ParametersSportDTO paramsDefaultDTO = ServiceFacade.INSTANCE.getPupitreService().getDefaultParamsCommunication(EnumTypeUser.TECH);
            final Map<Integer, Boolean> hMapBoardused = new HashMap<>();
            List<BoardConfigurationDTO> listOfBoardConfiguration = new ArrayList<>();
            // Six boards, each with four 128x16 cards at address 0 with protocol NOT_DEFINE,
            // FORMAT_7 and player format -1; every board is marked as used.
            for (int i = 1; i < 7; i++) {
                /* ALPHA */
                listOfBoardConfiguration.add(new BoardConfigurationDTO(i, "", -1,
                        new CardDTO(0, EnumBoardConfigurationPanelSize.CONFIGURATION_PANEL_SIZE_128x16, EnumBoardCardAlphaProtocol.NOT_DEFINE, false),
                        new CardDTO(0, EnumBoardConfigurationPanelSize.CONFIGURATION_PANEL_SIZE_128x16, EnumBoardCardAlphaProtocol.NOT_DEFINE, false),
                        new CardDTO(0, EnumBoardConfigurationPanelSize.CONFIGURATION_PANEL_SIZE_128x16, EnumBoardCardAlphaProtocol.NOT_DEFINE, false),
                        new CardDTO(0, EnumBoardConfigurationPanelSize.CONFIGURATION_PANEL_SIZE_128x16, EnumBoardCardAlphaProtocol.NOT_DEFINE, false),
                        false, EnumBoardCardAlphaTeamFormat.FORMAT_7));
            }
            for (int id = 1; id <= 6; id++) {
                hMapBoardused.put(id, true);
            }
            // Arguments follow the same order as in getListConfigCommunication: parameter 99050006
            // gives the modem version, 99050005 the family and through getDefaultMaster the master
            // type, 99050004 the channel, 99050002 the link type and 99050003 the installation,
            // each with the fallback shown. A stored value that is not an Integer makes
            // Integer.class.cast throw ClassCastException.
            return new ConfigCommunicationDTO(
                    NEW_CONFIG_ID,
                    true,
                    false,
                    "",
                    EnumBoardModemHFVersion.getByCode((Integer.class.cast(paramsDefaultDTO.getValueForParam(99050006, EnumBoardModemHFVersion.MODEM_HF_V2.getId())))),
                    EnumBoardFamily.getByCode(Integer.class.cast(paramsDefaultDTO.getValueForParam(99050005, EnumBoardFamily.BT2000.getId()))),
                    getDefaultMaster(EnumBoardFamily.getByCode(Integer.class.cast(paramsDefaultDTO.getValueForParam(99050005, EnumBoardFamily.BT2000.getId())))),
                    Integer.class.cast(paramsDefaultDTO.getValueForParam(99050004, 1)),
                    EnumBoardCommunicationType.getByCode(Integer.class.cast(paramsDefaultDTO.getValueForParam(99050002, EnumBoardCommunicationType.FILAIRE.getId()))),
                    Integer.class.cast(paramsDefaultDTO.getValueForParam(99050003, 1)),
                    EnumBoardNumberPlot.BARRETTE_5_PLOTS,
                    hMapBoardused,
                    listOfBoardConfiguration,
                    "",
                    -1,
                    "A",
                    true,
                    false,
                    15
            );
        }
        for (final ConfigCommunicationDTO dto : getListConfigCommunication()) {
            if (idConfig == dto.getId()) {
                return dto;
            }
        }
        return null;
    }

    @Override
    public ConfigCommunicationDTO getDefaultConfigCommunication() {
        for (final ConfigCommunicationDTO dto : getListConfigCommunication()) {
            if (!dto.isCreated()) {
                return dto;
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive text match against the stored configurations.
     */
    private ConfigCommunicationDTO getConfigCommunicationByName(String configName) {
        for (final ConfigCommunicationDTO dto : getListConfigCommunication()) {
            if (dto.getText().equals(configName)) {
                return dto;
            }
        }
        return null;
    }

    /**
     * Récupération de la configuration hard de la BT.
     */
    @Override
    public HardBoardConfigurationDTO getCurrentConfigurationBoardOnHard() {
        // On demande au panneau sa configuration actuelle
        EnumBoardTypeBoard board = null;
        // Reads channel, installation, link type and modem version with a first request and
        // returns null when it is not answered. The board type request is optional: if it fails,
        // type and plot count stay null and all six boards are reported as used; otherwise the
        // first six used flags of its reply are taken.
        EnumBoardNumberPlot numberPlot = null;
        final Trame0x91 trame = new Trame0x91();
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame);
        if (EnumTrame.GET_PARAM_COM_PANNEAU_ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE) {
                Log.service.debug("Pas de communication panneau !");
            }
            return null;
        }
        final Trame0x92 trameConfig = (Trame0x92) trameResult;
        final Trame0x95 tramUsedboard = getTypeBoard();
        final Map<Integer, Boolean> boardUsedInHard = new HashMap<>();
        if(tramUsedboard == null) {
            for (int id = 1; id <= 6; id++) {
                boardUsedInHard.put(id, true);
            }
        } else {
            board = tramUsedboard.getTypeBoard();
            numberPlot = tramUsedboard.getNumberPlots();
            for (int id = 1; id <= 6; id++) {
                boardUsedInHard.put(id, tramUsedboard.getListBoardUsed().get(id - 1));
            }
        }
        return new HardBoardConfigurationDTO(
                trameConfig.getNumberChanel(),
                trameConfig.getNumberInstall(),
                trameConfig.getTypeCommunication(),
                trameConfig.getVersionModemBoard(),
                board,
                numberPlot,
                boardUsedInHard);
    }


    /**
     * Activates one stored configuration on the hardware. It waits for any auto-detect to end,
     * stores the active flag, sends the communication parameters and, on acceptance, deactivates
     * the others; the boards-used frame follows from the ACK handler. Unknown ids are only logged.
     */
    @Override
    public void setConfigCommunication(final int idConfigSelected) {
        // [Do the ACTION].
        final ConfigCommunicationModel config = getFactory().get(ConfigCommunicationModel.class, idConfigSelected);
        if (config != null) {
            try {
                if (Log.service.ACTIVATE) {
                    Log.service.debug("Demande de changement de la configuration panneau...");
                }
                if (latch != null) {
                    // Blocks until the running auto-detect counts the latch down; when no
                    // detection runs, the latch is already at zero and this returns at once.
                    latch.await();
                }
            } catch (final Exception e) {
                if (Log.service.ACTIVATE) {
                    Log.service.error("Erreur d'attente...", e);
                }
            }
            // Stored before sending so the ACK handler, which looks up the active stored
            // configuration, finds this one.
            config.setActivated(true);
            // [Mise à jour du modèle].
            getFactory().update(config);
            boardUsedChange = true;
            // ====

            if (updateBoardConfig(config)) {
                for (final ConfigCommunicationModel configModel : getFactory().getListe(ConfigCommunicationModel.class)) {
                    // On désactive les autres configuration qui ne sont pas activé!
                    if (configModel.isActivated() && configModel.getId() != idConfigSelected) {
                        configModel.setActivated(false);
                        getFactory().update(configModel);
                    }
                }
            } else {
                // On rejection, the flag and the active state are set back, so a later ACK does
                // not send this configuration's boards-used map.
                boardUsedChange = false;
                config.setActivated(false);
                // [Mise à jour du modèle].
                getFactory().update(config);
                // ====
                if (Log.service.ACTIVATE) {
                    Log.service.error("Impossible d'activer la configuration panneau " + config.getId() + " : " + config.getText());
                }
            }
            // The alpha cards are reloaded whether or not the hardware accepted the request.
            reloadAlpha();
        } else if (Log.service.ACTIVATE) {
            Log.service.error("La configuration panneau " + idConfigSelected + " n'éxiste pas");
        }
    }

    @Override
    public List<ConfigCommunicationDTO> getListConfigCommunication() {
        final List<ConfigCommunicationDTO> list = new ArrayList<>();
        for (final ConfigCommunicationModel model : getFactory().getListe(ConfigCommunicationModel.class)) {
            list.add(new ConfigCommunicationDTO(model.getId(), model.isCreated(), model.isActivated(), model.getText(),
                    model.getModemHFVersion(),
                    model.getBoardFamily(),
                    model.getBoardMasterType(),
                    model.getChannelNumber(),
                    model.getCommunicationType(),
                    model.getInstallationNumber(),
                    model.getEnumBoardNumberPlot(),
                    model.getBoardUsed(),
                    convertBoardConfigModelToDTO(model.getBoardConfig()),
                    model.getIpAdressInterface(),
                    model.getPortInterface(),
                    model.getFieldName(),
                    model.getUseFibaFont(),
                    model.getDisplayRight(),
                    model.getAlphaBrightness()
            ));
        }
        return list;
    }

    @Override
    public void deleteConfiguration(int id) {
        getFactory().delete(ConfigCommunicationModel.class, id);
    }

    @Override
    public void startAutoDetect() {
        new Thread("board-autoDetect") {

            @Override
            public void run() {
                if (!autoDetectInProgress) {
                    if (Log.service.ACTIVATE) {
                        Log.service.debug("Début de la demande de détection automatique...");
                    }
                    // Created before the flag is set, so setConfigCommunication blocks for the
                    // whole detection.
                    latch = new CountDownLatch(1);
                    autoDetectInProgress = true;

                    final ConfigCommunicationModel config = getCurrentConfigCom();
                    // Without an active configuration an event with null is fired, and the flag
                    // and latch are still released below.
                    if (config == null) {
                        fireEvent(new BoardAutoDetectEvent(null));
                    } else {
                        // On sauvegarde la sélection de l'utilisateur pour les panneaux deja configuré !
                        final Map<Integer, Boolean> hBoardSelectedSave = config.getBoardUsed();
                        final Map<Integer, Boolean> hBoardDetect = new HashMap<>();
                        // On active tous les panneaux
                        for (int id = 1; id <= 6; id++) {
                            hBoardDetect.put(id, true);
                        }
                        // The all-six map is only set on the model object; this thread does not
                        // call the factory update.
                        config.setBoardUsed(hBoardDetect);
                        boardUsedChange = true;
                        // On ACK this also makes boardConfigured the all-six map and fires the
                        // completion events.
                        updateBoardsUsed(config);
                        // On attends un temps x que tous les panneaux répondent
                        try {
                            Thread.sleep(TIME_TO_WAIT_BOARD_DETECTION);
                        } catch (final InterruptedException e) {
                            if (Log.service.ACTIVATE) {
                                Log.service.trace("Impossible d'attendre...", e);
                            }
                        }
                        // On demande l'état de communication des panneaux(qui eux ont été rappelé)
                        final Trame0x8B tram = getStateCommunicationBoard();
                        // Test de la trame
                        if (tram == null) {
                            fireEvent(new BoardAutoDetectEvent(null));
                        } else {
                            // On renvoi la trame de type BoardAutoDetectEvent
                            final Map<Integer, Integer> hBoardVal = new HashMap<>();
                            // One state per board number 1 to 6, taken from the first six entries
                            // of the reply.
                            for (int id = 1; id <= 6; id++) {
                                hBoardVal.put(id, tram.getListBoardState().get(id - 1));
                            }
                            if (Log.service.ACTIVATE) {
                                Log.service.debug("Board Detect " + hBoardVal);
                            }
                            fireEvent(new BoardAutoDetectEvent(hBoardVal));
                            // On reprends ce qu'avez l'utilisateur d'enregistré
                            config.setBoardUsed(hBoardSelectedSave);
                            // Sends the restored selection; the first updateBoardsUsed call
                            // cleared boardUsedChange.
                            boardUsedChange = true;
                            updateBoardsUsed(config);
                        }
                    }
                    // Both the flag and the latch are released on every path inside this branch,
                    // so waiting callers go on.
                    autoDetectInProgress = false;
                    if (Log.service.ACTIVATE) {
                        Log.service.debug("Fin de détection automatique !");
                    }
                    latch.countDown();
                }
            }

        }.start();
    }

    /**
     * Force makes the frame go out even when the session already holds this mode.
     */
    private void setForceConfigHourMode(EnumPupitreDateTimeMode mode) {
        setConfigHourMode(mode, EnumPupitreDateTimeState.PERMANENT, 0,0,true);
    }

    /**
     * The shorter overloads fill in PERMANENT state and zero hours where needed, and never force.
     */
    @Override
    public void setConfigHourMode(final EnumPupitreDateTimeMode mode) {
        setConfigHourMode(mode, EnumPupitreDateTimeState.PERMANENT,0,0);
    }

    @Override
    public void setConfigHourMode(final EnumPupitreDateTimeMode mode, final EnumPupitreDateTimeState state) {
        setConfigHourMode(mode,state,0,0);
    }

    @Override
    public void setConfigHourMode(final EnumPupitreDateTimeMode mode, final EnumPupitreDateTimeState state, final int hour) {
        setConfigHourMode(mode,state,hour,0);
    }

    @Override
    public void setConfigHourMode(final EnumPupitreDateTimeMode mode, final EnumPupitreDateTimeState state, final int hour1, final int hour2) {
        setConfigHourMode(mode,state,hour1,hour2,false);
    }

    /**
     * The frame is sent when force is set, when the mode differs from the session, or always for
     * MODE_HOUR. Example: MODE_MESSAGE asked while already in MODE_MESSAGE without force sends
     * nothing; MODE_HOUR asked while in MODE_HOUR is sent again. The session mode changes only on
     * ACK.
     */
    public void setConfigHourMode(final EnumPupitreDateTimeMode mode, final EnumPupitreDateTimeState state, final int hour1, final int hour2, final boolean force) {
        final EnumPupitreDateTimeMode actualMode = ServiceFacade.INSTANCE.getSessionGlobalService().getPupitreDateTimeMode();
        if (Log.service.ACTIVATE) {
            Log.service.info("Demande de changement mode Heure : " + mode + " ; mode actuel : " + actualMode);
        }
        if (force || (actualMode != mode) || (mode == EnumPupitreDateTimeMode.MODE_HOUR)) {
            if (Log.service.ACTIVATE) {
                Log.service.info("Changement mode Heure : " + mode.name());
            }

            final Trame0x82 trame = new Trame0x82();
            trame.setMode(mode);
            trame.setHourState(state);
            trame.setHour1(hour1);
            trame.setHour2(hour2);
            trameResult = CommunicationManager.INSTANCE.sendTrame(trame);
            if (EnumTrame.ACK != trameResult.getTrameType()) {
                if (Log.service.ACTIVATE) {
                    Log.service.error("Impossible de configurer le mode heure");
                }
            } else {
                ServiceFacade.INSTANCE.getSessionGlobalService().setPupitreDateTimeMode(mode);
            }
        }
    }

    @Override
    public boolean setDateBoard(final DateDTO dateToSet) {
        if (Log.service.ACTIVATE) {
            Log.service.info("Demande de modification de la date/heure du panneau...");
        }
        final Trame0x88 trame = new Trame0x88();
        trame.setYear(dateToSet.getYear());
        trame.setMonth(dateToSet.getMonth());
        trame.setDay(dateToSet.getDay());
        trame.setHour(dateToSet.getHour());
        trame.setMinute(dateToSet.getMinute());
        trame.setSecond(dateToSet.getSecond());
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame);
        if (EnumTrame.ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE) {
                Log.service.error("Demande de modification de la date/heure de la board NOK");
            }
            return false;
        }
        return true;
    }

    @Override
    public void activeBoardTestMode(final boolean activeTest) {
        String mode = "Mode test des panneaux : ";
        if (activeTest) {
            mode += "Activation ";
        } else {
            mode += "Arrêt ";
        }
        if (Log.service.ACTIVATE) {
            Log.service.info(mode + "...");
        }
        final Trame0x9A testBoard = new Trame0x9A();
        testBoard.setActivated(activeTest);
        trameResult = CommunicationManager.INSTANCE.sendTrame(testBoard);
        if (EnumTrame.ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE) {
                Log.service.error(mode + " IMPOSSIBLE");
            }
        } else {
            if (!activeTest) {
                // Forced because the session mode did not change, and without force a non-hour
                // mode would not be resent.
                setForceConfigHourMode(getDisplayMode());
            }
        }
    }

    @Override
    public EnumPupitreDateTimeMode getDisplayMode() {
        return ServiceFacade.INSTANCE.getSessionGlobalService().getPupitreDateTimeMode();
    }

    @Override
    public void setDisplayInSaverMode() {
        // Par défaut, on passe en mode Heure
        EnumPupitreDateTimeMode mode = EnumPupitreDateTimeMode.MODE_HOUR;
        int idScroolingMessage = -1;

        // On récupère le paramètre du panneau
        final ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getPupitreService().getStructureParameters(EnumTypeUser.NONE);
        if (parametersSportDTO != null) {
            Object value = parametersSportDTO.getValueForParam(99030003, null);
            if (value instanceof Integer) {
                mode = EnumPupitreDateTimeMode.getEnumByCode((Integer) value);
                if (mode == null) {
                    mode = EnumPupitreDateTimeMode.MODE_HOUR;
                } else if (mode.equals(EnumPupitreDateTimeMode.MODE_HOUR_MESSAGE) || mode.equals(EnumPupitreDateTimeMode.MODE_MESSAGE)) {
                    value = parametersSportDTO.getValueForParam(99030005, null);
                    if (value instanceof Integer && (Integer) value >= 0) {
                        idScroolingMessage = (Integer) value;
                    } else {
                        mode = EnumPupitreDateTimeMode.MODE_HOUR;
                    }
                }
            }
        }

        // Example: mode code for MODE_MESSAGE with message id 4 shows message 4; the same mode
        // with id -1 falls back to MODE_HOUR before reaching here.
        switch (mode) {
            case MODE_MESSAGE:
            case MODE_HOUR_MESSAGE:
                // On doit intialiser le message défilant
                setScrollMessage(idScroolingMessage);
                break;
            default:
                // Sinon on change juste le mode
                changeDisplayModeTo(mode);
        }
    }

    @Override
    public ConfigCommunicationDTO getConfigCommunicationCurrent() {
        ConfigCommunicationDTO configCurrent = null;
        for (final ConfigCommunicationDTO dto : getListConfigCommunication()) { // On commence par regarder si une conf est active, si oui on la renvoi
            if (dto.isActivated()) {
                configCurrent = dto;
                break;
            }
        }
        // Aucune configuration active : on se base sur la configuration lue dans la BT
        if (configCurrent == null) {
            final HardBoardConfigurationDTO hard = getCurrentConfigurationBoardOnHard();
            if (hard == null) {
                setFirstConfigurationOnHard();
            } else {

                configCurrent = getConfigCommunicationByName(DEFAULT_FIRST_NAME_CONFIG);
                if (configCurrent == null) {
                    configCurrent = new ConfigCommunicationDTO(
                            NEW_CONFIG_ID,
                            false,
                            true,
                            DEFAULT_FIRST_NAME_CONFIG,
                            hard.getVersionModemBoard(),
                            hard.getBoard().getFamily(),
                            hard.getBoard(),
                            hard.getNumberChanel(),
                            hard.getTypeCommunication(),
                            hard.getNumberInstall(),
                            hard.getPlot(),
                            hard.getBoardUseInHard(),
                            new ArrayList<BoardConfigurationDTO>(),
                            "",
                            -1,
                            "A",
                            true,
                            false,
                            15
                    );
                } else {
                    // The fields taken from the hardware are modem version, family, master type,
                    // channel, link type, plot count and boards-used map.
                    configCurrent.setCreated(false);
                    configCurrent.setActivated(true);
                    configCurrent.setModemHFVersion(hard.getVersionModemBoard());
                    configCurrent.setBoardFamily(hard.getBoard().getFamily());
                    configCurrent.setBoardMasterType(hard.getBoard());
                    configCurrent.setChannelNumber(hard.getNumberChanel());
                    configCurrent.setCommunicationType(hard.getTypeCommunication());
                    configCurrent.setNumberPlot(hard.getPlot());
                    configCurrent.setBoardUsed(hard.getBoardUseInHard());
                }
            }
        }
        return configCurrent;
    }

    @Override
    public EnumBoardCommunicationType getCommunicationTypeSupported() {
        EnumBoardCommunicationType ret = EnumBoardCommunicationType.FILAIRE;
        if ((boolean) ServiceFacade.INSTANCE.getPupitreService().getStructureParameters(EnumTypeUser.NONE).getValueForParam(99050007, false)) {
             return EnumBoardCommunicationType.ONLY_MIXTE;
        }
        if (Log.service.ACTIVATE) {
            Log.service.info("Demande de récupération du type de communication supportée...");
        }
        trameResult = CommunicationManager.INSTANCE.sendTrame(new Trame0x9D());
        if (EnumTrame.GET_CONFIG_PUPITRE_ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE) {
                Log.service.error("impossible de récupérer le type de communication supportée !");
            }
        } else {
            ret = ((Trame0x9E) trameResult).getCommunicationTypeSupported();
        }
        return ret;
    }

    @Override
    public boolean setBoardOnSecondaryMode() {
        return updateBoardConfig(null, true);
    }

    @Override
    public boolean setBoardAsMasterMode() {
        List<ConfigCommunicationDTO> listConfigComs = getListConfigCommunication();
        for (ConfigCommunicationDTO configCommunicationDTO: listConfigComs){
            if(configCommunicationDTO.isActivated()) {
                setConfigCommunication(configCommunicationDTO.getId());
                break;
            }
        }
        return true;
    }

    @Override
    public List<ConfigProtocolDTO> fromProtocolGetListConfigProtocol() {
        final List<ConfigProtocolDTO> list = new ArrayList<>();
        for (final ConfigProtocolModel model : getFactory().getListe(ConfigProtocolModel.class)) {
            final ConfigProtocolDTO configProtocolDTO = new ConfigProtocolDTO(model.getId(),
                    model.getName(),
                    model.getIpAddress(),
                    model.getPort(),
                    model.isActivated(),
                    model.getEnumTypeProtocol(),
                    model.isBlocked());
            list.add(configProtocolDTO);
        }
        return list;
    }

    @Override
    public ConfigProtocolDTO fromProtocolGetConfigProtocol(int idConfig) {
        for (final ConfigProtocolDTO dto : fromProtocolGetListConfigProtocol()) {
            if (idConfig == dto.getId()) {
                return dto;
            }
        }
        return null;
    }

    @Override
    public ChangeConfigurationCommunicationDTO saveConfigCommunication(ConfigCommunicationDTO communication) {
        ConfigCommunicationModel communicationModel = null;
        if (communication != null) {
            communicationModel = getFactory().get(ConfigCommunicationModel.class, communication.getId());
        }
        boolean configChange = false;
        boolean newConfig = false;
        boolean wasActivated = false;
        boolean result;

        if (communicationModel != null) {
            wasActivated = communicationModel.isActivated();
            // Family, channel, link type, installation, master type, modem version and the board
            // settings count as hardware parameter changes.
            configChange = communicationModel.getBoardFamily() != communication.getBoardFamily();
            configChange |= communicationModel.getChannelNumber() != communication.getChannelNumber();
            configChange |= communicationModel.getCommunicationType() != communication.getCommunicationType();
            configChange |= communicationModel.getInstallationNumber() != communication.getInstallationNumber();
            configChange |= (communicationModel.getBoardMasterType() != communication.getBoardMasterType());
            // boardUsedChange is overwritten here: true only when the master type changed, then
            // ORed with differences in the boards-used map below.
            boardUsedChange = ((communicationModel.getBoardMasterType() != communication.getBoardMasterType()));
            configChange |= communicationModel.getModemHFVersion() != communication.getModemHFVersion();

            boolean differenceBetweenBoardConfig = false;
            boolean idFind = false;

            // For each incoming board, the stored board with the same number is compared field by
            // field; names are compared null-safely with Objects.equals. An incoming board number
            // missing from the stored list counts as a difference and ends the scan.
            for (BoardConfigurationDTO boardConfigurationDTO : communication.getBoardConfig()) {
                for (BoardConfigurationModel boardConfigurationModel : communicationModel.getBoardConfig()) {
                    if (boardConfigurationDTO.getNumber() == boardConfigurationModel.getNumber()) {
                        idFind = true;
                        differenceBetweenBoardConfig |= boardConfigurationDTO.getPlayerFormat() != boardConfigurationModel.getPlayerFormat();
                        differenceBetweenBoardConfig |= !Objects.equals(boardConfigurationDTO.getName(), boardConfigurationModel.getName());
                        differenceBetweenBoardConfig |= boardConfigurationDTO.getCardTeamFisrt().getSize() != boardConfigurationModel.getCardTeamFirst().getSize();
                        differenceBetweenBoardConfig |= boardConfigurationDTO.getCardTeamFisrt().getAddress() != boardConfigurationModel.getCardTeamFirst().getAddress();
                        differenceBetweenBoardConfig |= boardConfigurationDTO.getCardTeamFisrt().getProtocol() != boardConfigurationModel.getCardTeamFirst().getProtocol();
                        differenceBetweenBoardConfig |= boardConfigurationDTO.getCardTeamSecond().getSize() != boardConfigurationModel.getCardTeamSecond().getSize();
                        differenceBetweenBoardConfig |= boardConfigurationDTO.getCardTeamSecond().getAddress() != boardConfigurationModel.getCardTeamSecond().getAddress();
                        differenceBetweenBoardConfig |= boardConfigurationDTO.getCardTeamSecond().getProtocol() != boardConfigurationModel.getCardTeamSecond().getProtocol();
                        differenceBetweenBoardConfig |= boardConfigurationDTO.getAlphaTeamFormat() != boardConfigurationModel.getAlphaTeamFormat();

                        differenceBetweenBoardConfig |= boardConfigurationDTO.getCardHome().getSize() != boardConfigurationModel.getCardHome().getSize();
                        differenceBetweenBoardConfig |= boardConfigurationDTO.getCardHome().getAddress() != boardConfigurationModel.getCardHome().getAddress();
                        differenceBetweenBoardConfig |= boardConfigurationDTO.getCardHome().getProtocol() != boardConfigurationModel.getCardHome().getProtocol();

                        differenceBetweenBoardConfig |= boardConfigurationDTO.getCardGuest().getSize() != boardConfigurationModel.getCardGuest().getSize();
                        differenceBetweenBoardConfig |= boardConfigurationDTO.getCardGuest().getAddress() != boardConfigurationModel.getCardGuest().getAddress();
                        differenceBetweenBoardConfig |= boardConfigurationDTO.getCardGuest().getProtocol() != boardConfigurationModel.getCardGuest().getProtocol();
                    }
                }
                // Reset so each incoming board has to find its own match.
                if (idFind) {
                    idFind = false;
                } else {
                    differenceBetweenBoardConfig = true;
                    break;
                }
            }
            configChange |= differenceBetweenBoardConfig;

            for (Map.Entry<Integer, Boolean> entry : communication.getBoardUsed().entrySet()) {
                // XOR marks a board whose used flag flipped. Example: stored true and incoming
                // false give true. The stored map must hold every incoming key, since its Boolean
                // is unboxed.
                boardUsedChange |= communicationModel.getBoardUsed().get(entry.getKey()) ^ entry.getValue();
            }
            // The FIBA font, right-side display and alpha brightness are not copied for an
            // existing configuration; they are changed through
            // updateConfigCommunicationModelForAlphaSettings and setBrightnessAlpha.
            communicationModel.setActivated(communication.isActivated());
            communicationModel.setCreated(communication.isCreated());
            communicationModel.setText(communication.getText());
            communicationModel.setBoardFamily(communication.getBoardFamily());
            communicationModel.setBoardMasterType(communication.getBoardMasterType());
            communicationModel.setEnumBoardNumberPlot(communication.getNumberPlot());
            communicationModel.setChannelNumber(communication.getChannelNumber());
            communicationModel.setCommunicationType(communication.getCommunicationType());
            communicationModel.setInstallationNumber(communication.getInstallationNumber());
            communicationModel.setModemHFVersion(communication.getModemHFVersion());
            communicationModel.setBoardUsed(communication.getBoardUsed());
            // The single-argument conversion fills NOT_DEFINE protocols from the active
            // configuration; a new configuration, stored below, keeps them as NOT_DEFINE.
            communicationModel.setBoardConfig(convertBoardConfigDTOToModel(communication.getBoardConfig()));
            communicationModel.setIpAdressInterface(communication.getIpAdressInterface());
            communicationModel.setPortInterface(communication.getPortInterface());
            communicationModel.setFieldName(communication.getFieldName());

            getFactory().update(communicationModel);
            result = true;
        } else {
            communicationModel = new ConfigCommunicationModel();
            communicationModel.setActivated(communication.isActivated());
            communicationModel.setCreated(communication.isCreated());
            communicationModel.setText(communication.getText());
            communicationModel.setBoardFamily(communication.getBoardFamily());
            communicationModel.setBoardMasterType(communication.getBoardMasterType());
            communicationModel.setEnumBoardNumberPlot(communication.getNumberPlot());
            communicationModel.setChannelNumber(communication.getChannelNumber());
            communicationModel.setCommunicationType(communication.getCommunicationType());
            communicationModel.setModemHFVersion(communication.getModemHFVersion());
            communicationModel.setInstallationNumber(communication.getInstallationNumber());
            communicationModel.setBoardUsed(communication.getBoardUsed());
            communicationModel.setBoardConfig(convertBoardConfigDTOToModel(communication.getBoardConfig(), false));
            communicationModel.setIpAdressInterface(communication.getIpAdressInterface());
            communicationModel.setPortInterface(communication.getPortInterface());
            communicationModel.setFieldName(communication.getFieldName());
            communicationModel.setUseFibaFont(communication.getUseFibaFont());
            communicationModel.setDisplayRight(communication.getDisplayRight());
            communicationModel.setAlphaBrightness(communication.getAlphaBrightness());
            getFactory().create(communicationModel);
            newConfig = true;
            result = true;
        }
        // Only an active configuration touches the hardware. A new or newly activated one goes
        // through setConfigCommunication. One that was already active re-initialises the alpha
        // connection, then sends the full parameters (boards-used follows on ACK) or just the
        // boards-used frame. Example: toggling board 4 only gives configChange false and
        // boardUsedChange true, so only updateBoardsUsed runs.
        if (communicationModel.isActivated()) {
            if (newConfig || !wasActivated) {
                setConfigCommunication(communicationModel.getId());
            } else {
                BoardCommunicationManager.INSTANCE.connectionInitialisation();
                if (configChange) {
                    // From here the result only says whether the hardware accepted the request.
                    result = updateBoardConfig(communicationModel);
                } else if (boardUsedChange) {
                    result = updateBoardsUsed(communicationModel);
                    boardUsedChange = false;
                }
            }
        }
        final ConfigCommunicationModel currentConfig = getCurrentConfigCom();
        return new ChangeConfigurationCommunicationDTO(configChange, currentConfig != null && communicationModel.getId() == currentConfig.getId(), result);
    }

    @Override
    public void changeDisplayModeTo(EnumPupitreDateTimeMode mode) {
        final EnumPupitreDateTimeMode actualMode = ServiceFacade.INSTANCE.getSessionGlobalService().getPupitreDateTimeMode();
        final boolean forceDisplayTime = ServiceFacade.INSTANCE.getSessionGlobalService().isForceDisplayTime();
        if (Log.service.ACTIVATE) {
            Log.service.info("Demande de passage en mode " + mode + "; mode actuel : " + actualMode + "; forceDisplayTime : " + forceDisplayTime);
        }
        // On mets à jour le mode du panneau
        if (actualMode != mode) {
            desactivateScrollMessageInModel();
            setConfigHourMode(mode, EnumPupitreDateTimeState.PERMANENT);
            fireEvent(new DateTimeModeEvent(mode));
            ServiceFacade.INSTANCE.getSessionGlobalService().setPupitreDateTimeMode(mode);
            ServiceFacade.INSTANCE.getSportService().changeDisplayMode();
        }
    }

    @Override
    public boolean fromProtocolSetConfigProtocol(final int idConfigSelected, boolean activated) {
        boolean result;
        if(activated) {
            deactivationAllProtocols();
        }
        // [Do the ACTION].
        final ConfigProtocolModel config = getFactory().get(ConfigProtocolModel.class, idConfigSelected);
        if (config != null) {
            try {
                if (Log.service.ACTIVATE) {
                    Log.service.debug("Demande de changement de réseau...");
                }
                if (latch != null) {
                    latch.await();
                }
            } catch (final Exception e) {
                if (Log.service.ACTIVATE) {
                    Log.service.error("Erreur d'attente...", e);
                }
            }
            config.setActivated(activated);
            // [Mise à jour du modèle].
            getFactory().update(config);
            // ====
            ServiceFacade.INSTANCE.getProtocolService().setActivated(config.getId(), activated);
            result = true;
        } else {
            if (Log.service.ACTIVATE) {
                Log.service.error("La configuration protocole " + idConfigSelected + " n'éxiste pas");
            }
            result = false;
        }
        return result;
    }

    private void deactivationAllProtocols(){
        // Deactivates, stores and reports to the protocol service each protocol configuration that
        // is currently active.
        List<ConfigProtocolModel> listModel = getFactory().getListe(ConfigProtocolModel.class);
        for(ConfigProtocolModel config: listModel){
            if(config.isActivated()) {
                config.setActivated(false);
                // [Mise à jour du modèle].
                getFactory().update(config);
                // ====
                ServiceFacade.INSTANCE.getProtocolService().setActivated(config.getId(), false);
            }
        }
    }

    @Override
    public Integer fromProtocolSaveConfigProtocol(ConfigProtocolDTO protocol){
        int idConfig = protocol.getId();
        ConfigProtocolModel protocolModel = getFactory().get(ConfigProtocolModel.class, protocol.getId());
        boolean configChange = false;
        if(protocolModel == null) {
            protocolModel = new ConfigProtocolModel();
            protocolModel.setIpAddress(protocol.getIpAddress());
            protocolModel.setPort(protocol.getPort());
            protocolModel.setName(protocol.getName());
            protocolModel.setActivated(protocol.isActivated());
            protocolModel.setEnumTypeProtocol(protocol.getEnumTypeProtocol());
            protocolModel.setBlocked(protocol.isBlocked());
            getFactory().create(protocolModel);
            List<ConfigProtocolModel> listConfigs = getFactory().getListe(ConfigProtocolModel.class);
            ConfigProtocolModel newConfig = null;
            for(ConfigProtocolModel confCurrent : listConfigs){
                // L'id de la configuration créée est retrouvé par son nom
                if(protocolModel.getName().equals(confCurrent.getName())){
                    newConfig = confCurrent;
                    idConfig = newConfig.getId();
                    break;
                }
            }
        } else {
            configChange = protocolModel.getIpAddress() != protocol.getIpAddress();
            configChange |= protocolModel.getPort() != protocol.getPort();
            configChange |= protocolModel.getName() != protocol.getName();
            configChange |= protocolModel.isActivated() != protocol.isActivated();
            configChange |= protocolModel.getEnumTypeProtocol() != protocol.getEnumTypeProtocol();
            configChange |= protocolModel.isBlocked() != protocol.isBlocked();
            // Going from blocked to unblocked deletes the stored password before the model is
            // updated.
            if(protocol.isBlocked() == false && protocolModel.isBlocked() == true) {        // On supprime le mdp si la config était bloquée et que l'on clique sur débloquer
                ServiceFacade.INSTANCE.getGlobalService().deletePasswordForConfigProtocol(idConfig);
            }
            protocolModel.setIpAddress(protocol.getIpAddress());
            protocolModel.setPort(protocol.getPort());
            protocolModel.setName(protocol.getName());
            protocolModel.setEnumTypeProtocol(protocol.getEnumTypeProtocol());
            protocolModel.setActivated(protocol.isActivated());
            protocolModel.setBlocked(protocol.isBlocked());
            getFactory().update(protocolModel);
        }
        return idConfig;
    }

    @Override
    public boolean fromProtocolSaveConfigProtocolWithPassword(ConfigProtocolDTO protocol, String password) {
        Integer idConfigSaved = fromProtocolSaveConfigProtocol(protocol);
        if(idConfigSaved != -1) {
            List<ConfigProtocolModel> listConfigs = getFactory().getListe(ConfigProtocolModel.class);
            for(ConfigProtocolModel confCurrent : listConfigs){
                if(idConfigSaved.equals(confCurrent.getId())){
                    ServiceFacade.INSTANCE.getGlobalService().createPasswordForProtocol(idConfigSaved, password);
                    confCurrent.setBlocked(true);
                    getFactory().update(confCurrent);
                    break;
                }
            }
            return true;
        }
        else{
            Log.server.error("Id de config non récupéré");
            return false;
        }
    }

    @Override
    public void fromProtocolDeleteConfigurationProtocol(int id) {
        getFactory().delete(ConfigProtocolModel.class, id);
        ServiceFacade.INSTANCE.getGlobalService().deletePasswordForConfigProtocol(id);
    }

    @Override
    public void initTempsConnection(ConfigCommunicationDTO configCommunicationDTO) {
        BoardCommunicationManager.INSTANCE.connectionTempsInitialisation(configCommunicationDTO);
    }

    @Override
    public void resetTempsConnection() {
        BoardCommunicationManager.INSTANCE.resetConnection();
    }

    @Override
    public BoardConfigurationDTO initBoard(BoardConfigurationDTO boardConfigurationDTO) {
        return BoardCommunicationManager.INSTANCE.initBoard(boardConfigurationDTO);
    }

    @Override
    public void initBoardWithoutProtocol(BoardConfigurationDTO boardConfigurationDTO) {
        BoardCommunicationManager.INSTANCE.initBoardWithoutProtocol(boardConfigurationDTO);

    }

    @Override
    public List<BoardConfigurationDTO> initAllBoard(List<BoardConfigurationDTO> listOfBoardConfigurationToInit) {
        return BoardCommunicationManager.INSTANCE.initAllBoard(listOfBoardConfigurationToInit);
    }

    @Override
    public void initAllBoardWithoutProtocol(List<BoardConfigurationDTO> listOfBoardConfigurationToInit) {
        BoardCommunicationManager.INSTANCE.initAllBoardWithoutProtocol(listOfBoardConfigurationToInit);
    }

    @Override
    public void setBlackingBoard(boolean setToBlack) {
        // ==== Point en commun pour les 2 tableaux
        if(!EnumMatchState.NO_MATCH.equals(ServiceFacade.INSTANCE.getSessionService().getMatchState())
                && !EnumMatchState.QUIT_MATCH.equals(ServiceFacade.INSTANCE.getSessionService().getMatchState())) {
            if (memoListDisplay.isEmpty() && setToBlack) {
                /*
                Si la liste des display est vide et que l'on veut tout blacker
                    1. On mémorise la liste des écrans actif
                    2. On sait qu'il va falloir désactiver chaque écran
                    3. On désactive chaque écran qui a été activés auparavant
                    4. On désactive toutes les Alpha
                 */
                memoListDisplay = ((SportServiceImpl) ServiceFacade.INSTANCE.getSportService()).displaysGetUsed();
                ((SportServiceImpl) ServiceFacade.INSTANCE.getSportService()).displaysDesactivateAll();
                BoardCommunicationManager.INSTANCE.disableAllAlpha();
            }
            if (!memoListDisplay.isEmpty() && !setToBlack) {
                /*
                Si la liste des displays n'est pas vide et que l'on veux tout réafficher
                    1. On prendre la liste des écrans actif mémorisé
                    2. On sait qu'il va falloir réactiver les écrans précédent
                    3. On active chaque écrans de la liste des écrans auparavant activé
                    4. On réactive toutes les Alpha
                 */
                ((SportServiceImpl) ServiceFacade.INSTANCE.getSportService()).displaysSetUsed(memoListDisplay.toArray(new EnumDisplay[memoListDisplay.size()]));
                // Cleared after restoring so isBlanckingBoard and the event report the boards as
                // visible again.
                memoListDisplay.clear();

                BoardCommunicationManager.INSTANCE.activateAllAlpha();
            }
            // True while displays are saved, that is while the boards are blanked.
            fireEvent(new BoardBlackEvent(!memoListDisplay.isEmpty()));
        }
    }

    @Override
    public boolean isBlanckingBoard(){
        return !memoListDisplay.isEmpty();
    }

    @Override
    public void cardConnected(int cardAdress, boolean isConnected) {
        fireEvent(new BoardAlphaResponsEvent(cardAdress, isConnected));
    }

    @Override
    public void boardCardBusy(boolean isBusy) {
        fireEvent(new BoardAlphaUpdateEvent(isBusy));
    }

    @Override
    public boolean reloadAlpha() {
        return BoardCommunicationManager.INSTANCE.reloadAlpha();
    }

    @Override
    public boolean reloadAlpha(boolean reloadPlayer, boolean reloadTeam){
        return BoardCommunicationManager.INSTANCE.reloadAlpha(reloadPlayer, reloadTeam);
    }

    @Override
    public void disableAllAlpha(){
        BoardCommunicationManager.INSTANCE.disableAllAlpha();
    }

    @Override
    public void disableAllAlpha(List<BoardConfigurationDTO> boardConfigurationDTOS){
        BoardCommunicationManager.INSTANCE.disableAllAlpha(boardConfigurationDTOS);
    }

    @Override
    public void activateAllAlpha(){
        BoardCommunicationManager.INSTANCE.activateAllAlpha();
    }

    @Override
    public void activateAllAlpha(List<BoardConfigurationDTO> boardConfigDTOs) {
        BoardCommunicationManager.INSTANCE.activateAllAlpha(boardConfigDTOs);
    }

    @Override
    public void activateAllAlphaOfBoard(BoardConfigurationDTO boardConfigurationDTO) {
        BoardCommunicationManager.INSTANCE.activateAllAlphaOfBoard(boardConfigurationDTO);

    }

    @Override
    public boolean getConnexionWithInterfaceState() {
        return BoardCommunicationManager.INSTANCE.getConnectionWithInterfaceState();
    }

    @Override
    public void setInterfaceInfo(String ipAdressInterface, Integer portInterface) {
        BoardCommunicationManager.INSTANCE.setInterfaceInfo(ipAdressInterface, portInterface);
    }

    @Override
    public boolean getConfigHaveAlpha() {
        return BoardCommunicationManager.INSTANCE.getConfigHaveAlpha();
    }

    @Override
    public boolean isConfigHaveAlphaForPlayerName() {
        return BoardCommunicationManager.INSTANCE.isConfigHaveAlphaForPlayerName();
    }

    @Override
    public boolean getJustDisplayNumber() {
        return BoardCommunicationManager.INSTANCE.getJustDisplayNumber();
    }

    @Override
    public void setJustDisplayNumber(boolean b) {
        BoardCommunicationManager.INSTANCE.setJustDisplayNumber(b);
        reloadAlpha(true, false);
    }

    @Override
    public void setDisplayAlphaSettings(boolean useFibaFont, boolean displayOnTheRight) {
        BoardCommunicationManager.INSTANCE.setDisplayAlphaSettings(useFibaFont, displayOnTheRight);
    }

    @Override
    public AlphaInfoDTO getAlphaInfoDTO() {
        return BoardCommunicationManager.INSTANCE.getAlphaInfoDTO();
    }

    /**
     * Step the next BoardTestThread runs. testDigitBoard advances it with next() or sets it back
     * to STEP_RESET, and the thread reads it when it starts.
     */
    private BoardTestEvent.BoardTestStep currenctBoardTestStep = BoardTestEvent.BoardTestStep.STEP_RESET;
    /**
     * Last test thread started; checked so that only one step runs at a time.
     */
    private BoardTestThread testBoardThread = null;

    /**
     * Permet de lancer le test des Boards
     * @param start
     */
    @Override
    public void testDigitBoard(boolean start) {
        // Permet de ne pas faire plusieurs fois le même référencement!
        if (testBoardThread != null) {
            // A call while a step is still running is ignored, and the step is not changed.
            if (testBoardThread.isAlive()) {
                return;
            }
        }

        // false goes back to STEP_RESET; true moves to whatever next() returns. Each call then
        // runs exactly one step in a new thread.
        if(!start) {
            currenctBoardTestStep = BoardTestEvent.BoardTestStep.STEP_RESET;
        } else {
            currenctBoardTestStep = currenctBoardTestStep.next();
        }
        testBoardThread = new BoardTestThread(BOARD_THREAD_NAME);

        testBoardThread.start();
    }

    /**
     * Id of the sport configuration made by STEP_PREPARE, found by its name; STEP_RESET deletes it
     * and sets the id back to -1.
     */
    private int idConfigTestBoard = -1;
    /**
     * Team created or found by STEP_PREPARE and removed by STEP_RESET.
     */
    private TeamDTO teamDTOForTestProduction = null;

    /**
     * Runs one test step. A BoardTestEvent is fired before the step, and each step that completes
     * fires another one.
     */
    class BoardTestThread extends Thread {

        public BoardTestThread(final String boardThreadName) {
            super();
            setName(boardThreadName);
        }

        private boolean validStop = false;

        @Override
        public void run() {
            fireEvent(new BoardTestEvent(true, currenctBoardTestStep, false));
            int fault = 1;
            // With a delay of 0 the sleeps between player and point actions add no wait; the
            // penalty lines use fixed 1000 ms pauses.
            final int delayBettewenAction = 0;
            switch (currenctBoardTestStep) {
                case STEP_RESET:
                    // Restores the saver display, leaves the game, deletes the test configuration
                    // and removes the test team, undoing STEP_PREPARE.
                    setDisplayInSaverMode();
                    ServiceFacade.INSTANCE.getSportService().quitGame(false);
                    ServiceFacade.INSTANCE.getGlobalService().deleteConfigSelect(idConfigTestBoard);
                    if(teamDTOForTestProduction != null) {
                        ServiceFacade.INSTANCE.getGlobalService().removeTeam(teamDTOForTestProduction);
                    }
                    idConfigTestBoard = -1;
                    fireEvent(new BoardTestEvent(false, currenctBoardTestStep, true));
                    break;
                case STEP_PREPARE:
                    // Passage dans le bon Sport (Basket-ball)
                    ServiceFacade.INSTANCE.getGlobalService().setSport(EnumSport.BASKETBALL);
                    final Map<Integer, Object> valuesChanges = new HashMap<>();
                    valuesChanges.put(100090001, 0L);
                    valuesChanges.put(102010002, 5);
                    valuesChanges.put(102010001, true);
                    final ConfigDTO configDTO = ServiceFacade.INSTANCE.getGlobalService().getStructureAndParametersOfSport(EnumTypeUser.TECH, -1).getConfigDTO();
                    // The reference time is added to the name so that the name lookup below finds
                    // this configuration and not one made by an earlier run; saveParametersOfSport
                    // does not return the id.
                    configDTO.setName("TEST PRODUCTION "+ TimeServerManager.INSTANCE.getReferenceMillis());
                    ServiceFacade.INSTANCE.getGlobalService().saveParametersOfSport(configDTO, valuesChanges, false);

                    for(final ConfigDTO c : ServiceFacade.INSTANCE.getGlobalService().getListOfConfigForSport().getListSportConfig()) {
                        if (c.getName().equals(configDTO.getName())) {
                            idConfigTestBoard = c.getId();
                            break;
                        }
                    }
                    // If creating the team gives null, an existing team named "TEST PRODUCTION"
                    // (any case) is reused.
                    teamDTOForTestProduction = ServiceFacade.INSTANCE.getSportService().createTeam(EnumSport.BASKETBALL, "TEST PRODUCTION");
                    if(teamDTOForTestProduction == null) {
                        for(final TeamDTO t : ServiceFacade.INSTANCE.getGlobalService().getListOfTeamsForASport(EnumSport.BASKETBALL)) {
                            if(t.getName().equalsIgnoreCase("TEST PRODUCTION")) {
                                teamDTOForTestProduction = t;
                                break;
                            }
                        }
                    }

                    // The player list is replaced with 16 players numbered 31 to 35, 37, 41 to 45,
                    // 47 and 51 to 54.
                    teamDTOForTestProduction.getPlayer().clear();
                    teamDTOForTestProduction.getPlayer().add(createPlayerDTO(31));
                    teamDTOForTestProduction.getPlayer().add(createPlayerDTO(32));
                    teamDTOForTestProduction.getPlayer().add(createPlayerDTO(33));
                    teamDTOForTestProduction.getPlayer().add(createPlayerDTO(34));
                    teamDTOForTestProduction.getPlayer().add(createPlayerDTO(35));
                    teamDTOForTestProduction.getPlayer().add(createPlayerDTO(37));
                    teamDTOForTestProduction.getPlayer().add(createPlayerDTO(41));
                    teamDTOForTestProduction.getPlayer().add(createPlayerDTO(42));
                    teamDTOForTestProduction.getPlayer().add(createPlayerDTO(43));
                    teamDTOForTestProduction.getPlayer().add(createPlayerDTO(44));
                    teamDTOForTestProduction.getPlayer().add(createPlayerDTO(45));
                    teamDTOForTestProduction.getPlayer().add(createPlayerDTO(47));
                    teamDTOForTestProduction.getPlayer().add(createPlayerDTO(51));
                    teamDTOForTestProduction.getPlayer().add(createPlayerDTO(52));
                    teamDTOForTestProduction.getPlayer().add(createPlayerDTO(53));
                    teamDTOForTestProduction.getPlayer().add(createPlayerDTO(54));
                    ServiceFacade.INSTANCE.getGlobalService().updateTeamDTO(teamDTOForTestProduction, true);
                    ((GlobalServiceImpl) ServiceFacade.INSTANCE.getGlobalService()).updateTeamForThisConfig(idConfigTestBoard, teamDTOForTestProduction, teamDTOForTestProduction);
                    ServiceFacade.INSTANCE.getGlobalService().setConfigSelect(ServiceFacade.INSTANCE.getSessionService().getCurrentSport(),idConfigTestBoard);
                    ServiceFacade.INSTANCE.getSportService().startNewGame();

                    fireEvent(new BoardTestEvent(true, currenctBoardTestStep, true));
                    break;
                case STEP_FAULT_PLAYER_HOME:
                    // Each home player gets 43 points and a foul count cycling 1 to 5: the first
                    // player gets 1, the fifth 5 and the sixth 1 again, because fault is reset
                    // when it reaches 6.
                    fault = 1;
                    final List<PlayerGame> list = ServiceFacade.INSTANCE.getGlobalService().getTeamGame(EnumTypeTeam.HOME).getPlayersGame();
                    for(final PlayerGame p : list) {
                        ServiceFacade.INSTANCE.getBasketballService().changePlayerPoint(EnumTypeTeam.HOME, p.getIdPlayerModel(), 43, false, null);
                        ServiceFacade.INSTANCE.getBasketballService().changePlayerFault(EnumTypeTeam.HOME, p.getIdPlayerModel(), fault++, false);
                        if(fault == 6) {
                            fault = 1;
                        }
                        try {
                            Thread.sleep(delayBettewenAction);
                        } catch (final InterruptedException interruptedException) {
                            if(Log.comBoard.ACTIVATE) {
                                Log.comBoard.info(interruptedException);
                            }
                        }
                    }

                    fireEvent(new BoardTestEvent(true, currenctBoardTestStep, true));
                    break;
                case STEP_FAULT_PLAYER_GUEST:
                    // Same pattern as the home step, for the guest team.
                    fault = 1;
                    final List<PlayerGame> list2 = ServiceFacade.INSTANCE.getGlobalService().getTeamGame(EnumTypeTeam.GUEST).getPlayersGame();
                    for(final PlayerGame p : list2) {
                        ServiceFacade.INSTANCE.getBasketballService().changePlayerPoint(EnumTypeTeam.GUEST, p.getIdPlayerModel(), 43, false, null);
                        ServiceFacade.INSTANCE.getBasketballService().changePlayerFault(EnumTypeTeam.GUEST, p.getIdPlayerModel(), fault++, false);
                        if(fault == 6) {
                            fault = 1;
                        }
                        try {
                            Thread.sleep(delayBettewenAction);
                        } catch (final InterruptedException interruptedException) {
                            if(Log.comBoard.ACTIVATE) {
                                Log.comBoard.info(interruptedException);
                            }
                        }
                    }

                    fireEvent(new BoardTestEvent(true, currenctBoardTestStep, true));
                    break;
                case STEP_CENTER:
                    try {
                        // Normal
                        ServiceFacade.INSTANCE.getBasketballService().updateChronoMaster(754000L, false, 3);
                        ServiceFacade.INSTANCE.getBasketballService().changePoint(EnumTypeTeam.HOME, 100);
                        Thread.sleep(delayBettewenAction);
                        ServiceFacade.INSTANCE.getBasketballService().changePoint(EnumTypeTeam.HOME, 20);
                        Thread.sleep(delayBettewenAction);
                        ServiceFacade.INSTANCE.getBasketballService().changePoint(EnumTypeTeam.HOME, 3);
                        Thread.sleep(delayBettewenAction);
                        ServiceFacade.INSTANCE.getBasketballService().changePoint(EnumTypeTeam.GUEST, 100);
                        Thread.sleep(delayBettewenAction);
                        ServiceFacade.INSTANCE.getBasketballService().changePoint(EnumTypeTeam.GUEST, 20);
                        Thread.sleep(delayBettewenAction);
                        ServiceFacade.INSTANCE.getBasketballService().changePoint(EnumTypeTeam.GUEST, 3);
                        ServiceFacade.INSTANCE.getBasketballService().changeFault(EnumTypeTeam.HOME, 3);
                        ServiceFacade.INSTANCE.getBasketballService().changeFault(EnumTypeTeam.GUEST, 3);
                        // Penalités
                        ((SportServiceImpl) ServiceFacade.INSTANCE.getSportService()).updateScoreOnBoard(new ScoreOnBoard("34", "567", EnumDisplay.AFF_CHRONO_PEN_L1), EnumTypeScore.GAME, 1);
                        Thread.sleep(1000);
                        ((SportServiceImpl) ServiceFacade.INSTANCE.getSportService()).updateScoreOnBoard(new ScoreOnBoard("34", "567", EnumDisplay.AFF_CHRONO_PEN_L2), EnumTypeScore.GAME, 2);
                        Thread.sleep(1000);
                        ((SportServiceImpl) ServiceFacade.INSTANCE.getSportService()).updateScoreOnBoard(new ScoreOnBoard("34", "567", EnumDisplay.AFF_CHRONO_PEN_L3), EnumTypeScore.GAME, 3);
                        Thread.sleep(1000);
                        ((SportServiceImpl) ServiceFacade.INSTANCE.getSportService()).updateScoreOnBoard(new ScoreOnBoard("34", "567", EnumDisplay.AFF_CHRONO_PEN_V1), EnumTypeScore.GAME, 4);
                        Thread.sleep(1000);
                        ((SportServiceImpl) ServiceFacade.INSTANCE.getSportService()).updateScoreOnBoard(new ScoreOnBoard("34", "567", EnumDisplay.AFF_CHRONO_PEN_V2), EnumTypeScore.GAME, 5);
                        Thread.sleep(1000);
                        ((SportServiceImpl) ServiceFacade.INSTANCE.getSportService()).updateScoreOnBoard(new ScoreOnBoard("34", "567", EnumDisplay.AFF_CHRONO_PEN_V3), EnumTypeScore.GAME, 6);

                        fireEvent(new BoardTestEvent(true, currenctBoardTestStep, true));
                    } catch (final InterruptedException interruptedException) {
                        if(Log.comBoard.ACTIVATE) {
                            Log.comBoard.info(interruptedException);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Example: 31 gives number 31, name "PLAYER 31" and the text "31".
         */
        private PlayerDTO createPlayerDTO(int number) {
            return new PlayerDTO(number, "PLAYER " + number, String.valueOf(number));
        }
    }

    @Override
    public boolean testConnectionWithInterface(String ip, String port) {
        Socket socketTest = null;
        if (Log.server.ACTIVATE) {
            Log.server.info("Création d'un test de communication avec l'interface ! ");
        }

        int attemptToConnect = 1;
        int nbTentative = 0;
        boolean connected = false;
        while (!connected && nbTentative < 3) {                              // On essaie de se connecter à l'endroit définie
            nbTentative++;                                              // avant cela...
            if (NetworkScorepadUtils.isIpAddressValid(ip) && NetworkScorepadUtils.isPort(port)) { // si l'adressIP et le Port sont bons,
                try {
                    if (Log.server.ACTIVATE) {
                        Log.server.info("Connexion (tentative n°:" + attemptToConnect + ")..." + ip + ":" + port);
                    }
                    // [Création de la socket].
                    socketTest = new Socket();
                    socketTest.connect(new InetSocketAddress(ip, Integer.parseInt(port)), 1000); // Tentative de connexion
                    socketTest.setTcpNoDelay(true);
                    // ====
                    connected = true;
                    // attemptToConnect only picks the log message for a first or later attempt.
                    if (attemptToConnect == 1) {
                        if (Log.server.ACTIVATE) {
                            Log.server.info("Connexion " + ip + ":" + port);
                        }
                    } else {
                        if (Log.server.ACTIVATE) {
                            Log.server.info("Récupération de la connexion au " + ip + ":" + port + " OK");
                        }
                    }

                    nbTentative = 0;
                } catch (final Exception e) {
                    if (Log.server.ACTIVATE) {
                        Log.server.warn("Impossible de se connecter au " + ip + ":" + port + " [tentative " + attemptToConnect + ": Perdue ", e);
                    }
                    connected = false;
                }
                if (!connected) {
                    attemptToConnect++;
                }
            }
        }
        if(connected) {
            closeSocket(socketTest);
        }
        return connected;
    }

    @Override
    public BoardEvent getLastBoardEvent() {
        return boardEventState;
    }

    private void closeSocket(final Socket socket) {
        // A failure to close is only logged, so callers never see an exception.
        if(socket != null) {
            try {
                socket.close();
            } catch (final Exception e) {
                if (Log.protocol.ACTIVATE) {
                    Log.protocol.warn("Impossible / Difficile de fermer proprement la socket", e);
                }
            }
        }
    }

}
