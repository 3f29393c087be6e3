// Stand-in for the host SDK type UsernamePasswordScheme: the scheme object a connection hands the host.
package oracle.tip.tools.ide.adapters.cloud.api.connection;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;

public class UsernamePasswordScheme implements AuthenticationScheme {
    private final AdapterPluginContext context;
    private final CloudConnection connection;

    public UsernamePasswordScheme(AdapterPluginContext context, CloudConnection connection) {
        this.context = context;
        this.connection = connection;
    }
}
