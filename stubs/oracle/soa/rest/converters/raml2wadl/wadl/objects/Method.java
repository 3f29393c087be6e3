// Stand-in for the host SDK type Method: a JAXB class of the WADL document the converter writes (the SDK
// can't be had here); the JAXB classes of com.sun.research.ws.wadl read it back.
package oracle.soa.rest.converters.raml2wadl.wadl.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
public class Method {
    private List<Doc> doc = new ArrayList<>();
    private Request request;
    private List<Response> response = new ArrayList<>();
    @XmlAttribute
    private String id;
    @XmlAttribute
    private String name;
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<>();

    public List<Doc> getDoc() {
        return doc;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public List<Response> getResponse() {
        return response;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }
}
