/*
 * Builds the read-only summary page that closes the adapter wizard, from values that earlier steps
 * left in the shared plugin context: the filter, the connection, the resource URI, the operation,
 * the resource, the query fields and the description. The constructor reads the inbound flag and
 * an optional logger once. getPageEditFields then reads the context keys on each call, so they
 * must be set before the page is rendered. It emits rows in a fixed order: header, separator,
 * description, separator, URI, operation or event, an optional query-parameter row and an optional
 * template-parameter row. For inbound flows it then adds the instructions block built by
 * addSummaryInstructions.
 */
package oracle.monetization.cloud.adapter.ui;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import oracle.cloud.connectivity.ApplicationType;
import oracle.monetization.cloud.adapter.designtime.OracleMonetizationCloudAdapterConnection;
import oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterText;
import oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterCallerContext;
import oracle.tip.tools.adapters.cloud.api.CloudAdapterFilter;
import oracle.tip.tools.adapters.cloud.impl.CloudAdapterSummaryPage;
import oracle.tip.tools.adapters.cloud.utils.CloudAdapterUtils;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.service.LoggerService;
import oracle.tip.tools.presentation.uiobjects.sdk.EditField;
import oracle.tip.tools.presentation.uiobjects.sdk.IInstructionsObject;
import oracle.tip.tools.presentation.uiobjects.sdk.ILabelObject;
import oracle.tip.tools.presentation.uiobjects.sdk.ISeparatorObject;
import oracle.tip.tools.presentation.uiobjects.sdk.TextAreaObject;
import oracle.tip.tools.presentation.uiobjects.sdk.TextBoxObject;
import oracle.tip.tools.presentation.uiobjects.sdk.UIFactory;

/**
 * OracleMonetization Cloud Adapter Summary Page
 *
 */
public class OracleMonetizationCloudSummaryPage extends CloudAdapterSummaryPage {

    

    /**
     * Field id of the template-parameter row, so that row can be found by the same key wherever it
     * is looked up.
     */
    private static final String TEMPLATE_PARAM = "TemplateParam";
    
    /**
     * Stays null when the context has no service registry, which is why the log call below is
     * guarded.
     */
    private LoggerService logger = null;

    /**
     * Only getWelcomeText reads this flag; getPageEditFields asks the filter's isInbound()
     * instead.
     */
    private boolean inbound = false;

    /**
     * Constructor with UI Plugin Context
     *
     * @param context UI Plugin Context
     */
    public OracleMonetizationCloudSummaryPage(AdapterPluginContext context) {
        // The lines below read the inherited adapterPluginContext rather than the constructor
        // parameter.
        super(context);

        // A missing "UIIsInbound" entry means outbound. A present entry must be a Boolean, or the
        // cast throws.
        inbound = adapterPluginContext.getContextObject("UIIsInbound") != null ? ((Boolean)adapterPluginContext.getContextObject("UIIsInbound")).booleanValue() : false;
        // The logger is optional, so page construction does not depend on a service registry.
        if (context.getServiceRegistry() != null) {
            logger = (LoggerService)context.getServiceRegistry().getService(LoggerService.class);
        }
    }

    /**
     * Returns the help topic Id
     *
     * @return String Help Topic Id
     */
    @Override
    public String getHelpId() {
        return "GUID-B4590C36-078F-41A9-A670-345D21197835";
    }


    /**
     * Returns the Welcome Text to be shown on the UI
     *
     * @return String Welcome Text
     */
    @Override
    public String getWelcomeText() {
        // Outbound text is the default and is replaced only for inbound. The lookup below takes no
        // locale, unlike getPageTitle.
        String welcomeText = OracleMonetizationCloudAdapterText.SUMMARY_PAGE_OUTBOUND_WELCOME_TEXT;
        if(inbound) {
            welcomeText = OracleMonetizationCloudAdapterText.SUMMARY_PAGE_INBOUND_WELCOME_TEXT;
        }
        return OracleMonetizationCloudAdapterText.getString(welcomeText);

    }

    /**
     *  Returns the Localized Title of the Current UI-Page
     *
     * @return String Page Title
     */
    @Override
    public String getPageTitle() {
        Locale locale = CloudAdapterUtils.getLocale(adapterPluginContext);
        return OracleMonetizationCloudAdapterText.getString(locale, OracleMonetizationCloudAdapterText.SUMMARY_PAGE_TITLE);
    }

    /**
     * Returns list of EditFields
     *
     * @return LinkedList of EditFields
     */
    @Override
    public LinkedList<EditField> getPageEditFields() {
        // Fields are appended in display order, so the position of each add below is its position
        // on the page.
        LinkedList<EditField> fields = new LinkedList<EditField>();
        String refName = adapterPluginContext.getReferenceBindingName();
        CloudAdapterFilter filter = (CloudAdapterFilter)adapterPluginContext.getContextObject("UICloudAdapterFilter");
        Locale locale = CloudAdapterUtils.getLocale(adapterPluginContext);
        String iconUrl = null;
        // With no icon set, iconUrl stays null and the header label shows only the reference
        // binding name.
        if (filter.getApplicationType().getIconSet() != null) {
        	iconUrl = filter.getApplicationType().getIconSet().getSmall().getIconURL();
        }
        ILabelObject secHeader = UIFactory.createLabelObject(iconUrl,refName, true);
        // The reference binding name serves as both the header text and the header field's value.
        fields.add(UIFactory.createEditField("adapterHeader", null, refName, secHeader));
        ISeparatorObject separatorObject = UIFactory.createSeparatorObject();
        // The same separator object is added again as "separator1" after the description.
        fields.add(UIFactory.createEditField("separator", null, null, separatorObject));
        String desc = (String)adapterPluginContext.getContextObject("cloudAdapterDescriptionArtifact");
        // Shows the description stored under "cloudAdapterDescriptionArtifact" in a 59 by 1 text
        // area.
        TextAreaObject descArea= UIFactory.createTextArea(desc,59,1,true);
        fields.add(UIFactory.createEditField("descriptionName", OracleMonetizationCloudAdapterText.getString(locale, OracleMonetizationCloudAdapterText.SUMMARY_PAGE_DESCRIPTION), OracleMonetizationCloudAdapterText.getString(locale, OracleMonetizationCloudAdapterText.SUMMARY_PAGE_DESCRIPTION), descArea));
        fields.add(UIFactory.createEditField("separator1", null, null, separatorObject));

        // The connection stored under "CA_UI_connection" must be an
        // OracleMonetizationCloudAdapterConnection for this cast to succeed.
        Properties cProps = ((OracleMonetizationCloudAdapterConnection)adapterPluginContext.getContextObject("CA_UI_connection")).getConnectionProperties();
        String baseURI = cProps.getProperty("connectionUrl");

        String restURI = null;
        // Inbound shows "resourceURI" as stored. Outbound prefixes it with connectionUrl; for
        // example, a base "B" and a resource "/items" display as "B/items".
        if (filter.isInbound()) {
           restURI = (String)adapterPluginContext.getContextObject("resourceURI");
        } else {
           restURI = baseURI + (String)adapterPluginContext.getContextObject("resourceURI");
        }
        
        String operationName = (String)adapterPluginContext.getContextObject("operation");
        String resourceName =(String)adapterPluginContext.getContextObject("resource");
        // Rows of query fields chosen earlier; this may be absent, which the check before the
        // query row allows for.
        List<String[] > value = (List<String[]>)adapterPluginContext.getContextObject("queryDynamicTableFields");

        TextBoxObject uriUIObj = UIFactory.createTextBox(restURI, true);
        fields.add(UIFactory.createEditField("URI", OracleMonetizationCloudAdapterText.getString(locale, OracleMonetizationCloudAdapterText.SUMMARY_PAGE_URI_LABEL),null, uriUIObj));
 
        // The label comes from the util using both resource and operation, so the raw operation id
        // is not shown directly.
        String operationDisplayName = OracleMonetizationCloudAdapterUtil.getOperationDisplayName(adapterPluginContext, resourceName, operationName);
        TextBoxObject methodUiObj = UIFactory.createTextBox(operationDisplayName, true);
        // Both branches add the same text box under the id "Operation"; only the label differs,
        // reading event for inbound and operation for outbound.
        if (filter.isInbound()) {
            fields.add(UIFactory.createEditField("Operation",  OracleMonetizationCloudAdapterText.getString(locale, OracleMonetizationCloudAdapterText.SUMMARY_PAGE_EVENT_LABEL),null, methodUiObj));
        } else {
            fields.add(UIFactory.createEditField("Operation",  OracleMonetizationCloudAdapterText.getString(locale, OracleMonetizationCloudAdapterText.SUMMARY_PAGE_OPERATION_LABEL),null, methodUiObj));
        }

        // The query row appears only when the list exists and the util turns it into non-blank
        // text.
        if (value != null) {
            String queryStr = OracleMonetizationCloudAdapterUtil.getQueryParametersName(value);
            if (queryStr != null && queryStr.trim().length() > 0) {
                TextBoxObject queryUiObj = UIFactory.createTextBox(queryStr, true);
                fields.add(UIFactory.createEditField("QueryParam",  OracleMonetizationCloudAdapterText.getString(locale, OracleMonetizationCloudAdapterText.SUMMARY_PAGE_QUERY_PARAMS_LABEL),null, queryUiObj));
            }
        }
        
        List<CloudDataObjectNode> parameters = null;

        String templateParameters = null;
        
        // If the lookup fails, the failure is logged when a logger exists and the stack trace is
        // printed. parameters stays null, so the page still builds, just without a template row.
        try {
            parameters = OracleMonetizationCloudAdapterUtil.getTemplateParameters(adapterPluginContext, resourceName ,operationName);
        } catch (Exception tempParamExp) {
            if (logger != null) {
                logger.log(LoggerService.Level.WARNING, "[OracleMonetizationCloudSummaryPage] Exception while getting Template Parameters");
            }
            tempParamExp.printStackTrace();
        }

        // Joins the node names with commas. For nodes "a" and "b" the buffer holds "a,b,", and the
        // substring below drops the trailing comma to give "a,b".
        if (parameters != null && parameters.size() > 0) {
            StringBuilder buff = new StringBuilder();
            for (int index = 0; index < parameters.size(); index++) {
                buff.append(parameters.get(index).getName());
                buff.append(",");
            }

            if (buff.length() > 0) {
                templateParameters = buff.substring(0, buff.length() - 1).trim();
            }
        }
        
        // An empty join, from no parameters or a failed lookup, adds no template row.
        if (templateParameters != null && templateParameters.length() > 0) {
            TextBoxObject templateParamUIObj = UIFactory.createTextBox(templateParameters, true);
            fields.add(UIFactory.createEditField(TEMPLATE_PARAM, OracleMonetizationCloudAdapterText.getString(locale, OracleMonetizationCloudAdapterText.SUMMARY_PAGE_TEMPLATE_PARAMS_LABEL),null, templateParamUIObj));
        }

        // The instructions block is appended last, after all value rows, and only for inbound
        // flows.
        if (filter.isInbound()) {
            addSummaryInstructions(fields);
        }

        return fields;
    }

    /**
     * Builds Summary Page Instructions(Inbound Use-Case)
     *
     * @param fields UI EditFields
     */
    private void addSummaryInstructions(LinkedList<EditField> fields) {

        // Reads the filter from the context again rather than receiving it from the caller, and
        // null-checks the application type before reading its icon.
        Locale locale = CloudAdapterUtils.getLocale(adapterPluginContext);
        CloudAdapterFilter cloudAdapterFilter = (CloudAdapterFilter)adapterPluginContext.getContextObject("UICloudAdapterFilter");
        CloudAdapterCallerContext cloudAdapterCallerContext = cloudAdapterFilter.getCloudAdapterCallerContext();
        LinkedList<String> instructions = new LinkedList<String>();
        String refName = adapterPluginContext.getReferenceBindingName();
        String iconUrl = null;
        ApplicationType applicationType = cloudAdapterFilter.getApplicationType();
        if(applicationType != null && applicationType.getIconSet() != null) {
           iconUrl = cloudAdapterFilter.getApplicationType().getIconSet().getSmall().getIconURL();
        }
        IInstructionsObject iInstructionsObject = null;
        // Instructions are added only when there is no caller context or the product is ICS_WEB;
        // for any other product this method adds nothing.
        if (cloudAdapterCallerContext == null || CloudAdapterCallerContext.PRODUCT.ICS_WEB.equals(cloudAdapterCallerContext.getProduct())) {
           // Steps 2 to 6 go into the list in this order, while step 1 is passed to the factory
           // below as its own argument, together with the toggle button label and description.
           instructions.add(OracleMonetizationCloudAdapterText.getString(locale, OracleMonetizationCloudAdapterText.ORACLEMONETIZATION_INBOUND_SUMMARY_NEXT_STEPS2));
           instructions.add(OracleMonetizationCloudAdapterText.getString(locale, OracleMonetizationCloudAdapterText.ORACLEMONETIZATION_INBOUND_SUMMARY_NEXT_STEPS3));
           instructions.add(OracleMonetizationCloudAdapterText.getString(locale, OracleMonetizationCloudAdapterText.ORACLEMONETIZATION_INBOUND_SUMMARY_NEXT_STEPS4));
           instructions.add(OracleMonetizationCloudAdapterText.getString(locale, OracleMonetizationCloudAdapterText.ORACLEMONETIZATION_INBOUND_SUMMARY_NEXT_STEPS5));
           instructions.add(OracleMonetizationCloudAdapterText.getString(locale, OracleMonetizationCloudAdapterText.ORACLEMONETIZATION_INBOUND_SUMMARY_NEXT_STEPS6));
           iInstructionsObject = IInstructionsObject.Factory.createInstructionsObject(iconUrl, refName, null, OracleMonetizationCloudAdapterText.getString(locale, OracleMonetizationCloudAdapterText.ORACLEMONETIZATION_SUMMARY_TOGGLE_BUTTON_LABEL), OracleMonetizationCloudAdapterText.getString(locale, OracleMonetizationCloudAdapterText.ORACLEMONETIZATION_SUMMARY_TOGGLE_BUTTON_DESCRIPTION), OracleMonetizationCloudAdapterText.getString(locale, OracleMonetizationCloudAdapterText.ORACLEMONETIZATION_INBOUND_SUMMARY_NEXT_STEPS1), instructions);
           // The block is added under id "helpTest1" with a two-row layout and left-left
           // alignment.
           fields.add(UIFactory.createEditField("helpTest1", null,null, false, false, iInstructionsObject, EditField.LabelFieldLayout.TWO_ROW_LAYOUT, null, EditField.LabelFieldAlignment.LEFT_LEFT));
        }
    }
}
