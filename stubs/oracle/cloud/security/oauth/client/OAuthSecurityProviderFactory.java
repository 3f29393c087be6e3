// Stand-in for the host SDK type OAuthSecurityProviderFactory: the OAuth security provider factory an adapter factory hands the host (no members are called).
package oracle.cloud.security.oauth.client;

public interface OAuthSecurityProviderFactory {
}
