// Stand-in for the host SDK type DefaultMetadataDataSource: a metadata document read from a URL,
// such as a resource bundled with the adapter (the SDK can't be had here).
package oracle.tip.tools.ide.adapters.cloud.api.metadata;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DefaultMetadataDataSource implements CloudMetadataDataSource {
    private final URL url;

    public DefaultMetadataDataSource(URL url) {
        this.url = url;
    }

    public URL getArtifactURL() {
        return url;
    }

    public InputStream getInputStream() throws IOException {
        if (url == null) {
            throw new FileNotFoundException("No metadata document");
        }
        return url.openStream();
    }

    public OutputStream getOutputStream() throws IOException {
        throw new IOException("A metadata document is read only");
    }

    public String getContentType() {
        return "application/octet-stream";
    }

    public String getName() {
        return String.valueOf(url);
    }
}
