// Stand-in for the host SDK package of WADL JAXB classes: the WADL namespace, elements qualified.
@XmlSchema(namespace = "http://wadl.dev.java.net/2009/02", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.soa.rest.converters.raml2wadl.wadl.objects;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
