// Stand-in for the host SDK type ComplexElement: builds an xs:element with an inline complex type
// and sequence (the SDK can't be had here).
package oracle.soa.rest.converters.xsd.elements;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ComplexElement extends XsdElement {
    final List<Element> children = new ArrayList<>();
    private boolean markedOptional;

    public ComplexElement(String prefix, Document document) {
        super(prefix, document);
    }

    public void addElement(Element element) {
        if (element != null) {
            children.add(element);
        }
    }

    public void addElements(List<Element> elements) {
        elements.forEach(this::addElement);
    }

    public void setMarkedOptional(boolean markedOptional) {
        this.markedOptional = markedOptional;
    }

    /** minOccurs="0" only when marked optional and not required. */
    public Element buildComplexTag() {
        Element e = create("element");
        e.setAttribute("name", name);
        if (markedOptional && !required) {
            e.setAttribute("minOccurs", "0");
        }
        e.appendChild(complexType());
        return e;
    }

    Element complexType() {
        Element type = create("complexType");
        Element sequence = create("sequence");
        children.forEach(sequence::appendChild);
        type.appendChild(sequence);
        return type;
    }
}
