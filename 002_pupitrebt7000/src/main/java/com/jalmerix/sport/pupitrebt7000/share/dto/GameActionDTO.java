/*
 * Pairs a history entry with the PlayerDTO it concerns by copying the entry's fields into a new
 * instance and keeping the player beside them; toString is inherited and does not print the
 * player.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

/**
 * Game history entry together with the player it concerns.
 */
public class GameActionDTO extends GameHistoryDTO
{

    private PlayerDTO playerDTO;

    public GameActionDTO(GameHistoryDTO gameHistoryDTO, PlayerDTO playerDTO)
    {
        // Passes idCoach when isActionCoach is set, else idPlayer, and the parent routes it back
        // on the same flag, e.g. coach id 7 lands in idCoach again. last, correction,
        // actionTerminated and the fight fields are not copied.
        super(gameHistoryDTO.getId(),
                gameHistoryDTO.getTimeStamp(),
                gameHistoryDTO.getTimeActionGameDisplay(),
                gameHistoryDTO.getTimeActionGame(),
                gameHistoryDTO.getEnumActionGame(),
                gameHistoryDTO.getTypeTeamWhoGetAction(),
                gameHistoryDTO.getTypeTeamWhoSetAction(),
                gameHistoryDTO.isActionCoach()?gameHistoryDTO.getIdCoach():gameHistoryDTO.getIdPlayer(),
                gameHistoryDTO.getParams(),
                gameHistoryDTO.isVisibleActionGame(),
                gameHistoryDTO.getEnumTypeGoal(),
                gameHistoryDTO.getPeriod(),
                gameHistoryDTO.isActionCoach());
        this.playerDTO = playerDTO;
    }

    public PlayerDTO getPlayerDTO()
    {
        return playerDTO;
    }
}
