// Stand-in for the host SDK type RuntimeMetadata: the generated artifacts, reduced to what the run time reads
// (the connection factory, each operation's properties, the connection's persistent properties).
package oracle.tip.tools.ide.adapters.cloud.api.generation;

import java.util.LinkedHashMap;
import java.util.Properties;

public class RuntimeMetadata {
    private final String runtimeConnectionFactory;
    private final LinkedHashMap<String, Properties> operationProperties;
    private final Properties connectionProperties;

    public RuntimeMetadata(String runtimeConnectionFactory, LinkedHashMap<String, Properties> operationProperties,
                           Properties connectionProperties) {
        this.runtimeConnectionFactory = runtimeConnectionFactory;
        this.operationProperties = operationProperties;
        this.connectionProperties = connectionProperties;
    }

    public String getRuntimeConnectionFactory() {
        return runtimeConnectionFactory;
    }

    /** Operation name to that operation's properties, in the model's order. */
    public LinkedHashMap<String, Properties> getOperationProperties() {
        return operationProperties;
    }

    public Properties getConnectionProperties() {
        return connectionProperties;
    }
}
