// Stand-in for the host SDK type CachedModel: one entry of the host's model cache.
package oracle.tip.tools.ide.adapters.cloud.api.model;

import java.util.Properties;
import java.util.Set;

public class CachedModel {
    private final Set<String> objectNames;
    private final Properties properties;
    private final CloudApplicationModel model;

    public CachedModel(Set<String> objectNames, Properties properties, CloudApplicationModel model) {
        this.objectNames = objectNames;
        this.properties = properties;
        this.model = model;
    }

    public Set<String> getObjectNames() {
        return objectNames;
    }

    public Properties getProperties() {
        return properties;
    }

    public CloudApplicationModel getModel() {
        return model;
    }
}
