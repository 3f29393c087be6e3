// Stand-in for the host SDK type DefaultSecurityHandlerFactory: the host's default OAuth security handler factory.
package oracle.cloud.security.oauth.client;

public class DefaultSecurityHandlerFactory implements OAuthSecurityHandlerFactory {
}
