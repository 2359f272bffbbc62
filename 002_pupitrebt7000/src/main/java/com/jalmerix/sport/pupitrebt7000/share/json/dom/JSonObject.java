package com.jalmerix.sport.pupitrebt7000.share.json.dom;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a JSON object value
 */
public class JSonObject extends JSonValue {

    /*
     * List of JSonField that belongs to this object
     */
    private List<JSonField> fields;

    /**
     * Build a JSonObject
     */
    public JSonObject() {
        this.fields = new ArrayList<>();
    }

    /**
     * Returned live; fields are added through this list and keep insertion order.
     */
    public List<JSonField> getFields() {
        return this.fields;
    }

    /**
     * Get a field with the specified name
     *
     * @param aFieldName the name of the field
     * @return the first field with that name, or null if there is none
     */
    public JSonField getField(String aFieldName) {
        JSonField ret = null;
        for (JSonField field : this.fields) {
            if (field.getName().equals(aFieldName)) {
                ret = field;
                break;
            }
        }
        return ret;
    }

    /**
     * Writes every field, including duplicate names, comma-separated with no trailing comma; no
     * fields give "{}".
     */
    @Override
    public void toString(StringBuilder aStringBuilder) {
        aStringBuilder.append('{');
        for (int i = 0; i < this.getFields().size(); i++) {
            this.getFields().get(i).toString(aStringBuilder);
            if (i < this.getFields().size() - 1) {
                aStringBuilder.append(',');
            }
        }
        aStringBuilder.append('}');
    }
}
