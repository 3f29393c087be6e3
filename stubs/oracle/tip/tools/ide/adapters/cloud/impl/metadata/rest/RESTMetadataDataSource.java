// Stand-in for the host SDK type RESTMetadataDataSource: a Swagger or WADL document at a URL (the SDK can't be had here).
package oracle.tip.tools.ide.adapters.cloud.impl.metadata.rest;

import java.net.URL;
import java.util.Map;
import java.util.Properties;

public class RESTMetadataDataSource extends AbstractRESTMetadataDataSource {
    public RESTMetadataDataSource(String name, URL url, Properties connectionProperties, Map<String, String> headers,
                                  MetadataDataSourceType type) {
        super(name, url, connectionProperties, headers, type);
    }

    public RESTMetadataDataSource(String name, URL url, Properties connectionProperties, Map<String, String> headers) {
        this(name, url, connectionProperties, headers, null);
    }
}
