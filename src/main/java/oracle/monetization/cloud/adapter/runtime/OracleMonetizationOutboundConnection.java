/*
 * Represents one outbound REST connection handed out by the connection factory. It lazily builds a
 * single message handler, reports REST as its endpoint type and tracks a closed flag that decides
 * validity. It picks a session manager from the factory's securityPolicy property.
 */
package oracle.monetization.cloud.adapter.runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.cloud.connector.api.CloudApplicationConnectionFactory;
import oracle.cloud.connector.api.CloudMessageHandler;
import oracle.cloud.connector.api.SessionManager;
import oracle.cloud.connector.impl.AbstractCloudApplicationConnection;
import oracle.cloud.connector.impl.RESTSessionManager;
import oracle.tip.tools.ide.adapters.cloud.api.connection.HiddenPropsHandler;

public class OracleMonetizationOutboundConnection extends AbstractCloudApplicationConnection implements HiddenPropsHandler  {
    /**
     * Set by close; isValid reports its negation, and nothing here sets it back.
     */
    boolean m_closed;
    private CloudApplicationConnectionFactory  m_connectionFactory;
    private List<CloudMessageHandler> messageHandlers;
    private SessionManager sessionManager = null;

    public OracleMonetizationOutboundConnection(CloudApplicationConnectionFactory connectionFactory){
        this.m_connectionFactory = connectionFactory;

    }
    @Override
    protected List<CloudMessageHandler> getMessageHandlers() {
        // Created on first use and cached, so every call returns the same list holding one
        // handler.
        if (messageHandlers == null) {
            messageHandlers = new ArrayList<CloudMessageHandler>();
            messageHandlers.add(new OracleMonetizationMessageHandler());
        }
        return messageHandlers;
    }
    @Override
    public String getEndpointType(String s) {
        // The argument is ignored.
        return "REST";
    }

    @Override
    public void close() {
        m_closed = true;
    }

    @Override
    public boolean isValid() {
        return !m_closed;
    }

    public SessionManager getSessionManager() {
       Map props =  this.m_connectionFactory.getConnectionFactoryProperties();
       if (props != null) {
           // The property is read on every call, so a changed factory property takes effect at the
           // next lookup.
           String securityPolicy = (String) props.get("securityPolicy");
           if ("NONE".equals(securityPolicy)) {
               if (null == sessionManager) {
               }
               return sessionManager;
           } else if ("OAUTH_CLIENT_CREDENTIALS".equals(securityPolicy)) {
               // OAuth client credentials get one RESTSessionManager, created on the first call
               // and reused after that.
               if (null == sessionManager) {
                   sessionManager = new RESTSessionManager();
               }
               return sessionManager;
           }
       }
       // Reached when the factory has no properties or the policy is neither NONE nor
       // OAUTH_CLIENT_CREDENTIALS.
       return null;
    }

}
