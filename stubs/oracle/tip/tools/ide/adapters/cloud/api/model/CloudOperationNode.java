// Stand-in for the host SDK type CloudOperationNode: an operation of the model.
package oracle.tip.tools.ide.adapters.cloud.api.model;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

public interface CloudOperationNode {
    QName getQualifiedName();

    String getName();

    String getDescription();

    String getOperationPath();

    List<RequestParameter> getRequestParameters();

    OperationResponse getResponse();

    InvocationStyle getInvocationStyle();

    Map<String, Object> getNodeAttributes();
}
