package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationManager;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xA0;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xA1;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xA2;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xA3;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xA4;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xA5;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xA6;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xA7;
import com.jalmerix.sport.pupitrebt7000.server.connection.ConnectionOnServerManager;
import com.jalmerix.sport.pupitrebt7000.server.connection.InternalEventListener;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.share.dto.MediaInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeUser;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumSignalType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumAudioOutput;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.AudioSettingsEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.KlaxonEvent;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.AudioService;
import com.jalmerix.sport.pupitrebt7000.share.utils.ConstantId;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * AudioServiceImpl : Implémentation du service : lien entre la dalle et la couche communication => demande/récupèration/save ...
 *
 *
 */
public class AudioServiceImpl extends ServiceImpl implements AudioService, InternalEventListener {
	/**
	 * L'unique instance du service.
	 */
	public static final AudioServiceImpl INSTANCE = new AudioServiceImpl();

	/**
	 * A single thread runs the delayed klaxon stop. scheduledFuture holds the pending stop, and
	 * each new klaxon event replaces it.
	 */
	ScheduledExecutorService scheduler =
			Executors.newScheduledThreadPool(1);
	ScheduledFuture<?> scheduledFuture;

	/**
	 * Constructeur privé pour appliquer un singleton à cette classe.
	 */
	private AudioServiceImpl() {
		// Abonnement à l'instance de l'écouteur d'événements internes du serveur
		// pour qu'il puisse être notifié lors de la réception d'un événement.
		ConnectionOnServerManager.INSTANCE.addInternalEventListener(this);
	}

	/**
	 * Action de finalisation de l'initialisation du service, appelée par le manager lors de l'initialisation
	 * des services.
	 */
	void finalizeInitialisation() {
		// Mise ne place du lien entre l'IHM et le metier pour la partie son.
		if (! setKeyboardSoundFromBDD())
			Log.server.error("Erreur lors de la prise en compte des réglage son par le métier.");
	}

	/**
	 * Prendre en compte le son du clavier de la BDD
	 *
	 * @return true si c'est ok
	 */
	private boolean setKeyboardSoundFromBDD() {
		// Récupération des valeurs à prendre en compte
		boolean jackMute = (boolean) ServiceFacade.INSTANCE.getPupitreService()
				.getStructureParameters(EnumTypeUser.NONE)
				.getValueForParam(99080003, false);
		// Stored values are read with defaults of false and 0. Each value is sent to the hardware
		// again and then saved back to the database.
		int jackVolume = (int) ServiceFacade.INSTANCE.getPupitreService()
				.getStructureParameters(EnumTypeUser.NONE)
				.getValueForParam(99080004, 0);
		boolean buzzerMute = (boolean) ServiceFacade.INSTANCE.getPupitreService()
				.getStructureParameters(EnumTypeUser.NONE)
				.getValueForParam(99080005, false);
		int buzzerVolume = (int) ServiceFacade.INSTANCE.getPupitreService()
				.getStructureParameters(EnumTypeUser.NONE)
				.getValueForParam(99080006, 0);

		// Envoi des informations
		return setAudioVolume(EnumAudioOutput.JACK, jackVolume) &&
				setAudioMute(EnumAudioOutput.JACK, jackMute) &&
				setAudioVolume(EnumAudioOutput.BUZZER, buzzerVolume) &&
				setAudioMute(EnumAudioOutput.BUZZER, buzzerMute);
	}

	/**
	 * Modifie le volume du son pour la sortie audio
	 * @param audioOutput sortie audio
	 * @param level niveau du son
	 * @return true si c'est ok
	 */
	@Override
	public boolean setAudioVolume(EnumAudioOutput audioOutput, int level) {
		// The value is saved to the database only after the hardware acknowledges it. On a
		// refusal, nothing is persisted.
		if (setAudioVolumeToHard(audioOutput, level)) {
			// Persistance en BDD.
			Map<Integer, Object> map = new HashMap<>();
			// Every output other than JACK is saved under the buzzer volume parameter.
			map.put(audioOutput == EnumAudioOutput.JACK ? 99080004 : 99080006, level);
			return ServiceFacade.INSTANCE.getPupitreService().saveParameters(map);
		}
		return false;
	}

	private boolean setAudioVolumeToHard(EnumAudioOutput audioOutput, int level) {
		// Création de la trame.
		Trame0xA0 trame0xA0 = new Trame0xA0();
		trame0xA0.setAudioOutput(audioOutput);
		trame0xA0.setPercent(convertVolumeForDaemon(level));

		// Lecture de la réponse.
		Trame trameResult = CommunicationManager.INSTANCE.sendTrame(trame0xA0);

		// Only a plain ACK reply counts as success.
		return trameResult.getTrameType() == EnumTrame.ACK;
	}

	/**
	 * Renvoi au client la liste des niveau (volume) du son pour les sorties audio
	 * @return liste de {@link EnumAudioOutput} et int
	 */
	@Override
	public Map<EnumAudioOutput, Integer> getAudioVolumeMap() {
		// One request is sent per output. An output whose reply is not a volume ACK maps to -1.
		Map<EnumAudioOutput, Integer> outputsVolume = new HashMap<>();
		for(EnumAudioOutput audioOutput : EnumAudioOutput.values())
			outputsVolume.put(audioOutput, getAudioVolume(audioOutput));
		return outputsVolume;
	}

	/**
	 * Recherche le volume pour la sortie audioOutput
	 * @param audioOutput sortie audio
	 * @return le niveau
	 */
	private int getAudioVolume(EnumAudioOutput audioOutput) {
		// Création de la trame.
		Trame0xA1 trame0xA1 = new Trame0xA1();
		trame0xA1.setAudioOutput(audioOutput);

		// Lecture de la réponse.
		Trame trameResult = CommunicationManager.INSTANCE.sendTrame(trame0xA1);

		// -1 marks a missing or unexpected reply. The cast below depends on the reply type
		// matching this ACK.
		if (trameResult.getTrameType() != EnumTrame.E_PROTOC_AUDIO_GET_VOLUME_ACK)
			return -1;

		return convertVolumeForClient(((Trame0xA2)trameResult).getPercent());
	}

	/**
	 * Effectuer un calcul et recuperer le volume en pourcentage
	 * @param percent volume pourcentage
	 * @return pourcentage convertit en volume
	 */
	private int convertVolumeForDaemon(int percent) {
		// Maps a client value of 0-100 to 60-100, truncating. For example, 50 gives 80 and 0 gives
		// 60. The input is not clamped, so 150 gives 120.
		return (int)(60 + (percent / 100.0) * 40);
	}

	/**
	 * Effectuer un calcul et réoccuperer le pourcentage du volume
	 * @param value volume calculer
	 * @return pourcentage
	 */
	private int convertVolumeForClient(int value) {
		// Inverse of convertVolumeForDaemon. For example, 80 gives 50, and values below 60 go
		// negative. Truncation can lose 1 on a round trip: 33 gives 73, which gives 32.
		return (int) (((value-60)/ 40.0) * 100);
	}

	/**
	 * Requete pour modifier l'etat muet
	 * @param audioOutput sortie audio
	 * @param mute état muet
	 * @return true si c'est ok
	 */
	@Override
	public boolean setAudioMute(EnumAudioOutput audioOutput, boolean mute) {
		if (setAudioMuteToHard(audioOutput, mute)) {
			// Persistance en BDD.
			Map<Integer, Object> map = new HashMap<>();
			// Every output other than JACK is saved under the buzzer mute parameter.
			map.put(audioOutput == EnumAudioOutput.JACK ? 99080003 : 99080005, mute);
			return ServiceFacade.INSTANCE.getPupitreService().saveParameters(map);
		}
		return false;
	}

	private boolean setAudioMuteToHard(EnumAudioOutput audioOutput, boolean mute) {
		// Création de la trame.
		Trame0xA3 trame0xA3 = new Trame0xA3();
		trame0xA3.setAudioOutput(audioOutput);
		trame0xA3.setMute(mute);

		// Lecture de la réponse.
		Trame trameResult = CommunicationManager.INSTANCE.sendTrame(trame0xA3);

		return trameResult.getTrameType() == EnumTrame.ACK;
	}

	/**
	 * Renvoi au client la liste des état muet pour les sorties audio
	 * @return  liste de {@link EnumAudioOutput} et boolean
	 */
	@Override
	public Map<EnumAudioOutput, Boolean> getAudioMuteMap() {
		Map<EnumAudioOutput, Boolean> outputsMute = new HashMap<>();
		// HDMI is left out of the map. An output whose request fails reads as not muted.
		for (EnumAudioOutput audioOutput : EnumAudioOutput.values()) {
			// HDMI on ne peut pas Mute la sortie HDMI actuellement.
			if (audioOutput != EnumAudioOutput.HDMI)
				outputsMute.put(audioOutput, getAudioMute(audioOutput));
		}
		return outputsMute;
	}

	/**
	 * Demande à quêter le bouton muet pour la sortie audio
	 * @param audioOutput sortie audio
	 * @return état muet (true ou false)
	 */
	private boolean getAudioMute(EnumAudioOutput audioOutput) {
		// Création de la trame.
		Trame0xA4 trame0xA4 = new Trame0xA4();
		trame0xA4.setAudioOutput(audioOutput);

		// Lecture de la réponse.
		Trame trameResult = CommunicationManager.INSTANCE.sendTrame(trame0xA4);

		// An unexpected reply returns false, which looks the same as "not muted".
		if (trameResult.getTrameType() != EnumTrame.E_PROTOC_AUDIO_GET_MUTE_ACK)
			return false;

		return ((Trame0xA5)trameResult).isMute();
	}

	/**
	 * Emission d'un fichier son
	 * @param audioOutput sortie audio
	 * @param filePath chemin d'accès du fichier audio
	 * @return true si ok
	 */
	@Override
	public boolean playSound(EnumAudioOutput audioOutput, String filePath) {
		// Création de la trame.
		Trame0xA6 trame0xA6 = new Trame0xA6();
		trame0xA6.setAudioOutput(audioOutput);
		trame0xA6.setPath(filePath);

		// Lecture de la réponse.
		Trame trameResult = CommunicationManager.INSTANCE.sendTrame(trame0xA6);

		return trameResult.getTrameType() == EnumTrame.ACK;
	}

	/**
	 * demande l'arrêt d'un fichier audio
	 * @param audioOutput sortie audio
	 * @return true si ok
	 */
	@Override
	public boolean stopSound(EnumAudioOutput audioOutput) {
		// Création de la trame.
		Trame0xA7 trame0xA7 = new Trame0xA7();
		trame0xA7.setAudioOutput(audioOutput);

		// Lecture de la réponse.
		Trame trameResult = CommunicationManager.INSTANCE.sendTrame(trame0xA7);

		return trameResult.getTrameType() == EnumTrame.ACK;
	}

	/**
	 * Recherche le son (klaxon) à jouer pour la sortie audio
	 * ou lire un fichier par défaut si celui-ci n'a pas renseigné
	 * @param audioOutput sortie audio
	 * @return Son à jouer
	 */
	@Override
	public String getPathForAudioKlaxon(EnumAudioOutput audioOutput) {
		// Recherche en BDD
		int param = audioOutput == EnumAudioOutput.JACK ? 99080001 : 99080002;
		// -1 means no klaxon is configured, and klaxon.mp3 from the sounds folder is used instead.
		// Every output other than JACK reads the second parameter.
		int klaxonId = (int) ServiceFacade.INSTANCE.getPupitreService()
				.getStructureParameters(EnumTypeUser.NONE)
				.getValueForParam(param, -1);
		if (klaxonId == -1)
			return new File(ConstantId.SOUNDS_PATH + "/klaxon.mp3").getAbsolutePath();

		return ServiceFacade.INSTANCE.getImportExportService().getMedia(klaxonId).getAbsolutePath();
	}

	/**
	 * Recherche le MediaInfoDTO (klaxon) à jouer pour la sortie audio
	 * @param audioOutput sortie audio
	 * @return Fichier media pour joueur
	 */
	@Override
	public MediaInfoDTO getMediaInfoAudioKlaxon(EnumAudioOutput audioOutput) {
		// Recherche en BDD
		int param = audioOutput == EnumAudioOutput.JACK ? 99080001 : 99080002;
		// klaxonId is -1 when nothing is configured, and it is passed to the lookup as is.
		int klaxonId = (int) ServiceFacade.INSTANCE.getPupitreService()
				.getStructureParameters(EnumTypeUser.NONE)
				.getValueForParam(param, -1);

		return ServiceFacade.INSTANCE.getMediaService().getMediaInfoById(klaxonId);
	}

	/**
	 * Settings pour un media de son du signal sonore (Klaxon)
	 * @param audioOutput sortie audio
	 * @param mediaInfo media à jouer, null pour supprimer le media
	 * @return true si ok
	 */
	@Override
	public boolean setAudioForKlaxon(EnumAudioOutput audioOutput, MediaInfoDTO mediaInfo) {
		int idForKlaxon;
		// A null media stores -1, which clears the setting so the default klaxon file is played.
		// An id the media service does not know is rejected and nothing is saved.
		if (mediaInfo == null)
			idForKlaxon = -1;
		else {
			// Verification de son existence.
			if( ServiceFacade.INSTANCE.getMediaService().getMediaInfoById(mediaInfo.getId()) == null)
				return false;

			idForKlaxon =  mediaInfo.getId();
		}

		// Envoie des nouvelles informations.
		Map<Integer, Object> map = new HashMap<>();
		map.put(audioOutput == EnumAudioOutput.JACK ? 99080001 : 99080002, idForKlaxon);

		if (ServiceFacade.INSTANCE.getPupitreService().saveParameters(map)) {
			// Notification au client que le son du klaxon à été modifier.
			fireEvent(new AudioSettingsEvent(getMediaInfoAudioKlaxon(EnumAudioOutput.JACK), getMediaInfoAudioKlaxon(EnumAudioOutput.HDMI)));
			return true;
		}

		Log.server.error("Erreur lors de la sauvegarde du son a jouer pour le klaxon");

		return false;
	}

	@Override
	public void eventReceived(Event event) {
		if (event.getEnumEvent() == EnumEvent.KLAXON_EVENT) {
			// Any klaxon event first cancels the pending stop, interrupting it if needed, so an
			// older timer cannot cut the new sound short.
			if (scheduledFuture != null)
				scheduledFuture.cancel(true);

			KlaxonEvent klaxonEvent = (KlaxonEvent) event;
			// Other signal types go no further than cancelling the pending stop.
			if (klaxonEvent.getType() == EnumSignalType.KLAXON || klaxonEvent.getType() == EnumSignalType.KLAXON_POSSESSION) {
				if (klaxonEvent.getAction() == EnumSignalAction.SIGNAL_ON) {
					// Emission du son au travers de la jack
					String audioPathJack = getPathForAudioKlaxon(EnumAudioOutput.JACK);
					if (audioPathJack != null)
						playSound(EnumAudioOutput.JACK, audioPathJack);

					// Emission de son sur la sortie HDMI
					String audioPathLayout = getPathForAudioKlaxon(EnumAudioOutput.HDMI);
					if (audioPathLayout != null)
						playSound(EnumAudioOutput.HDMI, audioPathLayout);

					// Arret du son apres le timeout.
					scheduledFuture = scheduler.schedule(() -> {
						stopSound(EnumAudioOutput.JACK);
						stopSound(EnumAudioOutput.HDMI);
					}, klaxonEvent.getDuration(), TimeUnit.MILLISECONDS);
				} else {		// Desactivation du klaxon en cours
					// The off action stops both outputs at once, without waiting for the scheduled
					// stop.
					ServiceFacade.INSTANCE.getAudioService().stopSound(EnumAudioOutput.JACK);
					ServiceFacade.INSTANCE.getAudioService().stopSound(EnumAudioOutput.HDMI);
				}
			}
		}
	}

	@Override
	public void fireAudioSettingsEvent() {
		fireEvent(new AudioSettingsEvent(getMediaInfoAudioKlaxon(EnumAudioOutput.JACK), getMediaInfoAudioKlaxon(EnumAudioOutput.HDMI)));
	}
}
