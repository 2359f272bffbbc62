/*
 * Keeps an in-memory LNBAllData snapshot of a match in step with Boxpro events: the period, plus
 * two teams with score, fouls, timeouts and selected players. The single instance is created when
 * the class initialises and registers itself with EventInBoxproManager in its constructor. A
 * CONNECTED BoxproEvent enables the manager and rebuilds the snapshot from SessionBoxPro, and any
 * other BoxproEvent disables it. While enabled, data, timeout, team, period and player events
 * patch the snapshot in place; while disabled they are dropped. getChronoToSend chooses which
 * chrono to send from the display setting and the session state.
 */
package com.jalmerix.sport.boxpro.protocols.lnb;

import com.jalmerix.sport.boxpro.EventInBoxproListener;
import com.jalmerix.sport.boxpro.EventInBoxproManager;
import com.jalmerix.sport.boxpro.boxprocommunication.protocolsmanager.ProtocoleManagerI;
import com.jalmerix.sport.boxpro.protocols.lnb.dto.game.LNBAllData;
import com.jalmerix.sport.boxpro.protocols.lnb.dto.game.LNBPlayer;
import com.jalmerix.sport.boxpro.protocols.lnb.dto.game.LNBTeam;
import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumBoxProState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumGamePhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.PeriodEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.DataEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.PlayerEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.main.BoxproEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.timeout.TimeOutEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;

import java.util.ArrayList;
import java.util.List;

public class LNBProtocolManager implements EventInBoxproListener, ProtocoleManagerI {
    /**
     * Eager static initialisation runs the constructor once, so the observer is registered exactly
     * once, when the class is initialised.
     */
    private static LNBProtocolManager instance = new LNBProtocolManager();
    /**
     * Replaced by a new object on each rebuild and mutated in place by events, so a reference
     * taken earlier from getAllData keeps pointing at the old snapshot after a reconnection.
     */
    private LNBAllData allData = new LNBAllData();

    /**
     * Stays false until a CONNECTED BoxproEvent arrives; it gates every non-Boxpro event in
     * eventReceived.
     */
    private boolean protocolEnabled = false;

    public static LNBProtocolManager getInstance()
    {
        return instance;
    }	

    private LNBProtocolManager()
    {
        // Registration makes the event manager call eventReceived for the events it dispatches.
        EventInBoxproManager.INSTANCE.addObserver(this);
    }

    @Override
    public void enableProtocole()
    {
        protocolEnabled = true;
    }

    @Override
    public void disableProtocole()
    {
        protocolEnabled = false;
    }

    public LNBAllData getAllData() {
        return allData;
    }

    /**
     * Rebuilds allData only when all four session objects are non-null; otherwise the previous
     * allData is kept as it was. Score and point strings go through Integer.parseInt, so null or
     * non-numeric text throws NumberFormatException, which escapes through eventReceived.
     */
    private void updateAllDataFromBoxproSession(){

        TeamDTO teamHomeFromSession= SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.HOME);
        TeamDTO teamGuestFromSession= SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.GUEST);

        TeamGame teamGameHomeFromSession= SessionBoxPro.getInstance().getTeamGameHome();
        TeamGame teamGameGuestFromSession= SessionBoxPro.getInstance().getTeamGameGuest();

        if (teamHomeFromSession != null && teamGuestFromSession != null
            && teamGameHomeFromSession != null && teamGameGuestFromSession != null)
        {
            List<LNBPlayer> playersHome = new ArrayList<>();

            for(PlayerDTO playerDTO: teamHomeFromSession.getPlayer())
            {
                // Only selected players are copied, so the LNB player list can be shorter than the
                // session roster.
                if(playerDTO.isSelected())
                {
                    // Points arrive as text and are parsed; for example "12" becomes 12.
                    LNBPlayer lnbPlayer = new LNBPlayer(playerDTO.getId(),playerDTO.getName(),playerDTO.getShirtNumber(),
                            Integer.parseInt(playerDTO.getPoint()),playerDTO.getNbFault());

                    playersHome.add(lnbPlayer);
                }
            }

            List<LNBPlayer> playersGuest = new ArrayList<>();

            for(PlayerDTO playerDTO: teamGuestFromSession.getPlayer())
            {
                if(playerDTO.isSelected())
                {
                    LNBPlayer lnbPlayer = new LNBPlayer(playerDTO.getId(),playerDTO.getName(),playerDTO.getShirtNumber(),
                            Integer.parseInt(playerDTO.getPoint()),playerDTO.getNbFault());

                    playersGuest.add(lnbPlayer);
                }
            }


            LNBTeam teamHome = new LNBTeam(teamHomeFromSession.getDisplayName(),
                    teamHomeFromSession.getTrigramName(),
                    Integer.parseInt(teamGameHomeFromSession.getScore()),
                    teamGameHomeFromSession.getFaults(),
                    teamGameHomeFromSession.getNbTimeOut(),
                    playersHome);

            LNBTeam teamGuest = new LNBTeam(teamGuestFromSession.getDisplayName(),
                    teamGuestFromSession.getTrigramName(),
                    Integer.parseInt(teamGameGuestFromSession.getScore()),
                    teamGameGuestFromSession.getFaults(),
                    teamGameGuestFromSession.getNbTimeOut(),
                    playersGuest);


            // The session period -98 is mapped to 0 here, as it is on PERIOD_EVENT.
            int period = SessionBoxPro.getInstance().getPeriod() == -98 ? 0 : SessionBoxPro.getInstance().getPeriod();
            // The teams are freshly built here, and the second constructor argument is passed as
            // null.
            allData = new LNBAllData(period, null,teamHome,teamGuest);
        }
    }

    /**
     * Any value other than HOME, null included, selects the guest team; the team is read from the
     * current allData, so after a rebuild it is the new team.
     */
    private LNBTeam getLNBTeamByTeam(EnumTypeTeam enumTypeTeam){
        if(enumTypeTeam == EnumTypeTeam.HOME)
        {
            return allData.getTeam_home();
        }
        else
        {
            return allData.getTeam_guest();
        }
    }

    /**
     * Checks run in order: BREAK needs the break chrono on the main display during PAUSE, and
     * BEFORE_GAME additionally needs session period -98. A break chrono on the main display during
     * PAUSE with period -98 therefore gives BREAK. GAME is returned whenever neither case matches,
     * including when both of those chronos are null.
     */
    public EnumLNBChrono getChronoToSend(ChronoEvent chronoGame, ChronoEvent chronoBeforeGame, ChronoEvent chronoBreak)
    {
        if (chronoBreak!= null && chronoBreak.getDisplay()== EnumDisplay.AFF_CHRONO_PRINCIPALE &&
                SessionBoxPro.getInstance().getGamePhase()== EnumGamePhase.PAUSE)
        {
            return EnumLNBChrono.BREAK;
        }
        else if(chronoBeforeGame!= null && chronoBeforeGame.getDisplay()== EnumDisplay.AFF_CHRONO_PRINCIPALE &&
                SessionBoxPro.getInstance().getGamePhase()== EnumGamePhase.PAUSE
                && SessionBoxPro.getInstance().getPeriod() == -98)
        {
            return EnumLNBChrono.BEFORE_GAME;
        }
        else
        {
            return EnumLNBChrono.GAME;
        }
    }
    @Override
    public void eventReceived(Event evt) {
        // Si Boxpro connecté
        if (evt instanceof BoxproEvent) {

            if (((BoxproEvent) evt).getBoxProState() == EnumBoxProState.CONNECTED) {

                // Activation du protocole
                enableProtocole();
                // The rebuild discards everything patched into the old snapshot and starts again
                // from the session's current state.
                updateAllDataFromBoxproSession();
            }
            else
            {
                // Désactivation du protocole
                disableProtocole();
            }
        }
        else
        {
            // Events that arrive while disabled are not queued; the next CONNECTED rebuild is the
            // only catch-up.
            if(protocolEnabled)
            {
                switch (evt.getEnumEvent())
                {

                    case DATA_EVENT:
                        // The cast depends on getEnumEvent matching the concrete event class; if
                        // they do not match, a ClassCastException is thrown.
                        DataEvent dataEvent =(DataEvent) evt;

                        // The score arrives as text and is parsed; fouls and timeouts overwrite
                        // the stored values rather than adding to them.
                        getLNBTeamByTeam(dataEvent.getType()).setScore(Integer.parseInt(dataEvent.getScore()));
                        getLNBTeamByTeam(dataEvent.getType()).setFouls(dataEvent.getFault());
                        getLNBTeamByTeam(dataEvent.getType()).setTimeouts(dataEvent.getTimeOut());

                        break;

                    case TIMEOUT_EVENT:
                        TimeOutEvent timeOutEvent = (TimeOutEvent) evt;

                        // One timeout event sets the counts of both teams at once, as absolute
                        // values.
                        getLNBTeamByTeam(EnumTypeTeam.HOME).setTimeouts(timeOutEvent.getNbTimeOutHome());
                        getLNBTeamByTeam(EnumTypeTeam.GUEST).setTimeouts(timeOutEvent.getNbTimeOutGuest());

                        break;

                    case TEAM_EVENT:
                        TeamEvent teamEvent = (TeamEvent) evt;
                        getLNBTeamByTeam(teamEvent.getTypeTeam()).setTeamname_long(teamEvent.getTeam().getDisplayName());
                        getLNBTeamByTeam(teamEvent.getTypeTeam()).setTeamname_short(teamEvent.getTeam().getTrigramName());

                        // The player list is cleared and refilled with the selected players, as in
                        // the session rebuild. These calls act on the list that getPlayers
                        // returns, so they change the team only if that is the team's own mutable
                        // list.
                        getLNBTeamByTeam(teamEvent.getTypeTeam()).getPlayers().clear();

                        for(PlayerDTO player: teamEvent.getTeam().getPlayer())
                        {
                            if(player.isSelected()) {
                                getLNBTeamByTeam(teamEvent.getTypeTeam()).getPlayers().add(
                                        new LNBPlayer(player.getId(), player.getName(), player.getShirtNumber(),
                                                Integer.parseInt(player.getPoint()), player.getNbFault()));
                            }
                        }

                        break;

                    case PERIOD_EVENT:
                        PeriodEvent periodEvent = (PeriodEvent) evt;

                        // -98 maps to 0, as in the session rebuild; any other period, such as 3,
                        // is stored unchanged.
                        if(periodEvent.getCurrentPeriod()==-98)
                        {
                            allData.setPeriod(0);
                        }
                        else
                        {
                            allData.setPeriod(periodEvent.getCurrentPeriod());
                        }

                        break;

                    case PLAYER_EVENT:
                        PlayerEvent playerEvent = (PlayerEvent) evt;
                        // Only the first player whose id matches is updated, and the break stops
                        // the search there. If no player matches, for example because the player
                        // is not selected, nothing changes.
                        for (LNBPlayer player : getLNBTeamByTeam(playerEvent.getType()).getPlayers()) {
                            if(player.getId() == playerEvent.getIdPlayer())
                            {
                                player.setPlayer_fouls(playerEvent.getFault());
                                player.setPlayer_points(Integer.parseInt(playerEvent.getScore()));
                                break;
                            }
                        }
                    break;

                    // Event types not listed above leave the snapshot untouched.
                    default :
                        break;
                }
            }
        }
    }
}
