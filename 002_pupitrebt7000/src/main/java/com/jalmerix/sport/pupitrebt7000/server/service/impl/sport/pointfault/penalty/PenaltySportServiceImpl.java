package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.penalty;

import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x42;
import com.jalmerix.sport.pupitrebt7000.server.connection.ConnectionOnServerManager;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoActionChrono;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoChangeDisplay;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoChangeType;
import com.jalmerix.sport.pupitrebt7000.server.model.game.EventChronoSignal;
import com.jalmerix.sport.pupitrebt7000.server.model.game.history.GameHistory;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConfigEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.GlobalServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.PointFaultSportServiceImpl;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PenaltiesDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PenaltyDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoEventType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoFormat;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoTypeButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalActivationMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenalty;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyI;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.SequenceMatchEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty.PenaltiesEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.penalty.PenaltyEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.PenaltyGame;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.params.ObjectParamPenalty;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.PenaltySportService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for sports with timed penalties. Each PenaltyGame in a team's list is tied by name to a
 * countdown Chrono in the session map, PEN_H<n> or PEN_G<n>. The display lines and activation of
 * these chronos are planned ahead by managePenalties and carried out by events the board plays
 * when a chrono reaches zero.
 */
public abstract class PenaltySportServiceImpl extends PointFaultSportServiceImpl implements PenaltySportService {

    /**
     * Number of lines used when the board master type reports 0, and the number of lines tried
     * when looking for a free display.
     */
    private static final int NUMBER_MAX_LINE_PENALTY = 3;

    /**
     * Time by default of maintain penalty EVENT DELETE!
     */
    private static final long DEFAULT_PENALTY_MAINTAIN_TIME = 2000;
    /**
     * Time to casper reel Chrono to add event delete & set at 1 ms and ref time at -1L
     */
    private static final long TIME_CASPER_OF_CHRONO_TO_DELETE = 1;
    /**
     * Time to casper ref Chrono to add event delete & set at 1 ms and ref time at -1L
     */
    private static final long REF_TIME_CASPER_OF_CHRONO_TO_DELETE = -1L;

    /**
     * Order ids run from 2 up to MAX_INT_ID, then wrap to MIN_INT_ID, so an order is unique only
     * among the last 60000 penalties.
     */
    private static final int MAX_INT_ID = 60_000;
    private static final int MIN_INT_ID = 1;

    /**
     * Static, so the counter is shared by all instances of every subclass.
     */
    private static int idAuto = 1;

    /**
     * Constructor
     */
    protected PenaltySportServiceImpl() {

        // These parameter ids go to the parent's lists. 103010002 and 103010009 are read as Long
        // in this class; the other three are not read here.
        listParamUsedLong.add(103010002);
        listParamUsedLong.add(103010009);

        listParamNotUseOrNotDevelop.add(103010001);
        listParamNotUseOrNotDevelop.add(100060006);
        listParamNotUseOrNotDevelop.add(100060003);

    }

    /**
     * @param list
     * @param idChrono
     * @return
     */
    private static PenaltyDTO findPenaltyByChrono(List<PenaltyDTO> list, int idChrono) {
        // Returns the first DTO with this chrono id, or null.
        for (PenaltyDTO penaltyDTO : list) {
            if (penaltyDTO.getIdChronoPenalty() == idChrono) {
                return penaltyDTO;
            }
        }
        return null;
    }

    /**
     * get next Id for order peanalty
     *
     * @return
     */
    private synchronized int getNextIdOrderPenalty() {
        // Example: after 60000 the next id is 1, then 2.
        if (idAuto < MAX_INT_ID) {
            idAuto++;
        } else {
            idAuto = MIN_INT_ID;
        }
        return idAuto;
    }

    /**
     * Returns the lowest free name, e.g. PEN_H3 when PEN_H1 and PEN_H2 exist, so names of deleted
     * chronos are reused. typeTeam must be HOME or GUEST.
     */
    private String getNamePenaltyFree(EnumTypeTeam typeTeam) {
        String watchNamePenalty = "";
        int order = 1;
        Map<String, Chrono> map = ServiceFacade.INSTANCE.getSessionService().getMapChrono();
        while ("".equals(watchNamePenalty)) {
            if (EnumTypeTeam.HOME.equals(typeTeam)) {
                Chrono watchPenalty = map.get("PEN_H" + order);
                if (watchPenalty == null) {
                    watchNamePenalty = "PEN_H" + order;
                }
            } else if (EnumTypeTeam.GUEST.equals(typeTeam)) {
                Chrono watchPenalty = map.get("PEN_G" + order);
                if (watchPenalty == null) {
                    watchNamePenalty = "PEN_G" + order;
                }
            }
            order++;
        }
        return watchNamePenalty;
    }

    /**
     * Method use to manage param update
     * To Overloading ...
     */
    @Override
    protected void configChanged(ConfigEventService eventService, boolean isGameStarted) {

        // Works on a copy of the changed ids. The ids handled here are removed and the list is
        // written back before super, so the parent never handles them.
        List<Integer> listParamsChanged = eventService.getListCopyOfIdParamsChanged();

        if (listParamsChanged.contains(102010002) || listParamsChanged.contains(102010001) ||
                listParamsChanged.contains(103010003)) {
            // On rebascule les valeurs des fautes / score joueurs si il y en a un !
            checkPointPerPlayer();
        }
        // 103010002 is never passed to the parent.
        listParamsChanged.remove((Object) 103010002);

        if (listParamsChanged.contains(103010010)) { // ANNULATION DE TOUTE LES PENALITéS
            // Suppresion des chronos penalties
            Object valueChanged;
            // Penalties are cleared only when 103010010 becomes false.
            if ((valueChanged = eventService.getValuesChangedNow().get(103010010)) != null &&
                    valueChanged instanceof Boolean && !((Boolean) valueChanged)) {
                if (!deleteAndFireAllPenalties()) {
                    if (Log.service.ACTIVATE) {
                        Log.service.error("Erreur lors de la suppression des pénalités à la fin de l'avant match");
                    }
                }
            }

            listParamsChanged.remove((Object) 103010010);
        }

        // The buzzer of every penalty chrono is added or removed to follow the new value.
        if (listParamsChanged.contains(103010011)) { // Activation du klaxon pour les pénalités
            setKlaxonForAllPenalties();

            listParamsChanged.remove((Object) 103010011);
        }

        eventService.setListParamChanged(listParamsChanged);

        super.configChanged(eventService, isGameStarted);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean finalizeInitialisationSport() {
        // Initialisation des joueurs si ils doivent être affichés sur le tableau
        if (isPlayerDisplayBoard()) {
            teamPlayerInitialisation(EnumTypeTeam.GUEST,
                    ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST));
            teamPlayerInitialisation(EnumTypeTeam.HOME,
                    ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME));
        }
        // Check value of points / fault per player...
        checkPointPerPlayer();

        return true;
    }

    /**
     * Check if player have to display on the board
     *
     * @return
     */
    @Override
    public boolean isPlayerDisplayBoard() {
        // True when any of these holds: 102010002 above 0, 102010001 true, 103010003 true, or
        // 103010002 a Long above 0. When present, 102010002 must be an Integer, and 102010001 and
        // 103010003 Booleans.
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

        boolean ret;

        // CHECK IF POINT BY PLAYER IS DISPLAYED OR FAULT BY PLAYER
        Object val = parametersSport.getValueForParam(102010002, null);
        //Point bu player / faute par joueur
        ret = val != null && (Integer) val > 0;
        val = parametersSport.getValueForParam(102010001, null);
        //Points distinct / faute
        ret |= val == null ? false : (Boolean) val;

        // OR IF WE MANAGE PLAYER TO OUR PENALTY
        val = parametersSport.getValueForParam(103010003, null);
        boolean individualPenalties = val == null ? false : (Boolean) val;

        // CHECK TIME OF OUR PENALTY (!= 0)
        val = parametersSport.getValueForParam(103010002, null);
        //Temps de pénalité
        boolean timePenalty = false;
        if (val instanceof Long) {
            timePenalty = ((Long) val) > 0;
        }
        ret = individualPenalties || timePenalty || ret;

        return ret;
    }

    /**
     * Method which send notification event from the Hard
     *
     * @param trameEventChrono
     */
    @Override
    protected void manageNotifEventReceived(Trame0x42 trameEventChrono) {

        // TPS-JEU
        int idChrono = -1;
        // An end of TPS-JEU refreshes all penalties. Any other notification is checked as a
        // possible penalty end: HOME first, then GUEST only when no HOME penalty matched. The
        // parent always handles it afterwards.
        if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get("TPS-JEU") != null) {
            idChrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(
                    "TPS-JEU").getIdChrono();
        }

        // MAJ SPECIFIQUE DE L'UPDATE HARD
        if (trameEventChrono.getNumChrono() == idChrono &&
                isTheGoodEvent(idEventPrincipalEnd, trameEventChrono)) {
            // Le temps est terminé !
            updatePenalty();
        } else {
            if (!checkReceivedEndPenalty(trameEventChrono, EnumTypeTeam.HOME)) {
                checkReceivedEndPenalty(trameEventChrono, EnumTypeTeam.GUEST);
            }
        }
        super.manageNotifEventReceived(trameEventChrono);
    }

    /**
     * To overloading in case of we have to do something before
     */
    @Override
    public void beforeGameToStartGame() {
        //Suppresion des chronos penalites à la fin de l'avant match
        if (!deleteAndFireAllPenalties()) {
            if (Log.service.ACTIVATE) {
                Log.service.error("Erreur lors de la suppression des pénalités à la fin de l'avant match");
            }
        }
        super.beforeGameToStartGame();
    }

    /**
     * To manage action after delete all chrono by the hard
     */
    @Override
    protected void actionAfterDeleteAllChrono() {
        //Suppresion des chronos penalites
        deleteAndFireAllPenalties();
        // To continue
        super.actionAfterDeleteAllChrono();
    }

    /**
     * Delete all penalties (remove in list and delete on the hard)
     * And fire the event of penalties
     * true => all penalties have been deleted
     * false => not sure...
     *
     * @return true if everything is good, false in another case
     */
    private boolean deleteAndFireAllPenalties() {
        // Each chrono is deleted on the hard, then the list is cleared and fired even if a
        // deletion failed. ret is reset for GUEST, so the returned value is GUEST's; HOME's result
        // is logged.
        boolean ret = true;
        for (PenaltyGame penaltyGame : ServiceFacade.INSTANCE.getSessionService().getTeamGame(
                EnumTypeTeam.HOME).getListPenaltyGames()) {
            ret &= chronoDelete(penaltyGame.getChronoNamePenalty());
        }
        ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.HOME).getListPenaltyGames().clear();
        firePenalities(EnumTypeTeam.HOME);

        if (!ret) {
            if (Log.service.ACTIVATE) {
                Log.service.error("Erreur lors de la suppression des pénalités HOME");
            }
        }

        // GUEST
        ret = true;
        for (PenaltyGame penaltyGame : ServiceFacade.INSTANCE.getSessionService().getTeamGame(
                EnumTypeTeam.GUEST).getListPenaltyGames()) {
            ret &= chronoDelete(penaltyGame.getChronoNamePenalty());
        }
        ServiceFacade.INSTANCE.getSessionService().getTeamGame(EnumTypeTeam.GUEST).getListPenaltyGames().clear();
        firePenalities(EnumTypeTeam.GUEST);
        if (!ret) {
            if (Log.service.ACTIVATE) {
                Log.service.error("Erreur lors de la suppression des pénalités GUEST");
            }
        }

        return ret;
    }

    /**
     * Method which send notification event delete from the Hard
     *
     * @param chronoForAction
     * @param trameEventChrono
     */
    @Override
    protected void manageNotifEventDeleteChronoReceived(Chrono chronoForAction, Trame0x42 trameEventChrono) {
        // The deleted chrono belongs to at most one team, so GUEST is searched only when HOME has
        // no penalty on it.
        if (!manageNotifEventDeleteChronoReceivedForATeam(chronoForAction, EnumTypeTeam.HOME)) {
            // The chrono is not a penalty for HOME, we will check for GUEST !
            manageNotifEventDeleteChronoReceivedForATeam(chronoForAction, EnumTypeTeam.GUEST);
        }
        super.manageNotifEventDeleteChronoReceived(chronoForAction, trameEventChrono);
    }

    /**
     * Mana notif delete event for TEAM
     *
     * @param chronoForAction
     * @param typeTeam
     * @return
     */
    private boolean manageNotifEventDeleteChronoReceivedForATeam(Chrono chronoForAction,
                                                                 EnumTypeTeam typeTeam) {
        // Matches by chrono name and fires the team's list only when a penalty was removed;
        // returns whether one was.
        if (chronoForAction == null) {
            return false;
        }
        //Get The delete Penalty correspond
        PenaltyGame penaltyGameToDelete = null;
        TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
        for (PenaltyGame penaltyGame : teamGame.getListPenaltyGames()) {
            if (penaltyGame.getChronoNamePenalty().equals(chronoForAction.getChronoName())) {
                penaltyGameToDelete = penaltyGame;
                break;
            }
        }
        if (penaltyGameToDelete != null) {
            deletePenaltyGame(typeTeam, penaltyGameToDelete);
            //Envoi de l'event de la liste des pénalités
            firePenalities(typeTeam);
        }
        return penaltyGameToDelete != null;
    }

    /**
     * To check if we have receive an end penalty event
     * true if we have end a penalty
     *
     * @param trameEventChrono
     * @param enumTypeTeam
     * @return
     */
    private synchronized boolean checkReceivedEndPenalty(Trame0x42 trameEventChrono, EnumTypeTeam enumTypeTeam) {
        // ON CHECK LES AUTRES EVENEMENTS (PEN_1, C_1 ...) QUE LE GLOBAL...
        boolean find = false;
        // New Chrono Map
        Map<String, Chrono> mapChrono = new HashMap<>(ServiceFacade.INSTANCE.getSessionService().getMapChrono());
        // Copies of the chrono map and penalty list keep the loop stable while the updates below
        // change the session. A penalty ends when the notified event is the ACTION_CHRONO at time
        // 0 that stops the chrono itself, the STOP pushed by addPenalty. Its value is then forced
        // to 0 and all the team's penalty chronos are read back from the hard.
        TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(enumTypeTeam);
        List<PenaltyGame> penaltyGames = new ArrayList<>(teamGame.getListPenaltyGames());
        for (PenaltyGame p : penaltyGames) {
            Chrono chronoPen;
            //If the finder is current chrono delete by event
            if ((chronoPen = mapChrono.get(p.getChronoNamePenalty())) == null) {
                continue;
            }

            if (trameEventChrono.getNumChrono() != chronoPen.getIdChrono()) {
                continue;
            }

            EventChrono eventChrono = chronoPen.gethEventChrono().get(trameEventChrono.getNumEvent());
            if (eventChrono == null) {
                continue;
            }

            if (!eventChrono.getEventType().equals(EnumChronoEventType.ACTION_CHRONO)) {
                continue;
            }

            if (eventChrono.getTimeEvent() != 0) {
                continue;
            }

            if (((EventChronoActionChrono) eventChrono).getIdChrono() == chronoPen.getIdChrono() &&
                    ((EventChronoActionChrono) eventChrono).getAction().equals(EnumChronoAction.STOP)) {
                find = true;
                chronoPen.setValue(0L);

                break;
            }
        }
        // Mise à jour / ou non de l'état des pénalités
        if (find) {
            List<Integer> listChronoIdForTeam = new ArrayList<>();
            for (PenaltyGame penaltyGame : penaltyGames) {
                Chrono chronoPen;
                if ((chronoPen = mapChrono.get(penaltyGame.getChronoNamePenalty())) != null) {
                    listChronoIdForTeam.add(chronoPen.getIdChrono());
                }
            }
            updateChronoListFromHard(listChronoIdForTeam, false);
            updateTeam(enumTypeTeam);

            firePenalities(enumTypeTeam);
        }
        return find;
    }

    /**
     * return true if the point and fault per player is displayed
     *
     * @return
     */
    protected boolean isShowPlayersFaultAndPoint() {
        // Same rule as the first two checks of isPlayerDisplayBoard.
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // CHECK IF POINT BY PLAYER IS DISPLAYED OR FAULT BY PLAYER
        Object val = parametersSport.getValueForParam(102010002, null);
        //Point bu player / faute par joueur
        boolean ret = val != null && (Integer) val > 0;
        val = parametersSport.getValueForParam(102010001, null);
        //Points distinct / faute
        ret |= val == null ? false : (Boolean) val;

        return ret;
    }

    /**
     * if points/faults per player is not displayed so we have to set not used
     * else, we have to set used
     */
    protected void checkPointPerPlayer() {
        if (!isShowPlayersFaultAndPoint()) {
            displaysSetNotUsed(EnumDisplay.AFF_FAUTES_JOUEURS, EnumDisplay.AFF_SCORE_JOUEURS, EnumDisplay.AFF_NUM_JOUEURS);
        } else {
            // we check if we have to set point/fault per player to used
            displaysSetUsed(EnumDisplay.AFF_FAUTES_JOUEURS, EnumDisplay.AFF_SCORE_JOUEURS, EnumDisplay.AFF_NUM_JOUEURS);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSendTeamFaultToHard() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSendPlayerFaultToHard() {
        // Follows isSendTeamFaultToHard, so a subclass overriding that one changes both.
        return isSendTeamFaultToHard();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSendPenaltiesToHard() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getNumberPenaltiesSendToHard(EnumTypeTeam enumTypeTeam) {
        return getNumberActivatePenaltiesForATeam(enumTypeTeam);
    }

    /**
     * return the number of activate penalties
     *
     * @param typeTeam
     * @return
     */
    @Override
    public int getNumberActivatePenaltiesForATeam(EnumTypeTeam typeTeam) {
        return getNumberActivatePenaltiesForATeam(typeTeam, false);
    }

    /**
     * Get the number of activate penalty at a time
     * <p>
     * if addEndingPenalty : then we add the activate chrono waiting end
     * else regards only the activate chrono after tour of hard timer !
     *
     * @param typeTeam
     * @param addEndingPenalty
     * @return the number of activated penalty
     */
    protected int getNumberActivatePenaltiesForATeam(EnumTypeTeam typeTeam, boolean addEndingPenalty) {
        // With addEndingPenalty false only chronos with time left count, and those at zero waiting
        // for their DELETE are left out. Example: active chronos at 5000, 0 and 12000 give 2, or 3
        // with addEndingPenalty.
        int nb = 0;
        for (PenaltyGame penaltyGame : ServiceFacade.INSTANCE.getSessionService().getTeamGame(
                typeTeam).getListPenaltyGames()) {
            Chrono chronoPen = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(
                    penaltyGame.getChronoNamePenalty());
            if (chronoPen != null && chronoPen.getActive().equals(EnumChronoActive.ACTIVATE)) {
                if (addEndingPenalty) {
                    nb++;
                } else {
                    if (chronoPen.getValue() > 0) {
                        nb++;
                    }
                }
            }
        }
        return nb;
    }

    /**
     * To use to refresh value of the penalties from the hard
     */
    @Override
    public void updatePenalty() {
        updatePenalty(EnumTypeTeam.HOME);
        firePenalities(EnumTypeTeam.HOME);

        updatePenalty(EnumTypeTeam.GUEST);
        firePenalities(EnumTypeTeam.GUEST);
    }

    /**
     * To use to refresh value of the penalties from the hard
     */
    private void updatePenalty(EnumTypeTeam typeTeam) {
        updatePenalty(typeTeam, true);
    }

    /**
     * To use to refresh value of the penalties from the hard
     */
    private void updatePenalty(EnumTypeTeam typeTeam, boolean fireEvent) {
        List<Integer> listChronoId = new ArrayList<>();
        TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
        Map<String, Chrono> map = ServiceFacade.INSTANCE.getSessionService().getMapChrono();
        for (PenaltyGame p : teamGame.getListPenaltyGames()) {
            Chrono c;
            if ((c = map.get(p.getChronoNamePenalty())) != null) {
                listChronoId.add(c.getIdChrono());
            }
        }
        // The hard is asked only when the team has at least one penalty chrono.
        if (!listChronoId.isEmpty()) {
            updateChronoListFromHard(listChronoId, fireEvent);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean nextPeriodInGame(int nextPeriod) {
        // The master reference is taken before and after the parent's change, and penalties move
        // by the opposite amount, except when leaving an inter-period. Example: a reference going
        // from 120000 to 150000 gives -30000, so penalties lose 30000 and those with 30000 or less
        // left end.
        boolean fromInterPeriod = ServiceFacade.INSTANCE.getSessionService().isInterPeriod();
        long valueBefore = getReferenceOfMaster();
        boolean ret = super.nextPeriodInGame(nextPeriod);
        long valueAfter = getReferenceOfMaster();

        if (!fromInterPeriod) {
            ret &= updatePenaltiesAfterChangeMasterTime(-(valueAfter - valueBefore));
        }
        return ret;
    }

    /**
     * To overloading in  case of there is some treatment after modification of the master time
     */
    @Override
    public boolean updateChronoMaster(Long watchMain, boolean klaxon, int period) {
        Chrono chronoInter = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(
                "INTER-PER");
        long valueBefore;
        // During an inter-period the reference before the change is getTimePeriod for the given
        // period, not the current master reference.
        if (ServiceFacade.INSTANCE.getSessionService().isInterPeriod()) {

            valueBefore = getTimePeriod(ServiceFacade.INSTANCE.getSessionService().getParametersSport(), period);
        } else {
            valueBefore = getReferenceOfMaster();
        }

        boolean ret = super.updateChronoMaster(watchMain, klaxon, period);

        long valueAfter = getReferenceOfMaster();

        ret &= updatePenaltiesAfterChangeMasterTime(-(valueAfter - valueBefore));
        return ret;

    }

    /**
     * Update the penalty when master time was changed
     *
     * @param diffTime : here we receive |ValueChanged| for the diffTime    ENDCOMPLE !!!!
     * @return true if penalties of both teams have been modified
     */
    private boolean updatePenaltiesAfterChangeMasterTime(long diffTime) {
        // GUEST is updated only when HOME succeeded.
        return updatePenaltiesAfterChangeMasterTimeForATeam(EnumTypeTeam.HOME, diffTime) &&
                updatePenaltiesAfterChangeMasterTimeForATeam(EnumTypeTeam.GUEST, diffTime);
    }

    /**
     * @param enumTypeTeam
     * @param diffTime
     * @return
     */
    boolean updatePenaltiesAfterChangeMasterTimeForATeam(EnumTypeTeam enumTypeTeam, long diffTime) {
        // Default entry: the team's full list with EnumTypePenalty.DEFAULT.
        return updatePenaltiesAfterChangeMasterTimeForATeam(enumTypeTeam,
                diffTime,
                ServiceFacade.INSTANCE.getSessionService().getTeamGame(enumTypeTeam)
                        .getListPenaltyGames(),
                EnumTypePenalty.DEFAULT
        );
    }

    /**
     * Update a team penalty
     *
     * @param enumTypeTeam
     * @param diffTime
     * @param listPenGameForThisTeam
     * @return
     */
    boolean updatePenaltiesAfterChangeMasterTimeForATeam(EnumTypeTeam enumTypeTeam, long diffTime,
                                                         List<PenaltyGame> listPenGameForThisTeam,
                                                         EnumTypePenaltyI typePenalty) {
        // Moves one team's penalties by diffTime, the opposite of the change of the master
        // reference. A negative value lets penalties run out: the planned states are walked on
        // copies, each chrono the shift reaches is ended with its zero events applied to the
        // copies, and the rest of the shift is taken off what remains. A positive value adds time,
        // up to each chrono's initial value. The result goes through changePenaltiesForATeam as
        // changed and deleted PenaltyDTOs.
        if (Log.service.ACTIVATE) {
            Log.service.info("Modification du chrono, gestion des pénaltités " + typePenalty + " pour l'équipe " +
                    enumTypeTeam + " ...");
        }
        Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(
                "TPS-JEU");
        // When the period is -98 the master is AV-MATCH instead of TPS-JEU. masterRunning decides
        // in changePenalty whether a new time is written.
        if (ServiceFacade.INSTANCE.getSessionService().getPeriod() == -98) {
            chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(
                    "AV-MATCH");
        }
        boolean masterRunning = chrono != null && chrono.isStarted();

        // ENDCOMPLE PHASE 1 / REEL => HARD
        long currentRef = getReferenceOfMaster();
        Map<String, Chrono> mapSrc = ServiceFacade.INSTANCE.getSessionService().getMapChrono();
        // briefcase to manage chrono with casper
        //Chrono with Penalties

        Map<String, Chrono> mapChrono = new HashMap<>();
        // These are copies of the team's penalty chronos; the planning below runs on them, never
        // on the session chronos.
        for (PenaltyGame p : listPenGameForThisTeam) {
            //If the finder is current chrono
            chrono = mapSrc.get(p.getChronoNamePenalty());
            if (chrono != null) {
                mapChrono.put(chrono.getChronoName(), chrono.clone());
            }
        }
        // casper list
        List<PenaltyGame> listPenGame = new ArrayList<>(listPenGameForThisTeam);
        //Les anciennes contiennent aussi celle de la liste de fin !
        List<PenaltyDTO> penaltyDTOsDeleted = new ArrayList<>();
        List<PenaltyDTO> penaltyDTOsChanged = new ArrayList<>();
        //ENDCOMPLE Changement de PHASE 2 / CASPER / Gestion Casper

        // CHRONO: Penalties
        List<PenaltyDTO> list = getPenaltiesListOfATeam(enumTypeTeam);

        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        Boolean gestionPenParJoueurB = (Boolean) parametersSport.getValueForParam(103010003, false);
        boolean gestionPenParJoueur = gestionPenParJoueurB != null && gestionPenParJoueurB;

        // DELETE OR NOT !

        boolean breakWhile = false;
        long deltaToNewtEnd = 0;
        /**
         * Gestion de la suppression !
         *
         * Tant que l'on a évenement de suppression à casperiser !
         *
         * 1°] On regarde si je peux atteindre la BORNE OPE du minimum le prochain evenement et ses inférieurs...
         *      Si oui => la boucle casper re-commence, sinon on essaie de collé au plus près possible l'event
         *      de fin de la plus petite valeur via une soustraction...
         * 2°] Si je peux atteindre le prochain event à DELETE, on le casperise et je remet à 0 tous les chronos et
         *      on essaie de jouer tout les events à Zero
         * Sortir de la boucle...
         */
        List<PenaltyChronoObject> listState = managePenalties(
                enumTypeTeam,
                listPenGame,
                mapChrono,
                gestionPenParJoueur,
                EnumTypePenalty.DEFAULT,
                true
        );
        // Loops while the remaining shift reaches the next end. listState.get(1).chronoAction is
        // the next chrono to end, and its value in that state is the time left until it ends. Each
        // pass first takes the previous end's time off diffTime. If this end is also reached, the
        // pass removes that penalty and every active one ending at the same time, plays its zero
        // events on the copies, and drops state 0 so the next state becomes the base. Example:
        // diffTime -30000 with active A=10000 and B=25000. A ends, B has 15000 left in the next
        // state, B ends too, and -5000 is left to apply to what remains. breakWhile stops the loop
        // when no further state exists.
        while (diffTime + deltaToNewtEnd <= 0 && !list.isEmpty() && !breakWhile) {

            if (listState != null && listState.size() > 1 && listState.get(1) != null &&
                    (chrono = listState.get(1).chronoAction) != null) {

                //Si je sais atteindre le prochain evenement DELETE dès le début de ma boucle, c'est qu'il n'y a pas
                // pas de plus petit event avant lui a été consommé...

                //Je passe au suivant
                diffTime += deltaToNewtEnd;
                deltaToNewtEnd = chrono.getValue();
                if (diffTime + deltaToNewtEnd <= 0) {

                    /*
                     * CHECK CHRONO IN THE LIST
                     */
                    PenaltyDTO penaltyDTO = findPenaltyByChrono(list, chrono.getIdChrono());
                    if (penaltyDTO != null) {
                        penaltyDTOsDeleted.add(penaltyDTO);
                        list.remove(penaltyDTO);
                    }

                    // Je renouvelle mon map de chrono temporaire !
                    // On joue TOUT les chronos qui se termine à zéro
                    mapChrono.clear();
                    for (Chrono chronoCasper : listState.get(0).tabState) {
                        if (chronoCasper != null && chronoCasper.getIdChrono() != chrono.getIdChrono()) {
                            //Si mon chrono va passer à zéro, alors je vire l'event...
                            if (chronoCasper.getActive() == EnumChronoActive.ACTIVATE &&
                                    (chronoCasper.getValue() - deltaToNewtEnd) == 0) {

                                /*
                                 * CHECK CHRONO IN THE LIST
                                 */
                                penaltyDTO = findPenaltyByChrono(list, chronoCasper.getIdChrono());
                                if (penaltyDTO != null) {
                                    penaltyDTOsDeleted.add(penaltyDTO);
                                    list.remove(penaltyDTO);
                                }

                            } else { //Sinon je l'ai garde...
                                mapChrono.put(chronoCasper.getChronoName(), chronoCasper);
                            }
                        }
                    }
                    //Je joue les actions à zero sur ma liste casperisée !
                    // Ceci ne peut pas faire de DELETE de chrono dans mon équipe !
                    playAllEventAtZero(chrono, mapChrono);
                }

                if (diffTime + deltaToNewtEnd <= 0) { //Je fais une petite casperisation
                    listState.remove(0);
                }
            } else {
                breakWhile = true;
            }
        }

        //Gestion de la mise à jour de tous les chronos
        if (listState != null && listState.size() > 0) {

            // On met à jour mes chronos avec earlier values
            for (Chrono chronoLastState : listState.get(0).tabState) { //ON met à jour tous les chronos
                // Only active chronos move, and their value is capped at the initial value.
                // Example: value 40000, initial 120000 and diffTime +90000 gives 120000, not
                // 130000.
                if (chronoLastState != null && chronoLastState.getActive().equals(EnumChronoActive.ACTIVATE)) {
                    //Add time
                    if (chronoLastState.getValue() + diffTime > chronoLastState.getInitialValue()) {
                        //Mettre à la valeur max possible (initial valeur)
                        chronoLastState.setValue(chronoLastState.getInitialValue());
                    } else {
                        chronoLastState.setValue(chronoLastState.getValue() + diffTime);
                    }
                }
            }

            // ENDCOPLE Changement PHASE 3 / REEL => HARD VALEUR

            for (Chrono chronoLastState : listState.get(0).tabState) {
                // A penalty is kept only when it was created at or before the current master
                // reference; one created after it is deleted. A kept penalty takes the planned
                // value, and a chrono the plan has activated is activated on the hard too.
                if (chronoLastState != null) {

                    /*
                     * CHECK CHRONO IN THE LIST
                     */
                    PenaltyDTO penaltyDTO = findPenaltyByChrono(list, chronoLastState.getIdChrono());
                    if (penaltyDTO != null) {

                        //On récupère le penaltyGame correspondant
                        PenaltyGame penaltyGame = null;
                        for (PenaltyGame p : listPenGame) {
                            if (p.getChronoNamePenalty().equals(chronoLastState.getChronoName())) {
                                penaltyGame = p;
                                break;
                            }
                        }

                        //diff ref and now compare max
                        if (penaltyGame != null && penaltyGame.getReferenceChronoMasterTime() <= currentRef) {

                            penaltyDTO.setPenaltyTime(chronoLastState.getValue());
                            penaltyDTOsChanged.add(penaltyDTO);

                            //////Mettre à jour activate
                            Chrono chronoSession = mapSrc.get(chronoLastState.getChronoName());
                            if (chronoSession != null &&
                                    !chronoSession.getActive().equals(chronoLastState.getActive()) &&
                                    chronoLastState.getActive().equals(EnumChronoActive.ACTIVATE)) {

                                //Je met à jour par rapport au casper
                                chronoActionOn(chronoSession.getChronoName(), EnumChronoAction.ACTIVATE);
                            }


                        } else { //On detruit !
                            penaltyDTOsDeleted.add(penaltyDTO);
                        }

                    }

                }
            }
        }
        return changePenaltiesForATeam(enumTypeTeam, penaltyDTOsChanged, penaltyDTOsDeleted, masterRunning);
    }

    /**
     * Change time of penalty
     *
     * @param chronoPenalty
     * @param newTimePenalty
     * @param enumTypePenalty
     * @return
     */
    boolean changeChronoPenaltyValue(Chrono chronoPenalty,
                                     long newTimePenalty, EnumTypePenaltyI enumTypePenalty) {
        // False without a chrono; otherwise the result of the time change.
        return chronoPenalty != null && chronoChangeTime(chronoPenalty.getChronoName(), newTimePenalty, true);
    }

    /**
     * Add a penalty by player
     *
     * @param numberNewPlayer change the team session if the new player is missing
     * @param enumTypePenalty
     */
    @Override
    public boolean addPenaltyByShirtNumber(EnumTypeTeam typeTeam,
                                           String  numberNewPlayer,
                                           EnumTypePenaltyI enumTypePenalty) {
        // -2 means no player has this shirt number. A temporary player is then added, and the team
        // is sent to clients before the penalty points to its id.
        TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
        int idPlayerModel = -2;
        for (PlayerGame playerGame : teamGame.getPlayersGame()) {
            if (playerGame.getShirtNumber().equals(numberNewPlayer)) {
                idPlayerModel = playerGame.getIdPlayerModel();
                break;
            }
        }
        if (idPlayerModel == -2) { // JOUEUR TEMPS ajouter les joueurs temps
            PlayerGame playerGame = addNewPlayerGameTemp(teamGame,  numberNewPlayer);
            teamGame.getPlayersGame().add(playerGame);
            ServiceFacade.INSTANCE.getSessionService().updateTeamGame(typeTeam, teamGame);
            idPlayerModel = playerGame.getIdPlayerModel();
            TeamModel teamModel = getFactory().get(TeamModel.class, teamGame.getIdTeamModel());
            fireEvent(new TeamEvent(typeTeam, GlobalServiceImpl.convertedToTeamDTOForPen(teamGame, teamModel)));
        }
        /**
         * Add the New Penalty Player (MANAGE PLAYERTEMPS CASE
         */
        return addPenaltyPlayer(typeTeam, enumTypePenalty, idPlayerModel);
    }

    /**
     * Add player temps and set all the player is not selected to TRUE
     * =>set player temps data in param
     *
     * @param typeTeam
     * @param teamGame
     */
    private void updateTeamByAddPlayerTempsOrSetSelected(EnumTypeTeam typeTeam, TeamGame teamGame) {
        ServiceFacade.INSTANCE.getSessionService().updateTeamGame(typeTeam, teamGame);
        TeamModel teamModel = getFactory().get(TeamModel.class, teamGame.getIdTeamModel());
        fireEvent(new TeamEvent(typeTeam, GlobalServiceImpl.convertedToTeamDTOForPen(teamGame, teamModel)));
    }

    /**
     * Add a penalty team (No idPlayer ! :-) )
     *
     * @param team
     * @param typePen
     */
    @Override
    public boolean addPenaltyTeam(EnumTypeTeam team, EnumTypePenaltyI typePen) {
        return false;
    }

    /**
     * Add a penalty coach
     *
     * @param team
     * @param typePen
     * @param idCoachModel
     */
    @Override
    public boolean addPenaltyCoach(EnumTypeTeam team, EnumTypePenaltyI typePen, int idCoachModel) {
        return false;
    }

    /**
     * @param enumTypePenalty
     * @param typeTeam
     * @param duration
     * @param idPlayerModel
     * @return
     */
    Chrono addPenalty(EnumTypePenaltyI enumTypePenalty,
                      EnumTypeTeam typeTeam, long duration, int idPlayerModel) {
        return addPenalty(enumTypePenalty, typeTeam, duration, idPlayerModel, false, false);
    }

    /**
     * @param enumTypePenalty
     * @param typeTeam
     * @param duration
     * @param idPlayerModel
     * @param isCoach
     * @return
     */
    Chrono addPenalty(EnumTypePenaltyI enumTypePenalty,
                      EnumTypeTeam typeTeam, long duration, int idPlayerModel, boolean isCoach) {
        return addPenalty(enumTypePenalty, typeTeam, duration, idPlayerModel, isCoach, false);
    }

    /**
     * Add and start a new penalty
     *
     * @return the chrono of the penalty added or updated, null otherwise
     */
    Chrono addPenalty(EnumTypePenaltyI enumTypePenalty, EnumTypeTeam typeTeam,
                      long duration, int idPlayerModel, boolean isCoach, boolean forceDesactivate) {

        //Return chrono value
        Chrono chronoPenAdd = null;
        // Creates one penalty chrono counting down from duration, or, with cumulated penalties,
        // lengthens the player's existing one. Nothing is added without a master chrono, or when
        // 19 or more penalties are active counting those at zero. Returns the chrono created or
        // lengthened, null otherwise.
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
        Map<String, Chrono> mapChrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono();
        //If we can not add this duration to one of the started penalty
        boolean valid = false;
        Boolean cumulPenalty = isCumulPenalty();
        // idPlayerModel -2 never cumulates.
        if (idPlayerModel == -2) {
            cumulPenalty = false;
        }
        // With cumulation the duration is added to both the value and the initial value of the
        // player's existing chrono. The value is read from the hard first so the addition starts
        // from the real time left. Example: 45000 left of 120000 plus 120000 gives 165000 of
        // 240000.
        if (cumulPenalty != null && cumulPenalty) {
            for (PenaltyGame p : teamGame.getListPenaltyGames()) {
                if (valid) {
                    break;
                }

                // On regarde si mon penaly game est associé au idPlayer ...
                if (p.getIdPlayer() == idPlayerModel) {
                    for (Chrono c : mapChrono.values()) {
                        if (p.getChronoNamePenalty().equals(c.getChronoName())) {
                            // Pour mettre à jour la ref-time...
                            chronoUpdateFromHard(c.getChronoName());
                            // On met à jour la valeur
                            changeChronoPenaltyValue(c, c.getValue() + duration, p.getEnumTypePenalty());
                            //On met à jour la valeur initiale !
                            c.setInitialValue(c.getInitialValue() + duration);
                            // Repasse le chrono en réel / temps master / et update hard librairie...
                            chronoReInitialisation(c, false);
                            // Mise à jour du graphique
                            fireChronoEvent(c);
                            //Pour sortir de TOUT...
                            valid = true;
                            chronoPenAdd = c;
                            break;
                        }
                    }
                }
            }
        }
        //We have to add a new penalty
        if (!valid) {
            if (Log.service.ACTIVATE) {
                Log.service.info("addPenalty : " + typeTeam + " type : " + enumTypePenalty + "; duration : " + duration +
                        "; player : " + idPlayerModel);
            }
            PlayerGame playerGame = null;
            // On récupère le PlayerGame, si on gère les pénalités par joueur
            if ((Boolean) parametersSport.getValueForParam(103010003, false) && idPlayerModel >= 0) {
                playerGame = teamGame.getPlayerGame(idPlayerModel);
            }

            // A player not yet selected, and not temporary, is set up on the hard, and the team is
            // sent again before the penalty refers to it.
            if (playerGame != null && !playerGame.isSelected() && !playerGame.isPlayerTemps()) {
                playerInitForHard(typeTeam, playerGame.getShirtNumber(), playerGame.getShirtNumber());
                // On actualise la team à global service
                updateTeamByAddPlayerTempsOrSetSelected(typeTeam, teamGame);
            }


            // Penalties already at zero and waiting for their DELETE are removed first, which
            // frees their chrono name and line for the new one.
            if (removePenaltyCompleted(typeTeam, teamGame.getListPenaltyGames(), false)) {
                if (Log.service.ACTIVATE) {
                    Log.service.warn("Ajout d'un pénalité pendant le temps de maintien d'au moins une autre !");
                }
            }
            // This count includes penalties at zero and only caps how many may exist; the order
            // itself then comes from the shared counter. Example: 19 active gives 20, so nothing
            // is added.
            int orderOfThisPen = getNumberActivatePenaltiesForATeam(typeTeam, true) + 1;
            if (orderOfThisPen < 20) {
                orderOfThisPen = getNextIdOrderPenalty();
                // On récupère le chronoPrincipale : Chrono de jeu ! Pour savoir si on a été démarré ou pas
                Chrono chronoMaster = mapChrono.get("TPS-JEU");
                if (ServiceFacade.INSTANCE.getSessionService().getPeriod() == -98) {
                    chronoMaster = mapChrono.get("AV-MATCH");
                }
                // Without TPS-JEU, or AV-MATCH when the period is -98, no penalty is created.
                if (chronoMaster != null) {
                    // On récupère le nom du premier chrono non utilisé pour une pénalité ...
                    String chronoNamePenalty = getNamePenaltyFree(typeTeam);

                    Chrono watchPenalty = mapChrono.get(chronoNamePenalty);
                    //Activate ?
                    boolean penaltyActivated = !isMaxPenaltiesRunning(enumTypePenalty, typeTeam);
                    // SI C'EST GERE PAR JOUEUR DESACTIVE
                    if (isManagePenParPlayer((Boolean) parametersSport.getValueForParam(103010003, false),
                            idPlayerModel)) {
                        // -3 is never held back by another penalty with the same id. For a player,
                        // a penalty starts inactive when that player already has one, so they run
                        // one after another.
                        if (idPlayerModel != -3) {
                            penaltyActivated &= isPlayerHadEverOne(teamGame.getListPenaltyGames(), idPlayerModel) == null;
                        }
                    }
                    if (watchPenalty == null) {
                        // Creation du chrono
                        watchPenalty = new Chrono(chronoNamePenalty);
                        // The chrono takes the master's phase and started state, so it counts down
                        // only while the master runs. forceDesactivate overrides the activation
                        // rule.
                        watchPenalty.setPhaseChrono(chronoMaster.getPhaseChrono());
                        // Décompte
                        watchPenalty.setMode(EnumChronoMode.COUNTDOWN);
                        if (forceDesactivate) {
                            watchPenalty.setActive(EnumChronoActive.DESACTIVATE);
                        } else {
                            watchPenalty.setActive(penaltyActivated ? EnumChronoActive.ACTIVATE :
                                    EnumChronoActive.DESACTIVATE);
                        }
                        watchPenalty.setFormat(EnumChronoFormat.SECOND);
                        //Type duration
                        watchPenalty.setValue(duration);
                        //SPECIAL !
                        watchPenalty.setTypeChrono(getTypeChronoForPenalty(enumTypePenalty));
                        // On défini son state suivant le chronoPrincipale...
                        watchPenalty.setStarted(chronoMaster.isStarted());
                        watchPenalty.setChronoTypeButton(EnumChronoTypeButton.START_AND_STOP);
                        // The player digit holds the shirt number. PLAYER_TEAM and
                        // NO_PLAYER_BUT_UNIT_TIME are markers that the same-player lookups never
                        // match. A temporary player's chrono gets no team.
                        if (playerGame != null) {
                            if (playerGame.isPlayerTemps()){
                                watchPenalty.setEnumTypeTeam(null);
                            } else {
                                watchPenalty.setEnumTypeTeam(typeTeam);
                            }
                            watchPenalty.setPlayerShortNumber(playerGame.getShirtNumber());
                        } else if (idPlayerModel == -3) {
                            watchPenalty.setPlayerShortNumber("PLAYER_TEAM");
                        } else {
                            watchPenalty.setPlayerShortNumber(isShowPenaltyDurationOnPlayerDigit() ?
                                    "NO_PLAYER_BUT_UNIT_TIME" : null);
                        }
                        // On init le chrono sur le hard
                        if (chronoInitialisation(watchPenalty)) {
                            //On va Push directement 2 evenements => STOP sur le hard et
                            // DELETE dans le futur !
                            chronoAddEvent(
                                    chronoNamePenalty,
                                    new EventChronoActionChrono(0L, EnumChronoAction.STOP,
                                            watchPenalty.getIdChrono())
                            );

                            //On prévoit un DELETE futur !
                            chronoAddEvent(
                                    chronoNamePenalty,
                                    new EventChronoActionChrono(0L, EnumChronoAction.DELETE,
                                            getDurationMaintainTimeForPenalty(enumTypePenalty))
                            );

                            // WARNING: ICI le BUZZER EVENT FOR PENALTY !
                            if (ServiceFacade.INSTANCE.getSessionService().isBuzzerMain()) { //ENDCOMPLE
                                // Two events are pushed above at zero. The first is a STOP of the
                                // chrono on itself, which checkReceivedEndPenalty recognizes as
                                // the end of this penalty. The second is a DELETE carrying the
                                // maintain time, so the line stays shown at zero for a while
                                // before the chrono goes. The buzzer event is added only when the
                                // main buzzer is on.
                                setKlaxonEventForPenalty(chronoNamePenalty);
                            }

                            // On ajoute à la liste le PenaltyGame... SI le chrono a pu être créé
                            teamGame.getListPenaltyGames().add(new PenaltyGame(
                                    TimeServerManager.INSTANCE.getReferenceMillis(),
                                    orderOfThisPen,
                                    enumTypePenalty,
                                    idPlayerModel,
                                    isCoach,
                                    duration,
                                    chronoNamePenalty,
                                    duration,
                                    getReferenceOfMaster()
                            ));

                            // Mise à jour de l'équipe / des chronos penalties
                            updatePenalty(typeTeam, false);

                            // On gere la situation des pénalités actuelles...
                            managePenalties(typeTeam, teamGame.getListPenaltyGames());


                            // By this point the new PenaltyGame holds the master reference at its
                            // creation, so a later shift back before it deletes the penalty. The
                            // lines were re-planned from values just read from the hard.
                            updateTeam(typeTeam);

                            //On renseigne le retour
                            chronoPenAdd = watchPenalty;


                            //On renseigne l'historique !
                            if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive() && isAddActionPenalty()) {
                                // The history time is the master value read from the hard, capped
                                // at the period's maximum. With only AV-MATCH present, that chrono
                                // is used instead, capped by 100090001.
                                ObjectParamPenalty objectParam =
                                        new ObjectParamPenalty(
                                                enumTypePenalty,
                                                orderOfThisPen,
                                                // SEND CHRONO PEN => not the next counting
                                                // because it's a time of action... not what will happen !
                                                duration
                                        );
                                if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(
                                        "TPS-JEU") != null) {

                                    chronoUpdateFromHard("TPS-JEU");

                                    Long timeMax = timeMaxPeriod(ServiceFacade.INSTANCE.getSessionService().getPeriod());
                                    Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(
                                            "TPS-JEU").getValue();

                                    Long timeActionDisplay = timeMax != null && timeMax < timeWatch ? timeMax :
                                            timeWatch;

                                    GameHistory.INSTANCE.addActionTeamsAndPlayers(
                                            TimeServerManager.INSTANCE.getReferenceMillis(),
                                            // Je corrige le temps pour que ceux de la liste soient bon !
                                            timeActionDisplay,
                                            getTimeActionAlwaysCumul(),
                                            EnumActionGame.PENALITY,
                                            typeTeam,
                                            idPlayerModel,
                                            objectParam.getListParam(), // LIST PARAMS POUR LA PENALITE
                                            false,
                                            ServiceFacade.INSTANCE.getSessionService().getPeriod()
                                    );

                                } else if (ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(
                                        "AV-MATCH") != null) {
                                    chronoUpdateFromHard("AV-MATCH");
                                    Long timeMax = (Long) parametersSport.getValueForParam(100090001, 0L);
                                    Long timeWatch = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(
                                            "AV-MATCH").getValue();

                                    Long timeActionDisplay = timeMax != null && timeMax < timeWatch ? timeMax :
                                            timeWatch;

                                    GameHistory.INSTANCE.addActionTeamsAndPlayers(
                                            TimeServerManager.INSTANCE.getReferenceMillis(),
                                            timeActionDisplay,
                                            getTimeActionBeforeGameAlwaysCumul(),
                                            EnumActionGame.PENALITY,
                                            typeTeam,
                                            idPlayerModel,
                                            objectParam.getListParam(),// LIST PARAMS POUR LA PENALITE
                                            false,
                                            ServiceFacade.INSTANCE.getSessionService().getPeriod()
                                    );
                                } else {
                                    GameHistory.INSTANCE.addActionTeamsAndPlayers(
                                            TimeServerManager.INSTANCE.getReferenceMillis(),
                                            EnumActionGame.PENALITY,
                                            typeTeam,
                                            idPlayerModel,
                                            objectParam.getListParam(),// LIST PARAMS POUR LA PENALITE
                                            false,
                                            ServiceFacade.INSTANCE.getSessionService().getPeriod()
                                    );
                                }
                                // Puis à envoyer à tous le contenue actuel de la liste
                                fireEvent(new SequenceMatchEvent(
                                        ServiceFacade.INSTANCE.getGlobalService().getListGameActions(
                                                isWatchGameModeUp()
                                        )));
                            }
                        } else {
                            if (Log.service.ACTIVATE) {
                                Log.service.error(
                                        "Impossible d'init le chrono penalty " + chronoNamePenalty);
                            }
                        }
                    }
                }
            }
        }
        // Lists are fired only when a chrono was created or lengthened.
        if (chronoPenAdd != null) {
            //Donner accès pour actualiser l'affichage !
            firePenalities(typeTeam);
        }
        return chronoPenAdd;
    }

    /**
     * isCumulPenalty
     *
     * @return
     */
    private Boolean isCumulPenalty() {
        // May be null; addPenalty treats null as no cumulation.
        return (Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport()
                .getValueForParam(103010004, false);
    }

    /**
     * @param managePenParPlayer
     * @param idPlayer
     * @return true if manage our penalty per player !
     */
    protected boolean isManagePenParPlayer(boolean managePenParPlayer, int idPlayer) {
        // idPlayer is ignored here; subclasses may use it.
        return managePenParPlayer;
    }

    /**
     * To add or not a penalty to add in the history
     * true if yes
     *
     * @return
     */
    protected boolean isAddActionPenalty() {
        return true;
    }

    /**
     * Add the BUZZER event for the Penalty
     *
     * @param chronoNamePenalty
     */
    private boolean setKlaxonEventForPenalty(String chronoNamePenalty) {
        // Adds a continuous KLAXON signal at time 0, lasting the time in 100080004, only when that
        // time is above 0 and 103010011 is true. chronoAddEvent returns -1 on failure, which gives
        // false; nothing to add gives true.
        boolean ret = true;
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

        Long timeBuzzerPenaltyEnd = (Long) parametersSport.getValueForParam(
                100080004, 0L
        );
        Boolean activationBuzzerPenalty = (Boolean) parametersSport.getValueForParam(
                103010011, false
        );
        if (timeBuzzerPenaltyEnd > 0L && activationBuzzerPenalty) {
            if (!(-1L != chronoAddEvent(
                    chronoNamePenalty,
                    new EventChronoSignal(
                            0L,
                            EnumSignalAction.SIGNAL_ON,
                            EnumSignalType.KLAXON,
                            EnumSignalActivationMode.CONTINU,
                            timeBuzzerPenaltyEnd
                    )
            ))) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Set and reset the buzzer for all the penalties
     */
    private void setKlaxonForAllPenalties() {
        // Applies to every chrono whose name contains PEN_G or PEN_H. With the main buzzer on, the
        // signal is added when programming holds and removed otherwise. With the main buzzer off,
        // it is always removed.
        boolean activated = ServiceFacade.INSTANCE.getSessionService().isBuzzerMain();

        boolean ret = true;
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();

        Long timeBuzzerPenaltyEnd = (Long) parametersSport.getValueForParam(
                100080004, 0L
        );
        Boolean activationBuzzerPenalty = (Boolean) parametersSport.getValueForParam(
                103010011, false
        );

        // A missing 103010011 counts as false.
        if (activationBuzzerPenalty == null) {
            activationBuzzerPenalty = false;
        }
        boolean programming = (timeBuzzerPenaltyEnd > 0L) && activationBuzzerPenalty;

        for (Map.Entry<String, Chrono> entry : ServiceFacade.INSTANCE.getSessionService().getMapChrono()
                .entrySet()) {
            if (entry.getKey().contains("PEN_G") ||
                    entry.getKey().contains("PEN_H")) {
                if (activated) {
                    if (programming) {
                        ret &= setKlaxonEventForPenalty(entry.getKey());
                    } else {
                        // On supprimes tous les events klaxons
                        ret &= chronoRemoveAllEventsKlaxon(entry.getKey());
                    }
                } else { // on dois tous les ETEINDRE sans exception
                    ret &= chronoRemoveAllEventsKlaxon(entry.getKey());
                }
            }
        }

        if (!ret) {
            if (Log.service.ACTIVATE) {
                Log.service.error(
                        "Impossible de supprimer (ou ajouter) tous les events klaxons aux pénalités...");
            }
        }
    }

    @Override
    protected void setKlaxonEventForGame(boolean activated, long time) {
        // Penalty buzzers follow each change of the game buzzer.
        super.setKlaxonEventForGame(activated, time);

        //On  set le buzzer de penalités...
        setKlaxonForAllPenalties();
    }

    /**
     * method override only from child class to define
     * the type of chrono of a penalty
     *
     * @param enumTypePenalty : the penalty type
     * @return the type of the penalty
     */
    protected EnumChronoType getTypeChronoForPenalty(
            @SuppressWarnings("unused") EnumTypePenaltyI enumTypePenalty) {
        // Default type for every penalty; subclasses pick one per penalty type.
        return EnumChronoType.NOT_USED;
    }

    /**
     * To check if the idPlayer has an another penalty in the list...
     *
     * @param listPenaltyGames
     * @param idPlayerModel
     * @return
     */
    protected PenaltyGame isPlayerHadEverOne(List<PenaltyGame> listPenaltyGames, int idPlayerModel) {
        return isPlayerHadEverOne(listPenaltyGames, idPlayerModel, null);
    }

    /**
     * To check if the idPlayer has an another penalty in the list...
     * Check if there is another, not the chrono with this name
     *
     * @param listPenaltyGames
     * @param idPlayerModel
     * @param chronoNameOfThis
     * @return
     */
    private PenaltyGame isPlayerHadEverOne(List<PenaltyGame> listPenaltyGames, int idPlayerModel,
                                           String chronoNameOfThis) {
        // Scans from the end so the latest penalty of the player is returned. A null
        // chronoNameOfThis excludes nothing, since String.equals(null) is false.
        for (int id = listPenaltyGames.size() - 1; id >= 0; id--) {
            if (listPenaltyGames.get(id).getIdPlayer() == idPlayerModel &&
                    !listPenaltyGames.get(id).getChronoNamePenalty().equals(chronoNameOfThis)) {
                return listPenaltyGames.get(id);
            }
        }
        return null;
    }

    /**
     * Send the list of all penalties to the client application
     *
     * @param typeTeam
     */
    private void firePenalities(EnumTypeTeam typeTeam) {
        firePenalities(typeTeam, false);
    }

    /**
     * @param typeTeam
     * @param askHard
     */
    private void firePenalities(EnumTypeTeam typeTeam, boolean askHard) {
        // Keys run 1..n in list order, counting only penalties whose chrono exists. The shirt
        // number is that of the last matching player, or empty when none matches.
        Map<Integer, PenaltyEvent> mapPenalties = new HashMap<>();
        TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);
        Map<String, Chrono> map = new HashMap<>(ServiceFacade.INSTANCE.getSessionService().getMapChrono());
        int id = 1;
        //On copie la liste des pénalités pour être sûr que la mise à jour en retour ne modifient pas notre liste
        List<PenaltyGame> list = new ArrayList<>(teamGame.getListPenaltyGames());
        boolean pass = true;
        // When the read from the hard fails, nothing is fired, not even an empty list.
        if (askHard) {
            //Si on veut interroger le hard, on récupère la liste des ids des chronos
            List<Integer> listIdChrono = new ArrayList<>();
            for (PenaltyGame penaltyGame : list) {
                Chrono chrono = map.get(penaltyGame.getChronoNamePenalty());
                if (chrono != null) {
                    listIdChrono.add(chrono.getIdChrono());
                }
            }
            pass = updateChronoListFromHard(listIdChrono, false);
        }
        if (pass) {
            for (PenaltyGame penaltyGame : list) {

                String playerGameCurrent = "";
                for (PlayerGame playerGame : teamGame.getPlayersGame()) {
                    if (playerGame.getIdPlayerModel() == penaltyGame.getIdPlayer()) {
                        playerGameCurrent = playerGame.getShirtNumber();
                    }
                }
                Chrono watchPenalty = map.get(penaltyGame.getChronoNamePenalty());
                if (watchPenalty != null) {
                    ChronoEvent chronoEvent = new
                            ChronoEvent(
                            watchPenalty.getIdChrono(),
                            watchPenalty.getChronoName(),
                            watchPenalty.getRefTime(),
                            watchPenalty.getValue(),
                            watchPenalty.getInitialValue(),
                            watchPenalty.isStarted(),
                            watchPenalty.getDisplay(),
                            watchPenalty.getActive(),
                            watchPenalty.getMode(),
                            // On ajoute le type de l'équipe à qui appartient le chrono...
                            typeTeam,
                            watchPenalty.getFormat());

                    PenaltyEvent penaltyEvent = new PenaltyEvent(
                            penaltyGame.getOrder(),
                            typeTeam,
                            penaltyGame.getEnumTypePenalty(),
                            penaltyGame.getIdPlayer(),
                            penaltyGame.isCoach(),
                            playerGameCurrent,
                            // On ajoute le chrono event
                            chronoEvent);

                    //Send chrono too !
                    fireEvent(chronoEvent);

                    mapPenalties.put(id++, penaltyEvent);
                } else if (Log.service.ACTIVATE) {
                    Log.service.warn("On veux informer qu'une pénalité a été modifiée mais on n'a pas trouvé le " +
                            "chrono ! "
                            + penaltyGame);
                }
            }
            fireEvent(new PenaltiesEvent(typeTeam, mapPenalties));
        }
    }

    /**
     * Remove all penalty completely finished
     *
     * @param typeTeam
     * @param penaltyGameList
     * @param updateFromHard
     */
    boolean removePenaltyCompleted(EnumTypeTeam typeTeam, List<PenaltyGame> penaltyGameList, boolean updateFromHard) {
        // Deletes every active penalty chrono at exactly zero, together with its PenaltyGame. The
        // PenaltyGames are removed after the loop because penaltyGameList may be the team's own
        // list, which deletePenaltyGame changes.
        boolean deleted = false;
        Map<String, Chrono> mapChrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono();
        //Update the team (get real time chrono penalties)
        if (updateFromHard) {
            updatePenalty(typeTeam, false);
        }
        //On regarde les pénalités complète à supprimer...
        List<PenaltyGame> penaltyGameListToDelete = new ArrayList<>();
        for (PenaltyGame penaltyGame : penaltyGameList) {
            Chrono chrono = mapChrono.get(penaltyGame.getChronoNamePenalty());
            // le temps est à zéro et le chrono est bien activé...
            if (chrono != null && chrono.getActive().equals(EnumChronoActive.ACTIVATE) &&
                    chrono.getValue() == 0L) {
                penaltyGameListToDelete.add(penaltyGame);
                deleteChronoPenalty(chrono);
                deleted = true;
            }
        }
        //Je les supprime de la liste !
        for (PenaltyGame penaltyGameToDelete : penaltyGameListToDelete) {
            deletePenaltyGame(typeTeam, penaltyGameToDelete);
        }
        return deleted;
    }

    /**
     * To get a String information about the Penality state
     *
     * @param chronoObjectList
     */
    String generateLogStatePenalty(List<PenaltyChronoObject> chronoObjectList, boolean logInfoOfChronoTab) {
        // Built only when service logging is on. Chronos are listed from state 0, either as
        // planned copies or, when logInfoOfChronoTab is false, as the session chrono of the same
        // name.
        String log = "";
        if (Log.service.ACTIVATE) {
            List<Chrono> listToPrint = new ArrayList<>();
            PenaltyChronoObject penaltyChronoObject;
            for (int state = 0; state < chronoObjectList.size(); state++) {
                penaltyChronoObject = chronoObjectList.get(state);
                log = log.concat(penaltyChronoObject.stateLog);
                if (state == 0) {
                    for (int aff = 0; aff < penaltyChronoObject.tabState.length; aff++) {
                        //On prend tous les chronos pour l'affichage...
                        if (!listToPrint.contains(penaltyChronoObject.tabState[aff])) {
                            listToPrint.add(penaltyChronoObject.tabState[aff]);
                        }
                    }
                }
            }
            if (Log.service.ACTIVATE) {
                if (logInfoOfChronoTab) {
                    log = log + "\n\n[chrono du tableau (peu être différent de la session)]\n";
                } else {
                    log = log + "\n\n[chrono de la session]\n";
                }
                Chrono chronoPen;
                for (Chrono chrono : listToPrint) {
                    if ((chronoPen = chrono) != null) {
                        if (logInfoOfChronoTab) {
                            log = log.concat(logInfoChrono(chronoPen));
                        } else {
                            // On paste le chrono récupéré dans la session
                            log = log.concat(logInfoChrono(ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(
                                            chronoPen.getChronoName())
                            ));
                        }
                    }
                }
            }
        }
        return log;
    }

    /**
     * Gère la liste des chronos des pénaltités...
     *
     * @param enumTypeTeam
     * @param penaltyList
     */
    private void managePenalties(EnumTypeTeam enumTypeTeam, List<PenaltyGame> penaltyList) {
        managePenalties(enumTypeTeam, penaltyList, false);
    }

    /**
     * Gère la liste des chronos des pénalités...
     *
     * @param enumTypeTeam
     * @param penaltyList
     */
    List<PenaltyChronoObject> managePenalties(EnumTypeTeam enumTypeTeam, List<PenaltyGame> penaltyList, boolean casper) {
        Map<String, Chrono> mapSrc = ServiceFacade.INSTANCE.getSessionService().getMapChrono();
        Map<String, Chrono> mapChrono;
        // In casper mode the planning works on clones of all session chronos and may change them
        // freely; otherwise it works on the session map itself.
        if (casper) {
            mapChrono = new HashMap<>();
            for (String chronoName : ServiceFacade.INSTANCE.getSessionService().getMapChrono().keySet()) {
                Chrono chrono;
                if ((chrono = mapSrc.get(chronoName)) != null) {
                    mapChrono.put(chronoName,
                            chrono.clone());
                }
            }
        } else {
            mapChrono = mapSrc;
        }

        List<PenaltyChronoObject> chronoObjectList = managePenalties(enumTypeTeam, penaltyList, mapChrono, casper);

        //On affiche toute la log
        if (Log.service.ACTIVATE) {
            Log.service.debug("Prévisualisation de l'état des pénalités programmées :" +
                    (casper ? "[CASPER MODE]" : "") + "\n" +
                    generateLogStatePenalty(chronoObjectList, casper));
        }
        return chronoObjectList;
    }

    /**
     * Gère la liste des chronos des pénalités...
     *
     * @param enumTypeTeam
     * @param penaltyList
     * @param mapChrono
     * @return
     */
    List<PenaltyChronoObject> managePenalties(EnumTypeTeam enumTypeTeam,
                                              List<PenaltyGame> penaltyList, Map<String, Chrono> mapChrono,
                                              boolean casper) {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // 103010003 is unboxed directly, so when present it must be a Boolean.
        boolean gestionPenParJoueur = (Boolean) parametersSport.getValueForParam(103010003, false);
        List<PenaltyChronoObject> chronoObjectList = managePenalties(enumTypeTeam, penaltyList, mapChrono,
                gestionPenParJoueur, EnumTypePenalty.DEFAULT, casper);
        //On affiche toute la log
        if (Log.service.ACTIVATE) {
            Log.service.debug("Prévisualisation de l'état des pénalités programmées :" +
                    (casper ? "[CASPER MODE]" : "") + "\n" +
                    generateLogStatePenalty(chronoObjectList, casper));
        }
        return chronoObjectList;
    }

    /**
     * Gère la liste des chronos des pénalités...
     *
     * @param enumTypeTeam
     * @param penaltyList
     * @param gestionPenParJoueur
     * @param currentGestion
     * @return
     */
    List<PenaltyChronoObject> managePenalties(EnumTypeTeam enumTypeTeam,
                                              List<PenaltyGame> penaltyList, boolean gestionPenParJoueur,
                                              EnumTypePenaltyI currentGestion
            , boolean casper) {
        Map<String, Chrono> mapSrc = ServiceFacade.INSTANCE.getSessionService().getMapChrono();
        Map<String, Chrono> mapChrono;
        if (casper) {
            mapChrono = new HashMap<>();
            for (String chronoName : ServiceFacade.INSTANCE.getSessionService().getMapChrono().keySet()) {
                Chrono chrono;
                if ((chrono = mapSrc.get(chronoName)) != null) {
                    mapChrono.put(chronoName,
                            chrono.clone());
                }
            }
        } else {
            mapChrono = mapSrc;
        }
        return managePenalties(enumTypeTeam, penaltyList,
                mapChrono,
                gestionPenParJoueur, currentGestion, casper);
    }

    /**
     * Gère la liste des chronos des pénalités...
     *
     * @param enumTypeTeam
     * @param penaltyList
     * @param mapChrono : je dois lui passer la liste des chrono possible !
     * @param gestionPenParJoueur
     * @param currentGestion
     * @return
     */
    List<PenaltyChronoObject> managePenalties(EnumTypeTeam enumTypeTeam,
                                              List<PenaltyGame> penaltyList,
                                              Map<String, Chrono> mapChrono, boolean gestionPenParJoueur,
                                              EnumTypePenaltyI currentGestion
            , boolean casper) {

        // Plans how the penalty lines evolve as chronos end. State 0 is the current layout. Each
        // later state follows the active chrono with the smallest value reaching zero, moves the
        // others up and activates those allowed to start. The changes each end causes become
        // events queued on the chrono that ends, so the board plays them itself at that moment. In
        // casper mode every step works on the chronos in mapChrono and nothing is sent to the
        // hard. Otherwise display and activation changes that are already due are sent at once,
        // and the queued events are synced on the real chronos.
        Map<Chrono, PenaltyGame> mapChronoVsPenalties = new HashMap<>();
        int nbMaxVisibleLigne = getPenaltyLineVisibleByTeam(currentGestion);
        // Les events programmés par chrono...
        Map<Chrono, List<EventChrono>> mapChronoEventToadd = new HashMap<>();
        // Ma liste de chrono
        List<Chrono> listChronoPen = new ArrayList<>();
        // Signature 1 = l'évenement déclanchant l'état + la configuration résultante
        List<PenaltyChronoObject> theTaChronoObjects = new ArrayList<>();
        // La liste des chrono qui seront avancé...
        List<Chrono> listChronoMove;
        //Les chronos qui seront started
        List<Chrono> listChronoStart = new ArrayList<>();
        // Le chrono courrant trouvé en cours de travail
        Chrono chronoPen = null;

        //Récupérer la liste des chrono pour faire leur tri
        for (PenaltyGame p : penaltyList) {
            if ((chronoPen = mapChrono.get(p.getChronoNamePenalty())) != null) {
                mapChronoVsPenalties.put(chronoPen, p);
                listChronoPen.add(chronoPen);
            }
        }
        // The sorted order is the line order: index 0 is line 1, and every later step fills and
        // compacts the slot arrays by index.
        Collections.sort(listChronoPen, Chrono.COMPARATOR_CHRONO_WITH_DISPLAY);

        // On récupère le nombre total de pénalités...
        int nbPenTotal = listChronoPen.size();
        //On récupère la liste des affiches dispo de ces chronos
        List<EnumDisplay> listDisplayEverUsed = new ArrayList<>();
        for (Chrono c : listChronoPen) {
            if (c.getDisplay() != null &&
                    !c.getDisplay().equals(EnumDisplay.AFF_AUCUN_AFFICHAGE)) {
                listDisplayEverUsed.add(c.getDisplay());
            }
        }
        // This copy is used only to look up earlier penalties of the same player while the slots
        // are filled.
        Chrono[] lstStateTmps = listChronoPen.toArray(new Chrono[nbPenTotal]);

        ////////Phase d'initialisation du state
        Chrono[] lstState = new Chrono[1];
        if (nbPenTotal > 0) {
            //Je créé le tableau d'objet autant de chronos que l'on en a !
            lstState = new Chrono[nbPenTotal];

            //ON remplie mon TAB avec les chronos ASSOCIÉS AUX PENALITÉS
            for (int id = 0; id < nbPenTotal; id++) {
                //check if this is the same player...
                if (listChronoPen.get(id) != null &&
                        (!gestionPenParJoueur ||
                                getBeforeIdOfPenalatyAtSamePlayer(lstStateTmps, id) == -1
                        )) {
                    // A chrono gets a new line only when it sits beyond min(max started, visible
                    // lines). Any display that is not a penalty line maps to Integer.MAX_VALUE in
                    // getNumLigneDisplay, so a chrono shown nowhere always gets the first free
                    // line, e.g. AFF_CHRONO_PEN_L2 when L1 is taken. With per-player management
                    // only the first penalty of a player takes a line here.
                    EnumDisplay enumDisplay =
                            // Attention changement de LIGNE possible si plus de pénalités démarrées !
                            getFirstEnumChronoDisplayPenaltyFree(
                                    mapChronoVsPenalties.get(listChronoPen.get(id)).getEnumTypePenalty(),
                                    listDisplayEverUsed, enumTypeTeam);
                    //// Je change l'affichage uniquement si je suis passé en dessous de la limite ! X lignes...
                    if (enumDisplay != null &&
                            !enumDisplay.equals(listChronoPen.get(id).getDisplay()) &&
                            getNumLigneDisplay(listChronoPen.get(id).getDisplay())
                                    - 1 >
                            Math.min(getNumberMaxPenaltyStartForATeam(currentGestion), nbMaxVisibleLigne)) {
                        // mettre à jour l'affichage du chrono sur le hard
                        if (!casper) {
                            chronoSetAffichage(listChronoPen.get(id), enumDisplay);
                        } else {
                            listChronoPen.get(id).setDisplay(enumDisplay);
                        }
                        //On ajoute à la liste d'affichage utilisé
                        listDisplayEverUsed.add(enumDisplay);
                    }
                }
                // In casper mode the chronos in mapChrono are already copies and are used as they
                // are. Otherwise the slots hold clones, so the planning never changes the session
                // chronos.
                if (casper) {
                    lstState[id] = listChronoPen.get(id);
                } else {
                    lstState[id] = listChronoPen.get(id).clone();
                }
            } // ENDFOR
            // STATE 0 : configuration initiale
            PenaltyChronoObject penaltyChronoObjectCurrent = new PenaltyChronoObject();
            penaltyChronoObjectCurrent.chronoAction = null;
            penaltyChronoObjectCurrent.state = 0;
            penaltyChronoObjectCurrent.tabState = new Chrono[lstState.length];
            // State 0 keeps its own clones. Later steps start from theTaChronoObjects, so changes
            // to lstState never alter a recorded state.
            for (int id = 0; id < lstState.length; id++) {
                penaltyChronoObjectCurrent.tabState[id] = lstState[id].clone();
            }
            penaltyChronoObjectCurrent.stateLog = penaltyChronoObjectCurrent.toString();
            // Et je l'ajoute à mon historique de toute configuration...
            theTaChronoObjects.add(penaltyChronoObjectCurrent);
        } //END IF NB PENS TOTAL > 0 ///////////////////////////////////////////////////////////////

        /// TRAITEMENT DE LA CONFIGURATION
        int indiceLigneProchainePenTermine;
        Chrono[] lstStateNext;
        // On calcule les états suivant en fonction du nombre de chrono... nbPenTotal...
        for (int state = 0; state < nbPenTotal; state++) {

            // There is at most one state per penalty. state is also advanced inside the loop when
            // several chronos reach zero together, so simultaneous ends share one state. Example:
            // A=10000, B=10000, C=30000 gives one state where A and B end and C is at 20000, then
            // one where C ends.
            listChronoStart.clear();
            listChronoMove = new ArrayList<>();

            //Je reprend celui d'avant si il y avait une configuration valide...
            if (theTaChronoObjects.size() > 0 && theTaChronoObjects.get(theTaChronoObjects.size() - 1) != null) {
                //Je ne réaffecte que les chronos que je garde !!! null sinon
                for (int loop = 0; loop < theTaChronoObjects.get(theTaChronoObjects.size() - 1).tabState.length;
                     loop++) {
                    // Each step starts from a clone of the previous state; null slots are
                    // penalties already finished.
                    if (theTaChronoObjects.get(theTaChronoObjects.size() - 1).tabState[loop] != null) {
                        lstState[loop] = theTaChronoObjects.get(theTaChronoObjects.size() - 1).tabState[loop].clone();
                    } else {
                        lstState[loop] = null;
                    }

                }
            }

            // Le chrono qui déclenchera le prochain event
            indiceLigneProchainePenTermine = getPosOfMinValueOfChronoList(lstState);
            // Le prochain chrono du prochain state
            lstStateNext = new Chrono[lstState.length];

            /**
             * Chrono qui déclench l'event
             */
            Chrono chronoStop = lstState[indiceLigneProchainePenTermine];

            //On update TOUT les chronos...
            for (int id = 0; id < lstStateNext.length; id++) {
                // chronoStop is the active chrono with the lowest value. Every other active chrono
                // loses that value, while inactive ones keep theirs and wait.
                if (lstState[id] != null) {
                    // Si on est pas sur celui qui à déclencher l'event
                    // On l'avance au temps contenu dans le chronoToRelease
                    if (id != indiceLigneProchainePenTermine) {
                        if (casper) {
                            lstStateNext[id] = lstState[id].clone();
                        } else {
                            lstStateNext[id] = lstState[id];
                        }
                        if (lstStateNext[id].getActive() == EnumChronoActive.ACTIVATE) {
                            lstStateNext[id].setValue(lstStateNext[id].getValue() - chronoStop.getValue());
                        }

                        // A negative value cannot come from the minimum and is only logged. Zero
                        // means this chrono ends in the same step as chronoStop.
                        if (lstStateNext[id].getValue() < 0) {
                            if (Log.service.ACTIVATE) {
                                Log.service.error("Problème !! si il est inférieur à zéro alors il devrait être " +
                                        "celui qui déclenche ce state !!");
                            }
                        } else if (lstStateNext[id].getValue() == 0) {
                            // SI JOUEUR => JOUEUR AUTRE => JOUEUR 1
                            if (gestionPenParJoueur) {
                                // getJOUEUR NEXT, en vérifiant avec la liste de tableau
                                // courant !
                                int idOfFirstPenalatyAtSamePlayer = getNextIdOfPenalatyAtSamePlayer(lstState, id);
                                // With per-player management the ended slot is taken by the next
                                // penalty with the same shirt number. That penalty is cleared from
                                // its old slot so it is not carried twice.
                                if (idOfFirstPenalatyAtSamePlayer != -1) {
                                    // On enregistre dans le prochain de fait avec celui courrant terminé
                                    // si on en a trouvé un suivant...
                                    lstStateNext[id] = lstState[idOfFirstPenalatyAtSamePlayer].clone();
                                    lstState[idOfFirstPenalatyAtSamePlayer] = null;
                                    if (!listChronoMove.contains(lstStateNext[id])) {
                                        listChronoMove.add(lstStateNext[id]);
                                    }
                                } else {
                                    lstStateNext[id] = null;
                                }
                            } else { // Sinon c'est juste null !!!
                                lstStateNext[id] = null;
                            }
                            state++;
                        }
                    } else {
                        // Si on gère les pénalités par joueurs , il faut prendre le prochain même joueur...
                        if (gestionPenParJoueur) {
                            // getJOUEUR NEXT, en vérifiant avec la liste de tableau
                            // courant !
                            int idOfFirstPenalatyAtSamePlayer = getNextIdOfPenalatyAtSamePlayer(lstState, id);
                            // chronoStop's own slot is either emptied or given to the next penalty
                            // of the same player.
                            if (idOfFirstPenalatyAtSamePlayer != -1) {
                                // On enregistre dans le prochain de fait avec celui courrant terminé
                                // si on en a trouvé un suivant...
                                lstStateNext[id] = lstState[idOfFirstPenalatyAtSamePlayer].clone();
                                lstState[idOfFirstPenalatyAtSamePlayer] = null;
                                if (!listChronoMove.contains(lstStateNext[id])) {
                                    listChronoMove.add(lstStateNext[id]);
                                }
                            } else {
                                lstStateNext[id] = null;
                            }
                        } else { // Sinon c'est juste null !!!
                            lstStateNext[id] = null;
                        }
                    }
                }

            } /// FIN UPDATE VALUES TAB ///////////////////////////////////////////////////////////////////

            //Gestion MONTER PENALITé SUIVANTE
            if (isUpPenalties()) {
                //On monte les penalités
                for (int id = 0; id < lstStateNext.length; id++) {
                    // Moves every remaining chrono up over empty slots while keeping their order.
                    // All of them are marked as moved so their display is checked below.
                    if (lstStateNext[id] == null) {
                        for (int id1 = id; id1 < lstStateNext.length; id1++) {
                            if (lstStateNext[id1] != null) {
                                lstStateNext[id] = lstStateNext[id1];
                                lstStateNext[id1] = null;
                                break;
                            }
                        }
                    }
                    if (lstStateNext[id] != null &&
                            !listChronoMove.contains(lstStateNext[id])) {
                        listChronoMove.add(lstStateNext[id]);
                    }
                }
            }
            //////GESTION AVEC L'ENCOMBREMENT ENCOURS....
            // Pour tous ceux qui doivent démarrés => boucle
            for (int id = 0;
                 id < getNumberMaxPenaltyStartForATeam(currentGestion) && id < lstStateNext.length; id++) {
                // Empty slots below the start limit are refilled from slot min(max started,
                // visible lines) onward. A chrono is skipped when its player already has a penalty
                // higher up.
                if (lstStateNext[id] == null) {
                    int max = Math.min(getNumberMaxPenaltyStartForATeam(currentGestion), nbMaxVisibleLigne);

                    for (int id2 = max; id2 < lstStateNext.length; id2++) {
                        // Je vérifie que ce ne soit pas les cas ou je remonterais un joueur dont
                        // une autre pénalité est déjà au dessus
                        if (lstStateNext[id2] != null && getBeforeIdOfPenalatyAtSamePlayer(lstStateNext, id2) == -1) {
                            if (!listChronoMove.contains(lstStateNext[id2])) {
                                listChronoMove.add(lstStateNext[id2]);
                            }
                            lstStateNext[id] = lstStateNext[id2];
                            lstStateNext[id2] = null;
                            break;
                        }
                    }
                }
                // CHRONO si DESACTIVATE A LACTIVATE !!!
                if (isManageActivatePenalty(currentGestion)) {
                    // An inactive chrono that reached a start slot is activated unless a penalty
                    // of the same player is above it, so one player serves penalties one after
                    // another.
                    if (lstStateNext[id] != null && lstStateNext[id].getActive().
                            equals(EnumChronoActive.DESACTIVATE)) {
                        // si le même joueur est prévu avant, on ne fait rien
                        if (getBeforeIdOfPenalatyAtSamePlayer(lstStateNext, id) == -1) {
                            lstStateNext[id].setActive(EnumChronoActive.ACTIVATE);
                            if (!listChronoStart.contains(lstStateNext[id])) {
                                listChronoStart.add(lstStateNext[id]);
                            }
                        }
                    }
                }
            }

            // POUR TOUT MONTER EN FONCTION DES CONTRAINTES
            for (int id = Math.min(getNumberMaxPenaltyStartForATeam(currentGestion), nbMaxVisibleLigne);
                 id < lstStateNext.length; id++) {
                // Slots from min(max started, visible lines) onward are compacted again after the
                // refill above.
                if (lstStateNext[id] == null) {
                    for (int id1 = id; id1 < lstStateNext.length; id1++) {
                        if (lstStateNext[id1] != null) {
                            lstStateNext[id] = lstStateNext[id1];
                            lstStateNext[id1] = null;
                            break;
                        }
                    }
                }
                if (lstStateNext[id] != null &&
                        !listChronoMove.contains(lstStateNext[id])) {
                    listChronoMove.add(lstStateNext[id]);
                }
            }

            listDisplayEverUsed.clear();
            for (Chrono c : lstStateNext) {
                if (c != null && c.getActive().equals(EnumChronoActive.ACTIVATE) &&
                        c.getDisplay() != null && !c.getDisplay().equals(
                        EnumDisplay.AFF_AUCUN_AFFICHAGE)) {
                    listDisplayEverUsed.add(c.getDisplay());
                }
            }
            if (chronoStop != null) {
                chronoPen = chronoStop;
                ///////////// PROGRAMMATION DES EVENT D'ENVOIE !
                //C'est destiné pour le chrono qui a atteint la valeur zéro !
                if (!mapChronoEventToadd.containsKey(chronoPen)) {
                    mapChronoEventToadd.put(chronoPen, new ArrayList<>());
                }
                if (chronoPen != null) {
                    for (int id = 0; id < lstStateNext.length; id++) {

                        if (lstStateNext[id] != null && listChronoMove.contains(lstStateNext[id])) {

                            if (!gestionPenParJoueur ||
                                    getBeforeIdOfPenalatyAtSamePlayer(lstStateNext, id) == -1) {

                                EnumDisplay enumDisplay =
                                        getPenaltyDisplayOfLine(id + 1, enumTypeTeam,
                                                mapChronoVsPenalties.get(
                                                        mapChrono.get(lstStateNext[id].getChronoName())).getEnumTypePenalty());
                                // Si l'affichage est différent... j'ajoute l'event
                                if (enumDisplay != null &&
                                        !enumDisplay.equals(lstStateNext[id].getDisplay())) {
                                    EventChrono eventChrono = new EventChronoChangeDisplay(
                                            0L,
                                            enumDisplay,
                                            lstStateNext[id].getIdChrono(),
                                            getDurationMaintainTimeForPenalty(
                                                    mapChronoVsPenalties.get(
                                                            mapChrono.get(
                                                                    lstStateNext[id].getChronoName())).getEnumTypePenalty()));
                                    eventChrono.setEventPenalty(true);
                                    // Events are queued on chronoStop while it has not reached
                                    // zero, that is, while it is stopped with time left or less
                                    // time has passed since its ref time than its value. Once it
                                    // is at zero, casper mode applies the display to the copy and
                                    // still queues the event; otherwise the display is sent to the
                                    // hard at once.
                                    if ((!chronoPen.isStarted() && chronoPen.getValue() > 0L) ||
                                            ((TimeServerManager.INSTANCE.getReferenceMillis() - chronoPen.getRefTime()) <
                                                    chronoPen.getValue())) {
                                        // le chrono n'est pas encore à Zero, je le gère en PROGRAMMATION
                                        mapChronoEventToadd.get(chronoPen).add(eventChrono);
                                    } else if (casper) {
                                        lstStateNext[id].setDisplay(enumDisplay);
                                        mapChronoEventToadd.get(chronoPen).add(eventChrono);
                                    } else {
                                        chronoSetAffichage(lstStateNext[id].getChronoName(), enumDisplay);
                                    }
                                }
                            }
                        } // ENDIF LIST MOVE
                        if (lstStateNext[id] != null && listChronoStart.contains(lstStateNext[id])) {
                            // Activation follows the same rule. In casper mode a ref time of -1,
                            // the mark given by changePenaltiesForATeam to a penalty being
                            // removed, also counts as not yet at zero. Its activations are
                            // therefore queued and later played by manageDeletePenalty.
                            if ((!chronoPen.isStarted() && chronoPen.getValue() > 0L) ||
                                    (casper && chronoPen.getRefTime() == -1L) ||
                                    ((TimeServerManager.INSTANCE.getReferenceMillis() - chronoPen.getRefTime()) <
                                            chronoPen.getValue())) {
                                EventChrono eventChrono = new EventChronoActionChrono(0L,
                                        EnumChronoAction.ACTIVATE, lstStateNext[id].getIdChrono());
                                eventChrono.setEventPenalty(true);
                                mapChronoEventToadd.get(chronoPen).add(eventChrono);
                            } else if (casper) {
                                lstStateNext[id].setActive(EnumChronoActive.ACTIVATE);
                            } else if (!casper) {
                                chronoActionOn(lstStateNext[id].getChronoName(), EnumChronoAction.ACTIVATE);
                            }
                        } // ENDIFE LIST START
                    } // ENDFOR
                }
            }
            // On ajoute enfin l'état que l'on viens de créé avec le status...
            PenaltyChronoObject penaltyChronoObjectCurrent = new PenaltyChronoObject();
            // Each state records the chrono whose end produces it, the chronos it starts and
            // moves, and a clone of the layout.
            penaltyChronoObjectCurrent.listChronoStart = new ArrayList<>(listChronoStart);
            penaltyChronoObjectCurrent.listChronoMove = new ArrayList<>(listChronoMove);
            penaltyChronoObjectCurrent.chronoAction = chronoPen;
            penaltyChronoObjectCurrent.state = state + 1;
            penaltyChronoObjectCurrent.tabState = new Chrono[lstStateNext.length];
            for (int id = 0; id < lstStateNext.length; id++) {
                if (lstStateNext[id] != null) {
                    penaltyChronoObjectCurrent.tabState[id] = lstStateNext[id].clone();
                } else {
                    penaltyChronoObjectCurrent.tabState[id] = lstStateNext[id];
                }
            }
            penaltyChronoObjectCurrent.stateLog = penaltyChronoObjectCurrent.toString();
            theTaChronoObjects.add(penaltyChronoObjectCurrent);

        } //ENDFOR STATE

        //VALIDATION DE LA CONFIGURATION //////////////////////////////////////////////////////////////////////
        List<EventChrono> listCurrentEvent = new ArrayList<>();
        List<EventChrono> listEventToAdd = new ArrayList<>();
        // Sync step. On each ending chrono, events flagged as penalty events that are still wanted
        // are kept, and their copy is dropped from the list to add so they are not sent twice.
        // Flagged events no longer wanted are removed. Events without the flag are never touched.
        for (Map.Entry<Chrono, List<EventChrono>> entryWantToAdd : mapChronoEventToadd.entrySet()) {
            chronoPen = entryWantToAdd.getKey();
            if (chronoPen != null) {
                listCurrentEvent.clear();
                if (chronoPen.gethEventChrono().values() != null) {
                    listCurrentEvent.addAll(chronoPen.gethEventChrono().values());
                } else if (Log.service.ACTIVATE) {
                    Log.service.error("Gestion pénalités : Pas d'évent sur ce chrono pour le " +
                            "moment \n" + chronoPen);
                }
                listEventToAdd.clear();
                if (entryWantToAdd.getValue() != null) {
                    listEventToAdd.addAll(entryWantToAdd.getValue());
                } else if (Log.service.ACTIVATE) {
                    Log.service.error("Gestion pénalités : Pas d'évent prévu sur ce chrono pour le " +
                            "moment \n" + chronoPen);
                }

                for (EventChrono eventChronoEverProg : listCurrentEvent) {
                    //On ne regarde que les evenements générés par cet algorithme...
                    if (eventChronoEverProg.isEventPenalty()) {
                        boolean find = false;
                        for (EventChrono eventChronoWantToProg : listEventToAdd) {
                            if (eventChronoWantToProg.isTheSame(eventChronoEverProg)) {
                                find = true;
                                if (!casper) {
                                    entryWantToAdd.getValue().remove(eventChronoWantToProg);
                                }
                                break;
                            }
                        }
                        if (!find) {
                            if (!casper) {
                                chronoRemoveEvent(chronoPen.getChronoName(),
                                        eventChronoEverProg.getIdEvent());
                            } else {
                                chronoPen.gethEventChrono().remove(eventChronoEverProg.getIdEvent());
                            }
                        }
                    }
                }
                // In casper mode new events go into the copy's own event map under keys -1, -2, …,
                // and nothing is sent.
                int idAddEvent = -1;
                //ON ajoute seulement ceux qui non pas été supprimé de la liste
                for (EventChrono eventChrono : entryWantToAdd.getValue()) {
                    if (!casper) {
                        chronoAddEvent(chronoPen.getChronoName(),
                                eventChrono
                        );
                    } else {
                        chronoPen.gethEventChrono().put(idAddEvent, eventChrono);
                        idAddEvent--;
                    }
                }
            } else if (Log.service.ACTIVATE) {
                Log.service.error("Gestion pénalités : Pas de chrono !!!! \n" + entryWantToAdd);
            }
        }
        return theTaChronoObjects;
    }

    /**
     * To allow activation of penalties
     *
     * @return
     */
    protected boolean isManageActivatePenalty(EnumTypePenaltyI currentGestion) {
        return true;
    }

    /**
     * To overload in order to drive the way the penalties are managed
     *
     * @param currentGestion
     * @return the number max of penalties could be visible by a team set in the master configuration, or ...
     */
    protected int getPenaltyLineVisibleByTeam(EnumTypePenaltyI currentGestion) {
        // A board reporting 0 lines gets NUMBER_MAX_LINE_PENALTY.
        if (ServiceFacade.INSTANCE.getBoardService()
                .getConfigCommunicationCurrent().getBoardMasterType().getPenaltyLineByTeam() == 0) {
            return NUMBER_MAX_LINE_PENALTY;
        }
        return ServiceFacade.INSTANCE.getBoardService()
                .getConfigCommunicationCurrent().getBoardMasterType().getPenaltyLineByTeam();
    }

    /**
     * Display of a penalty line
     *
     * @param idLine
     * @param enumTypeTeam
     * @return
     */
    EnumDisplay getPenaltyDisplayOfLine(int idLine, EnumTypeTeam enumTypeTeam,
                                        EnumTypePenaltyI enumTypePenalty) {
        // Lines 1 to 4 map to the chrono display of HOME (L) or of the other team (V); any other
        // line gets no display.
        EnumDisplay ret = EnumDisplay.AFF_AUCUN_AFFICHAGE;
        if (idLine == 1) {
            ret = enumTypeTeam.equals(EnumTypeTeam.HOME) ?
                    EnumDisplay.AFF_CHRONO_PEN_L1 : EnumDisplay.AFF_CHRONO_PEN_V1;
        } else if (idLine == 2) {
            ret = enumTypeTeam.equals(EnumTypeTeam.HOME) ?
                    EnumDisplay.AFF_CHRONO_PEN_L2 : EnumDisplay.AFF_CHRONO_PEN_V2;
        } else if (idLine == 3) {
            ret = enumTypeTeam.equals(EnumTypeTeam.HOME) ?
                    EnumDisplay.AFF_CHRONO_PEN_L3 : EnumDisplay.AFF_CHRONO_PEN_V3;
        } else if (idLine == 4) {
            ret = enumTypeTeam.equals(EnumTypeTeam.HOME) ?
                    EnumDisplay.AFF_CHRONO_PEN_L4 : EnumDisplay.AFF_CHRONO_PEN_V4;
        }
        return ret;
    }

    /**
     * To get the next id of a penalty for the same player...
     *
     * @param lstState
     * @param idCurrentChrono
     * @return id or -1 if the same player does not exist
     */
    private int getNextIdOfPenalatyAtSamePlayer(Chrono[] lstState, int idCurrentChrono) {
        // Used only when penalties of the same player do not count down together (103010012
        // false). Searches the slots after idCurrentChrono for the same shirt number; PLAYER_TEAM
        // and NO_PLAYER_BUT_UNIT_TIME never match. Returns -1 when none is found.
        if (!isCountdownPenaltiesAtSamePlayer()) {
            for (int id = idCurrentChrono + 1; id < lstState.length; id++) {
                if (lstState[id] != null && // Si le chrono est défini
                        !lstState[id].equals(lstState[idCurrentChrono]) &&
                        lstState[id].getPlayerShortNumber() != null &&
                        lstState[id].getPlayerShortNumber().compareTo("PLAYER_TEAM") != 0 &&
                        lstState[id].getPlayerShortNumber() != null &&
                        lstState[id].getPlayerShortNumber().compareTo(
                                "NO_PLAYER_BUT_UNIT_TIME") != 0 &&
                        lstState[idCurrentChrono] != null &&
                        lstState[idCurrentChrono].getPlayerShortNumber() != null &&
                        lstState[idCurrentChrono].getPlayerShortNumber().compareTo(
                                "PLAYER_TEAM") != 0 &&
                        lstState[idCurrentChrono] != null &&
                        lstState[idCurrentChrono].getPlayerShortNumber() != null &&
                        lstState[idCurrentChrono].getPlayerShortNumber().compareTo(
                                "NO_PLAYER_BUT_UNIT_TIME") != 0 &&
                        lstState[id].getPlayerShortNumber()
                                .compareTo(lstState[idCurrentChrono].getPlayerShortNumber()) == 0) {
                    return id;
                }
            }
        }
        return -1;
    }

    /**
     * To get the before id of penalty (contrario with next)
     *
     * @param lstState        (ici les copies)
     * @param idCurrentChrono
     * @return
     */
    private int getBeforeIdOfPenalatyAtSamePlayer(Chrono[] lstState, int idCurrentChrono) {
        // Mirror of getNextIdOfPenalatyAtSamePlayer over the slots before idCurrentChrono; also -1
        // when the index is outside the array.
        if (!isCountdownPenaltiesAtSamePlayer() && lstState.length > idCurrentChrono) {
            for (int id = 0; id < idCurrentChrono; id++) {
                if (lstState[id] != null && // Si le chrono est défini
                        !lstState[id].equals(lstState[idCurrentChrono]) &&
                        lstState[id].getPlayerShortNumber() != null &&
                        lstState[id].getPlayerShortNumber().compareTo("PLAYER_TEAM") != 0 &&
                        lstState[id].getPlayerShortNumber() != null &&
                        lstState[id].getPlayerShortNumber().compareTo(
                                "NO_PLAYER_BUT_UNIT_TIME") != 0 &&
                        lstState[idCurrentChrono] != null &&
                        lstState[idCurrentChrono].getPlayerShortNumber() != null &&
                        lstState[idCurrentChrono].getPlayerShortNumber().compareTo(
                                "PLAYER_TEAM") != 0 &&
                        lstState[idCurrentChrono] != null &&
                        lstState[idCurrentChrono].getPlayerShortNumber() != null &&
                        lstState[idCurrentChrono].getPlayerShortNumber().compareTo(
                                "NO_PLAYER_BUT_UNIT_TIME") != 0 &&
                        lstState[id].getPlayerShortNumber()
                                .compareTo(lstState[idCurrentChrono].getPlayerShortNumber()) == 0) {
                    return id;
                }

            }
        }
        return -1;
    }


    /**
     * Play all the events at zero of a chrono penalty on the session chronos
     *
     * @param chronoPenalty
     * @return
     */
    private boolean playAllEventAtZero(Chrono chronoPenalty) {
        return playAllEventAtZero(chronoPenalty, null);
    }

    /**
     * Play all the events at zero of a chrono penalty
     *
     * @param chronoPenalty
     * @param mapChrono     (chrono qui doivent évoluer à same time que le playAction
     * @return true r.a.s
     */
    boolean playAllEventAtZero(Chrono chronoPenalty, Map<String, Chrono> mapChrono) {

        // Plays the time-0 events with a negative id of a penalty chrono, then removes the chrono.
        // With mapChrono the actions change the chronos in that map and the chrono is only removed
        // from it. Without it the actions go to the hard, the chrono is deleted there and the
        // chronos touched are read back. A DELETE event is not played itself, since the chrono is
        // removed in any case. Returns false only for a null chrono.
        boolean ret = false;
        EventChrono eventDeleteHimselft = null;
        if (chronoPenalty != null) {
            List<Integer> list = new ArrayList<>();
            for (EventChrono eventChrono : chronoPenalty.gethEventChrono().values()) {
                if (eventChrono.getTimeEvent() == 0 && eventChrono.getIdEvent() < 0) { // EVENT AT ZERO
                    if (eventChrono instanceof EventChronoActionChrono) {
                        if (((EventChronoActionChrono) eventChrono).getAction().equals(EnumChronoAction.DELETE)) {
                            eventDeleteHimselft = eventChrono;
                        } else {
                            // Je recherche le chrono qui doit être utilisé...
                            Chrono chronoActionOn;
                            if (mapChrono != null) {
                                chronoActionOn = findChronoById(mapChrono,
                                        ((EventChronoActionChrono) eventChrono).getIdChrono());
                            } else {
                                chronoActionOn = findChronoById(ServiceFacade.INSTANCE.getSessionService().
                                                getMapChrono(),

                                        ((EventChronoActionChrono) eventChrono).getIdChrono());
                            }

                            if (chronoActionOn != null) {

                                if (mapChrono != null) {
                                    switch (((EventChronoActionChrono) eventChrono).getAction()) {
                                        case RESET:
                                            chronoActionOn.setValue(chronoActionOn.getInitialValue());
                                            break;
                                        case START:
                                            chronoActionOn.setStarted(true);
                                            break;
                                        case STOP:
                                            chronoActionOn.setStarted(false);
                                            break;
                                        case ACTIVATE:
                                            chronoActionOn.setActive(EnumChronoActive.ACTIVATE);
                                            break;
                                        case DESACTIVATE:
                                            chronoActionOn.setActive(EnumChronoActive.DESACTIVATE);
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    // Par le hard
                                    chronoActionOn(chronoActionOn.getChronoName(),
                                            ((EventChronoActionChrono) eventChrono).getAction()
                                    );
                                }

                                if (!list.contains(chronoActionOn.getIdChrono())) {
                                    list.add(chronoActionOn.getIdChrono());
                                }
                            } else if (Log.service.ACTIVATE) {
                                Log.service.error(
                                        "On veux lancer une action sur un chrono qui n'est pas connu ! Event :" +
                                                "\n" + eventChrono);
                            }

                        }
                    } else if (eventChrono instanceof EventChronoChangeDisplay) {
                        Chrono chronoActionOn;
                        if (mapChrono != null) {
                            chronoActionOn = findChronoById(mapChrono,
                                    ((EventChronoChangeDisplay) eventChrono).getIdChrono());
                        } else {
                            chronoActionOn = findChronoById(ServiceFacade.INSTANCE.getSessionService().
                                            getMapChrono(),
                                    ((EventChronoChangeDisplay) eventChrono).getIdChrono());
                        }


                        if (chronoActionOn != null) {

                            if (mapChrono != null) {
                                chronoActionOn.setDisplay(((EventChronoChangeDisplay) eventChrono).getDisplay());
                            } else {
                                // Par le hard
                                chronoSetAffichage(chronoActionOn,
                                        ((EventChronoChangeDisplay) eventChrono).getDisplay(),
                                        ((EventChronoChangeDisplay) eventChrono).getBlink()
                                );
                            }

                            if (!list.contains(chronoActionOn.getIdChrono())) {
                                list.add(chronoActionOn.getIdChrono());
                            }
                        } else if (Log.service.ACTIVATE) {
                            Log.service.error(
                                    "On veux lancer une action sur un chrono qui n'est pas connu ! Event :" +
                                            "\n" + eventChrono);
                        }
                    }
                }
            }// END FOR EVENTS TO CHECK DONE

            // Je supprime le chrono !
            if (mapChrono != null) {
                mapChrono.remove(chronoPenalty.getChronoName());
            } else {
                if (!chronoDelete(chronoPenalty)) {
                    if (Log.service.ACTIVATE) {
                        Log.service.error(
                                "Impossible de joué l'action de SUPPRESSION DE LUI-MEME d'un chrono pénalité \n" +
                                        "Action impossible : \n" + eventDeleteHimselft);
                    }
                }

                //MAJ DE TOUS LES CHRONOS (remise à jour de la référence temporel des chronos démarrés...
                if (!list.isEmpty()) {
                    updateChronoListFromHard(list, false);
                }
            }
            ret = true;
        } else if (Log.service.ACTIVATE) {
            Log.service.error("On veux travailler sur une chrono pénalité qui n'existe pas/plus.");
        }
        return ret;
    }


    /**
     * REMOVE penalty for a team
     *
     * @param enumTypeTeam
     * @param penaltyDTOToDelete
     * @return
     */
    @Override
    public boolean removePenalty(EnumTypeTeam enumTypeTeam,
                                 PenaltyDTO penaltyDTOToDelete) {
        if (Log.service.ACTIVATE) {
            Log.service.info("Demande de suppression de pénalité : " + enumTypeTeam +
                    "\t" + penaltyDTOToDelete + "\n\n" + logInfoChrono());
        }
        Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(
                "TPS-JEU");
        if (ServiceFacade.INSTANCE.getSessionService().getPeriod() == -98) {
            chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(
                    "AV-MATCH");
        }
        boolean masterRunning = chrono != null && chrono.isStarted();
        // Goes through the same path as a client edit, so an active penalty ends through its
        // planned events.
        List<PenaltyDTO> listPenHomeToDelete = new ArrayList<>();
        listPenHomeToDelete.add(penaltyDTOToDelete);
        return changePenaltiesForATeam(
                enumTypeTeam,
                null, listPenHomeToDelete,
                masterRunning
        );
    }

    /**
     * Modify penalties for both team
     *
     * @param listPenHomeToModif
     * @param listPenGuestToModif
     * @param listPenHomeToDelete
     * @param listPenGuestToDelete
     * @return
     */
    @Override
    public boolean changePenaltiesForEachTeam(List<PenaltyDTO> listPenHomeToModif,
                                              List<PenaltyDTO> listPenGuestToModif,
                                              List<PenaltyDTO> listPenHomeToDelete,
                                              List<PenaltyDTO> listPenGuestToDelete) {
        Chrono chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(
                "TPS-JEU");
        if (ServiceFacade.INSTANCE.getSessionService().getPeriod() == -98) {
            chrono = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(
                    "AV-MATCH");
        }
        // masterRunning is taken once for both teams. GUEST is processed even when HOME fails,
        // since &= always evaluates its right side.
        boolean masterRunning = chrono != null && chrono.isStarted();

        // HOME
        boolean ret = changePenaltiesForATeam(EnumTypeTeam.HOME,
                listPenHomeToModif,
                listPenHomeToDelete,
                masterRunning
        );
        // GUEST
        ret &= changePenaltiesForATeam(EnumTypeTeam.GUEST,
                listPenGuestToModif,
                listPenGuestToDelete,
                masterRunning
        );

        return ret;
    }

    /**
     * WARNING FIRE NOTIFICATION ALL PENALTY LIST CHANGED ON MODIFT OR DELETE ACTION
     *
     * @param enumTypeTeam
     * @param penaltyDTOToChange
     * @param penaltyDTOListToRemove
     * @param masterRunning
     * @return
     */
    private boolean changePenaltiesForATeam(EnumTypeTeam enumTypeTeam,
                                            List<PenaltyDTO> penaltyDTOToChange,
                                            List<PenaltyDTO> penaltyDTOListToRemove, boolean masterRunning) {
        // Applies edits first, then deletions, then re-plans the lines, refreshes the team and
        // fires the list after reading the chronos back from the hard. Only the deletion step and
        // updateTeam can make the result false; the result of each edit is not checked.
        if (Log.service.ACTIVATE) {
            Log.service.debug("changePenaltiesForATeam [" + enumTypeTeam +
                    "\tmasterRunning:" + masterRunning + "]: " +
                    "\npenaltyDTOToChange:\n" + penaltyDTOToChange +
                    "\npenaltyDTOListToRemove:\n" + penaltyDTOListToRemove);
        }
        boolean ret = true;

        boolean change = false;

        //USE FOR REMOVE
        List<PenaltyGame> listPenDelete = new ArrayList<>();
        List<String> listChronoNameToRemove = new ArrayList<>();
        boolean delete = false;

        ////////////////////////// CHANGE
        if (penaltyDTOToChange != null && !penaltyDTOToChange.isEmpty()) {
            change = true;
            //On change pour chaque UPDATE !
            for (PenaltyDTO penaltyDTO : penaltyDTOToChange) {
                // MAJ DES PARAMS DU CHRONO ! ET DE SA PENALITé
                changePenalty(
                        enumTypeTeam,
                        penaltyDTO,
                        false,
                        masterRunning);
            }
        }

        ///////////////////////////DELETE
        if (penaltyDTOListToRemove != null && !penaltyDTOListToRemove.isEmpty()) {

            TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(enumTypeTeam);
            for (PenaltyDTO penaltyDTO : penaltyDTOListToRemove) {
                PenaltyGame penaltyGameToDelete = null;

                // Penalties are matched by order, which getNextIdOrderPenalty hands out per
                // penalty.
                for (PenaltyGame p : teamGame.getListPenaltyGames()) {

                    //Get the selected ordor
                    if (p.getOrder() == penaltyDTO.getOrderPenalty()) {
                        penaltyGameToDelete = p;
                        listPenDelete.add(p);
                        break;
                    }

                }
                if (penaltyGameToDelete != null) {
                    Chrono chronoToSetAt1ms = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(
                            penaltyGameToDelete.getChronoNamePenalty());
                    // An active chrono is not deleted directly. It is set to 1 ms with ref time -1
                    // so the planner takes it as the next chrono to end, and manageDeletePenalties
                    // plays the line moves and activations queued on it. An inactive chrono is
                    // never the one whose end is planned, so it is deleted at once.
                    if (chronoToSetAt1ms != null) {
                        delete = true;
                        // If the chrono is activate
                        if (chronoToSetAt1ms.getActive() == EnumChronoActive.ACTIVATE) {
                            listChronoNameToRemove.add(chronoToSetAt1ms.getChronoName());
                            // On pose notre chrono casper à 1 ms
                            chronoToSetAt1ms.setValue(TIME_CASPER_OF_CHRONO_TO_DELETE);
                            chronoToSetAt1ms.setRefTime(REF_TIME_CASPER_OF_CHRONO_TO_DELETE);
                        } else {
                            if (deleteChronoPenalty(chronoToSetAt1ms)) {
                                deletePenaltyGame(enumTypeTeam, penaltyGameToDelete);
                                listPenDelete.remove(penaltyGameToDelete);
                            } else if (Log.service.ACTIVATE) {
                                Log.service.error(
                                        "Impossible de supprimer la pénalité " + penaltyGameToDelete);
                            }
                        }
                    }
                }
            }
        }

        //On filtre les evenements à supprimer si on en a à supprimer
        if (ret && delete) {
            // Re-plans on the session chronos only when the deletion went through.
            ret = manageDeletePenalties(enumTypeTeam, listPenDelete, listChronoNameToRemove);
            if (ret) {
                managePenalties(enumTypeTeam,
                        ServiceFacade.INSTANCE.getSessionService().getTeamGame(
                                enumTypeTeam
                        ).getListPenaltyGames());
            }
        }

        if (ret && (change || delete)) {
            //Gestion retour en forçant le hard
            ret = updateTeam(enumTypeTeam);
            // askHard is true, so values are read back from the hard before the list is sent. If
            // that read fails nothing is fired.
            firePenalities(enumTypeTeam, true);
        }
        return ret;
    }

    /**
     * Delete a penalty game to file of the game
     *
     * @param typeTeam
     * @param penaltyGame
     */
    private void deletePenaltyGame(EnumTypeTeam typeTeam, PenaltyGame penaltyGame) {
        // History is updated only while it is active: the first PENALITY entry of this team with
        // the same order is marked terminated, and clients get the new list. The order param must
        // be an Integer.
        ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam).getListPenaltyGames().remove(penaltyGame);

        if (ServiceFacade.INSTANCE.getSessionService().isGameHistoryActive()) {
            for (GameHistoryDTO gameHistoryDTO : GameHistory.INSTANCE.getListGameHistoryDTO()) {
                if (gameHistoryDTO.getEnumActionGame().equals(EnumActionGame.PENALITY) && gameHistoryDTO.
                        getTypeTeamWhoGetAction().equals(typeTeam) &&
                        penaltyGame.getOrder() == (int) gameHistoryDTO.getParams().get(ObjectParamPenalty.
                                PENALTY_ORDER)) {
                    gameHistoryDTO.setActionTerminated(true);
                    break;
                }
            }
            // On informe tous les clients
            fireEvent(new SequenceMatchEvent(
                    ServiceFacade.INSTANCE.getGlobalService().getListGameActions(
                            isWatchGameModeUp()
                    )));
        }
    }

    /**
     * delete chrono Penalty
     *
     * @param chronoPenaltyToDelete
     * @return
     */
    protected boolean deleteChronoPenalty(Chrono chronoPenaltyToDelete) {
        return chronoDelete(chronoPenaltyToDelete);
    }

    /**
     * Suppression de pénalités
     *
     * @param enumTypeTeam
     * @param listPenDelete
     * @return
     */
    protected boolean manageDeletePenalties(EnumTypeTeam enumTypeTeam,
                                            List<PenaltyGame> listPenDelete, List<String> listChronoNameToRemove) {

        // Plans on copies to find the chrono that ends next. All penalties removed together were
        // set to 1 ms, so they end in the same state 1. When its chrono is one of them, its zero
        // events are played on the hard; if another chrono ends first, nothing is played here.
        boolean ret = true;

        List<PenaltyChronoObject> listState = managePenalties(enumTypeTeam,
                ServiceFacade.INSTANCE.getSessionService().getTeamGame(enumTypeTeam).getListPenaltyGames(),
                true);

        if (Log.service.ACTIVATE) {
            Log.service.debug("Prévisualisation des pénalités suite à la suppression de certaines\n" +
                    generateLogStatePenalty(listState, true));
        }
        //Je veux le chrono au prochain state
        if (listState.size() > 1 && listState.get(1) != null && listState.get(1).chronoAction != null &&
                listChronoNameToRemove.contains(listState.get(1).chronoAction.getChronoName())) {
            ret = manageDeletePenalty(enumTypeTeam, listState.get(1).chronoAction, listPenDelete);
        }
        return ret;
    }

    /**
     * Gere the suppresion penalite simple
     *
     * @param enumTypeTeam
     * @param chronoAction
     * @param listPenDelete
     * @return
     */
    boolean manageDeletePenalty(EnumTypeTeam enumTypeTeam,
                                Chrono chronoAction, List<PenaltyGame> listPenDelete) {
        // playAllEventAtZero also deletes chronoAction itself; the other chronos of the batch are
        // deleted by name. Each PenaltyGame is removed, and chronoAction is set to 0 and fired
        // once per penalty.
        boolean ret = true;
        if (playAllEventAtZero(chronoAction)) {
            for (PenaltyGame penaltyGame : listPenDelete) {
                if (!penaltyGame.getChronoNamePenalty().equals(chronoAction.getChronoName())) {
                    ret &= chronoDelete(penaltyGame.getChronoNamePenalty());
                }
                // Je mets à jour l'affichage du numéro !
                chronoAction.setValue(0);
                fireChronoEvent(chronoAction);

                deletePenaltyGame(enumTypeTeam, penaltyGame);

            }
        } else { //Un problème !!!!
            ret = false;
            if (Log.service.ACTIVATE) {
                Log.service.error("Impossible de jouer toute les actions prévues !");
            }
        }
        return ret;
    }

    /**
     * Change un penaltyGame
     *
     * @param enumTypeTeam
     * @param penaltyDTO
     * @param managePenalty (if manage penalties
     * @return true if the update is good !
     */
    private boolean changePenalty(EnumTypeTeam enumTypeTeam, PenaltyDTO penaltyDTO, boolean managePenalty, boolean masterRunning) {
        // Applies a client edit (player, type with its initial time, and time) to the penalty with
        // the same order. Returns true when the chrono could be re-initialised or its time
        // written, or when a new time is ignored because the master runs.
        boolean ret = false;

        //Change player
        boolean changePlayer = false;
        //change type penalty
        boolean changeTypePen = false;

        // Get the selected penaltyGame...
        PenaltyGame penaltyGameToChange = null;
        TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(enumTypeTeam);

        // On copie la liste des pénalités pour garder un clone de la configuration d'avant la
        // modification...
        List<PenaltyGame> oldList = cloneListPenalty(teamGame.getListPenaltyGames());

        // oldList is a deep copy taken before any change and is used to count the old player's
        // penalties as they were.
        for (PenaltyGame p : teamGame.getListPenaltyGames()) {

            //Get the selected ordor
            if (p.getOrder() == penaltyDTO.getOrderPenalty()) {
                penaltyGameToChange = p;
                break;
            }
        }
        if (penaltyGameToChange == null) {
            if (Log.service.ACTIVATE) {
                Log.service.error(
                        "Tentative de modification d'une pénalité qui n'existe pas ou plus ! \n" +
                                "On voulait supprimer celle-ci \n" + penaltyDTO);
            }
        } else {
            // CLONE de l'avant changement
            PenaltyGame penaltyGameToChangeMemory = penaltyGameToChange.clone();

            int idOldPenalty = penaltyGameToChange.getIdPlayer();
            int idNewPenalty = penaltyDTO.getIdPlayer();
            //Vérifier si le joueur a changé ou non...
            PlayerGame newPlayerGame = null;
            if (penaltyDTO.getIdPlayer() != penaltyGameToChange.getIdPlayer()) {
                if (penaltyDTO.getIdPlayer() != penaltyGameToChange.getIdPlayer()) {
                    boolean findPlayer = false;

                    for (PlayerGame p : teamGame.getPlayersGame()) {
                        if (p.getIdPlayerModel() == penaltyDTO.getIdPlayer()) {
                            changePlayer = true;
                            newPlayerGame = p;
                            penaltyGameToChange.setIdPlayer(p.getIdPlayerModel());
                            findPlayer = true;
                            break;
                        }
                    }

                    //IF MISSING PLAYER
                    if (!findPlayer) {
                        // For an unknown player id, a temporary player is created from the DTO
                        // shirt number, and the team is sent to clients before the penalty points
                        // to it.
                        changePlayer = true;
                        //JOUEUR TEMPS à AJOUTER !
                        PlayerGame playerGame = addNewPlayerGameTemp(teamGame, penaltyDTO.getInfoShirtNumber());
                        teamGame.getPlayersGame().add(playerGame);
                        ServiceFacade.INSTANCE.getSessionService().updateTeamGame(enumTypeTeam, teamGame);
                        int idPlayerModel = playerGame.getIdPlayerModel();
                        TeamModel teamModel = getFactory().get(TeamModel.class, teamGame.getIdTeamModel());
                        fireEvent(new TeamEvent(enumTypeTeam, GlobalServiceImpl.convertedToTeamDTOForPen(teamGame, teamModel)));

                        penaltyGameToChange.setIdPlayer(idPlayerModel);
                        newPlayerGame = playerGame;
                    }
                }
            }
            // A type change also takes the DTO's initial time.
            if (!penaltyDTO.getEnumPenalty().equals(penaltyGameToChange.getEnumTypePenalty())) {
                changeTypePen = true;
                penaltyGameToChange.setEnumTypePenalty(penaltyDTO.getEnumPenalty());
                //On peut changer l'init value !!!
                penaltyGameToChange.setPenaltyInitTime(penaltyDTO.getPenaltyInitTime());
            }
            penaltyGameToChange.setPenaltyTime(penaltyDTO.getPenaltyTime());

            if (Log.service.ACTIVATE) {
                Log.service.info("Modification d'un pénalité :\n changement de joueur : " +
                        changePlayer + "\nChangement de type de pénalité : " + changeTypePen
                        + "\n\nBEFORE : \n"
                        + penaltyGameToChangeMemory + "\n\nWANT : \n" + penaltyGameToChange);
            }

            //On récupère les chronos liés...
            Chrono chronoPen = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(
                    penaltyGameToChange.getChronoNamePenalty());
            boolean changeChronoValue = false;
            if (changePlayer || changeTypePen) {
                if (chronoPen != null) {

                    // With the master stopped, the DTO time is written. While it runs, a time
                    // equal to the initial time resets the chrono to it; otherwise the chrono
                    // moves by the difference of the initial times, read from the hard first.
                    // Example: initial 300000 changed to 120000 gives a delta of 180000, so 250000
                    // left becomes 70000. When the time left is already under the new initial
                    // time, the value is kept and only the chrono settings are re-initialised.
                    if (changeTypePen) {
                        changeChronoValue = true;
                        chronoPen.setInitialValue(penaltyGameToChange.getPenaltyInitTime());
                        chronoPen.setTypeChrono(
                                getTypeChronoForPenalty(penaltyGameToChange.getEnumTypePenalty()));
                        //Si le master time ne tourne pas
                        if (!masterRunning) {
                            chronoPen.setValue(penaltyGameToChange.getPenaltyTime());
                        } else {
                            if (penaltyGameToChange.getPenaltyTime() ==
                                    penaltyGameToChange.getPenaltyInitTime()) {
                                chronoPen.setValue(penaltyGameToChange.getPenaltyInitTime());
                            } else {
                                // Calcul du delta
                                long delta = penaltyGameToChangeMemory.getPenaltyInitTime() -
                                        penaltyGameToChange.getPenaltyInitTime();
                                //On force le temps courrant Depuis le serveur
                                chronoUpdateFromHard(chronoPen.getChronoName());

                                if (chronoPen.getValue() < penaltyGameToChange.getPenaltyInitTime()) {
                                    changeChronoValue = false;
                                } else {
                                    chronoPen.setValue(chronoPen.getValue() - delta);
                                }
                            }
                        }
                    }
                    // doubleNumberOld counts the old player's penalties before the edit, and
                    // doubleNumberNew the new player's after it, both including this one.
                    // lastPenaltyGame is the old player's first remaining penalty in list order.
                    // Case 1: this penalty waited behind the old player's and the new player has
                    // no other, so it is activated if the maximum allows. Case 2: it was running
                    // for the old player and the new one has no other, so the old player's next
                    // penalty is reset and activated. Case 3: the new player already has one, so
                    // this penalty is reset, hidden and deactivated to wait behind it.
                    if (changePlayer) {
                        changePenaltyPlayer(enumTypeTeam, idOldPenalty, idNewPenalty);

                        //Je change le player associé
                        chronoPen.setPlayerShortNumber(newPlayerGame.getShirtNumber());
                        boolean maxPenalties = isMaxPenaltiesRunning(
                                penaltyGameToChange.getEnumTypePenalty(), enumTypeTeam);
                        //Activate ?
                        boolean penaltyActivated = !maxPenalties;
                        // Recherche des coincidences de joueurs !
                        int doubleNumberOld = 0;
                        for (int id = oldList.size() - 1; id >= 0; id--) {
                            if (oldList.get(id).getIdPlayer() == idOldPenalty) {
                                doubleNumberOld++;
                            }
                        }
                        // la suite après modif pour la nouvelle
                        int doubleNumberNew = 0;
                        PenaltyGame lastPenaltyGame = null;
                        for (int id = teamGame.getListPenaltyGames().size() - 1; id >= 0; id--) {
                            if (teamGame.getListPenaltyGames().get(id).getIdPlayer() == idNewPenalty) {
                                doubleNumberNew++;
                            } else if (teamGame.getListPenaltyGames().get(id).getIdPlayer() == idOldPenalty) {
                                lastPenaltyGame = teamGame.getListPenaltyGames().get(id);
                            }
                        }

                        if ((chronoPen.getActive().equals(EnumChronoActive.DESACTIVATE))
                                && (doubleNumberOld >= 2 && doubleNumberNew < 2)) {
                            managePenalty = true;
                            chronoPen.setActive(penaltyActivated ? EnumChronoActive.ACTIVATE :
                                    EnumChronoActive.DESACTIVATE);
                            chronoActionOn(chronoPen.getChronoName(),
                                    chronoPen.getActive().equals(EnumChronoActive.ACTIVATE) ?
                                            EnumChronoAction.ACTIVATE : EnumChronoAction.DESACTIVATE);
                        } else if ((chronoPen.getActive().equals(EnumChronoActive.ACTIVATE))
                                && (doubleNumberOld >= 2 && doubleNumberNew < 2)) {
                            managePenalty = true;
                            Chrono chronoLastPenalty =
                                    ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(
                                            lastPenaltyGame.getChronoNamePenalty()
                                    );
                            //Quoi qu'il en soit je l'active !
                            chronoLastPenalty.setActive(EnumChronoActive.ACTIVATE);
                            chronoActionOn(chronoLastPenalty.getChronoName(), EnumChronoAction.RESET);
                            chronoActionOn(chronoLastPenalty.getChronoName(), EnumChronoAction.ACTIVATE);
                        } else if ((chronoPen.getActive().equals(EnumChronoActive.ACTIVATE))
                                && doubleNumberNew >= 2) {
                            managePenalty = true;
                            chronoPen.setActive(EnumChronoActive.DESACTIVATE);
                            //On met l'affichage hors service !
                            chronoSetAffichage(chronoPen, EnumDisplay.AFF_AUCUN_AFFICHAGE);
                            chronoActionOn(chronoPen.getChronoName(), EnumChronoAction.RESET);
                            //DESACTIVATE
                            chronoActionOn(chronoPen.getChronoName(), EnumChronoAction.DESACTIVATE);
                        }
                    }
                    //Je met à jour le chrono associé à la pénalité...
                    if (changeChronoPenalty(chronoPen, changeChronoValue,
                            penaltyGameToChangeMemory.getEnumTypePenalty())) {
                        // The re-plan runs only when one of the player cases above changed
                        // activation.
                        if (managePenalty) {
                            managePenalties(enumTypeTeam, teamGame.getListPenaltyGames());
                        }
                        ret = true;
                    } else if (Log.service.ACTIVATE) {
                        Log.service.error(
                                "Tentative de réinitiliasation d'un d'une pénalité impossible ! ");
                    }
                } else if (Log.service.ACTIVATE) {
                    Log.service.error(
                            "Tentative de modification d'un chrono d'une pénalité qui n'existe pas ou " +
                                    "plus ! ");
                }
            }
            //Si le temps demandé est différent de celui du chrono
            if (chronoPen != null && penaltyDTO.getPenaltyTime() != chronoPen.getValue()) {
                // A different time is written only with the master stopped. While the master runs
                // the request is ignored and reported as done.
                if (!masterRunning) {
                    //Je met à jour le chrono associé à la pénalité...
                    if (changeChronoPenaltyValue(chronoPen, penaltyGameToChange.getPenaltyTime(),
                            penaltyGameToChange.getEnumTypePenalty())) {
                        if (managePenalty) {
                            managePenalties(enumTypeTeam, teamGame.getListPenaltyGames());
                        }
                        ret = true;
                    } else if (Log.service.ACTIVATE) {
                        Log.service.error(
                                "Tentative de modification d'un chrono d'une pénalité qui n'existe pas ou " +
                                        "plus ! ");
                    }
                } else {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * change penalty player on the hard or else
     *
     * @param enumTypeTeam
     * @param idOldPenalty
     * @param idNewPenalty
     */
    protected void changePenaltyPlayer(EnumTypeTeam enumTypeTeam, int idOldPenalty, int idNewPenalty) {
    }

    /**
     * To clone a PenaltyGame list
     *
     * @param values
     * @return
     */
    private List<PenaltyGame> cloneListPenalty(List<PenaltyGame> values) {
        // Deep copy through Java serialization, so PenaltyGame and its fields must be
        // serializable. Returns null when the copy fails.
        List<PenaltyGame> newValues = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(values);
            oos.close();
            bos.close();

            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            newValues = (List<PenaltyGame>) ois.readObject();
        } catch (Exception e) {
            if (Log.service.ACTIVATE) {
                Log.service.debug("Problème lors de la copie de la configuration dans la copie parfaite");
            }
        }
        return newValues;
    }


    /**
     * Puts back the change-type event that turns a MAJOR_MINOR penalty into PENALTY_1 at the minor
     * time, when bringing its time back down removed it. A chrono still holding one is left as is.
     */
    protected boolean restoreChangeTypeEvent(Chrono chronoPenalty, long minorTime) {
        for (EventChrono eventChrono : chronoPenalty.gethEventChrono().values()) {
            if (eventChrono.getEventType().equals(EnumChronoEventType.CHANGE_TYPE_CHRONO)) {
                return true;
            }
        }
        return -1 != this.chronoAddEvent(chronoPenalty.getChronoName(), new EventChronoChangeType(
                minorTime, EnumChronoType.PENALTY_1, chronoPenalty.getIdChrono()));
    }

    /**
     * Re-initialise the chrono of a penalty
     *
     * @param chronoPen
     * @param changeChronoValue
     * @param oldEnumTypePenalty
     * @return
     */
    protected boolean changeChronoPenalty(Chrono chronoPen, boolean changeChronoValue, EnumTypePenaltyI
            oldEnumTypePenalty) {


        return chronoReInitialisation(chronoPen, changeChronoValue);
    }

    /**
     * To use to know if we aim to manage penalties UP
     *
     * @return true by default
     */
    protected boolean isUpPenalties() {
        return true;
    }

    /**
     * Get position of the min value of chrono
     *
     * @param list
     * @return
     */
    private int getPosOfMinValueOfChronoList(Chrono[] list) {
        // Ties go to the first slot. With no active chrono, or an empty or null array, 0 is
        // returned.
        int pos = 0;
        long value = Long.MAX_VALUE;
        if (list != null && list.length > 0) {
            for (int id = 0; id < list.length; id++) {
                // Si le chrono est défini
                // Et si le penality est activé !
                if (list[id] != null &&
                        list[id].getActive().equals(EnumChronoActive.ACTIVATE) &&
                        value > list[id].getValue()
                        ) {
                    value = list[id].getValue();
                    pos = id;
                }
            }
        }
        return pos;
    }


    /**
     * To get the time to keep penalty
     *
     * @return
     */
    public long getDurationMaintainTimeForPenalty(
            @SuppressWarnings("unused") EnumTypePenaltyI enumTypePenalty) {
        ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().
                getParametersSport();
        // 103010009 is read as a Long, with DEFAULT_PENALTY_MAINTAIN_TIME as the default.
        return (Long) parametersSportDTO.getValueForParam(103010009,
                DEFAULT_PENALTY_MAINTAIN_TIME);
    }

    /**
     * To get the actual max of penalties to start
     *
     * @param currentGestion
     * @return
     */
    protected int getNumberMaxPenaltyStartForATeam(EnumTypePenaltyI currentGestion) {
        // No limit here; managePenalties uses the smaller of this and the visible lines.
        return Integer.MAX_VALUE;
    }

    /**
     * Method use to know if the number of penalties activated is equal or eccesed
     *
     * @param typeTeam
     */
    protected boolean isMaxPenaltiesRunning(EnumTypePenaltyI enumTypePenalty, EnumTypeTeam typeTeam) {
        // Counts only active penalties with time left.
        return getNumberActivatePenaltiesForATeam(typeTeam)
                >= getNumberMaxPenaltyStartForATeam(enumTypePenalty);
    }

    /**
     * Get all penalties for post load game
     *
     * @return
     */
    @Override
    public PenaltiesDTO getPenaltiesOfAll() {

        // All chronos are read back from the hard first so the DTOs carry current values.
        updateAllChronoFromHard(
                true
        );
        return new PenaltiesDTO(
                getPenaltiesListOfATeam(EnumTypeTeam.HOME),
                getPenaltiesListOfATeam(EnumTypeTeam.GUEST)
        );
    }

    /**
     * Get the different penalties for a team
     *
     * @param typeTeam
     * @return
     */
    private List<PenaltyDTO> getPenaltiesListOfATeam(EnumTypeTeam typeTeam) {
        List<PenaltyDTO> list = new ArrayList<>();
        TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(typeTeam);

        Map<String, Chrono> map = ServiceFacade.INSTANCE.getSessionService().getMapChrono();

        // Built in list order; penalties without a chrono are skipped.
        for (int id = 0; id < teamGame.getListPenaltyGames().size(); id++) {
            //Si les chronos sont défini ... Ce qui doit toujours etre le cas
            if (map.get(teamGame.getListPenaltyGames().get(id).getChronoNamePenalty()) != null
                    ) {
                list.add(new PenaltyDTO(
                        teamGame.getListPenaltyGames().get(id).getOrder(),
                        typeTeam,
                        teamGame.getListPenaltyGames().get(id).getEnumTypePenalty(),
                        map.get(teamGame.getListPenaltyGames().get(id).getChronoNamePenalty()).getIdChrono(),
                        teamGame.getListPenaltyGames().get(id).getIdPlayer(),
                        teamGame.getListPenaltyGames().get(id).isCoach(),
                        map.get(teamGame.getListPenaltyGames().get(id).getChronoNamePenalty()).getValue(),
                        map.get(teamGame.getListPenaltyGames().get(id).getChronoNamePenalty()).getInitialValue()
                ));
            }
        }
        return list;
    }

    /**
     * Get the number of the line linked to a display
     *
     * @param enumDisplay
     * @return
     */
    private int getNumLigneDisplay(EnumDisplay enumDisplay) {
        // The AFF_PEN_10 displays also count as lines 1 and 2. Any other display returns
        // Integer.MAX_VALUE, which managePenalties takes as beyond every line limit. enumDisplay
        // must not be null.
        int display = Integer.MAX_VALUE;
        switch (enumDisplay) {
            case AFF_CHRONO_PEN_L1:
            case AFF_CHRONO_PEN_V1:
            case AFF_PEN_10_L1:
            case AFF_PEN_10_V1:
                display = 1;
                break;
            case AFF_CHRONO_PEN_L2:
            case AFF_CHRONO_PEN_V2:
            case AFF_PEN_10_L2:
            case AFF_PEN_10_V2:
                display = 2;
                break;
            case AFF_CHRONO_PEN_L3:
            case AFF_CHRONO_PEN_V3:
                display = 3;
                break;
            case AFF_CHRONO_PEN_L4:
            case AFF_CHRONO_PEN_V4:
                display = 4;
                break;
            default:
                break;
        }
        return display;
    }

    /**
     * return first enumChronoDisplay free for penalty
     *
     * @param typePenaltyI
     * @param listDisplayEversUsed
     * @return
     */
    protected EnumDisplay getFirstEnumChronoDisplayPenaltyFree(EnumTypePenaltyI typePenaltyI,
                                                               List<EnumDisplay> listDisplayEversUsed,
                                                               EnumTypeTeam enumTypeTeam) {
        // Only the first NUMBER_MAX_LINE_PENALTY lines are tried, so L4 and V4 are never returned
        // here. Returns null when all are used or the team is neither HOME nor GUEST, and
        // AFF_AUCUN_AFFICHAGE for a null list.
        EnumDisplay ret = null;
        int nbPenaltyLine = NUMBER_MAX_LINE_PENALTY;
        if (listDisplayEversUsed == null) {
            ret = EnumDisplay.AFF_AUCUN_AFFICHAGE;
        } else if (EnumTypeTeam.HOME.equals(enumTypeTeam)) {
            EnumDisplay enumCurrent;
            for (int i = 1;
                 i <= nbPenaltyLine; i++) {
                enumCurrent = null;
                switch (i) {

                    case 1:
                        enumCurrent = EnumDisplay.AFF_CHRONO_PEN_L1;
                        break;
                    case 2:
                        enumCurrent = EnumDisplay.AFF_CHRONO_PEN_L2;
                        break;
                    case 3:
                        enumCurrent = EnumDisplay.AFF_CHRONO_PEN_L3;
                        break;
                    case 4:
                        enumCurrent = EnumDisplay.AFF_CHRONO_PEN_L4;
                        break;
                    default:
                        break;
                }
                if (enumCurrent != null && !listDisplayEversUsed.contains(enumCurrent)) {
                    ret = enumCurrent;
                    break;
                }
            }
        } else if (EnumTypeTeam.GUEST.equals(enumTypeTeam)) {
            EnumDisplay enumCurrent;
            for (int i = 1;
                 i <= nbPenaltyLine; i++) {
                enumCurrent = null;
                switch (i) {
                    case 1:
                        enumCurrent = EnumDisplay.AFF_CHRONO_PEN_V1;
                        break;
                    case 2:
                        enumCurrent = EnumDisplay.AFF_CHRONO_PEN_V2;
                        break;
                    case 3:
                        enumCurrent = EnumDisplay.AFF_CHRONO_PEN_V3;
                        break;
                    case 4:
                        enumCurrent = EnumDisplay.AFF_CHRONO_PEN_V4;
                        break;
                    default:
                        break;
                }
                if (enumCurrent != null && !listDisplayEversUsed.contains(enumCurrent)) {
                    ret = enumCurrent;
                    break;
                }
            }
        }
        // si NULL
        return ret;
    }

    /**
     * most be overloaded in every sports who get same actions
     *
     * @param gameHistoryDTO
     * @return true if ok
     */
    @Override
    public boolean actionUndoButton(GameHistoryDTO gameHistoryDTO) {
        boolean ret = false;
        if (gameHistoryDTO != null) {
            if (gameHistoryDTO.getEnumActionGame().equals(EnumActionGame.PENALITY) && gameHistoryDTO.
                    getTypeTeamWhoGetAction() != null) {

                // History is switched off during the removal, so deletePenaltyGame neither marks
                // an entry nor fires. It is switched on again for any non-null entry.
                ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(false);
                GameHistory.INSTANCE.removeGameHistory(gameHistoryDTO.getId());

                List<PenaltyDTO> list;
                if (gameHistoryDTO.getTypeTeamWhoGetAction().equals(EnumTypeTeam.HOME)) {
                    list = getPenaltiesOfAll().getListHome();
                } else {
                    list = getPenaltiesOfAll().getListGuest();
                }
                PenaltyDTO penaltyDTOToDelete = null;
                for (PenaltyDTO p : list) {
                    if (p.getOrderPenalty() == (int) gameHistoryDTO.getParams().get(ObjectParamPenalty.
                            PENALTY_ORDER)) {
                        penaltyDTOToDelete = p;
                        break;
                    }
                }
                if (penaltyDTOToDelete != null) {
                    removePenalty(gameHistoryDTO.getTypeTeamWhoGetAction(),
                            penaltyDTOToDelete);
                }
                ret = true;
            }
            //FIRE REFRESH LIST
            fireEvent(new SequenceMatchEvent(
                    ServiceFacade.INSTANCE.getGlobalService().getListGameActions(
                            isWatchGameModeUp()
                    )));
            ServiceFacade.INSTANCE.getSessionService().setGameHistoryActive(true);
        }

        // The parent handles only actions this class did not handle.
        return ret || super.actionUndoButton(gameHistoryDTO);
    }

    /**
     * To tell if penalties countdown at same player !
     *
     * @return true if ca countdown
     */
    boolean isCountdownPenaltiesAtSamePlayer() {
        ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
        // When true, penalties of the same player count down together and are not chained.
        return (Boolean) parametersSport.getValueForParam(103010012, false);
    }

    /**
     * To overloading in case of we manage to do some action on manageTimeHalflast...
     */
    @Override
    protected void manageActionStopAtHalflastPeriodEnd() {
        stopPenalty(EnumTypeTeam.HOME);
        stopPenalty(EnumTypeTeam.GUEST);
    }

    /**
     * Stop the penalties of a team
     *
     * @param enumTypeTeam
     */
    private void stopPenalty(EnumTypeTeam enumTypeTeam) {
        // Each penalty chrono is stopped, then all are read back and the list is fired.
        Map<String, Chrono> mapChrono = new HashMap<>(ServiceFacade.INSTANCE.getSessionService().getMapChrono());
        TeamGame teamGame = ServiceFacade.INSTANCE.getSessionService().getTeamGame(enumTypeTeam);

        List<Integer> listChronoIdForTeam = new ArrayList<>();

        Chrono chronoPen;
        for (PenaltyGame penaltyGame : teamGame.getListPenaltyGames()) {
            if ((chronoPen = mapChrono.get(penaltyGame.getChronoNamePenalty())) != null) {
                //////stop Chrono !
                chronoActionOn(chronoPen.getChronoName(), EnumChronoAction.STOP);
                listChronoIdForTeam.add(chronoPen.getIdChrono());
            }
        }

        updateChronoListFromHard(listChronoIdForTeam, false);
        updateTeam(enumTypeTeam);
        firePenalities(enumTypeTeam);
    }

    /**
     * @return true if we manage player plus parameter for the sport
     */
    @Override
    public boolean getManagePlayer() {
        // Players are managed when the parent says so or when penalties are per player; 103010003
        // must then be a Boolean.
        return super.getManagePlayer() || (Boolean) ServiceFacade.INSTANCE.getSessionService().
                getParametersSport().getValueForParam(103010003, false);
    }

    @Override
    public EnumDisplay getTeamPenaltiesDisplay() {
        // Si les fautes d'équipes et de joueurs ne sont pas gérées et que les
        // penalités sont activées, on affiche un chrono à la place des fautes
        ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().
                getParametersSport();
        // Penalty time goes on the team fault display only when neither team nor player faults are
        // shown and penalties are on, meaning 103010010 is true or 103010002 is above 0.
        boolean gestionTeamFault = (Integer) parametersSportDTO.getValueForParam(
                102010011, 0
        ) > 0;
        boolean gestionPlayerFault = (Integer) parametersSportDTO.getValueForParam(
                102010002, 0
        ) > 0;
        boolean gestionPenalties =
                (Boolean) parametersSportDTO.getValueForParam(103010010, false)
                        || (Long) parametersSportDTO.getValueForParam(103010002, 0L) > 0L;
        if (!gestionTeamFault && !gestionPlayerFault && gestionPenalties) {
            //Display Time
            return EnumDisplay.AFF_FAUTES_EQUIPE;
        }
        return EnumDisplay.AFF_AUCUN_AFFICHAGE;
    }

    /**
     * sports who use this parameters must overload this method
     *
     * @return true by defaut
     */
    @Override
    protected boolean isShowPenaltyDurationOnPlayerDigit() {
        return true;
    }

    /**
     * Add to the time out chrono the events restoring the display of the penalties
     *
     * @param chronoTimeOut
     */
    @Override
    protected void addEventDisplayAtThEndOfTheTimeOut(Chrono chronoTimeOut) {
        // Queues on the time-out chrono, for its end, each penalty chrono's current display, so
        // the lines come back as they were. Every PenaltyGame must have its chrono in the session
        // map.
        Chrono chronoPen;
        for (PenaltyGame penaltyGame : ServiceFacade.INSTANCE.getSessionService().
                getTeamGame(EnumTypeTeam.HOME).getListPenaltyGames()) {
            chronoPen = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(
                    penaltyGame.getChronoNamePenalty());

            // On rajoute un event affichage comme avant le temps mort
            chronoAddEvent(
                    chronoTimeOut.getChronoName(),
                    new EventChronoChangeDisplay(
                            0L,
                            chronoPen.getDisplay(),
                            chronoPen.getIdChrono()
                    )
            );
        }
        for (PenaltyGame penaltyGame : ServiceFacade.INSTANCE.getSessionService().
                getTeamGame(EnumTypeTeam.GUEST).getListPenaltyGames()) {
            chronoPen = ServiceFacade.INSTANCE.getSessionService().getMapChrono().get(
                    penaltyGame.getChronoNamePenalty());

            // On rajoute un event affichage comme avant le temps mort
            chronoAddEvent(
                    chronoTimeOut.getChronoName(),
                    new EventChronoChangeDisplay(
                            0L,
                            chronoPen.getDisplay(),
                            chronoPen.getIdChrono()
                    )
            );
        }
    }

    @Override
    public void sendMeAllEventForTheCurrentGame() {

        // The penalty lists of both teams follow the parent's events.
        super.sendMeAllEventForTheCurrentGame();

        List<Event> listEvent = new ArrayList<>();

        // penalties
        firePenalities(EnumTypeTeam.HOME);
        firePenalities(EnumTypeTeam.GUEST);

        //Informer le client...
        ConnectionOnServerManager.INSTANCE.sendListOfEventsToAllInternal(listEvent);
    }

}
