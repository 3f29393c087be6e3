// Stand-in for the host SDK type CloudApplicationAdapterFactory: the entry the host calls to create the adapter.
package oracle.tip.tools.ide.adapters.cloud.api.plugin;

public interface CloudApplicationAdapterFactory {
    CloudApplicationAdapter createAdapter(AdapterPluginContext context);
}
