// Stand-in for the host SDK type Doc: a JAXB class of the WADL document the converter writes (the SDK
// can't be had here); the JAXB classes of com.sun.research.ws.wadl read it back.
package oracle.soa.rest.converters.raml2wadl.wadl.objects;

import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlMixed;

@XmlAccessorType(XmlAccessType.FIELD)
public class Doc {
    @XmlMixed
    private List<Object> content = new ArrayList<>();
    @XmlAttribute(namespace = XMLConstants.XML_NS_URI)
    private String lang;

    public List<Object> getContent() {
        return content;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
