// Stand-in for the host SDK type RESTTranslationException: the host SDK can't be had here; the
// fault of a failed XML <-> native translation.
package oracle.cloud.connector.impl.rest.translator;

import oracle.cloud.connector.api.CloudInvocationException;

public class RESTTranslationException extends CloudInvocationException {
    public RESTTranslationException(String message, Throwable cause) {
        super(message, cause);
    }
}
