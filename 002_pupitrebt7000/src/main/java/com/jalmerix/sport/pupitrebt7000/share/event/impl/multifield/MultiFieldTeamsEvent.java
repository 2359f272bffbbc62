/*
 * Event carrying a list of MultifieldTeamDTO entries. The constructor keeps the caller's list
 * itself, not a copy, and tags the inherited enumEvent as MULTI_FIELD_TEAMS_EVENT.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.multifield;

import com.jalmerix.sport.pupitrebt7000.share.dto.multifield.MultifieldTeamDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

import java.util.List;

public class MultiFieldTeamsEvent extends Event {

    private List<MultifieldTeamDTO> multifieldTeams;


    public MultiFieldTeamsEvent(List<MultifieldTeamDTO> multifieldTeams) {
        this.multifieldTeams = multifieldTeams;
        this.enumEvent = EnumEvent.MULTI_FIELD_TEAMS_EVENT;
    }

}
