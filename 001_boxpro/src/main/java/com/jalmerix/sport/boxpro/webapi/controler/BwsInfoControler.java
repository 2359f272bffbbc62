/*
 * Connects scorepad events with BWS info WebSocket clients. As an observer of EventInBoxproManager
 * and MessageEventBwsManager, it turns each event into a BwsInfoMessage and publishes it on that
 * message's URL, dropping DefaultMessage. /api/game/set-teams fetches the scorepad teams, merges
 * them with the client's, updates home and guest, and replies on /game/set-teams. /api/game/sync
 * asks the scorepad to resend the current game's events. Session ids subscribed to /game/chrono
 * decide when BwsTimerChrono starts and stops, and a scorepad disconnect also stops it.
 */
package com.jalmerix.sport.boxpro.webapi.controler;

import com.jalmerix.sport.boxpro.EventInBoxproListener;
import com.jalmerix.sport.boxpro.EventInBoxproManager;
import com.jalmerix.sport.boxpro.MessageEventBwsListener;
import com.jalmerix.sport.boxpro.MessageEventBwsManager;
import com.jalmerix.sport.boxpro.protocols.bwsinfo.BwsTimerChrono;
import com.jalmerix.sport.boxpro.protocols.bwsinfo.message.BonusFaultMessage;
import com.jalmerix.sport.boxpro.protocols.bwsinfo.message.BwsInfoMessage;
import com.jalmerix.sport.boxpro.protocols.bwsinfo.message.ChronoMessage;
import com.jalmerix.sport.boxpro.protocols.bwsinfo.message.DataGameMessage;
import com.jalmerix.sport.boxpro.protocols.bwsinfo.message.DefaultMessage;
import com.jalmerix.sport.boxpro.protocols.bwsinfo.message.GamePhaseMessage;
import com.jalmerix.sport.boxpro.protocols.bwsinfo.message.GameStateMessage;
import com.jalmerix.sport.boxpro.protocols.bwsinfo.message.PenaltiesMessage;
import com.jalmerix.sport.boxpro.protocols.bwsinfo.message.PeriodMessage;
import com.jalmerix.sport.boxpro.protocols.bwsinfo.message.PlayerInfoMessage;
import com.jalmerix.sport.boxpro.protocols.bwsinfo.message.ReadyToStartGameMessage;
import com.jalmerix.sport.boxpro.protocols.bwsinfo.message.ReturnMessage;
import com.jalmerix.sport.boxpro.protocols.bwsinfo.message.SetTeamsMessage;
import com.jalmerix.sport.boxpro.protocols.bwsinfo.message.TeamGameMessage;
import com.jalmerix.sport.boxpro.protocols.bwsinfo.message.TeamInfoMessage;
import com.jalmerix.sport.boxpro.protocols.bwsinfo.message.TimeOutMessage;
import com.jalmerix.sport.boxpro.pupitrecommunication.service.Command;
import com.jalmerix.sport.boxpro.pupitrecommunication.service.ServiceBoxProProvider;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamsDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumBoxProState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.bonus.BonusFaultEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.PeriodEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StartingGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StateOfGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.DataEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.PlayerEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.main.BoxproEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty.PenaltiesEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.shotstop.ShotAndStopShotEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.timeout.GameEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.timeout.TimeOutEvent;
import com.jalmerix.sport.pupitrebt7000.share.service.GlobalService;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.messaging.handler.annotation.MessageMapping;
import org.springframework.messaging.handler.annotation.Payload;
import org.springframework.messaging.simp.SimpMessageSendingOperations;
import org.springframework.messaging.support.GenericMessage;
import org.springframework.stereotype.Controller;
import org.springframework.web.socket.messaging.SessionDisconnectEvent;
import org.springframework.web.socket.messaging.SessionSubscribeEvent;
import org.springframework.web.socket.messaging.SessionUnsubscribeEvent;

@Controller
@MessageMapping("/game")
public class BwsInfoControler implements EventInBoxproListener, MessageEventBwsListener {
    @Autowired
    private SimpMessageSendingOperations messagingTemplate;

    /**
     * One timer is shared by all chrono subscribers. It is started and stopped from the
     * subscription handlers and from BoxproEvent, always while holding the lock on this.
     */
    private BwsTimerChrono timerTaskForChrono = new BwsTimerChrono();

    /**
     * Holds the session ids subscribed to /game/chrono. A session that subscribes twice is stored
     * twice, so one removal leaves the other copy in place.
     */
    List<String> listUsers = new ArrayList<>();

    /**
     * This is set true once the scorepad teams are fetched, and any failed team update clears it.
     * The guest update's callback reads it to build the single reply.
     */
    private boolean updateTeamScorepad = false;

    /**
     * Spring builds this bean, and registration with both managers happens here, once per
     * instance.
     */
    public BwsInfoControler() {
        EventInBoxproManager.INSTANCE.addObserver(this);
        MessageEventBwsManager.INSTANCE.addObserver(this);
    }

    @MessageMapping("/set-teams")
    public void setTeams(@Payload final String jsonMessage) {
        //Get SetTeamsMessage
        boolean failed = false;
        try {
            // Input that Gson cannot parse throws JsonSyntaxException, which the catch below
            // handles. A null result fails the same way as a bad format check.
            SetTeamsMessage setTeamsMessage = new Gson().fromJson(jsonMessage, SetTeamsMessage.class);

            //Verify  the format json
            if(setTeamsMessage == null || !setTeamsMessage.verifyFormatJson()) {
                failed = true;
            }

            //Get Scorepad Teams and Update
            if(!failed) {
                getScorepadTeamsAndUpdate(setTeamsMessage);
            } else {
                ReturnMessage returnMessage = new ReturnMessage(false, "Invalid Format of JSON.");
                messagingTemplate.convertAndSend("/game/set-teams", new Gson().toJson(returnMessage));
            }
        } catch (IllegalStateException | JsonSyntaxException exception) {
            exception.printStackTrace();
            // The exception message is sent to the client as the failure reason.
            ReturnMessage returnMessage = new ReturnMessage(false, exception.getMessage());
            messagingTemplate.convertAndSend("/game/set-teams", new Gson().toJson(returnMessage));
        }
    }

    @MessageMapping("/sync")
    public void askForSync() {
        // doRun sends the request with this Command as callback; the empty doProcess means nothing
        // is done with the result here.
        new Command<Void>() {
            @Override
            protected void doProcess(final Void result) {
            }

            @Override
            protected void doRun() {
                ServiceBoxProProvider.INSTANCE.getService(SportService.class).setCallback(this).sendMeAllEventForTheCurrentGame();
            }
        }.execute();
    }

    private void getScorepadTeamsAndUpdate(SetTeamsMessage setTeamsMessage) {
        new Command<TeamsDTO>() {
            @Override
            protected void doProcess(TeamsDTO result) {
                // A null result means the scorepad teams could not be read, so no update is
                // attempted and the client is told why.
                if(result != null) {
                    //Update Team Home and Guest with ID and Photo of Scorepad Team
                    BwsInfoControler.this.updateTeamScorepad = true;
                    // Each client team is merged with the matching scorepad team through
                    // updateTeamDTOWithData before it is sent back as an update.
                    updateTeamGame(EnumTypeTeam.HOME, setTeamsMessage.getTeamHome().updateTeamDTOWithData(result.getHome()));
                    updateTeamGame(EnumTypeTeam.GUEST, setTeamsMessage.getTeamGuest().updateTeamDTOWithData(result.getGuest()));
                } else {
                    //Error can't get the Scorepad teams
                    ReturnMessage returnMessage = new ReturnMessage(false, "Cannot get the Scorepad teams. Verify you are in match.");
                    messagingTemplate.convertAndSend("/game/set-teams", new Gson().toJson(returnMessage));
                }
            }

            @Override
            protected void doRun() {
                ServiceBoxProProvider.INSTANCE.getService(GlobalService.class).setCallback(this).getTeamsInGame(false);
            }
        }.execute();
    }

    private void updateTeamGame(EnumTypeTeam typeTeam, TeamDTO teamDTO) {
        new Command<Boolean>() {
            @Override
            protected void doProcess(Boolean result) {
                //Verify if it's ok or not
                if(result == null || !result) {
                    //Update failed
                    updateTeamScorepad = false;
                }

                // Only the guest callback replies, so one request yields one message. Its success
                // depends on the shared flag: if home returned false, the reply says failure even
                // when the guest update succeeded.
                if(typeTeam == EnumTypeTeam.GUEST) {
                    ReturnMessage returnMessage;
                    if(updateTeamScorepad) {
                        returnMessage = new ReturnMessage(true, "");
                    } else {
                        returnMessage = new ReturnMessage(false, "Cannot update the team in the Scorepad. Verify you are in match.");
                    }
                    messagingTemplate.convertAndSend("/game/set-teams", new Gson().toJson(returnMessage));
                }
            }

            @Override
            protected void doRun() {
                ServiceBoxProProvider.INSTANCE.getService(GlobalService.class).setCallback(this).updateTeamDTO(typeTeam, teamDTO, true);
            }
        }.execute();
    }

    @Override
    public void eventReceived(Event event) {
        if(event instanceof BoxproEvent) {
            // The lock on this is held because the synchronized subscription handlers also change
            // listUsers and the timer.
            synchronized (this) {
                // After a reconnection, the chrono timer restarts only if some client is still
                // subscribed.
                if(((BoxproEvent) event).getBoxProState() == EnumBoxProState.CONNECTED && !listUsers.isEmpty()) {
                    timerTaskForChrono.startTimer();
                }

                if(((BoxproEvent) event).getBoxProState() == EnumBoxProState.DISCONNECTED) {
                    timerTaskForChrono.stopTimerTask();
                }
            }
            System.out.println("Connexion avec Scorepad : " + ((BoxproEvent) event).getBoxProState());
        } else {
            // Any other event is converted and published. Kinds without a mapping become
            // DefaultMessage, which sendMessageOnBwsInfo drops.
            final BwsInfoMessage message = getMessageForEvent(event);
            sendMessageOnBwsInfo(message);
        }
    }

    @Override
    public void messageOnBwsToSend(BwsInfoMessage bwsInfoMessage) {
        if (!(bwsInfoMessage instanceof DefaultMessage)) {
            sendMessageOnBwsInfo(bwsInfoMessage);
        }
    }

    private void sendMessageOnBwsInfo(BwsInfoMessage bwsInfoMessage) {
        if (!(bwsInfoMessage instanceof DefaultMessage)) {
            // Each message subclass supplies its own destination and payload.
            messagingTemplate.convertAndSend(bwsInfoMessage.getURL(), bwsInfoMessage.getMsgToSend());
        }
    }

    @EventListener
    private synchronized void handleSubscribeEvent(SessionSubscribeEvent event) {
        final GenericMessage msg = (GenericMessage) event.getMessage();
        // The destination header of the SUBSCRIBE frame tells which topic the client joined.
        final String simpDestination = (String) msg.getHeaders().get("simpDestination");

        // Only /game/chrono subscriptions are tracked. startTimer is called on each one, so a call
        // on a timer already running is left to BwsTimerChrono.
        if ("/game/chrono".equals(simpDestination)) {

        /** On commence le chrono si le client est déjà connecté au service Bws Info **/
        timerTaskForChrono.startTimer();

        /** On ajoute le nouveau client à la liste des clients connectés au service Bws info **/
            listUsers.add((String) msg.getHeaders().get("simpSessionId"));
        }
    }

    @EventListener
    private synchronized void handleUnsubscribeEvent(SessionUnsubscribeEvent event) {
        final GenericMessage msg = (GenericMessage) event.getMessage();
        // Despite its name, this holds the session id. An unsubscribe from any destination removes
        // that session's chrono entry.
        final String simpDestination = (String) msg.getHeaders().get("simpSessionId");

        /** Si le client était connecté au service BwsInfo, on l'enlève de la liste des clients connectés au service BwsInfo **/
        if (listUsers.contains(simpDestination)) {
            // remove(Object) drops only the first matching entry.
            listUsers.remove(simpDestination);
            /** Si le client était le dernier à se connecter au service BwsInfo, on stop le chrono **/
            if (listUsers.isEmpty()) {
                timerTaskForChrono.stopTimerTask();
            }
        }
    }

    @EventListener
    private synchronized void handleSessionDisconnect(SessionDisconnectEvent event) {
        final GenericMessage msg = (GenericMessage) event.getMessage();
        // A disconnect also covers clients that close without unsubscribing first, so their entry
        // and the timer are handled the same way.
        final String simpDestination = (String) msg.getHeaders().get("simpSessionId");

        /** Si le client était connecté au service BwsInfo et a diconnecté son flux, on l'enlève de la liste des clients connectés au service BwsInfo **/
        if (listUsers.contains(simpDestination)) {
            listUsers.remove(simpDestination);

            /** Si le client était le dernier à se deconnecter du service BwsInfo, on stop le chrono **/
            if (listUsers.isEmpty()) {
                timerTaskForChrono.stopTimerTask();
            }
        }
    }

    private BwsInfoMessage getMessageForEvent(Event event) {
        // Each event kind maps to its message class; SHOT_AND_STOP_SHOT_EVENT also maps to
        // BonusFaultMessage.
        switch (event.getEnumEvent()) {
            case CHRONO_EVENT: {
                return new ChronoMessage((ChronoEvent) event);
            }
            case DATA_EVENT:
                return new DataGameMessage((DataEvent) event);
            case BONUS_FAULT_EVENT :
                return new BonusFaultMessage((BonusFaultEvent) event);
            case SHOT_AND_STOP_SHOT_EVENT:
                return new BonusFaultMessage((ShotAndStopShotEvent) event);
            case TEAMGAME_EVENT:
                return new TeamGameMessage((TeamGameEvent) event);
            case TIMEOUT_EVENT:
                return new TimeOutMessage((TimeOutEvent) event);
            case TEAM_EVENT:
                return new TeamInfoMessage((TeamEvent) event);
            case PERIOD_EVENT:
                return new PeriodMessage((PeriodEvent) event);
            case GAME_EVENT:
                return new GamePhaseMessage((GameEvent) event);
            case STATE_OF_GAME_EVENT:
                return new GameStateMessage((StateOfGameEvent) event);
            case PLAYER_EVENT:
                return new PlayerInfoMessage((PlayerEvent) event);
            case STARTED_GAME_EVENT:
                // A starting-game event in any state other than END_OF_START_NEW_GAME falls
                // through to the penalties case. Unless it is also a PenaltiesEvent, it ends as a
                // DefaultMessage.
                if (((StartingGameEvent) event).getState() == StartingGameEvent.State.END_OF_START_NEW_GAME) {
                    return new ReadyToStartGameMessage((StartingGameEvent) event);
                }
            case PENALTIES_EVENT:
                if (event instanceof PenaltiesEvent) {
                    return new PenaltiesMessage((PenaltiesEvent) event);
                }
        }
        // Any kind without a case ends here, and its DefaultMessage is never sent.
        return new DefaultMessage(event);
    }

}
