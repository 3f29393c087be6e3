// Stand-in for the host SDK type JsonSchemaParserImpl: parses a JSON schema text into a Jackson
// object node (the SDK can't be had here).
package oracle.soa.rest.converters.jsonschema.parser;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

public class JsonSchemaParserImpl implements JsonSchemaParser {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public ObjectNode parse(String schema) {
        try {
            return (ObjectNode) MAPPER.readTree(schema);
        } catch (IOException | ClassCastException e) {
            throw new IllegalArgumentException("Not a JSON schema object: " + e.getMessage(), e);
        }
    }
}
