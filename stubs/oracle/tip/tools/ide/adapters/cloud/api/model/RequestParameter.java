// Stand-in for the host SDK type RequestParameter: one request parameter of an operation, typed by a data object.
package oracle.tip.tools.ide.adapters.cloud.api.model;

public interface RequestParameter {
    CloudDataObjectNode getDataType();

    boolean isArray();
}
