package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

/**
 * Représente un message contenant les informations des équipes.
 * Ce message agrège deux objets `TeamSetMessage`, représentant respectivement
 * l'équipe à domicile et l'équipe extérieure.
 */
public class SetTeamsMessage {

    // Informations de l'équipe à domicile
    private final TeamSetMessage teamHome;

    // Informations de l'équipe extérieure
    private final TeamSetMessage teamGuest;

    /**
     * Constructeur pour initialiser les informations des deux équipes impliquées dans le match.
     * Les objets `TeamSetMessage` contiennent des informations spécifiques aux équipes.
     *
     * @param teamHome  Les informations de l'équipe à domicile.
     * @param teamGuest Les informations de l'équipe extérieure.
     */
    public SetTeamsMessage(TeamSetMessage teamHome, TeamSetMessage teamGuest) {
        // Both references are stored as given. Null is accepted here and is only rejected by
        // verifyFormatJson.
        this.teamHome = teamHome;
        this.teamGuest = teamGuest;
    }

    /**
     * Vérifie si les deux équipes possèdent des informations valides au format JSON.
     *
     * @return `true` si les deux équipes ont des données valides, sinon `false`.
     */
    public boolean verifyFormatJson() {
        // The null checks must stay before the calls because && short-circuits. Moving them after
        // would throw NullPointerException when a team is missing.
        return teamGuest != null
                && teamHome != null
                && teamGuest.verifyFormatJson()
                && teamHome.verifyFormatJson();
    }

    /**
     * Retourne les informations de l'équipe à domicile.
     *
     * @return Les informations de l'équipe à domicile.
     */
    public TeamSetMessage getTeamHome() {
        return teamHome;
    }

    /**
     * Retourne les informations de l'équipe extérieure.
     *
     * @return Les informations de l'équipe extérieure.
     */
    public TeamSetMessage getTeamGuest() {
        return teamGuest;
    }
}
