/*
 * Reports a team's bonus state as an Event tagged BONUS_FAULT_EVENT. Two public constructors
 * funnel into one private constructor: one sets the two bonus flags with bonusFault false, and the
 * other sets bonusFault with both bonus flags false. As a result, a public caller never gets
 * bonusFault true alongside a bonus flag.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.bonus;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

public class BonusFaultEvent extends Event {

    private EnumTypeTeam enumTypeTeam;
    private boolean bonus1;
    private boolean bonus2;
    /**
     * The false initializer is always overwritten by the private constructor.
     */
    private boolean bonusFault = false;

    public BonusFaultEvent(EnumTypeTeam enumTypeTeam, boolean bonus1, boolean bonus2) {
        this(enumTypeTeam, bonus1, bonus2, false);
    }

    public BonusFaultEvent(EnumTypeTeam enumTypeTeam, boolean bonusFault) {
        this(enumTypeTeam, false, false, bonusFault);
    }

    private BonusFaultEvent(EnumTypeTeam enumTypeTeam, boolean bonus1, boolean bonus2, boolean bonusFault) {
        this.enumTypeTeam = enumTypeTeam;
        this.bonus1 = bonus1;
        this.bonus2 = bonus2;
        this.bonusFault = bonusFault;
        this.enumEvent = EnumEvent.BONUS_FAULT_EVENT;
    }

    public EnumTypeTeam getEnumTypeTeam() {
        return enumTypeTeam;
    }

    public boolean isBonus1() {
        return bonus1;
    }

    public boolean isBonus2() {
        return bonus2;
    }

    public boolean isBonusFault() {
        return bonusFault;
    }

    /**
     * Lists each field on its own line, including the inherited enumEvent tag.
     */
    @Override
    public String toString() {
        return "BonusFaultEvent{" +
                "\nenumTypeTeam=" + enumTypeTeam +
                "\nbonus1=" + bonus1 +
                "\nbonus2=" + bonus2 +
                "\nbonusFault=" + bonusFault +
                "\nenumEvent=" + enumEvent +
                '}';
    }
}
