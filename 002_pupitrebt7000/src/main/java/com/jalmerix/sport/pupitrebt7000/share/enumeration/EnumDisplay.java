/*
 * Maps each display element to a one-byte code. Lookups accept an int or a byte and fall back to
 * AFF_AUCUN_AFFICHAGE when nothing matches. A static map gives a few elements an order number and
 * is filled once when the enum class loads, after all constants exist. toString appends the
 * numeric code to the constant name.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"unused", "WeakerAccess"})
public enum EnumDisplay
{
    AFF_AUCUN_AFFICHAGE(    0x00),// 00000000
    AFF_CHRONO_PRINCIPALE(  0x01),// 00000001
    AFF_CHRONO_POSSESSION(  0x02),// 00000010
    AFF_CHRONO_PEN_L1(      0x03),
    AFF_CHRONO_PEN_L2(      0x04),
    AFF_CHRONO_PEN_L3(      0x05),
    AFF_CHRONO_PEN_L4(      0x06),
    AFF_CHRONO_PEN_V1(      0x07),
    AFF_CHRONO_PEN_V2(      0x08),
    AFF_CHRONO_PEN_V3(      0x09),
    AFF_CHRONO_PEN_V4(      0x0A),
    AFF_CHRONO_SUPP_14J_L1( 0x0B),
    AFF_CHRONO_SUPP_14J_L2( 0x0C),
    AFF_CHRONO_SUPP_14J_L3( 0x0D),
    AFF_CHRONO_SUPP_14J_L4( 0x0E),
    AFF_CHRONO_SUPP_14J_V1( 0x0F),
    AFF_CHRONO_SUPP_14J_V2( 0x10),
    AFF_CHRONO_SUPP_14J_V3( 0x11),
    AFF_CHRONO_SUPP_14J_V4( 0x12),
    AFF_FAUTES_EQUIPE(      0x13),
    AFF_PERIODE(            0x14),
    AFF_FLECHE_POSSESSION(  0x15),
    AFF_NOM_EQUIPE(         0x16),
    AFF_SCORE_EQUIPE(       0x17),
    AFF_TEMPS_MORT(         0x18),
    AFF_NOM_JOUEURS(        0x19),
    AFF_NUM_JOUEURS(        0x1A),
    AFF_SCORE_JOUEURS(      0x1B),
    AFF_FAUTES_JOUEURS(     0x1C),
    AFF_PEN_10_L1(          0x1D),
    AFF_PEN_10_L2(          0x1E),
    AFF_PEN_10_V1(          0x1F),
    AFF_PEN_10_V2(          0x20),
    AFF_CHRONO_LAST_PEN_L(  0x21),
    AFF_CHRONO_LAST_PEN_V(  0x22),
    AFF_PLOT_STOP(          0x23),
    AFF_PENALITE_EQUIPE(    0x24),
    AFF_SET_1(              0x25),
    AFF_SET_2(              0x26),
    AFF_SET_3(              0x27),
    AFF_SET_4(              0x28),
    AFF_SET_5(              0x29),
    AFF_SET_6(              0x2A),
    AFF_POINTS_SET_1(       0x2B),
    AFF_POINTS_SET_2(       0x2C),
    AFF_POINTS_SET_3(       0x2D);

	// Only nine elements get an entry here, so a get for any other element returns null.
	public static final Map<EnumDisplay, Integer> MAP_ENUMDISPLAY_VS_ORDER = new HashMap<>();

	static {
		// The L penalty timers take 50 to 53 and the V ones take 100 to 103; the last put in each
		// run uses id without incrementing because the counter is reset right after.
		int id = 50;
		MAP_ENUMDISPLAY_VS_ORDER.put(AFF_CHRONO_PEN_L1, id++);
		MAP_ENUMDISPLAY_VS_ORDER.put(AFF_CHRONO_PEN_L2, id++);
		MAP_ENUMDISPLAY_VS_ORDER.put(AFF_CHRONO_PEN_L3, id++);
		MAP_ENUMDISPLAY_VS_ORDER.put(AFF_CHRONO_PEN_L4, id);

		id = 100;
		MAP_ENUMDISPLAY_VS_ORDER.put(AFF_CHRONO_PEN_V1, id++);
		MAP_ENUMDISPLAY_VS_ORDER.put(AFF_CHRONO_PEN_V2, id++);
		MAP_ENUMDISPLAY_VS_ORDER.put(AFF_CHRONO_PEN_V3, id++);
		MAP_ENUMDISPLAY_VS_ORDER.put(AFF_CHRONO_PEN_V4, id);

		// AFF_AUCUN_AFFICHAGE gets 500, above every other order number.
		MAP_ENUMDISPLAY_VS_ORDER.put(AFF_AUCUN_AFFICHAGE, 500);
	}

    private byte id;

    EnumDisplay(int id) {
        this.id = (byte) id;
    }

    public static EnumDisplay getByCode(int id)
    {
        // The int is cut to its low byte before matching, so 0x101 finds AFF_CHRONO_PRINCIPALE.
        return getByCode((byte) id);
    }

    public static EnumDisplay getByCode(byte id)
    {
        for (EnumDisplay e : values())
        {
            if (e.id == id) {
                return e;
            }
        }

        // An unmatched byte such as 0x2E yields AFF_AUCUN_AFFICHAGE, the same result as the code
        // 0x00.
        return AFF_AUCUN_AFFICHAGE;
    }

    /**
     * @return the id of the display element
     */
    public byte getId() {
        return id;
    }


	@Override
	public String toString() {
		return super.toString() + " [" + id + "]";
	}
}
