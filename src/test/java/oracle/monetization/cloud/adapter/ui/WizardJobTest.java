/*
 * Drives the adapter's configuration wizard the way a host does. context() prepares an
 * AdapterPluginContext with connection properties for an OmcServer serving
 * src/test/resources/wizard-swagger.json, and binding() asks OracleMonetizationUIProvider for the
 * UI binding. walk() fills in and saves each enabled page in order, and generateMetadataArtifacts
 * turns the saved pages into runtime metadata. The context is the shared state: the pages save
 * their choices into it, and editContext() hands the model builder stored there under
 * _ui_ModelBuilder to a second context to reopen or regenerate an earlier run. Tests check page
 * contents, generated operation properties and the built operation mappings.
 */
package oracle.monetization.cloud.adapter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.xml.namespace.QName;

import oracle.cloud.adapter.api.util.DefaultLoggerService;
import oracle.cloud.connectivity.ApplicationType;
import oracle.monetization.cloud.adapter.runtime.OracleMonetizationOutboundConnectionFactory;
import oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterText;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterCallerContext;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterFilter;
import oracle.tip.tools.adapters.cloud.api.ICloudAdapterPage;
import oracle.tip.tools.adapters.cloud.api.ICloudAdapterUIBinding;
import oracle.tip.tools.ide.adapters.cloud.api.generation.RuntimeMetadata;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.OperationMapping;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.TypeMapping;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudOperationNode;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.service.AdapterResourceService;
import oracle.tip.tools.ide.adapters.cloud.api.service.LoggerService;
import oracle.tip.tools.ide.adapters.cloud.api.service.MetadataCacheService;
import oracle.tip.tools.ide.adapters.cloud.api.service.ServiceRegistry;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.CloudDataObjectNodeImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.RequestParameterImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.TransformationModelBuilder;
import oracle.tip.tools.ide.adapters.cloud.impl.plugin.DefaultAdapterPluginContext;
import oracle.tip.tools.presentation.uiobjects.sdk.EditField;
import oracle.tip.tools.presentation.uiobjects.sdk.UIObject;

import omcstub.OmcServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The wizard job as the host runs it, against the OMC stand-in serving a Swagger file of the test's own. */
public class WizardJobTest {
    /**
     * Most tests run as the ICS_WEB caller; only the inbound test also compares against the IDE
     * caller.
     */
    private static final CloudAdapterCallerContext.PRODUCT WEB = CloudAdapterCallerContext.PRODUCT.ICS_WEB;
    private static OmcServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = OmcServer.start(0, "src/test/resources/wizard-swagger.json", false);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Each call builds a new registry and context, so two contexts share state only when
     * editContext copies the model builder across. The reference name also shapes the generated
     * namespace: "Charges" yields a namespace ending in OracleMonetization/Charges_REQUEST.
     */
    private static AdapterPluginContext context(String reference) throws Exception {
        ServiceRegistry registry = new ServiceRegistry();
        registry.register(LoggerService.class, new DefaultLoggerService("test"));
        registry.register(AdapterResourceService.class, new AdapterResourceService());
        registry.register(MetadataCacheService.class, new MetadataCacheService());
        AdapterPluginContext context = new DefaultAdapterPluginContext("OracleMonetization", reference, registry);
        Properties props = new Properties();
        props.setProperty("connectionUrl", server.baseUrl());
        props.setProperty("securityPolicy", "OAUTH_CLIENT_CREDENTIALS");
        props.setProperty("oauth.access.token.uri", server.baseUrl() + "/oauth2/v1/token");
        props.setProperty("oauth.client.id", "omc-client");
        props.setProperty("oauth.client.secret", "omc-secret");
        props.setProperty("oauth.scope", "omc");
        // The trigger test later fetches this same Properties object back from the context and
        // adds integration_role to it.
        context.setContextObject("connectionProperties", props);
        return context;
    }

    private static ICloudAdapterUIBinding binding(AdapterPluginContext context, boolean inbound,
                                                  CloudAdapterCallerContext.PRODUCT product) throws Exception {
        // The inbound flag chooses between the outbound operation pages and the inbound event
        // pages; the other boolean argument is always true here.
        CloudAdapterFilter filter = new CloudAdapterFilter(context, true, inbound, new ApplicationType("OMC", null),
                                                           new CloudAdapterCallerContext(product));
        return new OracleMonetizationUIProvider().getCloudAdapterUIBinding(filter, Locale.ENGLISH);
    }

    /** Shows each enabled page, makes the user's choices (query null: left as shown), saves it; page id to fields. */
    private static LinkedHashMap<String, LinkedList<EditField>> walk(ICloudAdapterUIBinding binding, String resource,
                                                                     String operation, String query) {
        // Pages come in display order, which matters: each page saves into the back-end model
        // before the next page's fields are read, so later pages such as parameters and summary
        // reflect earlier choices.
        LinkedHashMap<String, ICloudAdapterPage> pages = binding.getEditPages(null);
        LinkedHashMap<String, LinkedList<EditField>> shown = new LinkedHashMap<String, LinkedList<EditField>>();
        for (Map.Entry<String, ICloudAdapterPage> entry : pages.entrySet()) {
            ICloudAdapterPage page = entry.getValue();
            // Disabled pages are neither filled in nor recorded, so tests detect a hidden page by
            // its key missing from the result.
            if (page.isDisablePage()) {
                continue;
            }
            LinkedList<EditField> fields = page.getPageEditFields();
            if (entry.getKey().equals("operations")) {
                field(fields, "resource").setValue(resource);
                // Choosing a resource changes which operations can be picked, so the page is
                // rebuilt for the resource change and the operation is set on the refreshed
                // fields, not on the original list.
                fields = page.getUpdatedEditPages(pages, fields, "resource").getPageEditFields();
                field(fields, "operation").setValue(operation);
            } else if (entry.getKey().equals("OracleMonetization_parameters_page_id") && query != null) {
                // With a null query the parameters page keeps what it shows; otherwise the shuttle
                // gets the query parameter names, for example "currency".
                field(fields, "queryParamShuttleObject").setValue(query);
            }
            // Every enabled page is saved, even one left as shown, before its fields are recorded.
            page.updateBackEndModel(pages, fields);
            shown.put(entry.getKey(), fields);
        }
        return shown;
    }

    private static UIObject field(LinkedList<EditField> fields, String name) {
        // Looks a field up by name among the page's edit fields; a name with no field gives null,
        // which the IDE summary check relies on.
        return EditField.getObjectMap(fields.toArray(new EditField[0])).get(name);
    }

    /**
     * Walks without a query choice and returns the generated properties of the given operation,
     * keyed by the operation id such as addCharge_POST.
     */
    private static Properties generate(ICloudAdapterUIBinding binding, String resource, String operation) throws Exception {
        RuntimeMetadata metadata = binding.generateMetadataArtifacts(walk(binding, resource, operation, null)).getRuntimeMetadata();
        return metadata.getOperationProperties().get(operation);
    }

    /** A context reopening the wizard in edit and regeneration mode on the model builder of an earlier run. */
    private static AdapterPluginContext editContext(AdapterPluginContext first, String reference) throws Exception {
        AdapterPluginContext second = context(reference);
        // Both flags are set, so the same second context serves for reading restored choices and
        // for regeneration.
        second.setContextObject("UIReEntrantMode", Boolean.TRUE);
        second.setContextObject("cloud.adapter.regenerationMode", Boolean.TRUE);
        second.setContextObject("_ui_ModelBuilder", first.getContextObject("_ui_ModelBuilder"));
        return second;
    }

    @Test
    public void outboundJobGivesSummaryAndArtifacts() throws Exception {
        AdapterPluginContext context = context("Charges");
        ICloudAdapterUIBinding binding = binding(context, false, WEB);
        LinkedHashMap<String, LinkedList<EditField>> pages = walk(binding, "accounts", "addCharge_POST", "currency");
        LinkedList<EditField> summary = pages.get("summary");
        // The summary shows the full URL under the connection URL with the {id} template kept, the
        // operation name without its _POST suffix, id as the template parameter and the chosen
        // query parameter.
        assertEquals(server.baseUrl() + "/omc/v1.0/accounts/{id}/charges", field(summary, "URI").getValue());
        assertEquals("addCharge", field(summary, "Operation").getValue());
        assertEquals("id", field(summary, "TemplateParam").getValue());
        assertEquals("currency", field(summary, "QueryParam").getValue());

        // Generates from the pages already walked above rather than walking again.
        RuntimeMetadata metadata = binding.generateMetadataArtifacts(pages).getRuntimeMetadata();
        assertEquals(OracleMonetizationOutboundConnectionFactory.class.getName(), metadata.getRuntimeConnectionFactory());
        Properties op = metadata.getOperationProperties().get("addCharge_POST");
        // The namespace is the reference name Charges followed by _REQUEST, and the request and
        // response elements both use it with the name Charge.
        String ns = "http://xml.oracle.com/types/OracleMonetization/Charges_REQUEST";
        // ResourceURI holds only the path, unlike the summary URI; the base URL is carried
        // separately as connectionUrl in the connection properties.
        assertEquals("/omc/v1.0/accounts/{id}/charges", op.getProperty("ResourceURI"));
        assertEquals("POST", op.getProperty("HttpVerb"));
        assertEquals("currency", op.getProperty("QueryParameters"));
        assertEquals("Charge", op.getProperty("RequestElementName"));
        assertEquals(ns, op.getProperty("RequestElementNS"));
        assertEquals("application/json", op.getProperty("RequestMediaType"));
        assertEquals("Charge", op.getProperty("ResponseElementName"));
        assertEquals(ns, op.getProperty("ResponseElementNS"));
        assertEquals("application/json", op.getProperty("ResponseMediaType"));
        assertEquals(server.baseUrl(), metadata.getConnectionProperties().getProperty("connectionUrl"));
    }

    @Test
    public void elementPropertiesNameTheGeneratedTypes() throws Exception {
        AdapterPluginContext context = context("Typed");
        Properties op = generate(binding(context, false, WEB), "accounts", "addCharge_POST");
        // Builds from the builder the pages left in the context and takes the operation mapping at
        // index 0, the one operation generated here.
        OperationMapping mapping = ((TransformationModelBuilder)context.getContextObject("_ui_ModelBuilder")).build().getOperationMappings().get(0);
        QName request = null;
        // Searches the request type mappings for the target whose name equals RequestElementName;
        // if none matches, request stays null and the assertion below fails.
        for (TypeMapping type : mapping.getRequestObjectMappings()) {
            if (type.getTargetDataObject().getName().equals(op.getProperty("RequestElementName"))) {
                request = type.getTargetDataObject().getQualifiedName();
            }
        }
        assertEquals(new QName(op.getProperty("RequestElementNS"), op.getProperty("RequestElementName")), request);
        assertEquals(new QName(op.getProperty("ResponseElementNS"), op.getProperty("ResponseElementName")),
                     mapping.getResponseObjectMapping().get(0).getTargetDataObject().getQualifiedName());
    }

    @Test
    public void inboundShowsEventsWithoutParametersAndInstructionsOnlyForIcsWeb() throws Exception {
        AdapterPluginContext context = context("Events");
        // The inbound walk picks the invoiceCreated_POST event of invoiceEvents, with no query
        // since inbound shows no parameters page.
        LinkedHashMap<String, LinkedList<EditField>> pages = walk(binding(context, true, WEB), "invoiceEvents", "invoiceCreated_POST", null);
        assertFalse(pages.containsKey("OracleMonetization_parameters_page_id"));
        EditField event = EditField.getFieldMap(pages.get("operations").toArray(new EditField[0])).get("operation");
        // For inbound, the operation field carries the event selection label.
        assertEquals(OracleMonetizationCloudAdapterText.getString("oraclemonetizationcloudadapter.operations.page.select.event.label"), event.getLabel());
        // For an event, the summary URI is just /invoiceCreated, not a URL under the connection
        // URL.
        assertEquals("/invoiceCreated", field(pages.get("summary"), "URI").getValue());
        assertTrue(field(pages.get("summary"), "helpTest1").getValue().contains(OracleMonetizationCloudAdapterText.getString("oraclemonetizationcloudadapter.inbound.messaging.summary.next.steps6")));

        // Same context, IDE product: the summary page read without a walk has no helpTest1 field,
        // so the next-steps text appears only for ICS_WEB.
        ICloudAdapterUIBinding ide = binding(context, true, CloudAdapterCallerContext.PRODUCT.IDE);
        assertNull(field(ide.getEditPages(null).get("summary").getPageEditFields(), "helpTest1"));
    }

    @Test
    public void operationRulesForParametersPagePdfAndPayloads() throws Exception {
        ICloudAdapterUIBinding binding = binding(context("Get"), false, WEB);
        // The Get binding is walked twice, once here to look for the parameters page and once by
        // generate. getAccount_GET shows no parameters page and generates no RequestElementName.
        assertFalse(walk(binding, "accounts", "getAccount_GET", null).containsKey("OracleMonetization_parameters_page_id"));
        assertNull(generate(binding, "accounts", "getAccount_GET").getProperty("RequestElementName"));
        // closeAccount_DELETE generates no RequestElementName either.
        assertNull(generate(binding(context("Close"), false, WEB), "accounts", "closeAccount_DELETE").getProperty("RequestElementName"));

        Properties pdf = generate(binding(context("Pdf"), false, WEB), "invoices", "getInvoiceDocumentById_GET");
        // These are the two properties the outbound PDF call in OutboundJobTest sets by hand.
        assertEquals("true", pdf.getProperty("isResponseRawBytes"));
        assertEquals("application/pdf", pdf.getProperty("ResponseMediaType"));
    }

    @Test
    public void editModeRestoresChoicesAndRegenerationStripsRequestSuffix() throws Exception {
        // The first run uses a reference that already ends in _REQUEST and saves notify as the
        // query parameter.
        AdapterPluginContext first = context("Charges_REQUEST");
        ICloudAdapterUIBinding binding = binding(first, false, WEB);
        binding.generateMetadataArtifacts(walk(binding, "accounts", "addCharge_POST", "notify"));

        AdapterPluginContext second = editContext(first, "Charges_REQUEST");
        // Taken from the first context; editContext hands this same builder to the second context,
        // so after the regeneration below it reflects that run too.
        TransformationModelBuilder builder = (TransformationModelBuilder)first.getContextObject("_ui_ModelBuilder");
        // Reading the reopened wizard's pages without a walk shows the first run's resource,
        // operation and query choice restored.
        LinkedHashMap<String, ICloudAdapterPage> pages = binding(second, false, WEB).getEditPages(null);
        LinkedList<EditField> operations = pages.get("operations").getPageEditFields();
        assertEquals("accounts", field(operations, "resource").getValue());
        assertEquals("addCharge_POST", field(operations, "operation").getValue());
        assertEquals("notify", field(pages.get("OracleMonetization_parameters_page_id").getPageEditFields(), "queryParamShuttleObject").getValue());

        ICloudAdapterUIBinding regenerating = binding(second, false, WEB);
        regenerating.generateMetadataArtifacts(walk(regenerating, "accounts", "addCharge_POST", "notify"));
        // Regeneration strips _REQUEST from the reference, so Charges_REQUEST becomes Charges. The
        // response namespace then ends in Charges_REQUEST, the same as a first run with reference
        // Charges gives, not Charges_REQUEST_REQUEST.
        assertEquals("Charges", second.getReferenceBindingName());
        assertEquals("http://xml.oracle.com/types/OracleMonetization/Charges_REQUEST",
                     builder.build().getOperationMappings().get(0).getResponseObjectMapping().get(0)
                         .getTargetDataObject().getQualifiedName().getNamespaceURI());
    }

    @Test
    public void regenerationRebindsHeaderParametersApartFromTheBodyAndKeepsAnEmptyResponse() throws Exception {
        List<String> targets = new ArrayList<String>();
        OperationMapping charge = regenerate("addCharge_POST", true);
        assertEquals("Charge", charge.getOperationProperties().getProperty("RequestElementName"));
        for (TypeMapping mapping : charge.getRequestObjectMappings()) {
            targets.add(mapping.getTargetDataObject().getName());
        }
        // The HTTPHeaders parameter is mapped as its own type after the body type Charge, which
        // follows the template and query parameter types, and RequestElementName still names the
        // body.
        assertEquals(Arrays.asList("TemplateParameters", "QueryParameters", "Charge", "HTTPHeaders"), targets);
        // Regenerating closeAccount_DELETE keeps a response mapping for its empty response, with a
        // target type named after the operation.
        assertEquals("closeAccount_DELETE", regenerate("closeAccount_DELETE", false).getResponseObjectMapping().get(0).getTargetDataObject().getName());
    }

    /** Generates an operation of "accounts", then regenerates it in edit mode; the mapping after regeneration. */
    private static OperationMapping regenerate(String operation, boolean headers) throws Exception {
        // Both runs use the reference Again_REQUEST, so the second run regenerates what the first
        // one generated.
        AdapterPluginContext first = context("Again_REQUEST");
        ICloudAdapterUIBinding binding = binding(first, false, WEB);
        LinkedHashMap<String, LinkedList<EditField>> pages = walk(binding, "accounts", operation, null);
        // The header parameter is added after the walk and before generation on both the first and
        // the second context, so both generations see it.
        addHeaderParameters(first, operation, headers);
        binding.generateMetadataArtifacts(pages);

        AdapterPluginContext second = editContext(first, "Again_REQUEST");
        TransformationModelBuilder builder = (TransformationModelBuilder)first.getContextObject("_ui_ModelBuilder");
        ICloudAdapterUIBinding regenerating = binding(second, false, WEB);
        pages = walk(regenerating, "accounts", operation, null);
        addHeaderParameters(second, operation, headers);
        regenerating.generateMetadataArtifacts(pages);
        // The builder from the first context is the one the second context shares, so building it
        // gives the mappings after regeneration.
        return builder.build().getOperationMappings().get(0);
    }

    /** The host's model of an operation with header parameters: one more request parameter, typed "HTTPHeaders". */
    private static void addHeaderParameters(AdapterPluginContext context, String operation, boolean headers) {
        // Goes through the operations attached to the accounts data object in the context's
        // application model; with headers false nothing is changed.
        for (CloudOperationNode op : context.getCloudApplicationModel().findDataObject("accounts").getAssociatedOperations()) {
            if (headers && op.getName().equals(operation)) {
                RequestParameterImpl parameter = new RequestParameterImpl();
                // The parameter gets no name; its type is a data object named HTTPHeaders in the
                // operation's own namespace.
                parameter.setDataType(new CloudDataObjectNodeImpl(new QName(op.getQualifiedName().getNamespaceURI(), "HTTPHeaders")));
                op.getRequestParameters().add(parameter);
            }
        }
    }

    @Test
    public void pagesCompleteWithoutApiVersionOrAnythingToSelect() throws Exception {
        // A trigger-role connection pings without a call: no apiVersion, no model, so nothing is listed or selected.
        AdapterPluginContext context = context("Trigger");
        ((Properties)context.getContextObject("connectionProperties")).setProperty("integration_role", "SOURCE");
        // All choices are null, so no resource or operation is set and the parameters page stays
        // hidden.
        LinkedHashMap<String, LinkedList<EditField>> pages = walk(binding(context, false, WEB), null, null, null);
        // The welcome page's field looked up with a null name reads as an empty string.
        assertEquals("", field(pages.get("welcome"), null).getValue());
        assertFalse(pages.containsKey("OracleMonetization_parameters_page_id"));
    }
}
