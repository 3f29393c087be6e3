/*
 * Exercises the metadata download end to end against a local OmcServer, started once for the class
 * and serving the bundled swagger file. connection builds a plug-in context and a
 * client-credentials connection aimed at that server and stores both in the context field, which
 * download then uses. Every test therefore calls connection before download. The tests cover the
 * model built from the swagger, catalog and inbound variants, an agent-routed connection, failure
 * and refresh checks, and parsing a WADL directly.
 */
package oracle.monetization.cloud.adapter.designtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import oracle.cloud.adapter.api.util.DefaultLoggerService;
import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudOperationNode;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.api.service.AdapterResourceService;
import oracle.tip.tools.ide.adapters.cloud.api.service.LoggerService;
import oracle.tip.tools.ide.adapters.cloud.api.service.ServiceRegistry;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.rest.RESTCloudOperationNodeImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.rest.RESTMetadataDataSource;
import oracle.tip.tools.ide.adapters.cloud.impl.plugin.DefaultAdapterPluginContext;

import omcstub.OmcServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The metadata browse job through the adapter's download handler, against the OMC stand-in server. */
public class BrowseJobTest {
    private static OmcServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // URLs are later built from baseUrl() rather than from a fixed host and port.
        server = OmcServer.start(0, "stubs/omcstub/data/swagger.json", false);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Reassigned by every connection call and read by download, so the latest connection call
     * decides which context is used.
     */
    private AdapterPluginContext context;

    /** Context and connection as the host makes them; extra holds key=value connection properties. */
    private CloudConnection connection(String... extra) throws Exception {
        // Unlike Host, no MetadataCacheService is registered here.
        ServiceRegistry registry = new ServiceRegistry();
        registry.register(LoggerService.class, new DefaultLoggerService("test"));
        registry.register(AdapterResourceService.class, new AdapterResourceService());
        context = new DefaultAdapterPluginContext("OracleMonetization", "Ref", registry);
        CloudConnection conn = new OracleMonetizationCloudAdapterFactory().createAdapter(context).getConnection();
        Properties p = new Properties();
        p.setProperty("connectionUrl", server.baseUrl());
        p.setProperty("securityPolicy", "OAUTH_CLIENT_CREDENTIALS");
        p.setProperty("oauth.access.token.uri", server.baseUrl() + "/oauth2/v1/token");
        p.setProperty("oauth.client.id", "omc-client");
        p.setProperty("oauth.client.secret", "omc-secret");
        p.setProperty("oauth.scope", "omc");
        for (String kv : extra) {
            p.setProperty(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        }
        conn.setConnectionProperties(p);
        // download passes only the context, so the connection reaches the adapter through this
        // entry.
        context.setContextObject("adapterConnection", conn);
        return conn;
    }

    private CloudApplicationModel download() throws CloudApplicationAdapterException {
        // Builds the adapter directly rather than through the factory, using whatever context the
        // last connection call created.
        return new OracleMonetizationCloudAdapter(context).getMetadataDownloadHandler(context).downloadMetadata();
    }

    private static RESTCloudOperationNodeImpl op(CloudApplicationModel model, String name) {
        // Takes the first operation found under that name. If there is none, get(0) throws
        // IndexOutOfBoundsException.
        return (RESTCloudOperationNodeImpl) model.findOperations(name).get(0);
    }

    @Test
    public void browseConvertsTheServedSwaggerIntoTheModel() throws Exception {
        assertTrue(connection().ping().isSuccess());
        CloudApplicationModel model = download();
        // The served swagger yields six operations on customers. The following checks cover one
        // POST body type, one template parameter and the stream response of the invoice PDF
        // operation.
        assertEquals(6, model.findDataObject("customers").getAssociatedOperations().size());
        RESTCloudOperationNodeImpl create = op(model, "createCustomer_POST");
        assertEquals("POST", create.getHttpMethod());
        assertEquals("/customers", create.getOperationPath());
        assertEquals("Customer", create.getRequestParameters().get(0).getDataType().getName());
        assertEquals("id", op(model, "getCustomerById_GET").getTemplateParams().get(0).getName());
        CloudOperationNode pdf = op(model, "getInvoiceDocumentById_GET");
        assertEquals("executeResponse", pdf.getResponse().getName());
        assertEquals("streamReference", pdf.getResponse().getResponseObject().getName());
    }

    @Test
    public void bundledCatalogsInboundAndAgentPaths() throws Exception {
        // Here metadataURL is a plain name rather than a URL, and the invoice PDF operation must
        // still come out with its path and stream response.
        connection("metadataURL=Metadata-Catalog");
        CloudApplicationModel model = download();
        assertEquals("/invoices/{id}/pdf", op(model, "getInvoiceDocumentById_GET").getOperationPath());
        assertEquals("streamReference", op(model, "getInvoiceDocumentById_GET").getResponse().getResponseObject().getName());

        // UIIsInbound is set after connection() because connection() replaces the context field.
        // The invoiceCreated operation must then have INBOUND scope.
        connection();
        context.setContextObject("UIIsInbound", Boolean.TRUE);
        assertEquals(RESTCloudOperationNodeImpl.Scope.INBOUND, op(download(), "invoiceCreated_POST").getScope());

        // The spy wraps a connection with policy NONE and an agentGroupId. It replaces the
        // unwrapped connection that connection() stored under adapterConnection, and verify then
        // requires one remoteCall named browseMetadata.
        OracleMonetizationCloudAdapterConnection agent = spy((OracleMonetizationCloudAdapterConnection) connection(
            "securityPolicy=NONE", "agentGroupId=agent1", "metadataURL=" + server.baseUrl() + "/omc/rest/v1.0/metadata-catalog/swagger.json"));
        context.setContextObject("adapterConnection", agent);
        assertEquals("GET", op(download(), "getCustomers_GET").getHttpMethod());
        verify(agent).remoteCall(eq("browseMetadata"), any());
    }

    @Test
    public void failuresAndRefresh() throws Exception {
        // A metadataURL on the server with no document behind it must make downloadMetadata throw
        // CloudApplicationAdapterException.
        connection("metadataURL=" + server.baseUrl() + "/missing/swagger.json");
        try {
            download();
            fail("a metadataURL that does not answer must fail");
        } catch (CloudApplicationAdapterException expected) {
        }
        // requiresRefresh(0) follows the connection's credentials: true with the configured client
        // secret, false once the secret is wrong.
        OracleMonetizationMetadataBrowser browser = new OracleMonetizationMetadataBrowser(connection(), context);
        assertTrue(browser.requiresRefresh(0));
        browser = new OracleMonetizationMetadataBrowser(connection("oauth.client.secret=wrong"), context);
        assertFalse(browser.requiresRefresh(0));
    }

    /** A WADL as the browse job hands it to the parser: a resource without id, nested, XML representations without element. */
    @Test
    public void wadlWithoutIdsNestedResourcesAndBareXmlRepresentations() throws Exception {
        // The temporary file is removed at JVM exit, not at the end of this test.
        Path wadl = Files.createTempFile("browse", ".wadl");
        wadl.toFile().deleteOnExit();
        // The WADL has a resource with no id, a notes resource nested under customers/{id} that
        // declares the template parameter, and XML representations with no element attribute.
        Files.write(wadl, ("<application xmlns='http://wadl.dev.java.net/2009/02' xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
            + "<resources base='http://localhost/omc/v1.0'><resource path='customers/{id}'>"
            + "<param name='id' style='template' type='xs:string' required='true'/><resource path='notes'>"
            + "<method name='POST' javaMethodName='createNote'><request><representation mediaType='application/xml'/></request>"
            + "<response status='200'><representation mediaType='application/xml'/></response></method>"
            + "</resource></resource></resources></application>").getBytes("UTF-8"));
        // The parser is called directly with empty property sets, without a plug-in context or a
        // connection.
        CloudApplicationModel model = new OMCWADLMetadataParser(new Properties()).parse(
            new RESTMetadataDataSource("WADL", wadl.toUri().toURL(), null, null), new Properties());
        RESTCloudOperationNodeImpl note = op(model, "createNote_POST");
        // Nested paths are joined under one leading slash, and the child operation inherits the
        // parent's id template parameter. The operation name is javaMethodName followed by _POST.
        assertEquals("/customers/{id}/notes", note.getOperationPath());
        assertEquals("id", note.getTemplateParams().get(0).getName());
    }
}
