// Stand-in for the host SDK type AbstractMetadataBrowser: the metadata browser base that the
// adapter's browser extends (the SDK can't be had here).
package oracle.tip.tools.ide.adapters.cloud.impl.metadata.wsdl;

import java.util.ArrayList;
import java.util.List;

import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.CloudMetadataBrowser;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudOperationNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.RequestParameter;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;

public abstract class AbstractMetadataBrowser implements CloudMetadataBrowser {
    private final AdapterPluginContext context;

    protected AbstractMetadataBrowser(CloudConnection connection, AdapterPluginContext context) {
        this.context = context;
    }

    protected AdapterPluginContext getContext() {
        return context;
    }

    /** The context's application model. */
    protected CloudApplicationModel getModel() {
        return context.getCloudApplicationModel();
    }

    /** Hook run before a download; nothing to do here. */
    protected void preProcess() {
    }

    /** All data objects of the model when scope is null, else the operation's request and response types. */
    public List<CloudDataObjectNode> getDataObjectNodes(CloudOperationNode scope) {
        if (scope == null) {
            return getModel().getDataObjects();
        }
        List<CloudDataObjectNode> nodes = new ArrayList<>();
        for (RequestParameter p : scope.getRequestParameters()) {
            nodes.add(p.getDataType());
        }
        if (scope.getResponse() != null && scope.getResponse().getResponseObject() != null) {
            nodes.add(scope.getResponse().getResponseObject());
        }
        return nodes;
    }
}
