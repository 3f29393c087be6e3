// Stand-in for the host SDK type SchemaElement: builds the xs:schema root (the SDK can't be had here).
package oracle.soa.rest.converters.xsd.elements;

import javax.xml.XMLConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SchemaElement extends XsdElement {
    public SchemaElement(String prefix, Document document) {
        super(prefix, document);
    }

    /** Local elements are qualified, so every element of the payload is in the target namespace. */
    public Element buildSchemaElement() {
        Element schema = create("schema");
        String p = prefix.endsWith(":") ? prefix.substring(0, prefix.length() - 1) : prefix;
        schema.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, p.isEmpty() ? "xmlns" : "xmlns:" + p,
                              XMLConstants.W3C_XML_SCHEMA_NS_URI);
        schema.setAttribute("elementFormDefault", "qualified");
        return schema;
    }
}
