package oracle.monetization.cloud.adapter.designtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.research.ws.wadl.Application;
import com.sun.research.ws.wadl.Method;
import com.sun.research.ws.wadl.Param;
import com.sun.research.ws.wadl.ParamStyle;
import com.sun.research.ws.wadl.Resource;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.validation.SchemaFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Swagger to WADL and XSD, read back through com.sun.research.ws.wadl and a schema validator. */
public class ConverterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void swaggerBecomesWadlAndSchema() throws Exception {
        File wadl = new File(tmp.getRoot(), "wadl.wadl");
        File xsd = new File(tmp.getRoot(), "schema.xsd");
        new OMCSwaggerToWADLConverterImpl().convertToWADL("stubs/omcstub/data/swagger.json", wadl.getPath(), xsd.getPath());

        Application app = (Application) JAXBContext.newInstance(Application.class).createUnmarshaller().unmarshal(wadl);
        assertEquals("./schema.xsd", app.getGrammars().getInclude().get(0).getHref());
        Map<String, Method> methods = new HashMap<>();
        Map<String, Resource> resources = new HashMap<>();
        for (Resource r : app.getResources().get(0).getResource()) {
            resources.put(r.getPath(), r);
            r.getMethodOrResource().forEach(m -> methods.put(((Method) m).getName() + " " + r.getPath(), (Method) m));
        }
        Param id = resources.get("/customers/{id}").getParam().get(0);
        assertEquals("id", id.getName());
        assertEquals(ParamStyle.TEMPLATE, id.getStyle());
        Method list = methods.get("GET /customers");
        assertEquals("getCustomers", list.getOtherAttributes().values().iterator().next());
        assertEquals(ParamStyle.QUERY, list.getRequest().getParam().get(0).getStyle());
        assertEquals("Root-CustomerItems", list.getResponse().get(0).getRepresentation().get(0).getElement().getLocalPart());
        assertEquals("Root-Customer", methods.get("POST /customers").getRequest().getRepresentation().get(0).getElement().getLocalPart());

        SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(xsd);
        String schema = new String(Files.readAllBytes(xsd.toPath()));
        assertTrue(schema.contains("name=\"Root-Customer\"") && schema.contains("name=\"Root-CustomerItems\"")
                   && schema.contains("name=\"Root-PatchDocument\""));
    }
}
