/*
 * Builds the home (98) and guest (99) team-name messages, either from the teams held in the
 * SessionBoxPro singleton or from a TeamEvent. Each builder copies the team's display name and
 * trigram into a new message. Each one returns null when there is no data for its team, so callers
 * must check before sending.
 */
package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamEvent;

public abstract  class MessageSport {



    // *********************   GESTION DES EQUIPES *********************

    /**
     * Message 98 pour l'équipe à Domicile
     *
     * @return message
     */
    public Message98 getMessage98(){

        Message98 message98 = new Message98();
        // getTeamDTO is called again for each field. If the session holds no home team, the
        // message already built is discarded and null is returned.
        if (SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.HOME) != null) {
            message98.setTeamName(SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.HOME).getDisplayName());
            message98.setTrigramName(SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.HOME).getTrigramName());
        } else {
            message98 = null;
        }
        return message98;
    }

    public Message98 getMessage98(TeamEvent event){
        Message98 message98 = null;
        // An event for the guest team yields null here. The same event can therefore be offered to
        // both builders, and only the one matching its team returns a message. getTypeTeam() and
        // getTeam() must be non-null.
        if (event!= null  && event.getTypeTeam().equals(EnumTypeTeam.HOME)){
            message98 = new Message98();
            message98.setTeamName(event.getTeam().getDisplayName());
            message98.setTrigramName(event.getTeam().getTrigramName());
        }
        return message98;
    }

    /**
     * Message 99 pour l'équipe visiteuse
     *
     * @return message
     */
    public Message99 getMessage99(){

        Message99 message99 = new Message99();
        // A missing guest team in the session gives null, and the message is never filled.
        if (SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.GUEST) != null) {
            message99.setTeamName(SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.GUEST).getDisplayName());
            message99.setTrigramName(SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.GUEST).getTrigramName());
        } else {
            message99 = null;
        }
        return message99;
    }

    public Message99 getMessage99(TeamEvent event){
        Message99 message99 = null;
        // Only a GUEST event builds a message; a HOME event or a null event returns null.
        if (event!= null  && event.getTypeTeam().equals(EnumTypeTeam.GUEST)){
            message99 = new Message99();
            message99.setTeamName(event.getTeam().getDisplayName());
            message99.setTrigramName(event.getTeam().getTrigramName());
        }
        return message99;
    }
}
