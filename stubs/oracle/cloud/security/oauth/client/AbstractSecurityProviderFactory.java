// Stand-in for the host SDK type AbstractSecurityProviderFactory: a factory that supplies an OAuth security provider factory.
package oracle.cloud.security.oauth.client;

public interface AbstractSecurityProviderFactory {
    OAuthSecurityProviderFactory getOAuthSecurityProviderFactory();
}
