// Stand-in for the host SDK type Application: a JAXB class of the WADL document the converter writes (the SDK
// can't be had here); the JAXB classes of com.sun.research.ws.wadl read it back.
package oracle.soa.rest.converters.raml2wadl.wadl.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.namespace.QName;

@XmlRootElement(name = "application")
@XmlAccessorType(XmlAccessType.FIELD)
public class Application {
    private List<Doc> doc = new ArrayList<>();
    private Grammars grammars;
    private List<Resources> resources = new ArrayList<>();
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<>();

    public List<Doc> getDoc() {
        return doc;
    }

    public Grammars getGrammars() {
        return grammars;
    }

    public void setGrammars(Grammars grammars) {
        this.grammars = grammars;
    }

    public List<Resources> getResources() {
        return resources;
    }

    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }
}
