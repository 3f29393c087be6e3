// Stand-in for the host SDK type Include: a JAXB class of the WADL document the converter writes (the SDK
// can't be had here); the JAXB classes of com.sun.research.ws.wadl read it back.
package oracle.soa.rest.converters.raml2wadl.wadl.objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class Include {
    @XmlAttribute
    private String href;

    public void setHref(String href) {
        this.href = href;
    }
}
