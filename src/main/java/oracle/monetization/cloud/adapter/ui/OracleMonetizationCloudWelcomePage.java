package oracle.monetization.cloud.adapter.ui;

import java.util.LinkedList;
import java.util.Locale;

import oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterText;
import oracle.monetization.cloud.adapter.util.OracleMonetizationCloudAdapterUtil;
import oracle.tip.tools.adapters.cloud.impl.CloudAdapterWelcomePage;
import oracle.tip.tools.adapters.cloud.utils.CloudAdapterUtils;
import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.presentation.uiobjects.sdk.EditField;
import oracle.tip.tools.presentation.uiobjects.sdk.TextBoxObject;
import oracle.tip.tools.presentation.uiobjects.sdk.UIFactory;

/**
 * OracleMonetizationCloud Adapter Welcome Page
 *
 */
public class OracleMonetizationCloudWelcomePage extends CloudAdapterWelcomePage {

    /**
     * Constructor with UI Plugin Context
     *
     * @param context UI Plugin Context
     */
    public OracleMonetizationCloudWelcomePage(AdapterPluginContext context) {
        super(context);
    }

    /**
     * Returns the help topic Id
     *
     * @return String Help Topic Id
     */
    @Override
    public String getHelpId() {
        return "GUID-D1BCD094-7FBD-4BFC-A82B-CF6C090AFE4F";
    }

    /**
     * Returns the Welcome Text to be shown on the UI
     *
     * @return String Welcome Text
     */
    @Override
    public String getWelcomeText() {

        // Uses the lookup without a locale, unlike the localized version label below.
        return OracleMonetizationCloudAdapterText.getString(OracleMonetizationCloudAdapterText.WELCOME_PAGE_WELCOME_TEXT);
    }

    /**
     * Returns the Localized Title of the Current UI-Page
     *
     * @return String Page Title
     */
    @Override
    public String getPageTitle() {
        return OracleMonetizationCloudAdapterText.getString(OracleMonetizationCloudAdapterText.WELCOME_PAGE_TITLE);
    }

    /**
     * Returns list of EditFields of the UI-Page
     *
     * @return LinkedList EditFields
     */
    @Override
    public LinkedList<EditField> getPageEditFields() {
        
        // This is read again on every call, so the page follows the current direction.
        boolean inbound = adapterPluginContext.getContextObject("UIIsInbound") != null ? ((Boolean)adapterPluginContext.getContextObject("UIIsInbound")).booleanValue() : false;
        
        // The base fields come first. The version field is then created or updated among them,
        // outbound only.
        LinkedList<EditField> fields = super.getPageEditFields();
        
          if (!inbound) {
            configureAPIVersion(fields);
          }
        
        return fields;
    }

    /**
     * Builds UI EditField for API Version
     *
     * @param currentPageFields UI EditFields
     */
    private void configureAPIVersion(LinkedList<EditField> currentPageFields) {
        

        Locale locale = CloudAdapterUtils.getLocale(adapterPluginContext);
        // Falls back to the UI connection when no adapter connection was stored, as the binding
        // does; a missing "apiVersion" shows an empty version.
        CloudConnection conn = (CloudConnection)adapterPluginContext.getContextObject("adapterConnection");
        if (conn == null) {
            conn = (CloudConnection)adapterPluginContext.getContextObject("CA_UI_connection");
        }
        Object version = conn.getConnectionProperties().get("apiVersion");
        TextBoxObject versionUIObj = UIFactory.createTextBox(version == null ? "" : version.toString(), true);
        OracleMonetizationCloudAdapterUtil.createOrUpdateField(currentPageFields, null, OracleMonetizationCloudAdapterText.getString(locale, OracleMonetizationCloudAdapterText.WELCOME_PAGE_SHOW_VERSION_LABEL), OracleMonetizationCloudAdapterText.getString(locale, OracleMonetizationCloudAdapterText.WELCOME_PAGE_SHOW_VERSION_LABEL), false, true, versionUIObj, EditField.LabelFieldLayout.ONE_ROW_LAYOUT, null, -1, EditField.LabelFieldAlignment.LEFT_LEFT);
    }

}
