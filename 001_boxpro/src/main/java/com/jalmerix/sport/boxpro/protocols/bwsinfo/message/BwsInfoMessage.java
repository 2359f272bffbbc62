package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.google.gson.Gson;

/**
 * Classe abstraite représentant un message de base pour les informations BWS.
 * Cette classe est censée être étendue par d'autres types de messages spécifiques.
 * Elle offre des fonctionnalités pour générer une URL basée sur le nom de la classe et pour
 * convertir l'objet en une chaîne JSON à des fins d'échange de données.
 */
public abstract class BwsInfoMessage {

    /**
     * The event is neither read nor stored. Each subclass copies what it needs in its own
     * constructor.
     */
    public BwsInfoMessage(Event boxProEvent) {
    }

    /**
     * Génère l'URL de l'endpoint pour l'objet actuel basé sur son nom de classe.
     * L'URL est générée à partir du nom de la classe avec des modifications de format :
     * 1. Supprime le mot "Message" du nom de la classe.
     * 2. Insère un tiret avant chaque majuscule (sauf la première lettre) puis passe tout en minuscules.
     * 3. Préfixe l'URL par "/game/".
     *
     * @return L'endpoint au format URL basé sur le nom de la classe.
     */
    public String getURL() {
        // Récupère le nom de la classe actuelle et supprime le mot "Message"
        String classSimpleName = this.getClass().getSimpleName().replaceAll("Message", "");

        // Génère l'URL formatée : "/game/{nom-de-classe-avec-tirets}"
        String endPoint = "/game/" + classSimpleName.charAt(0) + classSimpleName.substring(1).replaceAll("([A-Z])", "-$1");

        // Retourne l'URL en minuscules
        return endPoint.toLowerCase();
    }

    /**
     * Convertit l'objet actuel en une chaîne JSON.
     * Utilise la bibliothèque Gson pour sérialiser l'objet.
     *
     * @return Chaîne JSON représentant l'objet.
     */
    public String getMsgToSend() {
        // Gson writes each field of the runtime subclass under its Java name and omits null
        // fields. Renaming a field therefore changes the JSON key sent to the BWS.
        return new Gson().toJson(this);
    }
}
