// Stand-in for the host SDK type CloudInvocationContext: the host SDK can't be had here; what the
// adapter's runtime files read from the context the host fills for each invocation.
package oracle.cloud.connector.api;

import java.util.Map;

import javax.wsdl.Definition;

public interface CloudInvocationContext {
    Map<String, String> getCloudOperationProperties();

    Map<String, String> getCloudConnectionProperties();

    Object getContextObject(String name);

    void setContextObject(String name, Object value);

    CloudAdapterLoggingService getLoggingService();

    Definition getIntegrationWSDL();
}
