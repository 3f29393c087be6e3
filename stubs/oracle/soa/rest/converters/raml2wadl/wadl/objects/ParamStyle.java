// Stand-in for the host SDK type ParamStyle: a JAXB class of the WADL document the converter writes (the SDK
// can't be had here); the JAXB classes of com.sun.research.ws.wadl read it back.
package oracle.soa.rest.converters.raml2wadl.wadl.objects;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum ParamStyle {
    @XmlEnumValue("plain") PLAIN,
    @XmlEnumValue("query") QUERY,
    @XmlEnumValue("matrix") MATRIX,
    @XmlEnumValue("header") HEADER,
    @XmlEnumValue("template") TEMPLATE
}
