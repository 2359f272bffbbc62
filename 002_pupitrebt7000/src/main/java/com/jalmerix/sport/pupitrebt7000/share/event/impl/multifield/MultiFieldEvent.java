/*
 * Wraps one MultifieldDTO in an event whose constructor stores the DTO and tags the inherited
 * enumEvent as MULTI_FIELD_EVENT; the class adds no other behaviour.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.multifield;

import com.jalmerix.sport.pupitrebt7000.share.dto.multifield.MultifieldDTO;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class MultiFieldEvent extends Event {

    private MultifieldDTO multifieldDTO;

    public MultiFieldEvent(MultifieldDTO multifieldDTO) {
        this.multifieldDTO = multifieldDTO;
        this.enumEvent = EnumEvent.MULTI_FIELD_EVENT;
    }
}
