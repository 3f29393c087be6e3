/*
 * Describes the monetization connector to the cloud connector framework through fixed name,
 * version and vendor strings, and starts and stops its event listening. Each activation creates a
 * new message receiver bound to the given connection and endpoint factories. Deactivation releases
 * whichever receiver it is handed.
 */
package oracle.monetization.cloud.adapter.runtime;

import oracle.cloud.connector.api.CloudApplicationConnectionFactory;
import oracle.cloud.connector.api.CloudConnector;
import oracle.cloud.connector.api.CloudEndpointFactory;
import oracle.cloud.connector.api.CloudMessageReceiver;

/**
 * Implementation of factory class to generate the CloudMessageReceiver.
 */
public class OracleMonetizationCloudConnector implements CloudConnector {

    public String getCloudConnectorName() {
        return "OracleMonetization Adapter";
    }

    public String getCloudConnectorDescription() {
        return "OracleMonetization Cloud Adapter for cloud integration";
    }

    public String getCloudConnectorVersion() {
        return "12.1.3";
    }

    public String getCloudConnectorVendor() {
        return "Oracle";
    }

    public String getCloudConnectorBackendName() {
        return "OracleMonetizationCloudAdapter";
    }

    public String getCloudConnectorBackendVersions() {
        // Both supported backend versions, given as one comma-separated string.
        return "1.1,1.2";
    }

    public String getCloudConnectorBackendVendor() {
        return "Oracle";
    }

    public CloudMessageReceiver eventListenerActivation(final CloudApplicationConnectionFactory cloudApplicationConnectionFactory,
                                                        final CloudEndpointFactory cloudEndpointFactory) throws Exception {
        // A new receiver is created on every activation; none is cached here.
        return new OracleMonetizationMessageReceiver(cloudApplicationConnectionFactory, cloudEndpointFactory);
    }

    public void eventListenerDeactivation(final CloudMessageReceiver cloudMessageReceiver) {
            cloudMessageReceiver.release();
    }
}
