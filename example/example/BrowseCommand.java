/*
 * Runs the design-time metadata download from the command line. It loads connection properties,
 * pings, and prints the metadataURL read back from the connection afterwards. It then stores the
 * connection and an inbound flag in the plug-in context and asks the adapter from the factory for
 * its download handler. The returned model is walked resource by resource. Each operation of a
 * resource that has any is printed with its HTTP method, its path, and the request and response
 * element names that request, response and element resolve.
 */
package example;

import java.util.Map;

import oracle.monetization.cloud.adapter.designtime.OMCWADLMetadataParser;
import oracle.monetization.cloud.adapter.designtime.OracleMonetizationCloudAdapterFactory;
import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PingStatus;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudOperationNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.HandlesBackgroundMetadataDownload;
import oracle.tip.tools.ide.adapters.cloud.api.model.RequestParameter;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.OperationResponseImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.RequestParameterImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.rest.RESTCloudOperationNodeImpl;

/**
 * browse <connection.properties> [--inbound]: the host's background metadata download. It pings
 * (which records metadataURL), hands the connection to the context as "adapterConnection", runs
 * the adapter's download handler and prints each resource with its operations.
 */
public final class BrowseCommand {

    private BrowseCommand() {
    }

    public static void main(String[] args) throws Exception {
        // Only the properties path is required. A second argument other than --inbound is ignored
        // rather than rejected.
        if (args.length < 1) {
            System.err.println("usage: browse <connection.properties> [--inbound]");
            return;
        }
        AdapterPluginContext context = Host.newContext();
        CloudConnection connection = Host.connection(context, Host.load(args[0]));
        // The ping result is only printed. A failed or null status does not stop the command, and
        // the download is still attempted.
        PingStatus status = connection.ping();
        System.out.println("ping: " + (status != null && status.isSuccess()) + ", metadataURL: "
                           + connection.getConnectionProperties().getProperty("metadataURL"));
        // Both context objects are set before the adapter is created and its handler is asked for,
        // so they are in place when downloadMetadata runs.
        context.setContextObject("adapterConnection", connection);
        // Boolean.TRUE only when the second argument is exactly --inbound. For example, "browse
        // c.properties --Inbound" stores false.
        context.setContextObject("UIIsInbound", args.length > 1 && "--inbound".equals(args[1]));
        HandlesBackgroundMetadataDownload adapter =
            (HandlesBackgroundMetadataDownload) new OracleMonetizationCloudAdapterFactory().createAdapter(context);
        CloudApplicationModel model;
        try {
            // Only CloudApplicationAdapterException becomes a printed message. Any other exception
            // propagates out of main.
            model = adapter.getMetadataDownloadHandler(context).downloadMetadata();
        } catch (CloudApplicationAdapterException e) {
            System.out.println("browse failed: " + e.getMessage());
            return;
        }
        for (CloudDataObjectNode resource : model.getDataObjects()) {
            // Resources with no associated operations are skipped, so only resources that carry
            // operations are listed.
            if (resource.getAssociatedOperations().isEmpty()) {
                continue;
            }
            System.out.println("resource " + resource.getName());
            for (CloudOperationNode op : resource.getAssociatedOperations()) {
                // Each line reads: name, HTTP method, path, request element, response element. The
                // cast assumes every operation in the model is a RESTCloudOperationNodeImpl.
                System.out.println("  " + op.getName() + "  " + ((RESTCloudOperationNodeImpl) op).getHttpMethod() + " "
                                   + op.getOperationPath() + "  request=" + request(op) + "  response=" + response(op));
            }
        }
    }

    /**
     * Resolves the first request parameter whose data type is neither TemplateParameters nor
     * QueryParameters, going through element. An operation with only those two kinds of parameter,
     * or with none, prints "-".
     */
    private static Object request(CloudOperationNode op) {
        for (RequestParameter p : op.getRequestParameters()) {
            String name = p.getDataType().getName();
            if (!"TemplateParameters".equals(name) && !"QueryParameters".equals(name)) {
                return element(((RequestParameterImpl) p).getNodeAttributes(), OMCWADLMetadataParser.REQUEST_ELEMENT_NAME, p.getDataType());
            }
        }
        return "-";
    }

    /**
     * A missing response, or a response without a response object, prints "-". Otherwise the same
     * lookup runs with the response key.
     */
    private static Object response(CloudOperationNode op) {
        if (op.getResponse() == null || op.getResponse().getResponseObject() == null) {
            return "-";
        }
        return element(((OperationResponseImpl) op.getResponse()).getNodeAttributes(), OMCWADLMetadataParser.RESPONSE_ELEMENT_NAME,
                       op.getResponse().getResponseObject());
    }

    /** The element name the parser recorded, else the type's own name. */
    private static Object element(Map<String, Object> attributes, String key, CloudDataObjectNode type) {
        // A null attribute map is treated like a map without the key, so the qualified type name
        // is the fallback in both cases.
        Object element = attributes == null ? null : attributes.get(key);
        return element != null ? element : type.getQualifiedName();
    }
}
