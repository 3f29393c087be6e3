/*
 * Checks the swagger-to-WADL converter and its JSON-schema-to-XSD mapper. The first test converts
 * the bundled swagger into a temporary folder, unmarshals the WADL with JAXB and compiles the XSD
 * with a schema factory. The second reuses one mapper across calls. The third converts a small
 * inline swagger and calls processOperation directly with a parameter reference.
 */
package oracle.monetization.cloud.adapter.designtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.research.ws.wadl.Application;
import com.sun.research.ws.wadl.Method;
import com.sun.research.ws.wadl.Param;
import com.sun.research.ws.wadl.ParamStyle;
import com.sun.research.ws.wadl.Resource;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.swagger.models.Operation;
import io.swagger.models.parameters.PathParameter;
import io.swagger.models.parameters.RefParameter;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.validation.SchemaFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Swagger to WADL and XSD, read back through com.sun.research.ws.wadl and a schema validator. */
public class ConverterTest {
    /**
     * TemporaryFolder gives each test its own directory, deleted afterwards, so the repeated file
     * names wadl.wadl and schema.xsd never clash between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void swaggerBecomesWadlAndSchema() throws Exception {
        File wadl = new File(tmp.getRoot(), "wadl.wadl");
        File xsd = new File(tmp.getRoot(), "schema.xsd");
        new OMCSwaggerToWADLConverterImpl().convertToWADL("stubs/omcstub/data/swagger.json", wadl.getPath(), xsd.getPath());

        Application app = (Application) JAXBContext.newInstance(Application.class).createUnmarshaller().unmarshal(wadl);
        // The WADL pulls in the schema through a relative href, so both files must sit in the same
        // directory.
        assertEquals("./schema.xsd", app.getGrammars().getInclude().get(0).getHref());
        Map<String, Method> methods = new HashMap<>();
        Map<String, Resource> resources = new HashMap<>();
        // Only the first resources element is read. Each child is cast to Method, which assumes
        // the converter emits flat resources that hold methods only.
        for (Resource r : app.getResources().get(0).getResource()) {
            resources.put(r.getPath(), r);
            // Methods are keyed as HTTP method, space, path, for example "GET /customers".
            r.getMethodOrResource().forEach(m -> methods.put(((Method) m).getName() + " " + r.getPath(), (Method) m));
        }
        Param id = resources.get("/customers/{id}").getParam().get(0);
        assertEquals("id", id.getName());
        assertEquals(ParamStyle.TEMPLATE, id.getStyle());
        Method list = methods.get("GET /customers");
        // The operation id is carried as an extension attribute, and only the first such attribute
        // is read.
        assertEquals("getCustomers", list.getOtherAttributes().values().iterator().next());
        assertEquals(ParamStyle.QUERY, list.getRequest().getParam().get(0).getStyle());
        // Root element names are prefixed with "Root-": Customer becomes Root-Customer, and the
        // list response becomes Root-CustomerItems.
        assertEquals("Root-CustomerItems", list.getResponse().get(0).getRepresentation().get(0).getElement().getLocalPart());
        assertEquals("Root-Customer", methods.get("POST /customers").getRequest().getRepresentation().get(0).getElement().getLocalPart());

        // newSchema throws if the XSD is not a valid schema, which fails the test. The text check
        // then looks for the three root element declarations.
        SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(xsd);
        String schema = new String(Files.readAllBytes(xsd.toPath()));
        assertTrue(schema.contains("name=\"Root-Customer\"") && schema.contains("name=\"Root-CustomerItems\"")
                   && schema.contains("name=\"Root-PatchDocument\""));
    }

    /** One mapper maps twice (types of the first call left behind) and maps a primitive root. */
    @Test
    public void mapperMapsAgainAndMapsPrimitiveRoot() throws Exception {
        ObjectMapper json = new ObjectMapper();
        // The mapper is built from a definitions object so that $ref values can resolve against
        // it.
        OMCJsonSchemaToXSDMapper mapper = new OMCJsonSchemaToXSDMapper((ObjectNode) json.readTree(
                "{\"definitions\":{\"Order\":{\"type\":\"object\",\"properties\":{\"id\":{\"type\":\"string\"}}}}}"));
        ObjectNode ref = (ObjectNode) json.readTree("{\"$ref\":\"#/definitions/Order\"}");
        // The first result is discarded. The second call must still emit the Order complexType, so
        // state left by the first call must not suppress it.
        mapper.map(ref, "xs:");
        Element type = (Element) mapper.map(ref, "xs:").getElementsByTagName("xs:complexType").item(0);
        assertEquals("Order", type.getAttribute("name"));
        // A root schema of primitive type maps to an element typed xs:string, found as the
        // document element's first child.
        Element root = (Element) mapper.map((ObjectNode) json.readTree("{\"type\":\"string\"}"), "xs:").getDocumentElement().getFirstChild();
        assertEquals("xs:string", root.getAttribute("type"));
    }

    /** An inline object body keeps its properties at the top; a path parameter may refer to a global one. */
    @Test
    public void inlineObjectSchemaAndGlobalParameterRef() throws Exception {
        File swagger = tmp.newFile("inline.json");
        // The body schema is inline without a $ref. The converter names the root Root-REQSCHNAME1,
        // and the item property must be the next xs:element.
        Files.write(swagger.toPath(), ("{\"swagger\":\"2.0\",\"info\":{\"title\":\"t\",\"version\":\"1\"},\"paths\":{\"/orders\":"
                + "{\"post\":{\"parameters\":[{\"name\":\"body\",\"in\":\"body\",\"schema\":{\"type\":\"object\","
                + "\"properties\":{\"item\":{\"type\":\"string\"}}}}],\"responses\":{\"200\":{\"description\":\"ok\"}}}}}}").getBytes());
        File xsd = new File(tmp.getRoot(), "schema.xsd");
        OMCSwaggerToWADLConverterImpl converter = new OMCSwaggerToWADLConverterImpl();
        converter.convertToWADL(swagger.getPath(), new File(tmp.getRoot(), "wadl.wadl").getPath(), xsd.getPath());
        NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xsd).getElementsByTagName("xs:element");
        assertEquals("Root-REQSCHNAME1", ((Element) elements.item(0)).getAttribute("name"));
        assertEquals("item", ((Element) elements.item(1)).getAttribute("name"));

        // processOperation receives a RefParameter to #/parameters/id together with a global map
        // holding id. It must resolve the reference and record the PathParameter in templateParams
        // under id.
        PathParameter id = new PathParameter().type("string");
        id.setName("id");
        Map<String, oracle.soa.rest.converters.raml2wadl.wadl.objects.Param> templateParams = new HashMap<>();
        converter.processOperation(new oracle.soa.rest.converters.raml2wadl.wadl.objects.Resource(), new Operation(), "GET",
                                   Collections.singletonList(new RefParameter("#/parameters/id")),
                                   Collections.singletonMap("id", id), templateParams);
        assertEquals("id", templateParams.get("id").getName());
    }
}
