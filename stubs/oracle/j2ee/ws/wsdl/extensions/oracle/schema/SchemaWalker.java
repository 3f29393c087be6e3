// Stand-in for the host SDK type SchemaWalker: reads an XML schema document (the SDK can't be had here).
package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public final class SchemaWalker {
    private SchemaWalker() {
    }

    /** Parses the stream (and closes it) into its schema element. */
    public static SchemaSchemaElement readSchema(InputStream in) throws IOException {
        try (InputStream is = in) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            return new SchemaSchemaElement(f.newDocumentBuilder().parse(is).getDocumentElement());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Not a readable schema: " + e.getMessage(), e);
        }
    }
}
