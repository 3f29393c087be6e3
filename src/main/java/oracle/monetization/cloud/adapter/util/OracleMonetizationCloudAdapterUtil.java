package oracle.monetization.cloud.adapter.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.namespace.QName;

import oracle.cloud.adapter.common.api.util.CommonUtils;
import oracle.cloud.connectivity.services.util.VersionUtil;
import oracle.cloud.connector.api.CloudAdapterLoggingService;
import oracle.cloud.connector.api.CloudInvocationContext;
import oracle.cloud.connector.api.CloudMessage;
import oracle.cloud.connector.impl.CloudAdapterUtil;
import oracle.cloud.connector.impl.rest.RESTUtil;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaCollection;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaSchemaElement;
import oracle.monetization.cloud.adapter.designtime.OracleMonetizationCloudAdapterConnection;
import oracle.tip.adapter.api.CredentialStoreFrameworkWrapper;
import oracle.tip.adapter.fw.security.CredentialStoreFrameworkWrapperImpl;
import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.ObjectGrouping;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.OperationMapping;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.TypeMapping;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudOperationNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.DataType;
import oracle.tip.tools.ide.adapters.cloud.api.model.InvocationStyle;
import oracle.tip.tools.ide.adapters.cloud.api.model.RequestParameter;
import oracle.tip.tools.ide.adapters.cloud.api.model.TransformationModel;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.api.service.LoggerService;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.CloudDataObjectNodeImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.TransformationModelBuilder;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.rest.RESTCloudOperationNodeImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.util.rest.RESTHelper;
import oracle.tip.tools.presentation.uiobjects.sdk.EditField;
import oracle.tip.tools.presentation.uiobjects.sdk.UIFactory;
import oracle.tip.tools.presentation.uiobjects.sdk.UIObject;

/**
 * OracleMonetizationCloudAdapterUtil is an utility class intended to provide hosting on all
 * common, auxiliary and supporting methods.
 */
public class OracleMonetizationCloudAdapterUtil {

    /**
     * Created on first request and shared by every later caller.
     */
    private static CredentialStoreFrameworkWrapper credentialStoreFrameworkWrapper;

    /**
     * Trims white spaces on all critical connection properties
     */
    public static void trimProperties(Properties properties) {
        trimProperty(properties, "oauth.client.id");
        trimProperty(properties, "oauth.client.secret");
        trimProperty(properties, "oauth.auth.code.uri");
        trimProperty(properties, "oauth.access.token.uri");
        trimProperty(properties, "oauth.scope");
        trimProperty(properties, "oauth.redirect.uri");
        trimProperty(properties, "INSTANCE_ID");
    }

    /**
     * Trims white spaces in a given property
     */
    private static void trimProperty(Properties properties, String propertyName) {
        String propertyValue = properties.getProperty(propertyName);
        if (propertyValue != null) {
            propertyValue = propertyValue.trim();
            properties.setProperty(propertyName, propertyValue);
        }
    }

    /**
     * Provides Credential Store based cryptic storage facility for abstracting
     * all values received from OAuth facility.
     */
    public static synchronized CredentialStoreFrameworkWrapper getCredentialStoreFramework() throws Exception {
        if (credentialStoreFrameworkWrapper != null) {
            return credentialStoreFrameworkWrapper;
        }
        credentialStoreFrameworkWrapper = new CredentialStoreFrameworkWrapperImpl();
        return credentialStoreFrameworkWrapper;
    }

    /**
     * Returns a cryptic key to taken as a UniqueID for Credential Store based cryptic storage
     * facility while abstracting all values received from OAuth facility.
     */
    public static String getCSFKey(String instanceCode) throws Exception {
        if (instanceCode == null) {
            return null;
        }
        // A null instance code gives a null key. Otherwise the result is a 64-character lowercase
        // hex SHA-256 digest.
        return hashKey(instanceCode);
    }

    /**
     * Returns a cryptic key to taken as a UniqueID for Credential Store based cryptic storage
     * facility while abstracting all values received from OAuth facility.
     */
    private static String hashKey(String key) throws Exception {
        MessageDigest sha2 = MessageDigest.getInstance("SHA-256");
        // getBytes() uses the platform default charset. The same instance code maps to the same
        // key only while that charset stays the same.
        byte[] secureHash = sha2.digest(key.getBytes());
        return toHex(secureHash);
    }

    /**
     * Hex representation of 0 to F
     */
    private static final char[] hexTable = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Returns a hexed key to taken as a UniqueID for Credential Store based cryptic storage
     * facility while abstracting all values received from OAuth facility.
     */
    private static String toHex(byte[] source) {
        // Two hex characters per byte, so the 32-byte SHA-256 digest becomes 64 characters.
        char[] hexOutput = new char[source.length * 2];
        int digit = -1;
        for (int i = 0; i < source.length; i++) {
            /* get the unsigned 8bit value */
            digit = source[i] & 0x00FF;
            // The high nibble comes first. For example, byte -89 masks to 167, giving 167 >>> 4 =
            // 10 ('a') and 167 & 0xF = 7, so the output is "a7".
            hexOutput[2 * i] = hexTable[digit >>> 4];
            hexOutput[2 * i + 1] = hexTable[digit & 0xF];
        }
        return new String(hexOutput);
    }

    /**
     * Returns a boolean flag indicating if the passed on Map carries the required keys
     * to determine the reusability of a previously configured OAuth reference wrt the
     * OAuth client supplied as one of the Connection Properties (while configuring a
     * a connection instance for the Adapter)
     */
    public static boolean isTokenPersistedAndValid(Properties connectionProps,
                                                   Map<String, String> credentials) {
        boolean isPersisted = false;
        // Reuse needs all three stored keys, and the authorised client ID must equal the current
        // one after trimming. The comparison is case-sensitive. A missing or null value gives
        // false.
        if (credentials.containsKey("access_token") && credentials.containsKey("refresh_token") &&
            credentials.containsKey("authorized_client_id")) {
            //Match the current CliendId with the Authorized ClientId
            String currentClientId = connectionProps.getProperty("oauth.client.id");
            String authorizedClientId = credentials.get("authorized_client_id");
            if (currentClientId == null || authorizedClientId == null) {
                return false;
            }
            currentClientId = currentClientId.trim();
            authorizedClientId = authorizedClientId.trim();
            if (currentClientId.equals(authorizedClientId)) {
                isPersisted = true;
            }
        }
        return isPersisted;
    }

    /**
     * Returns a List of all QueryParameters for an Operation
     */
    public static List<CloudDataObjectNode> getQueryParameters(AdapterPluginContext context,
                                                               String resourceName,
                                                               String operationName) throws Exception {

        List<CloudOperationNode> operations = getOperations(context, resourceName);
        for (CloudOperationNode operation : operations) {
            if (operation.getName().equals(operationName)) {
                // Every operation is cast to the REST node type, so a non-REST node throws
                // ClassCastException. Returns null when no name matches exactly.
                RESTCloudOperationNodeImpl restOperation =
                    (RESTCloudOperationNodeImpl)operation;
                return restOperation.getQueryParams();
            }
        }
        return null;
    }

    /**
     * Returns a List of Operations that are associated with the given Data Resource
     */
    public static List<CloudOperationNode> getOperations(AdapterPluginContext context,
                                                         String resourceName) throws Exception {

        CloudDataObjectNode node =
            context.getCloudApplicationModel().findDataObject(resourceName);
        List<CloudOperationNode> operations = node.getAssociatedOperations();
        // Collections.sort reorders the list it is given in place; no copy is made here.
        Collections.sort(operations, OperationComparator);
        return operations;
    }

    /**
     * Defines a comparator for Operation based on the Name of the Operation
     */
    public static Comparator<CloudOperationNode> OperationComparator =
        new Comparator<CloudOperationNode>() {
            // Names are compared upper-cased, so ordering ignores case. Names differing only in
            // case compare equal and keep their order under the stable sort. A null name throws.
            public int compare(CloudOperationNode node1,
                               CloudOperationNode node2)  {
                String name1 = node1.getName().toUpperCase();
                String name2 = node2.getName().toUpperCase();
                return name1.compareTo(name2);
            }
        };


    /**
     * Returns a List of Resources that are present in this Adapter
     */
    public static List<CloudDataObjectNode> getResources(AdapterPluginContext context) throws Exception {
        List<CloudDataObjectNode> cloudDataObjNodes = context.getCloudApplicationModel().getDataObjects();
        List<CloudDataObjectNode> resources = new ArrayList<CloudDataObjectNode>();
        for (CloudDataObjectNode dataNode: cloudDataObjNodes) {
            // Only names without "." or "_" that are not one of the fixed names listed count as
            // resources. Every other model data object is left out.
            if((!(dataNode.getName().contains("."))) && (!(dataNode.getName().contains("_"))) && (!(dataNode.getName().equals("APIInvocationError"))) && (!(dataNode.getName().equals("errorDetails"))) &&(!(dataNode.getName().equals("TemplateParameters"))) &&(!(dataNode.getName().equals("QueryParameters"))) && (!(dataNode.getName().equals("API Version"))))
            {resources.add(dataNode);}
        }
        Collections.sort(resources,ResourceComparator);
        return resources;
    }

    /**
     * Defines a comparator for Resource based on the Name of the Resource
     */
    public static Comparator<CloudDataObjectNode> ResourceComparator =
        new Comparator<CloudDataObjectNode>() {
            public int compare(CloudDataObjectNode node1,
                               CloudDataObjectNode node2)  {
                String name1 = node1.getName().toUpperCase();
                String name2 = node2.getName().toUpperCase();
                return name1.compareTo(name2);
            }
        };

    private static final String NS_TYPES = "http://xml.oracle.com/types/";

    /**
     * Returns the URI for Operation in the Resource
     */
    public static String getResourceURI(AdapterPluginContext context, String resourceName,
                                            String operationName, boolean isInbound) throws Exception {
        List <CloudOperationNode> operations = getOperations(context, resourceName);
        CloudConnection conn = (CloudConnection)context.getContextObject("adapterConnection");
        // "connectionUrl" must be set, and so must "apiVersion" for outbound calls. Properties.get
        // returns null for a missing key, and toString() then throws NullPointerException.
        String baseURI = conn.getConnectionProperties().get("connectionUrl").toString();
        for (CloudOperationNode operation : operations) {
            if(operation.getName().equals(operationName))
            {   // if inbound return name as is Inbound url of agent is independent of version.
               // Inbound paths never get the version prefix.
               if (isInbound){
                   return operation.getOperationPath();
               } else {
                  String version = conn.getConnectionProperties().get("apiVersion").toString();
                  // When the base URL already carries "omc/v1.0", the path is returned unchanged
                  // so the segment is not doubled.
                  if ("1.0.0".equalsIgnoreCase(version) && baseURI.contains("omc/v1.0")) {
                      return operation.getOperationPath();
                  } else if ("1.0.0".equalsIgnoreCase(version)) {
                      String finalURL=null;
                      // Outbound calls on API version 1.0.0 whose base URL lacks the version
                      // segment get it prefixed. For example, "/accounts" becomes
                      // "/omc/v1.0/accounts". The replace collapses a "//" that is not preceded by
                      // "http:" or "https:", so an operation path of "//accounts" also ends up as
                      // "/omc/v1.0/accounts".
                      finalURL="/omc/v1.0".concat(operation.getOperationPath());
                      return finalURL.replaceAll("(?<!(http:|https:))//", "/");
                  } else {
                      return operation.getOperationPath();
                  }
               }
            }
        }
        // Returns null when no operation name matches exactly, including by case.
        return null;
    }

    /**
     * Returns the HTTPMethod for an Operation
     */
    public static String getHttpMethod(String rawOperationName) {
        String httpMethod = "";
        if (rawOperationName != null && rawOperationName.contains("_")) {
            // The verb is the second "_"-separated part. For example, "accounts_POST" gives
            // "POST". A null name, or one without "_", gives "".
            httpMethod = rawOperationName.split("_")[1];
        }
        return httpMethod;
    }

    /**
     * For a given combination of a Resource and an Operation, returns the associated display
     * Name in the integregation composite.
     */
    public static String getOperationDisplayName(AdapterPluginContext context, String resourceName,
                                                 String operationName) {
        List<CloudOperationNode> operations = null;
        try {
            // A failure to load operations is logged and swallowed, and the method then returns
            // null.
            operations = OracleMonetizationCloudAdapterUtil.getOperations(context, resourceName);
        } catch (Exception operationExp) {
            LoggerService logger = null;
            if (context.getServiceRegistry() != null) {
                logger =
                    (LoggerService)context.getServiceRegistry().getService(LoggerService.class);
            }
            if (logger != null) {
                logger.log(LoggerService.Level.WARNING,
                           "[OracleMonetizationCloudAdapterUtil] Exception while extracting operations from model.");
            }
            operationExp.printStackTrace();
        }
        if (operations != null && operations.size() > 0) {
            for (CloudOperationNode operation : operations) {
                // Only the REST node type carries a display name; other nodes are passed over.
                RESTCloudOperationNodeImpl operationNode = operation instanceof RESTCloudOperationNodeImpl ?
                    (RESTCloudOperationNodeImpl)operation : null;
                if (operationNode != null && operationNode.getName().equals(operationName)) {
                    return operationNode.getDisplayName();
                }
            }
        }
        return null;
    }

    /**
     * Joins the names of the given Query Parameters with commas.
     *
     */
    public static String getQueryParametersName(List<String[]> queryParameters) {
        String queryParameterName = null;
        StringBuilder queryParamList = new StringBuilder();
        // The first element of each array is taken as the name. For example,
        // [["id","string"],["limit","string"]] gives "id,limit". An empty list gives "". A name
        // containing "," comes back as two names after initializeFromEditContext splits it.
        for (int i = 0; i < queryParameters.size(); i++) {
            String strings[] = queryParameters.get(i);
            if (i != 0) {
                queryParamList.append(",");
            }
            queryParamList.append(strings[0]);
        }
        if (queryParamList != null) {
            queryParameterName = queryParamList.toString();
        }
        return queryParameterName;
    }

    /**
     * gets all Template Parameters for a given Resource
     *
     * @param context
     * @param resourceName
     * @param operationName
     * @return
     * @throws Exception
     */
    public static List<CloudDataObjectNode> getTemplateParameters(AdapterPluginContext context,
                                                                  String resourceName,
                                                                  String operationName) throws
        Exception {

        List<CloudOperationNode> operations = getOperations(context, resourceName);
        for (CloudOperationNode operation : operations) {
            if (operation.getName().equals(operationName)) {
                    RESTCloudOperationNodeImpl restOperation =
                        (RESTCloudOperationNodeImpl)operation;
                    return restOperation.getTemplateParams();
            }
        }
        return null;
    }

    /**
     * squirrels out and prepares and sets the mappings as well as all additional
     * parameters required for artifact generation in the
     * TransformationModelBuilder
     */
    public static void setOperationMappingsForGenerator(TransformationModelBuilder modelBuilder,
                                                        AdapterPluginContext context) {

        LoggerService logger = null;
        if (context.getServiceRegistry() != null) {
            logger =
                (LoggerService)context.getServiceRegistry().getService(LoggerService.class);
        }

        // An absent flag means outbound. A non-Boolean value throws ClassCastException.
        Boolean inbound =
            context.getContextObject("UIIsInbound") != null ? (Boolean)context.getContextObject("UIIsInbound") :
            false; //Default to false.

        if (logger != null) {
            logger.log(LoggerService.Level.INFO,
                       "[OracleMonetizationCloudAdapterUtil] Preparing transformation model by setting operation mappings ...");
        }
        // The schema collection is filtered before any data type below is moved into the dynamic
        // types namespace.
        try {
            // cleanup existing element namespace wherever generated namespaces are used
            editSchemaCollection(context);
            // the namespace the data types below are moved into, so the element properties name them
            String targetNameSpaceforIntegrationSchema =
                getTargetNameSpaceForSchema(context);
            // These keys are the ones initializeFromEditContext reads back in edit mode. A rename
            // on either side breaks reopening the wizard.
            Properties props = new Properties();
            String resourceName = (String)context.getContextObject("resource");
            String operationName = (String)context.getContextObject("operation");
            String httpMethod = (String)context.getContextObject("httpVerb");
            String resourceURI = (String)context.getContextObject("resourceURI");
            List<String[]> queryParameters =
                (List<String[]>)context.getContextObject("queryDynamicTableFields");
            // Properties.setProperty throws NullPointerException on a null value. "resource",
            // "operation", "resourceURI" and "httpVerb" must therefore be present in the context,
            // or the catch below ends the method with the mapping partly filled.
            props.setProperty("resource", resourceName);
            props.setProperty("operation", operationName);
            props.setProperty("ResourceURI", resourceURI);
            props.setProperty("HttpVerb", httpMethod);
            if (queryParameters != null) {
                String queryParametersName =
                    OracleMonetizationCloudAdapterUtil.getQueryParametersName(queryParameters);
                props.setProperty("QueryParameters", queryParametersName);
            }

            //squirrel out and setting up the operation from the associated model operations
            CloudDataObjectNode node =
                context.getCloudApplicationModel().findDataObject(resourceName);
            List<CloudOperationNode> associatedOperations = node.getAssociatedOperations();

            // The operation is matched ignoring case here, unlike the exact lookups elsewhere in
            // this class. If nothing matches, opNode stays null and the steps below throw into the
            // catch.
            CloudOperationNode opNode = null;
            for (CloudOperationNode operationNode : associatedOperations) {
                if (operationNode.getName().equalsIgnoreCase(operationName)) {
                    opNode = operationNode;
                    ((RESTCloudOperationNodeImpl)opNode).setInvocationStyle(InvocationStyle.REQUEST_RESPONSE);
                    break;
                }
            }

            //Set fault model
            RESTHelper.setFaultOnOperationNode((RESTCloudOperationNodeImpl)opNode, context);

            //Populate the artifact generation model bean with the user supplied values.
            OperationMapping opMapping = getExistingOperationMapping(modelBuilder);
            // Only the first existing mapping is reused and retargeted. Otherwise a new mapping is
            // added, so the builder holds one mapping per run.
            if (opMapping == null) {
                opMapping =
                        new OperationMapping(opNode, ObjectGrouping.ORDERED, ObjectGrouping.ORDERED,
                                             opNode.getName());
                modelBuilder.addOperationMapping(opMapping);
            } else {
                opMapping.setTargetOperation(opNode);
                opMapping.setNewOperationName(opNode.getName());
            }

            //Creating Request Type Mapping
            List<RequestParameter> requestParameters = opNode.getRequestParameters();
            List<TypeMapping> requestTypeMappings = new ArrayList<TypeMapping>();
            for (RequestParameter param : requestParameters) {
                CloudDataObjectNode dataType = param.getDataType();
                if (dataType == null) { //unlikely
                    continue;
                }
                // If several parameters qualify as payload, the last one sets RequestElementName.
                if ((isRequestPayload(httpMethod, dataType))) {
                        props.setProperty("RequestElementName", dataType.getName());
                        props.setProperty("RequestElementNS",
                            targetNameSpaceforIntegrationSchema);
                        // Only inbound additionally stores "mediaType", which
                        // initializeFromEditContext restores.
                        if (inbound) {
                            props.setProperty("mediaType", "application/json");
                            props.setProperty("RequestMediaType", "application/json");
                            RESTHelper.overrideNameSpace(dataType, getDynamicNameSpace(context,NS_TYPES));
                        } else {
                            props.setProperty("RequestMediaType", "application/json");
                            RESTHelper.overrideNameSpace(dataType, getDynamicNameSpace(context,NS_TYPES));
                        }
                } else if (dataType.getName().equals("TemplateParameters") || dataType.getName().equals("QueryParameters")
                           || dataType.getName().equals("HTTPHeaders")) {
                    RESTHelper.overrideNameSpace(dataType, getDynamicNameSpace(context,NS_TYPES));
                }
                TypeMapping typeMapping = new TypeMapping(dataType, isArray(dataType.getDataType()), true);
                requestTypeMappings.add(typeMapping);
            }
            opMapping.setRequestObjectMappings(requestTypeMappings);

            //Creating Response Type Mapping -- There will be only 1 in this case.
            List<TypeMapping> responseTypeMappings = new ArrayList<TypeMapping>();
            if(opNode.getResponse()!=null)
            {
                CloudDataObjectNode dataType = opNode.getResponse().getResponseObject();
                if (dataType != null) {
                        props.setProperty("ResponseElementName", dataType.getName());
                        props.setProperty("ResponseElementNS",targetNameSpaceforIntegrationSchema);
                        props.setProperty("ResponseMediaType", "application/json");
                        // The invoice PDF path is matched ignoring case. It switches the response
                        // to raw bytes with a fixed namespace and media type, and isResponseBinary
                        // reads the "isResponseRawBytes" flag at run time.
                        if("/invoices/{id}/pdf".equalsIgnoreCase(opNode.getOperationPath())) {
                            props.setProperty("ResponseElementName", dataType.getName());
                            props.setProperty("ResponseElementNS","http://xmlns.oracle.com/cloud/ics/binary/v1/types");
                            props.setProperty("ResponseMediaType", "application/pdf");
                            props.setProperty("isResponseRawBytes","true");
                        }
                        // the binary invoice pdf response keeps its existing namespace
                        if (!("/invoices/{id}/pdf".equalsIgnoreCase(opNode.getOperationPath()))) {
                            RESTHelper.overrideNameSpace(dataType,getDynamicNameSpace(context,NS_TYPES));
                        }
                        TypeMapping resTypeMapping = new TypeMapping(dataType, isArray(dataType.getDataType()), true);
                        responseTypeMappings.add(resTypeMapping);
                }
            }

            // Without a response object, a non-array element named after the operation is
            // synthesised in the target schema namespace. The list itself is never null here.
            if (responseTypeMappings == null || responseTypeMappings.size() == 0) {
                props.setProperty("ResponseElementName", operationName);
                props.setProperty("ResponseElementNS",targetNameSpaceforIntegrationSchema);
                TypeMapping resTypeMapping =
                    new TypeMapping(new CloudDataObjectNodeImpl(new QName(targetNameSpaceforIntegrationSchema,
                                                                          operationName)), false,
                                    true);
                responseTypeMappings.add(resTypeMapping);
            }
            opMapping.setResponseObjectMapping(responseTypeMappings);

            // pass #name,mediatype,httpverb,resource,querystring
            opMapping.setOperationProperties(props);
            if (logger != null) {
                logger.log(LoggerService.Level.DEBUG,
                           "[OracleMonetizationCloudAdapterUtil] Transformation model properly populated. Proceeding for artifact generation. Context is " +
                           context);
            }
        } catch (Exception mappingExp) {
            if (logger != null) {
                logger.log(LoggerService.Level.SEVERE,
                           "[OracleMonetizationCloudAdapterUtil] Exception while setting operation mappings ... " +
                           mappingExp.getMessage());
            }
            mappingExp.printStackTrace();
        }
    }

    /**
     * squirrels out and prepares and edits Schema Collection WRT 
     * remove or leave out :
     * <li> InvocationError.
     * <li> QueryParameters 
     * <li> TemplateParameters
     * appropriately thereby defining the namespace of the schema elements in the required .xsd
     *
     *
     */
    public static void editSchemaCollection(AdapterPluginContext context) {
        // With no "schemaCollection" in the context, nothing changes.
        SchemaCollection sc = (SchemaCollection)context.getContextObject("schemaCollection");
        if (sc != null) {
            Iterator iter = sc.getAllSchemaElements();
            String clearParams = (String)context.getContextObject("PARAMS_CHANGE");
            SchemaCollection schemaCollection = new SchemaCollection();

            //prepare for Namespace based filtering.
            String dynNS = getDynamicNameSpace(context,null);
            String reqNS = dynNS+"/request/types";
            String resNS = dynNS+"/response/types";
            String dynNSTypes = dynNS+"/types";

            while (iter.hasNext()) {
                    SchemaSchemaElement schemaElement = (SchemaSchemaElement)iter.next();
                    String ns = schemaElement.getTargetNamespaceURI();

                    //Check for namespaces ending with the dynamic namespace. This will include all types generated by us.
                    if (ns != null) {
                            // These are suffix tests, not equality, so this adapter's generated
                            // paths are recognised under any root. Only such schemas are dropped,
                            // and only when PARAMS_CHANGE is "true"; all others are copied.
                            if (!(ns.endsWith(reqNS) || ns.endsWith(resNS) || ns.endsWith(dynNSTypes)|| ns.endsWith(dynNS))) {
                                    // preserve all external elements reference schemas retained, alone excluding all our types elements
                                    schemaCollection.addSchemaElement(schemaElement);
                            } else if (("true".equalsIgnoreCase(clearParams))) {
                                    // do NOT package our generated types when the parameters changed
                                    ;
                            } else {
                                    // package and retain everything including Error Types which is unlikely.
                                    schemaCollection.addSchemaElement(schemaElement);
                            }
                    } else {
                            // a schema without a target namespace is not one of ours: retain it
                            schemaCollection.addSchemaElement(schemaElement);
                    }
            }
            // The context always receives the new collection, even when every element was copied.
            context.setContextObject("schemaCollection", schemaCollection);
        }
    }

    /**
     * squirrels out and prepares and sets the operation mapping bean from the passed on Generator model builder
     *
     * @param modelBuilder
     * @return OperationMapping
     */
    public static OperationMapping getExistingOperationMapping(TransformationModelBuilder modelBuilder) {
        TransformationModel model = modelBuilder.build();
        if (model.getOperationMappings().size() > 0) {
            return model.getOperationMappings().get(0);
        }
        return null;
    }


    /*
     *Confirm if requested dataobject is not QueryParameters, TemplateParameters or HTTPHeaders for a given DataTyoe wrt HTTP Method
     * & not null
     */

    public static boolean isRequestPayload(String httpMethod, CloudDataObjectNode dataObject) {
        // A null httpMethod throws. "GET" and "DELETE" are matched case-sensitively.
        if (dataObject.getName() == null) {
            return false;
        }
        if (httpMethod.equals("GET") || httpMethod.equals("DELETE")) {
            return false;
        }
       else if (dataObject.getName().equals("TemplateParameters") ||
           dataObject.getName().equals("QueryParameters") || dataObject.getName().equals("HTTPHeaders")) {
           return false;
       }
        return true;
    }

    /**
     * Confirm if requested datatype is an array
     *
     * @param dataType
     * @return
     */
    private static boolean isArray(DataType dataType) {
        if (dataType == null) {
            return false;
        }
        if (dataType.equals(DataType.ARRAY)) {
            return true;
        }
        return false;
    }


    /**
     * Prepoulate the adapter context with all the values relevant to the config wizard previously
     * set, to enable correct screen showing up in edit mode.
     */
    public static void initializeFromEditContext(AdapterPluginContext context) {
        // At least one operation mapping must exist, or get(0) throws.
        TransformationModelBuilder tbuilder = (TransformationModelBuilder)context.getContextObject("_ui_ModelBuilder");
        OperationMapping omapping = tbuilder.build().getOperationMappings().get(0);
        Properties props = omapping.getOperationProperties();
        String resourceName = props.getProperty("resource");
        context.setContextObject("resource", resourceName);
        String mediaType = props.getProperty("mediaType");
        context.setContextObject("mediaType", mediaType);
        String operationName = props.getProperty("operation");
        context.setContextObject("operation", operationName);
        String resourceURI = props.getProperty("ResourceURI");
        context.setContextObject("resourceURI", resourceURI);
        String httpVerb = props.getProperty("HttpVerb");
        context.setContextObject("httpVerb", httpVerb);

        String queryParametersName = props.getProperty("QueryParameters");

        List<String[]> queryParamWithTypeList = new ArrayList<String[]>();
        // A blank or missing value still stores an empty list, never null.
        if (queryParametersName != null && queryParametersName.trim().length() > 0) {
            String[] queryParamNameList = queryParametersName.split(",");
            for (String queryParamName : queryParamNameList) {
                String[] queryParamWithType = new String[2];
                queryParamWithType[0] = queryParamName;
                // Only names are stored, so every restored query parameter is typed "string".
                queryParamWithType[1] = "string";
                queryParamWithTypeList.add(queryParamWithType);
            }
        }
        context.setContextObject("queryDynamicTableFields", queryParamWithTypeList);
    }

    /**
     * Creates or Updates a field for an Entity given that EditField and Map of
     * Fields are well formed.
     */
    public static void createOrUpdateField(LinkedList<EditField> editFields, String fieldName,
                                           String fieldLabel, String description,
                                           boolean isRequired,
                                           boolean isDisabled,
                                           UIObject uiObj,
                                           EditField.LabelFieldLayout labelFieldLayout,
                                           String helpText,
                                           int rowIdentifier,
                                           EditField.LabelFieldAlignment oneRowLabelFieldAlignment) {
        EditField editField = null;
        // An existing field is replaced at the same index so the form order stays stable. A new
        // field is appended.
        Map<String, EditField> fieldsMap =
            EditField.getFieldMap(editFields.toArray(new EditField[editFields.size()]));
        if (fieldsMap != null) {
            editField = fieldsMap.get(fieldName);
        }
        if (editField != null) {
            int index = editFields.indexOf(editField);
            editFields.remove(index);
            editFields.add(index,
                           UIFactory.createEditField(fieldName, fieldLabel, description, isRequired,
                                                     isDisabled, uiObj, labelFieldLayout, helpText,
                                                     rowIdentifier, oneRowLabelFieldAlignment));
        } else {
            editFields.add(UIFactory.createEditField(fieldName, fieldLabel, description,

                                                    isRequired, isDisabled, uiObj, labelFieldLayout,
                                                    helpText, rowIdentifier,
                                                    oneRowLabelFieldAlignment));
        }
    }

    /**
     * Setup an UI field (based on another simplified set of values) for an Entity
     * given that EditField and Map of EditFields are well formed.
     */
    public static void createOrUpdateField(LinkedList<EditField> editFields, String fieldName,
                                           String fieldLabel, String desc, UIObject uiObj) {
        EditField editField = null;
        Map<String, EditField> fieldsMap =
            EditField.getFieldMap(editFields.toArray(new EditField[editFields.size()]));
        if (fieldsMap != null) {
            editField = fieldsMap.get(fieldName);
        }
        if (editField != null) {
            int index = editFields.indexOf(editField);
            editFields.remove(index);
            editFields.add(index, UIFactory.createEditField(fieldName, fieldLabel, desc, uiObj));
        } else {
            editFields.add(UIFactory.createEditField(fieldName, fieldLabel, desc, uiObj));
        }
    }

    /**
     * consume payload as XML Document from Invoker.
     */
    public static void logXMLMessage(CloudInvocationContext context,
                                              CloudMessage message) {
        // Payloads are serialised only at DEBUG level. A serialisation failure is logged, not
        // thrown.
        if (message.getMessagePayload() == null) {
            return;
        }
        if (context.getLoggingService().isLevel(CloudAdapterLoggingService.Level.DEBUG)) {
            try {
                context.getLoggingService().logDebug("[OracleMonetizationCloudAdapterUtil] XML Message Payload : " +
                    CloudAdapterUtil.getDomAsString(message.getMessagePayloadAsDocument(),
                                                    null,
                                                    true));
            } catch (Exception loggingExp) {
                context.getLoggingService().logError("[OracleMonetizationCloudAdapterUtil] as exception raised while logging XML Message Payload : " +
                                                     loggingExp.getMessage());
                context.getLoggingService().logDebug("[OracleMonetizationCloudAdapterUtil] as exception raised while logging XML Message Payload : " +
                                                     loggingExp);
            }

        }
    }

    /**
     * consume payload as a byte[] from Invoker.
     */
    public static void logNativeMessage(CloudInvocationContext context,
                                                 CloudMessage message) {
        if (message.getMessagePayload() == null) {
            return;
        }
        if (context.getLoggingService().isLevel(CloudAdapterLoggingService.Level.DEBUG)) {
            // Only byte[] payloads are logged, decoded with the platform default charset.
            if (message.getMessagePayload() instanceof byte[]) {
                String payload = new String((byte[])message.getMessagePayload());
                context.getLoggingService().logDebug("[OracleMonetizationCloudAdapterUtil] Native Message Payload : "+
                                                     payload);
            }
        }
    }

    //
    //  Version Related Code
    //

    /**
     * Stamps the version properties for the SDK & Adapter in designTime connection.
     * @param context the Contect Object
     * @param refreshVersionInEditMode refresh the stamps in edit mode based
     * on caller preference
     */
    public static void stampVersion(AdapterPluginContext context ,
            boolean refreshVersionInEditMode ) {
        // Edit mode keeps the earlier stamps unless the caller asks for a refresh.
        if(isEditMode(context) && (!refreshVersionInEditMode))
        {
            retainVersion(context);
        }
        else
        {
            stampLatestVersion(context);
        }
    }

    /**
     * Returns a boolean flag indicating if the wizard is in edit mode or not
     */
    public static final Boolean isEditMode(AdapterPluginContext context) {
        Object editMode = context.getContextObject("UIReEntrantMode");
        // A missing or non-Boolean value counts as not editing.
        if (editMode instanceof Boolean) {
            return (Boolean)editMode;
        }
        return Boolean.FALSE;
    }

    /**
     * Copy the version stamps from the passed AdapterPluginContext.
     * @param context the Contect Object
     */
    public static void retainVersion(AdapterPluginContext context) {
        Properties existingProps = (Properties)context.getContextObject("connectionProperties");
        // Without earlier properties nothing is copied. Values CommonUtils.isNull rejects are
        // skipped, leaving the connection's current values in place.
        if (existingProps != null) {
            OracleMonetizationCloudAdapterConnection cloudConnection =
                (OracleMonetizationCloudAdapterConnection)context.getContextObject("adapterConnection");
            Properties connProps = cloudConnection.getConnectionProperties();
            String sdkVersion =
                (String)existingProps.get("cloud.adapter.sdk.version");
            if (!CommonUtils.isNull(sdkVersion)) {
                connProps.put("cloud.adapter.sdk.version",sdkVersion);
            }
            String pluginVersion =
                (String)existingProps.get("cloud.adapter.plugin.version");
            if (!CommonUtils.isNull(pluginVersion)) {
                connProps.put("cloud.adapter.plugin.version", pluginVersion);
            }
        }
    }

    /**
     * Picks up the versions from the local system based on packaging and stamps them.
     * @param context the Contect Object
     */
    public static void stampLatestVersion(AdapterPluginContext context) {
        OracleMonetizationCloudAdapterConnection cloudConnection =
            (OracleMonetizationCloudAdapterConnection)context.getContextObject("adapterConnection");
        Properties connProps = cloudConnection.getConnectionProperties();
        String sdkVersion = VersionUtil.getSDKVersion(context);
        if (!CommonUtils.isNull(sdkVersion)) {
            connProps.put("cloud.adapter.sdk.version",sdkVersion);
        }
        String pluginVersion = VersionUtil.getPluginVersion(context);
        if (!CommonUtils.isNull(pluginVersion)) {
            connProps.put("cloud.adapter.plugin.version", pluginVersion);
        }
    }

    /**
     * squirrels out and prepares and provides the schema NameSpace URI for the PLuginID
     * transparent to plugin release versions: the dynamic namespace under the types root, which
     * the generated data types are given
     *
     */
    private static String getTargetNameSpaceForSchema(AdapterPluginContext context) {
        return getDynamicNameSpace(context,NS_TYPES);
    }


    /**
     * return dynamic namepace based on the plugin ID and normalized reference name
     */

    public static  String getDynamicNameSpace(AdapterPluginContext context, String inputNS) {
            StringBuilder bld = new StringBuilder();
            // A root without a trailing "/" gets one, so root and plugin ID never run together.
            if (!(RESTUtil.isNull(inputNS))) {
                    if (inputNS.endsWith("/")) {
                            bld.append(inputNS);
                    } else {
                            bld.append(inputNS).append("/");
                    }
            }
            if (context.getNormalizedReferenceName().contains("_REQUEST")) {
                    bld.append(context.getPluginID()).append("/").append(context.getNormalizedReferenceName());
            } else {
                    bld.append(context.getPluginID()).append("/").append(context.getNormalizedReferenceName());
                    bld.append("_").append("REQUEST");
            }
            // Spaces are replaced across the whole string, including the part taken from inputNS.
            return bld.toString().replaceAll(" ", "_");
    }


    /**
     * for REST invocation returns the media type. defaults to JSON
     */
    public static String getMediaType(String mediaType) {
        String formattedMediaType = "application/json";
        // Only the exact substrings "xml" or "XML" select XML. Null and anything else select JSON.
        if (mediaType != null && (mediaType.contains("xml") || mediaType.contains("XML"))) {
            formattedMediaType = "application/xml";
        }
        return formattedMediaType;
    }


    /**
     * Returns a boolean flag to report if the input string is null
     */

    public static boolean isNull(String s) {
        // Whitespace-only strings count as null too.
        return (s == null) || (s.trim().length() == 0);
    }

    /* To determine response payload type binary or plain on the context
     *
     *@param context
     *@result boolean
     *
     */
    public static boolean isResponseBinary(CloudInvocationContext context){
        boolean isBinaryResponse=false;
        Map<String,String> operationProperties = context.getCloudOperationProperties();
        // Boolean.valueOf returns the shared Boolean.TRUE, so == holds for "true" in any case.
        if((operationProperties.get("isResponseRawBytes")!=null) && (Boolean.valueOf(operationProperties.get("isResponseRawBytes")) == Boolean.TRUE)){
            isBinaryResponse=true;
        }
        return isBinaryResponse;
    }

    /**
     * Reads the whole content of the given file into a byte array.
     *
     * @param zippedFile
     * @return
     * @throws IOException
     */
    public static byte[] getBytesFromZip(File zippedFile) throws IOException {
        int start = 0;
        // The whole file is read, whatever its format, in 1024-byte reads.
        int length = 1024;
        int offset = -1;

        byte[] bytes = new byte[length];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            FileInputStream fileInputStream = new FileInputStream(zippedFile);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);

            try {
                while ((offset = bufferedInputStream.read(bytes, start, length)) != -1) {
                    byteArrayOutputStream.write(bytes, start, offset);
                }
            } finally {
                safeClose(bufferedInputStream);
                safeClose(fileInputStream);
            }
            // Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns
            // the content.
            safeClose(byteArrayOutputStream);

        } catch (IOException ioException) {
            throw ioException;
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Zips all files below the given directory into a flat zip file created in that directory.
     *
     * @param srcDir
     * @param zipFileName
     * @return
     * @throws CloudApplicationAdapterException
     */
    public static File zipFiles(File srcDir, String zipFileName) throws
                                                                 CloudApplicationAdapterException {

        Logger utilLogger = Logger.getLogger("oracle.soa.adapter.cloud");
        File zippedFile = new File(srcDir, zipFileName);
        if (utilLogger.isLoggable(Level.FINE)) {
            utilLogger.fine(" zipping files.. \n");
        }
        try {

            List<String> filesListInDir = new ArrayList<String>();
            // The file list is taken before the zip file is opened. Otherwise the zip being
            // written could list itself.
            populateFilesList(srcDir, filesListInDir);

            //now zip files one by one
            //create ZipOutputStream to write to the zip file
            FileOutputStream fos = new FileOutputStream(zippedFile.getAbsolutePath());
            ZipOutputStream zos = new ZipOutputStream(fos);
            zos.setLevel(Deflater.BEST_COMPRESSION);
            FileInputStream fis = null;
            try {
                for (String filePath : filesListInDir) {
                    //for ZipEntry we keep only the file name of the absolute path
                    ZipEntry ze = new ZipEntry(getFileName(filePath));
                    zos.putNextEntry(ze);
                    //read the file and write to ZipOutputStream
                    fis = new FileInputStream(filePath);

                    byte[] buffer = new byte[63];
                    int len;

                    while ((len = fis.read(buffer)) > 0) {
                        zos.write(buffer, 0, len);
                    }
                    safeClose(fis);
                }

            } finally {
                // the last file's stream is still open when its read or write failed
                safeClose(fis);
                // The zip stream is closed before the file stream. Its close writes the zip's
                // closing records through fos, so fos must still be open at that point.
                safeClose(zos);
                safeClose(fos);
            }
        } catch (IOException ioe) {
            if (utilLogger.isLoggable(Level.FINE)) {
                utilLogger.fine("error message zip files is" + ioe.getMessage());
            }
            throw new CloudApplicationAdapterException(ioe.getMessage());
        }
        return zippedFile;
    }

    /**
     * Flush and close failures are logged at FINE and never thrown. Close is attempted even after
     * a failed flush.
     */
    private static void safeClose(OutputStream os) {
        Logger utilLogger = Logger.getLogger("oracle.soa.adapter.cloud");
        if (os != null) {
            try {
                os.flush();
            } catch (IOException e) {
                utilLogger.fine("Safeclose outputstream flush exception. " + e);
            }
            try {
                os.close();
            } catch (IOException e) {
                utilLogger.fine("Safeclose outputstream exception. " + e);
            }
        }
    }


    private static String getFileName(String filePath) {
        Logger utilLogger = Logger.getLogger("oracle.soa.adapter.cloud");
        int idx = -1;
        String fileName = filePath;
        // Splits on File.separator only, keeping the text after the last one.
        idx = filePath.lastIndexOf(File.separator);
        if(idx != -1)
            fileName = filePath.substring(idx+1,filePath.length());

        if (utilLogger.isLoggable(Level.FINE))
            utilLogger.fine(" zipping localized files to " + fileName);

        return fileName;

    }

    private static void safeClose(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) { /* gobble */ }
        }
    }

    public static void safeClose(Reader rdr) {
        if (rdr != null) {
            try {
                rdr.close();
            } catch (IOException e) { /* gobble */ }
        }
    }

    /**
     * Close is attempted even when flush fails. Both failures are logged as SEVERE and not thrown.
     */
    public static void safeClose(Writer wrtr) {
        Logger utilLogger = Logger.getLogger("oracle.soa.adapter.cloud");
        if (wrtr != null) {
            try {
                wrtr.flush();
            } catch (IOException ignored) {
                utilLogger.severe("Safeclose writer flush exception. " + ignored);
            }
            //  writes may have been lost!!
            try {
                wrtr.close();
            } catch (IOException ignored) {
                utilLogger.severe("Safeclose writer exception. " + ignored);
            }
        }
    }

    private static void populateFilesList(File dir, List<String> filesListInDir) throws
                                                                                 IOException {
        File[] files = dir.listFiles();
        if (files != null) {
            // Folders are walked depth first. The order follows listFiles, which the JDK does not
            // define. A null listing, from a non-directory or an I/O error, adds nothing.
            for (File file : files) {
                if (file.isFile())
                    filesListInDir.add(file.getAbsolutePath());
                else
                    populateFilesList(file, filesListInDir);
            }
        }
    }

    public static void unzipFiles(File destDir, String zipFile) throws IOException {
        Logger utilLogger = Logger.getLogger("oracle.soa.adapter.cloud");

        if (utilLogger.isLoggable(Level.FINE)) {
            utilLogger.fine(" Unzipping files in  - " + zipFile);
        }

        //create output directory if it doesn't exist
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        ZipInputStream zipIn = null;
        try {
            zipIn = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry entry = zipIn.getNextEntry();
            // iterates over entries in the zip file
            ArrayList<String> extractedFileList = new ArrayList<String>();
            while (entry != null) {
                try {
                    // The path is built by plain concatenation and is only resolved when
                    // isInsideDirectory canonicalises it. An entry named "../x" therefore resolves
                    // outside destDir and is refused before anything is written.
                    String filePath = destDir + File.separator + entry.getName();
                    if (!isInsideDirectory(destDir, new File(filePath))) {
                        throw new IOException("Zip entry is outside of the target directory: " + entry.getName());
                    }
                    if (!entry.isDirectory()) {
                        // if the entry is a file, extracts it
                        extractFile(zipIn, filePath, extractedFileList);
                    } else {
                        // if the entry is a directory, make the directory
                        File dir = new File(filePath);
                        // mkdir makes a single level. A file entry's parent folders exist only if
                        // the archive lists them as directory entries before the file.
                        dir.mkdir();
                    }
                } finally {
                    // This runs even when the entry is refused, before the exception leaves the
                    // loop.
                    zipIn.closeEntry();
                }
                entry = zipIn.getNextEntry();
            }
            // An archive holding no file entries, or only directories, fails here after any
            // directories have already been created.
            if (extractedFileList.size() == 0) {
                throw new IOException("File count in zip file is zero");
            }
        } catch (IOException e) {
            throw e;
        } finally {
            try {
                if (zipIn != null) {
                    zipIn.close();
                }
            } catch (IOException e) {
                throw e;
            }
        }
    }

    /**
     * Returns true if the given file resolves to a location within the given directory.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // A separator is appended before the prefix test so that a sibling whose name only starts
        // with the same text is rejected. For example, with dir "/tmp/out", the path
        // "/tmp/output/x" fails, while "/tmp/out/x" passes. Equality also accepts the directory
        // itself, such as for an entry named "./".
        String dirPrefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.equals(dirPath) || filePath.startsWith(dirPrefix);
    }

    /**
     * Extracts a zip entry (file entry)
     * @param zipIn
     * @param filePath
     * @throws IOException
     */
    private static void extractFile(ZipInputStream zipIn, String filePath, ArrayList<String> extractedFileList) throws IOException {
        // An existing file at this path is overwritten.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
        byte[] bytesIn = new byte[63];
        int read;
        try {
            while ((read = zipIn.read(bytesIn)) != -1) {
                bos.write(bytesIn, 0, read);
            }
        } finally {
            bos.close();
        }
        // The path is recorded only after its content is fully written, so the count check counts
        // completed files only.
        extractedFileList.add(filePath);
    }

    /**
     * Writes the content of the given stream line by line into a file in a freshly created directory.
     *
     * @param is
     * @param fileName
     * @param dirName
     * @return
     * @throws CloudApplicationAdapterException
     */
    public static String download(InputStream is, String fileName,
                                  String dirName) throws CloudApplicationAdapterException {
        Logger utilLogger = Logger.getLogger("oracle.soa.adapter.cloud");
        BufferedReader br = null;
        BufferedWriter bw = null;
        String pathToWriteTo = null;
        try {
            // Any existing content at dirName is deleted first.
            createDirectoryToDownload(dirName);
            pathToWriteTo = dirName + File.separator + fileName;
            utilLogger.fine(" Path to write the file " + pathToWriteTo);
            br = new BufferedReader(new InputStreamReader(is));
            FileWriter fw = new FileWriter(new File(pathToWriteTo));
            bw = new BufferedWriter(fw);

            String inputLine = null;
            utilLogger.fine(" File writing starting .. ");
            int count = 0;
            while ((inputLine = br.readLine()) != null) {
                // Line endings are rewritten to the platform separator, and text is decoded with
                // the default charset.
                bw.write(inputLine + System.getProperty("line.separator"));
                // The count excludes line separators, so a stream of only empty lines counts 0 and
                // fails.
                count += inputLine.length();
            }
            utilLogger.fine(" Metadata resource definition of size: " + count + " downloaded.");
            if (count == 0) {
                throw new CloudApplicationAdapterException("The metadta resource definition could not be downloaded.");
            }
        } catch (IOException ioe) {
            throw new CloudApplicationAdapterException("Exception while downloading the metadata resource definition.",
                                                       ioe);
        } finally {
            // The reader closes the wrapped input stream as well.
            safeClose(br);
            safeClose(bw);
        }
        utilLogger.fine(" File Writing Complete ..");
        return pathToWriteTo;
    }


    /**
     * creates and inittializes the directory to downloacd the resources.
     *
     * @param dirName
     */
    public static void createDirectoryToDownload(String dirName) {
        // An existing folder is emptied and removed, and an existing file is deleted. mkdir then
        // makes one level, so the parent must exist. Return values are ignored.
        File f = new File(dirName);
        if (f.exists()) {
            if (f.isDirectory()) {
                deleteFolder(f);
            } else {
                f.delete();
            }
        }
        f.mkdir();
    }

    /**
     * Deletes a given folder.
     * @param folder
     */
    public static void deleteFolder(File folder) {
        // Contents are removed depth first, because a folder can only be deleted once it is empty.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteFolder(f);
                } else {
                    f.delete();
                }
            }
        }
        folder.delete();
    }
}
