// Stand-in for the host SDK type HandlesBackgroundMetadataDownload: an adapter that can refresh its metadata in the background.
package oracle.tip.tools.ide.adapters.cloud.api.model;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;

public interface HandlesBackgroundMetadataDownload {
    MetadataDownloadHandler getMetadataDownloadHandler(AdapterPluginContext context);
}
