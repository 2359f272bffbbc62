/*
 * Holds a map from JSON values to JSON values and writes it as a JSON object of key:value pairs,
 * each key and value written by its own toString. The map starts as an empty HashMap and setValues
 * replaces it by reference.
 */
package com.jalmerix.sport.pupitrebt7000.share.json.dom;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents a JSON map value
 */
public class JSonMap extends JSonValue {

    private Map<? extends JSonValue, ? extends JSonValue> values;

    public JSonMap() {
        this.values = new HashMap<>();
    }

    public Map<? extends JSonValue, ? extends JSonValue> getValues() {
        return this.values;
    }

    public void setValues(Map<? extends JSonValue, ? extends JSonValue> values) {
        this.values = values;
    }

    @Override
    public void toString(StringBuilder aStringBuilder) {
        aStringBuilder.append('{');

        boolean first = true;
        // Pairs come out in the map's iteration order, which for the default HashMap is not
        // insertion order.
        for (Map.Entry<? extends JSonValue, ? extends JSonValue> entry : values.entrySet()) {
            if (!first && this.values.size() > 1) {
                aStringBuilder.append(',');
            } else {
                first = false;
            }
            entry.getKey().toString(aStringBuilder);
            aStringBuilder.append(":");
            entry.getValue().toString(aStringBuilder);
        }
        aStringBuilder.append('}');
    }
}
