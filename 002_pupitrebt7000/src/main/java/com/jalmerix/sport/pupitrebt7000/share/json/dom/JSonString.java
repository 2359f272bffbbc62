package com.jalmerix.sport.pupitrebt7000.share.json.dom;

/**
 * This class represents a JSON string value
 */
public class JSonString extends JSonValue {

    private static final String NULL = "null";

    /*
     * The value of this JSON string, unescaped and without its quotes
     */
    private String value;

    /**
     * Build a JSON string with the specified value
     *
     * @param aValue the string value
     */
    public JSonString(String aValue) {
        this.value = aValue;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String aValue) {
        this.value = aValue;
    }

    /**
     * Appends the value quoted and escaped; a null value is written as the literal null.
     */
    @Override
    public void toString(StringBuilder aBuilder) {
        appendQuoted(aBuilder, this.value);
    }

    /**
     * Appends a string between quotes, escaping quotes, backslashes and control characters
     *
     * @param aBuilder the string builder
     * @param aValue   the string to write, null gives the literal null
     */
    static void appendQuoted(StringBuilder aBuilder, String aValue) {
        if (aValue == null) {
            aBuilder.append(NULL);
            return;
        }
        aBuilder.append('"');
        for (int i = 0; i < aValue.length(); i++) {
            char c = aValue.charAt(i);
            switch (c) {
                case '"':
                    aBuilder.append("\\\"");
                    break;
                case '\\':
                    aBuilder.append("\\\\");
                    break;
                case '\b':
                    aBuilder.append("\\b");
                    break;
                case '\f':
                    aBuilder.append("\\f");
                    break;
                case '\n':
                    aBuilder.append("\\n");
                    break;
                case '\r':
                    aBuilder.append("\\r");
                    break;
                case '\t':
                    aBuilder.append("\\t");
                    break;
                default:
                    if (c < 0x20) {
                        aBuilder.append(String.format("\\u%04x", (int) c));
                    }
                    else {
                        aBuilder.append(c);
                    }
                    break;
            }
        }
        aBuilder.append('"');
    }
}
