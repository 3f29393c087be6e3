// Stand-in for the host SDK type CloudApplicationAdapterException: the SDK's checked design-time error.
package oracle.tip.tools.ide.adapters.cloud.api.plugin;

public class CloudApplicationAdapterException extends Exception {
    public CloudApplicationAdapterException(String message) {
        super(message);
    }

    public CloudApplicationAdapterException(Throwable cause) {
        super(cause);
    }

    public CloudApplicationAdapterException(String message, Throwable cause) {
        super(message, cause);
    }
}
