// Stand-in for the host SDK type PingStatus: the outcome of a connection test.
package oracle.tip.tools.ide.adapters.cloud.api.connection;

public class PingStatus {
    public static final PingStatus SUCCESS_STATUS = new PingStatus(true);

    private final boolean success;
    private final String message;
    private final Exception exception;

    public PingStatus(boolean success) {
        this(success, null, null);
    }

    public PingStatus(Exception exception) {
        this(false, null, exception);
    }

    private PingStatus(boolean success, String message, Exception exception) {
        this.success = success;
        this.exception = exception;
        this.message = message != null ? message : exception != null ? exception.getMessage() : null;
    }

    public static PingStatus authenticationFailure(Exception e) {
        return new PingStatus(e);
    }

    public static PingStatus connectionTimeoutFailure(String message, Exception e) {
        return new PingStatus(false, message, e);
    }

    public static PingStatus hostUnreachableFailure(String message, Exception e) {
        return new PingStatus(false, message, e);
    }

    public static PingStatus unknownFailure(Exception e) {
        return new PingStatus(e);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Exception getException() {
        return exception;
    }
}
