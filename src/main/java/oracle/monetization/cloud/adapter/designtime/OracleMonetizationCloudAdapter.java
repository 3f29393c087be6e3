package oracle.monetization.cloud.adapter.designtime;

import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.generation.RuntimeMetadataGenerator;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.CloudMetadataBrowser;
import oracle.tip.tools.ide.adapters.cloud.api.model.HandlesBackgroundMetadataDownload;
import oracle.tip.tools.ide.adapters.cloud.api.model.MetadataDownloadHandler;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.impl.plugin.AbstractCloudApplicationAdapter;

/**
 * Concrete implementation of a <code>CloudApplicationAdapter</code>.
 */
public class OracleMonetizationCloudAdapter extends AbstractCloudApplicationAdapter
    implements HandlesBackgroundMetadataDownload {
  /**
   * Serialization version; change it only when the serialized form changes incompatibly.
   */
  private static final long serialVersionUID = -1224252546132381389L;

  /**
   * Creates an instance of <code>OracleMonetizationCloudAdapter</code>
   * 
   * @param pluginContext the context associated with the plugin
   */
  public OracleMonetizationCloudAdapter(AdapterPluginContext pluginContext) {
    super(pluginContext);
  }

  /**
   * Gets the Cloud Application adapter connection.
   *
   * @return cloud connection object.
   */
  @Override
  public CloudConnection getConnection() {
    // A new connection object is built on every call, so no state is shared between calls.
    return new OracleMonetizationCloudAdapterConnection(getPluginContext());
  }

  /**
   * Gets the cloud metadata browser which retrieves the metadata objects that can be used to build
   * the adapter endpoint.
   *
   */
  @Override
  public CloudMetadataBrowser getMetadataBrowser(CloudConnection connection) {
    AdapterPluginContext context = getPluginContext();
    return new OracleMonetizationMetadataBrowser(connection, context);
  }

  @Override
  public RuntimeMetadataGenerator getRuntimeMetadataGenerator() {
    return new OracleMonetizationRuntimeMetadataGenerator(getPluginContext());
  }

  @Override
  public String getName() {
    // Display name shown for the adapter.
    return "Oracle Monetization Adapter";
  }

  @Override
  public MetadataDownloadHandler getMetadataDownloadHandler(AdapterPluginContext adapterPluginContext) {
      // The same browser class serves as the background download handler. It relies on the
      // connection stored in the context under "adapterConnection", and no connection is passed in
      // here.
      return new OracleMonetizationMetadataBrowser((CloudConnection)adapterPluginContext.getContextObject("adapterConnection"), adapterPluginContext);
  }
}
