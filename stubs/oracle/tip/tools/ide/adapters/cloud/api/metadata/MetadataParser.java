// Stand-in for the host SDK type MetadataParser: reads a metadata document into the application model (the SDK can't be had here).
package oracle.tip.tools.ide.adapters.cloud.api.metadata;

import java.util.Properties;

import javax.activation.DataSource;

import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;

public interface MetadataParser {
    void parse(DataSource dataSource, CloudApplicationModel model, Properties properties) throws MetadataParserException;
}
