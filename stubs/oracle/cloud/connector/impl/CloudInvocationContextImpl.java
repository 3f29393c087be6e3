// Stand-in for the host's own CloudInvocationContext (host SDK, can't be had here): a plain
// context the host fills with the operation and connection properties, its logging service and
// the integration's WSDL; context objects are kept in a map.
package oracle.cloud.connector.impl;

import java.util.HashMap;
import java.util.Map;

import javax.wsdl.Definition;

import oracle.cloud.connector.api.CloudAdapterLoggingService;
import oracle.cloud.connector.api.CloudInvocationContext;

public class CloudInvocationContextImpl implements CloudInvocationContext {
    private final Map<String, String> operationProperties;
    private final Map<String, String> connectionProperties;
    private final Map<String, Object> objects = new HashMap<>();
    private final CloudAdapterLoggingService loggingService;
    private Definition integrationWSDL;

    public CloudInvocationContextImpl(Map<String, String> operationProperties, Map<String, String> connectionProperties,
                                      CloudAdapterLoggingService loggingService) {
        this.operationProperties = operationProperties;
        this.connectionProperties = connectionProperties;
        this.loggingService = loggingService;
    }

    public Map<String, String> getCloudOperationProperties() {
        return operationProperties;
    }

    public Map<String, String> getCloudConnectionProperties() {
        return connectionProperties;
    }

    public Object getContextObject(String name) {
        return objects.get(name);
    }

    public void setContextObject(String name, Object value) {
        objects.put(name, value);
    }

    public CloudAdapterLoggingService getLoggingService() {
        return loggingService;
    }

    public Definition getIntegrationWSDL() {
        return integrationWSDL;
    }

    public void setIntegrationWSDL(Definition integrationWSDL) {
        this.integrationWSDL = integrationWSDL;
    }
}
