// Stand-in for the host SDK type JsonSchemaParser: reads a JSON schema text (the SDK can't be had here).
package oracle.soa.rest.converters.jsonschema.parser;

import com.fasterxml.jackson.databind.node.ObjectNode;

public interface JsonSchemaParser {
    ObjectNode parse(String schema);
}
