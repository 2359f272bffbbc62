package com.jalmerix.sport.pupitrebt7000.share.json.dom;

/**
 * This abstract class is the super class of all JSON values
 */
public abstract class JSonValue {

    /**
     * Build the JSON representation of this JSonValue
     *
     * @param aBuilder the string builder
     */
    public abstract void toString(StringBuilder aBuilder);
}
