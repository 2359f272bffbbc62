/*
 * Stores ObjectModel objects as one JSON file each, at rootFolder/<simple class
 * name>/<id><extension>, and keeps a per-class in-memory cache keyed by id. get and getListe read
 * from the cache; the first read for a class loads every file in its folder, while getList,
 * getListId and getValueAsString always read the disk. create takes the next id from per-class
 * counters kept in an InfoPersistanceModel record with id 0, then writes the file. update rewrites
 * an existing file while holding a lock for that file's path. Both put a serialization copy of the
 * object into the cache. A file that fails to parse is deleted, and only classes listed in
 * overWrittenModels get a fresh replacement.
 */
package com.jalmerix.sport.pupitrebt7000.server.persistance.impl;

import com.jalmerix.sport.pupitrebt7000.server.model.ObjectModel;
import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.modelusb.ConfigGeneralUSBModel;
import com.jalmerix.sport.pupitrebt7000.server.persistance.FactoryModel;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.utils.ConstantId;
import com.jalmerix.sport.pupitrebt7000.share.utils.CryptData;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.MappingJsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FactoryModelImpl implements FactoryModel {

    /**
     * Chosen in the constructor while encrypted is still false, so it starts as ".json" unless
     * setFileExtension is called. It is used to build every path and to turn file names back into
     * ids.
     */
    private String fileExtension;

    /**
     * Taken from the ConstantId.DATA_STORE_PATH system property; setRootFolder replaces it without
     * clearing the cache.
     */
    private File rootFolder;

    /**
     * These three are reassigned with new instances at the start of fromFile, fromInputStream and
     * toFile, so they only hold the instances of the last call.
     */
    private ObjectMapper objectMapper = null;
    private JsonFactory jsonFactory = null;
    private JsonParser jsonParser = null;

    /**
     * Switches CryptData on in readFromFile and writeToFile only; it does not change
     * fileExtension.
     */
    private boolean encrypted = false;

    /**
     * La structure du cache mémoire
     * Pour chaque classe, une map des objets indexés par leur ID
     */
    private Map<Class, Map<Integer, ObjectModel>> cache = new HashMap<>();

    /**
     * Liste des modeles qui seront réecrit en cas de retour en erreur lors da la dé-serialization.
     */
    private String[] overWrittenModels = {InfoPersistanceModel.class.getName()};

    /**
     * Maps each absolute file path to a monitor object that update creates lazily; entries are
     * never removed.
     */
    private Map<String, Object> mapFileLocker = new HashMap<>();

    public FactoryModelImpl() {
        // The system property must be set, because new File(null) throws NullPointerException.
        this.rootFolder = new File(System.getProperty(ConstantId.DATA_STORE_PATH));
        if (!rootFolder.exists()) {
            if (Log.server.ACTIVATE) {
                Log.server.error("Le dossier " + this.rootFolder.getAbsolutePath() + " n'existe pas !");
            }
            // mkdir creates only the last folder level; if it fails, the error is logged and
            // construction continues.
            if (!this.rootFolder.mkdir()) {
                if (Log.server.ACTIVATE) {
                    Log.server.error("Impossible de créer le dossier " + this.rootFolder.getAbsolutePath() + " !");
                }
            }
        }

        if (encrypted) {
            this.fileExtension = ".bin";
        } else {
            this.fileExtension = ".json";
        }
    }

    /**
     * Reads the file with a single read sized by available(). When encrypted, it decrypts the
     * UTF-8 text and converts it back with the platform default charset.
     */
    private byte[] readFromFile(File file) throws IOException {
        byte[] ret;
        try (FileInputStream fis = new FileInputStream(file)) {
            ret = new byte[fis.available()];
            fis.read(ret);
        }

        if (encrypted) {
            ret = CryptData.decrypt(new String(ret, StandardCharsets.UTF_8), CryptData.getSecretKeySpec("REPLACE_WITH_KEY")).getBytes();
        }

        return ret;
    }

    /**
     * Opening the FileOutputStream truncates the file. When sync is true, FileDescriptor.sync
     * forces the bytes to the device before the stream closes.
     */
    private void writeToFile(File file, byte[] data, boolean sync) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(file)) {

            if (encrypted) {
                data = CryptData.encrypt(new String(data, StandardCharsets.UTF_8), CryptData.getSecretKeySpec("REPLACE_WITH_KEY")).getBytes();
            }

            fos.write(data);
            fos.flush();

            if (sync) {
                fos.getFD().sync();
            }
        }
    }

    /**
     * Jackson's parse errors extend IOException, so malformed content also goes to resetFile. The
     * result is null when the class is not one that gets rebuilt.
     */
    private ObjectModel fromFile(File file, String clazzName) {
        ObjectModel vRet = null;
        jsonFactory = new MappingJsonFactory();
        jsonParser = null;
        objectMapper = new ObjectMapper();
        try {
            byte[] contentFile = readFromFile(file);
            jsonParser = jsonFactory.createParser(contentFile);
            vRet = objectMapper.readValue(jsonParser, ObjectModel.class);
        } catch (IOException e) {
            if (Log.server.ACTIVATE) {
                Log.server.error("Erreur sur la lecture du fichier : " + file.getAbsolutePath(), e);
            }
            vRet = resetFile(file, clazzName);
        }
        return vRet;
    }

    /**
     * clazzName is compared with the fully qualified names in overWrittenModels. For a listed
     * class, a new instance is built through its no-arg constructor and persisted with create();
     * for any other class, the file is only deleted and null is returned.
     */
    private ObjectModel resetFile(File file, String clazzName) {
        ObjectModel vRet = null;
        try {
            if (Log.server.ACTIVATE) {
                Log.server.error("Le fichier : " + file.getAbsolutePath() + " est corrompu. Suppression du fichier...");
            }
            file.delete();

            if (Arrays.asList(this.overWrittenModels).contains(clazzName)) {
                if (Log.server.ACTIVATE) {
                    Log.server.warn("Création d'un nouveau modèle vide pour " + clazzName);
                }
                Class<?> clazz = Class.forName(clazzName);
                vRet = (ObjectModel) clazz.newInstance();

                //Ajout des parametres automatiques selon le modele
                if (InfoPersistanceModel.class.getName().equals(clazzName)) {
                    resetFileInfoPersistance((InfoPersistanceModel) vRet);
                }
                // This succeeds because resetFileInfoPersistance has set the id to
                // Integer.MIN_VALUE, and computeNextId then gives InfoPersistanceModel the id 0.
                create(vRet);
            }

        } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
            if (Log.server.ACTIVATE) {
                Log.server.error(e);
            }
        }
        return vRet;
    }

    /**
     * Rebuilds the counters from the disk: each subfolder of rootFolder maps to the largest
     * numeric file name it contains. For example, TeamModel holding 3.json and 12.json gives
     * TeamModel=12, so the next create yields 13. An empty folder gives 0, so the next id is 1.
     */
    private void resetFileInfoPersistance(InfoPersistanceModel vRet) {
        if (Log.server.ACTIVATE) {
            Log.server.info("Complétion du modèle InfoPersistanceModel...");
        }
        vRet.setVersion("4.1A07");
        // create() accepts only an object whose id is Integer.MIN_VALUE.
        vRet.setId(Integer.MIN_VALUE);

        /**
         *  Récupération de l'autoIncrementation...
         * */
        Map<String, Integer> autoIncrementation = new HashMap<>();

        for (File folder : rootFolder.listFiles()) {
            if (folder.isDirectory()) {
                int maxId = 0;
                for (File modelFile : folder.listFiles()) {
                    int currentId;
                    // currentId is assigned only when the entry is a file, because of
                    // short-circuit evaluation. Each file name must be <number><extension>; any
                    // other name throws NumberFormatException, which the catch in resetFile does
                    // not handle.
                    if (modelFile.isFile() && maxId < (currentId = Integer.valueOf(modelFile.getName().replace(fileExtension, "")))) {
                        maxId = currentId;
                    }
                }
                autoIncrementation.put(folder.getName(), maxId);
                if (Log.server.ACTIVATE) {
                    Log.server.debug(maxId + " est l'ID en cours pour " + folder.getName());
                }
            }
        }
        if (Log.server.ACTIVATE) {
            Log.server.debug("Complétion du modèle InfoPersistanceModel terminée : " + vRet.toString());
        }
        vRet.setAutoIncrementation(autoIncrementation);
    }


    /**
     * Unlike fromFile, this neither decrypts nor resets anything: any read or parse error becomes
     * a RuntimeException.
     */
    public ObjectModel fromInputStream(InputStream is) {
        jsonFactory = new MappingJsonFactory();
        jsonParser = null;
        objectMapper = new ObjectMapper();
        ObjectModel vRet;
        try {
            jsonParser = jsonFactory.createParser(is);
            vRet = objectMapper.readValue(jsonParser, ObjectModel.class);
            return vRet;
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException("Impossible de lire le fichier  " , e);
        }
    }

    private void toFile(File file, ObjectModel object) {
        toFile(file, object, false);
    }

    /**
     * Serializes to memory first so that writeToFile can encrypt the whole content before writing.
     * IOException becomes a RuntimeException.
     */
    private void toFile(File file, ObjectModel object, boolean sync) {
        objectMapper = new ObjectMapper();
        try {
            //On écrit l'objet dans le fichier
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            objectMapper.writeValue(bos, object);
            bos.flush();
            byte[] datas = bos.toByteArray();
            writeToFile(file, datas, sync);
        } catch (IOException e) {
            throw new RuntimeException("Impossible d'écrire dans le fichier  " + file.getAbsolutePath(), e);
        }
    }

    @Override
    public ObjectModel get(Class clazz, int id) {
        return getFromCache(clazz, id);
    }

    /**
     * On a cache miss for the class, getListe loads it and always stores a map, even an empty one,
     * so the recursive call hits the cache and stops after one level.
     */
    private ObjectModel getFromCache(Class clazz, int id) {
        ObjectModel ret;
        Map<Integer, ObjectModel> subCache = this.cache.get(clazz);
        if (subCache != null) {
            ret = subCache.get(id);
        } else {
            getListe(clazz);
            ret = getFromCache(clazz, id);
        }
        return ret;
    }

    @Override
    public List<ObjectModel> getListe(Class clazz) {
        List<ObjectModel> ret = getListFromCache(clazz);
        if (ret == null) {
            ret = new ArrayList<>();
            File folder = new File(this.rootFolder.getAbsolutePath() + File.separator + clazz.getSimpleName());
            if (folder.exists()) {
                for (File file : folder.listFiles()) {
                    ObjectModel objectModel = fromFile(file, clazz.getName());
                    if (objectModel != null) {
                        if (clazz.equals(ConfigModel.class)) {
                            SpecificDecrypt specificDecrypt = new SpecificDecrypt();
                            ret.add(specificDecrypt.getParamLongConfig((ConfigModel) objectModel));
                        } else {
                            ret.add(objectModel);
                        }
                    }
                }
            }
            cacheList(clazz, ret);
        }
        return ret;
    }

    private List<ObjectModel> getListFromCache(Class clazz) {
        List<ObjectModel> ret = null;
        Map<Integer, ObjectModel> subCache = this.cache.get(clazz);
        if (subCache != null) {
            ret = new ArrayList<>(subCache.values());
        }
        return ret;
    }

    /**
     * Replaces the class's whole sub-map; if two objects share an id, the later one in the list
     * wins.
     */
    private void cacheList(Class clazz, List<ObjectModel> list) {
        Map<Integer, ObjectModel> map = new HashMap<>();
        for (ObjectModel current : list) {
            map.put(current.getId(), current);
        }
        this.cache.put(clazz, map);
    }

    @Override
    public List<ObjectModel> getList(String clazz) {
        List<ObjectModel> ret = new ArrayList<>();

        File folder;
        if (ConfigGeneralUSBModel.class.getSimpleName().equals(clazz)) {
            folder = new File(ConstantId.DATA_TEMPS_IMPORT_EXPORT_WHOIAM);
        } else {
            folder = new File(this.rootFolder.getAbsolutePath() + File.separator + clazz);
        }
        if (folder.exists()) {
            for (File file : folder.listFiles()) {
                ObjectModel objectModel = fromFile(file, clazz);
                if (objectModel != null) {
                    ret.add(objectModel);
                }
            }
        }
        return ret;
    }

    @Override
    public void delete(Class clazz, int id) {
        File file = new File(this.rootFolder.getAbsolutePath() + File.separator + clazz.getSimpleName() + File.separator + id + this.fileExtension);
        if (file.exists()) {
            if (Log.server.ACTIVATE) {
                Log.server.debug("Suppression de la donnée de type " + clazz.getSimpleName() + " ayant l'ID " + id);
            }
            file.delete();
            Map<Integer, ObjectModel> subCache = this.cache.get(clazz);
            if (subCache != null) {
                subCache.remove(id);
            }
        }
    }

    @Override
    public void update(ObjectModel object) {
        update(object, false);
    }

    @Override
    public void update(ObjectModel object, boolean sync) {
        // Integer.MIN_VALUE marks an object that create() has not yet given an id.
        if (object.getId() == Integer.MIN_VALUE) {
            throw new RuntimeException("Impossible de mettre à jour un objet qui n'a pas été encore enregistré");
        }

        File file = new File(this.rootFolder.getAbsolutePath() + File.separator + object.getClass().getSimpleName() + File.separator + object.getId() + this.fileExtension);

        Object fileLocker;
        // The lookup and insert happen under the map's monitor, so two threads updating the same
        // path always get the same lock object.
        synchronized (mapFileLocker) {
            if (mapFileLocker.get(file.getAbsolutePath()) == null) {
                mapFileLocker.put(file.getAbsolutePath(), new Object());
            }
            fileLocker = mapFileLocker.get(file.getAbsolutePath());
        }

        // The file must already exist, so create() has to run first. The file is deleted,
        // recreated and written while the lock is held, and only then is the cache updated.
        synchronized (fileLocker) {
            if (!file.exists()) {
                if (Log.server.ACTIVATE) {
                    Log.server.error("Impossible de mettre à jour " + object.getClass().getSimpleName() + " " + object.getId() + this.fileExtension);
                }
                throw new RuntimeException("Impossible de mettre à jour " + object.getClass().getSimpleName() + " " + object.getId() + this.fileExtension);
            }
            file.delete();

            try {
                file.createNewFile();
                toFile(file, object, sync);
                updateCache(object);
                if (Log.server.ACTIVATE) {
                    Log.server.debug("Mise à jour de la donnée de type " + object.getClass().getSimpleName() + " ayant l'ID " + object.getId());
                }
            } catch (IOException e) {
                throw new RuntimeException("Impossible de créer le fichier  " + file.getAbsolutePath(), e);
            }
        }
    }

    @Override
    public void create(ObjectModel object) {
        if (object.getId() != Integer.MIN_VALUE) {
            throw new RuntimeException("Impossible de créer un objet qui a déjà été persisté");
        }

        int id = computeNextId(object);
        object.setId(id);

        File file = new File(this.rootFolder.getAbsolutePath() + File.separator + object.getClass().getSimpleName() + File.separator + object.getId() + this.fileExtension);
        File vParent = file.getParentFile();
        if (!vParent.exists()) {
            vParent.mkdirs();
        }
        try {
            file.createNewFile();
            toFile(file, object);

            updateCache(object);
            if (Log.server.ACTIVATE) {
                Log.server.debug("Création de la donnée de type " + object.getClass().getSimpleName() + " avec l'ID " + object.getId());
            }
        } catch (IOException e) {
            throw new RuntimeException("Impossible de créer le fichier  " + file.getAbsolutePath(), e);
        }
    }

    /**
     * InfoPersistanceModel always gets 0. Any other class takes its counter plus one, or 1 if it
     * has no counter, and the record is rewritten through update(). For example, TeamModel=12
     * gives 13 and stores 13.
     */
    private int computeNextId(ObjectModel object) {
        int id;
        if (InfoPersistanceModel.class.getName().equals(object.getClass().getName())) {
            id = 0;
        } else {

            /**
             *  Récupération du modèle de persistance.
             * */
            InfoPersistanceModel infoPersitence = (InfoPersistanceModel) this.get(InfoPersistanceModel.class, 0);
            if (infoPersitence == null) {
                //ajout de l'info persistance. Elle n'est pas ajoutée via create()
                id = 1;
                infoPersitence = new InfoPersistanceModel();
                infoPersitence.getAutoIncrementation().put(object.getClass().getSimpleName(), id);
                //on la save manuellement
                File file = new File(this.rootFolder.getAbsolutePath() + File.separator + infoPersitence.getClass().getSimpleName() + File.separator + infoPersitence.getId() + this.fileExtension);
                file.getParentFile().mkdirs();
                try {
                    file.createNewFile();
                    toFile(file, infoPersitence);
                    // The get() above has already loaded the InfoPersistanceModel class into the
                    // cache, possibly as an empty map, so updateCache stores this new record.
                    updateCache(infoPersitence);

                } catch (IOException e) {
                    throw new RuntimeException("Impossible de créer le fichier  " + file.getAbsolutePath(), e);
                }
            } else {
                //Mise à jour de l'info persistance.
                Integer currentId = infoPersitence.getAutoIncrementation().get(object.getClass().getSimpleName());
                if (currentId == null) {
                    id = 1;
                } else {
                    id = currentId + 1;
                }
                infoPersitence.getAutoIncrementation().put(object.getClass().getSimpleName(), id);
                this.update(infoPersitence);
            }

        }
        return id;
    }

    /**
     * Caches a deep copy made through Java serialization, so later changes to the caller's object
     * do not reach the cache; the object graph must be Serializable. If copying fails, the error
     * is logged and the previous cache entry stays. Nothing is stored when the class has not been
     * loaded yet.
     */
    private void updateCache(ObjectModel object) {
        ObjectModel newObject = null;
        try {
            // Save the object to a ByteArrayOutputStream
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.close();
            bos.close();

            // Read the object from a ByteArrayInputStream
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            newObject = (ObjectModel) ois.readObject();
        } catch (Exception e) {
            if (Log.server.ACTIVATE) {
                Log.server.error("Problème de la copie parfaite lors de la mise à jour du cache " + object.getClass(), e);
            }
        }

        Map<Integer, ObjectModel> subCache = this.cache.get(object.getClass());
        if ((subCache != null) && (newObject != null)) {
            subCache.put(newObject.getId(), newObject);
        }

    }

    @Override
    public List<Integer> getListId(Class clazz) {
        List<Integer> listIntegers = new ArrayList<>();
        File folder = new File(this.rootFolder.getAbsolutePath() + File.separator + clazz.getSimpleName());
        if (folder.exists()) {
            for (File file : folder.listFiles()) {
                try {
                    listIntegers.add(Integer.parseInt(file.getName().replace(this.fileExtension, "")));
                } catch (NumberFormatException ex) {
                }
            }
        }
        return listIntegers;
    }

    @Override
    public String getValueAsString(Class clazz, int id) {
        String ret = "";

        File file = new File(this.rootFolder.getAbsolutePath() + File.separator + clazz.getSimpleName() + File.separator + id + this.fileExtension);
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = br.readLine()) != null) {
                ret = ret.concat(line);
            }
        } catch (Exception e) {
            throw new RuntimeException("Impossible de lire le fichier  " + file.getAbsolutePath(), e);
        }
        return ret;
    }

    @Override
    public boolean replaceModelByString(Class clazz, int id, String json) {
        File file = new File(this.rootFolder.getAbsolutePath() + File.separator + clazz.getSimpleName() + File.separator + id + this.fileExtension);
        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, false))) {
            bufferedWriter.write(json);
        } catch (IOException e) {
            throw new RuntimeException("Impossible de lire le fichier " + file.getAbsolutePath(), e);
        }
        return true;
    }

    @Override
    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    @Override
    public void setRootFolder(File rootFolder) {
        this.rootFolder = rootFolder;
    }

    @Override
    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    @Override
    public void flushCache() {
        this.cache = new HashMap<>();
    }
}
