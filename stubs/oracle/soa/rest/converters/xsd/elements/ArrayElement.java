// Stand-in for the host SDK type ArrayElement: makes an item element repeating (the SDK can't be had here).
package oracle.soa.rest.converters.xsd.elements;

import org.w3c.dom.Element;

public class ArrayElement {
    private Element element;
    private String maxOccurs = "";
    private String minOccurs = "";
    private boolean required;

    public void setArrayElement(Element element) {
        this.element = element;
    }

    public void setMaxOccurs(String maxOccurs) {
        this.maxOccurs = maxOccurs;
    }

    public void setMinOccurs(String minOccurs) {
        this.minOccurs = minOccurs;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    /** The item element with maxOccurs (unbounded when not given) and minOccurs (0 when not given nor required). */
    public Element buildArrayTag() {
        if (element == null) {
            return null;
        }
        element.setAttribute("maxOccurs", maxOccurs.isEmpty() ? "unbounded" : maxOccurs);
        if (!minOccurs.isEmpty()) {
            element.setAttribute("minOccurs", minOccurs);
        } else if (required) {
            element.removeAttribute("minOccurs");
        } else {
            element.setAttribute("minOccurs", "0");
        }
        return element;
    }
}
