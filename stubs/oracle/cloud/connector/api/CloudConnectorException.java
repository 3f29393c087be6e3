// Stand-in for the host SDK type CloudConnectorException: the host SDK can't be had here.
package oracle.cloud.connector.api;

public class CloudConnectorException extends Exception {
    public CloudConnectorException(String message, Throwable cause) {
        super(message, cause);
    }
}
