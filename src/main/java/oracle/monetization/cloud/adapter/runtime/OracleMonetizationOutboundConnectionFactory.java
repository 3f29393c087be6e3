/*
 * Creates outbound connections for the connector and supplies the default OAuth security provider
 * and handler factories. Connection properties are kept by reference, and each connection it
 * creates reads them back through the factory.
 */
package oracle.monetization.cloud.adapter.runtime;

import java.util.Map;

import oracle.cloud.connector.api.CloudApplicationConnection;
import oracle.cloud.connector.api.CloudApplicationConnectionFactory;
import oracle.cloud.connector.api.CloudConnectorException;
import oracle.cloud.security.oauth.client.AbstractSecurityHandlerFactory;
import oracle.cloud.security.oauth.client.AbstractSecurityProviderFactory;
import oracle.cloud.security.oauth.client.DefaultSecurityHandlerFactory;
import oracle.cloud.security.oauth.client.DefaultSecurityProviderFactory;
import oracle.cloud.security.oauth.client.OAuthSecurityHandlerFactory;
import oracle.cloud.security.oauth.client.OAuthSecurityProviderFactory;

public class OracleMonetizationOutboundConnectionFactory implements CloudApplicationConnectionFactory,
                                                                    AbstractSecurityProviderFactory, AbstractSecurityHandlerFactory {

    /**
     * Holds the map given to the setter, not a copy; until it is set this is null, and connections
     * then find no securityPolicy.
     */
    private Map<String, String> m_connectionFactoryProperties;

    @Override
    public void setConnectionFactoryProperties(Map<String, String> properties) {
        m_connectionFactoryProperties = properties;
    }

    @Override
    public Map<String, String> getConnectionFactoryProperties() {
        return m_connectionFactoryProperties;
    }

    @Override
    public CloudApplicationConnection getConnection() throws CloudConnectorException {
        // Makes a new connection on every call, each given this factory so it reads the current
        // properties.
        return new OracleMonetizationOutboundConnection(this);
    }


    @Override
    public String getCloudConnectorClassName() {
        return OracleMonetizationCloudConnector.class.getName();
    }

    @Override
    public OAuthSecurityProviderFactory getOAuthSecurityProviderFactory() {
        // Returns a fresh default instance on each call; nothing is cached.
        return new DefaultSecurityProviderFactory();
    }

    @Override
    public OAuthSecurityHandlerFactory getSecurityHandlerFactory() {
        // The security handler factory is built the same way, new on each call.
        return new DefaultSecurityHandlerFactory();
    }

}
