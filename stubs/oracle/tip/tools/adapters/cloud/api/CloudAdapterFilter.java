// Stand-in for the host SDK type CloudAdapterFilter: what the host asks of the wizard (its context, direction, whether a connection is added).
package oracle.tip.tools.adapters.cloud.api;

import oracle.cloud.connectivity.ApplicationType;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;

public class CloudAdapterFilter {
    private final AdapterPluginContext adapterPluginContext;
    private final boolean addConnection;
    private final boolean inbound;
    private final ApplicationType applicationType;
    private final CloudAdapterCallerContext callerContext;

    public CloudAdapterFilter(AdapterPluginContext adapterPluginContext, boolean addConnection, boolean inbound,
                              ApplicationType applicationType, CloudAdapterCallerContext callerContext) {
        this.adapterPluginContext = adapterPluginContext;
        this.addConnection = addConnection;
        this.inbound = inbound;
        this.applicationType = applicationType;
        this.callerContext = callerContext;
    }

    public AdapterPluginContext getAdapterPluginContext() {
        return adapterPluginContext;
    }

    public boolean isAddConnection() {
        return addConnection;
    }

    public boolean isInbound() {
        return inbound;
    }

    public ApplicationType getApplicationType() {
        return applicationType;
    }

    public CloudAdapterCallerContext getCloudAdapterCallerContext() {
        return callerContext;
    }
}
