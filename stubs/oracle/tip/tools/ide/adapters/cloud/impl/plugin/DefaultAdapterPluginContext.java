// Stand-in for the host SDK type DefaultAdapterPluginContext: the context the host creates for the adapter.
package oracle.tip.tools.ide.adapters.cloud.impl.plugin;

import java.util.HashMap;
import java.util.Map;

import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.api.service.ServiceRegistry;
import oracle.tip.tools.ide.adapters.cloud.impl.metadata.CloudApplicationModelImpl;

public class DefaultAdapterPluginContext implements AdapterPluginContext {
    private final Map<String, Object> objects = new HashMap<>();
    private final String pluginId;
    private final ServiceRegistry registry;
    private String referenceBindingName;

    public DefaultAdapterPluginContext(String pluginId, String referenceBindingName, ServiceRegistry registry)
        throws CloudApplicationAdapterException {
        this.pluginId = pluginId;
        this.referenceBindingName = referenceBindingName;
        this.registry = registry;
    }

    public Object getContextObject(String key) {
        return objects.get(key);
    }

    public void setContextObject(String key, Object value) {
        objects.put(key, value);
    }

    public String getReferenceBindingName() {
        return referenceBindingName;
    }

    public void setReferenceBindingName(String name) {
        referenceBindingName = name;
    }

    /** The reference binding name reduced to the characters allowed in a namespace path segment. */
    public String getNormalizedReferenceName() {
        return referenceBindingName == null ? null : referenceBindingName.replaceAll("[^A-Za-z0-9_.-]", "_");
    }

    public String getPluginID() {
        return pluginId;
    }

    public ServiceRegistry getServiceRegistry() {
        return registry;
    }

    public CloudApplicationModel getCloudApplicationModel() {
        CloudApplicationModel model = (CloudApplicationModel) objects.get("cloudApplicationModel");
        if (model == null) {
            model = new CloudApplicationModelImpl();
            objects.put("cloudApplicationModel", model);
        }
        return model;
    }
}
