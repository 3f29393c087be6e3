// Stand-in for the host SDK type Request: a JAXB class of the WADL document the converter writes (the SDK
// can't be had here); the JAXB classes of com.sun.research.ws.wadl read it back.
package oracle.soa.rest.converters.raml2wadl.wadl.objects;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class Request {
    private List<Param> param = new ArrayList<>();
    private List<Representation> representation = new ArrayList<>();

    public List<Param> getParam() {
        return param;
    }

    public List<Representation> getRepresentation() {
        return representation;
    }
}
