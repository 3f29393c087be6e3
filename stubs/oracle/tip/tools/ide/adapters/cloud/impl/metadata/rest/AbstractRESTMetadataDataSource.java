// Stand-in for the host SDK type AbstractRESTMetadataDataSource: a metadata document fetched from
// its URL, over HTTP with a GET (the SDK can't be had here).
package oracle.tip.tools.ide.adapters.cloud.impl.metadata.rest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Properties;

import oracle.tip.tools.ide.adapters.cloud.api.metadata.DefaultMetadataDataSource;

public abstract class AbstractRESTMetadataDataSource extends DefaultMetadataDataSource {
    public enum MetadataDataSourceType { SWAGGER_HTTP }

    private final String name;
    private final Map<String, String> headers;

    protected AbstractRESTMetadataDataSource(String name, URL url, Properties connectionProperties,
                                             Map<String, String> headers, MetadataDataSourceType type) {
        super(url);
        this.name = name;
        this.headers = headers;
    }

    /** The document; an HTTP status other than 2xx is an IOException. */
    @Override
    public InputStream getInputStream() throws IOException {
        URLConnection c = getArtifactURL().openConnection();
        if (headers != null) {
            headers.forEach(c::setRequestProperty);
        }
        if (c instanceof HttpURLConnection) {
            int status = ((HttpURLConnection) c).getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " from " + getArtifactURL());
            }
        }
        return c.getInputStream();
    }

    @Override
    public String getName() {
        return name + " " + getArtifactURL();
    }
}
