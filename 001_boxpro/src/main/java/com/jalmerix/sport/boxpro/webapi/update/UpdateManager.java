package com.jalmerix.sport.boxpro.webapi.update;

import com.jalmerix.sport.boxpro.webapi.BoxproApplication;
import com.jalmerix.sport.boxpro.webapi.ScriptManager;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.springframework.web.multipart.MultipartFile;

public class UpdateManager {
	public static UpdateManager INSTANCE = new UpdateManager();
	
	private final String UPDATE_FILE_PATH = BoxproApplication.BOXPRO_APPLICATION_PATH + "UpdateBoxpro/";

	private UpdateManager() {
	}

	/**
	 * Stocke le fichier passé en multipart dans le dossier de mise à jour
	 * 
	 * @param file Fichier reçu en multipart
	 */
	public void storeFile(MultipartFile file) {
		try {
			System.out.println("OK : Cretaion du dossier des mise à jours ...");
			Files.createDirectories(Paths.get(UPDATE_FILE_PATH));
		} catch (IOException e) {
			System.out.println(" ERR : Erreur durant la création du dossier : " + e.getMessage());
			e.printStackTrace();
		}

		// Transfère le fichier dans le dossier
		System.out.println("J'enregistre le fichier " + file.getOriginalFilename() + " de mise à jour : " + file.getSize());
		// Ne garde que le nom du fichier, sans chemin, pour rester dans le dossier de mise à jour
		String fileName = new File(String.valueOf(file.getOriginalFilename())).getName();
		File fileToTransfer = new File(UPDATE_FILE_PATH + fileName);
		if(Files.exists(Paths.get(UPDATE_FILE_PATH + fileName))) {
			fileToTransfer.delete();
		}
		try {
			System.out.println("OK : On place le fichier de mise à jour dans le dossier");
			file.transferTo(fileToTransfer);
		} catch (IOException e) {
			System.out.println("ERR : Erreur pendant la mise en place du fichier de mise à jour dans le dossier");
			e.printStackTrace();
			throw new UncheckedIOException(e);
		}
	}
	
	/**
	 * Exécute un script pour lancer la mise à jour
	 * @param fileName Nom de la mise à jour
	 * @return TRUE si la mise à jour s'est bien passée, FALSE sinon
	 */
	public boolean startUpdate(String fileName) {
		return ScriptManager.INSTANCE.runUpdateBoxPro(fileName);
	}
}
