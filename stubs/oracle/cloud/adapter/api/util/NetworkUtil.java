// Stand-in for the host SDK type NetworkUtil: opens a URL connection with the JDK's own protocol handler.
package oracle.cloud.adapter.api.util;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

public class NetworkUtil {
    /** The connection properties carry nothing this stand-in needs: there is no container handler to bypass. */
    public static URLConnection createConnectionWithSunHandler(URL url, Properties connectionProperties) throws IOException {
        return url.openConnection();
    }
}
