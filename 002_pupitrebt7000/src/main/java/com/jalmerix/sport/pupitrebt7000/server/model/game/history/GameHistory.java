/*
 * Keeps an in-memory, ordered log of game events as GameHistoryDTO entries, reached through the
 * static INSTANCE, and gives each new entry a running id. Every add method builds one DTO from its
 * arguments, appends it and advances the id counter. Several of them first drop the most recent
 * entry when it records the same action for the same team, so the new entry takes its place. "Most
 * recent" means latest by timestamp, as found by getLastGameHistory, not last in the list; the
 * list views, the fault lookup and the last-entry flag all rely on that scan. initAction empties
 * the log and restarts numbering at 1.
 */
package com.jalmerix.sport.pupitrebt7000.server.model.game.history;

import com.jalmerix.sport.pupitrebt7000.server.service.impl.ServiceImpl;
import com.jalmerix.sport.pupitrebt7000.share.dto.GameHistoryDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.history.EnumActionGame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeFightScore;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumTypeGoal;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.fight.EnumFightWatchAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameHistory extends ServiceImpl {
    /**
     * Each constructor call reassigns this field, so it always points at the most recently built
     * GameHistory.
     */
    public static GameHistory INSTANCE=new GameHistory(new ArrayList<GameHistoryDTO>());
    /**
     * Id given to the next added entry. Removing an entry does not free its id, but initAction
     * resets the counter, so ids repeat after a reset.
     */
    private int index=0;
    private List<GameHistoryDTO> gameHistoryDTOs;

    public GameHistory(List<GameHistoryDTO> gameHistoryDTOs) {
        // initAction runs while the field is still null, so it only creates a throwaway list and
        // sets index to 1. The list passed in then replaces it with its existing entries kept.
        initAction();
        this.gameHistoryDTOs = gameHistoryDTOs;
        INSTANCE=this;
    }

    /**
     * Clears the current list in place, so any holder of that same list object also sees it
     * emptied.
     */
    public void initAction(){
        if(gameHistoryDTOs!=null){
            gameHistoryDTOs.clear();
        }else{
            gameHistoryDTOs=new ArrayList<>();
        }
        index=1;
    }

    public void addActionTeams(long timeStamp,EnumActionGame enumActionGame,EnumTypeTeam enumTypeTeam,  Map<Integer,Object> params,int period) {
        gameHistoryDTOs.add(new GameHistoryDTO(index,timeStamp,enumActionGame,enumTypeTeam,0,params,period,false));
        index++;
    }

    public void addActionTeams(long timeStamp,long timeActionGameDisplay,long timeActionGame,EnumActionGame enumActionGame,EnumTypeTeam enumTypeTeam,  Map<Integer,Object> params,int period) {
        gameHistoryDTOs.add(new GameHistoryDTO(index,timeStamp, timeActionGameDisplay,timeActionGame,enumActionGame,enumTypeTeam,enumTypeTeam,0,params,true,null, period,false));
        index++;
    }
    public void addActionTeams(long timeStamp,long timeActionGameDisplay,long timeActionGame,EnumActionGame enumActionGame,EnumTypeTeam enumTypeTeam,  Map<Integer,Object> params,EnumTypeGoal enumTypeGoal, int period) {
        gameHistoryDTOs.add(new GameHistoryDTO(index,timeStamp, timeActionGameDisplay,timeActionGame,enumActionGame,enumTypeTeam,enumTypeTeam,0,params,true,enumTypeGoal, period,false));
        index++;
    }
    public void addActionTeamsAndPlayers(long timeStamp,EnumActionGame enumActionGame,EnumTypeTeam enumTypeTeam, int idPlayer,Map<Integer,Object> params,boolean deleteActionTeam,int period) {
        // Only POINT entries can replace an earlier one here. Example: the last entry is a
        // team-level POINT for HOME and a player POINT for HOME arrives with deleteActionTeam
        // true; the team entry is removed and the player entry is added with the next id.
        if(EnumActionGame.POINT.equals(enumActionGame)) {
            GameHistoryDTO lastGameHistoryDTO = getLastGameHistory();
            if (deleteActionTeam && lastGameHistoryDTO != null && lastGameHistoryDTO.getEnumActionGame().equals(enumActionGame) && lastGameHistoryDTO.getTypeTeamWhoGetAction().equals(enumTypeTeam) ) {
                gameHistoryDTOs.remove(lastGameHistoryDTO);
            }
        }
        gameHistoryDTOs.add(new GameHistoryDTO(index,timeStamp,enumActionGame,enumTypeTeam,idPlayer,params,period,false));
        index++;
    }

    public void addActionPlayersCorrection(long timeStamp,EnumActionGame enumActionGame,EnumTypeTeam enumTypeTeam, int idPlayer,Map<Integer,Object> params,boolean deleteActionTeam,int period) {
        if(EnumActionGame.POINT.equals(enumActionGame)) {
            GameHistoryDTO lastGameHistoryDTO = getLastGameHistory();
            if (deleteActionTeam && lastGameHistoryDTO != null && lastGameHistoryDTO.getEnumActionGame().equals(enumActionGame) && lastGameHistoryDTO.getTypeTeamWhoGetAction().equals(enumTypeTeam) ) {
                gameHistoryDTOs.remove(lastGameHistoryDTO);
            }
        }
        GameHistoryDTO gameHistoryDTO=new GameHistoryDTO(index,timeStamp,enumActionGame,enumTypeTeam,idPlayer,params,period,false);
        // Marked as a correction after construction; otherwise it is built and replaces an earlier
        // POINT exactly as in addActionTeamsAndPlayers.
        gameHistoryDTO.setCorrection(true);
        gameHistoryDTOs.add(gameHistoryDTO);
        index++;
    }
    public void addFightActionTeamsAndPlayers(long timeStamp, EnumTypeFightScore enumTypeFightScore, EnumTypeTeam enumTypeTeam, int idPlayer, boolean deleteActionTeam) {
        gameHistoryDTOs.add(new GameHistoryDTO(index,timeStamp,enumTypeFightScore,enumTypeTeam,idPlayer,null,false));
        index++;
    }
    public void addFightActionTeams(long timeStamp,EnumTypeFightScore enumTypeFightScore,EnumTypeTeam enumTypeTeam, boolean deleteActionTeam) {
        gameHistoryDTOs.add(new GameHistoryDTO(index,timeStamp,enumTypeFightScore,enumTypeTeam,0,null, false));
        index++;
    }
    public void addFightActionTeamsAndPlayers(long timeStamp,EnumFightWatchAction enumTypeFightZAction,EnumTypeTeam enumTypeTeam,boolean deleteActionTeam,long chronoValue) {
        // A new MATCH_WIN replaces a latest MATCH_WIN entry whatever team that entry was for, so
        // at most one MATCH_WIN is kept at the top of the log.
        if(EnumFightWatchAction.MATCH_WIN.equals(enumTypeFightZAction)) {
            GameHistoryDTO lastGameHistoryDTO = getLastGameHistory();
            if (lastGameHistoryDTO != null && EnumFightWatchAction.MATCH_WIN.equals(lastGameHistoryDTO.getEnumFightAction())) {
                gameHistoryDTOs.remove(lastGameHistoryDTO);
            }
        }
        gameHistoryDTOs.add(new GameHistoryDTO(index,timeStamp,enumTypeFightZAction,enumTypeTeam,chronoValue));
        index++;
    }

    public void addNumberOfFightAction(long timeStamp,EnumTypeFightScore enumTypeFightScore, EnumTypeTeam enumTypeTeam, Map<Integer, Object> params, boolean deleteActionTeam) {
        gameHistoryDTOs.add(new GameHistoryDTO(index,timeStamp,enumTypeFightScore,enumTypeTeam,0,params, false));
        index++;
    }

    public void addActionTeamsAndPlayers(long timeStamp,long timeActionGameDisplay,long timeActionGame,EnumActionGame enumActionGame,EnumTypeTeam enumTypeTeam, int idPlayer,Map<Integer,Object> params,boolean deleteActionTeam,int period) {
        GameHistoryDTO lastGameHistoryDTO = getLastGameHistory();
        // Unlike the POINT-only variant, any action type can be replaced here, but only an entry
        // with no player (id 0 or below), so a player entry is never overwritten by another one.
        if (deleteActionTeam && lastGameHistoryDTO != null && lastGameHistoryDTO.getEnumActionGame().equals(enumActionGame) && lastGameHistoryDTO.getTypeTeamWhoGetAction().equals(enumTypeTeam) && lastGameHistoryDTO.getIdPlayer() <= 0) {
            gameHistoryDTOs.remove(lastGameHistoryDTO);
        }
        gameHistoryDTOs.add(new GameHistoryDTO(index,timeStamp, timeActionGameDisplay,timeActionGame,enumActionGame,enumTypeTeam,enumTypeTeam,idPlayer,params,true,null, period,false));
        index++;
    }


    public void addActionTeamsAndPlayers(long timeStamp,long timeActionGameDisplay,long timeActionGame,EnumActionGame enumActionGame, EnumTypeTeam typeTeamWhoGetAction,EnumTypeTeam typeTeamWhoSetAction, int idPlayer,Map<Integer,Object> params,boolean deleteActionTeam,EnumTypeGoal enumTypeGoal,int period) {
        GameHistoryDTO lastGameHistoryDTO = getLastGameHistory();
        // Replaces the latest entry of the same action for the receiving team, even if it already
        // has a player.
        if (deleteActionTeam && lastGameHistoryDTO != null  && lastGameHistoryDTO.getEnumActionGame().equals(enumActionGame) &&  lastGameHistoryDTO.getTypeTeamWhoGetAction().equals(typeTeamWhoGetAction) ) {
            gameHistoryDTOs.remove(lastGameHistoryDTO);
        }
        GameHistoryDTO gameHistoryDTO = new GameHistoryDTO(index,timeStamp, timeActionGameDisplay,timeActionGame,enumActionGame,typeTeamWhoGetAction,typeTeamWhoSetAction,idPlayer,params,true,enumTypeGoal,period,false);
        // The goal type is set again after the constructor, so the entry holds enumTypeGoal even
        // when the constructor does not apply it.
        gameHistoryDTO.setEnumTypeGoal(enumTypeGoal);
        gameHistoryDTOs.add(gameHistoryDTO);
        index++;
    }
    public void addActionTeamsAndPlayers(long timeStamp,long timeActionGameDisplay,long timeActionGame,EnumActionGame enumActionGame, EnumTypeTeam typeTeamWhoGetAction, int idPlayer,Map<Integer,Object> params,boolean deleteActionTeam,EnumTypeGoal enumTypeGoal,int period) {
        // Uses the same team as both the team that gets the action and the team that sets it.
        addActionTeamsAndPlayers(timeStamp,timeActionGameDisplay,timeActionGame,enumActionGame, typeTeamWhoGetAction,typeTeamWhoGetAction, idPlayer,params,deleteActionTeam,enumTypeGoal, period);
    }



    public void updateVisibleLastGameHistory(boolean visible){
        GameHistoryDTO lastGameHistoryDTO=getLastGameHistory();
        // The entry is removed and re-added so it moves to the end of the list. Nothing happens
        // when the flag already has the requested value.
        if(lastGameHistoryDTO!=null && visible!=lastGameHistoryDTO.isVisibleActionGame()){
            gameHistoryDTOs.remove(lastGameHistoryDTO);
            lastGameHistoryDTO.setVisibleActionGame(visible);
            gameHistoryDTOs.add(lastGameHistoryDTO);
        }
    }


    private GameHistoryDTO getLastGameHistory(boolean includeActionTerminate){
        GameHistoryDTO gameHistoryDTOLast = null;
        if (gameHistoryDTOs != null) {
            long timeStampLast = 0;
            for (int i = 0; i < gameHistoryDTOs.size(); i++) {
                // Using >= makes a timestamp tie go to the later list position. For timestamps 5,
                // 7, 7 the third entry wins. Entries with a negative timestamp are never chosen
                // because the scan starts at 0, and an empty list gives null.
                if (gameHistoryDTOs.get(i).getTimeStamp() >= timeStampLast && (includeActionTerminate || !gameHistoryDTOs.get(i).isActionTerminated())) {
                    gameHistoryDTOLast = gameHistoryDTOs.get(i);
                    timeStampLast = gameHistoryDTOs.get(i).getTimeStamp();
                }
            }
        }
        return gameHistoryDTOLast;
    }


    public GameHistoryDTO getLastGameHistory(){
        return getLastGameHistory(true);
    }




    public GameHistoryDTO getLastFaultGameHistory(){
        GameHistoryDTO gameHistoryDTOLast=null;
        if(gameHistoryDTOs!=null){
            long timeStampLast=0;
            for(int i=0;i<gameHistoryDTOs.size();i++){
                // A strict > keeps the earliest of equal timestamps, the reverse of
                // getLastGameHistory. Only FAULT entries that name a player (id above 0) count.
                if(EnumActionGame.FAULT.equals(gameHistoryDTOs.get(i).getEnumActionGame()) && gameHistoryDTOs.get(i).getIdPlayer()>0 && gameHistoryDTOs.get(i).getTimeStamp()>timeStampLast){
                    int valueFault=0;
                    // The params are read with keys 0 up to size-1, and the first Integer found is
                    // the fault value. Example: params {0:"x", 1:2} gives 2, so the entry
                    // qualifies. An entry whose value is 0 or that has no Integer is skipped.
                    for(int j=0;j<gameHistoryDTOs.get(i).getParams().size();j++){
                        if(gameHistoryDTOs.get(i).getParams().get(j) instanceof  Integer){
                            valueFault=(Integer) gameHistoryDTOs.get(i).getParams().get(j);
                            break;
                        }
                    }
                    if(valueFault>0){
                        gameHistoryDTOLast=gameHistoryDTOs.get(i);
                        timeStampLast=gameHistoryDTOs.get(i).getTimeStamp();
                    }
                }
            }
        }
        return gameHistoryDTOLast;
    }

    public List<GameHistoryDTO> getListGameHistoryDTO(){
        return getListGameHistoryDTOInAction(true);
    }

    public List<GameHistoryDTO> getListGameHistoryDTOInAction(){
        return getListGameHistoryDTOInAction(false);
    }


    /**
     * Returns a new list holding the same DTO objects. With false, terminated actions are left
     * out.
     */
    private List<GameHistoryDTO> getListGameHistoryDTOInAction(boolean includeActionTerminate){
        List<GameHistoryDTO>  gameHistoryList = new ArrayList<>();
        for (GameHistoryDTO gameHistoryDTO:gameHistoryDTOs){
            if(!includeActionTerminate&&gameHistoryDTO.isActionTerminated()){
                continue;
            }
            gameHistoryList.add(gameHistoryDTO);
        }
        // Sets the last flag on the shared DTOs themselves, so the change is also visible through
        // the log.
        setLastGameHistory(gameHistoryList,includeActionTerminate);
        return gameHistoryList;
    }

    private void setLastGameHistory(List<GameHistoryDTO>  gameHistoryList, boolean includeActionTerminate){
        // The latest entry is found with the same terminated filter as the list, so it is one of
        // the listed entries. An empty list skips the loop, so the null result is never read.
        GameHistoryDTO lastGameHistoryDTO=getLastGameHistory(includeActionTerminate);
        for (GameHistoryDTO gameHistoryDTO:gameHistoryList){
            if(lastGameHistoryDTO.getId()==gameHistoryDTO.getId()){
                gameHistoryDTO.setLast(true);
            }else if(gameHistoryDTO.isLast()){
                gameHistoryDTO.setLast(false);
            }
        }
    }


    /**
     * Returns the first entry with that id, or null when none matches.
     */
    public GameHistoryDTO getGameHistoryDTO(int idGameHistoryDTO){
        GameHistoryDTO ret=null;
        for (GameHistoryDTO gameHistoryDTO:gameHistoryDTOs){
            if(idGameHistoryDTO==gameHistoryDTO.getId()){
                ret=gameHistoryDTO;
                break;
            }
        }
        return ret;
    }
    public void removeGameHistory(int idGameHistoryDTO){
        GameHistoryDTO gameDelete=null;
        for (GameHistoryDTO gameHistoryDTO:gameHistoryDTOs){
            if(idGameHistoryDTO==gameHistoryDTO.getId()){
                gameDelete=gameHistoryDTO;
                break;
            }
        }
        // When no id matches, remove is called with null.
        gameHistoryDTOs.remove(gameDelete);
    }
    public void updateGameHistory(GameHistoryDTO gameHistoryDTO){
        GameHistoryDTO gameUpdate=null;
        for (GameHistoryDTO gameHistoryCurrentDTO:gameHistoryDTOs){
            if(gameHistoryDTO.getId()==gameHistoryCurrentDTO.getId()){
                gameUpdate=gameHistoryCurrentDTO;
                break;
            }
        }
        // The stored entry with the same id is replaced by the given object, which goes to the end
        // of the list. When no id matches, the given object is simply appended.
        gameHistoryDTOs.remove(gameUpdate);
        gameHistoryDTOs.add(gameHistoryDTO);
    }

    /**
     * True when no entry is later than time; an equal timestamp still counts as last, and an empty
     * log gives true.
     */
    public boolean isLast(long time){
        boolean ret=true;
        if(gameHistoryDTOs!=null){
            for(int i=0;i<gameHistoryDTOs.size();i++){
                if(gameHistoryDTOs.get(i).getTimeStamp()>time){
                    ret=false;
                    break;
                }
            }
        }
        return ret;
    }



    public void addActionTeamsAndCoach(long timeStamp,long timeActionGameDisplay,long timeActionGame,EnumActionGame enumActionGame, EnumTypeTeam enumTypeTeam,int idCoach,Map<Integer,Object> params,boolean deleteActionTeam, int period) {
        // The coach id is passed where player methods pass a player id, and the final constructor
        // flag is true, where the player methods pass false.
        gameHistoryDTOs.add(new GameHistoryDTO(index,timeStamp, timeActionGameDisplay,timeActionGame,enumActionGame,enumTypeTeam,enumTypeTeam,idCoach,params,true,null,period, true));
        index++;
    }


    public void addActionTeamsAndCoachs(long timeStamp,EnumActionGame enumActionGame, EnumTypeTeam enumTypeTeam, int idCoach,Map<Integer,Object> params,boolean deleteActionTeam, int period) {
        gameHistoryDTOs.add(new GameHistoryDTO(index,timeStamp,enumActionGame,enumTypeTeam,idCoach,params,period,true));
        index++;
    }
}
