/*
 * Reports a change of pupitre mode as a PUPITRE_MODE_EVENT: the new and previous EnumPupitreState,
 * the state of the transition, a StateOfMasterDTO and the verification question last in error. All
 * fields are final and set only in the constructor, so once built an instance keeps the same
 * references, which readers get through plain getters.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.secondary;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTime;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreModeChangeState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType;
import com.jalmerix.sport.pupitrebt7000.share.verification.StateOfMasterDTO;

/**
 * Class handling possible Pupitre modes and indicate transition between them.
 */
public class PupitreModeEvent extends Event {
    /**
     * Two times the duration EnumTime.SECOND reports, in that enum's unit; public and static so
     * other classes can read it without an instance.
     */
    public static final long TIME_RETRY = 2L * EnumTime.SECOND.getTime();

    private final EnumPupitreState pupitreState;
    private final EnumPupitreState oldPupitreState;
    /**
     * The EnumPupitreModeChangeState of the transition, kept apart from the two EnumPupitreState
     * values.
     */
    private final EnumPupitreModeChangeState state;
    private final StateOfMasterDTO stateOfMasterDTO;
    private final EnumVerificationComType lastQuestionInError;


    /**
     * pupitreStateBeforeChange is stored as oldPupitreState; none of the arguments is checked, so
     * any of them may be null.
     */
    public PupitreModeEvent(final EnumPupitreState pupitreState, final EnumPupitreState pupitreStateBeforeChange,
                            final EnumPupitreModeChangeState state, final StateOfMasterDTO stateOfMasterDTO,
                            final EnumVerificationComType lastQuestionInError) {
        this.enumEvent = EnumEvent.PUPITRE_MODE_EVENT;

        this.pupitreState = pupitreState;
        this.oldPupitreState = pupitreStateBeforeChange;
        this.state = state;
        this.stateOfMasterDTO = stateOfMasterDTO;
        this.lastQuestionInError = lastQuestionInError;
    }

    public EnumPupitreState getPupitreState() {
        return pupitreState;
    }

    public EnumPupitreState getOldPupitreState() {
        return oldPupitreState;
    }

    public EnumPupitreModeChangeState getState() {
        return state;
    }

    public StateOfMasterDTO getStateOfMasterDTO() {
        return stateOfMasterDTO;
    }

    public EnumVerificationComType getLastQuestionInError() {
        return lastQuestionInError;
    }

    /**
     * Prints enumEvent first, then each field on its own line.
     */
    @Override
    public String toString() {
        return "PupitreModeEvent{" +
                "\n" + "enumEvent=" + enumEvent +
                "\n" + "pupitreState=" + pupitreState +
                "\n" + "oldPupitreState=" + oldPupitreState +
                "\n" + "state=" + state +
                "\n" + "stateOfMasterDTO=" + stateOfMasterDTO +
                "\n" + "lastQuestionInError=" + lastQuestionInError +
                '}';
    }
}
