package com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty;

import com.jalmerix.sport.pupitrebt7000.share.dto.PenaltiesDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PenaltyDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyI;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.PointFaultSportService;

import java.util.List;

/**
 * @see PointFaultSportService
 */
public interface PenaltySportService extends PointFaultSportService {

    /**
     * Watch keys, one per team, and the two strings must stay distinct.
     */
    String WATCH_PENALTY_GUEST = "PEN_G";
    String WATCH_PENALTY_HOME = "PEN_H";

    int NUMBER_MAX_PENALTY = 20;
    /**
     * Negative sentinels stored in the player-number field. They stay below zero so they never
     * match a real player number, and they differ from each other.
     */
    int PENALTY_NUMBER_WITHOUT_PLAYER = -2;
    // If the shirt field is this, it's a penalty for a team not for a player.
    int PENALTY_NUMBER_FOR_TEAM = -3;

    /**
     * Fixed absolute values, not built from a sport block. 103 is the block, 01 the group and the
     * last four digits the parameter. Every interface extending this one inherits these same ids.
     */
    int PENALTY_GRP_POINTS_PENALTIES_POINTS = 103010000; // 103 Basket Ball 01 Points - Penalties 0000
    int PENALTY_PRM_POINTS_PENALTIES_PENALTIES_NUMBER = 103010001; // 103 Basket Ball 01 Points - Penalties 0001 nombre de fautes
    int PENALTY_PRM_POINTS_PENALTIES_PENALTIES_TIME = 103010002; // 103 Basket Ball 01 Points - Penalties 0002 temp
    int PENALTY_PRM_POINTS_PENALTIES_PENALTIES_DISPLAY_PLAYER = 103010003; // 103 Basket Ball 01 Points - Penalties 0003 affichage des joueurs
    int PENALTY_PRM_POINTS_PENALTIES_PENALTIES_ACCUMULATE = 103010004; // 103 Basket Ball 01 Points - Penalties 0004 penalties accumulées
    int PENALTY_PRM_POINTS_PENALTIES_PENALTIES_DISPLAY_COACH = 103010005; // 103 Basket Ball 01 Points - Penalties 0005 affichage des coachs
    int PENALTY_PRM_POINTS_PENALTIES_POINTS_INDIVIDUAL = 103010007; // 103 Basket Ball 01 Points - Penalties 0007 points individuel
    int PENALTY_PRM_POINTS_PENALTIES_PENALTIES_NUMBER_PER_TEAM = 103010008; // 103 Basket Ball 01 Points - Penalties 0008 nombre par équipe
    int PENALTY_PRM_POINTS_PENALTIES_PENALTIES_MAINTAIN_DURATION = 103010009; // 103 Basket Ball 01 Points - Penalties 0009 maintien durée
    int PENALTY_PRM_POINTS_PENALTIES_ACTIVATION = 103010010; // 103 Basket Ball 01 Points - Penalties 0010 activation
    int PENALTY_PRM_POINTS_PENALTIES_PENALTIES_BUZZER = 103010011; // 103 Basket Ball 01 Points - Penalties 0011 penalties buzzers
    int PENALTY_PRM_POINTS_PENALTIES_PENALTIES_COUNTDOWN_SAME_PLAYER = 103010012; // 103 Basket Ball 01 Points - Penalties 0012 penalties temps identique
    int PENALTY_PRM_POINTS_PENALTIES_MODE_SELECTED = 103010013; // 103 Basket Ball 01 Points - Penalties 0013
    int PENALTY_PRM_POINTS_PENALTIES_NUMBER_SIMULTANEOUSLY = 103010014; // 103 Basket Ball 01 Points - Penalties 0014 nombre simultane
    int PENALTY_PRM_POINTS_PENALTIES_DOUBLE_CUMULATE_TIME = 103010015; // 103 Basket Ball 01 Points - Penalties 0015 double temps de faute
    /**
     * Same layout as above, parameter 0016 of group 01 in block 103.
     */
    int PENALTY_PRM_FAULT_ON_PENALTY = 103010016;

    /**
     * Block 100, group 07, parameter 0006, outside block 103 used by the values above.
     */
    int PENALTY_PRM_EVENT_PENALTIES = 100070006; // Event 7 Pénalités

    void updatePenalty();


    /**
     * Sends the player number and the penalty
     *
     * @param type       Guest/Home
     * @param penaltyNbr Penalty's number
     * @param playerNb   Player's number
     */

    boolean addPenaltyPlayer(EnumTypeTeam type, EnumTypePenaltyI penaltyNbr, int playerNb);

    /**
     * Sends a penalty for the whole team
     *
     * @param type       Guest/Home
     * @param penaltyNbr Penalty's number
     */

    boolean addPenaltyTeam(EnumTypeTeam type, EnumTypePenaltyI penaltyNbr);

    /**
     * Send penalty to device by shirt number
     *
     * @param type       Guest/Home
     * @param shirtNumber Shirt's number
     * @param penaltyNbr  Penalty's number
     */
    boolean addPenaltyByShirtNumber(EnumTypeTeam type, String shirtNumber, EnumTypePenaltyI penaltyNbr);

    /**
     * Send penalty to device by coach number
     *
     * @param type        Guest/Home
     * @param penaltyNbr  Penalty's number
     * @param numberCoach Coach's number
     */
    boolean addPenaltyCoach(EnumTypeTeam type, EnumTypePenaltyI penaltyNbr, int numberCoach);


    /**
     * get all penalties of guest and Home team
     *
     */
    PenaltiesDTO getPenaltiesOfAll();

    /**
     * Removes a penalty of a team
     *
     * @param team               Guest/Home
     * @param penaltyGuestDevice penalty to remove
     */
    boolean removePenalty(EnumTypeTeam team, PenaltyDTO penaltyGuestDevice);

    /**
     * Change penalties for guest and home team
     *
     * @param homePenaltyFromDb   penalties of home team from database
     * @param guestPenaltyFromDb  penalties of guest team from database
     * @param homePenaltyCreated  penalties created for home team
     * @param guestPenaltyCreated penalties created for guest team
     */
    boolean changePenaltiesForEachTeam(
            List<PenaltyDTO> homePenaltyFromDb,
            List<PenaltyDTO> guestPenaltyFromDb,
            List<PenaltyDTO> homePenaltyCreated,
            List<PenaltyDTO> guestPenaltyCreated
    );

    /**
     * Counts for one team only, so home and guest each need their own call.
     */
    int getNumberActivatePenaltiesForATeam(EnumTypeTeam type);
}
