package com.jalmerix.sport.pupitrebt7000.server.connection;

import com.jalmerix.sport.pupitrebt7000.share.exchange.DataClientSend;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataServerSend;

/**
 * Interface permettant de faire communiquer le processus de connexion avec ce que l'on appelle un "Server" une instance
 * en charge d'effectuer tous les traitements et de renvoyer une réponse a envoyer au client par le biais du
 * processus de connexion
 *
 */
public interface ServerProvider {

    /**
     * Instance statique
     */
   ServerProvider INSTANCE = new DefaultServerProvider();

    /**
     * Methode permettant de delegue l'execution d'une commande au "server provider"
     * @param data : les données saisies
     * @return : les données retour
     */
 DataServerSend executeClientCommand(DataClientSend data);
}
