// Stand-in for the host SDK type VersionUtil: the versions stamped on a connection: this stand-in SDK's own, and the
// plug-in's from its build (META-INF/adapter-plugin.properties, filled by Maven).
package oracle.cloud.connectivity.services.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;

public final class VersionUtil {
    private static final String SDK_VERSION = "1.0-standin";

    private VersionUtil() {
    }

    public static String getSDKVersion(AdapterPluginContext context) {
        return SDK_VERSION;
    }

    /** The plug-in's build version, null when the build recorded none. */
    public static String getPluginVersion(AdapterPluginContext context) {
        try (InputStream in = VersionUtil.class.getClassLoader().getResourceAsStream("META-INF/adapter-plugin.properties")) {
            if (in == null) {
                return null;
            }
            Properties props = new Properties();
            props.load(in);
            return props.getProperty("version");
        } catch (IOException e) {
            return null;
        }
    }
}
