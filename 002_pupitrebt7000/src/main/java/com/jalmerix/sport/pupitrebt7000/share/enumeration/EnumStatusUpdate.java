package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * Status possible pour la mise à jour
 *
 */
public enum EnumStatusUpdate {

    /**
     * These ids are the values getByCode matches.
     */
    PROGRESS(0),    //Mise à jour en cours de téléchargement
    ERROR(1),       //Mise à jour en erreur
    SUCCESS(2);     //Mise à jour terminée


    // Id du status
    private int id;

    /**
     * Constructeur
     *
     * @param value = valeur qui caracterise le status
     */
    EnumStatusUpdate(final int value) {
        this.id = value;
    }


    /**
     * Renvoie le enum par sa valeur.
     *
     * @param idValue la valeur du status
     * @return
     * EnumStatusUpdate
     */
    public static EnumStatusUpdate getByCode(int idValue) {
        // Returns null for any value other than 0, 1 or 2, e.g. 3.
        for (EnumStatusUpdate lEnum : EnumStatusUpdate.values()) {
            if(lEnum.getId() == idValue) return lEnum;
        }

        return null;
    }
    /**
     * Retourne l'id du status
     *
     * @return
     * int
     */
    public int getId() {
        return id;
    }
}
