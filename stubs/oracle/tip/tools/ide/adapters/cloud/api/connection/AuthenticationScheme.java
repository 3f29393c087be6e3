// Stand-in for the host SDK type AuthenticationScheme: marks how a connection authenticates.
package oracle.tip.tools.ide.adapters.cloud.api.connection;

public interface AuthenticationScheme {
}
