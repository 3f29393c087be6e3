// Stand-in for the host SDK type JsonSchemaToXSDMapper: the mapper base that the adapter's mapper
// extends (the SDK can't be had here). The mapping itself lives in the subclass.
package oracle.soa.rest.converters.jsonschema.mapper;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;

public class JsonSchemaToXSDMapper {
    public JsonSchemaToXSDMapper() {
    }

    public JsonSchemaToXSDMapper(ObjectNode rootNode) {
    }

    public JsonSchemaToXSDMapper(List<Map<String, String>> schemas, ObjectNode rootNode) {
    }
}
