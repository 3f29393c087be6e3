// Stand-in for the host SDK type SchemaCollection: the schemas of a metadata document (the SDK can't be had here).
package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SchemaCollection {
    private final List<SchemaSchemaElement> schemas = new ArrayList<>();

    public void addSchemaElement(SchemaSchemaElement schema) {
        schemas.add(schema);
    }

    public Iterator<SchemaSchemaElement> getAllSchemaElements() {
        return schemas.iterator();
    }
}
