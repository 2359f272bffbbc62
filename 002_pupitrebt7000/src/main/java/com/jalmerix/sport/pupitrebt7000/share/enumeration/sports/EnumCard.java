/*
 * Models a player's accumulated card combination and the step from one combination to the next.
 * Each constant carries a factor and a fault value; one-argument constants get a fault value of 0.
 * addEnumCard maps the current combination plus one added card to a new combination, and
 * removeEnumCard maps it minus one card. Both methods start from NONE and return it whenever no
 * branch matches, so an unforeseen pair clears the combination. The result depends only on the
 * current constant, the card passed and, when adding, two flags.
 */
package com.jalmerix.sport.pupitrebt7000.share.enumeration.sports;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

public enum EnumCard {

    /**
     * Constants with one argument keep a fault value of 0, while two arguments set it, e.g.
     * YELLOW_YELLOW has factor 2 and fault value 3. All twenty factors differ from each other.
     */
    NONE(0), YELLOW(1, 1), YELLOW_YELLOW(2, 3), YELLOW_WHITE(11, 1),
            YELLOW_WHITE_YELLOW(12, 3), YELLOW_BLUE(13, 3), YELLOW_BLUE_YELLOW(14, 3),
            YELLOW_WHITE_WHITE(21, 1), WHITE(10), WHITE_WHITE(20), RED(100, 2),
            YELLOW_RED(101, 3), YELLOW_WHITE_RED(111, 3), WHITE_RED(110, 3),
            BLUE_RED(120), BLUE(1000), BLUE_BLUE(2000),
            BLUE_BLUE_BLUE(3000), GREEN(10000), RED_EJECTION(10001);

    /**
     * Value of the card in the fault count
     */
    private int valueInFault = 0;
    /**
     * Set from the first constructor argument of every constant and never changed afterwards.
     */
    private int factor;

    /**
     * Leaves valueInFault at its field initializer of 0.
     */
    EnumCard(int factor) {
        this.factor = factor;
    }

    /**
     * Chains to the one-argument constructor first, then overwrites the fault value that the field
     * initializer set to 0.
     */
    EnumCard(int factor, int fault) {
        this(factor);
        valueInFault = fault;
    }

    public int getFactor() {
        return factor;
    }

    /**
     * Zero for constants declared with one argument, e.g. WHITE or BLUE, while RED gives 2.
     */
    public int getValueInFault() {
        return valueInFault;
    }

    /**
     * Compute the card combination obtained by adding a card to the current one
     *
     * @param enumCardIncrease the card added
     * @param manageNumberWhiteCard true if two white cards are managed
     * @param sport the current sport
     * @return the resulting card combination
     */
    public EnumCard addEnumCard(final EnumCard enumCardIncrease, final boolean manageNumberWhiteCard,
                                final EnumSport sport) {
        // Kept when no branch matches, e.g. adding YELLOW to RED or adding YELLOW_YELLOW to
        // anything yields NONE.
        EnumCard newCard = EnumCard.NONE;
        // With two whites managed, a further white on WHITE_WHITE or YELLOW_WHITE_WHITE leaves it
        // unchanged, and any current value not listed here, e.g. RED, yields NONE.
        if (EnumCard.WHITE.equals(enumCardIncrease)) {
            // on a clique sur Carton blanc
            if (manageNumberWhiteCard) {
                // si on a la gestion de deux cartons blancs
                if (EnumCard.NONE.equals(this)) {
                    newCard = EnumCard.WHITE;
                } else if (EnumCard.YELLOW.equals(this)) {
                    newCard = EnumCard.YELLOW_WHITE;
                } else if (EnumCard.YELLOW_WHITE.equals(this)) {
                    newCard = EnumCard.YELLOW_WHITE_WHITE;
                } else if (EnumCard.WHITE.equals(this)) {
                    newCard = EnumCard.WHITE_WHITE;
                } else if (EnumCard.WHITE_WHITE.equals(this)) {
                    newCard = EnumCard.WHITE_WHITE;
                } else if (EnumCard.YELLOW_WHITE_WHITE.equals(this)) {
                    newCard = EnumCard.YELLOW_WHITE_WHITE;
                }
            } else {
                if (EnumCard.NONE.equals(this)) {
                    newCard = EnumCard.WHITE;
                } else {
                    newCard = this;
                }
            }
        } else if (EnumCard.YELLOW.equals(enumCardIncrease)) {// ajout
            // carton
            // jaune
            if (EnumCard.NONE.equals(this) || EnumCard.GREEN.equals(this) || EnumCard.BLUE_BLUE.equals(this)
                    || EnumCard.BLUE_BLUE_BLUE.equals(this)) {
                // A yellow on NONE, GREEN, BLUE_BLUE or BLUE_BLUE_BLUE starts over at a single
                // YELLOW, discarding the earlier card.
                newCard = EnumCard.YELLOW;
            } else if (EnumCard.WHITE.equals(this)) {
                newCard = EnumCard.YELLOW_WHITE;
            } else if (EnumCard.YELLOW.equals(this)) {
                newCard = EnumCard.YELLOW_YELLOW;
            } else if (EnumCard.YELLOW_WHITE.equals(this)) {
                // A yellow on YELLOW_WHITE gives YELLOW_WHITE_YELLOW.
                newCard = EnumCard.YELLOW_WHITE_YELLOW;
            } else if (EnumCard.WHITE_WHITE.equals(this)) {
                newCard = EnumCard.YELLOW_WHITE_WHITE;
            } else if (EnumCard.YELLOW_WHITE_WHITE.equals(this)) {
                // A yellow on top of two whites escalates straight to YELLOW_WHITE_RED.
                newCard = EnumCard.YELLOW_WHITE_RED;
            } else if (EnumCard.BLUE.equals(this)) {
                newCard = EnumCard.YELLOW_BLUE;
            } else if (EnumCard.YELLOW_BLUE.equals(this)) {
                newCard = EnumCard.YELLOW_BLUE_YELLOW;
            }
        } else if (EnumCard.RED.equals(enumCardIncrease)) {// ajout
            // carton
            // rouge
            if (EnumCard.NONE.equals(this) || EnumCard.BLUE_BLUE.equals(this) ||
                    EnumCard.BLUE_BLUE_BLUE.equals(this)) {
                // GREEN and double or triple blue are replaced by RED; YELLOW_YELLOW is not listed
                // in this branch, so YELLOW_YELLOW plus RED gives NONE.
                newCard = EnumCard.RED;
            } else if (EnumCard.YELLOW.equals(this)) {
                newCard = EnumCard.YELLOW_RED;
            } else if (EnumCard.YELLOW_WHITE.equals(this)) {
                newCard = EnumCard.YELLOW_WHITE_RED;
            } else if (EnumCard.WHITE.equals(this) || EnumCard.WHITE_WHITE.equals(this)) {
                newCard = EnumCard.WHITE_RED;
            } else if (EnumCard.YELLOW_WHITE_YELLOW.equals(this) ||
                    EnumCard.YELLOW_WHITE_WHITE.equals(this)) {
                newCard = EnumCard.YELLOW_WHITE_RED;
            } else if (EnumCard.GREEN.equals(this)) {
                newCard = EnumCard.RED;
            } else if (EnumCard.BLUE.equals(this)) {
                newCard = EnumCard.BLUE_RED;
            }
        } else if (EnumCard.BLUE.equals(enumCardIncrease)) {
            if (EnumCard.NONE.equals(this)) {
                newCard = EnumCard.BLUE;
            } else if (EnumCard.BLUE.equals(this)) {
                newCard = EnumCard.BLUE_BLUE;
            } else if (EnumCard.BLUE_BLUE.equals(this)) {
                newCard = EnumCard.BLUE_BLUE_BLUE;
            } else if (EnumCard.BLUE_BLUE_BLUE.equals(this)) {
                newCard = EnumCard.BLUE_BLUE_BLUE;
            } else if (EnumCard.YELLOW.equals(this)) {
                newCard = EnumCard.YELLOW_BLUE;
            } else if (EnumCard.RED.equals(this)) {
                newCard = EnumCard.BLUE_RED;
            } else {
                // Any combination not listed above is replaced by a lone BLUE, e.g. YELLOW_YELLOW
                // plus BLUE gives BLUE.
                newCard = enumCardIncrease;
            }
        } else if (EnumCard.BLUE_BLUE.equals(enumCardIncrease)) {
            // Only NONE, BLUE and BLUE_BLUE accept a double blue; any other current value yields
            // NONE.
            if (EnumCard.NONE.equals(this)) {
                newCard = EnumCard.BLUE_BLUE;
            } else if (EnumCard.BLUE.equals(this)) {
                newCard = EnumCard.BLUE_BLUE_BLUE;
            } else if (EnumCard.BLUE_BLUE.equals(this)) {
                newCard = EnumCard.BLUE_BLUE_BLUE;
            }
        } else if (EnumCard.GREEN.equals(enumCardIncrease)) {
            // Both branches give GREEN, so a green replaces whatever combination was held.
            if (EnumCard.NONE.equals(this)) {
                newCard = EnumCard.GREEN;
            } else {
                newCard = EnumCard.GREEN;
            }
        } else if (EnumCard.RED_EJECTION.equals(enumCardIncrease)) {

            // As with GREEN, both branches give RED_EJECTION, replacing any current combination.
            if (EnumCard.NONE.equals(this)) {
                newCard = EnumCard.RED_EJECTION;
            } else {
                newCard = EnumCard.RED_EJECTION;
            }
        } else if (EnumCard.YELLOW_BLUE.equals(enumCardIncrease)) {
            // A yellow-blue pair is accepted only on YELLOW; every other current value yields
            // NONE.
            if (EnumCard.YELLOW.equals(this)) {
                newCard = EnumCard.YELLOW_BLUE_YELLOW;
            }
        }
        // Applied after all branches, so every route to BLUE_BLUE_BLUE, e.g. BLUE_BLUE plus BLUE,
        // becomes RED for rink hockey. Comparing with == is enough because enum constants are
        // singletons.
        if (newCard == EnumCard.BLUE_BLUE_BLUE && sport == EnumSport.RINK_HOCKEY) {
            newCard = RED;
        }
        return newCard;
    }

    /**
     * Compute the card combination obtained by removing a card from the current one
     *
     * @param enumCardDecrease the card removed
     * @return the resulting card combination
     */
    public EnumCard removeEnumCard(final EnumCard enumCardDecrease) {
        // Kept when the card is not part of the combination, or when it is a card type with no
        // branch, e.g. GREEN. A single card minus itself also gives NONE, e.g. YELLOW minus
        // YELLOW.
        EnumCard newCard = EnumCard.NONE;
        if (EnumCard.WHITE.equals(enumCardDecrease)) {
            // This is not an exact inverse of addEnumCard. Adding YELLOW to YELLOW_WHITE_WHITE gives
            // YELLOW_WHITE_RED, and removing YELLOW from that gives WHITE_RED.
            if (EnumCard.YELLOW_WHITE.equals(this)) {
                newCard = EnumCard.YELLOW;
            } else if (EnumCard.WHITE_WHITE.equals(this)) {
                newCard = EnumCard.WHITE;
            } else if (EnumCard.YELLOW_WHITE_WHITE.equals(this)) {
                newCard = EnumCard.YELLOW_WHITE;
            } else if (EnumCard.YELLOW_WHITE_YELLOW.equals(this)) {
                // Removing the white from YELLOW_WHITE_YELLOW leaves the two yellows as
                // YELLOW_YELLOW.
                newCard = EnumCard.YELLOW_YELLOW;
            } else if (EnumCard.WHITE_RED.equals(this)) {
                newCard = EnumCard.RED;
            } else if (EnumCard.YELLOW_WHITE_RED.equals(this)) {
                newCard = EnumCard.YELLOW_RED;
            }
        } else if (EnumCard.YELLOW.equals(enumCardDecrease)) {
            if (EnumCard.YELLOW_YELLOW.equals(this)) {
                newCard = EnumCard.YELLOW;
            } else if (EnumCard.YELLOW_WHITE.equals(this)) {
                newCard = EnumCard.WHITE;
            } else if (EnumCard.YELLOW_WHITE_WHITE.equals(this)) {
                newCard = EnumCard.WHITE_WHITE;
            } else if (EnumCard.YELLOW_WHITE_YELLOW.equals(this)) {
                // Removing one yellow from YELLOW_WHITE_YELLOW keeps one yellow and the white.
                newCard = EnumCard.YELLOW_WHITE;
            } else if (EnumCard.YELLOW_RED.equals(this)) {
                newCard = EnumCard.RED;
            } else if (EnumCard.YELLOW_WHITE_RED.equals(this)) {
                newCard = EnumCard.WHITE_RED;
            } else if (EnumCard.YELLOW_BLUE.equals(this)) {
                newCard = EnumCard.BLUE;
            } else if (EnumCard.YELLOW_BLUE_YELLOW.equals(this)) {
                newCard = EnumCard.YELLOW_BLUE;
            }
        } else if (EnumCard.RED.equals(enumCardDecrease)) {
            // Each combination containing a red drops only the red part, e.g. BLUE_RED minus RED
            // gives BLUE.
            if (EnumCard.YELLOW_RED.equals(this)) {
                newCard = EnumCard.YELLOW;
            } else if (EnumCard.WHITE_RED.equals(this)) {
                newCard = EnumCard.WHITE;
            } else if (EnumCard.YELLOW_WHITE_RED.equals(this)) {
                newCard = EnumCard.YELLOW_WHITE;
            } else if (EnumCard.BLUE_RED.equals(this)) {
                newCard = EnumCard.BLUE;
            }
        } else if (EnumCard.BLUE.equals(enumCardDecrease)) {
            // No sport is passed here, so a RED produced by the rink hockey conversion minus BLUE
            // gives NONE rather than BLUE_BLUE.
            if (EnumCard.BLUE_BLUE.equals(this)) {
                newCard = EnumCard.BLUE;
            } else if (EnumCard.BLUE_BLUE_BLUE.equals(this)) {
                newCard = EnumCard.BLUE_BLUE;
            } else if (EnumCard.YELLOW_BLUE.equals(this)) {
                newCard = EnumCard.YELLOW;
            } else if (EnumCard.YELLOW_BLUE_YELLOW.equals(this)) {
                newCard = EnumCard.YELLOW_BLUE;
            } else if (EnumCard.BLUE_RED.equals(this)) {
                newCard = EnumCard.RED;
            }
        }
        // Unlike addEnumCard, no post-processing is applied to the result.
        return newCard;
    }
}
