// Stand-in for the host SDK type IntegerElement: builds an xs:element of type xs:integer (the SDK can't be had here).
package oracle.soa.rest.converters.xsd.elements;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class IntegerElement extends XsdElement {
    public IntegerElement(String prefix, Document document) {
        super(prefix, document);
    }

    public Element buildIntegerTag() {
        return typed("integer");
    }
}
