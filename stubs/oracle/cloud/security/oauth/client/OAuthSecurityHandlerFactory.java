// Stand-in for the host SDK type OAuthSecurityHandlerFactory: the OAuth security handler factory an adapter factory hands the host (no members are called).
package oracle.cloud.security.oauth.client;

public interface OAuthSecurityHandlerFactory {
}
