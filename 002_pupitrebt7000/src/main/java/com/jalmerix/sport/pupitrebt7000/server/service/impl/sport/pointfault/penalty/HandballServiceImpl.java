/*
 * Handball-specific behaviour for the shared penalty-sport service, reached through the singleton
 * INSTANCE. It builds the handball parameter tree once and caches it, and seeds three default
 * configurations when none exist. Penalty chronos are tied to per-player fault counters: adding a
 * player penalty adds 1 to that player's faults, and deleting or moving penalties subtracts or
 * transfers the count through changeFault. Most other methods read their settings live from the
 * session's ParametersSportDTO on every call, so a changed setting takes effect at the next call.
 * The cached parameterModel is the only state held here.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl.sport.pointfault.penalty;

import static com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser.NONE;
import static com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser.USER;

import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x69;
import com.jalmerix.sport.pupitrebt7000.server.model.game.Chrono;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButtonPupitreExt;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumInitGameIndicator;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumInitGameScoreDigit;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardNumberPlot;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportModePeriod;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumSportRAZ;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumPenaltyModeSelected;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyHand;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.penalty.EnumTypePenaltyI;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.game.PenaltyGame;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.sport.pointfault.penalty.HandballService;

import java.util.List;

/**
 * Classe représentant un service handball
 * 
 */
public class HandballServiceImpl extends PenaltySportServiceImpl implements HandballService {

	/**
	 * Constante instance Implémentation
	 */
	public static final HandballServiceImpl INSTANCE = new HandballServiceImpl();

	/**
	 * Modèle de paramètres
	 */
	private GroupParameterModel parameterModel = null;

	/**
	 * Constructeur par défaut
	 */
	protected HandballServiceImpl() {
		// The constructor is protected, and the public INSTANCE field holds one instance created
		// when the class loads. The two fields set below are inherited from the parent service.
		super();
		this.version = "2.9A10";
		// Caps the player count at 16 for handball, stored in the field inherited from the parent.
		this.nbPlayerMax = 16;
	}

	/**
	 * The tree is built only on the first call, while parameterModel is still null. Each call then
	 * returns the result of GroupBuilder.convertedGroupParameterModel on the cached root, so later
	 * edits to this builder code apply only after a restart.
	 */
	@Override
	public GroupParameterDTO getParameterModelBySport() {
		if (this.parameterModel == null) {
			// Groups are nested by paired startSubGroup and endSubGroup calls, as the end-of-group
			// comments show. Keep the pairs balanced when adding fields, or later fields are
			// placed in the wrong group. Time values are built as multiples of EnumTime units, for
			// example 30L * EnumTime.MINUTE.getTime() for a 30-minute value.
			final GroupBuilder builderDefault = GroupBuilder.get();

			//------------------------------------------------------------------------------------------
			// Temps avant match
			//------------------------------------------------------------------------------------------

			// Temps total et Klaxon avant
			builderDefault//
					.startSubGroup(100090000, "{GRP_BEOFRE_GAME}", USER)
					//

					.addTimeField(100090001, "", 0L,
							(60L * EnumTime.MINUTE.getTime()), EnumTime.MINUTE.getTime(), (180L * EnumTime.MINUTE.getTime()),
							EnumTime.MINUTE.getTime(), EnumFormatTime.mm, true, USER, USER)

					// Klaxon
					.startSubGroup(100090010, "{BUZZER BEFORE GAME}", USER)

					.addBooleanField(100090011, "", false, true, USER, USER)

					.addTimeField(100090012, "", 0L, EnumTime.SECOND.getTime(),
							(90L * EnumTime.MINUTE.getTime()), EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true, USER,
							USER)

					.addTimeField(100090013, "", 0L, EnumTime.SECOND.getTime(),
							(90L * EnumTime.MINUTE.getTime()), EnumTime.MINUTE.getTime(), EnumFormatTime.mm_ss, true, USER,
							USER)

					// fin sous-groupe
					.endSubGroup()

					// fin sous-groupe
					.endSubGroup();

			//------------------------------------------------------------------------------------------
			// Match
			//------------------------------------------------------------------------------------------

			// Match
			builderDefault.startSubGroup(100010000, "{MATCH}")

					.addIntegerField(100010001, "", 2, 1, 9, 1,
							false, USER, USER, 1)

					.addTimeField(100010002, "", (30L * EnumTime.MINUTE.getTime()),
							EnumTime.MINUTE.getTime(), (90L * EnumTime.MINUTE.getTime()), EnumTime.SECOND.getTime(),
							EnumFormatTime.mm_ss, false, USER, USER, 2)

					.addIntegerField(100010003, "", EnumSportModePeriod.UP.getId(),
							EnumUtils.getMinId(EnumSportModePeriod.class), EnumUtils.getMaxId(EnumSportModePeriod.class), 1,
							false, USER, USER)

					.addBooleanField(100010004, "", true, false, USER, USER)

					.addTimeField(100010005,
							"", 5L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
							(5L * EnumTime.SECOND.getTime()), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, USER, USER)

					// fin sous-groupe
					.endSubGroup()

					//------------------------------------------------------------------------------------------
					// Prolongation
					//------------------------------------------------------------------------------------------

					// Prolongation
					.startSubGroup(100020000, "{PROLONGATION}")

					.addIntegerField(100020002, "", 2, 1, 99, 1,
							true)

					.addTimeField(100020003, "", 5L * EnumTime.MINUTE.getTime(),
							EnumTime.MINUTE.getTime(), 90L * EnumTime.MINUTE.getTime(), EnumTime.SECOND.getTime(),
							EnumFormatTime.mm_ss, false)

					.addTimeField(100020004, "", EnumTime.MINUTE.getTime(),
							EnumTime.MINUTE.getTime(), (90L * EnumTime.MINUTE.getTime()), EnumTime.SECOND.getTime(),
							EnumFormatTime.mm_ss, true)

					// fin sous-groupe
					.endSubGroup()

					//------------------------------------------------------------------------------------------
					// Temps de repos
					//------------------------------------------------------------------------------------------

					// Temps de repos
					.startSubGroup(100030000, "{TEMPS REPOS}")

					.addTimeField(100030001, "", (10L * EnumTime.MINUTE.getTime()),
							EnumTime.SECOND.getTime(), (90L * EnumTime.MINUTE.getTime()), EnumTime.SECOND.getTime(),
							EnumFormatTime.mm_ss, true)

					.addTimeField(100030003, "", (5L * EnumTime.MINUTE.getTime()),
							EnumTime.SECOND.getTime(), (10L * EnumTime.MINUTE.getTime()), EnumTime.SECOND.getTime(),
							EnumFormatTime.mm_ss, true, USER, USER)

					.addBooleanField(100030005, "pouvoir corriger temps repos", true, false, NONE, NONE)

					// Klaxons repos
					.startSubGroup(100030010, "{KLAXON REPOS}")

					.addTimeField(100030011,
							"", 3L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
							(5L * EnumTime.SECOND.getTime()), EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false, NONE, NONE)

					.addTimeField(100030012, "", 0L,
							EnumTime.SECOND.getTime(), (180L * EnumTime.SECOND.getTime()),
							EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, false)

					.addTimeField(100030013, "", EnumTime.SECOND.getTime(),
							EnumTime.SECOND.getTime(), (5L * EnumTime.SECOND.getTime()), EnumTime.SECOND.getTime(),
							EnumFormatTime.mm_ss, false, NONE, NONE)

					.addBooleanField(100030014, "", false, true)

					// fin sous-groupe
					.endSubGroup()

					// fin sous-groupe
					.endSubGroup()

					//------------------------------------------------------------------------------------------
					// Pénalités points
					//------------------------------------------------------------------------------------------

					// Points penalites
					.startSubGroup(103010000, "{POINTS PENALITES}")

					.addBooleanField(103010010, "", true, true, NONE, NONE)

					.addIntegerField(
							103010008,
							"",
							3,
							1,
							6,
							1,
							true,
							NONE,
							getEnable(103010008, NONE))

					.addTimeField(103010002, "", 2L * EnumTime.MINUTE.getTime(),
							EnumTime.SECOND.getTime(),
							(9L * EnumTime.MINUTE.getTime()), 30L * EnumTime.SECOND.getTime(), EnumFormatTime.mm_ss, true, USER,
							USER, 3)

					.addBooleanField(103010003, "", false, false)

					.addBooleanField(103010011, "", false, true, USER, USER)

					.addBooleanField(
							103010004,
							"accumulation des pénalités (1:52+2'=3;:52 ou 1:52 puis 2:00",
							true,
							true,
							USER,
							getEnable(103010004, USER))

					.addBooleanField(103010012,
							"décompte pénalité au même joueur", true, true)

					.addBooleanField(102010001, "", false, true, USER, USER, 4)

					.addTimeField(103010009, "Temps de maintien d'une pénalité", 3L
							* EnumTime.SECOND.getTime(),
							EnumTime.SECOND.getTime(),
							(5L * EnumTime.SECOND.getTime()), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, NONE,
							NONE)

					.addIntegerField(103010013, "", EnumPenaltyModeSelected.LIST_PLAYER.getId(),
							EnumUtils.getMinId(EnumPenaltyModeSelected.class), EnumUtils.getMaxId(EnumPenaltyModeSelected.class), 1,
							false, USER, USER)

					.addIntegerField(102010002, "", 3, 3, 1, 5, 1, true, USER, USER)

					// fin sous-groupe
					.endSubGroup()

					//------------------------------------------------------------------------------------------
					// Temps Morts
					//------------------------------------------------------------------------------------------

					.startSubGroup(100110000, "{TEMPS MORTS}")

					.startSubGroup(100110020, "PLOTS TEMPS MORTS", USER, true)
					.addIntegerField(100110021, "", 3, 0, 3, 1, false, USER, USER,
							5)
					.addIntegerField(100110024, "", 2, 0, 3, 1, false, USER, USER)

					.addIntegerField(100110022, "", EnumSportRAZ.OFF.getId(),
							EnumUtils.getMinId(EnumSportRAZ.class), EnumUtils.getMaxId(EnumSportRAZ.class), 1, false,
							USER, USER)

					.addTimeField(100110002, "", (60L * EnumTime.SECOND.getTime()),
							EnumTime.SECOND.getTime(),
							(90L * EnumTime.SECOND.getTime()), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, USER,
							USER)

					// fin sous groupe
					.endSubGroup()

					// Klaxons Temps-morts
					.startSubGroup(100110010, "{KLAXON TEMPS MORTS}", USER, true)

					.addTimeField(100110012, "", (10L * EnumTime.SECOND.getTime()),
							EnumTime.SECOND.getTime(),
							(20L * EnumTime.SECOND.getTime()), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false)

					.addBooleanField(100110014, "", true, false, USER, USER)

					.addBooleanField(100110015, "", true, false, USER, USER)

					// fin sous groupe
					.endSubGroup()

					// Show PLOT TO
					.addBooleanField(100110023, "", true, false, USER, USER)

					.addBooleanField(100110016, "", true, true)

					// fin sous groupe
					.endSubGroup()

					//------------------------------------------------------------------------------------------
					// Divers
					//------------------------------------------------------------------------------------------

					// Divers
					.startSubGroup(100040000, "{DIVERS}")

					.addBooleanField(100040003, "", true, true, USER,
							getEnable(100040003, USER))

					.addTimeField(100040001, "", 10L * EnumTime.SECOND.getTime(),
							EnumTime.SECOND.getTime(),
							(90L * EnumTime.SECOND.getTime()), EnumTime.SECOND.getTime(), EnumFormatTime.ss, false, USER, USER)

					// fin sous groupe
					.endSubGroup()

					//------------------------------------------------------------------------------------------
					// Evenements
					//------------------------------------------------------------------------------------------

					// Evenements
					.startSubGroup(100070000, "{EVENEMENT}", NONE)

					.addBooleanField(100070003, "", false, true, NONE, USER)

					.addBooleanField(100070006, "", false, true, NONE, USER)

					.addBooleanField(100070002, "", false, true, NONE,
							USER)

					// fin sous groupe
					.endSubGroup()

					//------------------------------------------------------------------------------------------
					// Touches
					//------------------------------------------------------------------------------------------

					// Touche
					.startSubGroup(100060000, "{TOUCHES}", NONE)

					.addBooleanField(100060001, "", true, true, NONE,
							getEnable(100060001, NONE))

					.addBooleanField(100060003, "", false, true, NONE,
							getEnable(100060003, NONE))

					.addBooleanField(100060005, "", true, true, NONE,
							getEnable(100060005, NONE))

					.addBooleanField(
							100060006, "", false, true, NONE,
							getEnable(100060006, NONE))

					.endSubGroup()

					//------------------------------------------------------------------------------------------
					// Klaxon
					//------------------------------------------------------------------------------------------

					.startSubGroup(100080000, "{KLAXON}", NONE)

					.addTimeField(
							100080001, "", 2L * EnumTime.SECOND.getTime(),
							2L * (EnumTime.SECOND.getTime()), 2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(),
							EnumFormatTime.ss, false, NONE, NONE)

					.addTimeField(
							100080002, "", 2L * EnumTime.SECOND.getTime(), 2L * (EnumTime.SECOND.getTime()),
							2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, NONE, NONE)

					.addTimeField(
							100080003, "", 2L * EnumTime.SECOND.getTime(), 2L * (EnumTime.SECOND.getTime()),
							2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, NONE, NONE)

					.addTimeField(
							100080004, "", 2L * EnumTime.SECOND.getTime(), 2L * (EnumTime.SECOND.getTime()),
							2L * EnumTime.SECOND.getTime(), EnumTime.SECOND.getTime(), EnumFormatTime.ss, true, NONE, NONE)

					// fin sous groupe
					.endSubGroup();

			// The root is stored only after the whole chain has run. If a builder call throws,
			// parameterModel stays null and the next call rebuilds the tree from scratch.
			this.parameterModel = builderDefault.getRoot();
		}
		return GroupBuilder.convertedGroupParameterModel(this.parameterModel);
	}

	/**
	 * Callers get null here rather than a display id, so they must handle a null result.
	 */
	@Override
	public Integer getDefaultHdmi() {
		// Pas d'affichage hdmi par défaut pour le sport handball
		return null;
	}

	/**
	 * Runs only when isConfModel finds no handball configuration yet, so repeated start-ups do not
	 * create duplicates. Three blocked configurations are created at positions 1, 2 and 3. They
	 * differ only in the values put into their maps. The first puts none. The second sets
	 * 100010002 to 25 minutes and 103010002 to 1 minute. The third sets 100010002 to 20 minutes.
	 * Those ids are the match field with a 30-minute default and the penalty time field with a
	 * 2-minute default in the parameter tree above.
	 */
	@Override
	public void initialisationConfigModel() {
		if (!isConfModel(EnumSport.HANDBALL)) {

			// A new ConfigModel is made before each create call, so each of the three create calls
			// receives its own object even though the variable is reused.
			ConfigModel vConf = new ConfigModel();
			vConf.setName("handball_config_default_1");
			vConf.setCreated(false);
			vConf.setPosition(1);
			vConf.setTypeSport(EnumSport.HANDBALL);
			vConf.setBlocked(true);

			// All three configurations set both team ids to Integer.MIN_VALUE.
			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);

			getFactory().create(vConf);

			vConf = new ConfigModel();
			vConf.setName("handball_config_default_2");
			vConf.setCreated(false);
			vConf.setPosition(2);
			vConf.setTypeSport(EnumSport.HANDBALL);
			vConf.setBlocked(true);
			vConf.getValues().put(100010002, 25L * EnumTime.MINUTE.getTime());
			vConf.getValues().put(103010002, EnumTime.MINUTE.getTime());

			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);

			getFactory().create(vConf);

			vConf = new ConfigModel();
			vConf.setName("handball_config_default_3");
			vConf.setCreated(false);
			vConf.setPosition(3);
			vConf.setTypeSport(EnumSport.HANDBALL);
			vConf.setBlocked(true);
			vConf.getValues().put(100010002, 20L * EnumTime.MINUTE.getTime());

			vConf.setIdTeamHome(Integer.MIN_VALUE);
			vConf.setIdTeamGuest(Integer.MIN_VALUE);

			getFactory().create(vConf);
		}
	}

	/**
	 * When the countdown-at-same-player setting is on, this returns null without looking at the
	 * list. Otherwise it returns the parent's lookup for that player.
	 */
	@Override
	protected PenaltyGame isPlayerHadEverOne(final List<PenaltyGame> listPenaltyGames, final int idPlayerModel) {
		if (this.isCountdownPenaltiesAtSamePlayer()) {
			return null;
		}
		return super.isPlayerHadEverOne(listPenaltyGames, idPlayerModel);
	}

	/**
	 * No team faults are shown for handball; managePlotFault below is also left empty.
	 */
	@Override
	public EnumDisplay getTeamFaultDisplay() {
		return EnumDisplay.AFF_AUCUN_AFFICHAGE;
	}

	/**
	 * The penalty time comes from parameter 103010002, falling back to 0L if the session has no
	 * value. The value -3 goes where addPenaltyPlayer passes a player id, and no fault counter is
	 * changed for a team penalty. The method returns true only when addPenalty returns a chrono.
	 */
	@Override
	public boolean addPenaltyTeam(final EnumTypeTeam team, final EnumTypePenaltyI typePen) {
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		final long penTime = (Long) parametersSport.getValueForParam(103010002, 0L);
		return this.addPenalty(typePen, team, penTime, -3) != null;
	}

	/**
	 * The cast means only EnumTypePenaltyHand values are accepted here; any other EnumTypePenaltyI
	 * throws ClassCastException. The duration comes from getPenaltyDuration, so a DOUBLE penalty
	 * runs twice the configured time.
	 */
	@Override
	public boolean addPenaltyPlayer(final EnumTypeTeam team, final EnumTypePenaltyI enumTypePenalty, final int idPlayer) {
		final EnumTypePenaltyHand typePen = (EnumTypePenaltyHand) enumTypePenalty;
		boolean result = false;
		final Chrono chronoPen = this.addPenalty(typePen, team, this.getPenaltyDuration(typePen), idPlayer);
		if (chronoPen != null) {
			result = true;
		}

		// The ACTIVATE check avoids building the chrono dump string when service logging is off.
		if (Log.service.ACTIVATE) {
			Log.service.debug("INFO CHRONO SUITE AJOUT PENALITE  : \n" + this.logInfoChrono());
		}

		// Adds 1 to the player's fault count. This runs whether or not addPenalty returned a
		// chrono, while the returned result still reflects that outcome. manageDeletePenalty
		// subtracts the count again when the penalty is removed.
		this.changeFault(team, idPlayer, 1, false, false, false);
		return result;
	}

	/**
	 * Calcul la durée de la pénalité
	 * 
	 * @param typePen
	 *            le type de pénalité (simple ou double)
	 *
	 * @return le temps de pénalité sous forme numérique (millisecondes)
	 */
	private long getPenaltyDuration(final EnumTypePenaltyHand typePen) {
		// Reads parameter 103010002, falling back to 2 minutes if absent. With the 2-minute value,
		// SIMPLE gives 2 minutes and DOUBLE gives 4. With the 1-minute value of the second default
		// configuration, DOUBLE gives 2 minutes. Any type other than DOUBLE gets the simple time.
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		final long simpleTime = (Long) parametersSport.getValueForParam(103010002, 2L * EnumTime.MINUTE
				.getTime());
		final long doubleTime = 2L * simpleTime;
		long penTime = simpleTime;
		if (EnumTypePenaltyHand.DOUBLE == typePen) {
			penTime = doubleTime;
		}
		return penTime;
	}

	/**
	 * TOUS les deports sont mis en TO
	 * 
	 */
	@Override
	protected void manageCommandDeport(final Trame0x69 trame0x69) {

		// Le Handball utilise les pupitre externes comme commandes deports l'affichage central
		// Liste des commandes émises
		final List<EnumButtonPupitreExt> list = EnumButtonPupitreExt.findButtonsPressed(trame0x69.getState());
		// Stays null when neither button 1 nor button 2 was newly pressed, and in that case the
		// frame causes no action.
		EnumTypeTeam typeTeam = null;
		// Bouton 1
		if (list.contains(EnumButtonPupitreExt.BTN_1_NEW_ON)) {
			// Button 1 maps to the team displayed on the left. With home on the left this is HOME;
			// once sides are swapped it becomes GUEST. Because of the else-if, button 1 wins when
			// both buttons appear in the same frame.
			typeTeam = ServiceFacade.INSTANCE.getSessionService().isHomeOnLeft() ? EnumTypeTeam.HOME : EnumTypeTeam.GUEST;

		}
		// Bouton 2
		else if (list.contains(EnumButtonPupitreExt.BTN_2_NEW_ON)) {
			// Button 2 is the mirror case and maps to the team on the right.
			typeTeam = ServiceFacade.INSTANCE.getSessionService().isHomeOnLeft() ? EnumTypeTeam.GUEST : EnumTypeTeam.HOME;
		}

		// Si une commande deport a eu lieu
		if (typeTeam != null) {
			// Stops the game chrono if it is running and starts a timeout for the chosen team.
			this.stopChronoIfStartedAndStartTO(typeTeam);
		}
	}

	@Override
	protected void managePlotFault() {
		// Pas de faute équipe au handball
	}

	/**
	 * The parent does the deletion first and its result is returned unchanged. Then each deleted
	 * penalty takes 1 off its player's fault count, undoing the +1 from addPenaltyPlayer. The
	 * decrements run for every entry in listPenDelete, whatever the parent returned.
	 */
	@Override
	boolean manageDeletePenalty(final EnumTypeTeam enumTypeTeam, final Chrono chronoAction, final List<PenaltyGame> listPenDelete) {
		final boolean result = super.manageDeletePenalty(enumTypeTeam, chronoAction, listPenDelete);
		for (final PenaltyGame p : listPenDelete) {
			this.changeFault(enumTypeTeam, p.getIdPlayer(), -1, false, false, false);
		}
		return result;
	}

	@Override
	public boolean isSendPlayerFaultToHard() {
		// L'envoi des fautes joueurs est actif au handball même si l'affichage n'est pas activé
		return true;
	}

	/**
	 * True when boolean 103010003 is set or integer 102010002 is non-zero. The fallbacks of false
	 * and 0 mean that with neither value in the session, nothing is shown. The session parameters
	 * are fetched separately for each operand.
	 */
	@Override
	protected boolean isShowPlayersFaultAndPoint() {
		return (Boolean) ServiceFacade.INSTANCE.getSessionService().getParametersSport()
				.getValueForParam(103010003, false)
				|| (Integer) ServiceFacade.INSTANCE.getSessionService().getParametersSport()
						.getValueForParam(102010002, 0) != 0;

	}

	/**
	 * Moves one fault count: idOldPenalty loses 1 and idNewPenalty gains 1. Both ids are passed in
	 * changeFault's player-id position. The decrement comes first, so the two calls leave the
	 * total across both unchanged.
	 */
	@Override
	protected void changePenaltyPlayer(final EnumTypeTeam enumTypeTeam, final int idOldPenalty, final int idNewPenalty) {
		// On change chacune des pénalités
		this.changeFault(enumTypeTeam, idOldPenalty, -1, false, false, false);
		this.changeFault(enumTypeTeam, idNewPenalty, 1, false, false, false);
	}

	/**
	 * Changement de l'initialisation
	 *
	 * @param scoreDigit
	 *            le digit score soit HOME soit GUEST
	 * @param indicator
	 *            l'indicateur à mettre à jour au Handball
	 * @return voir parent.
	 */
	@Override
	protected boolean setInitGame(final EnumInitGameScoreDigit scoreDigit, final EnumInitGameIndicator indicator) {

		// The plot number and the plot-stop flag are read from this service and passed to the
		// parent's four-argument overload, which does the actual initialisation.
		final EnumBoardNumberPlot plot = this.getNumberPlot();
		final boolean isManagePlotStop = this.isManagePlotStop();

		return super.setInitGame(scoreDigit, indicator, plot, isManagePlotStop);
	}

	/**
	 * Forwards to the six-argument overload with the extra trailing flag fixed to false, the same
	 * value every call in this class passes.
	 */
	@Override
	protected void changeFault(final EnumTypeTeam typeTeam, final int idPlayer, final int valueToIncrease,
			final boolean deleteActionTeam, final boolean isTeamChanged) {
		this.changeFault(typeTeam, idPlayer, valueToIncrease, deleteActionTeam, isTeamChanged, false);
	}

	/**
	 * Same six-argument path as above, with isTeamChanged forced to true and the trailing flag
	 * false.
	 */
	@Override
	protected void
			changeFaultPlayerAndTeamWhithoutBlink(final EnumTypeTeam typeTeam, final int idPlayer, final int valueToIncrease, final boolean deleteActionTeam) {
		this.changeFault(typeTeam, idPlayer, valueToIncrease, deleteActionTeam, true, false);
	}

	/**
	 * The cumulativePeriod argument is ignored. The result is true only when boolean 100010004 is
	 * set and integer 100010003 maps to EnumSportModePeriod.UP. The fallbacks are false and 1 when
	 * the values are absent.
	 */
	@Override
	public boolean isCumulativePeriodInProlongation(final Boolean cumulativePeriod) {
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		final boolean cumul = (Boolean) parametersSport.getValueForParam(100010004, false);
		final boolean chronoUP = EnumSportModePeriod.UP.equals(EnumSportModePeriod.getByCode((Integer) parametersSport.getValueForParam(100010003,
				1)));
		return (cumul && chronoUP);
	}

	/**
	 * This is exactly the negation of isCumulativePeriodInProlongation, by De Morgan on the same
	 * two parameters, so for the same settings the two methods never agree. Example: with
	 * 100010004 true and mode UP, the period is cumulative and this returns false, so the watch is
	 * not reset. With mode not UP, this returns true.
	 */
	@Override
	protected boolean isRazWatchStartProlongation() {
		final ParametersSportDTO parametersSport = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		final boolean cumul = (Boolean) parametersSport.getValueForParam(100010004, false);
		final boolean chronoUP = EnumSportModePeriod.UP.equals(EnumSportModePeriod.getByCode((Integer) parametersSport.getValueForParam(100010003,
				1)));
		return !cumul || !chronoUP;
	}

	/**
	 * Team penalties are shown when boolean 103010010 is set or the penalty time 103010002 is
	 * above zero. With both values absent, the fallbacks false and 0L give AFF_AUCUN_AFFICHAGE.
	 */
	@Override
	public EnumDisplay getTeamPenaltiesDisplay() {
		final ParametersSportDTO parametersSportDTO = ServiceFacade.INSTANCE.getSessionService().getParametersSport();
		final boolean gestionPenalties = (Boolean) parametersSportDTO.getValueForParam(103010010, false)
				|| (Long) parametersSportDTO.getValueForParam(103010002, 0L) > 0L;
		return gestionPenalties ? EnumDisplay.AFF_FAUTES_EQUIPE: EnumDisplay.AFF_AUCUN_AFFICHAGE;
	}

}
