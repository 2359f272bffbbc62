package com.jalmerix.sport.boxpro.webapi.controler;

import com.jalmerix.sport.boxpro.boxprocommunication.BoxProManager;
import com.jalmerix.sport.boxpro.boxprocommunication.dtos.BoxproConfigDTO;
import com.jalmerix.sport.boxpro.boxprocommunication.dtos.EbstatsConfigDTO;
import com.jalmerix.sport.boxpro.boxprocommunication.dtos.FullConfigDTO;
import com.jalmerix.sport.boxpro.boxprocommunication.dtos.TvProtocolConfigDTO;
import com.jalmerix.sport.boxpro.webapi.APIResponse;
import com.jalmerix.sport.boxpro.webapi.LogInManager;
import com.jalmerix.sport.boxpro.webapi.ScriptManager;
import com.jalmerix.sport.boxpro.webapi.update.UpdateManager;
import com.google.gson.Gson;

import java.io.IOException;

import org.json.simple.parser.ParseException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.handler.annotation.MessageMapping;
import org.springframework.messaging.handler.annotation.Payload;
import org.springframework.messaging.handler.annotation.SendTo;
import org.springframework.messaging.simp.SimpMessageSendingOperations;
import org.springframework.stereotype.Controller;

@Controller
@MessageMapping("/global")
public class GlobalControler {

	// ###############################################
	// ######Réponses aux messages du client##################
	// ###############################################

	@Autowired
	private SimpMessageSendingOperations messagingTemplate;

	/**
	 * Envoi la configuration de la box pro vers le client
	 * 
	 * @return le json de la configuration
	 */
	@MessageMapping("/get-boxpro-config")
	@SendTo("/global/boxpro-config")
	public String getBoxProConfig() throws IOException, ParseException, InterruptedException {
		return new Gson().toJson(BoxProManager.INSTANCE.getFullConfigDTO().getBoxproConfigDTO());
	}

	/**
	 * Envoi la configuration de la box pro vers le client
	 * 
	 * @return la configuration
	 */
	@MessageMapping("/get-full-config")
	@SendTo("/global/full-config")
	public String getFullConfig() throws IOException, ParseException, InterruptedException {
		return new Gson().toJson(BoxProManager.INSTANCE.getFullConfigDTO());
	}

	/**
	 * Sauvegarde la configuration de la box
	 * 
	 * @param jsonMessage le json à parser
	 * @return un boolean qui indique si l'éxuction c'est bien déroulée
	 */
	@MessageMapping("/save-boxpro-config")
	@SendTo("/global/save-boxpro-config")
	public boolean saveBoxProConfig(@Payload String jsonMessage) {
		BoxproConfigDTO newBoxproConfigDTO = new Gson().fromJson(jsonMessage, BoxproConfigDTO.class);

		if (BoxProManager.INSTANCE.canChangeBoxproConfig(newBoxproConfigDTO)) {
			return BoxProManager.INSTANCE.saveBoxProConfig(newBoxproConfigDTO);
		} else {
			sendAnErrorWithConfig("This network configuration is already use in Boxpro or is use by Jalmerix hardware.");
			return false;
		}

	}

	/**
	 * Réinitialise la configuration de la box et en envoi une par défaut au client
	 * 
	 * @return la configuration par défaut en JSON
	 */
	@MessageMapping("/reset-default-config")
	@SendTo("/global/reset-default-config")
	public String resetConfig() {
		FullConfigDTO fullConfigDTO = BoxProManager.INSTANCE.resetConfig();
		if (fullConfigDTO == null) {
			return "";
		} else {
			return new Gson().toJson(fullConfigDTO);
		}

	}

	/**
	 * Sauvegarde la configuration complete
	 * 
	 * @param jsonMessage le json à parser
	 * @return un boolean qui indique si l'éxuction c'est bien déroulée
	 */
	@MessageMapping("/save-full-config")
	@SendTo("/global/save-full-config")
	public boolean saveFullConfig(@Payload String jsonMessage) {
		FullConfigDTO newFullConfigDTO = new Gson().fromJson(jsonMessage, FullConfigDTO.class);

		return BoxProManager.INSTANCE.saveFullConfig(newFullConfigDTO);

	}

	/*
	 * Ajoute une configuration de protocol tv
	 */
	@MessageMapping("/save-tv-protocol-config")
	@SendTo("/global/save-tv-protocol-config")
	public boolean saveTvProtocolConfig(@Payload String jsonMessage) {
		TvProtocolConfigDTO newTvProtocolConfig = new Gson().fromJson(jsonMessage, TvProtocolConfigDTO.class);

		if (newTvProtocolConfig.isEnable() && !BoxProManager.INSTANCE.canAddTvProtocol(newTvProtocolConfig)) {

			messagingTemplate.convertAndSend("/global/full-config", BoxProManager.INSTANCE.getFullConfigDTO());
			sendAnErrorWithConfig("This network configuration is already use in Boxpro or is use by Jalmerix hardware.");

			return false;

		} else {
			return BoxProManager.INSTANCE.saveTvProtocolConfig(newTvProtocolConfig);
		}

	}

	/*
	 * Supprime une configuration de protocol tv
	 */
	@MessageMapping("/delete-tv-protocol-config")
	@SendTo("/global/delete-tv-protocol-config")
	public boolean deleteTvProtocolConfig(@Payload int idConfigToDelete) {
		return (BoxProManager.INSTANCE.deleteTvProtocolConfig(idConfigToDelete));
	}

	/*
	 * Sauvegarde une configuration ebstat
	 */
	@MessageMapping("/save-ebstats-config")
	@SendTo("/global/save-ebstats-config")
	public boolean saveEbStatsConfig(@Payload String jsonMessage) {
		EbstatsConfigDTO newEbstats = new Gson().fromJson(jsonMessage, EbstatsConfigDTO.class);
		if (newEbstats.isEnable() && !BoxProManager.INSTANCE.canAddEbStatsConfig(newEbstats)) {

			messagingTemplate.convertAndSend("/global/full-config", BoxProManager.INSTANCE.getFullConfigDTO());
			sendAnErrorWithConfig("This network configuration is already use in Boxpro.");

			return false;

		} else {

			return BoxProManager.INSTANCE.saveEbStatsConfig(newEbstats);

		}
	}

	/*
	 * Test les interfaces sockets
	 */
	@MessageMapping("/test-all-socket")
	@SendTo("/global/test-all-socket")
	public String testAllSocket() {
		return new Gson().toJson(BoxProManager.INSTANCE.testAllSocket());
	}

	/*
	 * Test l'interface socket Tv
	 */
	@MessageMapping("/test-socket-tv")
	@SendTo("/global/test-socket-tv")
	public boolean testSocketProtocolTv(@Payload String jsonMessage) {
		TvProtocolConfigDTO tvProtocolConfigDTO = new Gson().fromJson(jsonMessage, TvProtocolConfigDTO.class);
		return BoxProManager.INSTANCE.testSocketProtocolTv(tvProtocolConfigDTO);
	}

	/*
	 * Test l'interface socket Ebstats In
	 */
	@MessageMapping("/test-socket-ebstats-in")
	@SendTo("/global/test-socket-ebstats-in")
	public boolean testSocketEbstatsIn(@Payload String jsonMessage) {
		EbstatsConfigDTO ebstatsConfigDTO = new Gson().fromJson(jsonMessage, EbstatsConfigDTO.class);
		return BoxProManager.INSTANCE.testSocketEbstatsIn(ebstatsConfigDTO);
	}

	/*
	 * Test l'interface socket Ebstats Out
	 */
	@MessageMapping("/test-socket-ebstats-out")
	@SendTo("/global/test-socket-ebstats-out")
	public boolean testSocketEbstatsOut(@Payload String jsonMessage) {
		EbstatsConfigDTO ebstatsConfigDTO = new Gson().fromJson(jsonMessage, EbstatsConfigDTO.class);
		return BoxProManager.INSTANCE.testSocketEbstatsOut(ebstatsConfigDTO);
	}

	/*
	 * Test l'interface socket Scorepad
	 */
	@MessageMapping("/test-socket-scorepad")
	@SendTo("/global/test-socket-scorepad")
	public boolean testSocketScorepad(@Payload String jsonMessage) {
		BoxproConfigDTO boxproConfigDTO = new Gson().fromJson(jsonMessage, BoxproConfigDTO.class);
		return BoxProManager.INSTANCE.testSocketScorepad(boxproConfigDTO);
	}

	/*
	 * Applique la configuration de la box
	 */
	@MessageMapping("/apply-boxpro-config")
	@SendTo("/global/apply-boxpro-config")
	public boolean applyBoxProConfig() {
		return BoxProManager.INSTANCE.applyBoxProConfig();
	}

	/*
	 * vérifie le mot de passe du client
	 */
	@MessageMapping("/check-password")
	@SendTo("/global/check-password")
	public boolean checkPassword(@Payload String jsonMessage) {
		String password = jsonMessage;
		return LogInManager.INSTANCE.checkPassword(password);
	}

	/**
	 * Vérifie si la boxpro a été mis à jour ou non
	 * 
	 * @return la version de la boxpro le cas écheant ou rien
	 */
	@MessageMapping("/check-if-updated")
	@SendTo("/global/check-if-updated")
	public String clientCheckIfUpdated() {

		if (BoxProManager.INSTANCE.hasBeenUpdated()) {

			BoxProManager.INSTANCE.setIfBoxproHasBeenUpdated(false);

			return "4.1A07";
		} else {
			return "";
		}

	}

	/**
	 * Lance la MiJ
	 * 
	 * @param jsonMessage le message de mise à jour
	 * @return true si la miJ a été lancée
	 */
	@MessageMapping("/start-update")
	@SendTo("/global/start-update")
	public boolean startUpdate(@Payload String jsonMessage) {
		System.out.println("API update");
		return UpdateManager.INSTANCE.startUpdate(jsonMessage);
	}

	/**
	 * Gére l'importation d'un fichier
	 * 
	 * @param jsonMessage la ligne récuperré du fichier
	 * @return une réponse API avec son erreur le cas échéant
	 */
	@MessageMapping("/import-config")
	@SendTo("/global/import-config")
	public APIResponse importConfigFile(@Payload String jsonMessage) {
		System.out.println("Vérification du fichier importé...");
		FullConfigDTO fullConfigDTO = new Gson().fromJson(jsonMessage, FullConfigDTO.class);

		if (!"4.1A07".equals(fullConfigDTO.getVersion())) {
			return new APIResponse(true, "Incompatible version");
		} else {

			if (BoxProManager.INSTANCE.saveFullConfig(fullConfigDTO)) {
				return (new APIResponse(false, new Gson().toJson(fullConfigDTO)));
			} else {
				return new APIResponse(true, "Save failed");
			}

		}
	}

	/**
	 * envoi un message d'erreur au client
	 * 
	 * @param message le message d'erreur
	 */
	public void sendAnErrorWithConfig(String message) {
		messagingTemplate.convertAndSend("/global/error-in-config", message);
	}

	/**
	 * Renvoi l'adresse mac de la boxpro
	 * 
	 * @return l'adresse mac de la box ou une erreur le cas échéant
	 */
	@MessageMapping("/get-mac-address")
	@SendTo("/global/mac-address")
	public APIResponse getMacAddress() {
		String macAddress = ScriptManager.INSTANCE.getMacAddress();
		if (macAddress != null) {
			return new APIResponse(false, macAddress);
		} else {
			return new APIResponse(true, "Get mac address failed");
		}
	}
}
