package com.jalmerix.sport.pupitrebt7000.share.json;

import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonArray;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonNumber;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonObject;
import com.jalmerix.sport.pupitrebt7000.share.json.dom.JSonString;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The migration reads model files with JSonParser and writes them back with toString; Jackson
 * then reads them as the data store.
 */
class JSonParserTest {

    @Test
    void parsedModelWritesBackAsValidJson() throws Exception {
        // The source mixes escaped quotes, a \n escape, a number past the int range, an array of
        // objects, a decimal and a null.
        String source = "{\"type\":\"TeamModel\",\"id\":42,\"name\":\"Les \\\"Lions\\\"\\nB\",\"big\":3000000000,"
                + "\"players\":[{\"id\":1,\"number\":\"07\"}],\"ratio\":1.5,\"logoPath\":null}";

        JSonObject object = (JSonObject) new JSonParser().parse(source);

        assertEquals(42, ((JSonNumber) object.getField("id").getValue()).getValue());
        // 3000000000 is above Integer.MAX_VALUE (2147483647), so it has to be held as a long
        // value.
        assertEquals(3000000000L, ((JSonNumber) object.getField("big").getValue()).getValue());
        // The Java literal is the decoded text: the quotes and newline are real characters, not
        // escapes.
        assertEquals("Les \"Lions\"\nB", ((JSonString) object.getField("name").getValue()).getValue());
        JSonObject player = (JSonObject) ((JSonArray) object.getField("players").getValue()).getValues().get(0);
        // "07" stays a string with its leading zero.
        assertEquals("07", ((JSonString) player.getField("number").getValue()).getValue());

        StringBuilder written = new StringBuilder();
        object.toString(written);
        ObjectMapper mapper = new ObjectMapper();
        JsonNode expected = mapper.readTree(source);
        // Jackson's object nodes compare their fields as maps, so only the names and values have
        // to match.
        assertEquals(expected, mapper.readTree(written.toString()));
    }

    @Test
    void prettyPrintedModelKeepsEscapedAndLastValues() {
        String source = "{\n\t\"type\":\"TeamModel\",\n\t\"name\":\"\\u00c9quipe\",\n\t\"city\":\"Lyon\"\n}";

        JSonObject object = (JSonObject) new JSonParser().parse(source);

        assertEquals("\u00c9quipe", ((JSonString) object.getField("name").getValue()).getValue());
        // The last field sits right before the closing brace, with a newline and no comma after
        // it.
        assertEquals("Lyon", ((JSonString) object.getField("city").getValue()).getValue());
    }
}
