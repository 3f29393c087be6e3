// Stand-in for the host SDK type AbstractRuntimeMetadataGenerator: the host's generator; instead of WSDL and schemas it
// gathers what the run time reads: the factory the initializeContext hook names, each operation mapping's
// properties, and the connection's persistent properties.
package oracle.tip.tools.ide.adapters.cloud.impl.generation;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.generation.RuntimeGenerationContext;
import oracle.tip.tools.ide.adapters.cloud.api.generation.RuntimeMetadata;
import oracle.tip.tools.ide.adapters.cloud.api.generation.RuntimeMetadataGenerator;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.OperationMapping;
import oracle.tip.tools.ide.adapters.cloud.api.model.TransformationModel;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;

public abstract class AbstractRuntimeMetadataGenerator implements RuntimeMetadataGenerator {
    private final AdapterPluginContext adapterConfig;
    private final Map<String, String> generatorOptions = new HashMap<String, String>();
    protected TransformationModel model;

    protected AbstractRuntimeMetadataGenerator(AdapterPluginContext adapterConfig) {
        this.adapterConfig = adapterConfig;
    }

    public AdapterPluginContext getAdapterConfig() {
        return adapterConfig;
    }

    public void setModel(TransformationModel model) {
        this.model = model;
    }

    public void setGeneratorOption(String name, String value) {
        generatorOptions.put(name, value);
    }

    public String getGeneratorOption(String name) {
        return generatorOptions.get(name);
    }

    /** The subclass's hook to name run-time values, such as "runtimeConnectionFactory". */
    protected void initializeContext(RuntimeGenerationContext context) {
    }

    public RuntimeMetadata generate() throws CloudApplicationAdapterException {
        if (model == null || model.getOperationMappings().isEmpty()) {
            throw new CloudApplicationAdapterException("The transformation model holds no operation mapping.");
        }
        RuntimeGenerationContext context = new RuntimeGenerationContext();
        initializeContext(context);
        LinkedHashMap<String, Properties> operations = new LinkedHashMap<String, Properties>();
        for (OperationMapping mapping : model.getOperationMappings()) {
            operations.put(mapping.getNewOperationName(), mapping.getOperationProperties());
        }
        Properties connectionProps = new Properties();
        CloudConnection connection = (CloudConnection)adapterConfig.getContextObject("adapterConnection");
        if (connection == null) {
            connection = (CloudConnection)adapterConfig.getContextObject("CA_UI_connection");
        }
        if (connection != null) {
            for (String name : connection.getPersistentPropertyNames()) {
                String value = connection.getConnectionProperties().getProperty(name);
                if (value != null) {
                    connectionProps.setProperty(name, value);
                }
            }
        }
        return new RuntimeMetadata((String)context.getContextObject("runtimeConnectionFactory"), operations, connectionProps);
    }
}
