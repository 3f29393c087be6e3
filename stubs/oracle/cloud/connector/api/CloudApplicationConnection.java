// Stand-in for the host SDK type CloudApplicationConnection: the host SDK can't be had here;
// the members the adapter's outbound connection implements, plus the host's invocation.
package oracle.cloud.connector.api;

public interface CloudApplicationConnection {
    /** The host's invocation: handlers, HTTP call, response handling. */
    CloudMessage invoke(CloudInvocationContext context, CloudMessage request) throws CloudInvocationException;

    String getEndpointType(String s);

    void close();

    boolean isValid();
}
