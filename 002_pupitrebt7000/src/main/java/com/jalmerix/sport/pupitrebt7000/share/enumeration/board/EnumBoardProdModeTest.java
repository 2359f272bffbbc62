package com.jalmerix.sport.pupitrebt7000.share.enumeration.board;

/**
 * Test modes, each holding a byte code from 0x00 to 0x03 set once at construction and read by
 * getIdTests.
 */
public enum EnumBoardProdModeTest {

    NONE((byte)0x00),
    TEST_AUTO((byte)0x01),
    FULL((byte)0x02),
    LINE_BY_LINE((byte)0x03);

    private final byte idTests ;

    EnumBoardProdModeTest(byte idTest) {idTests = idTest;}

    public byte getIdTests() {return idTests;}
}
