// Stand-in for the host SDK type ComplexRefElement: builds a named top-level xs:complexType; equal
// by name (the SDK can't be had here).
package oracle.soa.rest.converters.xsd.elements;

import java.util.Objects;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ComplexRefElement extends ComplexElement {
    public ComplexRefElement(String prefix, Document document) {
        super(prefix, document);
    }

    @Override
    public Element buildComplexTag() {
        Element type = complexType();
        type.setAttribute("name", name);
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ComplexRefElement && Objects.equals(name, ((ComplexRefElement) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }
}
