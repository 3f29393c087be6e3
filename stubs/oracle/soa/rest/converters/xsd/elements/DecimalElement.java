// Stand-in for the host SDK type DecimalElement: builds an xs:element of type xs:decimal (the SDK can't be had here).
package oracle.soa.rest.converters.xsd.elements;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DecimalElement extends XsdElement {
    public DecimalElement(String prefix, Document document) {
        super(prefix, document);
    }

    public Element buildDecimalTag() {
        return typed("decimal");
    }
}
