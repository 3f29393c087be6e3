// Stand-in for the host SDK type Representation: a JAXB class of the WADL document the converter writes (the SDK
// can't be had here); the JAXB classes of com.sun.research.ws.wadl read it back.
package oracle.soa.rest.converters.raml2wadl.wadl.objects;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
public class Representation {
    private List<Param> param = new ArrayList<>();
    @XmlAttribute
    private QName element;
    @XmlAttribute
    private String mediaType;

    public List<Param> getParam() {
        return param;
    }

    public void setElement(QName element) {
        this.element = element;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
