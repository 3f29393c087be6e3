// Stand-in for the host SDK type TypeMapping: binds a request or response part of a mapping to its data object.
package oracle.tip.tools.ide.adapters.cloud.api.metadata;

import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;

public class TypeMapping {
    private CloudDataObjectNode targetDataObject;
    private final boolean array;
    private final boolean required;
    private String overridingName;

    public TypeMapping(CloudDataObjectNode targetDataObject, boolean array, boolean required) {
        this.targetDataObject = targetDataObject;
        this.array = array;
        this.required = required;
    }

    public CloudDataObjectNode getTargetDataObject() {
        return targetDataObject;
    }

    public void setTargetDataObject(CloudDataObjectNode targetDataObject) {
        this.targetDataObject = targetDataObject;
    }

    public boolean isArray() {
        return array;
    }

    public boolean isRequired() {
        return required;
    }

    /** The element name to use in place of the data object's own name; null when none is set. */
    public String getOverridingName() {
        return overridingName;
    }

    public void setOverridingName(String overridingName) {
        this.overridingName = overridingName;
    }
}
