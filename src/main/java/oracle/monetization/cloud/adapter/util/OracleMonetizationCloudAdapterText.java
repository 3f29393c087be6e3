/*
 * Holds the lookup keys for every piece of display text in the adapter's wizard pages, plus static
 * helpers that turn a key into text from one resource bundle. The constants are grouped by page:
 * welcome, connection, operations, events, summary, inbound request and response configuration,
 * and parameter configuration. A caller passes one of these key constants to getString, with or
 * without a Locale. getString loads the bundle through ResourceBundle.getBundle on each call and
 * returns the bundle's entry for that key. The class keeps no state besides its constants, so any
 * thread may call these helpers in any order.
 */
package oracle.monetization.cloud.adapter.util;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The OracleMonetizationCloud text
 *
 */
public class OracleMonetizationCloudAdapterText {

    /**
     * Public no-argument constructor. Every member is static, so an instance carries no data and
     * is not needed to use the keys or helpers.
     */
    public OracleMonetizationCloudAdapterText() {
        super();
    }

    // Resource bundle name
    public static final String ORACLEMONETIZATION_CLOUD_CONNECTOR_BUNDLE =
        "oracle.monetization.cloud.adapter.OracleMonetizationCloudAdapterBundle";


    /**
     * Each key constant holds the exact entry name in the bundle. Changing a key string here
     * without changing the matching bundle entry makes getString fail for that text.
     */
    public static final String ADAPTER_TYPE = "oraclemonetizationcloudadapter.adapter.type";

    //--------------------------------------------------------------------------------------------
    //Wizard Welcome Page
    //--------------------------------------------------------------------------------------------
    public static final String WELCOME_PAGE_TITLE = "oraclemonetizationcloudadapter.welcome.page.title";

    /**
     * Key for the body text of the welcome page. The page title key is defined just above.
     */
    public static final String WELCOME_PAGE_WELCOME_TEXT =
        "oraclemonetizationcloudadapter.welcome.page.welcome.text";

    /**
     * Key for the label next to the version shown on the welcome page.
     */
    public static final String WELCOME_PAGE_SHOW_VERSION_LABEL =
        "oraclemonetizationcloudadapter.welcome.page.version.label";

    //--------------------------------------------------------------------------------------------
    //Wizard Connection Page
    //--------------------------------------------------------------------------------------------

    public static final String CONNECTION_PAGE_WELCOME_TEXT =
        "oraclemonetizationcloudadapter.connection.page.welcome.text";

    //--------------------------------------------------------------------------------------------
    //Wizard Operations Page
    //--------------------------------------------------------------------------------------------

    public static final String OPERATIONS_PAGE_TITLE = "oraclemonetizationcloudadapter.operations.page.title";

    //--------------------------------------------------------------------------------------------
    //Wizard Events Page
    //--------------------------------------------------------------------------------------------

    public static final String EVENTS_PAGE_TITLE = "oraclemonetizationcloudadapter.events.page.title";

    /**
     * Page name keys are separate from the page title keys above, so a page's name and its heading
     * can be worded differently in the bundle.
     */
    public static final String OPERATIONS_PAGE_NAME =
        "oraclemonetizationcloudadapter.operations.page.name";

    public static final String EVENTS_PAGE_NAME = "oraclemonetizationcloudadapter.events.page.name";

    /**
     * The operations page has two welcome texts, one for the outbound direction and one for the
     * inbound direction.
     */
    public static final String OPERATIONS_PAGE_OUTBOUND_WELCOME_TEXT =
        "oraclemonetizationcloudadapter.operations.page.welcome.outbound.text";

    /**
     * Inbound counterpart of the outbound welcome text key just above.
     */
    public static final String OPERATIONS_PAGE_INBOUND_WELCOME_TEXT =
        "oraclemonetizationcloudadapter.operations.page.welcome.inbound.text";

    /**
     * Key for the label that goes with the status shown on the operations page.
     */
    public static final String OPERATIONS_PAGE_SHOW_STATUS_LABEL =
        "oraclemonetizationcloudadapter.operations.page.show.status.label";

    //--------------------------------------------------------------------------------------------
    //Wizard Summary Page
    //--------------------------------------------------------------------------------------------
    public static final String SUMMARY_PAGE_TITLE = "oraclemonetizationcloudadapter.summary.page.title";

    /**
     * The summary page also splits its welcome text into outbound and inbound keys.
     */
    public static final String SUMMARY_PAGE_OUTBOUND_WELCOME_TEXT =
        "oraclemonetizationcloudadapter.summary.page.outbound.welcome.text";

    /**
     * Inbound counterpart of the outbound summary welcome key just above.
     */
    public static final String SUMMARY_PAGE_INBOUND_WELCOME_TEXT =
        "oraclemonetizationcloudadapter.summary.page.inbound.welcome.text";

    //Adapter summery desc
    public static final String ORACLEMONETIZATION_CLOUD_ADAPTER_SUMMARY_DESCRIPTION =
        "oraclemonetizationcloudadapter.summary.desc";

    /**
     * Label and description keys for the toggle button on the summary page. The two keys are used
     * as a pair.
     */
    public static final String ORACLEMONETIZATION_SUMMARY_TOGGLE_BUTTON_LABEL =
        "oraclemonetizationcloudadapter.summary.page.toggle.button.label";

    /**
     * Description text that goes with the toggle button label key above.
     */
    public static final String ORACLEMONETIZATION_SUMMARY_TOGGLE_BUTTON_DESCRIPTION =
        "oraclemonetizationcloudadapter.summary.page.toggle.button.description";

    /**
     * The six next-step keys differ only in their trailing digit, 1 to 6. Adding a seventh step
     * needs both a new constant and a matching bundle entry.
     */
    public static final String ORACLEMONETIZATION_INBOUND_SUMMARY_NEXT_STEPS1 =
        "oraclemonetizationcloudadapter.inbound.messaging.summary.next.steps1";

    public static final String ORACLEMONETIZATION_INBOUND_SUMMARY_NEXT_STEPS2 =
        "oraclemonetizationcloudadapter.inbound.messaging.summary.next.steps2";

    public static final String ORACLEMONETIZATION_INBOUND_SUMMARY_NEXT_STEPS3 =
        "oraclemonetizationcloudadapter.inbound.messaging.summary.next.steps3";

    public static final String ORACLEMONETIZATION_INBOUND_SUMMARY_NEXT_STEPS4 =
        "oraclemonetizationcloudadapter.inbound.messaging.summary.next.steps4";

    public static final String ORACLEMONETIZATION_INBOUND_SUMMARY_NEXT_STEPS5 =
        "oraclemonetizationcloudadapter.inbound.messaging.summary.next.steps5";

    public static final String ORACLEMONETIZATION_INBOUND_SUMMARY_NEXT_STEPS6 =
        "oraclemonetizationcloudadapter.inbound.messaging.summary.next.steps6";

    //--------------------------------------------------------------------------------------------
    // Wizard Inbound Request Config Page
    //--------------------------------------------------------------------------------------------

    public static final String ORACLEMONETIZATION_CLOUD_APP_INBOUND_REQ_CONFIG_PAGE_NAME =
        "oraclemonetizationcloudadapter.inbound.req.config.page.name";

    /**
     * Title and welcome text keys for the inbound request configuration page. Its name key is
     * defined just above.
     */
    public static final String ORACLEMONETIZATION_CLOUD_APP_INBOUND_REQ_CONFIG_PAGE_TITLE =
        "oraclemonetizationcloudadapter.inbound.req.config.page.title";

    /**
     * Welcome text shown on the inbound request configuration page.
     */
    public static final String ORACLEMONETIZATION_CLOUD_APP_INBOUND_REQ_CONFIG_PAGE_WELCOME_TEXT =
        "oraclemonetizationcloudadapter.inbound.req.config.page.welcome.text";

    /**
     * Key for the value text used when selecting a business object on the endpoint configuration
     * page.
     */
    public static final String ENDPOINT_CONFIG_PAGE_SELECT_BIZ_OBJECT_VAL =
        "oraclemonetizationcloudadapter.endpoint.config.page.select.biz.object.val";

    /**
     * Label and description pair for the endpoint configuration option selector.
     */
    public static final String ENDPOINT_CONFIG_PAGE_SELECT_ENDPOINT_CONFIG_OPTION_LABEL =
        "oraclemonetizationcloudadapter.endpoint.config.page.select.endpoint.config.option.label";
    /**
     * Description text that goes with the option label key above.
     */
    public static final String ENDPOINT_CONFIG_PAGE_SELECT_ENDPOINT_CONFIG_OPTION_DESC =
        "oraclemonetizationcloudadapter.endpoint.config.page.select.endpoint.config.option.desc";

    /**
     * Placeholder text shown in the filter box of the inbound request page's list box.
     */
    public static final String ORACLEMONETIZATION_CLOUD_APP_INBOUND_REQ_CONFIG_PAGE_LISTBOX_FILTER_PLACEHOLDER_TEXT =
        "oraclemonetizationcloudadapter.inbound.req.config.page.listbox.filter.placeholder.text";

    /**
     * Label and description pair for the business object list. Both key strings must match the
     * bundle entries exactly as written.
     */
    public static final String ORACLEMONETIZATION_CLOUD_APP_INBOUND_REQ_CONFIG_PAGE_BUSINESS_OBJ_LIST_LABEL =
        "oraclemonetizationcloudadapter.inbound.req.config.page.biz.ojbect.list.label";
    /**
     * Description text that goes with the business object list label key above.
     */
    public static final String ORACLEMONETIZATION_CLOUD_APP_INBOUND_REQ_CONFIG_PAGE_BUSINESS_OBJ_LIST_DESC =
        "oraclemonetizationcloudadapter.inbound.req.config.page.biz.ojbect.list.desc";
    //--------------------------------------------------------------------------------------------
    //Wizard Inbound Response Config Page
    //--------------------------------------------------------------------------------------------

    public static final String ORACLEMONETIZATION_CLOUD_APP_INBOUND_REP_CONFIG_PAGE_NAME =
        "oraclemonetizationcloudadapter.inbound.rep.config.page.name";

    /**
     * Title and welcome text keys for the inbound response configuration page. Its name key is
     * defined just above.
     */
    public static final String ORACLEMONETIZATION_CLOUD_APP_INBOUND_REP_CONFIG_PAGE_TITLE =
        "oraclemonetizationcloudadapter.inbound.rep.config.page.title";

    /**
     * Welcome text shown on the inbound response configuration page.
     */
    public static final String ORACLEMONETIZATION_CLOUD_APP_INBOUND_REP_CONFIG_PAGE_WELCOME_TEXT =
        "oraclemonetizationcloudadapter.inbound.rep.config.page.welcome.text";

    /**
     * Label for the list box that picks the response type on the inbound response page.
     */
    public static final String ORACLEMONETIZATION_CLOUD_APP_INBOUND_REP_CONFIG_PAGE_RESPONSE_TYPE_LISTBOX_LABEL =
        "oraclemonetizationcloudadapter.inbound.rep.config.page.res.type.listbox.label";

    /**
     * Three checkbox label keys follow: one for sending a response, one for sending a fault, and a
     * general send label.
     */
    public static final String ORACLEMONETIZATION_CLOUD_APP_INBOUND_REP_CONFIG_PAGE_SEND_RES_CHECKBOX_LABEL =
        "oraclemonetizationcloudadapter.inbound.rep.config.page.send.res.checkbox.label";

    /**
     * Checkbox label for sending a fault.
     */
    public static final String ORACLEMONETIZATION_CLOUD_APP_INBOUND_REP_CONFIG_PAGE_SEND_FAULT_CHECKBOX_LABEL =
        "oraclemonetizationcloudadapter.inbound.rep.config.page.send.fault.checkbox.label";

    /**
     * General send checkbox label.
     */
    public static final String ORACLEMONETIZATION_CLOUD_APP_INBOUND_REP_CONFIG_PAGE_SEND_CHECKBOX_LABEL =
        "oraclemonetizationcloudadapter.inbound.rep.config.page.send.checkbox.label";

    /**
     * Display value used for the immediate-response choice on the inbound response page.
     */
    public static final String ORACLEMONETIZATION_CLOUD_APP_INBOUND_REP_CONFIG_PAGE_IMMEDIATE_RESPONSE_VALUE =
        "oraclemonetizationcloudadapter.inbound.rep.config.page.immediate.res.value";

    /**
     * The parameter configuration page has name, title and welcome text keys, like the other
     * wizard pages.
     */
    public static final String PARAM_CONFIG_PAGE_NAME =
        "oraclemonetizationcloudadapter.param.config.page.name";

    /**
     * Title key for the parameter configuration page.
     */
    public static final String PARAM_CONFIG_PAGE_TITLE =
        "oraclemonetizationcloudadapter.param.config.page.title";

    /**
     * Welcome text key for the parameter configuration page.
     */
    public static final String PARAM_CONFIG_PAGE_WELCOME_TEXT =
        "oraclemonetizationcloudadapter.param.config.page.welcome.text";

    /**
     * Label for the query parameters section of the parameter page.
     */
    public static final String PARAM_CONFIG_PAGE_QUERY_LABEL =
        "oraclemonetizationcloudadapter.param.page.query.params.label";


    /**
     * Resource, operation and event selectors each have a label key and a filter text key.
     */
    public static final String OPERATIONS_PAGE_SELECT_RESOURCE_LABEL =
        "oraclemonetizationcloudadapter.operations.page.select.resource.label";
    /**
     * Filter text for the resource selector.
     */
    public static final String OPERATIONS_PAGE_SELECT_RESOURCE_FILTER_TEXT =
        "oraclemonetizationcloudadapter.operations.page.select.resource.filter.text";
    /**
     * Label for the operation selector.
     */
    public static final String OPERATIONS_PAGE_SELECT_OPERATION_LABEL =
        "oraclemonetizationcloudadapter.operations.page.select.operation.label";
    /**
     * Label for the event selector.
     */
    public static final String OPERATIONS_PAGE_SELECT_EVENT_LABEL =
        "oraclemonetizationcloudadapter.operations.page.select.event.label";
    /**
     * Filter text for the operation selector.
     */
    public static final String OPERATIONS_PAGE_SELECT_OPERATION_FILTER_TEXT =
        "oraclemonetizationcloudadapter.operations.page.select.operation.filter.text";
    /**
     * Filter text for the event selector.
     */
    public static final String OPERATIONS_PAGE_SELECT_EVENT_FILTER_TEXT =
        "oraclemonetizationcloudadapter.operations.page.select.event.filter.text";

    /**
     * Summary page text keys follow. The operation label reads from an outbound entry and the
     * event label from an inbound entry.
     */
    public static final String SUMMARY_PAGE_DESCRIPTION =
        "oraclemonetizationcloudadapter.summary.page.description";
    /**
     * Label for the service URI shown on the summary page.
     */
    public static final String SUMMARY_PAGE_URI_LABEL =
        "oraclemonetizationcloudadapter.summary.page.serviceuri.label";
    /**
     * Outbound entry used as the operation label on the summary page.
     */
    public static final String SUMMARY_PAGE_OPERATION_LABEL =
        "oraclemonetizationcloudadapter.summary.page.method.outbound.label";
    /**
     * Inbound entry used as the event label on the summary page.
     */
    public static final String SUMMARY_PAGE_EVENT_LABEL =
        "oraclemonetizationcloudadapter.summary.page.method.inbound.label";
    /**
     * Label keys for the query and template parameters listed on the summary page.
     */
    public static final String SUMMARY_PAGE_QUERY_PARAMS_LABEL =
        "oraclemonetizationcloudadapter.summary.page.queryparams.label";
    /**
     * Label for the template parameters listed on the summary page.
     */
    public static final String SUMMARY_PAGE_TEMPLATE_PARAMS_LABEL =
        "oraclemonetizationcloudadapter.summary.page.templateparams.label";
    /**
     * Keys for the available list, selected list and filter of the query parameter shuttle
     * control.
     */
    public static final String QUERY_PARAM_SHUTTLE_OBJECT_AVAILABLE =
        "oraclemonetizationcloudadapter.query.shuttle.available";
    /**
     * Label for the selected side of the query parameter shuttle.
     */
    public static final String QUERY_PARAM_SHUTTLE_OBJECT_SELECTED =
        "oraclemonetizationcloudadapter.query.shuttle.selected";
    /**
     * Filter text for the query parameter shuttle.
     */
    public static final String QUERY_PARAM_SHUTTLE_OBJECT_FILTER =
        "oraclemonetizationcloudadapter.query.shuttle.filter";
    /**
     * Label keys for choosing JSON or XML as the source format, and for the schema type selection.
     */
    public static final String OPERATIONS_PAGE_SELECT_SOURCE_JSON_LABEL =
        "oraclemonetizationcloudadapter.operations.page.json.label";
    /**
     * Label for choosing XML as the source format.
     */
    public static final String OPERATIONS_PAGE_SELECT_SOURCE_XML_LABEL =
        "oraclemonetizationcloudadapter.operations.page.xml.label";
    /**
     * Label for the schema type selection.
     */
    public static final String OPERATIONS_PAGE_SELECT_SCHEMA_LABEL =
        "oraclemonetizationcloudadapter.operations.page.schematype.selection.label";

    /**
     * Loads the bundle for the JVM's default locale. ResourceBundle.getBundle caches loaded
     * bundles, so repeated calls reuse them, and it throws MissingResourceException if no bundle
     * with this name can be found.
     */
    public static ResourceBundle getBundle() {
        return ResourceBundle.getBundle(ORACLEMONETIZATION_CLOUD_CONNECTOR_BUNDLE);
    }

    /**
     * Loads the bundle for the given locale and falls back through less specific variants. For
     * example, fr_CA tries fr_CA, then fr, then the base bundle.
     */
    public static ResourceBundle getBundle(Locale inLocale) {
        return ResourceBundle.getBundle(ORACLEMONETIZATION_CLOUD_CONNECTOR_BUNDLE, inLocale);
    }

    /**
     * Resolves a key using the default locale. If getBundle returns null, the key itself is
     * returned as the text. Otherwise ResourceBundle.getString throws MissingResourceException
     * when the bundle has no entry for the key. For example, WELCOME_PAGE_TITLE looks up
     * "oraclemonetizationcloudadapter.welcome.page.title".
     */
    public static String getString(String pInKey) {
        if (getBundle() == null) {
            return pInKey;
        }
        return getBundle().getString(pInKey);
    }

    /**
     * Same lookup as the one-argument form, but for the given locale. The bundle is fetched twice,
     * once for the null test and once for the lookup.
     */
    public static String getString(Locale inLocale, String pInKey) {
        if (getBundle(inLocale) == null) {
            return pInKey;
        }
        return getBundle(inLocale).getString(pInKey);
    }

}
