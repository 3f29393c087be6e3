// Stand-in for the host SDK type Resource: a JAXB class of the WADL document the converter writes (the SDK
// can't be had here); the JAXB classes of com.sun.research.ws.wadl read it back.
package oracle.soa.rest.converters.raml2wadl.wadl.objects;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

@XmlAccessorType(XmlAccessType.FIELD)
public class Resource {
    private List<Doc> doc = new ArrayList<>();
    private List<Param> param = new ArrayList<>();
    @XmlElements({@XmlElement(name = "method", type = Method.class), @XmlElement(name = "resource", type = Resource.class)})
    private List<Object> methodOrResource = new ArrayList<>();
    @XmlAttribute
    private String id;
    @XmlAttribute
    private String path;

    public List<Doc> getDoc() {
        return doc;
    }

    public List<Param> getParam() {
        return param;
    }

    public List<Object> getMethodOrResource() {
        return methodOrResource;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
