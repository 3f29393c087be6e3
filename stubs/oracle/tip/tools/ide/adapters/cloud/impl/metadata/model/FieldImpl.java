// Stand-in for the host SDK type FieldImpl: a field of a data object node.
package oracle.tip.tools.ide.adapters.cloud.impl.metadata.model;

import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.api.model.Field;

public class FieldImpl implements Field {
    private final String name;
    private final CloudDataObjectNode fieldType;
    private final boolean array;
    private final boolean required;
    private final boolean nullAllowed;

    public FieldImpl(String name, CloudDataObjectNode fieldType, boolean array, boolean required, boolean nullAllowed) {
        this.name = name;
        this.fieldType = fieldType;
        this.array = array;
        this.required = required;
        this.nullAllowed = nullAllowed;
    }

    public String getName() {
        return name;
    }

    public CloudDataObjectNode getFieldType() {
        return fieldType;
    }

    public boolean isArray() {
        return array;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isNullAllowed() {
        return nullAllowed;
    }
}
