/*
 * Reports the result of an attempt to move the pupitre from one EnumPupitreState to another. It
 * holds whether the change succeeded, the verification question that failed otherwise, both states
 * and a StateOfMasterDTO snapshot. Every value is given to the constructor and read back only
 * through getters. toString puts each field on its own line for logging.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType;
import com.jalmerix.sport.pupitrebt7000.share.verification.StateOfMasterDTO;

public class ChangePupitreStateDTO extends DTO {

    /**
     * true si le changement de état a ete possible.
     */
    private final boolean changeOk;

    /**
     * Si changeOk == false, contient la derniere question qui a cause l'erreur.
     */
    private final EnumVerificationComType lastQuestionError;

    private final EnumPupitreState newState;
    private final StateOfMasterDTO stateOfMasterDTO;
    private EnumPupitreState oldState;

    /**
     * newState comes before oldState in the argument list, and both have the same type, so swapped
     * arguments compile without warning. lastQuestionError only carries meaning when changeOk is
     * false.
     */
    public ChangePupitreStateDTO(boolean changeOk, EnumVerificationComType lastQuestionError, EnumPupitreState newState, EnumPupitreState oldState, StateOfMasterDTO stateOfMasterDTO) {
        this.changeOk = changeOk;
        this.lastQuestionError = lastQuestionError;
        this.newState = newState;
        this.oldState = oldState;
        this.stateOfMasterDTO = stateOfMasterDTO;
    }

    public boolean isChangeOk() {
        return changeOk;
    }

    public EnumPupitreState getNewState() {
        return newState;
    }

    public StateOfMasterDTO getStateOfMasterDTO() {
        return stateOfMasterDTO;
    }

    public EnumPupitreState getOldState() {
        return oldState;
    }

    public EnumVerificationComType getLastQuestionError() {
        return lastQuestionError;
    }

    @Override
    public String toString() {
        return "ChangePupitreStateDTO{" +
                "\nchangeOk=" + changeOk +
                "\nlastQuestionError=" + lastQuestionError +
                "\nnewState=" + newState +
                "\noldState=" + oldState +
                "\nstateOfMasterDTO=" + stateOfMasterDTO +
                '}';
    }
}
