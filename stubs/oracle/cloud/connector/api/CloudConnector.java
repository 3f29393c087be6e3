// Stand-in for the host SDK type CloudConnector: the host SDK can't be had here; the members the
// host calls on the adapter's inbound connector.
package oracle.cloud.connector.api;

public interface CloudConnector {
    CloudMessageReceiver eventListenerActivation(CloudApplicationConnectionFactory connectionFactory,
                                                 CloudEndpointFactory endpointFactory) throws Exception;

    void eventListenerDeactivation(CloudMessageReceiver receiver);
}
