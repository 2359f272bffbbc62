/*
 * Reports the plug state of the three pupitre extensions, each as an EnumPupitrePlugin, together
 * with an EnumPupitreState naming which pupitre it concerns, as an Event tagged PLUG_EVENT. The
 * single constructor sets all four values, they are read through getters, and nothing in this
 * class changes them afterwards.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.button;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitrePlugin;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Notify when we plug a pupitre extension: possession, SHF or command deport
 *
 */
public class PlugEvent extends Event {
    private EnumPupitrePlugin possession;
    private EnumPupitrePlugin siffletHF;
    private EnumPupitrePlugin deportCommand;
    private EnumPupitreState witchPupitre;

    /**
     * The pupitre state comes first, then the three plugins in the order possession, siffletHF,
     * deportCommand. The three plugins share one type, so mixing them up still compiles.
     */
    public PlugEvent(EnumPupitreState witchPupitre, EnumPupitrePlugin possession, EnumPupitrePlugin siffletHF,
                     EnumPupitrePlugin deportCommand) {
        this.witchPupitre = witchPupitre;
        this.possession = possession;
        this.siffletHF = siffletHF;
        this.deportCommand = deportCommand;

        //Set EnumEvent
        enumEvent = EnumEvent.PLUG_EVENT;
    }

    public EnumPupitrePlugin getPossession() {
        return possession;
    }

    public EnumPupitrePlugin getSiffletHF() {
        return siffletHF;
    }

    public EnumPupitrePlugin getDeportCommand() {
        return deportCommand;
    }

    public EnumPupitreState getWitchPupitre() {
        return witchPupitre;
    }



    /**
     * Prints the three plugins first and witchPupitre last, each on its own line.
     */
    @Override
    public String toString() {
        return "PlugEvent{" +
                "\npossession=" + possession +
                "\nsiffletHF=" + siffletHF +
                "\ndeportCommand=" + deportCommand +
                "\nwitchPupitre=" + witchPupitre +
                '}';
    }
}
