package com.jalmerix.sport.pupitrebt7000.share.game;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

import java.io.Serializable;

/**
 * Saving the number of handle of both teams
 */
public class HandleResultsGame implements Serializable {

    /**
     * Both counts start at 0.
     */
    private int nbOfHandleHome;
    private int nbOfHandleGuest = 0;


    public HandleResultsGame() {
        nbOfHandleHome = 0;
    }

    /**
     * return the number of handle for a team
     *
     * @param team which team to read
     * @return the number of handle of the home team if team is HOME, of the guest team otherwise
     */
    public int getNbOfHandleForTeam(EnumTypeTeam team) {
        // Any team other than HOME, including null, reads the guest count.
        if (EnumTypeTeam.HOME.equals(team)) {
            return this.getNbOfHandleHome();
        } else {
            return this.getNbOfHandleGuest();
        }
    }

    /**
     * set the number of handle for a team
     *
     * @param team        which team to set
     * @param nbOfHandle  the new number of handle
     */
    public void setNbOfHandleForTeam(EnumTypeTeam team, int nbOfHandle) {
        // Any team other than HOME, including null, writes the guest count. The per-team setters
        // are private, so this is the only way to change a count from outside.
        if (EnumTypeTeam.HOME.equals(team)) {
            this.setNbOfHandleHome(nbOfHandle);
        } else {
            this.setNbOfHandleGuest(nbOfHandle);
        }
    }

    /**
     * return the final number of the home team
     *
     * @return how much handle the team is hanled
     */
    public int getNbOfHandleHome() {
        return nbOfHandleHome;
    }

    /**
     * set the value of handle of the home team
     *
     * @param nbOfHandleHome nbHandle
     */
    private void setNbOfHandleHome(int nbOfHandleHome) {
        this.nbOfHandleHome = nbOfHandleHome;
    }


    /**
     * return the final number of the guest team
     *
     * @return how much handle the team is hanled
     */
    public int getNbOfHandleGuest() {
        return nbOfHandleGuest;
    }

    /**
     * set the value of the nb of handle for the guest team
     *
     * @param nbOfHandleGuest nb of handle for the guest team
     */
    private void setNbOfHandleGuest(int nbOfHandleGuest) {
        this.nbOfHandleGuest = nbOfHandleGuest;
    }

}
