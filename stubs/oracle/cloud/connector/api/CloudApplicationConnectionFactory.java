// Stand-in for the host SDK type CloudApplicationConnectionFactory: the host SDK can't be had here;
// only the members the adapter's runtime files implement and the example calls.
package oracle.cloud.connector.api;

import java.util.Map;

public interface CloudApplicationConnectionFactory {
    void setConnectionFactoryProperties(Map<String, String> properties);

    Map<String, String> getConnectionFactoryProperties();

    CloudApplicationConnection getConnection() throws CloudConnectorException;

    String getCloudConnectorClassName();
}
