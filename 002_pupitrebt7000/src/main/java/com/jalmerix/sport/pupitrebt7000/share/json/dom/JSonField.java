package com.jalmerix.sport.pupitrebt7000.share.json.dom;

/**
 * This class represents a named field of a JSON object
 */
public class JSonField {

    /*
     * Name of the field, without its quotes
     */
    private String name;

    /*
     * Value of the field
     */
    private JSonValue value;

    /**
     * Build a JSON field with no name and no value, filled in by the parser
     */
    public JSonField() {
    }

    /**
     * Build a JSON field
     *
     * @param aName  the name of the field
     * @param aValue the value of the field
     */
    public JSonField(String aName, JSonValue aValue) {
        this.name = aName;
        this.value = aValue;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String aName) {
        this.name = aName;
    }

    public JSonValue getValue() {
        return this.value;
    }

    public void setValue(JSonValue aValue) {
        this.value = aValue;
    }

    /**
     * Writes the quoted name, a colon and the value. A field without value is written as null.
     *
     * @param aBuilder the string builder
     */
    public void toString(StringBuilder aBuilder) {
        JSonString.appendQuoted(aBuilder, this.name);
        aBuilder.append(':');
        if (this.value == null) {
            new JSonNull().toString(aBuilder);
        }
        else {
            this.value.toString(aBuilder);
        }
    }
}
