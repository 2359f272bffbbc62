package com.jalmerix.sport.pupitrebt7000.share.json.dom;

/**
 * This class represents a JSON number value
 */
public class JSonNumber extends JSonValue {

    /*
     * The value of this JSON number (Integer, Long or Float when parsed)
     */
    private Number value;

    /**
     * Build a JSON number with no value, set later by the parser
     */
    public JSonNumber() {
    }

    /**
     * Build a JSON number with the specified value
     *
     * @param aValue the number value
     */
    public JSonNumber(Number aValue) {
        this.value = aValue;
    }

    public Number getValue() {
        return this.value;
    }

    public void setValue(Number aValue) {
        this.value = aValue;
    }

    /**
     * Appends the unquoted number as Java prints it.
     */
    @Override
    public void toString(StringBuilder aBuilder) {
        aBuilder.append(this.value);
    }
}
