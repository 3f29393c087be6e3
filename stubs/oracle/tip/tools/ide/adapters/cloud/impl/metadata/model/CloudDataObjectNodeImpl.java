// Stand-in for the host SDK type CloudDataObjectNodeImpl: a data object node of the model.
package oracle.tip.tools.ide.adapters.cloud.impl.metadata.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudOperationNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.DataType;
import oracle.tip.tools.ide.adapters.cloud.api.model.Field;
import oracle.tip.tools.ide.adapters.cloud.api.model.ObjectCategory;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;

public class CloudDataObjectNodeImpl implements CloudDataObjectNode {
    private final CloudDataObjectNode parent;
    private QName qualifiedName;
    private final ObjectCategory objectCategory;
    private DataType dataType;
    private final boolean anonymous;
    private String description;
    private String displayName;
    private final List<Field> fields = new ArrayList<>();
    private final Map<String, Object> nodeAttributes = new HashMap<>();
    private final List<CloudOperationNode> operations = new ArrayList<>();

    public CloudDataObjectNodeImpl(QName qualifiedName) {
        this(null, qualifiedName, ObjectCategory.CUSTOM, DataType.OBJECT);
    }

    public CloudDataObjectNodeImpl(CloudDataObjectNode parent, QName qualifiedName, ObjectCategory category,
                                   DataType dataType) {
        this(parent, qualifiedName, category, dataType, false);
    }

    public CloudDataObjectNodeImpl(CloudDataObjectNode parent, QName qualifiedName, ObjectCategory category,
                                   DataType dataType, boolean anonymous) {
        this.parent = parent;
        this.qualifiedName = qualifiedName;
        this.objectCategory = category;
        this.dataType = dataType;
        this.anonymous = anonymous;
    }

    public QName getQualifiedName() {
        return qualifiedName;
    }

    public void setQualifiedName(QName qualifiedName) {
        this.qualifiedName = qualifiedName;
    }

    public String getName() {
        return qualifiedName.getLocalPart();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public CloudDataObjectNode getParent() {
        return parent;
    }

    public ObjectCategory getObjectCategory() {
        return objectCategory;
    }

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public List<Field> getFields() {
        return fields;
    }

    public void addField(Field field) {
        fields.add(field);
    }

    public void addFields(List<Field> fields) throws CloudApplicationAdapterException {
        this.fields.addAll(fields);
    }

    public Map<String, Object> getNodeAttributes() {
        return nodeAttributes;
    }

    public List<CloudOperationNode> getAssociatedOperations() {
        return operations;
    }

    public String toString() {
        return String.valueOf(qualifiedName);
    }
}
