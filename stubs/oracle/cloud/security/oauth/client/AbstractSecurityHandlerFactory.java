// Stand-in for the host SDK type AbstractSecurityHandlerFactory: a factory that supplies an OAuth security handler factory.
package oracle.cloud.security.oauth.client;

public interface AbstractSecurityHandlerFactory {
    OAuthSecurityHandlerFactory getSecurityHandlerFactory();
}
