// Stand-in for the host SDK type Param: a JAXB class of the WADL document the converter writes (the SDK
// can't be had here); the JAXB classes of com.sun.research.ws.wadl read it back.
package oracle.soa.rest.converters.raml2wadl.wadl.objects;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
public class Param {
    private List<Doc> doc = new ArrayList<>();
    private List<Option> option = new ArrayList<>();
    @XmlAttribute
    private String name;
    @XmlAttribute
    private ParamStyle style;
    @XmlAttribute
    private QName type;
    @XmlAttribute(name = "default")
    private String _default;
    @XmlAttribute
    private Boolean required;
    @XmlAttribute
    private Boolean repeating;

    public List<Doc> getDoc() {
        return doc;
    }

    public List<Option> getOption() {
        return option;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStyle(ParamStyle style) {
        this.style = style;
    }

    public void setType(QName type) {
        this.type = type;
    }

    /** The Swagger default value, written as its text. */
    public void setDefault(Object value) {
        this._default = value == null ? null : value.toString();
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public void setRepeating(Boolean repeating) {
        this.repeating = repeating;
    }
}
