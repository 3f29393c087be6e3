/*
 * Builds a cloud application model from a WADL description. The WADL is unmarshalled with JAXB,
 * from the file itself when the artifact URL is a file URL and otherwise from the data source
 * stream. Each grammar include is then loaded as an XML schema and turned into data objects in the
 * model. After that, the resources are walked recursively: each resource becomes a data object
 * node, and each of its methods becomes an operation node with template, query and header
 * parameters, a request body and one chosen success response. Grammars must be processed before
 * resources, because request and response elements are looked up in the model. The resource path
 * that processResource stores in node attributes is read back by processMethod.
 */
package oracle.monetization.cloud.adapter.designtime;

import com.sun.research.ws.wadl.Application;
import com.sun.research.ws.wadl.Doc;
import com.sun.research.ws.wadl.Grammars;
import com.sun.research.ws.wadl.Include;
import com.sun.research.ws.wadl.Method;
import com.sun.research.ws.wadl.Param;
import com.sun.research.ws.wadl.ParamStyle;
import com.sun.research.ws.wadl.Representation;
import com.sun.research.ws.wadl.Request;
import com.sun.research.ws.wadl.Resource;
import com.sun.research.ws.wadl.ResourceType;
import com.sun.research.ws.wadl.Resources;
import com.sun.research.ws.wadl.Response;
import com.sun.xml.bind.v2.ContextFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.activation.DataSource;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;

import oracle.cloud.adapter.api.util.DefaultLoggerService;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaCollection;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaSchemaElement;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaWalker;
import oracle.soa.rest.converters.utils.StringUtils;
import oracle.soa.rest.converters.utils.WADLUtils;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.CloudMetadataDataSource;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.MetadataParserException;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudOperationNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.DataType;
import oracle.tip.tools.ide.adapters.cloud.api.model.Field;
import oracle.tip.tools.ide.adapters.cloud.api.model.ObjectCategory;
import oracle.tip.tools.ide.adapters.cloud.api.service.LoggerService;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.CloudApplicationModelImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.BuiltInTypes;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.CloudDataObjectNodeImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.CloudOperationNodeImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.FieldImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.HeaderImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.NormalizedCloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.OperationResponseImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.RequestParameterImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.rest.RESTCloudOperationNodeImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.rest.WADLMetadataParser;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.wsdl.SchemaToCAMBuilder;
import oracle.tip.tools.ide.adapters.cloud.impl.util.rest.MediaTypeUtil;

import org.xml.sax.InputSource;

/**
 * Specializes the generic WADL parser. It overrides both parse entry points and adds protected
 * hooks (processGrammar, processResources, processMethod, setRelationShip) that subclasses can
 * replace.
 */
public class OMCWADLMetadataParser extends WADLMetadataParser {

    /**
     * Node attribute keys for a resource's path relative to the resources base and for that path
     * with the base in front. processMethod reads RESOURCE_PATH back as the operation path.
     */
    private final String RESOURCE_PATH = "CAM_RESOURCE_PATH";
    private final String FULL_RESOURCE_PATH = "CAM_FULL_RESOURCE_PATH";

    /**
     * Request media types whose representation params are gathered into a single form-parameter
     * object rather than mapped to a schema element.
     */
    private final String FORM_URL_ENCODED = "application/x-www-form-urlencoded";
    private final String MULTIPART_FORM_DATA = "multipart/form-data";

    /**
     * The only two media types reported by getSupportedMediaTypes.
     */
    private final String APP_XML = "application/xml";
    private final String APP_JSON = "application/json";

    /**
     * Public node attribute keys under which the schema element QName of the chosen response or
     * request body is stored, so code that reads the model can find the element again.
     */
    public static final String RESPONSE_ELEMENT_NAME = "CAM_RESPONSE_ELEMENT_NAME";
    public static final String REQUEST_ELEMENT_NAME = "CAM_REQUEST_ELEMENT_NAME";

    /**
     * Logs only at fine level here, when reading the WADL directly from a file fails and the
     * parser falls back to the stream.
     */
    private LoggerService logger = new DefaultLoggerService("oracle.soa.adapter.cloud");

    /**
     * Stays null when the no-argument constructor is used; it is passed to SchemaToCAMBuilder when
     * grammars are converted.
     */
    private Properties configProperties = null;

    public OMCWADLMetadataParser() {
        super();
    }

    /**
     * Keeps its own reference to the properties as well as handing them to the superclass, because
     * processGrammar needs them for the schema builder.
     */
    public OMCWADLMetadataParser(Properties configProperties) {

        super(configProperties);
        this.configProperties = configProperties;
    }

    @Override
    public CloudApplicationModel parse(DataSource dataSource, Properties connectionProperties) throws MetadataParserException {

        // A fresh model is filled by the three-argument parse, so callers that already hold a
        // model can use that overload to add to it instead.
        CloudApplicationModel model = new CloudApplicationModelImpl();
        parse(dataSource, model, connectionProperties);// 2 step process. First get CAM and then parse individual elements

        return model;
    }

    @Override
    public void parse(DataSource dataSource, CloudApplicationModel model, Properties connectionProperties) throws MetadataParserException {

        // The stream is opened up front and closed by try-with-resources on every path, even when
        // the WADL ends up being read from the file instead.
        try (InputStream wadlStream = dataSource.getInputStream()) {
            // The data source must be a CloudMetadataDataSource, since its artifact URL is the
            // base for resolving grammar includes; any other DataSource fails the cast.
            URL artifactUrl = ((CloudMetadataDataSource) dataSource).getArtifactURL();

            if (wadlStream == null) {
                throw new MetadataParserException("DataSource cannot be obtained");
            }

            Application app = null;
            boolean gotApp = false;
            URI uri = null;
            try {
                // This is an attempt to honor relative paths to the grammar
                // file.
                uri = artifactUrl.toURI();
                // Only file URLs are unmarshalled from the File, so that relative grammar
                // references keep the file's location. Any other scheme leaves gotApp false and
                // falls through to the stream.
                String scheme = uri.getScheme();
                if ("file".equalsIgnoreCase(scheme)) {
                    File f = new File(uri);
                    app = getApplicationFromFile(f);
                    gotApp = true;
                }

            } catch (Exception ex) {
                // Any failure on the file path, whether a bad URI or a JAXB error, is swallowed
                // here, and the still-unread stream is parsed instead.
                logger.logFine("Exception caught while trying to parse WADL from " + artifactUrl + ex.getMessage());
            }

            if (!gotApp) {
                app = getApplicationFromStream(wadlStream);
            }

            // Grammars must be loaded first: request and response representations are resolved
            // through model.getDataObjectReference, which can only find elements the schema
            // builder has already added.
            processGrammar(app, model, artifactUrl, dataSource);

            String desc = getDoc(app);
            if (StringUtils.checkNotNull(desc)) {
            }

            List<Resources> resourcesList = app.getResources();
            // A WADL without resources still leaves the grammar data objects in the model; it just
            // yields no operations.
            if (!WADLUtils.checkNotNull(resourcesList)) {
                return;
            }

            for (Resources resources : resourcesList) {
                processResources(app, resources, model);
            }
        } catch (IOException ioEx) {
            // I/O and JAXB failures are both wrapped as MetadataParserException with the data
            // source attached. The message names only the exception kind.
            throw new MetadataParserException("IOException", dataSource, ioEx);
        } catch (JAXBException jEx) {
            throw new MetadataParserException("JAXBException", dataSource, jEx);
        }

    }

    protected void processGrammar(Application app, CloudApplicationModel model, URL artifactUrl, DataSource dataSource) throws MetadataParserException {
        // A WADL without a grammars section adds no schema types. Representations that then name
        // non-XML-Schema elements will depend on whatever the model already holds.
        Grammars grammars = app.getGrammars();
        if (grammars == null) {
            return;
        }
        List<Include> includeList = grammars.getInclude();
        SchemaCollection sc = new SchemaCollection();
        boolean somethingAdded = false;
        String tmpStr = artifactUrl.toString();
        // Keeps everything up to and including the last slash. For example, file:/apis/orders.wadl
        // gives the directory URL file:/apis/.
        String baseUrlStr = tmpStr.substring(0, tmpStr.lastIndexOf('/') + 1);
        URL baseUrl = null;
        URI baseUri;
        try {
            baseUrl = new URL(baseUrlStr);
            baseUri = null;
        } catch (MalformedURLException e2) {
            throw new MetadataParserException(dataSource, e2);
        }
        try {
            // The WADL's own URI is used as the resolve base. Under RFC 3986 resolution, a
            // relative reference replaces the last segment, so ./types.xsd against
            // file:/apis/orders.wadl becomes file:/apis/types.xsd. An absolute http href comes
            // back unchanged.
            baseUri = artifactUrl.toURI();
        } catch (URISyntaxException e1) {
            throw new MetadataParserException(dataSource, e1);
        }
        if (WADLUtils.checkNotNull(includeList)) {
            for (Include include : includeList) {
                String href = include.getHref();
                if (StringUtils.checkNotNull(href)) {

                    URI temp = null;

                    // Hrefs that are absolute http(s) URLs or explicitly relative are resolved as
                    // URIs. Bare names such as types.xsd are treated as a path on the local file
                    // system under the WADL's directory.
                    if ((href.startsWith("http")) || (href.startsWith("./") || href.startsWith("../"))) {
                        // use the base URI to come up with the full path and
                        // create a URL object for the schema
                        temp = baseUri.resolve(href);
                    } else {
                        String filePath = href;
                        if (baseUrl != null) {
                            // With the directory URL file:/apis/, the href types.xsd becomes the
                            // path /apis/types.xsd.
                            filePath = baseUrl.getPath() + href;
                        }
                        File fTemp = new File(filePath);
                        // A bare-name include that does not exist on disk is skipped without
                        // error, so a missing schema only shows up later as unresolved elements.
                        if (fTemp.exists()) {
                            temp = baseUri.resolve(fTemp.toURI());
                        }
                    }

                    if (temp != null) {
                        URL sUrl = null;

                        try {
                            sUrl = temp.toURL();
                        } catch (MalformedURLException e) {
                            throw new MetadataParserException(dataSource, e);
                        }

                        // Each schema is read from its resolved URL. That URL is then passed to
                        // loadImportsAndIncludes so that the schema's own relative imports resolve
                        // against its location rather than the WADL's.
                        try (InputStream schemaStream = sUrl.openStream()) {
                            SchemaSchemaElement sElement = SchemaWalker.readSchema(schemaStream);
                            try {
                                sElement.loadImportsAndIncludes(sUrl.toString());
                            } catch (IOException e) {
                                throw new MetadataParserException(dataSource, e);
                            }
                            // All included schemas go into one collection, so that
                            // cross-references between them can be resolved when the model is
                            // built.
                            sc.addSchemaElement(sElement);
                            somethingAdded = true;
                        } catch (IOException e) {
                            throw new MetadataParserException(dataSource, e);
                        }
                    }
                }
            }
        }

        // The builder only runs when at least one schema was read. The collection is also kept on
        // the model as the source artifact "schemaCollection".
        if (somethingAdded) {
            SchemaToCAMBuilder builder = new SchemaToCAMBuilder(configProperties);
            model.addSourceArtifact("schemaCollection", sc);
            builder.build(sc, model, new HashMap<>());
        }
    }

    /**
     * Top-level resources start with an empty parent path and no inherited template params. The
     * resources base attribute becomes the namespace of every node built beneath them.
     */
    protected void processResources(Application app, Resources resources, CloudApplicationModel model) {

        List<Resource> resourceList = resources.getResource();
        if (WADLUtils.checkNotNull(resourceList)) {
            String baseUrl = resources.getBase();
            for (Resource resource : resourceList) {
                processResource(resource, baseUrl, "", model, new ArrayList<Param>());
            }
        }

        return;
    }

    /**
     * This method looks at the other attributes to figure out if the request
     * parameter or representation is of a inherited lineage.
     * Generic parameter names are also declared inherited if they originates
     * from the method. This is done to give appropriate names to the operation
     * schema.
     */
    private String getInheritedNameIndicator(Map<QName, String> otherAttributes) {
        // Returns the local part of the first attribute key ending in the marker suffix. With
        // several such keys, the one returned depends on the map's key iteration order. With none,
        // or an empty or null map, it returns null.
        if (otherAttributes != null && otherAttributes.size() > 0) {
            Set<QName> qNames = otherAttributes.keySet();
            for (QName qName : qNames) {
                if (qName.getLocalPart().endsWith("_restTranslator_isInherited")) {
                    return qName.getLocalPart();
                }
            }
        }
        return null;
    }

    private String getDoc(Object obj) {
        // Only the listed WADL element types carry documentation here; any other object leaves
        // docList null and yields an empty string.
        List<Doc> docList = null;
        if (obj instanceof Application) {
            docList = ((Application) obj).getDoc();
        } else if (obj instanceof Resources) {
            docList = ((Resources) obj).getDoc();
        } else if (obj instanceof Resource) {
            docList = ((Resource) obj).getDoc();
        } else if (obj instanceof ResourceType) {
            docList = ((ResourceType) obj).getDoc();
        } else if (obj instanceof Method) {
            docList = ((Method) obj).getDoc();
        } else if (obj instanceof Request) {
            docList = ((Request) obj).getDoc();
        } else if (obj instanceof Response) {
            docList = ((Response) obj).getDoc();
        } else if (obj instanceof Representation) {
            docList = ((Representation) obj).getDoc();
        } else if (obj instanceof Param) {
            docList = ((Param) obj).getDoc();
        }
        String toReturn = "";
        if (WADLUtils.checkNotNull(docList)) {
            // Only the first doc element is used. Its title is taken first, and its first content
            // item replaces the title when present. For example, a doc titled Orders with the text
            // "Lists orders" yields "Lists orders".
            Doc doc = docList.get(0);

            toReturn = doc.getTitle();

            if (WADLUtils.checkNotNull(doc.getContent())) {
                toReturn = doc.getContent().get(0).toString();
            }
        }

        // Never returns null: a missing or empty doc gives an empty string, which setDescription
        // then ignores.
        if (StringUtils.checkNotNull(toReturn)) {
            return toReturn;
        }
        return "";
    }

    private String convertToNS(String str) {
        // Turns a resource path into a dotted name. For example, /customers/{id}/ becomes
        // customers/{id}/, then customers.{id}., then customers.id. with the braces removed, and
        // finally customers.id. Values that StringUtils.checkNull flags are returned unchanged.
        if (StringUtils.checkNull(str)) {
            return str;
        }
        if (str.startsWith("/")) {
            str = str.substring(1);
        }
        String temp = str.replace("/", ".");
        temp = temp.replace("{", "");
        temp = temp.replace("}", "");
        if (temp.endsWith(".")) {
            return temp.substring(0, temp.length() - 1);
        }
        return temp;
    }

    private void processResource(Resource resource, String baseUrl, String parentResURL, CloudApplicationModel model, List<Param> inheritedTemplateParams) {

        // Paths accumulate down the recursion, because each child receives the parent's combined
        // localPart as parentResURL.
        String resourcePath = resource.getPath();
        String localPart = null;

        if (StringUtils.checkNotNull(resourcePath)) {

            // a nested resource's path is relative to its parent's, with or without a leading slash
            localPart = parentResURL.endsWith("/") || resourcePath.startsWith("/") ? parentResURL + resourcePath : parentResURL + "/" + resourcePath;

        } else {
            // A resource without a path shares its parent's path, and so also its generated name
            // when it has no id.
            localPart = parentResURL;
        }
        if (!localPart.startsWith("/")) {
            localPart = "/" + localPart;
        }

        // a resource without an id is named after its path, e.g. customers.id for /customers/{id}
        QName resourceNodeName = new QName(baseUrl, resource.getId() != null ? resource.getId() : convertToNS(localPart));

        // A node with the same name, from the grammar or an earlier resource, is reused. Its path
        // attributes are then overwritten and its operations list is appended to rather than
        // replaced.
        CloudDataObjectNode resourceNode = model.findDataObject(resourceNodeName);

        if (resourceNode != null) {
            if (resourceNode.getQualifiedName().getLocalPart().equalsIgnoreCase(resource.getId())) {
                resourceNode = model.findDataObject(resourceNodeName);
            }
        } else {
            resourceNode = new CloudDataObjectNodeImpl(null, resourceNodeName, ObjectCategory.CUSTOM, DataType.OBJECT);
        }

        // Both path attributes must be set before the methods are processed, because processMethod
        // reads RESOURCE_PATH from this node to set each operation's path.
        resourceNode.getNodeAttributes().put(RESOURCE_PATH, localPart);

        if (baseUrl != null && baseUrl.trim().length() > 0) {
            resourceNode.getNodeAttributes().put(FULL_RESOURCE_PATH, baseUrl + localPart);
        } else {
            resourceNode.getNodeAttributes().put(FULL_RESOURCE_PATH, localPart);

        }

        setDescription(resourceNode, getDoc(resource));

        List<Param> paramList = resource.getParam();

        // template params of this resource plus those inherited from the parent resources
        List<Param> templateParamList = new ArrayList<Param>();
        // Only this resource's template-style params are collected here. Query and header params
        // are gathered per method by getRequestParams instead.
        if (WADLUtils.checkNotNull(paramList)) {

            for (Param param : paramList) {
                if (param.getStyle().equals(ParamStyle.TEMPLATE)) {
                    templateParamList.add(param);

                }
            }

        }
        if (WADLUtils.checkNotNull(inheritedTemplateParams)) {
            // Ancestors' template params are appended after the resource's own, so the list passed
            // down grows with each level. A child of /customers/{id} therefore also sees id.
            templateParamList.addAll(inheritedTemplateParams);
        }

        List<Object> methodOrResourceList = resource.getMethodOrResource();

        if (WADLUtils.checkNotNull(methodOrResourceList)) {
            // Methods are processed before the child resources. The children receive this
            // resource's path and the accumulated template params.
            for (Object methodOrResource : methodOrResourceList) {
                if (methodOrResource instanceof Method) {
                    processMethod((Method) methodOrResource, resource, resourceNode, templateParamList, model);
                }
            }
            // recursively parse resources
            for (Object methodOrResource : methodOrResourceList) {
                if (methodOrResource instanceof Resource) {
                    processResource((Resource) methodOrResource, baseUrl, localPart, model, templateParamList);
                }
            }
        }

        // The node is added only after its methods and all nested resources are processed, so
        // nested nodes enter the model before their parent.
        model.addDataObject(resourceNode);

    }

    private void setDescription(CloudDataObjectNode objectNode, String description) {
        // Empty descriptions are ignored so that an existing description is kept. Node types other
        // than the two implementation classes cannot take a description and are left unchanged.
        if (StringUtils.checkNotNull(description)) {
            if (objectNode instanceof NormalizedCloudDataObjectNode) {
                NormalizedCloudDataObjectNode objectNodeImpl = (NormalizedCloudDataObjectNode) objectNode;
                objectNodeImpl.setDescription(description);
            } else if (objectNode instanceof CloudDataObjectNodeImpl) {
                CloudDataObjectNodeImpl objectNodeImpl = (CloudDataObjectNodeImpl) objectNode;
                objectNodeImpl.setDescription(description);
            }
        }
    }

    private void setDescription(CloudOperationNodeImpl operationNode, String description) {
        if (StringUtils.checkNotNull(description)) {
            operationNode.setDescription(description);
        }
    }

    protected void processMethod(Method method, Resource resource, CloudDataObjectNode resourceNode, List<Param> templateParamList, CloudApplicationModel model) {

        // The namespace of a resource node is the resources base URL, so operations and parameter
        // nodes of every resource share that one namespace. Only their local names tell them
        // apart.
        String resName = resourceNode.getQualifiedName().getNamespaceURI();
        String methodName = method.getName();
        QName methodQName = new QName(resName, methodName);

        String operationDisplayName = method.getOtherAttributes().get(new QName("", "javaMethodName"));
        // The javaMethodName attribute in no namespace gives a stable name. For example,
        // listOrders on a GET yields the operation name listOrders_GET and the display name
        // listOrders.
        String operationId = operationDisplayName != null ? operationDisplayName + "_" + methodName : null;

        if (StringUtils.checkNotNull(operationId)) {
            methodQName = new QName(resName, operationId);
        } else if (checkMethodExists(resourceNode, methodQName)) {
            int i = getMethodCount(resourceNode, methodQName);
            if (i == 0) {

            } else {
                methodQName = new QName(resName, methodName + String.valueOf(i));
            }
        }

        RESTCloudOperationNodeImpl operationNode = new RESTCloudOperationNodeImpl(methodQName);
        // The HTTP verb is always the raw WADL method name, even when the operation name was
        // replaced or suffixed above.
        operationNode.setHttpMethod(method.getName());
        operationNode.setName(methodQName.getLocalPart());
        operationNode.setDisplayName(operationDisplayName);
        // The path relative to the resources base, as the catalog gives it: getResourceURI puts the
        // API root before it and the invoice PDF check compares it with "/invoices/{id}/pdf".
        operationNode.setOperationPath(resourceNode.getNodeAttributes().get(RESOURCE_PATH).toString());
        setDescription(operationNode, getDoc(method));

        // The relationship hook runs before any parameters or bodies are attached, so an override
        // sees only the name, path and description set so far.
        setRelationShip(operationNode, method, resource);

        // template params from the request, merged with the resource's
        // template params that the request does not redefine.
        List<Param> templateParamListFromRequest = getRequestParams(resource, method, ParamStyle.TEMPLATE);

        // Request template params come first, and a resource template param is added only if no
        // request param has the same name. For example, a request with {id} and a resource with
        // {id, orgId} give id from the request followed by orgId.
        List<Param> mergedList = new ArrayList<Param>(templateParamListFromRequest);

        for (Param param : templateParamList) {
            Iterator<Param> its = templateParamListFromRequest.iterator();
            boolean add = true;
            while (its.hasNext()) {
                if (param.getName().equals(its.next().getName())) {
                    add = false;
                    break;
                }
            }
            if (add) {
                mergedList.add(param);
            }

        }

        for (Param templateParam : mergedList) {
            // Every template param becomes a built-in STRING node, whatever type the WADL declares
            // for it.
            CloudDataObjectNode objectNode = new NormalizedCloudDataObjectNode(null, new QName(resName, templateParam.getName()), ObjectCategory.BUILTIN);
            objectNode.setDataType(DataType.STRING);
            setDescription(objectNode, getDoc(templateParam));
            operationNode.addTemplateParam(objectNode); // with datatype
        }

        // Query params come from the resource first and then from the request, in the way
        // getRequestParams selects them. The WADL required flag is passed through.
        List<Param> paramList = getRequestParams(resource, method, ParamStyle.QUERY);
        if (WADLUtils.checkNotNull(paramList)) {
            for (Param param : paramList) {
                CloudDataObjectNode objectNode = new NormalizedCloudDataObjectNode(null, new QName(resName, param.getName()), ObjectCategory.BUILTIN);
                objectNode.setDataType(DataType.STRING);
                setDescription(objectNode, getDoc(param));

                operationNode.addQueryParam(objectNode, param.isRequired());
            }
        }

        List<Param> reqHeaderParamList = getRequestParams(resource, method, ParamStyle.HEADER);
        if (WADLUtils.checkNotNull(reqHeaderParamList)) {
            for (Param param : reqHeaderParamList) {
                CloudDataObjectNode objectNode = new NormalizedCloudDataObjectNode(null, new QName(resName, param.getName()), ObjectCategory.BUILTIN);
                objectNode.setDataType(DataType.STRING);
                setDescription(objectNode, getDoc(param));
                // Request headers are modelled with the resource namespace, the param name and its
                // required flag. Like template and query params, they are typed as STRING.
                HeaderImpl impl = new HeaderImpl(resName, param.getName(), objectNode, param.isRequired());
                operationNode.getRequestHeaders().add(impl);
            }
        }
        if (method.getRequest() != null) {
            List<Representation> requestReprList = method.getRequest().getRepresentation();
            if (WADLUtils.checkNotNull(requestReprList)) {
                List<String> mediaTypeList = new ArrayList<String>();
                boolean doneWithRepresentation = false;
                for (Representation reqRepr : requestReprList) {
                    String mediaType = reqRepr.getMediaType();
                    mediaTypeList.add(mediaType);
                    // The encoding type is set for every representation, so the last one listed
                    // wins. Every media type is also collected for the mediaType attribute.
                    operationNode.setRequestEncType(mediaType);
                    if (FORM_URL_ENCODED.equals(mediaType) || MULTIPART_FORM_DATA.equals(mediaType)) {
                        // Each form-typed representation with params adds its own formParam
                        // request parameter. Form representations do not set
                        // doneWithRepresentation, so a later XML or JSON body can still be added.
                        List<Param> formParamList = reqRepr.getParam();
                        if (WADLUtils.checkNotNull(formParamList)) {
                            CloudDataObjectNode formParams = new NormalizedCloudDataObjectNode(null, new QName(resName, "formParam"), ObjectCategory.STANDARD);

                            for (Param formParam : formParamList) {
                                String name = formParam.getName();
                                QName typeName = formParam.getType();
                                // Only base64Binary in the XML Schema namespace is treated as a
                                // file. A param without a type would fail here on getLocalPart.
                                if (("base64Binary".equalsIgnoreCase(typeName.getLocalPart())) && ("http://www.w3.org/2001/XMLSchema".equalsIgnoreCase(typeName.getNamespaceURI()))) {
                                    // binary form params become attachment structures
                                    CloudDataObjectNode fileParams = new NormalizedCloudDataObjectNode(null, new QName(resName, name), ObjectCategory.STANDARD);

                                    fileParams.addField(new FieldImpl("attachmentReference", BuiltInTypes.getBuiltIn(BuiltInTypes.STRING_TYPE), false, false, false));
                                    CloudDataObjectNode properties = new NormalizedCloudDataObjectNode(null, new QName(resName, "attachmentProperties"), ObjectCategory.STANDARD);
                                    properties.addField(new FieldImpl("contentId", BuiltInTypes.getBuiltIn(BuiltInTypes.STRING_TYPE), false, false, false));
                                    properties.addField(new FieldImpl("contentType", BuiltInTypes.getBuiltIn(BuiltInTypes.STRING_TYPE), false, false, false));
                                    properties.addField(new FieldImpl("transferEncoding", BuiltInTypes.getBuiltIn(BuiltInTypes.STRING_TYPE), false, false, false));
                                    properties.addField(new FieldImpl("partName", BuiltInTypes.getBuiltIn(BuiltInTypes.STRING_TYPE), false, false, false));
                                    properties.addField(new FieldImpl("contentDisposition", BuiltInTypes.getBuiltIn(BuiltInTypes.STRING_TYPE), false, false, false));
                                    properties.addField(new FieldImpl("contentDescription", BuiltInTypes.getBuiltIn(BuiltInTypes.STRING_TYPE), false, false, false));
                                    properties.addField(new FieldImpl("characterSet", BuiltInTypes.getBuiltIn(BuiltInTypes.STRING_TYPE), false, false, false));
                                    properties.addField(new FieldImpl("fileInputHtmlFieldName", BuiltInTypes.getBuiltIn(BuiltInTypes.STRING_TYPE), false, false, false));
                                    fileParams.addField(new FieldImpl("attachmentProperties", properties, false, false, false));
                                    formParams.addField(new FieldImpl(name, fileParams, false, false, false));
                                } else {
                                    DataType dataType = getDataType(typeName);
                                    // Any other form param becomes a built-in field of the type
                                    // mapped from its type's local part. It keeps the param's
                                    // repeating and required flags.
                                    CloudDataObjectNode fieldObject = new NormalizedCloudDataObjectNode(null, BuiltInTypes.lookupDataType(dataType), ObjectCategory.BUILTIN, dataType);
                                    setDescription(fieldObject, getDoc(formParam));
                                    Field field = new FieldImpl(name, fieldObject, formParam.isRepeating(), formParam.isRequired(), true);

                                    formParams.addField(field);

                                }
                            }

                            RequestParameterImpl rParam = new RequestParameterImpl();
                            rParam.setDataType(formParams);
                            operationNode.getRequestParameters().add(rParam);
                        }

                    } else if (MediaTypeUtil.isXmlSubType(mediaType) && reqRepr.getElement() != null && !doneWithRepresentation) {
                        QName element = reqRepr.getElement();

                        CloudDataObjectNode objNode = null;

                        // Elements in the XML Schema namespace are primitives with no data object
                        // of their own. Any other element must have been built from the grammars,
                        // otherwise the reference lookup has nothing to return.
                        if ("http://www.w3.org/2001/XMLSchema".equalsIgnoreCase(element.getNamespaceURI())) {
                            objNode = new NormalizedCloudDataObjectNode(null, element, ObjectCategory.BUILTIN);

                        } else {
                            objNode = model.getDataObjectReference(element).getDataObject();

                        }

                        setDescription(objNode, getDoc(reqRepr));
                        addRequestParameterToOperationNode(operationNode, element, objNode);
                        doneWithRepresentation = true;

                    } else if (MediaTypeUtil.isJsonSubType(mediaType) && !doneWithRepresentation) {
                        QName element = reqRepr.getElement();
                        // A JSON representation without an element adds no body and leaves the
                        // flag unset, so a later representation can still provide one.
                        if (element != null) {
                            CloudDataObjectNode objNode = model.getDataObjectReference(element).getDataObject();
                            setDescription(objNode, getDoc(reqRepr));
                            addRequestParameterToOperationNode(operationNode, element, objNode);

                            doneWithRepresentation = true;
                        }
                    }

                }
                // Media types are joined in WADL order without spaces, for example
                // "application/json,application/xml".
                if (mediaTypeList.size() > 0) {
                    String comma = "";
                    StringBuilder sb = new StringBuilder();
                    for (String mediaType : mediaTypeList) {
                        sb.append(comma).append(mediaType);
                        comma = ",";
                    }

                    operationNode.getNodeAttributes().put("mediaType", sb.toString());

                }
            }
        }

        // With no response that getResponse accepts, the operation gets no response at all,
        // including no response headers.
        Response goodResponse = getResponse(method);
        if (goodResponse != null) {
            OperationResponseImpl response = new OperationResponseImpl();
            String desc = getDoc(goodResponse);
            if (StringUtils.checkNotNull(desc)) {
                response.setDescription(desc);
            }

            List<Representation> representationList = goodResponse.getRepresentation();
            if (WADLUtils.checkNotNull(representationList)) {
                List<String> mediaTypes = new ArrayList<String>();
                boolean doneWithRepresentation = false;

                for (Representation representation : representationList) {
                    String mediaType = representation.getMediaType();
                    mediaTypes.add(mediaType);
                    // Only the first XML or JSON representation that names an element is used.
                    if (MediaTypeUtil.isXmlSubType(mediaType) && representation.getElement() != null && !doneWithRepresentation) {
                        QName element = representation.getElement();
                        CloudDataObjectNode objNode = null;
                        if ("http://www.w3.org/2001/XMLSchema".equalsIgnoreCase(element.getNamespaceURI())) {
                            objNode = new NormalizedCloudDataObjectNode(null, element, ObjectCategory.BUILTIN);
                        } else {
                            objNode = model.getDataObjectReference(element).getDataObject();
                        }

                        setDescription(objNode, getDoc(representation));
                        response.setResponseObject(objNode);
                        // The attributes map is created lazily when the response has none, so the
                        // element name is stored in either case.
                        if (response.getNodeAttributes() == null) {
                            Map<String, Object> nodeAttribs = new HashMap<String, Object>();
                            nodeAttribs.put(RESPONSE_ELEMENT_NAME, element);
                            response.setNodeAttributes(nodeAttribs);
                        } else {
                            response.getNodeAttributes().put(RESPONSE_ELEMENT_NAME, element);
                        }
                        doneWithRepresentation = true;
                    } else if (MediaTypeUtil.isJsonSubType(mediaType) && !doneWithRepresentation) {
                        QName element = representation.getElement();
                        if (element != null) {
                            CloudDataObjectNode objNode = null;
                            if ("http://www.w3.org/2001/XMLSchema".equalsIgnoreCase(element.getNamespaceURI())) {
                                objNode = new NormalizedCloudDataObjectNode(null, element, ObjectCategory.BUILTIN);
                            } else {
                                objNode = model.getDataObjectReference(element).getDataObject();
                            }

                            setDescription(objNode, getDoc(representation));

                            response.setResponseObject(objNode);

                            if (response.getNodeAttributes() == null) {
                                Map<String, Object> nodeAttribs = new HashMap<String, Object>();
                                nodeAttribs.put(RESPONSE_ELEMENT_NAME, element);
                                response.setNodeAttributes(nodeAttribs);
                            } else {
                                response.getNodeAttributes().put(RESPONSE_ELEMENT_NAME, element);
                            }
                            doneWithRepresentation = true;
                        }
                    }

                }

                if (mediaTypes.size() > 0) {
                    String comma = "";
                    StringBuilder sb = new StringBuilder();
                    for (String mediaType : mediaTypes) {
                        sb.append(comma).append(mediaType);
                        comma = ",";
                    }

                    // Response media types are joined in the same comma-separated format as the
                    // request's.
                    response.getNodeAttributes().put("mediaType", sb.toString());

                }
            }

            if (WADLUtils.checkNotNull(goodResponse.getParam())) {
                for (Param responseParam : goodResponse.getParam()) {
                    if (responseParam.getStyle().equals(ParamStyle.HEADER)) {
                        CloudDataObjectNode objectNode = new NormalizedCloudDataObjectNode(null, new QName(resName, responseParam.getName()), ObjectCategory.BUILTIN);
                        setDescription(objectNode, getDoc(responseParam));
                        HeaderImpl impl = new HeaderImpl(resName + "." + methodName, responseParam.getName(), objectNode, responseParam.isRequired());
                        response.getResponseHeaders().add(impl);
                    }
                }
            }
            operationNode.setResponse(response);
        }
        // Appending here is what lets checkMethodExists and getMethodCount see this operation when
        // the next method on the same resource node is named.
        resourceNode.getAssociatedOperations().add(operationNode);
    }

    private void addRequestParameterToOperationNode(RESTCloudOperationNodeImpl operationNode, QName element, CloudDataObjectNode objNode) {
        RequestParameterImpl rParam = new RequestParameterImpl();
        rParam.setDataType(objNode);
        // A body whose data object name contains PatchDocument is marked as an array parameter;
        // every other body is a single object.
        if (objNode.getName().contains("PatchDocument")) {
            rParam.setArray(true);
        }

        // The request element QName is kept under REQUEST_ELEMENT_NAME, creating the attributes
        // map when the parameter has none.
        if (rParam.getNodeAttributes() == null) {
            Map<String, Object> nodeAttribs = new HashMap<String, Object>();
            nodeAttribs.put(REQUEST_ELEMENT_NAME, element);
            rParam.setNodeAttributes(nodeAttribs);
        } else {
            rParam.getNodeAttributes().put(REQUEST_ELEMENT_NAME, element);
        }

        operationNode.getRequestParameters().add(rParam);
    }

    /**
     * An empty hook for subclasses to link the operation to other model objects. It is called once
     * per method, with the operation already named and described.
     */
    protected void setRelationShip(RESTCloudOperationNodeImpl operationNode, Method method, Resource resource) {
    }

    private DataType getDataType(QName qName) {
        // Only the local part is compared, so the type's namespace is ignored. Each DataType is
        // checked in turn against its own type string, and any name without a match, such as a
        // custom schema type, falls back to STRING.
        String type = qName.getLocalPart();

        if (DataType.STRING.getDataType().equals(type)) {
            return DataType.STRING;
        }
        if (DataType.INT.getDataType().equals(type)) {
            return DataType.INT;
        }
        if (DataType.LONG.getDataType().equals(type)) {
            return DataType.LONG;
        }
        if (DataType.SHORT.getDataType().equals(type)) {
            return DataType.SHORT;
        }
        if (DataType.DATE.getDataType().equals(type)) {
            return DataType.DATE;
        }
        if (DataType.DATETIME.getDataType().equals(type)) {
            return DataType.DATETIME;
        }
        if (DataType.BOOLEAN.getDataType().equals(type)) {
            return DataType.BOOLEAN;
        }
        if (DataType.INTEGER.getDataType().equals(type)) {
            return DataType.INTEGER;
        }
        if (DataType.ID.getDataType().equals(type)) {
            return DataType.ID;
        }
        if (DataType.OBJECT.getDataType().equals(type)) {
            return DataType.OBJECT;
        }
        if (DataType.BYTE.getDataType().equals(type)) {
            return DataType.BYTE;
        }
        if (DataType.DOUBLE.getDataType().equals(type)) {
            return DataType.DOUBLE;
        }
        if (DataType.QNAME.getDataType().equals(type)) {
            return DataType.QNAME;
        }
        if (DataType.FLOAT.getDataType().equals(type)) {
            return DataType.FLOAT;
        }
        if (DataType.DECIMAL.getDataType().equals(type)) {
            return DataType.DECIMAL;
        }
        if (DataType.TIME.getDataType().equals(type)) {
            return DataType.TIME;
        }
        if (DataType.BASE64.getDataType().equals(type)) {
            return DataType.BASE64;
        }
        if (DataType.NULL.getDataType().equals(type)) {
            return DataType.NULL;
        }
        if (DataType.ARRAY.getDataType().equals(type)) {
            return DataType.ARRAY;
        }

        return DataType.STRING;
    }

    private List<Param> getRequestParams(Resource resource, Method method, ParamStyle style) {
        List<Param> paramList = new ArrayList<Param>();

        // A method marked as inherited takes only the resource params that carry the same marker.
        // An unmarked method takes only unmarked resource params, so each generated variant of a
        // method keeps its own parameters.
        String inheritedName = getInheritedNameIndicator(method.getOtherAttributes());
        if (StringUtils.checkNotNull(inheritedName)) {
            if (WADLUtils.checkNotNull(resource.getParam())) {
                for (Param param : resource.getParam()) {
                    if (param.getStyle().equals(style)) {
                        String inName = getInheritedNameIndicator(param.getOtherAttributes());
                        if (inName != null) {
                            if (inheritedName.equals(inName)) {
                                paramList.add(param);
                            }
                        }
                    }
                }
            }
        } else {
            if (WADLUtils.checkNotNull(resource.getParam())) {
                for (Param param : resource.getParam()) {
                    if (param.getStyle().equals(style)) {
                        String inName = getInheritedNameIndicator(param.getOtherAttributes());
                        if (StringUtils.checkNull(inName)) {
                            paramList.add(param);
                        }
                    }
                }
            }
        }

        // Params declared on the method's request are always added after the resource's, whatever
        // their markers, as long as their style matches.
        Request request = method.getRequest();
        if (request != null) {
            if (WADLUtils.checkNotNull(request.getParam())) {
                for (Param param : request.getParam()) {
                    if (param.getStyle().equals(style)) {
                        paramList.add(param);
                    }
                }
            }
        }

        return paramList;
    }

    // Prefers a 200 response, then any 2xx response, then a response without status.
    private Response getResponse(Method method) {
        // There are three passes in order of preference. For example, responses with statuses
        // [201] and [200] yield the second one, and [204] with one status-less response yields the
        // 204 one. Null is returned when there are no responses or none qualify.
        List<Response> responseList = method.getResponse();
        // A boxed Long is used because the status list holds Long objects, and contains compares
        // them with equals.
        Long success = 200L;
        if (WADLUtils.checkNotNull(responseList)) {
            for (Response response : responseList) {
                List<Long> status = response.getStatus();
                if (WADLUtils.checkNotNull(status)) {
                    if (status.contains(success)) {
                        return response;
                    }
                }
            }
            for (Response response : responseList) {
                List<Long> statusList = response.getStatus();
                if (WADLUtils.checkNotNull(statusList)) {
                    for (Long status : statusList) {
                        if (status >= 200 && status <= 299) {
                            return response;
                        }
                    }
                }
            }
            for (Response response : responseList) {
                List<Long> statusList = response.getStatus();
                if (!WADLUtils.checkNotNull(statusList)) {
                    return response;
                }
            }
        }
        return null;
    }

    private boolean checkMethodExists(CloudDataObjectNode resourceNode, QName methodName) {

        // This is an exact match on namespace and local name against the operations already
        // attached to the resource node.
        List<CloudOperationNode> operationNodesList = resourceNode.getAssociatedOperations();
        if (WADLUtils.checkNotNull(operationNodesList)) {
            for (CloudOperationNode operationNode : operationNodesList) {
                if (operationNode.getQualifiedName().equals(methodName)) {
                    return true;
                }
            }
        }

        return false;
    }

    private int getMethodCount(CloudDataObjectNode resourceNode, QName methodName) {

        List<CloudOperationNode> operationNodesList = resourceNode.getAssociatedOperations();
        int counter = 0;
        if (WADLUtils.checkNotNull(operationNodesList)) {
            for (CloudOperationNode operationNode : operationNodesList) {
                // Counts operations in the same namespace whose local name contains the base name.
                // With GET and GET1 present, the count for GET is 2, which processMethod turns
                // into the suffix for GET2.
                if ((operationNode.getQualifiedName().getNamespaceURI().equals(methodName.getNamespaceURI())) && (operationNode.getQualifiedName().getLocalPart().contains(methodName.getLocalPart()))) {

                    counter++;
                }
            }
        }

        return counter;
    }

    public Set<String> getSupportedMediaTypes() {
        // A new set is built on each call, so callers can change it without affecting the parser.
        Set<String> supportedTypes = new HashSet<String>();
        supportedTypes.add(APP_JSON);
        supportedTypes.add(APP_XML);
        return supportedTypes;
    }

    private static JAXBContext getJAXBContext() throws JAXBException {

        try {
            // First tries the JAXB reference implementation's factory directly. Any Throwable,
            // such as that class being unavailable at run time, falls back to the standard
            // JAXBContext lookup. A new context is built on every call.
            return ContextFactory.createContext(new Class[] { Application.class }, new HashMap<String, Object>());
        } catch (Throwable error) {
            // fall back to the default JAXB implementation
        }

        return JAXBContext.newInstance(Application.class);
    }

    private Application getApplicationFromStream(InputStream wadlStream) throws JAXBException {
        // The stream is wrapped in an InputSource without a system ID, so relative references
        // inside the WADL have no base when it is read this way.
        Unmarshaller unmarshaller = getJAXBContext().createUnmarshaller();

        InputSource inSource = new InputSource(wadlStream);

        return (Application) unmarshaller.unmarshal(inSource);

    }

    private Application getApplicationFromFile(File file) throws JAXBException {
        // Unmarshalling the File itself gives the parser the file's location, which is why parse
        // prefers this path for file URLs.
        Unmarshaller unmarshaller = getJAXBContext().createUnmarshaller();

        return (Application) unmarshaller.unmarshal(file);

    }

}
