// Stand-in for the host SDK type OperationMapping: the operation chosen in the wizard, its type mappings and properties.
package oracle.tip.tools.ide.adapters.cloud.api.metadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.tip.tools.ide.adapters.cloud.api.model.CloudOperationNode;

public class OperationMapping {
    private CloudOperationNode targetOperation;
    private final ObjectGrouping requestGrouping;
    private final ObjectGrouping responseGrouping;
    private String newOperationName;
    private List<TypeMapping> requestObjectMappings = new ArrayList<>();
    private List<TypeMapping> responseObjectMapping = new ArrayList<>();
    private Properties operationProperties = new Properties();

    public OperationMapping(CloudOperationNode targetOperation, ObjectGrouping requestGrouping,
                            ObjectGrouping responseGrouping, String newOperationName) {
        this.targetOperation = targetOperation;
        this.requestGrouping = requestGrouping;
        this.responseGrouping = responseGrouping;
        this.newOperationName = newOperationName;
    }

    public CloudOperationNode getTargetOperation() {
        return targetOperation;
    }

    public void setTargetOperation(CloudOperationNode targetOperation) {
        this.targetOperation = targetOperation;
    }

    public ObjectGrouping getRequestGrouping() {
        return requestGrouping;
    }

    public ObjectGrouping getResponseGrouping() {
        return responseGrouping;
    }

    public String getNewOperationName() {
        return newOperationName;
    }

    public void setNewOperationName(String newOperationName) {
        this.newOperationName = newOperationName;
    }

    public List<TypeMapping> getRequestObjectMappings() {
        return requestObjectMappings;
    }

    public void setRequestObjectMappings(List<TypeMapping> mappings) {
        requestObjectMappings = mappings;
    }

    public List<TypeMapping> getResponseObjectMapping() {
        return responseObjectMapping;
    }

    public void setResponseObjectMapping(List<TypeMapping> mappings) {
        responseObjectMapping = mappings;
    }

    public Properties getOperationProperties() {
        return operationProperties;
    }

    public void setOperationProperties(Properties operationProperties) {
        this.operationProperties = operationProperties;
    }
}
