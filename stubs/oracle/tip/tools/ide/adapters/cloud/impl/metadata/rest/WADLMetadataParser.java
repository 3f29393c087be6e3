// Stand-in for the host SDK type WADLMetadataParser: the WADL parser base that the adapter's
// parser extends (the SDK can't be had here). The parsing lives in the subclass.
package oracle.tip.tools.ide.adapters.cloud.impl.metadata.rest;

import java.util.Properties;

import javax.activation.DataSource;

import oracle.tip.tools.ide.adapters.cloud.api.metadata.MetadataParser;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.MetadataParserException;
import oracle.tip.tools.ide.adapters.cloud.api.model.CloudApplicationModel;

public abstract class WADLMetadataParser implements MetadataParser {
    public WADLMetadataParser() {
    }

    public WADLMetadataParser(Properties configProperties) {
    }

    public abstract CloudApplicationModel parse(DataSource dataSource, Properties connectionProperties) throws MetadataParserException;
}
