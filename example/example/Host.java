/*
 * Setup shared by the commands. load reads a properties file, newContext builds a plug-in context
 * over a service registry, and connection asks a newly created adapter for its connection and
 * hands it the properties. Callers call newContext first and pass that context to connection;
 * BrowseCommand adds further context objects afterwards.
 */
package example;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import oracle.cloud.adapter.api.util.DefaultLoggerService;
import oracle.monetization.cloud.adapter.designtime.OracleMonetizationCloudAdapterFactory;
import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.api.service.AdapterResourceService;
import oracle.tip.tools.ide.adapters.cloud.api.service.LoggerService;
import oracle.tip.tools.ide.adapters.cloud.api.service.MetadataCacheService;
import oracle.tip.tools.ide.adapters.cloud.api.service.ServiceRegistry;
import oracle.tip.tools.ide.adapters.cloud.impl.plugin.DefaultAdapterPluginContext;

/**
 * The host's part that the example's commands share: the plug-in context with its services, and
 * a design-time connection made through the adapter's factory.
 */
final class Host {

    private Host() {
    }

    static Properties load(String file) throws IOException {
        Properties props = new Properties();
        // try-with-resources closes the stream even when load throws. Read or format errors
        // propagate to the caller.
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        }
        return props;
    }

    static AdapterPluginContext newContext() throws CloudApplicationAdapterException {
        // All three services are registered before the registry is handed to the context
        // constructor.
        ServiceRegistry registry = new ServiceRegistry();
        registry.register(LoggerService.class, new DefaultLoggerService("example"));
        registry.register(AdapterResourceService.class, new AdapterResourceService());
        registry.register(MetadataCacheService.class, new MetadataCacheService());
        return new DefaultAdapterPluginContext("OracleMonetization", "OracleMonetizationReference", registry);
    }

    static CloudConnection connection(AdapterPluginContext context, Properties props) {
        // A new adapter is created on each call just to obtain its connection. The properties are
        // set afterwards, so the connection holds none until this method returns.
        CloudConnection connection = new OracleMonetizationCloudAdapterFactory().createAdapter(context).getConnection();
        connection.setConnectionProperties(props);
        return connection;
    }
}
