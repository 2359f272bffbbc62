/*
 * Carries an EnumPupitreState named witchPupitre and three EnumPupitrePlugin values (possession,
 * siffletHF, deportCommand). All four are set once by the constructor and only read afterwards,
 * since no setters exist.
 */
package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitrePlugin;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;

public class PlugDTO extends DTO {

    private EnumPupitreState witchPupitre;
    private EnumPupitrePlugin possession;
    private EnumPupitrePlugin deportCommand;
    private EnumPupitrePlugin siffletHF;

    /**
     * The parameter order puts siffletHF before deportCommand, unlike the field order. Both have
     * the same type, so swapped arguments still compile.
     */
    public PlugDTO(EnumPupitreState witchPupitre, EnumPupitrePlugin possession, EnumPupitrePlugin siffletHF, EnumPupitrePlugin deportCommand) {
        this.witchPupitre = witchPupitre;
        this.possession = possession;
        this.siffletHF = siffletHF;
        this.deportCommand = deportCommand;
    }

    public EnumPupitrePlugin getPossession() {
        return possession;
    }

    public EnumPupitrePlugin getSiffletHF() {
        return siffletHF;
    }

    public EnumPupitreState getWitchPupitre() {
        return witchPupitre;
    }

    public EnumPupitrePlugin getDeportCommand() { return deportCommand;}

    @Override
    public String toString() {
        // Prints each field on its own line after a newline, closing with a brace.
        return "PlugDTO{" +
                "\nwitchPupitre=" + witchPupitre +
                "\npossession=" + possession +
                "\nsiffletHF=" + siffletHF +
                "\ndeportCommand=" + deportCommand + '}';
    }
}
