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
 * Evenement concernant le coach d'une équipe.
 */
public class CoachEvent extends Event implements Cloneable {


    // l'équipe
    private EnumTypeTeam type;


    // identifiant du coach
    private int idCoach;


    // la faute S/F
    private int fault;


    // carton
    private EnumCard enumCard;


    /**
     * Constructeur Evenement du coach.
     *
     * @param type       type d'equipe
     * @param idCoach    n° du coach
     * @param fault      valeur fault
     * @param enumCard   le type de cartons
     */
    public CoachEvent(EnumTypeTeam type, int idCoach, int fault, EnumCard enumCard) {

        // None of the values are checked; an id of zero or below, a negative fault or a null card
        // is kept as given.
        this.idCoach = idCoach;
        this.type = type;
        this.fault = fault;

        this.enumEvent = EnumEvent.COACH_EVENT;
        this.enumCard = enumCard;

    }



    /**
     * @return l'equipe du coach
     */
    public EnumTypeTeam getType() {
        return type;
    }



    /**
     * @return le fault associé au coach
     */
    public int getFault() {
        return fault;
    }

    /**
     * @return le type de carton penalités recus
     */
    public EnumCard getEnumCard() {
        return enumCard;
    }


    /**
     * @return id du coach.
     */
    public int getIdCoach() {
        return idCoach;
    }

    @Override
    public String toString() {
        return "PlayerEvent{" +
                ", idCoach=" + idCoach +
                "fault=" + fault +
                ", type=" + type +
                '}';
    }


    /**
     * Deep copy by a Java serialization round-trip. It works only if this object and everything it
     * references are serializable; otherwise the exception is caught below.
     */
    @Override
    public Object clone() {
        CoachEvent newPlayerEvent = null;
        //Sérialisation et désérialisation de l'objet pour
        //en créer une copie parfaite
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(this);
            // Closing the object stream flushes its buffered bytes into bos; without it
            // toByteArray could return an incomplete stream. Closing bos has no effect on a byte
            // array stream.
            oos.close();
            bos.close();
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            newPlayerEvent = (CoachEvent) ois.readObject();
        } catch (Exception e) {
            // Every failure is swallowed. It is logged only when Log.share.ACTIVATE is true, and
            // the method then returns null.
            if (Log.share.ACTIVATE) {
                Log.share.error("Problème de la copie parfaite CoachEvent",e);
            }
        }
        // May be null, so callers must check the result before using the copy.
        return newPlayerEvent ;
    }
}
