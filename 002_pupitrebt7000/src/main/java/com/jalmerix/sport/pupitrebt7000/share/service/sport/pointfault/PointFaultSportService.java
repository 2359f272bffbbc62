package com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault;

import com.jalmerix.sport.pupitrebt7000.share.dto.CardPlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ShootoutDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;

/**
 * Public interface of the Point Fault sport service.
 * <p>
 * Public interface for the Point Fault sport service. Exposes the standard interface methods to the upper layer
 * </p>
 */
public interface PointFaultSportService extends SportService
{

// ***********************************************************************
// *                         ATTRIBUTES
// ***********************************************************************
	// NAME IDENT MUST BE UNIQUE IN THE INSTANCE
	String WATCH_LED = "LED";
	/**
	 * Watch names share one namespace with names declared in sub-interfaces, such as "B_GAMING". A
	 * new name must differ from all of them.
	 */
	String WATCH_INTERVAL_DURATION = "INTERVAL";
	/**
	 * Shootout countdown watch, used by the watchShootoutCountdown methods below.
	 */
	String WATCH_SHOOTOUT_COUNTDOW = "SHOOTOUT";

	/**
	 * Card number used when a card has no player. It is negative and must stay distinct from
	 * CARD_NUMBER_WITHOUT_COACH.
	 */
	int CARD_NUMBER_WITHOUT_PLAYER = -2;
	/**
	 * Card number used when a card has no coach; -4 differs from the -2 used above.
	 */
	int CARD_NUMBER_WITHOUT_COACH = -4;

	// ----- GROUP POINTS_FOULS -----
	int POINT_FAULT_GRP_POINTS_FOULS = 102010000;
	/**
	 * The common ids are absolute literals, not derived from a sport id, so every point-fault
	 * sport shares them. The params are 102010001 to 102010004.
	 */
	int POINT_FAULT_PRM_POINTS_FOULS_POINTS_INDIVIDUAL = POINT_FAULT_GRP_POINTS_FOULS + 1;
	int POINT_FAULT_PRM_POINTS_FOULS_FOULS_INDIVIDUAL = POINT_FAULT_GRP_POINTS_FOULS + 2;
	int POINT_FAULT_PRM_POINTS_FOULS_SHOW_LAST_PLAYER_CUMUL_POINT = POINT_FAULT_GRP_POINTS_FOULS + 3;
	int POINT_FAULT_PRM_POINTS_FOULS_SHOW_LAST_PLAYER_CUMUL_FAULT = POINT_FAULT_GRP_POINTS_FOULS + 4;
	// ----- GROUP KLAXON -----
	int POINT_FAULT_GRP_KLAXON_ON_FAULT = POINT_FAULT_GRP_POINTS_FOULS + 20;
	/**
	 * The klaxon subgroup is 102010020, so these params are 102010021 and 102010022.
	 */
	int POINT_FAULT_PRM_POINTS_FOULS_VALUE_KLAXON_CUMUL_FAULT = POINT_FAULT_GRP_KLAXON_ON_FAULT + 1;
	int POINT_FAULT_PRM_POINTS_FOULS_STEP_KLAXON_CUMUL = POINT_FAULT_GRP_KLAXON_ON_FAULT + 2;

	// ----- GROUP ACCUMULATE -----
	int POINT_FAULT_GRP_POINTS_FOULS_ACCUMULATE = POINT_FAULT_GRP_POINTS_FOULS + 10;
	/**
	 * The accumulate subgroup is 102010010. It is declared after klaxon but numbered below it, and
	 * its params are 102010011 to 102010013.
	 */
	int POINT_FAULT_PRM_POINTS_FOULS_ACCUMULATE_NUMBER = POINT_FAULT_GRP_POINTS_FOULS_ACCUMULATE + 1;
	int POINT_FAULT_PRM_POINTS_FOULS_ACCUMULATE_RAZ = POINT_FAULT_GRP_POINTS_FOULS_ACCUMULATE + 2;
	int POINT_FAULT_PRM_POINTS_FOULS_ACCUMULATE_RED_SQUARE = POINT_FAULT_GRP_POINTS_FOULS_ACCUMULATE + 3;

	// ----- GROUP POSSESSION -----
	int POINT_FAULT_GRP_POSSESSION = 102020000;
	/**
	 * Possession params run from 102020001 to 102020009 and fill the units digit. A tenth param at
	 * +10 would use the tens digit, which subgroups use elsewhere.
	 */
	int POINT_FAULT_PRM_POSSESSION_POSSESSION = POINT_FAULT_GRP_POSSESSION + 1;
	int POINT_FAULT_PRM_POSSESSION_OFFENSE_TIME = POINT_FAULT_GRP_POSSESSION + 2;
	int POINT_FAULT_PRM_POSSESSION_BUZZER = POINT_FAULT_GRP_POSSESSION + 3;
	int POINT_FAULT_PRM_POSSESSION_END_TIME = POINT_FAULT_GRP_POSSESSION + 4;
	int POINT_FAULT_PRM_POSSESSION_DISPLAY_SCOREBOARD = POINT_FAULT_GRP_POSSESSION + 5;
	int POINT_FAULT_PRM_POSSESSION_TENTH_SECOND = POINT_FAULT_GRP_POSSESSION + 6;
	int POINT_FAULT_PRM_POSSESSION_START_AUTO = POINT_FAULT_GRP_POSSESSION + 7;
	int POINT_FAULT_PRM_POSSESSION_MAINTAIN_ON_DISPLAY_UNDER_MASTER = POINT_FAULT_GRP_POSSESSION + 8;
	int POINT_FAULT_PRM_POSSESSION_CAN_START_WHEN_MASTER_STOPPED = POINT_FAULT_GRP_POSSESSION + 9;

	// ----- GROUP YOUNG -----
	int POINT_FAULT_GRP_YOUNG = 102040000;
	/**
	 * The young group params are 102040001 to 102040003.
	 */
	int POINT_FAULT_PRM_YOUNG_INTERVAL_DURATION = POINT_FAULT_GRP_YOUNG + 1;
	int POINT_FAULT_PRM_YOUNG_STOP_CHRONO = POINT_FAULT_GRP_YOUNG + 2;
	int POINT_FAULT_PRM_YOUNG_INTERVAL_KLAXON = POINT_FAULT_GRP_YOUNG + 3;

	// ----- GROUP EVENT -----
	int POINT_FAULT_PRM_EVENT_FAULTS = 100070001;
	/**
	 * Event ids are literals in the 100070000 range, not offsets of a group constant. 100070002 is
	 * not declared here.
	 */
	int POINT_FAULT_PRM_EVENT_POINTS = 100070003;
	/**
	 * The cards event id is 100070004.
	 */
	int POINT_FAULT_PRM_EVENT_CARDS = 100070004;

	// ----- GROUP STATS -----
	int POINT_FAULT_GRP_STATS = 102050000;
	/**
	 * The stats group params are 102050001 to 102050003.
	 */
	int POINT_FAULT_POINTS_SHOTS_ACTIVATION = POINT_FAULT_GRP_STATS + 1;
	int POINT_FAULT_POINTS_SAVES_ACTIVATION = POINT_FAULT_GRP_STATS + 2;
	int POINT_FAULT_POINTS_CORNERS_ACTIVATION = POINT_FAULT_GRP_STATS + 3;

// ***********************************************************************
// *                         INTERFACE/ABSTRACT
// ***********************************************************************

	Long timeMaxPeriod(int periodeNumber);

	/**
	 * Switch to next period
	 * <p>
	 * Switch to next period automatically by reading parameters Active the next period if no goal active the next period
	 * </p>
	 * 
	 * @param nbPeriod
	 *            : the number of periods
	 * @return indicating the success of the next period
	 */
	boolean nextPeriod(int nbPeriod);

	/**
	 * End of current period
	 * <p>
	 * End the current period Active next period or end game Activate Goal if necessary
	 * </p>
	 * 
	 * @return indicating the success of the next period
	 */
	boolean endOfCurrentPeriod();

	/**
	 * Update the master chronometer
	 * <p>
	 * Update the master chronometer and launch various actions in relation to it.
	 * </p>
	 * 
	 * @param iData
	 *            : the time in ms
	 * @param iResync
	 *            : if the time is already correct to force the regeneration of various actions
	 * @return indicating whether the lap passed at this moment, launch for example an event
	 */
	boolean updateChronoMaster(Long iData, boolean iResync, int iNbPeriod);

	/**
	 * Update the inter period chronometer
	 * <p>
	 * Update the inter period chronometer and launch various actions in relation to it.
	 * </p>
	 * 
	 * @param iData
	 *            : the time in ms
	 * @param iResync
	 *            : if launched from a synchro action
	 * @return indicating whether the lap passed at this moment, launch for example an event
	 */
	boolean updateChronoInterPeriod(Long iData, boolean iResync, int iAction);

	/**
	 * Buzzer-only variant of updateChronoMaster. It takes a flag rather than a time.
	 */
	boolean updateChronoMasterOnlyBuzzer(boolean iData);

	/**
	 * Reports the main buzzer state as a plain boolean.
	 */
	boolean isMainBuzzer();

	/**
	 * The additional time is an int, unlike the Long millisecond values the chrono methods take.
	 */
	void setAdditionalTime(int iAdditionalTime);

	/**
	 * Five-argument form; the overload below adds iNotify.
	 */
	void changePlayerCard(EnumTypeTeam iTeam, int iNumber, EnumCard iCard, boolean iWait, boolean iSendToDisplay);

	/**
	 * Takes the current card and the card that follows it, and returns a CardPlayerDTO.
	 */
	CardPlayerDTO getNextCard(EnumCard iCard, EnumCard iNextCard);

	/**
	 * Same as the five-argument form, with explicit control of notification.
	 */
	void changePlayerCard(EnumTypeTeam iTeam, int iNumber,EnumCard iCard, boolean iWait, boolean iSendToDisplay, boolean iNotify);

	/**
	 * Takes the player number as text, unlike changePlayerCard, which takes an int.
	 */
	void changePlayerCardAndCreate(EnumTypeTeam iTeam, String iNumber, EnumCard iCard, boolean iWait, boolean iSendToDisplay);

	/**
	 * Card at team level, with no player number.
	 */
	void changeCard(EnumTypeTeam iTeam, EnumCard iCard, boolean iWait);

	/**
	 * Return true if we are after the period 4
	 * <p>
	 * 
	 * @return true if we are after the period 4
	 */
	boolean isCumulativePeriodInProlongation(Boolean iCumulate);

	/**
	 * Takes the team whose timeout is started.
	 */
	void stopChronoIfStartedAndStartTO(EnumTypeTeam iType);

	// Blocs of actions on the possession (see the model for more information)
	// Start or stop the manual possession
	void actionStartStopManualPossession(boolean iData);

	// Raz the manual possession
	void actionRazManualPossession();

	// Clear the manual possession
	void actionManualClearPossession();

	/**
	 * Update of the statistics shots saves and corners of a game
	 * <p>
	 * 
	 * @param iType
	 *            Team
	 * @param iShots
	 *            the number of shots
	 * @param iSaves
	 *            the number of saves
	 * @param iCorners
	 *            the number of corners
	 */
	void setShotSaveCornerGame(EnumTypeTeam iType, int iShots, int iSaves, int iCorners);

	/**
	 * Declared void, so any result must reach callers another way than a return value.
	 */
	void getShotStopCornerGame();

	// Blocs of actions on the shootout

	/**
	 * Initialize the shootout watch
	 * Initialize a flag when the game is in shootout
	 * <p>
	 * 
	 * @return the shootout data
	 */
	ShootoutDTO watchShootoutInit();

	/**
	 * Same flag meaning as the other klaxon methods: true activates, false deactivates.
	 */
	void watchShootoutCountdownKlaxon(boolean iklaxon);

	// Action of start of the pop up screen in the operator interface
	void watchShootoutCountdownActionOn(EnumChronoAction action);

	// Action on the watch , the reinit of the watch
	boolean watchShootoutCountdownActionReinit(long iTime);

}
