/*
 * Converts a Swagger 2.0 document, read with SwaggerParser, into a WADL Application model and an
 * XML Schema for its request and response bodies. Each convertToWADL overload reads the document
 * and calls getWADL, which fills the Application in a fixed order: documentation, base URL, one
 * resource per path with its methods, then the schema, then the grammars. While paths are
 * processed, body and response schemas are recorded as names in schemaReferences and, when inline
 * or unresolved, as extra JSON definitions. processSchemaDefinitions then merges these with the
 * document's own definitions, and generateXSD maps each referenced name to XSD and merges the
 * results into one schema document. The grammars either embed that schema element or, in the
 * overloads that write files, include a separate schema file written beside the WADL.
 */
package oracle.monetization.cloud.adapter.designtime;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.swagger.models.Info;
import io.swagger.models.Model;
import io.swagger.models.Operation;
import io.swagger.models.Path;
import io.swagger.models.RefModel;
import io.swagger.models.Response;
import io.swagger.models.Swagger;
import io.swagger.models.parameters.AbstractSerializableParameter;
import io.swagger.models.parameters.BodyParameter;
import io.swagger.models.parameters.Parameter;
import io.swagger.models.parameters.RefParameter;
import io.swagger.models.properties.AbstractProperty;
import io.swagger.models.properties.ArrayProperty;
import io.swagger.models.properties.Property;
import io.swagger.models.properties.RefProperty;
import io.swagger.parser.SwaggerParser;
import io.swagger.util.Json;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.soa.rest.converters.RESTConverterException;
import oracle.soa.rest.converters.impl.swagger2wadl.SwaggerToWADLConverterImpl;
import oracle.soa.rest.converters.jsonschema.parser.JsonSchemaParserImpl;
import oracle.soa.rest.converters.raml2wadl.wadl.objects.Application;
import oracle.soa.rest.converters.raml2wadl.wadl.objects.Doc;
import oracle.soa.rest.converters.raml2wadl.wadl.objects.Grammars;
import oracle.soa.rest.converters.raml2wadl.wadl.objects.Include;
import oracle.soa.rest.converters.raml2wadl.wadl.objects.Method;
import oracle.soa.rest.converters.raml2wadl.wadl.objects.Option;
import oracle.soa.rest.converters.raml2wadl.wadl.objects.Param;
import oracle.soa.rest.converters.raml2wadl.wadl.objects.ParamStyle;
import oracle.soa.rest.converters.raml2wadl.wadl.objects.Representation;
import oracle.soa.rest.converters.raml2wadl.wadl.objects.Request;
import oracle.soa.rest.converters.raml2wadl.wadl.objects.Resource;
import oracle.soa.rest.converters.raml2wadl.wadl.objects.Resources;
import oracle.soa.rest.converters.utils.StringUtils;
import oracle.soa.rest.converters.utils.SwaggerUtils;
import oracle.soa.rest.converters.utils.WADLUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Overrides getWADLApplication and five convertToWADL overloads of the base converter, so those
 * entry points use this class's own model building and shared instance state.
 */
public class OMCSwaggerToWADLConverterImpl extends SwaggerToWADLConverterImpl {

    /**
     * Parsed document set by readSwagger; every process method reads it, so readSwagger must run
     * before getWADL.
     */
    private Swagger swagger = null;
    /**
     * Parses JSON text into ObjectNode trees; used both for the whole definitions block and for
     * each inline schema.
     */
    private JsonSchemaParserImpl spImpl = new JsonSchemaParserImpl();
    /**
     * Replaced by a fresh mapper for each schema reference in generateXSD, always built over the
     * current allDefinitions.
     */
    private OMCJsonSchemaToXSDMapper rootMapper;

    private final String XSD_NS_URI = "http://www.w3.org/2001/XMLSchema";
    private final String XSD_PREFIX = "xsd";
    private final String MULTIPART_FORM_DATA = "multipart/form-data";
    private final String FORM_URL_ENC = "application/x-www-form-urlencoded";
    private final String APPLICATION_JSON = "application/json";
    private final String APPLICATION_XML = "application/xml";

    private final String WADL_FILE_NAME = "wadl.wadl";
    private final String SCHEMA_FILE_NAME = "schema.xsd";


    /**
     * Cache of element QNames so a model referenced by several operations yields one element name;
     * processModel keys its entries as Root-<model>, processAnonymousSchema under the bare
     * generated name.
     */
    private Map<String, QName> schemaNames = new HashMap<String, QName>(); // name + QName
    private final String NS_FOR_SCHEMA = "http://xml.oracle.com/types/oraclemonetization";
    private final String NS_FOR_SCHEMA_PREFIX = "cns";

    /**
     * Prefixes for generated names of inline request and response schemas, suffixed by the
     * counters below, e.g. REQSCHNAME1.
     */
    private final String REQUEST_SCHEMA_NAME = "REQSCHNAME";
    private final String RESPONSE_SCHEMA_NAME = "RESSCHNAME";

    /**
     * Counters are pre-incremented, so the first names are REQSCHNAME1 and RESSCHNAME1; no method
     * here resets them, nor the caches and sets around them, so a second conversion on the same
     * instance continues from the first one's state.
     */
    private int requestSchemaCounter = 0;
    private int responseSchemaCounter = 0;

    /**
     * Built by processSchemaDefinitions as {"definitions": {...}} so the mapper can resolve
     * #/definitions/<name> references against it.
     */
    private ObjectNode allDefinitions = null;
    /**
     * The first mapped document becomes the merged schema and later mapped schemas are imported
     * into mainSchemaNode; both stay null when no operation refers to a schema.
     */
    private Document mainSchemaDocument = null;
    private Node mainSchemaNode = null;
    /**
     * Marks that the first mapped document has already been adopted as the main schema.
     */
    private boolean schemaNodeCreated = false;
    private String wadlFileUrl = "";
    private String schemaURL = "";
    /**
     * Set by the overloads that write files; it makes generateXSD write the schema to schemaURL
     * and processGrammar add an include instead of embedding the schema.
     */
    private boolean generateWADLInTempDir = false;
    /**
     * Stored by the URL overloads and by setSwaggerHostingUrl; none of the conversion steps here
     * read it.
     */
    private String swaggerHostingUrl = null;
    /**
     * Inline and unresolved schemas keyed by definition name, added by processSchemaDefinitions to
     * the document's own definitions before mapping; a key equal to an existing definition
     * replaces it.
     */
    private Map<String, ObjectNode> extraDefinitions = new HashMap<String, ObjectNode>();
    /**
     * Names of every definition an operation refers to; generateXSD maps one XSD per name. As a
     * HashSet its iteration order, and so which name's document becomes the main schema, is not
     * fixed.
     */
    private Set<String> schemaReferences = new HashSet<String>();

    /**
     * Parses the Swagger document at a file path or URL into the swagger field; a parser exception
     * and a null model both become RESTConverterException, so later steps can rely on a non-null
     * model.
     */
    private void readSwagger(String location) throws RESTConverterException {
        SwaggerParser swaggerParser = new SwaggerParser();
        try {
            swagger = swaggerParser.read(location);
        }catch(Exception e){
            throw new RESTConverterException("Could not create swagger model"+e.getMessage());
        }
        if (swagger==null) {
            throw new RESTConverterException("Could not create swagger model");
        }
    }


    /**
     * Builds the WADL Application. processPaths must come before processSchemaDefinitions, which
     * would otherwise find no references or extra definitions to map, and processGrammar must come
     * last because it reads the schema document generated in that step.
     */
    private Application getWADL() throws RESTConverterException {
        Application app = new Application();
        // The WADL default namespace and the xsd prefix are declared as plain attributes on the
        // application element; xsd is the prefix of the parameter type QNames built below.
        app.getOtherAttributes().put(new QName("xmlns"), "http://wadl.dev.java.net/2009/02");
        app.getOtherAttributes().put(new QName("xmlns:xsd"), XSD_NS_URI);
        processInfoObject(app);
        processBaseURL(app);
        processPaths(app);
        processSchemaDefinitions(swagger);
        processGrammar(app);
        return app;
    }

    /**
     * Lets the base converter's own entry points build the model through getWADL; the swagger
     * field must already be set.
     */
    @Override
    protected Application getWADLApplication() throws Exception {
        return getWADL();
    }



    /**
     * Puts the info description into application documentation, falling back to the title when the
     * description is absent; with neither, no doc is added.
     */
    protected void processInfoObject(Application application) {
        Info infoObj = swagger.getInfo();
        if (StringUtils.checkNotNull(infoObj.getDescription())) {
            setDoc(infoObj.getDescription(), application);
        } else if (StringUtils.checkNotNull(infoObj.getTitle())) {
            setDoc(infoObj.getTitle(), application);
        }
    }



    /**
     * Takes the base URL from SwaggerUtils.basePath and creates the Resources element that
     * processPaths attaches every resource to, recording the same value in metadata.
     */
    protected void processBaseURL(Application application) throws RESTConverterException {
        String base = SwaggerUtils.basePath(swagger);
        Resources res = new Resources();
        res.setBase(base);
        application.getResources().add(res);
        metadata.setBaseUrl(base);
    }

    /**
     * Builds allDefinitions from the document's definitions plus extraDefinitions, then generates
     * the schema from them.
     */
    protected void processSchemaDefinitions(Swagger swagger) throws RESTConverterException {
        Map<String, Model> map = swagger.getDefinitions();
        ObjectNode defOnly = null;
        if (map != null && map.size() > 0) {
            // The models are serialized back to JSON and wrapped as {"definitions": ...} so the
            // schema parser receives one object; only the inner definitions object is kept.
            String s = Json.pretty(map);
            String temp = "{ \"definitions\": " + s + " }";
            ObjectNode defAll = spImpl.parse(temp);
            defOnly = (ObjectNode) defAll.get("definitions");
        } else {
            // Without definitions an empty object is used, so extra definitions from inline
            // schemas still have a home.
            defOnly = JsonNodeFactory.instance.objectNode();
        }
        Set<String> extraDefs = extraDefinitions.keySet();
        for (String def : extraDefs) {
            ObjectNode obj = extraDefinitions.get(def);
            // put replaces a same-named document definition, so the extra definition wins.
            defOnly.put(def, obj);
        }
        allDefinitions = JsonNodeFactory.instance.objectNode();
        allDefinitions.put("definitions", defOnly);
        generateXSD();
    }
    private void addToSchemaReferences(String str){
        schemaReferences.add(str);

    }

    public void setSwaggerHostingUrl(String s) {
        swaggerHostingUrl = s;
    }

    private void setGenerateWADLInTmpDir(Boolean value) {
        generateWADLInTempDir = value;
    }

    /**
     * Maps each referenced definition to an XSD document and merges them into one schema. Every
     * mapped document is built from the whole allDefinitions, so documents for related models
     * repeat shared types; deduplication by the name attribute keeps the first copy of each.
     */
    private void generateXSD() throws RESTConverterException {
        List<String> schemaChildrenNames = new ArrayList<String>();
        for (String s : schemaReferences) {
            // The bare {"$ref": "#/definitions/<name>"} schema makes the mapper emit the
            // referenced type together with a top-level element called Root-Element.
            ObjectNode obj = createObjectNew(s);
            rootMapper = new OMCJsonSchemaToXSDMapper(allDefinitions);
            // The mapper is given the prefix xs:, while parameter types elsewhere in the class use
            // the xsd prefix.
            Document doc = rootMapper.map(obj, "xs:");
            NodeList nodeList = doc.getChildNodes();
            Node schemaNode = nodeList.item(0);
            // The first document is adopted whole; its schema element gets the target namespace
            // that the cns element QNames from processModel and processAnonymousSchema point into.
            if (!schemaNodeCreated) {
                Element schemaElement = (Element) schemaNode;
                schemaElement.setAttribute("targetNamespace", NS_FOR_SCHEMA);
                schemaElement.setAttribute("xmlns", NS_FOR_SCHEMA);
                mainSchemaDocument = doc;
                mainSchemaNode = schemaNode;
                NodeList schChild = mainSchemaNode.getChildNodes();
                int len = schChild.getLength();
                for (int i = 0; i < len; i++) {
                    Node c = schChild.item(i);
                    // Each child of the schema element must carry a name attribute; getNamedItem
                    // returns null otherwise and the lookup throws.
                    String n = c.getAttributes().getNamedItem("name").getNodeValue();
                    // Root-Element is renamed after the reference, e.g. reference Pet gives
                    // Root-Pet, matching the cns:Root-<name> QName already handed to the
                    // representation.
                    if (c.getAttributes().getNamedItem("name").getNodeValue().equals("Root-Element")) {
                        c.getAttributes().getNamedItem("name").setNodeValue("Root-" + s);
                        n = "Root" + s;
                    }
                    schemaChildrenNames.add(n);
                }

                schemaNodeCreated = true;
            } else {
                // Later documents contribute only children whose name is not yet in
                // schemaChildrenNames; importNode copies each into the main document because DOM
                // does not allow appending a node owned by another document.
                NodeList schemaChildren = schemaNode.getChildNodes();
                int length = schemaChildren.getLength();
                for (int i = 0; i < length; i = i + 1) {
                    Node child = schemaChildren.item(i);
                    if (child.getAttributes().getNamedItem("name").getNodeValue().equals("Root-Element")) {
                        child.getAttributes().getNamedItem("name").setNodeValue("Root-" + s);
                    }
                    if (schemaNodeCreated) {
                        String n = child.getAttributes().getNamedItem("name").getNodeValue();
                        if (!schemaChildrenNames.contains(n)) {
                            Node temp = mainSchemaDocument.importNode(child, true);
                            mainSchemaNode.appendChild(temp);
                            schemaChildrenNames.add(n);
                        }
                    }
                }
            }
        }
        // The schema file is written only in file mode and only when at least one reference was
        // mapped.
        if (mainSchemaDocument != null && generateWADLInTempDir) {
            writeOmcSchemaToFile(mainSchemaDocument);
        }
    }

    /**
     * Builds {"type":"object","properties":{<name>:{"$ref":"#/definitions/<name>"}}}, an object
     * wrapping the named definition as its single property.
     */
    private ObjectNode createObject(String name) {
        ObjectNode objectSchema = JsonNodeFactory.instance.objectNode();
        objectSchema.put("type", "object");
        ObjectNode properties = JsonNodeFactory.instance.objectNode();
        ObjectNode ref = JsonNodeFactory.instance.objectNode();
        ref.put("$ref", "#/definitions/" + name);
        properties.put(name, ref);
        objectSchema.put("properties", properties);
        return objectSchema;
    }

    /**
     * Builds {"$ref": "#/definitions/<name>"}, which the mapper resolves against allDefinitions.
     */
    private ObjectNode createObjectNew(String name) {
        ObjectNode refSchema = JsonNodeFactory.instance.objectNode();
        refSchema.put("$ref", "#/definitions/" + name);
        return refSchema;
    }


    /**
     * Creates one WADL resource per Swagger path and adds it to the first Resources element;
     * without one, as created by processBaseURL, resources are built but not attached.
     */
    protected void processPaths(Application application) {
        Map<String, Path> paths = swagger.getPaths();
        if (paths == null || paths.size() == 0) {
            return;
        }
        for (String p : paths.keySet()) {
            Path path = paths.get(p);
            List<Parameter> params = path.getParameters();
            Resource res = new Resource();
            res.setPath(p);

            // Shared by all operations of the path, so a path parameter named by several
            // operations appears once on the resource, the last operation's Param replacing
            // earlier ones of the same name.
            Map<String, Param> templateParams = new HashMap<String, Param>();
            // Operations are visited in the fixed order GET, PUT, POST, OPTIONS, DELETE, PATCH,
            // which sets the method order in the WADL; absent operations return at once, and the
            // path-level parameter list goes to each.
            processOperation(res, path.getGet(), "GET", params, swagger.getParameters(), templateParams);
            processOperation(res, path.getPut(), "PUT", params, swagger.getParameters(), templateParams);
            processOperation(res, path.getPost(), "POST", params, swagger.getParameters(), templateParams);
            processOperation(res, path.getOptions(), "OPTIONS", params, swagger.getParameters(), templateParams);
            processOperation(res, path.getDelete(), "DELETE", params, swagger.getParameters(), templateParams);
            processOperation(res, path.getPatch(), "PATCH", params, swagger.getParameters(), templateParams);
            if (templateParams.size() > 0) {
                Set<String> keys = templateParams.keySet();

                for (String key : keys) {
                    Param pa = templateParams.get(key);
                    res.getParam().add(pa);
                }
            }
            List<Resources> resourcesList = application.getResources();
            if(resourcesList.size() > 0){
                Resources resources = application.getResources().get(0);
                resources.getResource().add(res);
            }
        }
    }

    /**
     * Builds one WADL method for an operation and appends it to the resource; path-level
     * parameters come before operation parameters in the combined list.
     */
    protected void processOperation(Resource res, Operation operation, String opName,
                                           List<Parameter> pathParams, Map<String,Parameter> globalParams,
                                           Map<String,Param> templateParam) {
        if (operation == null) {
            return;
        }
        Method method = new Method();
        method.setName(opName);
        String operId = operation.getOperationId();
        if (StringUtils.checkNotNull(operId)) {
            // The operationId travels as a javaMethodName attribute in no namespace.
            method.getOtherAttributes().put(new QName("","javaMethodName"), operId);
        }
        setDoc(operation.getDescription(), method);
        processTags(operation, method);
        // The first tag becomes the resource id; each later tagged operation on the same path
        // overwrites it, so the last one wins.
        if (operation.getTags() != null) {
            res.setId(operation.getTags().get(0));
        }

        Request request = new Request();
        List<Parameter> allParams = new ArrayList<Parameter>();
        if (WADLUtils.checkNotNull(pathParams)) {
            allParams.addAll(pathParams);
        }
        if (WADLUtils.checkNotNull(operation.getParameters())) {
            allParams.addAll(operation.getParameters());
        }
        // Path parameters go into templateParam rather than the request, and processPaths adds
        // them to the resource after all operations are done.
        processRequestParameters(allParams, request, operation, globalParams, templateParam);
        method.setRequest(request);
        Map<String, Response> responseMap = operation.getResponses();
        if (responseMap != null) {
            Iterator<String> respIter = responseMap.keySet().iterator();
            while (respIter.hasNext()) {
                String key = respIter.next();
                Response response = responseMap.get(key);
                oracle.soa.rest.converters.raml2wadl.wadl.objects.Response wadlResp =
                        new oracle.soa.rest.converters.raml2wadl.wadl.objects.Response();
                String code = "";
                // The default key matches case-insensitively and keeps no status. Any other key is
                // parsed as a number, e.g. "404" gives status 404; a key that is not a decimal
                // number makes Long.parseLong throw NumberFormatException.
                if ("default".equalsIgnoreCase(key)) {
                    code = "default";
                } else {
                    code = key;
                }
                setDoc(response.getDescription(), wadlResp);
                // Each response with a schema draws its own generated name inside
                // processResponseParameters.
                processResponseParameters(wadlResp, response, operation);
                if (!"default".equalsIgnoreCase(code)) {
                    wadlResp.getStatus().add(Long.parseLong(code));
                }
                method.getResponse().add(wadlResp);
            }
        }
        res.getMethodOrResource().add(method);
    }


    /**
     * Uses the first tag as the method id; with no tags the id stays unset.
     */
    protected void processTags(Operation operation, Method method) {
        if (operation.getTags() != null) {
            method.setId(operation.getTags().get(0));
        }
    }

    /**
     * Fills the grammars after generateXSD has run: file mode adds an include pointing at the
     * schema file beside the WADL, otherwise the merged schema element itself is embedded.
     */
    protected void processGrammar(Application app) {
        Grammars gram = app.getGrammars();
        if (gram == null) {
            gram = new Grammars();
        }

        if (generateWADLInTempDir) {
            // generateXSD writes no schema file when no operation refers to a schema.
            if (mainSchemaDocument != null) {
                Include inc = new Include();
                // The href is relative, e.g. ./schema.xsd, so it resolves against the WADL's own
                // directory; File.separator makes the separator a backslash on Windows.
                inc.setHref("." + File.separator + getSchemaFileName());
                gram.getInclude().add(inc);
            }
        } else {
            gram.getAny().add(mainSchemaNode);
        }
        app.setGrammars(gram);
    }

    /**
     * Returns only the last segment of schemaURL, e.g. /tmp/job/schema.xsd gives schema.xsd,
     * falling back to schema.xsd when schemaURL is null.
     */
    private String getSchemaFileName() {
        return (schemaURL == null) ? SCHEMA_FILE_NAME : new File(schemaURL).getName();
    }

    /**
     * Adds an English doc element to any of the five WADL types handled below; other objects and
     * absent descriptions are ignored without error.
     */
    private void setDoc(String description, Object obj) {
        if(StringUtils.checkNull(description)) {
            return;
        }
        Doc d = new Doc();
        d.setLang("en");
        d.getContent().add(description);
        if(obj instanceof Method) {
            ((Method) obj).getDoc().add(d);
        }else if(obj instanceof Resource) {
            ((Resource) obj).getDoc().add(d);
        }else if(obj instanceof Application) {
            ((Application) obj).getDoc().add(d);
        }else if(obj instanceof oracle.soa.rest.converters.raml2wadl.wadl.objects.Response) {
            ((oracle.soa.rest.converters.raml2wadl.wadl.objects.Response) obj).getDoc().add(d);
        }else if(obj instanceof Param) {
            ((Param) obj).getDoc().add(d);
        }
    }

    /**
     * Sorts the operation's parameters by location into template params, request params and
     * request representations. Form data and a body exclude each other: whichever comes first in
     * the list wins, later parameters of the other kind are skipped, and so are body parameters
     * after the first.
     */
    private void processRequestParameters(List<Parameter> generalParams, Request r,
                                       Operation operation, Map<String,Parameter> globalParams,
                                       Map<String,Param> templateParam) {
        boolean bodyPayload = false;
        boolean formPayload = false;
        Set<String> consumes = new HashSet<String>();
        //Consumes for this operation
        if (WADLUtils.checkNotNull(operation.getConsumes())) {
            // Operation-level consumes replace the document-level list rather than extend it.
            consumes.addAll(operation.getConsumes());
        } else if (WADLUtils.checkNotNull(swagger.getConsumes())) {
            consumes.addAll(swagger.getConsumes());
        }
        //set the default to application/json
        if(consumes.size() == 0) {
            consumes.add(APPLICATION_JSON);
        }

        if (WADLUtils.checkNotNull(generalParams)) {
            for (Parameter genParam : generalParams) {
                // A $ref parameter is replaced by the global parameter it names, which must exist,
                // because its getIn is read next.
                Parameter param = getParamFromRef(genParam, globalParams);
                String location = param.getIn();

                // The location is lower-cased before comparison, so PATH or Query are accepted
                // too.
                if ("path".equals(location.toLowerCase())) {
                    //Create template params
                    Param p = getParameter((AbstractSerializableParameter) param, ParamStyle.TEMPLATE);
                    templateParam.put(p.getName(), p);
                } else if ("header".equals(location.toLowerCase())) {
                    //create headers
                    Param p = getParameter((AbstractSerializableParameter) param, ParamStyle.HEADER);
                    r.getParam().add(p);
                } else if ("query".equals(location.toLowerCase())) {
                    Param p = getParameter((AbstractSerializableParameter) param, ParamStyle.QUERY);
                    r.getParam().add(p);
                } else if ("formData".equalsIgnoreCase(location.toLowerCase())) {
                    // Only the first form parameter decides the media type, when it creates the
                    // representation; later form parameters just join that representation.
                    if (bodyPayload) {
                        continue;
                    } else {
                        formPayload = true;
                        Representation repr = null;
                        if (WADLUtils.checkNotNull(r.getRepresentation())) {
                            repr = r.getRepresentation().get(0);
                        } else {
                            repr = new Representation();
                            r.getRepresentation().add(repr);
                            //Set the mediatype for representation
                            if (((AbstractSerializableParameter) param).getType().equals("file")) {
                                if (consumes.contains(MULTIPART_FORM_DATA)) {
                                    repr.setMediaType(MULTIPART_FORM_DATA);
                                } else if (consumes.contains(FORM_URL_ENC)) {
                                    repr.setMediaType(FORM_URL_ENC);
                                } else {
                                    //default to multipart/form-data
                                    repr.setMediaType(MULTIPART_FORM_DATA);
                                }
                            } else {
                                if (consumes.contains(FORM_URL_ENC)) {
                                    repr.setMediaType(FORM_URL_ENC);
                                }
                            }
                        }
                        //Add the param to Representation
                        Param p = getParameter((AbstractSerializableParameter) param, ParamStyle.QUERY);
                        repr.getParam().add(p);
                    }
                } else if("body".equals(location.toLowerCase())){
                    if (formPayload || bodyPayload) {
                        continue;
                    } else {
                        bodyPayload = true;
                        Representation repr = null;
                        if (WADLUtils.checkNotNull(r.getRepresentation())) {
                            repr = r.getRepresentation().get(0);
                        } else {
                            repr = new Representation();
                            r.getRepresentation().add(repr);
                        }
                        //Process the schema
                        Model schema = ((BodyParameter) param).getSchema();
                        // there can be multiple consumed media types. In this case we add the
                        // representation node multiple times, one for each media type.
                        r.getRepresentation().clear();
                        // The clear above drops any representation fetched or created earlier in
                        // this branch. XML and JSON media types are matched by substring, so
                        // application/json;charset=utf-8 counts and gets an element; other types
                        // get a representation without one.
                        for ( String consume : consumes ) {
                            repr = new Representation();
                            repr.setMediaType(consume);
                            if (consume != null && consume.indexOf(APPLICATION_XML) != -1) {
                                // A new request name is drawn per media type, so an inline schema
                                // consumed as JSON and XML yields two definitions, e.g.
                                // REQSCHNAME1 and REQSCHNAME2; a $ref schema ignores the name and
                                // both share cns:Root-<model>.
                                String name = getRequestSchemaName();
                                QName qName = processSchema(name, schema);
                                repr.setElement(qName);
                            } else if (consume != null && consume.indexOf(APPLICATION_JSON) != -1) {
                                String name = getRequestSchemaName();
                                QName qName = processSchema(name, schema);
                                repr.setElement(qName);
                            }
                            r.getRepresentation().add(repr);
                        }
                    }
                }
            }
        }
    }


    /**
     * Pre-increments, so the first call gives REQSCHNAME1; names stay unique within one instance.
     */
    private String getRequestSchemaName(){
        requestSchemaCounter++;
        return REQUEST_SCHEMA_NAME + requestSchemaCounter;
    }

    /**
     * Same scheme as the request names, giving RESSCHNAME1 first.
     */
    private String getResponseSchemaName() {
        responseSchemaCounter++;
        return RESPONSE_SCHEMA_NAME + responseSchemaCounter;
    }



    /**
     * Adds response headers as HEADER params and one representation per produced media type, all
     * sharing the single element QName of the response schema.
     */
    private void processResponseParameters(oracle.soa.rest.converters.raml2wadl.wadl.objects.Response wadlResp, Response response, Operation oper) {
        Map<String, Property> headers = response.getHeaders();
        if (headers == null || headers.size() <= 0) {
        } else {
            Set<String> headerKeys = headers.keySet();
            for ( String headerKey : headerKeys ) {
                Property prop = headers.get(headerKey);
                Param p = getParamFromProperty(prop, ParamStyle.HEADER);
                // The header's map key becomes the name, replacing the property name set by
                // getParamFromProperty.
                p.setName(headerKey);
                wadlResp.getParam().add(p);
            }
        }

        Property schema = response.getSchema();
        if (schema != null) {
            // One name is drawn per response with a schema, even when the schema is a $ref and the
            // name goes unused.
            String name = getResponseSchemaName();
            QName respElem = processSchema(name, schema);
            //Gather produces for this operation
            List<String> produces = new ArrayList<String>();
            // As with consumes, operation produces replace the document's; the list keeps
            // duplicates, and each entry gets its own representation.
            if (WADLUtils.checkNotNull(oper.getProduces())) {
                produces.addAll(oper.getProduces());
            } else if (WADLUtils.checkNotNull(swagger.getProduces())) {
                produces.addAll(swagger.getProduces());
            }
            //Default to application/json
            if (produces.size() == 0) {
                produces.add(APPLICATION_JSON);
            }
            for (String produce : produces) {
                Representation repr = new Representation();
                repr.setMediaType(produce);
                // Substring matching, as for requests; other media types carry no element.
                if (produce != null && (produce.indexOf(APPLICATION_XML) != -1 || produce.indexOf(APPLICATION_JSON) != -1)) {
                    repr.setElement(respElem);
                }
                wadlResp.getRepresentation().add(repr);
            }
        }
    }

    /**
     * Copies name, style, type, required flag, default, description and enum values of a non-body
     * parameter into a WADL Param; enum values become options in their original order.
     */
    private Param getParameter(AbstractSerializableParameter<?> absParam, ParamStyle style) {
        Param newParam = new Param();
        newParam.setName(absParam.getName());
        newParam.setStyle(style);
        // The type lookup may also mark the Param repeating, which is why it receives the Param
        // and not only the parameter.
        newParam.setType(getXMLTypeFromJSONType(absParam, newParam));
        newParam.setRequired(absParam.getRequired());
        if (StringUtils.checkNotNull(absParam.getDefaultValue())) {
            newParam.setDefault(absParam.getDefaultValue());
        }
        String desc = absParam.getDescription();
        setDoc(desc, newParam);
        List<String> enumValues = absParam.getEnum();
        if (WADLUtils.checkNotNull(enumValues)) {
            for ( String eVal : enumValues ) {
                Option option = new Option();
                option.setValue(eVal);
                newParam.getOption().add(option);
            }
        }
        return newParam;
    }

    /**
     * Maps Swagger parameter types to XSD types. Unknown or missing types become xsd:string. For
     * arrays the parameter is marked repeating and takes the item type, mapped the same way, so
     * items of type number give xsd:decimal.
     */
    private QName getXMLTypeFromJSONType(AbstractSerializableParameter<?> absParam, Param p) {
        String jsonType = absParam.getType();
        if ("string".equals(jsonType)) {
            return new QName(XSD_NS_URI, "string", XSD_PREFIX);
        } else if ("integer".equals(jsonType)) {
            return new QName(XSD_NS_URI, "integer", XSD_PREFIX);
        } else if ("number".equals(jsonType)) {
            return new QName(XSD_NS_URI, "decimal", XSD_PREFIX);
        } else if ("boolean".equals(jsonType)) {
            return new QName(XSD_NS_URI, "boolean", XSD_PREFIX);
        } else if ("file".equals(jsonType)) {
            return new QName(XSD_NS_URI, "binary", XSD_PREFIX);
        } else if ("array".equals(jsonType)) {
            // Array items are properties, so the lookup continues in the property overload, which
            // also handles nested arrays: an array of arrays of integer gives xsd:integer with the
            // repeating flag set.
            Property prop = absParam.getItems();
            AbstractProperty absProp = (AbstractProperty) prop;
            p.setRepeating(true);
            return getXMLTypeFromJSONType(absProp, p);
        }
        //Default
        return new QName(XSD_NS_URI, "string", XSD_PREFIX);
    }

    /**
     * Resolves a $ref parameter against the document's global parameters, e.g. #/parameters/limit
     * looks up limit; an unknown name yields null, and non-reference parameters are returned
     * unchanged.
     */
    private Parameter getParamFromRef(Parameter p, Map<String,Parameter> globalParams) {
        if (p instanceof RefParameter) {
            String name = ((RefParameter) p).get$ref();
            String globalParamName = getParamName(name);
            return globalParams.get(globalParamName);
        }
        return p;
    }

    private String getParamName(String parameter) {
        // Drops the "#/parameters/" prefix of the reference before looking the name up.
        return parameter.substring("#/parameters/".length());
    }

    /**
     * Builds a Param from a response header property; only name, style, required flag and type are
     * copied.
     */
    private Param getParamFromProperty(Property p, ParamStyle style) {
        AbstractProperty absProp = (AbstractProperty) p;
        Param param = new Param();
        param.setName(absProp.getName());
        param.setStyle(style);
        param.setRequired(absProp.getRequired());
        QName type = getXMLTypeFromJSONType(absProp, param);
        param.setType(type);
        return param;
    }

    /**
     * Same mapping as the parameter overload; for arrays the items come from
     * ArrayProperty.getItems, and nesting recurses until a non-array type is reached.
     */
    private QName getXMLTypeFromJSONType(AbstractProperty absProp, Param p) {
        String jsonType = absProp.getType();
        if ("string".equals(jsonType)) {
            return new QName(XSD_NS_URI, "string", XSD_PREFIX);
        } else if ("integer".equals(jsonType)) {
            return new QName(XSD_NS_URI, "integer", XSD_PREFIX);
        } else if ("number".equals(jsonType)) {
            return new QName(XSD_NS_URI, "decimal", XSD_PREFIX);
        } else if ("boolean".equals(jsonType)) {
            return new QName(XSD_NS_URI, "boolean", XSD_PREFIX);
        } else if ("file".equals(jsonType)) {
            return new QName(XSD_NS_URI, "binary", XSD_PREFIX);
        } else if ("array".equals(jsonType)) {
            ArrayProperty arrayProp = (ArrayProperty)absProp;
            Property prop = arrayProp.getItems();
            AbstractProperty aProp = (AbstractProperty) prop;
            p.setRepeating(true);
            return getXMLTypeFromJSONType(aProp, p);
        }
        //Default
        return new QName(XSD_NS_URI, "string", XSD_PREFIX);
    }

    /**
     * Resolves a response schema to an element QName: references go through processModel by simple
     * name, e.g. #/definitions/Pet gives Pet, and everything else becomes an anonymous definition
     * under the given name.
     */
    private QName processSchema(String name, Property schema) {
        if (schema instanceof RefProperty) {
            String refName = ((RefProperty) schema).getSimpleRef();
            // A reference to a name missing from definitions passes a null model on, which
            // processModel turns into an empty object definition.
            Model mod = swagger.getDefinitions().get(refName);
            return processModel(refName, mod);
        }
        // In the array branch, items that reference a model such as Pet rename the schema to
        // PetItems, so the wrapper definition and element follow the item model rather than the
        // counter name.
        if (schema.getType() == "array") {
            ArrayProperty arrayProp = (ArrayProperty) schema;
            Property prop = arrayProp.getItems();
            if (prop instanceof RefProperty) {
                String refName = ((RefProperty) prop).getSimpleRef();
                name = refName.concat("Items");
            }
        }
        return processAnonymousSchema(name, schema);
    }

    /**
     * Request body counterpart of the Property overload, without the array renaming.
     */
    private QName processSchema(String modelName, Model schema) {
        if (schema instanceof RefModel) {
            String refName =((RefModel) schema).getSimpleRef();
            Model mod = swagger.getDefinitions().get(refName);
            return processModel(refName, mod);
        }
        return processAnonymousSchema(modelName, schema);
    }

    /**
     * Returns cns:Root-<model> for a referenced model and registers the name for generateXSD. The
     * QName is cached under Root-<model>, so every reference to Pet returns the same QName and
     * leads to one element.
     */
    private QName processModel(String modelName, Model schema) {
        if ( schema == null ) {
            if ( modelName == null ) {
                // A null name with no model falls back to xsd:anyType, built without a prefix.
                return new QName(XSD_NS_URI, "anyType");
            }
            //check if the name is present in QName
            if (schemaNames.containsKey("Root-" + modelName)) {
                return schemaNames.get("Root-" + modelName);
            }

            //register an empty object definition for the unresolved reference
            ObjectNode tempObject = JsonNodeFactory.instance.objectNode();
            tempObject.put("type", "object");
            // The empty {"type":"object"} gives the mapper a definition to resolve
            // #/definitions/<name> against for a reference the document does not define.
            extraDefinitions.put(modelName, tempObject);
        }
        // Added even when the QName is cached, but schemaReferences is a set, so repeats change
        // nothing.
        schemaReferences.add(modelName);

        if (schemaNames.containsKey("Root-" + modelName)) {
            return schemaNames.get("Root-" + modelName);
        }
        QName qName = new QName(NS_FOR_SCHEMA, "Root-" + modelName, NS_FOR_SCHEMA_PREFIX);
        schemaNames.put("Root-" + modelName, qName);
        return qName;
    }

    /**
     * Turns an inline schema into an extra definition named after the generated name and returns
     * cns:Root-<name>. A missing schema becomes an empty object definition, or xsd:anyType if the
     * name is also null.
     */
    private QName processAnonymousSchema(String name, Object obj) {
        if (obj == null) {
            if (name == null) {
                return new QName( XSD_NS_URI, "anyType"); //$NON-NLS-1$
                }
            ObjectNode emptyObject = JsonNodeFactory.instance.objectNode();
            emptyObject.put("type", "object");
            obj = emptyObject;
         }
        schemaReferences.add(name);
        // Round-trips the swagger model through JSON text so it reaches the mapper as a JSON
        // Schema ObjectNode.
        String s = Json.pretty(obj);
        ObjectNode objNode = spImpl.parse(s);
        JsonNode n = objNode.get("type");
        // When the type is not "object", the schema is wrapped as an object whose single
        // property, named like the schema, holds it, so every extra definition handed to the
        // mapper is an object.
        if (n != null && n.asText().equalsIgnoreCase("object")) {
            extraDefinitions.put(name, objNode);
        } else {
            // E.g. an inline string schema for RESSCHNAME1 becomes
            // {"type":"object","properties":{"RESSCHNAME1":{"type":"string"}}}.
            ObjectNode wrapper = JsonNodeFactory.instance.objectNode();
            wrapper.put("type", "object");
            ObjectNode wrapperProperties = JsonNodeFactory.instance.objectNode();
            wrapperProperties.put(name, objNode);
            wrapper.put("properties", wrapperProperties);
            extraDefinitions.put(name, wrapper);
        }
        QName qName = new QName(NS_FOR_SCHEMA, "Root-" + name, NS_FOR_SCHEMA_PREFIX);
        // Cached under the bare name, unlike processModel's Root- keys, so a later processModel
        // lookup for the same name does not find this entry.
        schemaNames.put(name, qName);
        return qName;
    }

    /**
     * Returns null without reading its argument.
     */
    @Override
    public String convertToWADL(String swagger) throws RESTConverterException {
        return null;
    }

    /**
     * Parses the document at the URL and returns the WADL as a string; file mode stays off unless
     * an earlier call on this instance set it, so the schema is normally embedded in the grammars.
     */
    @Override
    public String convertToWADL(URL swaggerUrl) throws RESTConverterException {
        String location = swaggerUrl.toString();
        swaggerHostingUrl = swaggerUrl.toString();
        readSwagger(location);
        Application app = getWADL();
        try {
            return WADLUtils.marshall(app);
        } catch (JAXBException ex) {
            ex.printStackTrace();
            throw new RESTConverterException("Error during marshalling of the WADL file");
        }
    }

    /**
     * File counterpart of the URL overload, reading from the absolute path and returning the
     * marshalled WADL text.
     */
    @Override
    public String convertToWADL(File swaggerFile) throws RESTConverterException {
        String path = swaggerFile.getAbsolutePath();
        readSwagger(path);
        Application app = getWADL();

        try {
            return WADLUtils.marshall(app);
        } catch (JAXBException ex) {
            ex.printStackTrace();
            throw new RESTConverterException("Error during marshalling of the WADL file");
        }
    }

    /**
     * File mode with caller-chosen paths: schemaURL and the flag are set before getWADL because
     * generateXSD writes the schema and processGrammar builds the include from them. Returns the
     * WADL file's URI.
     */
    @Override
    public String convertToWADL(String swaggerFileURL, String wadlFileURL,String schemaURL) throws RESTConverterException {
        readSwagger(swaggerFileURL);
        this.schemaURL = schemaURL;
        generateWADLInTempDir = true;
        wadlFileUrl = wadlFileURL;
        Application app = getWADL();
        try {
            File wadlFile = new File(wadlFileUrl);
            WADLUtils.marshall(app, wadlFile);
            return wadlFile.toURI().toString();
        } catch (JAXBException ex) {
            ex.printStackTrace();
            throw new RESTConverterException("Error during marshalling of the WADL file");
        }
    }


    /**
     * Creates a new directory under java.io.tmpdir for the WADL and schema, refusing one that
     * already exists, and returns the WADL location as a plain path, not a URI. E.g. tmpdir /tmp
     * and dirName job1 give /tmp/job1/wadl.wadl and /tmp/job1/schema.xsd.
     */
    @Override
    public String convertToWADL(URL swaggerUrl, String dirName) throws RESTConverterException {
        String tempDir = System.getProperty("java.io.tmpdir");
        if (StringUtils.checkNotNull(tempDir) ) {
            // Appending the separator when missing keeps the joined paths from running the
            // directory names together.
            if (!tempDir.endsWith(File.separator)) {
                tempDir = tempDir + File.separator;
            }
            wadlFileUrl = tempDir + dirName + File.separator + WADL_FILE_NAME;
            schemaURL = tempDir + dirName + File.separator + SCHEMA_FILE_NAME;
            generateWADLInTempDir = true;
            File f = new File(tempDir + dirName);
            if (f.exists() && f.isDirectory()) {
                throw new RESTConverterException("The directory already exists in the tmp dir");
            }
            try {
                // Only a SecurityException from mkdir is turned into a RESTConverterException
                // here.
                f.mkdir();
            } catch (SecurityException ex) {
                ex.printStackTrace();
                throw new RESTConverterException("Unable to create a directory");
            }
            swaggerHostingUrl = swaggerUrl.toString();
            readSwagger(swaggerUrl.toString());
            Application app = getWADL();
            try {
                File wadlFile = new File(wadlFileUrl);
                WADLUtils.marshall(app, wadlFile);
            } catch (JAXBException ex) {
                ex.printStackTrace();
                throw new RESTConverterException("Not able to write the WADL file");
            }
            return wadlFileUrl;
        } else {
            throw new RESTConverterException("No Temp Directory");
        }
    }

    /**
     * Reads swaggerFileName from an existing directory and writes wadl.wadl and schema.xsd into
     * that same directory, returning the WADL file's URI; a missing directory raises an exception
     * before anything is read.
     */
    @Override
    public String convertToWADL(String swaggerFileName, String dirTempDir) throws RESTConverterException {
        File fTempDir = new File(dirTempDir);
        String swaggerFileLocation = dirTempDir + File.separator + swaggerFileName;
        String tempWADLFile = "";
        if (fTempDir.exists() && fTempDir.isDirectory()) {
            wadlFileUrl = dirTempDir+ File.separator + WADL_FILE_NAME;
            schemaURL = dirTempDir + File.separator + SCHEMA_FILE_NAME;
            generateWADLInTempDir = true;
            readSwagger(swaggerFileLocation);
            Application app = getWADL();
            try {
                File wadlFile = new File(wadlFileUrl);
                WADLUtils.marshall(app, wadlFile);
                return wadlFile.toURI().toString();
            } catch (JAXBException ex) {
                ex.printStackTrace();
                throw new RESTConverterException("Not able to write the WADL file");
            }
        } else {
            throw new RESTConverterException("Unable to create a directory");
        }
    }


    public static void main(String[] args) {

    }

    /**
     * Serializes the merged schema DOM to schemaURL through an identity Transformer; the writer is
     * closed by try-with-resources, and each failure is printed and rethrown as
     * RESTConverterException.
     */
    public void writeOmcSchemaToFile(Document document) throws RESTConverterException {
        try {
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer = tFactory.newTransformer();
            // The indent-amount key is the Apache XSLT output property that sets the indent width
            // to four spaces; INDENT alone only turns indentation on.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount",
                    "4");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");

            DOMSource domSource = new DOMSource(document);
            try (Writer fileWriter = new FileWriter(new File(schemaURL))) {
                transformer.transform(domSource, new StreamResult(fileWriter));
            }
        } catch ( FactoryConfigurationError e ) {
            e.printStackTrace();
            throw new RESTConverterException("Not able to write Schema to file");
        } catch ( TransformerException te ) {
            te.printStackTrace();
            throw new RESTConverterException("Not able to write Schema to file");
        } catch ( IOException ex ) {
            ex.printStackTrace();
            throw new RESTConverterException("Not able to write Schema to file");
        }
    }

    /**
     * Holds the base URL recorded by processBaseURL.
     */
    private Metadata metadata = new Metadata();
    public class Metadata {
        private String baseUrl = null;

        /**
         * Private, but reachable from the enclosing class, which is the only caller.
         */
        private void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public String getBaseUrl() {
            return baseUrl;
        }
    }
}
