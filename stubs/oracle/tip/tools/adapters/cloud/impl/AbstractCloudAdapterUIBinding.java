// Stand-in for the host SDK type AbstractCloudAdapterUIBinding: the wizard's base; it takes the host's context from the
// filter, sets up the wizard's context objects, tests the connection and runs the adapter's generator.
package oracle.tip.tools.adapters.cloud.impl;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Properties;

import oracle.tip.tools.adapters.cloud.api.CloudAdapterArtifacts;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterException;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterFilter;
import oracle.tip.tools.adapters.cloud.api.ICloudAdapterUIBinding;
import oracle.tip.tools.adapters.cloud.utils.CloudAdapterUtils;
import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PingStatus;
import oracle.tip.tools.ide.adapters.cloud.api.generation.RuntimeMetadataGenerator;
import oracle.tip.tools.ide.adapters.cloud.api.model.HandlesBackgroundMetadataDownload;
import oracle.tip.tools.ide.adapters.cloud.api.model.MetadataDownloadHandler;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapter;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.api.service.MetadataCacheService;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.TransformationModelBuilder;
import oracle.tip.tools.ide.adapters.cloud.impl.plugin.AbstractCloudApplicationAdapter;
import oracle.tip.tools.presentation.uiobjects.sdk.EditField;

public abstract class AbstractCloudAdapterUIBinding implements ICloudAdapterUIBinding {
    protected AdapterPluginContext context;
    protected final String adapterName;

    protected AbstractCloudAdapterUIBinding(CloudAdapterFilter filter, Locale locale, String adapterName)
        throws CloudAdapterException {
        this.adapterName = adapterName;
        this.context = filter.getAdapterPluginContext();
        context.setContextObject("UICloudAdapterFilter", filter);
        context.setContextObject("UIIsInbound", Boolean.valueOf(filter.isInbound()));
        context.setContextObject(CloudAdapterUtils.LOCALE, locale);
        if (context.getContextObject("_ui_ModelBuilder") == null) {
            context.setContextObject("_ui_ModelBuilder", new TransformationModelBuilder());
        }
    }

    /** Gives the adapter's connection the host's properties, tests it, stores it for the wizard, and caches the model. */
    protected void useApplicationAdapterToInitialise(AbstractCloudApplicationAdapter adapter) throws CloudAdapterException {
        CloudConnection connection = adapter.getConnection();
        Properties props = (Properties)context.getContextObject("connectionProperties");
        if (props != null) {
            connection.setConnectionProperties(props);
        }
        PingStatus status = connection.ping();
        if (!status.isSuccess()) {
            throw new CloudAdapterException("Connection test failed: " + status.getMessage());
        }
        context.setContextObject("adapterConnection", connection);
        context.setContextObject("CA_UI_connection", connection);
        MetadataCacheService cache = (MetadataCacheService)context.getServiceRegistry().getService(MetadataCacheService.class);
        String cacheKey = (String)context.getContextObject("metadataCacheKey");
        if (adapter instanceof HandlesBackgroundMetadataDownload && cache != null && cache.getCachedDataModel(cacheKey, true) == null) {
            // The host's background download of the model into its cache, once per key; a failure leaves the cache empty.
            context.setContextObject("BackgroundDownload", "true");
            try {
                MetadataDownloadHandler handler = ((HandlesBackgroundMetadataDownload)adapter).getMetadataDownloadHandler(context);
                cache.updateCachedModel(cacheKey, handler.signatureKeys(), connection.getConnectionProperties(), handler.downloadMetadata());
            } catch (CloudApplicationAdapterException e) {
                System.err.println("Background metadata download failed: " + e.getMessage());
            }
        }
    }

    /** Runs the generator of the adapter in "applicationAdapter" on the model in "_ui_ModelBuilder". */
    public CloudAdapterArtifacts generateMetadataArtifacts(LinkedHashMap<String, LinkedList<EditField>> wizardUpdatedEditFields)
        throws CloudAdapterException {
        TransformationModelBuilder builder = (TransformationModelBuilder)context.getContextObject("_ui_ModelBuilder");
        RuntimeMetadataGenerator generator =
            ((CloudApplicationAdapter)context.getContextObject("applicationAdapter")).getRuntimeMetadataGenerator();
        generator.setModel(builder.build());
        try {
            return new CloudAdapterArtifacts(generator.generate());
        } catch (CloudApplicationAdapterException e) {
            throw (CloudAdapterException)new CloudAdapterException(e.getMessage()).initCause(e);
        }
    }
}
