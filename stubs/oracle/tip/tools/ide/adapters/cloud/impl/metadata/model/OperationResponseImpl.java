// Stand-in for the host SDK type OperationResponseImpl: the response of an operation node.
package oracle.tip.tools.ide.adapters.cloud.impl.metadata.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.OperationResponse;

public class OperationResponseImpl implements OperationResponse {
    private String name;
    private String description;
    private CloudDataObjectNode responseObject;
    private Map<String, Object> nodeAttributes = new HashMap<>();
    private final List<HeaderImpl> responseHeaders = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public CloudDataObjectNode getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(CloudDataObjectNode responseObject) {
        this.responseObject = responseObject;
    }

    public Map<String, Object> getNodeAttributes() {
        return nodeAttributes;
    }

    public void setNodeAttributes(Map<String, Object> nodeAttributes) {
        this.nodeAttributes = nodeAttributes;
    }

    public List<HeaderImpl> getResponseHeaders() {
        return responseHeaders;
    }
}
