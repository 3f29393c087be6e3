// Stand-in for the host SDK type MetadataParserException: a failure to parse a metadata document.
package oracle.tip.tools.ide.adapters.cloud.api.metadata;

import javax.activation.DataSource;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;

public class MetadataParserException extends CloudApplicationAdapterException {
    public MetadataParserException(String message) {
        super(message);
    }

    public MetadataParserException(DataSource dataSource, Throwable cause) {
        super(describe(null, dataSource, cause), cause);
    }

    public MetadataParserException(String message, DataSource dataSource, Throwable cause) {
        super(describe(message, dataSource, cause), cause);
    }

    private static String describe(String message, DataSource dataSource, Throwable cause) {
        String source = dataSource == null ? "" : " in " + dataSource.getName();
        return (message == null ? String.valueOf(cause) : message + ": " + cause) + source;
    }
}
