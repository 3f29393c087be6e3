// Stand-in for the host SDK type CloudAdapterSummaryPage: base of the wizard's last page.
package oracle.tip.tools.adapters.cloud.impl;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;

public abstract class CloudAdapterSummaryPage extends AbstractCloudAdapterPage {
    public CloudAdapterSummaryPage(AdapterPluginContext adapterPluginContext) {
        super(adapterPluginContext);
    }

    public String getPageId() {
        return "summary";
    }
}
