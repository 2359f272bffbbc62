package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;

/**
 * Représente un message chrono pour le BWS.
 * Ce message est utilisé pour transmettre les informations liées à un chrono spécifique,
 * telles que la valeur actuelle, le mode de fonctionnement, l'état de démarrage,
 * et d'autres attributs pertinents.
 * Hérite de la classe `BwsInfoMessage`.
 */
public class ChronoMessage extends BwsInfoMessage {

    // Identifiant unique du chrono
    private int idChrono;

    // Nom du chrono (pour distinction ou affichage)
    private String chronoName;

    // Valeur actuelle du chrono
    private long value;

    // Valeur initiale avec laquelle le chrono a été configuré
    private long initValue;

    // Mode du chrono (par exemple, compte à rebours, compte ascendant)
    private EnumChronoMode chronoMode;

    // Indique si le chrono est en cours de fonctionnement
    private boolean started;

    /**
     * Constructeur qui initialise le message chrono à partir d'un objet `ChronoEvent`.
     * Extrait les informations pertinentes du chrono et les stocke dans les attributs de la classe.
     *
     * @param chronoEvent L'objet `ChronoEvent` contenant les données du chrono.
     */
    public ChronoMessage(ChronoEvent chronoEvent) {
        // The parent ignores the event. A null chronoEvent passes there and then fails on the next
        // getter with NullPointerException.
        super(chronoEvent);
        // Initialisation des champs avec les valeurs du chronoEvent
        this.idChrono = chronoEvent.getIdChrono();             // Identifiant unique du chrono
        // Values are read once here, so later changes to the ChronoEvent never reach this message.
        this.chronoName = chronoEvent.getChronoName();         // Nom du chrono
        this.value = chronoEvent.getValue();                   // Valeur actuelle
        this.initValue = chronoEvent.getInitValue();           // Valeur initiale configurée
        this.chronoMode = chronoEvent.getChronoMode();         // Mode du chrono (sens et type de fonctionnement)
        this.started = chronoEvent.isStarted();                // État de démarrage
    }

    // Setters et Getters pour accéder et modifier les attributs

    public void setIdChrono(int idChrono) {
        this.idChrono = idChrono;
    }

    public void setChronoName(String chronoName) {
        this.chronoName = chronoName;
    }

    /**
     * BwsTimerChrono overwrites the copied value with the rounded chrono value before firing.
     */
    public void setValue(long value) {
        this.value = value;
    }

    public void setInitValue(long initValue) {
        this.initValue = initValue;
    }

    public void setChronoMode(EnumChronoMode chronoMode) {
        this.chronoMode = chronoMode;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public int getIdChrono() {
        return idChrono;
    }

    public String getChronoName() {
        return chronoName;
    }

    public long getValue() {
        return value;
    }

    public long getInitValue() {
        return initValue;
    }

    public EnumChronoMode getChronoMode() {
        return chronoMode;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Redéfinition de la méthode toString pour fournir une représentation textuelle de l'objet.
     * Utile pour le débogage et l'affichage des informations du chrono dans les logs.
     *
     * @return Une chaîne représentant l'état actuel du chrono.
     */
    @Override
    public String toString() {
        // Log text only. The JSON sent comes from getMsgToSend, whose keys are idChrono,
        // chronoName, value, initValue, chronoMode and started.
        return "ChronoMessage{" +
                "idChrono=" + idChrono +
                ", chronoName='" + chronoName + '\'' +
                ", value=" + value +
                ", initValue=" + initValue +
                ", chronoMode=" + chronoMode +
                ", started=" + started +
                '}';
    }
}
