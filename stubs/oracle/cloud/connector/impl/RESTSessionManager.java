// Stand-in for the host SDK type RESTSessionManager: the host SDK can't be had here; the session
// manager the outbound connection hands out for OAuth client credentials (no member is called).
package oracle.cloud.connector.impl;

import oracle.cloud.connector.api.SessionManager;

public class RESTSessionManager implements SessionManager {
}
