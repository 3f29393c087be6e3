// Stand-in for the host SDK type RESTFaultGenerator: the host SDK can't be had here; turns a
// failure in a message handler into the fault the host reports.
package oracle.cloud.connector.impl;

import oracle.cloud.connector.api.CloudInvocationException;

public final class RESTFaultGenerator {
    private RESTFaultGenerator() {
    }

    static CloudInvocationException fault(String what, Exception cause) {
        return new CloudInvocationException(what + ": " + cause.getMessage(), cause);
    }

    public static final class RequestHandler {
        public static CloudInvocationException headerProcessingException(Exception cause) {
            return fault("Request header processing failed", cause);
        }

        public static CloudInvocationException payloadProcessingException(Exception cause) {
            return fault("Request payload processing failed", cause);
        }
    }

    public static final class ResponseHandler {
        public static CloudInvocationException payloadProcessingException(Exception cause) {
            return fault("Response payload processing failed", cause);
        }
    }
}
