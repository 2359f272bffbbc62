package com.jalmerix.sport.pupitrebt7000.share.event.impl;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class BoardTestEvent extends Event {

    /**
     *  Chaque étape Doit obligatoirement faire une allumeration complete et allumage de l'étape en cours
     *
     * */
    public enum BoardTestStep{
        STEP_PREPARE, //Preparation des cartes (allumage de complet et remise à zero des faultes et possesion)
        STEP_FAULT_PLAYER_HOME, //Allumage des faultes et number et blink (extérieur et entérieur, pas des autres)
        STEP_FAULT_PLAYER_GUEST, //Allumage des faultes et number et blink (extérieur et entérieur, pas des autres)
        STEP_CENTER,//Allumage des troix points sur les cartes de numero 1 et possesion off
        STEP_RESET; //Etat normal remettre les cartes dans leurs états initial score possession et fault

        /**
         * Cached because values() returns a new array on every call and next() runs at each step.
         */
        private static BoardTestStep[] vals = values();
        /**
         * Steps run in declaration order and wrap around. STEP_RESET has ordinal 4, and (4+1) % 5
         * = 0, so it leads back to STEP_PREPARE. Reordering the constants changes the test
         * sequence.
         */
        public BoardTestStep next()
        {
            return vals[(this.ordinal()+1) % vals.length];
        }

    }

    private final BoardTestStep currentStep;
    private final boolean testInProgress;
    private final boolean currentStepFinnish;

    /**
     * All fields are final, so each change of step or state is sent as a new event.
     */
    public BoardTestEvent(boolean testInProgress, BoardTestStep currentStep, boolean currentStepFinnish) {
        this.testInProgress = testInProgress;
        this.currentStep = currentStep;
        this.currentStepFinnish = currentStepFinnish;
        this.enumEvent = EnumEvent.BOARD_TEST_EVENT;
    }


    public boolean isTestInProgress() {
        return testInProgress;
    }


    public boolean isCurrentStepFinnish() {
        return currentStepFinnish;
    }


    @Override
    public String toString() {
        return "BoardTestEvent{" +
                "currentStep=" + currentStep +
                ", testInProgress=" + testInProgress +
                ", currentStepFinnish=" + currentStepFinnish +
                ", enumEvent=" + enumEvent +
                '}';
    }
}
