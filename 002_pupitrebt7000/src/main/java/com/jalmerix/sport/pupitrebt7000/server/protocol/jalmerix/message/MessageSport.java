/*
 * Builds team name messages: Message98 for the home team and Message99 for the guest team. Each is
 * built either from the team stored in the SessionProtocol singleton or from a TeamEvent. Every
 * method returns null instead of a message when there is nothing for its team, so callers must
 * check before encoding.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.server.protocol.session.SessionProtocol;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.informationteam.TeamEvent;

public abstract class MessageSport {


    /**
     * Returns null when the session holds no HOME team; the message created first is discarded in
     * that case.
     */
    public Message98 getMessage98()  {
        Message98 message98 = new Message98();
        if(SessionProtocol.getInstance().getTeamDTO(EnumTypeTeam.HOME)!=null){
            message98.setTeamName(SessionProtocol.getInstance().getTeamDTO(EnumTypeTeam.HOME).getDisplayName());
            message98.setTrigramName(SessionProtocol.getInstance().getTeamDTO(EnumTypeTeam.HOME).getTrigramName());
        }else{
            message98 = null;
        }
        return message98;
    }

    /**
     * Returns null for a null event or one whose type is not HOME; otherwise the event's team must
     * be non-null.
     */
    public Message98 getMessage98(TeamEvent event) {
        Message98 message98 = null;
        if(event!=null && event.getTypeTeam().equals(EnumTypeTeam.HOME)){
            message98 = new Message98();
            message98.setTeamName(event.getTeam().getDisplayName());
            message98.setTrigramName(event.getTeam().getTrigramName());
        }
        return message98;
    }

    /**
     * Returns null when the session holds no GUEST team, mirroring the home version.
     */
    public Message99 getMessage99()  {
        Message99 message99 = new Message99();
            if(SessionProtocol.getInstance().getTeamDTO(EnumTypeTeam.GUEST)!=null){
            message99.setTeamName(SessionProtocol.getInstance().getTeamDTO(EnumTypeTeam.GUEST).getDisplayName());
            message99.setTrigramName(SessionProtocol.getInstance().getTeamDTO(EnumTypeTeam.GUEST).getTrigramName());
        }else{
            message99 = null;
        }
        return message99;
    }

    /**
     * Returns null for a null event or one whose type is not GUEST, so a home event never produces
     * this message.
     */
    public Message99 getMessage99(TeamEvent event) {
        Message99 message99 = null;
        if(event!=null && event.getTypeTeam().equals(EnumTypeTeam.GUEST)){
            message99 = new Message99();
            message99.setTeamName(event.getTeam().getDisplayName());
            message99.setTrigramName(event.getTeam().getTrigramName());
        }
        return message99;
    }
}
