// Stand-in for the host SDK type HeaderImpl: an HTTP header of an operation's request or response.
package oracle.tip.tools.ide.adapters.cloud.impl.metadata.model;

import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;

public class HeaderImpl {
    private final String namespace;
    private final String name;
    private final CloudDataObjectNode dataType;
    private final boolean required;

    public HeaderImpl(String namespace, String name, CloudDataObjectNode dataType, boolean required) {
        this.namespace = namespace;
        this.name = name;
        this.dataType = dataType;
        this.required = required;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public CloudDataObjectNode getDataType() {
        return dataType;
    }

    public boolean isRequired() {
        return required;
    }
}
