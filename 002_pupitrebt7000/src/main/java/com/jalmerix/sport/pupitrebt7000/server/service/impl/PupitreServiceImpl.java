/*
 * Runs the scorepad console's own service: it keeps the console settings in one PUPITRE
 * ConfigModel, drives the keyboard board by sending numbered frames through CommunicationManager
 * and checking the reply type, and turns incoming frames and hardware connection events into UI
 * and service events. finalizeInitialisation registers the singleton as frame listener,
 * hardware-event listener and SEC_30 tic observer. From then on trameReceived dispatches button,
 * plug, USB, power and eco-mode frames, eventHardReceived sets periodicActionsAuthorized, and
 * ticTimerbase polls the battery while that flag is true. Settings are read by filtering a lazily
 * built parameter tree against the stored value map, and written by changing that map and passing
 * the model to the factory's update. Most request methods write the reply into the shared
 * trameResult field and succeed only on ACK or the expected ack frame. In SECONDARY mode, plug
 * queries and horn presses go to the master through ServiceOnMaster.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationEventHardListener;
import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationManager;
import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationTrameListener;
import com.jalmerix.sport.pupitrebt7000.server.communication.eventhard.ConnectionEventComm;
import com.jalmerix.sport.pupitrebt7000.server.communication.eventhard.EventComm;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x11;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x60;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x61;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x62;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x64;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x65;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x66;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x69;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x84;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x85;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xB9;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xC0;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xC2;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xC5;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xC6;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xC7;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xD0;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xD1;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xD2;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xE0;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xE3;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xE4;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xE5;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xE6;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xE7;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xFF;
import com.jalmerix.sport.pupitrebt7000.server.linkandroid.UtilsFileBitmap;
import com.jalmerix.sport.pupitrebt7000.server.model.parameters.GroupParameterModel;
import com.jalmerix.sport.pupitrebt7000.server.model.pupitre.ScrollMessageModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.CoachModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.PlayerModel;
import com.jalmerix.sport.pupitrebt7000.server.model.team.TeamModel;
import com.jalmerix.sport.pupitrebt7000.server.provider.ServiceOnMaster;
import com.jalmerix.sport.pupitrebt7000.server.secondary.SecondaryConnectService;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.ConnectionDaemonEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.PlugEventService;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.PowerEventService;
import com.jalmerix.sport.pupitrebt7000.server.utils.GroupBuilder;
import com.jalmerix.sport.pupitrebt7000.server.utils.TicServerManager;
import com.jalmerix.sport.pupitrebt7000.server.utils.TimeServerManager;
import com.jalmerix.sport.pupitrebt7000.share.dto.ConnectionDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.KeyboardBrightnessDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ParametersSportDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.PlugDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.ScrollMessageDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.parameters.GroupParameterDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButtonPupitreExt;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButtonType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumConfigButton;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFormatTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumPower;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCommunicationType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardFamily;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardModemHFVersion;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalActivationMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.hdmi.EnumHdmiMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeDisplay;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreDateTimeState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreMessageDirection;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreModeChangeState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitrePlugin;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumAdbType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.util.EnumUtils;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.KlaxonEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.button.ButtonEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.button.ButtonsStateDeportCommandEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.button.ButtonsStateEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.button.ButtonsStatePossessionEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.button.PlugEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.main.ConnectionEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.main.EcoModeKeyboardEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.main.LoadBootAnimEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.main.PowerEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.main.RingtoneEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.menu.EnergyEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.secondary.PupitreModeEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.usb.USBPlugEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.wear.WearConnectionEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.wear.WearPINEvent;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.PupitreService;
import com.jalmerix.sport.pupitrebt7000.share.utils.Config;
import com.jalmerix.sport.pupitrebt7000.share.utils.ConstantId;
import com.jalmerix.sport.pupitrebt7000.share.utils.TicManagerI;
import com.jalmerix.sport.pupitrebt7000.share.verification.StateOfMasterDTO;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;

import org.apache.commons.io.FileUtils;

public class PupitreServiceImpl extends ServiceImpl
    implements PupitreService, CommunicationTrameListener, TicServerManager.TicServerListener, CommunicationEventHardListener {

	/**
	 * Single shared instance. The constructor is protected, so code outside the package and its
	 * subclasses reaches the service only through INSTANCE.
	 */
	public static final PupitreServiceImpl INSTANCE = new PupitreServiceImpl();

	/**
	 * Changed only by setScorepadStarted and read back by isScorepadStarted; nothing else here
	 * touches it.
	 */
	private boolean scorepadStarted = false;
	/**
	 * Set to true in setWebServerReady and never cleared here; notifyDaemonIfServerReady sends its
	 * frame only once this is true.
	 */
	private boolean webServerReady = false;
	// booleen pour savoir si le pupitre est en mode eco power
	private boolean isInEcoMode = false;

	/**
	 * Cached board serial number. Null means it has not been read yet or the last read failed, so
	 * the next getSerialNumber asks the board again.
	 */
	private String serialNumber = null;
	// Liste concernant les parametres longs gestion de la config
	protected List<Integer> listParamUsedLong = new ArrayList<>();

	/**
	 * Set when an APPUI_BOUTON frame carries a long STOP press; a later frame with STOP_NEW_OFF
	 * clears it and cancels the announced shutdown with PowerEvent(0).
	 */
	private boolean tryToPoweroff = false;

	/**
	 * Last known power state. checkToUpdateBattery replaces it on a good reply, powerChange edits
	 * it in place, and fireEnergyEvent sends it and logs it.
	 */
	private EnergyEvent energyEvent = new EnergyEvent();
	/**
	 * Parameter tree built on first use by getParameterModel and then reused for the life of the
	 * instance.
	 */
	private GroupParameterModel parameterModel = null;

	/**
	 * Button configuration that was in force when the first lock came in; lockScoreboard(false)
	 * sends it back to the board.
	 */
	private EnumConfigButton memoConfigButtonBeforLock;
	/**
	 * True between lockScoreboard(true) and lockScoreboard(false). It stops a second lock from
	 * overwriting memoConfigButtonBeforLock with the NOTHING configuration.
	 */
	private boolean scoreboardLocked = false;
	private Timer timerShutDownApp = null;
	/**
	 * Hour:minute pattern shared by setRebootTime, which parses with it, and getRebootTime, which
	 * formats with it, so both sides use the same default time zone.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.FRANCE);

	/**
	 * These three ids are the time fields of the {DIVERS} group, so isParamLongConfig returns true
	 * for exactly these ids.
	 */
	protected PupitreServiceImpl() {
		listParamUsedLong.add(99060002);// Temps de veille
		listParamUsedLong.add(99060004);// Temps de reboot
		listParamUsedLong.add(99060005);// Temps de reboot scorepad
	}

	/**
	 * A null path returns ignore. An existing directory is deleted recursively with commons-io and
	 * the method returns true, or false if an IOException occurs, whatever ignore says. A missing
	 * path or one that is not a directory returns ignore when it is true; otherwise the error is
	 * logged and false is returned. Example: ("/x", true) with /x absent gives true, and ("/x",
	 * false) gives false.
	 */
	private static boolean deleteFolder(String pathFolder, boolean ignore) {
		if (pathFolder == null) {
			return ignore;
		}
		boolean result = false;
		File file = new File(pathFolder);

		if (Log.server.ACTIVATE) {
			Log.server.info("Demande de suppression du dossier " + pathFolder);
		}
		if (file.exists() && file.isDirectory()) {
			try {
				FileUtils.deleteDirectory(file);
				if (Log.server.ACTIVATE) {
					Log.server.info("Suppression OK du dossier " + pathFolder);
				}
				result = true;
			} catch (IOException e) {
				if (Log.server.ACTIVATE) {
					Log.server.error("Impossible de supprimer le dossier " + pathFolder);
				}
			}
		} else if (ignore) {
			result = true;
		} else {
			if (Log.server.ACTIVATE) {
				Log.server.error(pathFolder + " n'est pas un dossier valide.");
			}
		}
		return result;
	}

	/**
	 * Builds the whole tree on the first call and caches it. Each field gets an id, a label, a
	 * default and its limits, and sits in subgroups by id prefix (9901 sport, 9902 system, 9903
	 * display, and so on). The enum-backed integer fields take their min and max from EnumUtils
	 * ids, so a constant added to one of those enums widens the accepted range. Because the tree
	 * is cached, a changed default only takes effect in a new instance.
	 */
	private GroupParameterModel getParameterModel() {
		if (parameterModel == null) {
			GroupBuilder builderDefault = GroupBuilder.get();
			builderDefault
					// Sport membre de l'application
					.startSubGroup(99010000, "{SPORT CLUB}")
						.startSubGroup(99010001, "{INVERTION EQUIPE}").endSubGroup()
						.addStringField(99010003, "{LISTE SPORTS}", "", 0, 999999, false, EnumTypeUser.TECH, EnumTypeUser.TECH)
					.endSubGroup()
					// Configuration du système
					.startSubGroup(99020000, "{SYSTEME}", EnumTypeUser.TECH)
						.startSubGroup(99020010, "{VERSION}")
						.startSubGroup(99020011, "{MISE A JOUR PUPITRE}").endSubGroup()
						.startSubGroup(99020012, "{MISE A JOUR PANNEAUX}").endSubGroup()
						.startSubGroup(99020013, "{MISE A JOUR SPORT}").endSubGroup().endSubGroup()
						.startSubGroup(99020020, "{AIDE}").endSubGroup()
						.addStringField(99020030, "", "fr", 1, 50, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
						.startSubGroup(99020040, "{TEST}", EnumTypeUser.TECH).endSubGroup()
						.startSubGroup(99020050, "{RETOUR USINE}", EnumTypeUser.TECH, false)
							.startSubGroup(99020051, "{SAUVEGARDE}", EnumTypeUser.TECH).endSubGroup()
							.startSubGroup(99020052, "{SAUVEGARDE SPORT}", EnumTypeUser.TECH).endSubGroup()
							.startSubGroup(99020053, "{CHARGER SPORT}", EnumTypeUser.TECH).endSubGroup()
							.startSubGroup(99020054, "{INSTALLATION}", EnumTypeUser.TECH).endSubGroup()
							.startSubGroup(99020055, "{RETOUR USINE}", EnumTypeUser.TECH).endSubGroup().endSubGroup()
							.addBooleanField(99020080, "", true, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.endSubGroup()
					// Affichage sur les panneaux extérieurs
					.startSubGroup(99030000, "{AFFICHAGE}")
						.startSubGroup(99030002, "{HEURE DATE}", EnumTypeUser.USER)
							.addIntegerField(99030003, "", EnumPupitreDateTimeMode.MODE_HOUR_MESSAGE.getId(), EnumUtils.getMinId(EnumPupitreDateTimeMode.class), EnumUtils.getMaxId(EnumPupitreDateTimeMode.class), 1, false, EnumTypeUser.USER, EnumTypeUser.USER)
							.addIntegerField(99030004, "", EnumPupitreDateTimeDisplay.H24.getId(), EnumUtils.getMinId(EnumPupitreDateTimeDisplay.class), EnumUtils.getMaxId(EnumPupitreDateTimeDisplay.class), 1, false, EnumTypeUser.ADVANCED, EnumTypeUser.TECH)
							.addIntegerField(99030005, "", -1, Integer.MIN_VALUE, Integer.MAX_VALUE, 1, false, EnumTypeUser.ADVANCED, EnumTypeUser.TECH)
						.endSubGroup()
						.startSubGroup(99030040, "{TEMPERATURE}", EnumTypeUser.NONE)
							.startSubGroup(99030041, "{AFFICHAGE}", EnumTypeUser.NONE).endSubGroup()
							.addIntegerField(99030042, "",  0, -95, 95,1, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
						.endSubGroup()
					.endSubGroup()
					// Gestion du pupitre
					.startSubGroup(99040000, "{PUPITRE}", EnumTypeUser.NONE)
					// Mode du pupitre
						.addIntegerField(99040100, "", EnumPupitreState.MASTER_ALONE.getId(), EnumUtils.getMinId(EnumPupitreState.class), EnumUtils.getMaxId(EnumPupitreState.class), 1, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
						.addBooleanField(99040101, "", false, true, EnumTypeUser.TECH, EnumTypeUser.TECH).endSubGroup()
					// Communication
					.startSubGroup(99050000, "{COMMUNICATION ET CONNECTIQUE}", EnumTypeUser.TECH)
						.startSubGroup(99050001, "{COMMUNICATION}", EnumTypeUser.TECH)
							.addIntegerField(99050002, "", EnumBoardCommunicationType.FILAIRE.getId(), EnumUtils.getMinId(EnumBoardCommunicationType.class), EnumUtils.getMaxId(EnumBoardCommunicationType.class), 1, true, EnumTypeUser.TECH, EnumTypeUser.TECH)
							.addIntegerField(99050003, "", 1, 1, 6, 1, true, EnumTypeUser.TECH, EnumTypeUser.TECH)
							.addIntegerField(99050004, "", 1, 1, 6, 1, true, EnumTypeUser.TECH, EnumTypeUser.TECH)
							.addIntegerField(99050005, "", EnumBoardFamily.BT6000.getId(), EnumUtils.getMinId(EnumBoardFamily.class), EnumUtils.getMaxId(EnumBoardFamily.class), 1, true, EnumTypeUser.TECH, EnumTypeUser.TECH)
							.addIntegerField(99050006, "", EnumBoardModemHFVersion.MODEM_HF_V3.getId(), EnumUtils.getMinId(EnumBoardModemHFVersion.class), EnumUtils.getMaxId(EnumBoardModemHFVersion.class), 1, true, EnumTypeUser.TECH, EnumTypeUser.TECH)
							.addBooleanField(99050007, "", false, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
						.endSubGroup()
						.startSubGroup(99050030, "{SCOREBOARDS CONFIG}", EnumTypeUser.TECH).endSubGroup()
					.endSubGroup()
					// Keyboard eco mode
					.startSubGroup(99070000, "KEYBOARD ECO MODE", EnumTypeUser.NONE)
						.addIntegerField(99070001, "ECO_MODE_TIMEOUT_POWER_1", 300, 0, 1800, 1, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
						.addIntegerField(99070002, "ECO_MODE_TIMEOUT_POWER_2", 0, 0, 1800, 1, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
						.addIntegerField(99070003, "ECO_MODE_TIMEOUT_BATTERY_1", 45, 0, 1800, 1, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
						.addIntegerField(99070004, "ECO_MODE_TIMEOUT_BATTERY_2", 300, 0, 1800, 1, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.endSubGroup()
					// Keyboard sound
					.startSubGroup(99080000, "KEYBOARD SOUND", EnumTypeUser.NONE)
						.addIntegerField(99080001, "HORN FOR JACK", -1, -1, Integer.MAX_VALUE, 1, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
						.addIntegerField(99080002, "HORN FOR LAYOUT", -1, -1, Integer.MAX_VALUE, 1, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
						.addBooleanField(99080003, "JACK MUTE", false, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
						.addIntegerField(99080004, "JACK VOLUME", 65, 0, 100, 1, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
						.addBooleanField(99080005, "BUZZER MUTE", false, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
						.addIntegerField(99080006, "BUZZER VOLUME", 65, 0, 100, 1, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.endSubGroup()
					// Divers
					.startSubGroup(99060000, "{DIVERS}", EnumTypeUser.TECH)
						.addStringField(99060001, "TEXTE WELCOME", "", 0, 60, false, EnumTypeUser.USER, EnumTypeUser.USER)
						.addStringField(99060006, "", getDefaultScorepadName(), 1, 50, false, EnumTypeUser.USER, EnumTypeUser.USER)
					//Temps de passage en mode eco
						.addTimeField(99060002, "", 5 * EnumTime.MINUTE.getTime(), 5 * EnumTime.MINUTE.getTime(), 120 * EnumTime.MINUTE.getTime(), EnumTime.MINUTE.getTime(),
							EnumFormatTime.mm, true, EnumTypeUser.NONE, EnumTypeUser.NONE)
					//Horaire de redémarrage quotidien
						.addTimeField(99060004, "REBOOT", 24 * EnumTime.HOUR.getTime(), EnumTime.MINUTE.getTime(), 24 * EnumTime.HOUR.getTime(), EnumTime.MINUTE.getTime(),
							EnumFormatTime.hh_mm, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
					//Horaire de redémarrage de l'application
						.addTimeField(99060005, "REBOOT_SCOREAPP", 24 * EnumTime.HOUR.getTime(), EnumTime.MINUTE.getTime(), 24 * EnumTime.HOUR.getTime(), EnumTime.MINUTE.getTime(),
							EnumFormatTime.hh_mm, false, EnumTypeUser.NONE, EnumTypeUser.NONE)
					.startSubGroup(99060003, "{HISTORIQUE ACCES}", EnumTypeUser.NONE)
						.endSubGroup()
					// bootAnimation
						.startSubGroup(99060009, "{BOOTANIMATION}", EnumTypeUser.TECH)
							.addBooleanField(99060010, "BOOTANIMATION PERSONNALISE", false, false, EnumTypeUser.TECH, EnumTypeUser.TECH)
							.addStringField(99060011, "BOOTANIMATION PERSONNALISE", "", 0, 999999, false, EnumTypeUser.TECH, EnumTypeUser.TECH)
							.addStringField(99060012, "BOOTANIMATION PERSONNALISE", "", 0, 999999, false, EnumTypeUser.NONE, EnumTypeUser.NONE)

						.endSubGroup().endSubGroup()
					.startSubGroup(99020060, "{DEBUG}", EnumTypeUser.TECH).endSubGroup()
					.startSubGroup(99020090, "{PROD/CEM}", EnumTypeUser.TECH).endSubGroup().endSubGroup();

			// getRoot returns the outermost group with all subgroups chained above. Storing it
			// here means later calls skip the build.
			parameterModel = builderDefault.getRoot();
		}
		return parameterModel;
	}

	/**
	 * Used both as the tree default for 99060006 and by getName when no name is stored.
	 */
	private String getDefaultScorepadName() {
		return "Scorepad";
	}

	/**
	 * Création d'un zip BootAnimation à la fin du service lorsque (bootAnimation.save) n'existe pas le passe les valeurs :
	 * BT700 à chaque démarrage si bootAnimation.save n'existe pas il est d'office recrée et la bootAnimation actuel
	 * lorsqu'il à eu une migration backup la bootAnimation.zip actuel et sauvegarde la custom bootAnimation si elle
	 * existe
	 *
	 * @param migration est vrai si lors de l'upgrade il y eu une migration BDD
	 */
	private boolean saveZipBootAnimation(boolean migration) {
		// Returns false only when a copy throws. When the backup file already exists, nothing is
		// copied and true is returned.
		File bootAnimationFinal = new File(ConstantId.DATA_BOOT_ANIMATION_PATH);
		File bootAnimationSave = new File(ConstantId.DATA_BOOT_ANIMATION_SAVE);
		// In both branches an existing backup is left untouched, so once the default zip has been
		// copied it is not refreshed by this method.
		if (migration) {
			if (ServiceFacade.INSTANCE.getMigrationStandardService().isDatabaseUpdate() && !bootAnimationSave.exists()) {
				try {
					// si l'app à eu une migration backup la bootAnimation
					FileUtils.copyFile(bootAnimationFinal, bootAnimationSave);
				} catch (IOException e) {
					return false;
				}
			}
		} else {
			if (!bootAnimationSave.exists()) {
				try {
					//à chaque lancement de l'app
					FileUtils.copyFile(bootAnimationFinal, bootAnimationSave);
				} catch (IOException e) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Order of the steps: the boot-animation backup comes first, then the frame, hardware-event
	 * and tic registrations, then first-start skipping read from Config, then the stored eco-mode
	 * timeouts are pushed to the board. A failed push is only logged and initialisation carries
	 * on.
	 */
	void finalizeInitialisation() {
		saveZipBootAnimation(true);
		CommunicationManager.INSTANCE.addTrameListener(this);
		CommunicationManager.INSTANCE.addEventHardListener(this);
		// SEC_30 is the only base registered, which is why ticTimerbase acts only on that value.
		TicServerManager.INSTANCE.registerObserver(this, TicManagerI.Base.SEC_30);
		if (Config.INSTANCE.getValueBoolean("skip_first_startup")) {
			markFirstStartUpAsDone();
		}

		// configuration for Keyboard Eco Mode from Database
		if (!setKeyboardEcoModeFromBDD()) {
			Log.server.error("Une erreur est survenue lors de l'envoie de la configuration du mode ECO du pupitre.");
		}
	}

	@Override
	public boolean isParamLongConfig(Integer idParam) {
		// Tests membership in the list filled by the constructor; any other id, including null,
		// gives false.
		return listParamUsedLong.contains(idParam);
	}

	@Override
	public ParametersSportDTO getStructureParameters(EnumTypeUser aVisibilityLevel) {
		// Builds a new root that carries the cached tree's name, id, flags and subgroups, then
		// filters it for the given visibility level. The values map holds only stored values for
		// parameters the filtered DTO still exposes.
		GroupParameterModel group = new GroupParameterModel();
		group.setName(getParameterModel().getName());
		group.setId(getParameterModel().getId());
		group.setModifiableStartGame(getParameterModel().isModifiableStartGame());
		group.setIndexGroupDefineConfig(getParameterModel().getIndexGroupDefineConfig());
		group.setVisibilityLevel(getParameterModel().getVisibilityLevel());
		group.setSubGroup(getParameterModel().getSubGroup());

		GroupParameterDTO groupeDTO = GroupBuilder.convertedGroupParameterModel(group.filter(aVisibilityLevel, false));
		return new ParametersSportDTO(groupeDTO, null, getValues(groupeDTO, aVisibilityLevel), EnumSport.PUPITRE);
	}

	@Override
	public ParametersSportDTO getStructureParametersForTechMenu() {
		GroupParameterModel group = new GroupParameterModel();
		group.setName(getParameterModel().getName());
		group.setId(getParameterModel().getId());
		group.setModifiableStartGame(getParameterModel().isModifiableStartGame());
		group.setIndexGroupDefineConfig(getParameterModel().getIndexGroupDefineConfig());
		group.setVisibilityLevel(getParameterModel().getVisibilityLevel());
		group.setSubGroup(getParameterModel().getSubGroup());

		// Same as getStructureParameters except that the level is fixed at TECH and true is passed
		// as filter's second argument.
		GroupParameterDTO groupeDTO = GroupBuilder.convertedGroupParameterModel(group.filter(EnumTypeUser.TECH, true));
		return new ParametersSportDTO(groupeDTO, null, getValues(groupeDTO, EnumTypeUser.TECH), EnumSport.PUPITRE);
	}

	private Map<Integer, Object> getValues(GroupParameterDTO groupeDTO, EnumTypeUser aVisibilityLevel) {
		// Takes values from the first PUPITRE config only; the break stops after it. A key is kept
		// only if the filtered DTO returns a parameter for it at this level. Example: if the DTO
		// lacks id B, stored {A:1, B:2} gives {A:1}. With no PUPITRE config the map is empty.
		Map<Integer, Object> ret = new HashMap<>();
		List<ConfigModel> vListConf = getFactory().getListe(ConfigModel.class);
		// On parcourt les configurations
		for (ConfigModel vConf : vListConf) {
			if (vConf.getTypeSport() != EnumSport.PUPITRE) {
				continue;
			}
			for (Map.Entry<Integer, Object> entry : vConf.getValues().entrySet()) {
				if (groupeDTO.getParam(entry.getKey(), aVisibilityLevel) != null) {
					ret.put(entry.getKey(), entry.getValue());
				}
			}
			break;
		}
		return ret;
	}

	//Pas utilisé dans le cas d'un pupitre
	@Override
	public void selectSport(int id) {
	}

	/**
	 * Seeds data on first start. The two checks run independently: a missing PUPITRE config is
	 * created blocked, with the default sport list and language, and an empty message table gets
	 * four inactive, permanent, left-to-right scroll messages.
	 */
	protected void initialisation() {
		boolean isConfModel = false;
		// On parcourt les configurations
		for (ConfigModel vConf : getFactory().getListe(ConfigModel.class)) {
			if (vConf.getTypeSport() == EnumSport.PUPITRE) {
				isConfModel = true;
				break;
			}
		}

		if (!isConfModel) {
			ConfigModel vConf = new ConfigModel();
			vConf.setName("");// pas util pour config
			vConf.setCreated(false);// pas util pour config
			vConf.setPosition(1);
			vConf.setTypeSport(EnumSport.PUPITRE);
			vConf.setBlocked(true);// pas modifiable pour config

			HashMap<Integer, Object> mapValues = new HashMap<>();
			// Valeurs par défaut
			mapValues.put(99010003, getDefaultSportList());
			// The stored "en" is what getLocale and getValues return, even though the tree default
			// for 99020030 is "fr".
			mapValues.put(99020030, "en");
			vConf.setValues(mapValues);
			getFactory().create(vConf);
		}
		// The emptiness check covers messages of every sport, so an existing message for any sport
		// skips all four seeds.
		if(getFactory().getListe(ScrollMessageModel.class).isEmpty()) {
			ScrollMessageModel messageModel = new ScrollMessageModel();
			// Seeded messages keep created false; saveScroolMessage always sets it to true, which
			// tells user-saved messages apart from these.
			messageModel.setActivated(false);
			messageModel.setCreated(false);
			messageModel.setSport(EnumSport.PUPITRE);
			messageModel.setDirection(EnumPupitreMessageDirection.LEFT_TO_RIGHT);
			messageModel.setSpeed(1);
			messageModel.setState(EnumPupitreDateTimeState.PERMANENT);
			messageModel.setMessage("ACME Sport, affichage tableaux de sport et solutions video");
			messageModel.setMessageHdmi("ACME Sport, affichage tableaux de sport et solutions video");
			messageModel.setName("Acme FR");
			messageModel.setValue1(0L);
			messageModel.setValue2(0L);
			getFactory().create(messageModel);

			messageModel = new ScrollMessageModel();
			messageModel.setActivated(false);
			messageModel.setCreated(false);
			messageModel.setSport(EnumSport.PUPITRE);
			messageModel.setDirection(EnumPupitreMessageDirection.LEFT_TO_RIGHT);
			messageModel.setSpeed(1);
			messageModel.setState(EnumPupitreDateTimeState.PERMANENT);
			messageModel.setMessage("ACME is manufacturing scoreboards and video solutions");
			messageModel.setMessageHdmi("ACME is manufacturing scoreboards and video solutions");
			messageModel.setName("Acme EN");
			messageModel.setValue1(0L);
			messageModel.setValue2(0L);
			getFactory().create(messageModel);

			messageModel = new ScrollMessageModel();
			messageModel.setActivated(false);
			messageModel.setCreated(false);
			messageModel.setSport(EnumSport.PUPITRE);
			messageModel.setDirection(EnumPupitreMessageDirection.LEFT_TO_RIGHT);
			messageModel.setSpeed(1);
			messageModel.setState(EnumPupitreDateTimeState.PERMANENT);
			messageModel.setMessage("ACME est partenaire de la FIBA depuis 2003");
			messageModel.setMessageHdmi("ACME est partenaire de la FIBA depuis 2003");
			messageModel.setName("Acme x FIBA FR");
			messageModel.setValue1(0L);
			messageModel.setValue2(0L);
			getFactory().create(messageModel);

			messageModel = new ScrollMessageModel();
			messageModel.setActivated(false);
			messageModel.setCreated(false);
			messageModel.setSport(EnumSport.PUPITRE);
			messageModel.setDirection(EnumPupitreMessageDirection.LEFT_TO_RIGHT);
			messageModel.setSpeed(1);
			messageModel.setState(EnumPupitreDateTimeState.PERMANENT);
			messageModel.setMessage("ACME is FIBA partner since 2003");
			messageModel.setMessageHdmi("ACME is FIBA partner since 2003");
			messageModel.setName("Acme x FIBA EN");
			messageModel.setValue1(0L);
			messageModel.setValue2(0L);
			getFactory().create(messageModel);
		}

	}

	/**
	 * Liste des sports active par défaut dans l'application. Liste sous forme de chaine de caractère avec séparateur
	 * ','.
	 *
	 * @return chaine de caractère
	 */
	public static String getDefaultSportList() {
		// Result is "BASKETBALL,HANDBALL,TENNIS,": each name is followed by a comma, including the
		// last one. String.split(",") drops the trailing empty piece, but other parsers must allow
		// for it.
		String stringlist = "";
		stringlist = stringlist.concat(EnumSport.BASKETBALL.name().concat(","));
		stringlist = stringlist.concat(EnumSport.HANDBALL.name().concat(","));
		stringlist = stringlist.concat(EnumSport.TENNIS.name().concat(","));
		return stringlist;
	}

	@Override
	public String exportStrucutreParam() {
		// Always returns null, so there is no export of the structure.
		return null;
	}

	@Override
	public boolean saveParameters(Map<Integer, Object> valuesChanges) {
		// Persists the given values into the PUPITRE config and then fires events for the keys it
		// counts as changed. A null or empty map returns true without touching storage or firing
		// anything. A missing config returns false.
		boolean ret = false;
		List<Integer> listParamChange = new ArrayList<>();

		if (valuesChanges != null && valuesChanges.size() > 0) {
			ConfigModel configModel = getConfigModelPupitre();
			if (configModel != null) {
				Map<Integer, Object> valuesSave = new HashMap<>();
				if (configModel.getValues() != null) {
					// When the model already holds a map, valuesSave is that same map, so the puts
					// below change it before update is called.
					valuesSave = configModel.getValues();
				}
				Set<Integer> keys = valuesChanges.keySet();
				// On parcours les parametres à sauvegarder.
				Iterator it = keys.iterator();
				while (it.hasNext()) {
					Integer cle = (Integer) it.next();
					Object objectSave;
					// A key already stored counts as changed when the new value differs by equals.
					// A key not yet stored counts only for the welcome text, the sport list, the
					// name or the two boot-animation ids. So a first-time language value is saved
					// but fires no event. Example: stored {99060006:"A"} and changes
					// {99060006:"B", 99020030:"de"} give the change list [99060006].
					if ((objectSave = valuesSave.get(cle)) != null) {
						// On compare ce que l'on vas stocker par rapport a ce
						// qui pourrais etre deja fait.
						Object object = valuesChanges.get(cle);
						if (!object.equals(objectSave)) {
							listParamChange.add(cle);
						}
					}
					else{
						if(cle.equals(99060001)) {
							listParamChange.add(cle);
						}
						else if(cle.equals(99010003)) {
							listParamChange.add(cle);
						}
						else if(cle.equals(99060006))
							listParamChange.add(cle);
						else if (cle.equals(99060010) || cle.equals(99060011)) {
							listParamChange.add(cle);
						}
					}
					// Every key passed in is written, whether or not it counted as changed.
					valuesSave.put(cle, valuesChanges.get(cle));
				}
				configModel.setValues(valuesSave);

				getFactory().update(configModel);
				if(Log.service.ACTIVATE) {
					String val = "";
					for(Map.Entry<Integer, Object> entri : valuesSave.entrySet()) {
						val = val.concat(ServiceFacade.INSTANCE.getSessionGlobalService().getParamName(entri.getKey()) + " : " + entri.getValue() + "\n");
					}
					Log.service.info("Sauvegarde de la configuration du pupitre\nValeurs modifiées dans cette config : \n" + val);
				}
				// The network service gets the name on every save in which the config holds a
				// name, even if the name did not change.
				if (valuesSave.containsKey(99060006)) {
					ServiceFacade.INSTANCE.getPupitreNetworkService().pupitreNameChanged(valuesSave.get(99060006).toString());
				}

				ret = true;
			}
		}
		else {
			ret = true;
		}
		// Events fire only after a successful save. The welcome text is read back from storage
		// through fireWelcomeText; the other events take their value straight from valuesChanges.
		if (ret && valuesChanges != null) {
			if (!listParamChange.isEmpty()) {
				if (listParamChange.contains(99060001)) {
					fireWelcomeText();
				}
				if (listParamChange.contains(99060006)) {
					fireParamEvent(99060006, (String) valuesChanges.get(99060006));
				}
				if (listParamChange.contains(99020030)) {
					if (valuesChanges.containsKey(99020030)) {
						fireParamEvent(99020030, (String) valuesChanges.get(99020030));
					}
				}
				if (listParamChange.contains(99010003)) {
					if (valuesChanges.containsKey(99010003)) {
						fireParamEvent(99010003, (String) valuesChanges.get(99010003));
					}
				}
				// A change to either the activation flag or the text rebuilds the boot animation
				// and asks the board to load it.
				if (listParamChange.contains(99060010) || listParamChange.contains(99060011)) {
					changeBootAnimation();
				}

			}
		}
		return ret;
	}

	/**
	 * Sauvegarde de la langue par défaut.
	 *
	 * @param languageTag
	 * @return OK si cela c'est bien passé.
	 */
	@Override
	public boolean saveLanguage(String languageTag) {
		// Writes 99020030 directly, so unlike saveParameters it fires no language event. Returns
		// false only when no PUPITRE config exists.
		boolean ret = false;
		ConfigModel configModel = getConfigModelPupitre();
		if (configModel != null) {
			Map<Integer, Object> valuesSave = new HashMap<>();
			if (configModel.getValues() != null) {
				valuesSave = configModel.getValues();
			}
			valuesSave.put(99020030, languageTag);
			configModel.setValues(valuesSave);
			getFactory().update(configModel);
			ret = true;
		}

		return ret;
	}

	@Override
	public String getSerialNumber() {
		Trame0xE6 trameGetSN;
		Trame trameResult;
		// Frame 0xE6 is sent only when there is no cached value. An E_PROTOC_GET_SERIAL_NUMBER_ACK
		// reply is cast to Trame0xE7 to read the number; any other reply leaves null, so the next
		// call tries again.
		if (serialNumber == null) {
			trameGetSN = new Trame0xE6();
			trameResult = CommunicationManager.INSTANCE.sendTrame(trameGetSN);
			if (trameResult.getTrameType() == EnumTrame.E_PROTOC_GET_SERIAL_NUMBER_ACK) {
				serialNumber = ((Trame0xE7) trameResult).getSerialNumber();
			}
			else {
				serialNumber = null;
			}
		}
		return serialNumber;
	}

	@Override
	public void updateSerialNumber() {
		// Clearing the cache forces getSerialNumber to query the board. The result is not returned
		// here; read it with getSerialNumber.
		this.serialNumber = null;
		getSerialNumber();
	}

	@Override
	public String getName() {
		// Falls back to the default name when there is no config or no stored name.
		String name = getDefaultScorepadName();
		ConfigModel configModel = getConfigModelPupitre();
		if (configModel != null && configModel.getValues() != null && configModel.getValues().containsKey(99060006)) {
			name = (String) configModel.getValues().get(99060006);
		}
		return name;
	}

	@Override
	public void setName(String name) {
		// The name is stored only when a config exists, but the network service is told about it
		// in every case.
		ConfigModel configModel = getConfigModelPupitre();
		if (configModel != null) {
			Map<Integer, Object> valuesSave = new HashMap<>();
			if (configModel.getValues() != null) {
				valuesSave = configModel.getValues();
			}
			valuesSave.put(99060006, name);
			configModel.setValues(valuesSave);
			getFactory().update(configModel);
		}
		ServiceFacade.INSTANCE.getPupitreNetworkService().pupitreNameChanged(name);
	}

	@Override
	public void setImageBoot(String image) {
		// Stores the image string and rebuilds the boot animation at once. Without a config
		// nothing is stored and nothing is rebuilt.
		ConfigModel configModel = getConfigModelPupitre();
		if (configModel != null) {
			Map<Integer, Object> valuesSave = new HashMap<>();
			if (configModel.getValues() != null) {
				valuesSave = configModel.getValues();
			}
			valuesSave.put(99060012, image);
			configModel.setValues(valuesSave);
			getFactory().update(configModel);

			//Changer l'image BootAnimation
			changeBootAnimation();
		}
	}

	@Override
	public String getImageBoot() {
		// Returns "" when nothing is stored; changeBootAnimation treats "" as a request to restore
		// the default zip.
		String name = "";
		ConfigModel configModel = getConfigModelPupitre();
		if (configModel != null && configModel.getValues() != null && configModel.getValues().containsKey(99060012)) {
			name = (String) configModel.getValues().get(99060012);
		}
		return name;
	}

	@Override
	public Boolean isActivateImageBoot() {
		// False when nothing is stored; changeBootAnimation builds a custom zip only when this is
		// true.
		Boolean activate = false;
		ConfigModel configModel = getConfigModelPupitre();
		if (configModel != null && configModel.getValues() != null && configModel.getValues().containsKey(99060010)) {
			activate = (Boolean) configModel.getValues().get(99060010);
		}
		return activate;
	}

	@Override
	public String getTextImageBoot() {
		// Text handed to UtilsFileBitmap.bootImage with the image; "" when nothing is stored.
		String name = "";
		ConfigModel configModel = getConfigModelPupitre();
		if (configModel != null && configModel.getValues() != null && configModel.getValues().containsKey(99060011)) {
			name = (String) configModel.getValues().get(99060011);
		}
		return name;
	}

	@Override
	public List<ScrollMessageDTO> getListMessageForEdit(EnumSport sport) {
		// Edit list: only messages whose sport equals the argument.
		return getListMessage(sport, false);
	}

	@Override
	public List<ScrollMessageDTO> getListMessage(EnumSport sport) {
		// Display list: the sport's own messages plus the generic PUPITRE ones. Called with
		// PUPITRE, both lists hold the same messages.
		return getListMessage(sport, true);
	}

	private List<ScrollMessageDTO> getListMessage(EnumSport sport, boolean withGeneric) {
		ScrollMessageDTO mesageDTO;
		List<ScrollMessageDTO> list = new ArrayList<>();
		for (ScrollMessageModel model : getFactory().getListe(ScrollMessageModel.class)) {
			if (model.getSport().equals(sport) || (withGeneric && EnumSport.PUPITRE.equals(model.getSport()))) {
				// A null HDMI text falls back to the main message, so the DTO always carries some
				// HDMI text.
				mesageDTO = new ScrollMessageDTO(model.getSport(), model.getId(), model.getName(), model.isCreated(), model.getMessage(),
						model.getMessageHdmi() == null ? model.getMessage() : model.getMessageHdmi(), model.getDirection(), model.isActivated(), model.getSpeed(),
						model.getState(), model.getValue1(), model.getValue2());
				list.add(mesageDTO);
			}
		}
		return list;
	}

	@Override
	public boolean deleteScrollMessage(int idMessageDTO) {
		// Returns false when no message has that id; nothing is deleted then.
		ScrollMessageModel oldModel = getFactory().get(ScrollMessageModel.class, idMessageDTO);
		boolean ret = false;
		if (oldModel != null) {
			getFactory().delete(ScrollMessageModel.class, oldModel.getId());
			ret = true;
		}
		return ret;
	}

	@Override
	public boolean deleteScrollMessages(List<ScrollMessageDTO> messageDTOs) {
		// Starts at true and ANDs in each result without stopping, so every id is tried and one
		// missing id makes the result false. An empty list gives true.
		boolean ret = true;
		for (ScrollMessageDTO message : messageDTOs) {
			ret &= deleteScrollMessage(message.getId());
		}
		return ret;
	}

	@Override
	public int saveScroolMessage(ScrollMessageDTO messageDTO) {
		// Update or insert keyed by the DTO id: an existing model is updated, otherwise a new one
		// is created with the same fields. Both paths set created to true.
		ScrollMessageModel messageModel = getFactory().get(ScrollMessageModel.class, messageDTO.getId());
		if (messageModel != null) {
			messageModel.setName(messageDTO.getName());
			messageModel.setSport(messageDTO.getSport());
			messageModel.setMessage(messageDTO.getMessage());
			// A null or empty HDMI text keeps the stored one. A new model then has none, and
			// getListMessage shows the main message in its place.
			if (messageDTO.getMessageHdmi() != null && !messageDTO.getMessageHdmi().isEmpty()) {
				messageModel.setMessageHdmi(messageDTO.getMessageHdmi());
			}

			messageModel.setActivated(messageDTO.isActivated());
			messageModel.setCreated(true);
			messageModel.setDirection(messageDTO.getDirection());
			messageModel.setSpeed(messageDTO.getSpeed());
			messageModel.setState(messageDTO.getState());
			messageModel.setValue1(messageDTO.getValue1());
			messageModel.setValue2(messageDTO.getValue2());
			getFactory().update(messageModel);
		}
		else {
			messageModel = new ScrollMessageModel();
			messageModel.setName(messageDTO.getName());
			messageModel.setSport(messageDTO.getSport());
			messageModel.setMessage(messageDTO.getMessage());
			if (messageDTO.getMessageHdmi() != null && !messageDTO.getMessageHdmi().isEmpty()) {
				messageModel.setMessageHdmi(messageDTO.getMessageHdmi());
			}
			messageModel.setActivated(messageDTO.isActivated());
			messageModel.setCreated(true);
			messageModel.setDirection(messageDTO.getDirection());
			messageModel.setSpeed(messageDTO.getSpeed());
			messageModel.setState(messageDTO.getState());
			messageModel.setValue1(messageDTO.getValue1());
			messageModel.setValue2(messageDTO.getValue2());
			getFactory().create(messageModel);
		}
		return messageModel.getId();
	}

	/**
	 * récupère l'état de charge actuel de la batterie et envoie l'évènement
	 *
	 * @param forceToSendEvent envoi de l'event même s'il n'y a pas de changement
	 */
	private void checkToUpdateBattery(boolean forceToSendEvent) {
		// Sends frame 0x84. On GET_ETAT_ALIMENTATIONS_ACK a new EnergyEvent is built from the
		// Trame0x85 reply, and the previous object is kept for comparison. On any other reply
		// energyEvent stays the same object, so nothing compares as changed and only a forced call
		// fires.
		Trame0x84 trameValBattery = new Trame0x84();
		trameResult = CommunicationManager.INSTANCE.sendTrame(trameValBattery);
		EnergyEvent oldBattery = this.energyEvent;
		if (EnumTrame.GET_ETAT_ALIMENTATIONS_ACK == trameResult.getTrameType()) {
			this.energyEvent = new EnergyEvent();
			energyEvent.setPowerSuplyPluggedIn(((Trame0x85) trameResult).isPowerSuplyPluggedIn());
			energyEvent.setPowerBankPluggedIn(((Trame0x85) trameResult).isPowerBankPluggedIn());
			energyEvent.setPowerBankPercentage(((Trame0x85) trameResult).getPowerBankPercentage());
		}
		// Example: the old state plugged false, bank true, 80 and the new state false, true, 79
		// differ in percentage, so the event is fired and a line is logged.
		if (forceToSendEvent || oldBattery.isPowerSuplyPluggedIn() != energyEvent.isPowerSuplyPluggedIn()
				|| oldBattery.isPowerBankPluggedIn() != energyEvent.isPowerBankPluggedIn()
				|| oldBattery.getPowerBankPercentage() != energyEvent.getPowerBankPercentage()) {
			fireEnergyEvent();
		}
		powerChange(null);
	}

	@Override
	public void updateBattery() {
		// Forced variant: the event is fired even when nothing changed.
		checkToUpdateBattery(true);
	}

	private void fireEnergyEvent() {
		// The event goes out first. Then a tab-separated line is appended to battery.txt under
		// DATA_TEMPS: reference millis, the local date and time formatted in French, supply flag,
		// bank flag, and the percentage with %. A write error is only logged and does not undo the
		// event.
		fireEvent(this.energyEvent);
		try {
			File batteryfolder = new File(ConstantId.DATA_TEMPS+"/battery.txt");
			LocalDateTime currentDateTime = LocalDateTime.now();
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("EEEE dd MMMM yyyy HH:mm:ss", Locale.FRANCE);
			String formattedDate = currentDateTime.format(formatter);
			String line = TimeServerManager.INSTANCE.getReferenceMillis()+"\t"+formattedDate+"\t"+energyEvent.isPowerSuplyPluggedIn()+"\t"+energyEvent.isPowerBankPluggedIn()+"\t"+energyEvent.getPowerBankPercentage()+"%\n";
			FileUtils.write(batteryfolder, line, true);
		}catch (IOException e) {
		if (Log.server.ACTIVATE) {
			Log.server.error(e);
		}
	}
	}

	private void fireRingtoneEvent(boolean activated, EnumButton enumButton) {
		// Récupération du bouton (Beeper dans le menu Settings)
		if (ServiceFacade.INSTANCE.getSessionService().isBeeperButton()) {
			fireEvent(new RingtoneEvent(activated, enumButton));
		}
	}

	@Override
	public void fireWearPINEvent(String pin, boolean isDone) {
		fireEvent(new WearPINEvent(pin, isDone));
	}

	@Override
	public void fireWearConnectionEvent(boolean isConnected) {
		fireEvent(new WearConnectionEvent(isConnected));
	}

	@Override
	public void beep(boolean activate) {
		// In SECONDARY mode trameReceived reaches this through ServiceOnMaster. Both branches pass
		// KLAXON, 5000 and CONTINU and differ only by SIGNAL_ON or SIGNAL_OFF. The cast needs the
		// sport service to be a SportServiceImpl.
		if (activate) {
			((SportServiceImpl) ServiceFacade.INSTANCE.getSportService()).setActionSignal(EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, 5000L,
					EnumSignalActivationMode.CONTINU);
		}
		else {
			((SportServiceImpl) ServiceFacade.INSTANCE.getSportService()).setActionSignal(EnumSignalAction.SIGNAL_OFF, EnumSignalType.KLAXON, 5000L,
					EnumSignalActivationMode.CONTINU);
		}
	}

	@Override
	public void trameReceived(Trame trame) {
		// Dispatches on frame type. Each case casts to the frame class that matches its type, and
		// any type not listed is ignored.
		switch (trame.getTrameType()) {
			case PROTOC_USB_STATUS_EVENEMENT:
				// The USB service is updated before the event, so listeners that read it see the
				// new state.
				ServiceFacade.INSTANCE.getUSBService().setUSBInfo(((Trame0xB9) trame).isPlugged(), ((Trame0xB9) trame).getUsbPath());
				fireEvent(new USBPlugEvent(((Trame0xB9) trame).isPlugged(), ((Trame0xB9) trame).getUsbPath()));
				break;
			case PRESENCE_SECTEUR:
				powerChange((Trame0x11) trame);
				break;
			case APPUI_BOUTON:
				Trame0x60 trame0x60 = (Trame0x60) trame;
				// A single ButtonsStateEvent carries every button in the state bit mask. The tests
				// below add side effects per bit. Example: a state with the START_NEW_ON and
				// KLAXON_NEW_ON bits gives two ringtones plus the horn handling.
				fireEvent(new ButtonsStateEvent(EnumButton.findButtonsPressed(trame0x60.getState()), trame0x60.isFromShf()));
				//Gestion du beep des boutons
				if ((trame0x60.getState() & EnumButton.START_NEW_ON.getId()) != 0) {
					fireRingtoneEvent(trame0x60.isActivated(), EnumButton.START_NEW_ON);
				}
				if ((trame0x60.getState() & EnumButton.STOP_NEW_ON.getId()) != 0) {
					fireRingtoneEvent(trame0x60.isActivated(), EnumButton.STOP_NEW_ON);
				}
				// If one frame holds both the long STOP bit and STOP_NEW_OFF, the flag is set and
				// cleared at once: PowerEvent(3000) is followed by PowerEvent(0).
				if ((trame0x60.getState() & EnumButton.STOP_ON_LONG.getId()) != 0) {
					tryToPoweroff = true;
					// appui long sur STOP : on annonce l'extinction, annulée si le bouton est relâché (STOP_NEW_OFF)
					fireEvent(new PowerEvent(3000));
				}
				if (tryToPoweroff && (trame0x60.getState() & EnumButton.STOP_NEW_OFF.getId()) != 0) {
					tryToPoweroff = false;
					fireEvent(new PowerEvent(0));
				}
				// Because of the else-if, KLAXON_NEW_ON wins over KLAXON_NEW_OFF in the same
				// frame. The OFF path sends a duration of 0 and plays no ringtone.
				if ((trame0x60.getState() & EnumButton.KLAXON_NEW_ON.getId()) != 0) {
					if (ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre().equals(EnumPupitreState.SECONDARY)) {
						ServiceOnMaster.INSTANCE.getService(PupitreService.class).beep(true);
					}
					else {
						fireEvent(new KlaxonEvent(EnumSignalAction.SIGNAL_ON, EnumSignalType.KLAXON, 5000L, EnumSignalActivationMode.CONTINU));
					}
					fireRingtoneEvent(trame0x60.isActivated(), EnumButton.KLAXON_NEW_ON);
				} else if((trame0x60.getState() & EnumButton.KLAXON_NEW_OFF.getId()) != 0) {
					if (ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre().equals(EnumPupitreState.SECONDARY)) {
						ServiceOnMaster.INSTANCE.getService(PupitreService.class).beep(false);
					}
					else {
						fireEvent(new KlaxonEvent(EnumSignalAction.SIGNAL_OFF, EnumSignalType.KLAXON, 0L, EnumSignalActivationMode.CONTINU));
					}
				}

				// UNDO always rings when the beeper is on, but it is sent as a separate
				// ButtonEvent only in SECONDARY mode.
				if ((trame0x60.getState() & EnumButton.UNDO_NEW_ON.getId()) != 0) {
					fireRingtoneEvent(trame0x60.isActivated(), EnumButton.UNDO_NEW_ON);
					if (ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre().equals(EnumPupitreState.SECONDARY)) {
						fireEvent(new ButtonEvent(EnumButton.UNDO_NEW_ON));
					}
				}
				break;
			case CONNECT_PUPITRE_EXT:
				// on verifie si le SHF a été mise a jour si oui on verifie s'il a été branché ou
				// débrancher si oui, on change l'etat du pupitre, son comportement etc..
				checkChangeShf(((Trame0x66) trame).getShf());
				// checkChangeShf runs first, so the button configuration is sent again before
				// listeners hear of the plug change. The same plug values then go to the UI
				// (PlugEvent) and to the services (PlugEventService).
				ServiceFacade.INSTANCE.getSessionGlobalService().setPossessionPlug(((Trame0x66) trame).getPossession());
				fireEvent(new PlugEvent((ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre()), ((Trame0x66) trame).getPossession(), ((Trame0x66) trame).getShf(),
						((Trame0x66) trame).getExportCommand()));
				fireEventService(new PlugEventService((ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre()), ((Trame0x66) trame).getPossession(),
						((Trame0x66) trame).getShf(), ((Trame0x66) trame).getExportCommand()));
				break;
			case APPUI_BOUTON_POSSESSION:
				Trame0x62 trame0x62 = (Trame0x62) trame;
				fireEvent(new ButtonsStatePossessionEvent(EnumButtonPupitreExt.findButtonsPressed(trame0x62.getState())));
				break;
			case APPUI_BOUTON_PUPITRE_DEPORT_COMMANDE:
				Trame0x69 trame0x69 = (Trame0x69) trame;
				fireEvent(new ButtonsStateDeportCommandEvent(EnumButtonPupitreExt.findButtonsPressed(trame0x69.getState())));
				break;
			case LOAD_BOOT_ANIM_ACK:
				// These two frames end a load request made by startChangeBootAnim.
				fireEvent(new LoadBootAnimEvent(LoadBootAnimEvent.StateEvent.END_LOADING_OK));
				break;
			case LOAD_BOOT_ANIM_NACK:
				fireEvent(new LoadBootAnimEvent(LoadBootAnimEvent.StateEvent.END_LOADING_NOK));
				break;
            case E_PROTOC_PM_STATUS_EVENEMENT:
				Trame0xD1 trame0xD1 = (Trame0xD1) trame;
				// Cached for wakeUpBoard, which sends its wake-up frame only while this is true.
				isInEcoMode = trame0xD1.isEcoMode();
				fireEvent(new EcoModeKeyboardEvent(trame0xD1.isEcoMode()));
				break;
			default:
				break;
		}
	}

	private void powerChange(Trame0x11 trame) {
		// Null does nothing. Otherwise the current energyEvent is updated in place, including
		// critical state, which checkToUpdateBattery does not set, and it is fired with no change
		// check.
		if (trame != null) {
			energyEvent.setPowerBankPluggedIn(trame.isPowerBankPluggedIn());
			energyEvent.setPowerSuplyPluggedIn(trame.isPowerSuplyPluggedIn());
			energyEvent.setPowerBankPercentage(trame.getPowerBankPercentage());
			energyEvent.setCriticalState(trame.isCriticalState());
			fireEnergyEvent();
		}
	}

	private void closeApplication() {
		// Arretter TIC Manager
		TicServerManager.INSTANCE.kill();
		powerOff(EnumPower.POWER_OFF);
	}

	/**
	 * Quand il y a une mise à jour du SHF on le compare à la valeur en mémoire s'il y a un changement on enregistre sa
	 * nouvelle valuer en mémoire et on modifie les boutons comme il faut
	 *
	 * @param plug
	 */
	private void checkChangeShf(EnumPupitrePlugin plug) {
		// Compares with the session's stored plug and does nothing when they are equal. On a
		// change it stores the new plug and sends the current button configuration again. NONE
		// forces the SHF off (LEXAN); any other plug uses the session's authorization. Example:
		// NONE to EXT1 with authorization on sends 0x61 with SIFFLET_HF.
		EnumPupitrePlugin oldShf = ServiceFacade.INSTANCE.getSessionGlobalService().getSiffletHFPlug();
		if (!oldShf.equals(plug)) {
			if (Log.service.ACTIVATE) {
				Log.service.info("SHF : Modification de la connexion du SHF, passage de " + oldShf + " à " + plug);
			}
			ServiceFacade.INSTANCE.getSessionGlobalService().setSiffletHFPlug(plug);
			if (plug.equals(EnumPupitrePlugin.NONE)) {
				changeButtonConfiguration(ServiceFacade.INSTANCE.getSessionService().getButtonConfiguration(), false);
			}
			else {
				changeButtonConfiguration(ServiceFacade.INSTANCE.getSessionService().getButtonConfiguration(), ServiceFacade.INSTANCE.getSessionService().isSiffletHFAuthorized());
			}
		}
	}

	@Override
	public boolean powerOff(EnumPower powerType) {
		// Only service listeners get the PowerEventService(0, false) notice; unlike reset, no UI
		// PowerEvent is sent. Returns true only on ACK.
		fireEventService(new PowerEventService(0, false));
		return managePower(powerType);
	}

	@Override
	public String getRebootTime() {
		// The stored value is the millis produced by setRebootTime. SimpleDateFormat.format
		// accepts a Number as epoch millis and renders it as HH:mm in the default zone, so "06:30"
		// saved is "06:30" read back in the same zone. Returns "00:00" when nothing is stored.
		ConfigModel configModel = getConfigModelPupitre();
		if (configModel != null) {
			Map<Integer, Object> valuesSave = new HashMap<>();
			if (configModel.getValues() != null) {
				valuesSave = configModel.getValues();
			}
			if (valuesSave.get(99060004) != null) {
				return sdf.format(valuesSave.get(99060004));
			}
		}
		return "00:00";
	}

	@Override
	public long getRebootTimeScorepad() {
		// Returns the stored 99060005 value unboxed to long, or 0 when it is missing.
		ConfigModel configModel = getConfigModelPupitre();
		if (configModel != null) {
			Map<Integer, Object> valuesSave = new HashMap<>();
			if (configModel.getValues() != null) {
				valuesSave = configModel.getValues();
			}
			if (valuesSave.get(99060005) != null) {
				return (long) valuesSave.get(99060005);
			}
		}
		return 0L;
	}

	@Override
	public void setRebootTime(String rebootTime, long rebootTimeScorepad) {
		ConfigModel configModel = getConfigModelPupitre();
		// An empty string or a missing config does nothing. On a ParseException both puts are
		// skipped, because the first one throws before the second runs, but the unchanged map is
		// still passed to update.
		if (configModel != null && !("".equals(rebootTime))) {
			Map<Integer, Object> valuesSave = new HashMap<>();
			if (configModel.getValues() != null) {
				valuesSave = configModel.getValues();
			}
			try {
				valuesSave.put(99060004, sdf.parse(rebootTime).getTime());
				valuesSave.put(99060005, rebootTimeScorepad);
			}
			catch (ParseException e) {
				if (Log.service.ACTIVATE) {
					Log.service.error("Erreur de la sauvegarde de l'heure du redémarrage quotidien.", e);
				}
			}
			configModel.setValues(valuesSave);
			getFactory().update(configModel);
		}
	}

	@Override
	public boolean reset() {
		// Plain reset, without the before-update flag.
		return reset(false);
	}

	/**
	 * UI and service listeners get the 3_000 announcement with the flag. The calling thread then
	 * sleeps 3500 ms, half a second past the announced value, before RESET is sent. If the sleep
	 * is interrupted, this is logged and the reset is still sent.
	 */
	private boolean reset(boolean beforeUpdate) {
		fireEvent(new PowerEvent(3_000, beforeUpdate));
		fireEventService(new PowerEventService(3_000, beforeUpdate));
		try {
			Thread.sleep(3500);
		}
		catch (InterruptedException e) {
			if (Log.service.ACTIVATE) {
				Log.service.error("Erreur d'interruption de thread", e);
			}
		}
		return managePower(EnumPower.RESET);
	}

	@Override
	public boolean resetBeforeUpdate() {
		// Same as reset() but passes true, so listeners know the reboot comes before an update.
		return reset(true);
	}

	private boolean managePower(EnumPower action) {
		// Sends frame 0xFF with the requested power action; success means an ACK reply.
		Trame0xFF trameReset = new Trame0xFF();
		trameReset.setManage(action);
		trameResult = CommunicationManager.INSTANCE.sendTrame(trameReset);
		return EnumTrame.ACK == trameResult.getTrameType();
	}

	@Override
	public boolean changeButtonConfiguration(EnumConfigButton configuration) {
		// Uses the SHF authorization currently stored in the session.
		return changeButtonConfiguration(configuration, ServiceFacade.INSTANCE.getSessionService().isSiffletHFAuthorized());
	}

	@Override
	public boolean changeButtonConfiguration(EnumConfigButton configuration, boolean isSiffletHFAuthorized) {
		if (Log.service.ACTIVATE) {
			Log.service.debug("Modification de la configuration des boutons : " + configuration + "; isSiffletHFAuthorized SHF :" + isSiffletHFAuthorized);
		}
		// The board is asked first. On a non-ACK reply the method returns false and the session's
		// stored configuration is left unchanged.
		Trame0x61 trameConfigButton = new Trame0x61();
		trameConfigButton.setConfigButton(configuration);
		trameConfigButton.setButtonAuthorized(isSiffletHFAuthorized ? EnumButtonType.SIFFLET_HF : EnumButtonType.LEXAN);
		trameResult = CommunicationManager.INSTANCE.sendTrame(trameConfigButton);
		if (EnumTrame.ACK != trameResult.getTrameType()) {
			if (Log.service.ACTIVATE) {
				Log.service.error("Problème pour configurer les boutons");
			}
			return false;
		}
		ServiceFacade.INSTANCE.getSessionService().setButtonConfiguration(configuration);
		// si le sifflet hf est autorisé ET le stop est partagé avec le sifflet hf
		// on modifie le stop dans le moteur
		if (isSiffletHFAuthorized && (configuration.equals(EnumConfigButton.DISABLE_STOP) || configuration.equals(EnumConfigButton.DISABLE_STOP_AND_KLAXON))) {
			((SportServiceImpl) ServiceFacade.INSTANCE.getSportService()).setSHFinStop();
		}
		return true;
	}

	@Override
	public boolean lockScoreboard(boolean lock) {
		// Lock sends NOTHING with the SHF forced off. Because that success stores NOTHING in the
		// session, the earlier configuration has to be remembered first. Unlock sends the
		// remembered configuration with the session's current authorization, which may differ from
		// the one at lock time.
		if (lock) {
			// A second lock keeps the configuration remembered by the first one.
			if (!scoreboardLocked) {
				memoConfigButtonBeforLock = ServiceFacade.INSTANCE.getSessionService().getButtonConfiguration();
			}
			scoreboardLocked = true;
			return changeButtonConfiguration(EnumConfigButton.NOTHING, false);
		}
		else {
			scoreboardLocked = false;
			return changeButtonConfiguration(memoConfigButtonBeforLock, ServiceFacade.INSTANCE.getSessionService().isSiffletHFAuthorized());
		}
	}

	@Override
	public void ticTimerbase(TicManagerI.Base timerBase) {
		// pas de relevé batterie tant que la connexion au daemon et à la carte n'est pas établie
		if (periodicActionsAuthorized) {
			// Unforced poll: the event fires only when a field changed.
			if(TicManagerI.Base.SEC_30.equals(timerBase))
				checkToUpdateBattery(false);
		}
	}

	@Override
	public void fireWelcomeText() {
		// Reads the stored welcome text through the NONE-level structure, or "" when it is
		// missing.
		fireParamEvent(99060001, (String) getStructureParameters(EnumTypeUser.NONE).getValueForParam(99060001, ""));
	}

	@Override
	public void fireNameDevice() {
		// Same pattern as fireWelcomeText, for the device name.
		fireParamEvent(99060006, (String) getStructureParameters(EnumTypeUser.NONE).getValueForParam(99060006, ""));
	}

	@Override
	public ParametersSportDTO getDefaultParamsCommunication(EnumTypeUser userType) {
		// Filters the cached tree directly rather than a copy. When 99050007 is true, 99050002 is
		// replaced by the MIXTE id in the returned map only; storage is not changed. Only subgroup
		// 99050001 is returned.
		GroupParameterDTO gp = GroupBuilder.convertedGroupParameterModel(getParameterModel().filter(userType, false));
		Map<Integer, Object> list = getValues(gp, userType);
		if ((boolean) getStructureParameters(EnumTypeUser.NONE).getValueForParam(99050007, false)) {
			list.put(99050002, EnumBoardCommunicationType.MIXTE.getId());
		}
		return new ParametersSportDTO(gp.filter(99050001, userType), null, list, null);
	}

	@Override
	public void updatePlugElements() {
		// Fires the UI PlugEvent from getPlugElements; unlike a CONNECT_PUPITRE_EXT frame, no
		// PlugEventService is sent.
		PlugDTO plugDTO = getPlugElements();
		fireEvent(new PlugEvent(plugDTO.getWitchPupitre(), plugDTO.getPossession(), plugDTO.getSiffletHF(), plugDTO.getDeportCommand()));
	}

	@Override
	public PlugDTO getPlugElements() {
		// In SECONDARY mode the master answers. Otherwise frame 0x64 is sent, and a
		// PUPITRE_EXT_ACK reply is cast to Trame0x65, which updates the SHF and possession state
		// in the session.
		if (ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre().equals(EnumPupitreState.SECONDARY)) {
			return ServiceOnMaster.INSTANCE.getService(PupitreService.class).getPlugElements();
		}
		else {
			// This local variable shadows the shared trameResult field, so this query leaves the
			// field untouched.
			final Trame trameResult = CommunicationManager.INSTANCE.sendTrame(new Trame0x64());
			if (trameResult.getTrameType() == EnumTrame.PUPITRE_EXT_ACK) {
				checkChangeShf(((Trame0x65) trameResult).getShf());
				ServiceFacade.INSTANCE.getSessionGlobalService().setPossessionPlug(((Trame0x65) trameResult).getPossession());
				return new PlugDTO((ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre()), ((Trame0x65) trameResult).getPossession(), ((Trame0x65) trameResult).getShf(),
						((Trame0x65) trameResult).getExportTM());
			}
			else {
				// Without a valid reply, possession is set to EXT1 and the SHF and remote command
				// are reported as NONE.
				ServiceFacade.INSTANCE.getSessionGlobalService().setPossessionPlug(EnumPupitrePlugin.EXT1);
				// Pour eviter les probleme au demarage SI le pupitre n'a pas connection
				// Son nom et mise en EXT1 et vide
				return new PlugDTO((ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre()), EnumPupitrePlugin.EXT1, EnumPupitrePlugin.NONE,
						EnumPupitrePlugin.NONE);
			}
		}
	}

	@Override
	public boolean setHdmiMode(EnumHdmiMode hdmiMode) {
		// Returns true only on ACK; any other reply is logged and gives false.
		Trame0xE3 trame = new Trame0xE3();
		trame.setHdmiMode(hdmiMode);
		trameResult = CommunicationManager.INSTANCE.sendTrame(trame);
		boolean result;
		if (trameResult.getTrameType() == EnumTrame.ACK) {
			result = true;
		}
		else {
			result = false;
			if (Log.service.ACTIVATE) {
				Log.service.error("Impossible de passer en mode duplicate");
			}
		}
		return result;
	}

	@Override
	public EnumHdmiMode getHdmiMode() {
		// Returns null when the reply is not HDMI_GET_MODE_ACK, so callers must handle null.
		trameResult = CommunicationManager.INSTANCE.sendTrame(new Trame0xE4());
		if (trameResult.getTrameType() == EnumTrame.HDMI_GET_MODE_ACK) {
			return ((Trame0xE5) trameResult).getHdmiMode();
		}
		else {
			return null;
		}
	}

	@Override
	public void eventHardReceived(EventComm eventComm) {
		// Only ConnectionEventComm is handled. Periodic actions need both the daemon and the board
		// to be connected. The service event gets that combined flag, while the UI event gets the
		// two flags separately.
		if (eventComm instanceof ConnectionEventComm) {
			ConnectionEventComm event = (ConnectionEventComm) eventComm;
			// s'il y a une erreur de connection avec le daemon ou la carte on stoppe les actions périodiques
			periodicActionsAuthorized = (event.isConnectedToDaemon() && event.isConnectedToHard());
			fireEventService(new ConnectionDaemonEventService(event.isConnectedToDaemon() && event.isConnectedToHard()));
			fireEvent(new ConnectionEvent(event.isConnectedToDaemon(), event.isConnectedToHard()));
		}
	}

	@Override
	public boolean deleteUserData() {
		// suppression des fichiers coté serveur
		String folderPath = System.getProperty("DATA_PATH");
		boolean result = deleteFolder(folderPath, true);
		if (result) {
			// Suppression du dossier coté métier
			Trame0xFF reboot = new Trame0xFF();
			reboot.setManage(EnumPower.RESET);
			trameResult = CommunicationManager.INSTANCE.sendTrame(reboot);
			result = trameResult.getTrameType() == EnumTrame.ACK;
			if (!result) {
				if (Log.service.ACTIVATE) {
					Log.service.error("Suppression impossible des données coté Métier");
				}
			}
		}
		else {
			if (Log.service.ACTIVATE) {
				Log.service.error("Suppression impossible des données Server");
			}
		}
		return result;
	}

	@Override
	public String getLocale() {
		// Null when no language is stored.
		String locale = null;
		ConfigModel configModel = getConfigModelPupitre();
		if (configModel != null && configModel.getValues() != null && configModel.getValues().containsKey(99020030)) {
			locale = (String) configModel.getValues().get(99020030);
		}
		return locale;
	}

	@Override
	public void setPupitreMode(EnumPupitreState pupitreStateWant) {
		// A switch to SECONDARY is queued only if the network service agrees to switch; otherwise
		// the request is dropped with no return value. Any other state is queued directly.
		if (pupitreStateWant == EnumPupitreState.SECONDARY) {
			if (ServiceFacade.INSTANCE.getPupitreNetworkService().switchInSecondaryMode()) {
				SecondaryConnectService.INSTANCE.addNewRequestToChange(pupitreStateWant);
			}
		}
		else {
			SecondaryConnectService.INSTANCE.addNewRequestToChange(pupitreStateWant);
		}
	}

	@Override
	public boolean activeADBBy(EnumAdbType enumAdbType) {
		// Always requests activation; this method cannot turn the access off.
		Trame0xC0 trameAdbByIp = new Trame0xC0();
		trameAdbByIp.setEnumAdbType(enumAdbType);
		trameAdbByIp.setActivated(true);
		trameResult = CommunicationManager.INSTANCE.sendTrame(trameAdbByIp);
		return EnumTrame.ACK == trameResult.getTrameType();
	}

	@Override
	public ConnectionDTO getConnectionState() {
		// Live connection flags read from CommunicationManager.
		return new ConnectionDTO(CommunicationManager.INSTANCE.isConnectedToDaemon(), CommunicationManager.INSTANCE.isConnectedToHard());
	}

	@Override
	public ConfigModel getConfigModelPupitre() {
		// Returns the first PUPITRE config in factory order, or null when none exists. Every
		// setter in this class does nothing to storage when this returns null.
		ConfigModel configModel = null;
		List<ConfigModel> vListConf = getFactory().getListe(ConfigModel.class);
		// On parcourt les configurations
		for (ConfigModel vConf : vListConf) {
			if (vConf.getTypeSport() == EnumSport.PUPITRE) {
				configModel = vConf;
				break;
			}
		}
		return configModel;
	}

	/**
	 * @return le contenu de l'image si elle atteint 2 Mo, null sinon
	 */
	private String checkMaxSizeBootImageAnimation() {
		// Writes the bytes of the stored image string to DATA_BOOT_ANIMATION_CUSTOM_IMAGE. The
		// limit 2097152 is 2 × 1024 × 1024 bytes. Below it, or after an IOException, the method
		// returns null.
		ParametersSportDTO parameters = getStructureParameters(EnumTypeUser.NONE);
		File image = new File(ConstantId.DATA_BOOT_ANIMATION_CUSTOM_IMAGE);
		String imageToStr = null;
		try {
			FileUtils.writeByteArrayToFile(image, ((String) parameters.getValueForParam(99060012, "")).getBytes());
			if (FileUtils.sizeOf(image) >= 2097152) { imageToStr = FileUtils.readFileToByteArray(image).toString(); }
		}
		catch (IOException e) {
			if (Log.service.ACTIVATE) {
				Log.service.error("Impossible de mettre le buffer dans un fichier", e);
			}
		}
		return imageToStr;
	}

	private boolean startChangeBootAnim() {
		// LOADING is fired first, then frame 0xC2 is sent with mounted true. A non-ACK reply fires
		// END_LOADING_NOK at once. After an ACK the final state comes later through the
		// LOAD_BOOT_ANIM_ACK or LOAD_BOOT_ANIM_NACK frames in trameReceived.
		fireEvent(new LoadBootAnimEvent(LoadBootAnimEvent.StateEvent.LOADING));

		Trame0xC2 trameMount = new Trame0xC2();
		trameMount.setMounted(true);

		trameResult = CommunicationManager.INSTANCE.sendTrame(trameMount);
		boolean result = EnumTrame.ACK == trameResult.getTrameType();
		if (!result) {
			fireEvent(new LoadBootAnimEvent(LoadBootAnimEvent.StateEvent.END_LOADING_NOK));
		}
		return result;
	}

	@Override
	public void changeBootAnimation() {
		// Ends in one of three ways: the saved default zip is copied and loaded, a custom zip is
		// built and loaded, or nothing happens when there is no backup. The backup is taken first
		// by saveZipBootAnimation(false).
		try {
			File bootAnimationSave = new File(ConstantId.DATA_BOOT_ANIMATION_SAVE);
			File bootAnimationZip = new File(ConstantId.DATA_BOOT_ANIMATION_DEFAULT_NAME);
			String stringImage = getImageBoot();
			saveZipBootAnimation(false);

			// With an empty image string and a backup present, the current zip is replaced by the
			// default and loaded; the activation flag is not checked on this path.
			if (stringImage.isEmpty() && bootAnimationSave.exists()) {
				// l'utilisateur à désactiver l'image personnalisé ou l'application à eu une migration
				// et l'utilisateur n'à pas sauvegardé d'image ou l'image est supérieur à la limite

				if (bootAnimationZip.exists()) { //s'il y a l'image personnalisé l'a supprimer
					FileUtils.forceDelete(bootAnimationZip);
				}
				//passe l'image par défaut a la place de l'image personnalisé
				FileUtils.copyFile(bootAnimationSave, bootAnimationZip);
					startChangeBootAnim();
					return;
			}
			byte[] bytesImage = UtilsFileBitmap.stringToByteArray(stringImage);
			boolean specialAnimation = isActivateImageBoot();
			String textBelowAnimation = getTextImageBoot();

			File fileDesc = new File(ConstantId.DATA_BOOT_ANIMATION_DESC_NAME);
			int[] imageResolution;

			File folder = new File(ConstantId.DATA_BOOT_ANIMATION_CUSTOM_PATH);
			// mkdir creates a single level, so the parent of each folder must already exist.
			if (!folder.exists()) {
				folder.mkdir();
			}
			File folderImages = new File(ConstantId.DATA_BOOT_ANIMATION_CUSTOM_PATH_FOR_IMAGE);
			if (!folderImages.exists()) {
				folderImages.mkdir();
			}
			File image = new File(ConstantId.DATA_BOOT_ANIMATION_CUSTOM_IMAGE + ".jpg");
			// A custom build needs both the activation flag and more than one decoded byte;
			// otherwise control falls to the default branch below.
			if (specialAnimation && bytesImage.length > 1) { //l'image est different de null
				FileUtils.writeByteArrayToFile(image, bytesImage);

				imageResolution = UtilsFileBitmap
						.bootImage(image, ConstantId.DATA_BOOT_ANIMATION_CUSTOM_IMAGE, textBelowAnimation);
				// When bootImage cannot process the image, the default zip is restored if a backup
				// exists, and the method returns either way.
				if (imageResolution == null) { // l'image n'a pas pu être traitée
					if (bootAnimationSave.exists()) {
						if (bootAnimationZip.exists()) { //s'il y a l'image personnalisé l'a supprimer
							FileUtils.forceDelete(bootAnimationZip);
						}
						FileUtils.copyFile(bootAnimationSave, bootAnimationZip);
						startChangeBootAnim();
					}
					return;
				}

				// The two descriptor lines follow the Android bootanimation desc.txt layout:
				// width, height and 25 frames per second, then one part line. Example: an 800×480
				// result gives "800 480 25\np 0 0 part0\n".
				FileUtils.writeStringToFile(fileDesc, imageResolution[0] + " " + imageResolution[1] + " 25" + "\n" + "p" + " " + 0 + " " + 0 + " " + "part0" + "\n");
				FileUtils.forceDelete(image);
				// The old zip is deleted first because zip4j's ZipFile adds entries to an existing
				// archive instead of replacing it.
				if (bootAnimationZip.exists()) {
					FileUtils.forceDelete(bootAnimationZip);
				}

				//compress
				ZipFile zipFile = new ZipFile(bootAnimationZip);
				ZipParameters zipparameters = new ZipParameters();
				zipparameters.setCompressionLevel(CompressionLevel.NORMAL);
				zipparameters.setCompressionMethod(CompressionMethod.DEFLATE);
				zipparameters.setEncryptFiles(false);

				zipFile.addFile(fileDesc, zipparameters);
				// zip4j adds the folder under its own name by default, so the archive holds the
				// descriptor at the root plus the image folder.
				zipFile.addFolder(new File(ConstantId.DATA_BOOT_ANIMATION_CUSTOM_PATH_FOR_IMAGE), zipparameters);

					startChangeBootAnim();
			}
			else if (bootAnimationSave.exists()) {// pas d'image boot personalisé ou l'application à eu une migration
				// Reached when the custom animation is not active or the decoded image is too
				// short. The current zip is replaced by the backup and loaded.
				if (bootAnimationZip.exists()) { //s'il y a l'image personnalisé l'a supprimer
					FileUtils.forceDelete(bootAnimationZip);
				}
					//passe l'image par défaut a la place de l'image personnalisé
					FileUtils.copyFile(bootAnimationSave, bootAnimationZip);
					startChangeBootAnim();
			}
		}
		catch (IOException exception) {
			// Every branch calls startChangeBootAnim as its last step, so an IOException here
			// happens before any LoadBootAnimEvent and is only logged.
			if (Log.service.ACTIVATE) {
				Log.service.error("Impossible de modifier le Boot Animation", exception);
			}
		}
	}

	@Override
	public void fireCurrentPupitreModeEvent() {
		// Reports the current mode as both the old and the new mode with state DONE, together with
		// a snapshot of server time, current sport and match state; the last argument is null.
		fireEvent(new PupitreModeEvent(
				ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre(),
				ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre(),
				EnumPupitreModeChangeState.DONE,
				new StateOfMasterDTO(TimeServerManager.INSTANCE.getServerReferenceMillis(),
						ServiceFacade.INSTANCE.getSessionService().getCurrentSport(),
						ServiceFacade.INSTANCE.getSessionService().getMatchState()),
				null));
	}

	@Override
	public boolean checkBoxproAlive() {
		// Always returns true.
		return true;
	}

	@Override
	public boolean checkWearAlive() {
		// Always returns true.
		return true;
	}

	@Override
	public boolean isScorepadStarted() {
		return scorepadStarted;
	}

	@Override
	public void setScorepadStarted(boolean started) {
		scorepadStarted = started;
	}

	@Override
	public KeyboardBrightnessDTO getKeyboardBrightness() {
		// Returns null unless the reply is GET_BACKLIGHT_LUMINOSITY_ACK.
		Trame0xC6 trameGetKeyboardBrightness;

		trameGetKeyboardBrightness = new Trame0xC6();
		trameResult = CommunicationManager.INSTANCE.sendTrame(trameGetKeyboardBrightness);

		KeyboardBrightnessDTO keyboardBrightnessDTO;
		if (EnumTrame.GET_BACKLIGHT_LUMINOSITY_ACK != trameResult.getTrameType()) {
			keyboardBrightnessDTO = null;
		}
		else {
			keyboardBrightnessDTO = new KeyboardBrightnessDTO(((Trame0xC7) trameResult).getKeyboardBrightness());
		}
		return keyboardBrightnessDTO;
	}

	@Override
	public boolean setKeyboardBrightness(int keyboardBrightness) {
		Trame0xC5 trameSetKeyboardBrightness;

		boolean ret = true;
		// Only a lower limit is enforced: 2 is sent as 5 and 40 is sent unchanged; there is no
		// upper limit here.
		if (keyboardBrightness < 5) {
			keyboardBrightness = 5;
		}
		trameSetKeyboardBrightness = new Trame0xC5();
		trameSetKeyboardBrightness.setKeyboardBrightness(keyboardBrightness);

		trameResult = CommunicationManager.INSTANCE.sendTrame(trameSetKeyboardBrightness);
		if (EnumTrame.ACK != trameResult.getTrameType()) {
			ret = false;
		}

		return ret;
	}

	@Override
	public void updateDefaultTeamsTrads(String teamNameHome, String teamNameGuest, String teamDisplayNameHome, String teamDisplayNameGuest, String playerName, String coachName,
			Map<EnumSport, String> teamNameHomeExceptionMap, Map<EnumSport, String> teamNameGuestExceptionMap, Map<EnumSport, String> teamDisplayNameHomeExceptionMap,
			Map<EnumSport, String> teamDisplayNameGuestExceptionMap, Map<EnumSport, String> playerNameExceptionMap, Map<EnumSport, String> coachNameExceptionMap) {
		// Only teams not created by the user are renamed. A per-sport exception wins, and a sport
		// missing from a map gives null, which falls back to the common name. The team name is
		// always replaced, but the display name only if the user has not changed it. Every player
		// and coach of the team gets the same name, and there is one factory update per team.
		for (TeamModel teamModel : getFactory().getListe(TeamModel.class)) {
			if (!teamModel.isCreated()) {
				String teamNameHomeException = teamNameHomeExceptionMap.get(teamModel.getSport());
				String teamNameGuestException = teamNameGuestExceptionMap.get(teamModel.getSport());
				String teamDisplayNameHomeException = teamDisplayNameHomeExceptionMap.get(teamModel.getSport());
				String teamDisplayNameGuestException = teamDisplayNameGuestExceptionMap.get(teamModel.getSport());
				String playerNameException = playerNameExceptionMap.get(teamModel.getSport());
				String coachNameException = coachNameExceptionMap.get(teamModel.getSport());

				String teamNameHomeForThisTeam = teamNameHomeException != null ? teamNameHomeException : teamNameHome;
				String teamNameGuestForThisTeam = teamNameGuestException != null ? teamNameGuestException : teamNameGuest;
				String teamDisplayNameHomeForThisTeam = teamDisplayNameHomeException != null ? teamDisplayNameHomeException : teamDisplayNameHome;
				String teamDisplayNameGuestForThisTeam = teamDisplayNameGuestException != null ? teamDisplayNameGuestException : teamDisplayNameGuest;
				String playerNameForThisTeam = playerNameException != null ? playerNameException : playerName;
				String coachNameForThisTeam = coachNameException != null ? coachNameException : coachName;
				if (teamModel.getDefaultTypeTeam() == EnumTypeTeam.HOME) {
					teamModel.setName(teamNameHomeForThisTeam);
					if (!teamModel.getDisplayNameChanged()) {
						teamModel.setDisplayName(teamDisplayNameHomeForThisTeam);
					}

				}
				else {
					teamModel.setName(teamNameGuestForThisTeam);
					if (!teamModel.getDisplayNameChanged()) {
						teamModel.setDisplayName(teamDisplayNameGuestForThisTeam);
					}
				}
				for (PlayerModel playerModel : teamModel.getPlayers()) {
					playerModel.setName(playerNameForThisTeam);
				}
				for (CoachModel coachModel : teamModel.getCoach()) {
					coachModel.setName(coachNameForThisTeam);
				}
				getFactory().update(teamModel);
			}
		}
	}

	@Override
	public String getIpMaster() {
		// Returns a fixed literal address only in SECONDARY mode, and null in every other mode.
		if (ServiceFacade.INSTANCE.getSessionGlobalService().getModePupitre() == EnumPupitreState.SECONDARY) { return "10.10.10.1"; }
		return null;
	}

	@Override
	public boolean isFirstSetup() {
		// True when no flag is stored yet; markFirstStartUpAsDone stores false.
		return (boolean) getStructureParameters(EnumTypeUser.NONE).getValueForParam(99020080, true);
	}

	@Override
	public void markFirstStartUpAsDone() {
		// Called from finalizeInitialisation when skip_first_startup is set. Without a config it
		// does nothing.
		ConfigModel configModel = getConfigModelPupitre();
		if (configModel != null) {
			Map<Integer, Object> valuesSave = new HashMap<>();
			if (configModel.getValues() != null) {
				valuesSave = configModel.getValues();
			}
			valuesSave.put(99020080, false);
			configModel.setValues(valuesSave);
			getFactory().update(configModel);
		}
	}

	@Override
	public void setWebServerReady() {
		// Sets the flag before notifying, so notifyDaemonIfServerReady actually sends its frame.
		// It also appends a start marker line to battery.txt, which separates application runs in
		// the battery log.
		webServerReady = true;
		notifyDaemonIfServerReady();
		try {
			File batteryfolder = new File(ConstantId.DATA_TEMPS + "/battery.txt");
			LocalDateTime currentDateTime = LocalDateTime.now();
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("EEEE dd MMMM yyyy HH:mm:ss", Locale.FRANCE);
			String formattedDate = currentDateTime.format(formatter);
			String line = TimeServerManager.INSTANCE.getReferenceMillis() + "\t" + formattedDate +"" +
					" ----------- Application started -----------\n";
			FileUtils.write(batteryfolder, line, true);
		} catch (IOException e) {
			if (Log.server.ACTIVATE) {
				Log.server.error(e);
			}
		}
	}

	@Override
	public void notifyDaemonIfServerReady() {
	    // Frame 0xE0 is sent only once the web server is ready; a non-ACK reply is only logged. A
	    // local trameResult shadows the shared field.
	    if (webServerReady) {
            Trame0xE0 trame0xE0;
            Trame trameResult;
            trame0xE0 = new Trame0xE0();
            trameResult = CommunicationManager.INSTANCE.sendTrame(trame0xE0);

            if (trameResult.getTrameType() != EnumTrame.ACK) {
                Log.webApi.error("Erreur lors du démarrage du front sur la board");
            }
        } else {
            Log.service.debug("Le serveur web n'est pas encore démarré, pas besoin de prévenir le daemon.");
	    }
    }

    @Override
    public void wakeUpBoard() {
		// Sends frame 0xD2 only when the last PM status frame reported eco mode; a failure is only
		// logged at debug level.
		if (isInEcoMode) {
			Trame0xD2 trame0xD2;
			Trame trameResult;
			trame0xD2 = new Trame0xD2();
			trameResult = CommunicationManager.INSTANCE.sendTrame(trame0xD2);

			if (trameResult.getTrameType() != EnumTrame.ACK) {
				Log.webApi.debug("Erreur lors de la demande de sorti du mode veille.");
			}
		}
    }

    @Override
    public boolean setKeyboardEcoMode(boolean active, int onPowerTimeOutLevelOne, int onPowerTimeOutLevelTwo, int onBatteryTimeOutLevelOne, int onBatteryTimeOutLevelTwo) {

		// A level-two timeout of 0 skips the ordering rule; otherwise level one must be lower than
		// level two. Example: 300/0 passes, 45/300 passes, 300/200 returns false. The board is
		// updated before anything is stored, so a non-ACK reply returns false and stores nothing.
		if ( (onPowerTimeOutLevelOne >= onPowerTimeOutLevelTwo && onPowerTimeOutLevelTwo != 0)
			|| (onBatteryTimeOutLevelOne >= onBatteryTimeOutLevelTwo && onBatteryTimeOutLevelTwo != 0)
			|| !setKeyboardEcoModeToHard(active, onPowerTimeOutLevelOne, onPowerTimeOutLevelTwo, onBatteryTimeOutLevelOne, onBatteryTimeOutLevelTwo) ) {
			return false;
		}

		// Once the board has accepted the values, false means only that no config exists; the
		// board then keeps the new timeouts even though they are not stored. The active flag is
		// never stored.
		ConfigModel configModel = getConfigModelPupitre();
		if (configModel != null) {
			Map<Integer, Object> valuesSave = new HashMap<>();
			if (configModel.getValues() != null) {
				valuesSave = configModel.getValues();
			}
			valuesSave.put(99070001, onPowerTimeOutLevelOne);
			valuesSave.put(99070002, onPowerTimeOutLevelTwo);
			valuesSave.put(99070003, onBatteryTimeOutLevelOne);
			valuesSave.put(99070004, onBatteryTimeOutLevelTwo);
			configModel.setValues(valuesSave);
			getFactory().update(configModel);
			return true;
		}
		return false;
    }

	public boolean setKeyboardEcoModeFromBDD() {
		// Reads the four timeouts through the NONE-level structure with 0 as fallback, and unlike
		// setKeyboardEcoMode applies no ordering check before sending.
		int onPowerTimeOutLevelOne = (int) getStructureParameters(EnumTypeUser.NONE).getValueForParam(99070001, 0);
		int onPowerTimeOutLevelTwo = (int) getStructureParameters(EnumTypeUser.NONE).getValueForParam(99070002, 0);
		int onBatteryTimeOutLevelOne = (int) getStructureParameters(EnumTypeUser.NONE).getValueForParam(99070003, 0);
		int onBatteryTimeOutLevelTwo = (int) getStructureParameters(EnumTypeUser.NONE).getValueForParam(99070004, 0);

		return setKeyboardEcoModeToHard(
				true, // Set active to true as it should always be true when Keyboard boots
				onPowerTimeOutLevelOne,
			    onPowerTimeOutLevelTwo,
			    onBatteryTimeOutLevelOne,
			   	onBatteryTimeOutLevelTwo
		);
	}

	/**
	 * Builds frame 0xD0 from the four timeouts plus fixed level percentages and returns true only
	 * on ACK; it stores nothing itself.
	 */
	private boolean setKeyboardEcoModeToHard(boolean active, int onPowerTimeOutLevelOne, int onPowerTimeOutLevelTwo, int onBatteryTimeOutLevelOne, int onBatteryTimeOutLevelTwo) {
		Trame0xD0 trame0xD0;
		trame0xD0 = new Trame0xD0();
		trame0xD0.setActive(active);
		trame0xD0.setOnPowerTimeOutLevelOne(onPowerTimeOutLevelOne);
		trame0xD0.setOnPowerTimeOutLevelTwo(onPowerTimeOutLevelTwo);
		trame0xD0.setOnBatteryTimeOutLevelOne(onBatteryTimeOutLevelOne);
		trame0xD0.setOnBatteryTimeOutLevelTwo(onBatteryTimeOutLevelTwo);
		trame0xD0.setOnPowerValueLevelOne(35); // Fixed to 35%
		trame0xD0.setOnPowerValueLevelTwo(0); // Fixed to 0%
		trame0xD0.setOnBatteryValueLevelOne(35); // Fixed to 35%
		trame0xD0.setOnBatteryValueLevelTwo(0); // Fixed to 0%
		Trame trameResult = CommunicationManager.INSTANCE.sendTrame(trame0xD0);
		return trameResult.getTrameType() == EnumTrame.ACK;
	}
}
