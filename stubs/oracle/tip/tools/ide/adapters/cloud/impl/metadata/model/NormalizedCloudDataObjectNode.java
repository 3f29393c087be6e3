// Stand-in for the host SDK type NormalizedCloudDataObjectNode: a data object node built from a parameter or built-in type.
package oracle.tip.tools.ide.adapters.cloud.impl.metadata.model;

import javax.xml.namespace.QName;

import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.DataType;
import oracle.tip.tools.ide.adapters.cloud.api.model.ObjectCategory;

public class NormalizedCloudDataObjectNode extends CloudDataObjectNodeImpl {
    /** A BUILTIN node takes the data type its local name names (STRING when none); any other is an OBJECT. */
    public NormalizedCloudDataObjectNode(CloudDataObjectNode parent, QName qualifiedName, ObjectCategory category) {
        this(parent, qualifiedName, category, category == ObjectCategory.BUILTIN ? BuiltInTypes.dataTypeOf(qualifiedName.getLocalPart())
            : DataType.OBJECT);
    }

    public NormalizedCloudDataObjectNode(CloudDataObjectNode parent, QName qualifiedName, ObjectCategory category,
                                         DataType dataType) {
        super(parent, qualifiedName, category, dataType);
    }
}
