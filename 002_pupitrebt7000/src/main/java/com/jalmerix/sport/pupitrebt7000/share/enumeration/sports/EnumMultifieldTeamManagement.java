package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports;

/***
 * Multi terrain
 *  1- management by the station
 * 2- custom
 */
public enum EnumMultifieldTeamManagement {

    SELF_MANAGED(1),
    PERSONALISED(2);

    /**
     * Identifier
     */
    private int id;

    /**
     * Ids are 1 and 2, matching the numbering in the type comment.
     */
    EnumMultifieldTeamManagement(int id){
        this.id = id;
    }

    /**
     * Retrieve an enum from its identifier
     *
     * @param idValue an integer
     * @return the corresponding enum or null if not found
     */
    public static EnumMultifieldTeamManagement getEnumByCode(final int idValue) {
        // Any value other than 1 or 2 returns null. There is no default management mode.
        for (EnumMultifieldTeamManagement e : EnumMultifieldTeamManagement.values()) {
            if (e.getId() == idValue) {
                return e;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }
}
