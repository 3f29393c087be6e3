// Stand-in for the host SDK type WADLUtils: writes the converter's WADL objects with JAXB (the SDK can't be had here).
package oracle.soa.rest.converters.utils;

import java.io.File;
import java.io.StringWriter;
import java.util.Collection;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import oracle.soa.rest.converters.raml2wadl.wadl.objects.Application;

public final class WADLUtils {
    private WADLUtils() {
    }

    /** True when the collection is there and holds something. */
    public static boolean checkNotNull(Collection<?> values) {
        return values != null && !values.isEmpty();
    }

    public static String marshall(Application app) throws JAXBException {
        StringWriter out = new StringWriter();
        marshaller(app).marshal(app, out);
        return out.toString();
    }

    public static void marshall(Application app, File file) throws JAXBException {
        marshaller(app).marshal(app, file);
    }

    /** Namespace declarations given as attributes are left to the writer, which declares what it uses. */
    private static Marshaller marshaller(Application app) throws JAXBException {
        app.getOtherAttributes().keySet().removeIf(q -> q.getLocalPart().equals("xmlns") || q.getLocalPart().startsWith("xmlns:"));
        Marshaller m = JAXBContext.newInstance(Application.class).createMarshaller();
        m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        return m;
    }
}
