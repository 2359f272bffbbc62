/*
 * Receives update files over HTTP and serves the project configuration file. An upload is handed
 * to UpdateManager.storeFile, guarded by a shared flag so only one upload runs at a time, and a
 * concurrent second request gets 409 Conflict. The configuration file is located from
 * BoxProManager's path and returned as a resource when it exists.
 */
package com.jalmerix.sport.boxpro.webapi.update;

import com.jalmerix.sport.boxpro.boxprocommunication.BoxProManager;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.core.io.Resource;
import org.springframework.core.io.UrlResource;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
public class FileRestController {
	/**
	 * Shared by all requests to this controller and only read or written while holding its
	 * monitor.
	 */
	private boolean isUploading = false;

	@CrossOrigin(origins = "http://localhost:4200")
	@RequestMapping(value = "/uploadFile", method = RequestMethod.POST)
	public ResponseEntity<String> uploadFile(@RequestParam MultipartFile file) {
		// The check and the set happen in one locked block, so two simultaneous requests cannot
		// both see false and both upload.
		synchronized (this) {
			if(this.isUploading) {
				return ResponseEntity.status(HttpStatus.CONFLICT).body("{\"message\":\"Un upload est deja en cours\"}");
			}
			isUploading = true;
		}
		try {
			UpdateManager.INSTANCE.storeFile(file);
		} finally {
			synchronized (this) {
				isUploading = false;
			}
		}
		return ResponseEntity.status(HttpStatus.OK).body("{\"message\":\"Le fichier a bien ete upload\"}");
	}
	
	/**
	 * @return le fichier de configuration du projet, null s'il n'existe pas
	 */
	@CrossOrigin(origins = "http://localhost:4200")
	@GetMapping(value="/get-config-file", produces = "application/json")
	public ResponseEntity<Resource> getConfigFile() throws IOException {
		
		Path path = Paths.get(BoxProManager.INSTANCE.CONFIG_FILE_PATH);
		Resource resource = new UrlResource(path.toUri());
		if(resource.exists()) {			
			return ResponseEntity.ok().body(resource);
		} 

		System.out.println("Je ne trouve pas le fichier dans le serveur");
		return null;
	}
}
