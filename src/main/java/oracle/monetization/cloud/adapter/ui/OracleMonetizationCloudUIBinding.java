/*
 * Drives the adapter wizard: it prepares the shared plugin context, decides which pages appear and
 * in what order, and shapes artifact generation. The constructor reads the inbound flag and, when
 * a connection is being added, creates and registers the application adapter. In re-entrant mode
 * it restores earlier choices, then for outbound flows loads the metadata model, and finally
 * stamps the version. loadCAM and generateCam download metadata through the metadata browser,
 * cache it under "metadataCacheKey", and publish it as "cloudApplicationModel" for the pages.
 * generateMetadataArtifacts marks the adapter type as REST and sets operation mappings before the
 * base class generates artifacts.
 */
package oracle.monetization.cloud.adapter.ui;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Properties;

import oracle.monetization.cloud.adapter.designtime.OracleMonetizationCloudAdapter;
import oracle.monetization.cloud.adapter.designtime.OracleMonetizationMetadataBrowser;
import oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterArtifacts;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterException;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterFilter;
import oracle.tip.tools.adapters.cloud.api.ICloudAdapterPage;
import oracle.tip.tools.adapters.cloud.impl.AbstractCloudAdapterUIBinding;
import oracle.tip.tools.adapters.cloud.impl.CloudAdapterConnectionPage;
import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.model.CachedModel;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.api.service.MetadataCacheService;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.TransformationModelBuilder;
import oracle.tip.tools.ide.adapters.cloud.impl.plugin.AbstractCloudApplicationAdapter;
import oracle.tip.tools.presentation.uiobjects.sdk.EditField;

/**
 * OracleMonetization Cloud Adapter UI Binding
 *
 */
public class OracleMonetizationCloudUIBinding extends AbstractCloudAdapterUIBinding {

    /**
     * To manupulate the Outbound/Inbound usecase
     */
    private boolean inbound = false;

    /**
     * Constructor with CloudAdapterFilter and Locale
     *
     * @param cloudAdapterFilter CloudAdapterFilter
     * @param locale Adapter Localization
     * @throws CloudAdapterException
     */
    public OracleMonetizationCloudUIBinding(CloudAdapterFilter cloudAdapterFilter, Locale locale) throws CloudAdapterException {
        // After this call, the code uses the inherited context field instead of the filter
        // parameter.
        super(cloudAdapterFilter, locale, "oraclemonetization");
        // A missing "UIIsInbound" entry means outbound.
        inbound = context.getContextObject("UIIsInbound") != null ? ((Boolean)context.getContextObject("UIIsInbound")).booleanValue() : false;
        try {
            // The adapter is stored in the context before the base class initialises from it, so
            // that later steps can fetch it under "applicationAdapter".
            if (cloudAdapterFilter.isAddConnection()) {
                AbstractCloudApplicationAdapter cloudApplicationAdapter = new OracleMonetizationCloudAdapter(context);
                context.setContextObject("applicationAdapter", cloudApplicationAdapter);
                super.useApplicationAdapterToInitialise(cloudApplicationAdapter);
            }
        } catch (Exception cae) {
            throw new CloudAdapterException(cae.getMessage());
        }

        Object editMode = context.getContextObject("UIReEntrantMode");

        // Restoring from the edit context runs before the model load, so loadCAM sees the restored
        // context.
        if (editMode != null && (Boolean)editMode) {
            OracleMonetizationCloudAdapterUtil.initializeFromEditContext(context);
        }
        try {
            // Only outbound loads the model, and it forces a refresh. A
            // CloudApplicationAdapterException is swallowed, so the wizard still opens without a
            // model.
            if (!inbound) {
                loadCAM(true);
            }
        } catch (CloudApplicationAdapterException ce) {
            // metadata loading failures are ignored here
        }

        // Runs on every path that reaches it, including when the model load failed.
        OracleMonetizationCloudAdapterUtil.stampVersion(context, true);

    }

    /**
     * Builds and returns the pages of the Adapter Editing Wizard.
     *
     * @param adapterConfiguration
     * @return LinkedHashMap of page id to ICloudAdapterPage
     */
    @Override
    public LinkedHashMap<String, ICloudAdapterPage> getEditPages(Object adapterConfiguration) {
       
        // LinkedHashMap keeps insertion order, which is the page order: welcome, connection when
        // adding one, operations, the parameters page for outbound only, then summary.
        LinkedHashMap<String, ICloudAdapterPage> editPages = new LinkedHashMap<String, ICloudAdapterPage>();

        //Create the page instances only for rendering

        editPages.put("welcome", new OracleMonetizationCloudWelcomePage(super.context));

        // The filter is read back from the context under "UICloudAdapterFilter" rather than taken
        // from the constructor argument.
        CloudAdapterFilter filter = (CloudAdapterFilter)context.getContextObject("UICloudAdapterFilter");

        if (filter.isAddConnection()) {
            editPages.put("connection", new CloudAdapterConnectionPage(super.context));
        }

        editPages.put("operations", new OracleMonetizationCloudOperationsPage(super.context));
        
        if (!inbound) {
            editPages.put("OracleMonetization_parameters_page_id", new OracleMonetizationCloudParametersConfigPage(super.context));
        }
        
        // Set on every call and before the summary page is created.
        context.setContextObject("generatePartnerLink", "false");
        editPages.put("summary", new OracleMonetizationCloudSummaryPage(super.context));
        
        return editPages;
    }

    /**
     * Generates Metadata Artifacts after Editing the Adapter Wizard
     *
     * @param wizardUpdatedEditFields UI EditFields
     * @return CloudAdapterArtifacts
     * @throws CloudAdapterException
     */
    @Override
    public CloudAdapterArtifacts generateMetadataArtifacts(LinkedHashMap<String, LinkedList<EditField>> wizardUpdatedEditFields) throws CloudAdapterException {

        // The builder must already be in the context under "_ui_ModelBuilder". "adapterType" is
        // set before the mappings and before the base generation reads the context.
        TransformationModelBuilder modelBuilder = (TransformationModelBuilder)context.getContextObject("_ui_ModelBuilder");
        context.setContextObject("adapterType", "REST");
        
        OracleMonetizationCloudAdapterUtil.setOperationMappingsForGenerator(modelBuilder, context);
        
        return super.generateMetadataArtifacts(wizardUpdatedEditFields);
    }

    /**
     * Returns the AdapterPlugin Context Information for the ICS UI
     *
     * @return AdapterPluginContext
     */
    @Override
    public AdapterPluginContext getAdapterConfiguration() {
        // Returns the same shared context that all pages of this binding were given.
        return context;
    }
    
    /**
     * This method performs the loading of the CAM for the given connection
     *
     * @param pForceRefresh performs a refresh
     * @throws CloudApplicationAdapterException
     */
    private CloudApplicationModel loadCAM(boolean pForceRefresh) throws CloudApplicationAdapterException {
        
        // The service registry must supply a MetadataCacheService, or the calls below fail.
        MetadataCacheService cacheService = (MetadataCacheService)context.getServiceRegistry().getService(MetadataCacheService.class);

        String cacheKey = (String)context.getContextObject("metadataCacheKey");

        CachedModel cachedModel = cacheService.getCachedDataModel(cacheKey, true);
        CloudApplicationModel cloudApplicationModel = null;

        if (cachedModel != null) {
            cloudApplicationModel = cachedModel.getModel();
        }
        
        // Regenerates when nothing is cached, the cached model has no data objects, or a refresh
        // is forced. The constructor passes true, so its call always downloads and then overwrites
        // the cache entry with an empty set and empty properties.
        if (cloudApplicationModel == null || cloudApplicationModel.getDataObjects().isEmpty() || pForceRefresh) {
            cloudApplicationModel = generateCam();
            cacheService.updateCachedModel(cacheKey, Collections.emptySet(), new Properties(), cloudApplicationModel);
        }
        
        // Published whether the model came from the cache or from a fresh download.
        context.setContextObject("cloudApplicationModel", cloudApplicationModel);
        return cloudApplicationModel;
    }

    /**
     * This method performs the generation of the CAM model for use
     *
     * @return CloudApplicationModel
     * @throws CloudApplicationAdapterException
     */
    private CloudApplicationModel generateCam() throws CloudApplicationAdapterException {

        // Set before the browser is created, so the download runs with "BackgroundDownload" set to
        // "false".
        context.setContextObject("BackgroundDownload", "false");
        CloudConnection conn = (CloudConnection)context.getContextObject("adapterConnection");
        
        // Prefers "adapterConnection" and falls back to "CA_UI_connection".
        if (conn == null) {
            conn = (CloudConnection)context.getContextObject("CA_UI_connection");
        }
        OracleMonetizationMetadataBrowser browser = new OracleMonetizationMetadataBrowser(conn, context); 
        return browser.downloadMetadata();
    }

}
