/*
 * Board panel sizes, each exposing public final width and height fields.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.board;

public enum EnumBoardConfigurationPanelSize {

    CONFIGURATION_PANEL_SIZE_256x16 (256,16),
    CONFIGURATION_PANEL_SIZE_256x32 (256,32),
    CONFIGURATION_PANEL_SIZE_128x16 (128,16),
    CONFIGURATION_PANEL_SIZE_128x32 (128,32);

    public final int heightPanel;
    public final int widthPanel;



    /**
     * Parameters come width first, so CONFIGURATION_PANEL_SIZE_256x16 gives widthPanel 256 and
     * heightPanel 16.
     */
    EnumBoardConfigurationPanelSize(int widthPanel,int heightPanel) {
        this.heightPanel = heightPanel;
        this.widthPanel = widthPanel;

    }


    /**
     * Builds width then height, so CONFIGURATION_PANEL_SIZE_128x32 prints as "128x32" rather than
     * its constant name.
     */
    public String toString(){
        return this.widthPanel+"x"+this.heightPanel;
    }



}
