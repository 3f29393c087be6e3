// Stand-in for the host SDK type BooleanElement: builds an xs:element of type xs:boolean (the SDK can't be had here).
package oracle.soa.rest.converters.xsd.elements;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BooleanElement extends XsdElement {
    public BooleanElement(String prefix, Document document) {
        super(prefix, document);
    }

    public Element buildBooleanTag() {
        return typed("boolean");
    }
}
