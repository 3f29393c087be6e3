/*
 * Gives the plugin framework a new adapter for each plugin context, along with the library's
 * default OAuth security provider and handler factories.
 */
package oracle.monetization.cloud.adapter.designtime;

import oracle.cloud.security.oauth.client.AbstractSecurityHandlerFactory;
import oracle.cloud.security.oauth.client.AbstractSecurityProviderFactory;
import oracle.cloud.security.oauth.client.DefaultSecurityHandlerFactory;
import oracle.cloud.security.oauth.client.DefaultSecurityProviderFactory;
import oracle.cloud.security.oauth.client.OAuthSecurityHandlerFactory;
import oracle.cloud.security.oauth.client.OAuthSecurityProviderFactory;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapter;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterFactory;

/**
 * Adapter Factory class for the Oracle Monetization Cloud Adapter
 */
public class OracleMonetizationCloudAdapterFactory implements CloudApplicationAdapterFactory, 
                                                    AbstractSecurityProviderFactory,
                                                    AbstractSecurityHandlerFactory  {

    /**
     * Creates an instance of OracleMonetizationCloudAdapter
     * @param context Adapter context instance
     * @return OracleMonetizationCloudAdapter object
     */
    public CloudApplicationAdapter createAdapter(AdapterPluginContext context) {
        // A new adapter is built on every call; nothing is cached between contexts.
        return new OracleMonetizationCloudAdapter(context);
    }


	@Override
	public OAuthSecurityProviderFactory getOAuthSecurityProviderFactory() {
		// A new default provider factory is returned on each call.
		return new DefaultSecurityProviderFactory();
	}


	@Override
	public OAuthSecurityHandlerFactory getSecurityHandlerFactory() {
		// A new default handler factory is returned on each call.
		return new DefaultSecurityHandlerFactory();
	}

}
