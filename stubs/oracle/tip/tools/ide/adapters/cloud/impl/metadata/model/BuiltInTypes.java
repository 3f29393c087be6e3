// Stand-in for the host SDK type BuiltInTypes: the XML Schema built-in types as data object nodes.
package oracle.tip.tools.ide.adapters.cloud.impl.metadata.model;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.DataType;
import oracle.tip.tools.ide.adapters.cloud.api.model.ObjectCategory;

public class BuiltInTypes {
    public static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";
    public static final QName STRING_TYPE = new QName(XSD_NS, "string");

    private static final Map<QName, CloudDataObjectNode> BUILT_INS = new HashMap<>();

    /** The shared node for a built-in type name. */
    public static synchronized CloudDataObjectNode getBuiltIn(QName type) {
        return BUILT_INS.computeIfAbsent(type, t -> new NormalizedCloudDataObjectNode(null, t, ObjectCategory.BUILTIN));
    }

    /** The XML Schema type name of a data type. */
    public static QName lookupDataType(DataType dataType) {
        return new QName(XSD_NS, dataType.getDataType());
    }

    /** The data type named by an XML Schema type name, STRING when none is. */
    public static DataType dataTypeOf(String localName) {
        for (DataType t : DataType.values()) {
            if (t.getDataType().equals(localName)) {
                return t;
            }
        }
        return DataType.STRING;
    }
}
