/*
 * Encodes the basket bonus/fault frame: a sport id digit, then one flag byte for the home team and
 * one for the guest team. Both BonusFaultGame values must be set before encodeDatas runs, because
 * convertBonus reads them without a check.
 */
package com.jalmerix.sport.pupitrebt7000.server.protocol.jalmerix.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;
import com.jalmerix.sport.pupitrebt7000.share.game.BonusFaultGame;

public class Message60 extends Message {
    private BonusFaultGame bonusFaultGameHome;
    private BonusFaultGame bonusFaultGameGuest;

    public Message60() {
        // Size 3 covers the id byte and the two team bytes.
        super(EnumMessage.MESSAGE_BASKET_BONUS_FAUTE, 3);
    }

    @Override
    protected void decodeDatas(byte[] rawData) {

    }

    public void setHomeBonusFaultGame(BonusFaultGame bonusFaultGame) {
        this.bonusFaultGameHome = bonusFaultGame;
    }

    public void setGuestBonusFaultGame(BonusFaultGame bonusFaultGame) {
        this.bonusFaultGameGuest = bonusFaultGame;
    }
    @Override
    protected byte[] encodeDatas() {
        byte[] ret = new byte[size];

        ret[0] = (byte)('0'+idProtocoleForCurrentSport);
        ret[1] = convertBonus(bonusFaultGameHome);
        ret[2] = convertBonus(bonusFaultGameGuest);

        return ret;
    }

    /**
     * Packs the three flags into the low bits: fault 0x01, bonus1 0x02, bonus2 0x04, so fault with
     * bonus2 gives 0x05.
     */
    private byte convertBonus(BonusFaultGame bonusFaultGame) {
        //TODO tester ce qu'il se passe si les valeurs sont nulles.
        byte bonusInfo = 0b00000000;
        if (bonusFaultGame.isBonusFault()) bonusInfo |= 0b00000001;
        if (bonusFaultGame.isBonus1()) bonusInfo |= 0b00000010;
        if (bonusFaultGame.isBonus2()) bonusInfo |= 0b00000100;
        return bonusInfo;
    }

    @Override
    public String toString() {
        return "Message60{" +
                "\nbonusFaultGameHome=" + bonusFaultGameHome +
                ", \nbonusFaultGameGuest=" + bonusFaultGameGuest +
                '}';
    }
}
