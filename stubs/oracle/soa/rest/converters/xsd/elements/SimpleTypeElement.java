// Stand-in for the host SDK type SimpleTypeElement: builds an xs:element of a named type (the SDK can't be had here).
package oracle.soa.rest.converters.xsd.elements;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SimpleTypeElement extends XsdElement {
    private String type;

    public SimpleTypeElement(String prefix, Document document) {
        super(prefix, document);
    }

    public void setType(String type) {
        this.type = type;
    }

    public Element buildSimpleTypeElementTag() {
        Element e = create("element");
        e.setAttribute("name", name);
        e.setAttribute("type", type);
        return e;
    }
}
