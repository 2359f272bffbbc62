package com.jalmerix.sport.pupitrebt7000.server.migration.impl;

import com.jalmerix.sport.pupitrebt7000.server.migration.MigrationService;
import com.jalmerix.sport.pupitrebt7000.server.migration.utils.UtilsMigration;
import com.jalmerix.sport.pupitrebt7000.server.persistance.impl.InfoPersistanceModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.ServiceImpl;
import com.jalmerix.sport.pupitrebt7000.share.dto.VersionDTO;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonObject;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonString;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonValue;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.utils.ConstantId;
import com.jalmerix.sport.pupitrebt7000.share.utils.ToolsDate;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

/**
 * Class MigrationServiceImpl : abstraite, les sous-classes definissent les methodes migratedToX_YZ
 *
 */
public abstract class MigrationServiceImpl extends ServiceImpl implements MigrationService {


	private boolean databaseUpdate = false;

	@Override
	public boolean isDatabaseUpdate() {
		return databaseUpdate;
	}

	@Override
	public boolean launchMigration() {
		boolean migrationFail = false;
		String versionFrom = this.getInfoPersistanceVersion();
		// Target data version. When the stored version differs, every migration above the stored
		// version, up to this one, is run.
		String versionCurrent = "4.1A07";
		if(Log.migrated.ACTIVATE) Log.migrated.info("La version de données en base est la " +versionFrom + " et la version applicative est la " + versionCurrent);
		if(versionCurrent.equals(versionFrom)) {
			// Les deux versions sont identiques on ne fait rien
			if(Log.migrated.ACTIVATE) Log.migrated.info("Les données sont à jour : pas de migration !");
		}else {
			// On lance la migration vers la version
			this.databaseUpdate = true;
			// on va creer une Map qui va contenir la méthode correspondant à chaque version
			SortedMap<String,Method> mapMethods = new TreeMap<>();
			// getMethods returns only public methods, inherited ones included, so a migration must
			// be public to be found.
			for(Method method : getClass().getMethods()) {
				String versionMigration = this.getVersionWithNameMethodMigrate(method.getName());
				if(versionMigration != null) {
					// When two names give the same version, the later one replaces the earlier,
					// and getMethods order is unspecified.
					mapMethods.put(versionMigration,method);
				}
			}
			if(Log.migrated.ACTIVATE) Log.migrated.debug("La version de départ "+versionFrom+" compare to "+versionCurrent+" : "+(versionFrom == null ? "null" : String.valueOf(versionFrom.compareTo(versionCurrent))));
			// on lance une sauvegarde des modèles chargés dans le datastore
			this.launchSave(versionFrom);
			// on parcourt les versions une a une et on regarde si on a une méthode migration correspondante
			long versionCurrentLong = VersionDTO.convertVersionToNumber(versionCurrent);
			long versionFromLong = VersionDTO.convertVersionToNumber(versionFrom);
			// Steps forward one version at a time. A method runs only if its name gives exactly
			// the string convertNumberToVersion produces for that step. Migrations run in
			// increasing order; a failure is logged and the loop goes on with the next version.
			while (versionFromLong <versionCurrentLong){
				versionFromLong = VersionDTO.increseOneVersion(versionFromLong);
				String versionFromTo = VersionDTO.convertNumberToVersion(versionFromLong);
				if(mapMethods.containsKey(versionFromTo)) {
					// on peut lancer la migration -> reflexivite
					try {
						if(Log.migrated.ACTIVATE) Log.migrated.info("Lancement de la migration de "+versionFrom+" vers la version "+versionFromTo);
						mapMethods.get(versionFromTo).invoke(this);
						if(Log.migrated.ACTIVATE) Log.migrated.info("Migration de la verison "+versionFromTo+ " réalisée avec succés");
					} catch (Exception e) {
						migrationFail = true;
						if(Log.migrated.ACTIVATE) Log.migrated.error("IMPOSSIBLE DE FAIRE LA MIGRATION SUIVANTE ["+versionFrom+" vers la version "+versionFromTo+"] : \n"+e.getMessage(),e);
					}
				}
			}
			// on vide le cache
			getFactory().flushCache();

			// on supprime la sauvegarde des modèles effectués
			if(!migrationFail) {
				// Removes the whole DATA_SAVE folder, backups from earlier runs included. The
				// backup is kept whenever any migration failed.
				this.deleteSave();
				// on extrait les nouvelles ressources
				ServiceFacade.INSTANCE.getSessionGlobalService().extractRessourcesFromJar();
			}
		}
		// Written even after a failure, so a failed migration is not run again at the next start.
		this.setInfoPersistanceVersion(versionCurrent);
		// true means a migration failed, not success.
		return migrationFail;
	}


	/**
	 * on va rechercher dans le datastore l'information de la version
	 * @return version
	 */
	private String getInfoPersistanceVersion() {
		List<File> infoPersistances = UtilsMigration.getAllConfigFromModel(InfoPersistanceModel.class);
		if(infoPersistances.size() != 0) {
			// Only the first file found is read. null is returned when there is no file, or no
			// string "version" field.
			File fileInfoPersistance = infoPersistances.get(0);
			// read as string
			JSonObject jsonObject = UtilsMigration.getModelContent(fileInfoPersistance);
			if(jsonObject != null && jsonObject.getField("version")!=null) {
				JSonValue version = jsonObject.getField("version").getValue();
				if(version instanceof JSonString) {
					return ((JSonString)version).getValue();
				}
			}
		}
		return null;

	}

	/**
	 * Permet de positionner la nouvelle version dans le datastore
	 * @param newVersion
	 */
	private void setInfoPersistanceVersion(String newVersion) {
		List<File> infoPersistances = UtilsMigration.getAllConfigFromModel(InfoPersistanceModel.class);
		// Throws IndexOutOfBoundsException when no info file exists. Nothing is written if
		// "version" is missing or not a string.
		File fileInfoPersistance = infoPersistances.get(0);
		// read as string
		JSonObject jsonObject = UtilsMigration.getModelContent(fileInfoPersistance);
		if(jsonObject != null && jsonObject.getField("version")!=null) {
			JSonValue versionValue = jsonObject.getField("version").getValue();
			if(versionValue instanceof JSonString) {
				JSonString version = (JSonString)versionValue;
				version.setValue(newVersion);
				jsonObject.getField("version").setValue(version);
				UtilsMigration.overwriteJsonFile(fileInfoPersistance, jsonObject);
			}
		}
	}


	/**
	 * extrait la version cible du nom d'une methode migratedTo...
	 * @param nameMethod
	 * @return la version, ou null si le nom ne correspond pas
	 */
	private String getVersionWithNameMethodMigrate(String nameMethod) {
		String vResult = null;
		// Example: "migratedTo4_1A04" gives groups "4", "1", "A", "04", which become "4.1A04".
		// matches() requires the whole method name to fit.
		Pattern vPattern = Pattern.compile("migratedTo(\\d*)_?(\\d*)?([A-Z]*)?(\\d*)?((\\d*)?)?");
		Matcher vMatcher = vPattern.matcher(nameMethod);
		try {
			if (vMatcher.matches()) {
				vResult = vMatcher.group(1) + "."+vMatcher.group(2) + vMatcher.group(3) + vMatcher.group(4);
			}
		} catch (final NumberFormatException e) {
			// Erreur lors d'un parsing
			Log.migrated.error("IMPOSSIBLE DE TROUVER LA VERSION : "+nameMethod);
		}
		return vResult;
	}


	/**
	 * Lance les sauvegardes des modèles et ressources
	 */
	private boolean launchSave(String oldVersion) {
		// on creer le dossier actuel si besoin
		File destinationFolder = new File(ConstantId.DATA_SAVE);
		if(!destinationFolder.exists()) {
			// on le creer
			destinationFolder.mkdirs();
		}
		File modelFolder = new File(System.getProperty(ConstantId.DATA_STORE_PATH));
		// When the datastore folder is absent, nothing is copied and false is returned.
		if(modelFolder.exists()) {
			// The backup folder is DATA_SAVE/<oldVersion>_<date with '/' removed>, so two runs on
			// the same day copy into the same folder. The model folder itself is copied inside it.
			String pathVersionDestination = destinationFolder.getAbsolutePath()+"/"+oldVersion+"_"+ ToolsDate.formatDateToString(new Date(System.currentTimeMillis()), ToolsDate.FORMAT_AFFICHAGE_DATE_SEULE).replace("/","");
			if(Log.migrated.ACTIVATE) Log.migrated.debug("Sauvegarde de la version "+oldVersion+" dans le repertoire "+pathVersionDestination);
			File versionDestination = new File(pathVersionDestination);
			try {
				FileUtils.copyDirectoryToDirectory(modelFolder, versionDestination);
				return true;
			} catch (IOException ioe) {
				Log.migrated.debug("IMPOSSIBLE DE COPIER LE DOSSIER DE MODELES DE LA VERSION DE BASE !");
				return false;
			}
		}
		return false;
	}

	/**
	 * Supprime que les copies des modèles réalisées
	 */
	private void deleteSave() {
		File destinationFolder = new File(ConstantId.DATA_SAVE);
		try {
			if(destinationFolder.exists()) {
				FileUtils.deleteDirectory(destinationFolder);
			}
		} catch (IOException ioe) {
			Log.migrated.debug("IMPOSSIBLE DE SUPPRIMER LA COPIE DES MODELES : "+destinationFolder.getAbsolutePath());
		}
	}


}
