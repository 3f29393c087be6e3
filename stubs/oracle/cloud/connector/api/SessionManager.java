// Stand-in for the host SDK type SessionManager: the host SDK can't be had here; a marker for the
// session handling the outbound connection picks by policy (no member is called).
package oracle.cloud.connector.api;

public interface SessionManager {
}
