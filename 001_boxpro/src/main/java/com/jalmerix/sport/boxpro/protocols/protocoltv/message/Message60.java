package com.jalmerix.sport.boxpro.protocols.protocoltv.message;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumMessage;
import com.jalmerix.sport.pupitrebt7000.share.game.BonusFaultGame;

/**
 * <b>Gestion des écrans de sonorisation ( BT7000 ) - Sport Basket-Ball</b>
 * Données permettant d'afficher le bonus ou le non-bonus
 * des équipes locale et visiteuse
 */
public class Message60 extends Message {

    private BonusFaultGame bonusFaultGameHome;
    private BonusFaultGame bonusFaultGameGuest;

    /**
     * <p>Message de type 0x60
     * Informations utilisées : le statut du bonus de la période en cours
     * </p>
     */
    public Message60() {
        // Three bytes: protocol digit, home bonus bits and guest bonus bits.
        super(EnumMessage.MESSAGE_BASKET_BONUS_FAUTE,3);
    }

    public void setHomeBonusFaultGame(BonusFaultGame bonusFaultGame){
        this.bonusFaultGameHome = bonusFaultGame;
    }
    
    public void setGuestBonusFaultGame(BonusFaultGame bonusFaultGame){
        this.bonusFaultGameGuest = bonusFaultGame;
    }

    @Override
    protected byte[] encodeDatas() {
        final byte[] ret = new byte[size];
        // Adding 48 gives the ASCII digit of the protocol id, so it is only one character for ids
        // 0 to 9.
        ret[0] = (byte) (48 + idProtocoleForCurrentSport);
        
        // Both BonusFaultGame values must be set before encoding, because convertBonus
        // dereferences them without a null check.
        ret[1] = convertBonus(bonusFaultGameHome);
        ret[2] = convertBonus(bonusFaultGameGuest);
        return ret;
    }
    
    /**
     * 0x01 means bonus fault, 0x02 bonus1 and 0x04 bonus2. There is no 0x80 base bit here, unlike
     * the status bytes of the other messages.
     */
    private byte convertBonus(BonusFaultGame bonusFaultGame){
        byte bonusInfo = 0x00; 
        if (bonusFaultGame.isBonusFault()) bonusInfo = (byte) (bonusInfo | 0x01);
        if (bonusFaultGame.isBonus1()) bonusInfo = (byte) (bonusInfo | 0x02);
        if (bonusFaultGame.isBonus2()) bonusInfo = (byte) (bonusInfo | 0x04);
        return bonusInfo;
    }

    @Override
    protected void decodeDatas(byte[] rawData) {
    }

    @Override
    public String toString() {
        return "Message60{\n" +
                "bonusFaultGameHome=" + bonusFaultGameHome +
                ", \nbonusFaultGameGuest=" + bonusFaultGameGuest +
                '}';
    }
}
