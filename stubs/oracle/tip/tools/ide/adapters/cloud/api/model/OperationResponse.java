// Stand-in for the host SDK type OperationResponse: the response of an operation.
package oracle.tip.tools.ide.adapters.cloud.api.model;

public interface OperationResponse {
    String getName();

    CloudDataObjectNode getResponseObject();
}
