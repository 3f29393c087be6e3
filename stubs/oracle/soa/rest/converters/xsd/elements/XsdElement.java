// Stand-in support for the host SDK's XSD element builders (the SDK can't be had here): what the
// builders below share, each building the DOM "xs:" element its name says.
package oracle.soa.rest.converters.xsd.elements;

import javax.xml.XMLConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

abstract class XsdElement {
    final String prefix;
    final Document document;
    String name;
    boolean required;

    XsdElement(String prefix, Document document) {
        this.prefix = prefix == null ? "xs:" : prefix;
        this.document = document;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    Element create(String localName) {
        return document.createElementNS(XMLConstants.W3C_XML_SCHEMA_NS_URI, prefix + localName);
    }

    /** An element of a built-in type, minOccurs="0" unless required. */
    Element typed(String type) {
        Element e = create("element");
        e.setAttribute("name", name);
        e.setAttribute("type", prefix + type);
        if (!required) {
            e.setAttribute("minOccurs", "0");
        }
        return e;
    }
}
