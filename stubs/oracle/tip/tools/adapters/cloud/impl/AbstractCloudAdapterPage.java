// Stand-in for the host SDK type AbstractCloudAdapterPage: a wizard page's defaults and its disabled flag.
package oracle.tip.tools.adapters.cloud.impl;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import oracle.tip.tools.adapters.cloud.api.CloudAdapterPageState;
import oracle.tip.tools.adapters.cloud.api.ICloudAdapterPage;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.presentation.uiobjects.sdk.EditField;
import oracle.tip.tools.presentation.uiobjects.sdk.UIError;

public abstract class AbstractCloudAdapterPage implements ICloudAdapterPage {
    protected AdapterPluginContext adapterPluginContext;
    private boolean disablePage;

    protected AbstractCloudAdapterPage() {
    }

    protected AbstractCloudAdapterPage(AdapterPluginContext adapterPluginContext) {
        this.adapterPluginContext = adapterPluginContext;
    }

    public void setDisablePage(boolean disablePage) {
        this.disablePage = disablePage;
    }

    public boolean isDisablePage() {
        return disablePage;
    }

    public String getPageName() {
        return getPageTitle();
    }

    public String getHelpId() {
        return null;
    }

    public String getWelcomeText() {
        return null;
    }

    public CloudAdapterPageState getUpdatedEditPages(LinkedHashMap<String, ICloudAdapterPage> wizardPages,
                                                     LinkedList<EditField> currentPageFields, String fieldName) {
        return new CloudAdapterPageState(false, wizardPages, currentPageFields);
    }

    public CloudAdapterPageState updateBackEndModel(LinkedHashMap<String, ICloudAdapterPage> wizardPages,
                                                    LinkedList<EditField> currentPageFields) {
        return new CloudAdapterPageState(false, wizardPages, currentPageFields);
    }

    public LinkedHashMap<String, UIError[]> validatePage(LinkedHashMap<String, ICloudAdapterPage> wizardPages,
                                                         LinkedList<EditField> currentPageFields) {
        return null;
    }

    public LinkedHashMap<String, ICloudAdapterPage> getChildrenEditPages() {
        return null;
    }
}
