package com.jalmerix.sport.pupitrebt7000.server.persistance;

import com.jalmerix.sport.pupitrebt7000.server.model.ObjectModel;

import java.io.File;
import java.util.List;

/**
 * Interface des fonctions permettant la persistance des objects {@link ObjectModel }
 * Cette interface est implémentée par FactoryModelImpl
 */
public interface FactoryModel {

    /**
     * Retourne l'objet ayant le type classerObject et l'ID id
     *
     * @param classerObject Le type de l'objet
     * @param id       L'ID de l'objet
     * @return <p> L'objet classerObject </p>
     */
    <T extends ObjectModel>  T get(Class<T> classerObject, int id);

    /**
     * Retourne la liste de tous les objects de type classerObject
     *
     * @param classerObject Le type de l'objet
     * @return <p>le champ contient la liste de l'objet classerObject </p>
     */
    <T extends ObjectModel>  List<T> getListe(Class<T> classerObject);

    /**
     * In FactoryModelImpl, the string is used as the folder name. Files are read on every call,
     * and the cache is neither used nor filled.
     */
    List<ObjectModel> getList(String clazz);

    /**
     * Supprime l'objet ayant le type classerObject et l'ID id
     *
     * @param classerObject Le type de l'objet
     * @param id       L'ID de l'objet
     */
    void delete(Class classerObject, int id);

    /**
     * Sauvegarde l'objet {@link ObjectModel} dans le fichier mais ne force pas la synchro sur disque.
     * @param model L'object a persisté
     */
    void update(ObjectModel model);


    /**
     * Sauvegarde l'objet {@link ObjectModel} dans le fichier mais en forcant ou pas la synchro.
     * @param model L'object a persister
     * @param withSync Force la synchro sur disque
     */
    void update(ObjectModel model, boolean withSync);

    /**
     * Créé l'objet {@link ObjectModel} dans le fichier
     * @param model L'object a persister
     */
    void create(ObjectModel model);

    /**
     * Retourne la valeur au format JSON de l'objet de type classe ayant l'id {@code id}
     * @param classe -> Le type de l'objet
     * @param id -> L'id de l'objet
     * @return Un string au format JSON de l'objet
     */
    String getValueAsString(Class classe , int id);

    /**
     * In FactoryModelImpl, the text is written to the file as given, without encryption, and the
     * cache is not updated. Call flushCache before get will see the change. Returns true, and
     * failures throw instead.
     */
    boolean replaceModelByString(Class classe, int id, String newModel);

    /**
     * Retourne les id existants dans la base pour un type d'objet donné
     * @param classe de l'objet
     * @return -> la liste d'integers des id existants
     */

    List<Integer> getListId(Class classe);

    /**
     * Decides whether file contents pass through CryptData on read and write. This call does not
     * change the extension chosen at construction.
     */
    void setEncrypted(boolean encrypted);

    /**
     * Configure l'endroit de stockage des fichiers
     *
     * @param rootFolder -> le nouveau dossier.
     */
    void setRootFolder(File rootFolder);

    /**
     * Configure l'extension des fichiers
     *
     * @param fileExtension -> la nouvelle extension.
     */
    void setFileExtension(String fileExtension);

    /**
     *  VIDE LE CACHE DU FACTORY MODEL
     * */
    void flushCache();
}
