/*
 * Maps each scoreboard message type, grouped by sport, to its protocol id. findById looks a type
 * up from an id by a linear scan and returns null when none matches. toString gives the name and
 * the id in brackets.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration;

@SuppressWarnings({"unused", "WeakerAccess"})
public enum EnumMessage
{
    MESSAGE_HEURE( 0x14),

    // BASKET
    MESSAGE_BASKET_CHRONO( 0x12),
    MESSAGE_BASKET_TEMPS_MORTS( 0x13),
    MESSAGE_BASKET_CHRONO_DIXIEME( 0x24),
    MESSAGE_BASKET_CHRONO_POSSESSION( 0x32),

    MESSAGE_BASKET_SCORE( 0x1E),
    MESSAGE_BASKET_FAUTES( 0x1F),
    MESSAGE_BASKET_CDE_FAUTES_INDIV( 0x20),
    MESSAGE_BASKET_FAUTES_INDIV_LOC( 0x21),
    MESSAGE_BASKET_FAUTES_INDIV_VIS( 0x22),
    MESSAGE_BASKET_NUM_JOUEURS_LOC( 0x25),
    MESSAGE_BASKET_NUM_JOUEURS_VIS( 0x26),
    MESSAGE_BASKET_SCORE_INDIV( 0x38),
    MESSAGE_BASKET_BONUS_FAUTE( 0x3C),

    MESSAGE_NOM_EQUIPE_LOC( 0x62),
    MESSAGE_NOM_EQUIPE_VIS( 0x63),

    // HOCKEY
    MESSAGE_HOCKEY_CHRONO_SCORE( 0x0B),
    MESSAGE_HOCKEY_CHRONO_PEN_LOC_1_2( 0x0C),
    MESSAGE_HOCKEY_CHRONO_PEN_VIS_1_2( 0x0D),
    MESSAGE_HOCKEY_CHRONO_PEN_LOC_VIS_3( 0x0E),
    MESSAGE_HOCKEY_NUM_PEN( 0x0F),
    MESSAGE_HOCKEY_TM( 0x10),
    MESSAGE_HOCKEY_CHRONO_PEN_MISC( 0x11),

    // HAND
    MESSAGE_HAND_CHRONO( 0x01),
    MESSAGE_HAND_SCORE( 0x02),
    MESSAGE_HAND_CHRONO_PEN( 0x03),
    MESSAGE_HAND_TEMPS_MORTS( 0x04),

    // BADMINTON
    MESSAGE_BADMINTON_SCORE( 0x29),
    MESSAGE_BADMINTON_CHRONO( 0x2A),
    MESSAGE_BADMINTON_SET( 0x2B),

    // TENNIS
    MESSAGE_TENNIS_SCORE( 0x1A),
    MESSAGE_TENNIS_SET( 0x1B),

    // TABLE TENNIS
    MESSAGE_TABLE_TENNIS_SCORE( 0x15),
    MESSAGE_TABLE_TENNIS_CHRONO( 0x16),
    MESSAGE_TABLE_TENNIS_SET( 0x17),

    // VOLLEYBALL
    MESSAGE_VOLLEYBALL_SCORE( 0x06),
    MESSAGE_VOLLEYBALL_CHRONO( 0x07),
    MESSAGE_VOLLEYBALL_SET( 0x08),

    // FUTSAL
    MESSAGE_FUTSAL_SCORE( 0x2D),

    // BT 2000 projet
    MESSAGE_BT2000_SCORE_CHRONO( 0x0A);



    // Each id is distinct among the constants, so findById returns at most one match; ids stay
    // ints and are not cast to byte.
    private int protocole;

    EnumMessage(int id) {
        this.protocole = id;
    }

    /**
     * Method allowing to obtain the message type since a protocol id
     * @return the associated message type, null if none matches
     */
    public static EnumMessage findById(int protocole)
    {

        for (EnumMessage e : values())
        {
            // The scan follows declaration order; for example 0x2A returns
            // MESSAGE_BADMINTON_CHRONO, while an absent id such as 0x05 gives null, so callers
            // must check the result.
            if (e.getProtocole() == protocole) {
                return e;
            }
        }
        return null;
    }

    public int getProtocole() {
        return protocole;
    }


    @Override
    public String toString() {
        // For example MESSAGE_HEURE prints as [MESSAGE_HEURE{20}], with the id shown in decimal.
        return "[" + this.name() + '{' +protocole +'}' +"]";
    }
}
