// Stand-in for the host SDK type CloudConnection: the design-time connection the host tests and persists.
package oracle.tip.tools.ide.adapters.cloud.api.connection;

import java.util.Properties;
import java.util.Set;

public interface CloudConnection {
    Properties getConnectionProperties();

    void setConnectionProperties(Properties properties);

    PingStatus ping();

    Set<String> getPersistentPropertyNames();

    AuthenticationScheme getAuthenticationScheme();
}
