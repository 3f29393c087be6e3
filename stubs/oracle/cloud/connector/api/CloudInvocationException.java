// Stand-in for the host SDK type CloudInvocationException: the host SDK can't be had here; the
// fault a message handler or the host's invocation ends in.
package oracle.cloud.connector.api;

public class CloudInvocationException extends Exception {
    public CloudInvocationException(String message, Throwable cause) {
        super(message, cause);
    }
}
