// Stand-in for the host SDK type CloudMetadataBrowser: what the host asks of the adapter's metadata browser.
package oracle.tip.tools.ide.adapters.cloud.api.metadata;

import java.util.List;

import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudOperationNode;

public interface CloudMetadataBrowser {
    /** The data objects of the model that belong to the given operation, or all of them when it is null. */
    List<CloudDataObjectNode> getDataObjectNodes(CloudOperationNode scope);

    CloudOperationNode getOperation(String operationName);
}
