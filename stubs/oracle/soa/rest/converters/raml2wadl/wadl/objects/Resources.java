// Stand-in for the host SDK type Resources: a JAXB class of the WADL document the converter writes (the SDK
// can't be had here); the JAXB classes of com.sun.research.ws.wadl read it back.
package oracle.soa.rest.converters.raml2wadl.wadl.objects;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class Resources {
    private List<Resource> resource = new ArrayList<>();
    @XmlAttribute
    private String base;

    public List<Resource> getResource() {
        return resource;
    }

    public void setBase(String base) {
        this.base = base;
    }
}
