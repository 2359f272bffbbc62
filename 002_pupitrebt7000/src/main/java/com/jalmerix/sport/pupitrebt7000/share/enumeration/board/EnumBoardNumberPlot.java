package com.jalmerix.sport.pupitrebt7000.share.enumeration.board;

/**
 * Number of plots on a barrette, where codes 0 to 6 equal the plot count and code 7 stands for
 * BARRETTE_CARDS.
 */
public enum EnumBoardNumberPlot {
    BARRETTE_0_PLOTS(0),
    BARRETTE_1_PLOTS(1),
    BARRETTE_2_PLOTS(2),
    BARRETTE_3_PLOTS(3),
    BARRETTE_4_PLOTS(4),
    BARRETTE_5_PLOTS(5),
    BARRETTE_6_PLOTS(6),
    BARRETTE_CARDS(7);

    private final int id;

    EnumBoardNumberPlot(int value) {
        this.id = value;
    }

    /**
     * Walks every constant and returns the one whose id equals the argument, so
     * getEnumNumberPlot(3) gives BARRETTE_3_PLOTS; an id outside 0 to 7 returns null.
     */
    public static EnumBoardNumberPlot getEnumNumberPlot(int id){
        for(EnumBoardNumberPlot enumBoardNumberPlot : EnumBoardNumberPlot.values()){
            if (enumBoardNumberPlot.getId() == id){
                return enumBoardNumberPlot;
            }
        }
        return null ;
    }

    public int getId() {
        return id;
    }
}
