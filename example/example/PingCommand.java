package example;

import java.util.Properties;

import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PingStatus;

/**
 * ping <connection.properties>: the host's connection test. It creates the context, the adapter
 * and its connection through the factory, gives the connection the properties and calls ping().
 */
public final class PingCommand {

    private PingCommand() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: ping <connection.properties>");
            return;
        }
        CloudConnection connection = Host.connection(Host.newContext(), Host.load(args[0]));
        PingStatus status = connection.ping();
        Properties props = connection.getConnectionProperties();
        System.out.println("success: " + (status != null && status.isSuccess()));
        if (status == null || !status.isSuccess()) {
            System.out.println("message: " + (status == null ? "(no status)" : status.getMessage()));
        }
        System.out.println("metadataURL: " + props.getProperty("metadataURL"));
        System.out.println("apiVersion: " + props.getProperty("apiVersion"));
    }
}
