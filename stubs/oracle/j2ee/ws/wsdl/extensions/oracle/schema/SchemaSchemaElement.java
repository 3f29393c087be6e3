// Stand-in for the host SDK type SchemaSchemaElement: one XML schema held as its DOM xs:schema
// element, with the schemas it imports or includes (the SDK can't be had here).
package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SchemaSchemaElement {
    private final Element schema;
    private final List<SchemaSchemaElement> loaded = new ArrayList<>();

    public SchemaSchemaElement(Element schema) {
        this.schema = schema;
    }

    /** The xs:schema DOM element. */
    public Element getElement() {
        return schema;
    }

    /** The target namespace, null when the schema has none. */
    public String getTargetNamespaceURI() {
        String ns = schema.getAttribute("targetNamespace");
        return ns.isEmpty() ? null : ns;
    }

    /** The schemas read by loadImportsAndIncludes. */
    public List<SchemaSchemaElement> getLoadedSchemas() {
        return loaded;
    }

    /** Reads each xs:import and xs:include that names a schemaLocation, relative to baseUrl. */
    public void loadImportsAndIncludes(String baseUrl) throws IOException {
        for (Node n = schema.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(n.getNamespaceURI())
                && ("import".equals(n.getLocalName()) || "include".equals(n.getLocalName()))) {
                String location = ((Element) n).getAttribute("schemaLocation");
                if (!location.isEmpty()) {
                    URL url = baseUrl == null ? new URL(location) : new URL(new URL(baseUrl), location);
                    SchemaSchemaElement child = SchemaWalker.readSchema(url.openStream());
                    child.loadImportsAndIncludes(url.toString());
                    loaded.add(child);
                }
            }
        }
    }
}
