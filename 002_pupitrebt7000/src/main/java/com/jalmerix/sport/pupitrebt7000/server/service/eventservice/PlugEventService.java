package com.jalmerix.sport.pupitrebt7000.server.service.eventservice;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitrePlugin;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.pupitre.EnumPupitreState;

/**
 * Carries the plug state of the possession, the HF whistle and the remote command for one pupitre.
 * It uses the default delivery: the sender is excluded and periodic actions stay allowed.
 */
public class PlugEventService extends EventService {

    /**
     * etat de la possession
     */
    private EnumPupitrePlugin possession;

    /**
     * etat du sifflet
     */
    private EnumPupitrePlugin siffletHF;

    /**
     * etat du deport
     */
    private EnumPupitrePlugin deportCommand;

    /**
     * pour savoir à quel pupitre est associé l'event
     */
    private EnumPupitreState witchPupitre;

    /**
     * Constructeur
     *
     * @param witchPupitre le numero pour le pupitre concerné
     * @param possession    etat de la possession
     * @param siffletHF    etat du sifflet
     * @param deportCommand etat du deport
     */
    public PlugEventService(EnumPupitreState witchPupitre, EnumPupitrePlugin possession, EnumPupitrePlugin siffletHF, EnumPupitrePlugin deportCommand) {
        // Values are stored as given. Nothing here is checked for null.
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

    public EnumPupitrePlugin getDeportCommand() {
        return deportCommand;
    }

    public EnumPupitreState getWitchPupitre() {
        return witchPupitre;
    }

    @Override
    public String toString() {
        return "PlugEventService{" + '\n' +
                "possession=" + possession + '\n' +
                "siffletHF=" + siffletHF + '\n' +
                "deportCommand=" + deportCommand + '\n' +
                "witchPupitre=" + witchPupitre +
                '}';
    }
}
