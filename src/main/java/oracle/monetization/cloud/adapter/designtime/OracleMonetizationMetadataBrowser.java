/*
 * Builds the design-time cloud application model for the monetization adapter. parseMetadata picks
 * the metadata source by direction. Inbound parses a bundled event catalog. Outbound reads the
 * metadataURL connection property and either parses a bundled catalog or gets a swagger document,
 * directly or through an on-premises agent, converts it to WADL in a per-thread temp directory and
 * parses that. For outbound models, the response of the invoice document operation is replaced
 * with a binary stream reference. The model is stored in the context as "cloudApplicationModel",
 * and the temp directory is deleted afterwards.
 */
package oracle.monetization.cloud.adapter.designtime;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.activation.DataSource;

import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaCollection;
import oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil;
import oracle.soa.rest.converters.RESTConverterException;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterFilter;
import oracle.tip.tools.ide.adapters.cloud.api.connection.AbstractOnPremisesConnection;
import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PingStatus;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.DefaultMetadataDataSource;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.MetadataParser;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.MetadataParserException;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudAPINode;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectReference;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudOperationNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.MetadataDownloadHandler;
import oracle.tip.tools.ide.adapters.cloud.api.model.OperationResponse;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.api.service.AdapterResourceService;
import oracle.tip.tools.ide.adapters.cloud.api.service.LoggerService;
import oracle.tip.tools.ide.adapters.cloud.impl.generation.wsdl.SchemaUtil;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.CloudDataObjectNodeImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.CloudOperationNodeImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.OperationResponseImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.rest.AbstractRESTMetadataDataSource;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.rest.MetadataCatalogParser;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.rest.RESTMetadataDataSource;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.wsdl.AbstractMetadataBrowser;
import oracle.tip.tools.ide.adapters.cloud.impl.util.rest.RESTHelper;

public class OracleMonetizationMetadataBrowser extends AbstractMetadataBrowser implements MetadataDownloadHandler {
    /**
     * Operation name that parseMetadata matches, ignoring case, to give its response the binary
     * attachment stream reference.
     */
    private static final String GETINVOICEDOC = "getInvoiceDocumentById_GET";
    /**
     * Name given to every response built by createOperationResponse.
     */
    private static final String EXECUTERESPONSE = "executeResponse";
    /**
     * Static, so it is shared by all instances: each constructor that finds a service registry
     * overwrites it for every browser.
     */
    private static LoggerService logger = null;
    /**
     * Cast from the constructor's connection; its properties supply metadataURL and
     * connectionName, and it relays commands to an on-premises agent.
     */
    AbstractOnPremisesConnection connection;
    AdapterPluginContext context;

    /**
     * Set only in the swagger branch of parseMetadata, defaulting to "monetization", and used in
     * tempDir; before that, string concatenation turns the null into "null" in the path.
     */
    String connName;
    /**
     * The cast throws ClassCastException when the connection is not an
     * AbstractOnPremisesConnection.
     */
    public OracleMonetizationMetadataBrowser(CloudConnection cloudConnection, AdapterPluginContext adapterPluginContext) {
        super(cloudConnection, adapterPluginContext);
        this.context = adapterPluginContext;
        connection = (AbstractOnPremisesConnection)cloudConnection;

        // Without a registry the static logger keeps whatever an earlier instance set, possibly
        // null.
        if(adapterPluginContext.getServiceRegistry() != null) {
            logger = (LoggerService)adapterPluginContext.getServiceRegistry().getService(LoggerService.class);
        }
    }

    /**
     * Allow subclasses the ability to pre-process before the
     * super class invokes the downloadMetadata()
     */
    @Override
    protected void preProcess() {
        super.preProcess();
    }

    /**
     * Allows subclass to specify if the metadata will be user
     * selectable based on the version of the document.
     */
    protected String getVersion() {
        return "1.0";
    }

    /**
     * Allows subclass to specify if the metadata will be user
     * selectable based on the specified API node.
     */
    protected List<CloudAPINode> getAPINodes() {
        // Empty and immutable, so no API nodes are offered for selection.
        return Collections.emptyList();
    }

    @Override
    public List<CloudDataObjectNode> getDataObjectNodes(CloudOperationNode scope) {
        return super.getDataObjectNodes(scope);
    }

    /**
     * Determines if the filter panel should filter nodes by the specified
     * API nodes.
     * @return default is {@code false} indicating that the modelFilter
     * is used instead
     */
    protected boolean filterByAPINodes() {
        return false;
    }

    /**
     * Holds a single MetadataCatalogParser, so downloadMetadata calls parseMetadata exactly once.
     */
    protected List<MetadataParser> getMetadataParsers() {
        List<MetadataParser> parsers = new ArrayList<MetadataParser>();
        MetadataCatalogParser parser = new MetadataCatalogParser();

        parsers.add(parser);

        return parsers;
    }

    /**
     * The parser argument is replaced in both catalog branches and ignored in the WADL branch. The
     * model comes either from the context, for catalogs, or from the WADL parser. Every failure
     * leaves as CloudApplicationAdapterException.
     */
    protected void parseMetadata(MetadataParser parser, AdapterPluginContext context) throws CloudApplicationAdapterException{
        if (logger != null) {
            logger.log(LoggerService.Level.INFO, "[OracleMonetizationMetadataBrowser] parseMetadata called for OracleMonetization adapter...");
        }
        boolean isInbound = false;
        
        // The filter from the passed context decides direction. Only when it is absent is the
        // "UIIsInbound" Boolean read from the field context, and if that is missing too the flow
        // is outbound.
        CloudAdapterFilter filter = (CloudAdapterFilter)context.getContextObject("UICloudAdapterFilter");
        if (filter != null) {
            isInbound = filter.isInbound();
        } else {
            isInbound = this.context.getContextObject("UIIsInbound") != null ?  ((Boolean) this.context.getContextObject("UIIsInbound")).booleanValue() : false;
        }
        CloudApplicationModel cam = null;

        try {
            // A null service registry causes a NullPointerException here, which the catch below
            // wraps.
            AdapterResourceService service = (AdapterResourceService)context.getServiceRegistry().getService(AdapterResourceService.class);
            if (isInbound) {
                // Inbound parses the bundled event catalog into the context's own model, so cam
                // and the context model are the same object.
                URL url = service.getAdapterResourceAsURL("metadataEventCatalog.json");
                DefaultMetadataDataSource ds = new DefaultMetadataDataSource(url);
                parser = new MetadataCatalogParser();
                cam = context.getCloudApplicationModel();
                parser.parse(ds, cam, new Properties());
            } else {

                String serviceUrl = null;
                // Get the SWAGGER URL directly
                serviceUrl = connection.getConnectionProperties().getProperty("metadataURL").replaceAll("^\"|\"$", "");
                // This literal, compared ignoring case, selects the bundled catalog instead of a
                // remote swagger document.
                if (serviceUrl.equalsIgnoreCase("Metadata-Catalog")) {
                  URL url = service.getAdapterResourceAsURL("metadataCatalog.json");
                  DefaultMetadataDataSource ds = new DefaultMetadataDataSource(url);
                  parser = new MetadataCatalogParser();
                  cam = context.getCloudApplicationModel();
                  parser.parse(ds, cam, new Properties());
                } else {
                  // A value that is not a valid URL throws MalformedURLException, which is wrapped
                  // below.
                  URL metadataUrl = new URL(serviceUrl);
                  if (logger != null) {
                    logger.log(LoggerService.Level.INFO,"[OracleMonetizationMetadataBrowser] parseMetadata from swagger URL " + metadataUrl.toString());
                  }
                    
                    // Must happen before any tempDir or getFilePath call in this branch, because
                    // those paths include connName.
                    connName = connection.getConnectionProperties().getProperty("connectionName");
                    if(connName == null) connName = "monetization";
                  
                    String wadlPath;
                    // The agent route is taken only when the connection is both on-premise and in
                    // a cloud context.
                    if(isOnPremiseConnection()){
                        wadlPath = parseOnPremiseMetadata(metadataUrl, connName);
                    } else {

                        // Direct route: the swagger is saved as swagger.json in the temp directory
                        // and converted into wadl.wadl and schema.xsd in that same directory.
                        OracleMonetizationCloudAdapterUtil.createDirectoryToDownload(tempDir());
                        RESTMetadataDataSource dataSource = new RESTMetadataDataSource(context.getReferenceBindingName(), metadataUrl, connection.getConnectionProperties(), null,
                                AbstractRESTMetadataDataSource.MetadataDataSourceType.SWAGGER_HTTP);
                        InputStream is = dataSource.getInputStream();
                        String swaggerFileName = OracleMonetizationCloudAdapterUtil.download(is, "swagger.json", tempDir());
                        OMCSwaggerToWADLConverterImpl converterImpl = new OMCSwaggerToWADLConverterImpl();
                        wadlPath = converterImpl.convertToWADL(swaggerFileName, getFilePath("wadl.wadl"), getFilePath("schema.xsd"));
                    }

                    // new URI fails on a null path, and URI.toURL throws IllegalArgumentException
                    // unless the URI is absolute. The path returned by either converter call must
                    // therefore be an absolute URI string.
                    DataSource ds = new RESTMetadataDataSource("WADL", new URI(wadlPath).toURL(), null, null);
                    OMCWADLMetadataParser wmp= new OMCWADLMetadataParser(getConfigurationProperties());
                  // Unlike the catalog branches, this yields a new model object, which is why it
                  // is stored explicitly in the context further down.
                  cam = wmp.parse(ds, new Properties());
                }
            }
            
            // Every operation associated with every data object is checked. An operation listed
            // under several data objects gets its response replaced once per listing.
            if (!isInbound) {
                
                // Special fix for invoice attachments
                
                // Setting the response binary attachements for GETINVOICEDOC to claim check
                for (CloudDataObjectNode cdon : cam.getDataObjects()) {
                    for (CloudOperationNode con : cdon.getAssociatedOperations()) {
                        // The cast throws ClassCastException if the model holds a different
                        // CloudOperationNode implementation.
                        if (GETINVOICEDOC.equalsIgnoreCase(con.getName())) {
                            
                            // The node is changed in place.
                            setResponseBinaryAttachmentsOnOperationNodeForClaimCheck((CloudOperationNodeImpl)con);
                            
                        }
                    }
                }
            }
            // Stored for every branch, so later steps find the model under this key even when it
            // is not the context's own model.
            context.setContextObject("cloudApplicationModel", cam);
            if (logger != null) {
                logger.log(LoggerService.Level.INFO, "[OracleMonetizationMetadataBrowser] parseMetadata successfully completed");
            }
        } catch (Exception parseExp) {
            if (logger != null) {
                logger.log(LoggerService.Level.SEVERE, "[OracleMonetizationMetadataBrowser] Failed to parse metadata catalog:" + parseExp.getMessage());
            }
            throw new CloudApplicationAdapterException(parseExp);
        } finally {
            // Runs on success and failure, including the catalog branches that never create the
            // directory. The path depends on the thread and on connName at this moment.
            OracleMonetizationCloudAdapterUtil.deleteFolder(new File(tempDir()));
        }
    }
    
    /**
     * Returns the first operation with that name, or null when the model has none.
     */
    public CloudOperationNode getOperation(String operationName) {
        List<CloudOperationNode> operations = getModel().findOperations(operationName);
        if (operations.size() > 0) {
            return operations.get(0);
        }
        return null;
    }

    /**
     * Downloads the metadata by running each of the metadata parsers.
     */
    public CloudApplicationModel downloadMetadata() throws CloudApplicationAdapterException {
         // Shadows the field with the context from the superclass, which parseMetadata receives as
         // its parameter.
         AdapterPluginContext context = getContext();
         logger.log(LoggerService.Level.INFO, "[OracleMonetizationMetadataBrowser] download metadata started.");
         List<MetadataParser> parsers = getMetadataParsers();
         for (MetadataParser parser : parsers) {
            parseMetadata(parser, context);
         }

         // Returns the context's own model. In the WADL branch the parsed model is the one stored
         // under "cloudApplicationModel", which may be a different object.
         return context.getCloudApplicationModel();
    }

    /**
     * After a successful ping, the result is whether the current time is later than lastModified,
     * e.g. lastModified 1000 against a current clock of many billions gives true. A failed ping
     * gives false. Any exception, including a missing or wrongly typed "adapterConnection", gives
     * true.
     */
    public boolean requiresRefresh(long lastModified) throws CloudApplicationAdapterException {
        boolean doRefresh = false;
        try {
            OracleMonetizationCloudAdapterConnection conn = (OracleMonetizationCloudAdapterConnection)getContext().getContextObject("adapterConnection");
            PingStatus pingStatus = conn.ping();
            if (pingStatus.isSuccess()) {
                long currentModified = System.currentTimeMillis();
                doRefresh = (currentModified > lastModified);
            } else
                doRefresh = false;
        } catch (Exception e) {
            doRefresh = true;
        }
        return doRefresh;
    }

    public Set<String> signatureKeys() {
            // A new set on each call, holding the two property names that identify the metadata.
            Set<String> keys = new HashSet<>();
            keys.add("connectionUrl");
            keys.add("apiVersion");
            return keys;
    }
    
    /**
     * Loads a classpath resource, trims every line, drops blank lines and joins the rest with
     * CRLF, e.g. "  <a>", "", " <b/> " becomes "<a>\r\n<b/>\r\n". Returns null when the resource
     * is missing or reading fails before the loop ends.
     */
    public static byte[] getBytes(String schemaLocation) {
      InputStream is = null;
      byte[] schema = null;
      BufferedReader buffis = null;
      try {
        is =
          OracleMonetizationMetadataBrowser.class.getClassLoader().getResourceAsStream(schemaLocation);
        if (is != null) {
          buffis = new BufferedReader(new InputStreamReader(is));
          String line = null;
          StringBuffer fileContents = new StringBuffer("");

          /*
       * Read the file line by line, trimming each line.
       */
          while ((line = buffis.readLine()) != null) {
            /*
          * Skip any line which is null or just contains spaces,
          * tabs, carriage returns and new line characters.
          */
            if (line.trim().length() > 0) {
              fileContents.append(line.trim());
              fileContents.append("\r\n");
            }
          }
          // Encoded with the platform default charset, since no charset is given.
          schema = fileContents.toString().getBytes();
        }
      } catch (Throwable e) {
        // failures are ignored; whatever was read so far is returned
      } finally {
        // Closes the reader and then the raw stream, ignoring any close errors.
        if (buffis != null) {
          try {
            buffis.close();
          } catch (Exception e) {
          }
        }
        if (is != null) {
          try {
            is.close();
          } catch (Exception e) {
          }
        }
      }
      return schema;
    }

    /**
     * Gives the operation a response holding the "streamReference" element parsed from the bundled
     * binary attachment schema, registers that reference in the model and returns the node changed
     * in place.
     */
    private CloudOperationNodeImpl setResponseBinaryAttachmentsOnOperationNodeForClaimCheck(CloudOperationNodeImpl opNode) throws MetadataParserException {
        Set<String> elementNamesSet= null;
        Map<String, CloudDataObjectReference> map = null;
        SchemaCollection sc = (SchemaCollection)getContext().getContextObject("schemaCollection");
        // The current schema collection is read into sc and then removed from the context before
        // the attachment schema is parsed.
        getContext().setContextObject("schemaCollection", null);

        try {
            // Set before parseSchema, which receives the same context, so the parsed types get the
            // suffix computed for "/response".
            getContext().setContextObject("surrogateNamespaceSuffix", SchemaUtil.getSurrogateNamespaceSuffix(getContext(), "/response"));
            map = RESTHelper.parseSchema(OracleMonetizationMetadataBrowser.getBytes(
                                                                                    "xsd/binary_attachment.xsd"), getContext());
            elementNamesSet = map.keySet();

            String responseElementName = "streamReference";
            // A map with no such key yields null here, and createOperationResponse then builds a
            // response without a response object.
            CloudDataObjectReference ref = map.get(responseElementName);

            getModel().addDataObjectReference(ref);

            OperationResponse opResponse = createOperationResponse(ref); 

            opNode.setResponse(opResponse);
            return opNode; 
        } catch(MetadataParserException mpe) {
            // Rethrows parser failures unchanged, so parseMetadata wraps them like any other
            // exception.
            throw mpe;
        }
    }

    /**
     * A null reference gives a named response with no object. A non-anonymous data object is
     * replaced by an anonymous copy. An anonymous one is used as it is.
     */
    public static OperationResponse createOperationResponse(CloudDataObjectReference ref) {
        OperationResponseImpl operationResponse = new OperationResponseImpl();
        operationResponse.setName(OracleMonetizationMetadataBrowser.EXECUTERESPONSE);
        if(ref != null) {
            if(!ref.getDataObject().isAnonymous()) {
                // create an anonymous data object node from the reference
                CloudDataObjectNode newNode = createAnonymousTypeFromReference(ref);
                operationResponse.setResponseObject(newNode);
            } else {
                operationResponse.setResponseObject(ref.getDataObject());
            }
        }
        return operationResponse;
    }

    /**
     * The copy keeps the original's parent, category and data type, takes the qualified name as
     * its name, is flagged anonymous, records that name as a node attribute and receives the
     * original's fields. The checked exception is rethrown unchecked.
     */
    private static CloudDataObjectNode createAnonymousTypeFromReference(CloudDataObjectReference ref) {
        CloudDataObjectNode newNode = null;
        try {
            CloudDataObjectNode dataObjectNode = ref.getDataObject();

            newNode = new CloudDataObjectNodeImpl(dataObjectNode.getParent(),
                                                  ref.getQualifiedName(), dataObjectNode.getObjectCategory(),
                                                  dataObjectNode.getDataType(),
                                                  true);
            newNode.getNodeAttributes().put("anonymousTypeElement", ref.getQualifiedName());
            newNode.addFields(dataObjectNode.getFields());
        } catch(CloudApplicationAdapterException caae) {
            throw new RuntimeException(caae);
        }
        return newNode;
    }

    protected String tempDir(){
        // Example: tmpdir "/tmp", thread id 42 and connName "monetization" give
        // "/tmp/42_monetization". The thread id keeps parses on different threads in separate
        // directories.
        return System.getProperty("java.io.tmpdir") + File.separator + Thread.currentThread().getId() + "_" + connName;
    }

    protected String getFilePath(String fileName){
        // Example: "wadl.wadl" becomes "/tmp/42_monetization/wadl.wadl" for the directory above.
        return tempDir() +  File.separator + fileName;
    }

    private Properties getConfigurationProperties() {
        Properties configProps = new Properties();
        // added property for distinct anon types.
        if (Boolean.parseBoolean((String) context.getContextObject("allowDistinctAnonymousTypes"))) {
            configProps.put("allowDistinctAnonymousTypes", "true");
        }

        return configProps;
    }

    private boolean isOnPremiseConnection() {
        // Both conditions must hold; an on-premise connection outside a cloud context uses the
        // direct download.
        if (connection.isOnPremise() && connection.isCloudContext()) {
            return true;
        }
        return false;
    }

    /**
     * Handles the agent reply. A null reply or an Exception reply is raised as
     * CloudApplicationAdapterException. A byte[] reply is a zip that is unpacked and converted
     * from swagger.json; a failed conversion is raised as CloudApplicationAdapterException. Any
     * other reply type returns null.
     */
    private String parseOnPremiseMetadata(URL url, String connName) throws  CloudApplicationAdapterException {
        // The agent gets the URL, the connection name and the swagger source type under fixed
        // keys, with the command "browseMetadata" and this plugin's ID.
        Map params = new HashMap();
        String wadlPath = null;
        params.put("URL",url);
        params.put("NAME",connName);
        params.put("TYPE", AbstractRESTMetadataDataSource.MetadataDataSourceType.SWAGGER_HTTP);
        logger.logFine(" Sending browseMetadata command to agent");
        Object response = connection.sendCommandToAgent(context.getPluginID(),"browseMetadata",params);
        if(response == null) {
            logger.logInfo(" Received null response from on premise instance");
            throw new CloudApplicationAdapterException("No response from the onPremise instance ");
        }
        if(response instanceof Exception) {
            logger.logSevere(" Received exception "+((Exception)response).getMessage()+" from on premise instance");
            throw new CloudApplicationAdapterException(((Exception)response).getMessage());
        } else if(response instanceof byte[]) {
            byte[] zipBytes = (byte[])response;
            String dirName = tempDir();
            OracleMonetizationCloudAdapterUtil.createDirectoryToDownload(dirName);
            String destDir = tempDir();
            String receivedZipFile = "metadata.zip";

            Path p = Paths.get(destDir, receivedZipFile);

            try {
                // CREATE_NEW throws FileAlreadyExistsException, an IOException, if metadata.zip is
                // already in this thread's directory, and the error is rethrown as
                // CloudApplicationAdapterException.
                Files.write(p,zipBytes, StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE); // use java7 API to write directly instead of receiving stream
                OracleMonetizationCloudAdapterUtil.unzipFiles(new File(destDir),p.toString());
                OMCSwaggerToWADLConverterImpl converterImpl = new OMCSwaggerToWADLConverterImpl();
                // Converts the swagger.json taken from the unzipped archive, using the overload
                // that takes only the directory.
                wadlPath = converterImpl.convertToWADL("swagger.json", destDir);
                logger.logInfo(" Received bytestream response wadl path is "+wadlPath);

            } catch (IOException e) {
                logger.logSevere(" IO exception "+e.getMessage()+" while writing or unizip files");
                throw new CloudApplicationAdapterException(e.getMessage());
            } catch(RESTConverterException cae) {
                throw new CloudApplicationAdapterException(cae);
            }

        }
        // Still null when the reply is neither an Exception nor a byte array, so the WADL step in
        // parseMetadata fails when it builds its URI.
        return wadlPath;
    }

    private String getTempDirName() {
        // Same base as tempDir but without the thread id, e.g. "/tmp/monetization".
        return System.getProperty("java.io.tmpdir") + File.separator + connName;
    }

}
