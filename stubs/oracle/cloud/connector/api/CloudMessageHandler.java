// Stand-in for the host SDK type CloudMessageHandler: the host SDK can't be had here; the hooks the
// host runs around its outbound HTTP call.
package oracle.cloud.connector.api;

public interface CloudMessageHandler {
    boolean handleRequestMessage(CloudInvocationContext context, CloudMessage message) throws CloudInvocationException;

    boolean handleResponseMessage(CloudInvocationContext context, CloudMessage message) throws CloudInvocationException;

    boolean handleErrorMessage(CloudInvocationContext context, CloudMessage message) throws CloudInvocationException;
}
