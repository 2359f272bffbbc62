/*
 * Catalogue of board models, each carrying a numeric id, a display name, penalty lines per team, a
 * family, long and short names, and a visibility flag. Constants built with the six-argument
 * constructor get the BT6000 family by default, while the others name their family explicitly.
 * getByCode turns a numeric id back into a constant, and the getters expose the stored attributes.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.board;

public enum EnumBoardTypeBoard {

    /**
     * Ids follow neither declaration order nor a contiguous range, so the ordinal cannot stand in
     * for getId.
     */
    BT6730_ALPHA_14P_H10(40,"BT6730_ALPHA_14P_H10",3,"8000/BT6000 ","8025",true),
    BT6120(5,"BT6120",0,"BT6120 / BT6220","BT6120",true),
    BT2000_SCORE(60,"BT2000 SCORE",0,EnumBoardFamily.BT2000,"BT2000 SCORE","BT2000 SCORE",true),
    BT2000_CLUB(61,"BT2000 CLUB",0,EnumBoardFamily.BT2000,"BT2000 CLUB","BT2000 CLUB",true),
    BT2000_CLASSIC(62,"BT2000 CLASSIC",0,EnumBoardFamily.BT2000,"BT2000 CLASSIC","BT2000 CLASSIC",true),
    BT2000_ALPHA(64,"BT2000 ALPHA",0,EnumBoardFamily.BT2000,"BT2000 CLASSIC V2 / BT2000 ALPHA","BT2000 ALPHA",true),

    BTX6015(65,"BTX6015",0,"BTX6015","BTX6015",true),

    BTX6125_HK(66,"BTX6125 HK",3,"BTX6125 HK","BTX6125 HK",true),
    BTX6425_HK(68,"BTX6425 HK",3,"BTX6425 HK","BTX6425 HK",true),
    BTX8020_SET(70,"BTX8020_SET",0,EnumBoardFamily.BT8000,"BTX8020_SET","BTX8020_SET",true),

    BT6015(0,"BT6015",0,"BT6015","BT6015",false),
    BT6125_V2(15,"BT6125 V2",1,"BT6125 V2","BT6125",false),
    BT6130(30,"BT6130",2,"BT6130","BT6130",false),
    BTX6120(9,"BTX6120",1,"BTX6120 WP / BTX6220 WP","BTX6220 WP",true),
    OUTDOOR_RANGE_PLUS(100,"Outdoor range +",0,"Outdoor range +", "Outdoor range +",true),
    INDOOR_RANGE_PLUS(101,"Indoor range +",0,"Indoor range +", "Indoor range +",true);




    private final int id;
    private final String name;
    private final int penaltyLineByTeam;
    private final EnumBoardFamily family;
    private final String longName;
    private final String shortName;
    private final boolean visibility;

    /**
     * Delegates to the full constructor with EnumBoardFamily.BT6000, so BT6120 or BTX6015 report
     * family BT6000 even though a BTX family exists.
     */
    EnumBoardTypeBoard(int id, String name, int penaltyLineByTeam, String longName,String shortName, boolean visibility) {
        this(id,name,penaltyLineByTeam,EnumBoardFamily.BT6000,longName,shortName,visibility);
    }

    EnumBoardTypeBoard(
            int id,
            String name,
            int penaltyLineByTeam,
            EnumBoardFamily family,
            String longName,
            String shortName,
            boolean visibility) {
        this.id = id;
        this.name = name;
        this.penaltyLineByTeam = penaltyLineByTeam;
        this.family = family;
        this.longName = longName;
        this.shortName = shortName;
        this.visibility = visibility;
    }

    /**
     * Linear scan by id; getByCode(64) returns BT2000_ALPHA, and an id that no constant carries,
     * such as 1, returns null.
     */
    public static EnumBoardTypeBoard getByCode(int id) {
        for (EnumBoardTypeBoard enumBoardTypeBoard : EnumBoardTypeBoard.values()) {
            if (enumBoardTypeBoard.getId() == id) {
                return enumBoardTypeBoard;
            }
        }
        return null;
    }

    /**
     * Returns the display string passed at construction, e.g. "BT2000 SCORE" with a space, which
     * differs from name() giving BT2000_SCORE.
     */
    public String getName() {
        return this.name;
    }

    public int getId() {
        return this.id;
    }

    public int getPenaltyLineByTeam() {
        return this.penaltyLineByTeam;
    }

    public EnumBoardFamily getFamily() {
        return this.family;
    }

    public String getLongName() {
        return longName;
    }
    public String getShortName() {
        return shortName;
    }

    public boolean isVisibility() {
        return visibility;
    }

    /**
     * Leaves out longName, shortName and visibility; family is printed through its own toString,
     * which is its constant name.
     */
    @Override
    public String toString() {
        return "EnumBoardTypeBoard{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", penaltyLineByTeam=" + penaltyLineByTeam +
                ", family=" + family +
                '}';
    }
}
