/*
 * Builds the BWS message for a team's two bonus flags and its bonus-fault flag. The inherited
 * getURL turns the class name into "/game/bonus-fault", and getMsgToSend serializes these fields
 * with Gson.
 */
package com.jalmerix.sport.boxpro.protocols.bwsinfo.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.bonus.BonusFaultEvent;

public class BonusFaultMessage extends BwsInfoMessage {

    private EnumTypeTeam typeTeam = EnumTypeTeam.HOME;
    private boolean bonus1 = false;
    private boolean bonus2 = false;
    private boolean bonusFault = false;

    public BonusFaultMessage(Event bonusFaultEvent) {
        super(bonusFaultEvent);
        // Any other event type keeps the defaults (HOME, all three flags false), so a message is
        // still built and sent.
        if (bonusFaultEvent instanceof BonusFaultEvent) {
            BonusFaultEvent event = (BonusFaultEvent) bonusFaultEvent;
            typeTeam = event.getEnumTypeTeam();
            bonus1 = event.isBonus1();
            bonus2 = event.isBonus2();
            bonusFault = event.isBonusFault();
        }
    }
}
