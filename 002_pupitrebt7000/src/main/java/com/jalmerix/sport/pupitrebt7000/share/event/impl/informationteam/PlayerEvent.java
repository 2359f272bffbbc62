package com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.sports.EnumCard;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Evemenent score joueur.
 */
public class PlayerEvent extends Event implements Cloneable {


    // l'équipe
    private EnumTypeTeam type;


    // identifiant du joueur
    private int idPlayer;


    // le score S/F
    private String score;


    // la faute S/F
    private int fault;


    // carton
    private EnumCard enumCard;


    /**
     * Constructeur Evenement du score joueur.
     *
     * @param type        type d'equipe
     * @param idPlayer    n° du joueur
     * @param score       valeur score
     * @param fault       valeur fault
     * @param enumCard    le type de cartons
     * @param penalty     la pénalité
     */
    public PlayerEvent(EnumTypeTeam type, int idPlayer, String score, int fault, long penalty, EnumCard enumCard){
        // Same as the full constructor with takeTimeAsReference set to true.
        this(type, idPlayer, score, fault, penalty, enumCard, true);
    }

    /**
     * Constructeur Evenement du score joueur.
     *
     * @param type        type d'equipe
     * @param idPlayer    n° du joueur
     * @param score       valeur score
     * @param fault       valeur fault
     * @param enumCard    le type de cartons
     * @param penalty     la pénalité
     */
    public PlayerEvent(EnumTypeTeam type, int idPlayer, String score, int fault, long penalty, EnumCard enumCard,boolean takeTimeAsReference) {

        // Only the team, id, score, fault and card are stored; no getter exposes penalty or
        // takeTimeAsReference.
        this.idPlayer = idPlayer;
        this.score = score;
        this.type = type;
        this.fault = fault;

        this.enumEvent = EnumEvent.PLAYER_EVENT;
        this.enumCard = enumCard ;

    }



    /**
     * @return valeur score associé au joueur
     */
    public String getScore() {
        return score;
    }


    /**
     * @return l'equipe du joueur
     */
    public EnumTypeTeam getType() {
        return type;
    }


    /**
     * @return le fault associé au joueur
     */
    public int getFault() {
        return fault;
    }


    /**
     * @return id du joueur
     */
    public int getIdPlayer() {
        return idPlayer;
    }


    /**
     * @return le type de carton penalités recus
     */
    public EnumCard getEnumCard() {
        return enumCard;
    }

    @Override
    public String toString() {
        // The output is shaped like a JSON object in which every value is a quoted string,
        // idPlayer and fault included.
        return "{" +
                "\"PlayerEvent\":{" +
                "                        \"type\":\"" + type + '\"' +
                ",                         \"idPlayer\":\"" + idPlayer + '\"' +
                ",                         \"score\":\"" + score + '\"' +
                ",                         \"fault\":\""+fault+"\"" +
                ",                         \"enumCard\":\"" + enumCard + '\"' +
                "}" +
                '}';
    }


    /**
     * Deep copy by a serialization round-trip, so PlayerEvent and every field it holds must be
     * serializable for the copy to succeed.
     */
    @Override
    public Object clone() {
        PlayerEvent newPlayerEvent = null;
        //Sérialisation et désérialisation de l'objet pour
        //en créer une copie parfaite
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(this);
            // The object stream must be closed, which flushes it, before bos.toByteArray() is
            // read, or the copy may be truncated.
            oos.close();
            bos.close();
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            newPlayerEvent = (PlayerEvent)ois.readObject();
        } catch (Exception e) {
           // On any failure the error is logged only if Log.share.ACTIVATE is true, and null is
           // returned instead of throwing.
           if (Log.share.ACTIVATE) {
               Log.share.error("Problème de la copie parfaite PlayerEvent", e);
           }
        }
        // Null when the copy failed, so callers must check before use.
        return newPlayerEvent;
    }


}
