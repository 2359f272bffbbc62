package com.jalmerix.sport.pupitrebt7000.share.json.dom;

/**
 * This class represents the JSON null value
 */
public class JSonNull extends JSonValue {

    private static final String NULL = "null";

    /**
     * Build a JSON null
     */
    public JSonNull() {
    }

    /**
     * Appends the unquoted literal null.
     */
    @Override
    public void toString(StringBuilder builder) {
        builder.append(NULL);
    }
}
