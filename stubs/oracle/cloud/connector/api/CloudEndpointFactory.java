// Stand-in for the host SDK type CloudEndpointFactory: the host SDK can't be had here; the host
// implements it to hand the inbound receiver its endpoint and invocation context.
package oracle.cloud.connector.api;

public interface CloudEndpointFactory {
    CloudEndpoint createEndpoint() throws CloudConnectorException;

    CloudInvocationContext getCloudInvocationContext();
}
