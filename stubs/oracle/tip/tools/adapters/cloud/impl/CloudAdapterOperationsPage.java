// Stand-in for the host SDK type CloudAdapterOperationsPage: base of the page where the adapter lists its operations.
package oracle.tip.tools.adapters.cloud.impl;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;

public abstract class CloudAdapterOperationsPage extends AbstractCloudAdapterPage {
    public CloudAdapterOperationsPage(AdapterPluginContext adapterPluginContext) {
        super(adapterPluginContext);
    }

    public String getPageId() {
        return "operations";
    }
}
