// Stand-in for the host SDK type CloudAdapterException: the wizard's checked failure (the host's wizard is not to be had).
package oracle.tip.tools.adapters.cloud.api;

public class CloudAdapterException extends Exception {
    public CloudAdapterException(String message) {
        super(message);
    }
}
