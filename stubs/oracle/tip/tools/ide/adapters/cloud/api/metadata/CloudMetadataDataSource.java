// Stand-in for the host SDK type CloudMetadataDataSource: a metadata document and the URL it comes from (the SDK can't be had here).
package oracle.tip.tools.ide.adapters.cloud.api.metadata;

import java.net.URL;

import javax.activation.DataSource;

public interface CloudMetadataDataSource extends DataSource {
    URL getArtifactURL();
}
