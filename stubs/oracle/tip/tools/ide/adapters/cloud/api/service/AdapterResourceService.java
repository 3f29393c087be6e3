// Stand-in for the host SDK type AdapterResourceService: hands out the adapter's bundled resources, here from the classpath.
package oracle.tip.tools.ide.adapters.cloud.api.service;

import java.net.URL;

public class AdapterResourceService {
    public URL getAdapterResourceAsURL(String name) {
        return AdapterResourceService.class.getClassLoader().getResource(name);
    }
}
