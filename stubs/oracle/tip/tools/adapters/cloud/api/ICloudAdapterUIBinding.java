// Stand-in for the host SDK type ICloudAdapterUIBinding: the wizard an adapter hands to the host.
package oracle.tip.tools.adapters.cloud.api;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.presentation.uiobjects.sdk.EditField;

public interface ICloudAdapterUIBinding {
    LinkedHashMap<String, ICloudAdapterPage> getEditPages(Object adapterConfiguration);

    CloudAdapterArtifacts generateMetadataArtifacts(LinkedHashMap<String, LinkedList<EditField>> wizardUpdatedEditFields)
        throws CloudAdapterException;

    AdapterPluginContext getAdapterConfiguration();
}
