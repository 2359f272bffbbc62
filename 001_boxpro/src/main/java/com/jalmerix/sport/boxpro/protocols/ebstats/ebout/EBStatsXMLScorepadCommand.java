/*
 * Pushes EBStats data onto the basketball scorepad by comparing it with what SessionBoxPro holds
 * and sending only the differences as asynchronous Command calls to the services.
 * updateScorepadWithData is the entry point: it handles the period first, then the teams, and only
 * when no team update is pending does it handle player scores and fouls, team scores and team
 * fouls. Each kind of update has its own in-progress flag. The flag is set before a Command
 * executes and cleared in that Command's doProcess callback, so a further update of the same kind
 * is dropped while one is outstanding. resetScorepadCommandRunning clears all the flags at once.
 */
package com.jalmerix.sport.boxpro.protocols.ebstats.ebout;

import com.jalmerix.sport.boxpro.protocols.ebstats.ebout.models.EBStatsData;
import com.jalmerix.sport.boxpro.pupitrecommunication.service.Command;
import com.jalmerix.sport.boxpro.pupitrecommunication.service.ServiceBoxProProvider;
import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.TeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMatchState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.game.StartingGameEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;
import com.jalmerix.sport.pupitrebt7000.share.service.GlobalService;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.BasketballService;

import java.util.ArrayList;
import java.util.List;

public class EBStatsXMLScorepadCommand {

    /**
     * Shared single instance; the constructor is private, so every caller works on the same set of
     * in-progress flags.
     */
    public static EBStatsXMLScorepadCommand INSTANCE = new EBStatsXMLScorepadCommand();

    /**
     * Set while a team or teams command is outstanding; while it is true, updateScorepadWithData
     * skips the player, score and foul steps entirely.
     */
    private boolean teamUpdateInProgress = false;
    /**
     * Shared by the bulk player edit, the per-player points send and the per-player foul send, so
     * a pending one of these blocks the other two.
     */
    private boolean playerUpdateInProgress = false;
    /**
     * Also set by goToPeriod without a check, so it stays set across the nextPeriod then
     * goToPeriod chain in updatePeriod.
     */
    private boolean periodUpdateInProgress = false;
    private boolean teamScoreUpdateInProgress = false;
    private boolean teamFoulsUpdateInProgress = false;

    private EBStatsXMLScorepadCommand() {
    }

    public void updateScorepadWithData(EBStatsData ebStatsData) {
        // Processing continues only for basketball, when the match is neither quit nor absent, and
        // when the starting-game state is null or END_OF_START_NEW_GAME; otherwise the data is
        // logged as ignored.
        if(!SessionBoxPro.getInstance().getCurrentSport().equals(EnumSport.BASKETBALL) ||
        EnumMatchState.QUIT_MATCH.equals(SessionBoxPro.getInstance().getMatchState()) ||
        EnumMatchState.NO_MATCH.equals(SessionBoxPro.getInstance().getMatchState()) ||
        !(SessionBoxPro.getInstance().getStartingGameState() == null ||
        SessionBoxPro.getInstance().getStartingGameState() == StartingGameEvent.State.END_OF_START_NEW_GAME)){
            System.out.println("EBSTATS HUB SERVER : le ScorePad n'est pas en match alors on ne taite pas les données");
            return;
        }
        updatePeriod(ebStatsData);
        updateTeam(ebStatsData);
        // If updateTeam has just started a team command, the flag is already true here, so the
        // remaining steps wait for a later frame of data.
        if(!teamUpdateInProgress) {
            updatePlayerScoreAndFaults(ebStatsData);
            updateTeamScore(ebStatsData);
            updateTeamFault(ebStatsData);
        }
    }

    /**
     * Clears every flag so that each kind of update can start again; without this call, a flag
     * whose callback never ran blocks that kind of update for good.
     */
    public void resetScorepadCommandRunning(){
        teamUpdateInProgress = false;
        playerUpdateInProgress = false;
        periodUpdateInProgress = false;
        teamScoreUpdateInProgress = false;
        teamFoulsUpdateInProgress = false;
    }

    /**
     * Decides what team data to resend: a name difference goes through get-or-create, and a roster
     * difference goes through a plain update. Each send returns early while teamUpdateInProgress
     * is set, so at most one team command starts per call.
     */
    private void updateTeam(EBStatsData ebStatsData){
        TeamDTO scorepadTeamHome = SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.HOME);
        TeamDTO scorepadTeamGuest = SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.GUEST);
        if(scorepadTeamHome == null || scorepadTeamGuest == null
        || ebStatsData.getTeamHome() == null || ebStatsData.getTeamGuest() == null){
           return;
        }
        boolean homeChange = !scorepadTeamHome.getName().equals(ebStatsData.getTeamHome().getName());
        boolean guestChange = !scorepadTeamGuest.getName().equals(ebStatsData.getTeamGuest().getName());

        if(homeChange) {
            createOrSetEuroleagueTeam(EnumTypeTeam.HOME, ebStatsData);
        }
        if(guestChange) {
            createOrSetEuroleagueTeam(EnumTypeTeam.GUEST, ebStatsData);
        }
        boolean homePlayerChange = checkPlayersChange(EnumTypeTeam.HOME, ebStatsData);
        boolean guestPlayerChange = checkPlayersChange(EnumTypeTeam.GUEST, ebStatsData);

        // With the name unchanged but the roster changed, the scorepad's display name is copied
        // onto the incoming DTO so the resend keeps it. Because of the else, only home gets this
        // when both sides qualify.
        if(!homeChange && homePlayerChange){
            ebStatsData.getTeamHome().setDisplayName(scorepadTeamHome.getDisplayName());
        }
        else if(!guestChange && guestPlayerChange){
            ebStatsData.getTeamGuest().setDisplayName(scorepadTeamGuest.getDisplayName());
        }

        // Both names changed, or both rosters changed, gives one combined update. Otherwise, if
        // home is unchanged in both respects, guest is sent when it changed; any remaining case
        // sends home alone. Example: only home's name and only guest's roster changed, so home is
        // sent alone.
        if((homeChange && guestChange) || (homePlayerChange && guestPlayerChange)) {
           sendTeamsToScorepad(ebStatsData.getTeamHome(), ebStatsData.getTeamGuest());
        }else if(!(homeChange || homePlayerChange)) {
            if (guestChange || guestPlayerChange) {
                sendTeamToScorepad(EnumTypeTeam.GUEST, ebStatsData.getTeamGuest());
            }
        } else {
            sendTeamToScorepad(EnumTypeTeam.HOME, ebStatsData.getTeamHome());
        }
    }

    /**
     * Two chained commands: getOrCreateTeam resolves the incoming DTO, and its result is passed to
     * updateTeamDTO. The flag is cleared only when the second command answers.
     */
    private void createOrSetEuroleagueTeam(EnumTypeTeam typeTeam, EBStatsData ebStatsData) {
        if(teamUpdateInProgress){
            return;
        }
        teamUpdateInProgress = true;
        new Command<TeamDTO>() {
            @Override
            protected void doProcess(TeamDTO result) {
                new Command<Void>() {
                    @Override
                    protected void doProcess(Void result) {
                        teamUpdateInProgress = false;
                    }
                    @Override
                    protected void doRun() {
                        ServiceBoxProProvider.INSTANCE.getService(GlobalService.class).setCallback(this).updateTeamDTO(typeTeam, result, true);
                    }
                }.execute();
            }
            @Override
            protected void doRun() {
                if(typeTeam == EnumTypeTeam.HOME) {
                    ServiceBoxProProvider.INSTANCE.getService(SportService.class).setCallback(this).getOrCreateTeam(ebStatsData.getTeamHome());
                }else {
                    ServiceBoxProProvider.INSTANCE.getService(SportService.class).setCallback(this).getOrCreateTeam(ebStatsData.getTeamGuest());
                }
            }
        }
        .execute();
    }

    /**
     * Scores are compared as strings and the full new value is sent. Both sends share
     * teamScoreUpdateInProgress, so if both differ, only home is sent now and guest follows on a
     * later frame.
     */
    private void updateTeamScore(EBStatsData ebStatsData){
        TeamGame scorepadTeamHome = SessionBoxPro.getInstance().getTeamGameHome();
        TeamGame scorepadTeamGuest = SessionBoxPro.getInstance().getTeamGameGuest();
        if(scorepadTeamHome == null || scorepadTeamGuest == null
        || ebStatsData.getTeamGameHome() == null || ebStatsData.getTeamGameGuest() == null){
            return;
        }
        if(!scorepadTeamHome.getScore().equals(ebStatsData.getTeamGameHome().getScore())){
            sendTeamScoreToScorepad(EnumTypeTeam.HOME, ebStatsData.getTeamGameHome().getScore());
        }
        if(!scorepadTeamGuest.getScore().equals(ebStatsData.getTeamGameGuest().getScore())){
            sendTeamScoreToScorepad(EnumTypeTeam.GUEST, ebStatsData.getTeamGameGuest().getScore());
        }
    }

    /**
     * Same pattern as updateTeamScore, with the absolute foul count sent and
     * teamFoulsUpdateInProgress shared by both sides.
     */
    private void updateTeamFault(EBStatsData ebStatsData){
        TeamGame scorepadTeamHome = SessionBoxPro.getInstance().getTeamGameHome();
        TeamGame scorepadTeamGuest = SessionBoxPro.getInstance().getTeamGameGuest();
        if(scorepadTeamHome == null || scorepadTeamGuest == null
        || ebStatsData.getTeamGameHome() == null || ebStatsData.getTeamGameGuest() == null){
            return;
        }
        if(scorepadTeamHome.getFaults() != ebStatsData.getTeamGameHome().getFaults()){
            sendTeamFoulsToScorepad(EnumTypeTeam.HOME, ebStatsData.getTeamGameHome().getFaults());
        }
        if(scorepadTeamGuest.getFaults() != ebStatsData.getTeamGameGuest().getFaults()){
            sendTeamFoulsToScorepad(EnumTypeTeam.GUEST, ebStatsData.getTeamGameGuest().getFaults());
        }
    }

    /**
     * Returns true when any incoming player id is missing from the scorepad roster, or matches
     * more than one scorepad player. Extra scorepad players are ignored, and an empty incoming
     * list gives false. Example: incoming [4,7] against scorepad [4,9] gives true because 7 is
     * missing; incoming [4] against [4,7,9] gives false.
     */
    private boolean checkPlayersChange(EnumTypeTeam enumTypeTeam, EBStatsData ebStatsData){
        List<PlayerDTO> scorepadPlayers = SessionBoxPro.getInstance().getTeamDTO(enumTypeTeam).getPlayer();
        List<PlayerDTO> ebstatsPlayers;
        if(enumTypeTeam == EnumTypeTeam.HOME) {
            ebstatsPlayers = ebStatsData.getTeamHome().getPlayer();
        }else{
            ebstatsPlayers = ebStatsData.getTeamGuest().getPlayer();
        }
        boolean playerFind = false;
        for(PlayerDTO ebstatsPlayer: ebstatsPlayers){
            for(PlayerDTO scorepadPlayer: scorepadPlayers){
                if(ebstatsPlayer.getId() == scorepadPlayer.getId() && !playerFind){
                    playerFind = true;
                }else if(ebstatsPlayer.getId() == scorepadPlayer.getId() && playerFind){
                    return true;
                }
            }
            if(!playerFind){
                return true;
            }
            // Reset per incoming player so each one is checked independently.
            playerFind = false;
        }
        return false;
    }

    /**
     * Collects the incoming players whose score string or fault count differs from the scorepad
     * copy found by idPlayerModel; players unknown to the scorepad are skipped. One change on one
     * side only is sent as an increment when possible, and anything else goes through the bulk
     * editPlayer.
     */
    private void updatePlayerScoreAndFaults(EBStatsData ebStatsData){
        TeamGame scorepadTeamHome = SessionBoxPro.getInstance().getTeamGameHome();
        TeamGame scorepadTeamGuest = SessionBoxPro.getInstance().getTeamGameGuest();
        List<PlayerGame> homePlayersToUpdate = new ArrayList<>();
        List<PlayerGame> guestPlayersToUpdate = new ArrayList<>();
        // Holds the last changed player; in the single-change branches it is the only entry in the
        // list.
        PlayerGame lastPlayerGameAnalysed = null;
        if(scorepadTeamHome == null || scorepadTeamGuest == null
        || ebStatsData.getTeamGameHome() == null || ebStatsData.getTeamGameGuest() == null){
            return;
        }
        if(ebStatsData.getTeamGameHome().getPlayersGame() != null && scorepadTeamHome.getPlayersGame() != null) {
            for (PlayerGame newPlayerGame : ebStatsData.getTeamGameHome().getPlayersGame()) {
                PlayerGame playerGameInScorepad = SessionBoxPro.getInstance()
                        .getPlayerGameById(EnumTypeTeam.HOME, newPlayerGame.getIdPlayerModel());
                if (playerGameInScorepad != null) {
                    if (!newPlayerGame.getScore().equals(playerGameInScorepad.getScore()) ||
                            newPlayerGame.getFaults() != playerGameInScorepad.getFaults()) {
                        homePlayersToUpdate.add(newPlayerGame);
                        lastPlayerGameAnalysed = newPlayerGame;
                    }
                }
            }
        }
        if(ebStatsData.getTeamGameGuest().getPlayersGame() != null && scorepadTeamGuest.getPlayersGame() != null) {
            for (PlayerGame newPlayerGame : ebStatsData.getTeamGameGuest().getPlayersGame()) {
                PlayerGame playerGameInScorepad = SessionBoxPro.getInstance()
                        .getPlayerGameById(EnumTypeTeam.GUEST, newPlayerGame.getIdPlayerModel());
                if (playerGameInScorepad != null) {
                    if (!newPlayerGame.getScore().equals(playerGameInScorepad.getScore()) ||
                            newPlayerGame.getFaults() != playerGameInScorepad.getFaults()) {
                        guestPlayersToUpdate.add(newPlayerGame);
                        lastPlayerGameAnalysed = newPlayerGame;
                    }
                }
            }
        }

        if(homePlayersToUpdate.size() == 1 && guestPlayersToUpdate.isEmpty()){
            PlayerGame playerGameInScorepad = SessionBoxPro.getInstance()
                    .getPlayerGameById(EnumTypeTeam.HOME, lastPlayerGameAnalysed.getIdPlayerModel());
            if(playerGameInScorepad != null) {
                // Scores are strings and must parse as integers here, or parseInt throws
                // NumberFormatException.
                int diffPoints = Integer.parseInt(lastPlayerGameAnalysed.getScore())
                        - Integer.parseInt(playerGameInScorepad.getScore());
                int diffFault = lastPlayerGameAnalysed.getFaults() - playerGameInScorepad.getFaults();
                // Points take priority. Example: scorepad score 12 and incoming 15 sends +3. A
                // score of 15 to 12 gives -3 with no foul increase, so it goes to the bulk edit.
                // If points and fouls both rose, the fouls still differ afterwards and a later
                // frame can send the foul.
                if (diffPoints > 0) {
                    sendPointsForPlayerToScorepad(EnumTypeTeam.HOME, playerGameInScorepad.getIdPlayerModel(), diffPoints);
                } else if (diffFault == 1) {
                    sendFoulsForPlayerToScorepad(EnumTypeTeam.HOME, playerGameInScorepad.getIdPlayerModel());
                } else {//pas d'incrémentation, c'est probablement un degrement
                    sendPlayersScoreAndFaultToScorepad(EnumTypeTeam.HOME, homePlayersToUpdate);//on envoi les données par la function classique
                }
            }
        }else if(guestPlayersToUpdate.size() == 1 && homePlayersToUpdate.isEmpty()){
            PlayerGame playerGameInScorepad = SessionBoxPro.getInstance()
                    .getPlayerGameById(EnumTypeTeam.GUEST, lastPlayerGameAnalysed.getIdPlayerModel());
            if(playerGameInScorepad != null) {
                int diffPoints = Integer.parseInt(lastPlayerGameAnalysed.getScore())
                        - Integer.parseInt(playerGameInScorepad.getScore());
                int diffFault = lastPlayerGameAnalysed.getFaults() - playerGameInScorepad.getFaults();
                if (diffPoints > 0) {
                    sendPointsForPlayerToScorepad(EnumTypeTeam.GUEST, playerGameInScorepad.getIdPlayerModel(), diffPoints);
                } else if (diffFault == 1) {
                    sendFoulsForPlayerToScorepad(EnumTypeTeam.GUEST, playerGameInScorepad.getIdPlayerModel());
                } else {//pas d'incrémentation, c'est probablement un degrement
                    sendPlayersScoreAndFaultToScorepad(EnumTypeTeam.GUEST, guestPlayersToUpdate);//on envoi les données par la function classique
                }
            }
        }else{//nbjoueur effectué != 1
            if(!homePlayersToUpdate.isEmpty()) {
                sendPlayersScoreAndFaultToScorepad(EnumTypeTeam.HOME, homePlayersToUpdate);
            }
            if(!guestPlayersToUpdate.isEmpty()) {
                sendPlayersScoreAndFaultToScorepad(EnumTypeTeam.GUEST, guestPlayersToUpdate);
            }
        }
    }

    /**
     * Replaces one side's team data through updateTeamDTO, guarded by teamUpdateInProgress.
     */
    private void sendTeamToScorepad(EnumTypeTeam typeTeam, TeamDTO teamDTO){
        if(teamUpdateInProgress){
            return;
        }
        teamUpdateInProgress = true;
        new Command<Void>() {
            @Override
            protected void doProcess(Void result) {
                teamUpdateInProgress = false;
            }
            @Override
            protected void doRun() {
                ServiceBoxProProvider.INSTANCE.getService(GlobalService.class).setCallback(this).updateTeamDTO(typeTeam, teamDTO, true);
            }
        }.execute();
    }

    /**
     * The second parameter carries the guest team despite its name.
     */
    private void sendTeamsToScorepad(TeamDTO teamHome, TeamDTO guestHome){
        if(teamUpdateInProgress){
            return;
        }
        teamUpdateInProgress = true;
        new Command<Void>() {
            @Override
            protected void doProcess(Void result) {
                teamUpdateInProgress = false;
            }
            @Override
            protected void doRun() {
                ServiceBoxProProvider.INSTANCE.getService(GlobalService.class).setCallback(this).updateTeamsDTO(teamHome, guestHome, true);
            }
        }.execute();
    }

    /**
     * Sends the absolute new score, not a difference.
     */
    private void sendTeamScoreToScorepad(EnumTypeTeam teamType, String newScore){
        if(teamScoreUpdateInProgress){
            return;
        }
        teamScoreUpdateInProgress = true;
        new Command<Void>() {
            @Override
            protected void doProcess(Void result) {
                teamScoreUpdateInProgress = false;
            }
            @Override
            protected void doRun() {
                ServiceBoxProProvider.INSTANCE.getService(GlobalService.class).setCallback(this).teamChangeScore(teamType, newScore);
            }
        }.execute();
    }

    private void sendPlayersScoreAndFaultToScorepad(EnumTypeTeam teamType, List<PlayerGame> playerGames){
        if(playerUpdateInProgress){
            return;
        }
        playerUpdateInProgress = true;
        new Command<Void>() {
            @Override
            protected void doProcess(Void result) {
                playerUpdateInProgress = false;
            }
            @Override
            protected void doRun() {
                ServiceBoxProProvider.INSTANCE.getService(BasketballService.class).setCallback(this).editPlayer(teamType, playerGames, false);
            }
        }.execute();
    }

    /**
     * Adds exactly one foul to the player; the team count also goes through the same service call.
     */
    public void sendFoulsForPlayerToScorepad(EnumTypeTeam typeTeam, int idJoueur) {
        if(playerUpdateInProgress){
            return;
        }
        this.playerUpdateInProgress = true;
        new Command<Void>() {
            @Override
            protected void doProcess(Void result) {
                playerUpdateInProgress = false;
            }
            @Override
            protected void doRun() {
                ServiceBoxProProvider.INSTANCE.getService(BasketballService.class).setCallback(this).changeFaultPlayerAndTeam(typeTeam, idJoueur,1, false);
            }
        }.execute();
    }

    /**
     * Value is the positive point difference computed in updatePlayerScoreAndFaults.
     */
    public void sendPointsForPlayerToScorepad(EnumTypeTeam typeTeam, int idJoueur, int value) {
        if(playerUpdateInProgress){
            return;
        }
        this.playerUpdateInProgress = true;
        new Command<Void>() {
            @Override
            protected void doProcess(Void result) {
                playerUpdateInProgress = false;
            }
            @Override
            protected void doRun() {
                ServiceBoxProProvider.INSTANCE.getService(BasketballService.class).setCallback(this).changePlayerPoint(typeTeam, idJoueur, value, true, null);
            }
        }.execute();
    }


    /**
     * Sends an absolute foul count for the team.
     */
    public void sendTeamFoulsToScorepad(EnumTypeTeam typeTeam, int nbFouls) {
        if(teamFoulsUpdateInProgress){
            return;
        }
        teamFoulsUpdateInProgress = true;
        new Command<Void>() {
            @Override
            protected void doProcess(Void result) {
                teamFoulsUpdateInProgress = false;
            }
            @Override
            protected void doRun() {
                ServiceBoxProProvider.INSTANCE.getService(GlobalService.class).setCallback(this).teamChangeFault(typeTeam, nbFouls, true);
            }
        }.execute();
    }

    /**
     * Aligns the scorepad period with EBStats, only moving it forward.
     */
    private void updatePeriod(EBStatsData ebStatsData){
        if(periodUpdateInProgress){
            return;
        }
        //période spéciale -98 : on passe à la période suivante avant de rejoindre celle d'EBStats
        if(SessionBoxPro.getInstance().getPeriod() == -98){
            // Leaves -98 only once EBStats is past period 1, or in period 1 with currentMinute
            // above 1. Example: period 1 at minute 2 runs nextPeriod only; period 3 runs
            // nextPeriod and then goToPeriod(3); period 1 at minute 1 changes nothing.
            if(ebStatsData.getCurrentPeriod() > 1 || (ebStatsData.getCurrentPeriod() == 1 && ebStatsData.getCurrentMinute() > 1)) {
                periodUpdateInProgress = true;
                new Command<Boolean>() {
                    @Override
                    protected void doProcess(Boolean result) {
                        // The flag is kept set when chaining into goToPeriod, which sets it again
                        // and clears it on its own callback.
                        if (ebStatsData.getCurrentPeriod() > 1) {
                            goToPeriod(ebStatsData.getCurrentPeriod());
                        } else {
                            periodUpdateInProgress = false;
                        }
                    }

                    @Override
                    protected void doRun() {
                        ServiceBoxProProvider.INSTANCE.getService(BasketballService.class).setCallback(this).nextPeriod(SessionBoxPro.getInstance().getPeriod());
                    }
                }.execute();
            }
        }else{
            // Example: scorepad at 2 and EBStats at 4 calls goToPeriod(4); scorepad at 4 and
            // EBStats at 3 does nothing.
            if(SessionBoxPro.getInstance().getPeriod() != ebStatsData.getCurrentPeriod() &&
                    SessionBoxPro.getInstance().getPeriod() < ebStatsData.getCurrentPeriod() &&
                    !(ebStatsData.getCurrentPeriod() == 5 && SessionBoxPro.getInstance().getPeriod() >= 5)){
                goToPeriod(ebStatsData.getCurrentPeriod());
            }
        }
    }

    /**
     * Sets the flag unconditionally, so callers must check periodUpdateInProgress first if they
     * want to avoid overlapping period changes.
     */
    public void goToPeriod(int period){
        periodUpdateInProgress = true;
        new Command<Integer>() {
            @Override
            protected void doProcess(Integer result) {
                periodUpdateInProgress = false;
            }
            @Override
            protected void doRun() {
                // The chrono value is 300000 from period 5 upward and 600000 for earlier periods.
                ServiceBoxProProvider.INSTANCE.getService(BasketballService.class).setCallback(this).updateChronoMaster(period >= 5 ? 300000L : 600000L, true, period);
            }
        }.execute();
    }

}
