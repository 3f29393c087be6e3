// Stand-in for the host SDK type MetadataDownloadHandler: what the host calls to (re)download an adapter's metadata.
package oracle.tip.tools.ide.adapters.cloud.api.model;

import java.util.Set;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;

public interface MetadataDownloadHandler {
    CloudApplicationModel downloadMetadata() throws CloudApplicationAdapterException;

    boolean requiresRefresh(long lastModified) throws CloudApplicationAdapterException;

    Set<String> signatureKeys();
}
