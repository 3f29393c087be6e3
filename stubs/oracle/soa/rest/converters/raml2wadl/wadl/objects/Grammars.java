// Stand-in for the host SDK type Grammars: a JAXB class of the WADL document the converter writes (the SDK
// can't be had here); the JAXB classes of com.sun.research.ws.wadl read it back.
package oracle.soa.rest.converters.raml2wadl.wadl.objects;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Grammars {
    private List<Include> include = new ArrayList<>();
    @XmlAnyElement
    private List<Object> any = new ArrayList<>();

    public List<Include> getInclude() {
        return include;
    }

    /** Schema DOM elements written inline. */
    public List<Object> getAny() {
        return any;
    }
}
