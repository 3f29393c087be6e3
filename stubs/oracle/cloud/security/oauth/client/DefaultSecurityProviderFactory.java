// Stand-in for the host SDK type DefaultSecurityProviderFactory: the host's default OAuth security provider factory.
package oracle.cloud.security.oauth.client;

public class DefaultSecurityProviderFactory implements OAuthSecurityProviderFactory {
}
