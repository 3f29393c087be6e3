// Stand-in for the host SDK type RuntimeMetadataGenerator: turns the wizard's transformation model into artifacts.
package oracle.tip.tools.ide.adapters.cloud.api.generation;

import oracle.tip.tools.ide.adapters.cloud.api.model.TransformationModel;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;

public interface RuntimeMetadataGenerator {
    void setModel(TransformationModel model);

    RuntimeMetadata generate() throws CloudApplicationAdapterException;
}
