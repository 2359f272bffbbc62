package com.jalmerix.sport.pupitrebt7000.server.migration;

/**
 * La classe de migration des versions des données
 *
 */
public interface MigrationService {

    /**
     * Est-ce que la base de données a été mise à jour lors du lancement
     */
    boolean isDatabaseUpdate();

    /**
     * on va effectuer la migration des données, identifier la version de données en base et lancer les migrations pour cette version vers la
     * version courante de l'application
     * @return error : si la migration a eu une erreur
     */
    boolean launchMigration();

}
