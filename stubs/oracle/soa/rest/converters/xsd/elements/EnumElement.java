// Stand-in for the host SDK type EnumElement: an element restricted to listed values; holds what
// the adapter's mapper gives it (the SDK can't be had here).
package oracle.soa.rest.converters.xsd.elements;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

public class EnumElement extends XsdElement {
    private String type;
    private final List<String> enums = new ArrayList<>();

    public EnumElement(String prefix, Document document) {
        super(prefix, document);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void addEnums(List<String> values) {
        enums.addAll(values);
    }
}
