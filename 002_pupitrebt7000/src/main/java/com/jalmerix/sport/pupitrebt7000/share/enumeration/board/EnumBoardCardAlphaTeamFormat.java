/*
 * Fixed image and configuration dimensions for each alpha card team format, read back through
 * plain getters.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.board;

public enum EnumBoardCardAlphaTeamFormat {

    /**
     * FORMAT_1 to FORMAT_3 carry identical dimensions, so the dimensions alone cannot tell them
     * apart.
     */
    FORMAT_1(128,32,256,32),
    FORMAT_2(128,32,256,32),
    FORMAT_3(128,32,256,32),
    FORMAT_4(128,16,256,16),
    FORMAT_5(128,16,128,32),
    FORMAT_6(128,16,128,16),
    FORMAT_7(64,16,128,16),
    FORMAT_8(128,32,256,16),
    FORMAT_9(128,32,512,16);


    private int heightOfImage;
    private int widthOfImage;
    private int heightConfiguration;
    private int widthConfiguration;


    /**
     * Arguments come width first, but the fields are assigned height first; FORMAT_7
     * (64,16,128,16) gives an image 64 wide and 16 high, and a configuration 128 wide and 16 high.
     */
    EnumBoardCardAlphaTeamFormat(int widthOfImage, int heightOfImage, int widthConfiguration, int heightConfiguration) {
        this.heightOfImage = heightOfImage;
        this.widthOfImage=widthOfImage;
        this.heightConfiguration=heightConfiguration;
        this.widthConfiguration=widthConfiguration;
    }

    public int getHeightOfImage() {
        return heightOfImage;
    }

    public int getWidthOfImage() {
        return widthOfImage;
    }

    public int getHeightConfiguration() {
        return heightConfiguration;
    }

    public int getWidthConfiguration() {
        return widthConfiguration;
    }
}
