// Stand-in for the host SDK type CloudOperationNodeImpl: an operation node of the model.
package oracle.tip.tools.ide.adapters.cloud.impl.metadata.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.tip.tools.ide.adapters.cloud.api.model.CloudOperationNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.InvocationStyle;
import oracle.tip.tools.ide.adapters.cloud.api.model.OperationResponse;
import oracle.tip.tools.ide.adapters.cloud.api.model.RequestParameter;

public class CloudOperationNodeImpl implements CloudOperationNode {
    private QName qualifiedName;
    private String name;
    private String description;
    private String operationPath;
    private OperationResponse response;
    private InvocationStyle invocationStyle = InvocationStyle.REQUEST_RESPONSE;
    private final List<RequestParameter> requestParameters = new ArrayList<>();
    private final Map<String, Object> nodeAttributes = new HashMap<>();

    public CloudOperationNodeImpl(QName qualifiedName) {
        this.qualifiedName = qualifiedName;
        this.name = qualifiedName.getLocalPart();
    }

    public QName getQualifiedName() {
        return qualifiedName;
    }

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

    public String getOperationPath() {
        return operationPath;
    }

    public void setOperationPath(String operationPath) {
        this.operationPath = operationPath;
    }

    public List<RequestParameter> getRequestParameters() {
        return requestParameters;
    }

    public OperationResponse getResponse() {
        return response;
    }

    public void setResponse(OperationResponse response) {
        this.response = response;
    }

    public InvocationStyle getInvocationStyle() {
        return invocationStyle;
    }

    public void setInvocationStyle(InvocationStyle invocationStyle) {
        this.invocationStyle = invocationStyle;
    }

    public Map<String, Object> getNodeAttributes() {
        return nodeAttributes;
    }

    public String toString() {
        return name;
    }
}
