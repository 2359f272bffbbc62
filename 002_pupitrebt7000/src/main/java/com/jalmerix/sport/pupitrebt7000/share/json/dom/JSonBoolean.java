package com.jalmerix.sport.pupitrebt7000.share.json.dom;

public class JSonBoolean extends JSonValue {

    private static final String TRUE = "true";
    private static final String FALSE = "false";

    /*
     * The value of this JSON boolean
     */
    private boolean value;

    /**
     * Build a JSON boolean with the specified value
     *
     * @param aValue the boolean value
     */
    public JSonBoolean(boolean aValue) {
        this.value = aValue;
    }

    /**
     * Reads the stored flag.
     */
    public boolean isValue() {
        return this.value;
    }
    public void setValue(boolean aValue) {
        this.value = aValue;
    }

    /**
     * Appends the bare literal true or false, never quoted.
     */
    @Override
    public void toString(StringBuilder aBuilder) {
        if (this.value) {
            aBuilder.append(TRUE);
        }
        else {
            aBuilder.append(FALSE);
        }
    }
}
