// Stand-in for the host SDK type RESTCloudOperationNodeImpl: a REST operation: HTTP method, path, template, query and header parameters.
// Template and query parameters are also gathered, as fields, into one request parameter each, typed by a
// data object named "TemplateParameters" / "QueryParameters" in the operation's namespace.
package oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import oracle.tip.tools.ide.adapters.cloud.api.model.CloudDataObjectNode;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.CloudDataObjectNodeImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.CloudOperationNodeImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.FieldImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.HeaderImpl;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.model.RequestParameterImpl;

public class RESTCloudOperationNodeImpl extends CloudOperationNodeImpl {
    /** Which direction an operation serves; BOTH is listed in either. */
    public enum Scope { INBOUND, OUTBOUND, BOTH }

    private String httpMethod;
    private String displayName;
    private String requestEncType;
    private Scope scope = Scope.BOTH;
    private final List<CloudDataObjectNode> templateParams = new ArrayList<>();
    private final List<CloudDataObjectNode> queryParams = new ArrayList<>();
    private final List<HeaderImpl> requestHeaders = new ArrayList<>();
    private CloudDataObjectNode templateParameters;
    private CloudDataObjectNode queryParameters;

    public RESTCloudOperationNodeImpl(QName qualifiedName) {
        super(qualifiedName);
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getRequestEncType() {
        return requestEncType;
    }

    public void setRequestEncType(String requestEncType) {
        this.requestEncType = requestEncType;
    }

    public Scope getScope() {
        return scope;
    }

    public void setScope(Scope scope) {
        this.scope = scope;
    }

    public List<CloudDataObjectNode> getTemplateParams() {
        return templateParams;
    }

    public void addTemplateParam(CloudDataObjectNode param) {
        templateParams.add(param);
        if (templateParameters == null) {
            templateParameters = addParameterObject("TemplateParameters");
        }
        templateParameters.addField(new FieldImpl(param.getName(), param, false, true, false));
    }

    public List<CloudDataObjectNode> getQueryParams() {
        return queryParams;
    }

    public void addQueryParam(CloudDataObjectNode param, boolean required) {
        queryParams.add(param);
        if (queryParameters == null) {
            queryParameters = addParameterObject("QueryParameters");
        }
        queryParameters.addField(new FieldImpl(param.getName(), param, false, required, !required));
    }

    public List<HeaderImpl> getRequestHeaders() {
        return requestHeaders;
    }

    private CloudDataObjectNode addParameterObject(String name) {
        CloudDataObjectNode node = new CloudDataObjectNodeImpl(new QName(getQualifiedName().getNamespaceURI(), name));
        RequestParameterImpl parameter = new RequestParameterImpl();
        parameter.setDataType(node);
        getRequestParameters().add(parameter);
        return node;
    }
}
