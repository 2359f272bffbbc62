package com.jalmerix.sport.boxpro.pupitrecommunication.service;

import com.jalmerix.sport.pupitrebt7000.share.log.Log;

/**
 * Failure and a null server result both reach doProcess as null, so the two cannot be told apart.
 */
public abstract class Command<T> implements ClientCallback<T> {

    @Override
    public void onSucces(T result) {
        doProcess(result);
    }

    @Override
    public void onFailure(Throwable throwable) {
        doProcess(null);
    }

    @Override
    public boolean isResultOnTheUIThread() {
        return true;
    }

    /**
     * Méthode permettant d'éxécuter une action à la fin de l'appel au serveur.
     *
     * @param resultat résultat renvoyé par le serveur, null en cas d'échec.
     */
    protected abstract void doProcess(T resultat);


    /**
     * Méthode permettant de lancer l'action
     */
    protected abstract void doRun();

    /**
     * Exceptions from doRun are never rethrown; they are logged only when protocol logging is
     * active.
     */
    public void execute(){

        try {
            doRun();
        } catch (Exception e){
            if(Log.protocol.ACTIVATE){
                Log.protocol.fatal("Une commande n'a pas pu être exécutée !! ",e);
            }
        }
    }
}
