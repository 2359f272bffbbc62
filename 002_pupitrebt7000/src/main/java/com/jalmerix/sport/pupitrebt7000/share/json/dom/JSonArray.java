/*
 * Holds an ordered, mutable list of JSON values and writes it as a JSON array, letting each
 * element write itself and putting commas only between elements, so an empty list prints [].
 */
package com.jalmerix.sport.pupitrebt7000.share.json.dom;

import java.util.ArrayList;
import java.util.List;

public class JSonArray extends JSonValue {

    private List<JSonValue> values;

    public JSonArray() {
        this.values = new ArrayList<>();
    }

    public List<JSonValue> getValues() {
        return this.values;
    }

    @Override
    public void toString(StringBuilder aStringBuilder) {
        aStringBuilder.append('[');
        for (int i = 0; i < this.values.size(); i++) {
            this.values.get(i).toString(aStringBuilder);
            if (i < this.values.size() - 1) {
                aStringBuilder.append(',');
            }
        }
        aStringBuilder.append(']');
    }
}
