// Stand-in for the host SDK type CloudDataObjectNode: a data object (type) of the model, with fields and operations.
package oracle.tip.tools.ide.adapters.cloud.api.model;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;

public interface CloudDataObjectNode {
    QName getQualifiedName();

    String getName();

    String getDescription();

    CloudDataObjectNode getParent();

    ObjectCategory getObjectCategory();

    DataType getDataType();

    void setDataType(DataType dataType);

    boolean isAnonymous();

    List<Field> getFields();

    void addField(Field field);

    void addFields(List<Field> fields) throws CloudApplicationAdapterException;

    Map<String, Object> getNodeAttributes();

    List<CloudOperationNode> getAssociatedOperations();
}
