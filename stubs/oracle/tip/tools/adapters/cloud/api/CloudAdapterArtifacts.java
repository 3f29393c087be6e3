// Stand-in for the host SDK type CloudAdapterArtifacts: what the wizard generates for the run time.
package oracle.tip.tools.adapters.cloud.api;

import oracle.tip.tools.ide.adapters.cloud.api.generation.RuntimeMetadata;

public class CloudAdapterArtifacts {
    private final RuntimeMetadata runtimeMetadata;

    public CloudAdapterArtifacts(RuntimeMetadata runtimeMetadata) {
        this.runtimeMetadata = runtimeMetadata;
    }

    public RuntimeMetadata getRuntimeMetadata() {
        return runtimeMetadata;
    }
}
