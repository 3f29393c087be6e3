// Stand-in for the host SDK type TransformationModelBuilder: collects the wizard's operation mappings for the generator.
package oracle.tip.tools.ide.adapters.cloud.impl.metadata.model;

import java.util.ArrayList;
import java.util.List;

import oracle.tip.tools.ide.adapters.cloud.api.metadata.OperationMapping;
import oracle.tip.tools.ide.adapters.cloud.api.model.TransformationModel;

public class TransformationModelBuilder {
    private final List<OperationMapping> operationMappings = new ArrayList<>();

    public void addOperationMapping(OperationMapping mapping) {
        operationMappings.add(mapping);
    }

    /** A model over the mappings held, which sees later additions. */
    public TransformationModel build() {
        return new TransformationModel(operationMappings);
    }
}
