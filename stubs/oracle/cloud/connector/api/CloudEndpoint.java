// Stand-in for the host SDK type CloudEndpoint: the host SDK can't be had here; the integration's
// endpoint that an inbound message is raised on.
package oracle.cloud.connector.api;

public interface CloudEndpoint {
    CloudMessage raiseEvent(CloudMessage message) throws CloudInvocationException;
}
