// Stand-in for the host SDK type AdapterPluginContext: the host's design-time context, not to be had here.
package oracle.tip.tools.ide.adapters.cloud.api.plugin;

import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;
import oracle.tip.tools.ide.adapters.cloud.api.service.ServiceRegistry;

public interface AdapterPluginContext {
    Object getContextObject(String key);

    void setContextObject(String key, Object value);

    String getReferenceBindingName();

    void setReferenceBindingName(String name);

    String getNormalizedReferenceName();

    String getPluginID();

    ServiceRegistry getServiceRegistry();

    /** The context object "cloudApplicationModel", created empty and stored when there is none. */
    CloudApplicationModel getCloudApplicationModel();
}
