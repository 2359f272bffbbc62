/*
 * Reports a final test bench step for a named scorepad, tagged FINAL_TEST_BENCH_EVENT. One
 * constructor takes the testHFRunning flag and the other a screen test colour. The field the
 * chosen constructor skips keeps its default: false for the flag, null for the colour. The class
 * declares no getters, so toString() is the only way the values leave the object.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.finaltestbench;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumColorForTestingScreen;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumFinalTestBenchStatus;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class FinalTestBenchEvent extends Event {

    private EnumFinalTestBenchStatus testStep;
    /**
     * The empty-string default is always overwritten by either constructor. A null argument
     * therefore leaves the field null.
     */
    private String scorepadName = "";
    private boolean testHFRunning = false;
    private EnumColorForTestingScreen enumColorForTestingScreen;

    public FinalTestBenchEvent(EnumFinalTestBenchStatus testStep, String scorepadName, boolean testHFRunning) {
        this.testStep = testStep;
        this.scorepadName = scorepadName;
        this.testHFRunning = testHFRunning;
        this.enumEvent = EnumEvent.FINAL_TEST_BENCH_EVENT;
    }

    public FinalTestBenchEvent(EnumFinalTestBenchStatus testStep, String scorepadName, EnumColorForTestingScreen enumColorForTestingScreen) {
        this.testStep = testStep;
        this.scorepadName = scorepadName;
        this.enumColorForTestingScreen = enumColorForTestingScreen;
        this.enumEvent = EnumEvent.FINAL_TEST_BENCH_EVENT;
    }

    @Override
    public String toString() {
        // Every value is written inside quotes, booleans included. For example, the flag prints as
        // "testHFRunning":"false" and an unset colour as "null".
        return "{\"FinalTestBenchEvent\":{" +
                "        \"testStep\":\"" + testStep + "\"," +
                "         \"scorepadName\":\"" + scorepadName + "\"," +
                "         \"testHFRunning\":\"" + testHFRunning + "\"," +
                "         \"enumColorForTestingScreen\":\"" + enumColorForTestingScreen + "\"" +
                "}}";
    }
}
