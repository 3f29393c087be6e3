// Stand-in for the host SDK type AbstractOnPremisesConnection: a connection that may reach its service
// through an on-premise agent. Here the "agent" is this same object: sendCommandToAgent runs remoteCall.
package oracle.tip.tools.ide.adapters.cloud.api.connection;

import java.util.Properties;

public abstract class AbstractOnPremisesConnection implements CloudConnection {
    /** Connection property naming the agent group; a non-empty value makes the connection on-premise. */
    public static final String AGENT_GROUP_ID = "agentGroupId";

    private final String connectionName;
    private Properties connectionProperties = new Properties();
    private boolean cloudContext = true;

    protected AbstractOnPremisesConnection(String connectionName) {
        this.connectionName = connectionName;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public Properties getConnectionProperties() {
        return connectionProperties;
    }

    public void setConnectionProperties(Properties properties) {
        connectionProperties = properties;
    }

    public boolean isOnPremise() {
        String group = connectionProperties.getProperty(AGENT_GROUP_ID);
        return group != null && !group.trim().isEmpty();
    }

    public boolean isCloudContext() {
        return cloudContext;
    }

    public void setCloudContext(boolean cloudContext) {
        this.cloudContext = cloudContext;
    }

    /** Runs the command where the agent would, on the far side, and keeps this object's cloud-context flag. */
    public Object sendCommandToAgent(String pluginId, String command, Object input) {
        boolean wasCloud = cloudContext;
        try {
            return remoteCall(command, input);
        } finally {
            cloudContext = wasCloud;
        }
    }

    public abstract Object remoteCall(String command, Object input);
}
