// Stand-in for the host SDK type MetadataCacheService: the host's cache of downloaded models, kept in memory here.
package oracle.tip.tools.ide.adapters.cloud.api.service;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.tip.tools.ide.adapters.cloud.api.model.CachedModel;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;

public class MetadataCacheService {
    private final Map<String, CachedModel> models = new HashMap<String, CachedModel>();

    public MetadataCacheService() {
    }

    /** The model cached under the key (null keys allowed), or null; the flag asks for it to be used and has no effect in memory. */
    public synchronized CachedModel getCachedDataModel(String cacheKey, boolean use) {
        return models.get(cacheKey);
    }

    public synchronized void updateCachedModel(String cacheKey, Set<String> objectNames, Properties properties,
                                               CloudApplicationModel model) {
        models.put(cacheKey, new CachedModel(objectNames, properties, model));
    }
}
