package com.jalmerix.sport.pupitrebt7000.share.dto;

/**
 * Classe backend du chrono D'un noeud (on peut reutiliser cette classe sur toutes les noeuds).
 * C'est une classe intermediaire pour la communication avec l'html et le js.
 */

public class ChronoDTO extends DTO {

    // Temps de ref du chrono = jour+heure+min+seconde
    private long refTime;

    // Temps courant, typiquement si le temps ref = 10h50:15 et le temps = 10h50:20 => temps courant = 5 seconde
    private long value;

    // Le chrono est en marche ou non
    private boolean started;

    /**
     * refTime, value and started are set only here. A change of chrono state needs a new instance.
     */
    public ChronoDTO(long refTime, long value, boolean started) {
        this.refTime = refTime;
        this.value = value;
        this.started = started;
    }

    public long getRefTime() {
        return refTime;
    }

    public long getValue() {
        return value;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * refTime and value are printed as raw longs, without formatting.
     */
    @Override
    public String toString() {
        return "ChronoDTO{" +
                "refTime=" + refTime +
                ", value=" + value +
                ", started=" + started +
                '}';
    }
}
