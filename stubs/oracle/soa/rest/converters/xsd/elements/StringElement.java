// Stand-in for the host SDK type StringElement: builds an xs:element of type xs:string (the SDK can't be had here).
package oracle.soa.rest.converters.xsd.elements;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StringElement extends XsdElement {
    public StringElement(String prefix, Document document) {
        super(prefix, document);
    }

    public Element buildStringTag() {
        return typed("string");
    }
}
