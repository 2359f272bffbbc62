package com.jalmerix.sport.boxpro.protocols.protocoltv;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeProtocol;

/**
 * Manager of protocol connections; the whole application uses the single INSTANCE.
 */
public interface ManageProtocol {

    /**
     * Created when the interface is first loaded. ConnectionSocketProtocolTcp reports connection
     * states to this instance.
     */
    ManageProtocol INSTANCE = new ManageProtocolImpl();

    /**
     * Initialisation du manager pour le protocol à partir de la BDD
     */
    public void initialisationOfManager();

    /**
     * Demarre le protocol
     */
    public void start();

    /**
     * Met à jour l'état d'activation
     *
     * @param enabled Nouvel état d'activation
     * @return true
     */
    boolean setProtocolEnabled(boolean enabled);

    /**
     * Mise à jour de l'activation pour une configuration
     *
     * @param idConf    Identifiant de la configuration
     * @param activated Etat d'activation
     * @return false
     */
    boolean setActivated(int idConf, boolean activated);

    /**
     * Test de la connexion à un autre serveur
     *
     * @param ip               Adresse IP à tester
     * @param port             Port à tester
     * @param enumTypeProtocol Type de protocole
     * @return true si la connexion a réussi
     */
    public boolean testConnection(String ip, String port, EnumTypeProtocol enumTypeProtocol);

    /**
     * Vérifie la connexion de tous les protocoles selectionne
     * (return void -> déjà automatique dans le manager)
     */
    public void refreshDisconnectedConnection();

    /**
     * Set l'état de connexion
     */
    public void setConnectedConfigProtocol(int idConfigSelected, boolean hasChange);

    /**
     * Réinitialise la liste des configuration => l'état de connexions (Map)
     */
    public void reInitConfigProtocol();

    /**
     * Returns nothing, and the body in ManageProtocolImpl is empty.
     */
    public void getStatesProtocols();
}
